/*
 * Turns a club-list JSON response into a list of AutoClubListModel objects. ParseJson reads the
 * "Data" array and maps each element through getItem. When no usable array is found, it treats the
 * root object itself as a single club. Items are kept only when Judge.IsEffectiveCollection
 * accepts them, and an input string it rejects yields an empty list rather than null.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 車友会- 车友会列表解析.
 */
public class AutoClubListParser extends AutoClubBaseJsonParser {
	/** 数据字段名.*/
    private final String JsonName_Data = "Data";
    
	/** 车友会列表.
	 * @param jsonStr json数据
	 * @return 车友会信息集合
	 * @throws Exception 异常
	 */
	@Override
	public ArrayList<AutoClubListModel> ParseJson(String jsonStr) throws Exception {
		ArrayList<AutoClubListModel> items = new ArrayList<AutoClubListModel>();
		if(Judge.IsEffectiveCollection(jsonStr)){
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray astArray = jsonObj.optJSONArray(JsonName_Data);
			if(Judge.IsEffectiveCollection(astArray)){
				int length = astArray.length();
				for(int i=0;i<length;i++){
					JSONObject item = astArray.optJSONObject(i) ;
					AutoClubListModel Dm = getItem(item);
					if(Judge.IsEffectiveCollection(Dm)){
						items.add(Dm);
					}
				}
			} else {
				// 没有数据数组时按单个车友会对象解析
				AutoClubListModel Dm = getItem(jsonObj);
				// The name check is extra in this branch because a root object that is not a club
				// still yields a model; ClubName, an empty string when the key is absent, decides
				// whether it is kept.
				if(Judge.IsEffectiveCollection(Dm) && Judge.IsEffectiveCollection(Dm.GetClubName())){
					items.add(Dm);
				}
			}
		}
		return items;
	}
	
	/** 
	 * 返回车友会列表信息.
	 * @param jsonObj json数据
	 * @return 车友会信息
	 * @throws Exception 异常
	 */
	private AutoClubListModel getItem(JSONObject jsonObj) throws Exception {
		// Every field is read with an opt* accessor, so a missing key becomes 0 for ints and an
		// empty string for strings instead of throwing.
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
		// A LocalRanking that is zero or absent is stored as 9999: {"LocalRanking":0} and {} both
		// give 9999, while 12 stays 12.
		if(0 == Dm.GetLocalRanking()){
			Dm.SetLocalRanking(9999);
		}
		Dm.SetWholeRanking(jsonObj.optInt("WholeRanking"));
		// WholeRanking gets the same zero-to-9999 substitution.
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
		Dm.SetOpenStatus(jsonObj.optInt("OpenStatus"));
		Dm.SetClubGuid(jsonObj.optString("ClubGuid"));
		return Dm;
	}
}
