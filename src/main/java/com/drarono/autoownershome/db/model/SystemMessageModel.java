/*
 * Carries one system message between a database row and Java objects, and decides whether the
 * message can be clicked. The Cursor constructor reads thirty-two named columns from the current
 * row into fields, and getContentValues writes the same thirty-two keys back, so the column-name
 * strings are the link between both directions. Nine columns are held as int and the rest as
 * String. isClickEnable works only on its two arguments, not on any field.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.autoclub.model.data.AutoClubBaseModel;

/**
 * The column names below are instance fields, not static, so each object carries its own copy and
 * they can only be reached through an instance.
 */
public class SystemMessageModel extends AutoClubBaseModel {
    /**
     * Every name from here down is used both as a lookup key in the Cursor constructor and as a
     * key in getContentValues; changing one string changes the column read and the column written.
     */
    public final String Id = "id";

    public final String RecieverId = "recieverId";

    public final String RecieverStatus = "recieverStatus";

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

    public final String Reason = "Reason";

    public final String Amount = "Amount";

    public final String ExpressTitle = "ExpressTitle";

    public final String WayBill = "WayBill";

    public final String UserID = "userid";

    public final String UserName = "username";

    public final String ClubID = "clubid";

    public final String ClubName = "clubname";

    public final String Message = "message";

    public final String ViewUrl = "viewurl";

    public final String Tilte = "tilte";

    public final String TopicId = "topicId";

    /**
     * Nine fields are int and start at 0; the String fields start at null until set or read from a
     * cursor.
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

    private String reason;

    private int amount;

    private String expresstitle;

    private String waybill;

    private String userid;

    private String username;

    private String clubid;

    private String clubname;

    private String message;

    private String viewurl;

    private String tilte;

    private String topicId;

    /**
     * Leaves the int fields at 0 and the String fields null; getContentValues on such an object
     * still supplies all thirty-two keys.
     */
    public SystemMessageModel() {

    }

    /**
     * Reads only the cursor's current row, so the caller must position the cursor first. Each of
     * the thirty-two names must be in the query's projection, since getColumnIndex returns -1 for
     * an absent name. The nine int fields use getInt and the rest getString, so the column types
     * must fit those reads.
     */
    public SystemMessageModel(Cursor cursor) {
        // Lookups go by name, so the order of these reads does not need to match the column order
        // in the query.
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
        reason = cursor.getString(cursor.getColumnIndex(Reason));
        amount = cursor.getInt(cursor.getColumnIndex(Amount));
        expresstitle = cursor.getString(cursor.getColumnIndex(ExpressTitle));
        waybill = cursor.getString(cursor.getColumnIndex(WayBill));
        userid = cursor.getString(cursor.getColumnIndex(UserID));
        username = cursor.getString(cursor.getColumnIndex(UserName));
        clubid = cursor.getString(cursor.getColumnIndex(ClubID));
        clubname = cursor.getString(cursor.getColumnIndex(ClubName));
        message = cursor.getString(cursor.getColumnIndex(Message));
        viewurl = cursor.getString(cursor.getColumnIndex(ViewUrl));
        tilte = cursor.getString(cursor.getColumnIndex(Tilte));
        topicId = cursor.getString(cursor.getColumnIndex(TopicId));
    }

