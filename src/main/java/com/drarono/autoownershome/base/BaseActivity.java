/*
 * Base activity that the app's screens extend for shared setup and helpers. onCreate opens the
 * "autodrive" preferences and points mActivity and mContext at this activity. setContentView(View)
 * lays a hidden, centered progress bar over the window for showProgressBar and dismissProgressBar.
 * onStop and onStart together write a new session id after the app returns from the background,
 * while onResume and onPause report to the Umeng analytics agent. startActivityForResult stores
 * the request code in the intent so the started screen can read it back with getRequestCode. The
 * rest are small accessors for title bar views, intent extras and stored city data.
 */
package com.drarono.autoownershome.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.data.RequestManager;
import com.drarono.autoownershome.model.Event;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.util.AppInfoUtil;
import com.drarono.autoownershome.tool.util.DeviceInfoUtil;
import com.drarono.autoownershome.tool.util.DialogCreateUtil;

public class BaseActivity extends Activity {

	
	
	protected static final int REQUEST_CODE_SETINFOS_INSURANCE_CMP = 101;
	protected static final int REQUEST_CODE_DEFAULT = 0;
	protected static final int REQUEST_CODE_INSURANCE_CAL_CAR = 200;
	protected static final int REQUEST_CODE_SETTING_CITY = 300;
	protected static final int REQUEST_CODE_SETTING_ADD_CAR = 600;
	protected static final int REQUEST_CODE_WEIZHANG_CITY_RESET = 502;
	protected static final int REQUEST_CODE_MAIN_TRAFFIC = 509;
	protected static final int REQUEST_CODE_CAR_TYPE_CON = 400;
	protected static final int REQUEST_CODE_EXPENSE_EDIT = 702;
	protected static final String REQUEST_CODE = "request_code";

	protected static final String INTENT_PARAM_CAR_ID = "car_id";
	protected static final String INTENT_PARAM_CAR_NAME = "car_name";
	protected static final String INTENT_PARAM_SERIAL_ID = "serial_id";
	protected static final String INTENT_PARAM_SERIAL_NAME = "serial_name";
	protected static final String INTENT_PARAM_COMPANY_TEL = "company_tel";
	protected static final String INTENT_PARAM_COMPANY_NAME = "company_name";
	protected static final String INTENT_PARAM_CITY_NAME = "city_name";
	protected static final String INTENT_PARAM_CITY_NAME_TEMP = "city_name_temp";
	protected static final String INTENT_PARAM_CITY_ID = "city_id";
	protected static final String INTENT_PARAM_CITY_TRAFFICE = "city_traffic";
	protected static final String INTENT_PARAM_CITY_ID_TEMP = "city_id_temp";
	protected static final String INTENT_DEALER = "intent_dealer";
	protected static final String INTENT_PARAM_PROVINCE_ID = "province_id";
	protected static final String INTENT_PARAM_MASTER_NAME = "master_name";
	protected static final String INTENT_PARAM_MASTER_ID = "master_id";

	private static final String TAG = "BaseActivity";
	/**
	 * Time in milliseconds when onStop last saw the app leave the foreground; onStart measures the
	 * time away against it.
	 */
	private long time;

	public BaseActivity mActivity;

	public BaseActivity mContext;

	ProgressDialog dialog;

	protected LayoutInflater inflater;
	protected SharedPreferences sp;

	protected Handler mHandler = new Handler();

	/**
	 * Cleared in onStop when the app goes to the background and set again by onStart once a new
	 * session id is written. Each instance holds its own copy.
	 */
	private boolean isActive = true;

	// 判断进入退出动画是否生效
	private boolean mInAnimEnabled = true;
	protected String curloc_city;
	protected String locCityid;
	private boolean mOutAnimEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same "autodrive" file is read by getCityID and holds the session id and the city
		// keys used by showCityChange.
		sp = getSharedPreferences("autodrive", MODE_PRIVATE);
		inflater = getLayoutInflater();

