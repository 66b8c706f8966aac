/*
 * Records user actions as BehaviorModel rows in UserBehaviorDao through a shared singleton and
 * uploads them in batches. Each addRecord writes pending records to the table. When the table then
 * holds more than COUNT_FOR_ONCE rows, it posts them all as a JSON array and blocks further writes
 * until the request finishes. A successful upload empties the table, while a failed one keeps the
 * rows for the next batch.
 */
package com.drarono.autoownershome.tool;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.drarono.autoownershome.dao1.UserBehaviorDao;
import com.drarono.autoownershome.db.model.BehaviorModel;
import com.drarono.autoownershome.netwrok.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBehaviorRecordUtil {
	
	/**
	 * Action codes, sent as ActionType in each uploaded record.
	 */
	public static final int ACTION_BROWSE = 1;//浏览
	public static final int ACTION_COMMENT = 2;//评论
	public static final int ACTION_REPLY = 3;//回复
	public static final int ACTION_AGREE = 4;//赞
	public static final int ACTION_FAVORITE = 5;//收藏
	public static final int ACTION_SHARE = 6;//分享
	public static final int ACTION_POSTBBS = 7;//发帖
	public static final int ACTION_ASKPRICE = 8;//问询底价
	
	/**
	 * Business codes, sent as BusinessType. The values are not contiguous.
	 */
	public static final int BUSINESS_NEWS = 1;//资讯
	public static final int BUSINESS_QA = 2;//问答
	public static final int BUSINESS_BBS = 4;//论坛
	public static final int BUSINESS_PICTURE = 5;//图片
	public static final int BUSINESS_REPUTATION = 6;//口碑
	public static final int BUSINESS_VIDEO = 140;//视频
	public static final int BUSINESS_SUBFORUM = 160;//论坛子版块
	public static final int BUSINESS_SUBBRAND = 161;//论坛子品牌
	
	private final String TAG = "UserBehaviorRecordUtil";
	
	/**
	 * The upload fires when the stored count is greater than this, so at 21 rows, not 20.
	 */
	private final int COUNT_FOR_ONCE = 20;//累计达到COUNT_FOR_ONCE上传入库
	
	private static UserBehaviorRecordUtil recordUtil = new UserBehaviorRecordUtil();
	private ArrayList<BehaviorModel> recordList = new ArrayList<BehaviorModel>();
	private DeviceInfoUtils infoUtils;
	/**
	 * This is false while an upload is in flight. New records then wait in recordList and are
	 * written by the first addRecord after a callback resets it.
	 */
	private boolean canWriteDB = true;
	
	public UserBehaviorRecordUtil(){}
	
	public static UserBehaviorRecordUtil getInstance()
	{
		return recordUtil;
	}
	
	public void addRecord(Context context,int bussinessType,int actionType,String dataKey)
	{
		BehaviorModel behavior = new BehaviorModel();
		// The user id falls back to "0", and a non-numeric stored value makes parseInt throw.
		behavior.setUserId(Integer.parseInt(PreferenceTool.get("userid", "0")));
		behavior.setActionType(actionType);
		behavior.setBusinessType(bussinessType);
		behavior.setCreateTime(TimeUtil.format(System.currentTimeMillis()));
		behavior.setDataKey(dataKey);
		
		// postUserBehaviorsToServer also reads the OS identifier from this field, and only this
		// overload assigns it.
		infoUtils = new DeviceInfoUtils(context.getApplicationContext());
		behavior.setDeviceToken(infoUtils.getDeviceidIdentifier());
		addRecord(behavior);
	}
	
	public void addRecord(BehaviorModel behaviorModel)
	{
		recordList.add(behaviorModel);
		if(canWriteDB){
			UserBehaviorDao.getInstance().insertList(recordList);
			recordList.clear();
			// Example: with 20 rows stored, adding one inserts it, getList returns 21 and the
			// upload starts. Records added meanwhile stay in memory rather than in the table.
			ArrayList<BehaviorModel> tempList = UserBehaviorDao.getInstance().getList();
			if(tempList.size()>COUNT_FOR_ONCE){
				canWriteDB = false;
				//上传
				postUserBehaviorsToServer(tempList);
			}
		}
	}
	
	private void postUserBehaviorsToServer(ArrayList<BehaviorModel> list)
	{
		try{
		    RequestParams params = new RequestParams();
			// data holds the JSON array, and os is "android" followed by the OS identifier.
			HttpUtil.addValidEncoderParams(params, "data", getJsonArrayString(list));
			HttpUtil.addValidEncoderParams(params, "os", "android"+infoUtils.getOSIdentifier());
			HttpUtil.addValidEncoderParams(params, "platform", "android");
			
			AsyncHttpClient client = HttpUtil.getInstance();
			client.addHeader("Content-Type", "application/x-www-form-urlencoded");
			client.post("http://log.example/app/uploaduseractions/", params, new AsyncHttpResponseHandler()
			{
				
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Logger.i(TAG,"onFailure content ===" + content);
					
					// Both outcomes reopen writes. On failure the rows stay stored and go out with
					// the next upload.
					canWriteDB = true;
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode,content);
					Logger.i(TAG,"onSuccess content ===" + content);
					
					canWriteDB = true;
					//清空表里的所有数据
					UserBehaviorDao.getInstance().deleteAll();
				}

			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//得到json数组字符串
	private String getJsonArrayString(ArrayList<BehaviorModel> list)
	{
		// Each record becomes an object with six keys, so one record yields a one-element array. A
		// record that fails to serialise is skipped.
		JSONArray array = new JSONArray();
		int size = list.size();
		for(int i=0;i<size;i++){
			BehaviorModel behavior = list.get(i);
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("DeviceToken",behavior.getDeviceToken());
				jsonObject.put("UserId", behavior.getUserId());
				jsonObject.put("BusinessType", behavior.getBusinessType());
				jsonObject.put("ActionType", behavior.getActionType());
				jsonObject.put("DataKey", behavior.getDataKey());
				jsonObject.put("CreateTime",behavior.getCreateTime());
				array.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String jsonString = array.toString();
		Logger.d(TAG, "user behavior jsonString is: " + jsonString);
		return jsonString;
	}
	
	

}
