/*
 * Maps a home-page theme between a database row and ContentValues. The five public constants serve
 * as column names both when the Cursor constructor reads and when getContentValues writes. The
 * no-argument constructor leaves id and participants at 0 and the strings null.
 */
package com.drarono.autoownershome.autoclub.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.CV;

/**
 * 主页主题
 * @ModuleName MainThemeModel
 */
public class MainThemeModel extends AutoClubBaseModel {

    public final String ID="id";
    public final String Theme="theme";
    public final String Introduction="introduction";
    public final String CoverUrl="coverUrl";
    public final String ParticiPants="participants";

    /**
     * Stored under the "id" column through the ID constant.
     */
    private int Id;
    private String theme;
    private String introduction;
    private String coverUrl;
    private int particiPants;

    public MainThemeModel(){
    }

    /**
     * The cursor must already sit on a row that holds all five columns; getColumnIndex returns -1
     * for any column that is absent.
     */
    public MainThemeModel(Cursor cursor){
        super();
        Id=cursor.getInt(cursor.getColumnIndex(ID));
        theme=cursor.getString(cursor.getColumnIndex(Theme));
        introduction=cursor.getString(cursor.getColumnIndex(Introduction));
        coverUrl=cursor.getString(cursor.getColumnIndex(CoverUrl));
        particiPants=cursor.getInt(cursor.getColumnIndex(ParticiPants));
    }

    @Override
    public ContentValues getContentValues() {
        // Puts all five fields, so a row written here can be read back by the Cursor constructor
        // when the table uses the same names.
        CV cv = new CV();
        cv.put(ID, Id);
        cv.put(Theme, theme);
        cv.put(Introduction, introduction);
        cv.put(CoverUrl, coverUrl);
        cv.put(ParticiPants, particiPants);
        return cv.get();
    }

    public void SetID(int id){Id=id;}
    public void SetTheme(String t){theme=t;}
    public void SetIntroduction(String i){introduction=i;}
    public void SetCoverUrl(String cu){coverUrl=cu;}
    public void SetParticiPants(int pp){particiPants=pp;}

    public int GetID(){return Id;}
    public String GetTheme(){return theme;}
    public String GetIntroduction(){return introduction;}
    public String GetCoverUrl(){return coverUrl;}
    public int GetParticiPants(){return particiPants;}

}
