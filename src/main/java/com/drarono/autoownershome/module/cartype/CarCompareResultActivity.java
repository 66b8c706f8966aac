/*
 * Shows a side-by-side comparison of up to three car models' parameters in a list with pinned
 * section headers. The car ids arrive in the "carids" intent extra and fill three slots
 * (carid1..carid3). Each onResume rebuilds the slot headers from local DAOs and starts
 * downLoadHeaderAsync, which loads the parameter header groups and then each slot's values on a
 * background thread, fetching from the network only when the cached month differs from TimeUtil's
 * current month. The results are handed to SectionCarParamAdapter slot by slot. Portrait shows two
 * slots and landscape three; picking a car opens SelectCarByBrandFragmentActivity for a result,
 * and deleting a car shifts later slots left.
 */
package com.drarono.autoownershome.module.cartype;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.SectionCarParamAdapter;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.BrandTypeDao;
import com.drarono.autoownershome.dao1.CarParamAllHeaderDao;
import com.drarono.autoownershome.dao1.CompCarParamDao;
import com.drarono.autoownershome.dao1.SeriesDao;
import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.db.model.CarSummary;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.model.CarParamValue;
import com.drarono.autoownershome.parser1.CarParamHeaderParser;
import com.drarono.autoownershome.parser1.CarParamValueParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.PinnedHeaderListView;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;

import java.util.ArrayList;

public class CarCompareResultActivity extends BaseFragmentActivity implements
		View.OnClickListener

