/*
 * Shows a bottom-anchored, screen-wide dialog with three text options, each mapped to a
 * PictureSave value. The constructor inflates camera_album_change, widens the window to the
 * display width that AutoOwnersHomeApplication reports, and routes all three TextViews to this
 * dialog's onClick. onClick passes the tapped option to the OnChoseOnClickListener registered by
 * the caller. SetText relabels all three options at once. A choice does not close the dialog by
 * itself, so the listener decides what happens next.
 */
package com.drarono.autoownershome.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;

public class CameraSaveView extends Dialog implements View.OnClickListener{
    private NumberPicker mNumberPicker;
    private TextView mCamer;
    private TextView mAlbum;
    private TextView mCancel;
    /**
     * Stays null until setOnChoseClickListener is called, and while null every tap is ignored.
     */
    private OnChoseOnClickListener mChoseOnClickListener;


    /**
     * @param mChoseOncClickListener  点击事件监听回调
     */
    public void setOnChoseClickListener(OnChoseOnClickListener mChoseOncClickListener)
    {
        mChoseOnClickListener = mChoseOncClickListener;
    }

    /**
     *  点击事件回调函数
     */
    public interface OnChoseOnClickListener{
        /**
         * Called once per tap, with the value that onClick matched to the tapped view.
         */
        public void onChooseOnClick(PictureSave save);
    }

    /**
     * 选择
     */
    public static enum PictureSave{
        CAMER,
        ALBUM,
        CANCEL_SAVE
    }

    public CameraSaveView (Context context){
        super(context, R.style.ShareDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.camera_album_change,null);
        this.setContentView(view);
        Window window = this.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // The window attributes are read, changed and then written back, because the new width
        // only takes effect once setAttributes runs.
        lp.width=AutoOwnersHomeApplication.getDisplayParams().widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

       mCamer = (TextView) findViewById(R.id.camera);
        mCamer.setOnClickListener(this);

        mAlbum = (TextView)findViewById(R.id.album);
        mAlbum.setOnClickListener(this);

        mCancel = (TextView)findViewById(R.id.camera_album_cancel);
        mCancel.setOnClickListener(this);
        // This picker is built in code rather than looked up in the inflated layout, and
        // setMaxValue and setMinValue only change its range.
        mNumberPicker = new NumberPicker(context);

    }

    public void setMaxValue(int value){
        // The lower bound is reset to 1 before the upper bound is set, so setMaxValue(5) gives 1
        // to 5; a later setMinValue can raise the floor again.
        mNumberPicker.setMinValue(1);
        mNumberPicker.setMaxValue(value);
    }

    public void setMinValue(int value){
        mNumberPicker.setMinValue(value);
    }

    /**
     * @param args 选项3个文本
     */
    public void SetText(String [] args)
    {
            // Labels are applied only when at least three strings are given, in the order camera,
            // album, cancel. A shorter array leaves all three labels unchanged, and any entries
            // past the third are ignored.
            if (3<=args.length)
            {
                mCamer.setText(args[0]);
                mAlbum.setText(args[1]);
                mCancel.setText(args[2]);
            }
    }

    @Override
    public void onClick(View v) {
          // The tapped view is compared with the three stored TextViews, and a view that matches
          // none of them produces no callback.
          if (null != mChoseOnClickListener)
          {
              if (v.equals(mCamer))
              {
                  mChoseOnClickListener.onChooseOnClick(PictureSave.CAMER);
              }
              else if (v.equals(mAlbum))
              {
                  mChoseOnClickListener.onChooseOnClick(PictureSave.ALBUM);
              }
              else if (v.equals(mCancel))
              {
                  mChoseOnClickListener.onChooseOnClick(PictureSave.CANCEL_SAVE);
              }
          }
    }
}
