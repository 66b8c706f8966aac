/*
 * Shows a two-page ViewPager, a hot list and a forum list, under two title menu items that act as
 * tabs. onCreateView inflates the layout once and keeps it in mView, building the fragment list
 * before initView so the pager adapter receives it. Tapping the title of the page already showing
 * calls Refresh on that page's fragment; tapping the other title scrolls the pager. onPageSelected
 * then updates the checked state of the titles. Fragments, Menus and the FRAGMENT_ constants all
 * share one index order.
 */
package com.drarono.autoownershome.bbs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubBaseFragmentAdapter;
import com.drarono.autoownershome.autoclub.model.view.AutoClubBaseTitleMenuModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.bbs.fragment.BBSHotFragment;
import com.drarono.autoownershome.bbs.fragment.BbsForumFragment;

import java.util.ArrayList;

/**
 * 基础
 * 
 */
public class BBSBaseFragment extends BaseFragment implements
		View.OnClickListener, ViewPager.OnPageChangeListener
{
	/**
	 * Used as an index into both Fragments and Menus, so the add order in createFragments and
	 * initView must match: hot at 0, forum at 1.
	 */
	private final int FRAGMENT_BBS = 0;
	private final int FRAGMENT_FORUM = 1;
	private final int GET_ACTIVITIES_VER_DELAY = 2;

	private View mView;
	// 基础页面的标题
	private AutoClubBaseTitleMenuModel titleMenuHot;// 最热
	private AutoClubBaseTitleMenuModel titleMenuBbs;// bbs
	private AutoClubBaseTitleMenuModel titleMenuForum;// 论坛
	/**
	 * Title items in pager order; the item at index i is checked when page i is selected.
	 */
	private ArrayList<AutoClubBaseTitleMenuModel> Menus;
	private ArrayList<Fragment> Fragments;
	private ViewPager fragmentPagers;

	private ImageView titleMyBbs;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if(Judge.IsEffectiveCollection(mView))
		{
		}
		else
		{
			// createFragments must run before initView, because initView passes Fragments to the
			// adapter.
			mView = inflater.inflate(R.layout.bbs_base, null);
			createFragments();
			initView();
		}

		// The kept view may still be attached to the container from an earlier onCreateView, and a
		// view that already has a parent cannot be added again.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (Judge.IsEffectiveCollection(parent))
		{
			parent.removeView(mView);
		}

		return mView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		}
	};

	private void createFragments()
	{
		Fragments = new ArrayList<Fragment>();
		Fragments.add(new BBSHotFragment());
		Fragments.add(new BbsForumFragment());
	}

	private void initView()
	{
		titleMenuHot = (AutoClubBaseTitleMenuModel) mView
				.findViewById(R.id.ac_base_title_hot_forum_vm);
		// Starts checked because the pager opens on item 0.
		titleMenuHot.SetText(R.string.bbs_base_head_menu_bbs);
		titleMenuHot.SetChecked(true);
		titleMenuHot.setOnClickListener(this);

		titleMenuForum = (AutoClubBaseTitleMenuModel) mView.findViewById(R.id.ac_base_title_forum_vm);
		titleMenuForum.SetText(R.string.fav_bbs);
		titleMenuForum.SetChecked(false);
		titleMenuForum.setOnClickListener(this);

		Menus = new ArrayList<AutoClubBaseTitleMenuModel>();

		Menus.add(titleMenuHot);
		Menus.add(titleMenuForum);

		fragmentPagers = (ViewPager) mView.findViewById(R.id.bbs_base_fragment_pool_vp);
		fragmentPagers.setAdapter(new AutoClubBaseFragmentAdapter(getChildFragmentManager(), Fragments));
		// Keeps the title state in step with swipes as well as taps.
		fragmentPagers.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Example: a tap on the forum title while page 0 shows calls setCurrentItem(1, true), and
		// onPageSelected(1) then checks forum and unchecks hot. A second tap while page 1 shows
		// calls Refresh on BbsForumFragment instead.
		switch (v.getId())
		{
		case R.id.ac_base_title_hot_forum_vm:
			if(isThisFragment(FRAGMENT_BBS))
			{
				((BBSHotFragment)(Fragments.get(FRAGMENT_BBS))).Refresh(); 
			}
			else
				fragmentPagers.setCurrentItem(FRAGMENT_BBS, true);
			break;

		case R.id.ac_base_title_forum_vm:
			if(isThisFragment(FRAGMENT_FORUM))
			{
				((BbsForumFragment)(Fragments.get(FRAGMENT_FORUM))).Refresh();
			}
			else
				fragmentPagers.setCurrentItem(FRAGMENT_FORUM, true);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0){}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2){}

	@Override
	public void onPageSelected(int position)
	{
		// Only the selected title has its new-message mark cleared; the others keep theirs.
		for (int index = 0; index < Menus.size(); index++)
		{
			AutoClubBaseTitleMenuModel titleMenu = Menus.get(index);
			if (position == index)
			{
				titleMenu.SetChecked(true);
				titleMenu.SetNewMessage(false);
			}
			else
			{
				titleMenu.SetChecked(false);
			}
		}
	}
    private boolean isThisFragment(int fragmentIndex)
    {
    	return fragmentIndex == fragmentPagers.getCurrentItem() ; 
    }
}
