/*
 * The account-setting row passes mSettingHandler to TouristCheckLogic.touristCheck. When that
 * handler gets a message, it opens UserSettingActivity with the FROM_SETTING_PAGE extra and
 * finishes this activity.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;

/**
 * 更多：从“我的”右上角的设置按钮进入，账号设置（UserSettingActivity）从这里打开，
 * 设置页返回时再回到这里
 */
public class MoreActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_more);
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText(R.string.more_title);
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.more_user_setting_rl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.more_user_setting_rl) {
			// 账号设置要先登录
			TouristCheckLogic.touristCheck(this, TouristCheckLogic.MY_SETTING, mSettingHandler);
		}
	}

	/**
	 * Any message opens settings, because msg.what is not checked.
	 */
	private Handler mSettingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 设置页返回时会重新打开本页，所以这里先关掉
			Intent intent = new Intent(MoreActivity.this, UserSettingActivity.class);
			intent.putExtra(UserSettingActivity.FROM_SETTING_PAGE, "from");
			startActivity(intent);
			finish();
		}
	};
}
