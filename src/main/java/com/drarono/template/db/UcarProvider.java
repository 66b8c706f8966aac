/*
 * Serves the brand table of the db_ucar.db SQLite database as one sub-provider under a parent
 * KssProvider. registerMatch claims a block of consecutive match ids from the shared UriMatcher
 * and records which local constant each maps to. registerSQLiteOpenHelper then binds every one of
 * those ids to a single lazily created DatabaseHelper, so it depends on registerMatch having run
 * first: before that, the match map is empty and the batch array is null. Each data method turns
 * the global match id back into a local constant, picks the table, narrows the selection for row
 * URIs, runs the SQL and notifies the resolver only when rows changed.
 */
package com.drarono.template.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.drarono.template.db.helper.DatabaseHelper;
import com.drarono.template.db.helper.InsertIgnoreHelper;
import com.drarono.template.db.helper.SQLUtility;
import com.drarono.template.db.table.BrandItem;

import java.util.ArrayList;

public class UcarProvider extends AbsSubProvider<KssProvider>{
	private static final String DATABASE = "db_ucar.db";
	private static final int DB_VERSION = 1;
	private static final int BULK_SIZE = 200;
	
	/**
	 * These are local match codes that registerMatch maps global ids onto; SparseIntArray.get
	 * returns 0 for an unregistered id, which equals none of them, so the switches below fall to
	 * their default branch.
	 */
	private static final int BRAND = 1;
	private static final int BRAND_ID = 2;
	private static final int CARTYPE = 7;
	private static final int CARTYPE_ID = 8;
	private static final int SERIES = 19;
	private static final int SERIES_ID = 20;
	
	/**
	 * Keyed by the global match id handed to the UriMatcher, valued by the local constant above.
	 */
	private final SparseIntArray mMatchMap = new SparseIntArray();
	/**
	 * Keyed by local constant; the list code and the single-row code both resolve to the same
	 * "brand" table.
	 */
	private final SparseArray<String> mTableMap = new SparseArray<String>();
	private DatabaseHelper mOpenHelper;
	private int[] BATCH_ARRAY;
	private final String mBaseDirType;
	private final String mBaseItemType;
	
	public UcarProvider(KssProvider parent, String authority) {
		super(parent, authority);
		// For an authority "a", a brand list URI then reports "vnd.android.cursor.dir/a.brand" and
		// a single brand row reports "vnd.android.cursor.item/a.brand".
		mBaseDirType = "vnd.android.cursor.dir/"+authority+".";
		mBaseItemType = "vnd.android.cursor.item/"+authority+".";
		
		mTableMap.put(BRAND, "brand");
		mTableMap.put(BRAND_ID, "brand");
	}

	@Override
	protected int registerMatch(UriMatcher matcher, int offset) {
		// Ids are taken in the order below starting at offset; with offset 10, brand gets 10,
		// brand_id 11 and so on up to series_id 15, and cnt ends at 6, which is returned.
		int cnt = 0;
		final int brand = offset+ cnt++;
		final int brand_id = offset+ cnt++;
		final int cartype = offset+ cnt++;
		final int cartype_id = offset+ cnt++;
		final int series = offset+ cnt++;
		final int series_id = offset+ cnt++;
		
		BATCH_ARRAY = new int[]{brand, brand_id, cartype, cartype_id, series, series_id };
		
		mMatchMap.put(brand, BRAND);
		mMatchMap.put(brand_id, BRAND_ID);
		mMatchMap.put(cartype, CARTYPE);
		mMatchMap.put(cartype_id, CARTYPE_ID);
		mMatchMap.put(series, SERIES);
		mMatchMap.put(series_id, SERIES_ID);
		
		final String auth = mAuthority;
		// Only the two brand paths are added to the matcher, so no URI resolves to the cartype or
		// series ids here even though they are recorded in the maps.
		matcher.addURI(auth, "brand", brand);
		matcher.addURI(auth, "brand/#", brand_id);
		
		return cnt;
	}

