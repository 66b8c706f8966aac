/*
 * Hosts four reputation tabs (report, good, middle, bad) for one car serial, switched by four
 * radio buttons. Both arrays are indexed by TYPE values, so button i always pairs with child
 * fragment i. A click records an analytics event, swaps the child fragment in
 * R.id.fragment_content and moves the selected highlight. onActivityCreated must read the serial
 * id before initView, because getFragment hands that id to each child when it is created.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.theme.Theme;

/**
 * 车型 <br/>
 * 口碑
 */
public class BrandReputationFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Must equal the number of TYPE constants, since it sizes both arrays and bounds every loop
	 * over them.
	 */
	private static final int FRAGMENT_SIZE = 4;

	/** 口碑 详情Fragment */
	private RepulationFragment mRepulationFragment;
	private String mSerialid;
	private RadioButton[] mButton = new RadioButton[FRAGMENT_SIZE];
	/** 防止重复创建Fragment */
	private Fragment[] mFragment = new Fragment[FRAGMENT_SIZE];

	private WellRepulationFragment mWellRepulationFragment;
	private MiddleRepulationFragment mMiddleRepulationFragment;
	private BadRepulationFragment mBadRepulationFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_brandreputation, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		initView();

	}

	private void initData() {
		// Needs an arguments bundle; a null bundle would throw here. A missing "serialid" key only
		// leaves the id null.
		mSerialid = getArguments().getString("serialid");
	}

	/**
	 * 初始化控件 绑定数据
	 */
	public void initView() {
		// Slots follow TYPE values, so index 0 is the report tab and 3 the bad-rating tab.
		mButton[TYPE.REPULATION.getValue()] = (RadioButton) findViewById(R.id.brandReputation_button01);
		mButton[TYPE.WELL_REPULATION.getValue()] = (RadioButton) findViewById(R.id.brandReputation_button02);
		mButton[TYPE.MIDDLE_REPULATION.getValue()] = (RadioButton) findViewById(R.id.brandReputation_button03);
		mButton[TYPE.BAD_REPULATION.getValue()] = (RadioButton) findViewById(R.id.brandReputation_button04);

		for (int i = 0; i < FRAGMENT_SIZE; i++) {
			mButton[i].setOnClickListener(this);
		}
		// The report tab is shown and highlighted first.
		setCurrentItem(TYPE.REPULATION);
		changeButtonBg(TYPE.REPULATION.getValue());
	}

	/**
	 * 改变RadioButton 的选中状态
	 *
	 * @param pos
	 */
	public void changeButtonBg(int pos) {
		for (int i = 0; i < FRAGMENT_SIZE; i++) {
			// Uses the selected state rather than the checked state, marking exactly the button at
			// pos and clearing the others.
			mButton[i].setSelected(pos == i);
		}
	}

	/**
	 * Hides every tab created so far, then adds the chosen one on first use or shows it if it
	 * already exists. Each fragment is created once and kept, so switching tabs keeps its state.
	 * commitAllowingStateLoss lets the switch go through after state has been saved, but such a
	 * change is not restored.
	 */
	private void setCurrentItem(TYPE pos) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction, mFragment);
        if (mFragment[pos.getValue()] == null) {
            mFragment[pos.getValue()] = getFragment(pos);
            fragmentTransaction.add(R.id.fragment_content, mFragment[pos.getValue()]);
        } else {
            fragmentTransaction.show(mFragment[pos.getValue()]);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

	/**
	 * Creates a new child for the tab, passes it the serial id through its setter and keeps a
	 * typed reference. With all four constants handled, the default branch returns null only for
	 * an unhandled value.
	 */
	private Fragment getFragment(TYPE pos) {
		Fragment fragment = null;
		switch (pos) {
		case REPULATION:
			mRepulationFragment = new RepulationFragment();
			mRepulationFragment.setSerialId(mSerialid);
			fragment = mRepulationFragment;
			break;
		case WELL_REPULATION:
			mWellRepulationFragment = new WellRepulationFragment();
			mWellRepulationFragment.setSerialid(mSerialid);
			fragment = mWellRepulationFragment;
			break;
		case MIDDLE_REPULATION:
			mMiddleRepulationFragment = new MiddleRepulationFragment();
			mMiddleRepulationFragment.setSerialid(mSerialid);
			fragment = mMiddleRepulationFragment;
			break;
		case BAD_REPULATION:
			mBadRepulationFragment = new BadRepulationFragment();
			mBadRepulationFragment.setSerialid(mSerialid);
			fragment = mBadRepulationFragment;
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public void onClick(View v) {
		// Finds the clicked button's index, then records analytics, switches the fragment and
		// updates the highlight, in that order. Clicking the current tab repeats all three.
		for (int i = 0; i < FRAGMENT_SIZE; i++) {
			if (v.equals(mButton[i])) {
				setUmeng(i);
				setCurrentItem(getType(i)); // 改变fragment
				changeButtonBg(i);
			}
		}
	}

	private void setUmeng(int pos) {
		// Event names follow the TYPE order: 0 report, 1 good, 2 middle, 3 bad.
		switch (pos) {
		case 0:// 口碑报告
			MobclickAgent.onEvent(getActivity(), "car-model-mouth-report-click");
			break;
		case 1:// 好评
			MobclickAgent.onEvent(getActivity(), "car-model-mouth-good-click");
			break;
		case 2:// 中评
			MobclickAgent.onEvent(getActivity(), "car-model-mouth-middle-click");
			break;
		case 3:// 差评
			MobclickAgent.onEvent(getActivity(), "car-model-mouth-bad-click");
			break;
		}
	}

	private TYPE getType(int pos) {
		TYPE type = null;
		// Any index outside 0 to 3 returns null; onClick passes only loop indexes in that range.
		switch (pos) {
		case 0:
			type = TYPE.REPULATION;
			break;
		case 1:
			type = TYPE.WELL_REPULATION;
			break;
		case 2:
			type = TYPE.MIDDLE_REPULATION;
			break;
		case 3:
			type = TYPE.BAD_REPULATION;
			break;
		}
		return type;
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		// Expects initView to have filled mButton. The same theme is skipped; the two middle tabs
		// share brand_button02, while the first and last tabs get their own drawables.
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
			mButton[TYPE.REPULATION.getValue()].setBackgroundResource(theme.brand_button01);
			mButton[TYPE.WELL_REPULATION.getValue()].setBackgroundResource(theme.brand_button02);
			mButton[TYPE.MIDDLE_REPULATION.getValue()].setBackgroundResource(theme.brand_button02);
			mButton[TYPE.BAD_REPULATION.getValue()].setBackgroundResource(theme.brand_button03);
			mButton[TYPE.REPULATION.getValue()].setTextColor(theme.brand_button_txt_color);
			mButton[TYPE.WELL_REPULATION.getValue()].setTextColor(theme.brand_button_txt_color);
			mButton[TYPE.MIDDLE_REPULATION.getValue()].setTextColor(theme.brand_button_txt_color);
			mButton[TYPE.BAD_REPULATION.getValue()].setTextColor(theme.brand_button_txt_color);
			findViewById(R.id.brandreputation_divier_line01).setBackgroundResource(
					theme.brandreputation_divier_line);
			findViewById(R.id.brandreputation_divier_line02).setBackgroundResource(
					theme.brandreputation_divier_line);
			findViewById(R.id.brandreputation_divier_line).setBackgroundResource(
					theme.brandreputation_divier_line);
			findViewById(R.id.top_view_repulaion).setBackgroundResource(theme.common_bg);
		}
	}

	/**
	 * Each id equals the array index and button position used throughout the fragment.
	 */
	private enum TYPE {
		REPULATION(0), WELL_REPULATION(1), MIDDLE_REPULATION(2), BAD_REPULATION(3);
		private int id;

		TYPE(int id) {
			this.id = id;
		}

		public int getValue() {
			return this.id;
		}
	}
}
