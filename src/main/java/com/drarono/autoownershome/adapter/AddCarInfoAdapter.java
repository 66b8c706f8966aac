/*
 * Builds the rows of a car list. With no saved cars, or at the trailing view slot while at most
 * nine cars exist, a row offers to add a car. Otherwise the row is a card for the car at that
 * position, showing province, plate, series name and violation totals. The row count comes from
 * the size of the supplied view list, not from the car list. Violation numbers are read through
 * WeizhangDao by plate, falling back to the count stored on the car. Each card keeps its
 * UserCarInfo as the tag of its settings button, and every card click handler reads the car back
 * from that tag before opening its screen.
 */
package com.drarono.autoownershome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Value;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.dao1.SerialDao;
import com.drarono.autoownershome.dao1.UserExpenseDao;
import com.drarono.autoownershome.dao1.WeizhangDao;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.expense.ExpenseResultActivity;
import com.drarono.autoownershome.model.UserExpense;
import com.drarono.autoownershome.model.UserWeizhangResult;
import com.drarono.autoownershome.module.carhousekeeper.CarSettingActivity;
import com.drarono.autoownershome.module.carhousekeeper.Find4SActivity;
import com.drarono.autoownershome.tool.ExpenseTools;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.weizhang.activity.WeizhangResultActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class AddCarInfoAdapter extends ArrayListAdapter<UserCarInfo> {
    /**
     * Both color strings are resolved once in the constructor through Value.GetColorString.
     */
    String weizhang_color;
    String noweizhang_color;
    private Context context;
    private ArrayList<UserCarInfo> mUserCarList;    // 用户车辆集合
    private BaseFragmentActivity actvity;
    private LayoutInflater inflater;
    /**
     * Views supplied by the caller; only their count matters here, as the basis of getCount and of
     * the add-car slot test in getView.
     */
    private List<View> lists;
    /**
     * Row count cached on each notifyDataSetChanged.
     */
    private int mChildCount = 0;
    /**
     * Shared calendar, reset to the current time in getExpense before the year and month are read.
     */
    private Calendar c = Calendar.getInstance();
    private List<UserExpense> mExpenseList;
    private UserExpenseDao mExpenseDao;
    private SerialDao mSerialDao;
    private SimpleDateFormat df;
    private String mCarId;
    String mCarNumber;
    String mExpense;
    UserCarInfo mInfo;
    String mSerialId;
    int mYear;
    SimpleDateFormat monthDF;

    /**
     * Creates the DAOs used by the lookups and resolves both colors once. The car list and view
     * list are kept as the same references, so later changes to them appear after
     * notifyDataSetChanged.
     */
    public AddCarInfoAdapter(Context context, ArrayList<UserCarInfo> cars, BaseFragmentActivity act, List<View> lists) {
        super();
        this.context = context;
        this.actvity = act;
        this.mUserCarList = cars;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
        mExpenseDao = new UserExpenseDao(context);
        mSerialDao = new SerialDao(context);
        weizhang_color = Value.GetColorString(R.color.weizhang_color);
        noweizhang_color = Value.GetColorString(R.color.no_weizhang_color);
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Logs "card-number", stores the row position under "index" and commits it, then opens
     * CarSettingActivity passing 800.
     */
    private void addCar(int position) {
        MobclickAgent.onEvent(actvity, "card-number");
        PreferenceTool.put("index", position);
        PreferenceTool.commit();
        CarSettingActivity.launchFrom(actvity, 800, null);// 添加车辆
    }

    /**
     * Inserts at the given index, shifting later views up one; Java's List throws
     * IndexOutOfBoundsException outside 0..size. getCount reads the list directly, so the list
     * view picks up the change after notifyDataSetChanged.
     */
    public void addView(View v, int position) {
        lists.add(position, v);
    }

    /**
     * remove a view
     */
    public void removeView(int position) {
        // Removes by index, shifting later views down one; an index outside the list throws.
        lists.remove(position);
    }

    /**
     * Returns one less than the number of held views whether or not cars exist, so four views give
     * three rows. A null view list gives 0.
     */
    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        } else if (lists != null && mUserCarList.size() == 0) {// 有车还是无车的判断
            return lists.size() - 1;
        } else if (lists != null && mUserCarList.size() != 0) {
            return lists.size() - 1;
        }
        return 0;
    }

    private void getExpense(String mCarNumber, TextView tv) {
        c.setTimeInMillis(System.currentTimeMillis());
        mYear = c.get(Calendar.YEAR);
        df = new SimpleDateFormat("yyyy");
        String year = df.format(c.getTime());
        String result = "";

        // Calendar.MONTH is zero-based, so March reads 2 and is queried as "3", together with the
        // four-digit year string.
        int nowMonth = c.get(Calendar.MONTH);
        nowMonth++;
        if (!TextUtils.isEmpty(mCarNumber)) {
            mExpenseList = mExpenseDao.queryByCarNumberAndDate(mCarNumber, nowMonth + "", year);
            result = ExpenseTools.getTotal(mExpenseList);
        }
        // A total of "0" shows a gray "--", and totals longer than three characters go through
        // ExpenseTools.intFormat. With an empty car number the empty result is shown as is.
        if ("0".equals(result)) {
            tv.setText("--");
            tv.setTextColor(Color.GRAY);
        } else if (result.length() > 3) {
            tv.setText(ExpenseTools.intFormat(result));
        } else {
            tv.setText(result);
        }
    }

    /**
     * Returns -1 when the plate is empty or its only record has detail "-1", and 0 when no records
     * exist. Otherwise it returns the number of records, so three stored violations give 3.
     */
    private int getWeizhangCount(String carNumber, Context context, String traffic) {
        int count;
        new WeizhangDao();
        count = -1;
        if (!TextUtils.isEmpty(carNumber)) {
            List<UserWeizhangResult> list = WeizhangDao.getInstance().queryAllByCarNumber(carNumber, traffic);
            // A lone record with detail "-1" counts as -1 rather than as one violation.
            if (list.size() == 1 && list.get(0).detail.equals("-1")) {
                count = -1;
            } else if (list.size() == 0) {
                count = 0;
            } else {
                count = list.size();
            }
        }
        return count;
    }

    /**
     * Each call inflates a fresh row, and null is returned when the car list is null. An empty car
     * list gives the add-car row, whose tap opens car settings and finishes the host activity.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View myView = null;
        UserCarInfo item = null;
        final MyHolder holder;
        if (mUserCarList != null) {
            if (mUserCarList.size() == 0) {
                myView = inflater.inflate(R.layout.main_add_car_view, null);
                holder = new MyHolder();
                holder.addCarLayout = (LinearLayout) myView.findViewById(R.id.view_add_car_linear);
                holder.addCarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // addCar logs this same event again before storing the position and
                        // opening car settings.
                        MobclickAgent.onEvent(actvity, "card-number");
                        addCar(position);
                        actvity.finish();
                    }
                });
            } else if (mUserCarList.size() > 0) {
                // With five views the slot test is position 4; ten or more cars suppress the
                // add-car row.
                if (position == lists.size() - 1 && mUserCarList.size() <= 9) {
                    myView = inflater.inflate(R.layout.main_add_car_view, null);
                    holder = new MyHolder();
                    holder.addCarLayout = (LinearLayout) myView.findViewById(R.id.view_add_car_linear);
                    holder.addCarLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(actvity, "card-number");
                            addCar(position);
                            actvity.finish();
                        }
                    });
                } else {
                    if (position <= mUserCarList.size() - 1) {
                        // The car shown is the car at this position.
                        item = mUserCarList.get(position);


                    }
                    myView = inflater.inflate(R.layout.view_add_car_info, null);
                    holder = new MyHolder();

                    holder.mCarLoc = (TextView) myView.findViewById(R.id.main_number_loc);
                    holder.mCarNumber = (TextView) myView.findViewById(R.id.main_number);
                    holder.mLimitNotice = (TextView) myView.findViewById(R.id.main_number_xian);
                    holder.mExpense = (RelativeLayout) myView.findViewById(R.id.main_expence_btn_li);
                    holder.m4SBtn = (RelativeLayout) myView.findViewById(R.id.main_4s_btn_li);
                    holder.mBaoYangBtn = (RelativeLayout) myView.findViewById(R.id.main_insurance_btn_li);

                    holder.mWeiCountTxt = (TextView) myView.findViewById(R.id.car_violation);
                    holder.mWeiScoreTxt = (TextView) myView.findViewById(R.id.car_buckle);
                    holder.mWeiMoneyTxt = (TextView) myView.findViewById(R.id.car_overdue);
                    holder.mNoWeiTxt = (TextView) myView.findViewById(R.id.main_no_weizhang_txt);
                    holder.weizhang_info = myView.findViewById(R.id.main_weizhang_view);
                    // These listeners use holder.mEditBtn, which is assigned below. They run only
                    // on a click after getView has returned, by which time it is set.
                    holder.mNoWeiTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {// "未查违章"跳转
                            // A car without a plate number gets a short toast instead of the
                            // violation screen.
                            UserCarInfo carInfo = (UserCarInfo) holder.mEditBtn.getTag();
                            if(carInfo.mCarNumber==null){
                                Toast.makeText(actvity, "请先完善车型信息", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                PreferenceTool.put("index", position);
                                PreferenceTool.commit();
                                WeizhangResultActivity.launchFrom(actvity, 505, (UserCarInfo) holder.mEditBtn.getTag());
                            }
                        }
                    });
                    holder.weizhang_info.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {// 车牌跳转
                            UserCarInfo carInfo = (UserCarInfo) holder.mEditBtn.getTag();
                            if(carInfo.mCarNumber==null){
                                Toast.makeText(actvity, "请先完善车型信息", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                PreferenceTool.put("index", position);
                                PreferenceTool.commit();
                                WeizhangResultActivity.launchFrom(actvity, 505, (UserCarInfo) holder.mEditBtn.getTag());
                            }
                        }
                    });
                    holder.mEditBtn = (ImageView) myView.findViewById(R.id.main_car_setting_btn);
                    holder.mCarLoc.setText(item.mCarLoc);
                    holder.add_car_info = myView.findViewById(R.id.add_car_info_rl01);
                    // A placeholder label is shown when no plate number is saved.
                    if (item.mCarNumber == null) {
                        holder.mCarNumber.setText("未填写车牌号");
                    } else {
                        holder.mCarNumber.setText(item.mCarNumber);
                    }
                    if (item != null) {
                        // The series label uses the stored serialName first, then the alias of the
                        // Serial found by mSerialId, and the raw car type when neither is
                        // available.
                        if (!TextUtils.isEmpty(item.serialName)) {// 直接获取serialName
                            holder.mLimitNotice.setText(item.serialName);
                        } else if (!TextUtils.isEmpty(item.mSerialId)) {// 先根据SerialId 去查
                            Serial serial = mSerialDao.queryById(item.getmSerialId());
                            if (serial != null) {
                                holder.mLimitNotice.setText(serial.getAliasName());
                            } else {
                                holder.mLimitNotice.setText(item.mCarType);
                            }
                        } else {
                            holder.mLimitNotice.setText(item.mCarType);
                        }
                    }
                    // The car travels as this tag; every listener on the card reads it back at
                    // click time.
                    holder.mEditBtn.setTag(item);
                    if (item.mCarNumber != null) {
                        // Violation records are keyed by province prefix plus plate, so "X" and
                        // "12345" give "X12345".
                        int weiCount = getWeizhangCount(item.mCarLoc + item.mCarNumber, context, item.mCarTraff);
                        int[] countArray = getMainTotal(item.mCarLoc + item.mCarNumber, item.mCarTraff);

                        // Stored records take precedence: a positive count shows the detail panel,
                        // and score and fine show "--" when both totals are -1. Only when no
                        // records exist does the count saved on the car decide.
                        if (weiCount > 0) {
                            holder.mNoWeiTxt.setVisibility(View.GONE);
                            holder.weizhang_info.setVisibility(View.VISIBLE);
                            if (countArray[0] == -1 && countArray[1] == -1) {
                                holder.mWeiCountTxt.setText(weiCount + "");
                                holder.mWeiScoreTxt.setText("--");
                                holder.mWeiMoneyTxt.setText("--");
                            } else {
                                holder.mWeiCountTxt.setText(weiCount + "");
                                holder.mWeiScoreTxt.setText(countArray[0] + "");
                                holder.mWeiMoneyTxt.setText(countArray[1] + "");
                            }
                        } else if (weiCount == 0) {
                            if (TextUtils.isEmpty(item.mWeizhangCount)) {// 未查
                                holder.mNoWeiTxt.setVisibility(View.VISIBLE);
                                holder.weizhang_info.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(item.mWeizhangCount) && "-1".equals(item.mWeizhangCount)) {// -1表示未查
                                holder.mNoWeiTxt.setVisibility(View.VISIBLE);
                                holder.weizhang_info.setVisibility(View.GONE);
                            } else {// 记录中记录着  这辆车有违章
                                // A non-numeric saved count makes Integer.valueOf throw
                                // NumberFormatException here.
                                int miCount = 0;
                                if (!TextUtils.isEmpty(item.mWeizhangCount)) {
                                    miCount = Integer.valueOf(item.mWeizhangCount);
                                }
                                if (miCount > 0) {
                                    miCount = Integer.valueOf(item.mWeizhangCount);
                                    // In this branch the panel also gets the violation background
                                    // color, which the record-based branch above does not set.
                                    holder.weizhang_info.setBackgroundResource(R.color.weizhang_color);
                                    holder.mNoWeiTxt.setVisibility(View.GONE);
                                    holder.weizhang_info.setVisibility(View.VISIBLE);
                                    if (countArray[0] == -1 && countArray[1] == -1) {
                                        holder.mWeiCountTxt.setText(miCount + "");
                                        holder.mWeiScoreTxt.setText("--");
                                        holder.mWeiMoneyTxt.setText("--");
                                    } else {
                                        holder.mWeiCountTxt.setText(miCount + "");
                                        holder.mWeiScoreTxt.setText(countArray[0] + "");
                                        holder.mWeiMoneyTxt.setText(countArray[1] + "");
                                    }
                                } else {// 无违章 0 条
                                    holder.mNoWeiTxt.setVisibility(View.VISIBLE);
                                    holder.weizhang_info.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // A count of -1, a single record whose detail is "-1", shows the
                            // not-queried text.
                            holder.mNoWeiTxt.setVisibility(View.VISIBLE);
                            holder.weizhang_info.setVisibility(View.GONE);
                        }
                    }
                    // Opens Find4SActivity with the tagged car under "usercarinfo". It neither
                    // checks the plate nor writes "index".
                    holder.m4SBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(actvity, "4Snearby-click");
                            final UserCarInfo carInfo = (UserCarInfo) holder.mEditBtn.getTag();
                            Intent i = new Intent(context, Find4SActivity.class);
                            i.putExtra("usercarinfo", carInfo);
                            actvity.startActivity(i);
                        }
                    });
                    holder.mBaoYangBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            UserCarInfo carInfo = (UserCarInfo) holder.mEditBtn.getTag();
                            // Builds the upkeep page address from the tagged car's serial id and a
                            // fixed source value, then hands it to Logic.StartToWebView with the
                            // upkeep label as title.
                            StringBuilder mUrl = new StringBuilder();
                            mUrl.append("http://service.example/Shared/TransitPage/Index/?headbotton=3&SerialId=");
                            mUrl.append(carInfo.getmSerialId());
                            mUrl.append("&source=cyzj");
                            Logic.StartToWebView(context, mUrl.toString(), "保养", null);
                        }
                    });
                    // A view keeps only its last click listener, so this one replaces the
                    // weizhang_info listener set above. It also logs "card-violations-click".
                    holder.weizhang_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {// 车牌跳转
                            MobclickAgent.onEvent(context, "card-violations-click");
                            UserCarInfo carInfo = (UserCarInfo) holder.mEditBtn.getTag();
                            if(carInfo.mCarNumber==null){
                                Toast.makeText(actvity, "请先完善车型信息", Toast.LENGTH_SHORT).show();
                            }else{
                                PreferenceTool.put("index", position);
                                PreferenceTool.commit();
                                WeizhangResultActivity.launchFrom(actvity, 505, (UserCarInfo) holder.mEditBtn.getTag());// 这个fromFlag==505
                            }
                        }
                    });

                    // Like the other handlers, this one acts on the car in the tag, then finishes
                    // the activity.
                    holder.add_car_info.setOnClickListener(new View.OnClickListener() {
                        // Opens the violation screen for the tagged car without a plate check,
                        // then finishes the host activity. The plate-checking handlers leave the
                        // activity running.
                        @Override
                        public void onClick(View v) {// 车信息
                            PreferenceTool.put("index", position);
                            PreferenceTool.commit();
                            WeizhangResultActivity.launchFrom(actvity, 505, (UserCarInfo) holder.mEditBtn.getTag());
                            actvity.finish();
                        }
                    });
                    holder.mExpense.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {// 车费用
                            // Passes the tagged car to ExpenseResultActivity under "userCarInfo",
                            // after the same plate check and "index" write as the violation
                            // handlers.
                            MobclickAgent.onEvent(actvity, "card-fee-click");
                            UserCarInfo carInfo = (UserCarInfo) holder.mEditBtn.getTag();
                            if(carInfo.mCarNumber==null){
                                Toast.makeText(actvity, "请先完善车型信息", Toast.LENGTH_SHORT).show();
                            }else{
                                PreferenceTool.put("index", position);
                                PreferenceTool.commit();
                                Intent intent = new Intent(actvity, ExpenseResultActivity.class);
                                intent.putExtra("userCarInfo", (UserCarInfo) holder.mEditBtn.getTag());
                                actvity.startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
        return myView;
    }

    /**
     * Per-row view references. Rows are not recycled, so a holder lives only as long as its row's
     * listeners.
     */
    static class MyHolder {
        TextView mCarLoc;// 省份
        TextView mCarNumber;// 车牌号
        TextView mLimitNotice;// 车型
        // 违章
        TextView mWeiCountTxt;
        TextView mWeiScoreTxt;
        TextView mWeiMoneyTxt;

        TextView mBaoBtn;
        TextView mNoWeiTxt;// 未查违章
        ImageView mEditBtn;// 设置按钮
        LinearLayout mAddExpenseLayout;// 费用记录 增设
        RelativeLayout mExpense,// 费用记录 点击
                m4SBtn,// 4S店
                mBaoYangBtn;// 保养
        LinearLayout addCarLayout;// 添加车线性布局
        View add_car_info;
        View weizhang_info;// 违章数量-积分
    }

    /**
     * Sums points into [0] and fines into [1] over the plate's records. A "-1" in any record makes
     * that total -1 and keeps it there, so points "2", "-1", "3" give -1 while "2", "3" give 5;
     * null fields are skipped. An empty plate or no records leave {0, 0}, and a non-numeric value
     * throws NumberFormatException.
     */
    public int[] getMainTotal(String carNumber, String traffic) {
        int countFen = 0;// 违章积分
        int countMoney = 0;// 违章罚款
        int[] count = new int[2];
        if (!TextUtils.isEmpty(carNumber)) {
            List<UserWeizhangResult> list = WeizhangDao.getInstance().queryAllByCarNumber(carNumber, traffic);
            for (UserWeizhangResult item : list) {
                if (item.point != null) {
                    if (!item.point.equals("-1") && countFen != -1) {
                        countFen += Integer.valueOf(item.point);
                    } else {
                        countFen = -1;
                    }
                }
                if (item.money != null) {
                    if (!item.money.equals("-1") && countMoney != -1) {
                        countMoney += Integer.valueOf(item.money);
                    } else {
                        countMoney = -1;
                    }
                }
                count[0] = countFen;
                count[1] = countMoney;
            }
        }
        return count;
    }
}
