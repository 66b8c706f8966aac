package com.drarono.autoownershome.autoclub.tools;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that hands a page's file input (&lt;input type="file"&gt;) to the screen, which
 * lets the user pick or take a picture.
 */
public class ReWebChomeClient extends WebChromeClient {

	private OpenFileChooserCallBack mOpenFileChooserCallBack;

	public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
		mOpenFileChooserCallBack = openFileChooserCallBack;
	}

	// Called by the web view for a file input (not part of the public WebChromeClient API).
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		openFileChooser(uploadMsg, acceptType);
	}

	// Called by the web view for a file input on Android 5.0 and later.
	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		openFileChooser(new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				filePathCallback.onReceiveValue(value != null ? new Uri[] { value } : null);
			}
		}, TextUtils.join(",", fileChooserParams.getAcceptTypes()));
		return true;
	}

	public interface OpenFileChooserCallBack {
		void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
	}
}
