/*
 * Turns a news response into BrandComent beans. The root's NewDataSet object holds a listNews
 * array, and getData copies each entry's fields and takes its content from a Base64 content field
 * or, when that is empty, from the summary. Null input or a missing listNews gives an empty list.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.db.model.BrandComent;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.Base64;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SerialCommentParser implements JsonParser<ArrayList<BrandComent>> {

    /**
     * Keys for the per-entry fields; note that PICURL holds the key PicCover.
     */
    private static final String NEWSID = "newsid";
    private static final String PUBLISHTIME = "publishtime";
    private static final String TITLE = "title";
    private static final String FILEPATH = "filepath";
    private static final String FACETITLE = "facetitle";
    private static final String FIRSTPICURL = "firstPicUrl";
    private static final String AUTHOR = "author";
    private static final String SUMMARY = "summary";
    private static final String PICURL = "PicCover";
    private static final String ALLCOUNT = "allcount";

    private String TAG = "SerialCommentParser";

    @Override
    public ArrayList<BrandComent> parseJsonToResult(String jsonString) throws Exception {
        ArrayList<BrandComent> newsList = new ArrayList<BrandComent>();
        if (jsonString != null) {
            // NewDataSet must be present, because jObj2 is dereferenced without a null check.
            JSONObject jObj2 = new JSONObject(jsonString).optJSONObject("NewDataSet");
            JSONArray jArry = jObj2.optJSONArray("listNews");
            JSONObject jObj3 = jObj2.optJSONObject("newsAllCount");
            if (jArry != null) {
                int length = jArry.length();
                for (int i = 0; i < length; i++) {
                    // Each array element becomes one bean, in array order.
                    BrandComent brandNews = getData(jArry.optJSONObject(i), jObj3);
                    newsList.add(brandNews);
                }
            }
        }

        return newsList;
    }

    /**
     * Builds one bean from a listNews entry; optString turns missing keys into empty strings.
     */
    private BrandComent getData(JSONObject jObj, JSONObject jObj3) {
        BrandComent brandNews = new BrandComent();
        brandNews.setmNewId(jObj.optString(NEWSID));
        brandNews.setmPushtime(jObj.optString(PUBLISHTIME));
        brandNews.setmTitle(jObj.optString(TITLE));
        brandNews.setmFilePath(jObj.optString(FILEPATH));
        brandNews.setmFaceTitle(jObj.optString(FACETITLE));
        brandNews.setmPicUrl(jObj.optString(PICURL));
        brandNews.setmFristUrl(jObj.optString(FIRSTPICURL));
        brandNews.setmSummary(jObj.optString(SUMMARY));
        brandNews.setmAuthor(jObj.optString(AUTHOR));
        String rawContent = jObj.optString("content");
        // content arrives Base64-encoded; fall back to the summary when absent
        if (!TextUtils.isEmpty(rawContent)) {
            String content = null;
            try {
                // Decoding goes through the project's Base64 helper; if it throws, the stack trace
                // is printed and content stays null, so the bean gets null content rather than the
                // summary.
                content = new String(Base64.decode(rawContent.toCharArray()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            brandNews.setmContent(content);
        } 
        else {
            // An absent or empty content key lands here, and the summary is copied into the
            // content as well as the summary field.
            brandNews.setmContent(jObj.optString(SUMMARY));
        }

        return brandNews;
    }

}