	@Override
	protected void registerSQLiteOpenHelper(SparseArray<SQLiteOpenHelper> matchSQLiteMap) {
		// The helper is created once and reused on later calls until shutdown clears it;
		// BrandItem.BUILDER is its only table builder.
		DatabaseHelper helper = mOpenHelper;
		if(helper == null){
			helper = new DatabaseHelper(mContext, DATABASE, DB_VERSION, BrandItem.BUILDER);
			mOpenHelper = helper;
		}
		
		// Every global id in mMatchMap gets the same helper, so all of them share one database.
		final int cnt = mMatchMap.size();
		for(int i=0; i<cnt; i++){
			final int match = mMatchMap.keyAt(i);
			matchSQLiteMap.put(match, helper);
		}
		
	}
	
	@Override
	protected boolean isSupportBulkInsert(int match_id) {
		return true;
	}

	@Override
	protected int[] getMatchForApplyBatch() {
		return BATCH_ARRAY;
	}

	@Override
	protected void shutdown() {
		super.shutdown();
		
		// Nulling the field lets a later registerSQLiteOpenHelper call open a fresh helper.
		if(mOpenHelper != null){
			mOpenHelper.close();
			mOpenHelper = null;
		}
	}

	@Override
	public String getType(Uri uri, int match_id) {
		final int match = mMatchMap.get(match_id);
		switch (match) {
		case BRAND:
			return mBaseDirType+"brand";
		case BRAND_ID:
			return mBaseItemType+"brand";
		default:
		break;
		}
		throw new IllegalArgumentException("Unknown URI: " + uri);
	}

