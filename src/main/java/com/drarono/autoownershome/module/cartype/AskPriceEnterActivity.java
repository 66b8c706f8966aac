/*
 * Collects a user's name and phone number and submits a price inquiry for one car model, then
 * closes on success. When the launch extra isFromWhere is "BrandTypeActivity", the screen also
 * lists nearby dealers. The list is read from the local dealer tables for the chosen city or its
 * province. It is fetched from the server when nothing is cached, and refreshed when the cached
 * list is flagged stale. The first three dealers start checked, and the list is paged ten rows at
 * a time through a load-more footer row. Picking a new city in ProvinceActivity clears and reloads
 * the list. Submitting runs a background task that posts the AskPrice model, with the checked
 * dealer vendor IDs when the dealer list is in use.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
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
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 车型询价
 */
public class AskPriceEnterActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private static final String TAG="AskPriceActivity";
    private TitleView mTitleView;
    private View mHeaderView,mFooterNoDataView,mCityView;
    private Button mSuitBtn ,mCommitBtn;
    private ListView mListView;
    private AskPriceDealerAdapter mAdapter;
    // 选择城市的请求码
    public static final int ASKPRICE_CITYNAME = 0;
    /**
     * Seven slots, but only index ASKPRICE_CITYNAME (the city label), 1 (name field) and 3 (phone
     * field) are filled by addView; onClick casts slots 1 and 3 to EditText.
     */
    private TextView[] clickView = new TextView[7];
    /**
     * mAskPrice is the request model built in initAskPriceModel and filled on submit; backPrice
     * holds the last server reply, written by the Sub task or AskPriceCallBack.
     */
    private AskPrice mAskPrice,backPrice;
    private CancelableDialog progressDialog;
    private TextView mNameTxt,mFooterNoDataTxt;
    private String mSerialName, mCarName,mSmsprice;
    private String mCityId, mCityName, mUserName, mUserSex, mUserTel;
    private String mCarId;
    private ArrayList<City> cityList;   
    private String mSerialId;
    private DealerController mController;
	private RelativeLayout mFooterLayout;
	private AlertDialog.Builder mBuilder; 
	private int cIndex = 0, sIndex = 0, lIndex = 0;
	/**
	 * 1-based page of the dealer list currently shown; each page adds mPageSize rows, so page 2
	 * shows the first 20 dealers.
	 */
	private int mCurrentPage = 1;
	/**
	 * Total pages for mDealerList, from getCountPage; once mCurrentPage reaches it, the load-more
	 * footer is hidden.
	 */
	private int mCountPage;
	private boolean mIsLoadMore;
	private ProgressBar mProgressBar;
	private static final int mPageSize=10;
    private ArrayList<Dealer> mDealerList;
    private String mIsProvince;
    /**
     * Launch-source tag from the intent; only "BrandTypeActivity" turns on the dealer list, while
     * "DealerActivity" and "PromotionRankActivity" only change the analytics event sent on submit.
     */
    private String isFromWhere;
    /**
     * Passed to AccountAPI.ask; starts from the "flag" extra and is forced to 1 when submitting
     * from the dealer-list screen.
     */
    private int dealerflag; 
    /**
     * Running count used to cap selections: it starts at 3, goes up on each check and down on each
     * uncheck, and while it is 3 or more an unchecked row cannot be checked.
     */
    private int mDealerCount = 3;
    private View mFooterView;
    private TextView mDealerTxt;
	/**
	 * Total dealer count, handed to the adapter alongside the page slice.
	 */
	private int mSize;
    private ArrayList<String> dealers;
    private String dealerId;
    /**
     * Vendor IDs of the checked dealers; recreated by initDealerList, seeded with the first three
     * dealers, and sent as the dealer IDs on submit.
     */
    private HashSet<String> mCheckSet;
    private LinearLayout mRefreshLayout,mFooterNoDataLayout;
    private CancelableDialog mDialog = null;
    private DealerCity mdealerCity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.askprice);
        // initData must run first because initView and addView read mCarName, mCityName, mUserName
        // and isFromWhere, which it sets.
        initData();
        initView();
    }
    /**
     * Header title is the series name, a space and the car name, or the car name alone when no
     * series name was passed.
     */
    private void handLanchFrom() {
        if (!TextUtils.isEmpty(mSerialName)) {
            mNameTxt.setText(mSerialName + " " + mCarName);
        } else {
            mNameTxt.setText(mCarName);
        }
        SeriesDao.getInstance().querySingleSerial(mSerialId);
    }
    private void initPreferencesData(){
        // Values saved by earlier visits; the name and phone fields below write back to
        // "inputname" and "usertel" on every keystroke, so they reappear next time.
        mCityId = PreferenceTool.get("cityid", "201");
        mCityName = PreferenceTool.get("cityname", "北京");
        mUserName = PreferenceTool.get("inputname", "");
        mUserSex = PreferenceTool.get("inputsex", "");
        mUserTel = PreferenceTool.get("usertel", "");
    }
    //初始化数据
    private void initData() {
    	mController = new DealerController();
        initPreferencesData();
        isFromWhere=getIntent().getStringExtra("isFromWhere");
        mCarName = getIntent().getStringExtra("carname");
        mCarId = getIntent().getStringExtra("carid");
        // 名字
        mSerialName = getIntent().getStringExtra("name");
        mSerialId = getIntent().getStringExtra("serialid");
        mSmsprice = getIntent().getStringExtra("smsprice");
        // Dealer IDs passed in by the caller become the model's initial dealer list; from the
        // dealer-list screen they are replaced by mCheckSet on submit.
        dealers=getIntent().getStringArrayListExtra("dealers");
        dealerflag=getIntent().getIntExtra("flag",0);
        dealerId=getIntent().getStringExtra("dealerid");
        initAskPriceModel();
        
    }
    
    /**
     * Ceiling division by mPageSize: 20 dealers give 20/10 = 2 pages, and 25 give 25/10 + 1 = 3
     * pages. An empty list gives 0.
     */
    private int getCountPage(ArrayList<Dealer> mDealers){
    	int mPage;
    	if(mDealers.size() % mPageSize == 0){
    		mPage=mDealers.size() / mPageSize;
    	}else{
    		mPage=(mDealers.size() / mPageSize)+1;
    	}
    	return mPage;
    }
    
	/**
	 * Shows the load-more footer only while more pages remain. With 3 pages, it stays visible on
	 * pages 1 and 2 and is hidden on page 3.
	 */
	private void isFooterVisable(){
		if(mCurrentPage >= mCountPage){
			mFooterLayout.setVisibility(View.GONE);
		}else{
			mFooterLayout.setVisibility(View.VISIBLE);
		}
	}
    
	/**
	 * Rebuilds the visible slice from the full list and the current page, then updates footer
	 * visibility. An empty or null list only dismisses the loading dialog and leaves the rows as
	 * they were.
	 */
	private void setDataToView(ArrayList<Dealer> mList){
		ToolBox.dismissDialog(this, mDialog);
		if(!CollectionsWrapper.isEmpty(mList)){
			// Once dealers exist, the retry and no-data footers are hidden; a later empty or failed
			// load shows them again.
			mRefreshLayout.setVisibility(View.GONE);
			mFooterNoDataLayout.setVisibility(View.GONE);
			mListView.setDivider(getResources().getDrawable(R.drawable.comm_list_item_custom_divider));
			ArrayList<Dealer> mListData = new ArrayList<Dealer>();
			mProgressBar.setVisibility(View.INVISIBLE);
			if(mAdapter == null){
				mAdapter = new AskPriceDealerAdapter(this);
			}
			// Slice size is min(page * 10, total). With 25 dealers, page 2 copies the first 20
			// rows and page 3 (30 > 25) copies all 25.
			if(mCurrentPage * mPageSize <= mList.size()){
				int mSize = mCurrentPage * mPageSize;
				for(int i = 0;i < mSize;i++){
					mListData.add(mList.get(i));
				}
			}else if(mCurrentPage * mPageSize > mList.size()){
				int size = mList.size();
				for(int i = 0;i< size;i++){
					mListData.add(mList.get(i));
				}
			}
			// mSize here is the field holding the total dealer count; the block-local mSize above
			// is out of scope at this point.
			mAdapter.setList(mListData,mCurrentPage,mSize);
		}
		isFooterVisable();
	}
    
    // 初始化询价模型
    private void initAskPriceModel() {
        // Source ID, type ID and sex are fixed values; city and dealer IDs are updated later, and
        // name and phone are filled at submit time.
        mAskPrice = new AskPrice();
        mAskPrice.setDealerid(dealerId);
        //车型id
        mAskPrice.setCarid(mCarId);
        mAskPrice.setDealerids(dealers);
        // 来源（写死）
        mAskPrice.setSourceid("17");
        // 类型
        mAskPrice.setTypeid("1");
        // 城市id
        mAskPrice.setCityid(mCityId);
        // 用户性别
        mAskPrice.setUsersex("男");
    }
    
    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE5);
        mTitleView.setLeftTxtBtnBackground(R.drawable.navigation_submit_bg);
        mTitleView.setLeftTxtBtnText("关闭");
        mTitleView.setCenterTitieText("咨询最低价");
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
        
        // Retry row shown after a failed network load; tapping it hides itself and reruns the
        // whole cache-or-network load for the current city.
        mRefreshLayout = (LinearLayout) ToolBox.getLayoutInflater().inflate(R.layout.ask_refresh, null);
        mRefreshLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mRefreshLayout.setVisibility(View.GONE);
				initDealerList();
			}
		});
        mListView = (ListView) findViewById(R.id.askprice_dealer_list);
        mIsLoadMore=false;
        mHeaderView = ToolBox.getLayoutInflater().inflate(R.layout.askprice_list_header, null);
        mNameTxt = (TextView) mHeaderView.findViewById(R.id.car_name);
        mSuitBtn=(Button) mHeaderView.findViewById(R.id.commit_ask_price);
        mSuitBtn.setOnClickListener(this);
        mCityView = mHeaderView.findViewById(R.id.ask_city);
        mDealerTxt=(TextView) mHeaderView.findViewById(R.id.askpirce_txt_delaer);

        mFooterView = LayoutInflater.from(this).inflate(R.layout.comm_list_footer,null);
        mFooterLayout = (RelativeLayout)mFooterView.findViewById(R.id.footerLayout);
        mFooterNoDataView = LayoutInflater.from(this).inflate(R.layout.askprice_dealer_list_footer,null);
        mFooterNoDataLayout = (LinearLayout)mFooterNoDataView.findViewById(R.id.footerLayout);
        mFooterNoDataLayout.setVisibility(View.GONE);
        mFooterNoDataTxt=(TextView)mFooterNoDataView.findViewById(R.id.footerTxt);
        mFooterLayout.setVisibility(View.GONE);
        mProgressBar=(ProgressBar)mFooterView.findViewById(R.id.progressbar);
        // Adding order fixes list positions that onItemClick relies on: header at 0, dealers at
        // 1..count, load-more footer at count+1, no-data footer at count+2 (added as not
        // selectable), retry row at count+3.
        mListView.addHeaderView(mHeaderView);
        mListView.addFooterView(mFooterView);
        mListView.addFooterView(mFooterNoDataView,null,false);
        mListView.addFooterView(mRefreshLayout);
        mListView.setOnItemClickListener(this);
        mAdapter = new AskPriceDealerAdapter(this);
        mListView.setAdapter(mAdapter);
        addView();
        handLanchFrom();
        // Only this source shows the dealer list and starts loading it behind a dialog. Other
        // sources hide the city picker, dealer label and bottom button, and submit through the
        // header button instead.
        if("BrandTypeActivity".equals(isFromWhere)){
        	mListView.setDivider(null);
        	findViewById(R.id.line_devider).setVisibility(View.VISIBLE);
        	// The cancel listener does nothing, so cancelling only closes the dialog and the load
        	// keeps running.
        	mDialog = new CancelableDialog(this, new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					
				}
			});
        	ToolBox.showDialog(this, mDialog);
        	initDealerList();
        }else{
        	mListView.setDivider(null);
        	findViewById(R.id.line_devider).setVisibility(View.GONE);
        	mDealerTxt.setVisibility(View.GONE);
        	mSuitBtn.setVisibility(View.VISIBLE);
        	mCityView.setVisibility(View.GONE);
        	mCommitBtn.setVisibility(View.GONE);
        }
    }
    
    private void initDealerList(){
    	// Looks up whether this car and city pair is served at city or province level. If no
    	// record exists, mIsProvince keeps its previous value.
    	mdealerCity = LocalDealerCityDao.getInstance().queryDealerCity(mCarId, mCityId);
		if(mdealerCity != null){
    	    mIsProvince=mdealerCity.getIsProvince();
		}
    	// "0" means dealers are read by city; any other non-empty value reads them by province. If
    	// the flag is empty, no local query runs and mDealerList keeps whatever it held.
    	if(!TextUtils.isEmpty(mIsProvince)){
        	if(TextUtils.equals("0", mIsProvince)){
        		mDealerList = DealerDao.getInstance().queryByCity(mCarId, mCityId);
        	}else{
        		mDealerList = DealerDao.getInstance().queryByProvince(mCarId, mCityId);
        	}
    	}
    	// Selections restart with each load, then handHashSet re-checks the first three dealers.
    	mCheckSet = new HashSet<String>();
    	if(!CollectionsWrapper.isEmpty(mDealerList)){
    		mCountPage = getCountPage(mDealerList);
    		mSize = mDealerList.size();
    		setDataToView(mDealerList);
    		handHashSet(mDealerList);
    		// Cached rows are shown at once, and a background refresh is also requested when the
    		// list is flagged as more than four days old; its result then replaces the shown list.
    		if(TimeUtil.isListDeprecated4Day(mDealerList)){
    			DealerController.getRefreshDealer(this, new ShowDealerListCallBack(), mCarId, mCityId, mIsProvince);
    		}
    	}else{
    		// With no cached dealers, the list depends entirely on the network reply handled by
    		// ShowDealerListCallBack.
    		DealerController.getNewDealer(this, new ShowDealerListCallBack(), mCarId, mCityId);
    	}
    }
    
	/**
	 * Handles both the fresh and the refresh dealer requests. A non-empty result replaces the list
	 * and resets paging, an empty one shows the no-data footer naming the city, and a failure
	 * shows the retry row.
	 */
	class ShowDealerListCallBack extends DefaultHttpCallback<ArrayList<Dealer>> {

		@Override
		public void onReceive(ArrayList<Dealer> result, int state) {
			ToolBox.dismissDialog(AskPriceEnterActivity.this, mDialog);
			if (!CollectionsWrapper.isEmpty(result)) {
				mDealerList = result;
				mSize = mDealerList.size();
				// Paging restarts at page 1 so a shorter new list is never sliced past its end.
				mCurrentPage=1;
				mCountPage=getCountPage(mDealerList);
				setDataToView(mDealerList);
				// Clears selections from the old list before re-checking the first three of the
				// new one.
				mCheckSet.clear();
				handHashSet(mDealerList);
				//如果请求服务端数据成功，重置刷新布局为隐藏
				mRefreshLayout.setVisibility(View.GONE);
				mFooterNoDataLayout.setVisibility(View.GONE);
			}else{
				mFooterNoDataLayout.setVisibility(View.VISIBLE);
				mRefreshLayout.setVisibility(View.GONE);
				mFooterNoDataTxt.setText(mCityName+"暂无支持的询价经销商");
			}
		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			// Hides load-more so only the retry row is offered after a failure.
			mFooterLayout.setVisibility(View.GONE);
			mRefreshLayout.setVisibility(View.VISIBLE);
			ToolBox.getDataExceptionToast(AskPriceEnterActivity.this);
		}
	}
	
	private void handHashSet(ArrayList<Dealer> mDealerData){
		int size;
		// Adds at most three vendor IDs: 5 dealers add the first 3, and 2 dealers add both.
		if(mDealerData.size()>=3){
			size=3;
		}else{
			size=mDealerData.size();
		}
        for (int i = 0; i < size; i++){
                Logger.v(TAG, "mDealerData.get(i).getVendorID()"+mDealerData.get(i).getVendorID());
                mCheckSet.add(mDealerData.get(i).getVendorID());
        }
	}
    
    
    private void addView() {
    	// The city label opens the city picker through onClick; its text starts from the saved
    	// city name.
    	clickView[ASKPRICE_CITYNAME] = (TextView) mHeaderView.findViewById(R.id.askpirce_city_txt);
        clickView[ASKPRICE_CITYNAME].setOnClickListener(this);
        clickView[ASKPRICE_CITYNAME].setText(mCityName);
        
        // 名字
        clickView[1] = (EditText) mHeaderView.findViewById(R.id.ask_name);
        clickView[1].setOnClickListener(this);
        ((EditText) clickView[1]).setText(mUserName);
        // 监听姓名的改变
        ((EditText) clickView[1]).addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                            int before, int count) {
                        	// Saves the whole field text, not just the changed part, and commits
                        	// on every character.
                        	PreferenceTool.put("inputname",((EditText) clickView[1]).getText().toString());
                        	PreferenceTool.commit();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                            int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

        // 电话
        clickView[3] = (EditText) mHeaderView.findViewById(R.id.ask_tel);
        clickView[3].setOnClickListener(this);
        ((EditText) clickView[3]).setText(mUserTel);
        // 监听电话的改变
        ((EditText) clickView[3]).addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                            int before, int count) {
                    	PreferenceTool.put("usertel", ((EditText) clickView[3]).getText()
                                .toString());
                    	PreferenceTool.commit();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                            int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
    }

    // 重写onActivityResult方法所有的结果都通过这里回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {

        if (requestCode == ASKPRICE_CITYNAME) {
            if (resultCode == RESULT_OK) {
            	// An unchanged city ID skips the reload, so the current list and checked dealers
            	// stay as they are.
            	String cityId = data.getExtras().getString("cityid");
            	if(TextUtils.equals(mCityId, cityId)){
            		//如果两个相等，则不通知更新数据
            	}else{
            		mCityId = cityId;
            		mCityName = data.getExtras().getString("cityname");
                	mCityId = data.getExtras().getString("cityid");
                	mAskPrice.setCityid(mCityId);
                	
                	clickView[ASKPRICE_CITYNAME].setText(mCityName);
                	// Empties the adapter and hides footers before reloading, so old dealers from
                	// the previous city are never shown under the new city name.
                	mDealerList = null;
                	mAdapter.setList(mDealerList);
                	mFooterLayout.setVisibility(View.GONE);
                	mRefreshLayout.setVisibility(View.GONE);
                	mListView.setDivider(null);
                	initDealerList();
            	}
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 点击事件
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.askprice_btn_commit:
            case R.id.commit_ask_price:
                // Name and phone are read from the fields at submit time, not from the saved
                // preferences.
                mAskPrice.setUname(((EditText) clickView[1]).getText().toString());
                mAskPrice .setUsertel(((EditText) clickView[3]) .getText().toString());
                //来源品牌车型页面
            	if("BrandTypeActivity".equals(isFromWhere)){
                     MobclickAgent.onEvent(this, "car-model-pricebutton-sub");
                     // Sends the checked vendor IDs instead of the IDs from the intent, and marks
                     // the request with flag 1.
                     mAskPrice.setDealerids(mCheckSet);
                     dealerflag = 1;
                }
                //来自经销商列表页
        		if("DealerActivity".equals(isFromWhere)){
                     MobclickAgent.onEvent(this, "car-model-trim-dealer-inquiry-sub");
        		}
                //来自降价排行页
        		if("PromotionRankActivity".equals(isFromWhere)){
                   MobclickAgent.onEvent(this, "jiangjia-pricebutton-sub-click");
        		}
                // Analytics events above fire before these checks, so an event is recorded even
                // when the submit is then rejected.
                if (TextUtils.isEmpty(mAskPrice.getUname())) {
                    Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mAskPrice.getUsertel())) {
                    Toast.makeText(getApplicationContext(), "联系电话不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // Requires at least one checked dealer, but only on the dealer-list screen;
                // elsewhere mCheckSet may be null and the check is skipped.
                if(mCheckSet != null && mCheckSet.size() < 1 && "BrandTypeActivity".equals(isFromWhere)){
                	Toast.makeText(getApplicationContext(), "请选择询价经销商！", Toast.LENGTH_LONG).show();
                	return;
                }
                // Each valid tap starts a new task; the progress dialog shown by the task is what
                // stands between the user and a repeat tap.
                new Sub().execute();
                break;
            case R.id.askpirce_city_txt:
                // 城市单击
                Intent intent = new Intent(this, ProvinceActivity.class);
                // The "Askprice" extra marks the picker launch; the picked city returns through
                // onActivityResult under ASKPRICE_CITYNAME.
                intent.putExtra("Askprice", "Askprice");
                startActivityForResult(intent, ASKPRICE_CITYNAME);
                break;
            // 名字
            case R.id.ask_name:
            	Logger.v(TAG, "ask_name");
                break;
        }

    }
    // 添加询价的返回状态
    private class AskPriceCallBack extends CommonUpdateViewCallback<AskPrice> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AskPrice result) {
            // Status "2" is treated as success here, as in Sub. On success nothing is shown; any
            // other status shows the server message, and a null result is ignored.
            backPrice = result;
            if (backPrice != null) {
                if ("2".equals(backPrice.getStatus())) {
					if (!isFinishing()) {
					}
                } else {
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(getApplicationContext(),
                            backPrice.getMessage(), 1).show();
                }
            }
        }

        @Override
        public void onException(Exception exception) {
        	 ToolBox.getDataExceptionToast(AskPriceEnterActivity.this);
        }
    }


    /**
     * 发布询价
     */
    class Sub extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Shown before the network call and dismissed first in onPostExecute, whatever the
            // outcome.
            ToolBox.showDialog(AskPriceEnterActivity.this, progressDialog);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Any exception is printed and swallowed, leaving backPrice as it was. On a first
                // attempt it stays null, which onPostExecute reports as a data error.
                backPrice = AccountAPI.ask(null, mAskPrice,dealerflag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ToolBox.dismissDialog(AskPriceEnterActivity.this, progressDialog);
            if (backPrice != null) {
                if (backPrice.getStatus().equals("2")) {
                    // Status "2" means success. The longer success message is chosen when the
                    // launch intent carried an "smsprice" extra, and the short one otherwise; then
                    // the screen closes.
                    String smsprice= getIntent().getStringExtra("smsprice");
                    if(smsprice != null){
                        ToastUtil.makeText(getApplicationContext(),getResources().getString(R.string.askprice_toast_message),ToastUtil.LENGTH_LONG).show();
                    }else{
                    	ToastUtil.makeText(getApplicationContext(),getResources().getString(R.string.askprice_toast_message_simple),ToastUtil.LENGTH_LONG).show();
                    }
                    finish();
                } else {
                    ToastUtil.makeText(getApplicationContext(),backPrice.getMessage(),ToastUtil.LENGTH_LONG).show();
                }
            } else {
                ToastUtil.makeText(getApplicationContext(),getResources().getString(R.string.dataexception),ToastUtil.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Closing on the first back press only, so a held key does not repeat; the event still
		// reaches super, and finish plays the slide-down animation.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> prarent, View view, int position, long id) {
		Logger.v(TAG, "position = " + position);
		// Position 0 is the header and count+2 is the no-data footer, so both are ignored. For
		// example, with 10 rows shown, position 11 is load-more and positions 1 to 10 are dealers.
		if(position > 0 && position != mAdapter.getCount()+2){
			// 如果点击的是底部布局
			if (position == mAdapter.getCount() +1) {
				// Load more shows one more page of the already loaded list; nothing is fetched
				// from the network here.
				mCurrentPage++;
				mIsLoadMore = true;
				mProgressBar.setVisibility(View.VISIBLE);
				setDataToView(mDealerList);
			} else if (mDealerCount >= 3 && !(mAdapter.mCheckMap.get(position-1).booleanValue())) {
				Toast.makeText(this, R.string.askprice_txt_dealer_limit,Toast.LENGTH_SHORT).show();
			} else {
				AskPriceDealerAdapter.ViewHolder mHolder = (AskPriceDealerAdapter.ViewHolder) view.getTag();
				// The checkbox is toggled through the row's view holder, and the new state is
				// copied into mCheckMap under the zero-based item index so it survives row
				// recycling.
				mHolder.mCheckBox.toggle();
				if (mHolder.mCheckBox.isChecked()) {
					mDealerCount++;
					mCheckSet.add(mDealerList.get(position-1).getVendorID());
				} else {
					mDealerCount--;
					mCheckSet.remove(mDealerList.get(position-1).getVendorID());
				}
				 Logger.v(TAG, mCheckSet.size()+"mCheckSet.size()" + mDealerCount);
				// Adapter index is position - 1 because the header takes position 0.
				mAdapter.mCheckMap.put(position-1,mHolder.mCheckBox.isChecked());
				mAdapter.notifyDataSetChanged();
			}
		}

	}
    
	@Override
	public void finish() {
		// The close animation must be set right after super.finish, and it applies to every way
		// this screen closes, including the title close button and a successful submit.
		super.finish();
		AnimUtil.overrideSlideDownCloseAnimation(this);
	}
	
}
