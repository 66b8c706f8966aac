/*
 * Lets the user pick a city, either for the violation service or for auto-club search and create
 * flows, depending on the launched_from extra. initView builds the province list, a blocking
 * progress dialog and the letter overlay. It also reads the car extras, and initData asks the
 * application's city controller to load. The getLocalEntity callback builds mProvinceList: an
 * optional history row, the located-city row, then the provinces. Tapping a province either
 * selects it directly or slides in a right-hand panel of its cities through refreshView. The
 * chosen city is returned with goBack or saved to preferences, and currentProvinceName/ID, set on
 * each province tap, feed the create-club result.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.CityWeiZhangAdapter;
import com.drarono.autoownershome.autoclub.activity.AutoClubSearchClubActivity;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.controller.GetViolationcitiesCityController;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.dao1.WeizhangCityDao;
import com.drarono.autoownershome.db.model.HistoryCity;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.model.WeiZhangCity;
import com.drarono.autoownershome.model.WeizhangProvince;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.weizhang.activity.listener.ClickCallback;
import com.drarono.autoownershome.weizhang.adapter.ProvinceAdapter;
import com.drarono.autoownershome.widget.LetterListView;
import com.drarono.autoownershome.widget.MyLinearLayout;
import com.drarono.autoownershome.widget.PinnedHeaderListView;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;

import java.util.ArrayList;

public class SelectProvinceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 返回到上一个界面的code
	 */
	public static final int REQUEST_CODE_AREA_TYPE_CON = 500;

    private MyLinearLayout mCityLayout;
    /**
     * 城市列表的ListView
     */
    private ListView mCityListView;
	/**
	 * 当前用户的车辆信息
	 */
	private UserCarInfo mCarInfo;

	/**
	 * Activity启动自哪里
	 */
	private int mLaunchedFrom;
    /**
     * 用户车辆信息数据库的持久化
     */
    private UserCarInfoDao mCarDao;
	/**
	 * The application singleton supplies the controller that loads violation cities.
	 */
	private AutoOwnersHomeApplication bitApp = AutoOwnersHomeApplication.getInstance();
	/** 
	 * 当前省份的城市列表
	 */
	private ArrayList<WeiZhangCity.CityItem> all = new ArrayList<>();
    private PinnedHeaderListView mProvinceListView;
    private WeizhangCityDao mDao;
    private FrameLayout mContentView;
    
    /**
     * Screen width minus the city panel width. For example, a 1080 px screen gives a panel of 810
     * px and left_ll of 270.
     */
    int left_ll;
    String mCarNumber;
    String mCurrentMasterId;
    private View mTitleView;
    
    private LetterListView mLetterListView;
    
    private TextView overlay;

    private OverlayRunnable overlayRunnable;
    private ProvinceAdapter myAdatper;
    
    private WindowManager windowManager;
    
    private ArrayList<WeizhangProvince> mProvinceList = new ArrayList<WeizhangProvince>();
	/**
	 * History cities for the car given by loc and number. They are filled once in getLocalEntity
	 * and passed to the adapter.
	 */
	ArrayList<HistoryCity> citys = new ArrayList<HistoryCity>();
	/**
	 * loc and number come from the car_loc and car_carnumber extras; both must be non-empty before
	 * history is queried.
	 */
	private String loc;
	private String number;
	private CityWeiZhangAdapter mCityAdapter;
	private TextView mSelectProvinceTitle;
	private ImageView mSelectProvinceBackImg;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province);
		// Without extras, mLaunchedFrom stays 0 and jumpCity takes its preference-saving branch.
		if (this.getIntent().getExtras() != null) {
			mLaunchedFrom = this.getIntent().getExtras().getInt("launched_from");
		}
		initView();
		initData();
	}

	private void initView() {
		mDao = new WeizhangCityDao(mContext);
		mTitleView = findViewById(R.id.titleview);

		mSelectProvinceTitle = (TextView) findViewById(R.id.title_name);
		mSelectProvinceTitle.setText("选择城市");
		mSelectProvinceBackImg = (ImageView) findViewById(R.id.title_back);
		mSelectProvinceBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The dialog cannot be cancelled and stays up until the controller calls getLocalEntity,
		// getFail or getComplete.
		dialog = ProgressDialog.show(this, null, "页面加载中，请稍后..");
		dialog.setCancelable(false);
        // Must be assigned before initOverlay, which uses it to inflate the overlay.
        inflater =  getLayoutInflater();
        mProvinceListView = (PinnedHeaderListView) findViewById(R.id.proviceLstView);
        mContentView = (FrameLayout) findViewById(R.id.provicelayout);
		// In search-club mode a "no limit" header row is added to the list. Its click is handled
		// in onClick.
		if (SelectCarByBrandFragment.LAUNCHED_FROM_AUTOCLUB_SEARCH_CLUB == mLaunchedFrom) {
			View v = ToolBox.getLayoutInflater().inflate(R.layout.ac_select_car_area_nolimit_model, null);
			((LinearLayout) v.findViewById(R.id.search_nolimit_ll)).setOnClickListener(this);
			mProvinceListView.addHeaderView(v);
		}
        mLetterListView = (LetterListView)findViewById(R.id.letter_list);
        mLetterListView.setVisibility(View.GONE);
        initOverlay();
        mCarNumber = getIntent().getStringExtra("car_number");
        loc = getIntent().getStringExtra("car_loc");
        number = getIntent().getStringExtra("car_carnumber");
	}

	private void initData() {
		// Passes the version stored under event_version_value. The results arrive in the callback
		// field below.
		bitApp.getViolationcitiesCity().requestLoading(callback, PreferenceTool.get("event_version_value", ""));
	}

    private void initOverlay() {
    	try {
	        overlay = (TextView)inflater.inflate(R.layout.component_overlay, null);
	        overlay.setVisibility(View.INVISIBLE);
	        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, 
	                WindowManager.LayoutParams.WRAP_CONTENT, 
	                WindowManager.LayoutParams.TYPE_APPLICATION, 
	                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);
	        windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
	        windowManager.addView(overlay, lp);
    	} catch (Exception e) {
    		e.printStackTrace();
    		windowManager.removeView(overlay);
    	}
    }
    
    private class OverlayRunnable implements Runnable {
		@Override
        public void run() {
            if (overlay != null)
            	overlay.setVisibility(View.GONE);
        }
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_nolimit_ll:
			Bundle b100 = new Bundle();
			// Empty CityID and CityName return a search with no city limit.
			b100.putString("CityID", "");
			b100.putString("CityName", "");
            goBack(REQUEST_CODE_AREA_TYPE_CON, b100);
			break;

		default:
			break;
		}

	}

	/**
	 * Given to ProvinceAdapter, so tapping a history city selects it directly through jumpCity.
	 */
	ClickCallback historyCallback = new ClickCallback() {
		
		@Override
		public void click(WeiZhangCity.CityItem entity) {
			jumpCity(entity);
		}
	};
	private GetViolationcitiesCityController.GetCityCallback callback = new GetViolationcitiesCityController.GetCityCallback() {

		@Override
		public void getLocalEntity(ArrayList<WeizhangProvince> entity) {
			dialog.dismiss();
			// The located city is looked up by the id stored under city_id_temp; if none is
			// stored, a fixed default id is used.
			String cityId = PreferenceTool.get("city_id_temp", "201");
			final WeiZhangCity.CityItem item = mDao.getWeizhangCityByCityId(cityId);
			// A history row is added only when both car extras are present and the history query
			// returns entries. It shows the located city, or 定位失败 with id "0".
			if(!TextUtils.isEmpty(loc) && !TextUtils.isEmpty(number)){
				citys.addAll(mDao.queryHistoryCityByCarNumber(loc, number));
				if(citys != null && citys.size() != 0)
					mProvinceList.add(item != null ? new WeizhangProvince(item.CityName, "历史记录", item.CityID)
							: new WeizhangProvince("定位失败", "历史记录", "0"));
			}
			// The located-city row is always present. When the location lookup failed, its name is
			// 定位失败, which jump() ignores.
			if(item != null)
				mProvinceList.add(new WeizhangProvince(item.CityName, "当前定位城市", item.CityID));
			else
				mProvinceList.add(new WeizhangProvince("定位失败", "GPS定位", "0"));
			// Provinces follow the one or two special rows, so with history the first province
			// sits at index 2, and without it at index 1.
			mProvinceList.addAll(entity);
			myAdatper = new ProvinceAdapter(inflater, mProvinceList, getApplicationContext(), historyCallback);
			
			myAdatper.addHistoryList(citys);
			mProvinceListView.setAdapter(myAdatper);
			
			mProvinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// Turns the ListView row into an index in mProvinceList: the header rows (the
					// launched_from 100 one) come first.
					int position = arg2 - mProvinceListView.getHeaderViewsCount();

					WeizhangProvince provice = mProvinceList.get(position);
					// Remembered so that jumpCity and the city panel can return the province in
					// create-club mode.
					currentProvinceName=provice.name;
					currentProvinceID=provice.id;
					// Loads the tapped province's cities into all, which refreshView shows at the
					// end of this handler.
					all = mDao.getWeizhangCity(provice.name);
					// Without history, row 0 is the located-city row; with history, row 1 is.
					// Either one selects the located item through jump.
					if(citys == null || citys.size() == 0 && position == 0){
					jump(provice,item);
					}else if(citys != null && citys.size() != 0 && position == 1){
						jump(provice,item);
					}else{
					WeiZhangCity.CityItem cyiItem =mDao.getWeizhangCityByCityName(provice.name);

					// A province whose city has the same name as its parent is selected at once,
					// without opening the panel.
					if (cyiItem != null && cyiItem.CityName.equals(cyiItem.ParentName) ){
						jump(provice,cyiItem);
					} else {
						// The panel is built once and slides in only when it is not visible; if it
						// is already open, only its list content is replaced.
						if (mCityLayout == null || mCityLayout.getVisibility() == View.GONE) {
							DisplayMetrics dm = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(dm);
							int width = dm.widthPixels;
							// The panel takes 75% of the screen width and is aligned to the right,
							// leaving the left quarter of the province list uncovered.
							int w = (int) ((float) width * 0.75);
							left_ll = width - w;
							if (mCityLayout == null) {
								mCityLayout = (MyLinearLayout) inflater.inflate(R.layout.view_only_list_weizhang, null);
								mCityListView = (ListView) mCityLayout.findViewById(R.id.my_list_weizhang);

								FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w,
										ViewGroup.LayoutParams.MATCH_PARENT);
								params.gravity = Gravity.RIGHT;
								params.topMargin = mTitleView.getHeight(); // 防止盖住标题
								mContentView.addView(mCityLayout, params);
							}
							Animation animation = AnimationUtils.loadAnimation(SelectProvinceActivity.this,
									R.anim.slide_right_in);
							// The panel is marked not touchable until the slide-in animation ends,
							// when onAnimationEnd turns touch back on.
							mCityLayout.setTouchable(false);
							animation.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {
								}

								@Override
								public void onAnimationRepeat(Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									mCityLayout.setTouchable(true);
								}
							});
							mCityLayout.setVisibility(View.VISIBLE);
							mCityLayout.setAnimation(animation);
						}

						mCityListView.setDivider(null);
						

						// This listener only creates the hide runnable and the overlay if either
						// is missing; it does not scroll or show anything.
						mLetterListView.setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {
				    		 @Override
								public void onTouchingLetterChanged(String s) {
								 if (overlayRunnable == null) {
				    				 overlayRunnable = new OverlayRunnable();
				    			 }
				    			 if (windowManager == null) {
				    				initOverlay();
				    			 }
								}
				    	 });
					// Passes 0 as the adapter id for the province's city list.
					refreshView(all, 0);
					}
					}
				}
			});
		}

		@Override
		public void getFail() {
			// On failure only the dialog is dismissed, so the province list stays empty.
			dialog.dismiss();
			
		}

		@Override
		public void getComplete(ArrayList<WeiZhangCity.CityItem> entity) {
			dialog.dismiss();
			// Stores the loaded city list in all without building the province list.
			all = entity;
		}
		
	};
	private void jump(WeizhangProvince provice, WeiZhangCity.CityItem entity) {
		// The 定位失败 row has no real city, so tapping it does nothing.
		if(!provice.name.equals("定位失败"))
		{
			jumpCity(entity);
		}
	}

	private void jumpCity(WeiZhangCity.CityItem entity) {
		// Search mode returns only the city, and create mode also returns the province remembered
		// on the last province tap.
		if (SelectCarByBrandFragment.LAUNCHED_FROM_AUTOCLUB_SEARCH_CLUB == mLaunchedFrom) {
			Bundle b100 = new Bundle();
			b100.putString("CityID", entity.CityID);
			b100.putString("CityName", entity.CityName);
            goBack(REQUEST_CODE_AREA_TYPE_CON, b100);
		} else if (SelectCarByBrandFragment.LAUNCHED_FROM_AUTOCLUB_CREATE_CLUB == mLaunchedFrom) {
			Bundle b100 = new Bundle();
			b100.putString("ProvinceID", currentProvinceID);
			b100.putString("ProvinceName", currentProvinceName);
			b100.putString("CityID", entity.CityID);
			b100.putString("CityName", entity.CityName);
			goBack(REQUEST_CODE_AREA_TYPE_CON, b100);
		} else {
			String cityId = entity.CityID;
			String cityName = entity.CityName;
			// Saves the city, then records the launched-from marker and commits the preferences
			// before finishing.
			saveCityToSP(cityId, cityName);
			PreferenceTool.put("launched_from_province_activity", CarHouseKeeperFragment.LAUNCHED_FROM_PROVINCE_ACTIVITY);
			PreferenceTool.commit();
			finish();
		}
	}

	ProgressDialog dialog = null;
	private LayoutInflater inflater; // 填充器
	private String currentProvinceName;
	private String currentProvinceID;
	/**
	 * A null or empty list leaves the panel's previous adapter in place. mCityListView must
	 * already exist, which the province click ensures.
	 */
	public void refreshView(final ArrayList<WeiZhangCity.CityItem> contentList, final int id) {
		if (contentList != null && contentList.size() > 0) {
				mCityAdapter = new CityWeiZhangAdapter(this, contentList, id);
				mCityListView.setAdapter(mCityAdapter);
				// The province adapter is also redrawn after the panel's list changes.
				myAdatper.notifyDataSetChanged();
				// The listener captures contentList, so position indexes the same list the panel
				// shows.
				mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (SelectCarByBrandFragment.LAUNCHED_FROM_AUTOCLUB_SEARCH_CLUB == mLaunchedFrom) {
							Bundle b100 = new Bundle();
							b100.putString("CityID", contentList.get(position).CityID);
							b100.putString("CityName", contentList.get(position).CityName);
				            goBack(REQUEST_CODE_AREA_TYPE_CON, b100);
						} else if (SelectCarByBrandFragment.LAUNCHED_FROM_AUTOCLUB_CREATE_CLUB == mLaunchedFrom) {
							Bundle b100 = new Bundle();
							b100.putString("ProvinceID", currentProvinceID);
							b100.putString("ProvinceName", currentProvinceName);
							b100.putString("CityID", contentList.get(position).CityID);
							b100.putString("CityName", contentList.get(position).CityName);
							goBack(REQUEST_CODE_AREA_TYPE_CON, b100);
						} else {
							String cityId = contentList.get(position).CityID;
							String cityName = contentList.get(position).CityName;
							saveCityToSP(cityId, cityName);
							PreferenceTool.put("launched_from_province_activity", CarHouseKeeperFragment.LAUNCHED_FROM_PROVINCE_ACTIVITY);
							PreferenceTool.commit();
							finish();
						}
					
					}
				});
				
		} 
	}

    /**
     * finish 并且返回需要的信息
     * @param data
     */
    private void goBack(int code, Bundle data) {
		// setResult sends this intent to whichever activity started this screen for a result; the
		// class named here does not change who receives it.
		Intent intent100 = new Intent(this, AutoClubSearchClubActivity.class);
		intent100.putExtras(data);
		// The result code is REQUEST_CODE_AREA_TYPE_CON (500), so callers must check for 500 and
		// not RESULT_OK.
		setResult(code, intent100);
		finish();
    }
    
	@Override
	protected void onDestroy() {
		// The overlay is removed from the window before the activity is torn down, but only if
		// initOverlay fetched the WindowManager.
		if (windowManager != null)
			windowManager.removeView(overlay);
		super.onDestroy();
	}
}
