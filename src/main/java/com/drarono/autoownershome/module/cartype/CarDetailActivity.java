/*
 * Shows the parameter configuration of one car. A background task loads the car's parameter
 * headers, values, colors and exterior size from local DAO caches, and refetches them from the
 * param web service when the cached month differs from the current month. downLoadData runs inside
 * downLoadDataAsync.doInBackground and fills the shared fields mList, localHeaderList,
 * localValueList, carColorList and carSize. onPostExecute then calls refreshView on the UI thread,
 * which reads those same fields, so the list can only be built after the task finishes. Colors and
 * sizes appear as two header views above a sectioned PinnedHeaderListView.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.SectionCarDetailAdapter;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.LocalCarColorDao;
import com.drarono.autoownershome.dao1.LocalCarDetailDao;
import com.drarono.autoownershome.dao1.LocalCarParamDao;
import com.drarono.autoownershome.dao1.LocalCarParamDao2;
import com.drarono.autoownershome.dao1.LocalCarSizeDao;
import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.model.CarColor;
import com.drarono.autoownershome.model.CarParamValue;
import com.drarono.autoownershome.model.CarSize;
import com.drarono.autoownershome.parser1.CarParamHeaderParser;
import com.drarono.autoownershome.parser1.CarParamParserTwo;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.TimeAnalysis;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.ColorImageView;
import com.drarono.autoownershome.widget.PinnedHeaderListView;

import java.util.ArrayList;

public class CarDetailActivity extends BaseFragmentActivity {
    private static final String TAG = "CarDetailActivity";
    /**
     * 是否为排行榜点击详情
     */
    private String isRank;

    /**
     * Car id from the intent's "carid" extra; it is appended to the values URL and is the key for
     * every per-car DAO lookup.
     */
    private String carid;
    private String url;

    private CarParamParserTwo carParaParser;
    private CarParamHeaderParser carParaHeaderParser;

    private LocalCarParamDao headerDao;
    private LocalCarParamDao2 headerDao2;
    private LocalCarDetailDao detailDao;
    private ArrayList<CarParam> list; // 参数配置header
    /**
     * Headers returned by the value parser in the latest fetch; they are written into headerDao2
     * for this car.
     */
    private ArrayList<CarParam> headerList;
    /**
     * Values parsed in the latest fetch, in the order the parser returns them; they are joined
     * with ';' before caching.
     */
    private ArrayList<String> valueList;

    private PinnedHeaderListView listView;
    private LinearLayout mLayout;
    private LayoutInflater inflater;
    /**
     * Values shown in the list, split from the cached ';'-joined string; the adapter pairs them
     * with localHeaderList.
     */
    private ArrayList<String> localValueList;
    /**
     * Per-car headers from headerDao2; re-read after a fetch so they reflect what was stored.
     */
    private ArrayList<CarParam> localHeaderList;
    /**
     * Shared header rows from headerDao; a null value after the task means the list is not built
     * and a network toast is shown instead.
     */
    private ArrayList<CarParam> mList;
    private CarParamValue paramValue;
    private SectionCarDetailAdapter adapter;
    private CancelableDialog mDialog;

    // 实力外观
    private View view;
    private TitleView mTitleView;
    private ImageView carcolorImg;// 颜色图片
    private LinearLayout ll_color;
    private LocalCarColorDao carColorDao;
    private ArrayList<CarColor> carColorList;
    private TextView txt_colorname;
    /**
     * Set to the first swatch in addColorView before any click can reach handleImageView, which
     * dereferences it.
     */
    private ColorImageView currentImage;// 当前颜色块

    /**
     * Header view with the nine exterior size labels; it is always added above the list, even when
     * carSize is null and the labels keep their inflated text.
     */
    private View carsizeview;
    private TextView OutSet_LengthTxt;// 外观尺寸-长度
    private TextView OutSet_WidthTxt;// 外观尺寸-宽
    private TextView OutSet_HeightTxt;// 外观尺寸-高
    private TextView OutSet_WheelBaseTxt;// 外观尺寸-轴距
    private TextView OutSet_FrontTreadTxt;// 外观尺寸-前轮距
    private TextView OutSet_BackTreadTxt;// 外观尺寸-后轮距
    private TextView OutSet_NearCornerTxt;// 外观尺寸-接近角
    private TextView OutSet_AwayCornerTxt;// 外观尺寸-离去角
    private TextView OutSet_MinGapFromEarthTxt;// 外观尺寸-最小离地间隙
    private LocalCarSizeDao carSizeDao;
    private CarSize carSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_car_detail);

        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE5);
        mTitleView.setLeftTxtBtnBackground(R.drawable.navigation_submit_bg);
        mTitleView.setLeftTxtBtnText("关闭");
        mTitleView.setCenterTitieText("参数配置");
        mTitleView.setLeftTxtBtnClickEvent(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CarDetailActivity.this.finish();
            }
        });

        listView = (PinnedHeaderListView) findViewById(R.id.listView);
        mLayout = (LinearLayout) findViewById(R.id.view_car_detail_layout);

        // 实力外观
        inflater = getLayoutInflater();
        // Inflated with no parent so that refreshView can later add it as a list header.
        view = inflater.inflate(R.layout.component_carcolor, null);

        carcolorImg = (ImageView) view.findViewById(R.id.carcolor);
        ll_color = (LinearLayout) view.findViewById(R.id.color);
        txt_colorname = (TextView) view.findViewById(R.id.txt_colorname);

        carsizeview = inflater.inflate(R.layout.component_carsize, null);

        OutSet_LengthTxt = (TextView) carsizeview.findViewById(R.id.OutSet_Length);
        OutSet_WidthTxt = (TextView) carsizeview.findViewById(R.id.OutSet_Width);
        OutSet_HeightTxt = (TextView) carsizeview.findViewById(R.id.OutSet_Height);
        OutSet_WheelBaseTxt = (TextView) carsizeview.findViewById(R.id.OutSet_WheelBase);
        OutSet_FrontTreadTxt = (TextView) carsizeview.findViewById(R.id.OutSet_FrontTread);
        OutSet_BackTreadTxt = (TextView) carsizeview.findViewById(R.id.OutSet_BackTread);
        OutSet_NearCornerTxt = (TextView) carsizeview.findViewById(R.id.OutSet_NearCorner);
        OutSet_AwayCornerTxt = (TextView) carsizeview.findViewById(R.id.OutSet_AwayCorner);
        OutSet_MinGapFromEarthTxt = (TextView) carsizeview.findViewById(R.id.OutSet_MinGapFromEarth);

        headerDao = LocalCarParamDao.getInstance();
        headerDao2 = LocalCarParamDao2.getInstance();
        detailDao = LocalCarDetailDao.getInstance();
        carColorDao = LocalCarColorDao.getInstance();
        carSizeDao = LocalCarSizeDao.getInstance();

        Intent intent = getIntent();
        carid = intent.getStringExtra("carid");
        isRank = intent.getStringExtra("is_rank");
        // Without a non-empty is_rank extra the title bar, and with it the close button, is
        // hidden.
        if (TextUtils.isEmpty(isRank)) {
            mTitleView.setVisibility(View.GONE);
        }
        url = "http://api.carapp.example/webapi/param.ashx?carids=" + carid;

        carParaHeaderParser = new CarParamHeaderParser("http://api.carapp.example/webapi/param.ashx?key=group");
        carParaParser = new CarParamParserTwo();

        // A missing network only triggers a warning; the task still runs and can show cached data.
        if (!NetUtil.isCheckNet(CarDetailActivity.this)) {
            ToastUtil.makeText(getApplicationContext(), "您的网络出错啦！", ToastUtil.LENGTH_LONG).show();
        }
        // Loading runs off the UI thread; the dialog shows in onPreExecute and the views are built
        // in onPostExecute.
        new downLoadDataAsync().execute("");
    }

    /**
     * 加载列表头
     */
    private void downLoadHeader() {
        // Headers are refetched when TimeUtil.getMonth() differs from the update month stored on
        // the first cached row; with an empty cache lastMonth stays "", so any non-null month
        // forces a fetch.
        String curMonth = TimeUtil.getMonth();
        String lastMonth = "";
        mList = headerDao.query();
        if (mList != null && mList.size() > 0) {
            lastMonth = mList.get(0).getUpdateMonth();
            Logger.d(TAG, "lastMonth = " + lastMonth);
        } else
            Logger.d(TAG, "mList is null");
        if (curMonth != null && !curMonth.equals(lastMonth)) {
            Logger.d(TAG, "curMonth = " + curMonth + " lastMonth = " + lastMonth);
            list = carParaHeaderParser.Parser2Object();
            // The parsed list is handed to the DAO first and then merged against the old rows in
            // mList; the re-query returns the stored form.
            headerDao.setList(list);
            headerDao.insertOrUpdate(mList);
            mList = headerDao.query();
        }
        Logger.d(TAG, "mList.size() = " + mList.size());
    }

    public void downLoadData() {
        // Header rows must be loaded first because parse2Object maps the remote values onto mList.
        downLoadHeader();
        String curMonth = TimeUtil.getMonth();
        String lastUpdate = "";
        // The cached state for this car is read first; it is what the list shows when no refetch
        // happens.
        paramValue = detailDao.queryDB(carid); // 本地参数详细库paramValue
        localHeaderList = headerDao2.queryDB(carid);
        carColorList = carColorDao.queryCarColor(carid);
        carSize = carSizeDao.queryCarSize(carid);
        Logger.d(TAG, "---localHeaderList.size() = " + localHeaderList.size());
        String mStr = paramValue.getKey();
        Logger.d(TAG, "---Str = " + paramValue.getKey());
        if (mStr != null) {
            Logger.d(TAG, "---333= " + mStr);
            Logger.d(TAG, "---22222 = " + curMonth + "YYYYYYY" + paramValue.getUpdateTime());
            lastUpdate = paramValue.getUpdateTime();
        }
        Logger.d(TAG, "---1111111 = " + curMonth + "YYYYYYY" + lastUpdate);
        // Refetch when the cached update time is not the current month, or when the cached string
        // is the single-space placeholder written for a car with no values.
        if ((curMonth != null && !curMonth.equals(lastUpdate)) || " ".equals(mStr)) {
            Logger.d(TAG, "---1111111 = " + paramValue.getKey());

            carParaParser.setUrl(url);
            // The same result string feeds the values, colors and size parsed below.
            String result = carParaParser.getResult();
            valueList = carParaParser.parse2Object(mList, result);

            headerList = carParaParser.getList();// 远程词条库headerList
            String str;
            // Example: values ["2.0L", "5"] become "2.0L;5".
            if (valueList != null && valueList.size() > 0) {
                str = valueList.get(0);
                for (int i = 1; i < valueList.size(); i++) {
                    str += ";" + valueList.get(i);
                }
            } else if (mStr != null && !" ".equals(mStr)) {
                // With no values, the cached values are kept as they are.
                str = mStr;
            } else {
                // Placeholder with one blank per header: three headers give " ; ; ", which splits
                // back into three " " entries and also marks the row for a refetch next time.
                str = " ";
                for (int i = 1; i < headerList.size(); i++) {
                    str += "; ";
                }
            }
            // The DAO stores the string set here under carid; re-reading it gives the stored key
            // used for splitting below.
            detailDao.setObject(str);
            detailDao.insertOrUpdate(carid);
            paramValue = detailDao.queryDB(carid);
            headerDao2.setList(headerList);
            headerDao2.insertOrUpdate(localHeaderList, carid);
            localHeaderList = headerDao2.queryDB(carid);
            Logger.d(TAG, " localHeaderList.size() = " + localHeaderList.size());

            // From here mStr comes from the stored row, not from the local str.
            mStr = paramValue.getKey();

            ArrayList<CarColor> remotecarColorList = carParaParser.parse2Color(result);
            carColorDao.setList(remotecarColorList);
            // The old colors in carColorList are passed so the DAO can merge them with the remote
            // list for this car.
            carColorDao.insertOrUpdate(carColorList, String.valueOf(carid));
            carColorList = carColorDao.queryCarColor(carid);

            CarSize remoteSize = carParaParser.parse2Size(result);
            carSizeDao.insertOrUpdate(remoteSize, carid);
            carSize = carSizeDao.queryCarSize(carid);
        }

        ArrayList<String> values = new ArrayList<String>();
        // String.split drops trailing empty strings, so "a;b;" yields two values, not three.
        String[] parts = mStr.split(";");
        Logger.d(TAG, "a.length = " + parts.length);
        for (int i = 0; i < parts.length; i++) {
            values.add(parts[i]);
        }
        localValueList = values;
        Logger.d(TAG, "localValueList.size() = " + localValueList.size());

    }

    /*
     * 添加本地实力外观的View
     */
    private void addColorView() {
        // Swatch size in pixels from the dimension resource; each cell is this size plus 6.
        int colorSize = (int) CarDetailActivity.this.getResources().getDimension(R.dimen.cardetail_carcolor);

        if (null != carColorList && carColorList.size() > 0) {
            final ArrayList<LinearLayout> ll_line = new ArrayList<LinearLayout>();
            int rowIndex = 1;
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();// 获取屏幕宽度

            // Five swatches per row: 12 colors give ceil(12 / 5.0) = 3 row layouts, created up
            // front and added to ll_color in order.
            int rowCount = (int) Math.ceil(carColorList.size() / 5.0f);
            for (int i = 0; i < rowCount; i++) {
                LinearLayout ll = new LinearLayout(CarDetailActivity.this);
                LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(ll_params);
                ll_color.addView(ll);
                ll_line.add(ll);
            }

            for (int i = 0; i < carColorList.size(); i++) {
                final CarColor carColor = carColorList.get(i);

                final LinearLayout ll = new LinearLayout(CarDetailActivity.this);
                LinearLayout.LayoutParams p_ll = new LinearLayout.LayoutParams(colorSize + 6, colorSize + 6);
                // Splits the space left in a row across ten margins, one on each side of five
                // cells. With screenWidth 720, dip2px(40) returning 80 and colorSize 60: (720 - 80
                // - 66 * 5) / 10 = 31.
                int margin = (screenWidth - ToolBox.dip2px(CarDetailActivity.this, 40) - (colorSize + 6) * 5) / 10;
                p_ll.setMargins(margin, 10, margin, 10);
                ll.setLayoutParams(p_ll);

                final ColorImageView image = new ColorImageView(CarDetailActivity.this);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT);

                image.setLayoutParams(p);
                // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
                // each stored RGB must be a valid color string.
                image.setBackgroundColor(Color.parseColor(carColor.getRGB()));

                final ImageView image_back = new ImageView(CarDetailActivity.this);

                image_back.setLayoutParams(p_ll);
                image_back.setBackgroundColor(Color.BLUE);
                ll.setGravity(Gravity.CENTER);
                ll.addView(image);
                // The first swatch starts selected and fills in the large image and the name, so
                // currentImage is set before any click.
                if (i == 0) {
                    image.setSelection();
                    currentImage = image;
                    if (carColor.getUrl() != null && !carColor.getUrl().equals("")) {
                        setImage(carColor);
                    } else
                        carcolorImg.setImageResource(R.drawable.photo_default_bg);
                    txt_colorname.setText(carColor.getName());

                }
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleImageView(image);
                        ll.setVisibility(View.VISIBLE);

                        if (carColor.getUrl() != null && !carColor.getUrl().equals("")) {
                            setImage(carColor);
                        } else
                            carcolorImg.setImageResource(R.drawable.photo_default_bg);
                        txt_colorname.setText(carColor.getName());
                    }
                });

                // rowIndex starts at 1, so indices 0-4 go to row 0. Index 5 takes the else branch,
                // moves rowIndex to 2 and lands in row 1, and indices 6-9 then pass the first test
                // for row 1. This holds because the index rises by one at a time, so the else
                // branch runs once per new row.
                if (i < rowIndex * 5) {
                    try {
                        ll_line.get(rowIndex - 1).addView(ll);
                    } catch (Exception e) {
                    }
                } else {
                    rowIndex++;
                    if ((rowIndex - 1 < ll_line.size()) && (rowIndex - 1 > -1)) {
                        ll_line.get(rowIndex - 1).addView(ll);
                    }
                }
            }

        } else
            view.setVisibility(View.GONE);
    }

    /*
     * 添加本地外观尺寸的view
     */
    private void addSizeView() {
        // With no stored size, the labels keep their inflated text.
        if (null != carSize) {
            OutSet_LengthTxt.setText("长:" + ToolBox.getParam(carSize.getOutSet_Length()));
            OutSet_WidthTxt.setText("宽:" + ToolBox.getParam(carSize.getOutSet_Width()));
            OutSet_HeightTxt.setText("高:" + ToolBox.getParam(carSize.getOutSet_Height()));
            OutSet_WheelBaseTxt.setText("轴距:" + ToolBox.getParam(carSize.getOutSet_WheelBase()));
            OutSet_FrontTreadTxt.setText("前轮距:" + ToolBox.getParam(carSize.getOutSet_FrontTread()));
            OutSet_BackTreadTxt.setText("后轮距:" + ToolBox.getParam(carSize.getOutSet_BackTread()));
            OutSet_NearCornerTxt.setText("接近角:" + ToolBox.getParam(carSize.getOutSet_NearCorner()));
            OutSet_AwayCornerTxt.setText("离去角:" + ToolBox.getParam(carSize.getOutSet_AwayCorner()));
            OutSet_MinGapFromEarthTxt.setText("最小离地间隙:" + ToolBox.getParam(carSize.getOutSet_MinGapFromEarth()));
        }
    }

    /**
     * Loads the color's photo through the application's shared ImageLoader; callers check the URL
     * first and use the default drawable when it is null or empty.
     */
    private void setImage(CarColor carColor) {
        ImageLoader mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
        mImageLoader.displayImage(carColor.getUrl(), carcolorImg);
    }

    /**
     * Moves the selection mark from the previous swatch to the tapped one.
     */
    private void handleImageView(ColorImageView imageView) {
        currentImage.setNoSelection();
        imageView.setSelection();
        currentImage = imageView;
    }

    /**
     * 刷新view
     */
    public void refreshView() {
        // addColorView runs first because it may hide the color view, and that decides whether the
        // view is added as a header. Headers go in before setAdapter, as older Android ListViews
        // require.
        addColorView();
        addSizeView();
        if (view.getVisibility() != View.GONE)
            listView.addHeaderView(view);
        listView.addHeaderView(carsizeview);
        // The adapter pairs localHeaderList with localValueList, both filled by downLoadData.
        adapter = new SectionCarDetailAdapter(getLayoutInflater(), localHeaderList, localValueList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setPinnedHeaderView(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * 滚动是否停住
     */
    public boolean isScollIdle() {
        // 0 is the value of AbsListView.OnScrollListener.SCROLL_STATE_IDLE.
        return listView.getScrollState() == 0;
    }

    /**
     * 主题颜色
     */
    @Override
    public void updateUIByTheme(Theme theme) {
    }

    class downLoadDataAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The dialog is created once and reused if the task runs again.
            if (null == mDialog)
                mDialog = new CancelableDialog(CarDetailActivity.this);
            ToolBox.showDialog(CarDetailActivity.this, mDialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // All database and network work runs here on the background thread; the returned
            // string is not used.
            downLoadData();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ToolBox.dismissDialog(CarDetailActivity.this, mDialog);
            TimeAnalysis.startAnalysis("downLoadDataAsync onPostExecute");
            // A null mList means no header rows were loaded, so the list is not built and a retry
            // hint is shown instead.
            if (null != mList) {
                refreshView();
                adapter.notifyDataSetChanged();
            } else
                ToastUtil.makeText(getApplicationContext(), "当前网络不给力！稍后再点一次", ToastUtil.LENGTH_SHORT).show();
            TimeAnalysis.endAnalysis("downLoadDataAsync onPostExecute");
        }
    }
}
