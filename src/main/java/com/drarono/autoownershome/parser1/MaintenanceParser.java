/*
 * Builds a MaintenanceList from a response with two parts. The "MaintainList" object maps item ids
 * to price details, and the "CycleList" array lists service cycles by the item ids they contain.
 * Details are parsed first into a map keyed by id, because each cycle's price range is the sum of
 * its items' min and max prices looked up in that map. Null input gives null, and a missing part
 * leaves that field null.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.model.MaintenanceDetail;
import com.drarono.autoownershome.model.MaintenanceItem;
import com.drarono.autoownershome.model.MaintenanceList;
import com.drarono.template.commonlib.json.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaintenanceParser implements JsonParser<MaintenanceList> {

	@Override
	public MaintenanceList parseJsonToResult(String json) throws Exception {
		MaintenanceList list = null;
		if (json != null) {
			JSONObject obj = new JSONObject(json);
			list = new MaintenanceList();
			// 解析列表
			HashMap<String, MaintenanceDetail> maintenanceDetails = buildDetails(obj.optJSONObject("MaintainList"));
			list.setDetails(maintenanceDetails);
			// 解析详细
			// 先解析每一项
			// 再解析保养项
			ArrayList<MaintenanceItem> items = build(obj.optJSONArray("CycleList"), maintenanceDetails);
			list.setItems(items);
		}

		return list;
	}

	// 解析列表
	private HashMap<String, MaintenanceDetail> buildDetails(JSONObject obj) {
		if (obj != null) {
			HashMap<String, MaintenanceDetail> details = new HashMap<String, MaintenanceDetail>();
			Iterator<String> its = obj.keys();
			if (its != null) {
				while (its.hasNext()) {
					String key = its.next();
					// Each key is an item id; a value that is not an object stores a null detail
					// under that key.
					MaintenanceDetail detail = buildDetail(obj.optJSONObject(key));
					details.put(key, detail);

				}
				return details;
			}
		}
		return null;
	}

	// 详细具体
	private MaintenanceDetail buildDetail(JSONObject obj) {
		if (obj != null) {
			MaintenanceDetail detail = new MaintenanceDetail();
			detail.setItemId(obj.optString("ItemID"));
			detail.setItemName(obj.optString("ItemName"));
			// 解析字符串获取最大最小值
			String priceStr = obj.optString("StuffPrice");
			detail.setItemPrice(priceStr);
			if (priceStr != null) {
				// Strips commas and the 元 sign, then splits on the full-width tilde. For example,
				// "1,200～1,500元" gives min 1200 and max 1500, and "300元" gives 300 for both.
				String[] strs = priceStr.replaceAll("[,元]", "").split("～");// 分隔字符串
				int min = 0;
				int max = 0;
				try {
					if (strs.length >= 2) {
						min = Integer.valueOf(strs[0]);
						max = Integer.valueOf(strs[1]);
					} else if (strs.length == 1) {
						min = Integer.valueOf(strs[0]);
						max = min;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				detail.setMinPrice(min);
				detail.setMaxPrice(max);
			}
			return detail;
		}
		return null;
	}

	// 解析主体
	private ArrayList<MaintenanceItem> build(JSONArray arr, HashMap<String, MaintenanceDetail> details) {
		if (arr != null) {
			int len = arr.length();
			ArrayList<MaintenanceItem> list = new ArrayList<MaintenanceItem>();
			for (int i = 0; i < len; i++) {
				JSONObject obj = arr.optJSONObject(i);
				if (obj != null) {
					String cycleName = obj.optString("CycleName");
					JSONArray items = obj.optJSONArray("Items");
					int itemLen = items.length();
					MaintenanceItem item = new MaintenanceItem();
					item.setCycleId(cycleName);
					int totalMin = 0;
					int totalMax = 0;
					ArrayList<String> detailArr = new ArrayList<String>();// 此项目下保养项Id集合
					for (int l = 0; l < itemLen; l++) {
						String itemId = items.optString(l);
						detailArr.add(itemId);
						// An id with no detail in the map is still recorded in detailArr but adds
						// nothing to the totals.
						MaintenanceDetail detail = details.get(itemId);
						if (detail != null) {
							totalMin += detail.getMinPrice();
							totalMax += detail.getMaxPrice();
						}
					}

					item.setTotalPriceMax(totalMax);
					item.setTotalPriceMin(totalMin);
					item.setDetailsId(detailArr);
					list.add(item);
				}
			}
			return list;
		}
		return null;
	}
}
