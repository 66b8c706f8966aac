/*
 * Shows a title-less single notice screen that closes as soon as its layout is tapped.
 */
package com.drarono.autoownershome.weizhang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.drarono.autoownershome.R;

@SuppressLint("Registered")
public class WeizhangBtnNoticeActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_single_notice);
		LinearLayout ll = findViewById(R.id.single_notice_ll);
		// Any tap inside single_notice_ll reaches onClick, which just finishes the activity.
		ll.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		finish();
	}
}
