/*
 * Shows the invite screen. Tapping the share button builds a ShareUtil.ShareConfig with the invite
 * title and with text formatted around the app name, then passes it to ShareUtil.share.
 */
package com.drarono.autoownershome.module.user;

import android.os.Bundle;
import android.view.View;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.tool.ShareUtil;

/**
 * 邀请赚彩币：把邀请语分享给好友
 */
public class InviteFriendsActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_invite_friends);
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText(R.string.invite_friend_txt);
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.invite_friend_share_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.invite_friend_share_btn) {
			ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
			config.title = getString(R.string.invite_friend_txt);
			// The text resource has a placeholder that is filled with the app name, so the name is
			// not written into the invite string itself.
			config.content = getString(R.string.invite_friend_share_content, getString(R.string.app_name));
			ShareUtil.share(this, config);
		}
	}
}
