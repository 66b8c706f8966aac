/*
 * Lets the user add a new car expense or edit an existing one by choosing one of eight categories,
 * an amount, a date and, for the last category, a remark. onCreate loads the saved cars and wires
 * up the views and listeners, then initData picks a mode from the request code. Mode 903 allows
 * switching cars through a popup list; modes 700 (plate scan) and 702 (edit) fix the car, and 702
 * also preloads the stored record by its feed id. On confirm, save writes the record locally as
 * unsynced and uploads it when the user is logged in and online, and the callback then marks it
 * synced. The static mIndex and the "index" preference carry the selected car position between
 * launches.
 */
package com.drarono.autoownershome.expense;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.controller.SyncController;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.dao1.UserExpenseDao;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.expense.adapter.EditExpenseCarNumberAdapter;
import com.drarono.autoownershome.interfaces.HttpCallBack;
import com.drarono.autoownershome.model.SyncUserExpense;
import com.drarono.autoownershome.model.UserExpense;
import com.drarono.autoownershome.tool.ExpenseTools;
import com.drarono.autoownershome.tool.ListUtils;
import com.drarono.autoownershome.tool.NetworkUtils;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Class：添加或编辑费用 （1，入口1：三个tab切换，跳转到当前tab车编辑费用2，入口2：扫描车牌，进入编辑费用，车辆编辑不可切换）
 */
