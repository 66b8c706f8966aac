/*
 * Parses a JSON object whose "milestones" array lists club milestone records into
 * AutoClubSignModel objects. For each entry getItem copies the numeric and text fields and also
 * passes the Desc string to parseXML, which reads that string as XML into an
 * AutoClubSignDescModel. The pull loop in parseXML keeps one piece of state, the last section tag
 * seen, so that a shared child tag such as id or name goes to the setter for that section. The
 * description item exists only once a root tag has been read.
 */
package com.drarono.autoownershome.baseapi.parser;

import android.util.Xml;

import com.drarono.autoownershome.autoclub.model.data.AutoClubSignDescModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubSignModel;
import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class AutoClubSignParser extends AutoClubBaseJsonParser {
	@Override
	public ArrayList<AutoClubSignModel> ParseJson(String str) throws Exception {
		ArrayList<AutoClubSignModel> mArrayList = new ArrayList<AutoClubSignModel>();
		if (Judge.IsEffectiveCollection(str)) {
			JSONObject Obj = new JSONObject(str);
			// getJSONArray throws when "milestones" is missing or not an array, so such a response
			// fails the whole call instead of giving an empty list.
			JSONArray list = Obj.getJSONArray(JsonName_list);
			if (Judge.IsEffectiveCollection(list)) {
				int size = list.length();
				for (int i = 0; i < size; i++) {
					AutoClubSignModel m = getItem(list.optJSONObject(i));
					if (Judge.IsEffectiveCollection(m)) {
						mArrayList.add(m);
					}
				}
			}
		}
		return mArrayList;
	}

	private AutoClubSignModel getItem(JSONObject Obj) {
		AutoClubSignModel m = new AutoClubSignModel();
		m.SetCategory(Obj.optInt("Category"));
		m.SetMilestonesId(Obj.optInt("MilestonesId"));
		m.SetClubId(Obj.optInt("ClubId")); 
		m.SetMileage(Obj.optInt("Mileage"));
		m.SetMemberCount(Obj.optInt("MemberCount"));
		m.SetLevel(Obj.optInt("Level"));
		m.SetCreateTime(Obj.optString("CreateTime"));
		// The raw Desc text is stored as well as parsed, so it stays available when parsing fails.
		m.SetDesc(Obj.optString("Desc"));
		// A parse failure is only printed; the milestone is still returned without its parsed
		// description.
		try {
			m.SetACSDM(parseXML((Obj.optString("Desc"))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		m.SetStatus(Obj.optInt("Status"));
		return m;
	}

	/**
	 * 解析多样化的description
	 * 
	 * @param description
	 * @return
	 * @throws Exception
	 */
	private static AutoClubSignDescModel parseXML(String description)
			throws Exception {
		// Stays null, and is returned as null, when the XML has no root tag.
		AutoClubSignDescModel item = null;
		String tagName = "root";
		// Never cleared on an end tag, so an id or name after a section closes still goes to that
		// section.
		String subTagName = "";
		InputStream inputStream = new ByteArrayInputStream(
				description.getBytes());
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (XmlPullParser.END_DOCUMENT != eventType) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if (tagName.equals(parser.getName())) {
					item = new AutoClubSignDescModel();
				} else if ("club".equals(parser.getName())) {
					subTagName = "club";
				} else if ("creater".equals(parser.getName())) {
					subTagName = "creater";
				} else if ("city".equals(parser.getName())) {
					subTagName = "city";
				} else if ("user".equals(parser.getName())) {
					subTagName = "user";
				} else if ("category".equals(parser.getName())) {
					try {
						// When the category text is not a number, parseInt throws with the parser
						// already on the closing category tag, so the catch marks the section and
						// the loop advances normally.
						String c = new String(parser.nextText());
						int ic = Integer.parseInt(c);
						item.SetCategory(ic);
					} catch (Exception e) {
						subTagName = "category";
						// nextText stops on the first child's start tag; that tag is handled next.
						if (XmlPullParser.START_TAG == parser.getEventType() && !"category".equals(parser.getName())) {
							continue;
						}
					}
				} else if ("id".equals(parser.getName())) {
					// An id inside club, or before any section tag, matches no branch and is
					// skipped.
					if ("creater".equals(subTagName)) {
						item.SetCreaterId(parser.nextText());
					} else if ("city".equals(subTagName)) {
						item.SetCityId(parser.nextText());
					} else if ("user".equals(subTagName)) {
						item.SetUserId(parser.nextText());
					} else if ("category".equals(subTagName)) {
						item.SetCategoryId(parser.nextText());
					}
				} else if ("name".equals(parser.getName())) {
					if ("club".equals(subTagName)) {
						item.SetClubName(parser.nextText());
					} else if ("creater".equals(subTagName)) {
						item.SetCreaterName(parser.nextText());
					} else if ("city".equals(subTagName)) {
						item.SetCityName(parser.nextText());
					} else if ("user".equals(subTagName)) {
						item.SetUserName(parser.nextText());
					}
				} else if ("type".equals(parser.getName())) {
					item.SetCategoryType(parser.nextText());
				} else if ("level".equals(parser.getName())) {
					item.SetLevel(parser.nextText());
				} else if ("membercount".equals(parser.getName())) {
					item.SetMemberCount(parser.nextText());
				} else if ("mileage".equals(parser.getName())) {
					item.SetMileage(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			// Only the continue in the category branch skips this step.
			eventType = parser.next();
		}
		return item;
	}

	private final String JsonName_list = "milestones";

}
