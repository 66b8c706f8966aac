/*
 * Shows one day's driving analysis on a Baidu map. It reads a date from the launching intent,
 * requests that day's trip data, draws the driven route, and marks hard-acceleration, hard-braking
 * or sharp-turn points when the matching button is tapped. The result comes back through the
 * handler, whose message 2 feeds parserCarJson; that fills controlDetailsModel, the summary text
 * views and the route overlay. The status field blocks taps while a request is pending,
 * clickPostion carries a tapped category across a refetch, and mPrevOverlay holds the marker layer
 * that is emptied before the next one is shown.
 */
package com.drarono.autoownershome.obd.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.obd.model.data.OBDControlDetailsLatLanModel;
import com.drarono.autoownershome.obd.model.data.OBDControlDetailsModel;
import com.drarono.autoownershome.obd.parser.OBDControlDetailsParser;
import com.drarono.autoownershome.obd.tools.OBDLoading;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 驾控分析
 */
public class OBDControlDetails extends FragmentActivity implements View.OnClickListener, View.OnTouchListener, DialogInterface.OnCancelListener {
	private AutoOwnersHomeApplication app;
	private LinearLayout speed_up, brake, turn;
	private ImageView speed_up_ico, brake_ico, turn_ico;
	/**
	 * Date string from the intent extra "time"; needSubMap sends it as the "date" request
	 * parameter.
	 */
	private String time;
	private TextView mileage, avgspeed, drivingtime;
	private MapController mMapController;
	/**
	 * Last parsed response. It stays null until a response parses, and onClick uses null to decide
	 * whether to request the data again.
	 */
	private OBDControlDetailsModel controlDetailsModel;
	private boolean noData = false; // 没有数据
	private int status = 0; // 0:没有线路 1:正在规划
	private int clickPostion = 0; // 0：默认值 1：急加速 2：急刹车 3：急转弯
	private OBDLoading obdloading;
	/**
	 * Set in onDestroy so that a response arriving afterwards does not draw on the destroyed
	 * MapView.
	 */
	private boolean isDestroy = false;
	/**
	 * Marker overlay drawn most recently; initOverlay empties it before the next category is
	 * added, so markers from only one category are visible at a time.
	 */
	private ItemizedOverlay mPrevOverlay;
	private MapView mMapView; // 地图View

