/*
 * Holds one picture record of the image table: an index id, a name, a normal and a high-resolution
 * link, a group, two local file paths and a series value, all as Strings. Each field carries an
 * @Column annotation naming its column. The Cursor constructor and getContentValues also map the
 * same eight columns explicitly; the constructor reads the current row after handing the cursor to
 * CachedModel. getId and setId are routed to indexId, so the parent's id accessors and the indexid
 * column refer to one value.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

import java.io.Serializable;

/**
 * 图片信息
 */
@Table(Image.TABLE_NAME)
public class Image extends CachedModel implements Serializable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "image";

    /**
     * 图片ID
     */
    public static final String INDEX = "indexid";

    /**
     * 名字
     */
    public static final String NAME = "name";

    /**
     * 图片链接
     */
    public static final String URL = "url";

    /**
     * 图片分组
     */
    public static final String GROUP = "groupid";

    /**
     * 本地路径
     */
    public static final String FILEPATH = "filePath";
    
    /**
     * 高分辨率图片链接
     */
    public static final String ALLURL = "allurl";
    
    /**
     * 本地最高分辨路径
     */
    public static final String FILETYPE = "fileallPath";
    
    /**
     * 车型分组
     */
    public static final String SERIE = "serie";
    
    /**
     * 图片唯一ID
     */
    @Column(INDEX)
    private String indexId;

    /**
     * 图片名字
     */
    @Column(NAME)
    private String name;

    /**
     * 图片链接
     */
    @Column(URL)
    private String url;
    
    /**
     * Read and written under the ALLURL column, separate from url, so the normal and
     * high-resolution links are kept side by side.
     */
    @Column(ALLURL)
    private String allurl;

    /**
     * 图片分组
     */
    @Column(GROUP)
    private String groupid;

    /**
     * 本地路径
     */
    @Column(FILEPATH)
    private String filepath;
    
    /**
     * 本地最高分辨路径
     */
    @Column(FILETYPE)
    private String fileallpath;
    
    /**
     * 车型分组
     */
    @Column(SERIE)
    private String serie;
    
    /**
     * The cursor must sit on a row whose projection contains all eight columns, since
     * getColumnIndex returns -1 for any that is absent.
     */
    public Image(Cursor cursor) {
        super(cursor);
        indexId = cursor.getString(cursor.getColumnIndex(INDEX));
        name = cursor.getString(cursor.getColumnIndex(NAME));
        url = cursor.getString(cursor.getColumnIndex(URL));
        allurl = cursor.getString(cursor.getColumnIndex(ALLURL));
        groupid = cursor.getString(cursor.getColumnIndex(GROUP));
        filepath = cursor.getString(cursor.getColumnIndex(FILEPATH));
        // The fileallpath field uses the FILETYPE constant, whose column is "fileallPath". The
        // same constant is used here and in getContentValues, so reads and writes agree.
        fileallpath = cursor.getString(cursor.getColumnIndex(FILETYPE));
        serie = cursor.getString(cursor.getColumnIndex(SERIE));
    }

    /**
     * Writes the eight columns under the same constants the constructor reads, so a record read
     * and written back keeps its keys. Null fields are passed as they are.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(INDEX, indexId);
        cv.put(NAME, name);
        cv.put(URL, url);
        cv.put(ALLURL, allurl);
        cv.put(GROUP, groupid);
        cv.put(FILEPATH, filepath);
        cv.put(FILETYPE, fileallpath);
        cv.put(SERIE, serie);
        return cv.get();
    }

    /**
     * Leaves all eight fields null; the explicit super() runs the parent's no-argument
     * constructor.
     */
    public Image() {
        super();
    }

    /**
     * Overrides the parent's id accessors to read and write indexId, so a value given to setId
     * goes out under the indexid column in getContentValues.
     */
    @Override
    public String getId() {
        return indexId;
    }

    @Override
    public void setId(String id) {
        this.indexId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getAllurl() {
        return allurl;
    }

    public void setAllurl(String allurl) {
        this.allurl = allurl;
    }

    public String getFileallpath() {
        return fileallpath;
    }

    public void setFileallpath(String fileallpath) {
        this.fileallpath = fileallpath;
    }
}
