/*
 * Fragment with two title-bar tabs that switch between brand and condition car pickers in one
 * container, plus a magnifier button that opens SearchActivity. Each child fragment is created on
 * first use and added to the child fragment manager under its tag. Later it is looked up by that
 * tag rather than kept in a field. onCheckedChanged shows the checked tab's fragment and hides the
 * unchecked one. checkLeftTab at the end of initView makes the brand tab the starting one.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByConditionFragment;
import com.drarono.autoownershome.tool.Logger;

public class SelectCarTabFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
	private static final String TAG = SelectCarTabFragment.class.getSimpleName();
	private TitleView mTitleView;
	/** 按品牌选车 */
	private final String TAG_SELECT_BY_BRAND = "1";
	/** 按条件选车 */
	private final String TAG_SELECT_BY_CONDITION = "2";

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_select_car_tab, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();

		Logger.d(TAG, "onActivityCreated");
		if (savedInstanceState != null) {
			Logger.d(TAG, "savedInstanceState != null");
		}
	}

	private void initView() {
		// Runs from onActivityCreated, so getView() already returns the view inflated in
		// onCreateView.
		mTitleView = (TitleView) getView().findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.CENTER_TABS | TitleView.RIGHT_IMG_BTN2);
		mTitleView.setTabsText(R.string.select_car_by_brand, R.string.select_car_by_condition)
				.setRightImgBtn2Background(R.drawable.magnifier_select_car_selector)
				.setOnTabChangeListener(this).setRightImgBtn2ClickEvent(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(mActivity, "car-search-buttun-click");
						Intent intent = new Intent(getActivity(), SearchActivity.class);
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
		// Each call handles one tab in its own transaction. The fragment is looked up by tag on
		// every call, so a child restored after recreation is reused rather than added a second
		// time. A tab whose fragment does not exist yet is added even when the call hides it.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		Fragment fragment;
		Bundle b;
		switch (buttonView.getId()) {
		case R.id.title_tab_left:
			fragment = getChildFragmentManager().findFragmentByTag(TAG_SELECT_BY_BRAND);
			if (fragment == null) {
				b = new Bundle();
				// "launched_from" tells the brand fragment that it sits inside the select-car tab.
				b.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_SELECT_CAR_TAB);
				fragment = SelectCarByBrandFragment.newInstance(b);
				transaction.add(R.id.fragment_container, fragment, TAG_SELECT_BY_BRAND);
			}
			if (isChecked)
				transaction.show(fragment);
			else
				transaction.hide(fragment);
			MobclickAgent.onEvent(mActivity, "car-pinpai-buttun-click");
			break;
		case R.id.title_tab_right:
			fragment = getChildFragmentManager().findFragmentByTag(TAG_SELECT_BY_CONDITION);
			if (fragment == null) {
				fragment = new SelectCarByConditionFragment();
				Logger.d(TAG, "selectByCondition == null");
				transaction.add(R.id.fragment_container, fragment, TAG_SELECT_BY_CONDITION);
			}
			if (isChecked)
				transaction.show(fragment);
			else
				transaction.hide(fragment);
			MobclickAgent.onEvent(mActivity, "car-tiaojian-buttun-click");
			break;

		}
		// commitAllowingStateLoss lets the switch go through even after the state has been saved,
		// at the cost of losing it on restore.
		transaction.commitAllowingStateLoss();
	}

}
