/*
 * Shows the user's followed content by placing a BBSBaseFragment into fragment_container under a
 * title bar whose back image is hidden. onCreate registers the activity with ExitApp. It then
 * calls initView, which sets the layout and creates the fragment, before initData commits the
 * replace, so the container exists when the transaction runs. The back key, theme updates and a
 * close animation change how the screen is left and drawn.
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
import com.drarono.autoownershome.bbs.BBSBaseFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.AnimUtil;
import com.drarono.otherplatform.ExitApp;

/**
 * 我的关注
 * 
 */
public class UserMyAttentionActivity extends WipeableBaseActivity {
	
	private BBSBaseFragment mBBSBaseFragment;
	private TextView mUserMyAttentionTitle;
	private ImageView mUserMyAttentionBackImg;
	private View.OnClickListener mBackClickListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		initView();
		initData();
	}
	
	public void initView() {
		setContentView(R.layout.view_other_fragment);
		mBBSBaseFragment = new BBSBaseFragment();
		mBackClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		};
		mUserMyAttentionTitle = (TextView) findViewById(R.id.title_name);
		mUserMyAttentionBackImg = (ImageView) findViewById(R.id.title_back);
		mUserMyAttentionBackImg.setVisibility(View.GONE);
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
		// commitAllowingStateLoss lets the replace go through even after the activity state has
		// been saved, although the change may then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
		mUserMyAttentionTitle.setText("我的关注");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When no user is logged in and Logic holds a handler, the handler is cleared and default
		// back handling runs. With no handler, MainActivity is started and the key is consumed.
		// Logged-in users get the default behaviour.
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
		// Themes are compared by reference, so applying the same theme again skips the reset.
		// Otherwise the back button takes theme.common_title_back.
		if (this.mCurrentTheme != theme) {
			this.mCurrentTheme = theme;
			this.mUserMyAttentionBackImg.setImageResource(theme.common_title_back);
			this.findViewById(R.id.title_layout).setBackgroundResource(theme.common_title_bg);
		}
		super.updateUIByTheme(theme);
	}
	
	@Override
	public void finish() {
		// Every way of closing this screen, including back(), goes through this override, so the
		// AnimUtil call applies each time the screen closes.
		super.finish();
		AnimUtil.overrideSlideDownCloseAnimation(this);
	}
	
}
