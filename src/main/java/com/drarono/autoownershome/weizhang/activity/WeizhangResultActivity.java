/*
 * Shows the query results for one user car, with point and money totals. onCreate binds the views.
 * onResume picks the car, either from intent plate extras through UserCarInfoDao or from the
 * static mCarInfo set by launchFrom, and fills the header. freshWeizhang then reads the local
 * cache through commitWeizhang while the last query is under 30 minutes old, and otherwise goes to
 * the network through getIdentifyingCode and getData, possibly showing the identifying-code dialog
 * first. Every outcome ends as a myHandler message (what 0 failed, 1 none, 2 list), which
 * showWeizhangResultView or showWeizhangResult turns into a visible state.
 */
package com.drarono.autoownershome.weizhang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubWeiZhangActivity;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.controller.WeiZhangController;
import com.drarono.autoownershome.dao1.SerialDao;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.dao1.WeizhangCityDao;
import com.drarono.autoownershome.dao1.WeizhangDao;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.db.model.WeizhangResultOfDate;
import com.drarono.autoownershome.interfaces.IndenfyingCodeCallback;
import com.drarono.autoownershome.model.IdentifyingCode;
import com.drarono.autoownershome.model.NewWeizhangResult;
import com.drarono.autoownershome.model.UserWeizhangResult;
import com.drarono.autoownershome.model.WeiZhangCity;
import com.drarono.autoownershome.tool.NetworkUtils;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.WeizhangUtils;
import com.drarono.autoownershome.weizhang.adapter.WeiZhangResultAdpter;
import com.drarono.autoownershome.widget.WeizhangIdenfyingCodeDialog;
import com.drarono.autoownershome.module.carhousekeeper.CarHouseKeeperFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 违章详情页面
 */
public class WeizhangResultActivity extends BaseActivity {
	private ProgressDialog dialog;
	private ImageView mTitleBack;
	private LinearLayout mTitleChange;
	private TextView mTitleloc, resultTxt, resultTime;
	private RelativeLayout mZeroResultLayout;
	private View.OnClickListener mBackClickListener, mChangeLocClickListener;
	private UserCarInfoDao mCarDao;
	private WeiZhangCity.CityItem mCity;
	private WeizhangCityDao mCityDao;
	private WeizhangIdenfyingCodeDialog mCodeDialog;
	/**
	 * Static so launchFrom can set it before the new instance exists. onResume may overwrite it
	 * from the database, and finish() clears it.
	 */
	private static UserCarInfo mCarInfo;

	/**
	 * Plate prefix and number, read from the intent on the first onResume and replaced by the
	 * city-reset result later.
	 */
	String carLoc;
	String carNum;

	private TextView resultTitle;
	private TextView resultEnd;
	private ImageView weizhangResultZeroIv, weizhangResultErrorIv;
	private ListView resultList;
	private TextView titleCarType, titleCarNumber;
	private SerialDao mSerialDao;
	// 加载进度
	private RelativeLayout pbrl;
	private WeizhangDao mWeiDao;
	private String from;
	RelativeLayout trafficView;
	/**
	 * Captured once at construction, so the time shown on the no-record view is when the activity
	 * was created, not when the query ran.
	 */
	private Calendar c = Calendar.getInstance();
	/**
	 * Stays true until a city-reset result arrives. After that, onResume stops re-reading the
	 * intent so the values from onActivityResult are kept.
	 */
	private boolean flag = true;
	/**
	 * Set when the reset result carries "is_back". onResume then only dismisses the progress
	 * dialog and does not query again.
	 */
	boolean isBack;
	private RelativeLayout titleResultLayout;

