/*
 * Shows a row of sign-in buttons and carries each third-party sign-in through to a server login.
 * The host must call a setInit overload with its Activity, which wires the click listeners, builds
 * the WeChat, Umeng and Weibo SSO clients, and hides buttons whose apps are not installed. QQ goes
 * through Umeng OAuth and then an Umeng profile lookup, with each result posted to mHandler as
 * message 1 and then 2. Weibo goes through SsoHandler and AuthListener, and the host must forward
 * activity results to authorizeCallBack. Both paths end in loginPlatform, whose reply
 * parserLoginJson turns into a user-info fetch, an error toast or the binding screen, with token,
 * open type and status kept in fields between the asynchronous steps.
 */
package com.drarono.autoownershome.module.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.tool.LoginTool;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.register.activity.AccessTokenKeeper;
import com.drarono.register.activity.BinderSinaActivity;
import com.drarono.register.activity.LoginSuccessModel;
import com.drarono.register.activity.LoginSuccessModelParser;
import com.drarono.register.activity.PublicPart;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row of login buttons for QQ, Weibo, WeChat and Drarono. Third-party sign-ins end in loginPlatform,
 * whose reply leads either to LoginTool.LoginSuccess or to the account-binding screen.
 */
public class Login_btn_View extends LinearLayout implements View.OnClickListener,
		IWXAPIEventHandler {
	/**
	 * WeChat client, created in setInit and created again on each WeChat click by registerToWX.
	 */
	private IWXAPI api;
	/**
	 * Umeng social service, used for both QQ OAuth and the following profile lookup.
	 */
	private UMSocialService mController;
	/**
	 * Progress dialog, created in setInit. It is shown while a login runs and dismissed on
	 * failure, cancel, a null reply or statuses 101 to 103.
	 */
	private CancelableDialog pro;
	/**
	 * is_weixin is read once in setInit. firstUse comes from a status-0 reply and is later passed
	 * to LoginTool.LoginSuccess.
	 */
	private boolean is_weixin, firstUse;
	private LinearLayout login_other_qq, login_other_weixin, login_drarono,
			login_other_weibo;
	private Activity mActivity;
	/**
	 * access_token and open_type are written by the auth callbacks and read later by
	 * parserLoginJson for the binding screen, so they always reflect the most recent sign-in
	 * attempt.
	 */
	private String access_token, authTicket = "", version_Name, open_type,
			user_nickname, user_header_image_url;
	public SsoHandler mSsoHandler;
	private View view;
	private String decode_psw;
	/**
	 * num keeps the status of the last server reply and is passed on to LoginTool.LoginSuccess
	 * together with userid.
	 */
	private int num, userid;
	private String imPassword, imId;
	private boolean mIsShowDraronoLoginBtn = false;
	/**
	 * Set to 100 or 101 by the matching handler case just before LoginTool.LoginSuccess is called.
	 */
	private int HandleType = 100;
	private int judge_login_active;

	/**
	 * Only inflates the layout. Listeners, clients and the Activity are attached later by setInit,
	 * so the buttons do nothing until then.
	 */
	public Login_btn_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The stored value is forwarded unchanged to LoginTool.LoginSuccess in handler cases 100 and
	 * 101.
	 */
	public void setJudge_Login_Active(int judge_login_active) {
		this.judge_login_active = judge_login_active;
	}

	/**
	 * Posts the sign-in as AutoClubApi request 49 with open type, token, open_id, platform and app
	 * version. version_Name is read in setInit, so this needs setInit to have run first. On
	 * failure the dialog is dismissed and a toast is shown; on success the body goes to
	 * parserLoginJson, which then owns the dialog.
	 */
	private void loginPlatform(String open_type, final String access_token,
			String open_id) {
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		hashMap.put("open_type", open_type);
		hashMap.put("access_token", access_token);
		hashMap.put("open_id", open_id);
		hashMap.put("app_type", "android");
		hashMap.put("app_ver", version_Name);
		AutoClubApi.PostAutoClub(49, hashMap, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToolBox.dismissDialog(mActivity, pro);
				PublicPart.showUtils("登录失败,请重试!",
						mActivity.getApplicationContext());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				parserLoginJson(content);
			}
		});
	}

	/**
	 * 关于登录返回结果status字段值的解析说明 返回值为0时，是登录成功状态 返回值为101时，是用户名或密码错误 返回值为102时，是还没绑定易车账号
	 * 返回值为103时，为未识别的来源
	 * 
	 * @param content
	 *            登录返回json数据
	 */
	private void parserLoginJson(String content) {
		// Any exception while parsing, including a malformed body, only dismisses the dialog and
		// prints the stack trace.
		try {
			LoginSuccessModelParser parser = new LoginSuccessModelParser();
			LoginSuccessModel successDao = parser.parseJsonToResult(content);
			// A body that parses to null dismisses the dialog without any message to the user.
			if (null != successDao) {
				num = successDao.getStatus();
				// On status 0 the dialog stays open. Ticket and user id go to
				// Logic.getSuccessUserInfo with mHandler, whose cases 100 and 101 call
				// LoginTool.LoginSuccess with the fields stored here.
				if (0 == num) {
					authTicket = successDao.getAuthTicket();
					userid = successDao.getUserid();
					imPassword = successDao.getImPassword();
					imId = successDao.getImId();
					firstUse = successDao.isFirstUse();
					Logic.getSuccessUserInfo(authTicket, String.valueOf(userid),
							mHandler);
				} else if (101 == num) {
					ToolBox.dismissDialog(mActivity, pro);
					PublicPart.showUtils("用户名或密码错误!",
							mActivity.getApplicationContext());
				} else if (102 == num) {
					// Status 102 opens the binding screen with the token of the latest sign-in.
					// The stored open type sina is sent as weibo, and qq additionally carries the
					// nickname and avatar URL captured in handler case 2.
					PublicPart.showUtils("您还没绑定易车账号，请绑定！",
							mActivity.getApplicationContext());
					Intent intent = new Intent(mActivity,
							BinderSinaActivity.class);
					intent.putExtra("access_token", access_token);
					if (open_type.equals("sina")) {
						intent.putExtra("open_type", "weibo");
					} else if (open_type.equals("qq")) {
						intent.putExtra("open_type", "qq");
						intent.putExtra("user_header_image_url",
								user_header_image_url);
						intent.putExtra("user_nickname", user_nickname);
					}
					mActivity.startActivity(intent);
					ToolBox.dismissDialog(mActivity, pro);
				} else if (103 == num) {
					PublicPart.showUtils("未识别的来源",
							mActivity.getApplicationContext());
					ToolBox.dismissDialog(mActivity, pro);
				}
			} else {
				ToolBox.dismissDialog(mActivity, pro);
			}
		} catch (Exception e) {
			ToolBox.dismissDialog(mActivity, pro);
			e.printStackTrace();
		}
	}

	/**
	 * Replaces only the icons that are given, shows the app's own button and hides the text label
	 * of all four buttons. Each button layout is expected to hold an ImageView at child 0 and a
	 * TextView at child 1.
	 */
	public void setInit(Activity activity, Bitmap sina, Bitmap qq,
			Bitmap weixin, Bitmap drarono) {
		// The Drarono icon is required in every overload. The three third-party icons are optional,
		// and the layout's own images stay when they are null.
		if (drarono == null) {
			throw new IllegalArgumentException("drarono ico bitmap not null");
		}
		if (sina != null) {
			((ImageView) login_other_weibo.getChildAt(0)).setImageBitmap(sina);
		}
		if (qq != null) {
			((ImageView) login_other_qq.getChildAt(0)).setImageBitmap(qq);
		}
		if (weixin != null) {
			((ImageView) login_other_weixin.getChildAt(0)).setImageBitmap(weixin);
		}
		login_drarono.setVisibility(View.VISIBLE);
		((ImageView) login_drarono.getChildAt(0)).setImageBitmap(drarono);
		login_other_weibo.getChildAt(1).setVisibility(View.GONE);
		login_other_qq.getChildAt(1).setVisibility(View.GONE);
		login_other_weixin.getChildAt(1).setVisibility(View.GONE);
		login_drarono.getChildAt(1).setVisibility(View.GONE);
		// Must be set before setInit(activity), because checkLoginIcoPackage reads this flag to
		// keep the view visible when no third-party app is installed.
		mIsShowDraronoLoginBtn = true;
		setInit(activity);
	}

	/**
	 * Same as the first overload, except that labels stay visible and each non-empty text replaces
	 * the layout's label.
	 */
	public void setInit(Activity activity, Bitmap sina, Bitmap qq,
			Bitmap weixin, Bitmap drarono, String sinaTxt, String qqTxt,
			String weixinTxt, String draronoTxt) {
		if (drarono == null) {
			throw new IllegalArgumentException("drarono ico bitmap not null");
		}
		if (sina != null) {
			((ImageView) login_other_weibo.getChildAt(0)).setImageBitmap(sina);
		}
		if (qq != null) {
			((ImageView) login_other_qq.getChildAt(0)).setImageBitmap(qq);
		}
		if (weixin != null) {
			((ImageView) login_other_weixin.getChildAt(0)).setImageBitmap(weixin);
		}
		login_drarono.setVisibility(View.VISIBLE);
		((ImageView) login_drarono.getChildAt(0)).setImageBitmap(drarono);
		if (!TextUtils.isEmpty(sinaTxt)) {
			((TextView) login_other_weibo.getChildAt(1)).setText(sinaTxt);
		}
		if (!TextUtils.isEmpty(qqTxt)) {
			((TextView) login_other_qq.getChildAt(1)).setText(qqTxt);
		}
		if (!TextUtils.isEmpty(weixinTxt)) {
			((TextView) login_other_weixin.getChildAt(1)).setText(weixinTxt);
		}
		if (!TextUtils.isEmpty(draronoTxt)) {
			((TextView) login_drarono.getChildAt(1)).setText(draronoTxt);
		}
		mIsShowDraronoLoginBtn = true;
		setInit(activity);
	}

	/**
	 * Takes resource ids instead of bitmaps, with 0 meaning keep the layout's icon, and 0 for
	 * drarono throws. Each replaced icon gets the given max width and height, and each replaced
	 * label is turned white.
	 */
	public void setInit(Activity activity, int sina, int qq, int weixin,
			int drarono, String sinaTxt, String qqTxt, String weixinTxt,
			String draronoTxt, int width, int height) {
		if (drarono == 0) {
			throw new IllegalArgumentException("drarono ico bitmap not null");
		}
		if (sina != 0) {
			((ImageView) login_other_weibo.getChildAt(0)).setImageResource(sina);
			((ImageView) login_other_weibo.getChildAt(0)).setMaxHeight(height);
			((ImageView) login_other_weibo.getChildAt(0)).setMaxWidth(width);

		}
		if (qq != 0) {
			((ImageView) login_other_qq.getChildAt(0)).setImageResource(qq);
			((ImageView) login_other_qq.getChildAt(0)).setMaxHeight(height);
			((ImageView) login_other_qq.getChildAt(0)).setMaxWidth(width);
		}
		if (weixin != 0) {
			((ImageView) login_other_weixin.getChildAt(0))
					.setImageResource(weixin);
			((ImageView) login_other_weixin.getChildAt(0)).setMaxHeight(height);
			((ImageView) login_other_weixin.getChildAt(0)).setMaxWidth(width);
		}
		login_drarono.setVisibility(View.VISIBLE);
		((ImageView) login_drarono.getChildAt(0)).setImageResource(drarono);
		((ImageView) login_drarono.getChildAt(0)).setMaxHeight(height);
		((ImageView) login_drarono.getChildAt(0)).setMaxWidth(width);
		if (!TextUtils.isEmpty(sinaTxt)) {
			((TextView) login_other_weibo.getChildAt(1)).setText(sinaTxt);
			((TextView) login_other_weibo.getChildAt(1)).setTextColor(getResources().getColor(R.color.white));
		}
		if (!TextUtils.isEmpty(qqTxt)) {
			((TextView) login_other_qq.getChildAt(1)).setText(qqTxt);
			((TextView) login_other_qq.getChildAt(1)).setTextColor(getResources().getColor(R.color.white));
		}
		if (!TextUtils.isEmpty(weixinTxt)) {
			((TextView) login_other_weixin.getChildAt(1)).setText(weixinTxt);
			((TextView) login_other_weixin.getChildAt(1)).setTextColor(getResources().getColor(R.color.white));
		}
		if (!TextUtils.isEmpty(draronoTxt)) {
			((TextView) login_drarono.getChildAt(1)).setText(draronoTxt);
			((TextView) login_drarono.getChildAt(1)).setTextColor(getResources().getColor(R.color.white));
		}
		mIsShowDraronoLoginBtn = true;
		setInit(activity);
	}

	/**
	 * Core setup that every overload ends with, and the only entry a host can use to show just the
	 * third-party buttons.
	 */
	public void setInit(Activity activity) {
		this.mActivity = activity;
		login_other_qq.setOnClickListener(this);
		login_other_weibo.setOnClickListener(this);
		login_other_weixin.setOnClickListener(this);
		login_drarono.setOnClickListener(this);
		// The dialog is created here, so every path that shows or dismisses pro depends on setInit
		// having run.
		pro = new CancelableDialog(activity);
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Install state is checked only once, so installing WeChat later is not seen until setInit
		// runs again.
		is_weixin = api.isWXAppInstalled();

		mController = UMServiceFactory.getUMSocialService(
				"com.umeng.login",
				RequestType.SOCIAL);
		// Read from preferences with an empty default and sent as app_ver in loginPlatform.
		version_Name = PreferenceTool.get("event_version_value", "");

		AuthInfo mAuthInfo = new AuthInfo(mActivity, "YOUR_WEIBO_APP_KEY",
				"http://sns.whalecloud.com/sina2/callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// Used by the Weibo click, and by authorizeCallBack, which stays a no-op until this line
		// has run.
		mSsoHandler = new SsoHandler(mActivity, mAuthInfo);

		// Runs after the overloads have set mIsShowDraronoLoginBtn and after mActivity is
		// assigned, both of which it needs.
		checkLoginIcoPackage();
		LoginTool.addQZoneQQPlatform(mActivity);
		LoginTool.addWeixinPlatform(mActivity);

	}

	/**
	 * The layout is inflated with no parent, so the width and height are set explicitly as full
	 * width and wrap content before it is added to this view.
	 */
	private void init(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.login_btn_view,
				null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		login_other_qq = (LinearLayout) view.findViewById(R.id.login_other_qq);
		login_other_weibo = (LinearLayout) view
				.findViewById(R.id.login_other_weibo);
		login_other_weixin = (LinearLayout) view
				.findViewById(R.id.login_other_weixin);
		login_drarono = (LinearLayout) view.findViewById(R.id.login_drarono);
		this.addView(view);
	}

	/**
	 * The count starts at 3 for the QQ, Weibo and WeChat buttons, and each missing app hides its
	 * button and lowers the count. Weibo counts as installed if either of its two package names is
	 * present.
	 */
	private void checkLoginIcoPackage() {
		int showBtnCount = 3;
		if (!ToolBox.checkApkExist(mActivity, "com.tencent.mobileqq")) {
			login_other_qq.setVisibility(View.GONE);
			showBtnCount--;
		}
		if (!(ToolBox.checkApkExist(mActivity, "com.sina.weibo") || ToolBox.checkApkExist(mActivity, "com.sina.weibog3"))) {
			login_other_weibo.setVisibility(View.GONE);
			showBtnCount--;
		}
		if (!ToolBox.checkApkExist(mActivity, "com.tencent.mm")) {
			login_other_weixin.setVisibility(View.GONE);
			showBtnCount--;
		}
		// The view is hidden only when none of the three apps is installed and no Drarono button was
		// requested. For example, with only QQ installed showBtnCount is 1, so the view stays and
		// gets 20dp top and bottom padding.
		if ((showBtnCount != 0 && view != null)
				|| (mIsShowDraronoLoginBtn && (view != null))) {
			view.setPadding(0, ToolBox.dip2px(mActivity, 20.0F), 0,
					ToolBox.dip2px(mActivity, 20.0F));
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// setInit assigns mActivity, so a click arriving before it throws here.
		if (mActivity == null)
			throw new IllegalArgumentException("mActivity not null");
		switch (v.getId()) {
		// For QQ the dialog is shown at once, and Umeng OAuth's onStart shows it again.
		case R.id.login_other_qq:// qq
			pro.setText("登录中，请稍候");
			ToolBox.showDialog(mActivity, pro);
			loginThirdPlatform(SHARE_MEDIA.QQ);
			break;
		case R.id.login_other_weibo:// 微博
			// The result comes back through the host's activity result and authorizeCallBack
			// before AuthListener runs.
			mSsoHandler.authorize(new AuthListener());
			break;
		case R.id.login_other_weixin:// 微信
			if (!is_weixin) {
				PublicPart.showUtils("你还没安装微信，请下载安装!", mActivity);
			}
			registerToWX();
			Tool.SetDialogActivity(mActivity);
			break;
		case R.id.login_drarono:// 易车
			// The app's own button starts UserFragmentActivity from this view's context and shows
			// no dialog.
			Intent in = new Intent(getContext(), UserFragmentActivity.class);
			getContext().startActivity(in);
			break;
		}
	}

	/**
	 * 注册微信并发起授权请求
	 */
	private void registerToWX() {
		// Creates the client again and sends an auth request with the user-info scope.
		// handleIntent then checks the Activity's current intent with this class as handler, so
		// onResp runs only if that intent carries a WeChat response.
		api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "drarono";
		api.sendReq(req);
		api.handleIntent(mActivity.getIntent(), this);
	}

	/**
	 * Starts Umeng OAuth for the platform. access_token is stored on completion, and message 1
	 * with the platform is posted only when a non-empty uid comes back.
	 */
	public void loginThirdPlatform(final SHARE_MEDIA platform) {
		mController.doOauthVerify(getContext(), platform,
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onCancel(SHARE_MEDIA arg0) {
						ToolBox.dismissDialog(mActivity, pro);
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA arg1) {
						String third_userid = value.getString("uid");
						access_token = value.getString("access_token");
						if (!TextUtils.isEmpty(third_userid)) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = platform;
							mHandler.sendMessage(msg);
						}
					}

					@Override
					public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
						ToolBox.dismissDialog(mActivity, pro);
						PublicPart.showUtils("请重试一下 ~",
								mActivity.getApplicationContext());
					}

					@Override
					public void onStart(SHARE_MEDIA arg0) {
						pro.setText("登录中，请稍候");
						ToolBox.showDialog(mActivity, pro);
					}
				});
	}

	/**
	 * Requests coming from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Casts the response to SendAuth.Resp and stores its code in preferences under codeString.
		// No server login starts from here.
		String codeString = ((SendAuth.Resp) resp).code;
		PreferenceTool.put("codeString", codeString);
	}

	/**
	 * Created during construction with the no-argument Handler constructor, so it runs on the
	 * looper of the thread that builds the view. Case 1 follows OAuth, case 2 follows the profile
	 * lookup, and cases 100 and 101 finish the login.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 第三方授权成功，获取用户信息
				pro.setText("登录中，请稍候");
				ToolBox.showDialog(mActivity, pro);
				getUserInfo((SHARE_MEDIA) msg.obj);
				break;
			case 2:// 登录到开发者服务器
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				// "plate" is added by getUserInfo and holds either sina or qq.
				open_type = map.get("plate").toString();
				// On the sina path the token is taken from the profile map, while on the qq path
				// it comes from the OAuth callback. Either way loginPlatform is called with an
				// empty open_id.
				if (open_type.equals("sina")) {
					access_token = map.get("access_token").toString();
					if (msg.obj != null) {
						loginPlatform("weibo", access_token, "");
					}
				} else if (open_type.equals("qq")) {
					if (msg.obj != null) {
						// Nickname and avatar are optional here, and they are used only if the
						// server answers 102 and the binding screen opens.
						if (map.containsKey("screen_name")) {
							user_nickname = map.get("screen_name").toString();
						}
						if (map.containsKey("profile_image_url")) {
							user_header_image_url = map.get("profile_image_url").toString();
						}
						loginPlatform("qq", access_token, "");
					}
				}
				break;
			// Cases 100 and 101 differ only in the HandleType passed to LoginTool.LoginSuccess.
			// Both use userid, num, firstUse and the IM fields set by parserLoginJson.
			case 100: {
				HandleType = 100;
				LoginTool.LoginSuccess(2, String.valueOf(userid), num,
						mActivity, firstUse, null, imId, imPassword,
						HandleType, judge_login_active);
			}
				break;
			case 101: {
				HandleType = 101;
				LoginTool.LoginSuccess(2, String.valueOf(userid), num,
						mActivity, firstUse, null, imId, imPassword,
						HandleType, judge_login_active);
			}
				break;
			}
		};
	};

	/**
	 * Fetches the platform profile through Umeng and tags the map with its platform name, sina or
	 * qq, before posting it as message 2. Other platforms get a null tag, and onStart does
	 * nothing.
	 */
	private void getUserInfo(final SHARE_MEDIA platform) {
		mController.getPlatformInfo(getContext(), platform,
				new SocializeListeners.UMDataListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int arg0, Map<String, Object> info) {
						String plateInfo = null;
						if (platform.toString().equals("sina")) {
							plateInfo = "sina";
						} else if (platform.toString().equals("qq")) {
							plateInfo = "qq";
						}
						info.put("plate", plateInfo);
						Message msgMessage = new Message();
						msgMessage.obj = info;
						msgMessage.what = 2;
						mHandler.sendMessage(msgMessage);
					}
				});
	}

	/*
	 * 检查当前用户各分类是否有更新，并将结果保存到偏好设置中
	 */

	@SuppressWarnings("unused")
	private void getMessageUpdateCheck() {

		if (TouristCheckLogic.IsLogin()) {

			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("auth_ticket", PreferenceTool.get("uid_value_ac"));
			map.put("last_check_time",
					Time.GetTime2String(Judge.GetCurrentUserUpdateTime(0L)));
			AutoClubApi.GetAutoClub(303, map, false,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								if (Judge.IsEffectiveCollection(content)) {
									JSONObject jsonObject = new JSONObject(
											content);
									int status = jsonObject.optInt("status");
									if (status == 0) {
										JSONObject jObjectResult = jsonObject
												.optJSONObject("result");
										boolean isupdated = jObjectResult
												.optBoolean("updated");
										
										if (isupdated) {
											
											JSONArray updatedCategories = jObjectResult.optJSONArray("updatedCategories");
											
											String TotalUpdateList = updatedCategories.toString();
											
											if (updatedCategories.length() != 4) {
												
												if (TotalUpdateList.indexOf("Forum") == -1) {
													
													PreferenceTool.put(
															"update_last_forum_time",
															false);
													PreferenceTool.commit();
												}
												
												if (TotalUpdateList.indexOf("Club") == -1) {
													
													PreferenceTool.put(
															"update_last_club_time",
															false);
													PreferenceTool.commit();
												}
												
												if (TotalUpdateList.indexOf("QA") == -1) {
													
													PreferenceTool.put(
															"update_last_question_time",
															false);
													PreferenceTool.commit();
												}

												if (TotalUpdateList.indexOf("System") == -1) {
													
													PreferenceTool.put(
															"update_last_system_time",
															false);
													PreferenceTool.commit();
												}

											}
											
											for (int i = 0; i < updatedCategories
													.length(); i++) {
												
												String updatename = updatedCategories
														.get(i).toString();
												
												if (updatename.equals("Forum")) {
													
													PreferenceTool
															.put("update_last_forum_time",
																	true);
													PreferenceTool.commit();

												}

												if (updatename.equals("Club")) {
													
													PreferenceTool
															.put("update_last_club_time",
																	true);
													PreferenceTool.commit();

												}

												if (updatename.equals("QA")) {
													
													PreferenceTool
															.put("update_last_question_time",
																	true);
													PreferenceTool.commit();

												}

												if (updatename.equals("System")) {
													
													PreferenceTool
															.put("update_last_system_time",
																	true);
													PreferenceTool.commit();

												}

											}
											
											PreferenceTool.put(
													"update_last_message_time",
													true);
											PreferenceTool.put(
													"update_last_my_time", true);
											PreferenceTool.commit();
										} else {
											PreferenceTool.put(
													"update_last_message_time",
													false);
											PreferenceTool.put(
													"update_last_my_time",
													false);
											PreferenceTool.put(
													"update_last_forum_time",
													false);
											PreferenceTool.put(
													"update_last_club_time",
													false);
											PreferenceTool.put(
													"update_last_question_time",
													false);
											PreferenceTool.put(
													"update_last_system_time",
													false);
											PreferenceTool.commit();
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**
	 * The host must pass its activity results here so the Weibo SSO flow completes and
	 * AuthListener gets called.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 微博认证授权回调类。SSO 授权时，需要调用 {@link #authorizeCallBack} 后，该回调才会被执行。
	 */
	class AuthListener implements WeiboAuthListener {

		/**
		 * The token is saved before it is checked. Only a valid session with a non-empty uid
		 * starts the server login, and open_type is set to sina so that a 102 reply opens the
		 * binding screen as weibo.
		 */
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken
					.parseAccessToken(values);
			// 保存 Token
			AccessTokenKeeper.writeAccessToken(mActivity, mAccessToken);

			if (mAccessToken.isSessionValid()) {
				access_token = mAccessToken.getToken();
				if (!TextUtils.isEmpty(mAccessToken.getUid())) {
					open_type = "sina";
					pro.setText("登录中，请稍候");
					ToolBox.showDialog(mActivity, pro);
					loginPlatform("weibo", access_token, "");
				}
			}
		}

		@Override
		public void onCancel() {
		}

		/**
		 * Shows the exception message in a long toast. For Weibo the dialog is shown only after a
		 * valid token, so it is not open at this point.
		 */
		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(mActivity,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}
}
