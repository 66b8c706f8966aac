/*
 * Shows one of four forum lists in a single container. The list is first chosen by the "bbsflag"
 * intent extra and later by taps on a scrollable tab strip. changeFragment builds a new fragment
 * on every call, replaces the container's contents and sets the title text for that index. The tab
 * strip is moved to the same index at start, so the tabs and the content agree.
 */
package com.drarono.autoownershome.bbs.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.bbs.fragment.BBSAreaFragment;
import com.drarono.autoownershome.bbs.fragment.BBSCarFragment;
import com.drarono.autoownershome.bbs.fragment.BBSTopicFragment;
import com.drarono.autoownershome.module.user.fragment.FavouriteBbsFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.widget.TitleTabsScrollView;

/**
 * 全部 bbs
 * 
 */
public class BBSAllActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Intent extra key whose value is one of COLLECT to TOPIC; a missing extra gives 0, the
	 * collection list.
	 */
	public static final String BBS_FLAG = "bbsflag";
	/** 我的收藏 **/
	public static final int COLLECT = 0;
	/** 车型论坛 **/
	public static final int CAR_TYPE = 1;
	/** 地区论坛 **/
	public static final int AREA = 2;
	/** 主题论坛 **/
	public static final int TOPIC = 3;
	private int mCurrentIndex = 0;

	private ImageView mBBSAllBackImg;
	private TextView mBBSAllTitle;
	private TitleTabsScrollView titleTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_bbs_all);
		disableWipe();
		mCurrentIndex = getIntent().getIntExtra(BBS_FLAG, 0);
		initView();
	}

	private void initView() {

		mBBSAllTitle = (TextView) findViewById(R.id.title_name);
		// This text is replaced right away by changeFragment.
		mBBSAllTitle.setText(R.string.my_setting);

		mBBSAllBackImg = (ImageView) findViewById(R.id.title_back);
		mBBSAllBackImg.setOnClickListener(this);

		changeFragment(mCurrentIndex);

		titleTabs = (TitleTabsScrollView) findViewById(R.id.titleTabs);
		// Titles must follow the constant values 0 to 3, because the tab index is passed straight
		// to changeFragment.
		String[] titles = { "我的收藏", "车型论坛", "地区论坛", "主题论坛" };
		titleTabs.setTitleContents(titles);
		titleTabs.changeTab(mCurrentIndex);
		titleTabs
				.setTabChangeLinstener(new TitleTabsScrollView.OnTabChangeListener() {

					@Override
					public void onTabChanged(int index) {
						changeFragment(index);

					}
				});
	}

	private void changeFragment(int index) {

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		BaseFragment baseFragment = null;
		// BBSCarFragment is the default, so the CAR_TYPE branch only sets the title. An index
		// outside 0 to 3 also gets the car fragment, with the title left as it was: index 5 shows
		// the car list under the previous title.
		baseFragment = new BBSCarFragment();

		mCurrentIndex = index;

		// A separate if, not part of the chain below; COLLECT matches none of the later tests, so
		// only one fragment is chosen.
		if (mCurrentIndex == COLLECT) {
			baseFragment = new FavouriteBbsFragment();
			mBBSAllTitle.setText("我的收藏");
		}
		if (mCurrentIndex == CAR_TYPE) {
			mBBSAllTitle.setText("车型论坛");
		} else if (mCurrentIndex == AREA) {
			baseFragment = new BBSAreaFragment();
			mBBSAllTitle.setText("地区论坛");
		} else if (mCurrentIndex == TOPIC) {
			baseFragment = new BBSTopicFragment();
			mBBSAllTitle.setText("主题论坛");
		}
		fragmentTransaction.replace(R.id.bbs_fragment, baseFragment);
		// Unlike commit, this does not throw if the activity state has already been saved, but the
		// change can be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, with repeat count 0, closes the activity; repeats from a held
		// key go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
		}
		super.updateUIByTheme(theme);
	}

}
