/*
 * Parses a headline-ad response into HeadLineAD items. "Data" must hold exactly one ad block with
 * ADType "5", and each object of its "AppData" array becomes an item through buildNews. Each
 * rejection, including a block with no usable items, returns null instead of an empty list.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.db.model.HeadLineAD;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadLineAdParser implements JsonParser<ArrayList<HeadLineAD>> {

    @Override
    public ArrayList<HeadLineAD> parseJsonToResult(String jsonString) throws Exception {
        ArrayList<HeadLineAD> headLineAds = new ArrayList<HeadLineAD>();

        JSONObject jso = new JSONObject(jsonString);
        // A missing "Data" or "ADType" key makes getJSONArray or getString throw, and the
        // exception reaches the caller.
        JSONArray list = jso.getJSONArray("Data");
        // Zero blocks or more than one are rejected.
        if (list == null || list.length() != 1) {
            return null;
        }
        JSONObject listObj = list.getJSONObject(0);
        if (!TextUtils.equals(listObj.getString("ADType"), "5")) {
            return null;
        }
        JSONArray array = listObj.optJSONArray("AppData");
        if(array != null && array.length() > 0){

            for (int i = 0, N = array.length(); i < N; i++) {
                JSONObject obj = array.optJSONObject(i);
                HeadLineAD model = buildNews(obj);
                if (null != model) {
                    headLineAds.add(model);
                }
            }
        }
        // An empty result is reported as null.
        if (CollectionsWrapper.isEmpty(headLineAds)) {
            return null;
        }
        return headLineAds;
    }

    /*
  转换单个News
   */
    private HeadLineAD buildNews(JSONObject jsonObject) {

        // Non-object elements of AppData arrive here as null and are skipped.
        if (jsonObject == null) {
            return null;
        }

        HeadLineAD advertisingPage = new HeadLineAD();

        advertisingPage.setTitle(jsonObject.optString("Title"));
        advertisingPage.setSourceUrl(jsonObject.optString("OperateUrl"));
        // optInt gives 0 for a missing Sequence; only the first image URL is kept.
        advertisingPage.setIndex(jsonObject.optInt("Sequence"));
        JSONArray urlListArray = jsonObject.optJSONArray("ImgUrlList");
        if(urlListArray != null && urlListArray.length() > 0){
            JSONObject urlObject = urlListArray.optJSONObject(0);
            advertisingPage.setFirstPicUrl(urlObject.optString("Url"));

        }
        advertisingPage.setType(jsonObject.optString("OperateType"));
        // The "Summary" text becomes the item's content.
        advertisingPage.setContent(jsonObject.optString("Summary"));


        return advertisingPage;
    }


}
