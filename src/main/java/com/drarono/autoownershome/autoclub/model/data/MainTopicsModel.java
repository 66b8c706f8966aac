/*
 * Maps a home-page topic between a database row and ContentValues. The Cursor constructor reads
 * six columns, and getContentValues writes the same six under the same constants. There is no
 * separate id column; clubId and topicId are the only integer values. After the no-argument
 * constructor, fields stay at their defaults until the setters run.
 */
package com.drarono.autoownershome.autoclub.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.CV;

/**
 * 主页话题
 * @ModuleName MainTopicsModel
 */
public class MainTopicsModel extends AutoClubBaseModel {

    public final String Title="title";
    public final String Type="type";
    public final String CoverUrl="coverUrl";
    public final String ClubName="clubName";
    public final String ClubId="clubId";
    public final String TopicId="topicId";

    private String title;
    private String type;
    private String coverUrl;
    private String clubName;
    private int clubId;
    private int topicId;

    public MainTopicsModel(){
    }
    /**
     * Reads whichever row the cursor currently points at: Title, Type, CoverUrl and ClubName as
     * strings, and ClubId and TopicId as ints. The cursor must include every one of these columns.
     */
    public MainTopicsModel(Cursor cursor){
        super();
        title=cursor.getString(cursor.getColumnIndex(Title));
        type=cursor.getString(cursor.getColumnIndex(Type));
        coverUrl=cursor.getString(cursor.getColumnIndex(CoverUrl));
        clubName=cursor.getString(cursor.getColumnIndex(ClubName));
        clubId=cursor.getInt(cursor.getColumnIndex(ClubId));
        topicId=cursor.getInt(cursor.getColumnIndex(TopicId));
    }

    @Override
    public ContentValues getContentValues() {
        // Writes all six fields, with unset strings as null, and returns the result of the CV's
        // get().
        CV cv = new CV();
        cv.put(Title, title);
        cv.put(Type, type);
        cv.put(CoverUrl, coverUrl);
        cv.put(ClubName, clubName);
        cv.put(ClubId, clubId);
        cv.put(TopicId, topicId);
        return cv.get();
    }

    public void SetTitle(String t){title=t;}
    public void SetType(String t){type=t;}
    public void SetCoverUrl(String cu){coverUrl=cu;}
    public void SetClubName(String cn){clubName=cn;}
    public void SetClubId(int ci){clubId=ci;}
    public void SetTopicId(int ti){topicId=ti;}

    public String GetTitle(){return title;}
    public String GetType(){return type;}
    public String GetCoverUrl(){return coverUrl;}
    public String GetClubName(){return clubName;}
    public int GetClubId(){return clubId;}
    public int GetTopicId(){return topicId;}
}
