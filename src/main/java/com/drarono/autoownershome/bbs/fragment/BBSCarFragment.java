/*
 * Shows the forum section's car-series tab. It has a pinned-header list of car series, indexed by
 * letter, that keeps only the series with at least one forum. Tapping a series opens a right-hand
 * drawer that lists that series' forums, each with a favourite star. Each refresh goes through
 * onRefresh into loadData. A user pull downloads the forum list, stores it through BBSUnitDao and
 * then downloads the series list; the cold-start path reads both lists from local DAOs and
 * downloads only when either is stale. Both paths end in filterOutMastersAndSetToView, which pairs
 * the two lists before setMasterListToView fills the adapter and letter index. A star tap stores
 * the row's data in fields, runs TouristCheckLogic, and LoginToEnter then toggles the favourite
 * locally and, when logged in and online, on the server.
 */
package com.drarono.autoownershome.bbs.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.adapter.SectionMasterAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.bbs.adapter.SectionBBSAdapter;
import com.drarono.autoownershome.bbs.dao.BBSUnitDao;
import com.drarono.autoownershome.bbs.dao.BBsCollectDao;
import com.drarono.autoownershome.bbs.dao.BBsHistoryDao;
import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;
import com.drarono.autoownershome.bbs.parser.BBSAreaListParser;
import com.drarono.autoownershome.dao1.MasterDao;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.thread.BackgroundJobAsynTask;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.widget.LetterListView;
import com.drarono.autoownershome.widget.PinnedHeaderListView2;
import com.drarono.autoownershome.widget.SlidingLayer;
import com.drarono.autoownershome.widget.pull.PullToRefreshPinnedHeaderListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

/**
 * 论坛车型Tab。
 */
