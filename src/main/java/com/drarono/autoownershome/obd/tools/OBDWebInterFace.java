/*
 * Static helpers for the OBD server calls. Most request methods first check connectivity;
 * GetOBDInfo, GetOBDInfoCtx and update_OBD do not. Each then sends a GET or POST through
 * AutoClubApi and reports back by posting a Message to the caller's Handler, with the response
 * text in obj. The what codes differ between methods, so each caller's handleMessage must follow
 * its own method's codes. getStatus, getErrorMsg and getStatus4Msg turn that text into a code and
 * a user message, and getObdParameterMap adds the stored auth ticket and cnum to request
 * parameters.
 */
package com.drarono.autoownershome.obd.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.obd.activity.OBDControlAnalysis;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器接口交互
 *
 */
public class OBDWebInterFace {

	/**
	 * 获取状态码
	 *
	 * @param data
	 * @return
	 */
	public static int getStatus(String data) {
		// -1 marks a body that is not valid JSON. A valid body without status yields 0 from
		// optInt, the same value as success.
		int status = -1;
		try {
			JSONObject jsobject = new JSONObject(data);
			status = jsobject.optInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return status;
	}

	/**
	 * 返回错误消息
	 *
	 * @param data
	 * @return 错误消息
	 */
	public static String getErrorMsg(String data) {
		// null means the body did not parse; a parsed body lacking message gives an empty string
		// instead.
		String error = null;
		try {
			JSONObject jsobject = new JSONObject(data);
			error = jsobject.optString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return error;
	}

	/**
	 * 根据状态码得到消息提示
	 *
	 * @param status
	 * @return 返回响应的提示
	 */
	public static String getStatus4Msg(int status) {
		// Unknown codes, including 0, keep this generic failure text. 10201 and 10206 map to the
		// same frame-number message, the second padded with trailing spaces.
		String msg = "操作失败！";
		switch (status) {
			case 201:
				msg = "设备号输入有误！";
				break;
			case 10201:
				msg = "车架号输入有误！";
				break;
			case 10202:
				msg = "设备没有正确安装";
				break;
			case 10206:
				msg = "车架号输入有误！     ";
				break;
			case 10000:
				msg = "数据返回异常，请稍后再试~";
				break;
			default:
				break;
		}
		return msg;
	}

	/**
	 * 添加车辆信息
	 *
	 * @param activity
	 * @param API      对应的接口
	 * @param map      接口参数
	 */
	public static void postOBDBindCarsData(final Activity activity, int API,
										   LinkedHashMap<String, String> map, final Handler mHandler) {
		// Codes here are 1 when offline (no request is sent), 2 with the failure content, and 4
		// with the body on success. onSuccess reports only that the HTTP call succeeded, so the
		// body's own status still needs getStatus.
		if (!NetUtil.isCheckNet(activity)) {
			mHandler.sendEmptyMessage(1);
			return;
		}

		AutoClubApi.PostAutoClub(API, map, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Failure uses what 2 in every postOBD method and in getOBDBasePageData, whatever
				// the cause.
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				mHandler.sendMessage(msg);
				return;
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					System.out.println("content::" + content);

					Message msg = Message.obtain();
					// Success uses 4 here, while postOBDBindData and postOBDAddCar use 3, so a
					// Handler serving both can tell them apart by what.
					msg.what = 4;
					msg.obj = content;
					mHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					return;

				}
			}

		});
	}

	/**
	 * 提交绑定数据
	 *
	 * @param activity
	 * @param API      对应的接口
	 * @param map      接口参数
	 */
	public static void postOBDBindData(final Activity activity, int API,
									   LinkedHashMap<String, String> map, final Handler mHandler) {
		// Same flow as postOBDBindCarsData, but success is reported with what 3.
		if (!NetUtil.isCheckNet(activity)) {
			mHandler.sendEmptyMessage(1);
			return;
		}

		AutoClubApi.PostAutoClub(API, map, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				mHandler.sendMessage(msg);
				return;
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					System.out.println("cars::" + content);
					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = content;
					mHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					return;

				}
			}

		});
	}

	/**
	 * 添加车辆信息
	 *
	 * @param activity
	 * @param API      对应的接口
	 * @param map      接口参数
	 */
	public static void postOBDAddCar(final Activity activity, int API,
									 LinkedHashMap<String, String> map, final Handler mHandler) {
		// Sends the same codes as postOBDBindData: 1 offline, 2 failure, 3 success.
		if (!NetUtil.isCheckNet(activity)) {
			mHandler.sendEmptyMessage(1);
			return;
		}

		AutoClubApi.PostAutoClub(API, map, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				mHandler.sendMessage(msg);
				return;
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					System.out.println("content::" + content);

					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = content;
					mHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					return;

				}
			}

		});
	}

	/**
	 * 解除绑定
	 *
	 * @param activity
	 * @param API      对应的接口
	 * @param map      接口参数
	 */
	public static void postOBDUnBind(final Activity activity, int API,
									 LinkedHashMap<String, String> map, final Handler mHandler) {
		// Codes: 1 offline, 2 failure, 4 success, matching postOBDBindCarsData.
		if (!NetUtil.isCheckNet(activity)) {
			mHandler.sendEmptyMessage(1);
			return;
		}

		AutoClubApi.PostAutoClub(API, map, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				mHandler.sendMessage(msg);
				return;
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					System.out.println("content::" + content);

					Message msg = Message.obtain();
					msg.what = 4;
					msg.obj = content;
					mHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					return;

				}
			}

		});
	}

	/**
	 * Posts activation data; success uses what 7, while offline and failure keep 1 and 2.
	 */
	public static void postOBDActive(final Activity activity, int API,
									 LinkedHashMap<String, String> map, final Handler mHandler) {
		if (!NetUtil.isCheckNet(activity)) {
			mHandler.sendEmptyMessage(1);
			return;
		}

		AutoClubApi.PostAutoClub(API, map, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				mHandler.sendMessage(msg);
				return;
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					System.out.println("content::" + content);

					Message msg = Message.obtain();
					msg.what = 7;
					msg.obj = content;
					mHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Fetches base page data with a GET to API 571 using the caller's map as given, without
	 * getObdParameterMap. Codes are 1 offline, 2 failure, 3 success.
	 */
	public static void getOBDBasePageData(final Activity activity,
										  LinkedHashMap<String, String> map, final Handler mHandler) {
		if (!NetUtil.isCheckNet(activity)) {
			mHandler.sendEmptyMessage(1);
			return;
		}

		AutoClubApi.GetAutoClub(571, map, false,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = content;
						mHandler.sendMessage(msg);
						return;
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							System.out.println("content::" + content);
							Message msg = Message.obtain();
							msg.what = 3;
							msg.obj = content;
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Requests the share URL for the driving analysis screen by POST to API 543, with the auth
	 * ticket and cnum merged in. Here what 3 means offline or failed and carries no content, while
	 * 4 carries the body.
	 */
	public static void getControlAnalysisShareUrl(
			final OBDControlAnalysis activity,
			LinkedHashMap<String, String> map, final Handler handler) {

		if (!NetUtil.isCheckNet(activity)) {
			handler.sendEmptyMessage(3);
			return;
		}
		AutoClubApi.PostAutoClub(543, getObdParameterMap(map),
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						handler.sendEmptyMessage(3);
						return;
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						super.onSuccess(statusCode, content);

						Message msg = Message.obtain();
						msg.what = 4;
						msg.obj = content;
						handler.sendMessage(msg);
						return;

					}
				});
	}

	/**
	 * 获取OBD车辆数据
	 *
	 * @param Url  对应的接口
	 * @param map
	 * @param handler
	 */
	public static void GetOBDInfo(int Url, LinkedHashMap<String, String> map,
								  final Handler handler) {
		// There is no connectivity check here. what 1 signals failure and what 2 carries the body,
		// which reverses the meaning 2 has in the post methods.
		AutoClubApi.GetAutoClub(Url, getObdParameterMap(map), false,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						handler.sendEmptyMessage(1);
						return;
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = content;
						handler.sendMessage(msg);
						return;
					}
				});
	}

	public static void GetOBDInfoCtx(Context mContext, int Url,
									 LinkedHashMap<String, String> map, final Handler handler) {
		// Same codes and parameters as GetOBDInfo, but the context is passed through to
		// AutoClubApi.GetAutoClubCtx.
		AutoClubApi.GetAutoClubCtx(mContext, Url, getObdParameterMap(map),
				false, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						handler.sendEmptyMessage(1);
						return;
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = content;
						handler.sendMessage(msg);
						return;
					}
				});
	}

	/**
	 * Builds a fresh map, leaving the caller's map unmodified. Order is auth_ticket (only when the
	 * stored ticket passes the Judge check), then cnum, then the caller's entries. putAll
	 * overwrites duplicate keys, but LinkedHashMap keeps their first position, so subMap {cnum=X,
	 * page=1} gives auth_ticket, cnum=X, page=1.
	 */
	public static LinkedHashMap<String, String> getObdParameterMap(
			LinkedHashMap<String, String> subMap) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		String auth = PreferenceTool.get("uid_value_ac",
				"");
		if (Judge.IsEffectiveCollection(auth)) {
			map.put("auth_ticket", auth);
		}
		map.put("cnum", PreferenceTool.get("cnum"));

		if (subMap != null && subMap.size() > 0) {
			map.putAll(subMap);
		}

		return map;
	}

	/**
	 * 更新OBD设备状态
	 *
	 * @param status
	 * @param device_token
	 */
	public static void update_OBD(String status, String device_token) {
		// Parameters are built by hand rather than through getObdParameterMap, so no cnum is sent:
		// only auth_ticket, status, app_type and device_token.
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		String auth = PreferenceTool.get("uid_value_ac",
				"");
		if (Judge.IsEffectiveCollection(auth)) {
			hashMap.put("auth_ticket", auth);
		}
		hashMap.put("status", status);
		hashMap.put("app_type", "android");
		hashMap.put("device_token", device_token);
		// POST to API 552 whose callbacks report nothing, so callers get no word of the outcome.
		AutoClubApi.PostAutoClub(552, hashMap,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						return;
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
					}

				});
	}
}
