/*
 * Shows a dealer web page from the "url" intent extra in a WebView with JavaScript and file access
 * turned off. loadUrl shows a cancelable loading dialog, and the WebViewClient dismisses it when a
 * page finishes. Links open inside the same WebView, so Back walks its history before closing the
 * screen. The title bar's close button finishes the activity, which then plays a slide-down
 * animation.
 */
package com.drarono.autoownershome.module.cartype;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.AnimUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;

public class DealerWebsiteActivity extends WipeableBaseActivity implements OnClickListener {

    private WebView webView;
    private CancelableDialog dialog = null;
    private TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dealersite);

        initView();
    }

    public void initView() {

        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE5);
        mTitleView.setLeftTxtBtnText("关闭");
        mTitleView.setLeftTxtBtnClickEvent(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleView.setCenterTitieText("经销商");

        webView = (WebView) findViewById(R.id.contentView);
        webView.setBackgroundColor(0);
        // Scale 1 together with a wide viewport starts the page fully zoomed out to fit the screen
        // width.
        webView.setInitialScale(1);
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(false); // 禁止访问文件
        ws.setJavaScriptEnabled(false); // 不支持javascript
        ws.setBuiltInZoomControls(true); // 显示放大缩小 controler

        ws.setDefaultTextEncodingName("utf-8"); // 设置编码

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); // 滚动条
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            // 页面加载完成，对加载进行关闭
            @Override
            public void onPageFinished(WebView view, String url) {
                ToolBox.dismissDialog(DealerWebsiteActivity.this, dialog);
            }
        });
        loadUrl(getIntent().getStringExtra("url"));
    }

    public void loadUrl(String url) {
        // Until initView assigns webView this call does nothing; the dialog is created once and
        // then reused.
        if (webView != null) {
            if (dialog == null) {
                dialog = new CancelableDialog(this);
            }
            ToolBox.showDialog(DealerWebsiteActivity.this, dialog);
            webView.loadUrl(url);
        }

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        findViewById(R.id.root_ll).setBackgroundResource(theme.common_bg);
        // Only the title bar styling is skipped when the theme is unchanged; the root background
        // is set on every call.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            mTitleView.setLeftTxtBtnBackground(theme.car_main_title_right_btn);
            mTitleView.setLeftTxtBtnTextColor(ToolBox.getColor(theme.news_item_title));
            mTitleView.setTitleViewBackground(theme.common_title_bg);
        }
        super.updateUIByTheme(theme);
    }

    @Override
    public void finish() {
        super.finish();
        // The animation is set right after super.finish so the screen slides down as it closes.
        AnimUtil.overrideSlideDownCloseAnimation(DealerWebsiteActivity.this);
    }
}
