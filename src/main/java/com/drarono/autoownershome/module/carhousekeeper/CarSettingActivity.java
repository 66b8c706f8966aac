/*
 * Runs the screen where the user adds a car or edits a stored one: plate prefix and number, model,
 * vehicle class, traffic-authority city, and the extra fields that city asks for. The static
 * launch helpers set fields that onCreate reads to pick add or edit mode, and finish() clears
 * them. Picking a traffic city calls setEdit, which sets tag, engine_length and body_length. Those
 * three values then decide which input rows and hints are shown, what infosComplete demands and
 * which UserCarInfo fields save writes. A confirmed form goes through addCarFinish to save, then
 * to an optional captcha request and a violation fetch whose results come back through the two
 * Handlers.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubMoreToolsActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubWeiZhangActivity;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.controller.WeiZhangController;
import com.drarono.autoownershome.dao1.HouseKeeperNoticeDao;
import com.drarono.autoownershome.dao1.SerialDao;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.dao1.WeizhangCityDao;
import com.drarono.autoownershome.db.model.HistoryCity;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.interfaces.IndenfyingCodeCallback;
import com.drarono.autoownershome.model.IdentifyingCode;
import com.drarono.autoownershome.model.NewWeizhangResult;
import com.drarono.autoownershome.model.UserWeizhangResult;
import com.drarono.autoownershome.model.WeiZhangCity;
import com.drarono.autoownershome.module.cartype.SelectCarByBrandFragmentActivity;
import com.drarono.autoownershome.receiver.AlarmReceiver;
import com.drarono.autoownershome.receiver.LimitReceiver;
import com.drarono.autoownershome.tool.ListUtils;
import com.drarono.autoownershome.tool.NetworkUtils;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.SyncUtils;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UmengPushUtil;
import com.drarono.autoownershome.tool.WeizhangUtils;
import com.drarono.autoownershome.weizhang.activity.SelectWeizhangProvinceActivity;
import com.drarono.autoownershome.weizhang.activity.WeizhangResultActivity;
import com.drarono.autoownershome.widget.WeizhangIdenfyingCodeDialog;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加爱车页面
 */
