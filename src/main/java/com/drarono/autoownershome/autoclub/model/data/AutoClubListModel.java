/*
 * Holds one club row for a club list, loads it from the current row of a database Cursor and
 * writes it back as ContentValues. The public final String fields serve as the column names for
 * the Cursor reads and as the keys for the ContentValues writes, so each value is read and written
 * under one shared name. GetTitle builds a display title from category: car clubs use
 * serialSEOName, topic clubs look up a fixed label by subjectID, and an empty result gets a
 * fallback label. markTime is only reached through its accessors; neither the Cursor constructor
 * nor getContentValues touches it.
 */
package com.drarono.autoownershome.autoclub.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.CV;

/**
 * 车友圈列表的模型
 * 
 * @ClassName: AutoClubListModel
 */
public class AutoClubListModel extends AutoClubBaseModel {
	
	public final int TYPE_FAV = 100;
	public final int TYPE_HISTROY = 101;
	/**
	 * The two category values GetTitle switches on; since they are case labels, they must stay
	 * final with constant initializers.
	 */
	public final int CATEGORY_CAR = 1;
	public final int CATEGORY_TOPIC = 2;
	/**
	 * Not loaded from the Cursor or written by getContentValues, so a value set here does not
	 * survive a save and reload through those two methods.
	 */
	public String markTime;
	/**
	 * Indexed directly by subjectID in GetTitle, so valid ids run 0 to 9; index 0 is empty and so
	 * falls through to UNKNOW_TYPE, and any id outside 0 to 9 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final String[] TOPIC={"","自驾游","玩摄影","拍美女","赏模型","秀宠物","品美食","爱宝贝","走户外","画汽车"};
	/**
	 * Returned by GetTitle whenever the chosen title is the empty string.
	 */
	private final String UNKNOW_TYPE="小尾巴"; //未知类型给个小尾巴
	
	/**
	 * These key strings are used by both the Cursor constructor and getContentValues, so renaming
	 * one changes the column read and the key written at once; note that Cb_Id and Cs_Id hold
	 * "cb_Id" and "cs_Id" with a lower-case first letter.
	 */
	public final String ClubId = "ClubId";
	public final String ClubName = "ClubName";
	public final String ProvinceID = "ProvinceID";
	public final String ProvinceName = "ProvinceName";
	public final String CityID = "CityID";
	public final String CityName = "CityName";
	public final String Category = "Category";
	public final String Cb_Id = "cb_Id";
	public final String Cs_Id = "cs_Id";
	public final String SubjectID = "SubjectID";
	public final String Summary = "Summary";
	public final String Logo = "Logo";
	public final String Mileage = "Mileage";
	public final String LocalRanking = "LocalRanking";
	public final String WholeRanking = "WholeRanking";
	public final String CreateTime = "CreateTime";
	public final String MemberCount = "MemberCount";
	public final String TopicCount = "TopicCount";
	public final String Level = "Level";
	public final String SynItem = "SynItem";
	public final String QQ = "QQ";
	public final String ApplyId = "ApplyId";
	public final String Status = "Status";
	public final String SerialSEOName = "SerialSEOName";
	public final String LogoUrl = "LogoUrl";
	public final String Url = "Url";
	public final String OpenStatus = "OpenStatus";
	public final String ClubGuid = "ClubGuid";
	public final String ClubType = "ClubType";

	/**
	 * These four names are read and written the same way as the ones above, except MarkTime, which
	 * neither the constructor nor getContentValues uses.
	 */
	public final String IsOfficial = "IsOfficial";
	public final String UserStatus = "UserStatus"; // 用户状态
	public final String MarkTime = "MarkTime";
	public final String GroupId = "GroupId"; // 俱乐部的群id

	public final String UserStatusInGroup = "UserStatusInGroup"; // 用户是否是群成员
	/**
	 * 俱乐部id
	 */
	private int clubId;
	/**
	 * 俱乐部名称
	 */
	private String clubName;
	private int provinceID;
	private String provinceName;
	private int cityID;
	private String cityName;
	/**
	 * 1 车型。 2主题
	 */
	private int category;
	private int cb_Id;
	private int cs_Id;
	private int subjectID;
	private String summary;
	private String logo;
	private int mileage;
	private int localRanking;
	private int wholeRanking;
	private String createTime;
	private int memberCount;
	private int topicCount;
	private int level;
	private int synItem;
	private String qq;
	private int applyId;
	/**
	 * 俱乐部状态
	 */
	private int status;
	private String serialSEOName;
	private String logoUrl;
	/**
	 * 指向的url
	 */
	private String url;
	/**
	 * 俱乐部开放状态
	 */
	private int openStatus;
	private String clubGuid;
	private int clubType;
	/**
	 * Public as well as reachable through accessors; isOfficial has four accessors (SetIsOfficial,
	 * setIsOfficial, GetIsOfficial, getIsOfficial), all on this one field.
	 */
	public String isOfficial; //是否为官方
	public String userStatus; //用户状态
	private String groupId; // 俱乐部群组id
	private String userStatusInGroup;// 是否是群成员

