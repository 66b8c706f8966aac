/*
 * Builds a button-like compound view from one inflated layout holding an image and a text label,
 * with setters that restyle those two children after construction. Each setter looks its child up
 * by id on every call, so the setters can be called in any order once the constructor has run.
 */
package com.drarono.autoownershome.module.bbs.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;

public class BBSMainButton extends LinearLayout {

	private View mMyView;
	private Context mContext;

	public BBSMainButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		initView();

	}

	private void initView() {
		mMyView = LayoutInflater.from(mContext).inflate(R.layout.view_bbs_main_button, null, true);
		addView(mMyView);

	}

	public void SetImage(int resID) {
		ImageView image = (ImageView) mMyView.findViewById(R.id.bbs_main_button_img);
		// The drawable becomes the image view's background, not its image source.
		image.setBackgroundResource(resID);
	}

	public void SetText(int resID) {
		TextView tv = (TextView) mMyView.findViewById(R.id.bbs_main_button_txt);
		tv.setText(resID);
	}

	
	
	public void SetTextSize(float size) {
		TextView tv = (TextView) mMyView.findViewById(R.id.bbs_main_button_txt);
		tv.setTextSize(size);
	}
	
	public void SetTextColor(int resID) {
		TextView tv = (TextView) mMyView.findViewById(R.id.bbs_main_button_txt);
		// The int goes straight to setTextColor, so it is used as a packed ARGB color value and is
		// not looked up as a color resource.
		tv.setTextColor(resID);
	}
	
	public void SetTextColorM(String resID) {
		TextView tv = (TextView) mMyView.findViewById(R.id.bbs_main_button_txt);
		// Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException on text it cannot parse.
		tv.setTextColor(Color.parseColor(resID));
	}
	
	
	public void SetSpacing(int spacing) {
		// These new wrap-content params replace whatever the layout file gave the label, so other
		// margins or a weight set there are dropped; only the left margin, in pixels, is set.
		LinearLayout.LayoutParams lp=new LinearLayout. LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);   
	    lp.setMargins(spacing, 0, 0, 0);   
	    TextView tv = (TextView) mMyView.findViewById(R.id.bbs_main_button_txt);
	    tv.setLayoutParams(lp);
	}

	public void SetBold() {
		TextView tv = (TextView) mMyView.findViewById(R.id.bbs_main_button_txt);
		tv.getPaint().setFakeBoldText(true);   
	}
	
	
}
