/*
 * Shows the dealers that sell one car on a Baidu map, for the city id stored in preferences
 * (default "201"). onCreate sets up the map, a location overlay and one reusable popup, then a
 * background task loads five dealer lists from DealerDao. If the full list is empty,
 * updateDataBase tries a city- or province-wide local query and, failing that, a server fetch
 * whose callback re-reads the DAO. refreshView turns the four grouped lists into markers on one
 * MyOverlay and records each drawn dealer in listAll in the same order, so a tapped marker's index
 * picks its dealer for the popup and the detail screen.
 */
package com.drarono.autoownershome.module.cartype;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.asyncontroller.DealerController;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.DealerDao;
import com.drarono.autoownershome.dao1.LocalDealerCityDao;
import com.drarono.autoownershome.dao1.PriceDao;
import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.db.model.DealerCity;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.thread.BackgroundJobAsynTask;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DealerMapActivity extends BaseFragmentActivity {

	private final static String TAG = "DealerMapActivity";

	private MyLocationOverlay mLocationOverlay = null;
	private View mPopView = null;
	private MapView mMapView = null;
	/**
	 * Shared with mLocationOverlay; startLocation writes each fix into it and calls setData again
	 * so the overlay shows the new position.
	 */
	LocationData locData = null;
	private MyOverlay mOverlay1 = null;
	private PopupOverlay pop = null;
	private TitleView title;

	/**
	 * All dealers for the car and city; refreshView draws nothing while this is empty.
	 */
	private ArrayList<Dealer> list;
	/**
	 * Dealers grouped by biz mode and by whether an SMS price exists; addOverlays draws them in
	 * the order list4s, list4snow, listzh, listzhnow, each group with its own marker image.
	 */
	private ArrayList<Dealer> list4s;
	private ArrayList<Dealer> list4snow;
	private ArrayList<Dealer> listzh;
	private ArrayList<Dealer> listzhnow;
	public Context mContext;
	private String carid;
	private String cityName; // 城市
	private String serialid;
	private DealerDao dealerDao;
	/**
	 * Dealers in the exact order their markers were added to mOverlay1, so an overlay item index
	 * is also an index into this list.
	 */
	private ArrayList<Dealer> listAll;
	/**
	 * Flag from the local DealerCity record: "0" selects a city-level query, any other non-empty
	 * value a province-level one.
	 */
	private String isProvince;
	private AutoOwnersHomeApplication app;
	private DealerCity mDealerCity;
	private String mCityId;
	private ArrayList<Dealer> dealerList;
	private GeoPoint startGeoPoint;
	private GeoPoint pt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (AutoOwnersHomeApplication) this.getApplication();
		// The map engine must exist before the layout's MapView is inflated.
		if (app.mBMapManager == null) {
			app.initEngineManager(app);
		}
		setContentView(R.layout.view_dealer_map);
		this.title = (TitleView) this.findViewById(R.id.title_view);
		title.setVisibility(View.GONE);
		this.mContext = this;
		listAll = new ArrayList<Dealer>();
		serialid = getIntent().getStringExtra("serialid");
		carid = getIntent().getStringExtra("carid");
		cityName = getIntent().getStringExtra("cityName");

		dealerDao = DealerDao.getInstance();
		PriceDao.getInstance();
		Logger.i(TAG, "-------------DealerMapActivity---------");
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.setBuiltInZoomControls(false);
		mMapView.getController().setZoom(12.0f);
		mMapView.getController().enableClick(true);
		mLocationOverlay = new MyLocationOverlay(mMapView);
		// One popup view serves every tapped dealer; onTap refills its image, name, price and
		// button each time.
		mPopView = super.getLayoutInflater().inflate(R.layout.popdealerview, null);
		PopupClickListener popListener = new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				// clicks on the popup itself are ignored
			}
		};
		pop = new PopupOverlay(mMapView, popListener);
		locData = new LocationData();
		mLocationOverlay.setData(locData);
		mMapView.getOverlays().add(mLocationOverlay);
		getLocationData();
	}

	/**
	 * Loading runs off the UI thread; the choice between drawing and the fallback path is made
	 * back on the UI thread in onPostExecute.
	 */
	private void getLocationData() {
		new BackgroundJobAsynTask<Void, Void, Void>() {
			public Void doInBackground(Void... params) {
				downLoadData();// 加载数据
				return null;
			}

			public void onPostExecute(Void result) {
				super.onPostExecute(result);
				// An empty result means no cached dealers for this car and city, so the
				// city/province lookup and possibly a server fetch run instead.
				if (CollectionsWrapper.isEmpty(list)) {
					updateDataBase();
				} else {
					refreshView();
				}
			};
		}.execute();
	}
	
	/**
	 * Registers a listener on the application's location service; on success, while the activity
	 * is not finishing, it moves the location marker and pans the map there, while a failed fix
	 * does nothing.
	 */
	private void startLocation() {
		AutoOwnersHomeApplication appApplication = AutoOwnersHomeApplication
				.getInstance();

		appApplication.setOnLocationResultListener(new AutoOwnersHomeApplication.LocationResultListener() {

			@Override
			public void fail() {

			}

			@Override
			public void success(float latitude, float longitude, String address,
					BDLocation bdLocation) {
				if (mContext != null && !((Activity) mContext).isFinishing()) {
					if (mMapView != null) {
						locData.latitude = bdLocation.getLatitude();
						locData.longitude = bdLocation.getLongitude();
						locData.accuracy = bdLocation.getRadius();
						locData.direction = bdLocation.getDerect();
						mLocationOverlay.setData(locData);
						mMapView.refresh();

						// The pan target uses the float arguments, scaled to microdegrees and
						// truncated, while the marker uses the BDLocation values; e.g. 31.2304
						// becomes 31230400.
						startGeoPoint = new GeoPoint(
								(int) (latitude * 1e6),
								(int) (longitude * 1e6));
						mMapView.getController().animateTo(startGeoPoint);
					}
				}
			}

		});

	}
	
	@Override
	protected void onPause() {
		// The view is paused before the shared map manager stops; onResume starts the manager
		// before resuming the view, the reverse order.
		mMapView.onPause();
		app.mBMapManager.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		app.mBMapManager.start();
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.destroy();
		super.onDestroy();
	}

	// 数据加载
	public void downLoadData() {
		Logger.i(TAG, "==downLoadData==");
		String mCityId = PreferenceTool.get("cityid", "201");
		list = dealerDao.query(carid, mCityId);
		list4s = dealerDao.query4s(carid, mCityId);
		list4snow = dealerDao.query4sNow(carid, mCityId);
		listzh = dealerDao.queryzh(carid, mCityId);
		listzhnow = dealerDao.queryzhnow(carid, mCityId);
	}
	
	public void updateDataBase(){
		mCityId = PreferenceTool.get("cityid", "201");
		mDealerCity = LocalDealerCityDao.getInstance().queryDealerCity(carid,
				mCityId);
		// When no DealerCity is found, isProvince keeps its earlier value; on the first call it
		// stays null, which skips both local queries and leads to the server fetch.
		if (mDealerCity != null) {
			isProvince = mDealerCity.getIsProvince();
		}

		if (!CollectionsWrapper.isEmpty(dealerList)) {
			dealerList.clear();
		}
		if (!TextUtils.isEmpty(isProvince)) { // 根据是否有城市数据判断参数
			if (TextUtils.equals("0", isProvince)) {
				dealerList = DealerDao.getInstance().queryByCity(carid, mCityId);
			} else {
				dealerList = DealerDao.getInstance().queryByProvince(carid,mCityId);
			}
		}
		// 如果数据库里没有数据，则去服务器取。用本地城市id去取值
		if (CollectionsWrapper.isEmpty(dealerList)) {
			Logger.v(TAG, "list++1111111111111++");
			// The server result is not used directly; DataListCallBack re-queries DealerDao when
			// the response arrives.
			DealerController.getNewDealer(this, new DataListCallBack(), carid,
					mCityId);
		} else {
			// The local dealers are marked, split as query4s, query4sNow, queryzh and queryzhnow split them.
			list = dealerList;
			for (Dealer dealer : dealerList) {
				// Example: a dealer with biz mode "综合店" and a null SMS price goes to listzh; any
				// other dealer that has an SMS price goes to list4snow.
				boolean zh = "综合店".equals(dealer.getVendorBizMode());
				(dealer.getSmsprice() == null ? (zh ? listzh : list4s) : (zh ? listzhnow : list4snow)).add(dealer);
			}
			refreshView();
		}
	}
	/**
	 * Builds a new MyOverlay on each call; dealer_4s is only its default marker, since addOverlays
	 * sets a marker per item.
	 */
	public void refreshView(){
		if (list != null && list.size() > 0) {
			Logger.v(TAG, "list++2222++" + list.size());
			listAll.clear();//防止方法执行两次
			mOverlay1 = new MyOverlay(getResources().getDrawable(R.drawable.dealer_4s), mMapView);
	
			this.addOverlays();// 添加mark
			mMapView.getOverlays().add(mOverlay1);
			mMapView.refresh();
	
		}
	}

	/**
	 * Same load as getLocationData, but always calls refreshView afterwards with no fallback to
	 * updateDataBase; an exception while drawing is only printed.
	 */
	class downLoadTask extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {

		}

		protected String doInBackground(String... params) {
			downLoadData();// 加载数据
			return "";
		}

		protected void onPostExecute(String result) {
			try {
				refreshView();
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	}

	/**
	 * Requires the four grouped lists to be non-null and mOverlay1 to exist. Dealers missing
	 * either coordinate get no marker and are kept out of listAll, which keeps item indexes and
	 * listAll aligned. Degrees are scaled by 1e6 and truncated, e.g. latitude "39.9151" gives
	 * 39915100.
	 */
	private void addOverlays() {
		Logger.i(TAG, "-------------addOverlays---------");
		for (int i = 0; i < list4s.size(); i++) {
			Dealer dealer = list4s.get(i);
			String longitude = dealer.getLongitude();
			String latitude = dealer.getLatitude();
			if(ToolBox.isEmpty(longitude) || ToolBox.isEmpty(latitude)){
				continue;
			}
			// A coordinate string that Double.valueOf cannot parse throws here and ends the whole
			// method.
			GeoPoint p = new GeoPoint(
					(int) (Double.valueOf(latitude) * 1e6),
					(int) (Double.valueOf(longitude) * 1e6));
			OverlayItem item1 = new OverlayItem(p, "", "");
			Drawable drawable = getResources().getDrawable(
					R.drawable.annotation4sx);
			item1.setMarker(drawable);
			mOverlay1.addItem(item1);
			listAll.add(dealer);
		}
		for (int i = 0; i < list4snow.size(); i++) {
			Dealer dealer = list4snow.get(i);
			String longitude = dealer.getLongitude();
			String latitude = dealer.getLatitude();
			if(ToolBox.isEmpty(longitude) || ToolBox.isEmpty(latitude)){
				continue;
			}
			GeoPoint p = new GeoPoint(
					(int) (Double.valueOf(latitude) * 1e6),
					(int) (Double.valueOf(longitude) * 1e6));
			OverlayItem item1 = new OverlayItem(p, "", "");
			Drawable drawable = getResources().getDrawable(
					R.drawable.annotation4s);
			item1.setMarker(drawable);
			mOverlay1.addItem(item1);
			listAll.add(dealer);
		}
		for (int i = 0; i < listzh.size(); i++) {
			Dealer dealer = listzh.get(i);
			String longitude = dealer.getLongitude();
			String latitude = dealer.getLatitude();
			if(ToolBox.isEmpty(longitude) || ToolBox.isEmpty(latitude)){
				continue;
			}
			GeoPoint p = new GeoPoint(
					(int) (Double.valueOf(latitude) * 1e6),
					(int) (Double.valueOf(longitude) * 1e6));
			OverlayItem item1 = new OverlayItem(p, "", "");
			Drawable drawable = getResources().getDrawable(
					R.drawable.annotationzhx);
			item1.setMarker(drawable);
			mOverlay1.addItem(item1);
			listAll.add(dealer);
		}
		for (int i = 0; i < listzhnow.size(); i++) {
			Dealer dealer = listzhnow.get(i);
			String longitude = dealer.getLongitude();
			String latitude = dealer.getLatitude();
			if(ToolBox.isEmpty(longitude) || ToolBox.isEmpty(latitude)){
				continue;
			}
			GeoPoint p = new GeoPoint(
					(int) (Double.valueOf(latitude) * 1e6),
					(int) (Double.valueOf(longitude) * 1e6));
			OverlayItem item1 = new OverlayItem(p, "", "");
			Drawable drawable = getResources().getDrawable(
					R.drawable.annotationzh);
			item1.setMarker(drawable);
			mOverlay1.addItem(item1);
			listAll.add(dealer);
		}
		// Centers the map on the first drawn dealer: the first 4S dealer with coordinates if there
		// is one, otherwise the first of the next non-empty group.
		if (listAll.size() > 0) {
			String lat = listAll.get(0).getLatitude();
			String lng = listAll.get(0).getLongitude();
			if(ToolBox.isEmpty(lat) || ToolBox.isEmpty(lng)){
				return;
			}
			try {
				GeoPoint p = new GeoPoint((int)(Double.parseDouble(lat) * 1E6),(int)(Double.parseDouble(lng) * 1E6));
				mMapView.getController().animateTo(p);
				mMapView.refresh();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holds every dealer marker; a tap on a marker opens the shared popup, and a tap on the map
	 * first hides it.
	 */
	class MyOverlay extends ItemizedOverlay<OverlayItem> {
		public MyOverlay(Drawable marker, MapView mapView) {
			super(marker, mapView);
		}

		@Override
		protected boolean onTap(int index) {
			Logger.i(TAG, "-------onTap---------");
			Dealer tempDealer = null;
			if (listAll == null || mPopView == null) {
				Logger.i(TAG, "-------1---------");
				return true;
			}
			GeoPoint pt = null;
			try {
				Logger.i(TAG, "-------2---------");
				tempDealer = listAll.get(index);
				pt = new GeoPoint(
					(int)(Double.parseDouble(tempDealer.getLatitude()) * 1E6),
					(int)(Double.parseDouble(tempDealer.getLongitude()) * 1E6));
			} catch (Exception e) {
				e.printStackTrace();
			}
			Logger.i(TAG, "-------3---------");
			if (tempDealer != null && pt != null) {
				final Dealer dealer = tempDealer;
				
				ImageView image = (ImageView) mPopView.findViewById(R.id.dealer_img);
				
				final String type = dealer.getVendorBizMode();
				if ("综合店".equals(type)) {
					image.setImageResource(R.drawable.dealer_zonghe);
					Logger.i(TAG, "-------6---------");
				} else {
					Logger.i(TAG, "-------7---------");
					image.setImageResource(R.drawable.dealer_4s);
				}
				
				TextView name = (TextView) mPopView.findViewById(R.id.dealer_name);
				name.setText(dealer.getVendorName());
				TextView price = (TextView) mPopView.findViewById(R.id.dealer_price);
				// Shows the price with two decimals, e.g. "23.456" becomes "23.46"; price text
				// that does not parse as a number is shown unchanged.
				DecimalFormat df = new DecimalFormat("#.00");
				try {
					price.setText("报价:"+ df.format(Double.parseDouble(dealer.getVcl_VendorPrice())) +"万");
				} catch (Exception e1) {
					price.setText("报价:"+ dealer.getVcl_VendorPrice() +"万");
				}
				Button more = (Button) mPopView.findViewById(R.id.placeMore);
				// The listener is replaced on every tap, so the button opens the dealer whose
				// popup is currently shown.
				more.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						MobclickAgent.onEvent(DealerMapActivity.this, "TrimPage_Map_DealerItem_Clicked");
						Intent intent = new Intent(DealerMapActivity.this,
								DealerDetailActivity.class);
						intent.putExtra("carname", getIntent().getStringExtra("carname"));
						intent.putExtra("name", getIntent().getStringExtra("name"));
						intent.putExtra("cityid", PreferenceTool.get("cityid", "201"));
						DecimalFormat df = new DecimalFormat("#.00");
						// Only the venderprice extra depends on a non-empty price; the extras
						// after it are added every time.
						if (!TextUtils.isEmpty(dealer.getVcl_VendorPrice()))
							try {
								intent.putExtra("venderprice", df.format(Double.parseDouble(dealer.getVcl_VendorPrice())));
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Rounds to two decimals and passes a string, e.g. 12.3456 becomes
							// 1234.56, rounds to 1235 and gives "12.35".
							intent.putExtra("totalprice", Math.round(dealer.getTotlePrice() * 100.0) / 100.0 + "");
							intent.putExtra("vendorid", dealer.getVendorID());
							intent.putExtra("title", dealer.getVendorName());
							intent.putExtra("smsprice", dealer.getSmsprice());
							intent.putExtra("serialid", serialid);
							intent.putExtra("carid", getIntent().getStringExtra("carid"));
							intent.putExtra("img", getIntent().getStringExtra("img"));
							intent.putExtra("color", getIntent().getStringArrayListExtra("color"));
							DealerMapActivity.this.startActivity(intent);
					}
				});
				pop.showPopup(mPopView, pt, 5);
			} else {
				Logger.i(TAG, "-------4---------");
			}
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			if (pop != null) {
				pop.hidePop();
			}
			return super.onTap(pt, mapView);
		}
	}


	class DataListCallBack extends DefaultHttpCallback<ArrayList<Dealer>> {
		@Override
		public void onReceive(ArrayList<Dealer> result, int state) {
			Logger.v(TAG, "list++++");
			String mCityId = PreferenceTool.get("cityid", "201");

			list = dealerDao.query(carid, mCityId);
			list4s = dealerDao.query4s(carid, mCityId);
			list4snow = dealerDao.query4sNow(carid, mCityId);
			listzh = dealerDao.queryzh(carid, mCityId);
			listzhnow = dealerDao.queryzhnow(carid, mCityId);
			Logger.v(TAG, "list++++" + list.size());
			refreshView();

		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
		}
	}

}
