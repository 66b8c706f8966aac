package com.drarono.autoownershome.autoclub.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one fragment each, in list order. SetFragments swaps in a new list; pages
 * whose fragment is no longer in it are replaced.
 */
public class AutoClubBaseFragmentAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public AutoClubBaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public void SetFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	/**
	 * Each fragment object gets its own page tag, so a new fragment at a known position is added
	 * instead of the old one being shown again.
	 */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(fragments.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		int position = fragments.indexOf(object);
		return position >= 0 ? position : POSITION_NONE;
	}
}
