/*
 * Builds the home screen of car tools as a pull-to-refresh list: a header with city, date,
 * weather, fuel prices, driving-restriction numbers and tool entries, followed by one row per
 * locally stored car plus an optional add-car row. The view tree is inflated once and reused, and
 * weather and fuel prices load through MainController while restriction numbers load through the
 * limit controller. A violation query runs commitWeizhang, then getIdentifyingCode, which either
 * fetches a captcha image (myIdHander shows the dialog, whose callback calls getData) or calls
 * getData directly. getData reports to myHandler, which ends the progress indicators, shows a
 * toast and rebuilds the car list through updateView. The car list mCar and the row views in lists
 * must stay in step, because both are handed to the same adapter.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.AddCarInfoAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.base.controller.UpdateViewCallback;
import com.drarono.autoownershome.buytool.activity.ApplyNumberActivity;
import com.drarono.autoownershome.controller.GetLimitController;
import com.drarono.autoownershome.controller.MainController;
import com.drarono.autoownershome.controller.SyncController;
import com.drarono.autoownershome.controller.WeiZhangController;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.dao1.UserExpenseDao;
import com.drarono.autoownershome.dao1.WeizhangCityDao;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.interfaces.HttpCallBack;
import com.drarono.autoownershome.interfaces.IndenfyingCodeCallback;
import com.drarono.autoownershome.model.FulePrice;
import com.drarono.autoownershome.model.IdentifyingCode;
import com.drarono.autoownershome.model.LimitModel;
import com.drarono.autoownershome.model.NewWeizhangResult;
import com.drarono.autoownershome.model.SyncUserExpense;
import com.drarono.autoownershome.model.UserExpense;
import com.drarono.autoownershome.model.UserWeizhangResult;
import com.drarono.autoownershome.model.WeatherInfos;
import com.drarono.autoownershome.model.WeiZhangCity;
import com.drarono.autoownershome.module.cartype.CarToolsFragmentActivity;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.receiver.AlarmReceiver;
import com.drarono.autoownershome.receiver.LimitReceiver;
import com.drarono.autoownershome.tool.ListUtils;
import com.drarono.autoownershome.tool.NetworkUtils;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.SyncUtils;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;
import com.drarono.autoownershome.widget.DeliverPressLinearLayout;
import com.drarono.autoownershome.widget.SelectPageViewListener;
import com.drarono.autoownershome.widget.WeizhangIdenfyingCodeDialog;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 主页面，汽车工具
 * 
 */
