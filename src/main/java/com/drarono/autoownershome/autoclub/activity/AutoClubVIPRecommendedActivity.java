/*
 * Runs a two-step screen: a first fragment with one title and message, then a second fragment with
 * another pair. clickTime is a static step counter shared by the next button and the static
 * changeText, so either can move the header to step two; a tap on next at step two opens the main
 * activity and finishes. The back key asks through a dialog whether to skip to the main activity,
 * while onBackPressed first offers the press to the fragment registered through
 * setSelectedFragment.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.fragment.AutoClubRecommendedCarClubFragment1;
import com.drarono.autoownershome.autoclub.fragment.AutoClubRecommendedVIPFragment2;
import com.drarono.autoownershome.autoclub.fragment.BackHandledFragment;
import com.drarono.autoownershome.autoclub.fragment.BackHandledInterface;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.tool.DialogUtil;

public class AutoClubVIPRecommendedActivity extends FragmentActivity implements View.OnClickListener, BackHandledInterface {

	private TextView bt_next;
	/**
	 * Static so the static changeText can reach them without an instance; they point at the views
	 * of the activity that ran initView last.
	 */
	private static TextView tv_title;
	private static TextView tv_msg;
	/**
	 * Static, so it outlives the activity; createFragments resets it to 0 only on a fresh start,
	 * not when restoring saved state.
	 */
	private static int clickTime = 0;
	private static final String title1 = "选择主题车友会";
	private static final String text1 = "加入一些感兴趣的主题车友会，开启车友之家的愉快之旅吧";
	private static final String title2 = "关注精英用户";
	private static final String text2 = "关注一些牛人，更快获得精品内容";

	private boolean hadIntercept;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aoto_club_viprecommended);
		createFragments(savedInstanceState);
		initView();
	}
	private BackHandledFragment mBackHandedFragment;

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}

	@Override
	public void onBackPressed() {
		// The registered fragment gets the first chance; if none is registered or it declines, a
		// back stack entry is popped, or the activity closes when none is left.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}
	}

	private void createFragments(Bundle savedInstanceState) {
		// Only a fresh start adds the first fragment; after recreation the fragment manager
		// restores the one already shown.
		if (savedInstanceState == null) {
			clickTime = 0;
			changeFragment(new AutoClubRecommendedCarClubFragment1());
		}
	}

	/** INIT VIEW */
	private void initView() {
		bt_next = (TextView) findViewById(R.id.ac_vip_tv_next);
		bt_next.setOnClickListener(this);
		tv_msg = (TextView) findViewById(R.id.ac_vip_tv_msg);
		tv_title = (TextView) findViewById(R.id.ac_vip_tv_title);
		tv_title.setText(title1);
		tv_msg.setText(text1);
	}

	private void initData() {
	}

	private void clickLogic() {
		// At 0 it swaps in the second fragment and texts and moves to 1; at any higher value it
		// goes to the main activity.
		if (clickTime == 0) {
			clickTime++;
			changeFragment(new AutoClubRecommendedVIPFragment2());
			tv_title.setText(title2);
			tv_msg.setText(text2);
		} else {
			Logic.StartToMainActivity(AutoClubVIPRecommendedActivity.this);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed here, and only the dialog's confirm action leaves for the
			// main activity.
			DialogUtil.showDelateAlert(AutoClubVIPRecommendedActivity.this, "您要跳过当前步骤吗？", "温馨提示", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					Logic.StartToMainActivity(AutoClubVIPRecommendedActivity.this);
					finish();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Moves only the texts and counter to step two, without swapping fragments; does nothing once
	 * clickTime is past 0.
	 */
	public static void changeText() {
		if (clickTime == 0) {
			clickTime++;
			tv_title.setText(title2);
			tv_msg.setText(text2);
		}
	}

	private void changeFragment(Fragment targetFragment) {
		// Replaces whatever is in main_fragment under the tag "fragment" without adding to the
		// back stack, so onBackPressed finds no entry to pop.
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit)
				.replace(R.id.main_fragment, targetFragment, "fragment").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ac_vip_tv_next :
				clickLogic();
				break;
			default :
				break;
		}

	}
}
