/*
 * Turns a forum-message list response into ForumMessageModel objects. ParseJson walks data.items
 * and hands each element to getItem. getItem copies the element's own fields, then pulls more
 * fields out of the nested messageData text through StringtoJson. Every field is read in its own
 * try block, so a missing or mistyped value only prints a trace and the rest of the record still
 * fills in. Nothing is kept between calls, and each ParseJson call builds and returns a new list.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.ForumMessageModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyForumMessageListParser extends AutoClubBaseJsonParser {
	
	/**
	 * Keys of the path data then items; org.json key lookups are case-sensitive.
	 */
	private final String JsonName_Data = "data";
	private final String JsonName_Item = "items";
	/**
	 * Returns an empty list when Judge.IsEffectiveCollection rejects the text or when items is
	 * absent. The data object itself must be present: optJSONObject returns null for a missing
	 * key, and the following optJSONArray call then throws out of the method.
	 */
	@Override
	public ArrayList<ForumMessageModel> ParseJson(String jsonString)
			throws Exception {
		ArrayList<ForumMessageModel> items = new ArrayList<ForumMessageModel>();

		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject topJsonObject = new JSONObject(jsonString);
			JSONObject contentJsonObject = topJsonObject
					.optJSONObject(JsonName_Data);
			JSONArray jsonArray = contentJsonObject
					.optJSONArray(JsonName_Item);

			if (Judge.IsEffectiveCollection(jsonArray)) {
				final int count = jsonArray.length();
				for (int index = 0; index < count; index++) {

					// optJSONObject gives null for an element that is not an object, and getItem
					// is still called with it. Only records that the Judge check accepts are kept,
					// in array order.
					ForumMessageModel item = getItem(jsonArray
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
	 * Builds one record field by field. The opt reads return 0 or an empty string for an absent
	 * key, so most of them do not throw. The getInt read of RecieverStatus does throw, and the
	 * catch then leaves that field at the model's own initial value.
	 */
	private ForumMessageModel getItem(JSONObject jsonObject) throws Exception {
		
		ForumMessageModel item = new ForumMessageModel();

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

			// This key starts with a capital S, unlike its neighbours, so sourceTitle in the
			// response would not match.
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

			// getInt rather than optInt: a missing or non-numeric value throws JSONException, so
			// the setter is skipped instead of being given 0.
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

			// messageData is stored as raw text. Each block below reads it back through
			// Getmessagedata and parses it again with StringtoJson. If it cannot be parsed, every
			// one of those blocks prints a trace and leaves its field unset.
			item.Setmessagedata(jsonObject.optString("messageData"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {
			// From here on, keys are looked up in the nested object, not in the list element.
			// Their mixed case styles, such as topicurl next to userName, must match exactly.
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Settopicurl(Msgdata.optString("topicurl"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Setusername(Msgdata.optString("userName"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		
		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Setuserhomeurl(Msgdata.optString("userHomeUrl"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		
		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Settopicposturl(Msgdata.optString("topicposturl"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Settopictitle(Msgdata.optString("topictitle"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		
		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Setforumurl(Msgdata.optString("forumurl"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.Setforumname(Msgdata.optString("forumname"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.SetPosttime(Msgdata.optString("posttime"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			item.SetHandleName(Msgdata.optString("handleName"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		try {
			JSONObject Msgdata = StringtoJson(item.Getmessagedata());
			// Read as text with optString, so a numeric 42 is stored as "42".
			item.SetTopicId(Msgdata.optString("topicId"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		
		
		return item;
	}	
	// Parses the embedded JSON, first decoding it when it arrives as a quoted JSON string
	private JSONObject StringtoJson(String MsgStr) throws JSONException{
		
		// The tokenizer decides what the text is. For example, the quoted text "{\"a\":1}" yields
		// the String {"a":1} on the first nextValue, and the second nextValue turns that into a
		// JSONObject.
		try {
			Object value = new JSONTokener(MsgStr).nextValue();
			if (value instanceof String) {
				value = new JSONTokener((String) value).nextValue();
			}
			// A number, array or other non-object value, even after the second decode, is not
			// returned here and goes on to the backslash handling below.
			if (value instanceof JSONObject) {
				return (JSONObject) value;
			}
		} catch (JSONException ex) {
			// Text that is not well-formed falls through to the older handling below.
		}
		
		// In the older handling every backslash is dropped, including any inside a value, not
		// only those escaping quotes.
		MsgStr = MsgStr.replace("\\","");
		
		// Quotes are stripped only when the very first and very last characters are both quotes.
		// For example, "{"a":1}" becomes {"a":1}, while {"a":"b"} is left alone because indexOf
		// finds 1. A text made of one quote alone has i and j both 0, so substring(1, 0) throws
		// StringIndexOutOfBoundsException, which the callers' catch blocks absorb.
		int i = MsgStr.indexOf("\"");
		int j = MsgStr.lastIndexOf("\"");
		
		if(i == 0 && MsgStr.length()-1 == j){
			
			MsgStr = MsgStr.substring(1, MsgStr.length()-1);
			
		}
		// Throws JSONException when the cleaned text still does not form an object; getItem
		// catches it separately for each field.
		return new JSONObject(MsgStr);
	}
}
