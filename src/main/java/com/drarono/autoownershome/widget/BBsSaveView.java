/*
 * A bottom-anchored, full-width dialog offering save, don't-save and cancel choices, each reported
 * to an OnChooseOnClickListener as a BBsSave value. The labels of the first two entries come from
 * the caller.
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

/**
 * 保存帖子草稿
 * 
 */
public class BBsSaveView extends Dialog implements View.OnClickListener {

	private NumberPicker mNumberPicker;
	private TextView mSaveRecyle,mNoSaveRecyle,mSaveCancel;
	public static enum BBsSave{
		SAVE,NO_SAVE,CANCEL_SAVE
	}
	
	
	private OnChooseOnClickListener mChooseOnClickListener;

	public void setOnChooseClickListener(
			OnChooseOnClickListener chooseOnClickListener) {
		this.mChooseOnClickListener = chooseOnClickListener;
	}

	public interface OnChooseOnClickListener {
		void onChooseOnClick(BBsSave bb);
	}


	/**
	 * upstr and downstr are string resource ids passed to setText, labelling the save and
	 * don't-save entries.
	 */
	public BBsSaveView(Context context,int upstr, int downstr) {
		super(context, R.style.ShareDialog);
		View contentview = LayoutInflater.from(context).inflate(R.layout.bbs_send_reply, null);
		setContentView(contentview);
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The window is stretched to the display width taken from the application's display
		// parameters and pinned to the bottom.
		layoutParams.width = AutoOwnersHomeApplication.getDisplayParams().widthPixels;
		window.setAttributes(layoutParams);
		window.setGravity(Gravity.BOTTOM);
		// Back and touches outside dismiss the dialog without reporting any choice to the
		// listener.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		mSaveRecyle = (TextView) findViewById(R.id.bbs_save);
		mSaveRecyle.setText(upstr);
		mSaveRecyle.setOnClickListener(this);
		mNoSaveRecyle = (TextView) findViewById(R.id.bbs_no_save);
		mNoSaveRecyle.setText(downstr);
		mNoSaveRecyle.setOnClickListener(this);
		mSaveCancel = (TextView) findViewById(R.id.bbs_save_cancel);
		mSaveCancel.setOnClickListener(this);

	}

	public void setMaxValue(int max) {
		if (mNumberPicker == null) {
			return;
		}
		mNumberPicker.setMinValue(1);
		mNumberPicker.setMaxValue(max);
	}

	public void setMinValue(int min) {
		if (mNumberPicker == null) {
			return;
		}
		mNumberPicker.setMinValue(min);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps do nothing; the dialog is not dismissed here, so the listener
		// decides whether to close it.
		if (mChooseOnClickListener != null) {
			if (v.equals(mNoSaveRecyle)) {
				mChooseOnClickListener.onChooseOnClick(BBsSave.NO_SAVE);
			} else if (v.equals(mSaveRecyle)) {
				mChooseOnClickListener.onChooseOnClick(BBsSave.SAVE);
			}else if(v.equals(mSaveCancel)){
				mChooseOnClickListener.onChooseOnClick(BBsSave.CANCEL_SAVE);
			}
		}
	}
}
