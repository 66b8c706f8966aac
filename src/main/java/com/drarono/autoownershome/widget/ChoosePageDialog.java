/*
 * Shows a bottom dialog for picking a page number with the NumberPicker from dialog_choose_page.
 * The caller sets the range with setMaxValue and a starting value with setValue, then registers an
 * OnPageChooseListener and reads getValue inside its callback. The enter button fires the listener
 * and then cancels the dialog, while the cancel button only cancels it.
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

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;

public class ChoosePageDialog extends Dialog implements View.OnClickListener {
	private NumberPicker mNumberPicker;
	private OnPageChooseListener mOnPageChooseListener;

	/**
	 * @param mChoseOncClickListener
	 *            点击事件监听回调
	 */
	public void setOnPageChooseListener(
			OnPageChooseListener mChoseOncClickListener) {
		mOnPageChooseListener = mChoseOncClickListener;
	}

	/**
	 * 点击事件回调函数
	 */
	public interface OnPageChooseListener {
		public void onPageChoose();
	}

	public ChoosePageDialog(Context context) {
		super(context, R.style.select_number);

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_choose_page, null);
		this.setContentView(view);

		// The focus settings let the picker take focus while the device is in touch mode.
		mNumberPicker = (NumberPicker) findViewById(R.id.numberPicker);
		mNumberPicker.setFocusable(true);
		mNumberPicker.setFocusableInTouchMode(true);

		view.findViewById(R.id.choose_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ChoosePageDialog.this.cancel();
					}
				});

		view.findViewById(R.id.choose_enter).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener runs before cancel(), so a getValue call inside the
						// callback still sees the chosen page.
						mOnPageChooseListener.onPageChoose();
						ChoosePageDialog.this.cancel();
					}
				});

		Window window = this.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = AutoOwnersHomeApplication.getDisplayParams().widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
	}

	public void setMaxValue(int value) {
		// The minimum is reset to 1 on every call, so setMaxValue(10) offers pages 1 to 10.
		mNumberPicker.setMinValue(1);
		mNumberPicker.setMaxValue(value);
	}

	public void setValue(int value) {
		// Call this after setMaxValue, so the value lies inside the picker's current range.
		mNumberPicker.setValue(value);
	}

	public int getValue() {
		return mNumberPicker.getValue();
	}

	/**
	 * This method is empty, because the two anonymous listeners set in the constructor handle the
	 * clicks.
	 */
	@Override
	public void onClick(View v) {
	}
}
