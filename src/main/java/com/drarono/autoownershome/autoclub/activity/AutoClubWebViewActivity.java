/*
 * Hosts a pull-to-refresh WebView that first walks through a stored list of cookie-setup URLs and
 * then loads the target URL from the launching intent. The WebViewClient's onPageFinished drives
 * the chain: while needCookies is set, each finished page loads the next entry of cookieUrls, and
 * once cookieIndex reaches the list size it clears the waiting dialog, loads Url and records in
 * preferences that the chain ran. Pages can ask for a file through ReWebChomeClient, which opens a
 * picker or camera dialog whose result reaches the page through mUploadMsg in onActivityResult.
 * The "from" extra chooses fullscreen, pull-to-refresh, offline and back-key behavior, and request
 * codes 10 and 100 run a capture-then-post flow whose result goes to InterfaceHandler's static
 * handler.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.ImageUtil;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.ReWebChomeClient;
import com.drarono.autoownershome.autoclub.tools.ReWebChomeClient.OpenFileChooserCallBack;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.tool.NetworkUtils;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.welfare.WelfareBaseFragment;
import com.drarono.autoownershome.welfare.WelfareBaseFragment.InterfaceData;
import com.drarono.autoownershome.welfare.WelfareBaseFragment.InterfaceHandler;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class AutoClubWebViewActivity extends BaseFragmentActivity implements OnClickListener,OpenFileChooserCallBack{

	/**
	 * Text of the close label in the title bar, set in initTitle.
	 */
	private final String TITLE_CLOSE = "关闭"; 
	private final String WAITING_TIP = "请稍后...";
	private ImageView title_back;
	private ImageView title_right_flush;
	private TextView acWebTitle;
	private TextView close;
	/**
	 * Pending file-chooser callback from the page; it is set by openFileChooserCallBack and
	 * answered either with a file Uri or with null on cancel or a failed result.
	 */
	private ValueCallback<Uri> mUploadMsg;
	private PullToRefreshWebView refreshWebView;
	private WebView acWebView;
	private String Title; 
	private String Url; 
	/**
	 * Read from the "from_notifation" extra; compared against "yi_plan", "cant_pull" and
	 * "from_autoownershome_activity" to pick the window style, refresh, offline and exit behavior.
	 */
	private String From; 
	private ArrayList<String> cookieUrls;
	private boolean needCookies;
	/**
	 * Index of the next cookie URL to load. With two URLs, createCookies loads index 0 (index
	 * becomes 1), the first finished page loads index 1 (index becomes 2), and the second finished
	 * page sees 2 == size and loads Url.
	 */
	private int cookieIndex;
	private CancelableDialog waitingDialog;
	/**
	 * Lets the first onResume, which follows onCreate's own load, skip the refresh check.
	 */
	private boolean First = true;

	/**
	 * Set by setSendDynamic, forwarded to AutoClubPostActivity on request 10, and reset when that
	 * capture is cancelled.
	 */
	private String mTopicContent;
	private int mClubId;
	private int mTaskno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// Extras are read only when Judge accepts the intent; otherwise Url, Title and From stay
		// null.
		if(Judge.IsEffectiveCollection(intent)){
			Url = intent.getStringExtra("url");
			Title = intent.getStringExtra("url_title");
			From = intent.getStringExtra("from_notifation");
		}
		// requestWindowFeature has to run before setContentView, so the fullscreen switch comes
		// first.
		if("yi_plan".equals(From)){
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.ac_webview);
		
		// initView looks views up by id, so it runs after setContentView.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On later resumes, reloads only if Url is in Logic's refresh list, blanking that entry
		// and writing the list back so the same request does not reload twice; the return stops at
		// the first match.
		if(!First){
			String[] refreshurls = Logic.GetRefreshUrls();
			if(Judge.IsEffectiveCollection(refreshurls)){
				for(int i=0;i<refreshurls.length;i++){
					if(Url.equals(refreshurls[i])){
						refreshurls[i] = "";
						Logic.SetRefreshUrls(refreshurls);
						acWebView.reload();
						return;
					}
				}
			}
			
		}else{
			First = false;
		}
	}
	
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
	/**
	 * Kept so ImageUtil.retrievePath receives the launching intent together with the result data.
	 */
	private Intent mSourceIntent;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_PICK_IMAGE:
			case REQUEST_CODE_IMAGE_CAPTURE:
				try {
					// The file is delivered only if a path is found and exists; otherwise the
					// callback is neither answered nor cleared here.
					if (null != mUploadMsg) {
						String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
						if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
							Uri uri = Uri.fromFile(new File(sourcePath));
							mUploadMsg.onReceiveValue(uri);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			// Capture started elsewhere whose image Uri is held in
			// WelfareBaseFragment.mImageCaptureUri; a usable path opens the post screen with that
			// path and the stored task data, expecting result 100.
			case 10:
				if (RESULT_OK == resultCode) {
					if (null != WelfareBaseFragment.mImageCaptureUri && !TextUtils.isEmpty(WelfareBaseFragment.mImageCaptureUri.getPath())) {
						Intent intent = new Intent(AutoClubWebViewActivity.this, AutoClubPostActivity.class);
						intent.putExtra("isHideCamera2Photo", false);
						intent.putExtra("yi_plan_img_url", WelfareBaseFragment.mImageCaptureUri.getPath());
						intent.putExtra("from_yi_plan", true);
						intent.putExtra("topicContent", mTopicContent);
						intent.putExtra("clubId", mClubId);
						intent.putExtra("taskno", mTaskno);
						startActivityForResult(intent, 100);
					}
				}
				else if (Activity.RESULT_CANCELED == resultCode) {
					mTaskno = 0;
					mClubId = 0;
					mTopicContent = null;
				}
				break;
			// Post-screen result: type, taskno and topicId are packed into a map and sent with
			// arg1 13 to InterfaceHandler's static handler.
			case 100:
				if (Activity.RESULT_OK == resultCode) {
					String status = data.getStringExtra("type");
					String taskno = data.getStringExtra("taskno");
					String topicId = data.getStringExtra("topicId");

					HashMap<String,String> map = new HashMap<String, String>();
					map.put("status", status);
					map.put("taskno", taskno);
					map.put("topicId", topicId);
					Message msg = Message.obtain();
					msg.arg1 = 13;
					msg.obj = map;
					InterfaceHandler.mHandler.sendMessage(msg);
				}
				break;
			}
		} else if (null != mUploadMsg && (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE)) {
			mUploadMsg.onReceiveValue(null);
			mUploadMsg = null;
		}
	}
	
	public void setSendDynamic(int taskno, int clubId, String topicContent) {
		mTaskno = taskno;
		mClubId = clubId;
		mTopicContent = topicContent;
	}
	
	@Override
	public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
		mUploadMsg = uploadMsg;
		showOptions();
	}
	
	private void initView(){
		initTitle();
		refreshWebView = (PullToRefreshWebView)findViewById(R.id.ac_webview_wv);
		refreshWebView.setMode(Mode.PULL_FROM_START);//去掉上拉
		// Blanks every text label of the top loading layout.
		ILoadingLayout startLabels = refreshWebView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("");
        startLabels.setReleaseLabel("");
        startLabels.setLastUpdatedLabel("");
        startLabels.setRefreshingLabel("");
		acWebView = refreshWebView.getRefreshableView();
		// Besides the base chooser handling, copies each page title into the title view.
		acWebView.setWebChromeClient(new ReWebChomeClient(this){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				acWebTitle.setText(title);
			}
		});
		if("cant_pull".equals(From)||"yi_plan".equals(From)){
			refreshWebView.setPullToRefreshEnabled(false);
		}
		// Exposes a bridge to page scripts as "AndroidInterFace"; InterfaceHandler receives the
		// title view, this WebView and mHandler.
		acWebView.addJavascriptInterface(new InterfaceData(new InterfaceHandler(this, acWebTitle, acWebView, mHandler)), "AndroidInterFace");
		// Requests focus on touch down and up if the WebView lacks it; returning false leaves the
		// touch to normal handling.
		acWebView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP: {
					if (!v.hasFocus()) {
						v.requestFocus();
					}
				} break;
				default:
					break;
				}
				return false;
			}
		});
		acWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				acWebTitle.setText(view.getTitle());
				// During the cookie chain every finished page either advances the chain or, after
				// the last URL, loads the target page and stores the done flag.
				if(needCookies){
					if(cookieIndex==cookieUrls.size()){
						clearWaitingDialog();
						loadUrl();
						PreferenceTool.put("create_auth_ticket_cookies", true);
						PreferenceTool.commit();
					}else{
						loadCookieUrls();
					}
				}else{
					// Outside the chain a finished page only ends the pull-to-refresh indicator.
					refreshWebView.onRefreshComplete();  //刷新完成，隐藏图标
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

			}
			
		});
		WebSettings ws = acWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setDatabaseEnabled(true);
		// Geolocation data goes to the app-private "database" directory.
		final String dir = getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath();
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath(dir);
		ws.setDomStorageEnabled(true);
		// 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB app cache.
		ws.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getCacheDir().getPath();
		ws.setAppCachePath(appCachePath);
		ws.setAllowFileAccess(true);
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Creates ImageUtil's directory if it is missing.
		fixDirPath();
		
		// Starts the first page load, so it runs only after the clients and settings are in place.
		createCookies();
		
		// For "yi_plan" without network the no-data panel replaces the WebView, and tapping its
		// view finishes the activity.
		if("yi_plan".equals(From) && !NetworkUtils.isNetworkAvailable(this)){
			LinearLayout no_data = (LinearLayout) findViewById(R.id.no_data);
			no_data.setVisibility(View.VISIBLE);
			refreshWebView.setVisibility(View.GONE);
			TextView m_r_tv = (TextView)findViewById(R.id.message_result0_tv);
			m_r_tv.setText("没检测到网络");
			TextView unnet_img = (TextView) findViewById(R.id.unnet_img);
			unnet_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
	    			finish();
				}
			});
		}
	}
	private void initTitle(){
		acWebTitle = (TextView)findViewById(R.id.title_name);
		// The title bar and its click targets are set up only when Title passes Judge; otherwise
		// title_back, close and title_right_flush stay null.
		if(Judge.IsEffectiveCollection(Title)){
			findViewById(R.id.ac_webview_title_vm).setVisibility(View.VISIBLE);
			acWebTitle.setText(Title);
			title_back = (ImageView)findViewById(R.id.title_back);
			title_back.setOnClickListener(this);
			close = (TextView)findViewById(R.id.title_left_close_tv);
			close.setOnClickListener(this);
			close.setText(TITLE_CLOSE);
			title_right_flush = (ImageView)findViewById(R.id.title_right_flush);
			title_right_flush.setVisibility(View.VISIBLE);
			title_right_flush.setOnClickListener(this);
		}
	}
	
	/**
	 * Chooses between the cookie chain and a direct load: the chain runs only when the done flag
	 * is false and a stored JSON array yields URLs.
	 */
	private void createCookies(){
		boolean created = PreferenceTool.get("create_auth_ticket_cookies", false);
		if(!created){
			cookieIndex = 0;
			needCookies = true;
		}else{
			needCookies = false;
		}
		if(needCookies){
			String cookies = PreferenceTool.get("auth_ticket_cookies", "");
			if(Judge.IsEffectiveCollection(cookies)){
				try {
					JSONArray ja = new JSONArray(cookies);
					int length = ja.length();
					if(length>0){
						cookieUrls = new ArrayList<String>();
						for (int i = 0; i < length; i++) {
							cookieUrls.add((String)ja.opt(i));
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// If parsing failed or the array was empty, cookieUrls stays null and Url loads at
				// once, with loadUrl clearing needCookies.
				if(Judge.IsEffectiveCollection(cookieUrls)){
					addWaitingDialog();
					loadCookieUrls();
				}else{
					loadUrl();
				}
			}else{
				needCookies = false;
				loadUrl();
			}
		}else{
			loadUrl();
		}
	}
	/**
	 * Caller must ensure cookieIndex is below the list size; onPageFinished checks equality before
	 * calling again.
	 */
	private void loadCookieUrls(){
		acWebView.loadUrl(cookieUrls.get(cookieIndex));
		cookieIndex = cookieIndex+1;
	}
	private void loadUrl(){
		// Cleared so the target page's finish only ends the refresh instead of advancing the
		// chain.
		needCookies = false;
		acWebView.loadUrl(Url);
	}
	private void addWaitingDialog(){
		// Cancelling the waiting dialog does nothing, so the cookie chain carries on.
		waitingDialog = new CancelableDialog(this, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
		});
		waitingDialog.setText(WAITING_TIP);
		waitingDialog.show();
	}
	private void clearWaitingDialog(){
		// Dismisses and drops the dialog only while it is showing.
		if(Judge.IsEffectiveCollection(waitingDialog)&&waitingDialog.isShowing()){
			waitingDialog.dismiss();
			waitingDialog = null;
		}
	}
	
	/**
	 * Cancelling the options dialog answers the pending file callback with null so the page is not
	 * left waiting.
	 */
	private class ReOnCancelListener implements OnCancelListener{

		@Override
		public void onCancel(DialogInterface dialogInterface) {
			if(mUploadMsg!=null){
				mUploadMsg.onReceiveValue(null);
				mUploadMsg = null;
			}
		}
		
	}
	
	public void showOptions() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setOnCancelListener(new ReOnCancelListener());
		alertDialog.setTitle("请选择");
		alertDialog.setItems(R.array.webview_options, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 of R.array.webview_options opens the picker; any other item opens the
				// camera.
				if (which == 0) {
					// File Explorer
					mSourceIntent = ImageUtil.choosePicture();
					startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
				} else {
					// Camera
					mSourceIntent = ImageUtil.takeBigPicture();
					startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
				}
			}
		});
		alertDialog.show();
	}

	private void fixDirPath() {
		String path = ImageUtil.getDirPath();
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Close returns to MainActivity when opened with "from_autoownershome_activity"; every
		// other case just finishes.
		case R.id.title_left_close_tv:
			if(Judge.IsEffectiveCollection(From)){
				if(From.equals("from_autoownershome_activity")){
					Intent intent = new Intent(AutoClubWebViewActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}else{
					finish();
				}
			}else{
				finish();
			}
			break;
		case R.id.title_back:
			// Back steps through page history and shows the close label; with no history it
			// finishes.
			if (acWebView.canGoBack()) {
				close.setVisibility(View.VISIBLE);
				acWebView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.title_right_flush:
			acWebView.reload(); //刷新当前页面
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The first back press with page history goes back a page and consumes the key.
		if (acWebView.canGoBack()&&event.getKeyCode() == KeyEvent.KEYCODE_BACK		          
				&& event.getRepeatCount() == 0){
			if(null != close){
				close.setVisibility(View.VISIBLE);
			}
			if(acWebView!=null){
    			acWebView.goBack();
    		}
			return true;
		}
		if(Judge.IsEffectiveCollection(From)){
			// Back with no history goes to MainActivity, shows an exit prompt for "yi_plan", or
			// finishes; other keys fall through to super.
			if(keyCode == KeyEvent.KEYCODE_BACK && From.equals("from_autoownershome_activity")){
				Intent intent = new Intent(AutoClubWebViewActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}else if(keyCode == KeyEvent.KEYCODE_BACK && "yi_plan".equals(From)){
				//yi_plan时点击返回键弹出退出提示对话框
				exit_dialog();
				return true;
			}else if(keyCode == KeyEvent.KEYCODE_BACK){
				finish();
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void exit_dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出易计划吗？");
		// The positive button only cancels the dialog, while the negative button finishes the
		// activity.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
    			finish();
			}
		});
		builder.show();
	}
	@Override
	public void onWipeToRight() {
	}
	
	/**
	 * Handler with an empty handleMessage, passed to InterfaceHandler.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {			
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes callbacks on InterfaceHandler's static handler when this activity is destroyed.
		InterfaceHandler.removeCallback(InterfaceHandler.mHandler);
	}
}
