/*
 * Sets up process-wide services when the app starts and keeps the state that screens share.
 * attachBaseContext stores the singleton first, so getInstance and getDisplayParams work from then
 * on. onCreate then loads preferences, records the screen size, configures the image loader with
 * cached defaults, prepares the request queue and request cache, and builds the location client.
 * Location fixes go from the client's callback into yi_plan_latestLocation and then to the one
 * registered LocationResultListener, so a screen should register before calling start. The limit
 * and violation-city controllers are made once and reused, while violation controllers are made
 * fresh on each call.
 */
package com.drarono.autoownershome;

import android.content.Context;
import android.util.DisplayMetrics;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.drarono.autoownershome.controller.GetLimitController;
import com.drarono.autoownershome.controller.GetViolationcitiesCityController;
import com.drarono.autoownershome.controller.WeiZhangController;
import com.drarono.autoownershome.data.RequestManager;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.theme.ThemeManager;
import com.drarono.autoownershome.tool.Caller;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.RequestCache;
import com.drarono.template.DraronoApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: on top of the template's start-up (ContextUtils, the provider, the bitmap
 * manager) it sets up the shared stores, image loading, the request queue and the request cache,
 * and holds what the screens share: screen size, theme, the map engine and the location client.
 */
public class AutoOwnersHomeApplication extends DraronoApplication {

	/**
	 * Tag for the map engine's warning log lines in MyGeneralListener.
	 */
	private static final String TAG = "AutoOwnersHomeApplication";

	/**
	 * Set in attachBaseContext and null before it runs, so getInstance and getDisplayParams depend
	 * on that call having happened.
	 */
	private static AutoOwnersHomeApplication mInstance;

	/** 屏幕宽、高(px) */
	public static int screenWidth;
	/**
	 * Both are read once in onCreate from the display metrics of that moment; nothing in this
	 * class refreshes them afterwards.
	 */
	public static int screenHeight;

	/**
	 * Starts in day mode, and nothing in this class assigns it again.
	 */
	private Theme mCurrentTheme = Theme.DAY_MODE;
	private ThemeManager mThemeManager = new ThemeManager();

	/** 百度地图引擎，地图界面用到时创建 */
	public BMapManager mBMapManager;
	/** 百度定位 */
	public LocationClient mLocationClient;
	/** 最近一次定位：纬度、经度、精度(米)；还没有定位时为null */
	public double[] yi_plan_latestLocation;
	/**
	 * 打开着的选视频、剪视频界面(BaseVideoFragmentActivity)；剪辑完成后由 VideoEditActivity 一并关闭。
	 * Raw, so the application does not depend on the activity classes (and all they reach) to
	 * compile.
	 */
	@SuppressWarnings("rawtypes")
	public List videoActivityList = new ArrayList();
	/**
	 * Holds one listener only: setting a new one replaces the old one. While it is null, fixes are
	 * still stored in yi_plan_latestLocation but nobody is told.
	 */
	private LocationResultListener mLocationResultListener;

	/**
	 * Both controllers start null and are created by their getters on first use, then returned
	 * unchanged.
	 */
	private GetLimitController mLimitController;
	private GetViolationcitiesCityController mViolationcitiesCityController;

	public static AutoOwnersHomeApplication getInstance() {
		return mInstance;
	}

