/*
 * Shows one dealer promotion article in a WebView. onCreate runs init, which first reads the
 * intent extras and sets up the WebView in initView, then loads a saved page for the current theme
 * into file, then calls getDetail. getDetail gets the article body from a temporary HTTP cache
 * keyed by the full request URL, or else by an asynchronous GET, stores it in content and calls
 * refreshView. refreshView fills the asset template promotion.htm with that body and loads it.
 * With no body or a failed request, emptyResult swaps the WebView for a tappable error text that
 * calls getDetail again.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.netwrok.DialogAsyncHttpResponseHandler;
import com.drarono.autoownershome.netwrok.HttpCacheUtil;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ShareUtil;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.io.IOException;
import java.io.InputStream;

public class PromotionDetailActivity extends WipeableBaseActivity implements View.OnClickListener {
    private final static String TAG = "PromotionDetailActivity";
    private TitleView mTitleView;
    /** 详情页 */
    private WebView webView;
    /**
     * Screen density from DisplayMetrics; initView compares it with 2.0 to choose the initial
     * WebView scale.
     */
    private float scale;
    private String content;
    /**
     * Page text read in init from a saved file named after newsid, with _night added in night
     * mode; only refreshCacheView displays it.
     */
    private String file;
    /**
     * Publish time from the pushtime extra; T becomes a space and Z is removed before TimeUtil
     * formats it for the template.
     */
    private String date;
    private TextView loadFailView;
    private String newsid;
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_promotiondetail);
        init();
    }

    private void init() {
        // initView must run first because it sets newsid from the intent, and both the file name
        // below and the request in getDetail use it.
        initView();
        Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
        String fileName = null;
        // Only the day and night themes set a name; any other theme leaves fileName null when
        // ToolBox.readFile is called.
        if (Theme.DAY_MODE == tm) {
            fileName = newsid;
        } else if (Theme.NIGHT_MODE == tm) {
            fileName = newsid + "_night";
        }
        file = ToolBox.readFile(fileName, PromotionDetailActivity.this);
        getDetail();
    }

    private void initView() {
        // 标题
        mTitleView = (TitleView) this.findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        mTitleView.setRightImgBtn1ClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
                config.shareType = 4;
                config.title = title;
                config.netUrl = url;
                // Shares the title and url extras that initView read from the intent.
                ShareUtil.share(PromotionDetailActivity.this.mSelf, config);
            }
        });
        loadFailView = (TextView) findViewById(R.id.neterror_txt);
        loadFailView.setOnClickListener(this);
        mTitleView.setRightImgBtn1Background(R.drawable.t_share_selector);
        mTitleView.setCenterTitieText("促销信息");
        scale = this.getResources().getDisplayMetrics().density;
        webView = (WebView) findViewById(R.id.contentView);

        webView.setBackgroundColor(0); // 设置背景色  
        newsid = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        date = getIntent().getStringExtra("pushtime");
        Logger.v(TAG, "time = " + date);
        url = getIntent().getStringExtra("url");
        // The pushtime extra must be present, since replace is called on it directly; a value
        // shaped like yyyy-MM-ddTHH:mm:ssZ becomes yyyy-MM-dd HH:mm:ss.
        date = date.replace("T", " ");
        date = date.replace("Z", "");

        Logger.v(TAG, "newsid=" + newsid);
        WebSettings ws = webView.getSettings();
        ws.setAllowFileAccess(false);// 禁止HTML File方式撰写的JS存取其他档案
        ws.setJavaScriptEnabled(false); // 禁用js

        ws.setSupportZoom(false); // 放大功能  
        ws.setDefaultTextEncodingName("utf-8"); // 设置字符编码 目前放在html

        // 自适应屏幕
        ws.setLoadWithOverviewMode(true); // 设置webview加载的页面的模式。
        ws.setUseWideViewPort(true); // 使用webview的宽视图（webview自己的默认值)。

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上

        // A density of exactly 2.0 keeps the WebView's default zoom. Any other density, such as
        // 1.5 or 3.0, starts at the smallest scale, and the overview mode and wide viewport set
        // above then fit the page to the screen width.
        if (scale != 2.0) {
            // 此处是处理中低密度手机
            webView.setInitialScale(1);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this same WebView rather than being handed to another app;
                // returning true tells the WebView the load was handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Called when content is empty or the request fails; loadFailView is clickable and retries
     * through onClick.
     */
    protected void emptyResult() {
        webView.setVisibility(View.INVISIBLE);
        loadFailView.setVisibility(View.VISIBLE);
    }

    //缓存的页面展示
    public void refreshCacheView() {
        String mimeType = "text/html";
        String encoding = "utf-8";
        webView.loadDataWithBaseURL("file:///assets/", file, mimeType, encoding, "");
    }

    /**
     * Builds the page from the asset template by replacing the mode, title, time and content
     * placeholders in turn. The result is saved as myhtml and loaded with an assets base URL, so
     * relative references in the template resolve against the assets folder.
     */
    public void refreshView() {
        String html = "";

        String mimeType = "text/html";
        String encoding = "utf-8";
        String localHtml;

        Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
        try {
            localHtml = "promotion.htm";

            InputStream html1 = getResources().getAssets().open(localHtml);
            // If the template cannot be read, html stays empty and the replacements below give an
            // empty page instead of the error view.
            html = ToolBox.convertStreamToString(html1);

        } catch (IOException e) {

            e.printStackTrace();
        }

        if (content != null && content.length() > 0) {
            Logger.v(TAG, "content= " + content);
            // In day mode the {$modetype} placeholder is left as it is; only night mode puts
            // night_mode in its place.
            if (Theme.NIGHT_MODE == tm) {
                Logger.v(TAG, "Theme= NIGHT");
                html = html.replace("{$modetype}", "night_mode");
            }
            html = html.replace("<x:title/>", title);
            html = html.replace("<x:publishtime/>", TimeUtil.getDateTime(date));
            html = html.replace("<x:content/>", content);
            try {
                ToolBox.saveFile("myhtml", html, PromotionDetailActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.loadDataWithBaseURL("file:///assets/", html, mimeType, encoding, "");
        } else {
            emptyResult();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_view:
            finish();
            break;
        case R.id.neterror_txt:

            // Retries after a failed load; getDetail checks the cache again before requesting.
            getDetail();
            break;

        default:
            break;
        }
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        Logger.v(TAG, "updateByTheme");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void getDetail() {
        AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        params.put("newsid", newsid);

        // The requested page width is three quarters of the display width, cut by a further 20%
        // when above 640. A 1080 px screen gives 810 and then 648; a 720 px screen gives 540,
        // which is sent unchanged.
        int width = (int) (ToolBox.getDisplayWith(this) * 0.75F);
        // 解决加载大图片的问题（大于640需要减小一下）
        if (width > 640) {
            width = (int) (width * 0.8F);
        }
        params.put("width", String.valueOf(width)); //网页宽度
        params.put("style", "remove"); //去掉图注
        final String url = "http://api.app.example/webapi/dealernews.ashx";

        // The cache key is the full GET URL with its query string, so the same article at a
        // different computed width is cached separately.
        final String queryString = AsyncHttpClient.getUrlWithQueryString(false, url, params);
        //if cached
        String cache = HttpCacheUtil.getTempCache(this, queryString);
        if (!TextUtils.isEmpty(cache)) {
            content = cache;
            webView.setVisibility(View.VISIBLE);
            loadFailView.setVisibility(View.INVISIBLE);
            refreshView();
        } else {
            AsyncHttpResponseHandler mDialogAsyncHttpResponseHandler = new DialogAsyncHttpResponseHandler(PromotionDetailActivity.this) {

                @Override
                public void onSuccess(String content) {
                    Logger.i(TAG, "getDetail onSuccess content==" + content);
                    // An empty body becomes the text 暂无内容, so the page shows that text instead of
                    // the error view. It is not cached, so the next open requests it again.
                    if (TextUtils.isEmpty(content)) {
                        content = "暂无内容";
                    } else {
                        HttpCacheUtil.putTempCache(PromotionDetailActivity.this, queryString, content);
                    }
                    // The parameter hides the field, so the outer instance is named explicitly to
                    // store the body for refreshView.
                    PromotionDetailActivity.this.content = content;
                    webView.setVisibility(View.VISIBLE);
                    loadFailView.setVisibility(View.INVISIBLE);
                    refreshView();
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    Logger.i(TAG, "getDetail onFailure content==" + content);
                    emptyResult();
                }
            };
            client.get(url, params, mDialogAsyncHttpResponseHandler);
        }

    }
}
