/*
 * Loads car series data for the given callbacks through anonymous BaseHttpTask instances.
 * getDetail keeps a local copy of a series in SeriesDao and goes to SerialAPI only when that copy
 * is missing or stale. getRepulationOfCar queries OtherAPI on every call.
 */
package com.drarono.autoownershome.asyncontroller;

import com.drarono.autoownershome.TaskManager;
import com.drarono.autoownershome.api.OtherAPI;
import com.drarono.autoownershome.api.SerialAPI;
import com.drarono.autoownershome.dao1.SeriesDao;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.http.BaseHttpTask;
import com.drarono.autoownershome.http.HttpCallBack;
import com.drarono.autoownershome.tool.TimeUtil;

import java.util.HashMap;

/**
 * 车型相关Controller
 * @See {@link BaseHttpTask}
 */
public class SerialController {
	
	private static final String TAG = "SerialController";
	
	public static void getDetail(TaskManager taskManager,HttpCallBack<Serial> callBack,final String serialId){
		new BaseHttpTask<Serial>(taskManager, callBack) {

			@Override
			protected Serial doInBackground(Void... params) {
				Serial serial = SeriesDao.getInstance().querySingleSerial(serialId);
				try {
					// A series is refetched when it is not stored or when
					// TimeUtil.isDeprecated4Day reports its update time as too old. A null server
					// reply leaves the stored row untouched.
					if(serial==null || TimeUtil.isDeprecated4Day(serial.getUpdateTime())){
					serial = SerialAPI.getSingleSerial(this, serialId);
					if(serial!=null){
						SeriesDao.getInstance().insertOrUpdate(serial);
					}
				}
				} catch (Exception e) {
					mNetWorkException = e;
					e.printStackTrace();
				}
				// The result is always re-read from the database. A failed or empty fetch
				// therefore still yields the older stored row, or null if none exists.
				return SeriesDao.getInstance().querySingleSerial(serialId);
				
			}
		}.execute();
	}
	
	public static void getRepulationOfCar(TaskManager taskManager,HttpCallBack<HashMap<String,String>> callBack,final String carId){
		new BaseHttpTask<HashMap<String,String>>(taskManager, callBack) {

			@Override
			protected HashMap<String,String> doInBackground(Void... params) {
				HashMap<String,String> hashMap = null;
				try {
					hashMap = OtherAPI.getCarRepulationReport(this, carId);
				} catch (Exception e) {
					// The error is only printed, not kept in mNetWorkException, so the callback
					// just sees a null map.
					e.printStackTrace();
				}
				return hashMap;	
			}
		}.execute();
	}
	
	public static void getGetingCars(final String forumId){

	}
	
}
