/*
 * Shows a car series' photos in a grid, grouped by the picture category picked in the tabs and
 * optionally narrowed to one year-and-color choice. onCreate reads serialid, builds the views,
 * then loads the current group either from a temp cache or from the album endpoint. Separately, it
 * fetches the color parameters; when they include any years, it installs a ColorFilterFragment
 * into lin_colorfilter and makes the title tap toggle that panel. carYearColor holds the selected
 * filter (null means all colors), and shownColor holds the filter whose list is actually on
 * screen. Tab changes and filter picks go to getPhotoColorList while a filter is set, and to
 * handClickEvent otherwise.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.PhotoFilterColorAdapter;
import com.drarono.autoownershome.adapter.PictureAdapter;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.model.PhotoCar;
import com.drarono.autoownershome.model.PhotoCarColor;
import com.drarono.autoownershome.model.PhotoCarGroup;
import com.drarono.autoownershome.model.PhotoCarYear;
import com.drarono.autoownershome.module.cartype.fragment.ColorFilterFragment;
import com.drarono.autoownershome.netwrok.HttpCacheUtil;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.ImageParser;
import com.drarono.autoownershome.parser1.PhotoCarColorParser;
import com.drarono.autoownershome.parser1.PhotoParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.TitleTabsScrollView;

import java.util.ArrayList;

/**
 * 车款图片 全部图片界面
 */
