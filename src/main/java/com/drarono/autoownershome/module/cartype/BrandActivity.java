/*
 * Shows one car series as a six-tab screen. The series comes from the launching intent's extras,
 * or its id is looked up from a link's query, and every tab fragment gets that id in its
 * arguments. A row of six custom buttons stands in for the hidden tab strip. A click records
 * mCurrentIndex, reshapes the title bar for that tab and switches the tab host. The title bar also
 * toggles the series as a favorite in the local collection table, broadcasts the change and, for a
 * logged-in user who is online, syncs it to the server. Leaving reports RESULT_OK when the
 * favorite state differs from its starting value.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.BrandTypeDao;
import com.drarono.autoownershome.dao1.SeriesCollectDao;
import com.drarono.autoownershome.db.model.CarSummary;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.db.model.SeriesCollectModel;
import com.drarono.autoownershome.module.cartype.fragment.BbsVideoFragment;
import com.drarono.autoownershome.module.cartype.fragment.BrandBBSFragment;
import com.drarono.autoownershome.module.cartype.fragment.BrandReputationFragment;
import com.drarono.autoownershome.module.cartype.fragment.BrandTypeFragment;
import com.drarono.autoownershome.module.cartype.fragment.OnSaleFragment;
import com.drarono.autoownershome.module.cartype.fragment.SubNewsEvaluationFragment;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.Serialinfo;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.widget.FragmentTabHost;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 车型品牌对应的具体车类。如捷达对应的 捷达2015款1.6升，捷达2016款1.3升等
 * 
 */
public class BrandActivity extends BaseFragmentActivity {
	private static final String TAG = "BrandActivity";
	/**
	 * Extras key of the Serial object read by initData.
	 */
	public static final String SERIAL_ITEM = "serial";
	/**
	 * Boolean extra that addTab forwards unchanged into the first tab's arguments.
	 */
	public static final String SERIAL_MAIN = "serial_main";
	/**
	 * Static, so every instance shares it. setCountComPare sets it to the compare-list size and
	 * setTitlePKNum increments it; an empty list leaves it unchanged.
	 */
	static int count = 0;
	private ArrayList<CarSummary> mList;

	/**
	 * Request code for the city picker opened from the on-sale title button; onActivityResult
	 * checks for it.
	 */
	private static final int REQUESTCODE_CITY = 0x1001;
	/**
	 * Number of tab buttons. It matches the length of the button array and the six tabs added in
	 * addTab.
	 */
	private static final int BUTTONSIZE = 6;

	private Context mContext;
	private FragmentTabHost mTabHost;
	private final String KEY_CURRENT_INDEX = "current_index";
	/**
	 * Selected tab index, 0 to 5, in the order addTab adds tabs. It is saved under
	 * KEY_CURRENT_INDEX and restored in onCreate.
	 */
	private int mCurrentIndex;
	private String mTitle;
	/**
	 * Forum id from the Serial; the last tab receives it as "fgid".
	 */
	private String mFromuId;
	/**
	 * Taken from the Serial extra and possibly overwritten by the link lookup in set360Search;
	 * stays null if neither supplies it.
	 */
	private String serialid;

	private Button[] button = new Button[BUTTONSIZE];

	private ImageView mAskToast;
	private TitleView mTitleView;

	/**
	 * Single listener set through setOnLocationChangedListener; it is notified when the city
	 * picker returns RESULT_OK.
	 */
	private OnLocationChangedListener locationChangedListener;

	private Serial mSerial;
	/**
	 * Current favorite state; it flips on every click of the favorite button.
	 */
	private boolean mIsFavor;
	/**
	 * Snapshot taken once in initView. Comparing it with mIsFavor decides whether leaving sets
	 * RESULT_OK.
	 */
	private boolean mInitIsFavor;// 初始是否收藏

