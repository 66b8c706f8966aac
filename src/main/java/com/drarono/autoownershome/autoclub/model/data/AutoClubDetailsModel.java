/*
 * Holds one club topic's fields and moves them between an Android database row and memory.
 * getContentValues writes the flat fields as columns and turns the nested photos, sign
 * description, extent info, videos and forwarded topic into JSON text columns through the private
 * create…2Json helpers. The Cursor constructor reads the same column names back and rebuilds those
 * nested values through the matching create… parsers. Both directions share the public final
 * column-name strings, so changing one changes the stored column on both sides at once. The
 * forwarded topic is itself an AutoClubDetailsModel, so its JSON repeats the same layout, while
 * isUped, markTime and comments stay in memory only.
 */
package com.drarono.autoownershome.autoclub.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.AutoClubDetailForFavForwardTopicParser;
import com.drarono.autoownershome.autoclub.parser.AutoClubImageParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.CV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoClubDetailsModel extends AutoClubBaseModel {

	/**
	 * Builds one row for the database: each scalar field goes under the column-name constant
	 * declared beside it, and each nested object or list is stored as a JSON string. The 37 keys
	 * written here are exactly the ones the Cursor constructor reads, so adding a persisted field
	 * means adding it in both places; isUped, markTime and comments are not written.
	 */
	public ContentValues getContentValues() {
		CV cv=new CV();
		cv.put(Tid, tId);
		cv.put(Cid, cId);
		cv.put(PosterId, posterId);
		cv.put(PosterName, posterName);
		cv.put(PostDateTime, postDateTime);
		cv.put(UpCount, upCount);
		cv.put(ReplyCount, replyCount);
		cv.put(SourceType, sourceType);
		cv.put(PostIp, postIp);
		cv.put(Content, content);
		cv.put(PhotoCount, photoCount);
		cv.put(IsPhoto, isPhoto);
		cv.put(Mileage, mileage);
		cv.put(TopicGuid, topicGuid);
		cv.put(FilterStatus, filterStatus);
		cv.put(Status, status);
		// Photos and videos become JSON arrays, the sign description and extent info JSON objects;
		// each helper returns an empty string when its source fails the
		// Judge.IsEffectiveCollection check.
		cv.put(Photos,createACDPMS2Json());
		cv.put(ExtentInfo, extentInfo);
		cv.put(IsDigest, isDigest);
		cv.put(ACSDM, createACSDM2Json());
		cv.put(ACDEM, createACDEM2Json());
		cv.put(Avatar60, avatar60);
		cv.put(IsTop, isTop);
		cv.put(PosterRole, posterRole);
		cv.put(IsVideo, isVideo);
		cv.put(VideoCount, videoCount);
		cv.put(ACDVMS, createACDVMS2Json());
		cv.put(ClientSourceType, clientSourceType);
		cv.put(ClubName, clubName);
		cv.put(ParentTid, parentTid);
		cv.put(CommentLimit, commentLimit);
		cv.put(City, city);
		cv.put(IsIdentification, isIdentification);
		cv.put(ForwardCount, forwardCount);
		// The forwarded topic is serialized with the full key layout of this class, recursively,
		// so a forward of a forward nests one JSON string inside another.
		cv.put(ForwardTopic, createACDM2Json());
		cv.put(DetailsType, detailsType);
		cv.put(HasFavor, hasFavor);
		return cv.get();
	}
	
	/**
	 * Turns the photo list into a JSON array with one object per photo, using capitalised keys; on
	 * read, createACDPMS hands each of these objects to AutoClubImageParser.
	 */
	private String createACDPMS2Json()
	{
		String result="";
		if(Judge.IsEffectiveCollection(aCDPMS))
		{
			JSONArray js=new JSONArray();
			JSONObject jo=null;
			for(AutoClubDetailsPhotoModel m:aCDPMS)
			{
				jo=new JSONObject();
				// js.put sits inside the try, so a photo whose object throws while being filled is
				// left out of the array rather than added half-built, and the loop goes on with
				// the next photo.
				try {
					jo.put("Id", m.GetID());
					jo.put("Tid", m.GetTId());
					jo.put("Cid", m.GetCId());
					jo.put("PhotoPath", m.GetPhotoPath());
					jo.put("UserId", m.GetUserId());
					jo.put("PostDateTime", m.GetPostDateTime());
					jo.put("PhotoType", m.GetPhotoType());
					jo.put("PhotoSize", m.GetPhotoSize());
					jo.put("SourceName", m.GetSourceName());
					jo.put("PhotoWidth", m.GetPhotoWidth());
					jo.put("PhotoHeight", m.GetPhotoHeight());
					jo.put("PhotoGuid", m.GetPhotoGuid());
					jo.put("Status", m.GetStatus());
					jo.put("ShowUrl", m.GetShowUrl());
					js.put(jo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Only an array that passes the check is written; otherwise the column gets the empty
			// string set above.
			if(Judge.IsEffectiveCollection(js))
			{
				result=js.toString();
			}
		}
		return result;
	}
	
	/**
	 * Serializes the sign description as one object with thirteen lowercase keys that createACSDM
	 * reads back one for one; "category" is read back with optInt while the other twelve are read
	 * with optString.
	 */
	private String createACSDM2Json()
	{
		String result="";
		if(Judge.IsEffectiveCollection(aCSDM))
		{
			JSONObject jo=new JSONObject();
			try {
				jo.put("clubname",aCSDM.GetClubName());
				jo.put("createrid",aCSDM.GetCreaterId());
				jo.put("username",aCSDM.GetUserName());
				jo.put("cityname",aCSDM.GetCityName());
				jo.put("creatername",aCSDM.GetCreaterName());
				jo.put("cityid",aCSDM.GetCityId());
				jo.put("categoryid",aCSDM.GetCategroyId());
				jo.put("category",aCSDM.GetCategroy());
				jo.put("categroytype",aCSDM.GetCategoryType());
				jo.put("userid",aCSDM.GetUserId());
				jo.put("level",aCSDM.GetLevel());
				jo.put("membercount",aCSDM.GetMemberCount());
				jo.put("mileage",aCSDM.GetMileage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Unlike the array helpers, the object is serialized even if a put threw, so the
			// string then holds only the keys added before the failure.
			result=jo.toString();
		}
		return result;
	}
	
	/**
	 * Same pattern for the extent info: five keys with mixed capitalisation, matched exactly by
	 * createACDEM's optString calls, which read any missing key back as an empty string.
	 */
	private String createACDEM2Json()
	{
		String result="";
		if(Judge.IsEffectiveCollection(aCDEM))
		{
			JSONObject jo=new JSONObject();
			try {
				jo.put("Title",aCDEM.GetTitle());
				jo.put("topicUrl",aCDEM.GetTopicUrl());
				jo.put("topicWapUrl",aCDEM.GetTopicWapUrl());
				jo.put("ForumName",aCDEM.GetForumName());
				jo.put("forumUrl",aCDEM.GetForumUrl());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			result=jo.toString();
		}
		return result;
	}

	/**
	 * Serializes each video into an array entry with the six keys createACDVMS reads back; as with
	 * photos, an entry whose puts throw is dropped instead of being added.
	 */
	private String createACDVMS2Json()
	{
		String result="";
		if(Judge.IsEffectiveCollection(aCDVMS))
		{
			JSONArray js=new JSONArray();
			JSONObject jo=null;
			for(AutoClubDetailsVideoModel m:aCDVMS)
			{
				jo=new JSONObject();
				try {
					jo.put("Status", m.GetStatus());
					jo.put("VideoUrl", m.GetVideoUrl());
					jo.put("Id", m.GetID());
					jo.put("VideoTitle", m.GetVideoTitle());
					jo.put("Tid", m.GetTID());
					jo.put("VideoCover", m.GetVideoCover());
					js.put(jo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(Judge.IsEffectiveCollection(js))
			{
				result=js.toString();
			}
		}
		return result;
	}

	/**
	 * Serializes the forwarded topic using the same key constants as the database columns, so its
	 * text mirrors a row. Nested values are put as strings produced by the forwarded model's own
	 * helpers rather than as JSON objects, so a reader has to parse those strings a second time.
	 * Calling private methods and reading private fields on aCDM is allowed because it is the same
	 * class.
	 */
	private String createACDM2Json()
	{
		String result="";
		if(Judge.IsEffectiveCollection(aCDM))
		{
			JSONObject jo=new JSONObject();
			try {
				jo.put(Tid, aCDM.tId);
				jo.put(Cid, aCDM.cId);
				jo.put(PosterId, aCDM.posterId);
				jo.put(PosterName, aCDM.posterName);
				jo.put(PostDateTime, aCDM.postDateTime);
				jo.put(UpCount, aCDM.upCount);
				jo.put(ReplyCount, aCDM.replyCount);
				jo.put(SourceType, aCDM.sourceType);
				jo.put(PostIp, aCDM.postIp);
				jo.put(Content, aCDM.content);
				jo.put(PhotoCount, aCDM.photoCount);
				jo.put(IsPhoto, aCDM.isPhoto);
				jo.put(Mileage, aCDM.mileage);
				jo.put(TopicGuid, aCDM.topicGuid);
				jo.put(FilterStatus, aCDM.filterStatus);
				jo.put(Status, aCDM.status);
				jo.put(Photos,aCDM.createACDPMS2Json());
				jo.put(ExtentInfo, aCDM.extentInfo);
				jo.put(IsDigest, aCDM.isDigest);
				jo.put(ACSDM, aCDM.createACSDM2Json());
				jo.put(ACDEM, aCDM.createACDEM2Json());
				jo.put(Avatar60, aCDM.avatar60);
				jo.put(IsTop, aCDM.isTop);
				jo.put(PosterRole, aCDM.posterRole);
				jo.put(IsVideo, aCDM.isVideo);
				jo.put(VideoCount, aCDM.videoCount);
				jo.put(ACDVMS, aCDM.createACDVMS2Json());
				jo.put(ClientSourceType, aCDM.clientSourceType);
				jo.put(ClubName, aCDM.clubName);
				jo.put(ParentTid, aCDM.parentTid);
				jo.put(CommentLimit, aCDM.commentLimit);
				jo.put(City, aCDM.city);
				jo.put(IsIdentification, aCDM.isIdentification);
				jo.put(ForwardCount, aCDM.forwardCount);
				// The forwarded model serializes its own forward the same way: A forwarding B
				// forwarding C gives A's column B's object, whose ForwardTopic value is the text
				// of C's object. Nesting stops at the model whose aCDM fails the check, where the
				// helper returns an empty string.
				jo.put(ForwardTopic, aCDM.createACDM2Json());
				jo.put(DetailsType, aCDM.detailsType);
				jo.put(HasFavor, aCDM.hasFavor);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(Judge.IsEffectiveCollection(jo))
			{
				result=jo.toString();
			}
		}
		return result;
	}
	public final int TYPE_FAV=100;
	public final int TYPE_HISTROY=101;
	private int detailsType;
	/**
	 * Column names are public final instance fields, not static, so outside code needs an instance
	 * to read them; the same strings serve as ContentValues keys, Cursor column names and JSON
	 * keys in createACDM2Json.
	 */
	public final String DetailsType="DetailsType";
	
	private int tId;
	public final String Tid="Tid";
	
	private int cId;
	public final String Cid="Cid";
	
	private int posterId;
	public final String PosterId="PosterId";
	
	private String posterName;
	public final String PosterName="PosterName";
	
	private String postDateTime;
	public final String PostDateTime="PostDateTime";
	
	private int upCount;
	public final String UpCount="UpCount";
	
	private int replyCount;
	public final String ReplyCount="ReplyCount";
	
	private int sourceType;
	public final String SourceType="SourceType";
	
	private String postIp;
	public final String PostIp="PostIp";
	
	private String content;
	public final String Content="Content";
	
	private int photoCount;
	public final String PhotoCount="PhotoCount";
	
	private int isPhoto;
	public final String IsPhoto="IsPhoto";
	
	private int mileage;
	public final String Mileage="Mileage";
	
	private String topicGuid;
	public final String TopicGuid="TopicGuid";
	
	private int filterStatus;
	public final String FilterStatus="FilterStatus";
	
	private int status;
	public final String Status="Status";
	
	/**
	 * Rebuilt from the Photos column by createACDPMS; it is null after a read when that column's
	 * text fails the check or is not a parsable array.
	 */
	private List<AutoClubDetailsPhotoModel> aCDPMS;
	public final String Photos="Photos";
	
	public void SetPhotos(){
		
	};
	
	private String extentInfo;
	public final String ExtentInfo="ExtentInfo";
	
	private int isDigest;
	public final String IsDigest="IsDigest";
	
	private AutoClubSignDescModel aCSDM;
	/**
	 * The values of these constants, not the Java names, are what the database sees, so changing
	 * "acsdm" or "adcem" stops existing rows from being read into these fields.
	 */
	public final String ACSDM="acsdm";
	
	private AutoClubDetailsExtentModel aCDEM;
	public final String ACDEM="adcem";
	
	private String avatar60;
	public final String Avatar60="Avatar60";
	
	private int isTop;
	public final String IsTop="IsTop";
	
	private int posterRole;
	public final String PosterRole="PosterRole";
	
	private int isVideo;
	public final String IsVideo="IsVideo";
	
	private int videoCount;
	public final String VideoCount="VideoCount";
	public final String Videos="Videos";
	
	private List<AutoClubDetailsVideoModel> aCDVMS;
	public final String ACDVMS="acdvms";
	
	private int clientSourceType;
	public final String ClientSourceType="ClientSourceType";
	
	private String clubName;
	public final String  ClubName="ClubName";
	
	private int parentTid;
	public final String ParentTid="ParentTid";
	
	private int commentLimit;
	public final String CommentLimit="CommentLimit";
	
	private String city;
	public final String City="City";
	
	private int isIdentification;
	public final String IsIdentification="IsIdentification";
	
	private int forwardCount;
	public final String ForwardCount="ForwardCount";
	
	/**
	 * A forwarded topic, held as a full model of this same class; read back through
	 * AutoClubDetailForFavForwardTopicParser rather than through the Cursor constructor.
	 */
	private AutoClubDetailsModel aCDM;
	public final String ForwardTopic="ForwardTopic";
	
	private int hasFavor;
	public final String HasFavor="HasFavor";
	
	/**
	 * Kept in memory only: neither getContentValues nor the Cursor constructor touches it, so a
	 * model rebuilt from the database always starts with false.
	 */
	private boolean isUped=false;//是否已经赞过
	
	public AutoClubDetailsModel()
	{
		super();
	} 
	
	/**
	 * Rebuilds a model from the current row of c. The cursor must already be positioned on a row
	 * and must contain every column named by the constants used here, since getColumnIndex gives
	 * -1 for a missing column.
	 */
	public AutoClubDetailsModel(Cursor c)
	{
		super();
		tId=c.getInt(c.getColumnIndex(Tid));
		cId=c.getInt(c.getColumnIndex(Cid));
		posterId=c.getInt(c.getColumnIndex(PosterId));
		posterName=c.getString(c.getColumnIndex(PosterName));
		postDateTime=c.getString(c.getColumnIndex(PostDateTime));
		upCount=c.getInt(c.getColumnIndex(UpCount));
		replyCount=c.getInt(c.getColumnIndex(ReplyCount));
		sourceType=c.getInt(c.getColumnIndex(SourceType));
		postIp=c.getString(c.getColumnIndex(PostIp));
		content=c.getString(c.getColumnIndex(Content));
		photoCount=c.getInt(c.getColumnIndex(PhotoCount));
		isPhoto=c.getInt(c.getColumnIndex(IsPhoto));
		mileage=c.getInt(c.getColumnIndex(Mileage));
		topicGuid=c.getString(c.getColumnIndex(TopicGuid));
		filterStatus=c.getInt(c.getColumnIndex(FilterStatus));
		status=c.getInt(c.getColumnIndex(Status));
		// JSON columns are parsed back into objects here; each parser catches its parse errors and
		// yields null instead of throwing, so a corrupt column leaves only that one field null.
		aCDPMS=createACDPMS(c.getString(c.getColumnIndex(Photos)));
		extentInfo=c.getString(c.getColumnIndex(ExtentInfo));
		isDigest=c.getInt(c.getColumnIndex(IsDigest));
		aCSDM=createACSDM(c.getString(c.getColumnIndex(ACSDM)));
		aCDEM=createACDEM(c.getString(c.getColumnIndex(ACDEM)));
		avatar60=c.getString(c.getColumnIndex(Avatar60));
		isTop=c.getInt(c.getColumnIndex(IsTop));
		posterRole=c.getInt(c.getColumnIndex(PosterRole));
		isVideo=c.getInt(c.getColumnIndex(IsVideo));
		videoCount=c.getInt(c.getColumnIndex(VideoCount));
		aCDVMS=createACDVMS(c.getString(c.getColumnIndex(ACDVMS)));
		clientSourceType=c.getInt(c.getColumnIndex(ClientSourceType));
		clubName=c.getString(c.getColumnIndex(ClubName));
		parentTid=c.getInt(c.getColumnIndex(ParentTid));
		commentLimit=c.getInt(c.getColumnIndex(CommentLimit));
		city=c.getString(c.getColumnIndex(City));
		isIdentification=c.getInt(c.getColumnIndex(IsIdentification));
		forwardCount=c.getInt(c.getColumnIndex(ForwardCount));
		// The forwarded topic is stored as one JSON string rather than as separate columns, so it
		// goes through AutoClubApi.ParserJson instead of this constructor.
		aCDM=createACDM(c.getString(c.getColumnIndex(ForwardTopic)));
		detailsType=c.getInt(c.getColumnIndex(DetailsType));
		hasFavor=c.getInt(c.getColumnIndex(HasFavor));
	}
	
	/**
	 * Parses the Photos column back into a list. Returns null when the text fails the check or is
	 * not a valid JSON array; otherwise each element is handed, as text, to AutoClubApi.ParserJson
	 * with an AutoClubImageParser, and only results passing the check are kept, so one bad photo
	 * is skipped without losing the rest.
	 */
	private List<AutoClubDetailsPhotoModel> createACDPMS(String json)
	{
		List<AutoClubDetailsPhotoModel> items=null;
		if(Judge.IsEffectiveCollection(json))
		{
			try {
				JSONArray objs=new JSONArray(json);
				if(Judge.IsEffectiveCollection(objs))
				{
					items=new ArrayList<AutoClubDetailsPhotoModel>();
					int length=objs.length();
					JSONObject source=null;
					AutoClubDetailsPhotoModel item=null;
					for(int i=0;i<length;i++)
					{
						// optJSONObject gives null for an element that is not an object instead of
						// throwing.
						source=objs.optJSONObject(i);
						if(Judge.IsEffectiveCollection(source))
						{
							item=null;
							try {
								// item is reset to null before each attempt so a failed parse
								// cannot leave the previous photo in place to be added a second
								// time.
								item=(AutoClubDetailsPhotoModel) AutoClubApi.ParserJson(source.toString(),new AutoClubImageParser());		
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if(Judge.IsEffectiveCollection(item))
							{
								items.add(item);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}
	
	/**
	 * Rebuilds the sign description from its lowercase keys; optString and optInt return an empty
	 * string or 0 for a missing key, so a partial object still yields a model.
	 */
	private AutoClubSignDescModel createACSDM(String json)
	{
		AutoClubSignDescModel item=null;
		if(Judge.IsEffectiveCollection(json))
		{
			JSONObject jo;
			try {
				jo = new JSONObject(json);
				if(Judge.IsEffectiveCollection(jo))
				{
					item=new AutoClubSignDescModel();
					item.SetClubName(jo.optString("clubname"));
					item.SetCreaterId(jo.optString("createrid"));
					item.SetUserName(jo.optString("username"));
					item.SetCityName(jo.optString("cityname"));
					item.SetCreaterName(jo.optString("creatername"));
					item.SetCityId(jo.optString("cityid"));
					item.SetCategoryId(jo.optString("categoryid"));
					item.SetCategory(jo.optInt("category"));
					item.SetCategoryType(jo.optString("categroytype"));
					item.SetUserId(jo.optString("userid"));
					item.SetLevel(jo.optString("level"));
					item.SetMemberCount(jo.optString("membercount"));
					item.SetMileage(jo.optString("mileage"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			
		}
		return item;
	}
	
	/**
	 * Same approach for the extent info; returns null when the text fails the check or does not
	 * parse as a JSON object.
	 */
	private AutoClubDetailsExtentModel createACDEM(String json)
	{
		AutoClubDetailsExtentModel item=null;
		if(Judge.IsEffectiveCollection(json))
		{
			JSONObject jo;
			try {
				jo = new JSONObject(json);
				if(Judge.IsEffectiveCollection(jo))
				{
					item=new AutoClubDetailsExtentModel();
					item.SetTitle(jo.optString("Title"));
					item.SetTopicUrl(jo.optString("topicUrl"));
					item.SetTopicWapUrl(jo.optString("topicWapUrl"));
					item.SetForumName(jo.optString("ForumName"));
					item.SetForumUrl(jo.optString("forumUrl"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		return item;
	}
	
	/**
	 * Unlike photos, videos are rebuilt directly here from the six keys written by createACDVMS,
	 * without a separate parser; missing keys become 0 or empty strings.
	 */
	private List<AutoClubDetailsVideoModel> createACDVMS(String json)
	{
		List<AutoClubDetailsVideoModel> items=null;
		if(Judge.IsEffectiveCollection(json))
		{
			try {
				JSONArray objs=new JSONArray(json);
				if(Judge.IsEffectiveCollection(objs))
				{
					items=new ArrayList<AutoClubDetailsVideoModel>();
					int length=objs.length();
					JSONObject source=null;
					AutoClubDetailsVideoModel item=null;
					for(int i=0;i<length;i++)
					{
						source=objs.optJSONObject(i);
						if(Judge.IsEffectiveCollection(source))
						{
							// A fresh model per element, so entries in the list never share an
							// instance.
							item=new AutoClubDetailsVideoModel();
							item.SetStatus(source.optInt("Status"));
							item.SetVideoUrl(source.optString("VideoUrl"));
							item.SetID(source.optInt("Id"));
							item.SetVideoTitle(source.optString("VideoTitle"));
							item.SetTID(source.optInt("Tid"));
							item.SetVideoCover(source.optString("VideoCover"));
							items.add(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}
	/**
	 * Parses the forwarded topic with AutoClubDetailForFavForwardTopicParser and casts the result;
	 * any exception, including a failed cast, is caught and leaves null.
	 */
	private AutoClubDetailsModel createACDM(String json)
	{
		AutoClubDetailsModel item=null;
		if(Judge.IsEffectiveCollection(json))
		{
			try {
				item=(AutoClubDetailsModel) AutoClubApi.ParserJson(json,new AutoClubDetailForFavForwardTopicParser());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return item;
	}

	public void SetTId(int id)
	{
		this.tId=id;
	}
	
	public void SetCId(int id)
	{
		this.cId=id;
	}
	public void SetPosterId(int pi)
	{
		this.posterId=pi;
	}
	
	public void SetPosterName(String pn)
	{
		this.posterName=pn;
	}
	
	public void SetPostDateTime(String pdt)
	{
		this.postDateTime=pdt;
	}
	
	public void SetUpCount(int uc)
	{
		this.upCount=uc;
	}
	
	public void SetReplyCount(int rc)
	{
		this.replyCount=rc;
	}
	
	public void SetSourceType(int st)
	{
		this.sourceType=st;
	}
	
	public void SetPostIp(String pi)
	{
		this.postIp=pi;
	}
	
	public void SetContent(String c)
	{
		this.content=c;
	}
	
	public void SetPhotoCount(int pc)
	{
		this.photoCount=pc;
	}
	
	public void SetIsPhoto(int ip)
	{
		this.isPhoto=ip;
	}
	
	public void SetMileage(int m)
	{
		this.mileage=m;
	}
	
	public void SetTopicGuid(String tg)
	{
		this.topicGuid=tg;
	}
	
	public void SetFilterStatus(int fs)
	{
		this.filterStatus=fs;
	}
	
	public void SetStatus(int s)
	{
		this.status=s;
	}
	
	/**
	 * Stores the caller's list itself, so later changes to that list show up in this model and in
	 * the next getContentValues.
	 */
	public void SetPhotos(List<AutoClubDetailsPhotoModel> p)
	{
		this.aCDPMS=p;
	}
	
	public void SetExtentInfo(String ei)
	{
		this.extentInfo=ei;
	}
	
	public void SetIsDigest(int id)
	{
		this.isDigest=id;
	}
	
	public void SetACSDM(AutoClubSignDescModel m)
	{
		this.aCSDM=m;
	}
	
	public void SetACDEM(AutoClubDetailsExtentModel m)
	{
		this.aCDEM=m;
	}
	
	public void SetAvatar60(String a)
	{
		this.avatar60=a;
	}
	
	public void SetIsTop(int it)
	{
		this.isTop=it;
	}
	
	public void SetPosterRole(int pr)
	{
		this.posterRole=pr;
	}
	
	public void SetIsVideo(int iv)
	{
		this.isVideo=iv;
	}
	
	public void SetVideoCount(int vc)
	{
		this.videoCount=vc;
	}
	
	public void SetACDVMS(List<AutoClubDetailsVideoModel> v)
	{
		this.aCDVMS=v;
	}
	
	public void SetClientSourceType(int cst)
	{
		this.clientSourceType=cst;
	}
	
	public void SetClubName(String cn)
	{
		this.clubName=cn;
	}
	
	public void SetParentTid(int pt)
	{
		this.parentTid=pt;
	}
	
	public void SetCommentLimit(int cl)
	{
		this.commentLimit=cl;
	}
	
	public void SetCity(String c)
	{
		this.city=c;
	}
	
	public void SetIsIdentification(int pii)
	{
		this.isIdentification=pii;
	}
	
	public void SetForwardCount(int fc)
	{
		this.forwardCount=fc;
	}
	
	/**
	 * The chain of forwards reached through this field must end, because createACDM2Json and
	 * toString follow it one level at a time.
	 */
	public void SetACDM(AutoClubDetailsModel acdm)
	{
		this.aCDM=acdm;
	}
	public void SetDetailsType(int dt){
		this.detailsType=dt;
	}
	public void SetIsUped(boolean is){
		this.isUped=is;
	}
	public void SetHasFavor(int hf)
	{
		this.hasFavor=hf;
	}
	
	public int GetTId()
	{
		return this.tId;
	}
	
	public int GetCId()
	{
		return this.cId;
	}
	
	public int GetPosterId()
	{
		return this.posterId;
	}
	
	public String GetPosterName()
	{
		return this.posterName;
	}
	
	public String GetPostDateTime()
	{
		return this.postDateTime;
	}
	
	public int GetUpCount()
	{
		return this.upCount;
	}
	
	public int GetReplyCount()
	{
		return this.replyCount;
	}
	
	public int GetSourceType()
	{
		return this.sourceType;
	}
	
	public String GetPostIp()
	{
		return this.postIp;
	}
	
	public String GetContent()
	{
		return this.content;
	}
	
	public int GetPhotoCount()
	{
		return this.photoCount;
	}
	
	public int GetIsPhoto()
	{
		return this.isPhoto;
	}
	
	public int GetMileage()
	{
		return this.mileage;
	}
	
	public String GetTopicGuid()
	{
		return this.topicGuid;
	}
	
	public int GetFilterStatus()
	{
		return this.filterStatus;
	}
	
	public int GetStatus()
	{
		return this.status;
	}
	
	/**
	 * Returns the stored list itself, not a copy, and returns null after reading a row whose
	 * Photos column could not be parsed.
	 */
	public List<AutoClubDetailsPhotoModel> GetACDPMS()
	{
		return this.aCDPMS;
	}
	
	public String GetExtentInfo()
	{
		return this.extentInfo;
	}
	
	public int GetIsDigest()
	{
		return this.isDigest;
	}
	
	public AutoClubSignDescModel GetACSDM()
	{
		return this.aCSDM;
	}
	
	public AutoClubDetailsExtentModel GetACDEM()
	{
		return this.aCDEM;
	}
	
	public String GetAvatar60()
	{
		return this.avatar60;
	}
	
	public int GetIsTop()
	{
		return this.isTop;
	}
	
	public int GetPosterRole()
	{
		return this.posterRole;
	}
	
	public int GetIsVideo()
	{
		return this.isVideo;
	}
	
	public int GetVideoCount()
	{
		return this.videoCount;
	}
	
	public List<AutoClubDetailsVideoModel> GetACDVMS()
	{
		return this.aCDVMS;
	}
	
	public int GetClientSourceType()
	{
		return this.clientSourceType;
	}
	
	public String GetClubName()
	{
		return this.clubName;
	}
	
	public int GetParentTid()
	{
		return this.parentTid;
	}
	
	public int GetCommentLimit()
	{
		return this.commentLimit;
	}
	
	public String GetCity()
	{
		return this.city;
	}
	
	public int GetIsIdentification()
	{
		return this.isIdentification;
	}
	
	public int GetForwardCount()
	{
		return this.forwardCount;
	}
	
	public AutoClubDetailsModel GetACDM()
	{
		return this.aCDM;
	}
	public int GetDetailsType(){
		return this.detailsType;
	}
	public boolean GetIsUped(){
		return this.isUped;
	}
	public int GetHasFavor()
	{
		return this.hasFavor;
	}
	/**
	 * markTime, like comments below, is neither written by getContentValues nor read by the Cursor
	 * constructor, so it has to be set again after loading from the database.
	 */
	private String markTime;
	public final String MarkTime="MarkTime";
	public String getMarkTime() {
		return markTime;
	}

	public void setMarkTime(String markTime) {
		this.markTime = markTime;
	}
	
	private ArrayList<AutoClubDynamicReplyModel> comments;

	public ArrayList<AutoClubDynamicReplyModel> getComments() {
		return comments;
	}

	public void setComments(ArrayList<AutoClubDynamicReplyModel> comments) {
		this.comments = comments;
	}

	public final String LastThreeComments="LastThreeComments";
	/**
	 * Includes aCDM, whose own toString runs in turn, so the text grows with each level of
	 * forwarding.
	 */
	public String toString()
	{
		return "AutoClubDetailsModel [tId=" + tId + ", cId=" + cId
				+ ", posterId=" + posterId + ", posterName=" + posterName
				+ ", postDateTime=" + postDateTime + ", upCount=" + upCount
				+ ", replyCount=" + replyCount + ", sourceType=" + sourceType
				+ ", postIp=" + postIp + ", content=" + content + ", photoCount="
				+ photoCount + ", isPhoto=" + isPhoto + ", mileage=" + mileage
				+ ", topicGuid=" + topicGuid + ", filterStatus=" + filterStatus
				+ ", status=" + status + ", aCDPMS=" + aCDPMS
				+ ", extentInfo=" + extentInfo + ", isDigest=" + isDigest
				+ ", aCSDM=" + aCSDM + ", aCDEM=" + aCDEM + ", avatar60="
				+ avatar60 + ", isTop=" + isTop + ", posterRole=" + posterRole
				+ ", isVideo=" + isVideo + ", videoCount=" + videoCount
				+ ", aCDVMS=" + aCDVMS + ", clientSourceType="
				+ clientSourceType + ", clubName=" + clubName + ", parentTid="
				+ parentTid + ", commentLimit=" + commentLimit + ", city="
				+ city + ", isIdentification=" + isIdentification
				+ ", forwardCount=" + forwardCount + ", detailsType="
				+ detailsType + ", aCDM=" + aCDM + ", hasFavor=" + hasFavor
				+ ", isUped=" + isUped + ", markTime=" + markTime
				+ ", comments=" + comments + "]";
	}

}
