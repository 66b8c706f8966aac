/*
 * Turns a topic-list JSON response into AutoClubDetailsModel items for the club home feed.
 * ParseJson looks for the topic array under result.topics; if there is none, it treats the whole
 * response as one topic, and it hands each object to getItem. getItem copies the flat fields and
 * then fills the nested parts through helpers: getPhotoItem and getVideoItem for media,
 * getExtentItem for the ExtentInfo string, parseXML for check-in content, a forward-topic parser,
 * and the shared reply parser for the latest comments. Most nested failures are caught inside
 * getItem, so an item is still returned with those parts left unset.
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

/**
 * 车友会首页帖子列表
 */
public class MainTopicsParser extends AutoClubBaseJsonParser
{

    private final String JsonName_Result = "result";
    private final String JsonName_Topics = "topics";
    /**
     * Reply parser built once in the constructor and reused by getItem for every topic's comment
     * array.
     */
    private com.drarono.autoownershome.baseapi.parser.AutoClubDynamicReplyParser parser;
    
	public MainTopicsParser()
    {
        parser =new com.drarono.autoownershome.baseapi.parser.AutoClubDynamicReplyParser();
    }
    
    @Override
	public ArrayList<AutoClubDetailsModel> ParseJson(String result) throws Exception
	{
		// An empty list, not null, is returned when Judge rejects the input or no topic passes.
		ArrayList<AutoClubDetailsModel> list = new ArrayList<AutoClubDetailsModel>();
		if (Judge.IsEffectiveCollection(result))
		{
		    JSONObject jresult =new JSONObject(result);
		    // optJSONObject yields null for a missing or non-object result, so the chained lookup
		    // runs only when result exists; otherwise topics is null.
		    JSONArray topics =jresult.optJSONObject(JsonName_Result) == null ? null : jresult.optJSONObject(JsonName_Result).optJSONArray(JsonName_Topics);
			if (Judge.IsEffectiveCollection(topics))
			{
                int length = topics.length();
                for (int i = 0; i < length; i++)
                {
                    AutoClubDetailsModel item = this.getItem(topics
                            .optJSONObject(i));
                    if (Judge.IsEffectiveCollection(item))
                    {
                        list.add(item);
                    }
                }
			}
			else
			{
			    // Fallback for a single-topic response: the root object itself is read as a topic
			    // and kept only when Judge accepts its poster name. For example, a root holding
			    // result.topics with two objects goes through the loop and yields up to two items,
			    // while a root with no such array yields at most one.
			    AutoClubDetailsModel item = this.getItem(jresult);
                if (Judge.IsEffectiveCollection(item)
                        && Judge.IsEffectiveCollection(item.GetPosterName()))
                {
                    list.add(item);
                }
			}
		}
		return list;
	}
    
