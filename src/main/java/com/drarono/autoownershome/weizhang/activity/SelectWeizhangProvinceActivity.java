/*
 * Lets the user pick the traffic-violation query city, first by province and then from a sliding
 * city panel, and returns the choice to the caller through setResult, shaped by getRequestCode().
 * onCreate runs initView, which reads the car_loc and car_carnumber extras and shows a blocking
 * dialog. It then runs initData, which asks the violation-city controller to load. The controller
 * answers through callback, whose getLocalEntity builds the province rows: an optional history
 * row, then the located-city row, then the provinces. onResume loads mCarInfo, which the reset
 * path needs. A city picked under REQUEST_CODE_WEIZHANG_CITY_RESET updates the car and records
 * history when WeizhangUtils.weizhangJump allows it; otherwise it hands off to CarSettingActivity.
 */
package com.drarono.autoownershome.weizhang.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.CityWeiZhangAdapter;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.controller.GetViolationcitiesCityController;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.dao1.WeizhangCityDao;
import com.drarono.autoownershome.db.model.HistoryCity;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.model.WeiZhangCity;
import com.drarono.autoownershome.model.WeiZhangCity.CityItem;
import com.drarono.autoownershome.model.WeizhangProvince;
import com.drarono.autoownershome.module.carhousekeeper.CarSettingActivity;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.WeizhangUtils;
import com.drarono.autoownershome.weizhang.activity.listener.ClickCallback;
import com.drarono.autoownershome.weizhang.adapter.ProvinceAdapter;
import com.drarono.autoownershome.widget.LetterListView;
import com.drarono.autoownershome.widget.MyLinearLayout;
import com.drarono.autoownershome.widget.PinnedHeaderListView;

import java.util.ArrayList;

public class SelectWeizhangProvinceActivity extends BaseActivity {

    private PinnedHeaderListView mProvinceListView;
    private LetterListView mLetterListView;
    private FrameLayout mContentView;
    private MyLinearLayout mCityLayout;

    private ListView mCityListView;
    private View mTitleView;
    /**
     * Screen width left of the city panel, recomputed each time the panel opens; for a 1080 px
     * screen the panel is 810 px wide and this is 270.
     */
    int left_ll;
    String mCurrentMasterId;
    private LayoutInflater inflater;
    private TextView overlay;
    private OverlayRunnable overlayRunnable;
    private WindowManager windowManager;
    /**
     * Cities of the province being shown; replaced by getComplete and again on every province
     * click.
     */
    private ArrayList<WeiZhangCity.CityItem> all = new ArrayList<WeiZhangCity.CityItem>();

    /**
     * Rows backing the province adapter: up to two special rows (history, located city) come
     * before the provinces from the controller.
     */
    private ArrayList<WeizhangProvince> mProvinceList = new ArrayList<WeizhangProvince>();

    private AutoOwnersHomeApplication bitApp = AutoOwnersHomeApplication
            .getInstance();

    private WeizhangCityDao mDao;
    private TextView mSelectWeizhangProvinceTitle;
    private ImageView mSelectWeizhangProvinceBackImg;

    private ProvinceAdapter myAdatper;
    /**
     * Plate region and number from the launching intent; both must be non-empty for the history
     * lookup in getLocalEntity and the car lookup in onResume.
     */
    private String loc, number;
    private CityWeiZhangAdapter mCityAdapter;


    /**
     * History cities for this car; when non-empty the history row is position 0 and the
     * located-city row moves to position 1.
     */
    ArrayList<HistoryCity> citys = new ArrayList<HistoryCity>();

    ProgressDialog dialog = null;

    /**
     * Given to ProvinceAdapter so that picking a history city goes through the same jumpCity path
     * as any other pick.
     */
    ClickCallback historyCallback = new ClickCallback() {

        @Override
        public void click(CityItem cityItem) {
            jumpCity(cityItem);
        }
    };
    String mCarNumber;

    private UserCarInfoDao mCarDao;

