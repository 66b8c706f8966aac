/*
 * Shows a paged list of club items for the signed-in user, fetched from the club API ten at a
 * time, with pull-to-refresh. The view is inflated once and reused by later onCreateView calls.
 * Every load goes through getFriendsDynamics: if no stored auth value passes the Judge check, it
 * shows a login tip instead of the list; otherwise it requests page pageIndex and passes the
 * parsed result to refreshList. pageIndex is shared state: pull-down and login paths set it to 1,
 * pull-up increments it, and failures on later pages roll it back. refreshList replaces the list
 * on page 1, appends on later pages, and turns pull-up loading on only after a full page.
 */
package com.drarono.autoownershome.autoclub;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.DetailsAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.parser.MainTopicsParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

public class AutoClubMainFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {


    public static final String AUTOCLUB_INFO = "acinfo";
    public static final int TYPE_CAR = 0;
    public static final int TYPE_TOPIC = 1;

    private View mView;
    private PullToRefreshListViewNew acMainContents;
    private ListView acMainList;
    private DetailsAdapter dAdapter;
    /**
     * One-based page number sent as page_index. Its value 1 is what makes refreshList replace the
     * list rather than append. It stays at the default 0 until a load sets it; a pull-up from 0
     * asks for page 1 and is then treated as a first page.
     */
    private int pageIndex;
    /**
     * Sent as page_size, and compared with the raw result size to decide whether another page may
     * exist.
     */
    private final int CURRENT_PAGESIZE = 10;
    /**
     * Shown only when the first page yields no items after filtering.
     */
    private View acMainNull;
    /**
     * Shown in place of the list while no auth value is stored; tapping it starts the tourist
     * check in onClick.
     */
    private ImageView acMainNologinTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and the first load run only once. A reused mView may still be attached to its
        // old container, so it is detached before being returned, because a View can have only one
        // parent.
        if (!Judge.IsEffectiveCollection(mView)) {
            mView = inflater.inflate(R.layout.ac_main, null);
            initView();
            initData();
        }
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
        super.onResume();
        MobclickAgent.onResume(mContext);
        // A visible login tip while an auth value now exists means the user signed in elsewhere,
        // so the list reloads from page 1. Without auth, the fetch only re-shows the tip. When
        // signed in and the tip is hidden, nothing is refetched.
        Logic.RefreshBeforeDynamic(mActivity, dAdapter);
        String auth = PreferenceTool.get("uid_value_ac", "");
        if (Judge.IsEffectiveCollection(auth)) {
            if (acMainNologinTip.getVisibility() == View.VISIBLE) {
                pageIndex = 1;
                getFriendsDynamics();
            }
        } else {
            getFriendsDynamics();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initView() {
        acMainContents = (PullToRefreshListViewNew) mView.findViewById(R.id.ac_main_contents_vm);
        acMainContents.setOnRefreshListener(this);
        // Pull-up stays off until refreshList receives a full page.
        acMainContents.setPullLoadEnable(false);
        acMainList = acMainContents.getRefreshableView();
        acMainList.setOnItemClickListener(this);
        acMainList.setOnItemLongClickListener(this);
        acMainList.setFastScrollEnabled(false);
        dAdapter = new DetailsAdapter(getActivity(), ToolBox.getLayoutInflater());
        acMainList.setAdapter(dAdapter);
        acMainNull = mView.findViewById(R.id.ac_main_null_details_rl);
        acMainNologinTip = (ImageView) mView.findViewById(R.id.ac_main_nologin_iv);
        acMainNologinTip.setOnClickListener(this);

    }

    private boolean initDaoData() {
        return false;
    }

    private void initData() {
        // When offline, only a toast appears: no request is sent and pageIndex keeps its current
        // value.
        if (!NetUtil.isCheckNet(getContext())) {
            Toast.makeText(getContext(), "网络不给力呦,亲~", Toast.LENGTH_SHORT).show();
        } else {
            if (!initDaoData()) {
                this.pageIndex = 1;
                getFriendsDynamics();
            }
        }
    }

    public void Refresh() {
        acMainContents.setRefreshingFromStart();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The indicator must be completed even when no request is made, or it would keep spinning.
        if (!NetUtil.isCheckNet(getContext())) {
            acMainContents.onRefreshComplete();
            Toast.makeText(getContext(), "网络不给力呦,亲~", Toast.LENGTH_SHORT).show();
        } else {
            this.pageIndex = 1;
            getFriendsDynamics();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // There is no network check here. The page number moves forward before the request (e.g. 2
        // to 3), and the failure paths move it back to 2, so the next pull-up asks for 3 again.
        this.pageIndex += 1;
        getFriendsDynamics();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_main_nologin_iv:
                // The Handler is created on the UI thread, so handleMessage also runs there and
                // can touch views. pageIndex is not reset here, so whatever page it holds is
                // fetched.
                TouristCheckLogic.touristCheck(mActivity, 3005, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (Judge.IsEffectiveCollection(msg)) {
                                getFriendsDynamics();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the ListView's own adapter, because position counts any header rows
        // that the list adds in front of dAdapter's items.
        AutoClubDetailsModel item = (AutoClubDetailsModel) acMainList.getAdapter().getItem(position);
        if (Judge.IsEffectiveCollection(item)) {
            LinkedHashMap<String, String> clubrecomend = new LinkedHashMap<String, String>();
            clubrecomend.put("clubRecommendId", String.valueOf(item.GetTId()));
            // Analytics event 5 is recorded with the topic id before the detail screen opens.
            AutoOwnersHomeApplication.umengAnalytics(mContext, 5, clubrecomend);
            Logic.StartToAutoClubDynamicDetail(this.mActivity, null, item.GetCId(), item.GetTId(), -1, null, null);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Logic.CopyDialog(this.mActivity, view);
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    private void refreshList(List<AutoClubDetailsModel> list) {
        // Items are filtered before display, but the page-size test below uses the unfiltered
        // list. A full page of 10 that filters down to fewer still enables pull-up.
        List<AutoClubDetailsModel> clist = Logic.GetEffectiveDetailList(list, false);
        if (isFirstPage()) {
            dAdapter.setList(clist);
            if (!Judge.IsEffectiveCollection(clist)) {
                acMainNull.setVisibility(View.VISIBLE);
            } else {
                acMainNull.setVisibility(View.GONE);
            }
        } else {
            dAdapter.AddList(clist);
        }
        // For example, 7 results are fewer than 10, so there is no further page and pull-up is
        // turned off; exactly 10 turns it on.
        if (CURRENT_PAGESIZE > list.size()) {
            acMainContents.setPullLoadEnable(false);
        } else {
            acMainContents.setPullLoadEnable(true);
        }
    }

    private boolean isFirstPage() {
        return 1 == pageIndex ? true : false;
    }

    private void getFriendsDynamics() {
        String auth = PreferenceTool.get("uid_value_ac", "");
        // Without auth, no request is made: the indicator is stopped and both the list and the
        // empty view are hidden behind the login tip.
        if (!Judge.IsEffectiveCollection(auth)) {
            acMainContents.onRefreshComplete();
            acMainContents.setVisibility(View.GONE);
            acMainNull.setVisibility(View.GONE);
            acMainNologinTip.setVisibility(View.VISIBLE);
        } else {
            acMainContents.setVisibility(View.VISIBLE);
            acMainNologinTip.setVisibility(View.GONE);
            // A TreeMap sends the parameters in key order.
            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("page_index", String.valueOf(pageIndex));
            map.put("page_size", String.valueOf(CURRENT_PAGESIZE));
            map.put("auth_ticket", auth);
            AutoClubApi.GetAutoClub(15, map, false, new AsyncHttpResponseHandler() {

                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // On failure, a pull-up's page number is taken back, the indicator is reset
                    // and the shown list is left unchanged.
                    if (!isFirstPage()) {
                        pageIndex--;
                    }
                    acMainContents.onRefreshComplete();
                }

                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    // Exceptions from parsing or from updating the list are caught, so the refresh
                    // indicator below is still cleared; a pull-up's page number is taken back.
                    try {
                        @SuppressWarnings("unchecked")
                        List<AutoClubDetailsModel> list = (List<AutoClubDetailsModel>) AutoClubApi.ParserJson(content, new MainTopicsParser());
                        refreshList(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!isFirstPage()) {
                            pageIndex--;
                        }
                    }
                    acMainContents.onRefreshComplete();
                }

            });
        }
    }
}