    /**
     * Builds one pair per column, thirty-two in all, under the same keys the Cursor constructor
     * reads, so a row written from here reloads into the same field values.
     */
    public ContentValues getContentValues() {
        CV cv = new CV();
        // Int fields are boxed with Integer.valueOf before being passed to put; the String fields
        // go in directly, including any that are null.
        cv.put(Id, Integer.valueOf(id));
        cv.put(RecieverId, Integer.valueOf(recieverid));
        cv.put(RecieverStatus, Integer.valueOf(recieverstatus));
        cv.put(CreateTime, creattime);
        cv.put(SourceType, Integer.valueOf(sourcetype));
        cv.put(SourceId, Integer.valueOf(sourceid));
        cv.put(SourceKey, sourcekey);
        cv.put(SourceTitle, sourcetitle);
        cv.put(FeedBackStatus, Integer.valueOf(feedbackstatus));
        cv.put(SubjectId, Integer.valueOf(subjectid));
        cv.put(SubjectTitle, subjecttitle);
        cv.put(SubjectUrl, subjecturl);
        cv.put(SubjectPicture, subjectpicture);
        cv.put(ActionTitle, actiontitle);
        cv.put(PostScript, postscript);
        cv.put(ObjectId, Integer.valueOf(objectid));
        cv.put(ObjectTitle, objecttitle);
        cv.put(ObjectUrl, objecturl);
        cv.put(ObjectPicture, objectpicture);
        cv.put(MessageData, messagedata);
        cv.put(Reason, reason);
        cv.put(Amount, Integer.valueOf(amount));
        cv.put(ExpressTitle, expresstitle);
        cv.put(WayBill, waybill);
        cv.put(UserID, userid);
        cv.put(UserName, username);
        cv.put(ClubID, clubid);
        cv.put(ClubName, clubname);
        cv.put(Message, message);
        cv.put(ViewUrl, viewurl);
        cv.put(Tilte, tilte);
        cv.put(TopicId, topicId);
        // cv.get() supplies the ContentValues returned to the caller.
        return cv.get();
    }

    /*---------SET----*/
    public void SetID(int Id) {
        // The setters only assign their argument; none of them checks or converts the value.
        id = Id;
    }

    /**
     * Sets the int that is stored under the recieverId column.
     */
    public void SetRecieverId(int recid) {
        recieverid = recid;
    }

    public void SetRecieverstatus(int recstatus) {
        recieverstatus = recstatus;
    }

    public void SetCreatTime(String crtime) {
        creattime = crtime;
    }

    public void SetSourceType(int sourtype) {
        sourcetype = sourtype;
    }

    /**
     * Sets the int stored under the sourceId column; SetSourceType fills the separate sourceType
     * column.
     */
    public void SetSourceID(int sourid) {
        sourceid = sourid;
    }

    public void SetSourceKey(String sourkey) {
        sourcekey = sourkey;
    }

    public void SetSourceTitle(String sourtitle) {
        sourcetitle = sourtitle;
    }

    public void SetFeedBackStatus(int fbstatus) {
        feedbackstatus = fbstatus;
    }

    public void SetSubjectId(int subid) {
        subjectid = subid;
    }

    public void SetSubjectTitle(String subtitle) {
        subjecttitle = subtitle;
    }

    public void SetSubjectUrl(String suburl) {
        subjecturl = suburl;
    }

    public void SetSubjectPicture(String subpicture) {
        subjectpicture = subpicture;
    }

    public void SetActionTitle(String acttitle) {
        actiontitle = acttitle;
    }

    public void SetPostScript(String pscript) {
        postscript = pscript;
    }

    public void SetObjectid(int objid) {
        objectid = objid;
    }

    public void SetObjectTitle(String objtitle) {
        objecttitle = objtitle;
    }

    public void Setobjecturl(String objurl) {
        objecturl = objurl;
    }

    public void Setobjectpicture(String objpicture) {
        objectpicture = objpicture;
    }

    public void Setmessagedata(String messdata) {
        messagedata = messdata;
    }

    public void Setreason(String reasonl) {
        reason = reasonl;
    }

    /**
     * amount is an int, and getContentValues boxes it before storing it under the Amount column.
     */
    public void Setamount(int amount1) {
        amount = amount1;
    }

    public void Setexpresstitle(String expresstitle1) {
        expresstitle = expresstitle1;
    }

    public void Setwaybill(String waybill1) {
        waybill = waybill1;
    }

    public void Setuserid(String usid) {
        userid = usid;
    }

    public void Setusername(String usname) {
        username = usname;
    }

    public void Setclubid(String clid) {
        clubid = clid;
    }

    public void Setclubname(String clname) {
        clubname = clname;
    }

    public void Setmessage(String mess) {
        message = mess;
    }

