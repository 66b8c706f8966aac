/*
 * Shows a bottom dialog with one call button per non-empty phone number, plus a cancel button.
 * onCreate inflates view_dail, finds the button container and the cancel button, then widens the
 * window to the default display's width. setTel fills the container, and each button passes its
 * number to the OnWheelOnClickListener before dismissing the dialog. dismiss removes the buttons
 * recorded by the last setTel call, so the next call starts from the layout's own contents. setTel
 * uses the container found in onCreate, so it depends on the dialog having been created first.
 */
package com.drarono.autoownershome.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.tool.Logger;

public class DialDialog extends Dialog {
	private static final String TAG = "DialDialog";
	private Button mCanBtn;
	private LinearLayout ll;
	private Context context;
	/**
	 * Holds the buttons from the latest setTel call at the same indexes as the input array, with
	 * null in the slots for null or empty numbers.
	 */
	private Button[] buttons;
	
	public OnWheelOnClickListener getOnWheelOnClickListener() {
		return onWheelOnClickListener;
	}

	public void setOnWheelOnClickListener(
			OnWheelOnClickListener onWheelOnClickListener) {
		this.onWheelOnClickListener = onWheelOnClickListener;
	}

	private OnWheelOnClickListener onWheelOnClickListener = null;

	private int from;

	public interface OnWheelOnClickListener {
		void onClick(View view, String tel);
	}

	View view;

	public DialDialog(Context context) {
		super(context, R.style.wheel_view_dialog);
		this.context = context;
	}

	public DialDialog(Context context, int f) {
		super(context, R.style.wheel_view_dialog);
		this.context = context;
		this.from = f;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_dail);

		setCancelable(true);
		setCanceledOnTouchOutside(true);

		initView();
		windowDeploy();
	}

	private void windowDeploy() {
		Window window = getWindow();
		WindowManager m = window.getWindowManager();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		Display d = m.getDefaultDisplay();
		// The width comes from the default display, so the dialog spans the whole screen; alpha
		// 1.0 keeps the window fully opaque.
		p.width = d.getWidth();
		p.alpha = 1.0f;
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	private void initView() {
		mCanBtn = (Button) findViewById(R.id.cancel_btn);
		ll = (LinearLayout) findViewById(R.id.dealer_dail);
		mCanBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}
	
	public void setTel(String tel){
		// Wraps the single number in an array so both overloads share one code path.
		String [] tels = new String[]{tel};  
		setTel(tels);
	}
	
	public void setTel(String[] tels) {
		buttons = new Button[tels.length];
		Logger.v(TAG, "buttons.length=" + buttons.length);
		for (int i = 0; i < tels.length; i++) {
			final String tel = tels[i];
			Logger.v(TAG, "tel=" + tel);
			// Null and empty entries get no button, so three numbers with one empty entry produce
			// two buttons.
			if (tel != null && !tel.equals("")) {
				Button button = new Button(context);
				// Converts 10 dp into pixels for the margins, for example 20 px at a density of
				// 2.0.
				int px = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
								.getDisplayMetrics());

				button.setBackgroundResource(R.drawable.btn_call_selector);
				button.setTextColor(R.drawable.wheel_textcolor_bg);
				Resources resource=context.getResources();
				ColorStateList csl=resource.getColorStateList(R.drawable.wheel_textcolor_bg);
				// The ColorStateList loaded from the selector resource gives the text its
				// state-dependent colours and replaces the colour set on the previous line.
				button.setTextColor(csl);
				TextPaint tp = button.getPaint();
				tp.setFakeBoldText(true);

				
				button.setTextSize(18);

				// Here -1 means MATCH_PARENT for both width and height.
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -1);
				p.setMargins(px, px, px, px);
				button.setLayoutParams(p);

				button.setText(tel);
				// Each button is inserted at index 0, so buttons appear in reverse array order and
				// above whatever the layout already holds.
				ll.addView(button, 0);// 添加按钮
				button.setOnClickListener( new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						Logger.v(TAG, " v.getId() = " + v.getId() );
						// The number captured in the final local tel is passed on, rather than
						// read back from the button text.
						onWheelOnClickListener.onClick(v, tel);
						dismiss();
					}
				});

				buttons[i] = button;
			}
		}
		
	}

	@Override
	public void dismiss() {
		// The buttons are removed after the dialog has closed, which clears the container for the
		// next setTel call.
		super.dismiss();
		Logger.v(TAG, "dismiss");
		Logger.v(TAG, "buttons.length=" + buttons.length);
		for (int i = 0; i < buttons.length; i++) {
			Button button = buttons[i];
			ll.removeView(button);
		}		
	}

}
