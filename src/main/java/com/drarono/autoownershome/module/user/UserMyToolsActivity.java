/*
 * Hosts a CarHouseKeeperFragment in the fragment container and registers the activity with
 * ExitApp. The from_notifation string extra read in onCreate decides how onKeyDown treats the back
 * key. When the extra is present, back may open MainActivity and still runs the default handling.
 * When it is absent, the login and handler check used by the other user screens applies.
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
import com.drarono.autoownershome.module.carhousekeeper.CarHouseKeeperFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.otherplatform.ExitApp;

/**
 * 
 * @description 我的工具，承载车管家页面
 * 
 */
public class UserMyToolsActivity extends WipeableBaseActivity {
	private CarHouseKeeperFragment mCarHouseKeeperFragment;
	/**
	 * Null when the launching intent carries no from_notifation extra; set once in onCreate.
	 */
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		from = getIntent().getStringExtra("from_notifation");
		initView();
		initData();
	}

	public void initView() {
		setContentView(R.layout.view_more_fragment);
		mCarHouseKeeperFragment = new CarHouseKeeperFragment();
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
		fragmentTransaction.replace(R.id.fragment_container, mCarHouseKeeperFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean mResult = false;
		// Example: when launched with from_notifation "from_autoownershome_activity", back starts
		// MainActivity and super also handles the key; any other non-null value gets only the
		// default handling.
		if (from != null) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& from.equals("from_autoownershome_activity")) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
			// Runs for every key when from is set, so that path never consumes the key on its own.
			mResult = super.onKeyDown(keyCode, event);
		} else {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (!TouristCheckLogic.IsLogin()) {
						Handler mGetHandler = Logic.GetHandle();
						if (mGetHandler != null) {
							Logic.SetHandle(null);
							mResult = super.onKeyDown(keyCode, event);
						} else {
							Intent intent = new Intent(this, MainActivity.class);
							startActivity(intent);
							// Consumed without calling super, so the default back handling is
							// skipped.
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
			// Only the title bar background follows the theme here.
			findViewById(R.id.title_layout).setBackgroundResource(theme.common_title_bg);
		}
		super.updateUIByTheme(theme);
	}

	@Override
	public void finish() {
		super.finish();
	}
}
