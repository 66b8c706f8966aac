/*
 * Wraps the auto-club HTTP calls from AutoClubApi and turns their results into Handler messages or
 * toasts for the calling screen. The generic methods reply through Message.what codes. Code 1
 * means no network, or a failed request in the last four methods. Code 2 means a failed request in
 * getData and postData. On success the response body is sent with a code the caller chose or a
 * fixed one. GetCanCreateClub runs a guarded flow: a static lock refuses a second request while
 * one is pending, a cancelable wait dialog marks the request as cancelled, and the success
 * callback checks both before opening the create-club screen. This state is static, so every
 * activity that calls in shares it.
 */
package com.drarono.autoownershome.autoclub.tools;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.parser.AutoClubDetailsParser;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

public class WebInterFace {

	//提示用语
	public static final String NET_LOCKED = "请耐心等待呦，亲~";
	/**
	 * Toast text shown by NetIsOK when there is no connection and by GetCanCreateClub when its
	 * request fails.
	 */
	public static final String NET_BREAK = "网络不给力呦，亲~";
	public static final String SEND_IMG_FAILD = "网络不给力，上传图片失败，请稍后再试~";
	public static final String NET_SENDING = "请稍后~";
	private final static int API_AUTOCLUB_CLUB_CHECK_ISCREATE_ERROR = 100;
	/**
	 * Issues a GET for endpoint API and replies through mHandler. The caller should pick a
	 * hander4what other than 1 and 2, since those already mean no network and request failure. The
	 * network check uses NetUtil and shows no toast, unlike NetIsOK.
	 */
	public static void getData(Activity activity, int API, LinkedHashMap<String, String> map, final Handler mHandler, final int hander4what) {
		if (!NetUtil.isCheckNet(activity)) {
			mHandler.sendEmptyMessage(1);
		} else {
			
			AutoClubApi.GetAutoClub(API, map,  false,new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Message msg = Message.obtain();
					msg.what = 2;
					// The error body is forwarded as msg.obj so the handler can inspect it
					// alongside what 2.
					msg.obj = content;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						Message msg = Message.obtain();
						msg.what = hander4what;
						msg.obj = content;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
				);

		}

	}

