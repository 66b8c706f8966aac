/*
 * Turns a topic-feed JSON response into a list of AutoClubDetailsModel items. ParseJson picks the
 * response shape and hands each topic object to getItem. getItem copies the scalar fields itself
 * and passes the nested parts elsewhere: recent comments go to the shared reply parser, photos and
 * the forwarded topic go through AutoClubApi.ParserJson, videos and extent info go to local
 * helpers, and XML content goes to parseXML. A failure in any nested part is caught, so the topic
 * is still returned with only that part unset.
 */
package com.drarono.autoownershome.baseapi.parser;

import android.util.Xml;

import com.google.gson.stream.JsonReader;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsExtentModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsPhotoModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsVideoModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubSignDescModel;
import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.parser.AutoClubDetailForForwardTopicParser;
import com.drarono.autoownershome.autoclub.parser.AutoClubImageParser;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class MainTopicsParser extends AutoClubBaseJsonParser {
	private final String	JsonName_Topics		= "topics";
	private final String	JsonName_Topic		= "topic";
	/**
	 * Created once in the constructor and reused for the LastThreeComments array of every topic
	 * this instance parses.
	 */
	private AutoClubDynamicReplyParser parser;

	public MainTopicsParser() {
		super();
		parser = new AutoClubDynamicReplyParser();
	}

	@Override
	public ArrayList<AutoClubDetailsModel> ParseJson(String jsonString) throws Exception {
		ArrayList<AutoClubDetailsModel> list = new ArrayList<AutoClubDetailsModel>();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject json = new JSONObject(jsonString);
			// Three shapes are accepted. The first is a "topics" array. The second is a "topics"
			// key whose value fails the array check, in which case the root itself is read as one
			// topic. The third is a single "topic" object. Anything else yields an empty list.
			if (json.has(JsonName_Topics)) {
				JSONArray jsonarray = json.optJSONArray(JsonName_Topics);
				if(Judge.IsEffectiveCollection(jsonarray)){
					int count = jsonarray.length();
					for (int i = 0; i < count; i++) {
						AutoClubDetailsModel bean = getItem(jsonarray.optJSONObject(i));
						if (Judge.IsEffectiveCollection(bean)) {
							list.add(bean);
						}
					}
				}else{
					// The root object is kept only when both the model and its poster name pass
					// the Judge check.
					AutoClubDetailsModel bean = getItem(json);
					if (Judge.IsEffectiveCollection(bean)&&Judge.IsEffectiveCollection(bean.GetPosterName())) {
						list.add(bean);
					}
				}
			}else{
				JSONObject topic = json.optJSONObject(JsonName_Topic);
				if(Judge.IsEffectiveCollection(topic)){
					AutoClubDetailsModel bean = getItem(topic);
					if (Judge.IsEffectiveCollection(bean)) {
						list.add(bean);	
					}
				}
			}
		}
		return list;
	}

	/**
	 * Absent keys fall back to 0, the empty string or false, and each boolean is stored as a 1/0
	 * int, so IsTop true gives 1. Order matters for derived fields: SourceType and Content must be
	 * set before the XML step reads them back, and ExtentInfo before getExtentItem does.
	 */
	private AutoClubDetailsModel getItem(JSONObject obj) {
		AutoClubDetailsModel bean = new AutoClubDetailsModel();
		bean.SetTId(obj.optInt("Tid"));
		bean.SetCId(obj.optInt("Cid"));
		bean.SetPosterId(obj.optInt("PosterId"));
		bean.SetPosterName(obj.optString("PosterName"));
		bean.SetPostDateTime(obj.optString("PostDateTime"));
		bean.SetUpCount(obj.optInt("UpCount"));
		bean.SetReplyCount(obj.optInt("ReplyCount"));
		bean.SetSourceType(obj.optInt("SourceType"));
		bean.SetPostIp(obj.optString("PostIp"));
		bean.SetContent(obj.optString("Content"));
		bean.setMarkTime(obj.optString("MarkTime"));
		System.out.println();
		try {
			if(obj.has("LastThreeComments")){
				// The array is re-serialised to text for ParseJsonComments; if either catch fires,
				// comments stays unset.
				bean.setComments(parser.ParseJsonComments(obj.optJSONArray("LastThreeComments").toString()));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Only source type 1 has its Content read as XML; any parse exception leaves ACSDM unset
		// and the rest of the topic is still read.
		if (1 == bean.GetSourceType()) {
			try {
				bean.SetACSDM(parseXML(bean.GetContent()));
			} catch (Exception e) {}
		}
		bean.SetPhotoCount(obj.optInt("PhotoCount"));
		bean.SetIsPhoto(obj.optBoolean("IsPhoto") ? 1 : 0);
		bean.SetMileage(obj.optInt("Mileage"));
		bean.SetTopicGuid(obj.optString("TopicGuid"));
		bean.SetFilterStatus(obj.optInt("FilterStatus"));
		bean.SetStatus(obj.optInt("Status"));
		try {
			// getJSONArray throws when Photos is missing or not an array, so in that case photos
			// stay unset rather than becoming an empty list.
			JSONArray photoarray = obj.getJSONArray("Photos");
			bean.SetPhotos(getPhotoItem(photoarray));
		} catch (JSONException e) {}
		bean.SetExtentInfo(obj.optString("ExtentInfo"));
		try {
			bean.SetACDEM(getExtentItem(bean.GetExtentInfo()));
		} catch (Exception e) {}
		bean.SetIsDigest(obj.optBoolean("IsDigest") ? 1 : 0);
		bean.SetAvatar60(obj.optString("Avatar60"));
		bean.SetIsTop(obj.optBoolean("IsTop") ? 1 : 0);
		bean.SetPosterRole(obj.optInt("PosterRole"));
		bean.SetIsVideo(obj.optBoolean("IsVideo") ? 1 : 0);
		bean.SetVideoCount(obj.optInt("VideoCount"));
		try {
			JSONArray video = obj.optJSONArray("Videos");
			bean.SetACDVMS(getVideoItem(video));
		} catch (Exception e1) {}
		bean.SetClientSourceType(obj.optInt("ClientSourceType"));
		bean.SetClubName(obj.optString("ClubName"));
		bean.SetParentTid(obj.optInt("ParentTid"));
		bean.SetCommentLimit(obj.optInt("CommentLimit"));
		bean.SetCity(obj.optString("City"));
		bean.SetIsIdentification(obj.optBoolean("IsIdentification") ? 1 : 0);
		bean.SetForwardCount(obj.optInt("ForwardCount"));
		try {
			JSONObject forwardObj = obj.optJSONObject("ForwardTopic");
			if(Judge.IsEffectiveCollection(forwardObj)){
				// The forwarded topic is re-serialised and parsed by a separate forward-topic
				// parser. Any failure, including the cast to AutoClubDetailsModel, leaves ACDM
				// unset.
				bean.SetACDM((AutoClubDetailsModel) AutoClubApi.ParserJson(forwardObj.toString(), new AutoClubDetailForForwardTopicParser()));
			}
		} catch (Exception e) {}
		bean.SetHasFavor(obj.optBoolean("HasFavor") ? 1 : 0);
		return bean;
	}

	/**
	 * ExtentInfo arrives as a JSON string inside the topic, so it is parsed a second time with
	 * Gson's streaming JsonReader. Returns null when the string fails the Judge check. On
	 * malformed input the exception is printed and the model is returned with whatever fields were
	 * read before the failure.
	 */
	private AutoClubDetailsExtentModel getExtentItem(String extentjson) throws Exception {
		AutoClubDetailsExtentModel bean = null;
		if (Judge.IsEffectiveCollection(extentjson)) {
			bean = new AutoClubDetailsExtentModel();
			try {
				JsonReader jsonreader = new JsonReader(new StringReader(extentjson));

				// 开始读数据
				jsonreader.beginObject();
				while (jsonreader.hasNext()) {
					String tagName = jsonreader.nextName();
					if (tagName.equals("Title")) {
						bean.SetTitle(jsonreader.nextString());
					} else if (tagName.equals("topicUrl")) {
						bean.SetTopicUrl(jsonreader.nextString());
					} else if (tagName.equals("topicWapUrl")) {
						bean.SetTopicWapUrl(jsonreader.nextString());
					} else if (tagName.equals("ForumName")) {
						bean.SetForumName(jsonreader.nextString());
					} else if (tagName.equals("forumUrl")) {
						bean.SetForumUrl(jsonreader.nextString());
					} else {
						// unknown keys are skipped so the following ones are still read
						jsonreader.skipValue();
					}
				}
				// 读完啦
				jsonreader.endObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Each object element is re-serialised and given to AutoClubImageParser. Elements that are not
	 * objects, fail to parse or fail the Judge check are dropped, so a three-element array with
	 * one bad entry gives two photos.
	 */
	private ArrayList<AutoClubDetailsPhotoModel> getPhotoItem(JSONArray array) {
		ArrayList<AutoClubDetailsPhotoModel> list = new ArrayList<AutoClubDetailsPhotoModel>();
		if (Judge.IsEffectiveCollection(array)) {
			int count = array.length();
			for (int i = 0; i < count; i++) {
				JSONObject obj = array.optJSONObject(i);
				if (Judge.IsEffectiveCollection(obj)) {
					AutoClubDetailsPhotoModel bean = null;
					try {
						bean = (AutoClubDetailsPhotoModel) AutoClubApi.ParserJson(obj.toString(), new AutoClubImageParser());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (Judge.IsEffectiveCollection(bean)) {
						list.add(bean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Video entries are mapped field by field here with no per-item parser; non-object elements
	 * are skipped.
	 */
	private ArrayList<AutoClubDetailsVideoModel> getVideoItem(JSONArray array){
		ArrayList<AutoClubDetailsVideoModel> list = new ArrayList<AutoClubDetailsVideoModel>();
		if(Judge.IsEffectiveCollection(array)){
			int count = array.length();
			for (int i = 0; i < count; i++) {
				JSONObject obj = array.optJSONObject(i);
				if(Judge.IsEffectiveCollection(obj)){
					AutoClubDetailsVideoModel bean = new AutoClubDetailsVideoModel();
					bean.SetStatus(obj.optInt("Status"));
					bean.SetVideoUrl(obj.optString("VideoUrl"));
					bean.SetID(obj.optInt("Id"));
					bean.SetVideoTitle(obj.optString("VideoTitle"));
					bean.SetTID(obj.optInt("Tid"));
					bean.SetVideoCover(obj.optString("VideoCover"));
					list.add(bean);
				}
			}
		}
		return list;
	}

	/**
	 * Walks the pull-parser events once and builds the model when the root element opens. Field
	 * setters run on that model, so root must open before any field tag; otherwise bean is still
	 * null and the exception reaches the caller, which ignores it. Returns null when no root
	 * element appears.
	 */
	private static AutoClubSignDescModel parseXML(String xml) throws Exception {
		AutoClubSignDescModel bean = null;
		// Holds the latest section tag and is not cleared on end tags; it decides which setter the
		// shared id and name tags feed.
		String baseName = "";
		final String root = "root";
		InputStream inStream = new ByteArrayInputStream(xml.getBytes());
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream, "UTF-8");
		int event = parser.getEventType();
		while (XmlPullParser.END_DOCUMENT != event) {
			switch (event) {
			case XmlPullParser.START_TAG:
				if (root.equals(parser.getName())) {
					bean = new AutoClubSignDescModel();
				} else if ("club".equals(parser.getName())) {
					baseName = "club";
				} else if ("creater".equals(parser.getName())) {
					baseName = "creater";
				} else if ("city".equals(parser.getName())) {
					baseName = "city";
				} else if ("user".equals(parser.getName())) {
					baseName = "user";
				} else if ("category".equals(parser.getName())) {
					try {
						// Plain numeric text such as <category>3</category> sets the category to
						// 3. Children or non-numeric text send control to the catch, which makes
						// category the current section instead.
						String msg = new String(parser.nextText());
						int category = Integer.parseInt(msg);
						bean.SetCategory(category);
					} catch (Exception ex) {
						baseName = "category";
						// nextText stops on the first child's start tag; that tag is handled next.
						if (XmlPullParser.START_TAG == parser.getEventType() && !"category".equals(parser.getName())) {
							// continue skips the parser.next() at the loop end, so the switch sees
							// the child's start tag again; <category><id>9</id></category> ends in
							// SetCategoryId("9").
							continue;
						}
					}
				} else if ("id".equals(parser.getName())) {
					// An id under club has no setter: <creater><id>7</id></creater> gives
					// SetCreaterId("7"), while <club><id>7</id></club> sets nothing.
					if ("creater".equals(baseName)) {
						bean.SetCreaterId(parser.nextText());
					} else if ("city".equals(baseName)) {
						bean.SetCityId(parser.nextText());
					} else if ("user".equals(baseName)) {
						bean.SetUserId(parser.nextText());
					} else if ("category".equals(baseName)) {
						bean.SetCategoryId(parser.nextText());
					}
				} else if ("name".equals(parser.getName())) {
					if ("club".equals(baseName)) {
						bean.SetClubName(parser.nextText());
					} else if ("creater".equals(baseName)) {
						bean.SetCreaterName(parser.nextText());
					} else if ("city".equals(baseName)) {
						bean.SetCityName(parser.nextText());
					} else if ("user".equals(baseName)) {
						bean.SetUserName(parser.nextText());
					}
				} else if ("type".equals(parser.getName())) {
					// These tags are read wherever they appear, whatever baseName holds.
					bean.SetCategoryType(parser.nextText());
				} else if ("level".equals(parser.getName())) {
					bean.SetLevel(parser.nextText());
				} else if ("membercount".equals(parser.getName())) {
					bean.SetMemberCount(parser.nextText());
				} else if ("mileage".equals(parser.getName())) {
					bean.SetMileage(parser.nextText());
				}
				break;
			}
			// Where nextText was called, the parser already sits on that element's end tag, so
			// this steps past it.
			event = parser.next();
		}
		return bean;
	}
}
