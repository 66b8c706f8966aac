/*
 * Hosts one SelectCarByBrandFragment, passing the launching intent's extras on as its arguments
 * and keeping their "launched_from" value.
 */
package com.drarono.autoownershome.module.cartype;

import android.os.Bundle;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;

public class SelectCarByBrandFragmentActivity extends BaseFragmentActivity {
    private int mLaunchedFrom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 车型页禁止滑动手势
		disableWipe();
		setContentView(R.layout.activity_select_car_fragment);
		// argu stays an empty Bundle only when there is no intent. An intent without extras makes
		// it null, and newInstance then receives that null.
		Bundle argu = new Bundle();
		if (getIntent() != null) {
			argu = getIntent().getExtras();
			if (argu != null) {
				mLaunchedFrom = argu.getInt("launched_from");
			}
		}
		SelectCarByBrandFragment fragment = SelectCarByBrandFragment.newInstance(argu);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.select_car_fragment_container, fragment)
				.commitAllowingStateLoss();
	}

	@Override
	public void finish() {
		super.finish();
		if (mLaunchedFrom == SelectCarByBrandFragment.LAUNCHED_FROM_PROMOTION_TAB_FRAGMENT) {
			
		}
	}

}
