/*
 * Hosts a BBSBaseFragment in fragment_container of the view_more_fragment layout and registers
 * with ExitApp in onCreate. initView must run before initData, so the content view and fragment
 * exist when changeFragment commits the replace with commitAllowingStateLoss.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.bbs.BBSBaseFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.otherplatform.ExitApp;

/**
 * 我的论坛
 * 
 */
public class UserMyBbsActivity extends WipeableBaseActivity {
	
	private BBSBaseFragment mBBSBaseFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		initView();
		initData();
	}
	
	public void initView() {
		setContentView(R.layout.view_more_fragment);
		mBBSBaseFragment = new BBSBaseFragment();
	}

	public void initData() {
		changeFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void changeFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, mBBSBaseFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A logged-out user with a handler stored in Logic has it cleared and gets default back
		// handling. With none stored, MainActivity opens and the key is consumed. Logged-in users
		// get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!TouristCheckLogic.IsLogin()) {
				Handler mGetHandler = Logic.GetHandle();
				if (mGetHandler != null) {
					Logic.SetHandle(null);
					return super.onKeyDown(keyCode, event);
				} else {
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					return true;
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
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
		// Themes are compared by reference, so only a different theme resets the title bar
		// background; the base class is updated either way.
		if (this.mCurrentTheme != theme) {
			this.mCurrentTheme = theme;
			this.findViewById(R.id.title_layout).setBackgroundResource(theme.common_title_bg);
		}
		super.updateUIByTheme(theme);
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
}