	/**
	 * The instance is set here, before any content provider is created, rather than in onCreate.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// This runs before onCreate, so code that runs before the application's onCreate can
		// already reach the instance.
		mInstance = this;
	}

	@Override
	public void onCreate() {
		// The template's start-up runs before everything below, and preferences are initialised
		// before any later step can read them.
		super.onCreate();
		PreferenceTool.initialize(this);
		DisplayMetrics metrics = getDisplayParams();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Every display call without its own options falls back to these defaults, which keep
		// images in memory and on disc.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(getDisplayImageOptionsBuilder().build()).build());
		RequestManager.init(this);
		// Caller is given its cache before Caller.init is called.
		Caller.setRequestCache(new RequestCache());
		Caller.init();
		// Comes last in start-up; start() calls mLocationClient without a null check, so it relies
		// on this having run.
		initLocationClient();
	}

	public static DisplayMetrics getDisplayParams() {
		return mInstance.getResources().getDisplayMetrics();
	}

	/**
	 * 友盟统计：事件号code作为事件id，map的键值都按字符串上报
	 */
	public static void umengAnalytics(Context context, int code, Map<?, ?> map) {
		// Every key and value is turned into a string with String.valueOf. For example, code 12
		// with {1=true} reports event "12" with {"1"="true"}; a null key or value becomes "null",
		// and an empty map reports the event with no attributes.
		HashMap<String, String> values = new HashMap<String, String>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			values.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
		}
		MobclickAgent.onEvent(context, String.valueOf(code), values);
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	/**
	 * 图片显示的默认设置：内存和磁盘缓存；调用者再设置加载中、失败时的图片
	 */
	public DisplayImageOptions.Builder getDisplayImageOptionsBuilder() {
		// Returns a new builder on each call, so one caller's loading and failure images never
		// reach another caller.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true);
	}

	public Theme getCurrentTheme() {
		return mCurrentTheme;
	}

	public ThemeManager getThemeManager() {
		return mThemeManager;
	}

	/**
	 * 违章查询，url为查询验证码的地址(只查违章时可为null)
	 */
	public WeiZhangController getWeiZhangController(UserCarInfo info, String url) {
		// Unlike the limit controller, a new instance is made on every call, carrying this car's
		// info and the verification-code URL.
		return new WeiZhangController(url, info, this);
	}

	/**
	 * 限行：一个实例，加载后的限行数据供之后的查询使用
	 */
	public GetLimitController getLimitController() {
		// After the first call, the same controller and its loaded limit data come back each time.
		if (mLimitController == null) {
			mLimitController = new GetLimitController(this);
		}
		return mLimitController;
	}

	/**
	 * 违章查询支持的城市
	 */
	public GetViolationcitiesCityController getViolationcitiesCity() {
		if (mViolationcitiesCityController == null) {
			mViolationcitiesCityController = new GetViolationcitiesCityController(this);
		}
		return mViolationcitiesCityController;
	}

	/**
	 * 创建并初始化地图引擎
	 */
	public void initEngineManager(Context context) {
		// Only the first call creates the engine, using the context passed in at that time. Later
		// calls reuse it but still run init again with a new listener.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}
		mBMapManager.init(new MyGeneralListener());
	}

	/**
	 * 地图引擎的网络和授权状态
	 */
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Error codes are only logged at warn level; no other code here reacts to them.
			Logger.w(TAG, "map network state " + iError);
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Permission codes are handled the same way: logged, with nothing else done.
			Logger.w(TAG, "map permission state " + iError);
		}
	}

	/**
	 * 定位结果
	 */
	public interface LocationResultListener {
		/**
		 * @param address
		 *            定位到的地址，含城市名
		 */
		void success(float latitude, float longitude, String address, BDLocation bdLocation);

		void fail();
	}

	/**
	 * 之后的定位结果交给listener
	 */
	public void setOnLocationResultListener(LocationResultListener listener) {
		mLocationResultListener = listener;
	}

	/**
	 * 开始定位；已在定位时再请求一次
	 */
	public void start() {
		// If the client is already running, this asks for a fresh fix instead of starting it
		// again. Either way, the result arrives through the listener registered in
		// initLocationClient.
		if (mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		} else {
			mLocationClient.start();
		}
	}

	private void initLocationClient() {
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// On a null fix the stored latest location keeps its old value, and only fail() is
				// called.
				if (location == null) {
					if (mLocationResultListener != null) {
						mLocationResultListener.fail();
					}
					return;
				}
				// Order is latitude, longitude, radius, for example {39.9, 116.4, 35.0}. It is
				// stored before the listener is called, so the listener can already read it.
				yi_plan_latestLocation = new double[] { location.getLatitude(), location.getLongitude(),
						location.getRadius() };
				if (mLocationResultListener != null) {
					// The casts to float keep about seven significant digits, so 116.404269
					// arrives as roughly 116.40427; the full doubles are still in bdLocation.
					mLocationResultListener.success((float) location.getLatitude(), (float) location.getLongitude(),
							location.getAddrStr(), location);
				}
			}

			// POI results are ignored.
			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
	}
}
