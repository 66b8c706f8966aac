/*
 * Serves a fixed list of ready-made views as ViewPager pages. Each page's key object is the view
 * itself, so isViewFromObject compares identity, and destroyItem only detaches the view so it can
 * be added again when the page returns.
 */
package com.drarono.autoownershome.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager pages given as ready views, one page per view (the new-feature guide pages).
 */
public class NewFeaturePagerAdapter extends PagerAdapter {

	private List<? extends View> views;

	public NewFeaturePagerAdapter(List<? extends View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// The view must have no parent here; destroyItem removes it before the pager asks for the
		// page again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
