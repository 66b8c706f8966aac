/*
 * Launch screen that either plays a four-page feature tour or, after a one-second delay, sends the
 * user on to MainActivity or UserFragmentActivity. onCreate decides between the two paths from the
 * stored "version" preference and the had_see_new_feature flag. The tour path first wipes cached
 * login and tip preferences through clearOldSP. Alongside either path it sends background requests
 * that register the device, record a login start and cache content-detail templates, and each one
 * writes its result only into PreferenceTool. The back key is consumed, so this screen can only be
 * left through the routing code.
 */
package com.drarono.autoownershome;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.adapter.NewFeaturePagerAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.finals.Urls;
import com.drarono.autoownershome.model.AppConfig;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.AppConfigParser;
import com.drarono.autoownershome.tool.DeviceInfoUtils;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.UmengPushUtil;
import com.drarono.autoownershome.widget.PageControlView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ADActivity extends Activity {

	/**
	 * Holds the most recently created instance; assigned at the start of onCreate.
	 */
	private static Activity Self;
	private static final String TAG = "ADActivity";
	public static String dbName = "autoownershome";
	private int versionCode;
	private UmengPushUtil mPushUtil;
	private String isFromWeb;
	/**
	 * Login state captured at the end of onCreate and read later by ADAhandler when the delayed
	 * route runs.
	 */
	private boolean is_login;

	LayoutInflater inflater;
	View view;
	List<View> viewList;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Self = this;

		MobclickAgent.updateOnlineConfig(this);
		setContentView(R.layout.view_ad);

		getInitIntentData();

		// compareVersion sits first in the condition, so it always runs and stores the installed
		// version code. Example: stored 17 and installed 18 gives true, so the tour shows. On the
		// next launch, stored 18 gives false, and because the tour already set the flag, the
		// delayed route runs.
		if (!compareVersion() && PreferenceTool.get("had_see_new_feature", false)) {
			// On the plain launch path toggle_car_push is forced off, whereas clearOldSP on the
			// tour path turns it on.
			PreferenceTool.put("toggle_car_push", false);
			PreferenceTool.commit();
			// The runnable fires on the main thread after 1000 ms, by which time onCreate has
			// finished and is_login below has been assigned.
			handler.postDelayed(new ADAhandler(), 1000);

			mPushUtil = new UmengPushUtil(this);
			mPushUtil.enableUmengPush();
		} else {
			displayNewFeature();
		}

		// Device registration and the login-start call go out only when the network check passes;
		// the config request is sent regardless.
		if (NetUtil.isCheckNet(getApplicationContext())) {
			getDeviceid();
			getUserLogin();
		}
		getAppConfigs();

		is_login = TouristCheckLogic.IsLogin();
		// The device identifier is written only when none is stored, so the first value saved is
		// kept.
		if(TextUtils.isEmpty(PreferenceTool.get("device_id", ""))){
			PreferenceTool.put("device_id", Tool.getImei(this));
			PreferenceTool.commit();
		}
		try {
			versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void getInitIntentData() {
		String scheme = getIntent().getScheme();
		if (!TextUtils.isEmpty(scheme)) {
			if ("autoownershome".equals(scheme)) {
				String uri = getIntent().getDataString();
				if (!TextUtils.isEmpty(uri)) {
					Uri pUri = Uri.parse(uri);
					isFromWeb = pUri.getQueryParameter("isFromWeb");
				}
			}
		}
	}

	/**
	 * No message types are handled; the handler serves only to post ADAhandler with a delay.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 调用记录设备信息接口
	 */
	private void getDeviceid() {
		// Registration is sent on each launch until the server answers with success true; a failed
		// request leaves the flag false, so the next launch retries.
		boolean isDeviceLogin = PreferenceTool.get("divice_Login", false);
		if (!isDeviceLogin) {
			DeviceInfoUtils utils = new DeviceInfoUtils(this);

			AsyncHttpClient client = HttpUtil.getInstance();
			RequestParams params = new RequestParams();
			params.put("deviceid", utils.getDeviceidIdentifier());
			params.put("os", "android" + utils.getOSIdentifier());// 系统版本android/IOS（系统版本：示例：android4.3）
			params.put("platform", "android");
			params.put("appid", "1");

			String url = Urls.recorddevice;
			AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Logger.i(TAG, "getDeviceid error content ===" + content);
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Logger.i(TAG, "getDeviceid onSuccess content ===" + content);
					if (!TextUtils.isEmpty(content)) {
						try {
							// A missing success field or a non-JSON body ends in the catch below
							// and leaves the flag unset.
							boolean succsess = JSON.parseObject(content).getBoolean("success");
							if (succsess) {
								PreferenceTool.put("divice_Login", true);
								PreferenceTool.commit();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			client.get(url, params, callBack);
		}
	}

	/**
	 * Posts the stored auth ticket as request 547. Status 201 saves the returned ticket and cookie
	 * URLs and then clears WebView cookies. Status 907 logs the user out through Logic.ExitLogin,
	 * and any other status changes nothing. It is called only from ADAhandler when the user is
	 * logged in.
	 */
	public void check_session_active() {// 检测自动生成的authTicket是否过期

		LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
		String auth_ticket = PreferenceTool.get("uid_value_ac", "");
		// The ticket is added only when Judge.IsEffectiveCollection accepts it; otherwise the
		// request goes out with an empty map.
		if (Judge.IsEffectiveCollection(auth_ticket)) {
			hashMap.put("auth_ticket", auth_ticket);
		}
		AutoClubApi.PostAutoClub(547, hashMap, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Unparsable content is caught here, leaving stored tickets untouched.
				try {
					JSONObject jsonObject = new JSONObject(content);
					int status = jsonObject.optInt("status");
					switch (status) {
						case 201:
							String result = jsonObject.optString("result");
							if (!TextUtils.isEmpty(result)) {
								JSONObject resultJsonObject = new JSONObject(result);
								String authTicket = resultJsonObject.optString("authTicket");
								String cookies = resultJsonObject.optString("authUrls");
								PreferenceTool.put("uid_value_ac", authTicket);
								PreferenceTool.put("auth_ticket_cookies", cookies);
								PreferenceTool.put("create_auth_ticket_cookies", false);
								PreferenceTool.commit();
								CookieManager.getInstance().removeAllCookie();
							}
							break;
						case 907:
							Logic.ExitLogin();
							break;
						default:
							break;
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 调取用户登录接口
	 */
	private void getUserLogin() {

		// This runs only for users who are not logged in; its response is logged and changes no
		// state.
		boolean islogin = TouristCheckLogic.IsLogin();
		if (!islogin) {

			// This may be empty on the tour path, because clearOldSP removes username first.
			String username = PreferenceTool.get("username");

			DeviceInfoUtils utils = new DeviceInfoUtils(this);

			AsyncHttpClient client = HttpUtil.getInstance();
			RequestParams params = new RequestParams();

			params.put("deviceid", utils.getDeviceidIdentifier());
			params.put("os", "android" + utils.getOSIdentifier());
			params.put("appid", "1");
			params.put("username", username);

			String url = Urls.loggingstart;
			AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Logger.i(TAG, "getUserLogin error content ===" + content);
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Logger.i(TAG, "getUserLogin onSuccess content ===" + content);
				}
			};

			client.get(url, params, callBack);
		}

	}

	/**
	 * 获取云可视化配置数据
	 */
	private void getAppConfigs() {
		// Caches the video and news detail templates from the app config response; if parsing
		// throws, the previously stored templates stay in place.
		AsyncHttpClient client = HttpUtil.getInstance();
		RequestParams params = new RequestParams();
		params.put("appid", "1");
		AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				AppConfigParser parser = new AppConfigParser();
				try {
					AppConfig appConfig = parser.parseJsonToResult(content);
					PreferenceTool.put("app_config_video_detail", appConfig.getVideo_detail_tpl());
					PreferenceTool.put("app_config_news_detail", appConfig.getNews_detail_tpl());
					PreferenceTool.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		client.get("http://api.autoapp.example/app/getappconfigs/", params, callBack);
	}

	/**
	 * 比较版本
	 */
	private boolean compareVersion() {
		// Returns true only when the installed version code is greater than the stored one, and
		// stores the new code at once. A missing stored value counts as 0, so a first install
		// returns true, and a second call in the same run returns false.
		boolean updata = false;
		int versionPre = PreferenceTool.get("version", 0);
		try {

			versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
			if (versionCode > versionPre) {
				updata = true;
				PreferenceTool.put("version", versionCode);
				PreferenceTool.commit();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return updata;

	}

	/**
	 * 展示新版 新功能
	 */
	private void displayNewFeature() {

		// Clearing runs before had_see_new_feature is set, so the tour always starts from a
		// logged-out state.
		clearOldSP();
		PreferenceTool.put("had_see_new_feature", true);
		PreferenceTool.commit();
		RelativeLayout rel_new_feature = (RelativeLayout) this.findViewById(R.id.rel_new_feature);
		rel_new_feature.setVisibility(View.VISIBLE);

		final PageControlView mPageControlView = (PageControlView) this.findViewById(R.id.pagecontrol);
		// The count of 4 matches the four pages inflated below; index 0 marks the first page as
		// selected.
		mPageControlView.setCount(4);
		mPageControlView.setPageIndexSelect(R.drawable.dl_select_nor, R.drawable.dl_unselect_nor);
		mPageControlView.generatePageControl(0);

		ViewPager viewpager = (ViewPager) this.findViewById(R.id.viewpager);
		inflater = LayoutInflater.from(this);

		final View aoh_welcome_buttons_ll = this.findViewById(R.id.aoh_welcome_buttons_ll);
		Button img_login_click = (Button) this.findViewById(R.id.img_login_click);
		Button img_nologin_click = (Button) this.findViewById(R.id.img_nologin_click);

		// Both buttons finish this activity after starting the next one, so the back stack does
		// not return to the launch screen.
		img_login_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent in = new Intent(ADActivity.this, UserFragmentActivity.class);
				startActivity(in);
				finish();
			}
		});

		img_nologin_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(ADActivity.this, MainActivity.class);
				startActivity(in);
				finish();
			}
		});

		// The order of these inflations fixes the page order, and the last of them is position 3
		// in the listener.
		viewList = new ArrayList<View>();

		view = inflater.inflate(R.layout.new_feature_one, null);
		viewList.add(view);

		view = inflater.inflate(R.layout.new_feature_two, null);
		viewList.add(view);

		view = inflater.inflate(R.layout.new_feature_three, null);
		viewList.add(view);

		view = inflater.inflate(R.layout.new_feature_four, null);
		viewList.add(view);

		NewFeaturePagerAdapter pagerAdapter = new NewFeaturePagerAdapter(viewList);
		viewpager.setAdapter(pagerAdapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mPageControlView.generatePageControl(position);
				// The login and skip buttons appear only on the last page. Other pages hide them
				// and make sure the indicator is visible.
				if (position == 3) {
					aoh_welcome_buttons_ll.setVisibility(View.VISIBLE);
				} else {
					mPageControlView.setVisibility(View.VISIBLE);
					aoh_welcome_buttons_ll.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 清理一些缓存 ，以便注销重新登录 数据关联
	 */
	private void clearOldSP() {
		// Drops the tip flags, message time and sign-in data, resets the push toggles and enables
		// Umeng push. It then removes the user identity keys and the auth ticket and commits
		// twice.
		PreferenceTool.remove("tips_0");
		PreferenceTool.remove("tips_1");
		PreferenceTool.remove("tips_2");
		PreferenceTool.remove("tips_3");
		PreferenceTool.remove("tips_4");
		PreferenceTool.remove("tips_5");
		PreferenceTool.remove("last_message_time");
		PreferenceTool.remove("signin_currency");
		PreferenceTool.put("toggle_push", false);

		PreferenceTool.put("toggle_car_push", true);
		PreferenceTool.put("remotestrategy_is_firstshow",true);

		PreferenceTool.commit();

		// 友盟推送
		mPushUtil = new UmengPushUtil(this);
		mPushUtil.enableUmengPush();

		PreferenceTool.remove("userid");
		PreferenceTool.remove("username");
		PreferenceTool.remove("uid");
		PreferenceTool.remove("ausuct");

		PreferenceTool.remove("uid_key_ac");
		PreferenceTool.remove("uid_value_ac");
		PreferenceTool.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * A logged-in user gets a session check and goes to MainActivity, with the isFromWeb extra set
	 * only for the exact string "true". Otherwise MainActivity opens if the tour was seen, and
	 * UserFragmentActivity opens if not.
	 */
	class ADAhandler implements Runnable {

		@Override
		public void run() {

			if (is_login) {
				Intent in = new Intent(ADActivity.this, MainActivity.class);
				if (!TextUtils.isEmpty(isFromWeb)) {// 专门为web跳转到app初始化
					if ("true".equals(isFromWeb)) {
						in.putExtra("isFromWeb", true);
					}
				}
				// The session check is asynchronous; startActivity and finish do not wait for its
				// response.
				check_session_active();
				startActivity(in);
				finish();
			} else {
				boolean has_see_new_feature = PreferenceTool.get("had_see_new_feature", false);
				if (has_see_new_feature) {
					Intent in = new Intent(ADActivity.this, MainActivity.class);
					if (!TextUtils.isEmpty(isFromWeb)) {// 专门为web跳转到app初始化
						if ("true".equals(isFromWeb)) {
							in.putExtra("isFromWeb", true);
						}
					}
					startActivity(in);
					finish();
				} else {
					Intent in = new Intent(ADActivity.this, UserFragmentActivity.class);
					startActivity(in);
					finish();
				}

			}

		}

	}

	/**
	 * Width comes from the display parameters cached by the application class, not from this
	 * window.
	 */
	protected int getScreenWidth() {
		return AutoOwnersHomeApplication.getDisplayParams().widthPixels;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down so the splash and the tour cannot be dismissed; every other
		// key goes to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					return true;
				default:
					break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
