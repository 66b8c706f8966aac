/*
 * Runs a screen where the user asks dealers for a car's lowest price. It shows a paged, checkable
 * dealer list under a header form for city, car, name and phone. initData reads intent extras and
 * saved preferences into an AskPrice request, and it must run before initView, which fills the
 * form from those fields. Dealers come from local DAOs, or from DealerController callbacks when
 * nothing is cached or the cache is stale. Row clicks keep mCheckSet and mDealerCount in step. The
 * submit button runs Sub in the background, and a successful reply either ends with a toast or
 * opens a dialog whose positive button loads a web page built by getUrl and getEntity.
 */
package com.drarono.autoownershome.module.cartype;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.api.AccountAPI;
import com.drarono.autoownershome.asyncontroller.DealerController;
import com.drarono.autoownershome.asyncontroller.base.CommonUpdateViewCallback;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.DealerDao;
import com.drarono.autoownershome.dao1.LocalDealerCityDao;
import com.drarono.autoownershome.dao1.SeriesDao;
import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.db.model.DealerCity;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.model.AskPrice;
import com.drarono.autoownershome.model.City;
import com.drarono.autoownershome.module.cartype.adapter.AskPriceDealerAdapter;
import android.os.AsyncTask;
import com.drarono.autoownershome.tool.AnimUtil;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.DeviceInfoUtils;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class AskPriceActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = "AskPriceActivity";
	/**
	 * Request code for ProvinceActivity; onActivityResult matches on it, while the car picker uses
	 * the literal code 1.
	 */
	public static final int ASKPRICE_CITYNAME = 0;

	private String mCarName, mCarId;
	private String mCityId, mCityName;

	private String mSerialName, mSerialId;

	private String mSmsprice;

	private AlertDialog.Builder builder;

	/**
	 * Reply from AccountAPI.ask; its id becomes orderid, which getUrl later sends.
	 */
	private AskPrice backPrice; // 返回结果实体
	/**
	 * Request model sent on submit; onClick and onActivityResult update its name, phone, car, city
	 * and dealer ids in place.
	 */
	private AskPrice mAskPrice;

	private LinearLayout mRefreshLayout;
	private LinearLayout mFooterNoDataLayout;
	private TextView mFooterNoDataTxt;
	private View mFooterNoDataView;

	private CancelableDialog progressDialog;
	private Button mCommitBtn;
	private TitleView mTitleView;
	private ImageView mDialogImg;
	private View mHeaderView;
	private TextView mNameTxt;
	private TextView mDealerTxt;
	private Button mSuitBtn;
	private View mCityView;
	private ListView mListView;
	private RelativeLayout mFooterLayout;
	private View mFooterView;
	private ProgressBar mProgressBar;
	private boolean mIsLoadMore;
	private AskPriceDealerAdapter mAdapter;
	private ArrayList<Dealer> mDealerList;
	private ArrayList<String> dealers;// 传到接口里面的经销商id
	/**
	 * Page size; setDataToView reveals pages cumulatively, so each load-more shows ten more rows.
	 */
	private static final int mPageSize = 10;
	/**
	 * Number of pages for the current list, computed by getCountPage.
	 */
	private int mCountPage;

	/**
	 * One-based count of revealed pages; isFooterVisable compares it with mCountPage.
	 */
	private int mCurrentPage = 1;// 当前页

	private ArrayList<City> cityList;
	private DealerCity mdealerCity;

	private String mUserName, mUserSex, mUserTel;
	private float scale;
	private String dealerId;

	/**
	 * Passed to AccountAPI.ask; onClick sets it to 1 for the three sources that submit checked
	 * dealers.
	 */
	private int dealerflag;
	private AlertDialog customDialog;
	private String imgUrl;
	private String preUrl;
	/**
	 * Saved preference; after a successful submit, "1" shows customFavDialog instead of a toast
	 * and finishing.
	 */
	private String state;
	/**
	 * Vendor ids of the checked dealers, sent as the request's dealer ids for the three
	 * list-showing sources.
	 */
	private HashSet<String> mCheckSet;
	/**
	 * Number of checked rows; onItemClick refuses new checks once it reaches 3.
	 */
	private int mDealerCount = 3;
	private int cIndex = 0, sIndex = 0, lIndex = 0;
	/**
	 * Total dealer count handed to the adapter with each page; distinct from the local mSize in
	 * setDataToView.
	 */
	private int mSize;
	/**
	 * "0" selects the city-level dealer query, any other non-empty value the province-level one.
	 */
	private String mIsProvince;

	/**
	 * Form views by slot: 0 city, 1 name, 2 car series, 3 phone.
	 */
	private TextView[] clickView = new TextView[7];
	private Button mDialogPositiveBtn, mDialogNegativeBtn;

	private AlertDialog.Builder mBuilder;
	/**
	 * Order id from a successful reply; getUrl puts it first in the query string.
	 */
	private String orderid;
	private DealerController mController;
	private CancelableDialog mDialog = null;
	/**
	 * Base image size; initData scales it by the screen factor to fill the image URL template.
	 */
	private int imgHeight = 230;
	private int imgWidth = 100;
	/**
	 * Calling screen's tag; it decides whether the dealer list loads, which analytics event fires,
	 * and whether checked dealers are submitted.
	 */
	private String isFromWhere;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askprice);
		initData();
		initView();
	}

	/**
	 * Shows the series name and car name in the car row, or only the car name when no series name
	 * came in.
	 */
	private void handLanchFrom() {

		if (!TextUtils.isEmpty(mSerialName)) {
			clickView[2].setText(mSerialName + " " + mCarName);
		} else {
			clickView[2].setText(mCarName);
		}
		SeriesDao.getInstance().querySingleSerial(mSerialId);

	}

	/**
	 * Restores the last city, name and phone; the text watchers in addView write the name and
	 * phone back on every edit.
	 */
	private void initPreferencesData() {
		mCityId = PreferenceTool.get("cityid", "201");
		mCityName = PreferenceTool.get("cityname", "北京");
		mUserName = PreferenceTool.get("inputname", "");
		mUserSex = PreferenceTool.get("inputsex", "");
		mUserTel = PreferenceTool.get("usertel", "");
	}

	/**
	 * Reads setup values; preferences must load before initAskPriceModel, which copies mCityId
	 * into the request.
	 */
	private void initData() {
		scale = ToolBox.getScale(this);
		mController = new DealerController();
		state = PreferenceTool.get("sp_askprice_state", "0");
		imgUrl = PreferenceTool.get("sp_askprice_img", "");
		preUrl = PreferenceTool.get("sp_askprice_url", "");
		// Fills the {0} and {1} slots of the image URL with scaled sizes, e.g. a scale of 2.0
		// gives 460 and 200.
		if (!TextUtils.isEmpty(imgUrl)) {
			imgUrl = imgUrl.replace("{0}", "" + (int) (imgHeight * scale))
					.replace("{1}", "" + (int) (imgWidth * scale));
		}
		initPreferencesData();
		isFromWhere = getIntent().getStringExtra("isFromWhere");
		mCarName = getIntent().getStringExtra("carname");
		mCarId = getIntent().getStringExtra("carid");
		mSerialName = getIntent().getStringExtra("name");
		mSerialId = getIntent().getStringExtra("serialid");
		mSmsprice = getIntent().getStringExtra("smsprice");
		dealers = getIntent().getStringArrayListExtra("dealers");
		dealerflag = getIntent().getIntExtra("flag", 0);
		dealerId = getIntent().getStringExtra("dealerid");
		initAskPriceModel();

	}

	/**
	 * Ceiling division by the page size: 23 dealers give 3 pages, 20 give 2 and an empty list
	 * gives 0.
	 */
	private int getCountPage(ArrayList<Dealer> mDealers) {
		int mPage = 0;
		if (mDealers.size() % mPageSize == 0) {
			mPage = mDealers.size() / mPageSize;
		} else {
			mPage = mDealers.size() / mPageSize + 1;
		}
		return mPage;
	}

	/**
	 * Hides the load-more footer once every page is shown; with zero pages and mCurrentPage at 1
	 * it stays hidden.
	 */
	private void isFooterVisable() {
		if (mCurrentPage >= mCountPage) {
			mFooterLayout.setVisibility(View.GONE);
		} else {
			mFooterLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Renders the first mCurrentPage * mPageSize dealers, capped at the list size, and always
	 * dismisses the loading dialog first. For 23 dealers, page 2 shows 20 rows and page 3 shows
	 * all 23. An empty or null list leaves the rows untouched and only updates the footer.
	 */
	private void setDataToView(final ArrayList<Dealer> mList) {
		ToolBox.dismissDialog(this, mDialog);
		if (!CollectionsWrapper.isEmpty(mList)) {
			mRefreshLayout.setVisibility(View.GONE);
			mFooterNoDataLayout.setVisibility(View.GONE);
			mListView
					.setDivider(getResources()
							.getDrawable(
									R.drawable.comm_list_item_custom_divider));
			ArrayList<Dealer> mListData = new ArrayList<Dealer>();
			mProgressBar.setVisibility(View.INVISIBLE);
			if (mAdapter == null) {
				mAdapter = new AskPriceDealerAdapter(this);
			}

			// Both branches copy a prefix of the list; the second one covers the last, partial
			// page.
			if (mCurrentPage * mPageSize <= mList.size()) {
				int mSize = mCurrentPage * mPageSize;
				for (int i = 0; i < mSize; i++) {
					mListData.add(mList.get(i));
				}
			} else if (mCurrentPage * mPageSize > mList.size()) {
				int size = mList.size();
				for (int i = 0; i < size; i++) {
					mListData.add(mList.get(i));
				}
			}
			mAdapter.setList(mListData, mCurrentPage, this.mSize);
		}
		isFooterVisable();
	}

	/**
	 * Builds the request with fixed source, type and sex values; onClick adds the name and phone
	 * at submit time.
	 */
	private void initAskPriceModel() {
		mAskPrice = new AskPrice();
		mAskPrice.setDealerid(dealerId);
		mAskPrice.setCarid(mCarId);
		mAskPrice.setDealerids(dealers);
		mAskPrice.setSourceid("17");
		mAskPrice.setTypeid("1");
		mAskPrice.setCityid(mCityId);
		mAskPrice.setUsersex("男");
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE5);
		mTitleView.setLeftTxtBtnBackground(R.drawable.navigation_submit_bg);
		mTitleView.setLeftTxtBtnText("关闭");
		mTitleView.setCenterTitieText("咨询最低价");

		// The left title button closes the screen without submitting.
		mTitleView.setLeftTxtBtnClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCommitBtn = (Button) findViewById(R.id.askprice_btn_commit);
		mCommitBtn.setOnClickListener(this);
		progressDialog = new CancelableDialog(this);
		progressDialog.setText(getString(R.string.upload));
		// Footer shown after a network failure; tapping it hides itself and retries the whole
		// dealer load.
		mRefreshLayout = (LinearLayout) ToolBox.getLayoutInflater().inflate(
				R.layout.ask_refresh, null);
		mRefreshLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mRefreshLayout.setVisibility(View.GONE);
				initDealerList();
			}
		});

		mListView = (ListView) findViewById(R.id.askprice_dealer_list);
		mIsLoadMore = false;
		mHeaderView = ToolBox.getLayoutInflater().inflate(
				R.layout.askprice_list_header, null);
		mNameTxt = (TextView) mHeaderView.findViewById(R.id.car_name);
		mSuitBtn = (Button) mHeaderView.findViewById(R.id.commit_ask_price);
		mSuitBtn.setOnClickListener(this);
		mCityView = mHeaderView.findViewById(R.id.ask_city);
		mDealerTxt = (TextView) mHeaderView
				.findViewById(R.id.askpirce_txt_delaer);
		mFooterView = LayoutInflater.from(this).inflate(
				R.layout.comm_list_footer, null);
		mFooterLayout = (RelativeLayout) mFooterView
				.findViewById(R.id.footerLayout);
		mFooterNoDataView = LayoutInflater.from(this).inflate(
				R.layout.askprice_dealer_list_footer, null);
		mFooterNoDataLayout = (LinearLayout) mFooterNoDataView
				.findViewById(R.id.footerLayout);
		mFooterNoDataLayout.setVisibility(View.GONE);
		mFooterNoDataTxt = (TextView) mFooterNoDataView
				.findViewById(R.id.footerTxt);
		mFooterLayout.setVisibility(View.GONE);
		mProgressBar = (ProgressBar) mFooterView
				.findViewById(R.id.progressbar);
		// Order matters: header at position 0, then rows, load-more footer, no-data footer and
		// refresh footer, which onItemClick relies on.
		mListView.addHeaderView(mHeaderView);
		mListView.addFooterView(mFooterView);
		// Added as non-selectable, so taps on the no-data message do nothing.
		mListView.addFooterView(mFooterNoDataView, null, false);
		mListView.addFooterView(mRefreshLayout);
		mListView.setOnItemClickListener(this);
		mAdapter = new AskPriceDealerAdapter(this);
		mListView.setAdapter(mAdapter);
		addView();
		handLanchFrom();

		// Only these three sources load and show dealers; every other source gets a plain form
		// with the header's own submit button.
		if ("BrandTypeActivity".equals(isFromWhere)
				|| "frombrandamtivity".equals(isFromWhere)
				|| "photodetialactivity".equals(isFromWhere)) {
			mListView.setDivider(null);
			findViewById(R.id.line_devider).setVisibility(View.VISIBLE);
			// Loading dialog that setDataToView and ShowDealerListCallBack dismiss;
			// onActivityResult shows it again when the car changes.
			mDialog = new CancelableDialog(this, new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			ToolBox.showDialog(this, mDialog);
			initDealerList();

		} else {
			mListView.setDivider(null);
			findViewById(R.id.line_devider).setVisibility(View.GONE);
			mDealerTxt.setVisibility(View.GONE);
			mSuitBtn.setVisibility(View.VISIBLE);
			mCityView.setVisibility(View.GONE);
			mCommitBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses the dealer source for the current car and city. The local DealerCity record decides
	 * between the city and province queries. If no record exists, mIsProvince and mDealerList keep
	 * their earlier values. A non-empty list is shown at once, its first three dealers are
	 * preselected, and a network refresh runs when TimeUtil flags it as outdated. Otherwise the
	 * list comes only from the network, and ShowDealerListCallBack renders it.
	 */
	private void initDealerList() {
		mdealerCity = LocalDealerCityDao.getInstance().queryDealerCity(mCarId,
				mCityId);
		if (mdealerCity != null) {
			mIsProvince = mdealerCity.getIsProvince();
		}
		if (!TextUtils.isEmpty(mIsProvince)) {
			if (TextUtils.equals("0", mIsProvince)) {
				mDealerList = DealerDao.getInstance().queryByCity(mCarId,
						mCityId);
			} else {
				mDealerList = DealerDao.getInstance().queryByProvince(mCarId,
						mCityId);
			}
		}
		// Selections always start empty here, so a new city or car never keeps checks from the
		// previous list.
		mCheckSet = new HashSet<String>();
		if (!CollectionsWrapper.isEmpty(mDealerList)) {
			mCountPage = getCountPage(mDealerList);
			mSize = mDealerList.size();
			setDataToView(mDealerList);
			handHashSet(mDealerList);
			if (TimeUtil.isListDeprecated4Day(mDealerList)) {// 过期了
				DealerController.getRefreshDealer(this,
						new ShowDealerListCallBack(), mCarId, mCityId,
						mIsProvince);
			}
		} else {
			DealerController.getNewDealer(this, new ShowDealerListCallBack(),
					mCarId, mCityId);
		}
	}

	/**
	 * Preselects the vendor ids of the first three dealers, or of all of them when fewer exist.
	 * mDealerCount is set to 3 even when fewer than three are added.
	 */
	private void handHashSet(ArrayList<Dealer> mDealerData) {
		int size = 0;
		if (mDealerData.size() >= 3) {
			size = 3;
		} else {
			size = mDealerData.size();
		}
		mDealerCount = 3;
		for (int i = 0; i < size; i++) {
			Logger.v(TAG, "mDealerData.get(i).getVendorID()"
					+ mDealerData.get(i).getVendorID());
			mCheckSet.add(mDealerData.get(i).getVendorID());
		}
	}

	// 增加EditText 的监听事件
	private void addView() {
		clickView[0] = (TextView) mHeaderView.findViewById(R.id.askpirce_city_txt);
		clickView[0].setOnClickListener(this);
		clickView[0].setText(mCityName);
		// The name and phone fields are filled before their watchers are attached, so the prefill
		// does not write back to preferences.
		clickView[1] = (EditText) mHeaderView.findViewById(R.id.ask_name);
		clickView[1].setOnClickListener(this);
		clickView[1].setText(mUserName);
		clickView[1].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				PreferenceTool.put("inputname",
						clickView[1].getText().toString());
				PreferenceTool.commit();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		clickView[2] = (TextView) mHeaderView.findViewById(R.id.askpirce_ask_series_txt);
		// The car row opens the series picker only for these two sources; the arrow image is shown
		// to match.
		if ("frombrandamtivity".equals(isFromWhere)
				|| "photodetialactivity".equals(isFromWhere)) {
			clickView[2].setOnClickListener(this);
			findViewById(R.id.ask_series_image).setVisibility(View.VISIBLE);
		}
		clickView[3] = (EditText) mHeaderView.findViewById(R.id.ask_tel);
		clickView[3].setOnClickListener(this);
		clickView[3].setText(mUserTel);
		clickView[3].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				PreferenceTool.put("usertel", clickView[3]
						.getText().toString());
				PreferenceTool.commit();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		// A city result is ignored when the id is unchanged. Otherwise the list, footers and
		// divider are cleared before reloading, so old dealers are not shown for the new city.
		if (requestCode == ASKPRICE_CITYNAME && resultCode == RESULT_OK) {
			String cityId = data.getExtras().getString("cityid");
			if (!TextUtils.equals(mCityId, cityId)) {
				mCityName = data.getExtras().getString("cityname");
				mCityId = data.getExtras().getString("cityid");
				mAskPrice.setCityid(mCityId);
				clickView[0].setText(mCityName);
				mDealerList = null;
				mAdapter.setList(mDealerList);
				mFooterLayout.setVisibility(View.GONE);
				mRefreshLayout.setVisibility(View.GONE);
				mListView.setDivider(null);
				initDealerList();
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			String carId = data.getStringExtra("carid");
			if (TextUtils.equals(mCarId, carId)) {
				return;
			}
			mCarName = data.getStringExtra("carname");
			mCarId = data.getStringExtra("carid");
			mAskPrice.setCarid(mCarId);
			mSerialName = data.getStringExtra("name");
			mSerialId = data.getStringExtra("serialid");
			handLanchFrom();
			ToolBox.showDialog(this, mDialog);
			initDealerList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.askprice_btn_commit:// 我要提交
		case R.id.commit_ask_price:
			// The name and phone are copied into the request before any check, so validation reads
			// the request and not the views.
			mAskPrice.setUname(clickView[1].getText().toString());
			mAskPrice.setUsertel(clickView[3].getText().toString());
			if ("BrandTypeActivity".equals(isFromWhere)) {
				MobclickAgent.onEvent(this, "car-model-pricebutton-sub");
				mAskPrice.setDealerids(mCheckSet);
				dealerflag = 1;
			}
			if ("DealerActivity".equals(isFromWhere)) {
				MobclickAgent.onEvent(this, "car-model-trim-dealer-inquiry-sub");
			}
			if ("PromotionRankActivity".equals(isFromWhere)) {
				MobclickAgent.onEvent(this, "jiangjia-pricebutton-sub-click");
			}
			if ("frombrandamtivity".equals(isFromWhere)) {
				MobclickAgent.onEvent(this, "car-model-chexingxunjia-sub");
				mAskPrice.setDealerids(mCheckSet);
				dealerflag = 1;
			}
			if ("photodetialactivity".equals(isFromWhere)) {
				MobclickAgent.onEvent(this, "car-model-tupianxunjia-sub");
				mAskPrice.setDealerids(mCheckSet);
				dealerflag = 1;
			}
			// Checks run in order: name, then phone, then at least one checked dealer. The first
			// failure shows a toast and stops the submit.
			if (TextUtils.isEmpty(mAskPrice.getUname())) {
				Toast.makeText(getApplicationContext(), "姓名不能为空",
						Toast.LENGTH_LONG).show();
				break;
			}

			if (TextUtils.isEmpty(mAskPrice.getUsertel())) {
				Toast.makeText(getApplicationContext(), "联系电话不能为空",

				Toast.LENGTH_LONG).show();
				break;
			}

			// Applies only to sources whose checked dealers are sent; a null set skips this check.
			if (("BrandTypeActivity".equals(isFromWhere)
					|| "frombrandamtivity".equals(isFromWhere)
					|| "photodetialactivity".equals(isFromWhere))
					&& mCheckSet != null && mCheckSet.size() < 1) {
				Toast.makeText(getApplicationContext(), "请选择询价经销商！",

				Toast.LENGTH_LONG).show();
				break;
			}

			new Sub().execute();
			break;
		case R.id.askprice_negative_btn:
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();
			}
			finish();
			break;
		// Opens the web page for the new order. The screen closes only if the URL was built, since
		// an exception skips finish().
		case R.id.askprice_positive_btn:
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();
			}
			try {
				MobileNetActivity.launchFrom(this, getUrl());
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.askpirce_ask_series_txt: {
			Intent intent = new Intent(AskPriceActivity.this,
					BrandOnlyTypeFragmentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("launched_from", SelectCarByBrandFragment.LANCH_FROM_ASKPRICE);
			bundle.putString("serialid", mSerialId);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		}
		case R.id.askpirce_city_txt: {// 城市的切换
			Intent cityintent = new Intent(this, ProvinceActivity.class);
			cityintent.putExtra("Askprice", "Askprice");
			startActivityForResult(cityintent, ASKPRICE_CITYNAME);
			break;
		}

		case R.id.ask_name:
			Logger.v(TAG, "ask_name");
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the query from the order, car, contact, city and device details. The LinkedHashMap
	 * keeps insertion order, so "header" comes first and the string starts with "?". The result is
	 * added after the URL prefix saved in preferences.
	 */
	private String getUrl() throws Exception {
		DeviceInfoUtils infoUtils = new DeviceInfoUtils(this);
		String deviceid = infoUtils.getDeviceidIdentifier();
		String screen = infoUtils.getScreenHeight(this) + "x"
				+ infoUtils.getScreenWidth(this);
		String appver = "android-"
				+ PreferenceTool.get("event_version_value",
						"");
		String os = "Android" + infoUtils.getOSIdentifier();
		String language = infoUtils.getSystemLanguage();

		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		hashMap.put("header", "?");
		hashMap.put("orderid", orderid);
		hashMap.put("csid", mSerialId);
		hashMap.put("carid", mCarId);
		hashMap.put("linkname", mAskPrice.getUname());
		hashMap.put("mobile", mAskPrice.getUsertel());
		hashMap.put("plid", mCityId);
		hashMap.put("blockid", "15");
		hashMap.put("deviceid", deviceid);
		hashMap.put("screen", screen);
		hashMap.put("os", os);
		hashMap.put("appver", appver);
		hashMap.put("language", language);

		String url = preUrl + getEntity(hashMap);
		Logger.v(TAG, "getUrl()=" + url);
		return url;
	}

	/**
	 * Joins the map into a query string, adding the "header" value unchanged and URL-encoding each
	 * other value as UTF-8. Empty values are skipped. count rises on every entry, skipped ones
	 * included, so only the entry at index 1 gets no leading "&". With orderid "A1" and carid "9"
	 * the result is "?orderid=A1&carid=9…".
	 */
	public String getEntity(LinkedHashMap<String, String> map) throws Exception {
		StringBuilder sb = new StringBuilder();
		Set<String> keys = map.keySet();
		int count = 0;
		for (Iterator<String> iter = keys.iterator(); iter.hasNext(); count++) {
			String key = iter.next();
			String value = map.get(key);
			if ("header".equals(key)) {
				sb.append(value);
			} else {
				if (ToolBox.isEmpty(value)) {
					continue;
				}
				if (count == 1) {
					sb.append(key + "=").append(
							URLEncoder.encode(value, "UTF-8"));
				} else {
					sb.append("&" + key + "=").append(
							URLEncoder.encode(value, "UTF-8"));
				}

			}
		}
		return sb.toString();
	}

	/**
	 * Shows the post-submit dialog; the screen stays open until one of its buttons, whose clicks
	 * go to onClick, is pressed.
	 */
	private void customFavDialog() {
		builder = new AlertDialog.Builder(this);
		customDialog = builder.create();
		// A finishing activity cannot show a dialog, so the method stops before show().
		if (isFinishing()) {
			return;
		}
		customDialog.show();
		Window window = customDialog.getWindow();
		// The custom layout is set on the window after show(), and the image and buttons are then
		// looked up in that window.
		window.setContentView(R.layout.askprice_custom_favourite_dialog);
		mDialogImg = (ImageView) window.findViewById(R.id.askprice_imgview);

		ImageLoader imageLoader = AutoOwnersHomeApplication.getInstance()
				.getImageLoader();
		DisplayImageOptions.Builder builder = AutoOwnersHomeApplication
				.getInstance().getDisplayImageOptionsBuilder();
		DisplayImageOptions options = builder
				.showImageOnFail(R.drawable.askprice_dialog_img)
				.showImageOnLoading(R.drawable.askprice_dialog_img).build();
		// The first call uses a bundled placeholder while loading and on failure; the second call
		// reloads the same URL with the loader's default options.
		imageLoader.displayImage(imgUrl, mDialogImg, options);

		AutoOwnersHomeApplication.getInstance().getImageLoader()
				.displayImage(imgUrl, mDialogImg);
		mDialogNegativeBtn = (Button) window
				.findViewById(R.id.askprice_negative_btn);
		mDialogPositiveBtn = (Button) window
				.findViewById(R.id.askprice_positive_btn);
		mDialogNegativeBtn.setOnClickListener(this);
		mDialogPositiveBtn.setOnClickListener(this);
		customDialog.setCancelable(true);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press closes the screen through finish(), so the close animation runs; the
		// event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> prarent, View view, int position,
			long arg3) {
		Logger.v(TAG, "position = " + position + "mDealerCount" + mDealerCount);
		// Position 0 is the header and getCount() + 2 is the no-data footer; both are ignored.
		if (position == 0 || position == mAdapter.getCount() + 2) {

		} else if (position == mAdapter.getCount() + 1) {
			mCurrentPage++;
			mIsLoadMore = true;
			mProgressBar.setVisibility(View.VISIBLE);
			setDataToView(mDealerList);
		} else {
			// A row maps to index position - 1. Once three dealers are checked, only unchecking is
			// allowed: with three checked, unchecking one drops the count to 2 and frees a slot.
			if (mDealerCount >= 3
					&& !mAdapter.mCheckMap.get(position - 1).booleanValue()) {
				Toast.makeText(this, R.string.askprice_txt_dealer_limit,
						Toast.LENGTH_SHORT).show();
			} else {
				AskPriceDealerAdapter.ViewHolder mHolder = (AskPriceDealerAdapter.ViewHolder) view.getTag();
				mHolder.mCheckBox.toggle();
				if (mHolder.mCheckBox.isChecked()) {
					mDealerCount++;
					mCheckSet.add(mDealerList.get(position - 1).getVendorID());
				} else {
					mDealerCount--;
					mCheckSet.remove(mDealerList.get(position - 1).getVendorID());
				}
				Logger.v(TAG, "" + mCheckSet.size() + "mCheckSet.size()"
						+ mDealerCount);
				// The adapter keeps its own checked map by index so that recycled rows redraw
				// their checkbox state.
				mAdapter.mCheckMap.put(position - 1, mHolder.mCheckBox
						.isChecked());
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Every close, from any path, runs the slide-down animation.
	 */
	@Override
	public void finish() {
		super.finish();
		AnimUtil.overrideSlideDownCloseAnimation(this);
	}

	/**
	 * Server-reply handler: status "2" does nothing further, and any other status shows the
	 * server's message.
	 */
	private class AskPriceCallBack extends CommonUpdateViewCallback<AskPrice> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(AskPrice result) {
			backPrice = result;
			if (backPrice != null) {
				if ("2".equals(backPrice.getStatus())) {
					if (!isFinishing()) {

					}
				} else {
					Toast.makeText(getApplicationContext(),
							backPrice.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void onException(Exception ie) {
			ToolBox.getDataExceptionToast(AskPriceActivity.this);
		}

	}

	/**
	 * Sends the inquiry off the main thread, with the progress dialog shown before and dismissed
	 * after.
	 */
	class Sub extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			ToolBox.showDialog(AskPriceActivity.this, progressDialog);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// An exception here leaves backPrice as it was, so onPostExecute decides from that
				// earlier value.
				backPrice = AccountAPI.ask(null, mAskPrice, dealerflag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			ToolBox.dismissDialog(AskPriceActivity.this, progressDialog);
			if (backPrice != null) {
				// Status "2" is the success path: orderid is saved for getUrl, then the screen
				// either shows the dialog or shows a toast and closes.
				if (backPrice.getStatus().equals("2")) {

					Logger.v(TAG, "backPrice.getId()" + backPrice.getId() + state);
					orderid = backPrice.getId();
					if (TextUtils.equals("1", state)) {
						customFavDialog();
					} else {
						// Which success message is shown depends only on whether the smsprice
						// extra came in.
						String smsprice = getIntent().getStringExtra("smsprice");
						if (smsprice != null) {
							String str = getResources().getString(
									R.string.askprice_toast_message);

							ToastUtil.makeText(getApplicationContext(), str,
									ToastUtil.LENGTH_LONG).show();
						} else {
							String str = getResources().getString(
									R.string.askprice_toast_message_simple);

							ToastUtil.makeText(getApplicationContext(), str,
									ToastUtil.LENGTH_LONG).show();
						}
						finish();
					}

					// Records the inquiry for the series under a code that differs between the
					// photo and brand sources.
					if ("photodetialactivity".equals(isFromWhere)) {
						UserBehaviorRecordUtil.getInstance().addRecord(
								AskPriceActivity.this,
								5,
								8,
								mSerialId);
					} else if ("frombrandamtivity".equals(isFromWhere)) {
						UserBehaviorRecordUtil.getInstance().addRecord(
								AskPriceActivity.this,
								161,
								8,
								mSerialId);

					}

				} else {
					ToastUtil.makeText(getApplicationContext(),
							backPrice.getMessage(), ToastUtil.LENGTH_LONG)
							.show();
				}
			} else {
				ToastUtil.makeText(
						getApplicationContext(),
						getResources().getString(R.string.dataexception),
						ToastUtil.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Receives dealers from the network. A non-empty list replaces the current one, resets to page
	 * 1, re-renders and preselects afresh. An empty list shows a no-data message with the city
	 * name.
	 */
	class ShowDealerListCallBack extends DefaultHttpCallback<ArrayList<Dealer>> {

		@Override
		public void onReceive(ArrayList<Dealer> result, int state) {
			ToolBox.dismissDialog(AskPriceActivity.this, mDialog);
			if (!CollectionsWrapper.isEmpty(result)) {
				mDealerList = result;
				mSize = mDealerList.size();
				mCurrentPage = 1;
				mCountPage = getCountPage(mDealerList);
				setDataToView(mDealerList);
				mCheckSet.clear();
				handHashSet(mDealerList);
				mRefreshLayout.setVisibility(View.GONE);
				mFooterNoDataLayout.setVisibility(View.GONE);
			} else {
				mFooterNoDataLayout.setVisibility(View.VISIBLE);
				mRefreshLayout.setVisibility(View.GONE);
				mFooterNoDataTxt.setText(mCityName + "暂无支持的询价经销商");
			}
		}

		/**
		 * On failure the load-more footer is hidden and the refresh footer is shown so that the
		 * user can retry initDealerList.
		 */
		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			mFooterLayout.setVisibility(View.GONE);
			mRefreshLayout.setVisibility(View.VISIBLE);
			ToolBox.getDataExceptionToast(AskPriceActivity.this);
		}

	}

}
