/*
 * Shows a web page for one of several car tools, chosen by the int extra "tools_type". The URL
 * comes from a fixed table plus the car type or the stored user id; type 0 uses a URL passed in
 * directly. JavaScript is enabled, and a bridge is registered as "AndroidInterFace". A load error
 * schedules a reload 10 seconds later through mHandler. The back key walks the web history before
 * finishing, and the close button finishes at once.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.welfare.WelfareBaseFragment;

public class CarToolsWebActivity extends FragmentActivity implements View.OnClickListener{

	/**
	 * Keys of the intent extras: the tool type, the car type id, and the direct URL used by type
	 * 0.
	 */
	public static final String TYPE_WEB = "tools_type";
	public static final String TYPE_CAR = "car_type";
	public static final String TYPE_INSRRANCE = "insurance_type";
	
	/**
	 * The type codes double as indices into Urls and pick the title in initTitle.
	 */
	public static final int TYPE_ANBANG = 0;
	/**保养*/
	public static final int TYPE_MAINTENANCE = 1;
	/**售后400*/
	public static final int TYPE_400 = 2;
	/**车辆估价*/
	public static final int TYPE_PRICE = 3;
	
	/**
	 * Index i holds the base URL for type i. Slot 0 is empty because type 0 takes its URL from the
	 * TYPE_INSRRANCE extra.
	 */
	private final String[] Urls = {
			"",
			"http://maintenance.m.carapp.example/Shared/TransitPage/Index/?headbotton=3&SerialId=",
			"http://app.carapp.example/front/page/apply_400/?userid=",
			"http://m.usedcar.example/gujia/gujia.aspx"
	};
	
	private WebView toolsWebView;
	
	private TextView title, titleRightButton;
	
	/**当前页的类型*/
	private int currentType;
	/**保养页面的车型id*/
	private String carType;
	
	private String currentUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools_webview);
		Intent i = getIntent();
		// Set to -1 when the extra is missing, and then no title case matches.
		currentType = i.getIntExtra(TYPE_WEB, -1);
		carType = i.getStringExtra(TYPE_CAR);
		currentUrl = i.getStringExtra(TYPE_INSRRANCE);		
		initView();
	}
	
	private void initView(){
		// Must come before the bridge is built, because InterfaceHandler receives the title view.
		initTitle();
		toolsWebView = (WebView) findViewById(R.id.tools_webview_wv);
		WebSettings ws = toolsWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		toolsWebView.setWebChromeClient(new WebChromeClient());
		toolsWebView.addJavascriptInterface(new WelfareBaseFragment.InterfaceData(new WelfareBaseFragment.InterfaceHandler(this,title,toolsWebView)), "AndroidInterFace");
        toolsWebView.setWebViewClient(new WebViewClient(){

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Each error posts another reload 10000 ms later on mHandler.
				mHandler.postDelayed(ReloadThread, 10000);
			}
        	
        });
        
        // Gives the WebView focus on touch down and up if it lacks it. Returning false lets the
        // WebView still handle the touch.
        toolsWebView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction())
	            {
	            	case MotionEvent.ACTION_UP:
	            	case MotionEvent.ACTION_DOWN:
	                    if (!v.hasFocus())
	                    {
	                        v.requestFocus();
	                    }					
					break;
	            }
	            return false;
			}
		});
        toolsWebView.loadUrl(getCurrentUrl());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending callbacks on the static handler shared through
		// WelfareBaseFragment.InterfaceHandler.
		WelfareBaseFragment.InterfaceHandler.removeCallback(WelfareBaseFragment.InterfaceHandler.mHandler);
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
		}
		
	};
	/**
	 * Reloads the page, then removes any further queued copies of itself, so several quick errors
	 * lead to one reload.
	 */
	Runnable ReloadThread = new Runnable() {
        @Override
        public void run()
        {
            toolsWebView.reload();
            mHandler.removeCallbacks(ReloadThread);
        }
    };
	
	private void initTitle(){
		title = (TextView) findViewById(R.id.title_name);
		switch(currentType){
		case TYPE_ANBANG:
			title.setText(R.string.cartools_webview_title_anbang);
			break;
		case TYPE_MAINTENANCE:
			title.setText(R.string.cartools_webview_title_maintenance);
			break;
		case TYPE_400:{
			title.setText(R.string.cartools_webview_title_400);
			break;
		}
		case TYPE_PRICE:{
			title.setText(R.string.cartools_webview_title_price);
			break;
		}
		default:
			break;
		}
		
		
		// The back arrow is hidden. The page is left through the close text or the back key.
		findViewById(R.id.title_back).setVisibility(View.GONE);
		
		titleRightButton = (TextView) findViewById(R.id.title_right_close_tv);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setFocusable(false);
		titleRightButton.setText(R.string.cartools_webview_close);
		titleRightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_right_close_tv:{
			finish();
			break;
		}
			default:
				break;
		}
	}
	
	/**监听返回键*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps back through the WebView history and finishes only when there is none.
		// Returning true consumes the key either way.
		if (KeyEvent.KEYCODE_BACK == keyCode){
			if (toolsWebView.canGoBack()){
				toolsWebView.goBack();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds the URL from currentType. For example, TYPE_MAINTENANCE with carType "123" gives
	 * Urls[1] + "123" + "&source=cyzj". TYPE_400 appends the stored "userid" only when
	 * Judge.IsEffectiveCollection accepts it, and otherwise uses the bare base URL.
	 */
	private String getCurrentUrl(){
		String currentUrl;
		switch(currentType){
		case TYPE_ANBANG:
			currentUrl = this.currentUrl;
			break;
		case TYPE_MAINTENANCE:
			currentUrl = Urls[currentType] + carType + "&source=cyzj";
			break;
		case TYPE_400:{
			String user = PreferenceTool.get("userid");
			if(Judge.IsEffectiveCollection(user)){
				currentUrl = Urls[currentType] + user;
			}else{
				currentUrl = Urls[currentType];
			}
			break;
		}
		case TYPE_PRICE:
			currentUrl = Urls[currentType];
			break;
			default:
				currentUrl = Urls[currentType];
				break;
		}
		return currentUrl;
	}
}