    public void Setviewurl(String vurl) {
        viewurl = vurl;
    }

    public void Settilte(String tit) {
        tilte = tit;
    }

    public void SettopicId(String topic) {
        topicId = topic;
    }

    /*-------------------GET---*/
    public String Gettilte() {
        // The getters return the stored value as is: 0 or null when nothing has been set or read.
        return tilte;
    }

    public String GettopicId() {
        return topicId;
    }

    public int GetID() {
        return id;
    }

    public int GetRecieverId() {
        return recieverid;
    }

    public int GetRecieverStatus() {
        return recieverstatus;
    }

    public String Getcreattime() {
        return creattime;
    }

    public int GetSourcetype() {
        return sourcetype;
    }

    public int GetSourceid() {
        return sourceid;
    }

    public String GetSourcekey() {
        return sourcekey;
    }

    public String GetSourcetitle() {
        return sourcetitle;
    }

    public int GetFeedbackStatus() {
        return feedbackstatus;
    }

    public int GetSubjectId() {
        return subjectid;
    }

    public String GetSubjectTitle() {
        return subjecttitle;
    }

    public String GetSubjecturl() {
        return subjecturl;
    }

    public String GetSubjectpicture() {
        return subjectpicture;
    }

    public String GetActiontitle() {
        return actiontitle;
    }

    public int GetObjectid() {
        return objectid;
    }

    public String Getpostscript() {
        return postscript;
    }

    public String GetObjecttitle() {
        return objecttitle;
    }

    public String Getobjecturl() {
        return objecturl;
    }

    public String Getobjectpicture() {
        return objectpicture;
    }

    public String Getmessagedata() {
        return messagedata;
    }

    public String Getreason() {
        return reason;
    }

    public int Getamount() {
        return amount;
    }

    public String Getexpresstitle() {
        return expresstitle;
    }

    public String Getwaybill() {
        return waybill;
    }

    public String Getuserid() {
        return userid;
    }

    public String Getusername() {
        return username;
    }

    public String GetClubid() {
        return clubid;
    }

    public String GetClubname() {
        return clubname;
    }

    public String GetMessage() {
        return message;
    }

    public String GetViewurl() {
        return viewurl;
    }

    /**
     * Returns false in only three cases: viurl and clid both empty, or viurl starting with the
     * prefix below and its remainder starting with a slash or having a single character before the
     * first slash. Every other input gives true. viurl must not be null; clid is dereferenced only
     * when viurl is empty, so it may be null otherwise.
     */
    public boolean isClickEnable(String clid, String viurl) {
        // result is never changed, so each early return gives false.
        boolean result = false;
        // With an empty viurl the outcome depends on clid alone: an empty clid gives false, any
        // other clid falls through to true.
        if (viurl.equals("")) {
            if (clid.equals("")) {
                return result;
            }
        } else {
            String url = viurl;
            // The prefix with its trailing slash is 26 characters. The startsWith check below
            // and the cut both use all 26 characters.
            String urlhead = "http://club.forum.example/";
            // A viurl without this prefix skips every check and ends in true.
            if (url.startsWith(urlhead)) {
                int length = urlhead.length();
                // clubstr is the part after the prefix; for example head + "ab/list" gives
                // "ab/list".
                String clubstr = url.substring(length);
                // A remainder with no slash, such as head + "ab", skips the inner check and ends
                // in true.
                if (clubstr.indexOf("/") != -1) {
                    // lineindex is the position of the first slash in clubstr; for "ab/list" it is
                    // 2.
                    int lineindex = clubstr.indexOf("/");
                    // Compares the text from index 1 up to the first slash. "ab/list" gives "b"
                    // and yields true, while "a/list" and "/list" give "" and yield false. The
                    // first character of clubstr is never examined.
                    if (clubstr.substring(Math.min(1, lineindex), lineindex).equals("")) {
                        return result;
                    }
                }
            }
        }
        // Reached for every input not stopped by one of the false returns above.
        return true;
    }

}
