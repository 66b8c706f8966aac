/*
 * Shows an OBD fuel-consumption analysis as a chart and an expandable list for one of four
 * periods, picked from a popup whose rows are tagged 1 to 4 (7 days, 1 month, 6 months, 1 year per
 * the field comments). Picking a period either replays its cached rows or calls getData, which
 * sends the period as "type" and lets mhandle receive the outcome on the UI thread. On success the
 * JSON is parsed, upDateList files the rows in the per-period cache, and upDateSpinnerStatus
 * pushes the shared list into the chart and adapter and relabels the spinner. mType (selected),
 * mRequestType (in flight) and prveTextViewIndex (last shown) must stay in step for the right rows
 * to appear.
 */
package com.drarono.autoownershome.obd.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.obd.adapter.OBDOilWearAnalysisAdapter;
import com.drarono.autoownershome.obd.model.data.OBDOilWearAnalysisItemModel;
import com.drarono.autoownershome.obd.model.data.OBDOilWearAnalysisModel;
import com.drarono.autoownershome.obd.model.view.ODBLoadFail;
import com.drarono.autoownershome.obd.model.view.ODBStatisticsView;
import com.drarono.autoownershome.obd.parser.OBDOilWearAnalysisParser;
import com.drarono.autoownershome.obd.tools.OBDLoading;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Serves as the reload callback of the load-failure view, as the touch listener that swaps the
 * spinner arrow image, and as a cancel listener that closes the screen if nothing has loaded yet.
 */
public class OBDOilWearAnalysis extends FragmentActivity implements ODBLoadFail.reloadBack,View.OnTouchListener, DialogInterface.OnCancelListener {

    private ExpandableListView eplv;// 可展开子view
    private OBDOilWearAnalysisAdapter expandableAdapter;
    private TitleView mTitleView;
    private OBDLoading obdloading;
    private TextView spinner;
    private LinearLayout spinner_layout;
    private PopupWindow pop;
    private LinearLayout dayList;
    private ODBStatisticsView myStatisticsView;// 图表
    public ODBLoadFail load_fail;
    private ImageView rotate_arrow;

    private ArrayList<OBDOilWearAnalysisItemModel> mDataList7Day = new ArrayList<OBDOilWearAnalysisItemModel>();// 7天数据的集合
    private ArrayList<OBDOilWearAnalysisItemModel> mDataList1Month = new ArrayList<OBDOilWearAnalysisItemModel>();// 1个月数据的集合
    private ArrayList<OBDOilWearAnalysisItemModel> mDataList6Month = new ArrayList<OBDOilWearAnalysisItemModel>();// 6个月数据的集合
    private ArrayList<OBDOilWearAnalysisItemModel> mDataList1Year = new ArrayList<OBDOilWearAnalysisItemModel>();// 1年数据的集合

