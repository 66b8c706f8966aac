/*
 * Receives WeChat responses and, for a successful login authorisation, runs a chain of network
 * calls. The auth code is exchanged for an access token and openid, these are posted to the app's
 * login API, and the parsed status decides the next step. Status 0 stores the ticket and chat
 * credentials and asks Logic for user info through mHandler, whose message leads to loginLater.
 * loginLater decrypts the chat password off the main thread, logs into the Easemob chat service
 * and saves the credentials, and a successful chat login sends the user onward. The progress
 * dialog shown at the start stays up until one of these steps dismisses it.
 */
package com.drarono.autoownershome.wxapi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.chat.DESCoder;
import com.drarono.autoownershome.module.user.ActivePhoneNumber;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.module.user.fragment.LoginFragment;
import com.drarono.autoownershome.tool.Base64;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.UmengPushUtil;
import com.drarono.otherplatform.ExitApp;
import com.drarono.otherplatform.LoginThirdInterface;
import com.drarono.register.activity.BinderSinaActivity;
import com.drarono.register.activity.LoginSuccessModel;
import com.drarono.register.activity.LoginSuccessModelParser;
import com.drarono.register.activity.PublicPart;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity implements
		IWXAPIEventHandler {
	public boolean firstUse = false;

	@Override
	public void onReq(BaseReq req) {
		super.onReq(req);
	}

	@Override
	public void onResp(BaseResp resp) {
		super.onResp(resp);
		switch (resp.errCode) {
		// On cancel, a newly created LoginFragment, not one already on screen, receives
		// thirdPlatformCallBack.
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			LoginThirdInterface loginThirdInterface = new LoginFragment();
			loginThirdInterface.thirdPlatformCallBack();
			break;
		case BaseResp.ErrCode.ERR_OK:
			// Type 1 is handled as the auth response that carries the code; type 2 is a share
			// result and needs no action here.
			if (resp.getType() == 1) {
				ExitApp.getInstance().addActivity(this);
				Tool.ShowCurrentDialog("登录中，请稍候");
				String codeString = ((SendAuth.Resp) resp).code;
				getWX_Token(codeString);
			} else if (resp.getType() == 2) {

				// 成功分享

			}
			break;
		default:
			PublicPart.showUtils("登录失败,请重试 !", getApplicationContext());
			break;
		}
	}

	private void getWX_Token(String codeString) {
		// A LinkedHashMap keeps the parameters in insertion order when they are iterated.
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		hashMap.put("appid", "YOUR_WX_APP_ID");
		hashMap.put("secret", "YOUR_WX_APP_SECRET");
		hashMap.put("grant_type", "authorization_code");
		hashMap.put("code", codeString);
		AutoClubApi.GetAutoClub(58, hashMap, false,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Tool.DismissCurrentDialog();
						PublicPart.showUtils("获取Token失败!",
								getApplicationContext());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						try {
							JSONObject jsonObject = new JSONObject(content);
							// Token and openid are kept in fields because the not-bound branch of
							// parserLoginJson forwards them to the binding screen.
							access_token = (String) jsonObject.get("access_token");
							openid = jsonObject.getString("openid");
							loginPlatform("weixin", access_token, openid);
						} catch (JSONException e) {
							Tool.DismissCurrentDialog();
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Sends the WeChat credentials with the platform name and the app version stored in
	 * preferences; the raw reply goes to parserLoginJson.
	 */
	private void loginPlatform(String open_type, String access_token,
			String open_id) {
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		hashMap.put("open_type", open_type);
		hashMap.put("access_token", access_token);
		hashMap.put("open_id", open_id);
		hashMap.put("app_type", "android");
		hashMap.put("app_ver", PreferenceTool.get("version_Name"));
		AutoClubApi.PostAutoClub(49, hashMap, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Tool.DismissCurrentDialog();
				PublicPart.showUtils("登录失败!", getApplicationContext());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				parserLoginJson(content);
			}

		});
	}

	/**
	 * Static, so it is set from outside this activity; when non-null, it is finished after a
	 * successful chat login.
	 */
	public static UserFragmentActivity userfragment = null;
	/**
	 * Only the value 1003 is checked here; it sends a 101 login to the phone activation screen.
	 */
	public static int judge_login_active = -1; // 该状态为激活手机号
	private String decode_psw;
	/**
	 * Records which message, 100 or 101, last reached mHandler; the success path of loginHXService
	 * branches on it.
	 */
	private int HandleType = 100;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 100:
				HandleType = 100;
				LoginSuccess();
				break;
			case 101:
				HandleType = 101;
				LoginSuccess();
				break;
			}

		}
	};

	private UmengPushUtil mPushUtil;
	private String authTicket;
	private String imId;
	private String imPassword;
	private String userid;
	private String access_token;
	private String openid;
	/**
	 * Status code from the last login reply; LoginSuccess goes on only while it is 0.
	 */
	private int num;

	private void LoginSuccess() {
		if (num == 0) {
			loginLater();
		}
	}

	/**
	 * 登录环信系统
	 */
	private void loginHXService(String imId, final String password) {

		EMChatManager.getInstance().login(imId, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				Tool.DismissCurrentDialog();
				if (HandleType == 100) {
					// A handler registered in Logic takes priority over opening a screen: it
					// receives message 1 and is then cleared, so it is used only once.
					Handler mGetHandler = Logic.GetHandle();
					if (mGetHandler != null) {
						mGetHandler.sendEmptyMessage(1);
						Logic.SetHandle(null);
					} else {
						// firstUse comes from the login reply, so a first-time user goes to the
						// VIP recommendation instead of the main screen.
						if (firstUse) {
							Logic.StartToVIPRecommended(WXEntryActivity.this);
						} else {
							Intent intent = new Intent(WXEntryActivity.this,
									MainActivity.class);
							startActivity(intent);
						}
					}
					// 关闭用户中心
					if (null != userfragment) {
						userfragment.finish();
					}
				} else if (HandleType == 101) {
					Handler mGetHandler = Logic.GetHandle();
					if (judge_login_active == 1003) {
						Intent i = new Intent(WXEntryActivity.this,
								ActivePhoneNumber.class);
						i.putExtra("isActivePhoneNumber", true);
						startActivity(i);
					} else {
						if (mGetHandler != null) {
							mGetHandler.sendEmptyMessage(1);
							Logic.SetHandle(null);
						} else {
							Intent i = new Intent(WXEntryActivity.this,
									MainActivity.class);
							i.putExtra("isActivePhoneNumber", true);
							if (firstUse) {
								i.putExtra("is_firstUse", true);
							}
							startActivity(i);
						}
					}

					// 关闭用户中心
					if (null != userfragment) {
						userfragment.finish();
					}
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			// When the chat login fails, the app-level login is also undone through
			// Logic.ExitLogin.
			@Override
			public void onError(int code, String message) {
				Tool.DismissCurrentDialog();
				Tool.Toast(WXEntryActivity.this, "登录失败,请稍后再试~", true);
				// 失败的时候退出登录
				Logic.ExitLogin();
			}
		});
	}

	/**
	 * 解析登录成功返回的结果
	 */
	private void parserLoginJson(String content) {

		try {
			LoginSuccessModelParser parser = new LoginSuccessModelParser();
			LoginSuccessModel successDao = parser.parseJsonToResult(content);
			if (successDao != null) {
				// Status 0 means success. Statuses 101, 102 and 103 each show a message, and 102
				// also opens the binding screen and closes this activity. Any other status takes
				// no action.
				num = successDao.getStatus();
				if (num == 0) {
					authTicket = successDao.getAuthTicket();
					userid = String.valueOf(successDao.getUserid());
					imPassword = successDao.getImPassword();
					imId = successDao.getImId();
					firstUse = successDao.isFirstUse();
					// The result comes back through mHandler, which acts only on what values 100
					// and 101.
					Logic.getSuccessUserInfo(authTicket, userid, mHandler);
				} else if (101 == num) {
					Tool.DismissCurrentDialog();
					PublicPart.showUtils("用户名或密码错误!",
							getApplicationContext());
				} else if (102 == num) {
					// 未绑定
					Tool.DismissCurrentDialog();
					PublicPart.showUtils("您还没绑定易车账号，请绑定！",
							getApplicationContext());
					Intent intent = new Intent(getApplicationContext(),
							BinderSinaActivity.class);
					intent.putExtra("open_type", "weixin");
					intent.putExtra("access_token", access_token);
					intent.putExtra("openid", openid);
					startActivity(intent);
					finish();
				} else if (103 == num) {
					// 未识别来源
					Tool.DismissCurrentDialog();
					PublicPart.showUtils("未识别的来源",
							getApplicationContext());
				}
			} else {
				Tool.DismissCurrentDialog();
			}
		} catch (Exception e) {
			Tool.DismissCurrentDialog();
			e.printStackTrace();
		}
	}

	/**
	 * 登录后处理的....
	 */
	private void loginLater() {
		// The chat login runs inside the background task, while push is switched on right away
		// without waiting for it.
		AsyncGetInfo getInfo = new AsyncGetInfo();
		getInfo.execute();

		// 设置开启友盟推送
		PreferenceTool.put("toggle_push", true);
		PreferenceTool.commit();

		mPushUtil = new UmengPushUtil(getApplication());
		mPushUtil.enableUmengPush();

	}

	class AsyncGetInfo extends AsyncTask<Void, Integer, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			// Both stored values must be non-empty; the password arrives Base64-encoded and
			// DES-encrypted and is turned into UTF-8 text before use.
			if (!TextUtils.isEmpty(imId) && !TextUtils.isEmpty(imPassword)) {
				try {
					byte[] outputData = DESCoder.decrypt(
							Base64.decode(imPassword.toCharArray()),
							"DES_KEY_PLACEHOLDER");
					decode_psw = new String(outputData, "utf-8");

					// 登录环信
					if (!TextUtils.isEmpty(imId)
							&& !TextUtils.isEmpty(decode_psw)) {
						loginHXService(imId, decode_psw);
					}
					// The decrypted password is saved even when it is empty and the chat login is
					// skipped; a decryption error skips both the login and the saving.
					PreferenceTool.put("im_id", imId);
					PreferenceTool.put("im_psw", decode_psw);
					PreferenceTool.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}
	}
}
