/*
 * Opens one video category screen: reads a category name from the Intent, shows it as the title,
 * and places a BbsVideoFragment whose "catid" argument comes from that name's position in
 * mHeaderNames.
 */
package com.drarono.autoownershome.module.news;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.module.cartype.fragment.BbsVideoFragment;

public class NewsVideoActivity extends BaseFragmentActivity {
	private String mTitle;
	public static final String VIDEO_NAME = "videoname";
	public static final String VIDEO_TYPE = "videoid";
	private TitleView mTitleView;

	/**
	 * A name's position plus one is the category id passed to the fragment.
	 */
	private String[] mHeaderNames = new String[] { "原创节目", "易车体验", "易车热点", "某S辣评", "大话品牌", "新车视频", "媒体试驾",
			"车祸视频", "精彩广告", "美女车模", "奇葩车祸", "网络精选" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_news_fragment);
		mTitle = getIntent().getStringExtra(VIDEO_NAME);
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText(mTitle);
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}

	/**
	 * Linear search against the activity's title: a match at index i returns i + 1 as a string,
	 * e.g. the third name gives "3". No match, including a null title, gives "2".
	 */
	private String getTitle(String mTitle2) {
		int ns = mHeaderNames.length;
		String mCatid;
		for (int i = 0; i < ns; i++) {
			if (TextUtils.equals(mTitle, mHeaderNames[i])) {
				mCatid = "" + (i + 1);
				return mCatid;
			}
		}
		return "2";
	}

	private void initView() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		BbsVideoFragment mBbsVideoFragment = new BbsVideoFragment();
		ft.replace(R.id.fragment_container, mBbsVideoFragment);
		Bundle mBundle = new Bundle();
		mBundle.putString("catid", getTitle(mTitle));
		mBbsVideoFragment.setArguments(mBundle);
		// Allows the commit even after state has been saved, in which case this transaction is not
		// kept for restoration.
		ft.commitAllowingStateLoss();
	}
}