	/**
	 * Does the same assignment as setIsOfficial below.
	 */
	public void SetIsOfficial(String is) {
		isOfficial = is;
	}

	public void SetClubId(int id) {
		clubId = id;
	}

	/**
	 * Returns the same field as GetIsOfficial.
	 */
	public String getIsOfficial() {
		return isOfficial;
	}

	public void setIsOfficial(String isOfficial) {
		this.isOfficial = isOfficial;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public void SetClubName(String cn) {
		clubName = cn;
	}

	public void SetProvinceID(int id) {
		provinceID = id;
	}

	public void SetProvinceName(String pn) {
		provinceName = pn;
	}

	public void SetCityID(int id) {
		cityID = id;
	}

	public void SetCityName(String cn) {
		cityName = cn;
	}

	public void SetCategory(int id) {
		category = id;
	}

	public void SetCb_Id(int id) {
		cb_Id = id;
	}

	public void SetCs_Id(int id) {
		cs_Id = id;
	}

	public void SetSubjectID(int id) {
		subjectID = id;
	}

	public void SetSummary(String s) {
		summary = s;
	}

	public void SetLogo(String l) {
		logo = l;
	}

	public void SetMileage(int m) {
		mileage = m;
	}

	public void SetLocalRanking(int lr) {
		localRanking = lr;
	}

	public void SetWholeRanking(int wr) {
		wholeRanking = wr;
	}

	public void SetCreateTime(String ct) {
		createTime = ct;
	}

	public void SetMemberCount(int mc) {
		memberCount = mc;
	}

	public void SetTopicCount(int tc) {
		topicCount = tc;
	}

	public void SetLevel(int l) {
		level = l;
	}

	public void SetSynItem(int si) {
		synItem = si;
	}

	public void SetQQ(String q) {
		qq = q;
	}

	public void SetApplyId(int ai) {
		applyId = ai;
	}

	public void SetStatus(int s) {
		status = s;
	}

	public void SetSerialSEOName(String ssn) {
		serialSEOName = ssn;
	}

	public void SetLogoUrl(String lu) {
		logoUrl = lu;
	}

	public void SetUrl(String u) {
		url = u;
	}

	public void SetOpenStatus(int os) {
		openStatus = os;
	}

	public void SetClubGuid(String cg) {
		clubGuid = cg;
	}

	public void SetClubType(int ct) {
		clubType = ct;
	}

	public void SetMarkTime(String mt) {
		markTime = mt;
	}

	public String GetIsOfficial() {
		return isOfficial;
	}

	public int GetClubId() {
		return clubId;
	}

	public String GetClubName() {
		return clubName;
	}

	public int GetProvinceID() {
		return provinceID;
	}

	public String GetProvinceName() {
		return provinceName;
	}

	public int GetCityID() {
		return cityID;
	}

	public String GetCityName() {
		return cityName;
	}

	public int GetCategory() {
		return category;
	}

	public int GetCb_Id() {
		return cb_Id;
	}

	public int GetCs_Id() {
		return cs_Id;
	}

	public int GetSubjectID() {
		return subjectID;
	}

	public String GetSummary() {
		return summary;
	}

	public String GetLogo() {
		return logo;
	}

	public int GetMileage() {
		return mileage;
	}

	public int GetLocalRanking() {
		return localRanking;
	}

	public int GetWholeRanking() {
		return wholeRanking;
	}

	public String GetCreateTime() {
		return createTime;
	}

	public int GetMemberCount() {
		return memberCount;
	}

	public int GetTopicCount() {
		return topicCount;
	}

	public int GetLevel() {
		return level;
	}

	public int GetSynItem() {
		return synItem;
	}

	public String GetQQ() {
		return qq;
	}

	public int GetApplyId() {
		return applyId;
	}

	public int GetStatus() {
		return status;
	}

	public String GetSerialSEOName() {
		return serialSEOName;
	}

	public String GetLogoUrl() {
		return logoUrl;
	}

	public String GetUrl() {
		return url;
	}

	public int GetOpenStatus() {
		return openStatus;
	}

	public String GetClubGuid() {
		return clubGuid;
	}

	public int GetClubType() {
		return clubType;
	}

	public String GetMarkTime() {
		return markTime;
	}

	/**
	 * 车友圈列表显示在title上的名称
	 */
	public String GetTitle() {
		// Starts empty so that a category other than 1 or 2 leaves it unchanged and ends at the
		// fallback label.
		String result = "";
		switch (category) {
		case CATEGORY_CAR:
			// serialSEOName can be null if it was never set or if the column was NULL; that null
			// passes the empty check below and is returned as null.
			result = serialSEOName;
			break;
		case CATEGORY_TOPIC:
			// For example, subjectID 3 gives TOPIC[3], while subjectID 0 gives the empty entry,
			// which the check below replaces with UNKNOW_TYPE.
			result = TOPIC[subjectID];
			break;
		default:
			break;
		}

		// The literal is put first so that a null result does not throw; only the exact empty
		// string is replaced.
		if ("".equals(result)) {
			result = UNKNOW_TYPE;
		}
		return result;
	}

	/**
	 * These group accessors use lower-case get/set, unlike most accessors in this class.
	 */
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserStatusInGroup() {
		return userStatusInGroup;
	}

	public void setUserStatusInGroup(String userStatusInGroup) {
		this.userStatusInGroup = userStatusInGroup;
	}

	/**
	 * Leaves every field at its default (0 or null) for filling through the setters.
	 */
	public AutoClubListModel() {

	}

	/**
	 * Reads the row the cursor currently points at, so the caller must have moved it onto a row
	 * first; the query must select every column named here, because getColumnIndex returns -1 for
	 * a missing one.
	 */
	public AutoClubListModel(Cursor cursor) {
		// With a SQLite cursor, a NULL integer column comes back as 0 here and a NULL text column
		// as null.
		clubId = cursor.getInt(cursor.getColumnIndex(ClubId));
		clubName = cursor.getString(cursor.getColumnIndex(ClubName));
		provinceID = cursor.getInt(cursor.getColumnIndex(ProvinceID));
		provinceName = cursor.getString(cursor.getColumnIndex(ProvinceName));
		cityID = cursor.getInt(cursor.getColumnIndex(CityID));
		cityName = cursor.getString(cursor.getColumnIndex(CityName));
		category = cursor.getInt(cursor.getColumnIndex(Category));
		cb_Id = cursor.getInt(cursor.getColumnIndex(Cb_Id));
		cs_Id = cursor.getInt(cursor.getColumnIndex(Cs_Id));
		subjectID = cursor.getInt(cursor.getColumnIndex(SubjectID));
		summary = cursor.getString(cursor.getColumnIndex(Summary));
		logo = cursor.getString(cursor.getColumnIndex(Logo));
		mileage = cursor.getInt(cursor.getColumnIndex(Mileage));
		localRanking = cursor.getInt(cursor.getColumnIndex(LocalRanking));
		wholeRanking = cursor.getInt(cursor.getColumnIndex(WholeRanking));
		createTime = cursor.getString(cursor.getColumnIndex(CreateTime));
		memberCount = cursor.getInt(cursor.getColumnIndex(MemberCount));
		topicCount = cursor.getInt(cursor.getColumnIndex(TopicCount));
		level = cursor.getInt(cursor.getColumnIndex(Level));
		synItem = cursor.getInt(cursor.getColumnIndex(SynItem));
		qq = cursor.getString(cursor.getColumnIndex(QQ));
		applyId = cursor.getInt(cursor.getColumnIndex(ApplyId));
		status = cursor.getInt(cursor.getColumnIndex(Status));
		serialSEOName = cursor.getString(cursor.getColumnIndex(SerialSEOName));
		logoUrl = cursor.getString(cursor.getColumnIndex(LogoUrl));
		url = cursor.getString(cursor.getColumnIndex(Url));
		openStatus = cursor.getInt(cursor.getColumnIndex(OpenStatus));
		clubGuid = cursor.getString(cursor.getColumnIndex(ClubGuid));
		clubType = cursor.getInt(cursor.getColumnIndex(ClubType));
		isOfficial = cursor.getString(cursor.getColumnIndex(IsOfficial));
		userStatus = cursor.getString(cursor.getColumnIndex(UserStatus));
		groupId = cursor.getString(cursor.getColumnIndex(GroupId));
		userStatusInGroup = cursor.getString(cursor
				.getColumnIndex(UserStatusInGroup));
	}

	/**
	 * Puts each field under the same key the Cursor constructor reads, so a row written from this
	 * and read back restores all of those fields but not markTime.
	 */
	public ContentValues getContentValues() {
		CV cv = new CV();
		cv.put(ClubId, clubId);
		cv.put(ClubName, clubName);
		cv.put(ProvinceID, provinceID);
		cv.put(ProvinceName, provinceName);
		cv.put(CityID, cityID);
		cv.put(CityName, cityName);
		cv.put(Category, category);
		cv.put(Cb_Id, cb_Id);
		cv.put(Cs_Id, cs_Id);
		cv.put(SubjectID, subjectID);
		cv.put(Summary, summary);
		cv.put(Logo, logo);
		cv.put(Mileage, mileage);
		cv.put(LocalRanking, localRanking);
		cv.put(WholeRanking, wholeRanking);
		cv.put(CreateTime, createTime);
		cv.put(MemberCount, memberCount);
		cv.put(TopicCount, topicCount);
		cv.put(Level, level);
		cv.put(SynItem, synItem);
		cv.put(QQ, qq);
		cv.put(ApplyId, applyId);
		cv.put(Status, status);
		cv.put(SerialSEOName, serialSEOName);
		cv.put(LogoUrl, logoUrl);
		cv.put(Url, url);
		cv.put(OpenStatus, openStatus);
		cv.put(ClubGuid, clubGuid);
		cv.put(ClubType, clubType);
		cv.put(IsOfficial, isOfficial);
		cv.put(UserStatus, userStatus);
		cv.put(GroupId, groupId);
		cv.put(UserStatusInGroup, userStatusInGroup);
		return cv.get();
	}

}