public class CarSettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Title-bar and form views, all bound in initView; settingFinish is the title-bar confirm
	 * button, visible only in edit mode.
	 */
	private TextView settingCarType, settingCarLoc, settingFinish, settingCarTypeTxt, settingCarTraff, title_tv;
	/**
	 * The unsuffixed engine/frame fields are used when a city needs both numbers and also hold the
	 * owner or site-login pair for tags 1 to 3; the 1-suffixed fields hold a lone engine or frame
	 * number.
	 */
	private EditText settingCarNum, settingCarEngineNum, settingCarChejiaNum, settingCarEngineNum1, settingCarChejiaNum1;
	private Button settingDelettBtn, settingAddBtn;

	/** 车辆类型 **/
	private String[] mCarType4Short = new String[] { "小型车", "大型车" };
	/**
	 * Plate prefix currently shown; it is also the loc passed to delete() when the car is removed.
	 */
	private String mProvinceName4Short;
	/**
	 * Plate prefixes from R.array.provinces4short, indexed by mCityIndex and by the region
	 * dialog's choice.
	 */
	private String[] mProvinces4Short;

	/**
	 * Index into mProvinces4Short. It is read from the "car_num_city_index" preference only in add
	 * mode; otherwise it stays 0 until the region dialog changes it.
	 */
	private int mCityIndex;
	/**
	 * Preselected entry of the vehicle-class dialog: 0 is "小型车", which save stores as "02", and 1
	 * is "大型车", stored as "01".
	 */
	private int mCarIndex;
	private String mCarTypeShort;

	/**
	 * mInitCar is the stored car loaded by getCarInfo and is null in add mode; mCarInfo is the
	 * record rebuilt by save and later read by addCarFinish, getIdentifyingCode and the captcha
	 * callback.
	 */
	private UserCarInfo mCarInfo, mInitCar, mTempeCar;

	/**
	 * Model ids and names come from onNewIntent extras or from preferences after request 400; save
	 * falls back to mInitCar's values when these are empty.
	 */
	private String mSerialId;
	private String mMasterId;
	private String mCarId;

	private String mSerialName;
	private String mCarName;
	private String mCarTypeTxt;

	/** 本地数据库 */
	private UserCarInfoDao mUserDao;
	private WeizhangCityDao mWeizhangCityDao;
	private UmengPushUtil mPushUtil;

	public static boolean isFresh;

	private HouseKeeperNoticeDao noticeDao;
	/**
	 * Static so the launch helpers can set it before the activity exists; a non-empty value
	 * selects edit mode and the lookup by plate number.
	 */
	private static String carNum;
	/**
	 * Traffic city passed in by launchFromWeizhang or chosen on this screen; getCarInfo prefers it
	 * over the city stored with the car.
	 */
	private static String trafficCity;

	/**
	 * Set together with carNum by the launch helpers; a name without a plate marks the isNewCar
	 * case.
	 */
	private static String editmCarName;
	private static String editmSerialId;
	/**
	 * Insurer name and phone from request 101; save copies the phone, or keeps the stored car's
	 * phone when none was picked.
	 */
	private String carInsurance,carInsuranceTel;

	/**
	 * Input rows toggled by setEdit: r02 holds the paired fields, r03 a lone engine number and r04
	 * a lone frame number.
	 */
	private View setting_car_r02, setting_car_r03, setting_car_r04;

	/**
	 * mCity is the city item from the latest lookup. mDao is assigned only by getTrafficCity, and
	 * save, getIdentifyingCode and the delete dialog reuse whatever instance it left.
	 */
	private WeiZhangCity.CityItem mCity;
	private WeizhangCityDao mDao;

	private WeizhangIdenfyingCodeDialog mCodeDialog;

	/**
	 * Delete confirmation dialog, built on first use and reused on later taps.
	 */
	private Dialog mDialog;

	private SerialDao mSerialDao;
	/**
	 * True when a car name arrived without a plate number; in that case the add button wipes every
	 * local car, its notices and the synced car before saving.
	 */
	private boolean isNewCar;
	/**
	 * Required length per field as parsed by getLength: -1 means not needed, 0 means the whole
	 * number, and n > 0 means the last n characters. Both stay 0 until setEdit runs, so
	 * infosComplete treats the fields as required before a city is picked.
	 */
	int engine_length, body_length;
	/**
	 * City input style from WeizhangUtils.getShowEditHint: 0 engine/frame, 1 owner name and
	 * password, 2 Tianjin site login, 3 Jinan site login. It picks the tips in infosComplete and
	 * the fields save fills.
	 */
	int tag;

	private SyncUtils syncTool;
	/**
	 * The DAOs and sync helper are created before initView and getCarInfo because getCarInfo
	 * queries mUserDao right away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_setting_layout);
		mUserDao = new UserCarInfoDao(mContext);
		mWeizhangCityDao = new WeizhangCityDao(mContext);
		syncTool = new SyncUtils(mContext);
		mSerialDao = new SerialDao(mContext);
		mPushUtil = new UmengPushUtil(this);
		initView();
		// Add mode only when both static launch values are empty; otherwise the stored car is
		// loaded, the add and delete buttons are hidden and the title-bar confirm button replaces
		// them.
		if (TextUtils.isEmpty(carNum) && TextUtils.isEmpty(editmCarName)) {

			title_tv.setText("添加爱车");
			initData();
		} else {
			title_tv.setText("爱车信息");
			getCarInfo();
			settingDelettBtn.setVisibility(View.GONE);
			settingAddBtn.setVisibility(View.GONE);
			settingFinish.setVisibility(View.VISIBLE);
		}
		// Example: launched with a car whose mCarNumber is empty but whose mCarName is set gives
		// isNewCar true; a car with a plate number gives false.
		if (TextUtils.isEmpty(carNum) && !TextUtils.isEmpty(editmCarName)) {

			isNewCar = true;
		} else {

			isNewCar = false;
		}
		settingCarNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					ToolBox.showImputMethod(CarSettingActivity.this);
				}
			}
		});
	}

	/**
	 * 编辑信息
	 * 
	 * @param activity
	 * @param requestCode
	 *            请求码
	 * @param car
	 *            编辑的车辆信息
	 */
	public static final void launchFrom(BaseFragmentActivity activity, int requestCode, UserCarInfo car) {
		// The activity starts after this call returns, so the static fields assigned below are in
		// place when its onCreate reads them. editmSerialId is taken from the "serial_id"
		// preference, not from the car.
		Intent intent = new Intent(activity, CarSettingActivity.class);
		activity.startActivityForResult(intent, requestCode);
		if (car != null) {
			carNum = car.mCarNumber;
			editmCarName = car.mCarName;
			editmSerialId = PreferenceTool.get("serial_id");
		}

	}

	/**
	 * 编辑信息
	 * 
	 * @param activity
	 * @param requestCode
	 *            请求码
	 * @param car
	 *            编辑的车辆信息
	 * @param city
	 *            交管局所在地
	 */
	public static final void launchFromWeizhang(Activity activity, int requestCode, UserCarInfo car, String city) {
		Intent intent = new Intent(activity, CarSettingActivity.class);
		activity.startActivityForResult(intent, requestCode);
		if (car != null) {
			carNum = car.mCarNumber;
			editmCarName = car.mCarName;
			editmSerialId = PreferenceTool.get("serial_id");
		}
		// An empty city leaves trafficCity as it was, which after a previous finish() is null.
		if (!TextUtils.isEmpty(city)) {
			trafficCity = city;
		}

	}

	private void initView() {
		title_tv = (TextView) findViewById(R.id.title_name);
		settingCarType = (TextView) findViewById(R.id.setting_car_type_info);
		settingCarLoc = (TextView) findViewById(R.id.car_num_title);
		settingCarNum = (EditText) findViewById(R.id.car_number);
		settingCarTypeTxt = (TextView) findViewById(R.id.setting_cartype_info);

		settingFinish = (TextView) findViewById(R.id.title_right_close_tv);
		// Hidden here and shown by onCreate only in edit mode.
		settingFinish.setText(R.string.add_car_finish);
		settingFinish.setVisibility(View.GONE);

		settingCarEngineNum = (EditText) findViewById(R.id.setting_car_engine_info_num);
		settingCarEngineNum1 = (EditText) findViewById(R.id.setting_car_engine_info_num1);
		settingCarChejiaNum = (EditText) findViewById(R.id.setting_car_chajia_info);
		settingCarChejiaNum1 = (EditText) findViewById(R.id.setting_car_chajia_info1);
		settingDelettBtn = (Button) findViewById(R.id.car_setting_delete);
		settingAddBtn = (Button) findViewById(R.id.car_setting_add);
		mProvinces4Short = getResources().getStringArray(R.array.provinces4short);
		settingCarTraff = (TextView) findViewById(R.id.setting_car_traff_info);

		settingCarType.setOnClickListener(this);
		settingCarLoc.setOnClickListener(this);
		settingCarTraff.setOnClickListener(this);
		settingFinish.setOnClickListener(this);
		settingCarTypeTxt.setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);

		setting_car_r02 = findViewById(R.id.setting_car_r02);
		setting_car_r03 = findViewById(R.id.setting_car_r03);
		setting_car_r04 = findViewById(R.id.setting_car_r04);

		settingDelettBtn.setOnClickListener(this);
		settingAddBtn.setOnClickListener(this);
		// Created up front; showIdentifyingCode checks that this reference is non-null before it
		// shows a captcha.
		mCodeDialog = new WeizhangIdenfyingCodeDialog(this, R.style.ifeng_first_login);
	}

	/**
	 * 初始化默认数据
	 */
	private void initData() {
		// Preference "car_num_city_index" defaults to 0, so the first plate prefix in the array is
		// shown until the user picks another.
		mCityIndex = PreferenceTool.get("car_num_city_index", 0);
		mProvinces4Short = getResources().getStringArray(R.array.provinces4short);
		mProvinceName4Short = mProvinces4Short[mCityIndex];
		settingCarLoc.setText(mProvinceName4Short);
		mCarIndex = 0;
		// New cars default to index 0, "小型车".
		mCarTypeShort = mCarType4Short[mCarIndex];
		settingCarTypeTxt.setText(mCarTypeShort);

	}

	/**
	 * 获取车辆信息
	 */
	private void getCarInfo() {
		// With both plate and name known the car is looked up by plate; otherwise
		// queryCarInfoByCarName is used.
		if (carNum != null && editmCarName != null) {

			mInitCar = mUserDao.queryCarInfoById(carNum);
		} else {
			mInitCar = mUserDao.queryCarInfoByCarName();
		}
		if (mInitCar != null) {
			if (mInitCar.mCarLoc != null) {
				settingCarLoc.setText(mInitCar.mCarLoc);
				mProvinceName4Short = mInitCar.mCarLoc;
			} else {
				// With no stored prefix this falls back to index mCityIndex, which is still 0 here
				// because initData does not run in edit mode.
				mProvinces4Short = getResources().getStringArray(R.array.provinces4short);
				mProvinceName4Short = mProvinces4Short[mCityIndex];
				settingCarLoc.setText(mProvinceName4Short);
			}
			settingCarType.setText(mInitCar.mCarName);
			settingCarNum.setText(mInitCar.mCarNumber);
			if (mInitCar.getmCarInsuranceTxt() != null) {
			}
			// "-1" is the placeholder save writes for an empty lone engine or frame field; turning
			// it back to null keeps it out of the inputs.
			if (Judge.IsEffectiveCollection(mInitCar.vcode) && mInitCar.vcode.equals("-1")) {
				mInitCar.vcode = null;
			}
			if (Judge.IsEffectiveCollection(mInitCar.ecode) && mInitCar.ecode.equals("-1")) {
				mInitCar.ecode = null;
			}

			// Both codes present means the paired row was used; otherwise each code goes to its
			// lone field, which accepts a null text.
			if (mInitCar.ecode != null && mInitCar.vcode != null) {
				settingCarEngineNum.setText(mInitCar.ecode);
				settingCarChejiaNum.setText(mInitCar.vcode);
			} else {
				settingCarEngineNum1.setText(mInitCar.ecode);
				settingCarChejiaNum1.setText(mInitCar.vcode);
			}

			if (mInitCar.getmCarTraff() != null) {
				settingCarTraff.setText(mInitCar.getmCarTraff());
			}
			mSerialId = mInitCar.mSerialId;
			mMasterId = mInitCar.mMasterId;
			mCarId = mInitCar.mCarId;
			mSerialName = mInitCar.getSerialName();
			if (!TextUtils.isEmpty(mInitCar.getmUserCarType())) {

				// "01" is the code save writes for "大型车"; any other value, including "02", shows
				// "小型车".
				if ("01".equals(mInitCar.getmUserCarType())) {
					settingCarTypeTxt.setText("大型车");
				} else {
					settingCarTypeTxt.setText("小型车");

				}
			} else {
				settingCarTypeTxt.setText("小型车");
			}
			// A traffic city passed in at launch wins over the one stored with the car. An unknown
			// passed-in city is shown as text only, and setEdit is not called for it.
			WeiZhangCity.CityItem item;
			if (TextUtils.isEmpty(trafficCity)) {
				item = getTrafficCity(mInitCar.getmCarTraff());
				if (mInitCar.getmCarTraff() != null) {
					settingCarTraff.setText(mInitCar.getmCarTraff());
				}
				setEdit(mInitCar.getmCarTraff());
			} else {
				item = getTrafficCity(trafficCity);
				if (item != null) {
					settingCarTraff.setText(item.CityName);
					setEdit(item.CityName);
				} else {

					settingCarTraff.setText(trafficCity);
				}

			}

			// setEdit clears every field through setEditView, so the stored values are written
			// back here after it. For example, tag 1 refills the paired fields with owner and pwd.
			if (item != null) {

				// Local copy only; setEdit has already set the field tag from the same city.
				int tag = WeizhangUtils.getShowEditHint(item);
				switch (tag) {
					case 0:

						if (mInitCar.ecode != null && mInitCar.vcode != null) {
							settingCarEngineNum.setText(mInitCar.ecode);
							settingCarChejiaNum.setText(mInitCar.vcode);
						} else {
							settingCarEngineNum1.setText(mInitCar.ecode);
							settingCarChejiaNum1.setText(mInitCar.vcode);
						}
						break;
					case 1:
						settingCarEngineNum.setText(mInitCar.owner);
						settingCarChejiaNum.setText(mInitCar.pwd);
						break;
					case 2:
						settingCarEngineNum.setText(mInitCar.tianjinguname);
						settingCarChejiaNum.setText(mInitCar.tianjingpwd);
						break;
					case 3:
						settingCarEngineNum.setText(mInitCar.jinanuname);
						settingCarChejiaNum.setText(mInitCar.jinanpwd);
						break;
				}
			}

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an intent carrying "car_id" changes the model. mCarName is read from "serial_name",
		// so the model row shows the series name.
		String carId = intent.getStringExtra("car_id");
		if (!TextUtils.isEmpty(carId)) {
			mCarId = carId;
			mSerialId = intent.getStringExtra("serial_id");
			mMasterId = intent.getStringExtra("master_id");
			mSerialName = intent.getStringExtra("serial_name");

			mCarName = intent.getStringExtra("serial_name");
			mCarTypeTxt = intent.getStringExtra("master_name");
			if (!mCarName.equals("")) {
				settingCarType.setText(mCarName);
			}
		}

	}

	/**
	 * 按名字查询交管局数据库
	 * 
	 */
	private WeiZhangCity.CityItem getTrafficCity(String cityName) {
		// A new DAO is stored in mDao on each lookup; callers treat a null result as a city not in
		// the database.
		mDao = new WeizhangCityDao(mContext);
		return mDao.getWeizhangCityByCityName(cityName);
	}

	/**
	 * 填写帐户信息表单
	 * 
	 */
	private void setEdit(String cityName) {
		// Sets mCity and the field tag, then shows, hides and relabels the rows to match the
		// city's rule and refills them from mInitCar.
		mCity = getTrafficCity(cityName);

		if (mCity != null) {

			int tag = WeizhangUtils.getShowEditHint(mCity);
			this.tag = tag;
			switch (tag) {
				case 0:// 汽车车架号+发动机号
					// Example: city ecode "6" and vcode "06" give {6, 6}, so the paired row asks
					// for the last 6 digits of both numbers.
					int[] length = getLength(mCity.ecode, mCity.vcode);
					engine_length = length[0];
					body_length = length[1];
					// Engine number not needed: only the lone frame field is shown, and its
					// negative length is turned positive, e.g. -6 becomes 6.
					if (engine_length == -1) {
						if (body_length < 0) {
							body_length = 0 - body_length;
						}
						setting_car_r02.setVisibility(View.GONE);
						setting_car_r03.setVisibility(View.GONE);
						setting_car_r04.setVisibility(View.VISIBLE);
						settingCarEngineNum1.setText("");
						setEditView(settingCarChejiaNum1, body_length, "车架");
					}

					// Frame number not needed: only the lone engine field is shown and the other
					// fields are emptied so save does not pick up stale text.
					if (body_length == -1) {
						if (engine_length < 0) {
							engine_length = 0 - engine_length;
						}
						setting_car_r03.setVisibility(View.VISIBLE);
						setting_car_r04.setVisibility(View.GONE);
						setting_car_r02.setVisibility(View.GONE);
						settingCarChejiaNum1.setText("");
						settingCarChejiaNum.setText("");
						settingCarEngineNum.setText("");
						setEditView(settingCarEngineNum1, engine_length, "发动机");
					}

					if (engine_length != -1 && body_length != -1) {
						setting_car_r02.setVisibility(View.VISIBLE);
						setting_car_r03.setVisibility(View.GONE);
						setting_car_r04.setVisibility(View.GONE);

						if (engine_length < 0) {
							engine_length = 0 - engine_length;
						}
						if (body_length < 0) {
							body_length = 0 - body_length;
						}
						settingCarChejiaNum1.setText("");
						settingCarEngineNum1.setText("");

						setEditView(settingCarChejiaNum, body_length, "车架");
						setEditView(settingCarEngineNum, engine_length, "发动机");

						// setEditView just cleared these fields, so a stored pair of codes is
						// written back.
						if (mInitCar != null && mInitCar.ecode != null && mInitCar.vcode != null) {
							settingCarEngineNum.setText(mInitCar.ecode);
							settingCarChejiaNum.setText(mInitCar.vcode);
						}
					}
					break;
				case 1:// 车主名+密码
					setting_car_r02.setVisibility(View.VISIBLE);
					setting_car_r03.setVisibility(View.GONE);
					setting_car_r04.setVisibility(View.GONE);
					// The city's owner and pwd strings are parsed like engine and frame lengths,
					// so -1 hides a field and 0 asks for the whole value.
					int[] ownerLengths = getLength(mCity.owner, mCity.pwd);
					engine_length = ownerLengths[0];
					body_length = ownerLengths[1];

					setEditView(settingCarEngineNum, engine_length, "车主名");
					setEditView(settingCarChejiaNum, body_length, "密码");

					if (mInitCar != null) {
						settingCarEngineNum.setText(mInitCar.owner);
						settingCarChejiaNum.setText(mInitCar.pwd);
					}
					break;
				case 2:// 天津
					setting_car_r02.setVisibility(View.VISIBLE);
					setting_car_r03.setVisibility(View.GONE);
					setting_car_r04.setVisibility(View.GONE);
					int[] tianjinLengths = getLength(mCity.tianjinguname, mCity.tianjingpwd);
					engine_length = tianjinLengths[0];
					body_length = tianjinLengths[1];

					setEditView(settingCarEngineNum, engine_length, "天津官网用户名");
					setEditView(settingCarChejiaNum, body_length, "天津官网密码");
					if (mInitCar != null) {
						settingCarEngineNum.setText(mInitCar.tianjinguname);
						settingCarChejiaNum.setText(mInitCar.tianjingpwd);
					}
					break;
				case 3:// 济南
					setting_car_r02.setVisibility(View.VISIBLE);
					setting_car_r03.setVisibility(View.GONE);
					setting_car_r04.setVisibility(View.GONE);
					int[] jinanLengths = getLength(mCity.jinanuname, mCity.jinanpwd);
					engine_length = jinanLengths[0];
					body_length = jinanLengths[1];
					setEditView(settingCarEngineNum, engine_length, "济南官网用户名");
					setEditView(settingCarChejiaNum, body_length, "济南官网密码");
					if (mInitCar != null) {
						settingCarEngineNum.setText(mInitCar.jinanuname);
						settingCarChejiaNum.setText(mInitCar.jinanpwd);
					}
					break;

			}
		}

	}

	/**
	 * Empty or null text gives -1. The engine value is parsed whole, and a frame value longer than
	 * one character drops its first character before parsing, e.g. "17" gives 7 and "0" gives 0.
	 * Non-numeric text makes Integer.valueOf throw NumberFormatException.
	 */
	private int[] getLength(String ecode, String vcode) {
		int engine_length;
		int body_length;
		if (TextUtils.isEmpty(ecode) || ecode == null) {
			engine_length = -1;
		} else {
			engine_length = Integer.valueOf(ecode);
		}
		if (TextUtils.isEmpty(vcode) || vcode == null) {
			body_length = -1;
		} else {
			if (vcode.length() > 1) {
				String temp = vcode.substring(1);
				body_length = Integer.valueOf(temp);
			} else {
				body_length = Integer.valueOf(vcode);
			}
		}
		int[] length = new int[2];

		length[0] = engine_length;
		length[1] = body_length;
		return length;

	}

	/**
	 * Always clears the text first, so callers that want to keep a value set it again afterwards.
	 * Example: length 6 and name "车架" give the hint "需要车架号后6位"; 0 gives "全部车架号码"; -1 hides the
	 * field.
	 */
	private void setEditView(EditText ev, int length, String name) {
		ev.setText("");
		switch (length) {
			case -1:
				ev.setVisibility(View.GONE);
				ev.setHint("不需要" + name + "号码");
				break;
			case 0:
				ev.setVisibility(View.VISIBLE);
				ev.setHint("全部" + name + "号码");
				break;
			default:
				ev.setVisibility(View.VISIBLE);
				ev.setHint("需要" + name + "号后" + length + "位");
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_car_type_info:
				Bundle bundle = new Bundle();
				// The model picker is started with request 400, and onActivityResult reads its
				// choice from preferences, not from the returned intent.
				bundle.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_CARHOUSEKEEPER_FRAGMENT);
				Intent intent = new Intent(mActivity, SelectCarByBrandFragmentActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 400);
				break;
			// 车辆区域
			case R.id.car_num_title:
				showCityChoose();
				break;
			// 车辆类型
			case R.id.setting_cartype_info:
				showCarTypeChoose();
				break;
			case R.id.setting_car_traff_info:
				MobclickAgent.onEvent(this, "card-edit-police-onitemclick");
				Intent intentTrf = new Intent(this, SelectWeizhangProvinceActivity.class);
				// The picker gets the current plate prefix and number, and its choice returns
				// under REQUEST_CODE_SETTING_CITY as "city_name".
				intentTrf.putExtra("car_loc", settingCarLoc.getText().toString());
				intentTrf.putExtra("car_carnumber", settingCarNum.getText().toString());
				this.startActivityForResult(intentTrf, REQUEST_CODE_SETTING_CITY);
				break;
			case R.id.car_setting_add: {
				// 删除原有车辆信息
				if (isNewCar) {
					// This wipe runs before infosComplete, so it happens even when the form is
					// then rejected.
					if (mUserDao == null) {
						mUserDao = new UserCarInfoDao(getApplicationContext());
					}
					mUserDao.deleteAll();
					if (noticeDao == null) {
						noticeDao = new HouseKeeperNoticeDao(mContext);
					}
					noticeDao.deleteALL();
					syncTool.deleteUserCar();

				}
				if (infosComplete()) {

					String loc = settingCarLoc.getText().toString();
					String number = settingCarNum.getText().toString();
					// Saved into the static field so addCarFinish passes the form's current city
					// to the result screen.
					trafficCity = settingCarTraff.getText().toString();
					PreferenceTool.put("launched_from_carsetting_activity", CarHouseKeeperFragment.LAUNCHED_FROM_CARSETTING_ACTIVITY);
					PreferenceTool.commit();
					// With the delete button visible, flag 1 replaces the stored record; otherwise
					// a plate already stored locally is refused, and flag 0 inserts or updates.
					if (settingDelettBtn.getVisibility() == View.VISIBLE) {
						addCarFinish(1);
					} else {
						if (isCarExist(loc, number)) {
							addCarFinish(0);
							finish();
						} else {
							Tool.Toast(this, "该车已存在，请重新输入!", true);
						}
					}
				}
				break;
			}
			case R.id.car_setting_delete:
				MobclickAgent.onEvent(this, "card-edit-delete-click");
				showDeleteDialog();
				break;

			case R.id.title_right_close_tv: {
				// An incomplete form stays open with its tip; only a saved car closes it.
				// trafficCity is re-read from the form before the save uses it.
				if (infosComplete()) {
					trafficCity = settingCarTraff.getText().toString();
					PreferenceTool.put("launched_from_carsetting_activity", CarHouseKeeperFragment.LAUNCHED_FROM_CARSETTING_ACTIVITY);
					PreferenceTool.commit();
					// Flag 1 makes save delete the record under the old plate and insert the
					// form's car, so a changed plate replaces the old entry.
					addCarFinish(1);
					finish();
				}
				break;
			}
			case R.id.title_back:
				disableOutAnim();
				ToolBox.hideSoftKeyBoard(this);
				// Both branches finish, and finish() clears the static launch fields, so the title
				// check below only decides whether the violation list opens as this screen closes.
				if (600 == getRequestCode()) {
					finish();
				} else {
					finish();
				}
				if (title_tv.getText().equals("添加爱车")) {

					finish();
				} else {
					Intent intent1 = new Intent(this, AutoClubWeiZhangActivity.class);
					startActivity(intent1);
				}
				break;

			default:
				break;
		}

	}

	private void addCarFinish(int flag) {
		// save must run first: it builds mCarInfo, which the captcha or violation request and the
		// navigation below all read.
		save(flag);

		getIdentifyingCode(mCarInfo);

		syncTool.uploadCarinfos();
		if (title_tv.getText().equals("爱车信息")) {
			Tool.Toast(this, "更新信息成功", true);
			// The current plate is stored under the key named by the "userid" preference; edit
			// mode removes the old entry first.
			String userid = PreferenceTool.get("userid");
			PreferenceTool.remove(userid);
			PreferenceTool.put(userid, settingCarNum.getText().toString());
			PreferenceTool.commit();
		} else {
			Tool.Toast(this, "添加爱车成功", true);
			String userid = PreferenceTool.get("userid");
			PreferenceTool.put(userid, settingCarNum.getText().toString());
			PreferenceTool.commit();
		}
		// Request code 600 skips all navigation. A city reset opens the result screen for the
		// saved car, a new car (flag 0) is launched with id "1" on the in-memory object, and any
		// other case opens the violation list.
		if (600 != getRequestCode()) {
			if (REQUEST_CODE_WEIZHANG_CITY_RESET == getRequestCode()) {

				Intent intent = new Intent(this, WeizhangResultActivity.class);
				intent.putExtra("city_traffic", trafficCity);
				intent.putExtra("car_number", mCarInfo.mCarNumber);
				intent.putExtra("car_loc", mCarInfo.mCarLoc);
				startActivity(intent);
			} else if (flag == 0) {
				mCarInfo.setId("1");
				WeizhangResultActivity.launchFrom(this, 505, mCarInfo);
			} else {
				Intent intent = new Intent(this, AutoClubWeiZhangActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 判断车辆是否可添加, 本地已有同号车辆时返回false
	 * 
	 * @param loc
	 * @param number
	 */
	private boolean isCarExist(String loc, String number) {
		// Returns true when no local car has this prefix and number, i.e. the plate is free to
		// add.
		if (mUserDao == null) {
			mUserDao = new UserCarInfoDao(mContext);
		}
		UserCarInfo car = mUserDao.queryCarByNumber(loc, number);
		boolean flag;
		if (car != null) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 是否填写了全部信息
	 */
	private boolean infosComplete() {
		// Checks run in order and the first failure sets the only tip shown. Example: tag 1,
		// engine_length 8 and both engine fields empty give "请输入正确的车主名".
		String tip = null;
		boolean z = true;
		if (isContentEmpty(settingCarLoc) || isContentEmpty(settingCarNum)) {
			tip = "请输入正确的车牌号";
		} else if ("选择车型".contains(settingCarType.getText().toString())) {
			tip = "请选择车型";
		} else if ("请选择交管局所在地".contains(settingCarTraff.getText().toString())) {
			tip = "请选择交管局";
		} else if ((engine_length != -1 && isContentEmpty(settingCarEngineNum) && isContentEmpty(settingCarEngineNum1))) {
			switch (tag) {
				case 0:
					tip = "请输入正确的发动机号";
					break;
				case 1:
					tip = "请输入正确的车主名";
					break;
				case 2:
					tip = "请输入天津官网用户名";
					break;
				case 3:
					tip = "请输入济南官网用户名";
					break;
			}
		} else if ((body_length != -1 && isContentEmpty(settingCarChejiaNum) && isContentEmpty(settingCarChejiaNum1))) {
			switch (tag) {
				case 0:
					tip = "请输入正确的车架号";
					break;
				case 1:
					tip = "请输入正确的密码";
					break;
				case 2:
					tip = "请输入天津官网密码";
					break;
				case 3:
					tip = "请输入济南官网密码";
					break;
			}
		}

		if (tip != null) {
			Tool.Toast(this, tip, true);
			z = false;
		}

		return z;
	}

	private boolean isContentEmpty(TextView textView) {
		return TextUtils.isEmpty(textView.getText());
	}

	/**
	 * 保存车辆信息
	 */
	private void save(int flag) {
		if (mInitCar != null) {
			mCarInfo = mInitCar;
		}
		String carNum = settingCarNum.getText().toString();

		mUserDao = new UserCarInfoDao(mContext);
		// A fresh record is built from the form. Stored values carry over only where copied below:
		// id, model ids, serial name, insurance phone and u_date.
		mCarInfo = new UserCarInfo();
		mCarInfo.mCarNumber = carNum;
		if (mInitCar == null) {
			// "-1" marks a new car's violation count as not yet fetched.
			mCarInfo.mWeizhangCount = "-1";
		}

		mCarInfo.mCarLoc = settingCarLoc.getText().toString();
		// tag decides which form fields map to which UserCarInfo fields. For tag 0 the pair is
		// used only when both are filled; otherwise each lone field is used, with "-1" for an
		// empty one.
		switch (tag) {
			case 0:// 车架发动机
				if (!settingCarEngineNum.getText().toString().equals("")
						&& !settingCarChejiaNum.getText().toString().equals("")) {
					mCarInfo.ecode = settingCarEngineNum.getText().toString();
					mCarInfo.vcode = settingCarChejiaNum.getText().toString();
				} else {
					if (settingCarEngineNum1.getText().toString().equals("")) {
						mCarInfo.ecode = "-1";
					} else {
						mCarInfo.ecode = settingCarEngineNum1.getText().toString();
					}
					if (settingCarChejiaNum1.getText().toString().equals("")) {
						mCarInfo.vcode = "-1";
					} else {
						mCarInfo.vcode = settingCarChejiaNum1.getText().toString();
					}
				}
				break;
			case 1:// 车主名
				mCarInfo.owner = settingCarEngineNum.getText().toString();
				mCarInfo.pwd = settingCarChejiaNum.getText().toString();
				break;
			case 2:// 天津用户名密码
				mCarInfo.tianjinguname = settingCarEngineNum.getText().toString();
				mCarInfo.tianjingpwd = settingCarChejiaNum.getText().toString();
				break;
			case 3:// 济南用户名密码
				mCarInfo.jinanuname = settingCarEngineNum.getText().toString();
				mCarInfo.jinanpwd = settingCarChejiaNum.getText().toString();
				break;
		}
		mCarInfo.mCarName = settingCarType.getText().toString();

		mCarInfo.setmCarTraff(settingCarTraff.getText().toString());
		if (settingCarTypeTxt.getText().toString().equals("大型车")) {
			mCarInfo.setmUserCarType("01");
		} else {
			mCarInfo.setmUserCarType("02");

		}
		// The English city name is looked up from the form's city, and it is left unset when the
		// city is not found.
		String cityname = settingCarTraff.getText().toString();
		if (!TextUtils.isEmpty(cityname)) {
			mCity = getTrafficCity(cityname);
			if (mCity != null) {
				mCarInfo.setmCarTraffEng(mCity.EngName);
			}
		}
		// These fallbacks read mInitCar, which exists only in edit mode.
		if (!TextUtils.isEmpty(mCarTypeTxt)) {
			mCarInfo.mCarType = mCarTypeTxt;
		} else {
			mCarInfo.mCarType = mInitCar.mCarType;
		}

		// 保存车系信息
		if (!TextUtils.isEmpty(mSerialId)) {
			mCarInfo.setmSerialId(mSerialId);
		} else {
			mCarInfo.setmSerialId(mInitCar.mSerialId);
		}
		if (!TextUtils.isEmpty(mMasterId)) {
			mCarInfo.setmMasterId(mMasterId);
		} else {
			mCarInfo.setmMasterId(mInitCar.mMasterId);
		}
		if (!TextUtils.isEmpty(mSerialName)) {
			mCarInfo.setSerialName(mSerialName);
		} else {
			if (!TextUtils.isEmpty(mInitCar.serialName)) {
				mCarInfo.setSerialName(mInitCar.serialName);
			}
		}
		if (!TextUtils.isEmpty(carInsuranceTel)) {
			mCarInfo.setmCarInsuranceTel(carInsuranceTel);
		} else if (mInitCar != null && !TextUtils.isEmpty(mInitCar.mCarInsuranceTel)) {
			mCarInfo.setmCarInsuranceTel(mInitCar.mCarInsuranceTel);
		}
		if (mInitCar != null && !TextUtils.isEmpty(mInitCar.u_date)) {
			mCarInfo.u_date = mInitCar.u_date;
		}
		ArrayList<UserCarInfo> list = new ArrayList<UserCarInfo>();

		HistoryCity historyCity = new HistoryCity();

		// History entry for the car's traffic city, stamped with the current time in milliseconds;
		// the city's remaind value 1 turns reminders on, and anything else sets -1.
		WeiZhangCity.CityItem myCity = mWeizhangCityDao.getWeizhangCityByCityName(mCarInfo.mCarTraff);
		if (myCity != null) {
			historyCity.CityID = myCity.CityID;
			historyCity.CityName = myCity.CityName;
			historyCity.apikey = myCity.apikey;
			long currentMills = System.currentTimeMillis();
			historyCity.date = String.valueOf(currentMills);
			if (myCity.remaind == 1) {
				mCarInfo.setRemind(1);
			} else {
				mCarInfo.setRemind(-1);
			}
		}
		if (flag == 0) {
			if (mInitCar != null) {
				// && binds tighter than ||, so this is (same prefix and same number) or stored
				// number null; an unchanged plate updates in place and refreshes or adds its
				// history entry.
				if (mCarInfo.mCarLoc.equals(mInitCar.mCarLoc) && mCarInfo.mCarNumber.equals(mInitCar.mCarNumber)
						|| mInitCar.mCarNumber == null) {
					mCarInfo.setId(mInitCar.getId());

					update(mCarInfo);
					mTempeCar = mUserDao.queryCarInfoById(carNum);

					HistoryCity hisCity = mDao.queryHistoryCity(mCarInfo.mCarLoc, mCarInfo.mCarNumber, mCarInfo.mCarTraff);
					if (hisCity == null) {
						historyCity.loc = mCarInfo.mCarLoc;
						historyCity.carnumber = mCarInfo.mCarNumber;
						mDao.insertHistoryCity(historyCity);
					} else {
						hisCity.date = historyCity.date;

						mDao.updateHistory(hisCity);
					}

				} else {
					// Plate changed: the record is updated, then inserted as a new row, its
					// history is added and the full car list is sent for push notifications.
					mCarInfo.setId(mInitCar.getId());

					update(mCarInfo);
					mInitCar.setSyncFlag(-1);
					mInitCar.syncFlag = -1;
					list.add(mCarInfo);

					mUserDao.insertCarInfo(list);

					historyCity.loc = mCarInfo.mCarLoc;
					historyCity.carnumber = mCarInfo.mCarNumber;
					mDao.insertHistoryCity(historyCity);
					ArrayList<UserCarInfo> mCar = mUserDao.queryAllCarInfo();
					mPushUtil.sendCarNotificationData(mCar, historyCity.CityID, historyCity.apikey);

				}
			} else {
				// New car: insert, add history, push the full list and schedule the notification
				// and plate-limit alarms.
				list.add(mCarInfo);
				mUserDao.insertCarInfo(list);

				historyCity.loc = mCarInfo.mCarLoc;
				historyCity.carnumber = mCarInfo.mCarNumber;
				mDao.insertHistoryCity(historyCity);

				ArrayList<UserCarInfo> mCar = mUserDao.queryAllCarInfo();
				mPushUtil.sendCarNotificationData(mCar, historyCity.CityID, historyCity.apikey);
				AlarmReceiver.setNotificationAlarm(this);
				LimitReceiver.setLimitNumNotificationAlarm(this);
			}
		} else {
			// Flag 1 deletes by the stored car's plate and inserts the form's car under the stored
			// id. This branch requires mInitCar.
			mCarInfo.setId(mInitCar.getId());
			mUserDao.deleteCarById(mInitCar.getmCarNumber());
			list.add(mCarInfo);
			mUserDao.insertCarInfo(list);

			HistoryCity hisCity = mDao.queryHistoryCity(mCarInfo.mCarLoc, mCarInfo.mCarNumber, mCarInfo.mCarTraff);
			if (hisCity == null) {
				historyCity.loc = mCarInfo.mCarLoc;
				historyCity.carnumber = mCarInfo.mCarNumber;
				mDao.insertHistoryCity(historyCity);
			} else {
				hisCity.date = historyCity.date;

				mDao.updateHistory(hisCity);
			}
		}

	}

	private void update(UserCarInfo info) {
		// The sync flag is set before getContentValues so the written values carry it. The row is
		// matched by the record's own plate number.
		info.setSyncFlag(0);
		ContentValues valuse = info.getContentValues();
		if (mUserDao == null) {
			mUserDao = new UserCarInfoDao(getApplicationContext());
		}
		mUserDao.updateById(info.mCarNumber + "", valuse);
	}

	/**
	 * 删除车辆信息
	 * 
	 * @param carNumber
	 */
	private void delete(String carNumber, String loc) {
		if (mUserDao == null) {
			mUserDao = new UserCarInfoDao(getApplicationContext());
		}
		// The car is marked through setSyncTagDelete. Its notice id is the prefix followed by the
		// number, e.g. loc "X" and number "123" give "X123".
		mUserDao.setSyncTagDelete(carNumber);
		if (noticeDao == null) {
			noticeDao = new HouseKeeperNoticeDao(mContext);
		}
		noticeDao.deleteById(loc + carNumber);
		syncTool.deleteUserCar();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 101 brings the insurer, the city picker refreshes the input rows through setEdit, 400
		// reads the model choice from preferences, and a city reset reapplies the static
		// trafficCity.
		switch (requestCode) {
			case 101:
				if (data != null) {
					carInsurance = data.getStringExtra("company_name");
					carInsuranceTel = data.getStringExtra("company_tel");
					if (!TextUtils.isEmpty(carInsurance)) {

					}
				}
				break;
			case REQUEST_CODE_SETTING_CITY:
				if (data != null) {
					trafficCity = data.getStringExtra("city_name");
					if (!TextUtils.isEmpty(trafficCity)) {
						settingCarTraff.setText(trafficCity);
						setEdit(trafficCity);
					}
				}
				break;
			case 400:
				mSerialId = PreferenceTool.get("serial_id");
				mMasterId = PreferenceTool.get("master_id");
				mSerialName = PreferenceTool.get("serial_name");
				// 下面是车系名称
				mCarName = PreferenceTool.get("serial_name");
				mCarTypeTxt = PreferenceTool.get("master_name");
				if (!mCarName.equals("")) {
					settingCarType.setText(mCarName);
				}
				break;
			case REQUEST_CODE_WEIZHANG_CITY_RESET:
				if (!TextUtils.isEmpty(trafficCity)) {
					settingCarTraff.setText(trafficCity);
					setEdit(trafficCity);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 显示删除车辆对话框
	 */
	private void showDeleteDialog() {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).setTitle("删除车辆信息").setMessage("确定删除车辆信息")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setPositiveButton("删除", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							MobclickAgent.onEvent(CarSettingActivity.this, "card-edit-delete-click");
							// The list is read before deleting, so it still contains the removed
							// car when an index is picked from it below.
							ArrayList<UserCarInfo> list = mUserDao.queryAllCarInfo();
							// Without a plate, every local car, notice and synced car is removed;
							// otherwise only this car is.
							if (carNum == null) {
								if (mUserDao == null) {
									mUserDao = new UserCarInfoDao(getApplicationContext());
								}
								mUserDao.deleteAll();
								if (noticeDao == null) {
									noticeDao = new HouseKeeperNoticeDao(mContext);
								}
								noticeDao.deleteALL();
								syncTool.deleteUserCar();

							} else {
								delete(carNum, mProvinceName4Short);
							}
							// With more than one car and a stored "index" above 0, that car's city
							// is used for the push data. The index resets to 0 when it pointed at
							// the last car, e.g. 3 cars and index 2 give 0, and index 1 stays 1.
							int index = PreferenceTool.get("index", 0);
							if (!ListUtils.isEmpty(list) && list.size() > 1 && index > 0) {
								String city = list.get(index).getmCarTraff();

								WeiZhangCity.CityItem cityItem = mDao.getWeizhangCityByCityName(city);
								if (index != list.size() - 1) {
									mPushUtil.sendCarNotificationData(list, cityItem.CityID, cityItem.apikey);
									PreferenceTool.put("index", index);
									PreferenceTool.commit();
								} else {
									mPushUtil.sendCarNotificationData(list, cityItem.CityID, cityItem.apikey);
									PreferenceTool.put("index", 0);
									PreferenceTool.commit();

								}
							}
							PreferenceTool.put("launched_from_carsetting_activity", CarHouseKeeperFragment.LAUNCHED_FROM_CARSETTING_ACTIVITY);
							PreferenceTool.commit();
							startActivity(new Intent(CarSettingActivity.this, AutoClubMoreToolsActivity.class));
							finish();
						}
					}).create();
		}
		mDialog.show();
	}

	/**
	 * 弹出区域选择Dialog
	 * 
	 */
	private void showCityChoose() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog preselects mCityIndex; a pick updates the prefix and index in memory only and
		// does not write the preference.
		builder.setSingleChoiceItems(mProvinces4Short, mCityIndex, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mProvinceName4Short = mProvinces4Short[which];
				mCityIndex = which;
				settingCarLoc.setText(mProvinceName4Short);
				dialog.dismiss();
			}
		});
		builder.setTitle("可选城市");
		builder.show();
	}

	/**
	 * 显示车辆类型的Dialog
	 * 
	 */
	private void showCarTypeChoose() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Same single-choice pattern for the vehicle class; save maps the chosen text to "01" or
		// "02".
		builder.setSingleChoiceItems(mCarType4Short, mCarIndex, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mCarTypeShort = mCarType4Short[which];
				mCarIndex = which;
				settingCarTypeTxt.setText(mCarTypeShort);
				dialog.dismiss();
			}
		});
		builder.setTitle("可选车辆类型");
		builder.show();
	}

	@Override
	public void finish() {
		// Clearing the static launch fields here means the next launch without a car opens in add
		// mode.
		carNum = null;
		editmCarName = null;
		editmSerialId = null;
		trafficCity = null;
		if (mCodeDialog != null) {
			mCodeDialog = null;
		}
		super.finish();
	}

	private void getIdentifyingCode(UserCarInfo info) {
		String city = info.getmCarTraff();
		// mCity is set here because the captcha callback later reads it together with mCarInfo.
		// Nothing is requested without a known city and a network connection.
		WeiZhangCity.CityItem cityItem = mDao.getWeizhangCityByCityName(city);
		mCity = cityItem;
		if (cityItem != null && NetworkUtils.isNetworkAvailable(this)) {
			// Cities with needcap "1" first fetch a captcha image, keyed by prefix plus plate.
			// Success posts message 2 to myIdHander, failure is ignored, and other cities fetch
			// violations straight away.
			if (!TextUtils.isEmpty(cityItem.needcap) && cityItem.needcap.equals("1")) { // 需要验证码
				getApp().getWeiZhangController(info, "http://api.carapp.example/weizhang/index.ashx")
						.requestIdentifyingCode(new WeiZhangController.GetIdentifyingCodeCallback() {
							Message msg = null;

							@Override
							public void getComplete(IdentifyingCode code) {
								msg = new Message();
								msg.what = 2;
								msg.obj = code.Data;
								myIdHander.sendMessage(msg);
							}

							@Override
							public void getFail(String error) {

							}

						}, cityItem.apikey, "http://api.carapp.example/weizhang/index.ashx", info.mCarLoc + info.mCarNumber);
			} else {
				// 抓取数据
				getData(info, cityItem, null, null, mCity.support, cityItem.apikey);
			}

		}
	}

	/**
	 * 显示验证码对话框
	 * 
	 * @param url
	 */
	private void showIdentifyingCode(String url) {
		// initView always creates mCodeDialog and finish() clears it, so the code dialog is
		// shown only while the screen is open.
		if (mCodeDialog != null) {
			// A new dialog replaces the one from initView before it loads the captcha image and
			// reports back through myCallback.
			mCodeDialog = new WeizhangIdenfyingCodeDialog(this, R.style.ifeng_first_login);
			mCodeDialog.show();
			mCodeDialog.getIndenfying(url, myCallback);
		}
	}

	/**
	 * On success the entered code and the first header value go into getData for the saved car and
	 * city; on either outcome the dialog is dismissed.
	 */
	private IndenfyingCodeCallback myCallback = new IndenfyingCodeCallback() {

		@Override
		public void getFail(String error) {
			mCodeDialog.dismiss();
		}

		@Override
		public void getComplete(String[] header, String ed) {
			mCodeDialog.dismiss();
			getData(mCarInfo, mCity, ed, header[0], mCity.support, mCity.apikey);
		}
	};

	@SuppressLint("HandlerLeak")
	Handler myIdHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 2:

				String url = (String) msg.obj;
				showIdentifyingCode(url);
				break;
			}

		}
	};

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				ArrayList<UserWeizhangResult> resultItems = new ArrayList<UserWeizhangResult>();
				resultItems = (ArrayList<UserWeizhangResult>) msg.obj;

				break;
			}
			PreferenceTool.put("launched_from_carsetting_activity", CarHouseKeeperFragment.LAUNCHED_FROM_CARSETTING_ACTIVITY);
			PreferenceTool.commit();
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取违章数据
	 * 
	 */
	private void getData(UserCarInfo info, WeiZhangCity.CityItem item, String indent, String attach, String support, String apiKey) {

		// The controller is created with a null address. Each callback is turned into a Message
		// for myHandler: failure 0 with the error, completion 1, and local results 2 with the
		// list.
		getApp().getWeiZhangController(info, null)
				.requestLoading(new WeiZhangController.GetWeiZhangCallback() {
					Message meg = null;

					@Override
					public void getFail(String error) {
						meg = new Message();
						meg.what = 0;
						meg.obj = error;
						myHandler.sendMessage(meg);
					}

					@Override
					public void onStartCommit() {

					}

					@Override
					public void getLocalEntity(List<UserWeizhangResult> list) {
						meg = new Message();
						meg.what = 2;
						meg.obj = list;
						myHandler.sendMessage(meg);
					}

					@Override
					public void getComplete(List<NewWeizhangResult.NewWeizhangItem> data) {
						meg = new Message();
						meg.what = 1;
						myHandler.sendMessage(meg);
					}
				}, info, indent, attach, support, apiKey);
	}
}