    /**
     * 获取item
     */
    private AutoClubDetailsModel getItem(JSONObject jobj) 
    {
        AutoClubDetailsModel item = new AutoClubDetailsModel();
        // Keys come from the model's own name constants, and the opt getters fall back to 0 or ""
        // when a key is missing, so absent fields never throw here.
        item.SetTId(jobj.optInt(item.Tid));
        item.SetCId(jobj.optInt(item.Cid));
        item.SetPosterId(jobj.optInt(item.PosterId));
        item.SetPosterName(jobj.optString(item.PosterName));
        item.SetPostDateTime(jobj.optString(item.PostDateTime));
        item.SetUpCount(jobj.optInt(item.UpCount));
        item.SetReplyCount(jobj.optInt(item.ReplyCount));
        item.SetSourceType(jobj.optInt(item.SourceType));
        item.SetPostIp(jobj.optString(item.PostIp));
        
        item.SetContent(jobj.optString(item.Content));
        // Source type 1 marks a check-in post whose content is XML; a parse failure is swallowed,
        // leaving the check-in model unset while the rest of the item is still filled.
        if (1 == item.GetSourceType())
        {// 签到
            try
            {
                item.SetACSDM(parseXML(item.GetContent()));
            } catch (Exception e)
            {
            }
        }
        
        item.SetPhotoCount(jobj.optInt(item.PhotoCount));
        // Boolean flags are stored as 1 or 0 ints; a missing flag reads as false and becomes 0.
        item.SetIsPhoto(jobj.optBoolean(item.IsPhoto)?1:0);
        item.SetMileage(jobj.optInt(item.Mileage));
        item.SetTopicGuid(jobj.optString(item.TopicGuid));
        item.SetFilterStatus(jobj.optInt(item.FilterStatus));
        item.SetStatus(jobj.optInt(item.Status));
        
        try
        {
            // getJSONArray throws when the photo key is missing or is not an array, and the catch
            // then skips photos entirely instead of setting an empty list.
            JSONArray jarr = jobj.getJSONArray(item.Photos);
            item.SetPhotos(this.getPhotoItem(jarr));
        } catch (JSONException jsonex){}
        // ExtentInfo arrives as a JSON document inside a string; the raw text is stored first and
        // then parsed into the extent model, with any failure ignored.
        item.SetExtentInfo(jobj.optString(item.ExtentInfo));
        try
        {
            item.SetACDEM(this.getExtentItem(item.GetExtentInfo()));
        } catch (Exception e)
        {
        }
        item.SetIsDigest(jobj.optBoolean(item.IsDigest)?1:0);
        item.SetAvatar60(jobj.optString(item.Avatar60));
        item.SetIsTop(jobj.optBoolean(item.IsTop)?1:0);
        item.SetPosterRole(jobj.optInt(item.PosterRole));
        item.SetIsVideo(jobj.optBoolean(item.IsVideo)?1:0);
        item.SetVideoCount(jobj.optInt(item.VideoCount));
        try
        {
            // Any exception while reading videos is ignored and leaves the video list unset, while
            // the remaining fields are still read.
            JSONArray videoarr = jobj.optJSONArray(item.Videos);
            item.SetACDVMS(this.getVideoItem(videoarr));
        } catch (Exception e)
        {
        }
        item.SetClientSourceType(jobj.optInt(item.ClientSourceType));
        item.SetClubName(jobj.optString(item.ClubName));
        item.SetParentTid(jobj.optInt(item.ParentTid));
        item.SetCommentLimit(jobj.optInt(item.CommentLimit));
        item.SetCity(jobj.optString(item.City));
        item.SetIsIdentification(jobj.optBoolean(item.IsIdentification)?1:0);
        //转发样式
        item.SetForwardCount(jobj.optInt(item.ForwardCount));
        try
        {
            // A forwarded topic is a nested object, parsed by its own forward-topic parser through
            // AutoClubApi.ParserJson and stored as a nested details model on this item.
            JSONObject mJSONObject = jobj.optJSONObject("ForwardTopic");
            if(Judge.IsEffectiveCollection(mJSONObject)){
                AutoClubDetailsModel detailModel = (AutoClubDetailsModel)AutoClubApi.ParserJson(mJSONObject.toString(), new AutoClubDetailForForwardTopicParser());
                item.SetACDM(detailModel);
            }
            
        } catch (Exception e){}
        item.SetHasFavor(jobj.optBoolean(item.HasFavor)?1:0);
        // The latest comments are turned back into a string for the shared reply parser; any
        // failure here is printed, and the item is still returned without comments.
        try
        {
            //评论
            item.setComments(parser.ParseJsonComments(jobj.optJSONArray("LastThreeComments").toString()));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return item;
    }
    
    /**
     * 转发内容
     */
    private AutoClubDetailsExtentModel getExtentItem(String result) throws Exception
    {
        // Returns null for input that Judge rejects; otherwise returns a model holding whatever
        // fields were read before any error, since the catch below keeps the partial model.
        AutoClubDetailsExtentModel item = null;
        if (Judge.IsEffectiveCollection(result))
        {
            item = new AutoClubDetailsExtentModel();
            try
            {
                // Gson's streaming reader walks the single object key by key, matching five known
                // keys against the model's name constants.
                JsonReader reader = new JsonReader(new StringReader(result));
                reader.beginObject();
                while (reader.hasNext())
                {
                    String tagName = reader.nextName();
                    if (tagName.equals(item.Title))
                    {
                        item.SetTitle(reader.nextString());
                    } else if (tagName.equals(item.TopicUrl))
                    {
                        item.SetTopicUrl(reader.nextString());
                    } else if (tagName.equals(item.TopicWapUrl))
                    {
                        item.SetTopicWapUrl(reader.nextString());
                    } else if (tagName.equals(item.ForumName))
                    {
                        item.SetForumName(reader.nextString());
                    } else if (tagName.equals(item.ForumUrl))
                    {
                        item.SetForumUrl(reader.nextString());
                    } else
                    {
                        // The value of an unknown key must be skipped, or the next nextName call
                        // would land on a value and throw.
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return item;
    }
    
    /**获取photos*/
    private ArrayList<AutoClubDetailsPhotoModel> getPhotoItem(JSONArray jarr) 
    {
        ArrayList<AutoClubDetailsPhotoModel> list = new ArrayList<AutoClubDetailsPhotoModel>();
        if (Judge.IsEffectiveCollection(jarr))
        {
            int length = jarr.length();
            for (int i = 0; i < length; i++)
            {
                JSONObject jobj = jarr.optJSONObject(i);
                if (Judge.IsEffectiveCollection(jobj))
                {
                    // Each photo object is handed to AutoClubImageParser through
                    // AutoClubApi.ParserJson; a photo that fails to parse stays null and is left
                    // out, so one bad photo does not drop the others.
                    AutoClubDetailsPhotoModel item = null;
                    try
                    {
                        item = (AutoClubDetailsPhotoModel)AutoClubApi
                                .ParserJson(jobj.toString(),
                                new AutoClubImageParser());
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (Judge.IsEffectiveCollection(item))
                    {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }
    
    /** 获取车友会视频 */
    private ArrayList<AutoClubDetailsVideoModel> getVideoItem(JSONArray jarr) 
    {
        ArrayList<AutoClubDetailsVideoModel> list = new ArrayList<AutoClubDetailsVideoModel>();
        if (Judge.IsEffectiveCollection(jarr))
        {
            int length = jarr.length();
            for (int i = 0; i < length; i++)
            {
                JSONObject jobj = jarr.optJSONObject(i);
                if(Judge.IsEffectiveCollection(jobj))
                {
                    // Video objects are mapped field by field here rather than through a separate
                    // parser; entries that are not objects are skipped.
                    AutoClubDetailsVideoModel item = new AutoClubDetailsVideoModel();
                    item.SetStatus(jobj.optInt(item.Status));
                    item.SetVideoUrl(jobj.optString(item.VideoUrl));
                    item.SetID(jobj.optInt(item.ID));
                    item.SetVideoTitle(jobj.optString(item.VideoTitle));
                    item.SetTID(jobj.optInt(item.Tid));
                    item.SetVideoCover(jobj.optString(item.VideoCover));
                    list.add(item);
                }
            }
        }
        return list;
    }
    
    /**
     * 解析轻社区签到说说数据
     */
    private static AutoClubSignDescModel parseXML(String xml) throws Exception
    {
        // Check-in content is a small XML document read with a pull parser; the model is created
        // only at the root tag, so null is returned when no root element appears.
        InputStream ip = new ByteArrayInputStream(xml.getBytes());
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(ip, "UTF-8");
        int event = parser.getEventType();
        AutoClubSignDescModel asdm = null;
        // str remembers the last section tag opened (club, creator, city, user or category), so
        // the shared child tags ID and Name are routed to the right setter; the type, level,
        // member-count and mileage tags are set without regard to str.
        String str="";
        final String root="root";
        int categoryInt=0;
        while (XmlPullParser.END_DOCUMENT != event)
        {
            switch (event)
            {
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG:
                
                if (root.equals(parser.getName()))
                {
                    asdm = new AutoClubSignDescModel();
                }
                else if (asdm.Club.equals(parser.getName())){str=asdm.Club;}
                else if (asdm.Creater.equals(parser.getName())){str=asdm.Creater;}
                else if (asdm.City.equals(parser.getName())){str=asdm.City;}
                else if (asdm.User.equals(parser.getName())){str=asdm.User;}
                else if (asdm.Categroy.equals(parser.getName()))
                {
                    // A category either holds a number as its text or wraps child elements. Text
                    // such as 3 sets the category to 3; if nextText throws on a child tag or
                    // parseInt fails, str switches to the category section so that a following ID
                    // sets the category id.
                    try
                    {
                        String  nextText = new String(parser.nextText());
                        categoryInt = Integer.parseInt(nextText);
                        asdm.SetCategory(categoryInt);
                    } catch (Exception e)
                    {
                        str=asdm.Categroy;
                        // nextText stops on the first child's start tag; that tag is handled next.
                        if (XmlPullParser.START_TAG == parser.getEventType()
                                && !asdm.Categroy.equals(parser.getName()))
                        {
                            // continue bypasses the parser.next() call at the bottom of the loop,
                            // so the switch re-examines the child start tag the parser already
                            // stands on.
                            continue;
                        }
                    }
                }
                else if (asdm.ID.equals(parser.getName()))
                {
                    // For example, an ID element read after the creator section tag sets the
                    // creator id, while one read after the club section tag matches no branch and
                    // is dropped.
                    if (asdm.Creater.equals(str))
                        asdm.SetCreaterId(parser.nextText());
                    else if (asdm.City.equals(str))
                        asdm.SetCityId(parser.nextText());
                    else if (asdm.User.equals(str))
                        asdm.SetUserId(parser.nextText());
                    else if (asdm.Categroy.equals(str))
                        asdm.SetCategoryId(parser.nextText());
                }
                else if (asdm.Name.equals(parser.getName()))
                {
                    // Name follows the same routing; a Name inside the category section has no
                    // branch and is ignored.
                    if (asdm.Club.equals(str))
                        asdm.SetClubName(parser.nextText());
                    else if (asdm.Creater.equals(str))
                        asdm.SetCreaterName(parser.nextText());
                    else if (asdm.City.equals(str))
                        asdm.SetCityName(parser.nextText());
                    else if (asdm.User.equals(str))
                        asdm.SetUserName(parser.nextText());
                }
                else if (asdm.Type.equals(parser.getName()))
                    asdm.SetCategoryType(parser.nextText());
                else if (asdm.Level.equals(parser.getName()))
                    asdm.SetLevel(parser.nextText());
                else if (asdm.MemberCount.equals(parser.getName()))
                    asdm.SetMemberCount(parser.nextText());
                else if (asdm.Mileage.equals(parser.getName()))
                    asdm.SetMileage(parser.nextText());
                
                break;
            case XmlPullParser.END_TAG:
                break;
                }
            // Each nextText call leaves the parser on the element's end tag, so this call moves
            // past it.
            event = parser.next();
        }
        return asdm;
    }
    
}