	private String fullspell;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		this.setContentView(R.layout.view_brand_message);
		// initData runs before set360Search, so a link lookup can override the id from the extras.
		// Both run before initView, because initView reads favorite state by serialid.
		initData();
		set360Search();
		initView();
		mCurrentIndex = 0;
		if (savedInstanceState != null) {
			mCurrentIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX);
		}
		Logger.v(TAG, "mTitle= " + mTitle);
		mTitleView.setCenterTitieText(mTitle);
		// addTab assigns mTabHost, so it must run before setCurrentTab uses it.
		addTab();
		setCurrentTab(mCurrentIndex);
		UserBehaviorRecordUtil.getInstance().addRecord(BrandActivity.this, 161, 1, serialid);
	}

	private void initData() {
		// If there are no extras or no Serial, serialid, mFromuId and mTitle stay null.
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			mSerial = (Serial) mBundle.getSerializable(BrandActivity.SERIAL_ITEM);
			if (mSerial != null) {
				serialid = mSerial.getSerialID();
				mFromuId = mSerial.getForumID();
				mTitle = mSerial.getAliasName();
			}
		}
	}

	/**
	 * Resolves the serial id from the full spell passed in the query of a search link.
	 */
	private void set360Search() {
		Uri uri = this.getIntent().getData();
		if (uri != null) {
			String encodedQuery = uri.getEncodedQuery();
			if (encodedQuery != null) {
				// Splitting the whole query on "=" keeps the text after the first "=". "name=abc"
				// yields "abc", while "a=x&b=y" yields "x&b".
				String[] encodedQuerys = encodedQuery.split("=");
				if (encodedQuerys.length > 1) {
					fullspell = encodedQuerys[1];
					Logger.v(TAG, "encodedQuerys[1] = " + encodedQuerys[1]);
				}
			}
			if (fullspell == null) {
				return;
			}
			Map<String, Integer> map = Serialinfo.getInstance().getMap();
			Iterator<?> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = String.valueOf(entry.getKey());
				// Matching is by substring, so key "abcd" matches fullspell "bc". The loop never
				// breaks, so when several keys match, the last one in iteration order sets
				// serialid.
				if (key.contains(fullspell)) {
					serialid = String.valueOf(entry.getValue());
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a city-picker result with RESULT_OK acts. It notifies the tab's listener, then
		// refreshes the title text from the saved "cityname" preference, with a fallback city when
		// none is saved.
		switch (requestCode) {
		case REQUESTCODE_CITY:
			if (resultCode == RESULT_OK) {
				locationChangedListener.onLocationChanged();

				mTitleView.setRightTxtBtnText(PreferenceTool.get("cityname", "北京"));
			}
			break;

		default:
			break;
		}
	}

	private void initView() {
		initTitleView();
		// Button i belongs to tab i, so the ids must keep this order for changeButtonBg and the
		// click handler to line up.
		button[0] = (Button) findViewById(R.id.brand_button01);
		button[0].setOnClickListener(onClickListener);
		button[1] = (Button) findViewById(R.id.brand_button02);
		button[1].setOnClickListener(onClickListener);
		button[2] = (Button) findViewById(R.id.brand_button03);
		button[2].setOnClickListener(onClickListener);
		button[3] = (Button) findViewById(R.id.brand_button04);
		button[3].setOnClickListener(onClickListener);
		button[4] = (Button) findViewById(R.id.brand_button05);
		button[4].setOnClickListener(onClickListener);
		button[5] = (Button) findViewById(R.id.brand_button06);
		button[5].setOnClickListener(onClickListener);

		button[0].setText(getResources().getString(R.string.brand_launching));// 上市
		button[1].setText(getResources().getString(R.string.brand_evaluation));// 评测
		button[2].setText(getResources().getString(R.string.brand_onsale));// 在售
		button[3].setText(getResources().getString(R.string.brand_mouth));// 口碑
		button[4].setText(getResources().getString(R.string.brand_video));// 视频
		button[5].setText(getResources().getString(R.string.brand_getcar));// 提车

		// Favorite state is read from the local collection table by serialid. initTitleView has
		// already set the "not favorite" icon, so only the favorite case changes it here.
		mIsFavor = SeriesCollectDao.getInstance().isInSeriesCollect(serialid);
		mInitIsFavor = mIsFavor;
		if (mIsFavor) {
			Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
			mTitleView.setRightImgBtn1Background(tm.car_brand_fav_yes_bg);
		}
		mAskToast = (ImageView) findViewById(R.id.ask_toast);
		// The hint shows until the user taps it once. The tap stores the flag, so the hint stays
		// hidden on later launches.
		mAskToast.setVisibility(PreferenceTool.get("frist_enter_toast", false) ? View.GONE : View.VISIBLE);
		mAskToast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAskToast.setVisibility(View.GONE);
				PreferenceTool.put("frist_enter_toast", true);
				PreferenceTool.commit();
			}
		});
		// The custom button row is shown and the built-in tab widget is hidden, so tabs change
		// only through setCurrentTab.
		findViewById(R.id.button_relative).setVisibility(View.VISIBLE);
		findViewById(android.R.id.tabs).setVisibility(View.GONE);
	}

	private void changeTitle2Onsale() {
		// Used for the on-sale tab. It hides the favorite and compare buttons and the count badge,
		// and shows a city text button that opens ProvinceActivity for a result.
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE3);
		mTitleView.getmRightImgBtn1().setVisibility(View.GONE);
		mTitleView.getmRightImgBtn2().setVisibility(View.GONE);
		mTitleView.setRightTxtViewVisable(false);
		mTitleView.setRightTxtBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BrandActivity.this, ProvinceActivity.class);
				i.putExtra("promotion", "yes");
				BrandActivity.this.startActivityForResult(i, REQUESTCODE_CITY);
			}
		});
		mTitleView.setRightTxtBtnTextColor(ToolBox.getColor(R.color.setting_txt_color));
		mTitleView.setRightTxtBtnText(PreferenceTool.get("cityname", "北京"));

		setTitleViewLeftBtnListener();
	}

	private void changeTitle2Cartype() {
		// Restores the style the screen starts with and shows the favorite and compare buttons.
		// setCountComPare then runs again, because it shows the badge only under TITLE_STYLE6.
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE6);
		mTitleView.getmRightImgBtn1().setVisibility(View.VISIBLE);
		mTitleView.getmRightImgBtn2().setVisibility(View.VISIBLE);

		if (mTitleView.getmRightTxtBtn() != null) {
			mTitleView.getmRightTxtBtn().setVisibility(View.GONE);
		}
		setCountComPare();
		setTitleViewLeftBtnListener();
	}

	private void changeTitle2Others() {
		// Used by tabs 1, 3, 4 and 5: a plain title with every right-side control hidden.
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.getmRightImgBtn1().setVisibility(View.GONE);
		mTitleView.getmRightImgBtn2().setVisibility(View.GONE);
		if (mTitleView.getmRightTxtBtn() != null) {
			mTitleView.getmRightTxtBtn().setVisibility(View.GONE);
		}
		mTitleView.setRightTxtViewVisable(false);
		setTitleViewLeftBtnListener();
	}

	private void setTitleViewLeftBtnListener() {
		// Every title change reinstalls this handler. RESULT_OK is set only if the favorite state
		// changed, so toggling on and then off sets no result.
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mIsFavor!=mInitIsFavor){
					BrandActivity.this.setResult(RESULT_OK);
				}
				BrandActivity.this.finish();
			}
		});
	}

	private void initTitleView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE6);
		// Each click toggles mIsFavor. It updates the icon, the local table and a broadcast (msg
		// 1) right away. The server call follows only when logged in and online; otherwise the
		// change stays local.
		mTitleView.setRightImgBtn1ClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(BrandActivity.this, "car-model-add-fav");
				if (mIsFavor) {
					Logger.i("BrandActivity", "cancel carserial");
					mTitleView.setRightImgBtn1Background(R.drawable.fav_no_selector);
					SeriesCollectDao.getInstance().delete(serialid);
					ToastUtil.makeText(getApplicationContext(), "已取消收藏", ToastUtil.LENGTH_LONG).show();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("msg", 1);
					intent.putExtras(bundle);
					intent.setAction("com.drarono.autoownershome.favor.cartype.updata");
					sendBroadcast(intent);
					mIsFavor = false;
					if (TouristCheckLogic.IsLogin() && NetUtil.isCheckNet(mContext)) {
						addAndCancel(serialid, false);
					}
				} else {
					mTitleView.setRightImgBtn1Background(R.drawable.fav_yes_selector);
					ToastUtil.makeText(getApplicationContext(), "已收藏", ToastUtil.LENGTH_LONG).show();
					SeriesCollectModel item = mSerial.toSeriesCollectModel();
					// The new row is stored with "0"; after a successful server add, addAndCancel
					// calls updateSync for this serial.
					SeriesCollectDao.getInstance().insert(item, "0");
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("msg", 1);
					intent.putExtras(bundle);
					intent.setAction("com.drarono.autoownershome.favor.cartype.updata");
					sendBroadcast(intent);
					mIsFavor = true;
					if (TouristCheckLogic.IsLogin() && NetUtil.isCheckNet(mContext)) {
						addAndCancel(serialid, true);
					}
					// Only adding is recorded here; cancelling records nothing.
					UserBehaviorRecordUtil.getInstance().addRecord(BrandActivity.this, 161, 5, serialid);

				}
			}

		});

		mTitleView.setRightTxtViewBackground(R.drawable.modle_com_count);

		mTitleView.setRightImgBtn2Background(R.drawable.compare_btn_selector);
		mTitleView.setRightImgBtn2ClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(BrandActivity.this, "car-model-pk-click");
				Intent intent = new Intent(BrandActivity.this, CarCompareActivity.class);
				startActivity(intent);
			}
		});
		// Default icon; initView switches it when the series is already a favorite.
		mTitleView.setRightImgBtn1Background(R.drawable.fav_no_selector);
		setCountComPare();
		setTitleViewLeftBtnListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The compare list can change while CarCompareActivity is open, so the badge is recomputed
		// on every resume.
		setCountComPare();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CURRENT_INDEX, mCurrentIndex);

	}

	public void setCountComPare() {
		// With 3 cars in the compare list, count becomes 3 and the badge reads "3". The badge
		// becomes visible only under TITLE_STYLE6, but its text is set under any style.
		mList = BrandTypeDao.getInstance().queryCompareCar();
		if (mList.size() > 0) {
			count = mList.size();
			if (mTitleView.getLayoutFlag() == TitleView.TITLE_STYLE6) {
				mTitleView.setRightTxtViewVisable(true);
			}
			mTitleView.setRightTxtViewTxt(count + "");

		} else {
			mTitleView.setRightTxtViewVisable(false);
		}
	}

	private void changeButtonBg(int num) {
		// Exactly one button ends up selected; a num outside 0 to 5 clears every button.
		for (int i = 0; i < BUTTONSIZE; i++) {
			if (i == num) {
				button[i].setSelected(true);
			} else {
				button[i].setSelected(false);
			}
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each button sets its tab index and title style. Button 0 gets the car-type title,
			// button 2 the on-sale title, the rest the plain title. An unknown id changes nothing
			// and re-shows the current tab.
			switch (v.getId()) {
			case R.id.brand_button01:
				if (mCurrentIndex != 0) {
					mCurrentIndex = 0;
				}
				changeTitle2Cartype();
				break;
			case R.id.brand_button02:
				if (mCurrentIndex != 1) {
					mCurrentIndex = 1;
				}
				changeTitle2Others();
				break;
			case R.id.brand_button03:
				if (mCurrentIndex != 2) {
					mCurrentIndex = 2;
				}
				changeTitle2Onsale();
				break;
			case R.id.brand_button04:
				if (mCurrentIndex != 3) {
					mCurrentIndex = 3;
				}
				changeTitle2Others();
				break;
			case R.id.brand_button05:
				if (mCurrentIndex != 4) {
					mCurrentIndex = 4;
				}
				changeTitle2Others();
				break;
			case R.id.brand_button06:
				if (mCurrentIndex != 5) {
					mCurrentIndex = 5;
				}
				changeTitle2Others();
				break;
			}
			setCurrentTab(mCurrentIndex);
		}
	};

	private void setCurrentTab(int index) {
		// The tab host and the button highlight are updated together, so they stay in step.
		mTabHost.setCurrentTab(index);
		changeButtonBg(index);
	}

	public void setTitle(int layoutID, int featureID) {
		// Android requires requestWindowFeature before setContentView, which is why this order is
		// kept; the call replaces the content view set in onCreate.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(layoutID);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, featureID);
	}

	public void setTitlePKNum() {
		// Pre-increments the shared count without querying the table, so 2 becomes "3". The next
		// setCountComPare resyncs it with the stored list.
		mTitleView.setRightTxtViewTxt((++count) + "");
	}

	public interface OnLocationChangedListener {
		void onLocationChanged();
	}

	public void addTab() {
		// The order tabs are added here fixes the indices 0 to 5 used by the buttons. Every tab
		// gets serialid; the first also gets the SERIAL_MAIN flag and name, and the last gets the
		// forum id and name.
		mTabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_tabcontent);

		TabHost.TabSpec mTabSpec1 = mTabHost.newTabSpec("BrandType");
		Bundle bundle1 = new Bundle();
		bundle1.putBoolean(BrandActivity.SERIAL_MAIN, getIntent().getBooleanExtra(BrandActivity.SERIAL_MAIN, false));
		bundle1.putString("serialid", serialid);
		bundle1.putString("serialName", mTitle);
		mTabSpec1.setIndicator("BrandType");
		Logger.i("BrandActivity", "serialid===" + serialid);
		mTabHost.addTab(mTabSpec1, BrandTypeFragment.class, bundle1);

		TabHost.TabSpec mTabSpec2 = mTabHost.newTabSpec("BrandSysNews");
		Bundle bundle2 = new Bundle();
		bundle2.putString("serialid", serialid);
		mTabSpec2.setIndicator("BrandSysNews");
		mTabHost.addTab(mTabSpec2, SubNewsEvaluationFragment.class, bundle2);

		TabHost.TabSpec mTabSpec3 = mTabHost.newTabSpec("BrandOnSale");
		Bundle bundle3 = new Bundle();
		bundle3.putString("serialid", serialid);
		mTabSpec3.setIndicator("BrandOnSale");
		mTabHost.addTab(mTabSpec3, OnSaleFragment.class, bundle3);

		TabHost.TabSpec mTabSpec4 = mTabHost.newTabSpec("BrandReputation");
		Bundle bundle4 = new Bundle();
		bundle4.putString("serialid", serialid);
		mTabSpec4.setIndicator("BrandReputation");
		mTabHost.addTab(mTabSpec4, BrandReputationFragment.class, bundle4);

		TabHost.TabSpec mTabSpec5 = mTabHost.newTabSpec("BrandVideo");
		Bundle bundle5 = new Bundle();
		bundle5.putString("serialid", serialid);
		mTabSpec5.setIndicator("BrandVideo");
		mTabHost.addTab(mTabSpec5, BbsVideoFragment.class, bundle5);

		TabHost.TabSpec mTabSpec6 = mTabHost.newTabSpec("BrandComment");
		Bundle bundle6 = new Bundle();
		bundle6.putString("serialid", serialid);
		bundle6.putString("fgid", mFromuId);
		bundle6.putString("froumname", mTitle);
		mTabSpec6.setIndicator("BrandComment");
		mTabHost.addTab(mTabSpec6, BrandBBSFragment.class, bundle6);
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		// The work runs only when the theme actually changed; super.updateUIByTheme is called
		// either way.
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
			mTitleView.setTitleViewBackground(theme.common_title_bg);
			mTitleView.setLeftImgBtnBackground(theme.common_title_back);
			findViewById(R.id.button_relative).setBackgroundResource(theme.common_tab_bg);
			mTabHost.setBackgroundResource(theme.common_bg);

			ColorStateList colors = getResources().getColorStateList(R.drawable.btn_selector);
			ColorStateList colors1 = getResources().getColorStateList(R.drawable.tabtext_bgcolor_selector);

			// The loops stop at BUTTONSIZE - 1, so indices 0 to 4 receive the theme's text color
			// list.
			if (Theme.DAY_MODE == mCurrentTheme) {
				for (int i = 0; i < BUTTONSIZE - 1; i++) {
					button[i].setTextColor(colors1);
				}
			} else if (Theme.NIGHT_MODE == mCurrentTheme) {
				for (int i = 0; i < BUTTONSIZE - 1; i++) {
					button[i].setTextColor(colors);
				}
			}

			mTitleView.setLeftImgBtnBackground(theme.common_title_back);
			// The favorite icon is redrawn with the theme's variant for the current mIsFavor.
			if (mIsFavor) {
				mTitleView.setRightImgBtn1Background(theme.car_brand_fav_yes_bg);
			} else {
				mTitleView.setRightImgBtn1Background(theme.car_brand_fav_no_bg);
			}
		}
		super.updateUIByTheme(theme);
	}

	public void setCurrentActivityTitle(String string) {
		mTitleView.setCenterTitieText(string);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) sets the result. Returning super's value lets
		// the default back handling still finish the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Logger.i("BrandActivity", "----onKeyDown------");
			if(mIsFavor!=mInitIsFavor){
				Logger.i("BrandActivity", "----setResult------");
				BrandActivity.this.setResult(RESULT_OK);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 添加或删除收藏车型
	 * 
	 * @param id
	 * @param add
	 *          true添加false取消
	 */
	public void addAndCancel(String id, final boolean add) {
		try {
			RequestParams params = new RequestParams();
			// Each value is URL-encoded before being added to the parameters.
			params.put("method", URLEncoder.encode("user.favorite.updatecarserial", "UTF-8"));
			params.put("token", URLEncoder.encode(PreferenceTool.get("uid"), "UTF-8"));
			params.put("pid", URLEncoder.encode("16", "UTF-8"));
			if (add) {
				params.put("add", URLEncoder.encode(id, "UTF-8"));
			} else {
				params.put("remove", URLEncoder.encode(id, "UTF-8"));
			}
			// The signature is computed before "sign" is added, so it covers only the other
			// parameters.
			String signed = HttpUtil.getGetSign(params);
			params.put("sign", signed);
			AsyncHttpClient client = HttpUtil.getInstance();
			client.get("http://api.example/sync/api.ashx", params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Logger.i("BrandActivity", "----car type ---onFailure---" + content);
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Logger.i("BrandActivity", "----car type ---onSuccess---" + content);
					try {
						// An empty body or any Status other than 2 ends the handler with no toast
						// and no change to the table.
						if (TextUtils.isEmpty(content)) {
							return;
						}
						JSONObject json = JSON.parseObject(content);
						int status = json.getIntValue("Status");
						if (status != 2) {
							// 失败
							return;
						}

						if (!add) {
							ToastUtil.makeText(getApplicationContext(), "已取消收藏", ToastUtil.LENGTH_SHORT).show();
							// On remove, the local row is deleted again. On add, updateSync runs
							// on the row the click handler inserted.
							SeriesCollectDao.getInstance().delete(serialid);
						} else {
							ToastUtil.makeText(getApplicationContext(), "已收藏", ToastUtil.LENGTH_SHORT).show();
							SeriesCollectDao.getInstance().updateSync(serialid);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnLocationChangedListener( OnLocationChangedListener locationChangedListener) {
		// Holds one listener; each call replaces the previous one.
		this.locationChangedListener = locationChangedListener;
	}
}
