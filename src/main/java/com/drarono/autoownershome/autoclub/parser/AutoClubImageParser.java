/*
 * Turns one photo JSON object into an AutoClubDetailsPhotoModel; AutoClubFavDynamicListParser
 * hands it each element of a topic's Photos array.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsPhotoModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import org.json.JSONObject;

public class AutoClubImageParser extends AutoClubBaseJsonParser<AutoClubDetailsPhotoModel>{

	@Override
	public AutoClubDetailsPhotoModel ParseJson(String data) throws Exception {
		AutoClubDetailsPhotoModel item = null;
		// Returns null when the text or the parsed object fails Judge.IsEffectiveCollection;
		// malformed JSON makes the JSONObject constructor throw to the caller.
		if(Judge.IsEffectiveCollection(data)){
			JSONObject jObj = new JSONObject(data);
			if(Judge.IsEffectiveCollection( jObj)){
				item = getPhotoItem(jObj);
			}
		}
		return item;
	}

	private AutoClubDetailsPhotoModel getPhotoItem(JSONObject jObject) {
		AutoClubDetailsPhotoModel item = null;
		// Missing keys become 0 or an empty string through the opt getters; for example, no
		// ShowUrl key gives ShowUrl "".
		if(Judge.IsEffectiveCollection(jObject)){
			item = new AutoClubDetailsPhotoModel();
			item.SetID(jObject.optInt("Id"));
			item.SetTId(jObject.optInt("Tid"));
			item.SetCId(jObject.optInt("Cid"));
			item.SetPhotoPath(jObject.optString("PhotoPath"));
			item.SetUserId(jObject.optInt("UserId"));
			item.SetPostDateTime(jObject.optString("PostDateTime"));
			item.SetPhotoType(jObject.optString("PhotoType"));
			item.SetPhotoSize(jObject.optInt("PhotoSize"));
			item.SetSourceName(jObject.optString("SourceName"));
			item.SetPhotoWidth(jObject.optInt("PhotoWidth"));
			item.SetPhotoHeight(jObject.optInt("PhotoHeight"));
			item.SetPhotoGuid(jObject.optString("PhotoGuid"));
			item.SetStatus(jObject.optInt("Status"));
			item.SetShowUrl(jObject.optString("ShowUrl"));
		}
		return item;
	}


}
