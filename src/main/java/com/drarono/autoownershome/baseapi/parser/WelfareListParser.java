/*
 * Turns a reply holding a Welfares array into Welfare items, keeping each one that getItem builds
 * and the Judge check accepts. It follows the same path as ToolBoxParser. Unlike there, getItem
 * reads WelfareID, Name and CoverUrl with optInt and optString without checking has() first, so an
 * absent key still sets 0 or an empty string.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.baseapi.model.Welfare;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 福利列表
 */
public class WelfareListParser extends AutoClubBaseJsonParser<ArrayList<Welfare>>{
	// json 标记
	/** 福利列表 */
	private final String JsonName_list = "Welfares";
	
	public WelfareListParser()
	{
		
	}
	@Override
	public ArrayList<Welfare> ParseJson(String jsonString) throws Exception {
		ArrayList<Welfare> list = new ArrayList<Welfare>();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject jsonObject=new JSONObject(jsonString);
			// has() guards getJSONArray, which throws for a missing key. A Welfares value that is
			// present but is not an array still throws here.
			if(jsonObject.has(JsonName_list)){
				JSONArray jsonArray = jsonObject.getJSONArray(JsonName_list);
				if (Judge.IsEffectiveCollection(jsonArray))
				{
					Welfare item=null;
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
	
	private Welfare getItem(JSONObject obj) throws Exception
	{
		Welfare item = new Welfare();
		item.setWelfareID(obj.optInt("WelfareID"));
		item.setName(obj.optString("Name"));
		item.setCoverUrl(obj.optString("CoverUrl"));
		
		return item;
	}

}
