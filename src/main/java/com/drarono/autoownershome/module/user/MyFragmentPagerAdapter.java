/*
 * Adds no behaviour of its own and passes the FragmentManager and the page fragments straight to
 * AutoClubBaseFragmentAdapter.
 */
package com.drarono.autoownershome.module.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drarono.autoownershome.autoclub.adapter.AutoClubBaseFragmentAdapter;

import java.util.ArrayList;

/**
 * One fragment per ViewPager page; AutoClubBaseFragmentAdapter does the work.
 */
public class MyFragmentPagerAdapter extends AutoClubBaseFragmentAdapter {

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm, fragments);
	}
}
