/*
 * Shows one dealer on a map, passed in as a serialized Dealer under "intent_dealer". The shared
 * map engine is started on the application if it has none, then the layout is loaded. initView
 * fills in the dealer's name and address and puts a single marker at the dealer's point, centred
 * at zoom 15. The back button finishes the activity, and the pause, resume and destroy callbacks
 * are passed on to the MapView.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.model.Dealer;

/**
 * 4S店位置：地图以经销商的百度坐标为中心，并在该处标出经销商，下方显示名称和地址
 */
public class Find4SLocationActivity extends BaseActivity implements View.OnClickListener {

	private MapView mMapView;

	private MapController mMapController;

	private Dealer mDealer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 与周边4S店相同，载入含MapView的布局之前先初始化地图引擎
		AutoOwnersHomeApplication app = (AutoOwnersHomeApplication) this.getApplication();
		// The manager is created and initialised only when the application holds none, so a later
		// visit reuses the instance already set on the application.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init(new AutoOwnersHomeApplication.MyGeneralListener());
		}
		setContentView(R.layout.activity_find4s_location);
		// This is null when the extra is missing; initView then skips the name, the address and
		// the marker.
		mDealer = (Dealer) getIntent().getSerializableExtra("intent_dealer");
		initView();
	}

	private void initView() {
		TextView titleTxt = (TextView) findViewById(R.id.title_name);
		titleTxt.setText("4S店位置");
		ImageView backBtn = (ImageView) findViewById(R.id.title_back);
		backBtn.setOnClickListener(this);
		TextView nameTv = (TextView) findViewById(R.id.tv_dealer_name);
		TextView addressTv = (TextView) findViewById(R.id.tv_dealer_address);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		mMapController.setZoom(15);
		if (mDealer != null) {
			nameTv.setText(mDealer.getDealerName());
			addressTv.setText(mDealer.getDealerAddress());
			// 百度坐标换成微度，与周边4S店的标注相同
			GeoPoint p = new GeoPoint((int) (mDealer.getBaiduMapLat() * 1E6), (int) (mDealer.getBaiduMapLng() * 1E6));
			ItemizedOverlay<OverlayItem> overlay = new ItemizedOverlay<OverlayItem>(
					getResources().getDrawable(R.drawable.icon_gcoding), mMapView);
			overlay.addItem(new OverlayItem(p, "", mDealer.getDealerName()));
			mMapView.getOverlays().add(overlay);
			mMapController.setCenter(p);
			mMapView.refresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// mMapView is set in initView, which onCreate always runs, so it is non-null here and in
		// the other lifecycle callbacks.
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
		// The map view's resources are released before the activity's own teardown.
		mMapView.destroy();
		super.onDestroy();
	}
}
