/*
 * Turns a response body into a list of QuestionMessageModel items. ParseJson walks the array under
 * data.items and hands each element to getItem, which copies each field inside its own try block,
 * so one failed read does not stop the rest. Items are kept only when Judge.IsEffectiveCollection
 * accepts them. The list comes back empty rather than null when the body or the array is not
 * accepted.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.QuestionMessageModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyQuestionMessageListParser extends AutoClubBaseJsonParser {
	final private  String JsonName_Data = "data";
	final private  String JsonName_Item = "items";
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<QuestionMessageModel> ParseJson(String jsonString) throws Exception {
		ArrayList<QuestionMessageModel> list=new ArrayList<QuestionMessageModel>();
		// Parsing happens only when Judge.IsEffectiveCollection accepts the raw body; otherwise
		// the empty list made above is returned.
		if(Judge.IsEffectiveCollection(jsonString)){
			JSONObject requestResult = new JSONObject(jsonString);
			// optJSONArray gives null rather than throwing when items is absent or not an array,
			// and the Judge check below then decides whether the loop runs.
			JSONArray jsonarray = requestResult.optJSONObject(JsonName_Data).optJSONArray(JsonName_Item);
			
			if(Judge.IsEffectiveCollection(jsonarray)){
				int length=jsonarray.length();			
				for(int i=0;i<length;i++){
					// optJSONObject(i) returns null for a non-object element; each block in
					// getItem then catches its own exception, so such an element yields a model
					// with no fields set.
					QuestionMessageModel item=getItem(jsonarray.optJSONObject(i));
					if(Judge.IsEffectiveCollection(item)){
						list.add(item);
					}
				}	
			}
		}
		return list;
	}

	
	private QuestionMessageModel getItem(JSONObject obj) throws Exception {
		QuestionMessageModel item=new QuestionMessageModel();
		try{
			// optInt gives 0 and optString an empty string for an absent key, so these reads do
			// not throw on missing data.
			item.SetID(obj.optInt("id"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetRecieverId(obj.optInt("recieverId"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetCreatTime(obj.optString("createTime"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetSourceKey(obj.optString("sourceKey"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetSourceID(obj.optInt("sourceId"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetSourceTitle(obj.optString("SourceTitle"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetFeedBackStatus(obj.optInt("feedbackStatus"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			// Unlike its neighbours, getInt throws JSONException when RecieverStatus is absent or
			// not numeric; the catch leaves the status unset and the remaining fields are still
			// read.
			item.SetRecieverstatus(obj.getInt("RecieverStatus"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetSubjectId(obj.optInt("subjectId"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetSubjectTitle(obj.optString("subjectTitle"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetSubjectUrl(obj.optString("subjectUrl"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetSubjectPicture(obj.optString("subjectPicture"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetActionTitle(obj.optString("actionTitle"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetPostScript(obj.optString("postscript"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetObjectid(obj.optInt("objectId"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetObjectTitle(obj.optString("objectTitle"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.Setobjecturl(obj.optString("objectUrl"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.Setobjectpicture(obj.optString("objectPicture"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.Setmessagedata(obj.optString("messageData"));;
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.Setrecievername1(obj.optString("reciverName"));;
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetSubjectTitle(obj.optString("subjectTitle"));;
		}catch(Exception e){
			e.printStackTrace();
		}
		return item;
	}
	// Strips backslashes and one pair of surrounding quotes before parsing the embedded JSON
	private JSONObject StringtoJson(String s) throws JSONException{
        // Dropping every backslash turns escaped quotes into plain ones, so quoted JSON text can
        // then be parsed.
        s=s.replace("\\","");
        int index1=s.indexOf("\"");
        int index2=s.lastIndexOf("\"");
        
        // The outer pair is cut only when the first quote is at index 0 and the last quote ends
        // the string; for example, "{"a":1}" has length 9 with quotes at 0 and 8 and becomes
        // {"a":1}, while {"a":1} is left as it is.
        if(index1==0&&(s.length()-1)==index2){
        	s=s.substring(1,s.length()-1);
        }
        return new JSONObject(s);
    }
}
