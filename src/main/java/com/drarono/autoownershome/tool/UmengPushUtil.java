/*
 * Drives Umeng push from the "toggle_push" preference and binds the signed-in user to the device.
 * Enabling starts and registers the PushAgent. Once the agent is registered, it posts the device
 * token to the server and binds the "userid" preference as an alias. Disabling clears the toggle,
 * disables the agent and removes the alias. The flags "umeng_alais", "umeng_user_alais" and
 * "umeng_user_alais_null" record the outcomes across calls. A finished alias removal always chains
 * into UnBInderTask.
 */
package com.drarono.autoownershome.tool;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.dao1.PushDao;
import com.drarono.autoownershome.db.model.UserCarInfo;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONObject;

public class UmengPushUtil {
	private static String TAG = "UmengPushUtil";
	private PushAgent mPushAgent;
	String deviceToken;
	/**
	 * Created with the object, so it posts to the Looper of the constructing thread. The push
	 * callbacks use it to run their follow-up work there.
	 */
	public Handler handler=new Handler();
	private Context mContext;

	public UmengPushUtil(Context context) {
		this.mContext = context;
		mPushAgent = PushAgent.getInstance(context);
	}

	/**
	 * With "toggle_push" on (true when unset), this starts the agent, registers, stops merged
	 * notifications and tries the alias step. With it off, it runs the full disable path.
	 */
	public void enableUmengPush() {
		/**
		 * 根据开关设置状态，设置开启推送信息
		 * */
		if (PreferenceTool.get("toggle_push", true)) {
			mPushAgent.onAppStart();
			mPushAgent.enable(mRegisterCallback);
			mPushAgent.setMergeNotificaiton(false);
			Logger.v(TAG,PreferenceTool.get("umeng_user_alais",false)+"22222");
			// This does nothing until the agent reports registration. mRegisterCallback calls it
			// again once registration completes.
			addAliasUer();
		} else {
			disableWholeUmengPush();
		}
	}
	private void addAliasUer(){
		if(mPushAgent.isRegistered()){
			sendUemngData();
			// The user is bound only once: AddUmengAliasTask sets "umeng_user_alais" on success,
			// and that flag stops repeat binds.
			if(TouristCheckLogic.IsLogin()&&!PreferenceTool.get("umeng_user_alais",false)){
				new AddUmengAliasTask(PreferenceTool.get("userid"), mPushAgent).execute();
			}
		}
	}

	/**
	 * 根据开关设置状态，设置开启推送信息
	 */
	public void enableWholeUmengPush() {
		// The toggle is written first because enableUmengPush reads it to choose its branch.
		PreferenceTool.put("toggle_push", true);
		PreferenceTool.commit();
		enableUmengPush();
	}

	/**
	 * 根据开关设置状态，设置关闭推送信息
	 */
	public void disableWholeUmengPush() {
		PreferenceTool.put("toggle_push", false);
		PreferenceTool.commit();
		// The SDK calls are skipped when push was never enabled or registered. The unregister
		// callback starts a second removal if it fires while the user is logged in.
		if (mPushAgent.isEnabled()||mPushAgent.isRegistered()) {
			mPushAgent.disable(mUnregisterCallback);
			if(TouristCheckLogic.IsLogin()){
				new DeleteUmengAliasTask(PreferenceTool.get("userid"), mPushAgent).execute();
			}
		   }
	}

	/**
	 * This starts alias removal without a login check and deletes the stored push records. It
	 * resets the three alias flags at once, before the background removal reports back.
	 */
	public void deleteAlalsUmengPush() {
		new DeleteUmengAliasTask(PreferenceTool.get("userid"), mPushAgent).execute();
		PushDao.getInstance().delete();
		PreferenceTool.put("umeng_alais", false);
		PreferenceTool.put("umeng_user_alais", false);
		PreferenceTool.put("umeng_user_alais_null",false);
		PreferenceTool.commit();

	}

