/*
 * Turns a JSON object of emoticon groups into one flat list of Smilie objects. The root holds
 * three group objects, each under a fixed key and each carrying a "dataSource" array.
 * parseJsonToResult walks the three arrays in a fixed order and copies the same nine string fields
 * from every entry. Items carry no mark of their group, so only their position in the list shows
 * where they came from.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.Smilie;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 论坛表情解析器
 */
public class SmilieParser implements JsonParser<ArrayList<Smilie>> {
    @Override
    public ArrayList<Smilie> parseJsonToResult(String jsonString) throws Exception {
        ArrayList<Smilie> list = new ArrayList<Smilie>();
        // The root must parse as a JSON object; malformed text makes the constructor throw, and
        // the exception leaves the method.
        JSONObject jObj = new JSONObject(jsonString);
        // If this group key or its "dataSource" array is absent, optJSONObject or optJSONArray
        // yields null and the chained call throws a NullPointerException.
        JSONArray jsonarray = jObj.optJSONObject("易小车").optJSONArray("dataSource");
        int length = jsonarray.length();

        for (int i = 0; i < length; i++) {
            Smilie smilie = new Smilie();
            JSONObject jsonarrayobj = jsonarray.optJSONObject(i);
            // optString gives an empty string for a missing key, so absent fields become "" rather
            // than null.
            smilie.setId(jsonarrayobj.optString("Id"));
            smilie.setDisplayorder(jsonarrayobj.optString("Displayorder"));
            smilie.setType(jsonarrayobj.optString("Type"));
            smilie.setCode(jsonarrayobj.optString("Code"));
            smilie.setSmileGroupid(jsonarrayobj.optString("SmileGroupid"));
            smilie.setTitle(jsonarrayobj.optString("Title"));
            smilie.setStyle(jsonarrayobj.optString("Style"));
            smilie.setUrl(jsonarrayobj.optString("Url"));
            smilie.setBigUrl(jsonarrayobj.optString("BigUrl"));
            list.add(smilie);
        }

        // Items of the second group are appended after all of the first, and each array keeps its
        // own order.
        JSONArray jsonarraym = jObj.optJSONObject("易小妹").optJSONArray("dataSource");
        int lengthm = jsonarraym.length();
        for (int i = 0; i < lengthm; i++) {
            Smilie smilie = new Smilie();
            JSONObject jsonarrayobj = jsonarraym.optJSONObject(i);
            smilie.setId(jsonarrayobj.optString("Id"));
            smilie.setDisplayorder(jsonarrayobj.optString("Displayorder"));
            smilie.setType(jsonarrayobj.optString("Type"));
            smilie.setCode(jsonarrayobj.optString("Code"));
            smilie.setSmileGroupid(jsonarrayobj.optString("SmileGroupid"));
            smilie.setTitle(jsonarrayobj.optString("Title"));
            smilie.setStyle(jsonarrayobj.optString("Style"));
            smilie.setUrl(jsonarrayobj.optString("Url"));
            smilie.setBigUrl(jsonarrayobj.optString("BigUrl"));
            list.add(smilie);
        }
        // The third group is appended last; e.g. arrays of 4, 2 and 3 entries give a list of 9,
        // with the third group at indices 6 to 8.
        JSONArray jsonarrayOther = jObj.optJSONObject("其他").optJSONArray("dataSource");
        int lengthOther = jsonarrayOther.length();
        for (int i = 0; i < lengthOther; i++) {
            Smilie smilie = new Smilie();
            JSONObject jsonarrayobj = jsonarrayOther.optJSONObject(i);
            smilie.setId(jsonarrayobj.optString("Id"));
            smilie.setDisplayorder(jsonarrayobj.optString("Displayorder"));
            smilie.setType(jsonarrayobj.optString("Type"));
            smilie.setCode(jsonarrayobj.optString("Code"));
            smilie.setSmileGroupid(jsonarrayobj.optString("SmileGroupid"));
            smilie.setTitle(jsonarrayobj.optString("Title"));
            smilie.setStyle(jsonarrayobj.optString("Style"));
            smilie.setUrl(jsonarrayobj.optString("Url"));
            smilie.setBigUrl(jsonarrayobj.optString("BigUrl"));
            list.add(smilie);
        }

        return list;
    }


}
