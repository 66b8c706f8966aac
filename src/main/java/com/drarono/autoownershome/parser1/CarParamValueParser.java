/*
 * Downloads parameter values for the configured url and returns one display string for each
 * requested CarParam, in the same order. The request and the parsing share one try block. A
 * network WSError, a JSON error or any other exception therefore stops the work and returns
 * whatever values were already added, possibly none.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.utils.NetworkHelper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.WSError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详细参数页，返回参数对应的值。
 */
public class CarParamValueParser {
	private static final String TAG = "CarParameterParser";
	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Once parsing reaches the loop, each mList entry adds exactly one string, so index i of the
	 * result belongs to mList.get(i). '-' marks an empty key or a missing field.
	 */
	public ArrayList<String> parse2Object(ArrayList<CarParam> mList) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			String str = NetworkHelper.doGet(url);
			if (str != null){
				Logger.d(TAG, str);
			}
			if (url != null && str != null) {
				JSONArray jArry = new JSONArray(str);
				int length = jArry.length();
				Logger.d(TAG, "length = " + length);
				if (length > 0) {
					JSONObject jObj = jArry.getJSONObject(0);

					JSONArray jArry2 = jObj.getJSONArray("List");
					JSONObject jObj2 = jArry2.getJSONObject(0);
					Logger.v(TAG, "mList.size()=" +mList.size());
					for (int i = 0; i < mList.size(); i++) {
						String value = null;
						String key = mList.get(i).getKey();
						String units = mList.get(i).getUnits();
						if (key == null || key.equals("")) {
							value = "-";
							Logger.d(TAG, "value = " + value);
							list.add(value);
							continue;
						} else {
							// Position 4 is built from the gear count and transmission type fields
							// instead of its own key, and the units follow the gear count only.
							// With "5", "AT" and units "x": both fields give "5xAT", gear count
							// alone gives "5x", type alone gives "AT", and neither gives '-'.
							if (i != 4) {
								if (jObj2.has(key)){
									value = jObj2.optString(key) + units ;
								} else {
									value = "-";
								}
								Logger.d(TAG, "key = " + key + " value = "
										+ value);
								list.add(value);
							} else {
								if (jObj2.has("UnderPan_ForwardGearNum")
										&& jObj2.has("UnderPan_TransmissionType")) {
									value = jObj2
											.optString("UnderPan_ForwardGearNum") + units
											+ jObj2.optString("UnderPan_TransmissionType");
								} else if (jObj2.has("UnderPan_ForwardGearNum")
										&& !jObj2.has("UnderPan_TransmissionType")) {
									value = jObj2
											.optString("UnderPan_ForwardGearNum") + units;
								} else if (!jObj2.has("UnderPan_ForwardGearNum")
										&& jObj2.has("UnderPan_TransmissionType")) {
									value = jObj2
											.optString("UnderPan_TransmissionType");
								} else {
									value = "-";
								}
								Logger.d(TAG, "key = " + key + " value = "
										+ value);
								list.add(value);
							}
						}
					}
				}
			}
		} catch (WSError e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		if(list!=null && list.size()>0){
		Logger.d(TAG, "list.size() = " + list.size());
		}
		return list;
	}

}
