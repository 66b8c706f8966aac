/*
 * Turns a reply holding a tools array into ToolBoxModel items. ParseJson walks the array, hands
 * each element to getItem, and keeps each item the Judge check accepts. getItem copies at most
 * four fields, and a key absent from an element is never set, so that field keeps whatever the
 * model starts with.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.baseapi.model.ToolBoxModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToolBoxParser extends AutoClubBaseJsonParser<ArrayList<ToolBoxModel>>{
	// json 标记
	/** 工具箱列表 */
	private final String JsonName_list = "tools";
	
	public ToolBoxParser()
	{
		
	}
	@Override
	public ArrayList<ToolBoxModel> ParseJson(String jsonString) throws Exception {
		ArrayList<ToolBoxModel> list = new ArrayList<ToolBoxModel>();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject jsonObject=new JSONObject(jsonString);
			// has() is checked first because getJSONArray throws when the key is missing. It still
			// throws if tools is present but is not an array.
			if(jsonObject.has(JsonName_list)){
				JSONArray jsonArray = jsonObject.getJSONArray(JsonName_list);
				if (Judge.IsEffectiveCollection(jsonArray))
				{
					ToolBoxModel item=null;
					int t_Length = jsonArray.length();
					for (int i = 0; i < t_Length; i++) {
						item = this.getItem(jsonArray.optJSONObject(i));
						if (Judge.IsEffectiveCollection(item))
						{
							list.add(item);
						}
					}
				}
			}
			
		}
		return list;
	}
	
	private ToolBoxModel getItem(JSONObject obj) throws Exception
	{
		ToolBoxModel item = new ToolBoxModel();
		// Each setter runs only when its key exists, so an element with "name" but no "linkUrl"
		// sets the name and leaves the link untouched. optString turns non-string values into
		// text.
		if(obj.has("subname")){
			item.setSubname(obj.optString("subname"));
		}
		if(obj.has("linkUrl")){
			item.setLinkUrl(obj.optString("linkUrl"));
		}
		if(obj.has("iconImage")){
			item.setIconImage(obj.optString("iconImage"));
		}
		if(obj.has("name")){
			item.setName(obj.optString("name"));
		}
		
		return item;
	}

}