public class ShowAllPictureActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, ColorFilterFragment.OnHeaderClickedListener,
        ColorFilterFragment.OnListItemClickedListener {
    private TitleView mTitleView;
    /** 当前图片分类 */
    private PhotoCarGroup photoCarGroup;
    /** 列表控件整体 */
    private GridView gridView;
    /** 全部图片列表 */
    private ArrayList<Image> mList;
    /** 颜色过滤图片列表 */
    private ArrayList<Image> mColorList = new ArrayList<Image>();
    /** 图片列表适配器 */
    private PictureAdapter adapter;
    /** 颜色过滤适配器 */
    private PhotoFilterColorAdapter colorfilterAdapter;
    /** 车系编号数据 */
    private String serialid;
    /** 按颜色过滤时当前车年款颜色信息 */
    private PhotoCarColor carYearColor;
    /** 列表当前显示的颜色信息，显示全部图片时为空 */
    private PhotoCarColor shownColor;
    /** 黑色蒙层的背景 */
    private ImageView img_bg;
    /** 颜色过滤布局 */
    private FrameLayout lin_colorfilter;
    /** 是否展开了颜色过滤条件 */
    private boolean isShowColorFilter = false;
    /** 分类集合 */
    private TitleTabsScrollView titleTabs;
    /** 进度条 */
    private CancelableDialog progressDialog;

    private static final String TAG = "ShowAllPictureActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // serialid must be read first because every request and cache key built below uses it.
        getDataFromPrePage();
        initData();
        initView();
        // This runs after initView because setDataToView installs the adapter on gridView and
        // shows tabs that initView created.
        handClickEvent(); /* 获取全部图片 */
        // The color request is asynchronous and independent of the picture load, so the filter
        // panel may appear after the grid is filled.
        getPhotoColorParamList(serialid); /* 获取颜色参数列表 */
    }

    /**
     * 获取上一个页面的传递数据
     */
    private void getDataFromPrePage() {
        // getStringExtra returns null when the extra is missing, and that null is then passed into
        // every request parameter.
        serialid = getIntent().getStringExtra("serialid");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mList = new ArrayList<Image>();
        photoCarGroup = new PhotoCarGroup();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setContentView(R.layout.view_showallpicture);
        lin_colorfilter = (FrameLayout) findViewById(R.id.lin_colorfilter);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        // Tapping the dark overlay closes the open filter panel through the same toggle the title
        // uses.
        img_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColorFilterStatus();
            }
        });

        /* 顶部标题条 */
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        changeTitleTxtContent();
        // The down arrow marks a collapsed panel; changeColorFilterStatus switches it to the up
        // arrow, and getPhotoColorParamList removes it when no color data exists.
        setTitleImage(R.drawable.more_down);
        mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        /* 选项卡 */
        titleTabs = (TitleTabsScrollView) findViewById(R.id.tabs);
        String[] titles = { "外观", "内饰", "空间", "图解", "官方" };
        titleTabs.setTitleContents(titles);
        titleTabs.setTabChangeLinstener(new TitleTabsScrollView.OnTabChangeListener() {

            @Override
            public void onTabChanged(int index) {
                // Each tab index maps to a fixed group id and name, for example index 3 gives id
                // 12 with name 图解. An index outside 0 to 4 leaves the group unchanged, so the
                // current group is simply reloaded.
                switch (index) {
                    case 0: {
                        photoCarGroup.setGroupid(6);
                        photoCarGroup.setGroupName("外观");
                        break;
                    }
                    case 1: {
                        photoCarGroup.setGroupid(7);
                        photoCarGroup.setGroupName("内饰");
                        break;
                    }
                    case 2: {
                        photoCarGroup.setGroupid(8);
                        photoCarGroup.setGroupName("空间");
                        break;
                    }
                    case 3: {
                        photoCarGroup.setGroupid(12);
                        photoCarGroup.setGroupName("图解");
                        break;
                    }
                    case 4: {
                        photoCarGroup.setGroupid(11);
                        photoCarGroup.setGroupName("官方");
                        break;
                    }
                }
                if (carYearColor != null) { /* 按颜色过滤 */
                    String yearId = carYearColor.getYearID();
                    String colorId = carYearColor.getColorID();
                    String count = carYearColor.getCount();
                    // The color entry's count is sent as the page size with page index "0", so a
                    // single page sized to that count is requested.
                    getPhotoColorList(serialid, photoCarGroup.getGroupid() + "", yearId, colorId, "0",
                            count);
                } else {
                    // With no filter selected, the tab switch reloads the all-colors list for the
                    // new group, from cache when possible.
                    handClickEvent();
                }
            }
        });

        /* 图片列表 */
        gridView = (GridView) findViewById(R.id.pic_list);
        // Grid taps reach onItemClick, which opens the detail screen at the tapped position.
        gridView.setOnItemClickListener(this);

        // One dialog instance is shared by getPhotoList and getPhotoColorList; each shows it
        // before its request and dismisses it on both success and failure.
        progressDialog = new CancelableDialog(this);
    }

    /** 图片列表URL带参数数据 */
    private String getALBUMUrlWithParams() {
        // Only serialid and groupid go into the query string, so each series-and-group pair gets
        // its own key. getPhotoList builds the same string when it writes the cache, and
        // onItemClick passes it on as the detail URL.
        RequestParams params = new RequestParams();
        params.put("serialid", serialid);
        params.put("groupid", photoCarGroup.getGroupid() + "");
        return AsyncHttpClient.getUrlWithQueryString(false,
                "http://m.albumhost.example/iphoneapi/v2/ext/album.aspx", params);
    }

    /** 获取数据到列表展示 */
    private void handClickEvent() {
        // A cached list with entries is shown at once without a network call; a missing or empty
        // cache falls through to getPhotoList, which fetches and then caches.
        ImageParser imageParser = new ImageParser();
        try {
            mList = imageParser.parseJsonToResult(HttpCacheUtil
                    .getTempCache(this, getALBUMUrlWithParams()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CollectionsWrapper.isEmpty(mList)) {
            getPhotoList(serialid, photoCarGroup.getGroupid() + "");
        } else {
            setDataToView();
        }
    }

    /**
     * 设置标题图像
     * 
     * @param resouceId
     */
    private void setTitleImage(int resouceId) {
        // The icon sits to the right of the center title text. setBounds is needed because
        // setCompoundDrawables draws using the drawable's own bounds. Passing 0 removes the icon.
        TextView textView = mTitleView.getCenterTextViewLayout();
        if (resouceId != 0) {
            Drawable img = getResources().getDrawable(resouceId);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            textView.setCompoundDrawables(null, null, img, null);
            textView.setCompoundDrawablePadding(8);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 当点击标题中间时展开部分的过滤条件
     */
    private void changeColorFilterStatus() {
        // The flag, the panel's visibility and the arrow direction are always flipped together, so
        // the next call always does the opposite.
        if (isShowColorFilter) { /* 隐藏 */
            setTitleImage(R.drawable.more_down);
            lin_colorfilter.setVisibility(View.GONE);
            isShowColorFilter = false;
        } else { /* 展开 */
            setTitleImage(R.drawable.more_up);
            lin_colorfilter.setVisibility(View.VISIBLE);
            isShowColorFilter = true;
        }

    }

    /**
     * 改变标题文字
     */
    private void changeTitleTxtContent() {
        // This reads carYearColor, the selected filter; the failure path of getPhotoColorList
        // resets it to shownColor so the title keeps matching the visible list.
        if (carYearColor != null) {
            mTitleView.setCenterTitieText(carYearColor.getColorName());
        } else {
            mTitleView.setCenterTitieText("全部颜色");
        }
    }

    /** 设置数据到视图中 */
    private void setDataToView() {
        // An empty list still gets an adapter below, so the grid is cleared rather than left
        // showing the previous group.
        if (CollectionsWrapper.isEmpty(mList)) {
            ToastUtil.makeText(getApplicationContext(), photoCarGroup.getGroupName() + "暂无图片",
                    ToastUtil.LENGTH_LONG).show();
        }
        adapter = new PictureAdapter(getLayoutInflater(), this);
        adapter.setList(mList);
        gridView.setAdapter(adapter);
        // A null shownColor records that the all-colors list is on screen; getPhotoColorList rolls
        // back to this value if a later color request fails.
        shownColor = null;
        changeTitleTxtContent();
        // Tabs 3 and 4 are hidden while a color list is shown and are restored whenever the
        // unfiltered list returns.
        titleTabs.showView(3);
        titleTabs.showView(4);
    }

    /** 获取颜色过滤参数列表 */
    private void getPhotoColorParamList(String serialID) {
        // The response body is DES-decrypted before logging and parsing; an empty result returns
        // early, leaving the title without a tap handler, so the panel cannot be opened from the
        // title.
        AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        params.put("queryid", "32");
        params.put("serialid", serialID);
        AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger.i(
                        TAG,
                        "Urls is: " + "http://api.app.carphoto.example/webapi/list.ashx" + "   params is: "
                                + params.toString() + "  error content ===" + content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                content = Decrypt.DESDecrypt(content);
                Logger.i(
                        TAG,
                        "Urls is: " + "http://api.app.carphoto.example/webapi/list.ashx" + "   params is: "
                                + params.toString() + "  onSuccess content ===" + content);
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                try {
                    PhotoCarColorParser photoCarColorParser = new PhotoCarColorParser();
                    PhotoCar photoCar = photoCarColorParser.parseJsonToResult(content);
                    ArrayList<PhotoCarYear> carYearList = photoCar.getYearList();
                    // A missing or empty year list means no color filtering exists for this
                    // series, so the arrow is removed instead of adding the fragment.
                    if ((carYearList != null) && (carYearList.size() > 0)) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager
                                .beginTransaction();
                        ColorFilterFragment fragment = new ColorFilterFragment();
                        Bundle bundle = new Bundle();
                        // The flattened list feeds both the fragment's bundle and
                        // colorfilterAdapter, which onListItemClicked later uses to resolve the
                        // section and position the fragment reports.
                        ArrayList<PhotoCarColor> list = regroupData(carYearList);
                        colorfilterAdapter = new PhotoFilterColorAdapter(
                                ShowAllPictureActivity.this, list);
                        bundle.putSerializable("data", list);
                        fragment.setArguments(bundle);

                        fragment.setHeaderListener(ShowAllPictureActivity.this);
                        fragment.setListItemClickedListener(ShowAllPictureActivity.this);

                        fragmentTransaction.add(R.id.lin_colorfilter, fragment);
                        fragmentTransaction.commit();
                        /* 若显示颜色过滤设置点击标题为点击颜色过滤事件 */
                        mTitleView.setCenterTitleClickEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeColorFilterStatus();
                            }
                        });
                    } else { /* 没有按颜色过滤数据 */
                        setTitleImage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        client.get("http://api.app.carphoto.example/webapi/list.ashx", params, callBack);
    }

    /**
     * 获取图片集合
     */
    private void getPhotoList(String serialId, String groupId) {
        // Runs only on a cache miss from handClickEvent and fills mList from the network.
        try {
            RequestParams params = new RequestParams();
            params.put("serialid", serialId);
            params.put("groupid", groupId);
            AsyncHttpClient client = HttpUtil.getInstance();
            ToolBox.showDialog(this, progressDialog);
            client.get("http://m.albumhost.example/iphoneapi/v2/ext/album.aspx", params, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(
                            TAG,
                            "Urls is: " + "http://m.albumhost.example/iphoneapi/v2/ext/album.aspx" + "  params is: "
                                    + params.toString() + "  error content ===" + content);
                    ToolBox.dismissDialog(ShowAllPictureActivity.this, progressDialog);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(
                            TAG,
                            "Urls is: " + "http://m.albumhost.example/iphoneapi/v2/ext/album.aspx" + "  params is: "
                                    + params.toString() + "  onSuccess content ===" + content);
                    ToolBox.dismissDialog(ShowAllPictureActivity.this, progressDialog);
                    ImageParser imageParser = new ImageParser();
                    try {
                        mList = imageParser.parseJsonToResult(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // setDataToView runs even when parsing fails, so the dialog closes and the
                    // grid and empty-result toast still update.
                    setDataToView();
                    /* 缓存本地 */
                    if (!CollectionsWrapper.isEmpty(mList)) {
                        HttpCacheUtil.putTempCache(ShowAllPictureActivity.this,
                                AsyncHttpClient.getUrlWithQueryString(false,
                                        "http://m.albumhost.example/iphoneapi/v2/ext/album.aspx", params), content);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取图库颜色列表
     * 
     * @param serialid 车系编号
     * @param positionid 图片类型
     * @param yearid 车年款
     * @param colorid Color Id
     * @param pageindex 当前页面 0开始
     * @param pagesize 页面大小
     */
    private void getPhotoColorList(String serialid, String positionid, String yearid,
            String colorid, String pageindex, String pagesize) {
        try {
            RequestParams params = new RequestParams();
            params.put("serialid", serialid);
            params.put("positionid", positionid);
            params.put("yearid", yearid);
            params.put("colorid", colorid);
            params.put("pageindex", pageindex);
            params.put("pagesize", pagesize);
            // The signature is computed from the six parameters already set, so "sign" must be
            // added last and any new parameter must go in before this call.
            String sign = HttpUtil.getGetSign(params);
            params.put("sign", sign);
            AsyncHttpClient client = HttpUtil.getInstance();
            ToolBox.showDialog(this, progressDialog);
            client.get("http://api.app.carphoto.example/webapi/photolistforcolor.ashx", params,
                    new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "Urls is: " + "http://api.app.carphoto.example/webapi/photolistforcolor.ashx"
                            + "   params is: " + params.toString() + "  error content ===" + content);
                    ToolBox.dismissDialog(ShowAllPictureActivity.this, progressDialog);
                    // The selection made by onListItemClicked is reverted to the filter still on
                    // screen, keeping the title text and item clicks in step with the grid.
                    carYearColor = shownColor;
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(TAG, "Urls is: " + "http://api.app.carphoto.example/webapi/photolistforcolor.ashx"
                            + "   params is: " + params.toString() + "  onSuccess content ===" + content);
                    ToolBox.dismissDialog(ShowAllPictureActivity.this, progressDialog);
                    PhotoParser photoParser = new PhotoParser();
                    try {
                        mColorList = photoParser.parseJsonToResult(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter = new PictureAdapter(getLayoutInflater(), ShowAllPictureActivity.this);
                    adapter.setList(mColorList);
                    // The filter is recorded as shown only after its list arrives, so shownColor
                    // and carYearColor differ only while a request is in flight.
                    shownColor = carYearColor;
                    gridView.setAdapter(adapter);
                    changeTitleTxtContent();
                    // Tabs 3 and 4, groups 12 and 11, are hidden while a color list is shown;
                    // onListItemClicked moves away from them before requesting.
                    titleTabs.hideView(3);
                    titleTabs.hideView(4);
                    if (CollectionsWrapper.isEmpty(mColorList)) {
                        ToastUtil.makeText(getApplicationContext(), "暂无图片, 请查看其它颜色",
                                ToastUtil.LENGTH_LONG).show();
                    } else { /* 缓存本地 */
                        // The cache key is the bare endpoint without parameters, so each color
                        // result overwrites the previous one; onItemClick passes the same bare
                        // string as the detail URL.
                        HttpCacheUtil.putTempCache(ShowAllPictureActivity.this,
                                "http://api.app.carphoto.example/webapi/photolistforcolor.ashx", content);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把各车年款的颜色数据合并为一个列表，并记录所属车年款
     * 
     * @param yearList 车年款列表
     */
    private ArrayList<PhotoCarColor> regroupData(ArrayList<PhotoCarYear> yearList) {
        // Flattens every year's colors into one list and stamps each color with its year id and
        // name. For example, two years with 2 and 3 colors give 5 entries in year order. The color
        // objects are changed in place, not copied.
        ArrayList<PhotoCarColor> allcolorlist = new ArrayList<PhotoCarColor>();
        final int length = yearList.size();
        for (int i = 0; i < length; i++) {
            PhotoCarYear yearBean = yearList.get(i);
            String yearId = yearBean.getYearID();
            String yearName = yearBean.getYearName();
            ArrayList<PhotoCarColor> colorlist = yearBean.getColorList();
            // A year whose color list is null throws a NullPointerException here, which the catch
            // in getPhotoColorParamList absorbs.
            final int colorlistlength = colorlist.size();
            for (int j = 0; j < colorlistlength; j++) {
                PhotoCarColor color = colorlist.get(j);
                color.setYearID(yearId);
                color.setYearName(yearName);
                allcolorlist.add(color);
            }
        }
        return allcolorlist;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PhotoDetailActivity.class);
        // The URL sent depends on carYearColor, the selected filter, and position is the index in
        // whichever list the adapter currently holds.
        if (carYearColor == null) { /* 全部图片 */
            intent.putExtra("url", getALBUMUrlWithParams());
        } else { /* 按颜色过滤 */
            intent.putExtra("url", "http://api.app.carphoto.example/webapi/photolistforcolor.ashx");
        }
        intent.putExtra("frompage", "ShowAllPictureActivity");
        intent.putExtra("position", position);
        // These extras are forwarded unchanged from the intent that launched this screen, so
        // missing ones arrive as null.
        intent.putExtra("carid", getIntent().getStringExtra("carid"));
        intent.putExtra("name", getIntent().getStringExtra("name"));
        intent.putExtra("carname", getIntent().getStringExtra("carname"));
        intent.putExtra("serialid", getIntent().getStringExtra("serialid"));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only back_view is handled; taps on any other view with this listener are ignored.
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }

    @Override
    public void updateUIByTheme(Theme theme) {

    }

    @Override
    public void onHeaderClicked() {
        // The filter is cleared before reloading, so the title text set by setDataToView and the
        // URL chosen in onItemClick both switch to all colors. The panel then toggles closed
        // without waiting for the load.
        carYearColor = null;
        handClickEvent();
        changeColorFilterStatus();
    }

    @Override
    public void onListItemClicked(int section, int position) {
        // Without an adapter there is no list to look up, so no request is made, but the panel
        // still toggles below.
        if (colorfilterAdapter != null) {
            carYearColor = colorfilterAdapter.getItem(section, position);
            String yearId = carYearColor.getYearID();
            String colorId = carYearColor.getColorID();
            String count = carYearColor.getCount();
            // Groups 12 and 11 are the tabs hidden in color mode, so the request falls back to
            // group 6, 外观, and tab 0 is selected to match before fetching.
            if (photoCarGroup.getGroupid() == 12 || photoCarGroup.getGroupid() == 11) { /* 图解和官方时切回外观 */
                photoCarGroup.setGroupid(6);
                photoCarGroup.setGroupName("外观");
                titleTabs.changeTab(0);
            }
            getPhotoColorList(serialid, photoCarGroup.getGroupid() + "", yearId, colorId, "0", count);
        }
        changeColorFilterStatus();
    }
}
