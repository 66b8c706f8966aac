/*
 * Shows a single-choice bottom dialog with one configurable option and a cancel entry. The
 * constructor inflates choise_dialog_one and stretches the window to the full display width at the
 * bottom of the screen. Both TextViews report to this dialog's onClick, which turns the tapped
 * view into a Choise and hands it to the registered OnChooseOnClickListener. The dialog stays open
 * after a choice unless the listener closes it.
 */
package com.drarono.autoownershome.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;

public class ChoiseDialogOne extends Dialog implements View.OnClickListener {
    /**
     * This listener is optional, and without it taps do nothing.
     */
    private OnChooseOnClickListener mChooseOnClickListener;
    private TextView txt_choise_one, txt_cancel;

    public void setOnChooseClickListener(

            OnChooseOnClickListener mChooseoncClickListener) {
        this.mChooseOnClickListener = mChooseoncClickListener;
    }

    /**
     * 点击事件回调函数
     */
    public interface OnChooseOnClickListener {
        public void onChooseOnClick(Choise choise);
    }

    /**
     * 选择
     */
    public static enum Choise {
        CHOISE_ONE, CANCEL
    }


    public ChoiseDialogOne(Context context) {
        super(context, R.style.ShareDialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.choise_dialog_one, null);
        this.setContentView(view);
        Window window = this.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = AutoOwnersHomeApplication.getDisplayParams().widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        this.setCancelable(true);
        // The back key and touches outside the window dismiss the dialog without any Choise
        // reaching the listener.
        this.setCanceledOnTouchOutside(true);

        txt_choise_one = (TextView) findViewById(R.id.txt_choise_one);
        txt_choise_one.setOnClickListener(this);
        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(this);
    }


    public void setChoiseOneTxt(String text) {
        txt_choise_one.setText(text);
    }


    @Override
    public void onClick(View v) {
        // Only the two known views produce a callback: the option gives CHOISE_ONE and the cancel
        // entry gives CANCEL.
        if (null != mChooseOnClickListener) {
            if (v.equals(txt_choise_one)) {
                mChooseOnClickListener.onChooseOnClick(Choise.CHOISE_ONE);
            } else if (v.equals(txt_cancel)) {
                mChooseOnClickListener.onChooseOnClick(Choise.CANCEL);
            }
        }
    }
}
