/*
 * Shows the list of auto clubs the logged-in user has joined, in a pull-to-refresh list with a
 * search header. On the first view creation, initView wires the widgets and initData does one of
 * three things: it toasts a network message, shows a not-logged-in panel, or starts an automatic
 * refresh. The refresh callback resets pageIndex to 1 and asks WebInterface for API 1003. The
 * reply arrives on dataHandler, which either fills MyJoinAutoClubListAdapter or shows an empty
 * panel. The isRefresh flag carries a pending reload from failures, logouts and user changes to
 * the next onResume, and lastUser remembers the stored username between resumes.
 */
package com.drarono.autoownershome.autoclub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubFindClubActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubMainFindActivity;
import com.drarono.autoownershome.autoclub.adapter.MyJoinAutoClubListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdOnlyParamModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;

public class AutoCarClubMainFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener
{
	private View mView;
	private PullToRefreshListViewNew ptrListView;
	
	private View headerView;	
	private View footerView;
	private TextView not_login;	
	/**
	 * True means the list must be reloaded at the next onResume. It is set on no network, no
	 * login, a request error or a user change. It is cleared after a successful reply or after
	 * onResume reloads.
	 */
	private boolean isRefresh=false;
	private ListView myPtrListViewList; 
	private LinearLayout no_data;
	private TextView my_auto_clue_text;
	private TextView not_data_txt;
	/**
	 * Runs after the login flow started from the not-logged-in text completes; it clears isRefresh
	 * and calls initData so the list appears for the newly logged-in user.
	 */
	Handler loginHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			isRefresh=false;
			initData();
		}
	};
	/**
	 * titleHeight is kept as searchY and later passed to the search screen as its "searchY" extra.
	 */
	public AutoCarClubMainFragment(float titleHeight)
	{
		searchY = titleHeight;
	}

	public AutoCarClubMainFragment()
	{
	}
	/**
	 * Given to the request as its error code, so failures reach dataHandler with this what value
	 * instead of 1003.
	 */
	private final int API_AUTOCLUB_CLUB_CLUBS_OF_USER_ERROR = 100;
	private MyJoinAutoClubListAdapter aclAdapter;
	@Override	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        // The view is inflated and loaded only once, and later calls reuse the cached mView. If it
        // is still attached to the parent from a previous creation it is detached, because Android
        // refuses to add a view that already has a parent.
        if(!Judge.IsEffectiveCollection(mView))
        {
            mView = inflater.inflate(R.layout.fragment_autocarclubmain, null);
            initView();
            initData();
        }
	        
        ViewGroup parent = (ViewGroup) mView.getParent();  
        if (Judge.IsEffectiveCollection(parent))
        {  
            parent.removeView(mView);  
        }
        return mView;

    }
	private float searchY;
	/**
	 * With a network and a login it calls autoRefresh, which leads to onPullDownToRefresh and the
	 * request. On the very first start isFirst is still true, so the refresh waits 1000 ms.
	 * Without a network or a login it leaves isRefresh true so onResume tries again.
	 */
	private void initData()
	{
		if (!NetUtil.isCheckNet(getActivity()))
		{
			showText("网络不给力呦,亲~");
			isRefresh=true;
		}
		else
		{
			// 登录没有
			if (!TouristCheckLogic.IsLogin())
			{
				ptrListView.setVisibility(View.GONE);
				no_data.setVisibility(View.VISIBLE);
				my_auto_clue_text.setVisibility(View.GONE);
				not_data_txt.setText("您还没有登录哦!");
				isRefresh=true;
			}
			else
			{
				ptrListView.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
				if(isFirst)
				{
					ptrListView.postDelayed(new Runnable() {
						
						@Override
						public void run()
						{
							ptrListView.autoRefresh();
						}
					}, 1000);
				}
				else
				{
					ptrListView.autoRefresh();
				}
			}
		}
	}
	
	/**
	 * Called by the host fragment when the club tab is tapped while this page is already showing.
	 */
	public void Refresh()
	{
		ptrListView.setRefreshingFromStart();
	}

	private void initView()
	{
		ptrListView = (PullToRefreshListViewNew)mView.findViewById(R.id.ptrListView);
		ptrListView.setOnRefreshListener(this);
		ptrListView.setPullLoadEnable(false);//禁止底部上拉刷新
		ptrListView.setOnItemClickListener(this);
		// Header and footer views go on the inner ListView, so it is kept for addheader and
		// addfooter.
		myPtrListViewList = ptrListView.getRefreshableView();
		myPtrListViewList.setFastScrollEnabled(false);
		addheader();
		aclAdapter = new MyJoinAutoClubListAdapter(getActivity());
		ptrListView.setAdapter(aclAdapter);
		no_data = (LinearLayout) mView.findViewById(R.id.no_data);
		not_login=(TextView)mView.findViewById(R.id.not_login);
		not_login.setOnClickListener(this);
		LinearLayout not_data_header=(LinearLayout) mView.findViewById(R.id.not_data_header);
		my_auto_clue_text=(TextView)not_data_header.findViewById(R.id.my_auto_clue_text);
		LinearLayout search=(LinearLayout) not_data_header.findViewById(R.id.search);
		// The empty panel has its own search box and more-clubs link, wired to the same listeners
		// as the list header and footer.
		search.setOnClickListener(searchListener);
		RelativeLayout not_data_footer=(RelativeLayout) mView.findViewById(R.id.not_data_footer);
		TextView more_auto_clue=(TextView)not_data_footer.findViewById(R.id.more_auto_clue);
		more_auto_clue.setOnClickListener(more_auto_clueListener);
		not_data_txt=(TextView)mView.findViewById(R.id.not_data_txt);
		
		
		
	}
	/**
	 * 判断是否第一次启动车友会
	 */
	private boolean isFirst = true; 
	private String lastUser = null;
	/**
	 * Compares the stored username with the one seen at the previous resume; on the first resume
	 * lastUser is null, so no change is detected. A logged-out user always gets the login panel,
	 * while a logged-in one reloads only when isRefresh is set. isFirst turns false here, so only
	 * the initData from the first onCreateView uses the 1000 ms delay.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		//检测用户是否切换了或登录了  选择是继续刷新或者修改头部
		String nowUser =PreferenceTool.get("username", "");
		if (!TextUtils.isEmpty(lastUser)&&!lastUser.equals(nowUser))
		{
			isRefresh=true;
		}
		
		if (!TouristCheckLogic.IsLogin())
		{
			isRefresh=true;
			ptrListView.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
			not_data_txt.setText("您还没有登录哦");
		}
		else
		{
			if(isRefresh)
			{
				initData();
				isRefresh=false;
			}
		}
		lastUser = PreferenceTool.get("username", "");
		if(isFirst)
		{
			isFirst = false;
		}
	}
	/**
	 * Opens the club search screen, passing searchY, with custom enter and exit animations.
	 */
	View.OnClickListener searchListener=new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(getActivity() ,AutoClubFindClubActivity.class);
			intent.putExtra("searchY", searchY);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.ac_findclub_in,R.anim.ac_findclub_out);
		}
	};
	
	/**
	 * Adds a 150 dp, non-selectable footer with a more-clubs link below the list; it is called
	 * when page 1 comes back empty.
	 */
	private void addfooter(){
		footerView = View.inflate(getActivity(), R.layout.fragment_autocarclubmain_footer, null);
		AbsListView.LayoutParams footerLP = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		footerLP.height = ToolBox.dip2px(getActivity(), 150);
		footerView.setLayoutParams(footerLP);
		myPtrListViewList.addFooterView(footerView, null, false);
		TextView more_auto_clue=(TextView) footerView.findViewById(R.id.more_auto_clue);
		more_auto_clue.setOnClickListener(more_auto_clueListener);
	}
	
	@SuppressLint("NewApi")
	private void addheader(){
		headerView = View.inflate(getActivity(), R.layout.fragment_autocarclubmain_header, null);
		LinearLayout search =(LinearLayout) headerView.findViewById(R.id.search);
		search.setOnClickListener(searchListener);
		myPtrListViewList.addHeaderView(headerView, null, false);
	}
	
	
	private int pageIndex;
	
	/**
	 * Reached by pulling down or through autoRefresh. Without a network it ends the refresh
	 * indicator at once. Otherwise it restarts from page 1, so refreshClubList replaces the list
	 * rather than appending to it.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		if (!NetUtil.isCheckNet(getActivity()))
		{
			ptrListView.onRefreshComplete();
			this.showText("网络不给力呦,亲~");
		}
		else
		{
			pageIndex=1;
			getMyAutoClubList();
		}
	};

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		pageIndex++;
		getMyAutoClubList();
	}
	
	
	/**
	 * Builds a request for API 1003 with this fragment's context and dataHandler. The reply
	 * arrives on dataHandler either with what 1003 and a list of AutoClubListModel in obj, or with
	 * the error code on failure.
	 */
	private void getMyAutoClubList(){
		if (!TouristCheckLogic.IsLogin())
		{
			ptrListView.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
			my_auto_clue_text.setVisibility(View.GONE);
			not_data_txt.setText("您还没有登录哦!");
	    }
		else
		{
			IdOnlyParamModel m = new IdOnlyParamModel();
			m.setmContext(getActivity());
			m.setmHandler(dataHandler);
			m.setmApi(1003);
			m.setErrorDeal(API_AUTOCLUB_CLUB_CLUBS_OF_USER_ERROR);
			m.setSelf(true);
			new WebInterface().WebAPI(m);
		}
	}
	
	/**
	 * On an error, isRefresh is set so the next onResume retries. On success, a non-empty list is
	 * shown. An empty list on page 1 switches to the no-clubs panel and adds the footer, while an
	 * empty later page changes nothing. In both outcomes onRefreshComplete ends the indicator, and
	 * any cast or display exception is only printed.
	 */
	Handler dataHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			switch(msg.what)
			{
			case API_AUTOCLUB_CLUB_CLUBS_OF_USER_ERROR:
				isRefresh=true;
				ptrListView.onRefreshComplete();
				break;
			case 1003:
				isRefresh=false;
				try
				{
					List<AutoClubListModel> list = (List<AutoClubListModel>)msg.obj;
					if(Judge.IsEffectiveCollection(list))
					{
						refreshClubList(list);
					}
					else
					{
						if(pageIndex==1)
						{
							ptrListView.setVisibility(View.GONE);
							no_data.setVisibility(View.VISIBLE);
							my_auto_clue_text.setVisibility(View.GONE);
							not_login.setVisibility(View.GONE);
							not_data_txt.setText("亲,你还没有加入任何车友会哦!");
							addfooter();
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				ptrListView.onRefreshComplete();
				break;
			}
		}
	};
	
	
	/**
	 * Page 1 replaces the adapter contents and later pages append to them; bottom loading stays
	 * disabled after every load.
	 */
	private void refreshClubList(List<AutoClubListModel> list)
	{
		if(isFirstPage())
		{
			aclAdapter.setList(list);
		}
		else
		{
			aclAdapter.AddList(list);
		}
		ptrListView.setPullLoadEnable(false);//禁止底部上拉刷新
	}
	private boolean isFirstPage()
	{
		return 1 == pageIndex;
	}

	private void showText(String text)
	{
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.not_login:
			int Index = 7017;
			EnterEntrance(Index);
			break;
		default:
			break;
		}
		
	}
	/**
	 * The tourist check uses 7017 as its entry index and reports back on loginHandler.
	 */
	private void EnterEntrance(final int Index)
	{
		TouristCheckLogic.touristCheck(mActivity,Index,loginHandler);
	}

	/**
	 * The first two list positions are treated as rows ahead of the clubs, so the adapter index is
	 * position minus 2, and position count+2 is the row after the last club. With 3 clubs,
	 * positions 2 to 4 open clubs 0 to 2, and positions 0, 1 and 5 are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(position < 2 || position == aclAdapter.getCount() +2)
		{
			return;
		}
		AutoClubListModel item  = (AutoClubListModel) aclAdapter.getItem(position-2);
		if(Judge.IsEffectiveCollection(item))
		{
			Logic.StartToAutoClubDetails(getActivity(), item.GetClubId());
		}
	}
	
	/**
	 * Opens the find-clubs screen; both the footer link and the empty panel's link use it.
	 */
	View.OnClickListener more_auto_clueListener=new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(getActivity() ,AutoClubMainFindActivity.class);
			startActivity(intent);
		}
	};
}
