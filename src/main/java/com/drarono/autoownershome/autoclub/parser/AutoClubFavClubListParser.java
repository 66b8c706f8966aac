package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads favourite clubs from result.clubs. When that array fails the check, the top-level object
 * is read as one club instead.
 */
public class AutoClubFavClubListParser extends AutoClubBaseJsonParser<ArrayList<AutoClubListModel>>{

	private final String JsonName_Result = "result";
	private final String JsonName_Clubs = "clubs";
	
	@Override
	public ArrayList<AutoClubListModel> ParseJson(String data) throws Exception {
		ArrayList<AutoClubListModel> infos = new ArrayList<AutoClubListModel>();
		if(Judge.IsEffectiveCollection(data)){
			JSONObject jObj = new JSONObject(data);
			//result
			JSONObject jResult = jObj.optJSONObject(JsonName_Result);
			//clubs
			JSONArray array = jResult == null ? null : jResult.optJSONArray(JsonName_Clubs);
			if(Judge.IsEffectiveCollection(array)){
				int length = array.length();
				AutoClubListModel item;
				JSONObject jCheckCityLists;
				for(int index = 0;index < length;index++){
					jCheckCityLists = array.optJSONObject(index);
					item = getItem(jCheckCityLists);
					if(Judge.IsEffectiveCollection(item)){
						infos.add(item);
					}
				}
			}else{
				// getItem always returns a filled-in object, with "" for a missing name. A
				// non-empty ClubName is the only thing here that tells a real single club from an
				// unrelated payload.
				AutoClubListModel item = getItem(jObj);
				if(Judge.IsEffectiveCollection(item)){
					if(Judge.IsEffectiveCollection(item.GetClubName())){
						infos.add(item);
					}
				}
			}
		}
		return infos;
	}

	private AutoClubListModel getItem(JSONObject jCheckCityLists) throws Exception {
		AutoClubListModel item = new AutoClubListModel();
		item.SetClubId(jCheckCityLists.optInt("ClubId"));
		item.SetClubName(jCheckCityLists.optString("ClubName"));
		item.SetProvinceID(jCheckCityLists.optInt("ProvinceID"));
		item.SetProvinceName(jCheckCityLists.optString("ProvinceName"));
		item.SetCityID(jCheckCityLists.optInt("CityID"));
		item.SetCityName(jCheckCityLists.optString("CityName"));
		item.SetCategory(jCheckCityLists.optInt("Category"));
		item.SetCb_Id(jCheckCityLists.optInt("cb_Id"));
		item.SetCs_Id(jCheckCityLists.optInt("cs_Id"));
		item.SetSubjectID(jCheckCityLists.optInt("SubjectID"));
		item.SetSummary(jCheckCityLists.optString("Summary"));
		item.SetLogo(jCheckCityLists.optString("Logo"));
		item.SetMileage(jCheckCityLists.optInt("Mileage"));
		item.SetLocalRanking(jCheckCityLists.optInt("LocalRanking"));
		// 0 is also what optInt returns for a missing key. A missing or zero ranking is stored as
		// 9999, so it compares above any real ranking.
		if(item.GetLocalRanking() == 0){
			item.SetLocalRanking(9999);
		}
		item.SetWholeRanking(jCheckCityLists.optInt("WholeRanking"));
		if(item.GetWholeRanking() == 0){
			item.SetWholeRanking(9999);
		}
		item.SetCreateTime(jCheckCityLists.optString("CreateTime"));
		item.SetMemberCount(jCheckCityLists.optInt("MemberCount"));
		item.SetTopicCount(jCheckCityLists.optInt("TopicCount"));
		item.SetLevel(jCheckCityLists.optInt("Level"));
		item.SetSynItem(jCheckCityLists.optInt("SynItem"));
		item.SetQQ(jCheckCityLists.optString("QQ"));
		item.SetApplyId(jCheckCityLists.optInt("ApplyId"));
		item.SetStatus(jCheckCityLists.optInt("Status"));
		item.SetSerialSEOName(jCheckCityLists.optString("SerialSEOName"));
		item.SetLogoUrl(jCheckCityLists.optString("LogoUrl"));
		item.SetUrl(jCheckCityLists.optString("Url"));
		item.SetOpenStatus(jCheckCityLists.optInt("OpenStatus"));
		item.SetClubGuid(jCheckCityLists.optString("ClubGuid"));
		// Every club from this parser gets ClubType 100, whatever the JSON says.
		item.SetClubType(100);
		return item;
	}
}
