/*
 * Starts search lookups against the server or the local forum table. Each static method builds an
 * anonymous BaseHttpTask bound to the given TaskManager and HttpCallBack, does its work in
 * doInBackground, and starts it with execute. Failures from the search APIs are kept in
 * mNetWorkException instead of being thrown, and the task returns whatever result it had, possibly
 * null.
 */
package com.drarono.autoownershome.asyncontroller;

import android.net.Uri;
import android.text.TextUtils;

import com.drarono.autoownershome.TaskManager;
import com.drarono.autoownershome.api.SearchAPI;
import com.drarono.autoownershome.api.SerialAPI;
import com.drarono.autoownershome.bbs.dao.BBSUnitDao;
import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.http.BaseHttpTask;
import com.drarono.autoownershome.http.HttpCallBack;
import com.drarono.autoownershome.model.SearchParam;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;

/**
 * 搜索控制层Controller
 *
 */
public class SearchController {
	private static String TAG = "SearchController";
	
	public static void search(TaskManager taskManager,HttpCallBack<ArrayList<Serial>> callBack,final SearchParam param,final String pageIndex){
		new BaseHttpTask<ArrayList<Serial>>(taskManager,callBack) {
			@Override
			protected ArrayList<Serial> doInBackground(Void... params) {
				ArrayList<Serial> mCarTypes = null;
				try {
					Logger.v(TAG, param.toString());
					mCarTypes = SearchAPI.getCarType(this, param,pageIndex);
					if (mCarTypes != null) {
						// A non-empty page whose size is a multiple of 20 means more data may
						// exist. For example, 40 results give STATE_ENOUGH_DATA, while 35 results,
						// 0 results or a null list give STATE_NO_MORE.
						if (mCarTypes.size() > 0 && mCarTypes.size() % 20 == 0) {
							mState = HttpCallBack.STATE_ENOUGH_DATA;	}
						else {mState = HttpCallBack.STATE_NO_MORE;}
					} else {
						mState = HttpCallBack.STATE_NO_MORE;
					}
				} catch (Exception e) {
					// On failure mState is left unchanged, and mCarTypes stays null if getCarType
					// threw.
					mNetWorkException = e;
				}
				return mCarTypes;
			}
		}.execute();
	}
	
	public static void searchByKeyWord(TaskManager taskManager,HttpCallBack<ArrayList<Serial>> callBack,final String key){
		new BaseHttpTask<ArrayList<Serial>>(taskManager,callBack) {

			@Override
			protected ArrayList<Serial> doInBackground(Void... params) {
				ArrayList<Serial> carTypes = null;
				try {
					 // No paging state is set in this task, so mState keeps whatever value it
					 // already holds.
					 String url = SerialAPI.getSearchUrl(this);
					 if (!TextUtils.isEmpty(url)) {
							// The "{0}" placeholder is replaced with the URL-encoded key. If
							// the URL is empty, it is passed on unchanged.
							url = url.replace("{0}", Uri.encode(key));
						}
					 carTypes = SerialAPI.getCarType(this, url);
				} catch (Exception e) {
					// The error is both kept for the task and printed; carTypes stays null if the
					// URL lookup or the fetch threw.
					mNetWorkException = e;
					e.printStackTrace();
				}
				return carTypes;
			}
		}.execute();
	}
	
	public static void searchBBS(TaskManager taskManager,HttpCallBack<ArrayList<BBSUnit>> callBack,final String keyWord){

		new BaseHttpTask<ArrayList<BBSUnit>>(taskManager,callBack) {

			@Override
			protected ArrayList<BBSUnit> doInBackground(Void... params) {
				ArrayList<BBSUnit> list = new ArrayList<BBSUnit>();
				BBSUnitDao dao = BBSUnitDao.getInstance();
				// A null or empty keyword returns an empty list without querying BBSUnitDao. Any
				// other keyword returns the DAO's result as is.
				if(keyWord==null || keyWord.equals("")) {
					list.clear();
				} else {
					list = dao.search(keyWord);
				}
				return list;
			}
			
		}.execute();
	}
	
}
