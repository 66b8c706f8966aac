/*
 * Fetches weizhang records for one saved car from a remote endpoint on a background AsyncTask,
 * caches them in WeizhangDao and reports the outcome through callbacks. requestLoading starts
 * WeiZhangHelper. Its onPostExecute parses the reply, branches on Status and clears the car's
 * cached rows. Depending on the branch it then stores the new items, stores a single marker item
 * whose detail is "-1", or stores nothing, and writes a count into the car's row through
 * UserCarInfoDao. Only status 2 also records the query time. requestIdentifyingCode starts
 * WeizhangIdentifyingCode, which only parses the reply and forwards it. Cached rows are keyed by
 * the plate string mCarLoc + mCarNumber together with mCarTraff.
 */
package com.drarono.autoownershome.controller;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drarono.autoownershome.api.ToolsApi;
import com.drarono.autoownershome.dao1.SerialDao;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.dao1.WeizhangDao;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.db.model.WeizhangResultOfDate;
import com.drarono.autoownershome.model.IdentifyingCode;
import com.drarono.autoownershome.model.NewWeizhangResult;
import com.drarono.autoownershome.model.UserWeizhangResult;
import com.drarono.autoownershome.model.WeiZhangCity;
import com.drarono.autoownershome.parser1.Parsers;
import com.drarono.autoownershome.utils.NetworkHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class WeiZhangController {
	/**
	 * Shared singleton DAO that holds the cached items and the per-plate query times for every
	 * controller.
	 */
	private WeizhangDao dao = WeizhangDao.getInstance();
	private UserWeizhangResult mWeizhang;
	String mCityPinyin;
	String eviNum;
	String enginNum;
	WeiZhangCity.CityItem city;
	UserCarInfo info;
	/**
	 * Used by updateInfo to look up a serial alias when the car has an id but no name.
	 */
	SerialDao mSerialDao;
	private UserCarInfoDao mUserCarDao;
	private String  url;
	/**
	 * Builds the car-row and serial DAOs from mContext; updateInfo and the result handlers depend
	 * on both.
	 */
	public WeiZhangController(String url ,UserCarInfo info,Context mContext) {
		mUserCarDao = new UserCarInfoDao(mContext);
		mSerialDao = new SerialDao(mContext);
		this.info = info;
	}
	/**
	 * Each call starts a new task. indent, attach, support and apiKey pass unchanged into
	 * ToolsApi.getWeizhang to build the query, and callBack is invoked from onPostExecute on the
	 * main thread.
	 */
	public void requestLoading(GetWeiZhangCallback callBack, UserCarInfo info,
			String indent,String attach,String support,String apiKey) {
		new WeiZhangHelper(callBack,info,indent,attach, support,apiKey).execute();
	}
	/**
	 * apikey and carNumber go into ToolsApi.getIdentifyingCode, whose output is appended to url
	 * inside the task.
	 */
	public void requestIdentifyingCode(GetIdentifyingCodeCallback getIdentifyingCodeCallback, 
			String apikey,String url ,String carNumber) {
		new WeizhangIdentifyingCode(apikey, getIdentifyingCodeCallback, carNumber).execute(url);
	}
	/**
	 * Changes and returns the same object that was passed in, since tempInfo is that reference, so
	 * the caller's weiZhangInfo is updated too. If serialName is empty but mSerialId is set, the
	 * name comes from the Serial row's alias; if neither is set, serialName is left as it was.
	 */
	private UserCarInfo updateInfo(UserCarInfo info, String count) {
		UserCarInfo outIn = new UserCarInfo();
		UserCarInfo tempInfo = info;
		if (!TextUtils.isEmpty(info.serialName)) {
			tempInfo.serialName = info.serialName;
		} else if (!TextUtils.isEmpty(info.mSerialId)) {
			Serial serial = mSerialDao.queryById(info.getmSerialId());
			if (serial != null) {
				tempInfo.serialName = serial.getAliasName();
			}
		}
		tempInfo.u_date = info.u_date;
		// The stored count is "-1" after a failed query, "0" when the reply had no items, and
		// otherwise the item count as text, e.g. "3" for three items.
		tempInfo.setmWeizhangCount(count);
		return tempInfo;
	}
	/**
	 * One lookup per instance; the constructor captures the car and query parts so onPostExecute
	 * can update the cache for that same car.
	 */
	class WeiZhangHelper extends AsyncTask<String, Void, String> {
		private GetWeiZhangCallback callback;
		private String indent;
		String attach;
		UserCarInfo weiZhangInfo;
		String support;
		String apiKey;
		public WeiZhangHelper(GetWeiZhangCallback callback,UserCarInfo info,String indent,String attach,String support,
				String apiKey) {
			this.callback = callback;
			this.indent = indent;
			this.attach = attach;
			weiZhangInfo = info;
			this.support = support;
			this.apiKey = apiKey;
		}
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			// The query string comes from ToolsApi.getWeizhang. On any exception result stays
			// null, so onPostExecute reports the failure on the main thread through its
			// empty-result branch.
			String url = "http://api.app.example/weizhang/index.ashx"+ToolsApi.getWeizhang(weiZhangInfo,indent,attach,support,apiKey);
			try {
				result = NetworkHelper.doGet(url);
			} catch(Exception e){
				// On a network error the car row is rewritten by its id with its current values,
				// and null is returned.
				mUserCarDao.updateById(weiZhangInfo.id+"", weiZhangInfo);
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(String result) {
			// Cache key for this car: e.g. mCarLoc "A" and mCarNumber "12345" give "A12345".
			String carNumber = weiZhangInfo.mCarLoc+weiZhangInfo.mCarNumber;
			if(!TextUtils.isEmpty(result)){
				try{
					NewWeizhangResult mWeizhang = Parsers.getWeizhangResult()
							.parse(result);
					long currentMills = System.currentTimeMillis();
					// Status arrives as text. A non-numeric value throws NumberFormatException,
					// which lands in the generic Exception handler. Any number other than -1, 1 or
					// 2 falls to default, which changes nothing and calls no callback.
					switch (Integer.valueOf(mWeizhang.Status)) {
					// Reports the message, drops cached items and stores one marker item so local
					// reads see the failure, then saves count "-1".
					case -1:
						callback.getFail(mWeizhang.Message);
						dao.deleteAllBCarNumber(carNumber,weiZhangInfo.mCarTraff);
						setFailWeizhang(carNumber,weiZhangInfo.mCarTraff);
						mUserCarDao.updateById(weiZhangInfo.mCarNumber, updateInfo(weiZhangInfo, "-1").getContentValues());
						break;
					// Same as -1 except that no marker item is stored, so the car's local cache is
					// left empty.
					case 1:
						callback.getFail(mWeizhang.Message);
						dao.deleteAllBCarNumber(carNumber,weiZhangInfo.mCarTraff);
						UserCarInfo temp =updateInfo(weiZhangInfo, "-1");
						ContentValues values = temp.getContentValues();
						mUserCarDao.updateById(temp.mCarNumber, values);
						break;
					case 2:
						// Records when this plate and mCarTraff were last queried, as epoch
						// milliseconds in text, by updating the existing row or inserting a new
						// one.
						WeizhangResultOfDate updateDate = new WeizhangResultOfDate();
						updateDate.date=currentMills + "";
						updateDate.carNumber=carNumber;
						updateDate.address = weiZhangInfo.mCarTraff;
						
						WeizhangResultOfDate weizhang  = dao.queryWeizhangDateByLoc(updateDate.carNumber,updateDate.address);
						if(weizhang !=null){
							dao.updateWeizhangDate(updateDate.carNumber,updateDate.address,updateDate);
						}
						else{
							ArrayList<WeizhangResultOfDate> list = new ArrayList<WeizhangResultOfDate>();
							list.add(updateDate);
							dao.inserWeizhangDate(list);
						}
						// A reply with no items completes with that empty list and saves count
						// "0". Otherwise handleResultInBack replaces the cache and reports from
						// it.
						if (mWeizhang.Data.size() == 0) {
							callback.getComplete(mWeizhang.Data);
							dao.deleteAllBCarNumber(carNumber,weiZhangInfo.mCarTraff);
							UserCarInfo temp0 =updateInfo(weiZhangInfo, "0");
							ContentValues values0 = temp0.getContentValues();
							mUserCarDao.updateById(temp0.mCarNumber, values0);
						} else {
							handleResultInBack(mWeizhang,callback,weiZhangInfo);
						}
						break;
					default:
						break;
					}
				}catch(ParseException e){
					dao.deleteAllBCarNumber(carNumber,weiZhangInfo.mCarTraff);
					setFailWeizhang(carNumber,weiZhangInfo.mCarTraff);
					mUserCarDao.updateById(weiZhangInfo.id+"",weiZhangInfo);
					callback.getFail("服务器正忙，请稍后尝试?");
				}catch (Exception e) {
					dao.deleteAllBCarNumber(carNumber,weiZhangInfo.mCarTraff);
					setFailWeizhang(carNumber,weiZhangInfo.mCarTraff);
					callback.getFail("服务器正忙，请稍后尝试");
					mUserCarDao.updateById(weiZhangInfo.id+"",weiZhangInfo);
				}
			}else{
				// No reply at all: the same cleanup as status -1, with count "-1".
				callback.getFail("查询失败，请确认信息无误后再次提问?");
				dao.deleteAllBCarNumber(carNumber,weiZhangInfo.mCarTraff);
				setFailWeizhang(carNumber,weiZhangInfo.mCarTraff);
				UserCarInfo temp =updateInfo(weiZhangInfo, "-1");
				ContentValues values = temp.getContentValues();
				mUserCarDao.updateById(temp.mCarNumber, values);
			}
		}
	}
	/**
	 * Hands the callback the rows read back from the database rather than the parsed list, then
	 * saves the item count on the car row. It is reached only when Data is non-empty.
	 */
	private void handleResultInBack(NewWeizhangResult mWeizhangResult,
			GetWeiZhangCallback callback,UserCarInfo weiZhangInfo) throws Exception {
		String carNumber = weiZhangInfo.mCarLoc+weiZhangInfo.mCarNumber;
		if (mWeizhangResult != null) {
			// Deleting first means the cache holds only this reply's items for the plate and
			// mCarTraff.
			dao.deleteAllBCarNumber(carNumber,weiZhangInfo.mCarTraff);
			dao.insertWeizhang(mWeizhangResult.Data,carNumber,weiZhangInfo.mCarTraff);
			callback.getLocalEntity(getLocalWeizhang(carNumber,weiZhangInfo.mCarTraff));

			UserCarInfo temp =updateInfo(weiZhangInfo,mWeizhangResult.Data.size()+"");
			ContentValues values = temp.getContentValues();
			mUserCarDao.updateById(temp.mCarNumber, values);
		} else {
			dao.deleteAllBCarNumber(carNumber,weiZhangInfo.mCarTraff);
			setFailWeizhang(carNumber,weiZhangInfo.mCarTraff);
			UserCarInfo temp =updateInfo(weiZhangInfo,"-1");
			ContentValues values = temp.getContentValues();
			mUserCarDao.updateById(temp.mCarNumber, values);
		}
	}
	/**
	 * Stores one otherwise empty item whose detail is "-1" under the plate and mCarTraff, marking
	 * the last query as failed in the local cache.
	 */
	private void setFailWeizhang(String carNumber,String traff) {
		List<NewWeizhangResult.NewWeizhangItem> list = new ArrayList<NewWeizhangResult.NewWeizhangItem>();
		NewWeizhangResult.NewWeizhangItem item = new NewWeizhangResult.NewWeizhangItem();
		item.detail = -1+"";
		list.add(item);
		dao.insertWeizhang(list, carNumber,traff);
	}
	/**
	 * Returns the cached rows for a plate and mCarTraff, including any failure marker.
	 */
	public List<UserWeizhangResult> getLocalWeizhang(String carNumber,String traffic){
		return dao.queryAllByCarNumber(carNumber,traffic);
	}
	/**
	 * The base URL arrives as the only execute parameter, and the query from
	 * ToolsApi.getIdentifyingCode is appended to it.
	 */
	class WeizhangIdentifyingCode extends AsyncTask<String, Void, String> {
		private GetIdentifyingCodeCallback callback;
		private String apiKey;
		private String carNumber;
		/**
		 * Set on the background thread when the request throws, then read in onPostExecute, which
		 * AsyncTask runs after doInBackground.
		 */
		private Exception failure;
		public WeizhangIdentifyingCode(String apiKey,GetIdentifyingCodeCallback callback,
				String carNumber ) {
			this.apiKey = apiKey;
			this.callback = callback;
			this.carNumber = carNumber;
		}
		@Override
		protected String doInBackground(String... params) {
			String urlHead = params[0];
			// Starts as "" so a failed request skips parsing in onPostExecute, which reports that
			// failure on the main thread.
			String result = "";
			String apiUrl = urlHead+ToolsApi.getIdentifyingCode(apiKey,carNumber);
			try {
				result = NetworkHelper.doGet(apiUrl);
			} catch (Exception e) {
				failure = e;
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			if(!TextUtils.isEmpty(result)){
				try{
					IdentifyingCode code = Parsers.getIdentifyingCode().parse(result);
					// Status "-1" reports failure with an empty message and "2" delivers the
					// parsed code; any other status calls neither callback.
					if(code.Status.equals("-1")){
						callback.getFail("");
					}else if("2".equals(code.Status)) {
						callback.getComplete(code);
					}
				}catch(ParseException e){
					callback.getFail("");
				}
			} else if (failure != null) {
				callback.getFail(failure.getMessage());
			}
		}
	}
	/**
	 * getComplete gets only a reply with zero items, getLocalEntity gets rows read back from the
	 * cache, and getFail gets a message. onStartCommit is not called from this class.
	 */
	public interface GetWeiZhangCallback {
		public void getComplete(List<NewWeizhangResult.NewWeizhangItem> list);

		public void getFail(String error);

		void onStartCommit();

		void getLocalEntity(List<UserWeizhangResult> result);

	}
	/**
	 * getFail may receive an empty string or an exception's message.
	 */
	public interface GetIdentifyingCodeCallback{
		public void getComplete(IdentifyingCode source);
		public void getFail(String error);
	}

}
