/*
 * Row model and schema for the "brand" table. Static column sets tell the base class which typed
 * setter accepts each column and which columns to read from a cursor. BUILDER creates and drops
 * the table for the database helper, and performs no upgrade steps. An instance is built either
 * from a network model, as pending edits that commitChange inserts, or from a cursor row. The
 * synchronized overrides serialise access on the instance.
 */
package com.drarono.template.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.drarono.template.db.KssProvider;
import com.drarono.template.db.helper.DatabaseHelper;
import com.drarono.template.db.helper.SQLUtility;
import com.drarono.template.netlib.model.BrandModel;

import java.util.HashSet;
import java.util.Set;

public class BrandItem extends AbsData {
    public static final String TABLE_NAME = "brand";
    public static final String CONTENT_NAME = "brand";

    public static final String BRAND_MASTERID = "MasterID";
    public static final String BRAND_NAME = "Name";
    public static final String BRAND_INITIAL = "Initial";
    public static final String BRAND_COVERPHOTO = "CoverPhoto";
    public static final String BRAND_HOTFLAG = "hotflag";
    public static final String BRAND_UPDATETIME = "updateTime";

    public	static final String BRAND_PV = "PV";
    public	static final String BRAND_HOTPV = "hotPv";

    public	static final String BRAND_FILEPATH = "filePath";

    /**
     * Shared by every instance and handed to the base class as the sets themselves.
     */
    private static final Set<String> COLUMNS_STR;
    private static final Set<String> COLUMNS_INT;
    private static final Set<String> COLUMNS_LONG;
    private static final Set<String> COLUMNS_BOOL;
    static {
    	COLUMNS_INT = new HashSet<String>();
    	COLUMNS_STR = new HashSet<String>();
		COLUMNS_LONG = new HashSet<String>();
    	COLUMNS_BOOL = new HashSet<String>();
        // _ID is in the int set so a cursor row yields the id that getId and getUri rely on.
        COLUMNS_INT.add(_ID);
        COLUMNS_INT.add(BRAND_PV);
        COLUMNS_INT.add(BRAND_HOTPV);

        COLUMNS_INT.add(BRAND_MASTERID);
        COLUMNS_STR.add(BRAND_NAME);
        COLUMNS_STR.add(BRAND_INITIAL);
        COLUMNS_STR.add(BRAND_COVERPHOTO);
        COLUMNS_STR.add(BRAND_HOTFLAG);

        COLUMNS_STR.add(BRAND_FILEPATH);
        COLUMNS_STR.add(BRAND_UPDATETIME);
    }
    public static final DatabaseHelper.DBBuilder BUILDER =  new DatabaseHelper.DBBuilder(){
    	
    	@Override
    	public void createTable(Context context, SQLiteDatabase db)  {
    		StringBuilder prop = new StringBuilder();
    		// The column definitions are concatenated into one string that SQLUtility turns into
    		// the table.
    		prop.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
    		prop.append(BRAND_PV).append(" INTEGER, ");
    		prop.append(BRAND_HOTPV).append(" INTEGER, ");

    		prop.append(BRAND_MASTERID).append(" TEXT, ");
    		prop.append(BRAND_NAME).append(" TEXT, ");
    		prop.append(BRAND_INITIAL).append(" TEXT, ");
    		prop.append(BRAND_COVERPHOTO).append(" TEXT, ");
    		prop.append(BRAND_HOTFLAG).append(" TEXT, ");

    		prop.append(BRAND_FILEPATH).append(" TEXT, ");
    		// The last column has no trailing comma, so the column list ends cleanly.
    		prop.append(BRAND_UPDATETIME).append(" TEXT ");
    		SQLUtility.createTable(db, TABLE_NAME, prop.toString());
    	}
    	
    	@Override
    	public void dropTable(SQLiteDatabase db)  {
    		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    	}
    
    	@Override
    	public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion)  {
    		// No upgrade steps are performed for this table.
    		return false;
    	}
    
    	
    	@Override
    	public String getTableName() {
    		return TABLE_NAME;
    	}
    }; 


    private static Uri sContentUri = null;
    /**
     * Built lazily as the provider's content URI plus "brand", then reused.
     */
    public static Uri getContentUri() {
        if(sContentUri == null) {
            sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(), CONTENT_NAME);
        }
        return sContentUri;
    }
    
    /**
     * The baseline starts empty, so every field set here becomes a pending edit and the first
     * commitChange inserts a new row.
     */
    public BrandItem(Context context, BrandModel model) {
    	super(COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
    	
    	setInt(BRAND_MASTERID, model.getMasterBrandId());
    	setString(BRAND_NAME, model.getMasterBrandName());
    	setString(BRAND_INITIAL, model.getFirstLetter());
    	setString(BRAND_COVERPHOTO, model.getImageUrl());
    	
    }
    
    
    public BrandItem(Cursor c) {
    	// Columns missing from the cursor's projection are skipped instead of read.
    	super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
    }
    
    
    /**
     * These overrides lock on the instance, so calls to them on one item do not interleave.
     */
    @Override protected synchronized void setString(String key, String value) { super.setString(key, value); }
    @Override public synchronized String getString(String key) { return super.getString(key); }
    
    @Override protected synchronized void setLong(String key, long value) { super.setLong(key, value); }
    @Override public long getLong(String key) { return super.getLong(key); }
    
    @Override protected synchronized void setInt(String key, int value) { super.setInt(key, value); }
    @Override public synchronized int getInt(String key) { return super.getInt(key); }
    
    @Override public synchronized void setBoolean(String key, Boolean value) { super.setBoolean(key, value); }
    @Override public synchronized void commitChange(ContentResolver cr) { super.commitChange(cr); }

    /**
     * Base for both inserts and per-row URIs in the base class.
     */
    @Override protected Uri getBaseUri() {
        return getContentUri();
    }

}
