/*
 * Shows the user's favourite forums in a pull-to-refresh list. A tap opens a forum or topic
 * screen, and a long press removes the favourite after a confirmation. The full list lives in
 * mList: it is loaded first from BBsCollectDao and, for a logged-in user, replaced by the server
 * reply from queryForumlist, which is also written to the DAO. setPageData copies only the first
 * mPageIndex × 10 entries into the adapter, and pull-up just raises mPageIndex and re-slices after
 * a delay. Changes are announced with an UPDATE broadcast; the receiver only records the message
 * and onResume acts on it.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumTopicActivity;
import com.drarono.autoownershome.bbs.adapter.BBsCollectAdapter;
import com.drarono.autoownershome.bbs.dao.BBSUnitDao;
import com.drarono.autoownershome.bbs.dao.BBsCollectDao;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.DialogUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

/**
 * 收藏bbs
 */
public class FavouriteBbsFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemLongClickListener{

    private static final String TAG = FavouriteBbsFragment.class.getSimpleName();

    /**
     * Request code for the forum or topic screen; onActivityResult refreshes the list when that
     * screen returns RESULT_OK under this code.
     */
    private static final int RESULT_DETIAL = 0;

    /**
     * Taken in onCreate and used for the receiver, broadcasts and dialogs; onDestroy unregisters
     * the receiver against this same object.
     */
    private Context mContext;

    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    private BBsCollectAdapter adapter;
    /**
     * Filled by initData and queryForumlist; setPageData reads from it, but the adapter only ever
     * gets a copied slice.
     */
    private List<BBsCollectModel> mList; // 存放所有的列表
    private TextView emptyTxt;
    private View emptyView;
    private UpdateDataReceiver receiver;

    private ImageView mNoLoginView;

    /**
     * Set to 4003 just before being passed to TouristCheckLogic.touristCheck from the
     * not-logged-in image.
     */
    private int Index; 
    public static final String FROM_FAVOUR = "from_bbs_collect";

    /**
     * Used for local slicing.
     */
    private final int CURRENT_PAGESIZE = 10;
    /**
     * Last message recorded by UpdateDataReceiver, one of MSG_NULL, MSG_UPDATE or MSG_CLEAR;
     * onResume acts on it and then resets it.
     */
    private int cuurentMsg = MSG_NULL;
    /**
     * One-based count of local pages shown. Pull-down resets it to 1 and pull-up increments it
     * with no upper bound, since setPageData caps the slice at the list size.
     */
    private int mPageIndex = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getContext();