	/**
	 * Shared failure path for no network, unusable responses and drawing errors. It closes the
	 * loading dialog and resets status to 0 so the buttons accept taps again.
	 */
	private void errorOrNodate() {
		obdloading.dismiss();
		status = 0;
		Tool.Toast(this, "数据返回异常，请稍后再试~", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化 百度地图
		app = (AutoOwnersHomeApplication)this.getApplication();
        // The map manager is kept on the application object, so it is created and initialised only
        // when nothing has done so yet, and is then shared.
        if (app.mBMapManager == null) {
            app.mBMapManager = new BMapManager(getApplicationContext());
            /**
             * 如果BMapManager没有初始化则初始化BMapManager
             */
            app.mBMapManager.init(new AutoOwnersHomeApplication.MyGeneralListener());
        }
		setContentView(R.layout.obd_control_details_activity);
		// **************************** 加载页面控件 **************************************** //
		findById();
		// 加载
		obdloading = new OBDLoading(this, this, false);
		time = this.getIntent().getStringExtra("time");
		if (TextUtils.isEmpty(time)) {
			// finish() does not return from onCreate, so the map setup and the request below still
			// run before the activity closes.
			finish();
		}
		mMapView = (MapView) findViewById(R.id.bmapView);
		// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mMapController = mMapView.getController();
		mMapController.setRotationGesturesEnabled(false);
		mMapController.enableClick(true);
		mMapController.setScrollGesturesEnabled(true);
		mMapController.setZoomGesturesEnabled(true);
		mMapController.setZoom(14);
		mMapView.setBuiltInZoomControls(true);
		// **************************** 加载页面控件 **************************************** //
		getOBDInfo();

	}

	private LinkedHashMap<String, String> needSubMap() {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("date", time);
		return map;
	}

	/**
	 * Marks the screen as loading and starts the request. With no network it posts message 1
	 * straight to the handler, which ends in errorOrNodate; otherwise the handler is passed to
	 * OBDWebInterFace together with request code 544 and the date map.
	 */
	private void getOBDInfo() {
		// 处于正在规划中状态
		status = 1;
		// The dialog is shown only while the activity is not finishing, as when onCreate has just
		// called finish for a missing date.
		if(!this.isFinishing()){
			obdloading.show();
		}
		if(!NetUtil.isCheckNet(this)){
			handler.sendEmptyMessage(1);
		}else{
			OBDWebInterFace.GetOBDInfoCtx(this, 544, needSubMap(), handler);
		}
	}
	
	/**
	 * Turns the driven points into one custom MKRoute from the first point to the last and adds it
	 * as a RouteOverlay. Latitude and longitude strings are scaled to integer microdegrees, so
	 * "39.9" becomes about 39900000. The caller passes a non-empty list; an empty list would throw
	 * on get(0) and end in errorOrNodate, as would a non-numeric coordinate.
	 */
	private void customRouteOverlay(ArrayList<OBDControlDetailsLatLanModel> drivinggps){
		try{
			int size=drivinggps.size();
 			// 自定义多个坐标点的mItems
 			GeoPoint[] mItems=new GeoPoint[size];
 			for(int i=0;i<size;i++){
 				GeoPoint Gp = new GeoPoint((int) (Float.valueOf(drivinggps.get(i).getLat()) * 1E6), (int) (Float.valueOf(drivinggps.get(i).getLng()) * 1E6));
 				mItems[i]=Gp;
 			}
			GeoPoint mPt1 = new GeoPoint((int) (Float.valueOf(drivinggps.get(0).getLat()) * 1E6), (int) (Float.valueOf(drivinggps.get(0).getLng()) * 1E6));
			GeoPoint mPt2 = new GeoPoint((int) (Float.valueOf(drivinggps.get(size-1).getLat()) * 1E6), (int) (Float.valueOf(drivinggps.get(size-1).getLng()) * 1E6));
			// The route has a single segment holding every point in order.
			GeoPoint[][] points = { mItems };
			MKRoute route = new MKRoute();
			route.customizeRoute(mPt1, mPt2, points);
			// If the activity is already destroyed, nothing is drawn and the loading dialog is
			// left as it is.
			if(!isDestroy){
				RouteOverlay routeOverlay = new RouteOverlay(this, mMapView);
				routeOverlay.setData(route);
				// 此处可设置 RouteOverlay的起点 图标(不设置是实心)
				routeOverlay.setStMarker(getResources().getDrawable(R.drawable.obd_controldetails_zhongdian_nor));
				// 此处可设置 RouteOverlay的终点图标 (不设置是镂空样式)
				routeOverlay.setEnMarker(getResources().getDrawable(R.drawable.obd_controldetails_zhong_load_nor));
				// 将route 添加绘制到mapview中
				mMapView.getOverlays().add(routeOverlay);
				mMapView.refresh();
				// 到路线起点处
				mMapView.getController().animateTo(mPt1);
				// A category tapped before the route existed (set in onClick before a refetch) is
				// drawn now; initOverlay then resets clickPostion to 0.
				if(clickPostion!=0){
					switch (clickPostion) {
						case 1:
							addSpeedIco();
							break;
						case 2:
							addBrakeIco();
							break;
						case 3:
							addTurnIco();
							break;
					}
				}
				obdloading.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorOrNodate();
		}
	}
	
	/**
	 * Parses the response string into controlDetailsModel. Response status 0 draws the route and
	 * fills the summary. Any other status shows the server message, or a default toast when there
	 * is none, and status 13 also stores obd_bind as false. The local status here is the response
	 * code, not the field that blocks taps.
	 */
	private void parserCarJson(String json) {
		try {
			OBDControlDetailsParser parser=new OBDControlDetailsParser();
			controlDetailsModel=parser.parseJsonToResult(json);
			if(Judge.IsEffectiveCollection(controlDetailsModel)){
				int status=controlDetailsModel.getStatus();
				if(status==0){
					if(controlDetailsModel.getDrivinggps().size()>0){
						// customRouteOverlay may draw a tapped category and reset clickPostion
						// through initOverlay. The value is saved first to tell whether the brake
						// markers should be drawn as the default.
						int pendingPostion = clickPostion;
						customRouteOverlay(controlDetailsModel.getDrivinggps());
						// The brake markers are drawn after the route when no category was chosen before loading.
						if(pendingPostion==0){
							addBrakeIco();
						}
					}else{
						// A valid response with no driven points sets noData, which onClick uses
						// to show "no data" instead of requesting again.
						obdloading.dismiss();
						noData = true;
					}
					// Mileage is divided by 1000 and floored, so "12500" shows as "12km". A
					// non-numeric value throws and ends in errorOrNodate.
					mileage.setText((int)Math.floor(Float.valueOf(controlDetailsModel.getMileage())/1000)+"km");
					avgspeed.setText(controlDetailsModel.getAvgspeed()+"km/h");
					drivingtime.setText(controlDetailsModel.getDrivingtime()+"min");
				}else{
					obdloading.dismiss();
					if (status == 13) {
						PreferenceTool.put("obd_bind", false);
						PreferenceTool.commit();
					}

					if (!TextUtils.isEmpty(controlDetailsModel.getMessage())) {
						Tool.Toast(this, controlDetailsModel.getMessage(), true);
					} else {
						Tool.Toast(this, "数据返回异常，请稍后再试~", true);
					}
				}
			}else{
				errorOrNodate();
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorOrNodate();
		}
	}

	// ---------------- 数据 重新定位 ----------------- //

	/**
	 * 移除上一个overlay，并把指定的overlay添加到地图上
	 * 
	 * @param mOverlay
	 */
	public void initOverlay(ItemizedOverlay mOverlay) {
		// Only the items of the previous overlay are removed; the emptied overlay object stays in
		// the map's overlay list.
		if (mPrevOverlay != null) {
			mPrevOverlay.removeAll();
		}
		ArrayList mItems = new ArrayList<OverlayItem>();
		mItems.clear();
		mItems.addAll(mOverlay.getAllItem());

		mMapView.getOverlays().add(mOverlay);
		mMapView.refresh();

		// Clearing the pending category here means a later route load will not draw it again.
		if (clickPostion != 0) {
			clickPostion = 0;
		}
	}	
	
	/**
	 * Used when the tapped category has no points. It empties the previous markers so the map
	 * shows only the route.
	 */
	private void cleanOverlay(){
		Tool.Toast(this, "没有数据", true);
		if (mPrevOverlay != null) {
			mPrevOverlay.removeAll();
		}
		mMapView.refresh();
	}

	// ---------------- 根据ID 查找 View ----------------- //
	private void findById() {
		speed_up = (LinearLayout) findViewById(R.id.speed_up_ll);
		// Each button gets both listeners: onTouch swaps the flag icon, and onClick draws the
		// markers.
		speed_up.setOnClickListener(this);
		speed_up.setOnTouchListener(this);
		brake = (LinearLayout) findViewById(R.id.brake_ll);
		brake.setOnClickListener(this);
		brake.setOnTouchListener(this);
		turn = (LinearLayout) findViewById(R.id.turn_ll);
		turn.setOnClickListener(this);
		turn.setOnTouchListener(this);
		
		TitleView mTitleView=(TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.CENTER_TITLE|TitleView.LEFT_IMG_BTN);
		mTitleView.setCenterTitieText("驾控分析");
		
		speed_up_ico = (ImageView) findViewById(R.id.speed_up_ico);
		brake_ico = (ImageView) findViewById(R.id.brake_ico);
		turn_ico = (ImageView) findViewById(R.id.turn_ico);
		mileage=(TextView) findViewById(R.id.mileage);
		avgspeed=(TextView) findViewById(R.id.avgspeed);
		drivingtime=(TextView) findViewById(R.id.drivingtime);
		
	
	}

	/**
	 * All three buttons follow one rule. While a request is pending (status 1), a tap only shows a
	 * wait toast. If there is no data at all, or the category's point list is empty, the markers
	 * are cleared. If no route has loaded and no empty result was seen, the category is stored in
	 * clickPostion and the data is requested again. Otherwise that category's markers replace the
	 * current ones.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.brake_ll: {
				if(status==1){
					Tool.Toast(this, "正在规划线路,请稍后", true);
				}else{
			        if((noData && controlDetailsModel==null) || (controlDetailsModel!=null && controlDetailsModel.getBrakegps().size()<=0)){
						cleanOverlay();
					}else if(!noData && (controlDetailsModel==null || controlDetailsModel.getDrivinggps()==null || (controlDetailsModel.getDrivinggps()!=null && controlDetailsModel.getDrivinggps().size()<=0))){
						clickPostion = 2;
						getOBDInfo();
					}else{
						addBrakeIco();
					}
				}
			}
			break;
			case R.id.speed_up_ll: {
				if(status==1){
					Tool.Toast(this, "正在规划线路,请稍后", true);
				}else{
			        if((noData && controlDetailsModel==null) || (controlDetailsModel!=null && controlDetailsModel.getSpeedgps().size()<=0)){
						cleanOverlay();
					}else if(!noData && (controlDetailsModel==null || controlDetailsModel.getDrivinggps()==null || (controlDetailsModel.getDrivinggps()!=null && controlDetailsModel.getDrivinggps().size()<=0))){
						clickPostion = 1;
						getOBDInfo();
					}else{
						addSpeedIco();
					}
				}
			}
			break;
			case R.id.turn_ll: {
				if(status==1){
					Tool.Toast(this, "正在规划线路,请稍后", true);
				}else{
			        if((noData && controlDetailsModel==null) || (controlDetailsModel!=null && controlDetailsModel.getRoundgps().size()<=0)){
						cleanOverlay();
					}else if(!noData && (controlDetailsModel==null || controlDetailsModel.getDrivinggps()==null || (controlDetailsModel.getDrivinggps()!=null && controlDetailsModel.getDrivinggps().size()<=0))){
						clickPostion = 3;
						getOBDInfo();
					}else{
						addTurnIco();
					}
				}
			}
			break;
			default:
			break;
		}
	}
	
	/**
	 * Builds one marker per sharp-turn point with the turn icon and swaps it in through
	 * initOverlay. It then records the overlay as mPrevOverlay so the next category empties it.
	 * Errors such as a non-numeric coordinate are only printed, and the previous markers stay in
	 * place.
	 */
	private void addTurnIco(){
		try{
			ItemizedOverlay mOverlay = new ItemizedOverlay(getResources().getDrawable(R.drawable.obd_turn_coordinates), mMapView);
			int size = controlDetailsModel.getRoundgps().size();
			GeoPoint Gp;
			for (int i = 0; i < size; i++) {
				Gp = new GeoPoint((int) (Float.valueOf(controlDetailsModel.getRoundgps().get(i).getLat()) * 1E6), (int) (Float.valueOf(controlDetailsModel.getRoundgps().get(i).getLng()) * 1E6));
				OverlayItem item = new OverlayItem(Gp, "", "");
				mOverlay.addItem(item);
			}
			initOverlay(mOverlay);
			mPrevOverlay = mOverlay;
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like addTurnIco with the hard-braking points and icon; it is also the default layer
	 * drawn after a fresh route load.
	 */
	private void addBrakeIco(){
		try{
			ItemizedOverlay mOverlay = new ItemizedOverlay(getResources().getDrawable(R.drawable.obd_brake_coordinates), mMapView);
			int size = controlDetailsModel.getBrakegps().size();
			GeoPoint Gp;
			for (int i = 0; i < size; i++) {
				Gp = new GeoPoint((int) (Float.valueOf(controlDetailsModel.getBrakegps().get(i).getLat()) * 1E6), (int) (Float.valueOf(controlDetailsModel.getBrakegps().get(i).getLng()) * 1E6));
				OverlayItem item = new OverlayItem(Gp, "", "");
				mOverlay.addItem(item);
			}
			initOverlay(mOverlay);
			mPrevOverlay = mOverlay;
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like addTurnIco with the hard-acceleration points and icon.
	 */
	private void addSpeedIco(){
		try{
			ItemizedOverlay mOverlay = new ItemizedOverlay(getResources().getDrawable(R.drawable.obd_speed_coordinates), mMapView);
			int size = controlDetailsModel.getSpeedgps().size();
			GeoPoint Gp;
			for (int i = 0; i < size; i++) {
				Gp = new GeoPoint((int) (Float.valueOf(controlDetailsModel.getSpeedgps().get(i).getLat()) * 1E6), (int) (Float.valueOf(controlDetailsModel.getSpeedgps().get(i).getLng()) * 1E6));
				OverlayItem item = new OverlayItem(Gp, "", "");
				mOverlay.addItem(item);
			}
			initOverlay(mOverlay);
			mPrevOverlay = mOverlay;
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swaps each button's flag bitmap to its pressed image on ACTION_DOWN and back to normal on
	 * ACTION_UP. Returning false leaves the event unconsumed, so the click listener still fires.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				switch (v.getId()) {
					case R.id.brake_ll: {
						Bitmap bm2 = BitmapFactory.decodeResource(getResources(), R.drawable.obd_controldetails_redflag_press);
						brake_ico.setImageBitmap(bm2);
					}
					break;
					case R.id.speed_up_ll: {
						Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.obd_controldetails_yellowflag_press);
						speed_up_ico.setImageBitmap(bm1);
					}
					break;
					case R.id.turn_ll: {
						Bitmap bm3 = BitmapFactory.decodeResource(getResources(), R.drawable.obd_controldetails_blueflag_press);
						turn_ico.setImageBitmap(bm3);
					}
					break;
					default:
					break;
				}
				break;
			case MotionEvent.ACTION_UP:
				switch (v.getId()) {
					case R.id.brake_ll: {
						Bitmap bm2 = BitmapFactory.decodeResource(getResources(), R.drawable.obd_controldetails_redflag_nor);
						brake_ico.setImageBitmap(bm2);
					}
					break;
					case R.id.speed_up_ll: {
						Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.obd_controldetails_yellowflag_nor);
						speed_up_ico.setImageBitmap(bm1);
					}
					break;
					case R.id.turn_ll: {
						Bitmap bm3 = BitmapFactory.decodeResource(getResources(), R.drawable.obd_controldetails_blueflag_nor);
						turn_ico.setImageBitmap(bm3);
					}
					break;
					default:
					break;
				}
				break;
		}
		return false;
	}
	
		// 加载中按返回键直接关闭页面
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Pressing back while the loading dialog is up closes the screen instead of only
				// dismissing the dialog.
				if (obdloading != null && obdloading.isShow()) {
					finish();
					return true;
				}
			}
			return super.onKeyDown(keyCode, event);
		}

	/**
	 * Cancelling a dialog that uses this activity as its cancel listener closes the screen.
	 */
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	/**
	 * Created with the activity on the main thread, so its messages run there and may touch views.
	 * Message 1 is the failure path; message 2 carries the response string.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					errorOrNodate();
					break;
				case 2:
					// The pending flag is cleared before parsing, so the buttons work again even
					// when parsing fails.
					status = 0; 
					try {
						parserCarJson((String) msg.obj);
					} catch (Exception e) {
						e.printStackTrace();
						errorOrNodate();
					}
					break;
			}
		};
	};
	@Override
	protected void onDestroy() {
		// Set first so that drawing code running later skips the map. Requests tied to this
		// context are cancelled before the MapView is destroyed.
		isDestroy=true;
		HttpUtil.getInstance().cancelRequests(this, true);
		mMapView.destroy();
		super.onDestroy();
	}
}
