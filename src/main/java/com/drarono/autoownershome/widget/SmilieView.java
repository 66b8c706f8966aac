/*
 * Lays out a list of Smilie items as pages of 20 in a ViewPager, with a PageControlView marking
 * the current page. setData must be called after construction: it works out the page count and
 * builds one five-column SmilieGridView per page, each with its own SmilieAdapter holding that
 * page's slice. It then hands the grids to a SmiliePageAdapter. A grid tap reports the shown page
 * and the position within that page to OnSmilieClickListener, and the page-change listener keeps
 * that page index current.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.SmilieAdapter;
import com.drarono.autoownershome.adapter.SmiliePageAdapter;
import com.drarono.autoownershome.model.Smilie;

import java.util.ArrayList;

public class SmilieView extends LinearLayout {

	private OnSmilieClickListener smilieClickListener;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Index of the page last selected in the pager; it starts at 0, matching setCurrentItem(0).
	 */
	private int current;
	private int smilieHigh;
	private MyViewPager viewpager;
	private PageControlView mPageControlView;

	/**
	 * Number of pages, not a page position.
	 */
	private int pagerIndex;
	private ArrayList<SmilieGridView> gridviewList;
	private ArrayList<Smilie> list;

	public SmilieView(Context context) {
		super(context);
		mContext = context;
		initViews(context);
	}

	public SmilieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews(context);
	}

	public void setData(ArrayList<Smilie> list, int smilieHigh) {
		this.list = list;
		this.smilieHigh = smilieHigh;
		// For example, 45 items give 45 / 20f = 2.25, rounded up to 3 pages, and an empty list
		// gives 0 pages.
		pagerIndex = (int) Math.ceil(list.size() / 20f);
		setDataToViews();
	}

	private void initViews(Context context) {
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.smilie, this);
		viewpager = (MyViewPager) findViewById(R.id.viewpager);
		mPageControlView = (PageControlView) findViewById(R.id.pagecontrol);
		gridviewList = new ArrayList<SmilieGridView>();
	}

	private void setDataToViews() {
		mPageControlView.setCount(pagerIndex);
		mPageControlView.generatePageControl(0);
		for (int i = 0; i < pagerIndex; i++) {
			SmilieGridView gridView = new SmilieGridView(mContext);
			gridView.setNumColumns(5);
			gridView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			gridView.setCacheColorHint(0);
			gridView.setFadingEdgeLength(0);
			SmilieAdapter gridAdapter = new SmilieAdapter(mContext, inflater, smilieHigh);
			ArrayList<Smilie> smilieList = new ArrayList<Smilie>();
			smilieList.clear();
			// Page i takes items i*20 up to but not including min((i+1)*20, size), so with 45
			// items page 2 holds items 40 to 44.
			for (int j = i * 20; j < ((i + 1) * 20) && j < list.size(); j++) {
				smilieList.add(list.get(j));
			}
			gridAdapter.setList(smilieList);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position counts within the page, so the item's index in the full list is
					// current * 20 + position.
					smilieClickListener.onSmilieClicked(view, current, position);
				}
			});
			gridviewList.add(gridView);
		}

		SmiliePageAdapter pagerAdapter = new SmiliePageAdapter(gridviewList, mContext);
		viewpager.setAdapter(pagerAdapter);
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				current = position;
				mPageControlView.generatePageControl(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
	}

	public void setSmilieClickListener(OnSmilieClickListener smilieClickListener) {
		this.smilieClickListener = smilieClickListener;
	}

	public interface OnSmilieClickListener {
		public void onSmilieClicked(View view, int current, int position);
	}
}
