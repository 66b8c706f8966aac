/*
 * Turns a topic response in JSON into a list of AutoClubDetailsModel objects. ParseJson looks for
 * the result.topics array and maps each element through getItem. When that array is absent, it
 * reads the whole root object as a single topic. getItem copies flat fields with the org.json opt
 * getters, so a missing key becomes 0, an empty string or false. It then fills the nested parts
 * through helpers: parseXML for XML sign content, getExtentItem for the ExtentInfo string,
 * getPhotoItem and getVideoItem for the media arrays, and a separate parser for a forwarded topic.
 * Each nested step runs inside its own try, so a failure there leaves only that part unset.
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

public class AutoClubThemesParser extends AutoClubBaseJsonParser
{
    /**
     * The top-level key is read with optJSONObject, so a response without it yields null rather
     * than an exception.
     */
    private final String JsonName_Result = "result";
    /**
     * Holds the array key that is looked up inside the result object.
     */
    private final String JsonName_Topics = "topics";

    @Override
    public ArrayList<AutoClubDetailsModel> ParseJson(String content) throws Exception
    {
        // The returned list is never null; empty content or rejected items just leave it shorter
        // or empty.
        ArrayList<AutoClubDetailsModel> dataSourse = new ArrayList<AutoClubDetailsModel>();

        if (Judge.IsEffectiveCollection(content))
        {
            // Malformed JSON makes this constructor throw, and the exception propagates out of
            // ParseJson to the caller.
            JSONObject jsonObject = new JSONObject(content);
            JSONObject resultObject = jsonObject.optJSONObject(JsonName_Result);
            // Guarding resultObject sends a response that has no result object into the
            // single-topic branch instead of failing.
            JSONArray contentArray = resultObject != null ? resultObject.optJSONArray(JsonName_Topics) : null;
            if (Judge.IsEffectiveCollection(contentArray))
            {
                int count = contentArray.length();
                // Topics keep their array order, and each is mapped independently of the others.
                for (int i = 0; i < count; i++)
                {
                    AutoClubDetailsModel item = getItem(contentArray.optJSONObject(i));
                    if (Judge.IsEffectiveCollection(item))
                    {
                        dataSourse.add(item);
                    }
                }
            } else //解析单条主题时
            {
                // The root object itself is read as one topic and is added only if PosterName also
                // passes the Judge check. optString turns a missing PosterName into an empty
                // string rather than null.
                AutoClubDetailsModel item = getItem(jsonObject);
                if (Judge.IsEffectiveCollection(item) && Judge.IsEffectiveCollection(item.GetPosterName()))
                {
                    dataSourse.add(item);
                }
            }
        }
        return dataSourse;
    }

    /**
     * 获取item对象信息
     */
    private AutoClubDetailsModel getItem(JSONObject contentArray)
    {
        // Order matters here because later steps read back earlier setters. The SourceType test
        // uses GetSourceType, parseXML reads GetContent, and getExtentItem reads GetExtentInfo, so
        // each setter must run before the step that uses it.
        AutoClubDetailsModel item = new AutoClubDetailsModel();

        item.SetTId(contentArray.optInt("Tid"));
        item.SetCId(contentArray.optInt("Cid"));
        item.SetPosterId(contentArray.optInt("PosterId"));
        item.SetPosterName(contentArray.optString("PosterName"));
        item.SetPostDateTime(contentArray.optString("PostDateTime"));

        item.SetUpCount( contentArray.optInt("UpCount"));
        item.SetReplyCount(contentArray.optInt("ReplyCount"));
        item.SetSourceType(contentArray.optInt("SourceType"));
        item.SetPostIp(contentArray.optString("PostIp"));
        item.SetContent(contentArray.optString("Content"));

        //来源类型为1时，内容为XML格式的签名描述
        if( 1 == item.GetSourceType() ) {
            try {
                // If parseXML throws, the exception is swallowed and ACSDM stays unset, while
                // Content still holds the raw XML text.
                AutoClubSignDescModel signDescModel = parseXML(item.GetContent());
                item.SetACSDM(signDescModel);
            } catch (Exception e) {
            }
        }
        item.SetPhotoCount( contentArray.optInt("PhotoCount"));
        // Boolean flags are stored as 1 or 0, and a missing key becomes 0 through optBoolean's
        // false default.
        item.SetIsPhoto(contentArray.optBoolean("IsPhoto") ? 1 : 0);
        item.SetMileage(contentArray.optInt("Mileage"));
        item.SetTopicGuid(contentArray.optString("TopicGuid"));
        item.SetFilterStatus(contentArray.optInt("FilterStatus"));
        item.SetStatus(contentArray.optInt("Status"));

        //获取topic相关图片数组信息
        try {
            // Photos is passed to getPhotoItem as it stands, even when the key is missing and
            // optJSONArray gives null.
            JSONArray photos = contentArray.optJSONArray("Photos");
            item.SetPhotos(getPhotoItem(photos));
        } catch (Exception e) {

        }
        //获取扩展信息
        item.SetExtentInfo(contentArray.optString("ExtentInfo"));
        try {
            // ExtentInfo arrives as a JSON string rather than a nested object, so it is parsed a
            // second time here. A null result leaves ACDEM null.
            AutoClubDetailsExtentModel acdem = getExtentItem(item.GetExtentInfo());
            item.SetACDEM(acdem);
        } catch (Exception e) {

        }
        // Like IsPhoto, these flags are converted from booleans to 1 or 0.
        item.SetIsDigest(contentArray.optBoolean("IsDigest") ? 1 : 0);
        item.SetAvatar60(contentArray.optString("Avatar60"));
        item.SetIsTop(contentArray.optBoolean("IsTop") ? 1 : 0);
        item.SetPosterRole(contentArray.optInt("PosterRole"));
        item.SetIsVideo(contentArray.optBoolean("IsVideo") ? 1 : 0);
        item.SetVideoCount(contentArray.optInt("VideoCount"));
        //获取topic相关视屏数组信息
        try {
            JSONArray videos = contentArray.optJSONArray("Videos");
            item.SetACDVMS(getVideoItem(videos));
        } catch (Exception e) {

        }
        // Missing numeric keys such as ClientSourceType or ParentTid become 0.
        item.SetClientSourceType(contentArray.optInt("ClientSourceType"));
        item.SetClubName(contentArray.optString("ClubName"));
        item.SetParentTid(contentArray.optInt("ParentTid"));
        item.SetCommentLimit(contentArray.optInt("CommentLimit"));

        item.SetCity(contentArray.optString("City"));
        item.SetIsIdentification(contentArray.optBoolean("IsIdentification") ? 1 : 0);
        //添加转发信息。
        item.SetForwardCount(contentArray.optInt("ForwardCount"));
        try{
            // The forwarded topic is serialized back to text and handed to
            // AutoClubDetailForForwardTopicParser through AutoClubApi.ParserJson, and the result
            // is cast to AutoClubDetailsModel. A parse error or a wrong result type is caught, and
            // ACDM stays unset.
            JSONObject acdmJson = contentArray.optJSONObject("ForwardTopic");
            if( Judge.IsEffectiveCollection(acdmJson) ){
                AutoClubDetailsModel acdm = (AutoClubDetailsModel)(AutoClubApi.ParserJson(acdmJson.toString(), new AutoClubDetailForForwardTopicParser()));
                item.SetACDM(acdm);
            }
        }catch(Exception e){
        }
        item.SetHasFavor(contentArray.optBoolean("HasFavor") ? 1 : 0);

        return item;
    }

    /**
     * 解析扩展信息.
     */
    private AutoClubDetailsExtentModel getExtentItem(String content) throws Exception
    {
        // Returns null when content fails the Judge check. Otherwise it returns a model holding
        // whichever of the five known names were read before any error.
        AutoClubDetailsExtentModel extent = null;
        if (Judge.IsEffectiveCollection(content))
        {
            extent = new AutoClubDetailsExtentModel();

            try
            {
                // Gson's streaming reader walks the object one name at a time. Names are compared
                // case-sensitively, matching the mixed casing of the payload, such as Title next
                // to topicUrl.
                JsonReader reader = new JsonReader(new StringReader(content));
                reader.beginObject();
                while (reader.hasNext())
                {
                    String tagName = reader.nextName();
                    if (tagName.equals("Title"))
                    {
                        extent.SetTitle(reader.nextString());
                    } else if (tagName.equals("topicUrl"))
                    {
                        extent.SetTopicUrl(reader.nextString());
                    } else if (tagName.equals("topicWapUrl"))
                    {
                        extent.SetTopicWapUrl(reader.nextString());
                    } else if (tagName.equals("ForumName"))
                    {
                        extent.SetForumName(reader.nextString());
                    } else if (tagName.equals("forumUrl"))
                    {
                        extent.SetForumUrl(reader.nextString());
                    } else
                    {
                        // Unknown names must be skipped so that the reader lands on the next name;
                        // skipValue also consumes nested objects or arrays whole.
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } catch (Exception e)
            {
                // An error, for example a JSON null under a known name that nextString refuses, is
                // printed and swallowed, and the partly filled extent is still returned.
                e.printStackTrace();
            }
        }
        return extent;
    }

    /**
     * 为图片赋值
     */
    private ArrayList<AutoClubDetailsPhotoModel> getPhotoItem(JSONArray photos)
    {
        // Always returns a list, which is empty when photos fails the Judge check.
        ArrayList<AutoClubDetailsPhotoModel> acdpms = new ArrayList<AutoClubDetailsPhotoModel>();
        if (Judge.IsEffectiveCollection(photos))
        {
            int count = photos.length();
            for (int i = 0; i < count; i++)
            {
                JSONObject obj = photos.optJSONObject(i);
                if (Judge.IsEffectiveCollection(obj))
                {
                    AutoClubDetailsPhotoModel acdpm = null;
                    try
                    {
                        // Each photo is re-serialized and parsed by AutoClubImageParser. A thrown
                        // error is printed and leaves acdpm null, so one bad photo does not stop
                        // the loop.
                        acdpm = (AutoClubDetailsPhotoModel) (AutoClubApi.ParserJson(obj.toString(), new AutoClubImageParser()));
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    if (Judge.IsEffectiveCollection(acdpm))
                    {
                        acdpms.add(acdpm);
                    }
                }
            }
        }
        return acdpms;
    }

    /**
     * 为视屏赋值
     */
    private ArrayList<AutoClubDetailsVideoModel> getVideoItem(JSONArray videos)
    {
        // Always returns a list, which is empty when videos fails the Judge check.
        ArrayList<AutoClubDetailsVideoModel> acdvms = new ArrayList<AutoClubDetailsVideoModel>();
        if (Judge.IsEffectiveCollection(videos))
        {
            int count = videos.length();
            for (int i = 0; i < count; i++)
            {
                JSONObject obj = videos.optJSONObject(i);

                if (Judge.IsEffectiveCollection(obj))
                {
                    // Videos are built in place rather than through another parser. Each element
                    // that passes the check yields one model, with missing keys left as 0 or an
                    // empty string.
                    AutoClubDetailsVideoModel acdvm = new AutoClubDetailsVideoModel();
                    acdvm.SetStatus(obj.optInt("Status"));
                    acdvm.SetVideoUrl(obj.optString("VideoUrl"));
                    acdvm.SetID(obj.optInt("Id"));
                    acdvm.SetVideoTitle(obj.optString("VideoTitle"));
                    acdvm.SetTID(obj.optInt("Tid"));
                    acdvm.SetVideoCover(obj.optString("VideoCover"));
                    acdvms.add(acdvm);
                }
            }
        }
        return acdvms;
    }

    /**
     * 解析XML格式的签名描述信息。
     */
    static private AutoClubSignDescModel parseXML(String signDesc) throws Exception {
        // Stays null unless a root start tag is seen; the setters below all write into the model
        // created there.
        AutoClubSignDescModel signDescModel = null;
        String rootString = "root";
        // Holds the section opened last (club, creater, city, user or category), because the same
        // id and name tags map to different fields in each section. It is never reset at end tags,
        // so it carries over until another section tag starts. For example,
        // <creater><id>7</id><name>A</name></creater> stores 7 as CreaterId and A as CreaterName.
        String currentTag = "";
        InputStream inStream = new ByteArrayInputStream(signDesc.getBytes());
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(inStream, "UTF-8");    // 为pull解析器设置要解析的xml数据
        // 获取事件类型
        int eventType = xmlPullParser.getEventType();
        // 保持循环直到文档结束
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                // 如果是xml的声明
                case XmlPullParser.START_DOCUMENT:
                    break;
                // xml的开始tag
                case XmlPullParser.START_TAG:
                    if (rootString.equals(xmlPullParser.getName())) {
                        signDescModel = new AutoClubSignDescModel();
                    } else if ("club".equals(xmlPullParser.getName())) {
                        currentTag = "club";
                    } else if ("creater".equals(xmlPullParser.getName())) {
                        currentTag = "creater";
                    } else if ("city".equals(xmlPullParser.getName())) {
                        currentTag = "city";
                    } else if ("user".equals(xmlPullParser.getName())) {
                        currentTag = "user";
                    } else if ("category".equals(xmlPullParser.getName())) {
                        try {
                            // A plain <category>3</category> sets Category to 3. If nextText or
                            // parseInt fails, category becomes the current section instead, so a
                            // nested id is stored as CategoryId.
                            String value = new String(xmlPullParser.nextText());
                            int category = Integer.parseInt(value);
                            signDescModel.SetCategory(category);
                        } catch (Exception e) {
                            currentTag = "category";
                            // nextText may stop on the first child's start tag; handle that tag next.
                            if (XmlPullParser.START_TAG == xmlPullParser.getEventType()
                                    && !"category".equals(xmlPullParser.getName())) {
                                // Setting eventType and skipping next() re-enters the switch on
                                // the child tag where the parser already stands, so that tag is
                                // still handled.
                                eventType = XmlPullParser.START_TAG;
                                continue;
                            }
                        }
                    } else if ("id".equals(xmlPullParser.getName())) {
                        // nextText reads the element text and leaves the parser on its end tag. An
                        // id under club, or under no listed section, is ignored.
                        if ("creater".equals(currentTag))
                            signDescModel.SetCreaterId(xmlPullParser.nextText());
                        else if ("city".equals(currentTag))
                            signDescModel.SetCityId(xmlPullParser.nextText());
                        else if ("user".equals(currentTag))
                            signDescModel.SetUserId(xmlPullParser.nextText());
                        else if ("category".equals(currentTag))
                            signDescModel.SetCategoryId(xmlPullParser.nextText());
                    } else if ("name".equals(xmlPullParser.getName())) {
                        // A name under category has no branch and is not stored.
                        if ("club".equals(currentTag))
                            signDescModel.SetClubName(xmlPullParser.nextText());
                        else if ("creater".equals(currentTag))
                            signDescModel.SetCreaterName(xmlPullParser.nextText());
                        else if ("city".equals(currentTag))
                            signDescModel.SetCityName(xmlPullParser.nextText());
                        else if ("user".equals(currentTag))
                            signDescModel.SetUserName(xmlPullParser.nextText());
                    } else if ("type".equals(xmlPullParser.getName())) {//category type
                        // The type, level, membercount and mileage tags are read whatever
                        // currentTag holds.
                        signDescModel.SetCategoryType(xmlPullParser.nextText());
                    } else if ("level".equals(xmlPullParser.getName())) {
                        signDescModel.SetLevel(xmlPullParser.nextText());
                    } else if ("membercount".equals(xmlPullParser.getName())) {
                        signDescModel.SetMemberCount(xmlPullParser.nextText());
                    } else if ("mileage".equals(xmlPullParser.getName())) {
                        signDescModel.SetMileage(xmlPullParser.nextText());
                    }
                default:
                    break;
            }
            // The parser advances here for every event, including after nextText, which has
            // already moved it to the end tag.
            eventType = xmlPullParser.next();
        }
        return signDescModel;
    }
}
