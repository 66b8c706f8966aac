/*
 * Fetches car pricing and parameter tables on BaseHttpTask background tasks. Parameters are served
 * from the CarParamDao cache, which is refreshed from CarAPI only when TimeUtil marks the stored
 * rows as stale. The caller always gets what the database holds after that refresh.
 */
package com.drarono.autoownershome.asyncontroller;

import com.drarono.autoownershome.TaskManager;
import com.drarono.autoownershome.api.CarAPI;
import com.drarono.autoownershome.api.DealerAPI;
import com.drarono.autoownershome.dao1.CarParamDao;
import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.http.BaseHttpTask;
import com.drarono.autoownershome.http.HttpCallBack;
import com.drarono.autoownershome.model.CarPrice;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.TimeUtil;

import java.util.ArrayList;

/**
 * 车型控制层
 */
public class CarController {

	/**
	 * 价格车型信息 Asyn
	 * 
	 * @param manager
	 * @param callback
	 * @param carId
	 */
	public static void getCarPrice(TaskManager manager, final HttpCallBack<CarPrice> callback, final String carId) {
		new BaseHttpTask<CarPrice>(manager, callback) {

			@Override
			protected CarPrice doInBackground(Void... params) {
				CarPrice carPrice = null;
				try {
					carPrice = DealerAPI.getCarPrice(this, carId);
				} catch (Exception e) {
					// The exception is only stored for the task, not printed, and null is
					// returned.
					mNetWorkException = e;
				}
				return carPrice;
			}
		}.execute();
	}

	/**
	 * 参数配置
	 * 
	 * @param manager
	 * @param callback
	 * @param carId
	 */
	public static void getCarParams(TaskManager manager, final HttpCallBack<ArrayList<CarParam>> callback, final String carId) {
		new BaseHttpTask<ArrayList<CarParam>>(manager, callback) {
			@Override
			protected ArrayList<CarParam> doInBackground(Void... params) {
				// Passing the task as the first argument resolves to the private synchronous
				// overload below, not to this method.
				return getCarParams(this, carId);
			}
		}.execute();
	}
	
	/*
	 * ==================================== 同步方法 ===================================
	 */

	/**
	 * 获取参数配置信息
	 * 
	 * @param carId
	 * @return
	 */
	
	private static ArrayList<CarParam> getCarParams(BaseHttpTask<ArrayList<CarParam>> task, String carId) {
		CarParamDao db = CarParamDao.getInstance();
		try {
			ArrayList<CarParam> list = db.query(carId);
			if (TimeUtil.isListDeprecated4Month(list)) {
				// 分区配置数据过期
				list = db.queryHeader();
				// Stale headers fall back to a network fetch; a failure there is swallowed, so the
				// old header rows are still used if any exist.
				if(TimeUtil.isListDeprecated4Month(list)) {
					try {
						// 请求网络
						ArrayList<CarParam> headers = CarAPI.getParamHeaders(task);		// 直接把标题插入数据库
						db.insertAndDelete(headers);
						list = db.queryHeader();
					} catch (Exception e) {
					}
				}
				if(!CollectionsWrapper.isEmpty(list)) {
					// Parameter values are requested for this car using the header list and stored
					// under carId through insertAndDelete.
					ArrayList<CarParam> dataList = CarAPI.getParams(task, carId, list);
					db.insertAndDelete(dataList, carId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is always re-read from the database, so on any failure the caller still gets
		// whatever rows were cached for this car.
		return db.query(carId);
	}
}
