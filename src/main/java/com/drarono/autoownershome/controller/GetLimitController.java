/*
 * Supplies traffic-limit numbers per city, choosing between a network fetch and the LimitNumberDao
 * cache by using a timestamp kept in PreferenceTool. requestLoading either answers from the cache
 * or starts limitTask. That task downloads JSON in the background, then in onPostExecute stores
 * the timestamp, parses the data, replaces the city's rows and reports through LimitCallback. The
 * cityId field is shared by requestLoading and the task, so deletes and replacements use the city
 * of the most recent requestLoading call. Separately, getLimitNum works out a day's two limit
 * digits from a LimitEntity's Bjlimit rules by weekday.
 */
package com.drarono.autoownershome.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drarono.autoownershome.dao1.LimitNumberDao;
import com.drarono.autoownershome.model.LimitEntity;
import com.drarono.autoownershome.model.LimitEntity.Bjlimit;
import com.drarono.autoownershome.model.LimitEntity.Limit;
import com.drarono.autoownershome.model.LimitModel;
import com.drarono.autoownershome.parser1.LimitNumberParser;
import com.drarono.autoownershome.tool.AppConstants;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.utils.ListUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** 获取限行号 的自定义类
 * 
 *
 */
public class GetLimitController {

	public interface LimitCallback {
		void getComplete(ArrayList<LimitModel> entity);
		void getFail();
	}

	public static class LimitNum {
		public int firstLimitNum;

		public int secondLimitNum;

		public LimitNum() {
		}
	}

	Context context;

	LimitNumberParser mParser;

	LimitNumberDao mDao;
	
	/**
	 * Overwritten by every requestLoading call. The task's delete and replace steps read this
	 * field, not params[0].
	 */
	private String cityId;

	public GetLimitController(Context context) {
		this.context = context;
		mParser = new LimitNumberParser();
		mDao = new LimitNumberDao(context);
	}

	public void requestLoading(LimitCallback callback, String cityId) {
		long lastUpdate = System.currentTimeMillis();
		long netLimit = PreferenceTool.get("last_check_update_limit",
				0L);
		
		this.cityId = cityId;

		// 1296000000 ms = 15 × 86,400,000, which is 15 days. The preference key has no city in it,
		// so a fetch for one city restarts the window for all cities.
		if (lastUpdate - netLimit >= 1296000000L) {
			// 大于15天 就发网络请求
			limitTask lt = new limitTask(callback);
			lt.execute(cityId);
		} else {
			// 小于15天 检查本地列表
			// 本地没有，则再访问一次网络
			// 本地有 就加载
			ArrayList<LimitModel> limitList = new ArrayList<LimitModel>();

			// Inside the window, a null or empty cache for this city still triggers a fetch.
			limitList = mDao.queryAllByCityId(cityId);
			if (limitList != null && limitList.size() > 0) {
				callback.getComplete(limitList);
			} else {
				limitTask lt = new limitTask(callback);
				lt.execute(cityId);
			}

		}
	}

