/*
 * Finds the user's parked car on a map and plans a driving route to it. Startup builds the map,
 * starts the location client and chains callbacks: the location listener stores the user's
 * position and requests the car's data, the handler parses that reply into the car's coordinates,
 * a reverse-geocode search resolves the car's address, and the search listener then runs a driving
 * search whose result is drawn as a route overlay. The shared status field (1 no result, 2
 * planning, 3 success) decides what the car, person and navigation buttons do. startRoutePlan
 * resumes the chain from whichever step's data is still missing, and a delayed handler message
 * acts as a timeout for each map search.
 */
package com.drarono.autoownershome.obd.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.obd.model.data.OBDFindCarModel;
import com.drarono.autoownershome.obd.parser.OBDFindCarParser;
import com.drarono.autoownershome.obd.tools.OBDLoading;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.NetworkUtils;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/*
 * 一键寻车
 * 
 */
public class OBDFindCar extends BaseFragmentActivity implements
		View.OnClickListener, DialogInterface.OnCancelListener {

	/**
	 * Started in getLocal, then restarted or asked for a new fix by startRoutePlan on retries, and
	 * stopped in onDestroy.
	 */
	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;

	private MapView mMapView;

	private ImageView car, people;
	private TextView address, time;

	private MKSearch mSearch;

	/**
	 * Start (user) and end (car) coordinates are kept as integer microdegrees, the unit GeoPoint
	 * takes; 0 means not known yet, and startRoutePlan picks its next step from which of them are
	 * still 0.
	 */
	private int startGpLatitudeE6 = 0;
	private String startAddress = "";

	private int startGpLongitudeE6 = 0;

	private int endGpLatitudeE6;

	private int endGpLongitudeE6;

	/**
	 * Filled by the reverse-geocode callback; while it is empty, startRoutePlan geocodes again
	 * before routing.
	 */
	private String endAddress;

	/**
	 * The car's report time from the server reply, shown in the time label while the car is
	 * selected.
	 */
	private String carTime;

	private AutoOwnersHomeApplication myApplication;
	private TitleView mTitleView;
	private OBDLoading obdloading;
	/**
	 * Kept after drawing so the car and person buttons can zoom back to the route's span.
	 */
	private RouteOverlay routeOverlay = null;
	boolean first = true; // 第一次定位

	/**
	 * Period of the clock refresher while the person view is selected.
	 */
	private static final int REFRESH_DELAY = 500;// ms

	/**
	 * Read by every button handler: 1 lets a tap start a new lookup, 2 makes the buttons only show
	 * a wait message, and 3 enables recentering and navigation.
	 */
	public int status = 1; // 1--无结果；2--正在规划线路；3定位或者寻车成功

	/**
	 * Tells animateTo which stored result to read: false the driving result, true the transit
	 * result.
	 */
	private boolean isDrivingOrTransit = false;

	private MKDrivingRouteResult mDrivingRes;

	private MKTransitRouteResult mTransitRes;

	/**
	 * Runs only the clock refresher; network replies and timeouts go through mhandle.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * The blank final delayMillis must be set here in the constructor; every map search waits this
	 * long before its timeout message may act.
	 */
	public OBDFindCar() {
		delayMillis = 10000;
		isDestroy = false;
	}

	private boolean isOpenSettingsDialog = false;
	private boolean isCarOrPeople = true; // true 表示人 ，false表示车
	/**
	 * Set just before each reverse geocode or driving search and cleared when a route is drawn;
	 * the timeout message acts only while it is still true.
	 */
	private boolean isStartPlanRoad = false;

	private final int delayMillis ; // 默认10s

	/**
	 * Set in onDestroy so that a route result arriving later is not drawn onto a destroyed map.
	 */
	private boolean isDestroy;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myApplication = (AutoOwnersHomeApplication) this.getApplication();
		// The map manager lives on the application object and is created once; MKSearch.init later
		// receives it, so it must exist before any search starts.
		if (myApplication.mBMapManager == null) {
			myApplication.mBMapManager = new BMapManager(
					getApplicationContext());
			myApplication.mBMapManager.init(new AutoOwnersHomeApplication.MyGeneralListener());
		}
		// The order matters: views must be found before initMap uses mMapView, and getLocal
		// creates the loading dialog that later steps show and dismiss.
		setContentView(R.layout.obd_findcar_activity);
		// 初始化控件
		findById();
		// 初始化地图
		initMap();
		// 获取本地经纬度
		getLocal();

	}

	private void findById() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		car = (ImageView) findViewById(R.id.car);
		car.setOnClickListener(this);
		people = (ImageView) findViewById(R.id.people);
		people.setOnClickListener(this);

		address = (TextView) findViewById(R.id.address);
		time = (TextView) findViewById(R.id.time);

		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView
				.setLayoutFlag(TitleView.CENTER_TITLE | TitleView.LEFT_IMG_BTN);
		mTitleView.setCenterTitieText("一键寻车");

		LinearLayout navigation_layout = (LinearLayout) findViewById(R.id.navigation_layout);
		final ImageView navigation_ico = (ImageView) findViewById(R.id.navigation_ico);
		navigation_layout.setOnClickListener(this);
		// Swaps the navigation icon to its pressed image on down and back on up; returning false
		// leaves the event unconsumed, so the layout's click still reaches onClick.
		navigation_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:// 按下
					final Bitmap bm = BitmapFactory.decodeResource(getResources(),
							R.drawable.obd_navigation_btn_shape_press);
					navigation_ico.setImageBitmap(bm);
					break;
				case MotionEvent.ACTION_UP:// 抬起
					final Bitmap bm2 = BitmapFactory.decodeResource(getResources(),
							R.drawable.obd_navigation_btn_shape_nor);
					navigation_ico.setImageBitmap(bm2);
					break;

				}
				return false;
			}
		});

	}

	private MKSearchListener mksearchListener = new MKSearchListener() {

		@Override
		public void onGetPoiDetailSearchResult(final int type, final int error) {

		}

		@Override
		public void onGetAddrResult(final MKAddrInfo res, final int error) {
			// A failed reverse geocode ends the chain with the no-result message and status 1, so
			// the next tap retries.
			if (error != 0) { // 详细地址获取失败
				status = 1;

				noResults();

			} else {// 详细地址获取成功
				// Only a result of type 1 continues; with the address set, startRoutePlan reaches
				// its routing branch because both coordinate pairs and endAddress are now known.
				if (res.type == 1) {
					endAddress = res.strAddr;

					startRoutePlan();
				}
			}

		}

		@Override
		public void onGetPoiResult(final MKPoiResult res, final int type,
				final int error) {
		}

		@Override
		public void onGetDrivingRouteResult(final MKDrivingRouteResult res,
				final int error) {
			// Status drops to 1 whatever the outcome; routeOverlayMap raises it to 3 on success.
			status = 1;
			// 错误号可参考MKEvent中的定义
			if (error == 4) {
				// 地址错误
				status = 1;
				noResults();
			} else if ((error != 0) || (res == null)) {

				// 其他错误
				Tool.Toast(OBDFindCar.this, "抱歉，未找到结果", true);

			} else {
				// Passing false marks a driving result, so routeOverlayMap and animateTo read the
				// driving fields.
				routeOverlayMap(res, null, false);
			}
		}

		@Override
		public void onGetTransitRouteResult(final MKTransitRouteResult res,
				final int error) {
			status = 1;
			// 错误号可参考MKEvent中的定义
			if (error == 4) {
				// 地址错误
				status = 1;
				noResults();
			} else if ((error != 0) || (res == null)) {

				// 其他错误
				Tool.Toast(OBDFindCar.this, "抱歉，未找到结果", true);

			} else {
				// Passing true marks a transit result, which routeOverlayMap stores and draws.
				routeOverlayMap(null, res, true);
			}

		}

		@Override
		public void onGetWalkingRouteResult(final MKWalkingRouteResult res,
				final int error) {

		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult res, int error) {
		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult result, int type,
				int error) {

		}
	};

	/*
	 * 初始化地图
	 */
	private void initMap() {
		// Zoom 12 is only the starting view; routeOverlayMap later zooms to fit the route.
		final MapController mMapController = mMapView.getController();
		// 设置地图是否响应点击事件 .
		mMapController.enableClick(true);
		// 设置地图缩放级别
		mMapController.setZoom(12);
		// 启用拖动和缩放手势
		mMapController.setScrollGesturesEnabled(true);
		mMapController.setZoomGesturesEnabled(true);

	}

	/*
	 * 初始化搜索地图
	 */
	private void initSearchMap() {
		// Built lazily on the first search and set back to null when a timeout destroys it, which
		// is why callers check for null and call this again.
		mSearch = new MKSearch();
		final AutoOwnersHomeApplication mApp = AutoOwnersHomeApplication
				.getInstance();
		mSearch.init(mApp.mBMapManager, mksearchListener);

		mMapView.regMapViewListener(
				AutoOwnersHomeApplication.getInstance().mBMapManager, null);

	}

	/**
	 * Resumes the lookup at the first missing piece: the user's position, then the car's position
	 * or address, then the route. Each later stage ends by calling back here or into the next
	 * step, so one tap while status is 1 can drive the whole chain.
	 */
	private void startRoutePlan() {
		if (!NetUtil.isCheckNet(this)) {
			netFail(2);
		} else {
			// A zero start coordinate means no fix yet; once the location listener fires it calls
			// getData and the chain continues from there.
			if ((startGpLatitudeE6 == 0 || startGpLongitudeE6 == 0)) {
				status = 2;
				addLoading();

				if (mLocationClient.isStarted()) {
					mLocationClient.requestLocation();
				}else{
					mLocationClient.start();
				}
				
			} else if ((endGpLatitudeE6 == 0 || endGpLongitudeE6 == 0)
					|| TextUtils.isEmpty(endAddress)) {
				
				addLoading();
				// With the car coordinates already known and only the address missing, just the
				// reverse geocode is repeated instead of fetching the car data again.
				if (endGpLatitudeE6 > 0 && endGpLongitudeE6 > 0
						&& TextUtils.isEmpty(endAddress)) {
					getEndAddressStr();
				} else {
					// 请求网络
					getData();
				}

			} else {

				// Only positive coordinates count as real, so a position with a negative latitude
				// or longitude also ends here with no result.
				if (!(startGpLatitudeE6 > 0 && startGpLongitudeE6 > 0
						&& endGpLatitudeE6 > 0 && endGpLongitudeE6 > 0)) { // 实际坐标判断
					noResults();
				} else {

					addLoading();

					final MKPlanNode stNode = new MKPlanNode();
					final GeoPoint stGP = new GeoPoint(startGpLatitudeE6,
							startGpLongitudeE6);
					stNode.pt = stGP;

					final MKPlanNode enNode = new MKPlanNode();
					final GeoPoint enGP = new GeoPoint(endGpLatitudeE6,
							endGpLongitudeE6);
					enNode.pt = enGP;

					status = 2;
					if(mSearch == null){
						initSearchMap();
					}
					isStartPlanRoad = true;
					// Timeout guard: if no drawn route clears isStartPlanRoad within delayMillis
					// (10000 ms), message 3 destroys the search and reports a network failure.
					mhandle.sendEmptyMessageDelayed(3, delayMillis);
					mSearch.drivingSearch(this.startAddress, stNode,
							this.endAddress, enNode);

				}
			}
		}
	}

	private void addLoading() {
		if (!isFinishing()) { // Activity 正在结束时不显示加载框
			obdloading.show();
		}
	}

	/**
	 * 获取本地经纬度
	 */
	private void getLocal() {
		// 定位SDK
		mLocationClient = new LocationClient(this);
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		// Options must be set before start so that the first request already uses them.
		setLocationOption();

		// Created here rather than in onCreate, so every later show or dismiss depends on getLocal
		// having run first.
		obdloading = new OBDLoading(this, this, false); // cancelFlag
		
		// Without a network the screen shows the network message with status 1, so a later tap can
		// retry.
		if(NetworkUtils.isNetworkAvailable()){	
			status = 2;
			addLoading();
			mLocationClient.start();
		}else{
			netFail(2);
		}
	}

	/*
	 * 设置获取本地位置的模式
	 */
	private void setLocationOption() {
		try {
			final LocationClientOption option = new LocationClientOption();
			// Waits at most 30000 ms for a fix; bd09ll asks for coordinates in the Baidu map's own
			// system, which the GeoPoint fields expect.
			option.setTimeOut(30000);
			option.setPriority(2);// 网络优先
			option.disableCache(true);// 禁止启用缓存定位
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			mLocationClient.setLocOption(option);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Common dead end: closes the loading dialog, resets status to 1 so a button tap retries, and
	 * shows the message both as a toast and in the address line.
	 */
	private void noResults() {
		obdloading.dismiss();
		status = 1;
		Tool.Toast(OBDFindCar.this, "抱歉,没有检索到结果", true);
		address.setText("抱歉,没有检索到结果");

	}

	/**
	 * 获取网络数据
	 */
	private void getData() {
		// Status 2 blocks the buttons while the request is pending; mhandle is passed to the call,
		// and its case 2 expects the reply body as a String in msg.obj.
		status = 2;
		OBDWebInterFace.GetOBDInfoCtx(this, 540, null, mhandle);
	}

	Handler mhandle = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			// what 1 is a network error, 2 a reply to parse, and 3 the search timeout posted by
			// startRoutePlan and getEndAddressStr.
			switch (msg.what) {
			case 1: // 网络出错
				obdloading.dismiss();
				netFail(1);
				break;
			case 2:
				try {
					// A non-String obj throws here, and the catch turns that into the no-result
					// message.
					final String list = (String) msg.obj;
					parserCarJson(list);
				} catch (final Exception e) {
					noResults();
					e.printStackTrace();
				}
				break;
			case 3:
				// The flag makes a stale timeout harmless; once a drawn route has cleared it, the
				// message does nothing. Nulling the destroyed search makes the next attempt build
				// a new MKSearch.
				if (isStartPlanRoad) {
					isStartPlanRoad = false;
					mSearch.destory();
					mSearch = null;
					obdloading.dismiss();
					netFail(2); // map 无网络
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Type 1 reports a data problem and any other value a network problem; both close the dialog
	 * and reset status to 1.
	 */
	public void netFail(final int type) {
		obdloading.dismiss();
		status = 1;
		if (type == 1) {
			Tool.Toast(OBDFindCar.this, "数据获取异常，请稍后再试~", true);
			address.setText("数据获取异常，请稍后再试~");
		} else { // type == 2
			Tool.Toast(OBDFindCar.this, "网络不给力，稍后请重试", true);
			address.setText("网络不给力，稍后请重试");
		}
	}

	/*
	 * 解析获取位置json数据
	 */
	private void parserCarJson(final String content) {

		try {

			final OBDFindCarParser parser = new OBDFindCarParser();
			final OBDFindCarModel findCarModel = parser
					.parseJsonToResult(content);
			// A status of 0 means success, 13 that the device binding was lost, and any other
			// value is shown using the server's message, or the generic data error when that is
			// empty.
			if (Judge.IsEffectiveCollection(findCarModel)) {
				final int num = findCarModel.getStatus();
				if (num == 0) { // 成功
					// Decimal degrees become microdegrees by multiplying by 1E6 and truncating
					// toward zero, e.g. "22.5" gives 22500000; Float.parseFloat keeps only about
					// seven significant digits, so the last digits may differ from the text.
					endGpLatitudeE6 = (int) (Float.parseFloat(findCarModel
							.getLat()) * 1E6);
					endGpLongitudeE6 = (int) (Float.parseFloat(findCarModel
							.getLng()) * 1E6);
					carTime = findCarModel.getTime();

					// The reverse-geocode callback supplies endAddress and then calls
					// startRoutePlan, which draws the route.
					getEndAddressStr();

				} else if (num == 13) { // 绑定数据丢失
					// Clears the stored obd_bind flag and commits it before the message is shown.
					PreferenceTool.put("obd_bind", false);
					PreferenceTool.commit();
					if (!TextUtils.isEmpty(findCarModel.getMessage())) {
						status = 1;
						obdloading.dismiss();
						Tool.Toast(this, findCarModel.getMessage(), true);
						address.setText(findCarModel.getMessage());
					} else {
						netFail(1);
					}

				} else {
					if (!TextUtils.isEmpty(findCarModel.getMessage())) {
						status = 1;
						obdloading.dismiss();
						Tool.Toast(this, findCarModel.getMessage(), true);
						address.setText(findCarModel.getMessage());
					} else {
						netFail(1);
					}

				}
			} else {
				// With no usable model, the dialog is closed and status returns to 1 so the
				// lookup can be retried.
				status = 1;
				obdloading.dismiss();
			}

		} catch (final Exception e) {
			noResults();
			e.printStackTrace();
		}

	}

	/*
	 * 获取寻车地址信息
	 */
	private void getEndAddressStr() {

		final GeoPoint gp = new GeoPoint(endGpLatitudeE6, endGpLongitudeE6);

		if(mSearch == null){
			initSearchMap();
		}

		// Same timeout guard as the driving search: message 3 after delayMillis tears the search
		// down unless a drawn route has cleared the flag first.
		isStartPlanRoad = true;
		mhandle.sendEmptyMessageDelayed(3, delayMillis);
		mSearch.reverseGeocode(gp);

	}

	public class MyLocationListener implements BDLocationListener {

		public boolean isLocationFail = true;

		@Override
		public void onReceiveLocation(final BDLocation location) {
			// A null location is reported as a data error, and nothing retries on its own; status
			// 1 lets a button tap start again.
			if (location == null) {
				netFail(1);
				isLocationFail = true;
			} else {
				// Stored as microdegrees like the car position; getAddrStr supplies the start name
				// used by the route search and by navigation.
				startGpLatitudeE6 = (int) (location.getLatitude() * 1E6);
				startGpLongitudeE6 = (int) (location.getLongitude() * 1E6);
				startAddress = location.getAddrStr();

				isLocationFail = false;

				//请求网络，开始规划路线
				getData();
			}

		}

		@Override
		public void onReceivePoi(final BDLocation poiLocation) {

		}
	}

	/*
	 * 绘制结果
	 */
	private void routeOverlayMap(final MKDrivingRouteResult drivingRes,
			final MKTransitRouteResult transitRes,
			final boolean mIsDrivingOrTransit) {
		// Clearing the flag first turns any pending timeout message into a no-op.
		isStartPlanRoad = false;
		// After onDestroy the map is gone, so a late result is dropped.
		if (!isDestroy) {
			try{
				routeOverlay = new RouteOverlay(OBDFindCar.this, mMapView);
				routeOverlay.setStMarker(getResources().getDrawable(
						R.drawable.obd_findcar_wo_map_press));
				routeOverlay.setEnMarker(getResources().getDrawable(
						R.drawable.obd_findcar_car_map_press));

				// Only the first route of the first plan is drawn.
				if (mIsDrivingOrTransit && (transitRes != null)) {
					mTransitRes = transitRes;
					routeOverlay.setData(transitRes.getPlan(0).getRoute(0));
				} else if (!mIsDrivingOrTransit && (drivingRes != null)) {
					mDrivingRes = drivingRes;
					routeOverlay.setData(drivingRes.getPlan(0).getRoute(0));
				}

				obdloading.dismiss();
				// 清除其他图层
				mMapView.getOverlays().clear();
				// 添加路线图层
				mMapView.getOverlays().add(routeOverlay);
				// 执行刷新使生效
				mMapView.refresh();

				// Zooms so the whole route fits, then animateTo centers on the selected end.
				mMapView.getController().zoomToSpan(
						routeOverlay.getLatSpanE6(),
						routeOverlay.getLonSpanE6());

				animateTo();

				// 设置状态
				status = 3;

				// The address line follows the current selection: the user's address for the
				// person button, the car's for the car button.
				if (isCarOrPeople) {
					address.setText(startAddress);
				} else {
					address.setText(endAddress);
				}

				isDrivingOrTransit = mIsDrivingOrTransit;


				// The time label is shown only once a route exists; animateTo has already filled
				// it.
				if (time.getVisibility() == View.GONE
						|| time.getVisibility() == View.INVISIBLE) {
					time.setVisibility(View.VISIBLE);
				}
			}catch(Exception e){
				e.printStackTrace();
			}


		}

	}

	/**
	 * Each %02d pads to two digits, so month 3 shows as 03; the fields read year-month-day
	 * hour:minute.
	 */
	private static final String DATE_FORMAT = "%02d-%02d-%02d %02d:%02d";

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// 车
		case R.id.car:
			// The selection is set first, so a lookup started while status is 1 shows the car's
			// address once the route is drawn.
			isCarOrPeople = false;
			switch (status) {
			case 1: // 无结果
				startRoutePlan();
				break;
			case 2: // 正在规划路线
				Tool.Toast(this, "正在规划线路中,请稍后", true);
				break;
			case 3: // 定位或者显示路线图成功
				// With status 3, recentering and the car's address and report time need no new
				// request.
				if (routeOverlay != null) {
					mMapView.getController().zoomToSpan(
							routeOverlay.getLatSpanE6(),
							routeOverlay.getLonSpanE6());
				}
				animateTo();
				address.setText(endAddress);
				break;
			}

			break;
		// 人
		case R.id.people:
			isCarOrPeople = true;
			switch (status) {
			case 1: // 无结果
				startRoutePlan();
				break;
			case 2: // 正在规划路线
				Tool.Toast(this, "正在规划线路中,请稍后", true);
				break;
			case 3: // 定位或者显示路线图成功
				if (routeOverlay != null) {
					mMapView.getController().zoomToSpan(
							routeOverlay.getLatSpanE6(),
							routeOverlay.getLonSpanE6());
				}
				// Same as the car case, but centers on the user and restarts the live clock.
				animateTo();
				address.setText(startAddress);
				break;
			}
			break;
		case R.id.navigation_layout:
			// Navigation needs a connection, a drawn route (status 3) and all four coordinates
			// positive.
			if (!NetUtil.isCheckNet(this)) {
				netFail(2);
			} else {
				if (status == 1) {
					Tool.Toast(this, "数据获取异常，请稍后再试~", true);
				} else if (status == 2) {
					Tool.Toast(this, "正在规划线路中,请稍后", true);
				} else {
					if (!(startGpLatitudeE6 > 0 && startGpLongitudeE6 > 0
							&& endGpLatitudeE6 > 0 && endGpLongitudeE6 > 0)) {
						Tool.Toast(this, "抱歉,没有检索到结果", true);
					} else {
						startNavi();
					}
				}

			}
			break;
		}

	}

	private void animateTo() {
		// Centers on the start point for the person and on the end point for the car, reading
		// whichever result type was drawn last.
		if (!isDrivingOrTransit && (mDrivingRes != null)) {
			if (isCarOrPeople) {
				mMapView.getController().animateTo(mDrivingRes.getStart().pt);
			} else {
				mMapView.getController().animateTo(mDrivingRes.getEnd().pt);
			}
		} else if (isDrivingOrTransit && (mTransitRes != null)) {

			if (isCarOrPeople) {
				mMapView.getController().animateTo(mTransitRes.getStart().pt);
			} else {
				mMapView.getController().animateTo(mTransitRes.getEnd().pt);
			}
		}

		// The person view shows a clock updated every REFRESH_DELAY ms; the car view stops it and
		// shows the car's report time instead.
		if (isCarOrPeople) {
			mHandler.post(mTimeRefresher);
		} else {
			mHandler.removeCallbacks(mTimeRefresher);
			time.setText(carTime);
		}
	}

	private final Runnable mTimeRefresher = new Runnable() {

		@Override
		public void run() {
			// Uses GMT+8 whatever the device's time zone; Calendar.MONTH starts at 0, hence the
			// +1.
			final Calendar calendar = Calendar
					.getInstance(TimeZone.getTimeZone("GMT+8"));
			final Date d = new Date();
			calendar.setTime(d);
			time.setText(String.format(DATE_FORMAT, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DATE),
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE)));
			// Re-posts itself, so the clock keeps ticking until removeCallbacks runs in animateTo
			// or onDestroy.
			mHandler.postDelayed(this, REFRESH_DELAY);
		}
	};

	/**
	 * 发起导航
	 */
	public void startNavi() {

		final GeoPoint pt1 = new GeoPoint(startGpLatitudeE6, startGpLongitudeE6);// 当前位置
		final GeoPoint pt2 = new GeoPoint(endGpLatitudeE6, endGpLongitudeE6);
		// 构建 导航参数
		final NaviPara para = new NaviPara();
		para.startPoint = pt1;
		para.startName = startAddress;
		para.endPoint = pt2;
		para.endName = endAddress;

		try {
			// Opens the Baidu Maps app to navigate from the user to the car; if the app cannot
			// navigate, the catch falls back to web navigation with the same points and names.
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (final BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();

			startWebNavi();
		}
	}

	/**
	 * 发起百度web导航
	 */
	public void startWebNavi() {
		final GeoPoint pt1 = new GeoPoint(startGpLatitudeE6, startGpLongitudeE6);// 当前位置
		final GeoPoint pt2 = new GeoPoint(endGpLatitudeE6, endGpLongitudeE6);
		// 构建 导航参数
		final NaviPara para = new NaviPara();
		para.startPoint = pt1;
		para.startName = startAddress;
		para.endPoint = pt2;
		para.endName = endAddress;

		// Hands the same start and end points and names to Baidu's web navigation.
		BaiduMapNavigation.openWebBaiduMapNavi(para, this);
	}

	@Override
	protected void onResume() {
		// The map view's lifecycle calls mirror the activity's, so the map pauses and resumes with
		// the screen.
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
		// Set first so that any route callback arriving during teardown skips drawing.
		isDestroy = true;
		// Pending HTTP requests tied to this activity are cancelled, and the search and location
		// client are released before the map view is destroyed.
		HttpUtil.getInstance().cancelRequests(this, true);
		if (mSearch != null) {
			mSearch.destory();
		}
		if (mLocationClient != null) {
			mLocationClient.stop();
		}

		mMapView.destroy();
		super.onDestroy();

		// Stops the self-reposting clock so it no longer writes to the time label after the screen
		// is gone.
		mHandler.removeCallbacks(mTimeRefresher);

	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves and restores its own state in the activity's bundle.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		// Cancelling a dialog that reports to this listener closes the whole screen rather than
		// just the pending lookup.
		finish();
	}
}