public class EditExpenseActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTimeTv; // 时间
    /**
     * Local expense table: save inserts or updates rows through it, and the upload callback sets
     * their sync flags.
     */
    private UserExpenseDao eDao;
    private TextView mCenterView;// 头部中间显示的车牌号
    private EditText mExpenseEt;
    EditText mAddRemarkEt;
    private TextView mClose;// 关闭
    private TextView mTodayTv;
    LinearLayout mCalendarLayout;// 日历
    private LinearLayout mAddRemarksLayout;// 添加备注的布局
    /**
     * Year, 0-based month (from Calendar.MONTH) and day of the expense; save passes mMonth and
     * mYear with the record.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Today's date, captured in initData and compared with the chosen date to pick the
     * relative-day label and the date picker's start day.
     */
    private int curYear;
    private int curMonth;// 当前月份
    private int curDay;
    private Button mBaoyangBtn;
    private Button mMaintainBtn;
    private Button mInsuranceBtn;
    private Button mParkBtn;
    private Button mCarWashBtn;
    private Button mWeizhangBtn;
    private Button mOilBtn;
    private Button mOtherBtn;
    /**
     * Category buttons in position order 0 to 7; that position is the expense type used by
     * changeSelected, getBtnSelected and getEditExpense.
     */
    private Button[] mBtnArray;
    /**
     * Request code for entry after plate scanning; the car is fixed and the carNumber extra names
     * it.
     */
    private final static int REQUEST_ADD_EXPENSE = 700; // 录入费用
    /**
     * Result code returned to the caller after saving in scan or edit mode; onClick passes the
     * same value 701 as a literal.
     */
    private final static int REQUEST_RESULT_EXPENSE = 701; // 费用列表结果
    /**
     * Request code for editing an existing record, which the expense_id extra identifies.
     */
    protected static final int REQUEST_CODE_EXPENSE_EDIT = 702; // 编辑费用
    protected final static int REQUEST_CODE_EXPENSE_RESULT = 700; // 编辑费用结果
    private ImageView mRightBtn;
    /**
     * Date of the expense; initData must set it before refreshView or showCanlendar read it.
     */
    private Calendar mCalendar;
    LinearLayout mChooseCarLayout;// 选择车辆界面
    RelativeLayout mTitleLayout;

    private ListView mCarNumberListView;
    EditExpenseCarNumberAdapter numberAdapter;

    private List<UserCarInfo> mCarList; // 车列表
    private UserCarInfoDao mCarDao;

    /**
     * Car chooser popup, created on first use and reused afterwards.
     */
    private PopupWindow mPW;
    /**
     * Static, so the position outlives an instance; launchFrom sets it from the car_index extra
     * before the activity starts, and the "index" preference persists it.
     */
    private static int mIndex = 0;// 当前选中车辆的位置
    /**
     * Rebuilt by refreshView: df gives yyyy-MM-dd for the date picker label, and todayDF gives the
     * month-day text kept in saveDate.
     */
    private SimpleDateFormat df;
    SimpleDateFormat todayDF;
    SimpleDateFormat monthDF;
    SimpleDateFormat yearDF;
    /**
     * Month-day text of the chosen date, always formatted by todayDF, which save stores with the
     * record.
     */
    String saveDate; // 时间

    private String mCarNumber;
    /**
     * Feed id of the most recently saved record; the upload callback reads it when the server
     * answers and sets that record's sync flag.
     */
    private String uuid;
    /**
     * Feed id passed in edit mode; when it is non-empty, save updates that record instead of
     * inserting a new one.
     */
    private String mFeedId;

    /**
     * 车辆listview的点击事件
     */
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Updates the title to the picked car, then stores the position both statically and in
            // preferences so the next launch opens on it.
            changeTitleListener.changeByIndex(position);
            mIndex = position;
            PreferenceTool.put("index", mIndex);
            PreferenceTool.commit();
            closeWindow();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_expense);

        // The DAOs and the car list must exist before initData runs, because initTitle reads
        // mCarList.
        eDao = new UserExpenseDao(mContext);
        mCarDao = new UserCarInfoDao(mContext);
        mCarList = mCarDao.queryAllCarInfo();
        // Order matters: views are looked up before listeners are attached and before initData
        // fills them.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        mCenterView = (TextView) findViewById(R.id.title_tv);
        mClose = (TextView) findViewById(R.id.car_back_btn);
        mTimeTv = (TextView) findViewById(R.id.expense_date_tv);
        mTodayTv = (TextView) findViewById(R.id.expense_today_tv);
        mExpenseEt = (EditText) findViewById(R.id.expense_ed);
        mAddRemarkEt = (EditText) findViewById(R.id.expense_add_remarks_et);
        mCalendarLayout = (LinearLayout) findViewById(R.id.expense_calendar);
        mAddRemarksLayout = (LinearLayout) findViewById(R.id.expense_add_remarks);
        mChooseCarLayout = (LinearLayout) findViewById(R.id.expense_edit_layout);
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);

        mBaoyangBtn = (Button) findViewById(R.id.expense_baoyang_btn);
        mMaintainBtn = (Button) findViewById(R.id.expense_maintain_btn);
        mInsuranceBtn = (Button) findViewById(R.id.expense_insurance_btn);
        mParkBtn = (Button) findViewById(R.id.expense_park_btn);
        mCarWashBtn = (Button) findViewById(R.id.expense_carwash_btn);
        mWeizhangBtn = (Button) findViewById(R.id.expense_weizhang_btn);
        mOilBtn = (Button) findViewById(R.id.expense_oil_btn);
        mOtherBtn = (Button) findViewById(R.id.expense_other_btn);
        mRightBtn = (ImageView) findViewById(R.id.expense_right_choose);

        mBtnArray = new Button[] { mBaoyangBtn, mMaintainBtn, mInsuranceBtn, mParkBtn, mCarWashBtn, mWeizhangBtn, mOilBtn, mOtherBtn };

        // Position 0 stays selected until edit mode or a click changes it.
        mBaoyangBtn.setSelected(true);
    }

    /**
     * 初始化标题数据
     */
    private void initData() {
        // 获得扫描车牌请求
        if (getRequestCode() == REQUEST_ADD_EXPENSE) {
            // Scan mode: the plate comes from the intent and the date defaults to now.
            mCarNumber = getIntent().getStringExtra("carNumber");

            mCalendar = Calendar.getInstance();
            // 扫一扫进入编辑界面，不可切换车牌
            mChooseCarLayout.setClickable(false);
        } else if (getRequestCode() == 903) {
            // 省，市，车牌
            initTitle(mCarList);
            // Mode 903 defaults to today's date; initTitle above runs with the mIndex set by
            // launchFrom, before mIndex is reloaded from preferences at the end of this method.
            mCalendar = Calendar.getInstance();
        } else if (getRequestCode() == REQUEST_CODE_EXPENSE_EDIT) {// 编辑界面不可切换车牌
            mChooseCarLayout.setClickable(false);
            // Edit mode loads the stored record by its feed id to prefill the category, amount,
            // remark and date.
            Intent intent = getIntent();
            mCarNumber = intent.getStringExtra("carNumber");
            mFeedId = intent.getStringExtra("expense_id");
            if (!TextUtils.isEmpty(mFeedId)) {
                UserExpense mItem = eDao.queryByFeedId(mFeedId);
                if (mItem != null) {
                    // 加载当前修改费用的时间
                    mCalendar = ExpenseTools.setCalendar(mItem);
                    // 加载当前修改费用的数据
                    String money = getEditExpense(mItem);
                    // getEditExpense sets mEditIndex from the record type, so it must run before
                    // this call; for example, type 6 selects the oil button at position 6.
                    changeSelected(mEditIndex, mEditIndex);
                    mExpenseEt.setText(money);
                    mAddRemarkEt.setText(mItem.remarks);
                }
            }
            // When no record was found or the feed id was empty, the date defaults to today.
            if (mCalendar == null) {
                mCalendar = Calendar.getInstance();
            }
        }

        // 设置编辑界面显示的当前日月
        Calendar curCalendar = Calendar.getInstance();
        curYear = curCalendar.get(Calendar.YEAR);
        curMonth = curCalendar.get(Calendar.MONTH);
        curDay = curCalendar.get(Calendar.DAY_OF_MONTH);
        // refreshView needs mCalendar, and each of the three branches above sets it.
        refreshView();
        // Reloaded after the title was drawn, so the chooser and the next save use the last
        // persisted position.
        mIndex = PreferenceTool.get("index", 0);
    }

    /**
     * 设置标题栏内容
     * 
     * @param list
     */
    private void initTitle(List<UserCarInfo> list) {
        // The title is the region prefix concatenated with the plate number of the car at mIndex.
        UserCarInfo info = list.get(mIndex);
        mCarNumber = info.mCarLoc + info.mCarNumber;
        if (!TextUtils.isEmpty(mCarNumber)) {
            mCenterView.setText(mCarNumber);
        }
        // The chooser arrow and click are enabled only when there are at least two cars.
        if (list != null && list.size() > 1) {// listview只有一条数据时不可点击
            mRightBtn.setVisibility(View.VISIBLE);
            mChooseCarLayout.setClickable(true);
        } else {
            mChooseCarLayout.setClickable(false);
        }
    }

    /**
     * 切换标题信息 根据选择车辆的index来获取车辆信息
     * 
     * @param index
     */
    private void changeTitle(int index) {
        // Same title logic as initTitle, but it leaves the chooser state alone; the popup calls it
        // when a car is picked.
        UserCarInfo info = mCarList.get(index);
        mCarNumber = info.mCarLoc + info.mCarNumber;
        if (!TextUtils.isEmpty(mCarNumber)) {
            mCenterView.setText(mCarNumber);
        }
    }

    private void refreshView() {
        // 当前选择的时间赋值
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        // 日期显示格式
        monthDF = new SimpleDateFormat("MM");
        yearDF = new SimpleDateFormat("yyyy");
        todayDF = new SimpleDateFormat("MM月dd日");
        df = new SimpleDateFormat("yyyy-MM-dd");
        String todaySf = todayDF.format(mCalendar.getTime());
        saveDate = todaySf;
        // Below, the relative-day label is refreshed only when the chosen month equals today's
        // month; the year is not compared.
        mTimeTv.setText(todaySf);

        // 页面编辑显示时间
        if (curMonth == mMonth) {
            // 显示当前处理费用的时间
            ExpenseTools.getTodayTxt(mCalendar, mYear, curYear, mMonth, curMonth, mDay, curDay, mTodayTv);
        }
        // Sets the title for scan and edit modes, where initTitle is not called.
        if (!TextUtils.isEmpty(mCarNumber)) {
            mCenterView.setText(mCarNumber);
        }
    }

    /**
     * Returns true only the first time a given plate is saved, and records a preference key made
     * of "user_expense" plus the plate; empty plates and plates already recorded return false.
     */
    private boolean infoFirst(String carNumber) {
        boolean flag = false;
        if (!TextUtils.isEmpty(carNumber) && !(PreferenceTool.contains("user_expense" + carNumber))) {
            PreferenceTool.put("user_expense" + carNumber, carNumber);
            PreferenceTool.commit();
            flag = true;
        }
        return flag;
    }

    private void initEvent() {
        // Hides the keyboard, then finishes in each of the three known modes; for any other
        // request code it only hides the keyboard.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolBox.hideSoftKeyBoard(EditExpenseActivity.this);
                if (getRequestCode() == 903) {
                    finish();
                } else if (getRequestCode() == REQUEST_ADD_EXPENSE) {
                    finish();
                } else if (getRequestCode() == REQUEST_CODE_EXPENSE_EDIT) {
                    finish();
                }
            }
        });
        // Routes the calendar, the category buttons, the confirm button and the car chooser to
        // onClick.
        setOnClickListener(EditExpenseActivity.this, R.id.expense_calendar, R.id.expense_baoyang_btn, R.id.expense_maintain_btn,
                R.id.expense_insurance_btn, R.id.expense_park_btn, R.id.expense_carwash_btn, R.id.expense_weizhang_btn, R.id.expense_oil_btn,
                R.id.expense_other_btn, R.id.expense_calendar, R.id.expense_ok_btn, R.id.expense_edit_layout);
        // Hides the placeholder while the remark field has focus and restores it when focus
        // leaves.
        mAddRemarkEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mAddRemarkEt.setHint(null);
                } else {
                    mAddRemarkEt.setHint("点击输入备注");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: it re-derives the labels from mCalendar, then focuses the amount
        // field and opens the keyboard.
        refreshView();
        mExpenseEt.setFocusable(true);
        mExpenseEt.setFocusableInTouchMode(true);
        mExpenseEt.requestFocus();
        ToolBox.showSoftKeyBoard(mExpenseEt);
    }

    /**
     * 判断信息是否填写正确完整，弹出提示框
     * 
     * @return
     */
    private boolean infosComplete() {
        // Only the amount is validated; a non-null tip means failure and is shown as a toast.
        String tip = null;
        if (isContentEmpty(mExpenseEt)) {
            tip = "请正确输入花费";
        }

        boolean result = true;
        if (tip != null) {
            ToastUtil.showMessage(this, tip, tip.length());
            result = false;
        }
        return result;
    }

    /**
     * 输入合法性判断
     * 
     * @param textView
     */
    private boolean isContentEmpty(TextView textView) {
        // Rejects empty text, a leading zero not followed by a dot, and anything starting with
        // 0.0; for example "", "0", "05" and "0.05" are rejected, while "0.5" and "12" pass.
        boolean flag = false;
        String result = textView.getText().toString();
        if (TextUtils.isEmpty(result)) {
            flag = true;
        } else if (!TextUtils.isEmpty(result) && !result.startsWith("0.") && result.startsWith("0")) {// 以0开头不是以0.开头的输入不合法
            flag = true;
        } else if (!TextUtils.isEmpty(result) && result.startsWith("0.0")) {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Each category click maps to its button position; changeSelected reads only that
        // position, not the id argument.
        switch (v.getId()) {
            case R.id.expense_edit_layout: // 车辆切换界面
                MobclickAgent.onEvent(this, "fee-carright-click");
                popAwindow(mTitleLayout);
                break;

            case R.id.expense_calendar:
                showCanlendar();// 弹出日历
                break;
            case R.id.expense_baoyang_btn:
                changeSelected(R.id.expense_baoyang_btn, 0);
                break;
            case R.id.expense_maintain_btn:
                changeSelected(R.id.expense_maintain_btn, 1);
                break;
            case R.id.expense_insurance_btn:
                changeSelected(R.id.expense_insurance_btn, 2);
                break;
            case R.id.expense_park_btn:
                changeSelected(R.id.expense_insurance_btn, 3);
                break;
            case R.id.expense_carwash_btn:
                changeSelected(R.id.expense_carwash_btn, 4);
                break;
            case R.id.expense_weizhang_btn:
                changeSelected(R.id.expense_weizhang_btn, 5);
                break;
            case R.id.expense_oil_btn:
                changeSelected(R.id.expense_oil_btn, 6);
                break;
            case R.id.expense_other_btn:
                changeSelected(R.id.expense_other_btn, 7);
                break;
            case R.id.expense_ok_btn:
                // 在保存之前必须先判断信息是否完全
                if (infosComplete()) {
                    ToolBox.hideSoftKeyBoard(this);
                    MobclickAgent.onEvent(this, "card-fee-new-ok-click");
                    // Edit mode updates the record named by mFeedId; the other modes insert a new
                    // record for the current plate.
                    if (getRequestCode() == REQUEST_CODE_EXPENSE_EDIT) {
                        // 编辑的车辆
                        save(mCarNumber, mFeedId);

                    } else {
                        // 默认选中车辆的当前日期
                        save(mCarNumber, null);
                    }
                    // Car-list mode returns to MainActivity with weizhang_update=expense and
                    // resets mIndex to the first car.
                    if (getRequestCode() == 903) {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("weizhang_update", "expense");
                        startActivity(intent);
                        mIndex = 0;
                        finish();
                    } else if (getRequestCode() == REQUEST_ADD_EXPENSE) {
                        // Scan and edit modes return result 701 with the plate, the expense year
                        // and a 1-based month: Calendar.MONTH is 0-based, so March is 2 and is
                        // sent as 3.
                        Intent intent = new Intent();
                        intent.putExtra("car_number", mCarNumber);
                        intent.putExtra("expense_year", mCalendar.get(Calendar.YEAR));
                        intent.putExtra("expense_month", mCalendar.get(Calendar.MONTH) + 1);
                        setResult(701, intent);
                        finish();
                    } else if (getRequestCode() == REQUEST_CODE_EXPENSE_EDIT) {
                        // 传回所处理的车牌和费用的年月
                        Intent intent = new Intent();
                        intent.putExtra("car_number", mCarNumber);
                        intent.putExtra("expense_year", mCalendar.get(Calendar.YEAR));
                        intent.putExtra("expense_month", mCalendar.get(Calendar.MONTH) + 1);
                        setResult(701, intent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 弹出车辆列表
     * 
     * @param parent
     */
    private void popAwindow(View parent) {
        RelativeLayout leftLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.expense_edit_popview_layout, null);
        leftLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeWindow();
                return false;
            }
        });
        // The popup and its list view are built on first use only; later calls reuse them.
        if (mPW == null) {
            LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = lay.inflate(R.layout.expense_edit_popview_layout, null);
            mCarNumberListView = (ListView) v.findViewById(R.id.listviewSoftHome);
            mPW = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        }
        // Outside-touch dismissal works with a background drawable set on the popup.
        mPW.setFocusable(true);
        mPW.setTouchable(true);
        mPW.setOutsideTouchable(true);
        mPW.setBackgroundDrawable(new BitmapDrawable());
        // 实例化对象
        numberAdapter = new EditExpenseCarNumberAdapter(mCarList, getApplicationContext(), mIndex);

        // A new adapter is built each time the popup opens, using the current mIndex, so the list
        // reflects the last chosen car.
        mCarNumberListView.setAdapter(numberAdapter);
        mCarNumberListView.setOnItemClickListener(listener);
        mPW.update();
        mPW.showAsDropDown(parent);
    }

    /**
     * Returns true only when a visible popup was dismissed.
     */
    private boolean closeWindow() {
        boolean result = false;
        if (mPW != null && mPW.isShowing()) {
            mPW.dismiss();
            result = true;
        }
        return result;
    }

    /**
     * 切换选中类型
     * 
     * @param id
     * @param posion
     */
    private void changeSelected(int id, int posion) {
        // Selects only the button at posion and clears the rest; the remark layout is shown only
        // for position 7 and hidden otherwise.
        for (int i = 0; i < 8; i++) {
            if (i == posion) {
                mBtnArray[i].setSelected(true);
            } else {
                mBtnArray[i].setSelected(false);
            }
            if (posion == 7) {
                showRemarksListener.isShow();
            } else {
                showRemarksListener.isGone();
            }
        }
    }

    /**
     * 获取选中费用按钮
     * 
     * @return
     */
    private int getBtnSelected() {
        // Returns the highest selected position, or 0 when none is selected.
        int index = 0;
        for (int i = 0; i < 8; i++) {
            if (mBtnArray[i].isSelected()) {
                index = i;
            }
        }
        return index;
    }

    /**
     * 保存信息
     */
    private void save(String carNumber, String feedId) {
        ArrayList<UserExpense> addList = new ArrayList<UserExpense>();
        // Builds one record from the selected category, the remark, saveDate, the amount text,
        // mMonth and mYear.
        UserExpense item = ExpenseTools.getExpense(carNumber, getBtnSelected(), mAddRemarkEt.getText().toString(), saveDate, mExpenseEt.getText()
                .toString(), mMonth, mYear);
        // 将记录保存到本地
        // 对于界面编辑，直接更新数据库中对应的那条纪录
        item.syncFlag = 0;
        // With no feed id, a new record with a fresh UUID is inserted; with a feed id, the
        // existing row is updated and keeps that id. Either way, uuid holds the id that the upload
        // callback will mark.
        if (TextUtils.isEmpty(feedId)) {
            item.feeid = ExpenseTools.getUUID();
            uuid = item.feeid;
            addList.add(item);
            eDao.insert(addList);
        } else {
            item.feeid = feedId;
            uuid = feedId;
            ContentValues values = item.getContentValues();
            eDao.updateById(uuid, values);
            addList.add(item);
        }
        // 将数据提交服务器
        uploadUserCarInfo(addList);
        // Records the plate as seen and persists the selected car position after every save.
        infoFirst(carNumber);
        PreferenceTool.put("index", mIndex);
        PreferenceTool.commit();
    }

    private void uploadUserCarInfo(ArrayList<UserExpense> addList) {
        // Any exception during upload is printed and swallowed, and the locally saved, unsynced
        // record remains.
        try {
            // When not logged in, nothing is uploaded and the row keeps sync flag 0.
            if (TouristCheckLogic.IsLogin()) {
                // 网络可用状态才提交到服务器，否则暂存到本地
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The callback receives the server's answer for the list uploaded here.
                    SyncController.uploadUserExpense(addList, new ExpenseUpdateCallback(), 0);
                } else {
                    // 如果没联网，直接置为未同步
                    eDao.setSyncFlagByUUID(uuid, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getEditExpense(UserExpense expense) {
        // Reads the amount field that matches the record type and stores the type in mEditIndex;
        // an unknown type returns an empty string and leaves mEditIndex unchanged.
        String money = "";
        switch (expense.type) {
            case 1:
                money = expense.maintain;
                mEditIndex = 1;
                break;
            case 2:
                money = expense.insurance;
                mEditIndex = 2;
                break;
            case 3:
                money = expense.park;
                mEditIndex = 3;
                break;
            case 4:
                money = expense.carwash;
                mEditIndex = 4;
                break;
            case 5:
                money = expense.weizhang;
                mEditIndex = 5;
                break;
            case 6:
                money = expense.oil;
                mEditIndex = 6;
                break;
            case 7:
                money = expense.other;
                mEditIndex = 7;
                break;
            case 0:
                money = expense.baoyang;
                mEditIndex = 0;
                break;
        }
        return money;
    }

    /**
     * Category position of the record being edited; getEditExpense sets it and initData reads it.
     */
    int mEditIndex = 0;

    /**
     * Reads the uuid field when the answer arrives, so it marks the most recently saved record.
     */
    private class ExpenseUpdateCallback implements HttpCallBack<List<SyncUserExpense>> {

        @Override
        public void onReceive(List<SyncUserExpense> result, int state) {
            // 更新同步标志，只把本次上传的这条置为已同步
            if (result != null && !ListUtils.isEmpty(result) && result.get(0).getStatus() == 2) {
                // Only the first result's status is checked; a null or empty list, or any status
                // other than 2, leaves the flag at 0.
                eDao.setSyncFlagByUUID(uuid, 1);
            }
        }

        @Override
        public void onException(Exception exception) {
            // A network or server failure keeps the record unsynced.
            eDao.setSyncFlagByUUID(uuid, 0);
        }

    }

    /**
     * 静态方法启动 界面
     * 
     * @param act
     * @param requestCode
     */
    public static void launchFrom(Activity act, int requestCode, Intent intent) {
        // Writes the static mIndex before the new instance exists, so initTitle in that instance
        // sees the car_index extra, which defaults to 0.
        mIndex = intent.getIntExtra("car_index", 0);
        act.startActivityForResult(intent, requestCode);
    }

    private void showCanlendar() {
        // The picker opens on the current mCalendar date.
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Outside the current month the picker opens on day 1.
        if (curMonth != month) {
            day = 1;
        }
        new DatePickerDialog(EditExpenseActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Updates mCalendar and the mYear, mMonth and mDay copies that save uses; the
                // label shows yyyy-MM-dd while saveDate keeps the month-day form.
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, monthOfYear);
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                mTimeTv.setText(df.format(mCalendar.getTime()));
                saveDate = todayDF.format(mCalendar.getTime());
                ExpenseTools.getTodayTxt(mCalendar, mYear, curYear, mMonth, curMonth, mDay, curDay, mTodayTv);
            }
        }, year, month, day).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In scan or edit mode, back just finishes; in any other mode, including 903, it opens
        // MainActivity with weizhang_update=expense. The key is handled here without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 回退到上一个界面
            // 判断当前是费用编辑，跳转到车辆费用列表界面
            // 判断当前来自当前车页面跳转，跳转到主界面
            if (getRequestCode() == REQUEST_ADD_EXPENSE || getRequestCode() == REQUEST_CODE_EXPENSE_EDIT) {
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("weizhang_update", "expense");
                startActivity(intent);
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The listener instances below forward isShow and isGone to showRemark and goneRemark, and
     * changeByIndex to changeTitle.
     */
    interface ShowRemarksLayout {
        public void isShow();

        public void isGone();
    }

    interface ChangeTitleTextListener {
        public void changeByIndex(int index);
    }

    private void showRemark() {
        // The visibility changes only when it differs from the target state.
        if (mAddRemarksLayout.getVisibility() == View.GONE) {
            mAddRemarksLayout.setVisibility(View.VISIBLE);
        }
    }

    private void goneRemark() {
        if (mAddRemarksLayout.getVisibility() == View.VISIBLE) {
            mAddRemarksLayout.setVisibility(View.GONE);
        }
    }

    ShowRemarksLayout showRemarksListener = new ShowRemarksLayout() {
        @Override
        public void isShow() {
            showRemark();
        }

        @Override
        public void isGone() {
            goneRemark();
        }
    };

    ChangeTitleTextListener changeTitleListener = new ChangeTitleTextListener() {
        @Override
        public void changeByIndex(int index) {
            changeTitle(index);
        }
    };

}
