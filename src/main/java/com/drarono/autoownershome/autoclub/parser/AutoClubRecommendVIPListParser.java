/*
 * Parses recommended users from result.users into AutoClubRecommendedVIPModel entries holding an
 * id, a title and a url. ParseJson finds the array under result, maps each element in getItem and
 * keeps those the Judge check accepts. Without the array, the root object is read as one entry.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubRecommendedVIPModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoClubRecommendVIPListParser extends AutoClubBaseJsonParser {

	/** 结果字段名. */
    private final String JsonName_Result = "result";
    /** 用户列表字段名. */
    private final String JsonName_Clubs = "users";

	/**
	 * Returns an empty list when the input string fails the check. The single-object fallback
	 * keeps its entry only if GetClubName also passes.
	 */
	@Override
	public ArrayList<AutoClubRecommendedVIPModel> ParseJson(String jsonStr)
			throws Exception {
		ArrayList<AutoClubRecommendedVIPModel> items = new ArrayList<AutoClubRecommendedVIPModel>();
		if(Judge.IsEffectiveCollection(jsonStr)){
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONObject resultJsonObj = jsonObj.optJSONObject(JsonName_Result);
			JSONArray astArray = resultJsonObj == null ? null : resultJsonObj.optJSONArray(JsonName_Clubs);
			if(Judge.IsEffectiveCollection(astArray)){
				int length = astArray.length();
				for(int i = 0; i < length; i++){
					JSONObject item = astArray.optJSONObject(i) ;
					AutoClubRecommendedVIPModel Dm = getItem(item);
					if(Judge.IsEffectiveCollection(Dm)){
						items.add(Dm);
					}
				}
			} else {
				AutoClubRecommendedVIPModel Dm = getItem(jsonObj);
				if(Judge.IsEffectiveCollection(Dm) && Judge.IsEffectiveCollection(Dm.GetClubName())){
					items.add(Dm);
				}
			}
		}
		return items;
	}

	
	/** 
	 * 车友会首页 - 推荐贵宾.
	 * @param jsonObj json数据
	 * @return 车友会信息
	 * @throws Exception 异常
	 */
	private AutoClubRecommendedVIPModel getItem(JSONObject jsonObj) throws Exception {
		AutoClubRecommendedVIPModel Dm = new AutoClubRecommendedVIPModel();
		// User fields fill the generic id, title and url slots with UserID, UserName and
		// AvatarUrl, giving 0 or an empty string when a key is absent.
		Dm.setId(jsonObj.optInt("UserID"));
		Dm.setTitle(jsonObj.optString("UserName"));
		Dm.setUrl(jsonObj.optString("AvatarUrl"));
        
		return Dm;
	}
}
