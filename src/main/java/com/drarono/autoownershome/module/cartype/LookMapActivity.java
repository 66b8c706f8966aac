/*
 * Centres a map at zoom 14 on a point built from two string extras, then shows a popup with the
 * name and a marker at that point. The map engine is started through the application before the
 * layout that holds the MapView is set. The title bar's close button finishes the activity, and
 * finish adds a slide-down animation. Theme changes restyle the title bar.
 */
package com.drarono.autoownershome.module.cartype;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.AnimUtil;
import com.drarono.autoownershome.tool.ToolBox;

/**
 * 查看地图: one dealer on the map, from the "latitude", "longitude" and "name" extras that
 * DealerDetailActivity passes.
 */
public class LookMapActivity extends BaseFragmentActivity {
    private MapView mMapView;
    private TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoOwnersHomeApplication app = AutoOwnersHomeApplication.getInstance();
        // The engine has to exist before setContentView inflates the MapView, so a missing manager
        // is initialised first.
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

        mMapView = (MapView) findViewById(R.id.bmapView);
        // Zoom buttons and click handling are turned on, and the zoom is set before locationMap
        // moves the centre.
        mMapView.setBuiltInZoomControls(true);
        mMapView.getController().enableClick(true);
        mMapView.getController().setZoom(14);
        locationMap();
    }

    private void locationMap() {
        String latitude = getIntent().getStringExtra("latitude");
        String longitude = getIntent().getStringExtra("longitude");
        // If either coordinate is null or empty, the data error toast is shown and the map stays
        // without a popup or marker.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            Toast.makeText(this, getResources().getString(R.string.dataexception), Toast.LENGTH_SHORT).show();
            return;
        }
        // GeoPoint takes microdegrees, e.g. 39.915 becomes 39915000.
        GeoPoint point = new GeoPoint((int) (Double.valueOf(latitude) * 1E6), (int) (Double.valueOf(longitude) * 1E6));
        // The popup view is inflated without a parent and carries only the "name" extra.
        View popView = getLayoutInflater().inflate(R.layout.popview, null);
        ((TextView) popView.findViewById(R.id.dealer_name)).setText(getIntent().getStringExtra("name"));
        // The popup's click callback is empty, so the popup works only as a label at the same
        // point as the marker.
        PopupOverlay pop = new PopupOverlay(mMapView, new PopupClickListener() {
            @Override
            public void onClickedPopup(int index) {
            }
        });
        pop.showPopup(popView, point, 5);

        // The item carries its own marker drawable, separate from the default drawable given to
        // MarkOverlay.
        OverlayItem item = new OverlayItem(point, "", "");
        item.setMarker(getResources().getDrawable(R.drawable.annotation4sx));
        MarkOverlay overlay = new MarkOverlay(getResources().getDrawable(R.drawable.dealer_4s), mMapView);
        overlay.addItem(item);
        mMapView.getOverlays().add(overlay);
        mMapView.getController().setCenter(point);
        mMapView.refresh();
    }

    /**
     * Adds nothing to ItemizedOverlay; it only passes the default marker and the map view to the
     * base constructor.
     */
    private class MarkOverlay extends ItemizedOverlay<OverlayItem> {
        public MarkOverlay(Drawable mark, MapView mapView) {
            super(mark, mapView);
        }
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        // Restyling is skipped when the theme is already applied, but the base class is called
        // either way.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            mTitleView.setLeftTxtBtnBackground(theme.car_main_title_right_btn);
            mTitleView.setLeftTxtBtnTextColor(ToolBox.getColor(theme.news_item_title));
            mTitleView.setTitleViewBackground(theme.common_title_bg);
        }
        super.updateUIByTheme(theme);
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.destroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The close animation is set right after super.finish. The title bar's close button also
        // goes through this method.
        super.finish();
        AnimUtil.overrideSlideDownCloseAnimation(this);
    }
}
