/*
 * Shows the club section's recommendation page: a pull-to-refresh list of recommended topics under
 * two header views, a rotating focus-picture gallery and a grid of shortcut entries that open
 * other screens. The first onCreateView inflates the layout once and seeds the local DAO tables
 * from a bundled SQLite file when the club list query is not a usable collection. It then shows
 * cached focus pictures and fetches focus pictures, tool boxes and page 1 of topics from the
 * network. Topic and tool-box replies return through mHandler2 by msg.what, while focus pictures
 * arrive through an AsyncHttpResponseHandler and are written back to the cache. pageIndex is
 * shared by pull-down (reset to 1), pull-up (increment) and the error path (step back), and the
 * gallery advances through autoSlider posts on mHandler.
 */
package com.drarono.autoownershome.autoclub;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubActionActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubMoreToolsActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubThemeActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubWeiZhangActivity;
import com.drarono.autoownershome.autoclub.adapter.DetailsAdapter;
import com.drarono.autoownershome.autoclub.adapter.MainFocusPicsAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.dao.AutoClubListDao;
import com.drarono.autoownershome.autoclub.dao.MainFocusPicsDao;
import com.drarono.autoownershome.autoclub.dao.MainTopicsDao;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.model.data.MainFocusPicsModel;
import com.drarono.autoownershome.autoclub.model.data.MainTopicsModel;
import com.drarono.autoownershome.autoclub.parser.MainFocusPicsParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.ToolBoxModel;
import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.module.carhousekeeper.CarSettingActivity;
import com.drarono.autoownershome.module.user.UserQuestionActivity;
import com.drarono.autoownershome.tool.FirstLoginRedPointStrategy;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.NoScrollGridView;
import com.drarono.autoownershome.widget.PageControlView;
import com.drarono.autoownershome.widget.TopFocusGallery;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 俱乐部推荐页面
 */
