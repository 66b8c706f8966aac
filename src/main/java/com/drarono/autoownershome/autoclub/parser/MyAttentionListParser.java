/*
 * Parses the list of followed users found at result.attentions into MyAttentionListModel items.
 * ParseJson walks the array, getItem maps each object, and an item is kept only when Judge accepts
 * it; input or an array that Judge rejects gives an empty list.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyAttentionListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的关注
 */
public class MyAttentionListParser extends AutoClubBaseJsonParser
{

    private final String Json_Result = "result";
    private final String Json_Attentions = "attentions";

    @Override
    public ArrayList<MyAttentionListModel> ParseJson(String jsonSTR)
            throws Exception
    {
        ArrayList<MyAttentionListModel> list = new ArrayList<MyAttentionListModel>();
        if (Judge.IsEffectiveCollection(jsonSTR))
        {
            JSONObject jsonobj = new JSONObject(jsonSTR);
            // The nested lookup guards against a missing or non-object result by leaving jsonarray
            // null.
            JSONArray jsonarray=jsonobj.optJSONObject(Json_Result) == null ? null : jsonobj.optJSONObject(Json_Result).optJSONArray(Json_Attentions);
            if (Judge.IsEffectiveCollection(jsonarray))
            {
            	int length = jsonarray.length();
                for (int i = 0; i < length; i++)
                {
                    MyAttentionListModel item = this.getItem(jsonarray.optJSONObject(i));
                    if (Judge.IsEffectiveCollection(item))
                    {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    private MyAttentionListModel getItem(JSONObject jobj) throws Exception
    {
        // Each field sits in its own try block, so an exception while setting one field is printed
        // and the remaining fields are still filled.
        MyAttentionListModel item = new MyAttentionListModel();
        try
        {
            item.SetUserId(jobj.optString(item.UserId));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            item.SetUserName(jobj.optString(item.UserName));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            item.SetUserAvatar(jobj.optString(item.UserAvatar));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            // optBoolean gives false when the key is missing or is not a boolean.
            item.SetIsIdentification(jobj.optBoolean(item.IsIdentification));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            item.SetIsFriend(jobj.optBoolean(item.IsFriend));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            // The IM id is read through the model's ImId key and stored with SetUserImId.
            item.SetUserImId(jobj.optString(item.ImId));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return item;
    }
}
