/*
 * Shows the current user's fans list by placing a MyAutoClubFansFragment in the layout's fragment
 * container under a fixed title, and registers the activity with ExitApp. onCreate runs initView,
 * which binds the title bar and builds the fragment, and then initData, which commits it; the
 * order matters because changeFragment uses both. Back-key presses go through a login and handler
 * check that can open MainActivity in place of the default back handling. Closing plays a
 * slide-down animation.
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
import com.drarono.autoownershome.module.user.fragment.MyAutoClubFansFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.AnimUtil;
import com.drarono.otherplatform.ExitApp;

/**
 * 
 * @description 我的粉丝
 * 
 */
public class UserMyFansActivity extends WipeableBaseActivity {
	
	private View.OnClickListener mBackClickListener;
	
	private TextView mUserMyFansTitle;
	private ImageView mUserMyFansBackImg;
	private MyAutoClubFansFragment mMyAutoClubFansFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		initView();
		initData();
	}

	public void initView() {
		setContentView(R.layout.view_other_fragment);
		mBackClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		};
		mUserMyFansTitle = (TextView)findViewById(R.id.title_name);
		mUserMyFansBackImg = (ImageView)findViewById(R.id.title_back);
		// The title bar's back image is hidden, so leaving this screen goes through the back key
		// handled in onKeyDown.
		mUserMyFansBackImg.setVisibility(View.GONE);
		mMyAutoClubFansFragment = new MyAutoClubFansFragment();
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
		fragmentTransaction.replace(R.id.fragment_container, mMyAutoClubFansFragment);
		// commitAllowingStateLoss does not throw if the state was already saved, but then this
		// replace may not survive a restore.
		fragmentTransaction.commitAllowingStateLoss();
		mUserMyFansTitle.setText("我的粉丝");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean mResult = false;

		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			// Example: a user who is not logged in, and for whom Logic.GetHandle() returns null,
			// gets MainActivity started and true returned. The key is consumed and the default
			// back handling does not run. Logged-in users take the normal path.
			if (!TouristCheckLogic.IsLogin())
			{
				Handler mGetHandler = Logic.GetHandle();

				if (mGetHandler != null) 
				{
					// The stored handler is cleared before the key is passed on, so a later back
					// press while not logged in finds null and opens MainActivity.
					Logic.SetHandle(null);

					mResult = super.onKeyDown(keyCode, event);

				} 
				else 
				{
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					mResult = true;
				}
			} 
			else
			{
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
		// The back button and background are only reapplied when the theme actually changes. The base
		// class is still called every time.
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
			// The icon is themed even though the image is hidden in initView.
			mUserMyFansBackImg.setImageResource(theme.common_title_back);
			findViewById(R.id.title_layout).setBackgroundResource(theme.common_title_bg);
		}
		super.updateUIByTheme(theme);
	}
	
	@Override
	public void finish() {
		super.finish();
		// The close animation is requested right after super.finish(), so it applies to this
		// activity's exit.
		AnimUtil.overrideSlideDownCloseAnimation(this);
	}
}