    public RelativeLayout statisticsView_Rl_layout;
    /**
     * Period the user has selected, 1 to 4, matching the popup row tags; it is rolled back to
     * prveTextViewIndex when a request fails.
     */
    public int mType = 1;
    private int mRequestType = 1;// 最近一次请求的周期
    /**
     * Period whose rows were last rendered; its popup row is the hidden one, so
     * upDateSpinnerStatus shows it again before hiding the new one.
     */
    public int prveTextViewIndex = 1;
    private CancelableDialog waitingDialog;
    /**
     * Stays true until the first reply or failure arrives; while true, a failure shows the full
     * load-failure panel and a cancel closes the activity.
     */
    private boolean isFirst = true;
    private LinearLayout spinner_layout_back;
    /**
     * Group position expanded last, or -1 when none, used to keep at most one group open.
     */
    public int lastItem = -1;
    /**
     * Shared working list: the parser writes fresh rows into it, addListAll refills it from a
     * cache, and upDateSpinnerStatus hands it to the chart and adapter.
     */
    private ArrayList<OBDOilWearAnalysisItemModel> list = new ArrayList<OBDOilWearAnalysisItemModel>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obd_oilwearanalysis_activity);
        // Views must be found before initData wires listeners on them, and obdloading must exist
        // before getData shows it.
        findById();
        obdloading = new OBDLoading(this, this, false);
        initData();
        // The first load asks for period 1, which matches the initial mType and prveTextViewIndex
        // of 1.
        getData(1);

    }

    /**
     * Records the requested period so the reply can be filed under it even if the user picks
     * another period meanwhile. Without a network it posts message 1 straight to mhandle, so the
     * failure branch dismisses the loader and restores mType.
     */
    private void getData(int type) {
        mRequestType = type;
        // Avoids showing the loading dialog on an activity that is already finishing.
        if (!OBDOilWearAnalysis.this.isFinishing()) {
            obdloading.show();
        }
        if (!NetUtil.isCheckNet(OBDOilWearAnalysis.this)) {
            mhandle.sendEmptyMessage(1);
        } else {
            // The request goes out with 542 and the one-entry period map; mhandle receives the
            // outcome.
            OBDWebInterFace.GetOBDInfo(542, needSubMap(type),
                    mhandle);
        }
    }


    /**
     * 设置数据
     */
    private void initData() {
        // Removes the default indicator so group rows show only the adapter's own views.
        eplv.setGroupIndicator(null);
        expandableAdapter = new OBDOilWearAnalysisAdapter(OBDOilWearAnalysis.this);
        eplv.setAdapter(expandableAdapter);

        //子条目点击后收起所在的分组
        eplv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                eplv.collapseGroup(groupPosition);
                // Returning false leaves the click unconsumed after its group has been collapsed.
                return false;
            }
        });
        //父条目展开时收起上一个展开的分组
        eplv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Opening group 3 while group 1 is open collapses group 1 first; re-expanding the
                // same group skips the collapse.
                if (lastItem >= 0 && lastItem != groupPosition) {
                    eplv.collapseGroup(lastItem);
                }
                // When the line above collapses the older group, lastItem still names it, so the
                // collapse listener sets last_prve true; this line resets it afterwards.
                last_prve = false;
                lastItem = groupPosition;
            }
        });
        eplv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // True only when the group closing is the one tracked in lastItem, i.e. the user
                // closed the open group directly or via a child click.
                if (lastItem == groupPosition) {
                    last_prve = true;
                } else {
                    last_prve = false;
                }

            }
        });

        mTitleView.setCenterTitieText("油耗分析");
        //弹出框
        View view = View.inflate(OBDOilWearAnalysis.this.getApplication(), R.layout.obd_oilwearanalysis_daylistpop, null);
        dayList = (LinearLayout) view.findViewById(R.id.dayList);
        // Each popup row is tagged with its position plus one, so the first row carries period 1
        // and the fourth period 4; dayListChildClick reads the tag back as the period.
        int dayCount = dayList.getChildCount();
        for (int i = 0; i < dayCount; i++) {
            TextView dayChild = (TextView) dayList.getChildAt(i);
            dayChild.setOnClickListener(dayListChildClick);
            dayChild.setTag(i + 1);
        }
        // Width is 80 dp converted to pixels; height wraps the rows.
        pop = new PopupWindow(view, ToolBox.dip2px(OBDOilWearAnalysis.this, 80), LinearLayout.LayoutParams.WRAP_CONTENT);
        //解决popwindow的点击外面不消失
        pop.setFocusable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        //解决popwindow的点击外面不消失
        pop.setOutsideTouchable(true);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // However the popup closes, the arrow image and spinner background return to their
                // closed look here.
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.obd_oilwearanalysis_xiala_nor);
                rotate_arrow.setImageBitmap(bm);
                spinner_layout_back.setBackgroundResource(R.drawable.obd_oilwearanalysis_spinner_layout_shape);
            }
        });

    }

    private void findById() {

        this.myStatisticsView = (ODBStatisticsView) this.findViewById(R.id.MyStatisticsView);
        this.spinner = (TextView) findViewById(R.id.spinner);
        this.spinner_layout = (LinearLayout) findViewById(R.id.spinner_layout);
        spinner_layout.setOnClickListener(spinnerClick);
        eplv = (ExpandableListView) findViewById(R.id.eplv);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.CENTER_TITLE
                | TitleView.LEFT_IMG_BTN);
        load_fail = (ODBLoadFail) findViewById(R.id.load_fail);
        load_fail.setReloadBack(OBDOilWearAnalysis.this);
        statisticsView_Rl_layout = (RelativeLayout) findViewById(R.id.statisticsView_Rl_layout);
        rotate_arrow = (ImageView) this.findViewById(R.id.rotate_arrow);
        spinner_layout.setOnTouchListener(this);
        spinner_layout_back = (LinearLayout) this.findViewById(R.id.spinner_layout_back);

    }

    /**
     * 关闭所有Group
     */
    private void closeAllGroup() {
        // Collapses each index below the list view's item count, then clears lastItem so the next
        // expand has no earlier group to collapse.
        int groupCount = eplv.getCount();
        for (int i = 0; i < groupCount; i++) {
            eplv.collapseGroup(i);
        }
        lastItem = -1;
    }

    /**
     * 显示
     */
    private void showRotate() {
        // Turns the arrow half a turn around its own centre over 500 ms.
        RotateAnimation ra = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(500);// 动画的执行时间
        ra.setFillAfter(true);// 如果不设置为true，动画结束后，图片会回到初始位置

        rotate_arrow.startAnimation(ra);
    }

    /**
     * 消失
     */
    private void dismissRotate() {
        // Drops any running rotation, then turns from 180 to 360 degrees, so the arrow ends in the
        // orientation showRotate started from.
        rotate_arrow.clearAnimation();
        RotateAnimation ra = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(500);// 动画的执行时间
        ra.setFillAfter(true);// 如果不设置为true，动画结束后，图片会回到初始位置

        rotate_arrow.startAnimation(ra);
    }

    /**
     * Created on the activity's thread, so messages are handled on the UI thread. Every message
     * first dismisses the loader; what 1 is the failure path that getData posts without a network,
     * and what 2 carries the reply JSON in obj.
     */
    Handler mhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OBDOilWearAnalysis.this.obdloading.dismiss();
            switch (msg.what) {
                case 1:
                    Tool.Toast(OBDOilWearAnalysis.this, "网络不给力呦,亲~", true);
                    // Only the first failure swaps the chart for the load-failure panel; later
                    // failures keep the rows already on screen and just toast.
                    if (isFirst) {
                        load_fail.setVisibility(View.VISIBLE);
                        statisticsView_Rl_layout.setVisibility(View.GONE);
                        isFirst = false;
                    }
                    // Rolls the selection back to the period still on screen: showing period 1,
                    // picking period 3 offline sets mType to 3, and this returns it to 1.
                    mType = prveTextViewIndex;
                    break;

                case 2:
                    try {
                        // A successful reply hides the failure panel and brings the chart back,
                        // which matters after a reload from that panel.
                        if (load_fail.getVisibility() == View.VISIBLE) {
                            load_fail.setVisibility(View.GONE);
                        }
                        if (statisticsView_Rl_layout.getVisibility() != View.VISIBLE)
                            statisticsView_Rl_layout.setVisibility(View.VISIBLE);
                        // A failed cast or parse is printed and swallowed, leaving the caches
                        // unchanged.
                        parserCarJson((String) msg.obj);
                        if (isFirst)
                            isFirst = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    /**
     * Set by the group listeners: true after the tracked group was collapsed on its own, false
     * after any expand.
     */
    public boolean last_prve = false;
    View.OnClickListener dayListChildClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // mType changes before the cache check so a fetched reply can tell, in upDateList,
            // whether its period is still selected.
            int type = (Integer) v.getTag();
            if (pop != null && pop.isShowing())
                pop.dismiss();
            mType = type;
            switch (type) {
                case 1:

                    // A cached period is rendered at once by copying its rows into the shared
                    // list; otherwise getData fetches it and rendering waits for the reply.
                    if (mDataList7Day != null && mDataList7Day.size() > 0) {
                        addListAll();
                        upDateSpinnerStatus();
                    } else {
                        getData(type);
                    }
                    break;
                case 2:
                    if (mDataList1Month != null && mDataList1Month.size() > 0) {
                        addListAll();
                        upDateSpinnerStatus();
                    } else {
                        getData(type);
                    }
                    break;
                case 3:
                    if (mDataList6Month != null && mDataList6Month.size() > 0) {
                        addListAll();
                        upDateSpinnerStatus();
                    } else {
                        getData(type);
                    }
                    break;
                case 4:
                    if (mDataList1Year != null && mDataList1Year.size() > 0) {
                        addListAll();
                        upDateSpinnerStatus();
                    } else {
                        getData(type);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * The parsed rows go into the shared list first. upDateList then copies them into the cache
     * for the requested period.
     */
    private void parserCarJson(String content) {
        try {
            OBDOilWearAnalysisParser parser = new OBDOilWearAnalysisParser();
            OBDOilWearAnalysisModel oilWearAnalysisModel = parser.parseJsonToResult(content);
            // Only status 0 replaces the shared list; any other status leaves every cache
            // untouched and toasts the server message or a fallback text.
            if (Judge.IsEffectiveCollection(oilWearAnalysisModel)) {
                int num = oilWearAnalysisModel.getStatus();
                if (num == 0) {
                    list.clear();
                    list.addAll(oilWearAnalysisModel.getDataList());
                    upDateList(list);
                } else {
                    if (num == 13) {
                        // Status 13 clears the stored "obd_bind" flag before the message is shown.
                        PreferenceTool.put("obd_bind", false);
                        PreferenceTool.commit();
                    }
                    if (!TextUtils.isEmpty(oilWearAnalysisModel.getMessage())) {
                        Tool.Toast(this, oilWearAnalysisModel.getMessage(), true);
                    } else {
                        Tool.Toast(this, "数据返回异常，请稍后再试~", true);
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Files the parsed rows under the period that was requested, replacing any earlier rows for
     * that period. They are shown only if that period is still selected. An empty result leaves
     * the cache empty, so picking that period again fetches again.
     */
    private void upDateList(ArrayList<OBDOilWearAnalysisItemModel> list) {
        // Example: the user opens period 2, then picks cached period 1 before the reply comes;
        // mRequestType is 2 and mType is 1, so the rows fill only the month cache.
        switch (mRequestType) {
            case 1:
                if (mDataList7Day != null) {
                    if (mDataList7Day.size() > 0)
                        mDataList7Day.clear();
                    mDataList7Day.addAll(list);
                    if (mRequestType == mType)
                        upDateSpinnerStatus();
                }
                break;
            case 2:
                if (mDataList1Month != null) {
                    if (mDataList1Month.size() > 0)
                        mDataList1Month.clear();
                    mDataList1Month.addAll(list);
                    if (mRequestType == mType)
                        upDateSpinnerStatus();
                }
                break;
            case 3:
                if (mDataList6Month != null) {
                    if (mDataList6Month.size() > 0)
                        mDataList6Month.clear();
                    mDataList6Month.addAll(list);
                    if (mRequestType == mType)
                        upDateSpinnerStatus();
                }
                break;
            case 4:
                if (mDataList1Year != null) {
                    if (mDataList1Year.size() > 0)
                        mDataList1Year.clear();
                    mDataList1Year.addAll(list);
                    if (mRequestType == mType)
                        upDateSpinnerStatus();
                }
                break;
            default:
                break;
        }
        // The parser overwrote the shared list with another period's rows, so it is refilled from
        // the selected period's cache to match what the chart shows.
        if (mRequestType != mType)
            addListAll();

    }

    /**
     * Copies the selected period's cache into the shared list; an mType outside 1 to 4 leaves the
     * list as it is.
     */
    private void addListAll() {
        switch (mType) {
            case 1:
                list.clear();
                list.addAll(mDataList7Day);
                break;
            case 2:
                list.clear();
                list.addAll(mDataList1Month);
                break;
            case 3:
                list.clear();
                list.addAll(mDataList6Month);
                break;
            case 4:
                list.clear();
                list.addAll(mDataList1Year);
                break;
            default:
                break;
        }
    }

    /**
     * Needs mType from 1 to 4, since mType - 1 picks the popup row. Example: going from period 1
     * to period 2 shows row 0 again, sets prveTextViewIndex to 2, hides row 1 and copies its text
     * onto the spinner, then closes all groups.
     */
    private void upDateSpinnerStatus() {
        this.myStatisticsView.setDateList(list, mType);
        expandableAdapter.setList(list);
        dayList.getChildAt(prveTextViewIndex - 1).setVisibility(View.VISIBLE);
        prveTextViewIndex = mType;
        dayList.getChildAt(mType - 1).setVisibility(View.GONE);
        spinner.setText(((TextView) dayList.getChildAt(mType - 1)).getText().toString());
        closeAllGroup();
    }

    View.OnClickListener spinnerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Toggles the popup and swaps the spinner background; the dismiss listener also
            // restores the closed background when an outside touch closes it.
            if (pop.isShowing()) {
                spinner_layout_back.setBackgroundResource(R.drawable.obd_oilwearanalysis_spinner_layout_shape);
                pop.dismiss();
            } else {
                spinner_layout_back.setBackgroundResource(R.drawable.obd_oilwearanalysis_spinner_layout_shape_show);
                pop.showAsDropDown(v);
            }
        }
    };


    @Override
    public void reload() {
        // Retrying from the failure panel asks for period 1 again.
        getData(1);

    }

    /**
     * For type 3 this yields the single entry "type" -> "3".
     */
    private LinkedHashMap<String, String> needSubMap(int type) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("type", String.valueOf(type));
        return map;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Bitmap bm = null;
        // Swaps the arrow bitmap on press and release; returning false lets the click listener
        // still run and toggle the popup. On release the popup has not toggled yet, so a showing
        // popup gets the xiala_nor image it will have once closed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.spinner_layout:
                        if (pop != null && pop.isShowing()) {
                            bm = BitmapFactory.decodeResource(getResources(), R.drawable.obd_oilwearanalysis_shouqi_press);
                            rotate_arrow.setImageBitmap(bm);
                        } else if (pop != null && !pop.isShowing()) {
                            bm = BitmapFactory.decodeResource(getResources(), R.drawable.obd_oilwearanalysis_xiala_press);
                            rotate_arrow.setImageBitmap(bm);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.spinner_layout:
                        if (pop != null && pop.isShowing()) {
                            bm = BitmapFactory.decodeResource(getResources(), R.drawable.obd_oilwearanalysis_xiala_nor);
                            rotate_arrow.setImageBitmap(bm);

                        } else if (pop != null && !pop.isShowing()) {
                            bm = BitmapFactory.decodeResource(getResources(), R.drawable.obd_oilwearanalysis_shouqi_nor);
                            rotate_arrow.setImageBitmap(bm);
                        }
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Closes the screen when cancelled before any data or failure has arrived.
        if (isFirst)
            finish();

    }

}
