/*
 * Hosts an OBDBaseFragment in the fragment container under the car_tool_obd title, with a visible
 * back image that finishes the activity. onCreate registers with ExitApp, then initView builds the
 * fragment and title bar before initData commits it. The back key goes through the same login and
 * handler check as the other user screens. A user who is not logged in and has no stored handler
 * is sent to MainActivity.
 */
package com.drarono.autoownershome.module.user;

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
import com.drarono.autoownershome.obd.OBDBaseFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.otherplatform.ExitApp;

/**
 * 汽车智能工具，连接OBD
 * 
 */
public class UserMyObdActivity extends WipeableBaseActivity {

	private ImageView mUserMyObdBackImg;
	private TextView mUserMyObdTitle;
	private OBDBaseFragment mOBDBaseFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		initView();
		initData();
	}

	public void initView() {
		setContentView(R.layout.view_obd_fragment);
		// The fragment must exist before initData runs, since changeFragment commits this same
		// instance.
		mOBDBaseFragment = new OBDBaseFragment();
		mUserMyObdTitle = (TextView) findViewById(R.id.title_name);
		mUserMyObdTitle.setText(R.string.car_tool_obd);
		mUserMyObdBackImg = (ImageView) findViewById(R.id.title_back);
		mUserMyObdBackImg.setOnClickListener(new View.OnClickListener() {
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

	public void changeFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, mOBDBaseFragment);
		// Allows the commit after state is saved without an exception, at the cost of losing it if
		// the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean mResult = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!TouristCheckLogic.IsLogin()) {
				Handler mGetHandler = Logic.GetHandle();

				if (mGetHandler != null) {
					// Clearing the handler makes the next back press while not logged in open
					// MainActivity.
					Logic.SetHandle(null);

					mResult = super.onKeyDown(keyCode, event);

				} else {
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					// Returning true without calling super consumes the key, so the default back
					// handling is skipped and this activity is not finished here.
					mResult = true;
				}
			} else {
				mResult = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			mResult = super.onKeyDown(keyCode, event);
			break;
		}
		return mResult;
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
			// Only the title bar background is themed; the back image keeps its layout icon.
			findViewById(R.id.title_layout).setBackgroundResource(theme.common_title_bg);
		}
		super.updateUIByTheme(theme);
	}

	@Override
	public void finish() {
		super.finish();
	}
}
