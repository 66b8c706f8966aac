/*
 * Parses recommended clubs from result.clubs into full AutoClubListModel objects, using the same
 * field mapping as the plain club-list parser. ParseJson locates the array, hands each element to
 * getItem and keeps the entries Judge.IsEffectiveCollection accepts. If the array cannot be found,
 * the root object is read as a single club and kept only when its name also passes the check. An
 * input string the check rejects returns an empty list.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * (车友会 - 车友会推荐)推荐车友会列表.
 */
public class AutoClubRecommendListParser extends AutoClubBaseJsonParser {
	/** 结果字段名. */
    private final String JsonName_Result = "result";
    /** 车友会列表字段名. */
    private final String JsonName_Clubs = "clubs";
    /** 解析推荐车友会列表.*/
	@Override
	public ArrayList<AutoClubListModel> ParseJson(String jsonStr) throws Exception {
		ArrayList<AutoClubListModel> items = new ArrayList<AutoClubListModel>();
		if(Judge.IsEffectiveCollection(jsonStr)){
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONObject resultJsonObj = jsonObj.optJSONObject(JsonName_Result);
			// A missing or non-object "result" leaves the array null, so the fallback branch runs.
			JSONArray astArray = resultJsonObj == null ? null : resultJsonObj.optJSONArray(JsonName_Clubs);
			if(Judge.IsEffectiveCollection(astArray)){
				int length = astArray.length();
				for(int i = 0; i < length; i++){
					JSONObject item = astArray.optJSONObject(i) ;
					AutoClubListModel Dm = getItem(item);
					if(Judge.IsEffectiveCollection(Dm)){
						items.add(Dm);
					}
				}
			} else {
				AutoClubListModel Dm = getItem(jsonObj);
				if(Judge.IsEffectiveCollection(Dm) && Judge.IsEffectiveCollection(Dm.GetClubName())){
					items.add(Dm);
				}
			}
		}
		return items;
	}

	
	/** 
	 * 車友会首页 - 推荐车友会.
	 * @param jsonObj json数据
	 * @return 车友会信息
	 * @throws Exception 异常
	 */
	private AutoClubListModel getItem(JSONObject jsonObj) throws Exception {
		// Absent keys read as 0 or an empty string. OpenStatus and ClubGuid are not read here, so
		// they keep whatever value the model starts with.
		AutoClubListModel Dm = new AutoClubListModel();
		Dm.SetClubId(jsonObj.optInt("ClubId"));
		Dm.SetClubName(jsonObj.optString("ClubName"));
		Dm.SetProvinceID(jsonObj.optInt("ProvinceID"));
		Dm.SetProvinceName(jsonObj.optString("ProvinceName"));
		Dm.SetCityID(jsonObj.optInt("CityID"));
		Dm.SetCityName(jsonObj.optString("CityName"));
		Dm.SetCategory(jsonObj.optInt("Category"));
		Dm.SetCb_Id(jsonObj.optInt("cb_Id"));
		Dm.SetCs_Id(jsonObj.optInt("cs_Id"));
		Dm.SetSubjectID(jsonObj.optInt("SubjectID"));
		Dm.SetSummary(jsonObj.optString("Summary"));
		Dm.SetLogo(jsonObj.optString("Logo"));
		Dm.SetMileage(jsonObj.optInt("Mileage"));
		Dm.SetLocalRanking(jsonObj.optInt("LocalRanking"));
		// Zero or absent rankings are replaced by 9999: a club with no LocalRanking key ends up
		// with 9999, while one with 3 keeps 3. WholeRanking below is handled the same way.
		if(0 == Dm.GetLocalRanking()){
			Dm.SetLocalRanking(9999);
		}
		Dm.SetWholeRanking(jsonObj.optInt("WholeRanking"));
		if(0 == Dm.GetWholeRanking()){
			Dm.SetWholeRanking(9999);
		}
		Dm.SetCreateTime(jsonObj.optString("CreateTime"));
		Dm.SetMemberCount(jsonObj.optInt("MemberCount"));
		Dm.SetTopicCount(jsonObj.optInt("TopicCount"));
		Dm.SetLevel(jsonObj.optInt("Level"));
		Dm.SetSynItem(jsonObj.optInt("SynItem"));
		Dm.SetQQ(jsonObj.optString("QQ"));
		Dm.SetApplyId(jsonObj.optInt("ApplyId"));
		Dm.SetStatus(jsonObj.optInt("Status"));
		Dm.SetSerialSEOName(jsonObj.optString("SerialSEOName"));
		Dm.SetLogoUrl(jsonObj.optString("LogoUrl"));
		Dm.SetUrl(jsonObj.optString("Url"));
		return Dm;
	}
}
