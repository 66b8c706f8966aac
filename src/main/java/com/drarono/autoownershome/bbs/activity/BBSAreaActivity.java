/*
 * Hosts a single BBSAreaFragment under a title bar with a back arrow. onCreate registers the
 * activity with ExitApp, then initView sets the layout and creates the fragment before initData
 * swaps it into fragment_container. changeFragment relies on that fragment, so the order matters.
 * When the user is not logged in, the back key clears a pending Logic handler if there is one, and
 * otherwise opens MainActivity.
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
import com.drarono.autoownershome.bbs.fragment.BBSAreaFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.otherplatform.ExitApp;

/**
 * 地区bbs
 * 
 */
public class BBSAreaActivity extends WipeableBaseActivity implements
		View.OnClickListener {

	private TextView mUserMyBbsTitle;
	private ImageView mUserMyBbsBackImg;
	private BBSAreaFragment mBBSAreaFragment;// 地区论坛

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		initView();
		initData();
	}

	public void initView() {
		setContentView(R.layout.view_kind_of_bbs_fragment);

		// One instance, created here and reused by changeFragment.
		mBBSAreaFragment = new BBSAreaFragment();

		mUserMyBbsTitle = (TextView) findViewById(R.id.title_name);
		mUserMyBbsTitle.setText(R.string.bbs_tab_area);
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
		fragmentTransaction.replace(R.id.fragment_container, mBBSAreaFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Trace: logged in goes straight to the superclass. Not logged in with a non-null Logic
		// handler clears the handler and still falls through to the superclass. Not logged in with
		// no handler starts MainActivity and returns true, consuming the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (false == TouristCheckLogic.IsLogin()) {
				// 1.是否注册
				Handler mGetHandler = Logic.GetHandle();
				if (mGetHandler != null)
					Logic.SetHandle(null);
				else {
					Intent intent = new Intent(BBSAreaActivity.this,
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
			// The title bar background changes only when the theme differs from the current one;
			// the superclass is called either way.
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
