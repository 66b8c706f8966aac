/*
 * Hosts an in-app browser: launchFrom passes a page address in the intent, and onCreate loads it,
 * falling back to a fixed home page when the address is empty or not an http or https URL. A
 * WebViewClient keeps every network link inside this view. It and the error text share the
 * mLoadFailed flag: each page start clears it, and a load error sets it and swaps the web view for
 * a tappable error message. Page finish reveals the web view only when the flag is still clear.
 * Title-bar buttons and the back key walk the page history before the activity is left.
 */
package com.drarono.autoownershome.module.cartype;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;

@SuppressLint("SetJavaScriptEnabled")
public class MobileNetActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String PARAM_URL = "param_url";

    private TitleView mTitleView;
    private WebView webView;
    private CancelableDialog progressDialog;
    private TextView netErrorTxt;
    /**
     * Set by error() and cleared at every page start; onPageFinished reads it so that a load that
     * failed keeps the error text in place of the web view.
     */
    private boolean mLoadFailed;

    public static final void launchFrom(Activity activity, String url) {
        Intent intent = new Intent(activity, MobileNetActivity.class);
        intent.putExtra(PARAM_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_mobilenet);

        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE2);
        mTitleView.setRightImgBtn1Background(R.drawable.mobileheaderleft_selector);
        mTitleView.setRightImgBtn2Background(R.drawable.mobileheaderright_selector);
        mTitleView.setRightImgBtn1ClickEvent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back and forward act only while the web view is visible, so they do nothing
                // while the error text is shown.
                if (webView.isShown()) {
                    webView.goBack();
                }
            }
        });

        mTitleView.setRightImgBtn2ClickEvent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (webView.isShown()) {
                    webView.goForward();
                }
            }
        });
        mTitleView.setLeftImgBtnClickEvent(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileNetActivity.this.finish();
            }
        });
        netErrorTxt = (TextView) findViewById(R.id.neterror_txt);
        netErrorTxt.setOnClickListener(this);
        mTitleView.setCenterTitieText("示例网");
        // Cancelling the dialog runs an empty listener, so it only hides the spinner and does not
        // stop the page load.
        progressDialog = new CancelableDialog(this, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        ToolBox.showDialog(this, progressDialog);
        webView = (WebView) findViewById(R.id.webview);
        // A color value of 0 is fully transparent, which lets the root background set in
        // updateUIByTheme show through the page area.
        webView.setBackgroundColor(0);
        WebSettings ws = webView.getSettings();
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The dialog is dismissed here as well as in onPageFinished, and error() then sets
                // mLoadFailed and hides the web view behind the retry text.
                ToolBox.dismissDialog(MobileNetActivity.this, progressDialog);
                error();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in every case means the WebView never follows a link on its own:
                // http and https links are reloaded in this view, and any other scheme is dropped.
                if (URLUtil.isNetworkUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ToolBox.dismissDialog(MobileNetActivity.this, progressDialog);
                if (!mLoadFailed) {
                    webView.setVisibility(View.VISIBLE);
                    netErrorTxt.setVisibility(View.GONE);
                }
            }
        });
        String param_url = getIntent().getStringExtra(PARAM_URL);
        // An empty extra, or one such as a file path that is not an http or https URL, loads the
        // fixed home page instead.
        webView.loadUrl(TextUtils.isEmpty(param_url) || !URLUtil.isNetworkUrl(param_url) ? "http://m.carsite.example" : param_url);
    }

    private void error() {
        mLoadFailed = true;
        webView.setVisibility(View.GONE);
        netErrorTxt.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // In onCreate only netErrorTxt is registered with this listener; tapping it retries by
        // loading the fixed home page, not the page that failed.
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.neterror_txt:
                ToolBox.showDialog(this, progressDialog);
                webView.loadUrl("http://m.carsite.example");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key first steps back through page history and closes the activity only once no
        // earlier page is left.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        findViewById(R.id.root_rl).setBackgroundResource(theme.common_bg);
        // The root background is reapplied on every call, but the title background and back icon
        // change only when the theme differs from the inherited mCurrentTheme, which is updated
        // before the superclass call.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            findViewById(R.id.title_layout).setBackgroundResource(theme.common_title_bg);
            mTitleView.setLeftImgBtnBackground(theme.common_title_back);
        }
        super.updateUIByTheme(theme);
    }
}
