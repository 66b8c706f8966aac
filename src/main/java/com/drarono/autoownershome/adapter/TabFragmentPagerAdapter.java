package com.drarono.autoownershome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drarono.autoownershome.autoclub.adapter.AutoClubBaseFragmentAdapter;

import java.util.ArrayList;

/**
 * One tab's fragment per ViewPager page; AutoClubBaseFragmentAdapter does the work.
 */
public class TabFragmentPagerAdapter extends AutoClubBaseFragmentAdapter {

	public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm, fragments);
	}
}
