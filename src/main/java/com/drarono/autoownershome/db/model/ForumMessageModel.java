/*
 * Maps one forum message row to and from an object. The Cursor constructor copies each column of
 * the current row into a private field. getContentValues writes the same thirty columns back under
 * the same names, and the Set/Get methods let callers edit or read fields between those two steps.
 * isClickEnable does not use the row data: it decides from a link and an id string whether an
 * entry reacts to a click. The column names are instance fields, so they can only be reached
 * through an object.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.autoclub.model.data.AutoClubBaseModel;

public class ForumMessageModel extends AutoClubBaseModel {
        
    /**
     * Static, unlike the column names below, so callers can name the table without building a
     * model.
     */
    public final static String TABLE_NAME = "my_letter_station";
    
    /**
     * Leaves every int field at 0 and every String field null until the setters fill them.
     */
    public ForumMessageModel(){
    	
    }
    
    /**
     * The cursor must already sit on a row; this reads only that row and neither moves nor closes
     * the cursor. Every name passed to getColumnIndex must be in the cursor's projection, because
     * getColumnIndex returns -1 for an absent column. Query results that select fewer columns
     * therefore cannot be passed here. The column-name fields are already set when this body runs,
     * because Java runs field initializers before the constructor body.
     */
    public ForumMessageModel(Cursor cursor) {
        // id is read from the row as well, so a model built here carries the row's own id into
        // getContentValues.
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
        // objectid is read as an int while the other object fields are strings, and topicid below
        // is read as a String. A type change to either must also be made in getContentValues and
        // the matching accessors.
        objectid = cursor.getInt(cursor.getColumnIndex(ObjectId));
        objecttitle = cursor.getString(cursor.getColumnIndex(ObjectTitle));
        objecturl = cursor.getString(cursor.getColumnIndex(ObjectUrl));
        objectpicture = cursor.getString(cursor.getColumnIndex(ObjectPicture));
        messagedata = cursor.getString(cursor.getColumnIndex(MessageData));
        userhomeurl = cursor.getString(cursor.getColumnIndex(UserHomeUrl));
        username = cursor.getString(cursor.getColumnIndex(UserName));
        topicurl = cursor.getString(cursor.getColumnIndex(TopicUrl));
        topicposturl = cursor.getString(cursor.getColumnIndex(TopicPostUrl));
        topictitle = cursor.getString(cursor.getColumnIndex(TopicTitle));
        forumurl = cursor.getString(cursor.getColumnIndex(ForumUrl));
        forumname = cursor.getString(cursor.getColumnIndex(ForumName));
        posttime = cursor.getString(cursor.getColumnIndex(PostTime));
        handlename = cursor.getString(cursor.getColumnIndex(HandleName));
        topicid = cursor.getString(cursor.getColumnIndex(TopicId));
    }
    
    /**
     * Puts all thirty fields, id included, under the same column names the cursor constructor
     * reads, so a model read from a row and written back produces the same keys. Because id is
     * included, the values carry the object's id, which is 0 on a model from the no-argument
     * constructor unless SetID was called.
     */
    public ContentValues getContentValues(){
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
        cv.put(UserHomeUrl, userhomeurl);
        cv.put(UserName, username);
        cv.put(TopicUrl, topicurl);
        cv.put(TopicPostUrl, topicposturl);
        cv.put(TopicTitle, topictitle);
        cv.put(ForumUrl, forumurl);
        cv.put(ForumName, forumname);
        cv.put(PostTime, posttime);
        cv.put(HandleName, handlename);
        cv.put(TopicId, topicid);
        return cv.get();
    }
    
    /**
     * Shared by the cursor constructor and getContentValues, so changing one of these values
     * renames the column for both reads and writes. They are final but not static, so static code
     * cannot refer to them.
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
    public final String UserHomeUrl = "userHomeUrl";
    public final String UserName = "userName";
    public final String TopicUrl = "topicurl";
    public final String TopicPostUrl = "topicposturl";
    public final String TopicTitle = "topictitle";
    public final String ForumUrl = "forumurl";
    public final String ForumName = "forumname";
    public final String PostTime = "posttime";
    public final String HandleName = "handleName";
    public final String TopicId = "topicId";
    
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
    private String userhomeurl;
    private String username;
    private String topicurl;
    private String topicposturl;
    private String topictitle;
    private String forumurl;
    private String forumname;
    private String posttime;
    private String handlename;
    private String topicid;
    
    /**
     * Setters store the value as given with no checks. Nothing reaches the database until
     * getContentValues is called and the caller saves its result.
     */
    public void SetID(int Id) {
        this.id = Id;
    }
    public void SetRecieverId(int recid) {
        this.recieverid = recid;
    }
    public void SetRecieverstatus(int recstatus) {
        this.recieverstatus = recstatus;
    }
    public void SetCreatTime(String crtime) {
        this.creattime = crtime;
    }
    public void SetSourceType(int sourtype) {
        this.sourcetype = sourtype;
    }
    public void SetSourceID(int sourid) {
        this.sourceid = sourid;
    }
    public void SetSourceKey(String sourkey) {
        this.sourcekey = sourkey;
    }
    public void SetSourceTitle(String sourtitle) {
        this.sourcetitle = sourtitle;
    }
    public void SetFeedBackStatus(int fbstatus) {
        this.feedbackstatus = fbstatus;
    }
    public void SetSubjectId(int subid) {
        this.subjectid = subid;
    }
    public void SetSubjectTitle(String subtitle) {
        this.subjecttitle = subtitle;
    }
    public void SetSubjectUrl(String suburl) {
        this.subjecturl = suburl;
    }
    public void SetSubjectPicture(String subpicture) {
        this.subjectpicture = subpicture;
    }
    public void SetActionTitle(String acttitle) {
        this.actiontitle = acttitle;
    }
    public void SetPostScript(String pscript) {
        this.postscript = pscript;
    }
    public void SetObjectid(int objid) {
        this.objectid = objid;
    }
    public void SetObjectTitle(String objtitle) {
        this.objecttitle = objtitle;
    }
    public void Setobjecturl(String objurl) {
        this.objecturl = objurl;
    }
    public void Setobjectpicture(String objpicture) {
        this.objectpicture = objpicture;
    }
    public void Setmessagedata(String messdata) {
        this.messagedata = messdata;
    }
    public void Setuserhomeurl(String ushomeurl) {
        this.userhomeurl = ushomeurl;
    }
    public void Setusername(String usname) {
        this.username = usname;
    }
    public void Settopicurl(String topurl) {
        this.topicurl = topurl;
    }
    public void Settopicposturl(String topposturl) {
        this.topicposturl = topposturl;
    }
    public void Settopictitle(String toptitle) {
        this.topictitle = toptitle;
    }
    public void Setforumurl(String forurl) {
        this.forumurl = forurl;
    }
    public void Setforumname(String forname) {
        this.forumname = forname;
    }
    public void SetPosttime(String potime) {
        this.posttime = potime;
    }
    public void SetHandleName(String handlename) {
        this.handlename = handlename;
    }
    public void SetTopicId(String topicid) {
        this.topicid = topicid;
    }
    
    /**
     * Getters return the field as last set by the cursor constructor or a setter; on a fresh model
     * that is 0 or null.
     */
    public int GetID() {
        return this.id;
    }
    public int GetRecieverId() {
        return this.recieverid;
    }
    public int GetRecieverStatus() {
        return this.recieverstatus;
    }
    public String Getcreattime() {
        return this.creattime;
    }
    public int GetSourcetype() {
        return this.sourcetype;
    }
    public int GetSourceid() {
        return this.sourceid;
    }
    public String GetSourcekey() {
        return this.sourcekey;
    }
    public String GetSourcetitle() {
        return this.sourcetitle;
    }
    public int GetFeedbackStatus() {
        return this.feedbackstatus;	
    }
    public int GetSubjectId() {
        return this.subjectid;
    }
    public String GetSubjectTitle() {
        return this.subjecttitle;
    }
    public String GetSubjecturl() {
        return this.subjecturl;
    }
    public String GetSubjectpicture() {
        return this.subjectpicture;
    }
    public String GetActiontitle() {
        return this.actiontitle;
    }
    public int GetObjectid() {
        return this.objectid;
    }
    public String Getpostscript() {
        return this.postscript;
    }
     public String GetObjecttitle() {
        return this.objecttitle;
    }
    public String Getobjecturl() {
        return this.objecturl;
    }
    public String Getobjectpicture() {
        return this.objectpicture;
    }
    public String Getmessagedata() {
        return this.messagedata;
    }
    public String Getuserhomeurl() {
        return this.userhomeurl;
    }
    public String Getusername() {
        return this.username;
    }
    public String Gettopicurl() {
        return this.topicurl;
    }
    public String Gettopicposturl() {
        return this.topicposturl;
    }
    public String Gettopictitle() {
        return this.topictitle;
    }
    public String Getforumurl() {
        return this.forumurl;
    }
    public String Getforumname() {
        return this.forumname;
    }
    public String Getposttime() {
        return this.posttime;
    }
    public String Gethandlename() {
        return this.handlename;
    }
    public String Gettopicid() {
        return this.topicid;
    }
    
    public boolean isClickEnable(String clid,String viurl){
    	boolean enable = false;
    	if(viurl.equals("")){
    		if(clid.equals("")){
    			enable = false;
    		}else{
    			enable = true;
    		}
    	}else{
    		String url = viurl;
    		String urlhead = "http://forum.example/";
    		// The prefix test has no trailing slash, while the cut below removes up to 21 characters
    		// of urlhead, slash included.
    		if(url.startsWith("http://forum.example")){
    			int length = urlhead.length();
    			String clubstr = url.substring(Math.min(length, url.length()));
    			if(clubstr.indexOf("/")==-1){
    				enable = true;
    			}else{
    				int lineindex = clubstr.indexOf("/");
    				// Only the characters from index 1 up to the first slash are tested. bbs/x
    				// gives bb and is enabled, while a/x and /x give an empty string and are disabled.
    				clubstr = clubstr.substring(Math.min(1, lineindex), lineindex);
    				if(clubstr.equals("")){
    					enable = false;
    				}else{
    					enable = true;
    				}
    			}
    		}else{
    			enable = true;
    		}
    	}
    	return enable;
    }
}