{
	
	private static final String TAG="CarCompareResultActivity";
	
	/**
	 * Request codes, one per slot; onActivityResult uses them to decide which carid field the
	 * returned id goes into.
	 */
	private static final int REQUESTCODE_CAR1 = 1;
	private static final int REQUESTCODE_CAR2 = 2;
	private static final int REQUESTCODE_CAR3 = 3;
	private TitleView mTitleView;
	private ArrayList<CarParam> list;
	private ArrayList<String> vList1;
	private ArrayList<String> vList2;
	private ArrayList<String> vList3;
	/**
	 * Per-slot parameter values split from the cached semicolon-joined string; they are written in
	 * doInBackground and read on the UI thread in onPostExecute, and they are null when the slot
	 * has no car id.
	 */
	private ArrayList<String> localList1;
	private ArrayList<String> localList2;
	private ArrayList<String> localList3;

	/**
	 * Ids from the launching intent; initCarids copies only positions 0 to 2 into the slot fields.
	 */
	private ArrayList<String> carIdlist;
	private CarParamValue paramValue1;
	private CarParamValue paramValue2;
	private CarParamValue paramValue3;
	/**
	 * Re-read from the current configuration in onClick and onPostExecute, so it follows rotations
	 * that happen after onCreate.
	 */
	private int orientation;
	private String model_compare;

	private CompCarParamDao comCarParamDao1;
	private CompCarParamDao comCarParamDao2;
	private CompCarParamDao comCarParamDao3;
	private CarParamHeaderParser carParaHeaderParser;
	private CarParamValueParser carParaParser;
	/**
	 * Header groups from CarParamAllHeaderDao; the value parser receives them so each slot's
	 * values line up with these headers, and a null or empty list makes onPostExecute show the
	 * data-exception toast.
	 */
	private ArrayList<CarParam> mList;

	private Context mContext;

	private View car1Layout;
	private View car2Layout;
	private TextView car1Txt1;
	private TextView car1Txt2;
	private TextView car2Txt1;
	private TextView car2Txt2;

	private View car3Layout;
	private TextView car3Txt1;
	private TextView car3Txt2;
	private PinnedHeaderListView lstView;
	private SectionCarParamAdapter adapter;

	private static String img1;
	private static String img2;
	private static String img3;
	private static String url1;
	private static String url2;
	private static String url3;
	private Button titleBtn;
	/**
	 * These names are static, so they belong to the class rather than to one activity instance and
	 * keep their last values between instances.
	 */
	private static String carName1,carName2,carName3;
	private static String showName1,showName2,showName3;
	private CarSummary carType1;
	private CarSummary carType2;
	private CarSummary carType3;
	private String serialid1;
	private String serialid2;
	private String serialid3;
	private String carid1;
	private String carid2;
	private String carid3;
	ImageView deleteImv1;
	ImageView deleteImv2;
	ImageView deleteImv3;
	private String addcar;
	/**
	 * Whether the adapter highlights differences between cars; every toggle pushes it into the
	 * adapter, which is then redrawn.
	 */
	private boolean flag = false;
	private String[] strs = new String[]{"选车", "删除"};
	private int count=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(TAG, "onCreate");
		setContentView(R.layout.view_model_compare);
		// mContext is assigned after initView; only the task's onPostExecute reads it, and that
		// task is started from onResume, which runs after onCreate, so the field is set by then.
		initView();
		mContext=this;
		
		
	}
	
	private void initView() {
		
		// initData must run first: it sets orientation, which initLandView reads, and it fills the
		// carid fields.
		initData();
		GestureDetector detector=new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				if (count==0) {
					count=1;
					requestWindowFeature(Window.FEATURE_NO_TITLE);
	                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}else{
					count=0;
				}
				return super.onDoubleTapEvent(e);
			}
		});
		initLandView();
		adapter = new SectionCarParamAdapter(this);
		
		
		adapter.setFlag(flag);
		initTitleView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, finishes the activity before the default handling runs.
		finish();
		return super.onKeyDown(keyCode, event);
	}
	
	

	private void initTitleView() {
		deleteImv1=(ImageView)findViewById(R.id.delete_im_1);
		deleteImv2=(ImageView)findViewById(R.id.delete_im_2);
		deleteImv3=(ImageView)findViewById(R.id.delete_im_3);
		deleteImv1.setOnClickListener(this);
		deleteImv2.setOnClickListener(this);
		deleteImv3.setOnClickListener(this);
		mTitleView = (TitleView)findViewById(R.id.title_layout);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE3);
		mTitleView.setCenterTitieText("车型对比");
		mTitleView.setRightTxtBtnBackground(R.drawable.com_right_btn_selector);
		mTitleView.setRightTxtBtnText(R.string.model_compare_high_light_differ);
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Toggles difference highlighting: it flips flag, swaps the button's background and text,
		// logs a separate analytics event for each direction, and redraws the adapter with the new
		// flag.
		mTitleView.setRightTxtBtnClickEvent(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!flag) {
					MobclickAgent.onEvent(CarCompareResultActivity.this, "car-model-PK-xianshi-click");
					flag = true;
					mTitleView.setRightTxtBtnBackground(R.drawable.com_right_display_selector);
					mTitleView.setRightTxtBtnText(R.string.model_compare_high_light_cancle);
					adapter.setFlag(flag);
					adapter.notifyDataSetChanged();
				}else{
					MobclickAgent.onEvent(CarCompareResultActivity.this, "car-model-PK-yincang-click");
					flag = false;
					mTitleView.setRightTxtBtnBackground(R.drawable.com_right_btn_selector);
					mTitleView.setRightTxtBtnText(R.string.model_compare_high_light_differ);
					adapter.setFlag(flag);
					adapter.notifyDataSetChanged();
				}
			}
		});
		
	}

	/**
	 * For each slot with a non-empty id, looks up the car summary, takes its series id and car
	 * name, then shows the series alias name, falling back to the brand name when the alias is
	 * null or empty. An empty slot hides its delete icon and shows the add-car text. If a
	 * summary's series id is empty, showNameN is not reassigned and keeps its previous static
	 * value.
	 */
	private void initHeaderView() {
		//第一个
		if (!TextUtils.isEmpty(carid1)) {
			carType1 = BrandTypeDao.getInstance().querySingleSerialId(carid1);
			serialid1 = carType1.getmSerierId();
			carName1 = carType1.getCar_Name();
			if (!TextUtils.isEmpty(serialid1)) {
				
				Serial serial = SeriesDao.getInstance().querySingleSerial(serialid1);
				showName1 = serial.getAliasName();
				if (showName1==null||"".equals(showName1)) {
					showName1 = serial.getBrandName();
				}
			}
			car1Txt1.setText(showName1);
			car1Txt2.setText(carName1);
			deleteImv1.setVisibility(View.VISIBLE);
		}else {
			deleteImv1.setVisibility(View.GONE);
			car1Txt1.setText(R.string.model_compare_add_car);
			car1Txt2.setText("");
		}
		
		//第二个

		if (!TextUtils.isEmpty(carid2)) {
			carType2 = BrandTypeDao.getInstance().querySingleSerialId(carid2);
			serialid2 = carType2.getmSerierId();
			carName2 = carType2.getCar_Name();
			if (!TextUtils.isEmpty(serialid2)) {
				Logger.v(TAG, "serialid2 = "+serialid2);
				Serial serial = SeriesDao.getInstance().querySingleSerial(serialid2);
				showName2 = serial.getAliasName();
				if (showName2==null||"".equals(showName2)) {
					showName2 = serial.getBrandName();
				}
			}
			car2Txt1.setText(showName2);
			car2Txt2.setText(carName2);
			deleteImv2.setVisibility(View.VISIBLE);
		}else {
			deleteImv2.setVisibility(View.GONE);
			car2Txt1.setText(R.string.model_compare_add_car);
			car2Txt2.setText("");
		}
		
			//第三个
		

		if (!TextUtils.isEmpty(carid3)) {
			carType3 = BrandTypeDao.getInstance().querySingleSerialId(carid3);
			// Only the third slot also reads the stored compare_img3 key, which is null when
			// absent.
			img3 = PreferenceTool.get("compare_img3", null);
			serialid3 = carType3.getmSerierId();
			carName3 = carType3.getCar_Name();
			if (!TextUtils.isEmpty(serialid3)) {
				Logger.v(TAG, "serialid3 = "+serialid3);
				Serial serial = SeriesDao.getInstance().querySingleSerial(serialid3);
				showName3 = serial.getAliasName();
				if (showName3==null||"".equals(showName3)) {
					showName3 = serial.getBrandName();
				}
			}
			car3Txt1.setText(showName3);
			car3Txt2.setText(carName3);
			deleteImv3.setVisibility(View.VISIBLE);
		}else {
			deleteImv3.setVisibility(View.GONE);
			car3Txt1.setText(R.string.model_compare_add_car);
			car3Txt2.setText("");
		}
		
	}

	/**
	 * Maps list positions to slots: for ["a","b"], carid1 becomes "a", carid2 becomes "b" and
	 * carid3 stays null; entries past the third are ignored.
	 */
	private void initCarids() {
		if (carIdlist!=null) {
			for (int i = 0; i < carIdlist.size(); i++) {
				String carids = carIdlist.get(i);
				Logger.v(TAG, "carid = "+carids);
			}
		}
		
	// The logging loop above only prints the ids; the slot assignment starts here.
	if (carIdlist!=null&&carIdlist.size()>0) {
		carid1  =carIdlist.get(0);
	}
	if (carIdlist!=null&&carIdlist.size()>1) {
		carid2  = carIdlist.get(1);
	}
	if (carIdlist!=null&&carIdlist.size()>2) {
		carid3 = carIdlist.get(2);
	}
	}

	
	private void initData() {
		
		 orientation = getResources().getConfiguration().orientation;
		addcar = getResources().getString(R.string.model_compare_add_car);
		model_compare = getResources().getString(R.string.model_compare_title);
		carIdlist = getIntent().getStringArrayListExtra("carids");
		
		initCarids();
		
		// Each slot gets its own field, each filled from CompCarParamDao.getInstance().
		comCarParamDao1= CompCarParamDao.getInstance();
		comCarParamDao2 = CompCarParamDao.getInstance();
		comCarParamDao3 = CompCarParamDao.getInstance();
		
		// Fixed endpoint for the header groups; the value URLs are built per slot in
		// downLoadValuesN.
		carParaHeaderParser = new CarParamHeaderParser("http://api.autoapp.example/webapi/param.ashx?key=group");
		carParaParser = new CarParamValueParser();
		
	}

	/**
	 * 运行异步任务
	 */
	public void runTask() {
		// A new task is created on each call because an AsyncTask instance can be executed only
		// once; the empty-string argument is ignored by doInBackground.
		new downLoadHeaderAsync().execute("");
	}

	@Override
	public void onResume(){
		// Android delivers onActivityResult before onResume, so an id chosen in the picker is
		// already in its carid field when the headers are rebuilt and the data is reloaded here.
		initHeaderView();
		runTask();
		super.onResume();
	}
	@Override
	public void onPause(){
		super.onPause();
	}
	
	/**
	 * Pushes slot one, two and three values into the adapter in that order, redrawing after each.
	 */
	public void refreshView(){
		refreshValues1View();
		adapter.notifyDataSetChanged();
		refreshValues2View();
		adapter.notifyDataSetChanged();
		refreshValues3View();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Binds the views for slots one and two and the parameter list; slot three is bound in
	 * initLandView.
	 */
	private void initPortView() {
		car1Layout = findViewById(R.id.car1);
		car1Layout.setOnClickListener(this);
		car2Layout = findViewById(R.id.car2);
		car2Layout.setOnClickListener(this);
		car1Txt1 = (TextView) findViewById(R.id.car1Txt1);
		car1Txt2 = (TextView) findViewById(R.id.car1Txt2);
		car2Txt1 = (TextView) findViewById(R.id.car2Txt1);
		car2Txt2 = (TextView) findViewById(R.id.car2Txt2);

		lstView = (PinnedHeaderListView) findViewById(R.id.listView);

		
	}

	/**
	 * Slot three is shown only in landscape; in portrait it is hidden and an image toast is shown
	 * instead.
	 */
	private void initLandView() {
		initPortView();

		car3Layout = findViewById(R.id.car3);
		car3Layout.setOnClickListener(this);
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			ToastUtil.showImageToast(this,R.drawable.com_toast);
			car3Layout.setVisibility(View.GONE);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			car3Layout.setVisibility(View.VISIBLE);
		}

		car3Txt1 = (TextView) findViewById(R.id.car3Txt1);
		car3Txt2 = (TextView) findViewById(R.id.car3Txt2);
	}

	/**
	 * 下载车型表头
	 */
	private void downLoadHeader() {

			// lastMonth stays "" when the header cache is empty, so an empty cache always differs
			// from the current month and forces a fetch.
			String curMonth = TimeUtil.getMonth();
			String lastMonth = "";

			// 从本地读表头数据

			mList = CarParamAllHeaderDao.getInstance().query();

			if (mList != null && mList.size() > 0) {
				// The update month of the first cached row stands for the whole header table.
				lastMonth = mList.get(0).getUpdateMonth();
			}

			// A refresh happens only when the months differ; if TimeUtil returns null, no fetch is
			// made and the cached list (possibly empty) is kept.
			if (curMonth != null && !curMonth.equals(lastMonth)) {
				Logger.v(TAG, "curMonth = "+curMonth+" lastMonth = "+lastMonth);

					// The parsed headers are stored and then queried back, so mList always holds
					// what the DAO returns rather than the parsed list itself.
					list = carParaHeaderParser.Parser2Object();
					CarParamAllHeaderDao.getInstance().setList(list);

					CarParamAllHeaderDao.getInstance().insertOrUpdate();
					mList = CarParamAllHeaderDao.getInstance().query();

			}

	}

	/**
	 * 下载车型参数
	 */
	private void downLoadValues1() {
		
			// The URL is built even when carid1 is empty, but it is used only inside the non-empty
			// branch.
			url1 = "http://api.autoapp.example/webapi/param.ashx?carids=" + carid1;
			String curMonth = TimeUtil.getMonth();
			String lastMonth = "";

			if (carid1 != null && !carid1.equals("")) {

				paramValue1 = comCarParamDao1.queryDB(carid1);
				// The key holds the cached values as one semicolon-joined string; its update time
				// is trusted only when the key is non-empty, so a missing cache leaves lastMonth
				// "" and forces a fetch.
				String mStr = paramValue1.getKey();
				Logger.v(TAG, "mStr = "+mStr);
				if (!TextUtils.isEmpty(mStr)) {
					lastMonth = paramValue1.getUpdateTime();
				}

				if (curMonth != null && !curMonth.equals(lastMonth)) {
					carParaParser.setUrl(url1);
					// The values are parsed against mList, so downLoadHeader must run before this;
					// downLoadHeaderAsync calls them in that order.
					vList1 = carParaParser.parse2Object(mList);
					String str = "";
					if (vList1 != null && vList1.size() > 0) {
						for (int i = 0; i < vList1.size(); i++) {
							// Joins the values with " ;" after each one: ["A","B"] becomes "A ;B
							// ;".
							str += vList1.get(i) + " ;";
						}
						comCarParamDao1.setObject(str);
						comCarParamDao1.insertOrUpdate(carid1);
						// If the fetch returned nothing, the cache is not touched and the older
						// cached key, if any, is used below.
						paramValue1 = comCarParamDao1.queryDB(carid1);
					}
				}

				mStr = paramValue1.getKey();

				ArrayList<String> list1 = new ArrayList<String>();

				if (!TextUtils.isEmpty(mStr)) {
					// String.split drops trailing empty strings, so "A ;B ;" yields ["A ", "B "]
					// with the spaces kept.
					String[] a = mStr.split(";");
					Logger.v(TAG, "a.length = "+a.length);
					for (int i = 0; i < a.length; i++) {
						list1.add(a[i]);
					}
				}
				localList1 = list1;
			} else {
				// A null list tells the adapter that this slot has no car.
				localList1 = null;
			}
		
	}

	/**
	 * Same steps as downLoadValues1, applied to slot two's id, DAO and lists.
	 */
	private void downLoadValues2() {

			url2 = "http://api.autoapp.example/webapi/param.ashx?carids=" + carid2;
			String curMonth = TimeUtil.getMonth();
			String lastMonth = "";

			if (carid2 != null && !carid2.equals("")) {
				paramValue2 = comCarParamDao2.queryDB(carid2);
				String mStr = paramValue2.getKey();
				if (!TextUtils.isEmpty(mStr)) {
					lastMonth = paramValue2.getUpdateTime();
				}

				if (curMonth != null && !curMonth.equals(lastMonth)) {
					carParaParser.setUrl(url2);
					vList2 = carParaParser.parse2Object(mList);
					String str = "";
					if (vList2 != null && vList2.size() > 0) {
						for (int i = 0; i < vList2.size(); i++) {
							str += vList2.get(i) + " ;";
						}
						comCarParamDao2.setObject(str);
						comCarParamDao2.insertOrUpdate(carid2);
						paramValue2 = comCarParamDao2.queryDB(carid2);
					}

				}
				mStr = paramValue2.getKey();

				ArrayList<String> list2 = new ArrayList<String>();
				Logger.v(TAG, "mStr = "+mStr);
				if (!TextUtils.isEmpty(mStr)) {
					String[] a = mStr.split(";");
					Logger.v(TAG, "a.length = "+a.length);
					for (int i = 0; i < a.length; i++) {
						list2.add(a[i]);
					}
				}
				localList2 = list2;
			} else {
				localList2 = null;
			}
	}
	
	/**
	 * Same steps as downLoadValues1, applied to slot three's id, DAO and lists.
	 */
	private void downLoadValues3() {
		
			url3 = "http://api.autoapp.example/webapi/param.ashx?carids=" + carid3;
			String curMonth = TimeUtil.getMonth();
			String lastMonth = "";
			if (carid3 != null && !carid3.equals("")) {
				paramValue3 = comCarParamDao3.queryDB(carid3);

				String mStr = paramValue3.getKey();
				if (!TextUtils.isEmpty(mStr)) {
					lastMonth = paramValue3.getUpdateTime();
				}

				if (curMonth != null && !curMonth.equals(lastMonth)) {
					carParaParser.setUrl(url3);
					vList3 = carParaParser.parse2Object(mList);
					String str = "";
					if (vList3 != null && vList3.size() > 0) {
						for (int i = 0; i < vList3.size(); i++) {
							str += vList3.get(i) + " ;";
						}
						comCarParamDao3.setObject(str);
						comCarParamDao3.insertOrUpdate(carid3);
						paramValue3 = comCarParamDao3.queryDB(carid3);
					}
				}

				mStr = paramValue3.getKey();
				Logger.v(TAG, "mStr = "+mStr);
				ArrayList<String> list3 = new ArrayList<String>();
				if (!TextUtils.isEmpty(mStr)) {
					String[] a = mStr.split(";");
					Logger.v(TAG, "a.length = "+a.length);
					for (int i = 0; i < a.length; i++) {
						list3.add(a[i]);
					}
				}

				localList3 = list3;
			} else {
				localList3 = null;
			}
	}

	private void refreshHeaderView() {
		
		// Registers the adapter as the scroll listener as well, so it can update the pinned header
		// while the list scrolls.
		lstView.setAdapter(adapter);
		lstView.setOnScrollListener(adapter);
		// The pinned header is inflated with lstView as parent for its layout params but is not
		// attached to it.
		lstView.setPinnedHeaderView(ToolBox.getLayoutInflater().inflate(R.layout.adapter_section_carpara_title, lstView, false));
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Hands the slot's list, null included, to the adapter and reassigns the adapter to the list
	 * view.
	 */
	private void refreshValues1View() {
		
		adapter.addValues1List(localList1);
		lstView.setAdapter(adapter);
	}

	private void refreshValues2View() {
		
		adapter.addValues2List(localList2);
		lstView.setAdapter(adapter);
		
	}
	
	private void refreshValues3View() {

			adapter.addValues3List(localList3);
			lstView.setAdapter(adapter);

	}

	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Refreshed on every click so later code sees the current orientation.
		orientation = getResources().getConfiguration().orientation;
		switch (id) {
		case R.id.title_button:
			if(!flag) {
				flag = true;
				titleBtn.setText(getResources().getString(R.string.model_compare_high_light_cancle));
				adapter.setFlag(flag);
				adapter.notifyDataSetChanged();
			}else{
				flag = false;
				titleBtn.setText(getResources().getString(R.string.model_compare_high_light_differ));
				adapter.setFlag(flag);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.car1: {
			Bundle bundle1 = new Bundle();
			// The cartype value differs per slot (301, 302, 303) and goes with the slot's current
			// id, which may be null or empty, to the picker.
			bundle1.putInt("cartype", 301);
			bundle1.putString("carid", carid1);
			bundle1.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_CAR_COMPARE_RESULT_ACTIVITY);
			Intent intent1 = new Intent(this,
					SelectCarByBrandFragmentActivity.class);
			intent1.putExtras(bundle1);
			startActivityForResult(intent1, REQUESTCODE_CAR1);
			// flag is pushed into the adapter again so the highlight state is kept when the picker
			// returns.
			adapter.setFlag(flag);
		}
			break;
		case R.id.delete_im_1:
			// 删除车型1
			delete_car1();
			
			break;
			
		case R.id.car2: {
			Bundle bundle2 = new Bundle();
			bundle2.putInt("cartype", 302);
			bundle2.putString("carid", carid2);
			bundle2.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_CAR_COMPARE_RESULT_ACTIVITY);
			Intent intent2 = new Intent(this,
					SelectCarByBrandFragmentActivity.class);
			intent2.putExtras(bundle2);
			startActivityForResult(intent2, REQUESTCODE_CAR2);
			adapter.setFlag(flag);
		}
			break;
			
		case R.id.delete_im_2:
			// 删除车型2
			delete_car2();
			break;

		case R.id.car3: {
			Bundle bundle3 = new Bundle();
			bundle3.putInt("cartype", 303);
			bundle3.putString("carid", carid3);
			bundle3.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_CAR_COMPARE_RESULT_ACTIVITY);
			Intent intent3 = new Intent(this,
					SelectCarByBrandFragmentActivity.class);
			intent3.putExtras(bundle3);
			startActivityForResult(intent3, REQUESTCODE_CAR3);
			adapter.setFlag(flag);
		}
			break;
			
		case R.id.delete_im_3:
			// 删除车型3
			delete_car3();
			break;

		default:
			break;
		
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.v(TAG, "onActivityResult");
		Logger.v(TAG, "requestCode = "+requestCode);
		
		// Without result data, the picker's choice is read from the preference key for the slot; a
		// non-empty value is taken and the key is then cleared, so an old choice is not reused on
		// a later return. resultCode is not checked, so a return without data always takes this
		// path.
		if (data==null) {
			String carid;
			switch (requestCode) {
			case REQUESTCODE_CAR1:
				
				carid = PreferenceTool.get("compare_carid1", "");
				if (!"".equals(carid)) {
					carid1 = carid;
					PreferenceTool.put("compare_carid1", "");
					PreferenceTool.commit();
				}
				break;
			case REQUESTCODE_CAR2:
				
				carid = PreferenceTool.get("compare_carid2", "");
				if (!"".equals(carid)) {
					carid2=carid;
					PreferenceTool.put("compare_carid2", "");
					PreferenceTool.commit();
				}
				
				break;
			case REQUESTCODE_CAR3:
				
				carid = PreferenceTool.get("compare_carid3", "");
				if (!"".equals(carid)) {
					carid3= carid;
					PreferenceTool.put("compare_carid3", "");
					PreferenceTool.commit();
				}
				
				break;
			}
		
		}else {
			switch (requestCode) {
			case REQUESTCODE_CAR1:
				// With result data, the "carid" extra replaces the slot's id, even when the extra
				// is absent and the value is null.
				carid1 = data.getStringExtra("carid");
				break;
			case REQUESTCODE_CAR2:
				carid2 = data.getStringExtra("carid");
				break;
			case REQUESTCODE_CAR3:
				carid3= data.getStringExtra("carid");
				break;

			}

		}
		
		Logger.v(TAG, "carid2 = "+carid2);

	}
	
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Logger.v(TAG, "onConfigurationChanged-------------------");
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Logger.v(TAG, "orientation portrait");
			// In portrait the list is hidden only when both visible slots are empty; slot three is
			// not considered because its layout is hidden.
			car3Layout.setVisibility(View.GONE);
			if (TextUtils.isEmpty(carid1)&&TextUtils.isEmpty(carid2)) {
				lstView.setVisibility(View.GONE);
			}else {
				lstView.setVisibility(View.VISIBLE);

			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Logger.v(TAG, "orientation landscape");
			car3Layout.setVisibility(View.VISIBLE);
			// In landscape the list is hidden only when all three slots are empty.
			if (TextUtils.isEmpty(carid1)&&TextUtils.isEmpty(carid2)&&TextUtils.isEmpty(carid3)) {
				lstView.setVisibility(View.GONE);
			}else {
				lstView.setVisibility(View.VISIBLE);

			}
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void updateUIByTheme(Theme theme) {

	}
	
	/**
	 * Clears slot one and moves the later ids left: for [a, b, c], slot one is cleared, b moves
	 * into slot one, then c into slot two, giving [b, c, ""]. The removed id is unmarked in
	 * BrandTypeDao before it is cleared.
	 */
	private void delete_car1() {
		if(!TextUtils.isEmpty(carid1)){
			BrandTypeDao.getInstance().unSeletedCompare(carid1);
			carid1=""; 
		}
		if(!TextUtils.isEmpty(carid2)){
			carid1=carid2; 
			carid2="";
		}
		
		if(!TextUtils.isEmpty(carid3)){
			carid2=carid3; carid3="";
		}
		initHeaderView();
		runTask();
	}
	
	/**
	 * Clears slot two and moves slot three into it: [a, b, c] becomes [a, c, ""].
	 */
	private void delete_car2() {
		if(!TextUtils.isEmpty(carid2)){
			BrandTypeDao.getInstance().unSeletedCompare(carid2);
			carid2=""; 
		}
		if(!TextUtils.isEmpty(carid3)){
			carid2=carid3; carid3="";
		}
		initHeaderView();
		runTask();
	}
	
	/**
	 * Clears only slot three; there is nothing after it to shift.
	 */
	private void delete_car3() {
		if(!TextUtils.isEmpty(carid3)){
			BrandTypeDao.getInstance().unSeletedCompare(carid3);
			carid3="";
		}
		initHeaderView();
		runTask();
	}


	
	
	/**
	 * 下载车型表头数据的异步任务类
	 */
	class downLoadHeaderAsync extends AsyncTask<String, String, String> {

		
		private CancelableDialog mDialog = null;
		downLoadHeaderAsync(){
			 mDialog = new CancelableDialog(CarCompareResultActivity.this, new DialogInterface.OnCancelListener() {

				// Cancelling the dialog does nothing; the background work keeps running.
				@Override
				public void onCancel(DialogInterface dialog) {
					
				}
			});
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            ToolBox.showDialog(CarCompareResultActivity.this, mDialog);
        }

		@Override
		protected String doInBackground(String... params) {
			// The header load runs first because each value load parses against mList.
			downLoadHeader();
			downLoadValues1();
			downLoadValues2();
			downLoadValues3();
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			 try {
				 // The dismiss is wrapped in try/catch so a failure here does not stop the result
				 // handling below.
				 ToolBox.dismissDialog(CarCompareResultActivity.this, mDialog);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is applied only while the activity is not finishing, so views are not
			// updated after finish().
			if (mContext != null && !((Activity) mContext).isFinishing()) {
				if (mList != null && mList.size() > 0) {
					// Headers go into the adapter first, then the list is wired up, then each
					// slot's values are added by refreshView.
					adapter.addHeaderList(mList);

					refreshHeaderView();

					adapter.notifyDataSetChanged();

					refreshView();
					
				orientation = getResources().getConfiguration().orientation;
				
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					
					// Same visibility rule as onConfigurationChanged, applied to the orientation
					// at the time the task finishes.
					if (TextUtils.isEmpty(carid1)&&TextUtils.isEmpty(carid2)) {
						lstView.setVisibility(View.GONE);
					}else {
						lstView.setVisibility(View.VISIBLE);

					}
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					
					if (TextUtils.isEmpty(carid1)&&TextUtils.isEmpty(carid2)&&TextUtils.isEmpty(carid3)) {
						lstView.setVisibility(View.GONE);
					}else {
						lstView.setVisibility(View.VISIBLE);

					}
				}
				} else {
					// With no headers there is nothing to lay values against, so a toast is shown
					// and the list is hidden in either orientation.
					Toast.makeText(CarCompareResultActivity.this,
							getResources().getString(R.string.dataexception), Toast.LENGTH_LONG).show();
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						lstView.setVisibility(View.GONE);
					} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						lstView.setVisibility(View.GONE);
					}
				}

			}
			
		}
	}

	/**
	 * 下载车型1参数数据的异步任务类
	 */
	class downLoadValues1Async extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			downLoadValues1();
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (localList1 != null && localList1.size() > 0) {
				refreshValues1View();
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(CarCompareResultActivity.this.getApplicationContext(), R.string.dataexception,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 下载车型2参数数据的异步任务类
	 */
	class downLoadValues2Async extends AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... params) {
			downLoadValues2();
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (localList2 != null && localList2.size() > 0) {
				refreshValues2View();
				adapter.notifyDataSetChanged();

			} else {
				Toast.makeText(CarCompareResultActivity.this.getApplicationContext(), R.string.dataexception,
						Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * 下载车型3参数数据的异步任务类
	 */
	class downLoadValues3Async extends AsyncTask<String, String, String> {

		
		@Override
		protected String doInBackground(String... params) {
			downLoadValues3();
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (localList3 != null && localList3.size() > 0) {
				refreshValues3View();
				adapter.notifyDataSetChanged();

			} else {
				Toast.makeText(CarCompareResultActivity.this.getApplicationContext(), R.string.dataexception,
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
