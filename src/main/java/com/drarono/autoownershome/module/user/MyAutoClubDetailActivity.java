/*
 * Shows the paged activity feed of one car club the user belongs to, which arrives as the
 * "myacinfo" extra. A pull-down sets pageIndex to 1 and a pull-up advances it. Both then call
 * getUserDynamics, which posts the page, the size, the club id and the user id to AutoClubApi. The
 * response handler stores the reported total in Count and parses the page into a list. refreshList
 * then replaces or appends that list in DetailsAdapter and decides whether pull-up stays on.
 * pageIndex and Count are the state shared between these callbacks, and tapping a row opens that
 * dynamic's detail screen.
 */
package com.drarono.autoownershome.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.DetailsAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.parser.AutoClubDetailsParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我的车友会详细的动态显示
 * 
 *
 */
public class MyAutoClubDetailActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{
    /**
     * Passed to Logic.StartToAutoClubDynamicDetail as this screen's tag when a row is opened.
     */
    public static final String THIS ="MyAutoClubDetailActivity";
    /**
     * Rows asked for per page, and also the size refreshList compares against to recognise a
     * short, final page.
     */
    private final int CURRENT_PAGESIZE = 10;
    private TitleView mTitleView;
    private PullToRefreshListViewNew acDetailsContents;
    private ListView acDetailsList;
    private AutoClubListModel currentAcModel;
    private int pageIndex; //记录当前页
    private RelativeLayout NoSpeakLayout;
    private DetailsAdapter dAdapter;
    /**
     * Total number of dynamics reported by the last successful response; refreshList compares it
     * with pageIndex*CURRENT_PAGESIZE to stop paging when the loaded pages cover it exactly.
     */
    private int Count;
    
    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.myac_details);
            // Read before initView because getUserDynamics, called at the end of initView, takes
            // the club id from this model and sends nothing unless Judge accepts it.
            currentAcModel = (AutoClubListModel) getIntent().getSerializableExtra("myacinfo");  //获得点击的车友会  
            initView();
            initData();
        }
    
    
    
    @Override
        protected void onResume() {
            super.onResume();
        }



    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitieText("我的车友会");
        // 车友会详情页
        acDetailsContents = (PullToRefreshListViewNew) findViewById(R.id.my_ac_details_content_vm);
        acDetailsContents.setOnRefreshListener(this);
        // Pull-up starts off; refreshList turns it on only after a full page arrives while the
        // total is not yet reached.
        acDetailsContents.setPullLoadEnable(false); //  取消上拉加载 
        acDetailsList = acDetailsContents.getRefreshableView();
        acDetailsList.setOnItemClickListener(this);
        acDetailsList.setFastScrollEnabled(false);
        // The adapter is not attached to the list here; refreshList sets it after each page
        // arrives.
        dAdapter = new DetailsAdapter(this, ToolBox.getLayoutInflater());
        NoSpeakLayout = (RelativeLayout) findViewById(R.id.nospeak_layout);
        getUserDynamics();   
    }
    
    
    private void initData(){
        // Runs after initView, so the refresh listener and the adapter already exist when the
        // refresh starts.
        acDetailsContents.autoRefresh();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts at page 1, so refreshList replaces the adapter's contents
        // instead of appending to them.
        pageIndex = 1;
        getUserDynamics();   
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request; onFailure lowers it again so the same page is asked for on
        // the next pull-up.
        pageIndex = pageIndex+1;
        getUserDynamics();
    }



    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        AutoClubDetailsModel acdm = (AutoClubDetailsModel) acDetailsList
                .getAdapter().getItem(position);
        // Opens the dynamic only when Judge accepts the tapped item; position is used directly as the
        // adapter position because this list has no header view.
        if (Judge.IsEffectiveCollection(acdm)) {
            Logic.StartToAutoClubDynamicDetail(this,THIS,acdm.GetCId(),acdm.GetTId(),-1,null,null);
        }
    }
    
    /**
     * 刷新动态的显示
     */
    private void refreshList(List<AutoClubDetailsModel> list){
        if (isFirstPage()){
            dAdapter.setList(list);
        }else{
            dAdapter.AddList(list);
        }
        // Pull-up is switched off when the page is short or when the loaded pages exactly cover
        // Count. With Count 30, page 3 returns 10 rows and 3*10 equals 30, so it goes off. With
        // Count 25, page 2 returns 10 rows and 20 is not 25, so it stays on. Page 3 then returns 5
        // rows, fewer than 10, which turns it off.
        if (CURRENT_PAGESIZE > list.size()) {
            acDetailsContents.setPullLoadEnable(false);
        }else if(pageIndex*CURRENT_PAGESIZE == Count) {
            acDetailsContents.setPullLoadEnable(false);
        }else {
            acDetailsContents.setPullLoadEnable(true);
        }
        // The adapter is set on the list again after every page, keeping the scroll position.
        int firstPos = acDetailsList.getFirstVisiblePosition();
        // The first visible position and its pixel offset are captured before setAdapter, because
        // setting the adapter puts the list back at the top.
        View firstChild = acDetailsList.getChildAt(0);
        int top = (firstChild == null) ? 0 : firstChild.getTop();
        acDetailsList.setAdapter(dAdapter);
        // Puts the same row back at the same height, so appending a page does not make the list
        // jump.
        acDetailsList.setSelectionFromTop(firstPos, top);
    }
    
    /**
     * 判断是否是第1页
     * @return
     */
    private boolean isFirstPage() {
        return 1 == pageIndex;
    }
    
    
    /**
     * 获取我的车友会动态信息列表
     */
    private void getUserDynamics() {
        // A request goes out only when the club model passes Judge's check and the user is logged
        // in.
        if (Judge.IsEffectiveCollection(currentAcModel) && TouristCheckLogic.IsLogin()){
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("pageindex", String.valueOf(pageIndex));
            map.put("pagesize", String.valueOf(CURRENT_PAGESIZE));
            // 车友会ID，getClubId
            map.put("clubid", String.valueOf(currentAcModel.GetClubId()));
            map.put("userId", PreferenceTool.get("userid"));
             // Request 26 with the four parameters above; both handler methods end by calling
             // onRefreshComplete, so the pull indicator closes on success and on failure.
             AutoClubApi.GetAutoClub(26,map, true,
                    new AsyncHttpResponseHandler() {
                     @Override
                    public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            // Only later pages are rolled back. Page 1 stays 1, so after a failed
                            // page 3 the next pull-up asks for page 3 again.
                            if (!isFirstPage()) {
                                pageIndex = pageIndex - 1;
                            }
                            acDetailsContents.onRefreshComplete();
                    }
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            try {
                                // Count is updated before the page is handled, so refreshList
                                // compares against the total from this same response.
                                Count = AutoClubApi.GetJsonCount(content);
                                List<AutoClubDetailsModel> acdl = (List<AutoClubDetailsModel>) AutoClubApi.ParserJson(
                                        content, new AutoClubDetailsParser());
                                if (0 != acdl.size()) {
                                    NoSpeakLayout.setVisibility(View.GONE);
                                    acDetailsContents.setVisibility(View.VISIBLE);
                                    acDetailsList.setVisibility(View.VISIBLE);
                                    refreshList(acdl);
                                }else if (isFirstPage()) {
                                    // An empty first page hides the list and shows NoSpeakLayout;
                                    // an empty later page only ends pull-up.
                                    NoSpeakLayout.setVisibility(View.VISIBLE);
                                    acDetailsContents.setVisibility(View.GONE);
                                    acDetailsList.setVisibility(View.GONE);
                                }else {
                                    acDetailsContents.setPullLoadEnable(false);
                                }
                            } catch (Exception e) {
                                // A parse error is only logged; the adapter keeps its earlier rows
                                // and the indicator is still closed below.
                                e.printStackTrace();
                            }
                            acDetailsContents.onRefreshComplete();
                        }
                    });
            
         }
    }
}
