/*
 * Singleton controller that serves number records grouped by city, running the slow work through
 * BaseController.doAsyncTask and delegating storage and remote lookups to ApplyNumberNewManager.
 * queryApplyNumber takes a bitmask: the QUERY_CITYS bit loads the city list, and the
 * QUERY_APPLY_NUMBER bit groups every stored ApplyNumber into one ApplyNumberRequest per city,
 * fetches one ApplyNumberResult per request, and flattens each result into ApplyNumberHolder rows.
 * Its results come back as a map keyed by the flag that produced them. deleteApplyNumber also runs
 * asynchronously, while insert and getApplyNumberCitys run on the caller's thread.
 */
package com.drarono.autoownershome.controller;

import com.drarono.autoownershome.base.controller.BaseController;
import com.drarono.autoownershome.base.controller.DoAsyncTaskCallback;
import com.drarono.autoownershome.base.controller.UpdateViewCallback;
import com.drarono.autoownershome.exception.WSError;
import com.drarono.autoownershome.manager.ApplyNumberNewManager;
import com.drarono.autoownershome.model.ApplyNumber;
import com.drarono.autoownershome.model.ApplyNumberCity;
import com.drarono.autoownershome.model.ApplyNumberHolder;
import com.drarono.autoownershome.model.ApplyNumberResult;
import com.drarono.autoownershome.model.ApplyNumberResult.ApplyNumberRequest;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.toolkit.LastRefreshTime;
import com.drarono.autoownershome.tool.toolkit.LastRefreshTimeFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplyNumberNewController extends BaseController {
	public static final String TAG = "ApplyNumberNewController";
	public static final int QUERY_CITYS = 1;
	public static final int QUERY_APPLY_NUMBER = 2;
	/**
	 * QUERY_ALL is 1 | 2 = 3, so both branches of queryApplyNumber run for it.
	 */
	public static final int QUERY_ALL = QUERY_CITYS | QUERY_APPLY_NUMBER;

	/**
	 * The instance is built when this holder class is first initialised, which happens on the
	 * first getInstance call, and class initialisation runs only once.
	 */
	private static class ApplyNumberNewControllerHolder {
		private static ApplyNumberNewController instance = new ApplyNumberNewController();
	}

	private ApplyNumberNewManager manager;
	private LastRefreshTime lastRefreshTime;

	private ApplyNumberNewController() {
		this.manager = ApplyNumberNewManager.getInstance();
		this.lastRefreshTime = LastRefreshTimeFactory
				.getInstance(TAG);
	}

	public static ApplyNumberNewController getInstance() {
		return ApplyNumberNewControllerHolder.instance;
	}

	public String getLastRefreshTime() {
		return lastRefreshTime.getLastRefreshTime();
	}

	public void updateLastRefreshTime()
	{
		lastRefreshTime.updateLastRefreshTime();
	}

	/**
	 * Runs synchronously and may throw WSError, unlike the wrapped query below.
	 */
	public ArrayList<ApplyNumberCity> getApplyNumberCitys() throws WSError {
		return manager.getApplyNumberCitys();
	}

	public void deleteApplyNumber(UpdateViewCallback<Void> result,
			ApplyNumber number) {
		doAsyncTask(result, new DoAsyncTaskCallback<ApplyNumber, Void>() {
			@Override
			public Void doAsyncTask(ApplyNumber... params) throws Exception {
				// A null or empty params array makes the task do nothing and return null.
				if (params != null && params.length > 0) {
					ApplyNumber number = params[0];
					manager.deleteByCityAndCode(number);
				}
				return null;
			}

		}, number);
	}

	public void insert(ApplyNumber number) {
		manager.insert(number);
	}

	/**
	 * 
	 * @param queryCode
	 *            : bitwise mask of QUERY_CITYS and QUERY_APPLY_NUMBER
	 */
	public void queryApplyNumber(UpdateViewCallback<HashMap<Integer, Object>> result,
			Integer queryCode) {
		doAsyncTask(result, new DoAsyncTaskCallback<Integer, HashMap<Integer, Object>>() {
			@Override
			public HashMap<Integer, Object> doAsyncTask(Integer... params) throws Exception {
				// Unboxing params[0] means a null queryCode throws NullPointerException inside the
				// task.
				int queryCode = params[0];
				HashMap<Integer, Object> map = new HashMap<Integer, Object>();
				// Example: a queryCode of 2 fills only the QUERY_APPLY_NUMBER key, and 3 fills
				// both keys.
				if ((queryCode & QUERY_CITYS) != 0) {
					ArrayList<ApplyNumberCity> citys = manager
							.getApplyNumberCitys();
					map.put(QUERY_CITYS, citys);
				}
				if ((queryCode & QUERY_APPLY_NUMBER) != 0) {
					// This branch loads its own city list whether or not the QUERY_CITYS branch
					// ran.
					ArrayList<ApplyNumberCity> citys = manager
							.getApplyNumberCitys();
					HashMap<String, ApplyNumberCity> cityMap = manager
							.cityListasMap(citys);
					ArrayList<ApplyNumber> numbers = manager
							.queryApplyNumberAll();
					ArrayList<ApplyNumberRequest> rqs = constructApplyNumberRequest(
							numbers, citys);
					ArrayList<ApplyNumberHolder> results = new ArrayList<ApplyNumberHolder>();

					// There is one remote lookup per request, and each request covers one city.
					// Holders are appended in request order.
					if (!ToolBox.isCollectionEmpty(rqs)) {
						for (ApplyNumberRequest rq : rqs) {
							ApplyNumberResult rs = manager
									.getApplyNumberResult(rq);
							ArrayList<ApplyNumberHolder> holders = parseApplyNumberResult(
									rq, rs, cityMap);
							results.addAll(holders);
						}
					}
					map.put(QUERY_APPLY_NUMBER, results);

				}
				return map;
			}

		}, queryCode);
	}

	/**
	 * Keys the numbers by apply code, so a later number with the same code replaces an earlier
	 * one.
	 */
	private HashMap<String, ApplyNumber> applyNumberListasMap(
			ArrayList<ApplyNumber> numbers) {
		HashMap<String, ApplyNumber> map = new HashMap<String, ApplyNumber>();
		if (!ToolBox.isCollectionEmpty(numbers)) {
			for (ApplyNumber number : numbers) {
				String id = number.getApplyCode();
				map.put(id, number);
			}
		}
		return map;
	}

	/**
	 * cityId must be non-null because equals is called on it. Numbers with a null city never
	 * match.
	 */
	private ArrayList<ApplyNumber> getSubListByCityId(
			ArrayList<ApplyNumber> numbers, String cityId) {
		ArrayList<ApplyNumber> subList = new ArrayList<ApplyNumber>();
		if (!ToolBox.isCollectionEmpty(numbers)) {
			for (ApplyNumber number : numbers) {
				String city = number.getApplyCity();
				if (cityId.equals(city)) {
					subList.add(number);
				}
			}
		}
		return subList;
	}

	/**
	 * Returns an empty list when rs is null. Otherwise it returns a type 0 header for rs.CityID
	 * followed by one type 1 row per request number. A CityID missing from cityMap leaves city
	 * null.
	 */
	private ArrayList<ApplyNumberHolder> parseApplyNumberResult(
			ApplyNumberRequest rq, ApplyNumberResult rs,
			HashMap<String, ApplyNumberCity> cityMap) {
		ArrayList<ApplyNumberHolder> holders = new ArrayList<ApplyNumberHolder>();
		ArrayList<ApplyNumber> numbers = null;
		if (rq != null) {
			numbers = rq.numbers;
		}
		if (rs != null) {
			ApplyNumberHolder city = new ApplyNumberHolder();
			city.type = 0;
			city.city = cityMap.get(rs.CityID);
			holders.add(city);
			if (!ToolBox.isCollectionEmpty(numbers)) {
				for (ApplyNumber number : numbers) {
					ApplyNumberHolder data = new ApplyNumberHolder();
					data.type = 1;
					data.city = cityMap.get(rs.CityID);
					data.info = number;
					data.isHit = rs.isHit(number.getApplyCode());
					if (data.isHit) {
						// HitNumberID is filled only for hits and stays at its default otherwise.
						data.HitNumberID = rs.getNumberId(number.getApplyCode());
					}
					holders.add(data);
				}
			}
		}
		return holders;
	}

	/**
	 * Example: numbers in cities A, B, A with city list A, B, C give the requests A(2 numbers),
	 * B(1) and C(0). The first loop keeps the order of first appearance.
	 */
	private ArrayList<ApplyNumberRequest> constructApplyNumberRequest(
			ArrayList<ApplyNumber> numbers, ArrayList<ApplyNumberCity> citys) {
		ArrayList<ApplyNumberRequest> rq = new ArrayList<ApplyNumberRequest>();
		HashMap<String, String> checkInUsed = new HashMap<String, String>();
		if (!ToolBox.isCollectionEmpty(numbers)) {
			for (ApplyNumber number : numbers) {
				String cityId = number.getApplyCity();
				if (!checkInUsed.containsKey(cityId)) {
					rq.add(construcApplyNumberRequest(cityId, numbers));
					checkInUsed.put(cityId, cityId);
				}
			}

		}
		// handle for cities which doesn't contain any ApplyNumbers
		// 处理 那些没申请号码的城市
		if (!ToolBox.isCollectionEmpty(citys)) {
			for (ApplyNumberCity city : citys) {
				String cityId = city.CityID;
				// The second loop does not record the cities it adds, so a city listed twice in
				// citys yields two empty requests.
				if (!checkInUsed.containsKey(cityId)) {
					rq.add(construcApplyNumberRequest(cityId, null));
				}
			}
		}
		return rq;

	}

	/**
	 * Scans the full list on every call. It is called once per distinct city, so the total work
	 * grows with cities times numbers.
	 */
	private ApplyNumberRequest construcApplyNumberRequest(String cityId,
			ArrayList<ApplyNumber> numbers) {
		ApplyNumberRequest rq = new ApplyNumberRequest();
		rq.cityId = cityId;
		if (!ToolBox.isCollectionEmpty(numbers)) {
			for (ApplyNumber number : numbers) {
				String city = number.getApplyCity();
				if (cityId.equals(city)) {
					rq.numbers.add(number);
					rq.applyCodes.add(number.getApplyCode());
				}
			}
		}
		return rq;
	}
}
