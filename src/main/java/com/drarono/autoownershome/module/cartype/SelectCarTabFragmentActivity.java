/*
 * Activity version of the select-car tab screen: title-bar tabs switch between a brand fragment
 * and a condition fragment in one container, and a magnifier button opens SearchActivity with an
 * empty extras bundle. Both fragments are created on first use and kept in fields. When the
 * activity is recreated, those fields are refilled by tag from the support fragment manager.
 * onCreate restores them before setContentView, then initView wires the tabs and checks the left
 * one.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByConditionFragment;
import com.drarono.autoownershome.tool.Logger;

/**
 * 车型首页
 * 
 */
public class SelectCarTabFragmentActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener {
	private static final String TAG = SelectCarTabFragmentActivity.class.getSimpleName();
	private TitleView mTitleView;
	/** 按品牌选车 */
	private final String TAG_SELECT_BY_BRAND = "1";
	/** 按条件选车 */
	private final String TAG_SELECT_BY_CONDITION = "2";
	
	
	/**
	 * selectByCondition1 holds the brand fragment (tag "1") and selectByCondition2 the condition
	 * fragment (tag "2"). Both stay null until first added or restored.
	 */
	private Fragment selectByCondition1 = null;
	private Fragment selectByCondition2 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			selectByCondition1 = getSupportFragmentManager().findFragmentByTag(TAG_SELECT_BY_BRAND);
			selectByCondition2 = getSupportFragmentManager().findFragmentByTag(TAG_SELECT_BY_CONDITION);
			// After recreation the condition fragment is hidden, so only the brand fragment is
			// shown once initView checks the left tab.
			if (selectByCondition2 != null) {
				getSupportFragmentManager().beginTransaction().hide(selectByCondition2).commit();
			}
		}
		setContentView(R.layout.fragment_select_car_tab);
		initView();

	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.CENTER_TABS | TitleView.RIGHT_IMG_BTN2);
		mTitleView.setTabsText(R.string.select_car_by_brand, R.string.select_car_by_condition)
				.setRightImgBtn2Background(R.drawable.magnifier_select_car_selector)
				.setOnTabChangeListener(this).setRightImgBtn2ClickEvent(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle b = new Bundle();
						Intent intent = new Intent(mSelf, SearchActivity.class);
						intent.putExtras(b);
						startActivity(intent);
					}
				});
		mTitleView.checkLeftTab();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.d(TAG, "onSaveInstanceState");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Bundle b;
		switch (buttonView.getId()) {
		case R.id.title_tab_left:
			// A field left null is filled here and added once. On later calls, or after a restore,
			// the same instance is just shown or hidden.
			if (selectByCondition1 == null) {
				b = new Bundle();
				b.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_SELECT_CAR_TAB);
				selectByCondition1 = SelectCarByBrandFragment.newInstance(b);
				transaction.add(R.id.fragment_container, selectByCondition1, TAG_SELECT_BY_BRAND);
			}
			if (isChecked)
				transaction.show(selectByCondition1);
			else
				transaction.hide(selectByCondition1);
			MobclickAgent.onEvent(this, "car-pinpai-buttun-click");
			break;
		case R.id.title_tab_right:
			if (selectByCondition2 == null) {
				selectByCondition2 = new SelectCarByConditionFragment();
				Logger.d(TAG, "selectByCondition == null");
				transaction.add(R.id.fragment_container, selectByCondition2, TAG_SELECT_BY_CONDITION);
			}
			if (isChecked)
				transaction.show(selectByCondition2);
			else
				transaction.hide(selectByCondition2);
			MobclickAgent.onEvent(this, "car-tiaojian-buttun-click");
			break;

		}
		// One transaction per call, committed while allowing state loss, so a tab change after the
		// state is saved does not throw.
		transaction.commitAllowingStateLoss();
	}

}
