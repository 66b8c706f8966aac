/*
 * Builds an AutoClubDetailsModel for one topic from a JSON object, filling flat fields with
 * org.json opt getters and then decoding embedded parts. The "Photos" and "Videos" strings become
 * model lists, and "ExtentInfo" is streamed through Gson's JsonReader. When SourceType is 1,
 * Content is read as sign-in XML by parseXML with an XML pull parser. Each embedded decode sits in
 * its own try block, so a failure leaves only that part unset. Each photo element is handed to
 * AutoClubApi.ParserJson with an AutoClubImageParser.
 */
package com.drarono.autoownershome.autoclub.parser;

import android.util.Xml;

import com.google.gson.stream.JsonReader;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsExtentModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsPhotoModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsVideoModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubSignDescModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class AutoClubDetailForFavForwardTopicParser extends AutoClubBaseJsonParser{

	@Override
	public AutoClubDetailsModel ParseJson(String jsonText) throws Exception {
		AutoClubDetailsModel item = new AutoClubDetailsModel();
		if(Judge.IsEffectiveCollection(jsonText)){
			JSONObject obj = new JSONObject(jsonText);
			if(Judge.IsEffectiveCollection(obj)){
				item = getItem(obj);
			}
		}
		return item;
	}
	
	private AutoClubDetailsModel getItem(JSONObject obj) {
		AutoClubDetailsModel item = new AutoClubDetailsModel();
		item.SetTId(obj.optInt("Tid"));// 帖子id
		item.SetCId(obj.optInt("Cid"));
		item.SetPosterId(obj.optInt("PosterId"));// 楼主id
		item.SetPosterName(obj.optString("PosterName"));// 楼主名称
		item.SetPostDateTime(obj.optString("PostDateTime"));// 发帖时间
		item.SetUpCount(obj.optInt("UpCount"));// 帖子点赞数
		item.SetReplyCount(obj.optInt("ReplyCount"));// 回帖数
		item.SetSourceType(obj.optInt("SourceType"));// 帖子类型，1 时内容为签到 XML
		item.SetPostIp(obj.optString("PostIp"));// 发帖IP
		item.SetContent(obj.optString("Content"));// 内容
		// This check must follow SetSourceType and SetContent because it reads both back through
		// the getters. An XML error is swallowed and leaves the sign-in model unset.
		if(1 == item.GetSourceType()){
			try {
				item.SetACSDM(parseXML(item.GetContent()));
			} catch (Exception e) {}
		}
		item.SetPhotoCount(obj.optInt("PhotoCount"));// 图片数量
		item.SetIsPhoto(obj.optInt("IsPhoto"));// 是否有图
		item.SetMileage(obj.optInt("Mileage"));// 里程
		item.SetTopicGuid(obj.optString("TopicGuid"));
		item.SetFilterStatus(obj.optInt("FilterStatus"));// 过滤状态
		item.SetStatus(obj.optInt("Status"));
		try {
			// optString returns the JSON text of an array value, which JSONArray then re-parses. A
			// missing key gives "", which makes JSONArray throw, so photos stay unset.
			String json = obj.optString("Photos");
			JSONArray objs = new JSONArray(json);
			item.SetPhotos(getPhotoItem(objs));
		} catch (Exception e) {}
		item.SetExtentInfo(obj.optString("ExtentInfo"));// 扩展信息（JSON）
		try {
			// getExtentItem returns null when Judge rejects the text, so the extent model may be
			// null.
			item.SetACDEM(getExtentItem(item.GetExtentInfo()));
		} catch (Exception e) {}
		item.SetIsDigest(obj.optInt("IsDigest"));// 是否精华帖
		item.SetAvatar60(obj.optString("Avatar60"));// 60*60头像
		item.SetIsTop(obj.optInt("IsTop"));// 是否置顶
		item.SetPosterRole(obj.optInt("PosterRole"));// 发帖人角色
		item.SetIsVideo(obj.optInt("IsVideo"));// 是否有视频
		item.SetVideoCount(obj.optInt("VideoCount"));// 视频数量
		try {
			String json = obj.optString("Videos");
			JSONArray objs = new JSONArray(json);
			item.SetACDVMS(getVideoItem(objs));
		} catch (Exception e) {}
		item.SetClientSourceType(obj.optInt("ClientSourceType"));
		item.SetClubName(obj.optString("ClubName"));// 吧名
		item.SetParentTid(obj.optInt("ParentTid"));
		item.SetCommentLimit(obj.optInt("CommentLimit"));
		item.SetCity(obj.optString("City"));
		item.SetIsIdentification(obj.optInt("IsIdentification"));
		item.SetForwardCount(obj.optInt("ForwardCount"));
		return item;
	}
	
	/**
	 * Picks out five keys, matched case-sensitively with the mixed casing shown, and skips every
	 * other key. A read error is printed, and the fields read so far are still returned.
	 */
	private AutoClubDetailsExtentModel getExtentItem(String extentInfo) throws Exception {
		AutoClubDetailsExtentModel item = null;
		String tagName = "";
		if(Judge.IsEffectiveCollection(extentInfo)){
			item = new AutoClubDetailsExtentModel();
			try {
				JsonReader jReader = new JsonReader(new StringReader(extentInfo));
				jReader.beginObject();
				while(jReader.hasNext()){
					tagName = jReader.nextName();
					if(tagName.equals("Title")){
						item.SetTitle(jReader.nextString());
					} else if(tagName.equals("topicUrl")){
						item.SetTopicUrl(jReader.nextString());					
					} else if(tagName.equals("topicWapUrl")){
						item.SetTopicWapUrl(jReader.nextString());
					} else if(tagName.equals("ForumName")){
						item.SetForumName(jReader.nextString());						
					} else if(tagName.equals("forumUrl")){
						item.SetForumUrl(jReader.nextString());						
					} else {
						// skipValue consumes a whole nested object or array, so the reader stays
						// positioned on the next name.
						jReader.skipValue();
					}
				}
				jReader.endObject();			
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return item;
	}
	
	/**
	 * Each element is re-serialised to text and parsed on its own, so one failing photo is skipped
	 * without dropping the others.
	 */
	private ArrayList<AutoClubDetailsPhotoModel> getPhotoItem(JSONArray objs) {
		ArrayList<AutoClubDetailsPhotoModel> items = new ArrayList<AutoClubDetailsPhotoModel>();
		if(Judge.IsEffectiveCollection(objs)){
			int length = objs.length();
			JSONObject obj = null;
			AutoClubDetailsPhotoModel item = null;
			for(int i = 0; i < length; i++){
				obj = objs.optJSONObject(i);
				if(Judge.IsEffectiveCollection(obj)){
					// Reset so that a parse failure cannot re-add the model from the previous
					// element.
					item = null;
					try {
						item = (AutoClubDetailsPhotoModel)AutoClubApi.ParserJson(obj.toString(), new AutoClubImageParser());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(Judge.IsEffectiveCollection(item)){
						items.add(item);
					}
				}
			}
		}
		return items;
	}
	
	/**
	 * Maps each accepted element inline and adds it without a further check, unlike photos.
	 */
	private ArrayList<AutoClubDetailsVideoModel> getVideoItem(JSONArray objs) {
		ArrayList<AutoClubDetailsVideoModel> items = new ArrayList<AutoClubDetailsVideoModel>();
		if(Judge.IsEffectiveCollection(objs)){
			int length = objs.length();
			JSONObject obj = null;
			AutoClubDetailsVideoModel item = null;
			for(int i = 0; i < length; i++){
				obj = objs.optJSONObject(i);
				if(Judge.IsEffectiveCollection(obj)){
					item = new AutoClubDetailsVideoModel();
					item.SetStatus(obj.optInt("Status"));
					item.SetVideoUrl(obj.optString("VideoUrl"));
					item.SetID(obj.optInt("Id"));
					item.SetVideoTitle(obj.optString("VideoTitle"));
					item.SetTID(obj.optInt("Tid"));
					item.SetVideoCover(obj.optString("VideoCover"));
					items.add(item);
				}
			}
		}
		return items;
	}

	/**
	 * The parameter receives the topic Content. Only START_TAG events are handled. A "root" tag
	 * creates the model, and without one the method returns null. The tags club, creater, city,
	 * user and category set lastTag so that later id and name tags are routed to the right setter.
	 */
	private static AutoClubSignDescModel parseXML(String cityName) throws Exception {
		AutoClubSignDescModel signIfo = null;
		String lastTag = "";
		String content = cityName;
		InputStream inputStream = new ByteArrayInputStream(content.getBytes());
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (XmlPullParser.END_DOCUMENT != eventType) {
			switch(eventType) {
				case XmlPullParser.START_TAG:{
					if ("root".equals(parser.getName())) {
						signIfo = new AutoClubSignDescModel();
					} else if("club".equals(parser.getName())){
						lastTag = "club";
					} else if("creater".equals(parser.getName())){
						lastTag = "creater";
					} else if("city".equals(parser.getName())){
						lastTag = "city";
					} else if("user".equals(parser.getName())){
						lastTag = "user";
					} else if("category".equals(parser.getName())) {// numeric text is the category itself, otherwise its child tags follow
						String category;
						// For <category>3</category>, nextText gives "3" and SetCategory(3) is
						// called. If the category has child tags or non-numeric text, nextText or
						// parseInt throws instead.
						try {
							category = new String(parser.nextText());
							int categoryID = Integer.parseInt(category);
							signIfo.SetCategory(categoryID);
						} catch(Exception e) {
							lastTag = "category";
							// After the failure the parser may already sit on a child start tag,
							// such as <id> inside the category. The continue handles that tag
							// without calling next(), so that id goes to SetCategoryId. The name
							// check stops the loop from revisiting the category tag itself without
							// end.
							if (XmlPullParser.START_TAG == parser.getEventType() && !"category".equals(parser.getName())) {
								eventType = parser.getEventType();
								continue;
							}
						}
					} else if("id".equals(parser.getName())){
						// An id under the club section has no branch and is ignored.
						if("creater".equals(lastTag)){
							signIfo.SetCreaterId(parser.nextText());
						} else if("city".equals(lastTag)){
							signIfo.SetCityId(parser.nextText());
						} else if("user".equals(lastTag)){
							signIfo.SetUserId(parser.nextText());
						} else if("category".equals(lastTag)){
							signIfo.SetCategoryId(parser.nextText());
						}
					} else if("name".equals(parser.getName())){
						// A name under the category section is ignored.
						if("club".equals(lastTag)){
							signIfo.SetClubName(parser.nextText());
						} else if("creater".equals(lastTag)){
							signIfo.SetCreaterName(parser.nextText());
						} else if("city".equals(lastTag)){
							signIfo.SetCityName(parser.nextText());
						} else if("user".equals(lastTag)){
							signIfo.SetUserName(parser.nextText());
						}
					} else if("type".equals(parser.getName())){
						// The type tag is stored whatever lastTag holds.
						signIfo.SetCategoryType(parser.nextText());
					} else if("level".equals(parser.getName())){
						signIfo.SetLevel(parser.nextText());
					} else if("membercount".equals(parser.getName())){
						signIfo.SetMemberCount(parser.nextText());
					} else if("mileage".equals(parser.getName())){
						signIfo.SetMileage(parser.nextText());
					}
				} break;
			}
			// After nextText the parser rests on the element's END_TAG, so next() moves past it to
			// the following event.
			eventType = parser.next();
		}
		return signIfo;
	}
}
