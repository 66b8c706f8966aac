/*
 * Lets the user pick a region and returns it as an activity result. onCreate builds a
 * pinned-header province list and a right-hand sliding layer holding a city list, starts location,
 * and loads provinces from assets on a background task. Tapping a province either returns it at
 * once or opens the layer with that province's cities, which are also read from assets. The
 * Askprice extra makes the result just cityname and cityid; otherwise a non-empty promotion extra
 * sends the choice through jumpPromotion. Each choice is also written to PreferenceTool.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.WrapperListAdapter;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.CityAdapter;
import com.drarono.autoownershome.adapter.ProvinceAdapter;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.model.City;
import com.drarono.autoownershome.model.Province;
import com.drarono.autoownershome.parser1.CityParser;
import com.drarono.autoownershome.parser1.ProvinceParser;
import com.drarono.autoownershome.tool.AnimUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ReadCity;
import com.drarono.autoownershome.tool.TimeAnalysis;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.PinnedHeaderListView2;
import com.drarono.autoownershome.widget.SlidingLayer;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ProvinceActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "ProvinceActivity";

    private PinnedHeaderListView2 mProvinceListView;
    private ProvinceAdapter mProvinceAdapter;
    private ArrayList<Province> mProvinceList;

    private CityAdapter mCityAdatper;
    private AutoOwnersHomeApplication mApplication;
    private PullToRefreshListViewNew mCityListView;
    private SlidingLayer mRightSlidingLayer;
    int left_ll;
    /**
     * Set on every province tap; it is checked against the IDs that return directly and names the
     * city file to read.
     */
    private String mCurrentMasterId;// 当前选中省份的ID
    public String position;
    /**
     * Holds the promotion extra. When it is non-empty and Askprice is absent, selections go
     * through jumpPromotion.
     */
    private String isRank;
    /** 标题栏 */
    private TitleView mTitleView;
    private ProvinceParser provinceParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_province);
        mTitleView = (TitleView) this.findViewById(R.id.title_view);
        mTitleView = (TitleView) this.findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitieText("选择地区");
        mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        mProvinceListView = (PinnedHeaderListView2) findViewById(R.id.proviceLstView);

        position = getIntent().getStringExtra("position");
        isRank = getIntent().getStringExtra("promotion");
        //侧滑菜单
        mRightSlidingLayer = (SlidingLayer) findViewById(R.id.city_list_drawer);
        ViewGroup.LayoutParams rlp = mRightSlidingLayer.getLayoutParams();
        // The layer takes three quarters of the screen width, e.g. 810 px on a display 1080 px
        // wide.
        rlp.width = (int) (AutoOwnersHomeApplication.getDisplayParams().widthPixels * 0.75f);
        mRightSlidingLayer.setLayoutParams(rlp);
        mRightSlidingLayer.setStickTo(-1); //从右边出来
        mRightSlidingLayer.setOffsetWidth(0); //设置侧滑缩出宽度
        mCityListView = (PullToRefreshListViewNew) mRightSlidingLayer.findViewById(R.id.my_list);
        mCityListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mProvinceListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                // 滚动的处理
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if (mRightSlidingLayer.isOpened()) {
                        mRightSlidingLayer.closeLayer(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

            }
        });

        // Location starts before the province list is loaded. The listener rewrites the first
        // province only if the list already exists, so a fix that arrives before the background
        // load ends is not applied to the list.
        getLocation();

        new DownLoadProvince().execute("");

    }

    /**
     * 定位获取当前城市信息
     * */
    private void getLocation() {
        //百度定位
        mApplication = AutoOwnersHomeApplication.getInstance();
        mApplication.setOnLocationResultListener(new AutoOwnersHomeApplication.LocationResultListener() {

            @Override
            public void success(float mLatitude, float mLongitude, final String locationNme, BDLocation bdLocaltion) {
                // The raw location name is stored first because getCityID reads it back from
                // preferences and then overwrites it with the matched short name.
                PreferenceTool.put("currentcity", locationNme);
                PreferenceTool.commit();
                final String cityId = getCityID();
                if (mProvinceList != null && mProvinceList.size() > 0) {
                    // Entry 0 serves as the current-location row. Its ID and name are replaced
                    // with the matched city, and the name is read back from preferences so it
                    // shows the form getCityID stored.
                    Province province = mProvinceList.get(0);
                    province.setProvinceId(cityId);
                    province.setProvinceName(PreferenceTool.get("currentcity"));
                    if (mProvinceAdapter != null) {
                        mProvinceAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void fail() {
            }
        });
        // Location starts only with a network connection; otherwise the listener is never called
        // and entry 0 keeps its value from the assets file.
        if (NetUtil.isCheckNet(this)) {
            mApplication.start(); //开始定位
        }
    }

    //匹配获取对应的城市ID
    private String getCityID() {
        // Matches the stored location name against each city name by substring, with 北京市 as the
        // default when none is stored. For example, 上海市 contains 上海, so 上海 is stored and its ID
        // returned at once. Every city that does not match writes 北京 to currentcity, so with no
        // match the stored name ends as 北京 and 201 is returned. An empty city list returns 201
        // without writing anything.
        String locationNme = PreferenceTool.get("currentcity", "北京市");

        ArrayList<City> mList = ReadCity.returnAllCities();
        for (City city : mList) {
            String cityId = city.getCityID();
            String cityName = city.getCityName();
            String cityshort = cityName;
            cityName = locationNme;
            if (cityName.contains(cityshort)) {
                PreferenceTool.put("currentcity", cityshort);
                PreferenceTool.commit();
                return cityId;
            } else {
                PreferenceTool.put("currentcity", "北京");
                PreferenceTool.commit();
            }
        }
        return "201";
    }

    /**
     * 从assets读取省份列表
     */
    public void downLoadData() {
        // Runs on the AsyncTask's worker thread. On IOException mProvinceList keeps its earlier
        // value, which is null on the first load, so nothing is shown.
        try {
            InputStream html1 = getResources().getAssets().open("provincelist");
            String content = ToolBox.convertStreamToString(html1);
            provinceParser = new ProvinceParser(content);
            mProvinceList = provinceParser.paser2Object();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    protected void onResume() {
        super.onResume();
    };

    protected void onPause() {
        super.onPause();
    }

    class DownLoadProvince extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Parsing happens off the UI thread; the list is bound to views only in onPostExecute,
            // which runs on the UI thread.
            downLoadData();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProvinceList != null) {
                // refreshView creates the adapter, so whenever the list is non-null the adapter
                // notified below exists.
                refreshView();
                mProvinceAdapter.notifyDataSetChanged();
            }

        }
    }

    public void refreshView() {
        if (mProvinceList != null) {
            // A new adapter is built on every call, and the item listener is attached only once
            // data exists.
            mProvinceAdapter = new ProvinceAdapter(mSelf, mProvinceList);
            mProvinceListView.setAdapter(mProvinceAdapter);
            mProvinceListView.setOnItemClickListener(mOnProvinceClickListener);
        }
    }

    //省份点击事件
    private PinnedHeaderListView2.OnItemClickListener mOnProvinceClickListener = new PinnedHeaderListView2.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, int rawPosition,
                long id) {
            MobclickAgent.onEvent(mSelf, "car-brand-click");
            // The item is looked up by section and by position within that section, not by
            // rawPosition.
            Province province = mProvinceAdapter.getItem(section, position);
            mCurrentMasterId = province.getProvinceId();
            // Section 0 returns its entry directly without opening the city layer. With neither
            // the Askprice nor the promotion extra set, a tap only records mCurrentMasterId.
            if (section == 0) {
                City tempC = new City();
                tempC.setCityID(province.getProvinceId());
                tempC.setCityName(province.getProvinceName());
                // Askprice takes priority over promotion: the result carries only cityname and
                // cityid, and the screen closes.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("Askprice"))) {
                    Intent data = new Intent();
                    data.putExtra("cityname", province.getProvinceName());
                    data.putExtra("cityid", province.getProvinceId());
                    PreferenceTool.put("cityid", province.getProvinceId());
                    PreferenceTool.put("cityname", province.getProvinceName());
                    PreferenceTool.commit();
                    setResult(RESULT_OK, data);
                    finish();
                } else if (!TextUtils.isEmpty(isRank)) {
                    jumpPromotion(tempC, province);
                }
            } else {
                // An empty ID, or one of the IDs that onClick pairs with 北京, 上海, 天津 and 重庆,
                // returns the province directly as a city, with its name also used as the parent
                // name.
                if (mCurrentMasterId.equals("201") || "".equals(mCurrentMasterId) || "2401".equals(mCurrentMasterId)
                        || "2601".equals(mCurrentMasterId) || "3101".equals(mCurrentMasterId)) {
                    String masterName = province.getProvinceName();
                    City tempCity = new City();
                    tempCity.setCityID(mCurrentMasterId);
                    tempCity.setCityName(masterName);
                    tempCity.ParentName = masterName;
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("Askprice"))) {
                        Intent data = new Intent();
                        data.putExtra("cityname", masterName);
                        data.putExtra("cityid", mCurrentMasterId);
                        PreferenceTool.put("cityid", mCurrentMasterId);
                        PreferenceTool.put("cityname", masterName);
                        PreferenceTool.commit();
                        setResult(RESULT_OK, data);
                        finish();
                    } else if (!TextUtils.isEmpty(isRank)) {
                        jumpPromotion(tempCity, province);
                    }
                } else {

                    if (!mRightSlidingLayer.isOpened()) {
                        mRightSlidingLayer.openLayer(true);
                    }
                    // The old city adapter is removed first, so an empty or unreadable city file
                    // leaves the layer blank, apart from the toast shown by refreshView.
                    mCityListView.setAdapter(null);
                    cancel();
                    if (!TextUtils.isEmpty(mCurrentMasterId)) {
                        ArrayList<City> cityList = getCity(mCurrentMasterId);
                        refreshView(cityList, province);
                    }
                }
            }

        }

        @Override
        public void onSectionClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        }
    };

    /** 热门城市点击事件 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.beijing:
            jump("201", "北京");
            break;
        case R.id.shanghai:
            jump("2401", "上海");
            break;
        case R.id.tianjin:
            jump("2601", "天津");
            break;
        case R.id.chongqing:
            jump("3101", "重庆");
            break;
        default:
            break;
        }
    }

    /**
     * Used by the hot-city buttons. It stores the choice and returns cityname and cityid whatever
     * the Askprice or promotion extras say.
     */
    private void jump(String id, String name) {
        Intent data = new Intent();
        Logger.v(TAG, "city.getCityName() = " + name);
        Logger.v(TAG, "city.getCityId() = " + id);
        PreferenceTool.put("cityid", id);
        PreferenceTool.put("cityname", name);
        PreferenceTool.commit();
        data.putExtra("cityname", name); //返回城市名字和ID
        data.putExtra("cityid", id);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean result = true;
        // Back first closes an open city layer and consumes the event. Only when the layer is
        // already closed does it finish and return false.
        if (mRightSlidingLayer.isOpened()) {
            mRightSlidingLayer.closeLayer(true);
        } else {
            finish();
            result = false;
        }
        return result;
    }

    /** 促销之返回所选城市 **/
    private void jumpPromotion(City mCityInfo, Province mProvinceInfo) {
        // Timing markers bracket the result hand-off. The end marker runs after finish, which only
        // schedules the activity to close.
        TimeAnalysis.startAnalysis("mSerialsListView.setOnItemClick");
        MobclickAgent.onEvent(this, "car-model-click");
        Intent intent = new Intent();
        String cityId = mCityInfo.getCityID();
        PreferenceTool.put("cityid", cityId);
        PreferenceTool.put("cityname", mCityInfo.getCityName());
        // Cities from the city list may carry their own ParentName; when it is absent, the tapped
        // province's name is used. That name is saved as province_name and returned as parentname,
        // together with is_select set to true.
        if (TextUtils.isEmpty(mCityInfo.ParentName)) {
            mCityInfo.ParentName = mProvinceInfo.getProvinceName();
        }
        PreferenceTool.put("province_name", mCityInfo.ParentName);
        PreferenceTool.commit();
        intent.putExtra("is_select", "true");
        intent.putExtra("cityid", cityId);
        intent.putExtra("cityname", mCityInfo.getCityName());
        intent.putExtra("parentname", mCityInfo.ParentName);

        setResult(RESULT_OK, intent);
        finish();
        TimeAnalysis.endAnalysis("mSerialsListView.setOnItemClick");
    }

    public void refreshView(ArrayList<City> contentList, final Province province) {
        // A null or empty list, such as one from a missing citylist file, shows a data error toast
        // and attaches no adapter.
        if (contentList != null && contentList.size() > 0) {
            mCityAdatper = new CityAdapter(this, contentList);
            mCityListView.setAdapter(mCityAdatper);
            mCityAdatper.notifyDataSetChanged();
            mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    City mCityInfo;
                    // If the list view wraps its adapter, the item is read through the wrapper at
                    // the same position; otherwise it comes from mCityAdatper directly.
                    if (parent.getAdapter() instanceof WrapperListAdapter) {
                        mCityInfo = (City) ((WrapperListAdapter) parent.getAdapter()).getItem(position); //下拉刷新,添加一个头部view
                    } else {
                        mCityInfo = mCityAdatper.getItem(position);
                    }

                    if (!TextUtils.isEmpty(getIntent().getStringExtra("Askprice"))) {
                        Intent data = new Intent();
                        data.putExtra("cityname", mCityInfo.getCityName());
                        data.putExtra("cityid", mCityInfo.getCityID());
                        PreferenceTool.put("cityid", mCityInfo.getCityID());
                        PreferenceTool.put("cityname", mCityInfo.getCityName());
                        PreferenceTool.commit();
                        setResult(RESULT_OK, data);
                        finish();
                    } else if (!TextUtils.isEmpty(isRank)) {
                        jumpPromotion(mCityInfo, province);
                    }
                }
            });
        } else {
            ToastUtil.makeText(getApplicationContext(), R.string.dataexception, ToastUtil.LENGTH_LONG).show();
        }

    }

    //获取对应省份的城市列表
    private ArrayList<City> getCity(String id) {
        // City files are named by province ID under the citylist assets folder. A read failure
        // returns null, which refreshView reports with a toast.
        String filename = "citylist/" + id;
        Logger.v("ProvinceActivity", "filename = " + filename);
        CityParser cityParser = null;
        try {
            cityParser = new CityParser(ToolBox.convertStreamToString(getResources().getAssets().open(filename)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (cityParser == null) {
            return null;
        }
        return cityParser.paser2Object();

    }

    /**
     * Every close path, including the result returns and the back key, gets the slide-down exit
     * animation.
     */
    public void finish() {
        super.finish();
        AnimUtil.overrideSlideDownCloseAnimation(this);
    }

}
