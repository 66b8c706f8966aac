/*
 * Hosts the registration screen. onCreate builds the title bar and a RegisterFragment, then reads
 * the layout type from the launching Intent and places the matching fragment in
 * R.id.fragment_container. Only REGIST is handled, and finishing the screen plays a slide-down
 * animation.
 */
package com.drarono.autoownershome.module.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.module.user.fragment.RegisterFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.AnimUtil;

public class UserRegFragmentActivity extends WipeableBaseActivity {
	private RegisterFragment mRegistFragment;
	private TextView mUserRegFragmentTitle;
	private ImageView mUserRegFragmentBackImg;
	public static final int REGIST = 1;

	public static final String USER_LAYOPUT_TYPE = "user_layout_type";
	public static final String USER_NAME = "user_name";
	public static final String USER_PWD = "user_pwd";
	public static final String TYPE = "isFinish";
	public boolean type=false;

	private int mStatus = REGIST;
	private View.OnClickListener mBackClickListener;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initView must run before initData, because changeFragmentToRegist uses the title view
		// and the fragment that initView creates.
		initView();
		initData();
	}

	public void initView() {
		setContentView(R.layout.view_other_fragment);
		mRegistFragment = new RegisterFragment();
		mBackClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		};
		mUserRegFragmentTitle = (TextView) findViewById(R.id.title_name);
		mUserRegFragmentBackImg = (ImageView) findViewById(R.id.title_back);
		mUserRegFragmentBackImg.setVisibility(View.GONE);
		// Passes this activity to the fragment through setPrientContext before the fragment is put
		// into a transaction.
		mRegistFragment.setPrientContext(this);
	}

	public void back() {
		finish();
	}

	public void initData() {
		// When the extras are absent, the layout type defaults to REGIST (1) and the isFinish flag
		// to false. Any other layout type matches no case in changeFragment, which leaves the
		// container empty and the title unset.
		mStatus = getIntent().getIntExtra(USER_LAYOPUT_TYPE, REGIST);
		type = getIntent().getBooleanExtra(TYPE, false);
		changeFragment();
	}

	private void changeFragment() {
		switch (mStatus) {
		// 注册布局
		case REGIST:
			changeFragmentToRegist();
			break;
		}
	}

	public void initNetData() {
	}

	public void changeFragmentToRegist() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// The endpoint is set on the fragment before the replace transaction is queued.
		mRegistFragment.setUrl("https://api.app.example/webapi/userregister.ashx");
		fragmentTransaction.replace(R.id.fragment_container, mRegistFragment);
		fragmentTransaction.commitAllowingStateLoss();
		mUserRegFragmentTitle.setText("注册");
		mStatus = REGIST;
	}

	/**
	 * Both branches return the superclass result, so key handling is the same as the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		// The back button and background are reapplied only when the theme actually changes.
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
			mUserRegFragmentBackImg.setImageResource(theme.common_title_back);
			findViewById(R.id.title_layout).setBackgroundResource(
					theme.common_title_bg);
		}
		super.updateUIByTheme(theme);
	}
	
	/**
	 * The slide-down transition is applied right after super.finish, so every call to finish on
	 * this activity gets it.
	 */
	public void finish() {
		super.finish();
		AnimUtil.overrideSlideDownCloseAnimation(this);
	}
}
