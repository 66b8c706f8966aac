/*
 * Turns a letter-list response into MyLetterListModel records. ParseJson walks data.items, and
 * getItem copies the element's own fields, then opens the nested messageData text with
 * StringtoJson to fill the user, club, reason, message and link fields. Each field has its own try
 * block, so a missing, mistyped or unparseable value prints a trace and leaves only that field
 * unset.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyLetterListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyMessageListParser extends AutoClubBaseJsonParser {

private final String JsonName_Data = "data";
	
	private final String JsonName_Item = "items";

	/**
	 * Returns an empty list when Judge.IsEffectiveCollection rejects the text or when items is
	 * absent. The data object must be present, since optJSONObject returns null for a missing key
	 * and the following call then throws out of the method.
	 */
	@Override
	public ArrayList<MyLetterListModel> ParseJson(String jsonString)
			throws Exception {
		ArrayList<MyLetterListModel> items = new ArrayList<MyLetterListModel>();

		if (Judge.IsEffectiveCollection(jsonString)) {
			
			JSONObject topJsonObject = new JSONObject(jsonString);
			JSONObject contentJsonObject = topJsonObject
					.optJSONObject(JsonName_Data);
			JSONArray jsonArray = contentJsonObject
					.optJSONArray(JsonName_Item);

			if (Judge.IsEffectiveCollection(jsonArray)) {
				final int count = jsonArray.length();
				for (int index = 0; index < count; index++) {

					// A non-object element comes back as null and is still passed to getItem. Only
					// records that the Judge check accepts are kept, in array order.
					MyLetterListModel item = getItem(jsonArray
							.optJSONObject(index));

					if (Judge.IsEffectiveCollection(item)) {
						items.add(item);
					}
				}
			}
		}

		return items;
	}

	/**
	 * The opt reads fall back to 0 or an empty string for absent keys. The getInt read of
	 * RecieverStatus throws instead, and its catch leaves the model's initial value in place.
	 */
	private MyLetterListModel getItem(JSONObject jsonObject) throws Exception {
		MyLetterListModel item = new MyLetterListModel();

		try {

			item.SetID(jsonObject.optInt("id"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		try {

			item.SetRecieverId(jsonObject.optInt("recieverId"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {

			item.SetCreatTime(jsonObject.optString("createTime"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {

			item.SetSourceKey(jsonObject.optString("sourceKey"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {

			item.SetSourceID(jsonObject.optInt("sourceId"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {

			// Capital S here, unlike the other keys; lookups are case-sensitive.
			item.SetSourceTitle(jsonObject.optString("SourceTitle"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {

			item.SetFeedBackStatus(jsonObject.optInt("feedbackStatus"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {

			// getInt: a missing or non-numeric value throws, so the setter is skipped rather than
			// given 0.
			item.SetRecieverstatus(jsonObject.getInt("RecieverStatus"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		
		try {

			item.SetSubjectId(jsonObject.optInt("subjectId"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		try {

			item.SetSubjectTitle(jsonObject.optString("subjectTitle"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		
		try {

			item.SetSubjectUrl(jsonObject.optString("subjectUrl"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {

			item.SetSubjectPicture(jsonObject.optString("subjectPicture"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}		
		try {

			item.SetActionTitle(jsonObject.optString("actionTitle"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}	
		try {

			item.SetPostScript(jsonObject.optString("postscript"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		try {

			item.SetObjectid(jsonObject.optInt("objectId"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}	
		try {

			item.SetObjectTitle(jsonObject.optString("objectTitle"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}	
		try {

			item.Setobjecturl(jsonObject.optString("objectUrl"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		try {

			item.Setobjectpicture(jsonObject.optString("objectPicture"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}		
		
		try {

			// messageData is kept as raw text. Each later block parses it again with StringtoJson,
			// so an unparseable value makes every one of those blocks print a trace and leave its
			// field unset.
			item.Setmessagedata(jsonObject.optString("messageData"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			// Keys from here on are looked up in the nested object. Here they are all lower case,
			// such as userid and clubid, and must match exactly.
			item.Setuserid(Msgdata.optString("userid"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Setusername(Msgdata.optString("username"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		
		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Setclubid(Msgdata.optString("clubid"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		
		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Setclubname(Msgdata.optString("clubname"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Setreason(Msgdata.optString("reason"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Setmessage(Msgdata.optString("message"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Setviewurl(Msgdata.optString("viewurl"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {
			// These last two blocks parse the element's own messageData value, not the copy read
			// back through Getmessagedata. This one reads the key tilte exactly as spelled.
			JSONObject Msgdata = StringtoJson(jsonObject.optString("messageData"));
			item.Settilte(Msgdata.optString("tilte"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		
		try {
			JSONObject Msgdata = StringtoJson(jsonObject.optString("messageData"));
			item.SettopicId(Msgdata.optString("topicId"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return item;
	}	
	// Parses the embedded JSON, decoding it once more if it is a quoted string; otherwise removes
	// escape backslashes and surrounding quotes before parsing
	private JSONObject StringtoJson(String MsgStr) throws JSONException{
		try {
			// An object text such as {"clubid":"7"} is returned at once. A quoted string form such
			// as "{\"clubid\":\"7\"}" is first decoded to the inner text, then parsed a second
			// time.
			Object value = new JSONTokener(MsgStr).nextValue();
			if (value instanceof String) {
				value = new JSONTokener((String) value).nextValue();
			}
			// Arrays, numbers and other non-object results fall through to the backslash removal
			// below.
			if (value instanceof JSONObject) {
				return (JSONObject) value;
			}
		} catch (JSONException ex) {
			// not valid JSON as given; use the backslash removal below
		}
		
		// Removes every backslash, including any inside a value. Then outer quotes are stripped
		// only when the first and last characters are both quotes; for example, "{"a":1}" becomes
		// {"a":1}.
		MsgStr = MsgStr.replace("\\","");
		
		int i = MsgStr.indexOf("\"");
		int j = MsgStr.lastIndexOf("\"");
		
		// A text that is a single quote passes this test with i and j both 0, and substring(1, 0)
		// then throws; getItem's catch blocks absorb that.
		if(i == 0 && MsgStr.length()-1 == j){
			
			MsgStr = MsgStr.substring(1, MsgStr.length()-1);
			
		}
		// Throws JSONException when the cleaned text still does not form an object.
		return new JSONObject(MsgStr);
	}
}
