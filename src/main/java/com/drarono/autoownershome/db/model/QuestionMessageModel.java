/*
 * Holds one row of the my_letter_station table in twenty-one fields, and also decides whether a
 * message can be clicked. The cursor constructor and getContentValues use the same twenty-one
 * column-name strings, so values read from a row can be written back unchanged. Ids, statuses, the
 * source type and the feedback status are ints, and the rest are strings. isClickEnable uses none
 * of the stored fields; its result depends only on its two arguments, which the caller passes in.
 * The setters and getters are plain field accessors with capitalised Set and Get prefixes.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.autoclub.model.data.AutoClubBaseModel;

public class QuestionMessageModel extends AutoClubBaseModel
{
    public static final String TABLE_NAME = "my_letter_station";

    /**
     * The column names are instance constants rather than static ones. Java runs field
     * initialisers before the constructor body, so the cursor constructor can already use them in
     * its lookups.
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
    public final String ObjectId="objectId";
    public final String ObjectTitle="objectTitle";
    public final String ObjectUrl="objectUrl";
    public final String ObjectPicture="objectPicture";
    public final String MessageData = "messageData";
    /**
     * The column string is reciverName, spelled differently from the constant's own name. The
     * string is what the table column must match.
     */
    public final String RecieverName = "reciverName";

    /**
     * The int fields default to 0 and the String fields to null until the cursor constructor or a
     * setter assigns them.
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
     * Backs the RecieverName column; it is the only field whose name differs from its column's
     * spelling.
     */
    private String recievername1;

    public QuestionMessageModel()
    {

    }

    /**
     * Precondition: the cursor must be on a row holding all twenty-one columns, because each value
     * is looked up by name. The int columns are read with getInt and the rest with getString.
     */
    public QuestionMessageModel(Cursor cursor)
    {
        id= cursor.getInt(cursor.getColumnIndex(Id));
        recieverid=cursor.getInt(cursor.getColumnIndex(RecieverId));
        recieverstatus=cursor.getInt(cursor.getColumnIndex(RecieverStatus));
        creattime=cursor.getString(cursor.getColumnIndex(CreateTime));
        sourcetype=cursor.getInt(cursor.getColumnIndex(SourceType));
        sourceid=cursor.getInt(cursor.getColumnIndex(SourceId));
        sourcekey=cursor.getString(cursor.getColumnIndex(SourceKey));
        sourcetitle=cursor.getString(cursor.getColumnIndex(SourceTitle));
        feedbackstatus=cursor.getInt(cursor.getColumnIndex(FeedBackStatus));
        subjectid=cursor.getInt(cursor.getColumnIndex(SubjectId));
        subjecttitle=cursor.getString(cursor.getColumnIndex(SubjectTitle));
        subjecturl=cursor.getString(cursor.getColumnIndex(SubjectUrl));
        subjectpicture=cursor.getString(cursor.getColumnIndex(SubjectPicture));
        actiontitle=cursor.getString(cursor.getColumnIndex(ActionTitle));
        postscript=cursor.getString(cursor.getColumnIndex(PostScript));
        objectid=cursor.getInt(cursor.getColumnIndex(ObjectId));
        objecttitle=cursor.getString(cursor.getColumnIndex(ObjectTitle));
        objecturl=cursor.getString(cursor.getColumnIndex(ObjectUrl));
        objectpicture=cursor.getString(cursor.getColumnIndex(ObjectPicture));
        messagedata=cursor.getString(cursor.getColumnIndex(MessageData));
        recievername1=cursor.getString(cursor.getColumnIndex(RecieverName));
    }

    /**
     * Writes all twenty-one columns, id included, under the same strings the cursor constructor
     * reads.
     */
    public ContentValues getContentValues()
    {
        CV cv=new CV();
        cv.put(Id, id);
        cv.put(RecieverId, recieverid);
        cv.put(RecieverStatus,recieverstatus);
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
        cv.put(RecieverName,recievername1);
        return cv.get();
    }

    /**
     * Inside this method the parameter Id hides the column-name field Id. The assignment therefore
     * stores the int argument, not the column string.
     */
    public void SetID(int Id)
    {
        id=Id;
    }

    public void SetRecieverId(int recid)
    {
        recieverid=recid;
    }

    public void SetRecieverstatus(int recstatus)
    {
        recieverstatus=recstatus;
    }

    public void SetCreatTime(String crtime)
    {
        creattime=crtime;
    }

    public void SetSourceType(int sourtype)
    {
        sourcetype=sourtype;
    }

    public void SetSourceID(int sourid)
    {
        sourceid=sourid;
    }

    public void SetSourceKey(String sourkey)
    {
        sourcekey=sourkey;
    }

    public void SetSourceTitle(String sourtitle)
    {
        this.sourcetitle=sourtitle;
    }

    public void SetFeedBackStatus(int fbstatus)
    {
        this.feedbackstatus=fbstatus;
    }

    public void SetSubjectId(int subid)
    {
        this.subjectid=subid;
    }

    public void SetSubjectTitle(String subtitle)
    {
        this.subjecttitle=subtitle;
    }

    public void SetSubjectUrl(String suburl)
    {
        this.subjecturl=suburl;
    }

    public void SetSubjectPicture(String subpicture)
    {
        this.subjectpicture=subpicture;
    }

    public void SetActionTitle(String acttitle)
    {
        this.actiontitle=acttitle;
    }

    public void SetPostScript(String pscript)
    {
        this.postscript=pscript;
    }

    public void SetObjectid(int objid)
    {
        this.objectid=objid;
    }

    public void SetObjectTitle(String objtitle)
    {
        this.objecttitle=objtitle;
    }

    public void Setobjecturl(String objurl)
    {
        this.objecturl=objurl;
    }

    public void Setobjectpicture(String objpicture)
    {
        this.objectpicture=objpicture;
    }

    public void Setmessagedata(String messdata)
    {
        this.messagedata=messdata;
    }

    public void Setrecievername1(String recname1)
    {
        this.recievername1=recname1;
    }


    /**
     * The getters return fields as stored, with no conversion or defaulting.
     */
    public int GetID()
    {
        return id;
    }

    public int GetRecieverId()
    {
        return recieverid;
    }

    public int GetRecieverStatus()
    {
        return recieverstatus;
    }

    public String Getcreattime()
    {
        return creattime;
    }

    public int GetSourcetype()
    {
        return sourcetype;
    }

    public int GetSourceid()
    {
        return sourceid;
    }

    public String GetSourcekey()
    {
        return sourcekey;
    }

    public String GetSourcetitle()
    {
        return sourcetitle;
    }

    public int GetFeedbackStatus()
    {
        return feedbackstatus;
    }

    public int GetSubjectId()
    {
        return subjectid;
    }

    public String GetSubjectTitle()
    {
        return subjecttitle;
    }

    public String GetSubjecturl()
    {
        return subjecturl;
    }

    public String GetSubjectpicture()
    {
        return subjectpicture;
    }

    public String GetActiontitle()
    {
        return actiontitle;
    }

    public int GetObjectid()
    {
        return objectid;
    }

    public String Getpostscript()
    {
        return postscript;
    }

    public String GetObjecttitle()
    {
        return objecttitle;
    }

    public String Getobjecturl()
    {
        return objecturl;
    }

    public String Getobjectpicture()
    {
        return objectpicture;
    }

    public String Getmessagedata()
    {
        return messagedata;
    }

    public String Getrecievername1()
    {
        return recievername1;
    }

    /**
     * Returns false when both arguments are empty. It also returns false when viurl is on the club
     * host and the text between the prefix and the next slash is one character long or empty.
     * Otherwise it returns true, including for URLs on other hosts and club URLs with no slash
     * after the prefix.
     */
    public boolean isClickEnable(String clid,String viurl)
    {
        // Starts true; only the two branches below that assign false can change it.
        boolean result=true;
        // viurl must not be null, because equals is called on it; a null argument throws
        // NullPointerException.
        if(viurl.equals(""))
        {
            // clid is consulted only when viurl is empty. For example, clid "" with an empty viurl
            // gives false, while clid "5" with an empty viurl stays true.
            if(clid.equals(""))
            {
              result=false;
            }
    
        }else{
            String url=viurl;
            // This is the prefix with its trailing slash. Its length marks where the segment to be
            // checked begins.
            String urlhead="http://club.carsite.example/";
            // The startsWith test checks the host without the trailing slash. The length check
            // keeps the substring start below within the string's bounds.
            boolean isv = url.startsWith("http://club.carsite.example") && url.length() >= urlhead.length();
            if (isv)
            {
                int index = urlhead.length();
                // clubstr is everything after the full prefix.
                String clubstr = url.substring(index);
                // For .../ab/list the remainder is ab/list, the slash is at 2 and substring(1,2)
                // is b, so the result stays true. For .../a/list the slash is at 1 and
                // substring(1,1) is empty, so the result is false. A doubled slash (...//list) puts
                // the slash at 0 and is false too.
                if (clubstr.indexOf("/") != -1)
                {
                    int lineindex = clubstr.indexOf("/");
                    // Math.min(1, lineindex) keeps the start index no greater than the end. When
                    // the slash is at 0, substring(1,0) would throw, so the start drops to 0 and
                    // gives an empty string.
                    if(clubstr.substring(Math.min(1,lineindex),lineindex).equals(""))
                    {
                        result=false;
                    }

                }


            }else{
                // URLs outside the club host keep the default result of true.
                result=true;
            }

            
        }
        return result;
        
    }
}
