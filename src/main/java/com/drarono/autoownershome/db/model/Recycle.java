/*
 * Maps one row of the recycle table to string and number fields describing a forum post (user,
 * forum, topic, floor, title, content, image and video info) and back again. getContentValues
 * turns the fields into values keyed by the column constants for storage. The Cursor constructor
 * reads the same fifteen columns back into a new instance, so the two directions must stay in
 * step. On write, the time column takes the current clock rather than the time field. Floor names
 * are rewritten only when they pass through setFloorname.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(Recycle.TABLE_NAME)
public class Recycle extends CachedModel {

    /**
     * table name and column
     */
    public static final String TABLE_NAME = "recycle";
    public static final String USER_ID = "userid";
    public static final String VIDEO_INFO = "videoInfo";
    public static final String PHOTOORVIDEOTYPE = "pVtype";
    public static final String FROUM_ID = "froumid";
    public static final String TYPE = "type";
    public static final String TOPIC_ID = "topicid";
    public static final String FROUM_NAME = "forumName";
    public static final String FLOOR_ID = "floorid";
    public static final String TEMP_ID = "tempid";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String IMAGE_INFO = "imageInfo";
    public static final String VIDEOTAGSINDEX = "vtindex";
    public static final String TIME = "time";
    public static final String FLOOR_NAME = "floorname";
    /**
     * UserID
     */
    @Column(USER_ID)
    private String userid;
    /**
     * froumID
     */
    @Column(FROUM_ID)
    private String froumid;
    /**
     * forumName
     */
    @Column(FROUM_NAME)
    private String froumName;
    /**
     * TopicID
     */
    @Column(TOPIC_ID)
    private String topicid;
    /**
     * FLOOR_ID
     */
    @Column(FLOOR_ID)
    private String floorid;
    /**
     * FLOOR_NAME
     */
    @Column(FLOOR_NAME)
    private String floorname;
    @Column(TEMP_ID)
    private String tempid;
    /**
     * Title
     */
    @Column(TITLE)
    private String title;
    /**
     * content
     */
    @Column(CONTENT)
    private String content;
    /**
     * ImageInfo
     */
    @Column(IMAGE_INFO)
    private String imageInfo;
    /**
     * VideoInfo
     */
    @Column(VIDEO_INFO)
    private String videoInfo;
    /**
     * PVtype
     */
    @Column(value = PHOTOORVIDEOTYPE, type = "integer")
    private int pVtype;
    
    /**
     * Video tags index
     */
    @Column(value = VIDEOTAGSINDEX, type = "integer")
    private int vtindex;
    
    
    
    /**
     * TIME
     */
    @Column(value = TIME, type = "long")
    private long time;
    /**
     * Type
     */
    @Column(value = TYPE, type = "integer")
    private int type;

    /**
     * Collects every mapped field under its column name for storage. String fields are passed as
     * they stand, and the int fields are boxed before being added.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(USER_ID, userid);
        cv.put(FROUM_ID, froumid);
        cv.put(TOPIC_ID, topicid);
        cv.put(FLOOR_ID, floorid);
        cv.put(TEMP_ID, tempid);
        
        cv.put(FROUM_NAME, froumName);
        cv.put(CONTENT, content);
        cv.put(IMAGE_INFO, imageInfo);
        cv.put(VIDEO_INFO, videoInfo);
        cv.put(PHOTOORVIDEOTYPE, Integer.valueOf(pVtype));
        cv.put(VIDEOTAGSINDEX, Integer.valueOf(vtindex));
        
        cv.put(TITLE, title);
        // type goes in as its decimal text, so 3 is written as "3". The Cursor constructor reads
        // this column back with getInt.
        cv.put(TYPE, type+"");
        // The time column is stamped with System.currentTimeMillis() at each call, so a value
        // given to setTime is never written. Saving the same object twice writes two different
        // times.
        cv.put(TIME, Long.valueOf(System.currentTimeMillis()));
        cv.put(FLOOR_NAME, floorname);
        return cv.get();
    }

    /**
     * Empty instance for callers that fill fields through the setters before saving.
     */
    public Recycle() {

    }

    /**
     * Rebuilds an instance from the cursor's current row after passing the cursor to the base
     * constructor. Every one of the fifteen columns must be in the cursor's projection, since
     * getColumnIndex returns -1 for an absent name.
     */
    public Recycle(Cursor cursor) {
        super(cursor);
        this.userid = cursor.getString(cursor.getColumnIndex(USER_ID));
        this.froumid = cursor.getString(cursor.getColumnIndex(FROUM_ID));
        this.topicid = cursor.getString(cursor.getColumnIndex(TOPIC_ID));
        this.floorid = cursor.getString(cursor.getColumnIndex(FLOOR_ID));
        this.tempid = cursor.getString(cursor.getColumnIndex(TEMP_ID));
        
        this.froumName = cursor.getString(cursor.getColumnIndex(FROUM_NAME));
        this.title = cursor.getString(cursor.getColumnIndex(TITLE));
        this.content = cursor.getString(cursor.getColumnIndex(CONTENT));
        this.imageInfo = cursor.getString(cursor.getColumnIndex(IMAGE_INFO));
        this.videoInfo = cursor.getString(cursor.getColumnIndex(VIDEO_INFO));
        this.pVtype = cursor.getInt(cursor.getColumnIndex(PHOTOORVIDEOTYPE));
        this.vtindex = cursor.getInt(cursor.getColumnIndex(VIDEOTAGSINDEX));
        
        // time comes back as the clock value stamped when the row was written through
        // getContentValues, not whatever setTime held at that moment.
        this.time = cursor.getLong(cursor.getColumnIndex(TIME));
        this.type = cursor.getInt(cursor.getColumnIndex(TYPE));
        // floorname is assigned directly, so stored text skips the mapping done in setFloorname.
        this.floorname = cursor.getString(cursor.getColumnIndex(FLOOR_NAME));
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getFloorid() {
        return floorid;
    }

    public void setFloorid(String floorid) {
        this.floorid = floorid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVtindex() {
        return vtindex;
    }

    public void setVtindex(int vtindex) {
        this.vtindex = vtindex;
    }

    public String getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(String imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getTempid() {
        return tempid;
    }

    public void setTempid(String tempid) {
        this.tempid = tempid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFroumid() {
        return froumid;
    }

    public void setFroumid(String froumid) {
        this.froumid = froumid;
    }

    public String getFroumName() {
        return froumName;
    }

    public void setFroumName(String froumName) {
        this.froumName = froumName;
    }

    public String getFloorname() {
        return floorname;
    }

    public int getpVtype() {
        return pVtype;
    }

    public void setpVtype(int pVtype) {
        this.pVtype = pVtype;
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Rewrites the four named reply positions to numbered floors, first to fourth; for example
     * "沙发" is stored as "2楼" and "楼主" as "1楼". TextUtils.equals is null-safe, so a null name falls
     * through to the last branch.
     */
    public void setFloorname(String floorname) {
        if (TextUtils.equals(floorname, "楼主")) {
            this.floorname = "1楼";
        } else if (TextUtils.equals(floorname, "沙发")) {
            this.floorname = "2楼";
        } else if (TextUtils.equals(floorname, "板凳")) {
            this.floorname = "3楼";
        } else if (TextUtils.equals(floorname, "地板")) {
            this.floorname = "4楼";
        } else {
            // Any other text, such as "5楼", and null are kept as given.
            this.floorname = floorname;
        }
    }

 
}
