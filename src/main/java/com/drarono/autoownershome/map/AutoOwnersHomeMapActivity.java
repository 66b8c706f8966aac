/*
 * Shows the device location on a Baidu map and hands the chosen coordinates and address back to
 * the screen that started it. onCreate makes sure the application-wide BMapManager exists before
 * the map layout is inflated. It then sets up the title and map view, reads any starting point and
 * address from the intent, and starts a LocationClient whose listener writes each fix into the
 * shared locData and currentAddress. The map is recentred on the first fix or after the locate
 * button is pressed. The right title button returns locData's coordinates and the address via
 * setResult, and the lifecycle callbacks are forwarded to the MapView.
 */
package com.drarono.autoownershome.map;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragmentActivity;

public class AutoOwnersHomeMapActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LocationClient mLocClient;
    /**
     * Written by the location listener and read by Quit, so the returned coordinates are those of
     * the last fix received.
     */
    private LocationData locData;
    private MyLocationOverlay myLocationOverlay;
    private final String DEFAULT_TITLE = "定位";
    private final String DEFAULT_RIGHT_WORD_SEND = "发送";
    private final String DEFAULT_RIGHT_WORD_FINISH = "完成";
    private final String DEFAULT_ADDRESS = "未知道路";
    private String from;
    private MapView mMapView = null;
    private MapController mMapController = null;
    /**
     * Set by the locate button and cleared after the next fix recentres the map.
     */
    private boolean isRequest = false;// 是否手动触发请求定位
    private boolean isFirstLoc = true;// 是否首次定位
    /**
     * Start point from the intent; 0 means no start point was passed.
     */
    private double currentLat;
    private double currentLon;
    private String currentAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoOwnersHomeApplication app = (AutoOwnersHomeApplication) this.getApplication();
        // When Judge rejects the shared manager, a new one is created and initialised before
        // setContentView inflates the map layout.
        if (!Judge.IsEffectiveCollection(app.mBMapManager)) {
            app.mBMapManager = new BMapManager(getApplicationContext());
            app.mBMapManager.init(new AutoOwnersHomeApplication.MyGeneralListener());
        }
        setContentView(R.layout.aoh_map);
        // Order matters: initView needs the inflated layout, and initLocation needs the mMapView
        // that initView finds.
        initView();
        initData();
        initLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        if (Judge.IsEffectiveCollection(mLocClient)) {
            mLocClient.stop();
        }
        // 退出时销毁地图
        mMapView.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mMapView.onRestoreInstanceState(savedInstanceState);
    }

    private void initView() {
        initTitle();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mMapView = (MapView)findViewById(R.id.aoh_map_vm);
        mMapController = mMapView.getController();
        mMapController.enableClick(true);
        // Initial zoom level 11 before any fix arrives.
        mMapController.setZoom(11);
        ImageView requestLocIv = (ImageView)findViewById(R.id.aoh_request_loc_iv);
        requestLocIv.setOnClickListener(this);
    }

    private void initTitle() {
        // Callers must pass a "from" extra, because a null value makes from.equals throw.
        from = getIntent().getStringExtra("from");
        ImageView mBack = (ImageView)findViewById(R.id.title_back);
        mBack.setOnClickListener(this);
        TextView mName = (TextView)findViewById(R.id.title_name);
        mName.setText(DEFAULT_TITLE);
        TextView mRight = (TextView)findViewById(R.id.title_right_close_tv);
        mRight.setOnClickListener(this);
        mRight.setText(DEFAULT_RIGHT_WORD_SEND);
        // The button is shown only when not opened from "chat"; otherwise its visibility stays as
        // the layout defines it.
        if (!from.equals("chat")) {
            mRight.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        currentAddress = getIntent().getStringExtra("address");
        // A missing extra yields 0, which later means "centre on the device fix instead".
        currentLat = getIntent().getDoubleExtra("latitude", 0);
        currentLon = getIntent().getDoubleExtra("longitude", 0);
        if (Judge.IsEffectiveCollection(currentAddress)) {
            TextView addressTv = (TextView)findViewById(R.id.aoh_address_tv);
            addressTv.setText(currentAddress);
        }
    }

    private void initLocation() {
        // 定位初始化
        mLocClient = new LocationClient(this);
        locData = new LocationData();
        // 注册位置监听
        mLocClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开GPS
        // Fixes arrive in Baidu's bd09ll latitude/longitude system, the same one used to build
        // GeoPoints below.
        option.setCoorType("bd09ll");// 百度经纬度坐标系
        // The scan span is 3600 * 1000 = 3,600,000 ms, so periodic fixes come about once an hour.
        option.setScanSpan(3600 * 1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        myLocationOverlay = new MyLocationOverlay(mMapView);
        // 设置定位数据
        myLocationOverlay.setData(locData);
        // 添加定位图层
        mMapView.getOverlays().add(myLocationOverlay);
        // 修改定位数据后刷新图层生效
        mMapView.refresh();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (Judge.IsEffectiveCollection(location)) {
                locData.latitude = location.getLatitude();
                locData.longitude = location.getLongitude();
                locData.accuracy = location.getRadius();
                locData.direction = location.getDerect();
                currentAddress = location.getAddrStr();
                // 设置定位数据
                myLocationOverlay.setData(locData);
                if (Judge.IsEffectiveCollection(mMapView)) {
                    // 刷新图层
                    mMapView.refresh();
                }
                // Later periodic fixes only move the marker, not the map.
                if (isRequest || isFirstLoc) {
                    // 移动地图到定位点
                    if (!isRequest && 0.0 != currentLat && 0.0 != currentLon) {
                        // GeoPoint takes microdegrees, so degrees are multiplied by 1e6 and
                        // truncated to int.
                        mMapController.animateTo(new GeoPoint((int)(currentLat * 1e6), (int)(currentLon * 1e6)));
                    } else {
                        mMapController.animateTo(new GeoPoint((int)(locData.latitude * 1e6),
                                (int)(locData.longitude * 1e6)));
                    }

                    // Clearing both flags stops later fixes from moving the map until the button
                    // is pressed again.
                    isRequest = false;
                    isFirstLoc = false;
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
            if (!Judge.IsEffectiveCollection(poiLocation)) {

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right_close_tv:
                Quit();
                break;
            case R.id.aoh_request_loc_iv:
                // The flag is set before requesting, so the fix that answers this request
                // recentres the map.
                isRequest = true;
                mLocClient.requestLocation();
                Tool.Toast(this, getString(R.string.map_request_loc), true);
                break;
        }
    }

    private void Quit() {
        Intent obj = getIntent();
        // The result reuses the launching intent; the coordinates come from the latest fix, not
        // from the intent's start point.
        obj.putExtra("latitude", locData.latitude);
        obj.putExtra("longitude", locData.longitude);
        // currentAddress may still be the intent's address if no fix has replaced it; when Judge
        // rejects it, DEFAULT_ADDRESS is sent.
        obj.putExtra("address", Judge.IsEffectiveCollection(currentAddress) ? currentAddress : DEFAULT_ADDRESS);
        setResult(RESULT_OK, obj);
        finish();
    }
}
