/*
 * Hosts the news section: a horizontally scrolling strip of nine tab buttons above a ViewPager of
 * nine pages (headlines, video, then seven GeneralNewsFragment categories). Button clicks and page
 * swipes both funnel into mIndex, which sets the pager position and feeds changeButtonBg to mark
 * the selected button and scroll the strip toward it. Views must be bound in initView before
 * changeButtonBg and addTab run, so onActivityCreated calls them in that order. Theme changes
 * recolor the button text and the banner background.
 */
package com.drarono.autoownershome.module.news;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.TabFragmentPagerAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.module.news.fragment.GeneralNewsFragment;
import com.drarono.autoownershome.module.news.fragment.NewsHeadLineFragment;
import com.drarono.autoownershome.module.news.fragment.NewsVideoFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

public class NewsTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	private static final String TAG = "NewsTabFragment";
	private static final String INDEX_KEY = "indexkey";
	/**
	 * Selected tab, 0 to 8; button index and pager page index are the same number. Written to the
	 * saved state under INDEX_KEY.
	 */
	public int mIndex = 0;

	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * Must equal the number of buttons bound in initView and pages added in addTab; the loops over
	 * btn would hit a null slot otherwise.
	 */
	private final static int BUTTONSIZE = 9;
	private Button[] btn = new Button[BUTTONSIZE];

	private Button video;
	private ViewPager mViewPager;

	private ArrayList<Fragment> mFragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_news, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		Logger.v(TAG, "index++" + mIndex);
		// At this point the pager has no adapter yet, so only the buttons and the strip scroll are
		// updated.
		changeButtonBg(mIndex);
		addTab();
	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.bbs_viewpager);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
		findViewById(R.id.li01).setOnClickListener(onClickListener);
		findViewById(R.id.li02).setOnClickListener(onClickListener);
		findViewById(R.id.li03).setOnClickListener(onClickListener);
		findViewById(R.id.li04).setOnClickListener(onClickListener);
		findViewById(R.id.li05).setOnClickListener(onClickListener);
		findViewById(R.id.li06).setOnClickListener(onClickListener);
		findViewById(R.id.li07).setOnClickListener(onClickListener);
		findViewById(R.id.li08).setOnClickListener(onClickListener);
		findViewById(R.id.video_layout).setOnClickListener(onClickListener);
		// Slot 1 is the video button, matching page 1 (NewsVideoFragment); slot order must follow
		// the page order in addTab.
		btn[0] = (Button) findViewById(R.id.brand_button01);
		btn[0].setOnClickListener(onClickListener);
		btn[1] = (Button) findViewById(R.id.video);
		btn[1].setOnClickListener(onClickListener);
		btn[2] = (Button) findViewById(R.id.brand_button02);
		btn[2].setOnClickListener(onClickListener);
		btn[3] = (Button) findViewById(R.id.brand_button03);
		btn[3].setOnClickListener(onClickListener);
		btn[4] = (Button) findViewById(R.id.brand_button04);
		btn[4].setOnClickListener(onClickListener);
		btn[5] = (Button) findViewById(R.id.brand_button05);
		btn[5].setOnClickListener(onClickListener);
		btn[6] = (Button) findViewById(R.id.brand_button06);
		btn[6].setOnClickListener(onClickListener);
		btn[7] = (Button) findViewById(R.id.brand_button07);
		btn[7].setOnClickListener(onClickListener);
		btn[8] = (Button) findViewById(R.id.brand_button08);
		btn[8].setOnClickListener(onClickListener);
		btn[0].setText(getResources().getString(R.string.news_top));
		btn[1].setText("视频");
		btn[2].setText(getResources().getString(R.string.news_evaluating));
		btn[3].setText(getResources().getString(R.string.news_shop));
		btn[4].setText(getResources().getString(R.string.news_newcar));
		btn[5].setText("用车");
		btn[6].setText("行情");
		btn[7].setText("图解");
		btn[8].setText("谍照");
	}

	/**
	 * Each strip layout li0N and its button map to the same index. The analytics event fires only
	 * when the index changes, but the pager move and highlight run on every click; an unknown id
	 * keeps the current index.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.li01:
			case R.id.brand_button01:
				if (mIndex != 0) {
					MobclickAgent.onEvent(getActivity(), "news-top-item-click");
					mIndex = 0;
				}
				break;
			case R.id.video:
			case R.id.video_layout:
				if (mIndex != 1) {
					MobclickAgent.onEvent(getActivity(), "news-video-click");
					mIndex = 1;
				}
				break;
			case R.id.li02:
			case R.id.brand_button02:
				if (mIndex != 2) {
					MobclickAgent.onEvent(getActivity(), "news-reviews-item-click");
					mIndex = 2;
				}
				break;
			case R.id.li03:
			case R.id.brand_button03:
				if (mIndex != 3) {
					MobclickAgent.onEvent(getActivity(), "news-guide-item-click");
					mIndex = 3;
				}
				break;
			case R.id.li04:
			case R.id.brand_button04:
				if (mIndex != 4) {
					MobclickAgent.onEvent(getActivity(), "news-newcar-item-click");
					mIndex = 4;
				}
				break;
			case R.id.li05:
			case R.id.brand_button05:
				if (mIndex != 5) {
					MobclickAgent.onEvent(getActivity(), "news-yongche-item-click");
					mIndex = 5;
				}
				break;
			case R.id.li06:
			case R.id.brand_button06:
				if (mIndex != 6) {
					MobclickAgent.onEvent(getActivity(), "news-Price-item-click");
					mIndex = 6;
				}
				break;
			case R.id.li07:
			case R.id.brand_button07:
				if (mIndex != 7) {
					MobclickAgent.onEvent(getActivity(), "news-Diagram-item-click");
					mIndex = 7;
				}
				break;
			case R.id.li08:
			case R.id.brand_button08:
				if (mIndex != 8) {
					MobclickAgent.onEvent(getActivity(), "news-Spy-item-click");
					mIndex = 8;
				}
				break;
			default:
				break;

			}
			// When the page really changes, onPageSelected also runs and repeats the same
			// highlight.
			mViewPager.setCurrentItem(mIndex, true);
			changeButtonBg(mIndex);
		}
	};

	/**
	 * Highlights only button num, then scrolls the strip. Worked example: on a 1080 px screen
	 * where dip2px gives 228 for 76 dp, center = (1080 - 228) / 2 = 426, and num 4 scrolls to 228
	 * * 4 - 426 = 486.
	 */
	public void changeButtonBg(int num) {
		for (int i = 0; i < btn.length; i++) {
			btn[i].setSelected(i == num);
		}

		// Tabs 0 and 1 sit at the start, so they just scroll home; for later tabs the scroll is
		// posted to the view's queue and runs after the current pass instead of at once.
		if (num > 1) {
			int width = AutoOwnersHomeApplication.getDisplayParams().widthPixels;
			int itemWidth = ToolBox.dip2px(getActivity(), 76);
			// scroll so the selected tab ends up centered
			int center = ((width - ToolBox.dip2px(getActivity(), 76)) / 2);
			Logger.v(TAG, "num++" + num + "itemWidth * num - center" + (itemWidth * num - center));
			mHorizontalScrollView.post(new Runnable() {
				@Override
				public void run() {
					mHorizontalScrollView.smoothScrollTo(itemWidth * num - center, 0);
				}
			});
		} else {
			mHorizontalScrollView.smoothScrollTo(0, 0);
		}
	}

	public void addTab() {
		// Page order must match the btn order; GeneralNewsFragment gets "1" to "7" for pages 2 to
		// 8.
		mFragments = new ArrayList<Fragment>();

		mFragments.add(new NewsHeadLineFragment());
		mFragments.add(new NewsVideoFragment());

		mFragments.add(GeneralNewsFragment.newInstance("1"));
		mFragments.add(GeneralNewsFragment.newInstance("2"));
		mFragments.add(GeneralNewsFragment.newInstance("3"));
		mFragments.add(GeneralNewsFragment.newInstance("4"));
		mFragments.add(GeneralNewsFragment.newInstance("5"));
		mFragments.add(GeneralNewsFragment.newInstance("6"));
		mFragments.add(GeneralNewsFragment.newInstance("7"));
		
		// Child fragment manager, because the pages are nested inside this fragment.
		mViewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), mFragments));
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(INDEX_KEY, mIndex);
		Logger.v("ceshi", "mIndex+11+" + mIndex);
	}

	@Override
	public void onPageSelected(int index) {
		// Swipes update mIndex, so later button clicks compare against the visible page.
		mIndex = index;
		changeButtonBg(mIndex);
	}
	
	@Override
	public void updateUIByTheme(Theme theme) {
	    // Recolors only when the theme differs from the one last applied; the super call runs
	    // every time. Day mode uses tabtext_bgcolor_selector, night mode btn_selector.
	    if (mCurrentTheme != theme) {
	        mCurrentTheme = theme;
	        
	        ColorStateList od = getResources().getColorStateList(R.drawable.btn_selector);
	        ColorStateList dd = getResources().getColorStateList(R.drawable.tabtext_bgcolor_selector);
	        if (Theme.DAY_MODE == mCurrentTheme) {
	            for (int i = 0; i < BUTTONSIZE; i++) {
	                btn[i].setTextColor(dd);
	            }
	        } else if (Theme.NIGHT_MODE == mCurrentTheme) {
	            for (int i = 0; i < BUTTONSIZE; i++) {
	                btn[i].setTextColor(od);
	            }
	        }
	        
	        findViewById(R.id.common_banner_ll).setBackgroundResource(theme.common_tab_bg);
	    }
	    super.updateUIByTheme(theme);
	}
}