	/**
	 * Same reply contract as getData, but sends the parameters by POST through PostAutoClub and
	 * prints each success body to standard output before forwarding it.
	 */
	public static void postData(Activity activity, int API, LinkedHashMap<String, String> map, final Handler mHandler, final int hander4what) {

		if (!NetUtil.isCheckNet(activity)) {
			mHandler.sendEmptyMessage(1);
		} else {
			AutoClubApi.PostAutoClub(API, map, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = content;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						System.out.println("content::" + content);
						Message msg = Message.obtain();
						msg.what = hander4what;
						msg.obj = content;

						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}

	/**
	 * Fetches details for one item by tid, attaching the stored auth ticket when there is one, and
	 * posts only the first parsed AutoClubDetailsModel to handler. Only obj is set, so the message
	 * keeps the default what of 0.
	 */
	public static void GetDynamicInfo(final Activity activity, int tid, final Handler handler) {
		if (NetIsOK(activity)) {
			TreeMap<String, String> map = new TreeMap<String, String>();
			map.put("tid", String.valueOf(tid));
			String auth = PreferenceTool.get("uid_value_ac", "");
			// The ticket is added only when the stored value passes Judge.IsEffectiveCollection;
			// otherwise the key is left out of the request.
			if (Judge.IsEffectiveCollection(auth)) {
				map.put("auth_ticket", auth);
			}
			AutoClubApi.GetAutoClub(27, map,false, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Tool.Toast(activity, "网络不给力呦，亲~", true);
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						List<AutoClubDetailsModel> list = (List<AutoClubDetailsModel>) AutoClubApi.ParserJson(content, new AutoClubDetailsParser());
						// An empty or rejected parse result sends nothing, so the handler gets no
						// reply in that case; a parse exception shows the network toast instead.
						if (Judge.IsEffectiveCollection(list)) {
							Message msg = handler.obtainMessage();
							msg.obj = list.get(0);
							msg.sendToTarget();
						}
					} catch (Exception e) {
						Tool.Toast(activity, "网络不给力呦，亲~", true);
						e.printStackTrace();
					}
				}
			});
		}
	}

	//查看用户是否有权限创建车队
	private static boolean getCanCreateClubLock = false;
	/**
	 * Set by the wait dialog's cancel listener and cleared when each new request starts; when
	 * true, a later successful reply is dropped instead of opening the create-club screen.
	 */
	private static boolean getCanCreateClubCancel = false;
	/**
	 * Posts to endpoint 11 and, when the result succeeds, starts the create-club screen through
	 * Logic. Calls made while a request is pending are refused with the please-wait toast.
	 */
	public static void GetCanCreateClub(final Activity activity) {
		if (NetIsOK(activity)) {
			// isLocked returns the current lock and shows a toast when it is set. The lock is
			// taken before the request and released in both callbacks, so a second tap before a
			// reply sends nothing new.
			if (!isLocked(activity, getCanCreateClubLock)) {
				getCanCreateClubLock = true;
				getCanCreateClubCancel = false;
				// Type 11 ties this dialog's cancel action to getCanCreateClubCancel.
				final CancelableDialog cd = AddCancelDialog(activity, 11);
				TreeMap<String, String> map = new TreeMap<String, String>();
				String auth = PreferenceTool.get("uid_value_ac", "");
				if (Judge.IsEffectiveCollection(auth)) {
					map.put("auth_ticket", auth);
				}
				AutoClubApi.PostAutoClub(11, map, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						getCanCreateClubLock = false;
						// The failure toast appears even if the user cancelled the dialog, because
						// the cancel flag is checked only on success.
						ClearCancelDialog(cd);
						Tool.Toast(activity, NET_BREAK, true);
					}
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						getCanCreateClubLock = false;
						ClearCancelDialog(cd);
						// Both tests must pass: the user did not cancel, and Judge.IsSuccessResult
						// accepts the response body.
						if (!getCanCreateClubCancel) {
							if (Judge.IsSuccessResult(activity, content)) {
								Logic.StartToAutoClubCreateClub(activity);
							}
						}
					}
				});
			}
		}
	}

	//显示可取消的等待对话框，取消时标记对应请求已取消
	public static CancelableDialog AddCancelDialog(final Activity activity, final int type) {
		// The listener maps the type to a cancel flag. Only type 11 has one, so a dialog of any
		// other type can be cancelled without that being tracked.
		CancelableDialog cd = new CancelableDialog(activity, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				switch (type) {
				case 11:
					getCanCreateClubCancel = true;
					break;
				}
			}
		});
		cd.setText("请稍后~");
		cd.show();
		// The dialog stays in cancelDialogs until ClearCancelDialog dismisses and removes it.
		cancelDialogs.add(cd);
		return cd;
	}

	private static ArrayList<CancelableDialog> cancelDialogs = new ArrayList<CancelableDialog>();
	/**
	 * Takes the dialog returned by AddCancelDialog, so dismissing it also drops its list entry.
	 */
	public static void ClearCancelDialog(CancelableDialog cd) {
		cd.dismiss();
		cancelDialogs.remove(cd);
	}

	//判断网络能否连接
	public static boolean NetIsOK(Activity activity) {
		// Returns false and shows the connection toast when Judge.CheckNet fails, so callers only
		// need to return on false.
		boolean have = true;
		if (!Judge.CheckNet(activity)) {
			have = false;
			Tool.Toast(activity, NET_BREAK, true);
		}
		return have;
	}

	//判断请求是否已锁定
	private static boolean isLocked(Activity activity, boolean lock) {
		// Shows the please-wait toast only when locked. The flag is passed by value, so this
		// method cannot change it.
		if (lock) {
			Tool.Toast(activity, NET_LOCKED, true);
		}
		return lock;
	}




	/**
	 * 以GET方式请求服务器，结果发送给handler
	 *
	 */
	public static void gainServiceCode(int url, LinkedHashMap<String, String> hashMap, final Handler handler){
		// Sends a GET without checking the network and replies 1 on failure or 2 with the body on
		// success.
		AutoClubApi.GetAutoClub(url, hashMap,false, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				handler.sendEmptyMessage(1);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * POST variant that replies 1 on failure or 3 with the body on success.
	 */
	public static void testGetCode(int url, LinkedHashMap<String, String> hashMap, final Handler handler){
		AutoClubApi.PostAutoClub(url, hashMap, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				handler.sendEmptyMessage(1);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * Replies 1 on failure or 2 on success, the same codes gainServiceCode uses, so a handler
	 * shared by both cannot tell them apart by what alone.
	 */
	public static void registerUser(int url, LinkedHashMap<String, String> hashMap, final Handler handler){
		AutoClubApi.PostAutoClub(url, hashMap, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				handler.sendEmptyMessage(1);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * Replies 1 on failure or 4 with the body on success.
	 */
	public static void resetPassWord(int url, LinkedHashMap<String, String> hashMap, final Handler handler){
		AutoClubApi.PostAutoClub(url, hashMap, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				handler.sendEmptyMessage(1);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
}
