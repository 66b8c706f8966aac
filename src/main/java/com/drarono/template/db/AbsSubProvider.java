/*
 * Contract for one slice of a parent content provider. It claims a block of URI match codes,
 * registers open helpers for those codes, and serves query, insert, update and delete on the
 * database the parent hands it for a match. Optional hooks declare call method names, bulk-insert
 * support and batch match codes; by default none are declared, and bulkInsert and applyBatch
 * throw.
 */
package com.drarono.template.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;

abstract class AbsSubProvider<T extends ContentProvider> {
	
	protected final T mParent;
	protected final Context mContext;
	protected final ContentResolver mResolver;
	
	protected final String mAuthority;
	protected final String DIR_BASE_TYPE;
	protected final String ITEM_BASE_TYPE;
	
	public AbsSubProvider(T parent, String authority) {
		mParent = parent;
		mContext = parent.getContext();
		mResolver = mContext.getContentResolver();
		
		mAuthority = authority;
		// MIME type prefixes for directory and single-item results under this authority.
		DIR_BASE_TYPE = "vnd.android.cursor.dir/" + authority;
		ITEM_BASE_TYPE = "vnd.android.cursor.item/" + authority;
	}
	
	/**
	 * Method names whose call requests the parent routes to this object; null means none.
	 */
	protected String[] getCallMathed() {
		return null;
	}
	
	protected boolean isSupportBulkInsert(int match) {
		return false;
	}
	
	protected int[] getMatchForApplyBatch() {
		return null;
	}

	protected void onCreate() {
	}

	protected void shutdown() {
	}

	/**
	 * Must add its URIs with codes starting at firstMatch and return how many consecutive codes it
	 * used; the parent maps each of those codes to this object.
	 */
	protected abstract int registerMatch(UriMatcher matcher, int firstMatch);

	/**
	 * Helpers go in under match codes; a code with no helper gives a null db to the data methods.
	 */
	protected abstract void registerSQLiteOpenHelper(SparseArray<SQLiteOpenHelper> arrays);
	
	public abstract String getType(Uri url, int match);

	public abstract Cursor query(SQLiteDatabase db, int match, Uri url, String[] projection, String selection, String[] selectionArgs, String sortOrder);

	public abstract Uri insert(SQLiteDatabase db, int match, Uri url, ContentValues value);

	public abstract int update(SQLiteDatabase db, int match, Uri url, ContentValues value, String selection, String[] selectionArgs);

	public abstract int delete(SQLiteDatabase db, int match, Uri url, String selection, String[] selectionArgs);
	
	public int bulkInsert(SQLiteDatabase db, int match, Uri uri, ContentValues[] values) {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " not support bulkInsert");
	}

	public ContentProviderResult[] applyBatch(SQLiteDatabase db, int match, ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " not support applyBatch");
	}
	
	public Bundle call(String method, String arg, Bundle extras) {
		return null;
	}
}
