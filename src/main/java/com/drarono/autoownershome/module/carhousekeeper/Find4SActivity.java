/*
 * Shows nearby 4S dealers for the car passed in the starting intent, either as a list or as
 * markers on a Baidu map, and switches between the two with a 3D rotation. onCreate builds the
 * views, then requests the dealer list for the stored city and the car's serial id, then starts
 * location updates. A successful response fills the list adapter and adds one marker per dealer in
 * the same order, so a list position and a marker index both point into dealerList. Tapping a
 * marker fills a popup with the dealer name, and tapping the popup or a list row opens the dealer
 * details screen. The location listener keeps the user's position overlay current and recenters
 * the map only on the first fix or after the locate button was pressed.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.Find4sDealerAdapter;
import com.drarono.autoownershome.api.DealerAPI;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.data.GsonRequest;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.model.Dealer;
import com.drarono.autoownershome.model.DealerList;
import com.drarono.autoownershome.tool.ListUtils;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.Rotate3dAnimation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 周边4S店
 *
 */
public class Find4SActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * 返回按钮
     */
    private ImageView mBackBtn;
    
    /**
     * 切换按钮
     */
    private Button mViewChangeBtn;
    
    /**
     * 地图组件
     */
    private MapView mMapView = null;
    
    /**
     * 地图控制器
     */
    private MapController mMapController = null;
    
    /**
     * 定位所用的类
     */
    private LocationClient mLocClient;
    
    /**
     * 定位获取到的地理位置数据
     */
    private LocationData locData;
    
    /**
     * 定位于map上面的覆盖物
     */
    private MyLocationOverlay myLocationOverlay;
    
    /**
     * 提示对话框
     */
    private ProgressDialog mProgressDialog;
    
    /**
     * 当前是否显示地图(最初为列表)
     */
    private boolean mMapIsShowing = false;
    
    /**
     * 4S店 ListView组件
     */
    private ListView mListView;
    
    /**
     * 是否请求了定位
     */
    private boolean isRequest = false;
    
    /**
     * True until the first location result arrives; together with isRequest it decides whether a
     * result recenters the map, so later periodic results only move the position marker.
     */
    private boolean isFirstLoc = true;
    
    /**
     * 定位监听，收到定位结果后更新地图上的位置
     *
     */
    public class MyLocationListenner implements BDLocationListener {
        
        /**
         * Copies the fix into the shared locData, which myLocationOverlay was given in
         * initLocation, and redraws the map only while it is on screen.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            locData.latitude = location.getLatitude();
            locData.longitude = location.getLongitude();
            locData.accuracy = location.getRadius();
            locData.direction = location.getDerect();
            myLocationOverlay.setData(locData);
            if (mMapView != null && mMapView.isShown()) {
                mMapView.refresh();
            }
            // GeoPoint takes integer microdegrees, so a latitude of 39.915 becomes 39915000.
            // isRequest is cleared after use, so only the result that answers a locate press
            // recenters the map.
            if (isRequest || isFirstLoc) {
                mMapController.animateTo(
                        new GeoPoint(
                                (int) (locData.latitude * 1E6), 
                                (int) (locData.longitude * 1E6)));
                isRequest = false;
            }
            isFirstLoc = false;
        }
        
        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
    
    /**
     * The city id falls back to "201" when none is stored. The dealer request is sent only when
     * the intent carries a UserCarInfo; its answer arrives later in responseListener or errorLis.
     */
    private void initData() {
        mCityId = PreferenceTool.get("city_id", "201");
        Intent intent = getIntent();
        if (intent != null) {
            mCarInfo = (UserCarInfo) intent.getSerializableExtra("usercarinfo");
            if (mCarInfo != null) {
                mSerialId = mCarInfo.getmSerialId();
                String url = DealerAPI.getMaintenanceUrl(mSerialId, mCityId);
                GsonRequest<DealerList> request = new GsonRequest<DealerList>(url, DealerList.class,
                        responseListener(), errorLis());
                executeRequest(request);
            }
        }
        
    }
    
    /**
     * On a network failure the progress dialog is closed and the empty view shows the network
     * error text in place of the list.
     */
    private Response.ErrorListener errorLis() {
        return new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                errInfo.setText(R.string.net_error);
                mListView.setEmptyView(viewNull);
            }
        };
    }
    
    private TextView errInfo;
    
    private View viewNull;
    
    /**
     * The progress dialog is shown at once and closed when the dealer request answers.
     * setState(false, false) sets up list mode without animation, which matches mMapIsShowing
     * starting as false, and it hides the locate button.
     */
    private void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在加载...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapController = mMapView.getController();
        mListView = (ListView) findViewById(R.id.dealer_list);
        requestLoc =(ImageView) findViewById(R.id.iv_request_loc);
        requestLoc.setOnClickListener(this);
        viewNull = findViewById(R.id.ll_null);
        errInfo = (TextView) viewNull.findViewById(R.id.tv_content);
        
        mViewChangeBtn = (Button) findViewById(R.id.find_4s_change_bt);
        mViewChangeBtn.setOnClickListener(this);
        mBackBtn = (ImageView) findViewById(R.id.back_ibtn);
        mBackBtn.setOnClickListener(this);
        titleTxt = (TextView) findViewById(R.id.title_tv);
        titleTxt.setText("周边4S店");
        setState(false, false);
        mMapController.enableClick(true);
        mMapController.setZoom(11);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shared BMapManager is created once for the whole application, before the layout
        // holding the MapView is inflated. initView must run before initData and initLocation,
        // because the response callbacks and the location setup use the views and map controller
        // it looks up.
        super.onCreate(savedInstanceState);
        AutoOwnersHomeApplication app = (AutoOwnersHomeApplication) this.getApplication();
        if (app.mBMapManager == null) {
            app.mBMapManager = new BMapManager(getApplicationContext());
            /**
             * 如果BMapManager没有初始化则初始化BMapManager
             */
            app.mBMapManager.init(new AutoOwnersHomeApplication.MyGeneralListener());
        }
        setContentView(R.layout.activity_tool_find4s);
        ButterKnife.inject(this);
        initView();
        initData();
        initLocation();
    }

    /*_*
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_ibtn:
            finish();
            break;
        case R.id.find_4s_change_bt:
            //友盟统计
            MobclickAgent.onEvent(this, "4Snearby-map-click");
            
            // Any open marker popup is hidden and its view removed from the map before the switch,
            // so it does not stay attached while the map is hidden.
            if (pop != null) {
                pop.hidePop();
                mMapView.removeView(mPopView);
            }
            
            mMapIsShowing = !mMapIsShowing;
            setState(mMapIsShowing, true);
            break;
        case R.id.iv_request_loc:
        	// Marks the next location result as the answer to this press, so the listener
        	// recenters the map on it.
        	isRequest = true;
        	mLocClient.requestLocation();
        	Tool.Toast(this, getResources().getString(R.string.map_request_loc), true);
            break;
        }
    }
    
    /**
     * 地图事件
     */
    private MyOverlay mOverlay;
    
    private Dealer currentDealer;
    
    /**
     * Adds one marker per dealer in list order, so marker index i matches dealerList.get(i), which
     * MyOverlay.onTap relies on. It also inflates the popup view and creates the PopupOverlay that
     * taps use, so markers can open popups only after this has run.
     */
    public void initOverlay(List<Dealer> list) {
        mOverlay = new MyOverlay(getResources().getDrawable(R.drawable.icon_gcoding), mMapView, list);
        for (int i = 0; i < list.size(); i++) {
            Dealer dealer = list.get(i);
            //根据经纬度 设置4S店位置坐标
            double latitude = dealer.getBaiduMapLat();
            double longtitude = dealer.getBaiduMapLng();
            // Coordinates in degrees are scaled by 1E6 and truncated to ints; for example, 31.2304
            // becomes 31230400.
            GeoPoint p = new GeoPoint((int) (latitude * 1E6), (int) (longtitude * 1E6));
            
            OverlayItem item = new OverlayItem(p, "", dealer.getDealerName());
            mOverlay.addItem(item);
            
        }
        // mItems receives a separate list of the overlay's items, taken after all markers are
        // added.
        mItems = new ArrayList<OverlayItem>();
        mItems.addAll(mOverlay.getAllItem());
        mMapView.getOverlays().add(mOverlay);
        mMapView.refresh();
        // 添加弹出窗口
        mPopView = getLayoutInflater().inflate(R.layout.view_map_popup, null);
        name = (TextView) mPopView.findViewById(R.id.dealer_name);
        tel = (TextView) mPopView.findViewById(R.id.dealer_tel);
        // 监听PopupOverlay被点击事件
        PopupClickListener popListener = new PopupClickListener() {
            
            @Override
            public void onClickedPopup(int index) {
                mMapView.refresh();
                // currentDealer is the dealer of the last tapped marker; the popup is hidden once
                // the details screen has been started.
                if (currentDealer != null) {
                    Intent intent = new Intent(mContext, DealerDetailsActivity.class);
                    intent.putExtra("intent_dealer", currentDealer);
                    intent.putExtra("usercarinfo", mCarInfo);
                    startActivity(intent);
                    if (pop != null) {
                        pop.hidePop();
                    }
                }
                
            }
        };
        pop = new PopupOverlay(mMapView, popListener);
    }
    
    private void initLocation() {
        // 定位初始化
        mLocClient = new LocationClient(this);
        locData = new LocationData();
        // 注册定位监听事件
        mLocClient.registerLocationListener(new MyLocationListenner());
        
        LocationClientOption option = new LocationClientOption();
        // 打开GPS
        option.setOpenGps(true);
        // 设置坐标类型 
        option.setCoorType("bd09ll");
        // 设置定位间隔（一小时）
        option.setScanSpan(60 * 60 * 1000);
        mLocClient.setLocOption(option);
        // 启动定位SDK
        mLocClient.start();
        
        // The overlay gets the same locData object that the listener fills, so each later fix
        // needs only setData and a refresh.
        myLocationOverlay = new MyLocationOverlay(mMapView);
        //如果要显示定位图标，设置定位图标，同时设置定位状态
        myLocationOverlay.setData(locData);
        mMapView.getOverlays().add(myLocationOverlay);
        // 刷新地图
        mMapView.refresh();
    }
    
    /*_*
     * 切换地图与列表的显示
     */
    private void setState(boolean showMap, boolean shownAnim) {
        // The button background shows the current mode. When the list has no adapter, because data
        // has not arrived or the request failed or returned nothing, the empty view stands in for
        // the list: it is the view shown in list mode and the view hidden in map mode. Views
        // change only when shownAnim is true, and the initial call passes false.
        if (showMap) {
            mViewChangeBtn.setBackgroundResource(R.drawable.find4s_for_map_selector);
        }
        else {
            mViewChangeBtn.setBackgroundResource(R.drawable.find4s_for_list_selector);
        }

        View contentView;
        View hiddenView;
        if (showMap) {
            requestLoc.setVisibility(View.VISIBLE);
            contentView = mMapView;
            hiddenView = mListView;
            if(mListView.getAdapter() == null){
                hiddenView = viewNull;
            }
        }
        else {   //列表
        	requestLoc.setVisibility(View.GONE);
            contentView = mListView;
            hiddenView = mMapView;
            if(mListView.getAdapter() == null){
                contentView = viewNull;
            }
        }
        if (shownAnim) {
            showAnim(contentView, hiddenView);
        }
    }
    
    /*_*
     * 地图动画
     */
    private void showAnim(final View contentView, final View hiddenView) {
        // The hidden view turns from 0 to 90 degrees over 500 ms, starting at once. The content
        // view turns from -90 to 0 over 500 ms after a 500 ms offset. Both turn about the screen
        // center, so one edge-on turn hands over to the other.
        final Rotate3dAnimation ra = new Rotate3dAnimation(-90.0f, 0.0f,
                AutoOwnersHomeApplication.screenWidth / 2,
                AutoOwnersHomeApplication.screenHeight / 2, 0.0f, false);
        ra.setDuration(500);
        ra.setStartOffset(500);
        // The content view is made visible before its delayed animation starts, while the hidden
        // view is set GONE only when its own turn ends.
        contentView.setVisibility(View.VISIBLE);
        
        final Rotate3dAnimation ra1 = new Rotate3dAnimation(0.0f, 90.0f,
                AutoOwnersHomeApplication.screenWidth / 2,
                AutoOwnersHomeApplication.screenHeight / 2, 0.0f, false);
        ra1.setDuration(500);
        contentView.startAnimation(ra);
        hiddenView.startAnimation(ra1);
        ra1.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                hiddenView.setVisibility(View.GONE);
            }
        });
        
    }


    /**
     * 加载进度框
     */
    protected void showProgressDialog() {
        ToolBox.showDialog(this, mProgressDialog);
    }

    /**
     * 加载进度框 取消
     */
    protected void dismissProgressDialog() {
        ToolBox.dismissDialog(this, mProgressDialog);
    }
    
    @Override
    protected void onPause() {
        // The MapView is paused and resumed together with the activity.
        mMapView.onPause();
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        // Location updates are stopped before the map view is destroyed; mLocClient is checked
        // because it is assigned only in initLocation.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mMapView.destroy();
        super.onDestroy();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves and restores its own state in the activity's bundle.
        mMapView.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mMapView.onRestoreInstanceState(savedInstanceState);
    }
    
    /**
     * 点击事件覆盖物
     */
    public class MyOverlay extends ItemizedOverlay<OverlayItem> {
        
        /**
         * onTap(int) reads the activity's dealerList by marker index, which matches because
         * initOverlay adds markers in list order.
         */
        public MyOverlay(Drawable defaultMarker, MapView mapView, List<Dealer> list) {
            super(defaultMarker, mapView);
        }
        
        @Override
        public boolean onTap(int index) {
            // Returning true marks the marker tap as handled. The popup shows the trimmed dealer
            // name at the marker's point, with 60 passed as its offset.
            OverlayItem item = getItem(index);
            currentDealer = dealerList.get(index);
            if (currentDealer != null) {
                name.setText(currentDealer.getDealerName().trim());
                pop.showPopup(mPopView, item.getPoint(), 60);
            }
            return true;
        }
        
        @Override
        public boolean onTap(GeoPoint pt, MapView mMapView) {
            // A tap on the map closes any open popup; returning false leaves the tap for other
            // handlers.
            if (pop != null) {
                pop.hidePop();
                mMapView.removeView(mPopView);
            }
            return false;
        }
    }
    
    private View mPopView;
    
    private PopupOverlay pop;
    
    private TextView name;
    
    private TextView tel;
    
    private TextView hourDiscount;
    
    private TextView materialDiscount;
    
    private ArrayList<OverlayItem> mItems;
    
    private UserCarInfo mCarInfo;
    
    @Override
    public void finish() {
        super.finish();
    }
    
    private String mCarId;
    
    private String mSerialId;
    
    private String mCityId;
    
    /**
     * Dealers from the last successful response; list row positions and marker indexes both index
     * into it.
     */
    private List<Dealer> dealerList;
    
    private Response.Listener<DealerList> responseListener() {
        return new Response.Listener<DealerList>() {
            
            @Override
            public void onResponse(DealerList response) {
                // On success the progress dialog is closed. An empty dealer list puts a no-data
                // message in the empty view. Otherwise the list gets an adapter, row clicks open
                // the dealer details with the dealer, the car info and the city id, and
                // initOverlay builds the map markers from the same list.
                dismissProgressDialog();
                dealerList = response.getData();
                if(ListUtils.isEmpty(dealerList)){
                    errInfo.setText("暂时没有4S店数据");
                    mListView.setEmptyView(viewNull);
                }else{
                    mListView.setAdapter(new Find4sDealerAdapter(response.getData()));
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            Intent intent = new Intent(mContext, DealerDetailsActivity.class);
                            intent.putExtra("intent_dealer", (Serializable) dealerList.get(position));
                            intent.putExtra("usercarinfo", mCarInfo);
                            intent.putExtra("cityid", mCityId);
                            startActivity(intent);
                        }
                    });
                    initOverlay(dealerList);
                }
                
            }
        };
    }

    private TextView titleTxt;

    private ImageView requestLoc;

}