	/**
	 * Posts to handler so that addAliasUer, and the tasks it starts, run on the handler's thread.
	 */
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
		@Override
		public void onRegistered(String registrationId) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					addAliasUer();
				}
			});
		}
	};

	public IUmengUnregisterCallback mUnregisterCallback = new IUmengUnregisterCallback() {

		@Override
		public void onUnregistered(String registrationId) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if(TouristCheckLogic.IsLogin()){
						new DeleteUmengAliasTask(PreferenceTool.get("userid"),mPushAgent).execute();
					}
				}
			});
		}
	};

	/**
	 * Reports the registration id to the server as request 200, with the keys held in sorted order
	 * by the TreeMap. The token is cached as "app_device_token" only when Judge accepts it, but it
	 * is sent either way. user_id is added only while the user is logged in and not yet bound. A
	 * response whose "status" is 0 sets "umeng_alais". An empty body changes nothing, and
	 * unparseable content is caught and printed.
	 */
	private void sendUemngData() {
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		deviceToken = UmengRegistrar.getRegistrationId(mContext);
		if (Judge.IsEffectiveCollection(deviceToken)) {
			PreferenceTool.put("app_device_token", deviceToken);
			PreferenceTool.commit();
		}
		map.put("auth_ticket", PreferenceTool.get("uid_value_ac", ""));
		map.put("device_token", deviceToken);
		map.put("self",String.valueOf(true));
		
		if(TouristCheckLogic.IsLogin()&&!PreferenceTool.get("umeng_user_alais",false)){
			map.put("user_id", PreferenceTool.get("userid"));// 当前用户登录ID
		}
		AutoClubApi.PostPush(200, map, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode,String content) {
				super.onSuccess(statusCode, content);
				if (!TextUtils.isEmpty(content)){
					try {
						com.alibaba.fastjson.JSONObject response = JSON.parseObject(content);
						int succsess = response.getIntValue("status");
						if (succsess==0) {
							PreferenceTool.put("umeng_alais", true);
							PreferenceTool.commit();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}
	/**
	 * Push 车辆 关联data
	 */
	public void sendCarNotificationData(ArrayList<UserCarInfo> carinfos, String cityid, String apikey){
		deviceToken = UmengRegistrar.getRegistrationId(mContext);	
        // Nothing is sent until a registration id exists.
        if (deviceToken==null) {
			return;
			}
				TreeMap<String, String> map = new TreeMap<String, String>();  
				ArrayList<JSONObject> jsonobjects = new ArrayList<JSONObject>();
				map.put("device_token", deviceToken);// device_token
				for (UserCarInfo carinfo : carinfos) {
					
					JSONObject jsonobject=new JSONObject(); 
					try {	
						// carNo joins location and number, so "A" and "12345" give "A12345".
						// engineCode and vin appear only when non-empty. A null carType leaves
						// that key out, because org.json put with a null value removes the key.
						jsonobject.put("carNo", carinfo.mCarLoc+carinfo.mCarNumber);
						jsonobject.put("citySpell",apikey);
						jsonobject.put("cityId", cityid);
						String evinum = carinfo.vcode;//车架号
						String engnum = carinfo.ecode;//发动机号
						String cartype = carinfo.getmUserCarType();//车型公告型号
						if (!TextUtils.isEmpty(engnum)) {
							jsonobject.put("engineCode", engnum);
						}
						jsonobject.put("apiSupport", "1");
						jsonobject.put("carType", cartype);
						if (!TextUtils.isEmpty(evinum)) {
							jsonobject.put("vin", evinum);
						}
						jsonobjects.add(jsonobject);
					} catch (Exception e) {
						e.printStackTrace();
					}
					}
				// Sent as the array's JSON text, for example "[]" for an empty list, under request
				// code 201.
				map.put("cars", jsonobjects.toString());
				AutoClubApi.PostPush(201, map, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode,String content) {
					super.onSuccess(statusCode, content);
					if (!TextUtils.isEmpty(content)){
						try {
							com.alibaba.fastjson.JSONObject response = JSON.parseObject(content);
							int succsess = response.getIntValue("status");
							if (succsess==0) {
								PreferenceTool.put("umeng_alais", true);
								PreferenceTool.commit();
							}
						} catch (Exception e) {
							e.printStackTrace();
							}
					    }
					   }
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					}
					});
	}
	/**
	 * Binds the alias on a background thread, since addAlias blocks. An exception counts as
	 * failure.
	 */
	class AddUmengAliasTask extends AsyncTask<Void, Void, Boolean> {

		String alias;
		PushAgent mPushAgent;

		public AddUmengAliasTask(String aliasString, PushAgent pushAgent) {
			alias = aliasString;
			mPushAgent = pushAgent;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean mSuccess = false;
			try {
				Logger.v(TAG,"resultdoInBackground");
				mSuccess = mPushAgent.addAlias(alias, "bitauto_autoownershome");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			Logger.v(TAG,"result"+result+"33333");
			// 绑定成功以后 设置
			if (Boolean.TRUE.equals(result)) {
				Logger.v(TAG, "result==="+result);
				// Only a true result marks the user as bound, so a failed bind is tried again by
				// the next addAliasUer.
				PreferenceTool.put("umeng_user_alais", true);
				PreferenceTool.commit();
				Logger.v(TAG,"UmengPushUtil"+PreferenceTool.get("umeng_user_alais",false));
			}
		}
	}
	class DeleteUmengAliasTask extends AsyncTask<Void, Void, Boolean> {

		String alias;
		PushAgent mPushAgent;

		public DeleteUmengAliasTask(String aliasString, PushAgent pushAgent) {
			alias = aliasString;
			mPushAgent = pushAgent;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean mDeleteSucee = false;
			try {
				mDeleteSucee = mPushAgent.removeAlias(alias, "bitauto_autoownershome");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mDeleteSucee;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Logger.v(TAG,"DeleteUmengAliasTask"+result);
			// UnBInderTask runs whatever the removal result was. The bound flag is cleared only
			// when removal succeeded.
			new UnBInderTask("-123456789", mPushAgent).execute();
			if (Boolean.TRUE.equals(result)) {
				PreferenceTool.put("umeng_user_alais", false);
				PreferenceTool.commit();
			}
		}
	}
	/**
	 * Adds and then removes a fixed alias of the same type. It yields true only when both calls
	 * succeed and saves that outcome as "umeng_user_alais_null".
	 */
	class UnBInderTask extends AsyncTask<Void, Void, Boolean> {
		
		String alias;
		PushAgent mPushAgent;
		
		public UnBInderTask(String aliasString, PushAgent pushAgent) {
			alias = aliasString;
			mPushAgent = pushAgent;
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean success=false;
			boolean remove = false;
			try {
				remove = mPushAgent.addAlias(alias, "bitauto_autoownershome");
				// Removal is attempted only after the add succeeds.
				if (remove) {
					success = mPushAgent.removeAlias(alias, "bitauto_autoownershome");
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return success==true&&remove==true?true:false;

		} 

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			Logger.v(TAG,"UnBInderTask==="+result);
			// result is never null, because doInBackground always returns a boxed boolean.
			PreferenceTool.put("umeng_user_alais_null",result.booleanValue());
			PreferenceTool.commit();
			Logger.v(TAG,PreferenceTool.get("umeng_user_alais_null", false)+"dadadad");
		}
	}
}
