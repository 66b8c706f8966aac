/*
 * Shows a pull-to-refresh grid of forum topic units, read from the local BBSUnitDao cache under
 * key "1" and refreshed from the network. onActivityCreated binds the views and shows the cached
 * list at once; if TimeUtil reports the list as too old, it also starts a refresh by itself. A
 * pull, or that automatic start, reaches onRefresh, which downloads the list, writes it into the
 * DAO, reads it back and rebinds the grid. mList is the list the adapter shows, and item clicks
 * index into it to open BBSForumTopicActivity.
 */
package com.drarono.autoownershome.module.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.BBSTopicAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.BBSUnitDao;
import com.drarono.autoownershome.db.model.BBSUnit;
import com.drarono.autoownershome.module.bbs.BBSForumTopicActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.BBSAreaListParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BBSTopicFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<GridView> {
    
    private LinearLayout allView;
    private PullToRefreshGridView mPTRGridView;
    private GridView gridView;
    private BBSTopicAdapter adapter;
    
    private static final String TAG = "BBSTopicActivity";
    
    private List<BBSUnit> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_bbstopic, container, false);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        
        // The cached list is shown before any network call, so the grid has content even when the
        // download fails.
        mList = BBSUnitDao.getInstance().queryList("1");
        setDataToView();
        
        // When the cached list is judged stale, setRefreshing is posted to the view's queue 200 ms
        // later. It puts the grid into its refreshing state, which the library reports to
        // onRefresh, and that starts the download.
        if (TimeUtil.isListDeprecated4Day(mList)) {
        	getView().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mPTRGridView.setRefreshing();
				}
			}, 200L);
        }
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Rows are redrawn on each return to the fragment. The null check covers a call made
    	// before setDataToView has created the adapter.
    	if(adapter != null)
    		adapter.notifyDataSetChanged();
    }
    
    private void initView() {
    	allView = (LinearLayout) findViewById(R.id.all_view);
    	
    	mPTRGridView = (PullToRefreshGridView) findViewById(R.id.grid);
        gridView = mPTRGridView.getRefreshableView();
    	gridView.setOnItemClickListener(this);
        // PULL_FROM_START allows refresh only by pulling down from the top; there is no loading
        // from the bottom.
        mPTRGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPTRGridView.setOnRefreshListener(this);
		mPTRGridView.getLoadingLayoutProxy(true, false);
		
    }
    
    @Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
    	getBbsTopicList();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
    		long id) {
    	MobclickAgent.onEvent(getActivity(), "bbs-all-topic-item-click");
    	
 		// The position indexes mList directly. This works because setDataToView hands the adapter
 		// this same list, so grid positions and list indices agree.
 		BBSUnit bbsarea = mList.get(position);
 		
		Intent intent = new Intent(getActivity(), BBSForumTopicActivity.class);
		intent.putExtra("fgid", bbsarea.getFGid());
		intent.putExtra("name", bbsarea.getForumName());
		intent.putExtra("type", "1");
		intent.putExtra("appname", bbsarea.getForumapp());
		startActivity(intent);
    }
    
    private String shareTopicUrl(String appName) {
        return "http://baa.autoforum.example/" + appName + "/";
    }

    private void setDataToView() {
    	// The adapter is created once and reused. Each call gives it the current mList and sets it
    	// on the grid again.
    	if(adapter == null)
    		adapter = new BBSTopicAdapter(ToolBox.getLayoutInflater());
    	adapter.setList(mList);
    	gridView.setAdapter(adapter);
    	
    	mPTRGridView.getLoadingLayoutProxy(true, false);
    }

    private String getLastRefreshTime(String stringMillis) {
        String time = "无";
        if (!TextUtils.isEmpty(stringMillis)) {
            try {
                long mills = Long.parseLong(stringMillis);
                time = TimeUtil.getFormattedDate(new Date(mills));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return getContext().getString(R.string.xlistview_header_last_time_param, time);
    }

    @Override
    public void updateUIByTheme(Theme theme) {
    	mCurrentTheme = theme;
        // The background is set on every call, whether or not the theme changed, and the rows are
        // redrawn afterwards.
        allView.setBackgroundResource(theme.news_list_bg);
       
        if(adapter != null)
        	adapter.notifyDataSetChanged();
    }

    private void getBbsTopicList() {
        AsyncHttpClient client = HttpUtil.getInstance();
        String url = "http://m.autoforum.example/iphoneapi/v2/bbs_topic/";

        AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {
            // On failure the shown list is left as it was. A toast reports the network error, and
            // onRefreshComplete ends the pull animation.
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger.i(TAG, "getBbsTopicList error content ===" + content);
                ToastUtil.showNetworkErrorToast(getContext());
                mPTRGridView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, "getBbsTopicList onSuccess content ===" + content);
                
                BBSAreaListParser bbsAreaListParser = new BBSAreaListParser();
                // result starts empty, so if parsing throws, nothing is written and the grid is
                // rebound to an empty list.
                ArrayList<BBSUnit> result = new ArrayList<BBSUnit>();
                try {
                    ArrayList<BBSUnit> parsed = bbsAreaListParser.parseJsonToResult(content);
                    // The list is read back from the DAO after the write instead of showing the
                    // parsed list directly, so the grid shows what the DAO holds for key "1".
                    BBSUnitDao.getInstance().insertOrUpdate("1", parsed);
                    result = BBSUnitDao.getInstance().queryList("1");
                } catch (Exception e) {
                    e.printStackTrace();

                }
                mList = result;
                setDataToView();
                mPTRGridView.onRefreshComplete();
            }
        };
        client.get(url, callBack);
    }

}
