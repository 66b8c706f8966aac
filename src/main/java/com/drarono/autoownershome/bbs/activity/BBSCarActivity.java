/*
 * Hosts a single BBSCarFragment, the car-type forum list, under a title bar with a back arrow. The
 * activity registers itself with ExitApp on creation. initView sets the layout and creates the
 * fragment, then initData places it in fragment_container; changeFragment would have nothing to
 * add if that order were swapped. The back key takes a different path when the user is not logged
 * in.
 */
package com.drarono.autoownershome.bbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.bbs.fragment.BBSCarFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.otherplatform.ExitApp;

/**
 * 车型bbs
 * 
 */
public class BBSCarActivity extends WipeableBaseActivity implements
		View.OnClickListener {

	private TextView mUserMyBbsTitle;
	private ImageView mUserMyBbsBackImg;
	private BBSCarFragment mBBSCarFragment;// 车型论坛

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		initView();
		initData();
	}

	public void initView() {
		setContentView(R.layout.view_kind_of_bbs_fragment);

		// Created once; changeFragment replaces the container with this same instance.
		mBBSCarFragment = new BBSCarFragment();

		mUserMyBbsTitle = (TextView) findViewById(R.id.title_name);
		mUserMyBbsTitle.setText(R.string.bbs_tab_cartype);
		mUserMyBbsBackImg = (ImageView) findViewById(R.id.title_back);

		mUserMyBbsBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public void initData() {
		changeFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

	}

	public void changeFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, mBBSCarFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	// 游客模式屏蔽back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: not logged in and Logic.GetHandle() is null, so MainActivity is started and
		// true is returned, keeping the key from the superclass. With a handler set, the handler
		// is cleared and the superclass handles back. A logged-in user skips all of this.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (false == TouristCheckLogic.IsLogin()) {
				// 1.是否注册
				Handler mGetHandler = Logic.GetHandle();
				if (mGetHandler != null)
					Logic.SetHandle(null);
				else {
					Intent intent = new Intent(BBSCarActivity.this,
							MainActivity.class);
					startActivity(intent);
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void back() {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void updateUIByTheme(Theme theme) {
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
			// Runs only when the theme differs from mCurrentTheme, so repeat calls with the same
			// theme skip the background change.
			findViewById(R.id.title_layout).setBackgroundResource(
					theme.common_title_bg);
		}
		super.updateUIByTheme(theme);
	}

	@Override
	public void finish() {
		super.finish();
	}
}
