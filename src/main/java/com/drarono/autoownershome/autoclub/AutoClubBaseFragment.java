/*
 * Hosts the auto-club section: a title bar with two tab menus over a ViewPager holding a
 * recommendation page and the joined-clubs page. Tapping the tab of the page already shown calls
 * that page's Refresh, while tapping another tab switches the pager. onPageSelected then syncs the
 * tabs' checked and new-message state and swaps the title action between the find-more text and
 * the plus button. The plus button opens a popup of three posting actions, each passed through
 * TouristCheckLogic.touristCheck before its screen starts. Umeng session tracking follows onResume
 * and onPause.
 */
package com.drarono.autoownershome.autoclub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubMainFindActivity;
import com.drarono.autoownershome.autoclub.adapter.AutoClubBaseFragmentAdapter;
import com.drarono.autoownershome.autoclub.model.view.AutoClubBaseTitleMenuModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.model.PopupListInfo;
import com.drarono.autoownershome.module.carhousekeeper.QuestFragmentActivity;
import com.drarono.autoownershome.video.activity.VideoListActivity;
import com.drarono.autoownershome.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoClubBaseFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener
{
	private View mView;
	private ViewPager fragmentPagers;
	private ArrayList<Fragment> Fragments;
	
	
	private AutoClubBaseTitleMenuModel titleMenuRecommend;
	private AutoClubBaseTitleMenuModel titleMenuAC;
	private ImageView titleFind;
	private TextView findMore;
	private ImageView titlePlus;
	
	/**
	 * Page indexes into Fragments and the ViewPager; they must match the order of the adds in
	 * createFragments.
	 */
	private final int FRAGMENT_RECOMMEND = 0;
	private final int FRAGMENT_AC = 1;
	private final int FRAGMENT_THEME = 2;
	
	/**
	 * Tab menus kept in page order, so onPageSelected can match index i to the selected position.
	 */
	private ArrayList<AutoClubBaseTitleMenuModel>Menus;
	
	private ListPopupWindow listPopupWindow;
	private ArrayList<PopupListInfo> listPopupInfos;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Views, fragments and listeners are built only on the first call. titleHeight must run
		// before createFragments because its value is handed to the clubs page at construction. A
		// cached view still inside an old parent is detached before being returned.
		if(!Judge.IsEffectiveCollection(mView))
		{
			mView = inflater.inflate(R.layout.ac_base, null);
			titleHeight();
			createFragments();
			initView();
		}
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
		// Umeng session tracking, paired with the onPause call below.
		MobclickAgent.onResume(mContext);
	};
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
	};
	
	private void initView()
	{
		// The recommendation tab starts checked and the clubs tab unchecked, matching the pager's
		// initial page 0. The find icon and find-more text start hidden, leaving the plus button
		// as the visible title action.
		titleMenuRecommend = (AutoClubBaseTitleMenuModel)mView.findViewById(R.id.ac_base_title_recommend_vm);
		titleMenuRecommend.SetText(R.string.ac_base_head_menu_recommend);
		titleMenuRecommend.SetChecked(true);
		titleMenuRecommend.setOnClickListener(this);
		titleMenuAC = (AutoClubBaseTitleMenuModel)mView.findViewById(R.id.ac_base_title_ac_vm);
		titleMenuAC.SetText(R.string.ac_base_car_club);
		titleMenuAC.SetChecked(false);
		titleMenuAC.setOnClickListener(this);
		
		Menus =new ArrayList<AutoClubBaseTitleMenuModel>();
		Menus.add(titleMenuRecommend);
		Menus.add(titleMenuAC);
		
		titleFind = (ImageView)mView.findViewById(R.id.ac_base_title_find_iv);
		titleFind.setVisibility(View.GONE);
		findMore =(TextView)mView.findViewById(R.id.ac_base_title_find_tv);
		findMore.setOnClickListener(this);
		findMore.setVisibility(View.GONE);
		titlePlus = (ImageView)mView.findViewById(R.id.ac_base_title_plus_iv);
		titlePlus.setOnClickListener(this);

		fragmentPagers = (ViewPager)mView.findViewById(R.id.ac_base_fragment_pool_vp);
		// The child fragment manager is used because the pages live inside this fragment.
		fragmentPagers.setAdapter(new AutoClubBaseFragmentAdapter(getChildFragmentManager(), this.Fragments));
		fragmentPagers.setOnPageChangeListener(this);
	}
	
	private float titleHeight = 0;
	/**
	 * measure(0, 0) measures the title bar with unspecified size constraints, and its top offset
	 * is added to the measured height. The result goes to AutoCarClubMainFragment, which forwards
	 * it to the club search screen.
	 */
	private void titleHeight()
	{
		RelativeLayout ac_base_title_rl =(RelativeLayout)mView.findViewById(R.id.ac_base_title_rl);
		ac_base_title_rl.measure(0, 0);
		titleHeight = ac_base_title_rl.getMeasuredHeight()+ac_base_title_rl.getTop();
	}
	private void createFragments()
	{
		Fragments = new ArrayList<Fragment>();
		Fragments.add(new AutoClubRecommendFragment(this));
		Fragments.add(new AutoCarClubMainFragment(titleHeight));
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.ac_base_title_recommend_vm:
			// This runs before the page check, so the recommendation badge is cleared here only
			// when that page is already showing; switching to it clears the badge in
			// onPageSelected.
			CloseRecommendMessageIcon();
			// Re-tapping the tab of the current page refreshes that page instead of switching.
			if(isThisFragment(FRAGMENT_RECOMMEND))
			{
				((AutoClubRecommendFragment)Fragments.get(FRAGMENT_RECOMMEND)).Refresh();
			}
			else
			{
				findMore.setVisibility(View.GONE);
				titlePlus.setVisibility(View.VISIBLE);
				fragmentPagers.setCurrentItem(FRAGMENT_RECOMMEND, true);
			}
			break;
		case R.id.ac_base_title_ac_vm:
			if(isThisFragment(FRAGMENT_AC))
			{
				((AutoCarClubMainFragment)Fragments.get(FRAGMENT_AC)).Refresh();
			}
			else
			{
				// The clubs page shows the find-more text in place of the plus button, as
				// onPageSelected also does.
				findMore.setVisibility(View.VISIBLE);
				titlePlus.setVisibility(View.GONE);
				fragmentPagers.setCurrentItem(FRAGMENT_AC, true);
			}
			break;
		case R.id.ac_base_title_theme_vm:
			if(isThisFragment(FRAGMENT_THEME))
			{
				((AutoClubThemeFragment)Fragments.get(FRAGMENT_THEME)).Refresh();
			}
			else
			{
				findMore.setVisibility(View.GONE);
				titlePlus.setVisibility(View.GONE);
				fragmentPagers.setCurrentItem(FRAGMENT_THEME, true);
			}
			break;
		case R.id.ac_base_title_find_iv:
		case R.id.ac_base_title_find_tv:
		{
			// Logs Umeng event 14 before opening the find-clubs screen.
			AutoOwnersHomeApplication.umengAnalytics(mActivity, 14, new HashMap<String, String>());
			Intent intent = new Intent(mActivity, AutoClubMainFindActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.ac_base_title_plus_iv:
			// The popup is created once and reused, but its list data is rebuilt on every tap.
			if (!Judge.IsEffectiveCollection(listPopupWindow))
			{
				listPopupWindow = new ListPopupWindow(getContext(), R.drawable.bg_xiala2_nor, 130);
			}
			listPopupWindow.setListData(getPopupWindowlist()).setOnDismissListener(
					new PopupWindow.OnDismissListener()
					{
						@Override
						public void onDismiss()
						{
							// Restores the plus button background when the popup closes.
							titlePlus.setBackgroundResource(R.drawable.ac_title_new_selector);
						}
					});
			listPopupWindow.showPopupWindow(v);
			listPopupWindow.setOnlvItemClickListener(new ListPopupWindow.OnlvItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
				{
					// Positions 0, 1 and 2 match the popup IDs set in getPopupWindowlist; any
					// other position only dismisses the popup.
					switch (position)
					{
					case 0:
						//发布动态
						TouristCheckLogic.touristCheck(getContext(), 3009,new Handler()
						{
							@Override
							public void handleMessage(Message msg)
							{
								super.handleMessage(msg);
								if(Judge.IsEffectiveCollection(msg))
								{
									AutoOwnersHomeApplication.umengAnalytics(getContext(), 2, new HashMap<String, String>());
									Logic.StartToAutoClubPost(getActivity(), "from_ac_new",-1,null,null,false,-1);
								}
							}
						});
						break;
					case 1:
						//分享视频
						TouristCheckLogic.touristCheck(getContext(), 3009,new Handler()
						{
							@Override
							public void handleMessage(Message msg)
							{
								super.handleMessage(msg);
								if(Judge.IsEffectiveCollection(msg))
								{
									AutoOwnersHomeApplication.umengAnalytics(getContext(), 2, new HashMap<String, String>());
									Intent intent = new Intent(getActivity(), VideoListActivity.class);
									intent.putExtra("type", 1);
									startActivity(intent);
									
								}
							}
						});
						break;
					case 2:
						//问车主
						Index = 6001;
						TouristCheckLogic.touristCheck(getContext(), Index,new Handler()
						{
							@Override
							public void handleMessage(Message msg)
							{
								super.handleMessage(msg);							
								switch (Index)
								{
								case 6001:
									Intent intent = new Intent(getActivity(),QuestFragmentActivity.class);
									startActivity(intent);
									break;
								}
							}
						});
						

						break;
					default:
						listPopupWindow.dismiss();
						break;
					}

				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * Entry index for the ask-owners check, read later by that check's handler.
	 */
	private int Index;
	
	@Override
	public void onPageScrollStateChanged(int arg0)
	{
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}
	@Override
	public void onPageSelected(int position) 
	{
		// The tab at the selected position is checked and its new-message mark cleared, and every
		// other tab is unchecked. Position 1, the clubs page, shows the find-more text and hides
		// the plus button; any other page does the reverse.
		for(int i = 0; i < Menus.size(); i++)
		{
			AutoClubBaseTitleMenuModel m = Menus.get(i);
			if(position == i)
			{
				m.SetChecked(true);
				m.SetNewMessage(false);
			}
			else
			{
				m.SetChecked(false);
			}
			if(1 == position)
			{
				findMore.setVisibility(View.VISIBLE);
				titlePlus.setVisibility(View.GONE);
			}
			else
			{
				findMore.setVisibility(View.GONE);
				titlePlus.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Compares against the ViewPager's current item, so it reflects the page shown rather than the
	 * last tapped tab.
	 */
	private boolean isThisFragment(int fragment)
	{
		return fragment == fragmentPagers.getCurrentItem();
	}
	public void CloseRecommendMessageIcon()
	{
		if(isThisFragment(FRAGMENT_RECOMMEND))
			titleMenuRecommend.SetNewMessage(false);
	}
	
	/**
	 * 获取popwindow列表
	 */
	private ArrayList<PopupListInfo> getPopupWindowlist()
	{
		// Builds a fresh list of three entries with IDs 0 to 2 in display order, each with type 2,
		// an icon and a title string; the popup's item click handler relies on this order.
		listPopupInfos = new ArrayList<PopupListInfo>();
		PopupListInfo dynamicInfo = new PopupListInfo();
		dynamicInfo.setPopupID(0);
		dynamicInfo.setPopupType(2);
		dynamicInfo.setImg(R.drawable.ac_details_dongtai);
		dynamicInfo.setTitle(getString(R.string.main_ugc_dongtai));
		listPopupInfos.add(dynamicInfo);
		PopupListInfo videoInfo = new PopupListInfo();
		videoInfo.setPopupID(1);
		videoInfo.setPopupType(2);
		videoInfo.setImg(R.drawable.ac_details_shipin);
		videoInfo.setTitle(getString(R.string.main_ugc_shipin));
		listPopupInfos.add(videoInfo);
		PopupListInfo questionInfo = new PopupListInfo();
		questionInfo.setPopupID(2);
		questionInfo.setPopupType(2);
		questionInfo.setImg(R.drawable.ac_details_tiwen);
		questionInfo.setTitle(getString(R.string.main_ugc_tiwen));
		listPopupInfos.add(questionInfo);
		return listPopupInfos;
	}
	
}
