/*
 * Builds the recommended-clubs list from a response whose clubs sit under result.clubs, reducing
 * each club to an AutoClubRecommendedCarClubModel with an id, a title and a url. When result or
 * its clubs array is missing, the root object is parsed as one entry instead. The model-level
 * check applies to every item, and the fallback entry must also have a GetClubName value that
 * passes.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubRecommendedCarClubModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * (车友会 - 车友会推荐)推荐车友会列表.
 */
public class AutoClubRecommendCarClubListParser extends AutoClubBaseJsonParser {
	/** 结果字段名. */
    private final String JsonName_Result = "result";
    /** 车友会列表字段名. */
    private final String JsonName_Clubs = "clubs";

    /**
     * 解析
     */
	@Override
	public ArrayList<AutoClubRecommendedCarClubModel> ParseJson(String jsonStr) throws Exception {
		ArrayList<AutoClubRecommendedCarClubModel> items = new ArrayList<AutoClubRecommendedCarClubModel>();
		if(Judge.IsEffectiveCollection(jsonStr)){
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONObject resultJsonObj = jsonObj.optJSONObject(JsonName_Result);
			// Covers the case where "result" is absent or not an object, which sends control to
			// the single-object branch.
			JSONArray astArray = resultJsonObj == null ? null : resultJsonObj.optJSONArray(JsonName_Clubs);
			if(Judge.IsEffectiveCollection(astArray)){
				int length = astArray.length();
				for(int i = 0; i < length; i++){
					JSONObject item = astArray.optJSONObject(i) ;
					AutoClubRecommendedCarClubModel Dm = getItem(item);
					if(Judge.IsEffectiveCollection(Dm)){
						items.add(Dm);
					}
				}
			} else {
				AutoClubRecommendedCarClubModel Dm = getItem(jsonObj);
				if(Judge.IsEffectiveCollection(Dm) && Judge.IsEffectiveCollection(Dm.GetClubName())){
					items.add(Dm);
				}
			}
		}
		return items;
	}

	/** 
	 * 逐项返回数据.
	 * @param jsonObj：json数据类型
	 * @return 车友会首页 热门车友会 解析
	 * @throws Exception 异常
	 */
	private AutoClubRecommendedCarClubModel getItem(JSONObject jsonObj)
			throws Exception {
		// Absent keys read as 0 or an empty string, so a root object without these keys still
		// produces a model.
		AutoClubRecommendedCarClubModel Dm = new AutoClubRecommendedCarClubModel();
		Dm.setId(jsonObj.optInt("ClubId"));
		Dm.setTitle(jsonObj.optString("ClubName"));
		// The url field carries the club's LogoUrl value, not a page address.
		Dm.setUrl(jsonObj.optString("LogoUrl"));
		return Dm;
	}
}
