/*
 * Fragment that shows mUrl in a WebView, with a cancelable progress dialog until the page fully
 * loads. onActivityCreated runs initView, then the initData and initNetData hooks. initView loads
 * the URL, attaches the clients and shows the dialog. When the chrome client reports 100%
 * progress, it closes the dialog, shows the view and calls onWebViewPageFinished. Subclasses set
 * the URL with setUrl and override the hooks.
 */
package com.drarono.autoownershome.base;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebViewFragment extends BaseFragment implements View.OnClickListener {

	protected WebView mWebView;
	protected String mUrl = "";
	private CancelableDialog progressDialog;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initView();
		initData();
		initNetData();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_base_webview_layout, container, false);
	}

	private void initProgressDialog(){
		progressDialog = new CancelableDialog(getActivity(), new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog cancels the fragment's work and hides the WebView.
				cancel();
				emptyResult();
			}
		});
	}

	private void emptyResult() {
		mWebView.setVisibility(View.INVISIBLE);
	}

	public void initView() {
		// mUrl is read once here, so setUrl must be called before onActivityCreated.
		mWebView = (WebView) findViewById(R.id.webview);

		// 启用JavaScript
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 设置缓存
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置Web视图
		mWebView.loadUrl(mUrl);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.requestFocus();
		initProgressDialog();
		ToolBox.showDialog(getActivity(),progressDialog);
	}

	public void initData() {
	}

	public void initNetData() {
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			onWebViewChangeUrl(url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links load in this same WebView. Returning true stops the default handling, and the
			// hook is called from both here and onPageStarted.
			view.loadUrl(url);
			onWebViewChangeUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// Only the 100% callback acts, so the dialog stays up through partial progress.
			if (newProgress == 100) {
				ToolBox.dismissDialog(getActivity(), progressDialog);
				mWebView.setVisibility(View.VISIBLE);
				onWebViewPageFinished();
				mWebView.requestFocus();
			}

		}
	}

	@Override
	public void onClick(View arg0) {

	}

	public void onWebViewPageFinished() {
	}

	public void onWebViewChangeUrl(String url) {

	}
}