    /**
     * Set in onResume; while null, the reset path in jumpCity and refreshView does nothing.
     */
    private UserCarInfo mCarInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        // initView must run first, since the controller callback uses the dialog, inflater and
        // list views it sets up.
        initView();
        initData();
    }

    private void initView() {
        mDao = new WeizhangCityDao(mContext);
        mTitleView = findViewById(R.id.titleview);
        mSelectWeizhangProvinceTitle = (TextView) findViewById(R.id.title_name);
        mSelectWeizhangProvinceTitle.setText("交管局");
        mSelectWeizhangProvinceBackImg = (ImageView) findViewById(R.id.title_back);
        mSelectWeizhangProvinceBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under a reset request, back returns RESULT_OK with an is_back extra instead of a
                // city; under any other request code it just finishes.
                if (getRequestCode() == REQUEST_CODE_WEIZHANG_CITY_RESET) {
                    Intent intent = new Intent(SelectWeizhangProvinceActivity.this,
                            WeizhangResultActivity.class);
                    intent.putExtra("is_back", "is_back");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

        // 加载中的提示框
        dialog = ProgressDialog.show(SelectWeizhangProvinceActivity.this, null,
                "页面加载中，请稍后..");
        // The dialog cannot be dismissed by the user; each of the three controller callbacks
        // dismisses it.
        dialog.setCancelable(false);

        inflater = getLayoutInflater();
        mProvinceListView = (PinnedHeaderListView) findViewById(R.id.proviceLstView);
        mContentView = (FrameLayout) findViewById(R.id.provicelayout);
        mLetterListView = (LetterListView) findViewById(R.id.letter_list);
        mLetterListView.setVisibility(View.GONE);

        // Needs inflater, so it must stay after getLayoutInflater above.
        initOverlay();

        mCarNumber = getIntent().getStringExtra("car_number");

        loc = getIntent().getStringExtra("car_loc");
        number = getIntent().getStringExtra("car_carnumber");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestCode() == REQUEST_CODE_WEIZHANG_CITY_RESET) {
                Intent intent = new Intent(SelectWeizhangProvinceActivity.this,
                        WeizhangResultActivity.class);
                intent.putExtra("is_back", "is_back");
                setResult(RESULT_OK, intent);
                finish();
            } else {
                finish();
            }
            // Returning false after finish keeps the back key from reaching super.onKeyDown.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        // Passes the stored event_version_value (empty string when absent) to the controller;
        // results arrive through callback below.
        bitApp.getViolationcitiesCity().requestLoading(callback, PreferenceTool.get("event_version_value", ""));
    }

    /**
     * getComplete replaces all, getLocalEntity builds the province list and its click handling,
     * and getFail only closes the dialog.
     */
    private GetViolationcitiesCityController.GetCityCallback callback = new GetViolationcitiesCityController.GetCityCallback() {
        @Override
        public void getComplete(ArrayList<WeiZhangCity.CityItem> entity) {
            dialog.dismiss();
            all = entity;
        }

        @Override
        public void getLocalEntity(ArrayList<WeizhangProvince> list) {
            dialog.dismiss();
            // Falls back to city id "201" when none is stored; if the DAO finds no city, item
            // stays null and the location row becomes the "定位失败" placeholder with id "0".
            String cityId = PreferenceTool.get("city_id", "201");
            CityItem item = mDao.getWeizhangCityByCityId(cityId);
            // History is looked up only when both plate parts are known; the history row is added
            // only when at least one history city exists, and it reuses the located city's name
            // and id.
            if (!TextUtils.isEmpty(loc) && !TextUtils.isEmpty(number)) {
                citys.addAll(mDao.queryHistoryCityByCarNumber(loc, number));
                if (citys != null && citys.size() != 0) {
                    mProvinceList.add(new WeizhangProvince(item != null ? item.CityName : "定位失败",
                            "历史记录", item != null ? item.CityID : "0"));
                }
            }
            // The located-city row is always added, so it sits at position 0 without history and
            // at position 1 with history.
            if (item != null) {
                mProvinceList.add(new WeizhangProvince(item.CityName, "当前定位城市", item.CityID));
            } else {
                mProvinceList.add(new WeizhangProvince("定位失败", "GPS定位", "0"));
            }
            mProvinceList.addAll(list);
            myAdatper = new ProvinceAdapter(inflater, mProvinceList, getApplicationContext(), historyCallback);
            // The adapter gets the history cities separately from the province rows.
            myAdatper.addHistoryList(citys);
            mProvinceListView.setAdapter(myAdatper);
            // 设置OnItemClickListener
            mProvinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    // Header rows of the list view come ahead of mProvinceList, so clicked
                    // positions are shifted down by their count.
                    int position = arg2 - mProvinceListView.getHeaderViewsCount();
                    WeizhangProvince provice = mProvinceList.get(position);
                    // The clicked province's cities are loaded into all before deciding whether to
                    // jump or open the panel.
                    all = mDao.getWeizhangCity(provice.name);
                    // These two branches catch the located-city row (position 0 without history,
                    // position 1 with history) and jump straight to the located item; jump ignores
                    // the placeholder row.
                    if (citys == null || (citys.size() == 0 && position == 0)) {
                        jump(provice, item);
                    } else if (citys != null && citys.size() != 0 && position == 1) {
                        jump(provice, item);
                    } else {
                        final WeiZhangCity.CityItem city = mDao.getWeizhangCityByCityName(provice.name);
                        // When the clicked name matches a city whose ParentName is itself, that
                        // city is chosen directly and no panel opens.
                        if (city != null && city.CityName.equals(city.ParentName)) {
                            jump(provice, city);
                        } else {
                            // The panel is built once and then reused; the slide-in runs only when
                            // it is not already showing, so clicking another province just
                            // refreshes its list.
                            if (mCityLayout == null || mCityLayout.getVisibility() == View.GONE) {
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(dm);
                                int width = dm.widthPixels;
                                // Panel width is 75% of the screen, e.g. 1080 px gives w = 810.
                                int w = (int) (width * 0.75);
                                left_ll = width - w;

                                if (mCityLayout == null) {
                                    mCityLayout = (MyLinearLayout) inflater.inflate(
                                            R.layout.view_only_list_weizhang, null);
                                    mCityListView = (ListView) mCityLayout
                                            .findViewById(R.id.my_list_weizhang);
                                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(w,
                                            FrameLayout.LayoutParams.FILL_PARENT);
                                    params1.gravity = Gravity.RIGHT;
                                    // Top margin equals the title bar height, so the panel opens
                                    // below the title instead of over it.
                                    params1.topMargin = mTitleView.getHeight();
                                    mContentView.addView(mCityLayout, params1);
                                }

                                Animation animation = AnimationUtils.loadAnimation(
                                        SelectWeizhangProvinceActivity.this, R.anim.slide_right_in);
                                // Touches stay disabled during the slide-in and are turned back on
                                // in onAnimationEnd, so the panel cannot be tapped mid-animation.
                                mCityLayout.setTouchable(false);
                                animation.setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        mCityLayout.setTouchable(true);
                                    }
                                });
                                mCityLayout.setVisibility(View.VISIBLE);
                                mCityLayout.setAnimation(animation);
                            }
                            mCityListView.setDivider(null);
                            // The letter listener only makes sure overlayRunnable and the overlay
                            // window exist; it does not move either list.
                            mLetterListView
                                    .setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {

                                        @Override
                                        public void onTouchingLetterChanged(String s) {
                                            if (overlayRunnable == null) {
                                                overlayRunnable = new OverlayRunnable();
                                            }
                                            if (windowManager == null) {
                                                initOverlay();
                                            }
                                        }
                                    });

                            // Shows the province's cities, loaded into all above, in the panel,
                            // passing 0 as the adapter id.
                            refreshView(all, 0);
                        }
                    }
                }
            });
        }

        @Override
        public void getFail() {
            dialog.dismiss();
        }
    };

    /**
     * Adds an invisible TextView to the window as a non-focusable, non-touchable translucent
     * overlay; onDestroy removes it again.
     */
    private void initOverlay() {
        try {
            overlay = (TextView) inflater.inflate(R.layout.component_overlay,
                    null);
            overlay.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
            e.printStackTrace();
            windowManager.removeView(overlay);
        }

    }

    /**
     * Hides the overlay text when run.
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
    protected void onResume() {
        super.onResume();
        // The DAO is created once, but the car is re-read on every resume, so changes saved while
        // this activity was paused are picked up.
        if (mCarDao == null) {
            mCarDao = new UserCarInfoDao(mContext);
        }
        if (!TextUtils.isEmpty(loc) && !TextUtils.isEmpty(number)) {
            mCarInfo = mCarDao.queryCarByNumber(loc, number);
        }
    }

    /**
     * Does nothing for the "定位失败" placeholder row, so tapping a failed location leaves the screen
     * open.
     */
    private void jump(WeizhangProvince provice,
                      CityItem item) {
        if (!provice.name.equals("定位失败")) {
            jumpCity(item);
        }
    }

    /**
     * Under REQUEST_CODE_SETTING_CITY the city name is returned under both city_traffic and
     * city_name. The reset request needs mCarInfo, and any other request code does nothing.
     */
    private void jumpCity(WeiZhangCity.CityItem cityItem) {
        switch (getRequestCode()) {
            case REQUEST_CODE_SETTING_CITY:
                Intent intent = new Intent(SelectWeizhangProvinceActivity.this, CarSettingActivity.class);
                intent.putExtra("city_traffic", cityItem.CityName);
                intent.putExtra("city_name", cityItem.CityName);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case REQUEST_CODE_WEIZHANG_CITY_RESET:
                Intent intent0 = new Intent(SelectWeizhangProvinceActivity.this, WeizhangResultActivity.class);
                if (mCarInfo != null) {
                    // If weizhangJump accepts the city for this car, the car's traffic city is
                    // updated, history is saved and the car details go back to the caller.
                    // Otherwise CarSettingActivity is opened with the city name and this screen
                    // finishes.
                    if (WeizhangUtils.weizhangJump(cityItem, mCarInfo)) {
                        mCarDao.updateCarOfTraffic(cityItem.CityName, mCarInfo, cityItem.EngName);

                        saveHistory(mCarInfo.mCarLoc, mCarInfo.mCarNumber, cityItem);
                        intent0.putExtra("city_traffic", cityItem.CityName);
                        intent0.putExtra("city_name", cityItem.CityName);
                        intent0.putExtra("car_number", mCarInfo.mCarNumber);
                        intent0.putExtra("car_loc", mCarInfo.mCarLoc);
                        setResult(RESULT_OK, intent0);
                        finish();
                    } else {
                        CarSettingActivity.launchFromWeizhang(SelectWeizhangProvinceActivity.this, REQUEST_CODE_WEIZHANG_CITY_RESET, mCarInfo, cityItem.CityName);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * A null or empty list is ignored, leaving the previous city adapter and click handler in
     * place.
     */
    public void refreshView(final ArrayList<WeiZhangCity.CityItem> contentList, int id) {
        if (contentList != null && contentList.size() > 0) {
            mCityAdapter = new CityWeiZhangAdapter(SelectWeizhangProvinceActivity.this, contentList, id);
            mCityListView.setAdapter(mCityAdapter);
            // Also refreshes the province list alongside the new city adapter.
            myAdatper.notifyDataSetChanged();
            mCityListView
                    .setOnItemClickListener(
                            new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> arg0,
                                                        View arg1, final int position, long i) {
                                    switch (getRequestCode()) {
                                        case REQUEST_CODE_SETTING_CITY:
                                            Intent intent = new Intent(SelectWeizhangProvinceActivity.this, CarSettingActivity.class);
                                            intent.putExtra("city_traffic",
                                                    contentList.get(position).CityName);
                                            intent.putExtra("city_name",
                                                    contentList.get(position).CityName);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                            break;
                                        // Request code 500 is matched as a literal and returns the
                                        // same two city extras as the setting case.
                                        case 500:
                                            Intent intent0 = new Intent(
                                                    SelectWeizhangProvinceActivity.this,
                                                    MainActivity.class);
                                            intent0.putExtra("city_traffic",
                                                    contentList.get(position).CityName);
                                            intent0.putExtra("city_name",
                                                    contentList.get(position).CityName);
                                            setResult(RESULT_OK, intent0);
                                            finish();
                                            break;
                                        case REQUEST_CODE_WEIZHANG_CITY_RESET:
                                            // Under a reset request with no car loaded, the click
                                            // is ignored and the activity stays open.
                                            if (mCarInfo == null) {
                                                return;
                                            }
                                            Intent intent2 = new Intent(
                                                    SelectWeizhangProvinceActivity.this, CarSettingActivity.class);

                                            CityItem city = contentList.get(position);
                                            if (WeizhangUtils.weizhangJump(city, mCarInfo)) {
                                                mCarDao.updateCarOfTraffic(city.CityName, mCarInfo, city.EngName);

                                                saveHistory(mCarInfo.mCarLoc, mCarInfo.mCarNumber, city);
                                                intent2.putExtra("city_traffic", city.CityName);
                                                intent2.putExtra("city_name", city.CityName);
                                                intent2.putExtra("car_number", mCarInfo.mCarNumber);
                                                intent2.putExtra("car_loc", mCarInfo.mCarLoc);
                                                setResult(RESULT_OK, intent2);
                                                finish();
                                            } else {

                                                CarSettingActivity.launchFromWeizhang(SelectWeizhangProvinceActivity.this, REQUEST_CODE_WEIZHANG_CITY_RESET, mCarInfo, city.CityName);
                                                finish();
                                            }
                                            break;
                                    }
                                }
                            });
        }
    }

    /**
     * Builds a history record stamped with the current epoch milliseconds as a string. If this car
     * already has a record for the same city name, it is updated rather than inserted, so picking
     * a city again refreshes its date instead of adding a duplicate.
     */
    private void saveHistory(String loc, String carnumber, WeiZhangCity.CityItem myCity) {
        HistoryCity historyCity = new HistoryCity();
        historyCity.CityID = myCity.CityID;
        historyCity.CityName = myCity.CityName;
        historyCity.apikey = myCity.apikey;
        long currentMills = System.currentTimeMillis();
        historyCity.date = String.valueOf(currentMills);
        HistoryCity hisCity = mDao.queryHistoryCity(loc, carnumber, myCity.CityName);
        historyCity.loc = loc;
        historyCity.carnumber = carnumber;
        if (hisCity == null) {
            mDao.insertHistoryCity(historyCity);
        } else {
            mDao.updateHistory(historyCity);
        }
    }

    @Override
    protected void onDestroy() {
        // Takes down the overlay window that initOverlay added before the activity goes away.
        windowManager.removeView(overlay);
        super.onDestroy();
    }
}
