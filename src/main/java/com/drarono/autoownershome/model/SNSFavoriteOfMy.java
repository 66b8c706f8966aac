/*
 * Holds one favorited topic as read from the server, with public fields filled directly and a
 * toString that prints every field in declaration order for logging. No field is validated or
 * converted here: ids and counts are plain ints, and timestamps and image ids stay as raw strings.
 */
package com.drarono.autoownershome.model;

public class SNSFavoriteOfMy {
	/*
	 * Row(long): 1, TopicId(long): 123, ForumId(long): 1, UserId(long): 1,
	 * TopicMode(int): 0, Title(string): testtitle, Summary(string):
	 * testsummary, ImageList(string):
	 * 237049,237048,237047,237046,237045,237044,237043,237042,237041,237040,
	 * 237039,236947,236946,236945,236944,236943,236942,236941,236936,236938,
	 * 236760,236699,236695,236693,236692,236691,236690, ReplyCount(long): 100,
	 * LikeCount(long): 100, PlaceName(string): beijing, AppId(int): 1,
	 * CityId(int): 101, IsGood(boolean): true, IsTop(boolean): true,
	 * IsDeleted(boolean): true, CreatedOn(datatime): 2009-01-01T14:24:12,
	 * PositionLon(float): -33.2, PositionLat(float): 123.33,
	 */
	public int Row;
	/**
	 * The sample above lists these ids as long, but they are held as int here.
	 */
	public int TopicId;
	public int ForumId;
	public int UserId;
	public int TopicMode;
	public String Title;
	public String Summary;
	/**
	 * Kept as one comma-separated string of image ids, as in the sample above; nothing in this
	 * class splits it.
	 */
	public String ImageList;
	public int ReplyCount;
	public int LikeCount;
	public String PlaceName;
	public int AppId;
	public int CityId;
	public boolean IsGood;
	public boolean IsTop;
	public boolean IsDeleted;
	/**
	 * Stored as the raw string and never parsed into a date in this class.
	 */
	public String CreatedOn;
	public float PositionLon;
	public float PositionLat;
	public boolean IsMultipleMedia;
	public boolean TopicDelete;
	public String ForumName;
	public String ForumIcon;
	public boolean IsLike;
	public String UserName;
	public String UserAvatar;
	public String CityName;
	/**
	 * A String, unlike the int ids above, so it can stay null when unset, whereas an int field
	 * defaults to 0.
	 */
	public String ProvinceId;

	public String AppName;
	public String FullContent;

	public int TagId;
	public String TagName;

	@Override
	public String toString() {
		// Appends all 32 fields; a null String field prints as the text "null" rather than
		// failing, so the result is safe to build for any partly filled instance.
		StringBuilder sb = new StringBuilder();
		sb.append("SNSFavoriteOfMy [");
		sb.append("Row=");
		sb.append(Row);
		sb.append(", TopicId=");
		sb.append(TopicId);
		sb.append(", ForumId=");
		sb.append(ForumId);
		sb.append(", UserId=");
		sb.append(UserId);
		sb.append(", TopicMode=");
		sb.append(TopicMode);
		sb.append(", Title=");
		sb.append(Title);
		sb.append(", Summary=");
		sb.append(Summary);
		sb.append(", ImageList=");
		sb.append(ImageList);
		sb.append(", ReplyCount=");
		sb.append(ReplyCount);
		sb.append(", LikeCount=");
		sb.append(LikeCount);
		sb.append(", PlaceName=");
		sb.append(PlaceName);
		sb.append(", AppId=");
		sb.append(AppId);
		sb.append(", CityId=");
		sb.append(CityId);
		sb.append(", IsGood=");
		sb.append(IsGood);
		sb.append(", IsTop=");
		sb.append(IsTop);
		sb.append(", IsDeleted=");
		sb.append(IsDeleted);
		sb.append(", CreatedOn=");
		sb.append(CreatedOn);
		sb.append(", PositionLon=");
		sb.append(PositionLon);
		sb.append(", PositionLat=");
		sb.append(PositionLat);
		sb.append(", IsMultipleMedia=");
		sb.append(IsMultipleMedia);
		sb.append(", TopicDelete=");
		sb.append(TopicDelete);
		sb.append(", ForumName=");
		sb.append(ForumName);
		sb.append(", ForumIcon=");
		sb.append(ForumIcon);
		sb.append(", IsLike=");
		sb.append(IsLike);
		sb.append(", UserName=");
		sb.append(UserName);
		sb.append(", UserAvatar=");
		sb.append(UserAvatar);
		sb.append(", CityName=");
		sb.append(CityName);
		sb.append(", ProvinceId=");
		sb.append(ProvinceId);
		sb.append(", AppName=");
		sb.append(AppName);
		sb.append(", FullContent=");
		sb.append(FullContent);

		sb.append(", TagId=");
		sb.append(TagId);
		sb.append(", TagName=");
		sb.append(TagName);
		sb.append("]");
		return sb.toString();
	}

}