		mActivity = this;
		mContext = this;
	}



	@Override
	public void setTitle(int titleId) {
		setContentView(titleId);
	}

	private ProgressBar mProgressBar;

	@Override
	public void setContentView(View text) {
		super.setContentView(text);
		// Only this overload creates the progress bar, so showProgressBar and dismissProgressBar
		// need a layout set through setContentView(View) first.
		initProgressBar();
	}

	private void initProgressBar() {
		// The bar is added to the decor view, a FrameLayout, so it sits centered above the content
		// instead of taking part in the layout.
		FrameLayout frame = (FrameLayout) getWindow().getDecorView();
		mProgressBar = new ProgressBar(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		frame.addView(mProgressBar, params);
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		Logger.v(TAG, "isActive = " + isActive);
		// Acts only after onStop has marked the app as backgrounded.
		if (!isActive) {
			Logger.v(TAG, "time - System.currentTimeMillis() = " + (time - System.currentTimeMillis()));
			// A return within 500 ms keeps the old session and leaves isActive false, so the next
			// onStart measures again from the same stop time. E.g. stopped at 10,000 ms and
			// started at 10,300: 300 is not over 500, so no new id is written. Started again at
			// 10,700: 700 > 500, so a new id is written.
			if (System.currentTimeMillis() - time > 500) {
				// sessionId
				String sessionId = DeviceInfoUtil.getDeviceId(this) + System.currentTimeMillis();
				Logger.v(TAG, "sessionId = " + sessionId);
				// commit writes synchronously, so the new id is stored before the screen finishes
				// starting.
				sp.edit().putString("sp_sessionid", sessionId).commit();
				isActive = true;
			}
		}

		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics library sees each period
		// the screen is visible.
		MobclickAgent.onResume(this);
	}

	protected void disableInAnim() {
		mInAnimEnabled = false;
	}

	protected void setInAnim() {
		mInAnimEnabled = true;
	}



	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {

		// Only a stop that leaves the app in the background counts; moving between the app's own
		// screens keeps isActive true.
		if (!AppInfoUtil.isAppOnForeground(this)) {
			Logger.v(TAG, "app 进入后台");
			isActive = false;
			time = System.currentTimeMillis();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	public String getCityID() {
		// Reads "cityid" from the same preferences as sp and falls back to a fixed default id when
		// none is stored.
		return getSharedPreferences("autodrive", Context.MODE_PRIVATE).getString("cityid", "201");

	}



	public void downLoadData() {

	}

	private void refreshView() {

	}

	public void setTitleContent() {
		TextView txt = (TextView) this.findViewById(R.id.title_center_txt);
		// Takes the title from the "title" intent extra and needs the layout to contain
		// title_center_txt, whereas the String overload skips silently when that view is absent.
		txt.setText(getIntent().getStringExtra("title"));
	}

	public void setTitleContent(String title) {
		TextView txt = (TextView) this.findViewById(R.id.title_center_txt);
		if (txt != null) {
			txt.setText(title);
		}
	}

	public void setTitleShow(boolean isShow) {
		TextView txt = (TextView) this.findViewById(R.id.title_center_txt);
		if (isShow) {
			txt.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the title's space in the layout, so the title bar buttons do not
			// shift.
			txt.setVisibility(View.INVISIBLE);
		}
	}



	/**
	 * 金额格式化，加分割符，逗号形式
	 *
	 * @return 例如：3,000
	 */
	public String formatDigital(double source) {
		// Rounds to the nearest whole number, then groups thousands with the default locale's
		// separator. E.g. 2999.6 rounds to 3000 and prints as 3,000 where the locale uses commas.
		return String.format("%1$,01d", (int) Math.round(source));
	}




	public void excutePositiveBtn() {
		Logger.v(TAG, "BaseActivity excutePositiveBtn");
	}

	public void contextMenuOnclick(int wich) {
		Logger.v(TAG, "BaseActivity contextMenuOnclick");
	}

	public void dismiss(DialogInterface dialog) {
		dialog.dismiss();
	}


	public void showCityChange() {
		String lastloc_city = sp.getString("lastlocation_city", "");
		String cityname = sp.getString("cityname", "");
		curloc_city = sp.getString("currentloaction_city", "");
		locCityid = sp.getString("currentloaction_city_id", "0");
		String loc_used = sp.getString("locationcity_used", "");
		Logger.v(TAG, "lastloc_city = " + lastloc_city);
		Logger.v(TAG, "curloc_city = " + curloc_city);
		// The switch-city dialog appears only when the last and current located cities are both
		// non-empty and differ, locationcity_used holds "0", and the chosen city name differs from
		// the current location. curloc_city and locCityid are refreshed for subclasses either way,
		// with locCityid defaulting to "0".
		if (!ToolBox.isEmpty(lastloc_city) && !ToolBox.isEmpty(curloc_city) && !lastloc_city.equals(curloc_city)
				&& "0".equals(loc_used) && !cityname.equals(curloc_city)) {
			DialogCreateUtil.showDialog(this, "是否切换城市", "发现您当前城市变化", "切换", "取消");
		}
	}

	public Button getTitleLeftButton() {
		return (Button) this.findViewById(R.id.title_left_btn);
	}

	public ImageButton getTitleLeftImageButton() {
		return (ImageButton) this.findViewById(R.id.title_left_imgbtn);
	}

	public Button getTitleRightButton() {
		return (Button) this.findViewById(R.id.title_right_btn);
	}

	public ImageButton getTitleRightImageButton() {
		return (ImageButton) this.findViewById(R.id.title_right_imgbtn);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu hidden on every subclass that does not override
		// this.
		return false;
	}

	public void onEventMainThread(Event event) {
		Logger.v(TAG, "key = " + event.key);
		Logger.v(TAG, "mResult = " + event.mResult);
	}

	protected void setOnClickListener(View.OnClickListener listener, int... views) {
		// Every id must exist in the current layout, since findViewById's result is used without a
		// check.
		for (int viewId : views) {
			findViewById(viewId).setOnClickListener(listener);
		}
	}

	public int getRequestCode() {
		int code = 0;
		Intent intent = getIntent();
		if (intent != null) {
			// The code is the extra written by startActivityForResult below. It is 0 when the
			// intent or the extra is missing.
			code = intent.getIntExtra(REQUEST_CODE, REQUEST_CODE_DEFAULT);
		}
		return code;

	}


	protected void disableOutAnim() {
		mOutAnimEnabled = false;
	}


	public void executeRequest(Request<?> request) {
		// Queues the request in RequestManager together with this activity.
		RequestManager.addRequest(request, this);
	}

	protected void startActivityForResult(Class<?> cls, int requestCode) {
		Intent intent = new Intent(this, cls);
		// Goes through the overridden startActivityForResult(Intent, int), so the request code is
		// stored in the intent here too.
		startActivityForResult(intent, requestCode);
		if (mInAnimEnabled) {
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Stored under REQUEST_CODE before starting, so the target activity can return it from
		// getRequestCode.
		intent.putExtra(REQUEST_CODE, requestCode);
		super.startActivityForResult(intent, requestCode);
		if (mInAnimEnabled) {
		}
	}

	protected String getStringParam(String key) {
		String value = null;
		Intent intent = getIntent();
		if (intent != null) {
			value = intent.getStringExtra(key);
		}
		// Returns an empty string instead of null when the intent or the extra is absent, so
		// callers can use the value directly.
		return value == null ? "" : value;
	}

	protected void saveCityToSP(String cityId, String cityName) {
		// The intent key constants double as preference keys here. Both values go through
		// PreferenceTool rather than sp and are committed together.
		PreferenceTool.put(INTENT_PARAM_CITY_ID_TEMP, cityId);
		PreferenceTool.put(INTENT_PARAM_CITY_NAME_TEMP, cityName);

		PreferenceTool.commit();
	}



	public Response.ErrorListener errorListener() {
		// A request given this listener has every Volley error silently dropped.
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
	}

	protected void showProgressBar() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	protected void dismissProgressBar() {
		mProgressBar.setVisibility(View.GONE);
	}

	protected AutoOwnersHomeApplication getApp() {
		return AutoOwnersHomeApplication.getInstance();
	}

	public void debug(String str) {
		// Prints only while the shared flag WebInterface.showLogPrint_open is on, and names the
		// activity's class so each line can be traced to a screen.
		if (WebInterface.showLogPrint_open) {
			System.out.println("在" + this.getLocalClassName() + "打印：");
			System.out.println("打印内容：" + str);
		}
	}

}
