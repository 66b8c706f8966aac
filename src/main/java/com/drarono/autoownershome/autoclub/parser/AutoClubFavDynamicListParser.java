/*
 * Parses a topic-list response into AutoClubDetailsModel items. It follows result.topics or, when
 * that is absent, treats the root as one topic that is kept only if its PosterName passes
 * Judge.IsEffectiveCollection. getItem copies the flat fields and then fills nested parts through
 * helpers: parseXML for the XML content of source type 1, getExtentItem for the ExtentInfo JSON
 * string, getPhotoItem and getVideoItem for the media arrays, and a separate forward-topic parser
 * for ForwardTopic. Each nested step sits in its own try block, so a failure there leaves only
 * that part unset while the rest of the topic is still returned.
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
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class AutoClubFavDynamicListParser extends AutoClubBaseJsonParser<ArrayList<AutoClubDetailsModel>>{

	private final String JsonName_Result = "result";
	private final String JsonName_Topics = "topics";
	
	@Override
	public ArrayList<AutoClubDetailsModel> ParseJson(String data)
			throws Exception {
		ArrayList<AutoClubDetailsModel> infos = new ArrayList<AutoClubDetailsModel>();
		if(Judge.IsEffectiveCollection(data)){
			JSONObject jObj = new JSONObject(data);
			//result
			JSONObject jResult = jObj.optJSONObject(JsonName_Result);
			//Topics
			JSONArray array = jResult != null ? jResult.optJSONArray(JsonName_Topics) : null;
			if(Judge.IsEffectiveCollection(array)){
				int length = array.length();
				AutoClubDetailsModel item;
				JSONObject jTopic;
				for(int index = 0;index < length;index++){
					jTopic = array.optJSONObject(index);
					item = getItem(jTopic);
					if(Judge.IsEffectiveCollection(item)){
						infos.add(item);
					}
				}
			}else{
				// A root that is itself a topic is mapped directly, and PosterName serves as the
				// test that the object really carries topic data.
				AutoClubDetailsModel item = getItem(jObj);
				if(Judge.IsEffectiveCollection(item)){
					if(Judge.IsEffectiveCollection(item.GetPosterName())){
						infos.add(item);
					}
				}
			}
		}
		return infos;
	}

	/**
	 * Boolean flags such as IsPhoto, IsDigest and IsTop are stored as 1 or 0, and absent keys map
	 * to 0, "" or false through the org.json opt defaults.
	 */
	private AutoClubDetailsModel getItem(JSONObject jTopic) {
		AutoClubDetailsModel item = new AutoClubDetailsModel();
		item.SetTId(jTopic.optInt("Tid"));
		item.SetCId(jTopic.optInt("Cid"));
		item.SetPosterId(jTopic.optInt("PosterId"));
		item.SetPosterName(jTopic.optString("PosterName"));
		item.SetPostDateTime(jTopic.optString("PostDateTime"));
		item.SetUpCount(jTopic.optInt("UpCount"));
		item.SetReplyCount(jTopic.optInt("ReplyCount"));
		item.SetSourceType(jTopic.optInt("SourceType"));
		item.SetPostIp(jTopic.optString("PostIp"));
		item.SetContent(jTopic.optString("Content"));
		// Only source type 1 has its Content parsed as XML; parse errors are swallowed, so such a
		// topic keeps its raw Content and gets no sign description model.
		if(1 == item.GetSourceType()){
			try {
				item.SetACSDM(parseXML(item.GetContent()));
			} catch (Exception e) {
			}
		}
		item.SetPhotoCount(jTopic.optInt("PhotoCount"));
		item.SetIsPhoto(jTopic.optBoolean("IsPhoto") ? 1 : 0);
		item.SetMileage(jTopic.optInt("Mileage"));
		item.SetTopicGuid(jTopic.optString("TopicGuid"));
		item.SetFilterStatus(jTopic.optInt("FilterStatus"));
		item.SetStatus(jTopic.optInt("Status"));
		// getJSONArray throws when Photos is missing or is not an array, and the catch then leaves
		// the photo list unset rather than empty.
		try {
			JSONArray photo = jTopic.getJSONArray("Photos");
			item.SetPhotos(getPhotoItem(photo));
		} catch (JSONException e) {
		}
		// ExtentInfo arrives as a JSON string nested inside the topic, so it is stored raw first
		// and then parsed separately.
		item.SetExtentInfo(jTopic.optString("ExtentInfo"));
		try {
			item.SetACDEM(getExtentItem(item.GetExtentInfo()));
		} catch (Exception e) {
		}
		item.SetIsDigest(jTopic.optBoolean("IsDigest") ? 1 : 0);
		item.SetAvatar60(jTopic.optString("Avatar60"));
		item.SetIsTop(jTopic.optBoolean("IsTop") ? 1 : 0);
		item.SetPosterRole(jTopic.optInt("PosterRole"));
		item.SetIsVideo(jTopic.optBoolean("IsVideo") ? 1 : 0);
		item.SetVideoCount(jTopic.optInt("VideoCount"));
		try {
			JSONArray video = jTopic.optJSONArray("Videos");
			item.SetACDVMS(getVideoItem(video));
		} catch (Exception e) {
		}
		item.SetClientSourceType(jTopic.optInt("ClientSourceType"));
		item.SetClubName(jTopic.optString("ClubName"));
		item.SetParentTid(jTopic.optInt("ParentTid"));
		item.SetCommentLimit(jTopic.optInt("CommentLimit"));
		item.SetCity(jTopic.optString("City"));
		item.SetIsIdentification(jTopic.optBoolean("IsIdentification") ? 1 : 0);
		item.SetForwardCount(jTopic.optInt("ForwardCount"));
		// A forwarded topic is turned back into text and parsed by
		// AutoClubDetailForForwardTopicParser through AutoClubApi.ParserJson; the cast expects
		// that call to return an AutoClubDetailsModel.
		try {
			JSONObject jObject = jTopic.optJSONObject("ForwardTopic");
			if(Judge.IsEffectiveCollection(jObject)){
				AutoClubDetailsModel itemForward = (AutoClubDetailsModel) AutoClubApi.ParserJson(jObject.toString(), new AutoClubDetailForForwardTopicParser());
				item.SetACDM(itemForward);
			}
		} catch (Exception e) {
		}
		item.SetHasFavor(jTopic.optBoolean("HasFavor") ? 1 : 0);
		item.SetDetailsType(100);
		return item;
	}
	
	/**
	 * Reads the ExtentInfo string with a streaming Gson JsonReader. It copies five known string
	 * fields and skips every other value, so nested objects or arrays under other names do not
	 * break the walk. An empty input returns null. A parse error is printed and the partly filled
	 * model is still returned; for example, a bad value after Title leaves Title set.
	 */
	private AutoClubDetailsExtentModel getExtentItem(String ExtentInfo) throws Exception {
		AutoClubDetailsExtentModel item = null;
		if(Judge.IsEffectiveCollection(ExtentInfo)){
			item = new AutoClubDetailsExtentModel();
			try{
				JsonReader reader = new JsonReader(new StringReader(ExtentInfo));
				reader.beginObject();
				String tagName = null;
			    while (reader.hasNext()){
			      tagName = reader.nextName();
			      if(tagName.equals("Title")){
			    	  item.SetTitle(reader.nextString());
			      } else if(tagName.equals("topicUrl")) {
			    	  item.SetTopicUrl(reader.nextString());
			      }else if(tagName.equals("topicWapUrl")) {
			    	  item.SetTopicWapUrl(reader.nextString());
			      }else if(tagName.equals("ForumName")){
			    	  item.SetForumName(reader.nextString());
			      }else if(tagName.equals("forumUrl")){
			    	  item.SetForumUrl(reader.nextString());
			      }else{
			    	  reader.skipValue();
			      }
			    }
			    reader.endObject();
			}catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return item;
	}

	/**
	 * Each array element is turned back into text and parsed by AutoClubImageParser via
	 * AutoClubApi.ParserJson. Elements that fail parsing are logged and skipped, so one bad photo
	 * does not drop the others.
	 */
	private ArrayList<AutoClubDetailsPhotoModel> getPhotoItem(JSONArray photo) {
		ArrayList<AutoClubDetailsPhotoModel> items = new ArrayList<AutoClubDetailsPhotoModel>();
		if(Judge.IsEffectiveCollection(photo)){
			int length = photo.length();
			JSONObject jObject;
			AutoClubDetailsPhotoModel item = null;
			for(int i = 0;i < length;i++){
				jObject = photo.optJSONObject(i);
				if(Judge.IsEffectiveCollection(jObject)){
					// Resetting to null means a failed parse cannot re-add the previous element's
					// photo.
					item = null;
					try {
						item = (AutoClubDetailsPhotoModel) AutoClubApi.ParserJson(jObject.toString(), new AutoClubImageParser());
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
	 * Maps each video object inline with six fields. Unlike getPhotoItem there is no per-element
	 * try, so every element that passes the check is added.
	 */
	private ArrayList<AutoClubDetailsVideoModel> getVideoItem(JSONArray video) {
		ArrayList<AutoClubDetailsVideoModel> items = new ArrayList<AutoClubDetailsVideoModel>();
		if(Judge.IsEffectiveCollection(video)){
			int length = video.length();
			JSONObject jObject;
			AutoClubDetailsVideoModel item = null;
			for(int i = 0;i < length;i++){
				jObject = video.optJSONObject(i);
				if(Judge.IsEffectiveCollection(jObject)){
					item = new AutoClubDetailsVideoModel();
					item.SetStatus(jObject.optInt("Status"));
					item.SetVideoUrl(jObject.optString("VideoUrl"));
					item.SetID(jObject.optInt("Id"));
					item.SetVideoTitle(jObject.optString("VideoTitle"));
					item.SetTID(jObject.optInt("Tid"));
					item.SetVideoCover(jObject.optString("VideoCover"));
					items.add(item);
				}
			}
		}		
		return items;
	}

	/**
	 * Walks the XML with an Android pull parser. The root element creates the model; club,
	 * creater, city, user and category start tags set currentTag, which decides which setter
	 * receives a following id or name element. For example,
	 * <creater><id>5</id><name>A</name></creater> stores CreaterId "5" and CreaterName "A".
	 * currentTag is not cleared on end tags, so it stays in effect until the next section tag. The
	 * type, level, membercount and mileage tags are stored whatever the current section.
	 */
	private static AutoClubSignDescModel parseXML(String xml) throws Exception{
		AutoClubSignDescModel item = null;
		String currentTag = "";
		String rootTag = "root";
		InputStream businessIS = new ByteArrayInputStream(xml.getBytes()); 
		XmlPullParser pullParser = Xml.newPullParser(); 
		pullParser.setInput(businessIS, "UTF-8");
		int event = pullParser.getEventType(); 
		while (XmlPullParser.END_DOCUMENT!=event) { 
		    switch (event) { 
		    case XmlPullParser.START_DOCUMENT: 
		        break;
		    case XmlPullParser.START_TAG: 
		        if(rootTag.equals(pullParser.getName())){
		        	item = new AutoClubSignDescModel();
		        }else if("club".equals(pullParser.getName())){
		        	currentTag = "club";
		        }else if("creater".equals(pullParser.getName())){
		        	currentTag = "creater";
		        }else if("city".equals(pullParser.getName())){
		        	currentTag = "city";
		        }else if("user".equals(pullParser.getName())){
		        	currentTag = "user";
		        }else if("category".equals(pullParser.getName())){
		        	try {
						// nextText throws when <category> contains child elements. The catch then
						// marks the category section and handles the child tag the parser stopped on,
						// so its <id> is stored as CategoryId.
						// Plain numeric text sets Category directly.
						String categoryTemp = new String(pullParser.nextText());
						int category = Integer.parseInt(categoryTemp);
						item.SetCategory(category);
					} catch (Exception e) {
						currentTag = "category";
						if(XmlPullParser.START_TAG == pullParser.getEventType()
								&& !"category".equals(pullParser.getName())){
							// continue skips the next() at the end of the loop, so the child start
							// tag the parser already sits on goes through the switch again with
							// currentTag now set to category.
							event = XmlPullParser.START_TAG;
							continue;
						}
					}
		        }else if("id".equals(pullParser.getName())){
		        	// nextText reads an element's text and also moves the parser to its end tag,
		        	// so these branches need no extra next call before the loop advances.
		        	if("creater".equals(currentTag)){
		        		item.SetCreaterId(pullParser.nextText());
		        	}else if("city".equals(currentTag)){
		        		item.SetCityId(pullParser.nextText());
		        	}else if("user".equals(currentTag)){
		        		item.SetUserId(pullParser.nextText());
		        	}else if("category".equals(currentTag)){
		        		item.SetCategoryId(pullParser.nextText());
		        	}
		        }else if("name".equals(pullParser.getName())){
		        	if("club".equals(currentTag)){
		        		item.SetClubName(pullParser.nextText());
		        	}else if("creater".equals(currentTag)){
		        		item.SetCreaterName(pullParser.nextText());
		        	}else if("city".equals(currentTag)){
		        		item.SetCityName(pullParser.nextText());
		        	}else if("user".equals(currentTag)){
		        		item.SetUserName(pullParser.nextText());
		        	}
		     	}else if("type".equals(pullParser.getName())){
		        	item.SetCategoryType(pullParser.nextText());
		        }else if("level".equals(pullParser.getName())){
		        	item.SetLevel(pullParser.nextText());
		        }else if("membercount".equals(pullParser.getName())){
		        	item.SetMemberCount(pullParser.nextText());
		        }else if("mileage".equals(pullParser.getName())){
		        	item.SetMileage(pullParser.nextText());
		        }
		        break; 
		    case XmlPullParser.END_TAG: 
		        break;           
		    } 
		    event = pullParser.next();
		}
		return item;
	}
}
