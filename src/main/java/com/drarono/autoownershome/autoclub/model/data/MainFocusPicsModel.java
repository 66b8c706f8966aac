/*
 * Maps a focus picture between a database row and ContentValues. The Cursor constructor reads one
 * row, and getContentValues writes the same eight columns back. Both directions look up columns by
 * the same public constants, so renaming a constant changes reads and writes together, and the new
 * name must still match the table. The no-argument constructor leaves every field at its default,
 * to be filled through the setters.
 */
package com.drarono.autoownershome.autoclub.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.CV;

/**
 * 关注的焦图
 * @ModuleName MainFocusPicsModel
 */
public class MainFocusPicsModel extends AutoClubBaseModel {

    public final String Title="title";
    public final String CoverUrl="coverUrl";
    public final String ClubId="clubId";
    public final String TopicId="topicId";
    public final String ID="id";
    public final String Type="type";
    public final String IsAd="isAd";
    public final String Url="url";

    private String title;
    private String coverUrl;
    private int clubId;
    private int topicId;
    private int id;
    private String type;
    private int isAd;
    private String url;

    public MainFocusPicsModel(){
    }
    /**
     * Reads the row the cursor is positioned on, so the caller must move the cursor onto a row
     * first; getColumnIndex returns -1 for a column the query did not select.
     */
    public MainFocusPicsModel(Cursor cursor){
        super();
        title=cursor.getString(cursor.getColumnIndex(Title));
        coverUrl=cursor.getString(cursor.getColumnIndex(CoverUrl));
        clubId=cursor.getInt(cursor.getColumnIndex(ClubId));
        topicId=cursor.getInt(cursor.getColumnIndex(TopicId));
        id=cursor.getInt(cursor.getColumnIndex(ID));
        type=cursor.getString(cursor.getColumnIndex(Type));
        isAd=cursor.getInt(cursor.getColumnIndex(IsAd));
        url=cursor.getString(cursor.getColumnIndex(Url));
    }

    @Override
    public ContentValues getContentValues() {
        // Every field is put, including id, and unset strings go in as null; the result of the
        // CV's get() is returned.
        CV cv = new CV();
        cv.put(Title, title);
        cv.put(CoverUrl, coverUrl);
        cv.put(ClubId, clubId);
        cv.put(TopicId, topicId);
        cv.put(ID, id);
        cv.put(Type, type);
        cv.put(IsAd, isAd);
        cv.put(Url,url);
        return cv.get();
    }

    public void SetTitle(String t){title=t;}
    public void SetCoverUrl(String cu){coverUrl=cu;}
    public void SetClubId(int ci){clubId=ci;}
    public void SetTopicId(int ti){topicId=ti;}
    public void SetID(int i){id=i;}
    public void SetType(String t){type=t;}
    public void SetIsAd(int i){isAd=i;}
    public void SetUrl(String u){url=u;}

    public String GetTitle(){return title;}
    public String GetCoverUrl(){return coverUrl;}
    public int GetClubId(){return clubId;}
    public int GetTopicId(){return topicId;}
    public int GetID(){return id;}
    public String GetType(){return type;}
    public int GetIsAd(){return isAd;}
    public String GetUrl(){return url;}

}