	@Override
	public Cursor query(SQLiteDatabase db, int match_id, Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		final int match = mMatchMap.get(match_id);
		final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		String table = mTableMap.get(match);
		if(table != null){
			qb.setTables(table);
		}
		switch (match) {
			case BRAND:
			case CARTYPE:
	    	case SERIES:
			break;
			// A row URI such as .../brand/5 yields id 5, and "_id=5" is joined to any selection
			// passed in by the caller via SQLUtility.and.
			case BRAND_ID:{
				final long id = ContentUris.parseId(uri);
				selection = SQLUtility.and("_id" +  "=" + id, selection);
			}break;
	
			default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	}
	
	@Override
	public Uri insert(SQLiteDatabase db, int match_id, Uri uri, ContentValues values) {
		final int match = mMatchMap.get(match_id);
		
		Uri result = null;
		Uri notifyUri = null;
		
		String table = mTableMap.get(match);
		switch (match) {
			default: 
			throw new IllegalArgumentException("Unknown URI: " + uri);
			case BRAND: 
			case BRAND_ID: 
			case CARTYPE: 
			case CARTYPE_ID: 
		    case SERIES:
		    case SERIES_ID: 
				notifyUri = uri;
			break;
		}
		// Inserts go through SQLUtility.insertWithOnConflict with CONFLICT_IGNORE. Only a positive
		// id counts as an insert: for example, uri .../brand with id 7 returns .../brand/7. Any
		// other result returns null and sends no notification.
		final long id = SQLUtility.insertWithOnConflict(db, table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		if(id > 0){
			result = ContentUris.withAppendedId(uri, id);
		}
		
		boolean notifyChange = (id>0 && notifyUri != null);
		if(notifyChange){
			mResolver.notifyChange(notifyUri, null, false);
		}
		return result;
	}

	@Override
	public int update(SQLiteDatabase db, int match_id, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		final int match = mMatchMap.get(match_id);
		Uri notifyUri = null;
		
		final String table = mTableMap.get(match);
		switch (match) {
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		 case BRAND: 
			case CARTYPE: 
		    case SERIES:
		    	notifyUri = uri;
		break;
		
		case BRAND_ID:
		case CARTYPE_ID:
		    case SERIES_ID:{
				long id = ContentUris.parseId(uri);
				selection = SQLUtility.and("_id" + "=" + id, selection);
				notifyUri = uri;
		    }break;
		}

		// The notification goes to the exact URI passed in, and only when at least one row
		// changed.
		final int result = db.update(table, values, selection, selectionArgs);
		
		final boolean notifyChange = (result>0 && notifyUri!=null);
		
		if(notifyChange){
			mResolver.notifyChange(notifyUri, null, false);
		}
		return result;
	}

	@Override
	public int delete(SQLiteDatabase db, int match_id, Uri uri, String selection, String[] selectionArgs) {
		final int match = mMatchMap.get(match_id);
		final String table = mTableMap.get(match);
		
		int result = 0;
		// known stays false for unmapped codes, which skips the delete, returns 0 and sends no
		// notification.
		boolean known = true;
		Uri notifyUri = null;
		
		switch (match) {
		default:
			// unknown match: nothing is deleted
			known = false;
		break;
		
		case BRAND: 
		case CARTYPE: 
	    case SERIES: 
	    	notifyUri = uri;
	    break;
	    
		case BRAND_ID:
		case CARTYPE_ID:
	    case SERIES_ID:{
	    	final long id = ContentUris.parseId(uri);
			selection = SQLUtility.and("_id" + "=" + id,  selection);
			notifyUri = uri;
	    }break;
		}
	
		if(known){
			result = db.delete(table, selection, selectionArgs);
		}
		
		final boolean notifyChange = (result>0 && notifyUri!=null);
		
		if(notifyChange){
			mResolver.notifyChange(notifyUri, null, false);
		}
		return result;
	}

	@Override
	public int bulkInsert(SQLiteDatabase db, int match_id, Uri uri, ContentValues[] values) {
		final int match = mMatchMap.get(match_id);
		final String table = mTableMap.get(match);
		
		int cnt = 0;
		Uri notifyUri = uri;
		
		// All rows share one transaction, so a single SQLException undoes every earlier insert in
		// the call.
		db.beginTransaction();
		try {
			final InsertIgnoreHelper helper = new InsertIgnoreHelper(db, table);
			final int size = values.length;
			for(int i=0; i<size; i++){
				final ContentValues value = values[i];
				final long id = helper.insert(value);
				// Only ids of 0 or more are counted, so a negative id from the helper leaves that
				// row out of the returned count.
				if(id >= 0){
					cnt++;
				}
			}
			db.setTransactionSuccessful();
		}catch (SQLException e) {
			// setTransactionSuccessful was not reached, so endTransaction rolls the inserts back,
			// and the count is reset to 0 to match.
			cnt = 0;
		}finally{
			db.endTransaction();
		}
		
		// notifyUri is the caller's URI, so one notification covers the whole bulk insert.
		boolean notifyChange = (cnt >0 && notifyUri != null);
		if(notifyChange){
			mResolver.notifyChange(notifyUri, null, false);
		}

		return cnt;
	}

	@Override
	public ContentProviderResult[] applyBatch(SQLiteDatabase db, int match_id, ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		
		final int size = operations.size();
		ContentProviderResult[] results = new ContentProviderResult[size];
		
		int i=0;
		// A single operation runs without an explicit transaction; two or more are committed or
		// rolled back together.
		if(size > 1){
			db.beginTransaction();
		}
		try{
			for(; i< size; i++){
				final ContentProviderOperation operation = operations.get(i);
				// Passing the results array and the index lets an operation use back-references to
				// earlier results in the same batch. Applying through mParent lets each operation
				// be routed by its own URI.
				results[i] = operation.apply(mParent, results, i);
			}
			if(size > 1){
				db.setTransactionSuccessful();
			}
		}catch(SQLException e){
			// Wrapping converts the unchecked SQLException into the checked exception this method
			// declares.
			throw new OperationApplicationException(e);
		}finally{
			if(size > 1){
				// After an SQLException the loop stops at i and the whole batch is rolled back.
				db.endTransaction();
			}
		}
		return results;
	}
	
}
