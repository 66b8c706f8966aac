/*
 * Turns a friend-list response into MyAttentionListModel records. ParseJson walks result.friends,
 * and getItem copies six fields from each element, each in its own try block so one bad value does
 * not lose the others.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyAttentionListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFriendListParser extends AutoClubBaseJsonParser {

	private final String Json_Result = "result";
	
	private final String Json_Attentions = "friends";

	/**
	 * Returns an empty list when Judge.IsEffectiveCollection rejects the text or when friends is
	 * absent. The result object must exist: optJSONObject returns null for a missing key, and the
	 * next call then throws out of the method.
	 */
	@Override
	public ArrayList<MyAttentionListModel> ParseJson(String jsonString) throws Exception
	{
		ArrayList<MyAttentionListModel> items = new ArrayList<MyAttentionListModel>();

		if (Judge.IsEffectiveCollection(jsonString))
		{
			JSONObject topJsonObject = new JSONObject(jsonString);
			JSONObject contentJsonObject = topJsonObject.optJSONObject(Json_Result);
			JSONArray jsonArray = contentJsonObject.optJSONArray(Json_Attentions);

			if (Judge.IsEffectiveCollection(jsonArray))
			{
				final int count = jsonArray.length();
				for (int index = 0; index < count; index++)
				{

					// Elements keep their array order and are added only when the Judge check
					// accepts the built item.
					MyAttentionListModel item = getItem(jsonArray.optJSONObject(index));

					if (Judge.IsEffectiveCollection(item))
					{
						items.add(item);
					}
				}
			}
		}

		return items;
	}

	/**
	 * Every read uses an opt method, so an absent key gives an empty string or false instead of an
	 * exception. The try blocks catch other failures, such as a null element.
	 */
	private MyAttentionListModel getItem(JSONObject jsonObject) throws Exception
	{
		MyAttentionListModel item = new MyAttentionListModel();

		try
		{
			item.SetUserId(jsonObject.optString("userId"));

		} catch (Exception ex)
		{

			ex.printStackTrace();
		}

		try
		{
			item.SetUserName(jsonObject.optString("username"));

		} catch (Exception ex)
		{

			ex.printStackTrace();
		}
		
		
		try
		{
			item.SetUserAvatar(jsonObject.optString("userAvatar"));

		} catch (Exception ex)
		{

			ex.printStackTrace();
		}
		
		try
		{
			// optBoolean gives true only for a boolean true or the text "true" in any letter case;
			// anything else, including a missing key, gives false.
			item.SetIsIdentification(jsonObject.optBoolean("isIdentification"));

		} catch (Exception ex)
		{

			ex.printStackTrace();
		}
		
		try
		{
			item.SetIsFriend(jsonObject.optBoolean("isFriend"));

		} catch (Exception ex)
		{

			ex.printStackTrace();
		}
		
		try
		{
			item.SetUserImId(jsonObject.optString("imId"));

		} catch (Exception ex)
		{

			ex.printStackTrace();
		}
		
		return item;
	}
	

}
