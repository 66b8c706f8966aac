/*
 * Shows the dealers that sell one car trim, together with an optional promotional header image.
 * onCreate runs initData, then initView, then showView. The adapter is built from the map and ids
 * that initData reads from the intent, and showView fills views that initView has created, so that
 * order matters. showView reads dealers from local storage, by city or by province. When no rows
 * are found it fetches them over the network, and when stored rows are outdated it refreshes them
 * in the background. Every list callback passes its result to setDataToView, which dismisses the
 * loading dialog and switches between the list and the empty text. Tapping a dealer opens
 * DealerDetailActivity and records the dealer in price history.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.DealerAdapter;
import com.drarono.autoownershome.asyncontroller.DealerController;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.dao1.DealerDao;
import com.drarono.autoownershome.dao1.LocalDealerCityDao;
import com.drarono.autoownershome.dao1.PriceDao;
import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.db.model.DealerCity;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.model.CarPrice;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 经销商界面
 */
public class DealerActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "DealerActivity";

    private ListView listView;

    private ArrayList<Dealer> dealerList;

    private DealerAdapter adapter;

    private LinearLayout mLayout;

    private TextView emptyTxt;

    private LayoutInflater inflater;

    private String title;

    /**
     * Assigned in initData; onItemClick uses it as the context for its analytics event.
     */
    public static DealerActivity activity;

    /**
     * Filled in initData with the trim's name, images, colours and ids, then passed whole to
     * DealerAdapter in initView.
     */
    private HashMap<String, Object> map;

    private String carid;

    private String serialid;

    private String carName;

    private String image;

    private String referprice;

    private String rangprice;

    private View poplayout;

    private int downflag = 0;

    private CarPrice carPrice;

    private PriceDao priceDao;

    private float scale;

    private ImageView mHeaderImage;

    private View mHeaderView;

    private View mHeaderLayout;

    /**
     * Local record for this car and the current city; its isProvince flag decides whether stored
     * dealers are looked up by city or by province.
     */
    private DealerCity mDealerCity;

    private String mCityId;

    private String isProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        DealerController.getDealerPriceImage(DealerActivity.this, new DataCallback(), carid);
        showView();
    }

    private void initData() {
        scale = this.getResources().getDisplayMetrics().density;
        title = getIntent().getStringExtra("title");
        carid = getIntent().getStringExtra("carid");
        carName = getIntent().getStringExtra("carname");
        serialid = getIntent().getStringExtra("serialid");
        image = getIntent().getStringExtra("img");
        referprice = getIntent().getStringExtra("referprice");
        // Drops the "万" unit so only the number remains, e.g. "12.5万" becomes "12.5".
        if (referprice != null && !referprice.equals("")) {
            referprice = referprice.replace("万", "");
        }

        rangprice = getIntent().getStringExtra("rang");
        map = new HashMap<String, Object>();
        map.put("name", title);

        map.put("carName", carName);
        map.put("serialid", serialid);
        map.put("image", image);

        map.put("color", getIntent().getStringArrayListExtra("color"));
        map.put("carId", getIntent().getStringExtra("carid"));
        activity = DealerActivity.this;
        priceDao = PriceDao.getInstance();

    }

    /**
     * Shown in initView and dismissed in setDataToView, so it stays up until the first list result
     * arrives.
     */
    private CancelableDialog mDialog = null;

    /**
     * status is 0 for rows read locally and 3 for rows from the network. A non-empty list replaces
     * dealerList and the adapter contents. An empty network result shows the empty text only when
     * nothing is already listed, so a background refresh that comes back empty keeps the stored
     * rows on screen.
     */
    private void setDataToView(ArrayList<Dealer> list, int status) {
        ToolBox.dismissDialog(this, mDialog);
        if (!CollectionsWrapper.isEmpty(list)) {
            dealerList = list;
            listView.setVisibility(View.VISIBLE);
            emptyTxt.setVisibility(View.GONE);
            adapter.setList(list);
        } else {
            if (status == 3) {
                if (CollectionsWrapper.isEmpty(dealerList)) {
                    //显示为空
                    emptyTxt.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initView() {
        this.setContentView(R.layout.view_dealer);
        mDialog = new CancelableDialog(this, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        ToolBox.showDialog(this, mDialog);

        // On older Android versions the header must be added before setAdapter, which is why it is
        // attached here. It also shifts item positions by one.
        mHeaderView = ToolBox.getLayoutInflater().inflate(R.layout.dealer_header_view, null);
        mHeaderImage = (ImageView) mHeaderView.findViewById(R.id.dealer_header);
        mHeaderLayout = mHeaderView.findViewById(R.id.dealer_header_layout);
        listView = (ListView) findViewById(R.id.dealer_list);
        listView.addHeaderView(mHeaderView);
        emptyTxt = (TextView) findViewById(R.id.list_empty);
        emptyTxt.setOnClickListener(this);
        inflater = getLayoutInflater();
        poplayout = inflater.inflate(R.layout.view_askpop, null);
        listView.setOnItemClickListener(DealerActivity.this);
        mLayout = (LinearLayout) findViewById(R.id.ll_brand);


        adapter = new DealerAdapter(this, map, carid, serialid);
        listView.setAdapter(adapter);
        Button askbtn = (Button) poplayout.findViewById(R.id.ask_btn);

        askbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * 获取经销商数据
     */
    public void showView() {
        // "201" is the default city id when no city preference has been saved; itemClicked uses
        // the same default.
        mCityId = PreferenceTool.get("cityid", "201");
        mDealerCity = LocalDealerCityDao.getInstance().queryDealerCity(carid, mCityId);
        Logger.v(TAG, mDealerCity + "mDealerCity");
        if (mDealerCity != null) {
            isProvince = mDealerCity.getIsProvince();
            Logger.v(TAG, mDealerCity.getIsProvince() + "mDealerCity.getIsProvince()");
        }

        if (!CollectionsWrapper.isEmpty(dealerList)) {
            dealerList.clear();
        }

        // An empty isProvince means no DealerCity record was found, so dealerList stays empty and
        // the network branch below runs. Because isProvince is a field, a later call that finds no
        // record reuses the previous value.
        if (!TextUtils.isEmpty(isProvince)) {
            if (TextUtils.equals("0", isProvince)) {
                dealerList = DealerDao.getInstance().queryByCity(carid, mCityId);
            } else {
                dealerList = DealerDao.getInstance().queryByProvince(carid, mCityId);
            }
        }

        if (!CollectionsWrapper.isEmpty(dealerList)) {
            setDataToView(dealerList, 0);
            // Stored rows are shown right away, and if TimeUtil reports them as outdated a refresh
            // is started; its result replaces them through DataCallBackList.
            if (TimeUtil.isListDeprecated4Day(dealerList)) {
                DealerController.getRefreshDealer(DealerActivity.this, new DataCallBackList(), carid, mCityId, isProvince);
            }
        } else {
            Logger.v(TAG, "DataListCallBack()===============");
            DealerController.getNewDealer(DealerActivity.this, new DataListCallBack(), carid, mCityId);
        }
    }


    /**
     * Pushes the current dealerList to the adapter again; it does nothing while the list is null
     * or empty.
     */
    public void setRefreshView() {
        if (adapter != null && dealerList != null && dealerList.size() > 0) {
            adapter.setList(dealerList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(activity, "car-model-trim-dealer-item-click");
        // Reads the item through the ListView's own adapter, which accounts for the header row.
        // For the header this returns null, which itemClicked ignores.
        Dealer dealer = (Dealer) parent.getAdapter().getItem(position);
        itemClicked(dealer);
    }


    private void itemClicked(Dealer dealer) {
        if (dealer != null) {
            Intent intent = new Intent(DealerActivity.this, DealerDetailActivity.class);
            MobclickAgent.onEvent(this, "TrimPage_DealerItem_Clicked");
            intent.putExtra("name", title);
            intent.putExtra("carname", getIntent().getStringExtra("carname"));
            // 经销商参考价
            intent.putExtra("totalprice", "" + Math.round(dealer.getTotlePrice() * 100.0) / 100.0);
            intent.putExtra("vendorid", dealer.getVendorID());
            intent.putExtra("title", dealer.getVendorName());
            intent.putExtra("fullname", dealer.getVendorFullName());
            intent.putExtra("lat", dealer.getLatitude());
            intent.putExtra("log", dealer.getLongitude());
            intent.putExtra("vendortel", dealer.getVendorTel());

            // "#.00" always prints two decimals and no leading zero, so 12.5 becomes "12.50" and
            // 0.5 becomes ".50". If the price does not parse, the exception is caught and the
            // extra is left out.
            DecimalFormat df = new DecimalFormat("#.00");

            if (!TextUtils.isEmpty(dealer.getVcl_VendorPrice())) {
                try {
                    intent.putExtra("venderprice", df.format(Double.parseDouble(dealer.getVcl_VendorPrice())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra("website", dealer.getWebsite());
            intent.putExtra("saleadrees", dealer.getVendorSaleAddr());
            intent.putExtra("bizmode", dealer.getVendorBizMode());
            intent.putExtra("smsprice", dealer.getSmsprice());
            intent.putExtra("cityid", PreferenceTool.get("cityid", "201"));
            intent.putExtra("serialid", serialid);
            intent.putExtra("carid", getIntent().getStringExtra("carid"));
            intent.putExtra("img", getIntent().getStringExtra("img"));

            intent.putExtra("color", getIntent().getStringArrayListExtra("color"));
            startActivity(intent);
            // Records that this dealer was viewed for the car; this runs after the detail screen
            // has been started.
            priceDao.updateHistory(carid, dealer.getVendorID());

        }
    }


    /**
     * Handles the background refresh of outdated stored rows. It does not override onException, so
     * a failed refresh leaves the stored list in place.
     */
    class DataCallBackList extends DefaultHttpCallback<ArrayList<Dealer>> {

        @Override
        public void onReceive(ArrayList<Dealer> result, int netStatus) {
            DealerActivity.this.setDataToView(result, 3);
        }

    }


    /**
     * Handles the first fetch when nothing is stored locally. Any result goes through
     * setDataToView with status 3, and a failure hides the list and shows the empty text.
     */
    class DataListCallBack extends DefaultHttpCallback<ArrayList<Dealer>> {

        @Override
        public void onReceive(ArrayList<Dealer> result, int netStatus) {
            Logger.v(TAG, "onReceive" + "onException" + result);
            DealerActivity.this.setDataToView(result, 3);
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Logger.v(TAG, "onException" + "onException");
            DealerActivity.this.listView.setVisibility(View.GONE);
            DealerActivity.this.emptyTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the dealer price image request from onCreate. A null result leaves the header as
     * laid out; an empty "Img" hides the header; otherwise the image is loaded and sized to fit
     * the screen.
     */
    class DataCallback extends DefaultHttpCallback<Map<String, String>> {

        @Override
        public void onReceive(Map<String, String> result, int netStatus) {
            if (result != null) {
                if (!TextUtils.isEmpty(result.get("Img"))) {
                    mHeaderLayout.setVisibility(View.VISIBLE);
                    mHeaderImage.setVisibility(View.VISIBLE);
                    AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(result.get("Img"), mHeaderImage, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imgUrl, View view, Bitmap loadedImage) {
                            fitImageview(mHeaderImage, loadedImage);
                        }
                    });
                } else {
                    mHeaderLayout.setVisibility(View.GONE);
                    mHeaderImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Scales the view to the width from getScreenWidth while keeping the bitmap's aspect ratio.
     * For a 600×300 bitmap and a width of 1020: sacle = 600/1020 ≈ 0.588, so the height is
     * 300/0.588 ≈ 510. Zero-sized or null input is ignored, which avoids dividing by zero. The
     * layout params are changed in place.
     */
    private void fitImageview(ImageView im, Bitmap bitmap) {
        if (im == null || bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0)
            return;
        int srcWidth = getScreenWidth();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float sacle = width / (float) srcWidth;
        width = srcWidth;
        height = (int) (height / sacle);
        ViewGroup.LayoutParams params = im.getLayoutParams();
        if (null != params) {
            params.height = height;
            params.width = width;
        }
        im.setImageBitmap(bitmap);
        im.setVisibility(View.VISIBLE);
    }

    /**
     * Display width in pixels minus ToolBox.dip2px(this, 20), taken from the application's display
     * metrics rather than from this activity.
     */
    protected int getScreenWidth() {
        AutoOwnersHomeApplication.getInstance();
        DisplayMetrics displayMetrics = AutoOwnersHomeApplication.getDisplayParams();
        int width = displayMetrics.widthPixels;
        width = width - ToolBox.dip2px(this, 20.0F);
        return width;
    }

    /**
     * Only dealer_click_img opens PriceMessageActivity. The empty text registers this listener in
     * initView, but its id list_empty matches no case, so tapping it does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dealer_click_img:
                Intent intent = new Intent(this, PriceMessageActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * This screen makes no theme-specific changes.
     */
    @Override
    public void updateUIByTheme(Theme theme) {
    }

}