        // Registered here rather than in onResume, so broadcasts sent while another screen is in
        // front are still recorded for the next onResume.
        receiver = new UpdateDataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE);
        mContext.registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourite_bbs, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because setPageData in initData uses the adapter, list view and
        // empty view it creates.
        initView();
        initData();
        // Guests and offline users see only the cached list; autoRefresh goes through
        // onPullDownToRefresh, which calls queryForumlist for a logged-in user.
        if(TouristCheckLogic.IsLogin()&&NetUtil.isCheckNet(getActivity())){
            mPTRListView.autoRefresh();
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The cached favourites are shown at once, before any server reply arrives.
        mList = BBsCollectDao.getInstance().query();
        Logger.i(TAG, "size ==="+mList.size());
        setPageData(mList);
    }

    /**
     * 初始化View
     */
    private void initView() {

        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.ptf_listview);
        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPTRListView.setOnRefreshListener(this);
        mListView.setOnItemLongClickListener(this);

        adapter = new BBsCollectAdapter(ToolBox.getLayoutInflater());
        mListView.setAdapter(adapter);
        mListView.setFastScrollEnabled(false);

        // Inflated without a parent and hidden; setPageData shows it only when the first page has
        // no entries.
        emptyView = ToolBox.getLayoutInflater().inflate(R.layout.aoh_zero_result_layout, null);
        emptyView.setVisibility(View.GONE);
        mListView.setEmptyView(emptyView);

        emptyTxt = (TextView) emptyView.findViewById(R.id.message_result0_tv);
        emptyTxt.setText("你还没有收藏任何论坛哦……");

        // Shown instead of the list for guests; tapping it starts the tourist check, whose result
        // comes back through mHandler1.
        mNoLoginView = (ImageView) findViewById(R.id.ac_main_nologin_iv);
        if(TouristCheckLogic.IsLogin()){
            mNoLoginView.setVisibility(View.GONE);
            mPTRListView.setVisibility(View.VISIBLE);
        }else{
            mNoLoginView.setVisibility(View.VISIBLE);
            mPTRListView.setVisibility(View.GONE);
        }

        mNoLoginView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Index = 4003;
                TouristCheckLogic.touristCheck(mContext, Index,mHandler1);
            }
        });
    }

    /**
     * 设置pageview数据
     */
    private void setPageData(List<BBsCollectModel> datas) {

        // Null and empty input both count as 0.
        int size = (datas == null || datas.size() == 0) ? 0 : datas.size();
        // Row limit for the current page. With 23 favourites, page 1 shows 10 and enables pull-up,
        // and page 2 shows 20. Page 3 gives a limit of 30, above 23, so all 23 show and pull-up is
        // disabled.
        final int currentPageSize = mPageIndex * CURRENT_PAGESIZE;

        // 没有任何数据
        if (mPageIndex == 1 && CollectionsWrapper.isEmpty(datas)) {
            // A fresh empty list clears any rows left from an earlier load.
            ArrayList<BBsCollectModel> r = new ArrayList<BBsCollectModel>();
            adapter.setList(r);
            mPTRListView.onRefreshComplete();
            mPTRListView.setPullLoadEnable(false);
            emptyView.setVisibility(View.VISIBLE);
        }
        // 有超过一页的数据
        else if (!CollectionsWrapper.isEmpty(datas) && size > currentPageSize) {
            // Only this branch enables pull-up, because rows remain beyond the current limit.
            mPTRListView.onRefreshComplete();
            mPTRListView.setPullLoadEnable(true);
            // subList is a view backed by datas, so its entries are copied into a new ArrayList
            // and the adapter never holds a view of mList itself.
            List<BBsCollectModel> subDatas = datas.subList(0, currentPageSize);
            ArrayList<BBsCollectModel> r = new ArrayList<BBsCollectModel>();
            r.addAll(subDatas);
            adapter.setList(r);
            emptyView.setVisibility(View.GONE);
        }
        // 不超过当前页的数据
        else if (!CollectionsWrapper.isEmpty(datas)) {
            mPTRListView.onRefreshComplete();
            mPTRListView.setPullLoadEnable(false);
            emptyView.setVisibility(View.GONE);
            // Every entry fits within the limit, so the whole list is copied and pull-up is turned
            // off.
            List<BBsCollectModel> subDatas = datas.subList(0, size);
            List<BBsCollectModel> r = new ArrayList<BBsCollectModel>();
            r.addAll(subDatas);
            adapter.setList(r);
        }
        else if (!CollectionsWrapper.isEmpty(datas)) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from the first page of ten.
        mPageIndex = 1;
        Logger.i(TAG, "----------onRefresh-------------------");
        if(TouristCheckLogic.IsLogin()){
            queryForumlist();
        }else{
            // Guests have no server list, so the cached mList is simply re-sliced after PageTask's
            // delay.
            PageTask task = new PageTask();
            task.execute();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.i(TAG, "----------onLoadMore-------------------");
        // No network call is made: the next ten rows are already in mList, and PageTask only
        // re-slices it.
        mPageIndex++;
        PageTask task = new PageTask();
        task.execute();
    }

    /**
     * Waits one second off the main thread, then runs setPageData on mList on the main thread, so
     * the pull animation shows before the rows change.
     */
    private class PageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interruption just ends the wait early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Skips the update once the fragment is detached, since setPageData touches its views.
            if(getActivity()!=null){
                setPageData(mList);
            }
        }

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        @SuppressWarnings("unchecked")
        BBsCollectModel item = (BBsCollectModel) parent.getAdapter().getItem(position);
        if (item != null) {
            Intent intent;
            // A type of "1", in any case, opens the topic screen, and any other non-empty type
            // opens the forum screen. An empty type falls back to id lookups.
            String typeStr=item .getType();
            String id  = item.getFGid();
            // An id found in BBSUnitDao's topic set for "1", or in the bbs_favor_ids resource
            // array, opens the topic screen; any other id opens the forum screen.
            HashSet<String> bbs = BBSUnitDao.getInstance().queryTopicIds("1");
            if(TextUtils.isEmpty(typeStr)){
                if(bbs!=null&&bbs.contains(id)){
                    intent = new Intent(getActivity(), BBSForumTopicActivity.class);
                } else if(isContainsTopicId(getActivity(), id)){
                    intent = new Intent(getActivity(), BBSForumTopicActivity.class);
                } else {
                    intent = new Intent(getActivity(), BBSForumActivity.class);
                }
            } else {
                if(typeStr.equalsIgnoreCase("1")){
                    intent = new Intent(getActivity(), BBSForumTopicActivity.class);
                } else {
                    intent = new Intent(getActivity(), BBSForumActivity.class);
                }
            }
            intent.putExtra("from_bbs_collect" ,FROM_FAVOUR);
            intent.putExtra("fgid", item.getFGid());
            intent.putExtra("name", item.getForumName());
            intent.putExtra("forumlink", item.getForumlink());
            // The result comes back to onActivityResult under RESULT_DETIAL.
            startActivityForResult(intent, RESULT_DETIAL);
        }
    }
    /**
     * Returns true when type matches any entry of the bbs_favor_ids string array, ignoring case.
     * An empty or null type returns false without scanning. The caller passes a forum id as type.
     */
    public static boolean isContainsTopicId(Context mContext, String type) {
        boolean result = false;
        String[] strs = mContext.getResources().getStringArray(R.array.bbs_favor_ids);
        if (!TextUtils.isEmpty(type)) {

            for (int i = 0; i < strs.length; i++) {
                if (strs[i].equalsIgnoreCase(type)) {
                    return true;
                }
            }
            return result;

        } else {
            return result;
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long rowId) {
        // The item is looked up only when the user confirms, using the position captured at the
        // long press.
        DialogUtil.showDelateAlert(mContext, "是否删除", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                @SuppressWarnings("unchecked")
                BBsCollectModel item = (BBsCollectModel) parent.getAdapter().getItem(position);
                if (item != null) {

                    // Guests delete only from the local cache and the adapter. Logged-in users go
                    // through removerItem, which changes local state only after the server
                    // confirms.
                    if(TouristCheckLogic.IsLogin()==false){
                        BBsCollectDao.getInstance().delete(item.getFGid());
                        adapter.removeListItem(item);
                        notifyOther();
                    }else{
                        removerItem( item);
                    }

                }
            }
        });
        // Returning true reports the long press as consumed.
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_DETIAL is handled; other request codes are ignored.
        switch (requestCode) {
        case RESULT_DETIAL:
            if (resultCode == Activity.RESULT_OK) {
                if (mListView != null) {
                    // Reloads through onPullDownToRefresh, so a favourite changed on the detail
                    // screen shows up.
                    mPTRListView.autoRefresh();
                }
            }
            break;

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // On MSG_UPDATE, logged-in users refetch from the server, while guests, or a fragment
        // without a list view, reload the cache through initData.
        if (cuurentMsg == MSG_UPDATE) {
            if (mListView != null && TouristCheckLogic.IsLogin()) {
                mPTRListView.autoRefresh();

            } else {
                initData();
            }
        } else if (cuurentMsg == MSG_CLEAR) {
            // MSG_CLEAR empties the shown rows and disables pull-up, but leaves mList and the
            // cache as they are.
            List<BBsCollectModel> r = new ArrayList<BBsCollectModel>();
            adapter.setList(r);
            if (mListView != null) {
                mPTRListView.setPullLoadEnable(false);
            }
        }

        // Resetting here means each recorded message is handled only once.
        cuurentMsg = MSG_NULL;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }

    }


    /**
     * Action shared by notifyOther and the receiver's filter; MSG is the bundle key that carries
     * one of the three MSG_ values.
     */
    public static final String UPDATE = "com.drarono.autoownershome.favor.bbs.updata";
    public static final String MSG = "msg";
    public static final int MSG_NULL = 0;
    public static final int MSG_UPDATE = 1;
    public static final int MSG_CLEAR = 2;
    /**
     * Only stores the message; the list changes later, in onResume, when the fragment is back in
     * front.
     */
    public class UpdateDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras, or arriving before initView has created the adapter, are
            // ignored.
            if (intent != null && intent.getExtras() != null && adapter != null) {
                Bundle bundle = intent.getExtras();
                // A bundle without the MSG key counts as an update.
                cuurentMsg = bundle.getInt(MSG, MSG_UPDATE);

            }

        }
    }

    /**
     * 查询收藏
     */
    private void queryForumlist() {
        try {
            // Parameters go into a TreeMap, so AutoClubApi receives them ordered by key.
            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("method", URLEncoder.encode("user.favorite.forumlist", "UTF-8"));
            map.put("page_index", String.valueOf(mPageIndex));
            // The reply replaces the cache, so the page is sized for every favourite (5000, as
            // BBSDetailActivity asks for favourite topics).
            map.put("page_size", "5000");

            // The stored auth ticket is sent only when Judge.IsEffectiveCollection accepts it;
            // otherwise the request goes out without it.
            String auth = PreferenceTool.get("uid_value_ac", "");
            if (Judge.IsEffectiveCollection(auth)) {
                map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
            }
            AutoClubApi.GetAutoClub(610, map, false, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(Throwable error, String content) {
                    // A network failure keeps the current list and only stops the refresh
                    // animation.
                    super.onFailure(error, content);
                    Logger.i(TAG, "queryForumlist  error content ===" + content);
                    ToastUtil.showNetworkErrorToast(getContext());
                    mPTRListView.onRefreshComplete();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(TAG, " queryForumlist onSuccess content ===" + content);
                    // The fragment may have been detached while the request was in flight.
                    if (getActivity() == null) {
                        return;
                    }

                    if (!TextUtils.isEmpty(content)) {
                        try {
                            List<BBsCollectModel> convertList = new ArrayList<BBsCollectModel>();
                            JSONObject allObject = JSON.parseObject(content);
                            // Only status 0 replaces the list; any other status leaves mList and
                            // the cache untouched. A missing field or a non-numeric FGid throws
                            // into the catch below, with the same effect.
                            int status = allObject.getInteger("status");
                            if (status == 0) {
                                JSONArray array = allObject.getJSONObject("result").getJSONArray("List");
                                List<BBsCollectModel> list = JSON.parseArray(array.toJSONString(), BBsCollectModel.class);
                                if (!CollectionsWrapper.isEmpty(list)) {
                                    List<BBsCollectModel> newList = new ArrayList<BBsCollectModel>();
                                    // Selection sort by numeric FGid, largest first: each pass
                                    // finds the maximum, moves it to newList and removes it from
                                    // list. With FGids 5, 12, 7, the passes take 12, then 7, then
                                    // 5. Because the test is >=, the later of two equal FGids goes
                                    // first.
                                    while (list.size() > 0) {// 排序,最近收藏的放在最前面
                                        int maxIndex = 0;
                                        int maxFGid = Integer.parseInt(list.get(maxIndex).getFGid());
                                        for (int i = 0; i < list.size(); i++) {
                                            int fgid = Integer.parseInt(list.get(i).getFGid());
                                            if (fgid >= maxFGid) {
                                                maxIndex = i;
                                                maxFGid = fgid;
                                            }
                                        }
                                        newList.add(list.get(maxIndex));
                                        list.remove(maxIndex);
                                    }
                                    list = newList;
                                    convertList.addAll(list);
                                }
                                // The sorted server list is written to the cache even when empty,
                                // so a status 0 reply with no entries shows the empty view.
                                BBsCollectDao.getInstance().insert(convertList);
                                // Other listeners are told only when the count differs from the
                                // list shown before.
                                if (convertList != null && mList.size() != convertList.size()) {
                                    notifyOther();
                                }
                                mList = convertList;
                                setPageData(mList);
                                BBsCollectDao.getInstance().insert(convertList);
                                mList = convertList;
                                setPageData(mList);
                            }

                            Logger.i(TAG, "queryForumlist convertList ===" + convertList.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after success, a non-zero status and a parse error alike, so the
                    // spinner stops whenever the fragment is still attached.
                    mPTRListView.onRefreshComplete();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks the server to remove the favourite forum. On status 0 it deletes the forum from the
     * cache and the adapter and broadcasts the change. On failure, a toast says removing the
     * favourite failed and nothing local changes.
     */
    private void removerItem(final BBsCollectModel item) {

        try {
            final String id = item.getFGid();

            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("method", URLEncoder.encode("user.favorite.removeforum", "UTF-8"));
            map.put("forumid", URLEncoder.encode(id, "UTF-8"));
            String auth = PreferenceTool.get("uid_value_ac", "");
            if (Judge.IsEffectiveCollection(auth)) {
                map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
            }
            map.put("pid", URLEncoder.encode("16", "UTF-8"));

            AutoClubApi.PostAutoClub(609, map, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "removerForum  error content ===" + content);
                    ToastUtil.makeText(getApplicationContext(), "取消收藏失败", ToastUtil.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(TAG, " removerForum onSuccess content ===" + content);
                    if (getActivity() == null) {
                        return;
                    }

                    try {
                        if (!TextUtils.isEmpty(content)) {
                            int status = JSON.parseObject(content).getIntValue("status");
                            // Local state changes only on status 0; other statuses leave the row
                            // in place with no message.
                            if (status == 0) {
                                BBsCollectDao.getInstance().delete(item.getFGid());
                                adapter.removeListItem(item);
                                notifyOther();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    // 广播通知收藏的论坛有变化
    private void notifyOther(){
        // This fragment's own receiver matches this action too, so its next onResume reloads the
        // list.
        Intent bbsintent = new Intent();
        Bundle bbsbundle = new Bundle();
        bbsbundle.putInt(MSG, MSG_UPDATE);
        bbsintent.putExtras(bbsbundle);
        bbsintent.setAction(UPDATE);
        mContext.sendBroadcast(bbsintent);
    }
    @SuppressLint("HandlerLeak")
    Handler mHandler1 = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // When Judge.IsEffectiveCollection accepts the message, the login image gives way to
            // the list and a server refresh starts.
            if(Judge.IsEffectiveCollection(msg)){
                mNoLoginView.setVisibility(View.GONE);
                mPTRListView.setVisibility(View.VISIBLE);
                mPTRListView.autoRefresh();
            }
        }
    };

}
