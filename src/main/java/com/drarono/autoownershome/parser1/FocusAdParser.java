/*
 * Parses a focus-image ad response into FocusAdNews items. parseJsonToResult requires "Data" to
 * hold exactly one ad block whose ADType is "1", then builds one item per object in that block's
 * "AppData" array through buildNews. Each rejection, including a block with no usable items,
 * returns null rather than an empty list.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.FocusAdNews;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: FocusAdParser
 * @Description: 焦点图解析器，只接受 ADType 为 1 的单条数据
 */

public class FocusAdParser implements JsonParser<ArrayList<FocusAdNews>> {

    @Override
    public ArrayList<FocusAdNews> parseJsonToResult(String jsonString) throws Exception {
        ArrayList<FocusAdNews> focusAdNews = new ArrayList<FocusAdNews>();

        JSONObject jso = new JSONObject(jsonString);
        // getJSONArray and getString throw when "Data" or "ADType" is missing, so those cases
        // reach the caller as exceptions, not null.
        JSONArray list = jso.getJSONArray("Data");
        // A Data array with zero blocks, or with two or more, is rejected.
        if (list == null || list.length() != 1) {
            return null;
        }
        JSONObject listObj = list.getJSONObject(0);
        // getString also turns a numeric 1 into "1", so either form passes the check.
        if (!TextUtils.equals(listObj.getString("ADType"), "1")) {
            return null;
        }
        JSONArray array = listObj.optJSONArray("AppData");
        if(array != null && array.length() > 0){

            for (int i = 0, N = array.length(); i < N; i++) {
                JSONObject obj = array.optJSONObject(i);
                FocusAdNews model = buildNews(obj);
                if (null != model) {
                    focusAdNews.add(model);
                }
            }
        }
        if (CollectionsWrapper.isEmpty(focusAdNews)) {
            return null;
        }
        return focusAdNews;
    }

    /*
  转换单个News
   */
    private FocusAdNews buildNews(JSONObject jsonObject) {

        // Elements that are not objects arrive here as null and are skipped by the caller.
        if (jsonObject == null) {
            return null;
        }

        FocusAdNews advertisingPage = new FocusAdNews();

        advertisingPage.setTitle(jsonObject.optString("Title"));
        advertisingPage.setSourceUrl(jsonObject.optString("OperateUrl"));
        // optInt gives 0 when Sequence or PinYou is missing.
        advertisingPage.setIndex(jsonObject.optInt("Sequence"));
        advertisingPage.setPinYou(jsonObject.optInt("PinYou"));
        // Only the first image URL is kept.
        JSONArray urlListArray = jsonObject.optJSONArray("ImgUrlList");
        if(urlListArray != null && urlListArray.length() > 0){
            JSONObject urlObject = urlListArray.optJSONObject(0);
            advertisingPage.setFirstPicUrl(urlObject.optString("Url"));

        }
        advertisingPage.setType(jsonObject.optString("OperateType"));

        return advertisingPage;
    }


}
