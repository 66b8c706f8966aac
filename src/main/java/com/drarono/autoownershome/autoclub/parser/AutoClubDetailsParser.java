/*
 * Parses topic detail JSON into a list of AutoClubDetailsModel. The input is either a TopicModes
 * array of topics or a single topic object at the top level. getItem fills one model from the flat
 * fields and delegates the nested parts: photos go to AutoClubImageParser, videos and ExtentInfo
 * to local helpers, sign-in Content XML to parseXML, and a ForwardTopic object to
 * AutoClubDetailForForwardTopicParser, which fills the same model type but reads no forward of its
 * own. Each nested step sits in its own try block, so a failure there leaves that part unset and
 * the rest of the topic is kept.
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

/**
 * AutoClubDetailsParser论坛帖子内容详情解析器
 * 
 */
public class AutoClubDetailsParser extends AutoClubBaseJsonParser {

	/**
	 * Returns an empty list when the input fails Judge.IsEffectiveCollection; malformed JSON makes
	 * the JSONObject constructor throw to the caller.
	 */
	@Override
	public ArrayList<AutoClubDetailsModel> ParseJson(String jsonFrom)
			throws Exception {
		ArrayList<AutoClubDetailsModel> result = new ArrayList<AutoClubDetailsModel>();
		if (!Judge.IsEffectiveCollection(jsonFrom)) {
			return result;
		}
		JSONObject ItemObj = new JSONObject(jsonFrom);
		final String JsonName_TopicModes = "TopicModes";
		// 得到所有节点
		JSONArray TopicModes = ItemObj.optJSONArray(JsonName_TopicModes);

		// A TopicModes array switches to list mode: each element goes through getItem and is kept,
		// in array order, if the result passes the Judge check. Without the array, the top-level
		// object itself is taken as the topic.
		if (Judge.IsEffectiveCollection(TopicModes)) {
			// 当为多条结果时
			int size = TopicModes.length();
			for (int i = 0; i < size; i++) {
				JSONObject _ItemObj = TopicModes.optJSONObject(i);
				AutoClubDetailsModel item = getItem(_ItemObj);
				if (Judge.IsEffectiveCollection(item)) {
					result.add(item);
				}
			}
		} else {
			// 当为单条结果时
			AutoClubDetailsModel item = getItem(ItemObj);
			// Only the single-topic branch also requires a PosterName. getItem always returns a
			// model filled with opt defaults, so without this check any object lacking topic
			// fields would become a blank topic.
			if (Judge.IsEffectiveCollection(item)
					&& Judge.IsEffectiveCollection(item.GetPosterName())) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * 返回单条结果
	 */
	private AutoClubDetailsModel getItem(JSONObject ItemObj) {
		// Missing or mistyped keys fall back to opt defaults of 0, an empty string or false, so
		// these setters never receive null; a topic without Cid, for example, gets CId 0.
		AutoClubDetailsModel item = new AutoClubDetailsModel();
		final String JsonName_Tid = "Tid";
		item.SetTId(ItemObj.optInt(JsonName_Tid));

		final String JsonName_Cid = "Cid";
		item.SetCId(ItemObj.optInt(JsonName_Cid));

		final String JsonName_PosterId = "PosterId";
		item.SetPosterId(ItemObj.optInt(JsonName_PosterId));

		final String JsonName_PosterName = "PosterName";
		item.SetPosterName(ItemObj.optString(JsonName_PosterName));

		final String JsonName_PostTime = "PostDateTime";
		item.SetPostDateTime(ItemObj.optString(JsonName_PostTime));

		final String JsonName_UpCount = "UpCount";
		item.SetUpCount(ItemObj.optInt(JsonName_UpCount));

		final String JsonName_ReplyCount = "ReplyCount";
		item.SetReplyCount(ItemObj.optInt(JsonName_ReplyCount));

		final String JsonName_SourceType = "SourceType";
		item.SetSourceType(ItemObj.optInt(JsonName_SourceType));

		final String JsonName_PostIp = "PostIp";
		item.SetPostIp(ItemObj.optString(JsonName_PostIp));

		final String JsonName_Content = "Content";
		item.SetContent(ItemObj.optString(JsonName_Content));

		// A SourceType of 1 marks a sign-in topic whose Content is XML. Any exception from
		// parseXML is swallowed, so ACSDM stays unset while the remaining fields are still read.
		if (1 == item.GetSourceType()) {
			// 解析得到签到帖子内容
			try {
				item.SetACSDM(parseXML(item.GetContent()));
			} catch (Exception e) {

			}
		}
		final String JsonName_PhotoCount = "PhotoCount";
		item.SetPhotoCount(ItemObj.optInt(JsonName_PhotoCount));

		final String JsonName_IsPhoto = "IsPhoto";
		// Flags are stored as 1 or 0, and a missing key counts as false; IsDigest, IsTop, IsVideo,
		// IsIdentification and HasFavor follow the same mapping.
		item.SetIsPhoto(ItemObj.optBoolean(JsonName_IsPhoto) ? 1 : 0);

		final String JsonName_Mileage = "Mileage";
		item.SetMileage(ItemObj.optInt(JsonName_Mileage));

		final String JsonName_TopicGuid = "TopicGuid";
		item.SetTopicGuid(ItemObj.optString(JsonName_TopicGuid));

		final String JsonName_FilterStatus = "FilterStatus";
		item.SetFilterStatus(ItemObj.optInt(JsonName_FilterStatus));

		final String JsonName_Status = "Status";
		item.SetStatus(ItemObj.optInt(JsonName_Status));

		// 图片
		try {
			final String JsonName_Photos = "Photos";
			// A missing or non-array Photos yields null here, and getPhotoItem runs its Judge
			// check before touching the array.
			JSONArray PhotosObj = ItemObj.optJSONArray(JsonName_Photos);

			item.SetPhotos(getPhotoItem(PhotosObj));
		} catch (Exception e) {

		}
		/**
		 * ****************论坛扩展信息***********
		 */
		final String JsonName_ExtentInfo = "ExtentInfo";
		// The raw ExtentInfo string is stored before getExtentItem parses it, so a parse failure
		// still leaves the raw text on the model.
		item.SetExtentInfo(ItemObj.optString(JsonName_ExtentInfo));
		try {
			item.SetACDEM(getExtentItem(item.GetExtentInfo()));
		} catch (Exception e) {
		}

		final String JsonName_IsDigest = "IsDigest";
		item.SetIsDigest(ItemObj.optBoolean(JsonName_IsDigest) ? 1 : 0);

		final String JsonName_Avatae60 = "Avatar60";
		item.SetAvatar60(ItemObj.optString(JsonName_Avatae60));

		final String JsonName_IsTop = "IsTop";
		item.SetIsTop(ItemObj.optBoolean(JsonName_IsTop) ? 1 : 0);

		final String JsonName_PosterRole = "PosterRole";
		item.SetPosterRole(ItemObj.optInt(JsonName_PosterRole));

		final String JsonName_IsVideoCount = "IsVideo";
		item.SetIsVideo(ItemObj.optBoolean(JsonName_IsVideoCount) ? 1 : 0);

		final String JsonName_VideoCount = "VideoCount";
		item.SetVideoCount(ItemObj.optInt(JsonName_VideoCount));

		// 视屏
		try {
			final String JsonName_Videos = "Videos";
			JSONArray VideosObj = ItemObj.optJSONArray(JsonName_Videos);
			item.SetACDVMS(getVideoItem(VideosObj));
		} catch (Exception e) {

		}
		final String JsonName_ClientSourceType = "ClientSourceType";
		item.SetClientSourceType(ItemObj.optInt(JsonName_ClientSourceType));

		final String JsonName_ClubName = "ClubName";
		item.SetClubName(ItemObj.optString(JsonName_ClubName));

		final String JsonName_ParentTid = "ParentTid";
		item.SetParentTid(ItemObj.optInt(JsonName_ParentTid));

		final String JsonName_CommentLimit = "CommentLimit";
		item.SetCommentLimit(ItemObj.optInt(JsonName_CommentLimit));

		final String JsonName_City = "City";
		item.SetCity(ItemObj.optString(JsonName_City));

		final String JsonName_IsIdentification = "IsIdentification";
		item.SetIsIdentification(ItemObj.optBoolean(JsonName_IsIdentification) ? 1
				: 0);

		// 转发条数
		final String JsonName_ForwardCount = "ForwardCount";
		item.SetForwardCount(ItemObj.optInt(JsonName_ForwardCount));

		// 转发帖子
		try {
			final String JsonName_ForwardTopic = "ForwardTopic";
			// ForwardTopic is a nested object. It is serialised back to text, parsed by
			// AutoClubDetailForForwardTopicParser through AutoClubApi.ParserJson, and the result
			// is cast to the single model that parser returns. A missing key, a failed Judge check
			// or any parse error leaves ACDM unset.
			JSONObject ForwardTopic = ItemObj.optJSONObject(JsonName_ForwardTopic);
			if (Judge.IsEffectiveCollection(ForwardTopic)) {
				AutoClubDetailsModel forwardTopic = (AutoClubDetailsModel) AutoClubApi
						.ParserJson(ForwardTopic.toString(),
								new AutoClubDetailForForwardTopicParser());
				item.SetACDM(forwardTopic);
			}
		} catch (Exception e) {

		}

		// 是否已经收藏
		final String JsonName_HasFavor = "HasFavor";
		// HasFavor is read only here; the forward-topic parser never sets it on a forwarded
		// topic's model.
		item.SetHasFavor(ItemObj.optBoolean(JsonName_HasFavor) ? 1 : 0);

		return item;
	}

	/**
	 * Returns null when the text fails the Judge check. Otherwise the model exists before the try,
	 * so a reader error mid-way returns the fields read so far rather than null.
	 */
	private AutoClubDetailsExtentModel getExtentItem(String JsonExtentInfo)
			throws Exception {
		AutoClubDetailsExtentModel item = null;

		if (Judge.IsEffectiveCollection(JsonExtentInfo)) {
			item = new AutoClubDetailsExtentModel();
			try {
				JsonReader reader_extnet = new JsonReader(new StringReader(
						JsonExtentInfo));
				reader_extnet.beginObject();
				// Keys are compared case-sensitively against Title, topicUrl, topicWapUrl,
				// ForumName and forumUrl; for each match nextString consumes its value.
				while (reader_extnet.hasNext()) {
					String Name = reader_extnet.nextName();
					final String tagmethod_Title = "Title";
					if (Name.equals(tagmethod_Title)) {
						item.SetTitle(reader_extnet.nextString());
						continue;
					}
					final String tagmethod_topicUrl = "topicUrl";
					if (Name.equals(tagmethod_topicUrl)) {
						item.SetTopicUrl(reader_extnet.nextString());
						continue;
					}
					final String tagmethod_topicWapUrl = "topicWapUrl";
					if (Name.equals(tagmethod_topicWapUrl)) {
						item.SetTopicWapUrl(reader_extnet.nextString());
						continue;
					}
					final String tagmethod_forumName = "ForumName";
					if (Name.equals(tagmethod_forumName)) {
						item.SetForumName(reader_extnet.nextString());
						continue;
					}
					final String tagmethod_forumUrl = "forumUrl";
					if (Name.equals(tagmethod_forumUrl)) {
						item.SetForumUrl(reader_extnet.nextString());
						continue;
					}
					// Every unmatched key must have its value consumed here, nested objects
					// included, or the following nextName call would throw.
					reader_extnet.skipValue();
				}
				reader_extnet.endObject();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return item;
	}

	/**
	 * 内部调用提取图片集
	 */
	private ArrayList<AutoClubDetailsPhotoModel> getPhotoItem(JSONArray PhotosObj) {
		// Photo elements are re-serialised and parsed one at a time; an element that is not an
		// object, throws, or fails the Judge check is dropped, so a three-element array with one
		// bad entry gives a list of two in the original order.
		ArrayList<AutoClubDetailsPhotoModel> result = new ArrayList<AutoClubDetailsPhotoModel>();

		if (!Judge.IsEffectiveCollection(PhotosObj)) {
			return result;
		}

		int size = PhotosObj.length();
		for (int i = 0; i < size; i++) {
			JSONObject ItemObj = PhotosObj.optJSONObject(i);
			// 跳过无效数据
			if (!Judge.IsEffectiveCollection(ItemObj)) {
				continue;
			}
			AutoClubDetailsPhotoModel item = null;
			try {
				item = (AutoClubDetailsPhotoModel) AutoClubApi.ParserJson(
						ItemObj.toString(), new AutoClubImageParser());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (Judge.IsEffectiveCollection(item)) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * 内部调用提取视屏集
	 */
	private ArrayList<AutoClubDetailsVideoModel> getVideoItem(JSONArray VideosObj) {
		// Only elements that are not objects or fail the Judge check are skipped; any other object
		// adds a model, using 0 or an empty string for each missing key.
		ArrayList<AutoClubDetailsVideoModel> result = new ArrayList<AutoClubDetailsVideoModel>();

		if (!Judge.IsEffectiveCollection(VideosObj)) {
			return result;
		}

		int size = VideosObj.length();
		for (int i = 0; i < size; i++) {
			JSONObject ItemObj = VideosObj.optJSONObject(i);
			// 跳过无效数据
			if (!Judge.IsEffectiveCollection(ItemObj)) {
				continue;
			}

			AutoClubDetailsVideoModel item = new AutoClubDetailsVideoModel();

			final String JsonName_Status = "Status";
			item.SetStatus(ItemObj.optInt(JsonName_Status));

			final String JsonName_VideoUrl = "VideoUrl";
			item.SetVideoUrl(ItemObj.optString(JsonName_VideoUrl));

			final String JsonName_ID = "Id";
			item.SetID(ItemObj.optInt(JsonName_ID));

			final String JsonName_VideoTitle = "VideoTitle";
			item.SetVideoTitle(ItemObj.optString(JsonName_VideoTitle));

			final String JsonName_TID = "Tid";
			item.SetTID(ItemObj.optInt(JsonName_TID));

			final String JsonName_VideoCover = "VideoCover";
			item.SetVideoCover(ItemObj.optString(JsonName_VideoCover));

			result.add(item);
		}
		return result;
	}

	/**
	 * xml转型
	 */
	private static AutoClubSignDescModel parseXML(String answer)
			throws Exception {
		// Builds the sign-in model from START_TAG events only, creating it at the root tag; a
		// field tag before root hits a null item and throws, and getItem's catch discards the
		// whole result.
		AutoClubSignDescModel item = null;
		// last records the most recent container tag, so a later id or name can be routed. For
		// example, <city><id>3</id></city> sets last to city and sends "3" to SetCityId. last is
		// not cleared at end tags, so it persists until another container opens.
		String last = "";
		String root = "root";// 根节点
		InputStream xml = null;
		xml = new ByteArrayInputStream(answer.getBytes());
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(xml, "UTF-8"); // 为xml设置要解析的xml数据
		int eventType = pullParser.getEventType();
		while (XmlPullParser.END_DOCUMENT != eventType) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (root.equals(pullParser.getName())) {
					item = new AutoClubSignDescModel();
				} else {
					final String TagName_Club = "club";
					if (TagName_Club.equals(pullParser.getName())) {
						last = TagName_Club;
						// break exits the switch only; the loop then calls next() to move on.
						break;
					}
					final String TagName_Creater = "creater";
					if (TagName_Creater.equals(pullParser.getName())) {
						last = TagName_Creater;
						break;
					}
					final String TagName_City = "city";
					if (TagName_City.equals(pullParser.getName())) {
						last = TagName_City;
						break;
					}
					final String TagName_User = "user";
					if (TagName_User.equals(pullParser.getName())) {
						last = TagName_User;
						break;
					}
					final String TagName_Category = "category";
					if (TagName_Category.equals(pullParser.getName())) {
						// The short form stores a numeric category directly, so
						// <category>4</category> gives SetCategory(4). A category with child
						// elements, or with non-numeric text, throws instead and falls to the
						// catch.
						try {
							String category_id = new String(pullParser
									.nextText());
							// 成功转换说明是简洁模式
							int categoryID = Integer.parseInt(category_id);
							item.SetCategory(categoryID);
						} catch (Exception ex) {
							// This path is also taken for non-numeric text, such as
							// <category>abc</category>. In that case nextText has already reached
							// the end tag, so the synced eventType is not START_TAG and the loop
							// simply advances.
							last = TagName_Category;
							// Resume from where nextText stopped so a child id tag is not skipped.
							eventType = pullParser.getEventType();
							continue;
						}
						break;
					}
					final String TagName_Id = "id";
					// An id under club has no branch and is ignored; under category it becomes the
					// category id.
					if (TagName_Id.equals(pullParser.getName())) {
						if (TagName_Creater.equals(last)) {

							item.SetCreaterId(pullParser.nextText());
							break;
						}
						if (TagName_City.equals(last)) {
							item.SetCityId(pullParser.nextText());
							break;
						}
						if (TagName_User.equals(last)) {
							item.SetUserId(pullParser.nextText());
							break;
						}
						if (TagName_Category.equals(last)) {
							item.SetCategoryId(pullParser.nextText());
						}
						break;
					}
					final String TagName_Name = "name";
					if (TagName_Name.equals(pullParser.getName())) {
						// A name under category has no branch and is dropped.
						if (TagName_Club.equals(last)) {

							item.SetClubName(pullParser.nextText());
							break;
						}
						if (TagName_Creater.equals(last)) {
							item.SetCreaterName(pullParser.nextText());
							break;
						}
						if (TagName_City.equals(last)) {
							item.SetCityName(pullParser.nextText());
							break;
						}
						if (TagName_User.equals(last)) {
							item.SetUserName(pullParser.nextText());
						}
						break;
					}
					final String TagName_Type = "type";
					// type, level, membercount and mileage ignore last and are stored wherever
					// they appear.
					if (TagName_Type.equals(pullParser.getName())) {
						item.SetCategoryType(pullParser.nextText());
						break;
					}
					final String TagName_Level = "level";
					if (TagName_Level.equals(pullParser.getName())) {
						item.SetLevel(pullParser.nextText());
						break;
					}
					final String TagName_MemberCount = "membercount";
					if (TagName_MemberCount.equals(pullParser.getName())) {
						item.SetMemberCount(pullParser.nextText());
						break;
					}
					final String TagName_Mileage = "mileage";
					if (TagName_Mileage.equals(pullParser.getName())) {
						item.SetMileage(pullParser.nextText());
						break;
					}
				}
				break;
			}
			// After a nextText call the parser sits on the closing tag, so this next() moves past
			// it without losing content.
			eventType = pullParser.next();
		}
		// Null when the XML contained no root tag.
		return item;
	}

}
