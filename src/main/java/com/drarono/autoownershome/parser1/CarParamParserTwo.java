/*
 * Fetches a car's parameter JSON and turns it into display values, colour entries and body
 * dimensions. A caller sets the url, gets the raw text with getResult, then passes that text to
 * parse2Object, parse2Color or parse2Size. Each of these reads only the first object of the "List"
 * array inside the first element of the top-level array. parse2Object also rebuilds headerList,
 * which getList hands back, so getList reflects the most recent parse2Object call and is null
 * before any call.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.model.CarColor;
import com.drarono.autoownershome.model.CarSize;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarParamParserTwo {
	private static final String TAG = "CarParamParserTwo";
	private String url;
	/**
	 * Parameters that received a value in the last parse2Object call, in the same order as the
	 * strings it returned. Each call replaces this list rather than clearing it.
	 */
	private ArrayList<CarParam> headerList;

	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getResult(){
		// Uses whatever url was last given to setUrl; the raw text, possibly null, is returned
		// without parsing.
		String str = ToolBox.getNetData(url);
		Logger.v(TAG, str + "");
		return str;
	}

	public ArrayList<String> parse2Object(ArrayList<CarParam> mList,String str) {
		ArrayList<String> list = new ArrayList<String>();
		headerList = new ArrayList<CarParam>();
		if (str != null) {
			try {
				JSONArray jArry = new JSONArray(str);
				int length = jArry.length();
				Logger.d(TAG, "length = " + length);
				// An empty top-level array leaves both the returned list and headerList empty.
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
							headerList.add( mList.get(i));
							continue;
						} else {
							// Position 5 of mList is built from two fields regardless of its own
							// key. For example, gear count "6", units " speed " and type "manual"
							// give "6 speed manual"; a missing field contributes "" through
							// optString.
							if (i != 5) {
								// A key absent from the data adds nothing to either list, so the
								// two lists shrink together and stay index-aligned with each other
								// but no longer line up with mList.
								if (jObj2.has(key)){
									value = jObj2.optString(key) + units ;
									list.add(value);
									headerList.add(mList.get(i));
								}
							} else {
									value = jObj2
											.optString("UnderPan_ForwardGearNum") + units
											+ jObj2.optString("UnderPan_TransmissionType");
									list.add(value);
									headerList.add( mList.get(i));
							}
						}
					}
				}
			} catch (JSONException e) {
				// A parse error ends the loop early, and the values gathered so far are still
				// returned.
				e.printStackTrace();
			}
		}
		Logger.d(TAG, "list.size() = " + list.size());
		return list;
	}
	
	public ArrayList<CarColor> parse2Color(String str) {
		ArrayList<CarColor> list = new ArrayList<CarColor>();
		if (str != null) {
			try {
				JSONArray jArry = new JSONArray(str);
				int length = jArry.length();
				Logger.d(TAG, "length = " + length);
				if (length > 0) {
					JSONObject jObj = jArry.getJSONObject(0);

					JSONArray jArry2 = jObj.getJSONArray("List");
					JSONObject jObj2 = jArry2.getJSONObject(0);
					
					// optJSONArray gives null when CarColorList is missing or is not an array,
					// which yields an empty list.
					JSONArray color = jObj2.optJSONArray("CarColorList");
					if(color!=null&&color.length()>0){
						for(int i = 0; i<color.length(); i++){
							JSONObject colorObj =  color.optJSONObject(i);
							CarColor carColor = buildcolor(colorObj);
							if(carColor!=null){
								list.add(carColor);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Logger.d(TAG, "list.size() = " + list.size());
		return list;
	}
	

	public ArrayList<CarParam> getList(){
		return headerList;
	}
	
	/**
	 * Always returns a CarSize. On null input or an empty array none of its setters run; on a JSON
	 * error it keeps whatever was set before the failure. Missing keys are stored as empty
	 * strings.
	 */
	public CarSize parse2Size(String str){
		CarSize carSize = new CarSize();
		if (str != null) {
			try {
				JSONArray jArry = new JSONArray(str);
				int length = jArry.length();
				Logger.d(TAG, "length = " + length);
				if (length > 0) {
					JSONObject jObj = jArry.getJSONObject(0);

					JSONArray jArry2 = jObj.getJSONArray("List");
					JSONObject jObj2 = jArry2.getJSONObject(0);
					
					if(jObj2!=null){
						carSize.setOutSet_Length(jObj2.optString("OutSet_Length"));
						carSize.setOutSet_Width(jObj2.optString("OutSet_Width"));
						carSize.setOutSet_Height(jObj2.optString("OutSet_Height"));
						carSize.setOutSet_WheelBase(jObj2.optString("OutSet_WheelBase"));
						carSize.setOutSet_FrontTread(jObj2.optString("OutSet_FrontTread"));
						carSize.setOutSet_BackTread(jObj2.optString("OutSet_BackTread"));
						carSize.setOutSet_FhangLength(jObj2.optString("OutSet_FhangLength"));
						carSize.setOutSet_BhangLength(jObj2.optString("OutSet_BhangLength"));
						carSize.setOutSet_NearCorner(jObj2.optString("OutSet_NearCorner"));
						carSize.setOutSet_AwayCorner(jObj2.optString("OutSet_AwayCorner"));
						carSize.setOutSet_MinGapFromEarth(jObj2.optString("OutSet_MinGapFromEarth"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return carSize;
	}
	
	/**
	 * Copies four fields, and each missing key becomes an empty string, so a CarColor is returned
	 * for any non-null object.
	 */
	public CarColor buildcolor(JSONObject obj){
		CarColor carColor = new CarColor();
		carColor.setName(obj.optString("Name"));
		carColor.setRGB(obj.optString("RGB"));
		carColor.setColorid(obj.optString("ID"));
		carColor.setUrl(obj.optString("Url"));
		return carColor;
	}
	
}