public class BBSCarFragment extends BaseFragment implements
            AdapterView.OnItemClickListener, LetterListView.OnTouchingLetterChangedListener,
            PullToRefreshBase.OnRefreshListener<PinnedHeaderListView2> {


    /**
     * Local store of car series; read on the cold-start path and written, then re-read, after the
     * series download.
     */
    private MasterDao masterDao;
    private PullToRefreshListView mPTRBBSList;
    private ListView mBBSList;
    private BBSListAdapter mBBSListAdapter;
    private SlidingLayer mRightSlidingLayer;
    /**
     * onItemClick and updateUIByTheme act only while this is non-null.
     */
    private SectionBBSAdapter mAdapter;


    /**
     * Adapter for the series list, built in onCreate so it and its data outlive any re-creation of
     * the view.
     */
    private SectionMasterAdapter mFatherSerialAdapter;
    private PinnedHeaderListView2 mMasterListView;
    private PullToRefreshPinnedHeaderListView mPTRMasterListView;


    private LetterListView mLetterListView;
    private LayoutInflater mInflater;
    private TextView overlay;
    private WindowManager windowManager;
    private OverlayRunnable overlayRunnable;
    /**
     * Series read from masterDao on the cold-start path of loadData.
     */
    private List<Master> mMasters;

    private static String TAG = BBSCarFragment.class.getSimpleName();


    /**
     * Cached root layout that later onCreateView calls hand back instead of inflating again.
     */
    private View mView;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mFatherSerialAdapter = new SectionMasterAdapter(this);
        mFatherSerialAdapter.setShowHotMaster(false);
        // Hot-series section is switched off here, before any list is set.
        masterDao = new MasterDao(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates only when Judge rejects the cached view; otherwise the same layout and its
        // widgets are reused.
        if (!Judge.IsEffectiveCollection(mView)) {
            mView = inflater.inflate(R.layout.view_bbs, container, false);
        }
        // A reused layout may still be attached to the previous container, and Android throws if a
        // view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (Judge.IsEffectiveCollection(parent)){
            parent.removeView(mView);
        }

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The root must be focusable in touch mode and focused, or the OnKeyListener below
        // receives no Back key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consume = false;
                // Only the first ACTION_DOWN of Back is handled, so key repeats and ACTION_UP
                // cannot close the drawer twice.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0 && mRightSlidingLayer != null){
                    if (mRightSlidingLayer.isOpened()){
                        consume = true;
                        mRightSlidingLayer.closeLayer(true);
                    }
                }

                // Returns true only when an open drawer was closed, so otherwise Back still
                // reaches the activity.
                return consume;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        initView();

        // 延迟触发刷新
        getView().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mPTRMasterListView.setRefreshing();
            }
        }, 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws drawer rows because getView re-reads the favourite state from BBsCollectDao, so
        // stars changed on another screen show on return.
        if(mBBSListAdapter!=null){
			mBBSListAdapter.notifyDataSetChanged();
		}
    }


    /**
     * Wires the series list, letter index, letter overlay and right-hand drawer; it needs the view
     * from onCreateView and runs before the first refresh.
     */
    private void initView()
    {
        mPTRMasterListView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.list);
        mMasterListView = mPTRMasterListView.getRefreshableView();
        mMasterListView.setAdapter(mFatherSerialAdapter);
        mMasterListView.setFastScrollEnabled(false);
        mMasterListView.setOnItemClickListener(mOnItemClickListener);
        mPTRMasterListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRMasterListView.setOnRefreshListener(this);

        mLetterListView = (LetterListView) findViewById(R.id.letter_list);
        // Stays hidden until setMasterListToView has sections to show.
        mLetterListView.setVisibility(View.GONE);
        // Must be set before initOverlay, which inflates the overlay with it.
        mInflater = ToolBox.getLayoutInflater();

        initOverlay();

        mRightSlidingLayer = (SlidingLayer) findViewById(R.id.cartype_bbs_list_drawer);
        ViewGroup.LayoutParams rlp = mRightSlidingLayer.getLayoutParams();
        // Drawer width is three quarters of the screen width; for example 1080 px gives
        // (int)(810.0) = 810 px.
        rlp.width = (int) (AutoOwnersHomeApplication.getDisplayParams().widthPixels*0.75f);
        mRightSlidingLayer.setLayoutParams(rlp);
        // 抽屉停靠在右侧
        mRightSlidingLayer.setStickTo(-1);
        mRightSlidingLayer.setOffsetWidth(0);
        mRightSlidingLayer.setShadowWidth(0);
        mRightSlidingLayer.setShadowDrawable(null);

        mPTRBBSList = (PullToRefreshListView) mRightSlidingLayer.findViewById(R.id.my_list);
        // The drawer list never pulls to refresh; its rows come only from BBSUnitDao in
        // openBBSListDrawer.
        mPTRBBSList.setMode(PullToRefreshBase.Mode.DISABLED);
        mBBSList = mPTRBBSList.getRefreshableView();

        mBBSListAdapter = new BBSListAdapter(getActivity());
        mBBSList.setAdapter(mBBSListAdapter);

        //MasterListView滚动时关闭 RightSlidingLayer
        mMasterListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL){
                    if (mRightSlidingLayer.isOpened()){
                        mRightSlidingLayer.closeLayer(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void initOverlay() {
        try{
            // Inflated with no parent because it is added straight to the window manager as a
            // floating letter bubble above the activity.
            overlay = (TextView) mInflater.inflate(R.layout.component_overlay,
                    null);
            overlay.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) getActivity()
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(overlay, lp);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bubble window added in initOverlay; skipped when windowManager was never
        // obtained.
        if (windowManager != null)
            windowManager.removeView(overlay);
    }

    /**
     * 所有车系
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Acts only while mAdapter is set. It records the forum in history under type "2" before
        // opening BBSForumActivity with the same four extras that the drawer click uses.
        if (mAdapter != null)
        {
            MobclickAgent.onEvent(getActivity(), "bbs-all-car-item-click");
            BBSUnit bbsarea = (BBSUnit) mAdapter.getItem(position);
            if (bbsarea !=null)
            {
                Intent intent = new Intent(getActivity(), BBSForumActivity.class);
                intent.putExtra("fgid", "" + bbsarea.getForumId());
                intent.putExtra("name", bbsarea.getName());
                intent.putExtra("type", "2");
                intent.putExtra("appname", bbsarea.getForumUrl());
                Logger.v(TAG,"bbsarea.getLogo()=="+bbsarea.getLogoUrl());
                BBsHistoryDao.getInstance().insert(bbsarea.bbsAreaToBBsHistoy(bbsarea, bbsarea.getLogoUrl()), "2");
                startActivity(intent);
            }
        }
    }

    /**
     * Handles clicks on the series list. Section headers do nothing; an item is resolved by
     * section and position within the section, so pinned headers never shift the index.
     */
    private PinnedHeaderListView2.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView2.OnItemClickListener()
    {

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id)
        {

        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, int rawPosition,
                                long id)
        {
            Master father = mFatherSerialAdapter.getItem(section, position);
            // Opens the drawer with the forums that BBSUnitDao holds for this series' id.
            openBBSListDrawer(father.getMasterId());
        }
    };

    /**
     * Rows of the drawer list: the forum name plus a star showing whether BBsCollectDao holds the
     * forum as a favourite.
     */
    private class BBSListAdapter extends ArrayListAdapter<BBSUnit>  {

        public BBSListAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Recycled rows keep their old state, so every bind below resets the icon visibility
            // and the star image.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.city_item, null);
            }
            final BBSUnit bbsUnit = getItem(position);
            TextView name = (TextView) convertView.findViewById(R.id.txtView);
            ImageView iv = (ImageView) convertView.findViewById(R.id.city_iv);

            iv.setVisibility(View.INVISIBLE);

            final ImageView fav = (ImageView)convertView.findViewById(R.id.iv_fav_btn);
            fav.setVisibility(View.VISIBLE);
            // The star is reset to the plain image first and highlighted only when the forum is
            // collected, so a recycled row never keeps another forum's star.
            fav.setImageResource(R.drawable.ic_star_nor);
            final String fgid = "" + bbsUnit.getForumId();
            if (BBsCollectDao.getInstance().isInBBsCollect(fgid)) {
                fav.setImageResource(R.drawable.ic_star_hl);
            }

            // The tapped view, unit and id are copied into fragment fields because LoginToEnter
            // runs later from mHandler1 and reads them there. A second tap before that runs
            // overwrites them.
            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view = v;
                    bbsUnit1 = bbsUnit;
                    fgid1 = fgid;
                    Index = 4001;
                    TouristCheckLogic.touristCheck(mContext,Index,mHandler1);

                }
            });

            name.setText(bbsUnit.getName());

            return convertView;
        }

    }

    /**
     * A null or empty list leaves the adapter and letter index unchanged, but the refresh
     * indicator is stopped either way.
     */
    private void setMasterListToView(List<Master> masterList)
    {
        if (Judge.IsEffectiveCollection(masterList))
        {
            mFatherSerialAdapter.setList(masterList);
            mFatherSerialAdapter.notifyDataSetChanged();

            /** listview 右侧大头字母 start */
            mLetterListView.fillPrefixes(mFatherSerialAdapter.getSections());
            mLetterListView.setVisibility(View.VISIBLE);
            mLetterListView.setOnTouchingLetterChangedListener(this);
            /** listview 右侧大头字母 end */
        }

        mPTRMasterListView.onRefreshComplete();
    }

    /**
     * 弹出车系对应的车型论坛抽屉
     * @param masterId 车系id
     */
    private void openBBSListDrawer(String masterId) {
        // Reads only local data, so the drawer is filled only after a forum list has been stored
        // by downloadAllCarTypeForumList.
        ArrayList<BBSUnit> list = BBSUnitDao.getInstance().queryCarTypeBBSList(masterId);

        mBBSListAdapter.setList(list);
        // The click listener is bound again on every open; each click reads its item from the
        // adapter at click time.
        mBBSList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The pull-to-refresh list wraps its adapter to add header rows, and the wrapper's
                // getItem allows for them, so position maps to the right BBSUnit.
                BBSUnit bbsarea = (BBSUnit) ((WrapperListAdapter) adapterView.getAdapter()).getItem(position);
                Intent intent = new Intent(getActivity(), BBSForumActivity.class);
                intent.putExtra("fgid", "" + bbsarea.getForumId());
                intent.putExtra("name", bbsarea.getName());
                intent.putExtra("type", "2");
                intent.putExtra("appname", bbsarea.getForumUrl());
                Logger.v(TAG,"bbsarea.getLogo()=="+bbsarea.getLogoUrl());
                startActivity(intent);
            }
        });
        mRightSlidingLayer.openLayer(true);
    }

    @Override
    public void onRefresh(PullToRefreshBase<PinnedHeaderListView2> refreshView)
    {
        // Passes true only when the widget is in the REFRESHING state, that is, on a user pull;
        // any other state takes the local-cache path.
        loadData(refreshView.getState() == PullToRefreshBase.State.REFRESHING ? true : false);
    }


    @Override
    public void onTouchingLetterChanged(String s) {
        // One runnable is reused so removeCallbacks can cancel a hide that is still pending.
        if (overlayRunnable == null) {
            overlayRunnable = new OverlayRunnable();
        }
        if (windowManager == null) {
            initOverlay();
        }

        // Adds the list's header count because setSelection counts header rows as positions.
        int position = mFatherSerialAdapter.getPositionForIndex(s)
                + mMasterListView.getHeaderViewsCount();
        if (position != -1)
        {
            mMasterListView.setSelection(position);
        }

        overlay.setText(s);
        overlay.setVisibility(View.VISIBLE);
        // Cancels the pending hide and posts a new one. The bubble stays while letters keep
        // changing and disappears 1.5 s after the last change.
        this.getView().removeCallbacks(overlayRunnable);
        this.getView().postDelayed(overlayRunnable, 1500);
    }



    @Override
    public void updateUIByTheme(Theme theme) {
        // Restyles the series list only once initView has created it; before that only the theme
        // is stored.
        mCurrentTheme = theme;
        if (mMasterListView != null)
        {
            mMasterListView.setDivider(getResources().getDrawable(theme.news_list_driver_bg));
            mMasterListView.setBackgroundResource(theme.common_bg);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadData(boolean forceToRefresh)
    {
        Logger.v(TAG,"forceToRefresh==="+forceToRefresh);
        if (forceToRefresh)
        { // 手动下拉刷新触发
            downloadAllCarTypeForumList();
        }
        else
        { // 冷启动时自动触发
            // Cold start: the cached lists are shown only when both are non-empty. If either is
            // stale by TimeUtil's four-day check, a download still follows and replaces what was
            // shown.
            mMasters = masterDao.queryAll();

            ArrayList<BBSUnit> bbsAreas = BBSUnitDao.getInstance().queryList("2");
            Logger.v(TAG,"mMasters==="+mMasters.size()+"bbsAreas==="+bbsAreas.size());
            if (!CollectionsWrapper.isEmpty(mMasters)
                    && !CollectionsWrapper.isEmpty(bbsAreas))
            {
                filterOutMastersAndSetToView(mMasters, bbsAreas);
            }
            if (TimeUtil.isListDeprecated4Day(mMasters)
                    || TimeUtil.isListDeprecated4Day(bbsAreas))
            {
                downloadAllCarTypeForumList();
            }
        }
    }

    private void downloadAllCarTypeForumList()
    {
        // When offline, the toast and onRefreshComplete stop the spinner, which would otherwise
        // keep turning.
        if (NetUtil.isCheckNet(getContext())){
            // Requests the forum list with no parameters; the series download starts only after
            // this response has been stored.
            AutoClubApi.GetAutoClub(606, new TreeMap<String,String>(),false,new AsyncHttpResponseHandler(){
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "getBbsCartypeList error content ===" + content);
                    ToastUtil.showNetworkErrorToast(getContext());
                    mPTRMasterListView.onRefreshComplete();
                }
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    BBSAreaListParser parser = new BBSAreaListParser();
                    // If parsing throws, list stays null, and filterOutMastersAndSetToView later
                    // only stops the refresh indicator.
                    ArrayList<BBSUnit> list = null;
                    try{
                        list = parser.parseJsonToResult(content);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    final ArrayList<BBSUnit> tmp = list;
                    // Stores the forum list with type "2" in doInBackground and starts the series
                    // download from onPostExecute, so that download starts only after the store
                    // has returned.
                    new BackgroundJobAsynTask<Void, Void, ArrayList<BBSUnit>>()
                    {
                        @Override
                        public ArrayList<BBSUnit> doInBackground(Void... params)
                        {
                            BBSUnitDao.getInstance().insertOrUpdate("2",tmp);
                            return tmp;
                        }

                        @Override
                        public void onPostExecute(ArrayList<BBSUnit> result)
                        {
                            downloadMasterCarTypeList(result);
                        }
                    }.execute();
                }
            });
        } else {
            ToastUtil.showNetworkErrorToast(getContext());
            mPTRMasterListView.onRefreshComplete();
        }
    }

    /**
     * Fetches all series, decrypts the body with DES, parses it as a JSON array of Master, saves
     * it, and passes the result and the forum list to filterOutMastersAndSetToView.
     */
    private void downloadMasterCarTypeList(final ArrayList<BBSUnit> allCarTypeForumList)
    {
        AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        params.put("queryid", "12");
        String url = "http://api.app.example/webapi/list.ashx";
        AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler()
        {
            @Override
            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                Logger.i(TAG, "getAllMasters error content ===" + content);
                ToastUtil.showNetworkErrorToast(getActivity());
                // On failure, shows the network toast and stops the refresh indicator; the stored
                // forum list is kept.
                mPTRMasterListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);
                List<Master> convertList = null;
                if (content != null)
                {
                    try
                    {
                        String str = Decrypt.DESDecrypt(content);
                        convertList = JSON.parseArray(str, Master.class);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    if (convertList != null)
                    {
                        masterDao.insertOrUpdateCarType(convertList);
                        // Re-reads from masterDao so the view gets every stored series, not only
                        // the rows in this response.
                        convertList = masterDao.queryAll();
                    }
                }

                // Runs even when the body was null or could not be parsed; a null list then only
                // stops the refresh indicator.
                filterOutMastersAndSetToView(convertList,allCarTypeForumList);
            }
        };
        client.get(url, params, callBack);
    }

    /**
     * Keeps the series whose id equals some forum's brand id, in masterList order. For example,
     * forums with brand ids 5, 5 and 9 give the set {"5","9"}; series "3", "5" and "9" then filter
     * to "5" and "9".
     */
    private void filterOutMastersAndSetToView(List<Master> masterList, List<BBSUnit> allCarForumList) {
        // When either list is null, only the refresh indicator is stopped.
        if (masterList != null && allCarForumList != null){
            //将论坛中拥有的车系建立HashSet
            HashSet<String> masterIdSet = new HashSet<String>();
            for (BBSUnit bbsUnit: allCarForumList){
                // Brand ids are turned into strings because series ids are compared as strings.
                String id = bbsUnit.getBrandId() +"";
                if (!masterIdSet.contains(id)){
                    masterIdSet.add(id);
                }
            }

            //挑选出拥有论坛的车系
            List<Master> filteredList = new ArrayList<Master>(masterList.size());
            for (Master master : masterList){
                if (masterIdSet.contains(master.getMasterId())){
                    filteredList.add(master);
                }
            }
            setMasterListToView(filteredList);
        } else {
            mPTRMasterListView.onRefreshComplete();
        }
    }

    /**
     * Hides the letter bubble; posted by onTouchingLetterChanged.
     */
    private class OverlayRunnable implements Runnable
    {
        @Override
        public void run()
        {
            if (overlay != null)
            {
                overlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Filled by the star click in BBSListAdapter and read by LoginToEnter once mHandler1 is
     * notified.
     */
    private String fgid1 = "";
    private View view;
    private int Index ;
    private BBSUnit bbsUnit1 = null;

    /**
     * Gets the result of TouristCheckLogic.touristCheck; a message that Judge accepts triggers
     * LoginToEnter.
     */
    Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(Judge.IsEffectiveCollection(msg))
                LoginToEnter();
        }
    };
    /**
     * Sends the favourite change to the server. Each value is URL-encoded, and auth_ticket is
     * added only when one is stored. LoginToEnter has already changed local state, so a failed
     * request is only logged.
     */
    public void addAndCancel(final String bbsId,final boolean isAdd){
        try {

            TreeMap<String, String> map = new TreeMap<String, String>();
            if(isAdd){
                map.put("method", URLEncoder.encode ("user.favorite.addforum", "UTF-8"));
            }else{
                map.put("method", URLEncoder.encode ("user.favorite.removeforum", "UTF-8"));
            }
            map.put("forumid",URLEncoder.encode  (bbsId, "UTF-8"));
            String str = PreferenceTool.get("uid_value_ac", "");
            if (Judge.IsEffectiveCollection(str))
                map.put("auth_ticket", URLEncoder.encode(str, "UTF-8"));
            map.put("pid",URLEncoder.encode  ("16", "UTF-8"));
            //同步操作
            AutoClubApi.PostAutoClub(609,map, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "removerForum  error content ===" + content);
                }
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(TAG, " removerForum onSuccess content ===" + content);

                    try {
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject jsonObj = JSON.parseObject(content);
                            int status = jsonObj.getIntValue("status");
                            // A status of 0 counts as success. An add then updates the stored
                            // favourite through updateSysnc; a removal only shows its toast.
                            if (status==0){
                                if(isAdd){
                                    BBsCollectDao.getInstance().updateSysnc(bbsId);
                                    ToastUtil.makeText(mActivity, "已收藏", ToastUtil.LENGTH_LONG).show();
                                }else{
                                    ToastUtil.makeText(mActivity, "已取消收藏", ToastUtil.LENGTH_LONG).show();
                                }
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
    /**
     * Toggles the favourite for the forum stored in fgid1. The local store and the star always
     * change; the server call runs only when the user is logged in and online. The behaviour
     * record is written in both cases.
     */
    private void LoginToEnter(){
        if(BBsCollectDao.getInstance().isInBBsCollect(fgid1)){
            BBsCollectDao.getInstance().delete(fgid1);
            if(TouristCheckLogic.IsLogin()&&NetUtil.isCheckNet(mActivity)){
                addAndCancel(fgid1,false);
            }
            ((ImageView)view).setImageResource(R.drawable.ic_star_nor);

        }else{
            BBsCollectModel bBsCollectModel = new BBsCollectModel();
            bBsCollectModel.setFGid("" + bbsUnit1.getForumId());
            bBsCollectModel.setForumName(bbsUnit1.getName());
            bBsCollectModel.setForumApp(bbsUnit1.getLogoUrl());
            bBsCollectModel.setType("2");
            bBsCollectModel.setForumlink(bbsUnit1.getLogoUrl());
            // Stored under type "2" with flag "0"; after the server confirms an add, addAndCancel
            // updates it through updateSysnc.
            BBsCollectDao.getInstance().insert(bBsCollectModel,"2","0");
            if(TouristCheckLogic.IsLogin()&&NetUtil.isCheckNet(mActivity)){
                addAndCancel(fgid1,true);
            }
            ((ImageView)view).setImageResource(R.drawable.ic_star_hl);
        }
        UserBehaviorRecordUtil.getInstance().addRecord(mActivity, 160, 5, fgid1);
    }
}
