/*
 * Shows the clubs the logged-in user has joined, loaded through WebInterface instead of a direct
 * HTTP call. getMyAutoClubList builds an IdOnlyParamModel for API 1003 that carries this activity
 * and mHandler1. The result comes back to mHandler1 as a message whose what is 1003 and whose obj
 * is the club list. The handler either fills AutoClubListAdapter through refreshClubList or swaps
 * in the empty-result layout, and then closes the pull indicator. A pull-down needs a network
 * connection, and tapping the title starts the same refresh from code.
 */
package com.drarono.autoownershome.module.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdOnlyParamModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;

/**
 * 我的车友会列表
 * 
 *
 */
public class MyAutoClubListActivity extends BaseFragmentActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{

    private AutoClubListAdapter aclAdapter;
    private RelativeLayout mZeroResultLayout;
    private TextView ResultContext;
    // 控件
    private PullToRefreshListViewNew myClubContents;
    private ListView myClubList;
    /**
     * Only decides whether refreshClubList replaces the rows or appends to them; the request built
     * in getMyAutoClubList carries no page number.
     */
    private int pageIndex;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_autoclub_list);
        initView();
        initData();
    }

    private void initView(){
        initTitle();
        myClubContents = (PullToRefreshListViewNew) findViewById(R.id.ac_people_list_vm);
        myClubContents.setOnRefreshListener(this);
        // Pull-up starts off, and refreshClubList switches it off again after every page, so a
        // pull-down is the only way the list reloads.
        myClubContents.setPullLoadEnable(false);
        myClubList = myClubContents.getRefreshableView();
        myClubList.setFastScrollEnabled(false);
        aclAdapter = new AutoClubListAdapter(this, ToolBox.getLayoutInflater(),true);
        // Attached once here; later replies change only the adapter's data, through setList or
        // AddList.
        myClubList.setAdapter(aclAdapter);
        
        mZeroResultLayout = (RelativeLayout) findViewById(R.id.null_result_layout);
        ResultContext = (TextView) findViewById(R.id.message_result0_tv);
        // The empty-result text is set up front, while its layout stays hidden until mHandler1
        // receives a list that Judge rejects.
        ResultContext.setText(R.string.ac_main_my_autoclub_noac);
    }
    
    private void initTitle(){
        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText(R.string.ac_my_clubs_title);
        title.setOnClickListener(this);
        
        ImageView ivBack = (ImageView) findViewById(R.id.title_back);
        ivBack.setOnClickListener(this);
    }
    
    private void initData(){
        // Without a connection only a toast is shown and no refresh starts; a later pull-down
        // retries with its own network check.
        if (!NetUtil.isCheckNet(mSelf)) {
            showText("网络不给力呦,亲~");
        } else {
            myClubContents.autoRefresh();
        }
    }
    
    @Override
    public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_name:
          // Tapping the title reloads the list by starting the pull-down refresh from code.
          Refresh();
          break;
      case R.id.title_back:
          finish();
          break;
      default:
          break;
    }       
    }

    public void Refresh() {
        myClubContents.setRefreshingFromStart();
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetUtil.isCheckNet(mSelf)) {
            // Closed at once because no request is sent here that would close it later.
            myClubContents.onRefreshComplete();
            showText("网络不给力呦,亲~");
        } else {
            pageIndex = 1;
            getMyAutoClubList();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances the page without a network check; refreshClubList keeps pull-up disabled after
        // every page.
        pageIndex += 1;
        getMyAutoClubList();
    }

    /**
     * 分页显示车友会列表
     * @param list 某一页车友会列表
     */
    private  void refreshClubList(List<AutoClubListModel> list){
        if (isFirstPage()) {
            aclAdapter.setList(list);
        } else {
            aclAdapter.AddList(list);
        }
        myClubContents.setPullLoadEnable(false);
    }
    
    /**
     * 判断是否是第1页
     * 
     * @return
     */
    private boolean isFirstPage() {
        return 1 == pageIndex;
    }
    
    private void showText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 获取我的车友会列表
     */
    private void getMyAutoClubList() {
        // Nothing is requested for a guest. Otherwise the model gets the context, the reply
        // handler, the self flag and API id 1003, which the handler's switch matches.
        if (TouristCheckLogic.IsLogin()){
            IdOnlyParamModel idOnlyModel = new IdOnlyParamModel();
            idOnlyModel.setmContext(this);
            idOnlyModel.setmHandler(mHandler1);
            idOnlyModel.setSelf(true);
            idOnlyModel.setmApi(1003);
            WebInterface requester = new WebInterface();
            requester.WebAPI(idOnlyModel);
        }
    }
    
    /**
     * 接收请求结果的UI线程Handler
     */
    Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            /**
             * 获取我的车友会
             */
            case 1003:
                // Both views are first reset to the list state, so a non-empty reply after an
                // earlier empty one shows the list again.
                myClubContents.setVisibility(View.VISIBLE);
                mZeroResultLayout.setVisibility(View.GONE);
                try {
                    @SuppressWarnings("unchecked")
                    List<AutoClubListModel> acllist = (List<AutoClubListModel>) msg.obj;
                    // A list that Judge rejects hides the whole list, on any page, and shows the
                    // zero-result layout instead.
                    if (Judge.IsEffectiveCollection(acllist)) {
                        refreshClubList(acllist);
                    }else{
                        myClubContents.setVisibility(View.GONE);
                        mZeroResultLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // If msg.obj is not a List, the cast throws and the error is only logged; the
                    // list stays visible and the indicator is still closed below.
                    e.printStackTrace();
                }
                myClubContents.onRefreshComplete();
                break;
            }
        }
    };
}
