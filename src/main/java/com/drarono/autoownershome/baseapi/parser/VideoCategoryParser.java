/*
 * Turns a reply whose top level is a JSON array, not an object, into VideoCategoryModel items.
 * ParseJson builds the array straight from the string, passes each element to getItem, and keeps
 * each item the Judge check accepts. getItem reads every field through key names held as constants
 * on VideoCategoryModel, so the model and this parser share one set of keys.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.baseapi.model.VideoCategoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频分类列表
 */
public class VideoCategoryParser extends AutoClubBaseJsonParser<ArrayList<VideoCategoryModel>>{
	
	public VideoCategoryParser()
	{
		
	}
	@Override
	public ArrayList<VideoCategoryModel> ParseJson(String jsonString) throws Exception {
		ArrayList<VideoCategoryModel> list = new ArrayList<VideoCategoryModel>();
		if (Judge.IsEffectiveCollection(jsonString)) {
			// Unlike the object-based parsers, this constructor throws when the reply is a JSON
			// object such as {"list":[]}.
			JSONArray jsonArray=new JSONArray(jsonString);
			if (Judge.IsEffectiveCollection(jsonArray))
			{
				VideoCategoryModel item=null;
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
		return list;
	}
	
	private VideoCategoryModel getItem(JSONObject obj) throws Exception
	{
		VideoCategoryModel item = new VideoCategoryModel();
		// Numeric fields use optInt and text fields use optString, so a missing key yields 0 or an
		// empty string. An element without a Deleted key therefore gets the same 0 as one that
		// sends 0.
		item.setCategory(obj.optInt(VideoCategoryModel.Category));
		item.setCategoryName(obj.optString(VideoCategoryModel.CategoryName));
		item.setCreateBy(obj.optString(VideoCategoryModel.CreateBy));
		item.setCreateTime(obj.optString(VideoCategoryModel.CreateTime));
		item.setDeleted(obj.optInt(VideoCategoryModel.Deleted));
		item.setDigg(obj.optInt(VideoCategoryModel.Digg));
		item.setId(obj.optInt(VideoCategoryModel.Id));
		item.setRank(obj.optInt(VideoCategoryModel.Rank));
		item.setSummary(obj.optString(VideoCategoryModel.Summary));
		item.setTagName(obj.optString(VideoCategoryModel.TagName));
		return item;
	}

}
