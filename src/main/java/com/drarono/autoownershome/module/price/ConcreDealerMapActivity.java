/*
 * Shows one dealer's position on a Baidu map, with a marker and a popup that shows its sale
 * address cut to 15 characters. initView reads the intent, loads the location fields and builds
 * the map, the popup overlay and the popup view. It also starts a DealerSingleController request
 * whose callback does nothing with the result. Each onResume calls locationMap, which places the
 * marker, centers the map and shows the popup, or shows a toast when a coordinate is missing. The
 * MapView is paused, resumed and destroyed along with the activity.
 */
package com.drarono.autoownershome.module.price;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.asyncontroller.DealerSingleController;
import com.drarono.autoownershome.asyncontroller.base.CommonUpdateViewCallback;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.LocalDealerDao;
import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.model.DealerSingle;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.AnimUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

/**
 * 地图模式的到店详细地址
 * 
 */
public class ConcreDealerMapActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    public static final String TAG = "ConcreDealerMapActivity";
    private MapView mMapView = null;
    private Context context;
    /**
     * Kept as text and parsed only in locationMap; null or empty means the dealer cannot be
     * placed.
     */
    private String   latitude,longitude;
    private String venderid;
    private DealerSingleController controller;
    private DealerSingle myDealer;
    private Dealer dealer;
    private View mPopView = null;
    /**
     * Replaced with a new overlay on every locationMap call.
     */
    private MyOverlay mOverlay = null;
    /**
     * Passed with venderid to LocalDealerDao.queryVendor; defaults to 0 when the intent has no
     * value.
     */
    private int flag;
    private String mapName;
    private MapController mMapController = null;
    private PopupOverlay pop = null;// 弹出泡泡图层
    private TitleView mTitleView;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
    }

    /**
     * The "mydealer" bundle extra is required; without it bundle.get throws. Coordinates and the
     * address come from its dealer, or without one from the local lookup, not from the controller.
     */
    private void initView() {
        AutoOwnersHomeApplication app = AutoOwnersHomeApplication.getInstance();
        // The shared map engine is created once, on first use, before the layout's MapView.
        if (app.mBMapManager == null) {
            app.initEngineManager(app);
        }
        setContentView(R.layout.view_dealermap);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE5);
        mTitleView.setLeftTxtBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleView.setCenterTitieText("商家地图");
        mTitleView.setLeftTxtBtnText("关闭");
        // venderid and flag are used only when the bundle holds no dealer.
        venderid = getIntent().getStringExtra("venderid");
        flag = getIntent().getIntExtra("flag", 0);
        
        
        Bundle bundle = getIntent().getBundleExtra("mydealer");
        myDealer = (DealerSingle) bundle.get("dealer");
        LocalDealerDao localDealerDao = LocalDealerDao.getInstance();
        if (myDealer == null) {
            controller = new DealerSingleController();
            controller.getRefreshList(new ShowDealerSingleCallback(), venderid);
            dealer = localDealerDao.queryVendor(venderid, flag);
            Logger.v(TAG, "Dealer" + dealer);
            if (dealer != null) {
                latitude = dealer.getLatitude();
                longitude = dealer.getLongitude();
                mapName = dealer.getVendorSaleAddr();
            }
        }
        if (myDealer != null) {
            latitude = myDealer.getBaiduMapLat();
            longitude= myDealer.getBaiduMapLn();
            mapName  = myDealer.getDealerSaleAddr();
            Logger.v(TAG, "latitude = " + latitude +  " longitude = " + longitude);
        }
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapController = mMapView.getController();
        mMapView.setBuiltInZoomControls(true);// 设置启用内置的缩放控件
        // The later setZoom(14) overrides this one, so the map opens at level 14.
        mMapView.getController().setZoom(12f);
        mMapView.getController().enableClick(true);
        mMapView.getController().setZoom(14);

        // Clicks on the popup are ignored.
        PopupClickListener popListener = new PopupClickListener() {
            
            @Override
            public void onClickedPopup(int index) {
            }
        };
        pop = new PopupOverlay(mMapView, popListener);

        
        // Inflated once and reused by locationMap on each resume.
        mPopView = super.getLayoutInflater().inflate(R.layout.popview, null);
        TextView dealerName = (TextView) mPopView.findViewById(R.id.dealer_name);// 商家名称
        
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        // The title is restyled only when the theme changes; the superclass is updated every time.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            mTitleView.setLeftTxtBtnBackground(theme.car_main_title_right_btn);
            mTitleView.setLeftTxtBtnTextColor(ToolBox.getColor(theme.news_item_title));
            mTitleView.setTitleViewBackground(theme.common_title_bg);
            
        }
        super.updateUIByTheme(theme);
    }

    @Override
    protected void onPause() {
        // The MapView needs its own pause, resume and destroy calls, forwarded from the activity.
        mMapView.onPause();
        super.onPause();
        
    }

    @Override
    protected void onResume() {
        // locationMap runs before mMapView.onResume, on the first resume and on every later one.
        locationMap();
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.destroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-down animation is applied after super.finish, so it replaces the default close
        // transition.
        AnimUtil.overrideSlideDownCloseAnimation(this);
    }

    private void locationMap() {
        mOverlay = new MyOverlay(getResources().getDrawable(R.drawable.dealer_4s), mMapView);
        // Both strings must be non-null and non-empty. Text that is not a number makes
        // Double.valueOf throw a NumberFormatException, which is not caught here.
        if (latitude != null && !latitude.equals("") && longitude != null
                && !longitude.equals("")) {
            double latit = Double.valueOf(latitude);
            double longi = Double.valueOf(longitude);
            
            // GeoPoint takes microdegrees; for example, a latitude of 39.915 becomes 39915000, and
            // the int cast drops any fraction.
            GeoPoint gpsPoint = new GeoPoint((int) (latit*1E6), (int)(longi*1E6));//商家位置
            // The popup is shown here with offset 32, then again below with offset 5 after the
            // name is filled in.
            pop.showPopup(mPopView, gpsPoint, 32);
            Logger.i(ConcreDealerMapActivity.TAG, "latitude=="+latitude+"   longitude=="+longitude);
            OverlayItem item = new OverlayItem(gpsPoint, "", "");
            // This item's marker replaces the overlay's default dealer_4s drawable.
            Drawable mark = getResources().getDrawable(R.drawable.annotation4sx);  
            item.setMarker(mark);    
            mMapController.setCenter(gpsPoint);  
            
            // Addresses over 15 chars keep the first 15 plus "...".
            String name = mapName;
            if (name != null && name.length() > 15) {
                name = name.substring(0, 15) + "...";
            }
            
            TextView dealerName = (TextView) mPopView.findViewById(R.id.dealer_name);// 商家名称
            dealerName.setText(name);
            pop.showPopup(mPopView,gpsPoint,5);
            
            mOverlay.addItem(item);
            mMapView.getOverlays().add(mOverlay);
            // Redraws the map so the new overlay appears.
            mMapView.refresh();
        } else {
            Toast.makeText(this,getResources().getString(R.string.dataexception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Taps on the map fall through (false), while taps on a marker are consumed (true) with no
     * further action.
     */
    private class MyOverlay extends ItemizedOverlay<OverlayItem> {

        public MyOverlay(Drawable mark, MapView mapView) {

            super(mark, mapView);

        }

        @Override
        public boolean onTap(GeoPoint pt, MapView mMapView) {
            return false;

        }

        @Override
        public boolean onTap(int index) {
            return true;

        }


    }
    
    /**
     * Both callbacks are empty, so the controller's result never changes what the screen shows.
     */
    private class ShowDealerSingleCallback extends CommonUpdateViewCallback<ArrayList<DealerSingle>> {

        @Override
        public void onException(Exception e) {

        }

        @Override
        public void onPostExecute(ArrayList<DealerSingle> result) {

        }
    }
    
    /**
     * No view in this class is given this listener; the title's close button uses its own
     * listener.
     */
    @Override
    public void onClick(View v) {

    }
}
