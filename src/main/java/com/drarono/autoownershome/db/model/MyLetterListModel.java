/*
 * Carries one station message with its receiver, source, subject, object, user, club and text
 * fields, mapped column for column to a database row. The cursor constructor reads all 29 columns,
 * and getContentValues writes the same 29 in the same order. Plain setters and getters sit between
 * the two. isClickEnable looks at a club id and a view URL. It returns false only for an empty URL
 * with an empty club id, or for a club-prefixed URL whose id segment is empty.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.autoclub.model.data.AutoClubBaseModel;

public class MyLetterListModel extends AutoClubBaseModel{
	/**
	 * Shares its table name string with MyAttentionListModel.
	 */
	public static final String TABLE_NAME = "my_letter_station";
	
	/**
	 * The column names are instance constants, so each object carries its own copy and callers
	 * need an instance to use them. Both the cursor constructor and getContentValues key on these
	 * names.
	 */
	public final String Id = "id";
	public final String RecieverId = "recieverId";
	public final String RecieverStatus = "RecieverStatus";
	public final String CreateTime = "createTime";
	public final String SourceType = "sourceType";
	public final String SourceId = "sourceId";
	public final String SourceKey = "sourceKey";
	public final String SourceTitle = "SourceTitle";
	public final String FeedBackStatus = "feedbackStatus";
	public final String SubjectId = "subjectId";
	public final String SubjectTitle = "subjectTitle";
	public final String SubjectUrl = "subjectUrl";
	public final String SubjectPicture = "subjectPicture";
	public final String ActionTitle = "actionTitle";
	public final String PostScript = "postscript";
	public final String ObjectId = "objectId";
	public final String ObjectTitle = "objectTitle";
	public final String ObjectUrl = "objectUrl";
	public final String ObjectPicture = "objectPicture";
	public final String MessageData = "messageData";
	public final String UserID = "userid";
	public final String UserName = "username";
	public final String ClubID = "clubid";
	public final String ClubName = "clubname";
	public final String Reason = "reason";
	public final String Message = "message";
	public final String ViewUrl = "viewurl";
	public final String Tilte = "tilte";
	public final String TopicId = "topicId";
	
	/**
	 * Eight of the fields are ints, read with getInt and put as ints. The other 21 are strings.
	 */
	private int id;
	private int recieverid;
	private int recieverstatus;
	private String creattime;
	private int sourcetype;
	private int sourceid;
	private String sourcekey;
	private String sourcetitle;
	private int feedbackstatus;
	private int subjectid;
	private String subjecttitle;
	private String subjecturl;
	private String subjectpicture;
	private String actiontitle;
	private String postscript;
	private int objectid;
	private String objecttitle;
	private String objecturl;
	private String objectpicture;
	private String messagedata;
	/**
	 * The user and club ids are held as strings, unlike the int ids above.
	 */
	private String userid;
	private String username;
	private String clubid;
	private String clubname;
	private String reason;
	private String message;
	private String viewurl;
	private String tilte;
	private String topicId;
	
	public MyLetterListModel(){
		
	}
	
	/**
	 * The cursor must sit on a row that holds all 29 columns. Only the implicit no-argument
	 * superclass constructor runs, and the cursor is not passed up.
	 */
	public MyLetterListModel(Cursor cursor){
		id = cursor.getInt(cursor.getColumnIndex(Id));
		recieverid = cursor.getInt(cursor.getColumnIndex(RecieverId));
		recieverstatus = cursor.getInt(cursor.getColumnIndex(RecieverStatus));
		creattime = cursor.getString(cursor.getColumnIndex(CreateTime));
		sourcetype = cursor.getInt(cursor.getColumnIndex(SourceType));
		sourceid = cursor.getInt(cursor.getColumnIndex(SourceId));
		sourcekey = cursor.getString(cursor.getColumnIndex(SourceKey));
		sourcetitle = cursor.getString(cursor.getColumnIndex(SourceTitle));
		feedbackstatus = cursor.getInt(cursor.getColumnIndex(FeedBackStatus));
		subjectid = cursor.getInt(cursor.getColumnIndex(SubjectId));
		subjecttitle = cursor.getString(cursor.getColumnIndex(SubjectTitle));
		subjecturl = cursor.getString(cursor.getColumnIndex(SubjectUrl));
		subjectpicture = cursor.getString(cursor.getColumnIndex(SubjectPicture));
		actiontitle = cursor.getString(cursor.getColumnIndex(ActionTitle));
		postscript = cursor.getString(cursor.getColumnIndex(PostScript));
		objectid = cursor.getInt(cursor.getColumnIndex(ObjectId));
		objecttitle = cursor.getString(cursor.getColumnIndex(ObjectTitle));
		objecturl = cursor.getString(cursor.getColumnIndex(ObjectUrl));
		objectpicture = cursor.getString(cursor.getColumnIndex(ObjectPicture));
		messagedata = cursor.getString(cursor.getColumnIndex(MessageData));
		userid = cursor.getString(cursor.getColumnIndex(UserID));
		username = cursor.getString(cursor.getColumnIndex(UserName));
		clubid = cursor.getString(cursor.getColumnIndex(ClubID));
		clubname = cursor.getString(cursor.getColumnIndex(ClubName));
		reason = cursor.getString(cursor.getColumnIndex(Reason));
		message = cursor.getString(cursor.getColumnIndex(Message));
		viewurl = cursor.getString(cursor.getColumnIndex(ViewUrl));
		tilte = cursor.getString(cursor.getColumnIndex(Tilte));
		topicId = cursor.getString(cursor.getColumnIndex(TopicId));
	}
	
	public ContentValues getContentValues() {
		// Writes every field under its column constant, so a model read from a cursor can be put
		// back without dropping a column.
		CV cv = new CV();
		cv.put(Id, id);
		cv.put(RecieverId, recieverid);
		cv.put(RecieverStatus, recieverstatus);
		cv.put(CreateTime, creattime);
		cv.put(SourceType, sourcetype);
		cv.put(SourceId, sourceid);
		cv.put(SourceKey, sourcekey);
		cv.put(SourceTitle, sourcetitle);
		cv.put(FeedBackStatus, feedbackstatus);
		cv.put(SubjectId, subjectid);
		cv.put(SubjectTitle, subjecttitle);
		cv.put(SubjectUrl, subjecturl);
		cv.put(SubjectPicture, subjectpicture);
		cv.put(ActionTitle, actiontitle);
		cv.put(PostScript, postscript);
		cv.put(ObjectId, objectid);
		cv.put(ObjectTitle, objecttitle);
		cv.put(ObjectUrl, objecturl);
		cv.put(ObjectPicture, objectpicture);
		cv.put(MessageData, messagedata);
		cv.put(UserID, userid);
		cv.put(UserName, username);
		cv.put(ClubID, clubid);
		cv.put(ClubName, clubname);
		cv.put(Reason, reason);
		cv.put(Message, message);
		cv.put(ViewUrl, viewurl);
		cv.put(Tilte, tilte);
		cv.put(TopicId, topicId);
		return cv.get();
	}
	
    /**
     * Setters assign without any check. Null strings and any int value pass straight through to
     * getContentValues.
     */
    public void SetID(int Id){
    	id = Id;
    }
    
    public void SetRecieverId(int recid){
    	recieverid = recid;
    }
    
    public void SetRecieverstatus(int recstatus){
    	recieverstatus = recstatus;
    }
    
    public void SetCreatTime(String crtime){
    	creattime = crtime;
    }
    
    public void SetSourceType(int sourtype){
    	sourcetype = sourtype;
    }
    
    public void SetSourceID(int sourid) {
    	sourceid = sourid;
    }
    
    public void SetSourceKey(String sourkey){
    	sourcekey = sourkey;
    }
    
    public void SetSourceTitle(String sourtitle){
    	sourcetitle = sourtitle;
    }
    
    public void SetFeedBackStatus(int fbstatus){
    	feedbackstatus = fbstatus;
    }
    
    public void SetSubjectId(int subid){
    	subjectid = subid;
    }
    
    public void SetSubjectTitle(String subtitle){
    	subjecttitle = subtitle;
    }
    
    public void SetSubjectUrl(String suburl) {
    	subjecturl = suburl;
    }
    
    public void SetSubjectPicture(String subpicture){
    	subjectpicture = subpicture;
    }
    
    public void SetActionTitle(String acttitle){
    	actiontitle = acttitle;
    }
    
    public void SetPostScript(String pscript){
    	postscript = pscript;
    }
    
    public void SetObjectid(int objid){
    	objectid = objid;
    }
    
    public void SetObjectTitle(String objtitle){
    	objecttitle = objtitle;
    }
    
    public void Setobjecturl(String objurl){
    	objecturl = objurl;
    }
    
    public void Setobjectpicture(String objpicture){
    	objectpicture = objpicture;
    }
    
    public void Setmessagedata(String messdata){
    	messagedata = messdata;
    }
    
    public void Setuserid(String usid){
    	userid = usid;
    }
    
    public void Setusername(String usname){
    	username = usname;
    }
    
    public void Setclubid(String clid){
    	clubid = clid;
    }
    
    public void Setclubname(String clname){
    	clubname = clname;
    }
    
    public void Setreason(String reason1){
    	reason = reason1;
    }
    
    public void Setmessage(String mess){
    	message = mess;
    }
    
    public void Setviewurl(String vurl){
    	viewurl = vurl;
    }
    
    public void Settilte(String tit){
    	tilte = tit;
    }
    
    public void SettopicId(String topic){
    	topicId = topic;
    }
    /**
     * Getters return the fields as stored. The int fields stay 0 until they are set or read from a
     * cursor.
     */
    public String Gettilte(){
    	return tilte;
    }
    
    public String GettopicId(){
    	return topicId;
    }
  
    public int GetID(){
    	return id;
    }
    
    public int GetRecieverId(){
    	return recieverid;
    }
    
    public int GetRecieverStatus(){
    	return recieverstatus;
    }
	
    public String Getcreattime(){
    	return creattime;
    }
    
    public int GetSourcetype(){
    	return sourcetype;
    }
    
    public int GetSourceid(){
    	return sourceid;
    }
    
    public String GetSourcekey(){
    	return sourcekey;
    }
	
    public String GetSourcetitle(){
    	return sourcetitle;
    }
	
    public int GetFeedbackStatus(){
    	return feedbackstatus;
    }
    
    public int GetSubjectId(){
    	return subjectid;
    }
    
    public String GetSubjectTitle(){
    	return subjecttitle;
    }
    
    public String GetSubjecturl(){
    	return subjecturl;
    }
    
    public String GetSubjectpicture(){
    	return subjectpicture;
    }
    
    public String GetActiontitle(){
    	return actiontitle;
    }
    
    public int GetObjectid(){
    	return objectid;
    }
    
    public String Getpostscript(){
    	return postscript;
    }
	
    public String GetObjecttitle(){
    	return objecttitle;
    }
	
    public String Getobjecturl(){
    	return objecturl;
    }
    
    public String Getobjectpicture(){
    	return objectpicture;
    }
    
    public String Getmessagedata(){
    	return messagedata;
    }
    
    public String Getuserid(){
    	return userid;
    }
	
    public String Getusername(){
    	return username;
    }
    
    public String GetClubid(){
    	return clubid;
    }
    
    public String GetClubname(){
    	return clubname;
    }
    
    public String GetReason(){
    	return reason;
    }
    
    public String GetMessage(){
    	return message;
    }
    
    public String GetViewurl(){
    	return viewurl;
    }
	
    /**
     * viurl must not be null, and clid must not be null when viurl is empty. equals is called on
     * each of them, and a null there throws NullPointerException. The result is true unless one of
     * the two false branches below is taken.
     */
    public boolean isClickEnable(String clid,String viurl){
    	// An empty URL leaves the decision to the club id. An empty id gives false, and any other
    	// id falls through to true.
    	if(viurl.equals("")){
			if(clid.equals("")){
				return false;
			}
		}else{
			String url = viurl;
			// This is the full prefix with its trailing slash. Its length sets where the tail to
			// be checked begins.
			String urlhead = "http://club.drarono.com/";
			// Only URLs under the club prefix are checked further; every other non-empty URL is
			// accepted. The prefix test omits the trailing slash, while the cut below removes up to
			// 22 characters of urlhead, slash included.
			if(url.startsWith("http://club.drarono.com")){
				int length = urlhead.length();
				// Math.min keeps the cut inside the string. A URL that is just the prefix without
				// its slash is one character shorter than urlhead, so the tail is empty. An empty
				// tail holds no slash, and the method returns true.
				String clubstr = url.substring(Math.min(length, url.length()));
				// A tail with no slash, such as "abc", skips the id check and ends in true.
				if (clubstr.indexOf("/") != -1) {
					// Here lineindex is at least 0, so min(1, lineindex) is 0 only when the tail
					// starts with a slash.
					int lineindex = clubstr.indexOf("/");
					// Skips the first character of the tail, then takes everything up to the first
					// slash. Tail "a123/topic": slash at 4, idstr is "123", so the result is true.
					// Tail "a/topic" (slash at 1) or "/topic" (slash at 0): idstr is empty, so the
					// result is false.
					String idstr = clubstr.substring(Math.min(1, lineindex), lineindex);
					// Under the club prefix, an empty id segment is the only case that returns
					// false.
					if(idstr.equals("")){
						return false;
					}
				}
			}
		}
    	// This line is reached by a non-empty club id with an empty URL, by any URL outside the
    	// prefix, and by a prefixed URL whose tail has no slash or has a non-empty id segment.
    	return true;
    }
}
