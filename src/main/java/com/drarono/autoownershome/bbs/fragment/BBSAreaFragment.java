/*
 * Shows forum areas in a pull-to-refresh list with pinned headers and a side letter index. On
 * activity creation it first shows the areas cached in BBSUnitDao under key "0". When TimeUtil
 * reports that cache as outdated, it starts a refresh. A refresh fetches the areas over the
 * network, stores them under the same key, reads them back and rebuilds the adapter through
 * handData. Touching a letter scrolls the list and shows a floating overlay TextView that hides
 * itself 1500 ms after the last touch. Tapping an area opens BBSForumActivity.
 */
package com.drarono.autoownershome.bbs.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.bbs.adapter.SectionBBSAdapter;
import com.drarono.autoownershome.bbs.dao.BBSUnitDao;
import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.bbs.parser.BBSAreaListParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.LetterListView;
import com.drarono.autoownershome.widget.PinnedHeaderListView2;
import com.drarono.autoownershome.widget.pull.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.TreeMap;

public class BBSAreaFragment extends BaseFragment implements AdapterView.OnItemClickListener, LetterListView.OnTouchingLetterChangedListener, PullToRefreshBase.OnRefreshListener<PinnedHeaderListView2> {


    private static String TAG = BBSAreaFragment.class.getSimpleName();
    private View mView;
    private LetterListView mLetterListView;
    private PinnedHeaderListView2 mListView;
    private PullToRefreshPinnedHeaderListView mPTRPinnedHeaderListView;
    private SectionBBSAdapter adapter;
    private WindowManager windowManager;
    private OverlayRunnable overlayRunnable;
    private LayoutInflater mInflater;
    private TextView overlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused, so later calls to onCreateView return the
        // same view instead of inflating a new one.
        if (!Judge.IsEffectiveCollection(mView)) {
            mView = inflater.inflate(R.layout.view_bbs, container, false);
        }
        // A reused view can still be attached to its previous parent, and ViewGroup throws when a
        // child that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (Judge.IsEffectiveCollection(parent)) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Cached areas are shown at once, before any network request, and stay on screen if the
        // refresh fails.
        ArrayList<BBSUnit> bbsAreas = BBSUnitDao.getInstance().queryList("0");
        handData(bbsAreas);
        if (TimeUtil.isListDeprecated4Day(bbsAreas)) {
            // setRefreshing is posted on the view and runs 200 ms later. The refresh it starts
            // reaches onRefresh and then getBbsAreaList.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPTRPinnedHeaderListView.setRefreshing();
                }
            }, 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter stays null until handData has received a non-empty list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        mPTRPinnedHeaderListView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.list);
        mListView = mPTRPinnedHeaderListView.getRefreshableView();
        mPTRPinnedHeaderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRPinnedHeaderListView.setOnRefreshListener(this);
        // The list starts with no adapter, so it shows nothing until handData supplies one.
        mListView.setAdapter(null);
        mListView.setOnItemClickListener(this);
        /* 字母索引 */
        mLetterListView = (LetterListView) findViewById(R.id.letter_list);
        // The letter index stays hidden until handData has sections to fill it with.
        mLetterListView.setVisibility(View.GONE);
        mInflater = ToolBox.getLayoutInflater();
        initOverlay();
    }

    /**
     * The overlay is added straight to the window as an application window that takes no touches
     * or focus, so touches reach the list underneath. If any step throws, the trace is printed and
     * the fields keep whatever was assigned before the failure.
     */
    private void initOverlay() {
        try {
            overlay = (TextView) mInflater.inflate(R.layout.component_overlay, null);
            overlay.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay is removed only when windowManager was assigned.
        if (windowManager != null)
            windowManager.removeView(overlay);
    }

    @Override
    public void onRefresh(PullToRefreshBase<PinnedHeaderListView2> refreshView) {
        getBbsAreaList();
    }

    /**
     * Appends a slash to the name, for example "club" gives "club/".
     */
    private String shareAreaUrl(String appName) {
        return appName + "/";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, which accounts for list header views. A
        // null item means no area, and the click is ignored.
        BBSUnit area = (BBSUnit) parent.getAdapter().getItem(position);
        if (area != null) {
            MobclickAgent.onEvent(getActivity(), "bbs-all-area-item-click");
            Intent intent = new Intent(getActivity(), BBSForumActivity.class);
            intent.putExtra("fgid", "" + area.getForumId());
            intent.putExtra("name", area.getName());
            // The "type" extra is "0", the same key this fragment uses for its DAO queries.
            intent.putExtra("type", "0");
            intent.putExtra("appname", area.getForumUrl());
            Logger.v(TAG, "area.getForumapp()" + area.getAppName());
            startActivity(intent);
        }
    }

    /**
     * An empty list leaves the current adapter and index unchanged. A non-empty list always gets a
     * new adapter, whose sections refill the letter index.
     */
    private void handData(ArrayList<BBSUnit> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            adapter = new SectionBBSAdapter(getActivity(), list);
            mListView.setAdapter(adapter);
            mLetterListView.fillPrefixes(adapter.getSections());
            mLetterListView.setVisibility(View.VISIBLE);
            mLetterListView.setOnTouchingLetterChangedListener(this);
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // A single instance is kept so that removeCallbacks can cancel the pending hide that was
        // posted earlier.
        if (overlayRunnable == null) {
            overlayRunnable = new OverlayRunnable();
        }
        // If no window manager was set up earlier, setting up the overlay is tried again here.
        if (windowManager == null) {
            initOverlay();
        }
        // The adapter's index is shifted by the list's header count. For example, letter "B" at
        // adapter position 12 with one header view gives setSelection(13).
        int position = adapter.getPositionForIndex(s);
        position = position + mListView.getHeaderViewsCount();
        if (position != -1) {
            mListView.setSelection(position);
        }
        overlay.setText(s);
        overlay.setVisibility(View.VISIBLE);
        // Any pending hide is cancelled and posted again, so the overlay stays visible while
        // letters keep changing. It disappears 1500 ms after the last change.
        getView().removeCallbacks(overlayRunnable);
        getView().postDelayed(overlayRunnable, 1500);
    }

    /**
     * Hides the letter overlay with GONE, which also removes it from layout, unlike the INVISIBLE
     * state it is created in.
     */
    private class OverlayRunnable implements Runnable {

        @Override
        public void run() {
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        // The theme is stored first. Divider and background are applied only once the list exists,
        // and the adapter is notified so its rows redraw with the new theme.
        this.mCurrentTheme = theme;
        if (mListView != null) {
            mListView.setDivider(getResources().getDrawable(theme.news_list_driver_bg));
            mListView.setBackgroundResource(theme.common_bg);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.updateUIByTheme(theme);
    }

    private void getBbsAreaList() {
        // Without a network connection no request is sent. A toast is shown and the refresh
        // indicator is cleared.
        if (NetUtil.isCheckNet(getContext())) {
            // Sends request 604 with no parameters.
            AutoClubApi.GetAutoClub(604, new TreeMap<String, String>(), false, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "getBbsAreaList error content ===" + content);
                    ToastUtil.showNetworkErrorToast(getContext());
                    // Ends the pull-to-refresh state after a failure. Otherwise the spinner would
                    // keep showing.
                    mPTRPinnedHeaderListView.onRefreshComplete();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(TAG, "getBbsAreaList error content ===" + content);
                    try {
                        BBSAreaListParser bbsAreaListParser = new BBSAreaListParser();
                        ArrayList<BBSUnit> list = bbsAreaListParser.parseJsonToResult(content);
                        // The parsed list is saved under key "0" and then queried back, so the
                        // list shown is exactly what the DAO now holds. Any parse or storage
                        // exception is printed and the cached list remains on screen.
                        BBSUnitDao.getInstance().insertOrUpdate("0", list);
                        ArrayList<BBSUnit> convertList = BBSUnitDao.getInstance().queryList("0");
                        handData(convertList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The refresh is completed whether or not parsing succeeded.
                    mPTRPinnedHeaderListView.onRefreshComplete();
                }
            });
        } else {
            ToastUtil.showNetworkErrorToast(getContext());
            // onRefreshComplete is posted to the list's message queue, so it runs after the
            // current call returns rather than inside the refresh callback.
            mPTRPinnedHeaderListView.post(new Runnable() {
                @Override
                public void run() {
                    mPTRPinnedHeaderListView.onRefreshComplete();
                }
            });
        }
    }
}
