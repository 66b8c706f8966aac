/*
 * Builds a list of club models from a JSON response. ParseJson looks for result.clubs and maps
 * each element through getItem. When that array is absent, it treats the root object itself as one
 * club and keeps it only if its ClubName passes Judge.IsEffectiveCollection. getItem fills
 * org.json defaults for absent keys and sets ClubType to 100 on every club it builds.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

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
				JSONObject jClub;
				for(int index = 0;index < length;index++){
					jClub = array.optJSONObject(index);
					item = getItem(jClub);
					if(Judge.IsEffectiveCollection(item)){
						infos.add(item);
					}
				}
			}else{
				// This is the fallback when result.clubs is missing: the root object is mapped as
				// one club, and the extra ClubName test decides whether it really carries club
				// data rather than being a wrapper with no club fields.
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

	private AutoClubListModel getItem(JSONObject jClub) throws Exception {
		AutoClubListModel item = new AutoClubListModel();
		item.SetClubId(jClub.optInt("ClubId"));
		item.SetClubName(jClub.optString("ClubName"));
		item.SetProvinceID(jClub.optInt("ProvinceID"));
		item.SetProvinceName(jClub.optString("ProvinceName"));
		item.SetCityID(jClub.optInt("CityID"));
		item.SetCityName(jClub.optString("CityName"));
		item.SetCategory(jClub.optInt("Category"));
		item.SetCb_Id(jClub.optInt("cb_Id"));
		item.SetCs_Id(jClub.optInt("cs_Id"));
		item.SetSubjectID(jClub.optInt("SubjectID"));
		item.SetSummary(jClub.optString("Summary"));
		item.SetLogo(jClub.optString("Logo"));
		item.SetMileage(jClub.optInt("Mileage"));
		item.SetLocalRanking(jClub.optInt("LocalRanking"));
		// A ranking of 0 is stored as 9999, and 0 is also what optInt returns for a missing key;
		// for example, no LocalRanking key gives 0 and then 9999. WholeRanking below gets the same
		// treatment.
		if(item.GetLocalRanking() == 0){
			item.SetLocalRanking(9999);
		}
		item.SetWholeRanking(jClub.optInt("WholeRanking"));
		if(item.GetWholeRanking() == 0){
			item.SetWholeRanking(9999);
		}
		item.SetCreateTime(jClub.optString("CreateTime"));
		item.SetMemberCount(jClub.optInt("MemberCount"));
		item.SetTopicCount(jClub.optInt("TopicCount"));
		item.SetLevel(jClub.optInt("Level"));
		item.SetSynItem(jClub.optInt("SynItem"));
		item.SetQQ(jClub.optString("QQ"));
		item.SetApplyId(jClub.optInt("ApplyId"));
		item.SetStatus(jClub.optInt("Status"));
		item.SetSerialSEOName(jClub.optString("SerialSEOName"));
		item.SetLogoUrl(jClub.optString("LogoUrl"));
		item.SetUrl(jClub.optString("Url"));
		item.SetOpenStatus(jClub.optInt("OpenStatus"));
		item.SetClubGuid(jClub.optString("ClubGuid"));
		item.SetClubType(100);
		return item;
	}
}
