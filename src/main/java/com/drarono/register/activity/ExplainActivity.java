/*
 * Shows a fixed service-agreement page in a WebView under a title bar; the back button closes the
 * screen and the right-hand title item is hidden.
 */
package com.drarono.register.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;

public class ExplainActivity extends Activity {
	private WebView register_webView;
	/**
	 * Page address, loaded once in onCreate.
	 */
	private String explainUrl = "http://i.m.register-portal.example/authenservice/register/Licence.aspx";
	private TextView login_register_publiccenter;
	private TextView login_register_publicright;
	private ImageView login_back;
	private TextView explain;
	private String msg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explain);
		
		register_webView = (WebView) findViewById(R.id.register_webView);
		// Uses a default WebChromeClient for browser-level events of the page.
		register_webView.setWebChromeClient(new WebChromeClient());
		// Loading begins before the title-bar views are looked up.
		register_webView.loadUrl(explainUrl);// webview显示HTML
		login_register_publiccenter = (TextView) findViewById(R.id.login_register_publiccenter);
		login_register_publicright = (TextView) findViewById(R.id.login_register_publicright);
		login_back = (ImageView) findViewById(R.id.login_back);
		login_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();

			}
		});
		login_register_publiccenter.setText("网络服务协议");
		login_register_publicright.setVisibility(View.GONE);
	}

}