	/** oldModel 之前的列表对象
	 * @return 该列表是否过期
	 */
	public boolean isRuleExpired(LimitEntity oldModel) {
		/** 定义了一个固定大小的线程池，且有能力在指定时间之后来执行命令，或定期的执行命令的线程池 */
		ScheduledExecutorService singleThreadPool = Executors
				.newSingleThreadScheduledExecutor();
		// Stays true when the list is empty, so a model without rules always asks for a request.
		boolean needRrequest = true;

		List<Bjlimit> bjlimit = oldModel.getBjlimit();

		if (!ListUtils.isEmpty(bjlimit)) {
			// Only the last Bjlimit's deadline is checked.
			Bjlimit latestBjlimit = bjlimit.get(bjlimit.size() - 1);
			//过期时间 比 今天小 需要重新请求
			String deadline = latestBjlimit.getDeadline();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.CHINA);
			String today = simpleDateFormat.format(new Date());

			// The fixed-width, zero-padded yyyy-MM-dd strings compare lexicographically in date
			// order. A deadline equal to today still counts as current.
			if (today.compareTo(deadline) <= 0) {
				needRrequest = false;
			} else {
				needRrequest = true;
			}
		}
		return needRrequest;
	}

	/** 限行号
	 *
	 */
	class limitTask extends AsyncTask<String, Void, String> {

		private LimitCallback callback;

		public limitTask(LimitCallback callback) {
			this.callback = callback;
		}

		@Override
		protected String doInBackground(String... params) {

			// 发请求获取数据
			String requestPath = "http://api.carapp.example/webapi/limit.ashx?cityid=" + params[0];
			String result = null;

			Calendar c2 = new GregorianCalendar(Locale.CHINA);
			c2.setTime(new Date());
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.CHINA);
			String today = simpleDateFormat.format(new Date());

			requestPath = requestPath + "&starttime=" + today;

			try {
				result = HttpManager.getRequest(requestPath, null, null,
						AppConstants.CONNECTION_TIMEOUT,
						AppConstants.NET_DOWN_TIME);
			} catch (IOException e) {
				// result stays null: onPostExecute reports the failure on the main thread.
				mDao.deleteByCityId(cityId);
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// The timestamp is saved before parsing. If parsing then fails, the catch blocks
				// clear the city's rows, so the next call inside the window finds an empty cache
				// and fetches again.
				if (!TextUtils.isEmpty(result)) {
					
					long netLimit = System.currentTimeMillis();
					// 存储最近更新时间
					PreferenceTool.put("last_check_update_limit", netLimit);
					PreferenceTool.commit();

					handleResultInBack(result, callback);
				} else if (TextUtils.isEmpty(result)){
					mDao.deleteByCityId(cityId);
					callback.getFail();
				}
			} catch (ParseException e) {
				mDao.deleteByCityId(cityId);
				callback.getFail();
			} catch (Exception e) {
				callback.getFail();
				mDao.deleteByCityId(cityId);
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * Called from onPostExecute, so parsing and DB writes run on the main thread. Old rows are
	 * deleted first, so an empty parse leaves the city with no rows.
	 */
	private void handleResultInBack(String result, LimitCallback callback) throws Exception{
		// 处理数据请求结果
		// 解析数据
		ArrayList<LimitModel> limitArray = mParser.parseJsonToResult(result);

		// init city's limit data
		mDao.deleteByCityId(cityId);
		if (limitArray != null && limitArray.size() > 0) {
			mDao.insertLimit(limitArray);
			callback.getComplete(limitArray);
		} else {
			callback.getFail();
		}
	}

	/** 获取当天限行号
	 * @param date1
	 * @param cityId
	 */
	public LimitModel getTodayLimitNum(Date date1, String cityId) {
		Calendar c2 = new GregorianCalendar(Locale.CHINA);
		c2.setTime(date1);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);

		String dataStr = simpleDateFormat.format(date1);
		return mDao.queryByDate(dataStr, cityId);

	}

	/** 获取明天限行号
	 * @param date1
	 * @param cityId
	 */
	public LimitModel getTomorrowLimitNum(Date date1, String cityId) {
		Calendar c2 = new GregorianCalendar(Locale.CHINA);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);

		// date1 is ignored here. The calendar starts at the current time, so the result is always
		// for the day after now.
		c2.add(Calendar.DATE, 1);
		c2.setTime(c2.getTime());

		String tomorrow = simpleDateFormat.format(c2.getTime());

		return mDao.queryByDate(tomorrow, cityId);

	}

	/** 获取指定日期限行号
	 * @param oldModel
	 * @param date1
	 */
	public LimitNum getLimitNum(LimitEntity oldModel, Date date1) {
		LimitNum limitNum = null;

		// 没有规则 直接返回
		if (oldModel == null) {
			return limitNum;
		}

		Calendar c2 = new GregorianCalendar(Locale.CHINA);
		c2.setTime(date1);
		int day = c2.get(Calendar.DAY_OF_WEEK);

		// 判断周六周日  直接返回
		switch (day) {
		case Calendar.SUNDAY:// 周日
			return limitNum;
		case Calendar.SATURDAY:// 周六
			return limitNum;
		default:
			break;
		}

		List<Bjlimit> bjlimit = oldModel.getList();

		// 找到 最新的一个 事件大  将limitnum与unlimitnum  比较
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		String today = simpleDateFormat.format(date1);
		Bjlimit latestBjlimit = null;
		// Takes the first rule in list order whose deadline is on or after the date.
		for (Bjlimit bj : bjlimit) {
			String deadline = bj.getDeadline();
			if (today.compareTo(deadline) <= 0) {
				latestBjlimit = bj;
				break;
			}
		}

		if (latestBjlimit == null) {
			return limitNum;
		}

		// 查询值 是否在 不限号码内
		String[] unlimitnum = latestBjlimit.getUnlimit();
		// A date listed as unlimited returns null.
		for (String string2 : unlimitnum) {
			if (TextUtils.equals(today, string2)) {
				return null;
			}
		}

		List<Limit> eachLimit = latestBjlimit.getLimit();
		// DAY_OF_WEEK runs from Monday = 2 to Friday = 6, so day - 2 gives indexes 0 to 4. For
		// example, Wednesday = 4 gives index 2. The limit list needs five entries, and getNumbers
		// needs at least two.
		Limit dayLimit = eachLimit.get(day - 2);

		limitNum = new LimitNum();
		limitNum.firstLimitNum = dayLimit.getNumbers()[0];
		limitNum.secondLimitNum = dayLimit.getNumbers()[1];

		return limitNum;
	}

	/** 获取今天限行号
	 * @param entity
	 */
	public LimitNum getTodayLimitNum(LimitEntity entity) {
		LimitNum limit = null;
		// Any exception, such as an index out of range, is swallowed and gives null.
		try {
			Date date = new Date();
			limit = getLimitNum(entity, date);
		} catch (Exception e) {
		}
		return limit;
	}

	/** 获取明天限行号
	 * @param entity
	 */
	public LimitNum getTomorrowLimitNum(LimitEntity entity) {
		LimitNum limit = null;
		try {
			Calendar instance = Calendar.getInstance();
			instance.add(Calendar.DATE, 1);
			Date date = instance.getTime();
			limit = getLimitNum(entity, date);
		} catch (Exception e) {
		}
		return limit;

	}
}