	public int countFen;
	public int countMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weizhang_layout);
		mCityDao = new WeizhangCityDao(mContext);
		// Compared in onKeyDown to decide whether the back key writes the launch preference before
		// finishing.
		from = getIntent().getStringExtra("from_notifation");
		initView();
	}

	@Override
	protected void onResume() {
		Intent intent = getIntent();
		String loc = "";
		if (null != intent && flag) {
			carLoc = intent.getStringExtra("car_loc");
			carNum = intent.getStringExtra("car_number");

			loc = getIntent().getStringExtra("city_traffic");
		}

		// The car is reloaded only when both plate parts are present; otherwise whatever
		// launchFrom stored is used.
		if (!TextUtils.isEmpty(carNum) && !TextUtils.isEmpty(carLoc)) {
			if (mCarDao == null) {
				mCarDao = new UserCarInfoDao(mContext);
			}
			mCarInfo = mCarDao.queryCarByNumber(carLoc, carNum);
		}
		// 填充车牌号车系车型
		initData(mCarInfo);

		if (!TextUtils.isEmpty(loc))
			mTitleloc.setText(loc);
		// Skipped when BaseActivity reports the city-reset request code, so returning from the
		// city picker does not trigger a query here.
		if (getRequestCode() != REQUEST_CODE_WEIZHANG_CITY_RESET) {
			// With no city extra, the query uses the traffic city stored on the car.
			if (TextUtils.isEmpty(loc)) {
				loc = mCarInfo.mCarTraff;
			}
			if (!isBack) {
				// 进入之前做判断
				freshWeizhang(loc);
			} else {
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}

		}
		super.onResume();
	}

	private void initView() {
		pbrl = (RelativeLayout) findViewById(R.id.programBar_rl);
		pbrl.setVisibility(View.VISIBLE);
		resultList = (ListView) findViewById(R.id.traffic_result_list);
		resultTitle = (TextView) findViewById(R.id.traffic_result_title1);
		resultEnd = (TextView) findViewById(R.id.traffic_result_end1);
		titleCarNumber = (TextView) findViewById(R.id.traffic_car_num_tv);
		titleCarType = (TextView) findViewById(R.id.traffic_car_type_tv);
		resultTxt = (TextView) findViewById(R.id.weizhang_result0_tv);
		resultTime = (TextView) findViewById(R.id.weizhang_result0_tv1);
		mTitleBack = (ImageView) findViewById(R.id.back_ibtn);
		mTitleChange = (LinearLayout) findViewById(R.id.weizhang_title_change);
		mTitleloc = (TextView) findViewById(R.id.weizhang_title_loc);
		weizhangResultZeroIv = (ImageView) findViewById(R.id.weizhang_result0_iv);
		weizhangResultErrorIv = (ImageView) findViewById(R.id.weizhang_result_iv);
		mZeroResultLayout = (RelativeLayout) findViewById(R.id.zero_result_layout);
		trafficView = (RelativeLayout) findViewById(R.id.main_drawer_result);
		titleResultLayout = (RelativeLayout) findViewById(R.id.title_view_result);

		// Going back opens AutoClubWeiZhangActivity and finishes this one, which also clears the
		// static car.
		mBackClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(WeizhangResultActivity.this, AutoClubWeiZhangActivity.class);
				startActivity(intent);
				finish();
			}
		};

		// Started for a result so onActivityResult receives the chosen city and plate.
		mChangeLocClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(WeizhangResultActivity.this, SelectWeizhangProvinceActivity.class);
				intent.putExtra("car_loc", mCarInfo.mCarLoc);
				intent.putExtra("car_carnumber", mCarInfo.mCarNumber);
				startActivityForResult(intent, REQUEST_CODE_WEIZHANG_CITY_RESET);
			}
		};
		mTitleBack.setOnClickListener(mBackClickListener);
		mTitleChange.setOnClickListener(mChangeLocClickListener);
		// Built once and reused for every identifying-code prompt.
		mCodeDialog = new WeizhangIdenfyingCodeDialog(this, R.style.ifeng_first_login);
	}

	/**
	 * Header shows prefix and number separated by a space, and the series alias when SerialDao
	 * finds the series, else the car's stored type.
	 */
	private void initData(UserCarInfo carInfo) {
		titleCarNumber.setText(carInfo.mCarLoc + " " + carInfo.mCarNumber);
		mSerialDao = new SerialDao(mContext);
		Serial serial = mSerialDao.queryById(carInfo.mSerialId);
		if (null != serial) {
			titleCarType.setText(serial.getAliasName());
		} else {
			// 找不到车系时更新为库中车系信息
			titleCarType.setText(carInfo.mCarType);
		}

		// A new non-cancelable progress dialog replaces the field only when one already exists.
		if (null != dialog) {
			dialog = ProgressDialog.show(this, null, "正在查询，请稍后..");
			dialog.setCancelable(false);
		}
		mTitleloc.setText(carInfo.mCarTraff);
	}

	// 判断逻辑
	private void commitWeizhang() {
		mWeiDao = WeizhangDao.getInstance();
		List<UserWeizhangResult> list = mWeiDao.queryAllByCarNumber(mCarInfo.mCarLoc + mCarInfo.mCarNumber,
				mCarInfo.mCarTraff);
		if (list != null) {
			switch (list.size()) {
			case 0:
				if ("-1".equals(mCarInfo.mWeizhangCount)) {
					getIdentifyingCode(mCarInfo);
				} else {
					pbrl.setVisibility(View.GONE);
					Message msg = new Message();
					msg.what = 1;
					myHandler.sendMessage(msg);
				}

				break;
			case 1:
				// Declared in case 1 but visible in default because all switch cases share one
				// scope, which is why default assigns it before use.
				Message msg = new Message();
				if (list.get(0).detail.equals("-1")) {
					getIdentifyingCode(mCarInfo);
				} else {
					pbrl.setVisibility(View.GONE);
					msg.what = 2;
					msg.obj = list;
					myHandler.sendMessage(msg);
				}

				break;

			default:
				pbrl.setVisibility(View.GONE);
				msg = new Message();
				msg.what = 2;
				msg.obj = list;
				myHandler.sendMessage(msg);
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQUEST_CODE_WEIZHANG_CITY_RESET:
			if (data != null) {
				String trafficCity = data.getStringExtra("city_name");
				carLoc = data.getStringExtra("car_loc");
				carNum = data.getStringExtra("car_number");
				flag = false;
				String back = data.getStringExtra("is_back");
				if (!TextUtils.isEmpty(back)) {
					if ("is_back".equals(back)) {
						isBack = true;
					}
				}
				// The title is updated at once from the picker's result, before any new query
				// runs.
				if (!TextUtils.isEmpty(trafficCity)) {
					mTitleloc.setText(trafficCity);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 刷新催缴违章
	 * @param trafficCity
	 */
	private void freshWeizhang(String trafficCity) {
		// Switches to the loading layout. This also dismisses the progress dialog, which is shown
		// again below.
		showWeizhangResultView(2);
		long currentMills = System.currentTimeMillis();// 当前时间毫秒
		if (mWeiDao == null) {
			mWeiDao = WeizhangDao.getInstance();
		}
		if (mCarDao == null) {
			mCarDao = new UserCarInfoDao(mContext);
		}
		// The car is re-read by plate so the traffic city and counts used below are the stored
		// ones.
		UserCarInfo info = mCarDao.queryCarByNumber(mCarInfo.mCarLoc, mCarInfo.mCarNumber);
		if (null != info) {
			mCarInfo = info;
		}
		WeizhangResultOfDate weiOfDate = mWeiDao.queryWeizhangDateByLoc(mCarInfo.mCarLoc + mCarInfo.mCarNumber,
				trafficCity);
		if (dialog != null) {
			dialog.show();
		}
		if (null != weiOfDate && !TextUtils.isEmpty(weiOfDate.date)) {

			long lastCheckUpdateMills = Long.valueOf(weiOfDate.date);
			long intervalMills = currentMills - lastCheckUpdateMills;// 当前时间-本地时间大于半小时刷新违章
			if (intervalMills >= 30 * 60 * 1000) {
				getIdentifyingCode(mCarInfo);
			} else {
				commitWeizhang();
			}
		} else {
			getIdentifyingCode(mCarInfo);
		}
	}

	/**
	 * Handles only what 2, whose obj is the identifying-code URL from getIdentifyingCode; any
	 * other message is ignored.
	 */
	Handler myIdHander = new Handler() {
		public void handleMessage(Message msg) {
			int tag = msg.what;
			switch (tag) {

			case 2:
				String url = (String) msg.obj;
				showIdentifyingCode(url);
				break;

			}
		}
	};

	/**
	 * Looks up the car's traffic city and stores it in mCity for myCallback. A missing city or no
	 * network shows the network-error view (-2). A city whose needcap is "1" first fetches an
	 * identifying-code URL and sends it to myIdHander. Every other known city is queried directly
	 * with no code.
	 */
	private void getIdentifyingCode(UserCarInfo info) {
		String city = info.getmCarTraff();
		WeiZhangCity.CityItem cityItem = mCityDao.getWeizhangCityByCityName(city);
		mCity = cityItem;
		if (cityItem != null && NetworkUtils.isNetworkAvailable(this)) {
			if (!TextUtils.isEmpty(cityItem.needcap) && cityItem.needcap.equals("1")) {
				getApp().getWeiZhangController(info, "http://api.carapp.example/weizhang/index.ashx").requestIdentifyingCode(

						new WeiZhangController.GetIdentifyingCodeCallback() {

							Message msg = null;

							@Override
							public void getComplete(IdentifyingCode code) {
								if (dialog != null) {
									dialog.dismiss();
								}
								msg = new Message();
								msg.what = 2;
								msg.obj = code.Data;
								myIdHander.sendMessage(msg);

							}

							@Override
							public void getFail(String error) {
								// On failure the progress dialog and loading bar are removed and
								// the query-failed view (-1) is shown.
								if (dialog != null) {
									dialog.dismiss();
								}
								pbrl.setVisibility(View.GONE);
								showWeizhangResultView(-1);
							}

						}, cityItem.apikey, "http://api.carapp.example/weizhang/index.ashx", info.mCarLoc + info.mCarNumber);
			} else {
				// Null code and null header, since this city needs no identifying code.
				getData(info, cityItem, null, null,mCity.support, cityItem.apikey);
			}

		} else {
			if (dialog != null) {
				dialog.dismiss();
			}
			showWeizhangResultView(-2);
		}

	}

	/**
	 * Receives the user's answer from mCodeDialog and starts the data query with it. header[0] is
	 * passed through as the request's attach value.
	 */
	private IndenfyingCodeCallback myCallback = new IndenfyingCodeCallback() {

		@Override
		public void getFail(String error) {
			if (null != mCodeDialog) {
				mCodeDialog.dismiss();
			}
			pbrl.setVisibility(View.GONE);
			showWeizhangResultView(-1);
		}

		@Override
		public void getComplete(String[] header, String result) {
			if (null != mCodeDialog) {
				mCodeDialog.dismiss();
			}
		
			// Relies on mCity having been set by the getIdentifyingCode call that opened this
			// dialog.
			getData(mCarInfo, mCity, result, header[0], mCity.support, mCity.apikey);
			if (dialog != null) {
				dialog.show();
			}

		}

	};

	private void showIdentifyingCode(String url) {
		mCodeDialog.show();
		mCodeDialog.getIndenfying(url, myCallback);
	}

	/**
	 * Maps controller callbacks to myHandler messages: getFail sends what 0 with the error text,
	 * getComplete sends what 1 (no-record view), and getLocalEntity sends what 2 carrying the
	 * result list.
	 */
	private void getData(UserCarInfo info, WeiZhangCity.CityItem item, String indent, String attach,String support, String apiKey) {

		getApp().getWeiZhangController(info, null).requestLoading(

				new WeiZhangController.GetWeiZhangCallback() {
					Message meg = null;

					@Override
					public void getFail(String error) {
						pbrl.setVisibility(View.GONE);
						meg = new Message();
						meg.what = 0;
						meg.obj = error;
						myHandler.sendMessage(meg);
					}

					@Override
					public void getComplete(List<NewWeizhangResult.NewWeizhangItem> data) {
						pbrl.setVisibility(View.GONE);
						meg = new Message();
						meg.what = 1;
						myHandler.sendMessage(meg);
					}

					@Override
					public void onStartCommit() {
					}

					@Override
					public void getLocalEntity(List<UserWeizhangResult> list) {
						pbrl.setVisibility(View.GONE);
						meg = new Message();
						meg.what = 2;
						meg.obj = list;
						myHandler.sendMessage(meg);

					}

				}, info, indent, attach,support,apiKey);

	}

	/**
	 * Runs on the main thread because the Handler is created with the activity, so view updates
	 * here are on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			int tag = msg.what;
			switch (tag) {
			case 0:
				if (dialog != null) {
					dialog.dismiss();
				}
				// With an error text the failed view stays. With a null obj, control falls through
				// to case 1 and the no-record view replaces it.
				showWeizhangResultView(-1);
				if (msg.obj != null) {
					break;
				}
				// 没有错误信息时继续按无违章显示
			case 1:
				if (dialog != null) {
					dialog.dismiss();
				}
				showWeizhangResultView(0);
				break;
			case 2:
				if (dialog != null) {
					dialog.dismiss();
				}
				List<UserWeizhangResult> list = new ArrayList<UserWeizhangResult>();
				// obj must be the List sent by commitWeizhang or getLocalEntity; the new ArrayList
				// above is discarded.
				list = (List<UserWeizhangResult>) msg.obj;
				showWeizhangResult(list);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 提供启动Activity的方法
	 * 
	 * @param activity
	 */
	public static void launchFrom(Activity activity, int requestCode, UserCarInfo info) {
		Intent intent = new Intent(activity, WeizhangResultActivity.class);
		activity.startActivityForResult(intent, requestCode);
		mCarInfo = info;
	}

	/**
	 * Tags: 2 hides every result view while loading, -2 shows the network-error text, -1 the
	 * query-failed text, and 0 the no-record image with a timestamp. Any other tag only dismisses
	 * the dialog.
	 */
	private void showWeizhangResultView(int tag) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		switch (tag) {
		case 2://加载中
			titleResultLayout.setVisibility(View.INVISIBLE);
			resultTitle.setVisibility(View.INVISIBLE);
			resultEnd.setVisibility(View.INVISIBLE);
			resultTime.setVisibility(View.INVISIBLE);
			weizhangResultZeroIv.setVisibility(View.INVISIBLE);
			weizhangResultErrorIv.setVisibility(View.INVISIBLE);
			mZeroResultLayout.setVisibility(View.INVISIBLE);
			resultList.setVisibility(View.INVISIBLE);
			resultTime.setVisibility(View.INVISIBLE);
			break;
		case -2://网络错误
			mZeroResultLayout.setVisibility(View.VISIBLE);
			weizhangResultZeroIv.setVisibility(View.INVISIBLE);
			weizhangResultErrorIv.setVisibility(View.VISIBLE);
			resultTxt.setText(R.string.loading_net_fialed_txt);
			resultTime.setVisibility(View.INVISIBLE);
			break;
		case -1://查询失败
			mZeroResultLayout.setVisibility(View.VISIBLE);
			weizhangResultZeroIv.setVisibility(View.INVISIBLE);
			weizhangResultErrorIv.setVisibility(View.VISIBLE);
			resultTxt.setText("查询失败，请检查车辆设置");
			resultTime.setVisibility(View.INVISIBLE);
			break;
		case 0://没有违章
			mZeroResultLayout.setVisibility(View.VISIBLE);
			weizhangResultErrorIv.setVisibility(View.INVISIBLE);
			weizhangResultZeroIv.setVisibility(View.VISIBLE);
			resultTxt.setText(R.string.weizhang_result_zero);
			// Formats the construction-time Calendar as something like 2024-05-01 09:30.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String today = df.format(c.getTime());
			resultTime.setText(today);
			break;
		default:
			break;
		}
	}

	/**
	 * A null list leaves the result views visible but unfilled.
	 */
	private void showWeizhangResult(List<UserWeizhangResult> list) {
		pbrl.setVisibility(View.GONE);
		titleResultLayout.setVisibility(View.VISIBLE);
		resultTitle.setVisibility(View.VISIBLE);
		resultEnd.setVisibility(View.VISIBLE);
		resultList.setVisibility(View.VISIBLE);
		if (list != null) {
			WeiZhangResultAdpter adapter = new WeiZhangResultAdpter(list, getApplicationContext(), mCarInfo);
			resultList.setAdapter(adapter);
			// 总扣分金额

			int countArray[] = getMainTotal(list);
			String resultTitleInfo = "";
			// Both totals are -1 only when both a point and a money value were "-1".
			// resultTitleInfo only feeds WeizhangUtils.setTextColor, while the two TextViews
			// receive the raw totals whenever a builder comes back.
			if (countArray[0] == -1 && countArray[1] == -1) {
				resultTitleInfo = "共罚款--元，--分";
			} else {
				resultTitleInfo = "共罚款" + countArray[1] + "元，-" + countArray[0] + "分";
			}
			// Digit count of the money total, e.g. 250 gives 3 and -1 gives 2.
			int moneyLength = String.valueOf(countArray[1]).length();
			String count = String.valueOf(list.size());
			SpannableStringBuilder builder = WeizhangUtils.setTextColor(moneyLength, resultTitleInfo, count);
			if (null != builder) {
				resultTitle.setText(countArray[1] + "");
				resultEnd.setText(countArray[0] + "");
			}
		}
	}

	/**
	 * Sums each item's point and money strings into {points, money}. A "-1" makes that total -1
	 * from then on. Points "3", "-1", "6" give 3, then -1, then stay -1; money "200", "50" gives
	 * 250. An empty list returns {0, 0}, and a non-numeric value throws NumberFormatException.
	 */
	public int[] getMainTotal(List<UserWeizhangResult> list) {
		int countFen = 0;
		int countMoney = 0;
		int[] count = new int[2];
		for (UserWeizhangResult item : list) {
			if (countFen != -1 && !item.point.equals("-1")) {
				countFen = countFen + Integer.valueOf(item.point);
			} else {
				countFen = -1;
			}
			if (countMoney != -1 && !item.money.equals("-1")) {
				countMoney = countMoney + Integer.valueOf(item.money);
			} else {
				countMoney = -1;
			}

		}
		count[0] = countFen;
		count[1] = countMoney;

		return count;
	}

	/**
	 * 返回键监听
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (from != null) {
			if (keyCode == KeyEvent.KEYCODE_BACK && from.equals("from_autoownershome_activity")) {
				PreferenceTool.put("launched_from_carsetting_activity", CarHouseKeeperFragment.LAUNCHED_FROM_CARSETTING_ACTIVITY);
				PreferenceTool.commit();
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Drops the dialog reference and clears the static car, so a stale car is not picked up by the
	 * next instance.
	 */
	public void finish() {
		super.finish();
		if (null != mCodeDialog) {
			mCodeDialog = null;
		}
		if (mCarInfo != null) {
			mCarInfo = null;
		}
	}
}
