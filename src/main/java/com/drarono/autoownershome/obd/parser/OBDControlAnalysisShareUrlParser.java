/*
 * Extracts the share link from a history-analysis reply. On status 0, the url field inside result
 * goes into OBDControlAnalysisShareUrlModel. Any other status leaves only status set.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.obd.model.data.OBDControlAnalysisShareUrlModel;

import org.json.JSONObject;

/**
 * 车控历史分析分享链接解析者
 * */
public class OBDControlAnalysisShareUrlParser implements
		JsonParser<OBDControlAnalysisShareUrlModel> {

	@Override
	public OBDControlAnalysisShareUrlModel parseJsonToResult(String jsonString)
			throws Exception {
		OBDControlAnalysisShareUrlModel model = new OBDControlAnalysisShareUrlModel();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject baseJsonObject = new JSONObject(jsonString);
			int status = baseJsonObject.optInt("status");
			model.setStatus(status);
			if (status == 0) {
				
				// result is taken as text and re-parsed. A missing result makes getString throw,
				// while a missing url only yields an empty string.
				String resultString=baseJsonObject.getString("result");
				JSONObject jsonObject= new JSONObject(resultString);
				
				String siteUrl = jsonObject.optString("url");
				
				model.setUrl(siteUrl);
			}
		}
		return model;
	}

}