public class CarHouseKeeperFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	public static final int REQUEST_CODE_PROVINCE_ACTIVITY = 100;

	public static final String KEY_LAUNCHED_FROM = "launched_from";

	/**
	 * Preference keys and values that other screens set as one-shot flags; onResume reads each
	 * key, removes it, and compares the value with LAUNCHED_FROM_PROVINCE_ACTIVITY or
	 * LAUNCHED_FROM_CARSETTING_ACTIVITY.
	 */
	public final static String KEY_LAUNCHED_FROM_PROVINCE_ACTIVITY = "launched_from_province_activity";
	public final static int PUSH_MESSAGE = 10;
	public final static int LAUNCHED_FROM_PROVINCE_ACTIVITY = 20;
	public final static String KEY_LAUNCHED_FROM_CARSETTING_ACTIVITY = "launched_from_carsetting_activity";
	public final static int LAUNCHED_FROM_CARSETTING_ACTIVITY = 30;
	protected static final int REQUEST_CODE_MAIN_TRAFFIC = 0x1fd;

	/** 违章验证码接口地址 */
	private static final String URL_GET_WEIZHANG_CODE = "http://api.autoapp.example/weizhang/index.ashx";

	int engine_length, body_length;

	/**
	 * Starts null, so every use is null-checked; myHandler dismisses it whenever a violation query
	 * ends.
	 */
	private ProgressDialog dialog = null;
	private static final String TAG = "CarHouseKeeperFragment";
	private LayoutInflater mInflater;

	public static int countFen;
	public static int countMoney;

	/**
	 * Set by onClick to 6001 or 9001 just before touristCheck; LoginToEnter switches on it when
	 * mHandler1 later receives a message.
	 */
	private int Index;

	private MainController mainController;
	private WeizhangCityDao mDao;
	private TextView mCarHouseKeeperTitle;
	private ImageView mCarHouseKeeperBackImg;

	private PullToRefreshListViewNew mPTRListView;
	private ListView mListView;

	private RelativeLayout mWeatherLl;
	private ImageView mWeatherBg;

	private ImageView anbangIcon;
	private int[] anbangIconXY;

	DeliverPressLinearLayout deliverView = null;

	private View mAnBangView, mAccidentView, mCartoolsCounterView, mCustomerServiceView, mUsedCarValuationView,
			mCarCalculateView, mApplyNumberView;
	private String from;

	private CalenderView mCalenderView;
	private LimitView mLimitView;
	private WeatherView mWeatherView;
	private FuelPriceView mFuelPriceView;
	private NoticeView mNoticeView;

	private Bitmap mErrorBitmap;

	/**
	 * Indexed with Calendar.DAY_OF_WEEK - 1, so the array must start at Sunday (Sunday is 1,
	 * giving index 0).
	 */
	private String[] mDaysOfWeek;

	private boolean mInAnimEnabled = true;

	private boolean mOutAnimEnabled = true;

	/**
	 * City id whose data is on screen; onResume reloads only when the stored temporary city id
	 * differs from it.
	 */
	private String mLastCityId;

	RelativeLayout layout;

	/**
	 * Car and city of the violation query in progress, read by myCallback.getComplete;
	 * getIdentifyingCode overwrites them for each car it handles.
	 */
	UserCarInfo weizhangInfo;

	WeiZhangCity.CityItem mCity;

	LayoutInflater li;

	private int newTipsIndex = 0;
	private final int NEW_TIPS_OFFY, NEW_TIPS_DELAY;

	/**
	 * Row views for the adapter, one per car in mCar, plus one add-car view while there are fewer
	 * than ten cars or none at all.
	 */
	private ArrayList<View> lists = new ArrayList<View>();
	ArrayList<UserCarInfo> mCar = new ArrayList<UserCarInfo>();

	private UserCarInfoDao mUserCarInfoDao;

	private int mIndex = 0;

	private WeizhangIdenfyingCodeDialog mCodeDialog;

	/**
	 * Callback for the captcha dialog currently shown, stored by myIdHander right before
	 * showIdentifyingCode uses it.
	 */
	private IndenfyingCodeCallback mCodeCallback;

	UserExpenseDao mExpenseDao;

	List<UserExpense> mExpenseList;

	private Resources resource;

	private ImageView add_car_right_bt;

	SyncUtils syncTool;

	private View mView;

	public CarHouseKeeperFragment() {
		NEW_TIPS_OFFY = 200;
		NEW_TIPS_DELAY = 200;
	}

	/**
	 * Handler.dispatchMessage calls handleMessage on the calling thread, so the selected index is
	 * saved to preference "index" before setSeletPage returns, not later through the message
	 * queue.
	 */
	private SelectPageViewListener pagerListener = new SelectPageViewListener() {
		public void setSeletPage(int index) {
			Message message = new Message();
			mIndex = index;
			message.arg1 = index;
			changeHandler.dispatchMessage(message);
		}

	};

	Handler changeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int tag = msg.arg1;
			PreferenceTool.put("index", tag);
			PreferenceTool.commit();
		}

	};

	/**
	 * Expects message what 2 with obj as Object[]{imageUrl, IndenfyingCodeCallback}, in that
	 * order, as built in getIdentifyingCode; any other what value is ignored.
	 */
	Handler myIdHander = new Handler() {

		public void handleMessage(Message msg) {
			int tag = msg.what;
			switch (tag) {

			case 2:
				Object[] request = (Object[]) msg.obj;
				mCodeCallback = (IndenfyingCodeCallback) request[1];
				String url = (String) request[0];
				showIdentifyingCode(url);
				break;

			default:
				break;
			}

		}

	};

	/**
	 * Shared end point of every captcha dialog; a failure closes the dialog and passes the error
	 * to myHandler as what 0, which toasts it.
	 */
	private IndenfyingCodeCallback myCallback = new IndenfyingCodeCallback() {

		public void getFail(String error) {
			mCodeDialog.dismiss();
			Message msg = new Message();
			msg.obj = error;
			msg.what = 0;
			myHandler.sendMessage(msg);
		}

		// ed is the code the user entered, and header[0] is passed on as the attach value. mCity
		// and weizhangInfo are set to the car whose code was requested just before this runs.
		public void getComplete(String[] header, String ed) {
			mCodeDialog.dismiss();
			// The typed code goes in as the indent argument and the city's support value is passed
			// through unchanged.
			getData(weizhangInfo, mCity, ed, header[0], mCity.support);
			if (dialog != null) {
				dialog.show();
			}
		}
	};

	/**
	 * what 0 means failure with the error text in obj, 1 a completed remote query, 2 cached local
	 * results, 3 a failed captcha request. Every message ends the pull-to-refresh spinner first.
	 * Cases 0 to 2 rebuild the car list using the index saved in preferences.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			int tag = msg.what;
			int index = PreferenceTool.get("index", 0);

			mPTRListView.onRefreshComplete();
			switch (tag) {

			case 0:
				if (dialog != null) {
					dialog.dismiss();
				}
				updateView(index);
				String error = (String) msg.obj;
				Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				if (null != dialog)
					dialog.dismiss();
				Toast.makeText(getApplicationContext(), "查询成功", Toast.LENGTH_SHORT).show();
				updateView(index);
				break;
			case 2:
				if (null != dialog)
					dialog.dismiss();
				Toast.makeText(getApplicationContext(), "查询成功", Toast.LENGTH_SHORT).show();
				updateView(index);
				break;
			case 3:
				if (null != dialog)
					dialog.dismiss();
				mPTRListView.onRefreshComplete();
				Toast.makeText(getApplicationContext(), "网络好像有问题", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Any message posted here shows the "refreshing" label as a toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			Toast.makeText(mContext, R.string.pull_to_refresh_refreshing_label, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * DAOs, controllers and the weekday names are created here because onCreate runs before
	 * onCreateView, which needs them during its first inflation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resource = getResources();
		mDaysOfWeek = resource.getStringArray(R.array.week_cn);
		mUserCarInfoDao = new UserCarInfoDao(getContext());
		mainController = new MainController();
		mDao = new WeizhangCityDao(getContext());

		mExpenseDao = new UserExpenseDao(getContext());
		syncTool = new SyncUtils(getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The full setup below runs only while mView is not yet built; later calls return the
		// cached tree, so data loads and alarms are not repeated each time the view is recreated.
		if (!Judge.IsEffectiveCollection(mView)) {
			mView = inflater.inflate(R.layout.fragment_car_tool, null);
			initView();
			refresh();

			getLimit();
			refreshCalendarView();
			checkUpdate();
			mErrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_error);
			// Defaults to "201" when no temporary city id is stored, the same default used by
			// onResume, getLimit and refreshFuelPriceView.
			mLastCityId = PreferenceTool.get("city_id_temp", "201");

			if (PreferenceTool.get("weizhang_notice", true)) {
				PreferenceTool.put("weizhang_notice", false);
				PreferenceTool.commit();
			}

			setNotification();
			syncTool.deleteUserCar();
			syncTool.uploadCarinfos();
			MobclickAgent.setDebugMode(true);
			MobclickAgent.updateOnlineConfig(mContext);
		}
		// A view can have only one parent, and returning a view that is still attached makes the
		// framework throw IllegalStateException when it adds it again, so the cached tree is
		// detached first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (Judge.IsEffectiveCollection(parent)) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The header is added before setAdapter because older ListView versions reject addHeaderView
	 * once an adapter is set.
	 */
	private void initView() {
		// Sets mInflater, which initUserInfo and the empty-list branch below need, so it must stay
		// first.
		initPagerView(0);
		mCarHouseKeeperTitle = (TextView) mView.findViewById(R.id.title_name);
		mCarHouseKeeperTitle.setText(R.string.car_tool_str);
		mCarHouseKeeperBackImg = (ImageView) mView.findViewById(R.id.title_back);
		mCarHouseKeeperBackImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (null != from) {
					if (from.equals("from_notifation")) {
						Intent intent = new Intent(getContext(), MainActivity.class);
						startActivity(intent);
					}
				} else {
					getActivity().finish();
				}
			}
		});
		add_car_right_bt = (ImageView) mView.findViewById(R.id.title_right_plus_iv);
		add_car_right_bt.setVisibility(View.VISIBLE);
		add_car_right_bt.setOnClickListener(this);

		mPTRListView = (PullToRefreshListViewNew) mView.findViewById(R.id.car_tool_list);
		mListView = mPTRListView.getRefreshableView();
		mListView.setVisibility(View.VISIBLE);
		mPTRListView.setOnRefreshListener(this);
		mPTRListView.setPullLoadEnable(false);
		mListView.setFastScrollEnabled(false);
		View header = ToolBox.getLayoutInflater().inflate(R.layout.car_tool_top, null);
		initCarToolTopView(header);
		initCarToolBottomView(header);
		mListView.addHeaderView(header);

		// With no cars, lists gets only the add-car row, so the adapter gets an empty mCar and a
		// single add-car view.
		mCar = getLocalUserCarInfo();

		if (!ListUtils.isEmpty(mCar)) {
			initUserInfo(mCar.size());
		} else {
			lists.add(mInflater.inflate(R.layout.main_add_car_view, null));
		}

		mListView.setAdapter(new AddCarInfoAdapter(getContext(), mCar, MainActivity.mainActivity, lists));
		// The stored time is overwritten on every creation, so the 12-hour gap is measured from
		// the previous opening of this screen, not from the last violation query.
		long currentMills = System.currentTimeMillis();
		long lastCheckUpdateMills = ToolPreferenceUtils.getCurrentTime(currentMills);
		ToolPreferenceUtils.saveCurrentTime(currentMills);
		// 12 * 3600000 = 43,200,000 ms, which is 12 hours; past that, a query is started for each
		// stored car in order.
		if (currentMills - lastCheckUpdateMills >= 12 * 3600000) {
			for (int i = 0; i < mCar.size(); i++) {
				commitWeizhang(i);
			}
		}
	}

	/**
	 * Binds the header widgets into small holder objects so later refresh methods can update them
	 * without new lookups.
	 */
	private void initCarToolTopView(View v) {

		mCalenderView = new CalenderView();
		mCalenderView.cityTv = (TextView) v.findViewById(R.id.calendar_city_tv);
		mCalenderView.cityTv.setOnClickListener(this);
		mCalenderView.weekTv = (TextView) v.findViewById(R.id.calendar_week_tv);
		mCalenderView.dateTv = (TextView) v.findViewById(R.id.calendar_date_tv);

		mWeatherView = new WeatherView();
		mWeatherView.todayIv = (ImageView) v.findViewById(R.id.weather_today_iv);
		mWeatherView.todayTv = (TextView) v.findViewById(R.id.weather_today_tem);
		mWeatherView.todayDe = (TextView) v.findViewById(R.id.weather_today_de);
		mWeatherView.tomorrowIv = (ImageView) v.findViewById(R.id.weather_tomorrow_iv);
		mWeatherView.tomorrowDe = (TextView) v.findViewById(R.id.weather_tomorrow_de);
		mWeatherView.afterTomorrowIv = (ImageView) v.findViewById(R.id.day_after_tomorrow_iv);
		mWeatherView.afterTomorrowDe = (TextView) v.findViewById(R.id.after_tomorrow_de);
		mWeatherView.washCar = (TextView) v.findViewById(R.id.wash_car_tv);

		mLimitView = new LimitView();
		mLimitView.limitLayout = (RelativeLayout) v.findViewById(R.id.main_limit_layout);
		mLimitView.firstNumTv = (TextView) v.findViewById(R.id.limit_num_today_iv01);
		mLimitView.secondNumTv = (TextView) v.findViewById(R.id.limit_num_today_iv02);
		mLimitView.firstNumTom = (TextView) v.findViewById(R.id.limit_num_tomorrow_iv01);
		mLimitView.secondNumTom = (TextView) v.findViewById(R.id.limit_num_tomorrow_iv02);

		mFuelPriceView = new FuelPriceView();
		mFuelPriceView.price97 = (TextView) v.findViewById(R.id.fuel_price_97_tv);
		mFuelPriceView.price93 = (TextView) v.findViewById(R.id.fuel_price_93_tv);
		mFuelPriceView.labelPrice97 = (TextView) v.findViewById(R.id.label_price_97);
		mFuelPriceView.labelPrice93 = (TextView) v.findViewById(R.id.label_price_93);

		deliverView = (DeliverPressLinearLayout) v.findViewById(R.id.handle);
		mWeatherLl = (RelativeLayout) v.findViewById(R.id.r_middle);
		mWeatherBg = (ImageView) v.findViewById(R.id.img_bg);
		mLimitView.limitimg = (ImageView) v.findViewById(R.id.limit_img);
		mLimitView.limitimg.setOnClickListener(this);

		mCartoolsCounterView = v.findViewById(R.id.cartools_counter_rl);
		mCartoolsCounterView.setOnClickListener(this);

		mCustomerServiceView = v.findViewById(R.id.customer_service_rl);
		mCustomerServiceView.setOnClickListener(this);

		mApplyNumberView = v.findViewById(R.id.apply_number_rl);
		mApplyNumberView.setOnClickListener(this);
		mCarCalculateView = v.findViewById(R.id.car_calculate_rl);
		mCarCalculateView.setOnClickListener(this);
	}

	/**
	 * mNoticeView starts disabled, so dispatchTouchEvent and onTouchEvent pass touches through
	 * unless it is enabled somewhere else.
	 */
	private void initCarToolBottomView(View v) {
		anbangIcon = (ImageView) v.findViewById(R.id.anbang_img);
		mAnBangView = v.findViewById(R.id.anbang_rl);
		mAnBangView.setOnClickListener(this);

		mAccidentView = v.findViewById(R.id.accident_rl);
		mAccidentView.setOnClickListener(this);

		mCartoolsCounterView = v.findViewById(R.id.cartools_counter_rl);
		mCartoolsCounterView.setOnClickListener(this);

		mCustomerServiceView = v.findViewById(R.id.customer_service_rl);
		mCustomerServiceView.setOnClickListener(this);

		mUsedCarValuationView = v.findViewById(R.id.the_used_car_valuation_rl);
		mUsedCarValuationView.setOnClickListener(this);

		mCarCalculateView = v.findViewById(R.id.car_calculate_rl);
		mCarCalculateView.setOnClickListener(this);

		mApplyNumberView = v.findViewById(R.id.apply_number_rl);
		mApplyNumberView.setOnClickListener(this);

		mNoticeView = new NoticeView();
		mNoticeView.enabled = false;
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int[] xy = new int[2];
				mAnBangView.getLocationOnScreen(xy);
				int x = xy[0];
				int y = xy[1];
				int i = x + y;
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int[] xy = new int[2];
				mAnBangView.getLocationOnScreen(xy);
				int x = xy[0];
				int y = xy[1];
				int i = x + y;
			}
		});
	}

	private void initPagerView(int indext) {

		mInflater = getLayoutInflater(getArguments());
	}

	/**
	 * Each flag is removed right after it is read, so the reload it triggers happens only on the
	 * first resume after the other screen set it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		int select_province = PreferenceTool.get(KEY_LAUNCHED_FROM_PROVINCE_ACTIVITY, -1);
		PreferenceTool.remove(KEY_LAUNCHED_FROM_PROVINCE_ACTIVITY);
		PreferenceTool.commit();
		if (LAUNCHED_FROM_PROVINCE_ACTIVITY == select_province) {
			String currentCityId = PreferenceTool.get("city_id_temp", "201");
			// Reloads only when the city really changed and the network is up; otherwise
			// mLastCityId is left alone, so the same check can succeed on a later resume.
			if (!currentCityId.equals(mLastCityId) && NetworkUtils.isNetworkAvailable()) {
				mLastCityId = currentCityId;
				refresh();
				getLimit();
			}
		}
		int select_car = PreferenceTool.get(KEY_LAUNCHED_FROM_CARSETTING_ACTIVITY, -1);

		PreferenceTool.remove(KEY_LAUNCHED_FROM_CARSETTING_ACTIVITY);

		PreferenceTool.commit();
		if (LAUNCHED_FROM_CARSETTING_ACTIVITY == select_car) {
			int index = PreferenceTool.get("index", 0);
			updateView(index);
		}
		// Shows the "go to my Q&A to see the answer" hint once, then resets the flag to "0".
		if (PreferenceTool.get("quest_detail").contains("1")) {
			Toast.makeText(getContext(), "可去往我的问答查看答案", Toast.LENGTH_LONG).show();
			PreferenceTool.put("quest_detail", "0");
			PreferenceTool.commit();
		}
	}

	/**
	 * Prefers the temporary city name; otherwise it uses the normal name, cut to its first two
	 * characters when it contains 市, so "北京市" becomes "北京". When the result is empty it falls back
	 * to "北京".
	 */
	private void refreshCalendarView() {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		String citynamenormal = PreferenceTool.get("city_name");
		String citynametemp = PreferenceTool.get("city_name_temp");
		String cityname = "";
		if (!citynametemp.equals("")) {
			cityname = citynametemp;
		} else {
			cityname = citynamenormal;
			if (cityname.contains("市")) {
				cityname = cityname.substring(0, 2);
			}
		}

		if (!Judge.IsEffectiveCollection(cityname)) {
			cityname = "北京";
		}
		mCalenderView.cityTv.setText(cityname);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		mCalenderView.weekTv.setText(mDaysOfWeek[dayOfWeek - 1]);
		mCalenderView.dateTv.setText(format.format(calendar.getTime()));
	}

	/**
	 * 24 * 60 * 60 * 1000 * 7 = 604,800,000 ms, which is seven days and still fits in an int.
	 * After that gap it sets the update agent's wifi-only option and stamps the time.
	 */
	private void checkUpdate() {
		long currentMills = System.currentTimeMillis();
		long lastCheckUpdateMills = PreferenceTool.get("last_check_update", 0L);
		if (currentMills - lastCheckUpdateMills >= 24 * 60 * 60 * 1000 * 7) {
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			PreferenceTool.put("last_check_update", currentMills);
			PreferenceTool.commit();
		}
	}

	private void dismissWeizhangNotice() {
		mNoticeView.enabled = false;
		mNoticeView.noticeArrow.setVisibility(View.GONE);
		mNoticeView.noticeBg.setVisibility(View.GONE);
		mNoticeView.noticeDesc.setVisibility(View.GONE);
	}

	/**
	 * Uploads every expense record only when the user is logged in and the network is up;
	 * ExpenseUpdateCallback marks them synced, and any exception is only printed.
	 */
	private void uploadUserCarInfo() {
		try {
			if (TouristCheckLogic.IsLogin() && NetworkUtils.isNetworkAvailable()) {
				SyncController.uploadUserExpense(mExpenseDao.queryAll(), new ExpenseUpdateCallback(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holder for the violation notice overlay; enabled decides whether touches are used to dismiss
	 * it.
	 */
	class NoticeView {
		View noticeArrow;

		View noticeBg;

		View noticeDesc;

		boolean enabled = true;
	}

	class FuelPriceView {
		TextView label;

		TextView price97;

		TextView price93;

		TextView labelPrice97;

		TextView labelPrice93;
	}

	class WeatherView {
		TextView todayTv;

		TextView todayDe;

		TextView tomorrowTv;

		TextView tomorrowDe;

		TextView afterTomorrowTv;

		TextView afterTomorrowDe;

		ImageView todayIv;

		ImageView tomorrowIv;

		ImageView afterTomorrowIv;

		TextView washCar;
	}

	class CalenderView {
		TextView cityTv;

		TextView weekTv;

		TextView dateTv;
	}

	/**
	 * Holder for the restriction-number widgets; today's and tomorrow's numbers each use two text
	 * views, one digit per view.
	 */
	class LimitView {
		TextView firstNumTv;

		TextView secondNumTv;

		TextView firstNumTom;

		TextView secondNumTom;

		TextView descTv;

		int state = STATE_TODAY;

		RelativeLayout limitLayout;

		ViewGroup unLimitLayout;

		ViewGroup limitFrame;

		ImageView limitimg;

		static final int STATE_TODAY = 0;

		static final int STATE_TOMORROW = 1;
	}

	/**
	 * Example: 3 cars give 3 car rows plus 1 add-car row, 4 views in all; 10 cars give 10 rows and
	 * no add-car row, so adding cars stops at ten. Size 0 gives only the add-car row.
	 */
	private void initUserInfo(int size) {
		switch (size) {
		case 0:
			lists.add(mInflater.inflate(R.layout.main_add_car_view, null));
			break;

		default:
			for (int i = 0; i < size; i++) {
				lists.add(mInflater.inflate(R.layout.view_add_car_info, null));
			}
			if (size < 10) {
				lists.add(mInflater.inflate(R.layout.main_add_car_view, null));
			}
			break;
		}
	}

	/**
	 * Creates a fresh DAO and returns the list from queryAllCarInfo; callers replace the field
	 * mCar with it, so earlier references to the old list go stale.
	 */
	private ArrayList<UserCarInfo> getLocalUserCarInfo() {
		ArrayList<UserCarInfo> mCar = null;

		mUserCarInfoDao = new UserCarInfoDao(getContext());

		mCar = mUserCarInfoDao.queryAllCarInfo();

		return mCar;
	}

	/**
	 * Every branch ends in updateView, so any new intent rebuilds the car list, then the city
	 * label is reset from the temporary city name, defaulting to 北京.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String update = intent.getStringExtra("weizhang_update");
		int index = PreferenceTool.get("index", 0);

		if ("update".equalsIgnoreCase(update)) {
			updateView(index);
		} else if ("expense".equals(update)) {
			updateView(index);
		}
		updateView(index);
		mCalenderView.cityTv.setText(PreferenceTool.get("city_name_temp", "北京"));
	}

	/**
	 * Redraws the calendar right away, then starts the weather and fuel-price load, whose results
	 * arrive in RefreshCallBack.
	 */
	private void refresh() {
		refreshCalendarView();
		mainController.getRefreshResult(new RefreshCallBack());
	}

	/**
	 * 提交违章
	 * 
	 */
	private void commitWeizhang(int index) {
		// Ignores any index outside 0..size-1, so an empty car list or the add-car position starts
		// no query.
		if (index < mCar.size() && mCar.size() > 0) {
			UserCarInfo info = mCar.get(index);
			if (info != null) {
				if (dialog != null) {
					dialog = ProgressDialog.show(getApp(), null, "正在查询，请稍后..");
					dialog.setCancelable(false);
					dialog.show();
				}
				getIdentifyingCode(info);
			}
		} else if (index == mCar.size()) {

		}
	}

	/** 获取验证码 */
	private void getIdentifyingCode(final UserCarInfo info) {
		// The car's mCarTraff name selects the violation city; mCity and weizhangInfo are set
		// before any request so the no-captcha path and myCallback see this car.
		String cityName = info.getmCarTraff();

		final WeiZhangCity.CityItem cityItem = mDao.getWeizhangCityByCityName(cityName);
		mCity = cityItem;
		this.weizhangInfo = info;
		if (null != cityItem) {
			// Only a needcap value of exactly "1" requires a captcha; the plate is sent as mCarLoc
			// followed by mCarNumber.
			if (!TextUtils.isEmpty(cityItem.needcap) && cityItem.needcap.equals("1")) {
				getApp().getWeiZhangController(info, URL_GET_WEIZHANG_CODE).requestIdentifyingCode(

				new WeiZhangController.GetIdentifyingCodeCallback() {
					Message msg = null;

					public void getComplete(IdentifyingCode code) {

						if (null != dialog && dialog.isShowing()) {
							dialog.dismiss();
						}

						mPTRListView.onRefreshComplete();
						msg = new Message();
						msg.what = 2;
						// Several cars can be queried in a row from initView, so the callback made
						// by codeCallbackFor captures this car and city instead of relying on the
						// shared fields.
						msg.obj = new Object[] { code.Data, codeCallbackFor(info, cityItem) };
						myIdHander.sendMessage(msg);

					}

					public void getFail(String error) {
						// what 3 makes myHandler show the network-problem toast.
						myHandler.sendEmptyMessage(3);

					}
				}, cityItem.apikey, URL_GET_WEIZHANG_CODE, info.mCarLoc + info.mCarNumber);
			} else {
				// Without a captcha, the code and attach values go to getData as null.
				getData(info, cityItem, null, null, cityItem.support);
			}
		} else {
			// An unknown city only stops the progress indicators, with no toast and no list
			// rebuild.
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (mPTRListView.isRefreshing()) {
				mPTRListView.onRefreshComplete();
			}
		}
	}

	/**
	 * Reuses the existing dialog only when it is not showing; if none exists, or the old one is
	 * still visible, a new dialog is created and shown on top of it.
	 */
	private void showIdentifyingCode(String url) {
		if (null != mCodeDialog && !mCodeDialog.isShowing()) {
			mCodeDialog.show();
			mCodeDialog.getIndenfying(url, mCodeCallback);
		} else {

			mCodeDialog = new WeizhangIdenfyingCodeDialog(getContext(), R.style.ifeng_first_login);
			mCodeDialog.show();
			mCodeDialog.getIndenfying(url, mCodeCallback);

		}
	}

	/**
	 * Restores the captured car and city into the shared fields just before delegating, so the
	 * query after the captcha runs for the car whose image was shown, even if another car started
	 * a request in between.
	 */
	private IndenfyingCodeCallback codeCallbackFor(final UserCarInfo info, final WeiZhangCity.CityItem city) {
		return new IndenfyingCodeCallback() {

			public void getFail(String error) {
				myCallback.getFail(error);
			}

			public void getComplete(String[] header, String ed) {
				weizhangInfo = info;
				mCity = city;
				myCallback.getComplete(header, ed);
			}
		};
	}

	/**
	 * Turns controller callbacks into myHandler messages: failure is what 0 with the error text,
	 * cached results are what 2, remote completion is what 1. myHandler reads neither list and
	 * instead reloads the cars from the database.
	 */
	private void getData(UserCarInfo info, WeiZhangCity.CityItem item, String indent, String attach, String support) {
		getApp().getWeiZhangController(info, null)
				.requestLoading(new WeiZhangController.GetWeiZhangCallback() {
					Message meg = null;

					public void getFail(String error) {
						meg = new Message();
						meg.what = 0;
						meg.obj = error;
						myHandler.sendMessage(meg);
					}

					public void getLocalEntity(List<UserWeizhangResult> list) {
						meg = new Message();
						meg.what = 2;
						meg.obj = list;
						myHandler.sendMessage(meg);
					}

					public void getComplete(List<NewWeizhangResult.NewWeizhangItem> items) {
						meg = new Message();
						meg.what = 1;
						myHandler.sendMessage(meg);
					}

					public void onStartCommit() {

					}

				}, info, indent, attach, support, item.apikey);
	}

	/**
	 * Rebuilds both lists from the database and sets a new adapter. More than ten cars get one row
	 * each and no add-car row; ten or fewer go through initUserInfo.
	 */
	private void updateView(int index) {
		mCar.clear();
		lists.clear();
		mCar = getLocalUserCarInfo();
		syncTool.deleteUserCar();
		syncTool.uploadCarinfos();
		syncTool.deleteUserCar();
		syncTool.uploadCarinfos();
		if (mCar.size() <= 10) {
			initUserInfo(mCar.size());
		} else {
			int size = mCar.size();

			switch (size) {
			case 0:
				lists.add(mInflater.inflate(R.layout.main_add_car_view, null));
				break;

			default:
				for (int i = 0; i < size; i++) {
					lists.add(mInflater.inflate(R.layout.view_add_car_info, null));
				}
				break;
			}
		}
		mListView.setAdapter(new AddCarInfoAdapter(getContext(), mCar, MainActivity.mainActivity, lists));
	}

	/**
	 * The city id is read once and kept final, so the lookups in the callback use the same city as
	 * the request even if the preference changes meanwhile.
	 */
	private void getLimit() {
		final String cityId = PreferenceTool.get("city_id_temp", "201");
		getApp().getLimitController().requestLoading(new GetLimitController.LimitCallback() {
			@Override
			public void getComplete(ArrayList<LimitModel> limitArray) {
				mLimitView.limitLayout.setVisibility(View.VISIBLE);
				// An empty or null result only disables the detail image and leaves the number
				// views as they were; a failure also writes 不/限 into all four views.
				if (limitArray == null || limitArray.size() == 0) {
					mLimitView.limitimg.setEnabled(false);
				} else {
					mLimitView.limitimg.setEnabled(true);
					LimitModel todayLimitModel = getApp().getLimitController().getTodayLimitNum(new Date(), cityId);
					LimitModel tomrrowLimitNum = getApp().getLimitController().getTomorrowLimitNum(new Date(), cityId);
					if (todayLimitModel != null && tomrrowLimitNum != null) {
						refreshLimitView(todayLimitModel, tomrrowLimitNum);
					} else {
						mLimitView.firstNumTv.setText("不");
						mLimitView.secondNumTv.setText("限");
						mLimitView.firstNumTom.setText("不");
						mLimitView.secondNumTom.setText("限");
					}
				}
			}

			@Override
			public void getFail() {
				mLimitView.limitimg.setEnabled(false);
				mLimitView.firstNumTv.setText("不");
				mLimitView.secondNumTv.setText("限");
				mLimitView.firstNumTom.setText("不");
				mLimitView.secondNumTom.setText("限");
			}

		}, cityId);
	}

	/**
	 * Today's numbers show for any nonzero status, but tomorrow's show only for status 1. Both
	 * need getLimitNo() to hold at least two entries.
	 */
	public void refreshLimitView(LimitModel limitNum, LimitModel limitNumTom) {
		if (limitNum.getStatus() == 0) {
			mLimitView.firstNumTv.setText("不");
			mLimitView.secondNumTv.setText("限");

		} else {
			mLimitView.firstNumTv.setText(limitNum.getLimitNo()[0] + "");
			mLimitView.secondNumTv.setText(limitNum.getLimitNo()[1] + "");

		}
		if (limitNumTom.getStatus() == 1) {
			mLimitView.firstNumTom.setText(limitNumTom.getLimitNo()[0] + "");
			mLimitView.secondNumTom.setText(limitNumTom.getLimitNo()[1] + "");
		} else {
			mLimitView.firstNumTom.setText("不");
			mLimitView.secondNumTom.setText("限");
		}
	}

	/**
	 * City "201" shows 95# and 92# prices in the views named 97 and 93; other cities show 97# and
	 * 93#. A non-null price is cached under its grade key, and a null one shows the cached values
	 * for the same grades, which fills the header before the network answers.
	 */
	public void refreshFuelPriceView(FulePrice fulePrice) {
		if (fulePrice != null) {
			if ("201".equals(PreferenceTool.get("city_id_temp", "201"))) {
				mFuelPriceView.labelPrice97.setText("95#");
				mFuelPriceView.labelPrice93.setText("92#");

				mFuelPriceView.price93.setText(fulePrice.getPriceOf92());
				mFuelPriceView.price97.setText(fulePrice.getPriceOf95());
				PreferenceTool.put("fule_Price92", fulePrice.getPriceOf92());
				PreferenceTool.put("fule_Price95", fulePrice.getPriceOf95());
				PreferenceTool.commit();
			} else {
				mFuelPriceView.labelPrice97.setText("97#");
				mFuelPriceView.labelPrice93.setText("93#");

				mFuelPriceView.price93.setText(fulePrice.getPriceOf93());
				mFuelPriceView.price97.setText(fulePrice.getPriceOf97());

				PreferenceTool.put("fule_Price93", fulePrice.getPriceOf93());
				PreferenceTool.put("fule_Price97", fulePrice.getPriceOf97());
				PreferenceTool.commit();
			}
		} else {
			if ("201".equals(PreferenceTool.get("city_id_temp", "201"))) {
				mFuelPriceView.labelPrice97.setText("95#");
				mFuelPriceView.labelPrice93.setText("92#");

				mFuelPriceView.price93.setText(PreferenceTool.get("fule_Price92"));
				mFuelPriceView.price97.setText(PreferenceTool.get("fule_Price95"));
			} else {
				mFuelPriceView.labelPrice97.setText("97#");
				mFuelPriceView.labelPrice93.setText("93#");

				mFuelPriceView.price93.setText(PreferenceTool.get("fule_Price93"));
				mFuelPriceView.price97.setText(PreferenceTool.get("fule_Price97"));
			}
		}
	}

	/**
	 * Assumes the temperature range text contains "/" and swaps its halves: "28/18" becomes
	 * "18~28℃".
	 */
	public void refreshWeatherView(WeatherInfos weatherInfos) {

		if (weatherInfos.getWash() != null) {
			mWeatherView.washCar.setVisibility(View.VISIBLE);
			mWeatherView.washCar.setText(weatherInfos.getWash());
		}

		WeatherInfos.Weather todayWeather = weatherInfos.getTodayWeather();
		WeatherInfos.Weather tomorrowWeather = weatherInfos.getTomorrowWeather();
		WeatherInfos.Weather afterTomorrowWeather = weatherInfos.getAfterTomorrowWeather();

		if (todayWeather != null) {
			getBitmapManager().display(mWeatherView.todayIv, todayWeather.getPicture(), null, mErrorBitmap);
			String todayde = todayWeather.getTempRegion();
			int index = todayde.indexOf("/");

			String todaytem = todayde.substring(index + 1) + "~" + todayde.substring(0, index) + "℃";
			mWeatherView.todayTv.setText(todaytem);
			mWeatherView.todayDe.setText(todayWeather.getDescription());

		}

		if (tomorrowWeather != null) {

			getBitmapManager().display(mWeatherView.tomorrowIv, tomorrowWeather.getPicture(), null, mErrorBitmap);
			mWeatherView.tomorrowDe.setText(tomorrowWeather.getDescription());
		}
		if (afterTomorrowWeather != null) {

			getBitmapManager().display(mWeatherView.afterTomorrowIv, afterTomorrowWeather.getPicture(), null,
					mErrorBitmap);
			mWeatherView.afterTomorrowDe.setText(afterTomorrowWeather.getDescription());
		}

		// The checks run in a fixed order, so a description containing both 雨 and 雪, such as
		// "雨夹雪", gets the rainy background; anything without 晴, 雨, 雪 or 霾 gets cloudy.
		if (todayWeather != null && todayWeather.getDescription() != null) {
			if (todayWeather.getDescription().contains("晴")) {
				mWeatherBg.setImageResource(R.drawable.weather_sunny);
			} else if (todayWeather.getDescription().contains("雨")) {
				mWeatherBg.setImageResource(R.drawable.weather_rainy);
			} else if (todayWeather.getDescription().contains("雪")) {
				mWeatherBg.setImageResource(R.drawable.weather_snow);
			} else if (todayWeather.getDescription().contains("霾")) {
				mWeatherBg.setImageResource(R.drawable.weather_haze);
			} else {
				mWeatherBg.setImageResource(R.drawable.weather_cloudy);
			}
		}

	}

	/**
	 * When from is set, Back opens MainActivity only for "from_autoownershome_activity" and then
	 * still goes to super. Without from, the first key-down of Back returns false before super is
	 * reached.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (from != null) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (from.equals("from_autoownershome_activity")) {
					Intent intent = new Intent(getContext(), MainActivity.class);
					startActivity(intent);
				}
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0

			&& event.getAction() != KeyEvent.ACTION_UP) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * While the notice is enabled, the touch is used only to hide it and is not passed on to child
	 * views.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result;
		if (mNoticeView.enabled) {
			dismissWeizhangNotice();
			result = true;
		} else {
			result = super.dispatchTouchEvent(ev);
		}

		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (mNoticeView.enabled) {
			dismissWeizhangNotice();
			result = true;
		} else {
			result = super.onTouchEvent(event);
		}

		return result;
	}

	/**
	 * Schedules both the general notification alarm and the restriction-number alarm with the
	 * application context.
	 */
	private void setNotification() {
		AlarmReceiver.setNotificationAlarm(getApplicationContext());
		LimitReceiver.setLimitNumNotificationAlarm(getApplicationContext());
	}

	protected void disableOutAnim() {
		mOutAnimEnabled = false;
	}

	protected void setInAnim() {
		mInAnimEnabled = true;
	}

	protected void disableInAnim() {
		mInAnimEnabled = false;
	}

	/**
	 * The accident and customer-service entries do not open screens directly; they set Index and
	 * let touristCheck answer through mHandler1, which calls LoginToEnter.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The title plus icon and add_car_btn share one branch and both open CarSettingActivity.
		case R.id.title_right_plus_iv:
		case R.id.add_car_btn:
			MobclickAgent.onEvent(mActivity, "video-click");
			startActivity(new Intent(mActivity, CarSettingActivity.class));
			break;
		case R.id.anbang_rl:
			getAnBangUrl();
			break;
		case R.id.accident_rl:
			Index = 6001;
			TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
			break;
		case R.id.customer_service_rl:
			Index = 9001;
			TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
			break;
		case R.id.cartools_counter_rl:
			MobclickAgent.onEvent(mActivity, "insur-click");
			Intent intent = new Intent(mActivity, InsuranceCalActivity.class);
			mActivity.startActivity(intent);
			break;
		case R.id.the_used_car_valuation_rl:
			Intent intent2 = new Intent(mActivity, CarToolsWebActivity.class);
			intent2.putExtra("tools_type", 3);
			mActivity.startActivity(intent2);
			break;
		case R.id.car_calculate_rl:
			MobclickAgent.onEvent(mActivity, "my-calculator-click");
			Intent intent0 = new Intent(mActivity, CarToolsFragmentActivity.class);
			intent0.putExtra("cartools", 0);
			intent0.putExtra("carcaulator_index", 0);
			startActivity(intent0);
			break;
		case R.id.apply_number_rl:
			MobclickAgent.onEvent(mActivity, "my-applynumber-click");
			startActivity(new Intent(mActivity, ApplyNumberActivity.class));
			break;
		case R.id.limit_img:
			MobclickAgent.onEvent(mActivity, "limit-click");
			startActivity(new Intent(mActivity, GetLimitActivity.class));
			break;
		case R.id.calendar_city_tv:
			MobclickAgent.onEvent(mActivity, "city-click");
			startActivity(new Intent(mActivity, SelectProvinceActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the user screen with layout type 1 and pointto 6.
	 */
	private void toLoginActivity() {
		Intent intent = new Intent(mActivity, UserFragmentActivity.class);
		intent.putExtra("user_layout_type", 1);
		intent.putExtra("pointto", 6);
		startActivity(intent);
	}

	/**
	 * Offline, the spinner is ended after 500 ms through a posted Runnable rather than at once,
	 * and only a network-error toast is shown.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (NetworkUtils.isNetworkAvailable()) {
			refresh();
		} else {
			ToastUtil.showNetworkErrorToast(getContext());
			refreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPTRListView.onRefreshComplete();
				}
			}, 500);
		}
	}

	/**
	 * Left empty because initView turns off pull-up loading with setPullLoadEnable(false).
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	/**
	 * onPreExecute shows cached fuel prices first; onPostExecute fills in weather and fresh prices
	 * or shows a network toast on a null result, and always ends the spinner.
	 */
	private class RefreshCallBack implements UpdateViewCallback<MainController.RefreshResult> {

		@Override
		public void onCancelled() {

		}

		@Override
		public void onException(Exception exception) {
			mPTRListView.onRefreshComplete();
			Toast.makeText(getApplicationContext(), "网络好像有问题", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onPreExecute() {
			refreshFuelPriceView(null);
		}

		@Override
		public void onPostExecute(MainController.RefreshResult result) {
			if (result != null) {
				refreshWeatherView(result.weatherInfos);
				refreshFuelPriceView(result.fulePrice);
			} else {
				Toast.makeText(getApplicationContext(), "网络好像有问题", Toast.LENGTH_SHORT).show();
			}
			mPTRListView.onRefreshComplete();
		}
	}

	/**
	 * The first element's status decides the result: status 2 marks every local expense as synced;
	 * anything else, and any exception, leaves the flags unchanged.
	 */
	private class ExpenseUpdateCallback implements HttpCallBack<List<SyncUserExpense>> {

		public void onException(Exception e) {

		}

		@Override
		public void onReceive(List<SyncUserExpense> object, int id) {
			if (object != null && !ListUtils.isEmpty(object) && object.get(0).getStatus() == 2) {
				mExpenseDao.setAllSyncFlagSyncd();
			}
		}
	}

	/**
	 * Requests club API 63 with no parameters and reads result.entranceUrl. The URL is passed to
	 * CarToolsWebActivity as "insurance_type" with tools_type 0; a missing result object opens
	 * nothing, and parse errors are only printed.
	 */
	public void getAnBangUrl() {
		TreeMap<String, String> map = new TreeMap<String, String>();
		AutoClubApi.GetAutoClub(63, map, false, new AsyncHttpResponseHandler() {
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {

					JSONObject jObject = new JSONObject(content);
					jObject = jObject.optJSONObject("result");
					if (jObject != null) {
						String anbangurl = jObject.optString("entranceUrl");
						Intent intent = new Intent(getActivity(), CarToolsWebActivity.class);
						intent.putExtra("tools_type", 0);
						intent.putExtra("insurance_type", anbangurl);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Any message that passes the Judge check sends the user on to the screen chosen by Index.
	 */
	Handler mHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (Judge.IsEffectiveCollection(msg)) {
				LoginToEnter();
			}
		}
	};

	/**
	 * 6001 opens QuestFragmentActivity and 9001 opens the web tool with tools_type 2; any other
	 * Index does nothing.
	 */
	private void LoginToEnter() {
		switch (Index) {
		case 6001:
			Intent intent = new Intent(mActivity, QuestFragmentActivity.class);
			startActivity(intent);
			break;
		case 9001:
			Intent intent1 = new Intent(mActivity, CarToolsWebActivity.class);
			intent1.putExtra("tools_type", 2);
			mActivity.startActivity(intent1);
			break;
		}
	}
}
