/*
 * Turns a response body into SystemMessageModel items. ParseJson walks data.items, and getItem
 * copies each field in its own try block, then decodes the messageData text as a nested JSON
 * object to pull out Reason, Amount, ExpressTitle and WayBill. StringtoJson does that decoding by
 * trying a direct parse, then a second pass for a JSON string that wraps an object, and finally a
 * backslash-stripping fallback. Items are kept only when Judge.IsEffectiveCollection accepts them,
 * and the list comes back empty rather than null.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.SystemMessageModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MySystemMessageListParser extends AutoClubBaseJsonParser {
	final private  String JsonName_Data = "data";
	final private  String JsonName_Item = "items";
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<SystemMessageModel> ParseJson(String jsonString) throws Exception {
		ArrayList<SystemMessageModel> list=new ArrayList<SystemMessageModel>();
		if(Judge.IsEffectiveCollection(jsonString)){
			JSONObject requestResult = new JSONObject(jsonString);
			// optJSONArray returns null when items is absent or not an array; the Judge check
			// below decides whether the loop runs.
			JSONArray jsonarray = requestResult.optJSONObject(JsonName_Data).optJSONArray(JsonName_Item);
			
			if(Judge.IsEffectiveCollection(jsonarray)){
				int length=jsonarray.length();			
				for(int i=0;i<length;i++){
					// A non-object element makes optJSONObject return null; getItem's per-field
					// catches then leave that model's fields unset instead of aborting the loop.
					SystemMessageModel item=getItem(jsonarray.optJSONObject(i));
					if(Judge.IsEffectiveCollection(item)){
						list.add(item);
					}
				}	
			}
		}
		return list;
	}
	
	private SystemMessageModel getItem(JSONObject obj) throws Exception {
		SystemMessageModel item=new SystemMessageModel();
		try{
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
			// getInt throws JSONException when recieverStatus is absent or not numeric; the catch
			// leaves the status unset and reading continues.
			item.SetRecieverstatus(obj.getInt("recieverStatus"));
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
			// messageData is stored raw here and read back through Getmessagedata at the end of
			// getItem, so this call must stay before the nested lookups.
			item.Setmessagedata(obj.optString("messageData"));;
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.Setuserid(obj.optString("userid"));;
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.Setusername(obj.optString("username"));;
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.Setclubid(obj.optString("clubid"));;
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.Setclubname(obj.optString("clubname"));;
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.Setmessage(obj.optString("message"));;
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.Setviewurl(obj.optString("viewurl"));;
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			// Each of the four nested lookups parses messageData again inside its own try, so a
			// parse failure leaves Reason, Amount, ExpressTitle and WayBill unset while every
			// field copied above is kept.
			JSONObject jsonObject = StringtoJson(item.Getmessagedata());
			item.Setreason(jsonObject.optString("Reason"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			JSONObject jsonObject = StringtoJson(item.Getmessagedata());
			// optInt gives 0 when Amount is absent, and it converts numeric text, so
			// {"Amount":"5"} still yields 5.
			item.Setamount(jsonObject.optInt("Amount"));;
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			JSONObject jsonObject = StringtoJson(item.Getmessagedata());
			item.Setexpresstitle(jsonObject.optString("ExpressTitle"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			JSONObject jsonObject = StringtoJson(item.Getmessagedata());
			item.Setwaybill(jsonObject.optString("WayBill"));
		}catch(Exception e){
			e.printStackTrace();
		}	
		return item;
	}
	// Parses the embedded JSON, decoding it once more if it is a quoted string; otherwise strips
	// backslashes and one pair of surrounding quotes before parsing
	private JSONObject StringtoJson(String s) throws JSONException{
        try {
            // nextValue reads one JSON value of any kind; for example, {"Reason":"x"} yields a
            // JSONObject, while a quoted string whose content is that object yields the String
            // {"Reason":"x"}.
            Object value = new JSONTokener(s).nextValue();
            if (value instanceof String) {
                // A second nextValue decodes the unwrapped string, so in that example
                // {"Reason":"x"} now becomes a JSONObject; only one level of wrapping is undone.
                value = new JSONTokener((String) value).nextValue();
            }
            // Any other value kind, such as a number or an array, falls through to the fallback
            // below instead of returning.
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
        } catch (JSONException ex) {
            // not valid JSON as given; use the backslash removal below
        }
        // For text such as {\"Reason\":\"x\"}, where the parse above fails, removing the
        // backslashes gives {"Reason":"x"}, which parses.
        s=s.replace("\\","");
        int index1=s.indexOf("\"");
        int index2=s.lastIndexOf("\"");
        
        // The outer pair is cut only when the first quote is at index 0 and the last quote ends
        // the string; for example, "{"a":1}" has length 9 with quotes at 0 and 8 and becomes
        // {"a":1}.
        if(index1==0&&(s.length()-1)==index2){
        	s=s.substring(1,s.length()-1);
        }
        // A JSONException from here propagates to getItem, whose catch leaves that nested field
        // unset.
        return new JSONObject(s);
    }
}