public class AutoClubRecommendFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String AUTOCLUB_INFO = "acinfo";

    public static final String URL = "url";
    public static final String URL_TITLE = "url_title";
    /**
     * File name that initDB gives the bundled database when it copies it into the cache directory.
     */
    private final String DB_NAME = "ac";
    /**
     * Page size sent with every topic request; refreshList also compares each reply against it to
     * decide whether load-more stays on.
     */
    private final int CURRENT_PAGESIZE = 10;

    /**
     * Matched against MainFocusPicsModel.GetType in the gallery click handler; an item of any
     * other type opens nothing but is still counted in analytics.
     */
    private final String FOCUS_TYPE_TOPIC = "topic";
    private final String FOCUS_TYPE_CLUB = "club";
    private final String FOCUS_TYPE_WEB = "web";

    /**
     * msg.what that mHandler answers by selecting the gallery item given in arg1.
     */
    private final int UPDATE_MSG = 0;

    private final int RECOMMEND_THEME_GROUP_LIST_ICON_W_H = 8;
    private final int RECOMMEND_THEME_GROUP_LIST_MAX = 6;
    private final int RECOMMEND_THEME_GROUP_ARROW_ICON_W = 20;

    private final int RECOMMEND_THEME_GROUP_ARROW_ICON_H = 10;

    private View mView;

    /**
     * Pull-to-refresh wrapper; its refreshable ListView holds both header views and the topic
     * rows.
     */
    private PullToRefreshListViewNew acMainContents;
    /** detail */
    private ListView acMainList;

    private FrameLayout recommendThemeGroupIcons;

    private ImageView recommendThemeGroupArrowIcons;

    private NoScrollGridView recommendThemeGroupList;

    private FrameLayout acMainHead;
    private TopFocusGallery acMainHeadFocus;
    private TextView acMainHeadPageTitle;
    private PageControlView acMainHeadPageControl;
    /** 我的车辆 */
    private UserCarInfoDao mUserCarInfoDao;
    /**
     * Replaced with a fresh query each time the yongchefuli entry is tapped.
     */
    private ArrayList<UserCarInfo> mCar = new ArrayList<UserCarInfo>();

    private ImageLoader imageLoader;
    private DetailsAdapter dAdapter;
    private MainFocusPicsAdapter mfpAdapter;
    /**
     * Tool-box list stored from the 5001 reply on mHandler2.
     */
    private ArrayList<ToolBoxModel> tbmlist;
    /**
     * Size of the last focus list shown, used as the modulus in autoSlider and in the selection
     * listener.
     */
    private int focusPicsCount;

    /**
     * 1-based page of topics to request; page 1 replaces the list, higher pages append.
     */
    private int pageIndex;
    private View acHeadView;

    private int currentThemeGroup;

    /**
     * Stays null when the no-argument constructor is used, so onPullDownToRefresh checks it before
     * use.
     */
    private AutoClubBaseFragment parentFragment;

    public AutoClubRecommendFragment(AutoClubBaseFragment afm) {
        parentFragment = afm;
    }

    /**
     * Leaves parentFragment null; closing the recommend message icon on pull-down is then skipped.
     */
    public AutoClubRecommendFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update check runs on every onCreate of this fragment.
        checkUpdata();
    }

    private void checkUpdata() {
        // Allows the update check on mobile data as well as on Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(getContext());
    }

    /**
     * Copies the raw autoownershome resource into the cache directory, opens it as SQLite and
     * loads three tables into their DAOs, but only when the club list DAO holds no usable
     * collection, so later launches read the DAOs directly.
     */
    private void initDB() {
        List<AutoClubListModel> allList = AutoClubListDao.getInstance().Query();
        if (!Judge.IsEffectiveCollection(allList)) {
            File f = null;
            // The resource is read fully into a byte array and written out through Tool as a file
            // named DB_NAME under the cache path.
            InputStream is = getResources().openRawResource(R.raw.autoownershome);
            try {
                byte[] out = Tool.InputStream2Byte(is);
                String path = getContext().getCacheDir().getPath();
                f = Tool.Byte2File(out, path, DB_NAME);
            } catch (Exception e) {
                //打开db失败
            }
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);

            // Each table is read whole into a model list by Tool.ReadCursorToList using the model
            // class, then inserted into the matching DAO.
            Cursor cursor = db.query(false, "table_autoclublist", null, null,
                    null, null, null, null, null);
            ArrayList<AutoClubListModel> list = Tool.ReadCursorToList(cursor,
                    AutoClubListModel.class);
            AutoClubListDao.getInstance().InsertList(list);

            cursor = db.query(false, "table_mainfocuspics", null, null, null,
                    null, null, null, null);
            ArrayList<MainFocusPicsModel> list1 = Tool.ReadCursorToList(cursor,
                    MainFocusPicsModel.class);
            MainFocusPicsDao.getInstance().InsertList(list1);

            cursor = db.query(false, "table_maintopics", null, null, null,
                    null, null, null, null);
            ArrayList<MainTopicsModel> list2 = Tool.ReadCursorToList(cursor, MainTopicsModel.class);
            MainTopicsDao.getInstance().InsertList(list2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept for the fragment's lifetime, so inflation, seeding and the first fetches
        // happen only once; later calls reuse the same view.
        if (!Judge.IsEffectiveCollection(mView)) {
            mView = inflater.inflate(R.layout.ac_main, null);
            initView();
            // 首次打开时从随包的数据库填入本地缓存，先显示缓存的焦点图，再从网络刷新
            initDB();
            initDaoData();
            initData();
        }
        // A view can have only one parent, so the kept view is detached from its old container
        // before it is returned; otherwise attaching it again would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (Judge.IsEffectiveCollection(parent)) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Each resume restarts the five-second slider, fetches the tool boxes again and lets Logic
        // refresh the topic adapter.
        super.onResume();
        MobclickAgent.onResume(mContext);
        restartAutoSlider();
        getBoxesList();
        Logic.RefreshBeforeDynamic(mActivity, dAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the pending slider post so the gallery does not advance while the page is not
        // visible.
        stopAutoSlider();
    }

    private void initView() {
        acMainContents = (PullToRefreshListViewNew) mView.findViewById(R.id.ac_main_contents_vm);

        acMainContents.setOnRefreshListener(this);
        // Load-more stays off until refreshList sees a full page.
        acMainContents.setPullLoadEnable(false);

        acMainList = acMainContents.getRefreshableView();
        acMainList.setOnItemClickListener(this);
        acMainList.setOnItemLongClickListener(this);
        acMainList.setFastScrollEnabled(false);

        // The focus header is added before the shortcut header and both before setAdapter, which
        // older ListView versions require; list positions therefore count these two headers first.
        acHeadView = ToolBox.getLayoutInflater().inflate(R.layout.ac_main_head, null);
        initFocusPicsView(acHeadView);
        acMainList.addHeaderView(acHeadView);
        // Hidden until setFocusPics has a usable list to show.
        acHeadView.setVisibility(View.GONE);
        // 点评话题等
        initTopicHurryaskYiplan();
        dAdapter = new DetailsAdapter(getActivity(), ToolBox.getLayoutInflater());
        acMainList.setAdapter(dAdapter);
    }


    private void initFocusPicsView(View headView) {
        acMainHead = (FrameLayout) headView.findViewById(R.id.ac_main_head_fl);
        acMainHeadFocus = (TopFocusGallery) headView.findViewById(R.id.ac_main_head_focus_vm);
        acMainHeadPageTitle = (TextView) headView.findViewById(R.id.ac_main_head_page_title_tv);
        acMainHeadPageControl = (PageControlView) headView
                .findViewById(R.id.ac_main_head_page_control_vm);

        setHeadViewParams(headView);
    }

    private void setHeadViewParams(View head) {
        int diplayWith = ToolBox.getDisplayWith(getActivity());
        // Gallery height is 8/15 of the display width with integer division, e.g. a width of 1080
        // gives 1080 * 8 / 15 = 576.
        int galleryHeight = diplayWith * 8 / 15;

        LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(diplayWith, galleryHeight);
        acMainHeadFocus.setLayoutParams(sp_params);
    }

    private void initTopicHurryaskYiplan() {
        View TopicHurryaskYiplanView = ToolBox.getLayoutInflater().inflate(
                R.layout.topic_hurryask_yiplan_view, null);
        
        // Each entry gets a first-login red point under its own id; the click handler marks ids
        // 1001, 1002, 1003 and 1005 as shown when the matching entry is opened.
        FirstLoginRedPointStrategy
        .getInstance().showRedPoint(TopicHurryaskYiplanView.findViewById(R.id.iv_hurryask), 1001);
        FirstLoginRedPointStrategy
        .getInstance().showRedPoint(TopicHurryaskYiplanView.findViewById(R.id.iv_dijiachexian), 1002);
        FirstLoginRedPointStrategy
        .getInstance().showRedPoint(TopicHurryaskYiplanView.findViewById(R.id.iv_huodong), 1003);
        FirstLoginRedPointStrategy
        .getInstance().showRedPoint(TopicHurryaskYiplanView.findViewById(R.id.iv_gengduogongju), 1005);
        // All eight entries share thyOnclick, which dispatches on the clicked view id.
        TopicHurryaskYiplanView.findViewById(R.id.topic).setOnClickListener(thyOnclick);
        TopicHurryaskYiplanView.findViewById(R.id.hurryask).setOnClickListener(thyOnclick);
        TopicHurryaskYiplanView.findViewById(R.id.huodong).setOnClickListener(thyOnclick);
        TopicHurryaskYiplanView.findViewById(R.id.weikoubei).setOnClickListener(thyOnclick);
        //翼车福利
        TopicHurryaskYiplanView.findViewById(R.id.yongchefuli).setOnClickListener(thyOnclick);
        //底价车险
        TopicHurryaskYiplanView.findViewById(R.id.dijiachexian).setOnClickListener(thyOnclick);
        //挪车卡
        TopicHurryaskYiplanView.findViewById(R.id.nuocheka).setOnClickListener(thyOnclick);
        TopicHurryaskYiplanView.findViewById(R.id.gengduogongju).setOnClickListener(thyOnclick);

        // Added after the focus header, so it sits below the gallery at the top of the list.
        acMainList.addHeaderView(TopicHurryaskYiplanView);
    }

    /**
     * Opens the screen or web page for each shortcut entry; several branches also log an analytics
     * event or clear the entry's red point.
     */
    View.OnClickListener thyOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        	
            switch (v.getId()) {
            case R.id.topic:
                Intent topic = new Intent(getActivity(), AutoClubThemeActivity.class);
                getActivity().startActivity(topic);
                break;
            case R.id.huodong:
                Intent huodong = new Intent(getActivity(), AutoClubActionActivity.class);
                getActivity().startActivity(huodong);
                FirstLoginRedPointStrategy.getInstance().setRedPointShowed(1003);
                break;
            case R.id.yongchefuli:
                // The car list is queried fresh on every tap; with no cars stored, the user goes
                // to CarSettingActivity instead.
                mUserCarInfoDao = new UserCarInfoDao(getContext());
                mCar = mUserCarInfoDao.queryAllCarInfo();
                if (mCar.size() == 0) {
                    MobclickAgent.onEvent(getContext(), "video-click");
                    startActivity(new Intent(getContext(), CarSettingActivity.class));
                } else {
                    boolean hasCar = false;
                    // The value stored under "userid" is itself used as the preference key, and
                    // the stored cars are scanned for a car number equal to the value found there;
                    // only a match opens AutoClubWeiZhangActivity.
                    String check = PreferenceTool.get(PreferenceTool.get("userid"));
                    for (int i = 0; i < mCar.size(); i++) {
                        String num = mCar.get(i).getmCarNumber();
                        if (check.equals(num)) {
                            hasCar = true;
                        }
                    }
                    if (hasCar) {
                        AutoOwnersHomeApplication
                                .umengAnalytics(getContext(),
                                        29, new HashMap<String, String>());
                        startActivity(new Intent(getContext(), AutoClubWeiZhangActivity.class));
                    } else {
                        MobclickAgent.onEvent(getContext(), "video-click");
                        startActivity(new Intent(getContext(), CarSettingActivity.class));
                    }
                }
                break;
            case R.id.hurryask:
                Intent hurryask = new Intent(getActivity(), UserQuestionActivity.class);
                getActivity().startActivity(hurryask);
                FirstLoginRedPointStrategy.getInstance().setRedPointShowed(1001);
                break;
            case R.id.dijiachexian:
                AutoOwnersHomeApplication.umengAnalytics(mContext, 27, new HashMap<String, String>());
                String url4 = "http://chedai.m.drarono.com/baoxian/?from=NMH0002";
                Logic.StartToWebView(getActivity(), url4, "底价车险", null);
                FirstLoginRedPointStrategy.getInstance().setRedPointShowed(1002);
                break;
            case R.id.weikoubei:
                AutoOwnersHomeApplication.umengAnalytics(mContext, 25, new HashMap<String, String>());
                String url2 = "http://car.m.drarono.com/all/koubei/wposttopic.html";
                Logic.StartToWebView(getActivity(), url2, "微口碑", null);
                break;
            case R.id.nuocheka:
                // The web page opens from the callback handler passed to touristCheck, on any
                // message that handler receives.
                TouristCheckLogic.touristCheck(getContext(), 7051, new Handler() {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        AutoOwnersHomeApplication.umengAnalytics(mContext, 28, new HashMap<String, String>());
                        String aaa = PreferenceTool.get("uid_value_ac");
                        // The ticket stored under "uid_value_ac" is appended as-is to the query
                        // string.
                        String url5 = "https://aoh.drarono.com/front/page/apply_400?auth_ticket=" + aaa;
                        Logic.StartToWebView(getActivity(), url5, "挪车卡", null);
                    }
                });
                break;
            case R.id.gengduogongju:
                Intent gengduogongju = new Intent(getActivity(), AutoClubMoreToolsActivity.class);
                getActivity().startActivity(gengduogongju);
                FirstLoginRedPointStrategy.getInstance().setRedPointShowed(1005);
                break; 
            default:
                break;
            }
        }
    };

    /**
     * Shows cached focus pictures, if the DAO has any, before the network reply arrives; returns
     * whether any were shown.
     */
    private boolean initDaoData() {
        boolean suc = false;
        List<MainFocusPicsModel> list = MainFocusPicsDao.getInstance().Query();
        if (Judge.IsEffectiveCollection(list)) {
            setFocusPics(list);
            suc = true;
        }
        return suc;
    }

    /**
     * Without a network only a toast is shown; cached focus pictures stay and nothing is
     * requested.
     */
    private void initData() {
        if (!NetUtil.isCheckNet(getContext())) {
            Toast.makeText(getContext(), "网络不给力呦,亲~", Toast.LENGTH_SHORT).show();
        } else {
            pageIndex = 1;
            getFocusPics();
            getBoxesList();
            getAutoClubTopics();
        }
    }
    
    /**
     * Starts the pull-down refresh state on acMainContents from code.
     */
    public void Refresh(){
    	 acMainContents.setRefreshingFromStart();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The indicator is completed at once when offline so it does not keep spinning.
        if (!NetUtil.isCheckNet(getContext())) {
            acMainContents.onRefreshComplete();
            Toast.makeText(getContext(), "网络不给力呦,亲~", Toast.LENGTH_SHORT).show();
        } else {
        	if (parentFragment != null) {
        	    parentFragment.CloseRecommendMessageIcon();
        	}
            // Resetting to page 1 makes refreshList replace the list rather than append; tool
            // boxes are not fetched here, only on resume and first load.
            pageIndex = 1;
            getFocusPics();
            getAutoClubTopics();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request; the error case in mHandler2 steps it back so a failed
        // page is asked for again.
        pageIndex++;
        getAutoClubTopics();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        default:
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getAdapter() on the ListView returns the adapter that wraps the header views, so getItem
        // takes the raw position that includes the two headers.
        if (parent == acMainList) {
            // 详情
            AutoClubDetailsModel item = (AutoClubDetailsModel) acMainList.getAdapter().getItem(
                    position);
            if (Judge.IsEffectiveCollection(item)) {
                LinkedHashMap<String,String> clubrecomend=new LinkedHashMap<String,String>();
                // Logs the tapped topic id before opening its detail page with the item's club id
                // and topic id.
                clubrecomend.put("clubRecommendId", String.valueOf(item.GetTId()));
                AutoOwnersHomeApplication.umengAnalytics(mContext, 5, clubrecomend);
                Logic.StartToAutoClubDynamicDetail(mActivity, null, item.GetCId(), item.GetTId(),
                        -1, null, null);
            }
        } else if (parent == recommendThemeGroupList) {
            String item = (String) recommendThemeGroupList.getAdapter().getItem(position);
            if (Judge.IsEffectiveCollection(item)) {
                Logic.StartToTheme(mActivity, item);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Any long-pressed row, headers included, opens the copy dialog; returning true keeps the
        // long press from also counting as a click.
        Logic.CopyDialog(mActivity, view);
        return true;
    }

    /**
     * Filters the reply through Logic.GetEffectiveDetailList, then replaces the adapter's list on
     * page 1 or appends to it on later pages.
     */
    private void refreshList(List<AutoClubDetailsModel> list) {
        List<AutoClubDetailsModel> clist = Logic.GetEffectiveDetailList(list,
                false);

        if (isFirstPage()) {
            dAdapter.setList(clist);
        } else {
            dAdapter.AddList(clist);
        }
        // Compares the raw reply size, not the filtered one: 10 rows keep load-more on, 7 rows
        // turn it off because the server has no further full page.
        if (CURRENT_PAGESIZE > list.size()) {
            acMainContents.setPullLoadEnable(false);
        } else {
            acMainContents.setPullLoadEnable(true);
        }
    }

    private boolean isFirstPage() {
        return 1 == pageIndex;
    }

    /**
     * Builds a new gallery adapter for a usable list, shows the header and restarts the slider; an
     * unusable list leaves the header as it was.
     */
    private void setFocusPics(final List<MainFocusPicsModel> list) {

        if (Judge.IsEffectiveCollection(list)) {
            mfpAdapter = new MainFocusPicsAdapter(ToolBox.getLayoutInflater());
            mfpAdapter.setList(list);

            acMainHeadFocus.setAdapter(mfpAdapter);
            acMainHead.setVisibility(View.VISIBLE);

            acMainHeadPageControl.setCount(list.size());
            focusPicsCount = list.size();
            restartAutoSlider();
            acHeadView.setVisibility(View.VISIBLE);
            // Touch-down stops the slider and touch-up restarts its five-second delay; returning
            // false lets the gallery still scroll and select.
            acMainHeadFocus.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopAutoSlider();
                        break;
                    case MotionEvent.ACTION_UP:
                        restartAutoSlider();
                        break;
                    }
                    return false;
                }
            });

            acMainHeadFocus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Positions at or past the count wrap with the modulo, e.g. position 13 with 5
                    // pictures becomes 3, before the page dots and title are updated.
                    if (position >= focusPicsCount)
                        position = position % focusPicsCount;
                    acMainHeadPageControl.generatePageControl(position);
                    acMainHeadPageTitle.setText(list.get(position).GetTitle());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            acMainHeadFocus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is looked up by the raw position in mfpAdapter and opens a topic
                    // detail, a club detail or a web page depending on its type.
                    MainFocusPicsModel mfpm = mfpAdapter.getItem(position);
                    if (Judge.IsEffectiveCollection(mfpm)) {
                        // 点击广告图片
                        String type = mfpm.GetType();
                        if (FOCUS_TYPE_TOPIC.equals(type)) {
                            Logic.StartToAutoClubDynamicDetail(mActivity, null, mfpm.GetClubId(),
                                    mfpm.GetTopicId(), -1, null, null);
                        } else if (FOCUS_TYPE_CLUB.equals(type)) {
                            Logic.StartToAutoClubDetails(mActivity, mfpm.GetClubId());
                        } else if (FOCUS_TYPE_WEB.equals(type)) {
                            Logic.StartToWebView(mActivity, mfpm.GetUrl(), mfpm.GetTitle(), "");
                        }
                        // Logged for every valid item, with the topic id even when the type is
                        // club or web.
                        LinkedHashMap<String,String> clubfocus=new LinkedHashMap<String,String>();
                        clubfocus.put("clubFocusId", String.valueOf(mfpm.GetTopicId()));
                        AutoOwnersHomeApplication.umengAnalytics(mContext, 0, clubfocus);
                    }
                }
            });

        }
    }

    /**
     * Runs on the thread that created it; it answers UPDATE_MSG and also queues the autoSlider
     * posts.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UPDATE_MSG: {
                acMainHeadFocus.setSelection(msg.arg1);
                break;
            }
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Advances the gallery by one and wraps, e.g. with 4 pictures position 3 goes to 0, then
     * schedules itself again; an empty gallery or an exception ends the chain until the next
     * restart.
     */
    Runnable autoSlider = new Runnable() {

        @Override
        public void run() {
            try {
                // get cur pos and then show next
                int pos = acMainHeadFocus.getSelectedItemPosition();
            	if (Judge.IsEffectiveCollection(acMainHeadFocus)
				&& acMainHeadFocus.getCount() != 0) {
					acMainHeadFocus.setSelection((pos + 1)
							% focusPicsCount);
					restartAutoSlider();
				}

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Removing any pending post first keeps at most one autoSlider queued, and each call pushes
     * the next step 5 seconds out.
     */
    public void restartAutoSlider() {
        mHandler.removeCallbacks(autoSlider);
        mHandler.postDelayed(autoSlider, 5000L);
    }

    public void stopAutoSlider() {
        mHandler.removeCallbacks(autoSlider);
    }

    /**
     * Requests the focus pictures with a sorted parameter map holding "v" and the device model.
     */
    private void getFocusPics() {
        TreeMap<String, String> map = new TreeMap<String, String>();
        String phonename = Build.MODEL;
        map.put("v", "1.1");
        map.put("dev_model", phonename);

        AutoClubApi.GetAutoClub(2,
                map, false, new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            // A successful parse replaces the gallery contents and writes the list
                            // to the DAO for the next launch; on failure nothing changes and the
                            // cached pictures stay.
                            List<MainFocusPicsModel> list = (List<MainFocusPicsModel>) AutoClubApi
                                    .ParserJson(content, new MainFocusPicsParser());
                            setFocusPics(list);
                            MainFocusPicsDao.getInstance().InsertList(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * This is the msg.what that the request reports on failure. mHandler2 handles it to stop the
     * refresh indicator and to step a load-more page index back, so the next pull asks for the
     * same page again.
     */
    private final int API_AUTOCLUB_CLUB_OPERATION_RECOMMEND_TOPICS_V2_ERROR = 100;

    /**
     * Requests page pageIndex of CURRENT_PAGESIZE topics; mHandler2 handles the reply under case
     * 1602 and failures under the error code set here.
     */
    private void getAutoClubTopics() {
        IdPagesParamModel m = new IdPagesParamModel();
        m.setPage_index(pageIndex);
        m.setPage_size(CURRENT_PAGESIZE);
        m.setmHandler(mHandler2);
        m.setmApi(1602);
        m.setErrorDeal(API_AUTOCLUB_CLUB_OPERATION_RECOMMEND_TOPICS_V2_ERROR);
        m.setmContext(getActivity());
        new WebInterface().WebAPI(m);
    }

    /**
     * Requests the tool-box list; mHandler2 stores it under case 5001.
     */
    private void getBoxesList() {
        BaseParamModel m = new BaseParamModel();
        m.setmContext(getContext());
        m.setmHandler(mHandler2);
        m.setmApi(5001);
        new WebInterface().WebAPI(m);
    }

    /**
     * Receives the WebInterface replies for topics and tool boxes and is keyed on msg.what.
     */
    Handler mHandler2 = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 1602: {
                try {
                    // A bad cast or a failure in refreshList is only printed, and the refresh
                    // indicator is still completed below.
                    List<AutoClubDetailsModel> list = (List<AutoClubDetailsModel>) msg.obj;
                    refreshList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                acMainContents.onRefreshComplete();
                break;
            }
            case API_AUTOCLUB_CLUB_OPERATION_RECOMMEND_TOPICS_V2_ERROR:
                // On page 1 the index is left at 1, so a failed pull-down is retried from the
                // first page.
                if (!isFirstPage()) {
                    pageIndex--;
                }
                acMainContents.onRefreshComplete();
                break;
            case 5001:
                // Unchecked cast of the reply object; the stored list is replaced on every 5001
                // reply.
                tbmlist = (ArrayList<ToolBoxModel>) msg.obj;
                break;
            }
            super.handleMessage(msg);
        }
    };

}
