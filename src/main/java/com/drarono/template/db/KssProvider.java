/*
 * A single content provider that fans requests out to sub providers. onCreate builds one
 * UriMatcher in which the call path takes code 0 and each sub provider claims a following block of
 * codes. It then records, per code, the owning sub provider, its SQLiteOpenHelper and any batch
 * handler, plus a map from call method names to providers. Each data method matches the URI, looks
 * up the provider and helper for that code, opens a database when a helper exists, and delegates.
 * applyBatch splits operations between sub providers and the default path and puts the results
 * back in input order.
 */
package com.drarono.template.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

public class KssProvider extends AbsContentProvider{

	private static final int BASE_MATCH = 0;

	private static Uri sContentUri = null;

	/**
	 * Built lazily from getAuthority, so it throws until the authority is known; the parsed Uri is
	 * then cached.
	 */
	public static Uri getContentUri() {
		if (sContentUri == null) {
			sContentUri = Uri.parse("content://" + getAuthority());
		}

		return sContentUri;
	}
	
	private static final String URI_PATH_CALL = "call";
	private static Uri sCallUri = null;

	/**
	 * Inserts sent to this URI are taken as packed calls, because isCall matches it to CALL_MATCH.
	 */
	public static Uri getCallUri() {
		if (sCallUri == null) {
			sCallUri = Uri.withAppendedPath(getContentUri(), URI_PATH_CALL);
		}

		return sCallUri;
	}
	
	protected UriMatcher mURIMatcher;

	/**
	 * Code 0 belongs to the call path only. Sub provider codes begin at 1 and no entry for 0 is
	 * put in mMatchProviders, so query or getType on the call URI throws.
	 */
	private static final int CALL_MATCH = BASE_MATCH + 0;
	
	
	/**
	 * Indexed by match code: the sub provider owning each code, and the sub provider handling
	 * batches for a code.
	 */
	private SparseArray<AbsSubProvider<KssProvider>> mMatchProviders;
	private SparseArray<AbsSubProvider<KssProvider>> mBatchProviders;
	/**
	 * Open helpers by match code and sub providers by call method name, both filled in onCreate.
	 */
	private SparseArray<SQLiteOpenHelper> mOpenHelpers;
	private HashMap<String, AbsSubProvider<KssProvider>> mCallProviders;

	@SuppressWarnings("unchecked")
	private AbsSubProvider<KssProvider> mProviders[];
	/**
	 * Creates the sub providers once and runs each one's onCreate; later calls return the same
	 * array until shutdown clears it.
	 */
	private AbsSubProvider<KssProvider>[] getProviders(String authority) {
		if (mProviders == null) {
			mProviders = new AbsSubProvider[] {
					new UcarProvider(this, authority),
					};

			for (AbsSubProvider<KssProvider> provider : mProviders) {
				provider.onCreate();
			}
		}

		return mProviders;
	}

	@Override
	public boolean onCreate() {
		mMatchProviders = new SparseArray<AbsSubProvider<KssProvider>>();
		mBatchProviders = new SparseArray<AbsSubProvider<KssProvider>>();
		mOpenHelpers =  new SparseArray<SQLiteOpenHelper>();
		mCallProviders = new HashMap<String, AbsSubProvider<KssProvider>>();

		final String authority = getAuthority();
		final AbsSubProvider<KssProvider>[] providers = getProviders(authority);

		// The matcher is built only once, while the per-provider registrations below run on every
		// onCreate into the fresh maps created above.
		if (mURIMatcher == null) {
			mURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			
			mURIMatcher.addURI(authority, URI_PATH_CALL, CALL_MATCH);

			// each sub provider takes a consecutive range of match codes
			int lastMatch = BASE_MATCH + 1;
			for (AbsSubProvider<KssProvider> provider : providers) {
				// For example, with lastMatch 1 and a provider reporting 3, codes 1 to 3 map to it
				// and the next provider starts at 4; a result of 0 or less claims nothing.
				int howMatch = provider.registerMatch(mURIMatcher, lastMatch);

				if (howMatch > 0) {
					int firstMatch = lastMatch;
					lastMatch += howMatch;
					
					for (int i = firstMatch; i < lastMatch; i++) {
						mMatchProviders.put(i, provider);
					}
				}
			}
		}

		for (AbsSubProvider<KssProvider> provider : providers) {
			provider.registerSQLiteOpenHelper(mOpenHelpers);
			
			String[] methods = provider.getCallMathed();
			if (methods != null) {
				for (String method : methods) {
					// If two providers list the same method name, the later one in the array wins.
					mCallProviders.put(method, provider);
				}
			}
			
			int[] matchs = provider.getMatchForApplyBatch();
			if (matchs != null) {
				for (int match : matchs) {
					mBatchProviders.put(match, provider);
				}
			}
		}

		return true;
	}

	@Override
	public void shutdown() {
		// Sub providers are shut down and dropped, then every registered helper is closed and the
		// helper and call maps are cleared.
		if (mProviders != null) {
			for (AbsSubProvider<KssProvider> provider : mProviders) {
				provider.shutdown();
			}
			mProviders = null;
		}

		if (mOpenHelpers != null) {
			SQLiteOpenHelper helper;
			final int size = mOpenHelpers.size();
			for (int i = 0; i < size; i++) {
				helper = mOpenHelpers.valueAt(i);
				helper.close();
			}
			mOpenHelpers.clear();
			mOpenHelpers = null;
		}

		if (mCallProviders != null) {
			mCallProviders.clear();
			mCallProviders = null;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public String getType(Uri url) {
		// An unmatched URI gives UriMatcher.NO_MATCH, which has no provider, so the unknown-URI
		// exception is thrown.
		final int match = mURIMatcher.match(url);
		final AbsSubProvider<KssProvider> provider = mMatchProviders.get(match);

		if (provider == null) {
			throw new IllegalArgumentException("Unknown URI: " + url);
		}

		return provider.getType(url, match);
	}

	@Override
	public Cursor query(Uri url, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		final int match = mURIMatcher.match(url);
		final AbsSubProvider<KssProvider> provider = mMatchProviders.get(match);

		if (provider == null) {
			throw new IllegalArgumentException("Unknown URI: " + url);
		}

		// The helper is looked up by the same match code; without one the sub provider receives a
		// null database.
		final SQLiteOpenHelper helper = mOpenHelpers.get(match);
		final SQLiteDatabase db = helper == null ? null : helper.getReadableDatabase();

		return provider.query(db, match, url, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public Uri insertRow(Uri url, ContentValues value) {
		final int match = mURIMatcher.match(url);
		final AbsSubProvider<KssProvider> provider = mMatchProviders.get(match);

		if (provider == null) {
			throw new IllegalArgumentException("Unknown URI: " + url);
		}

		final SQLiteOpenHelper helper = mOpenHelpers.get(match);
		final SQLiteDatabase db = helper == null ? null : helper.getWritableDatabase();

		return provider.insert(db, match, url, value);
	}

	@Override
	public int update(Uri url, ContentValues value, String selection, String[] selectionArgs) {
		final int match = mURIMatcher.match(url);
		final AbsSubProvider<KssProvider> provider = mMatchProviders.get(match);

		if (provider == null) {
			throw new IllegalArgumentException("Unknown URI: " + url);
		}

		final SQLiteOpenHelper helper = mOpenHelpers.get(match);
		final SQLiteDatabase db = helper == null ? null : helper.getWritableDatabase();

		return provider.update(db, match, url, value, selection, selectionArgs);
	}

	@Override
	public int delete(Uri url, String selection, String[] selectionArgs) {
		final int match = mURIMatcher.match(url);
		final AbsSubProvider<KssProvider> provider = mMatchProviders.get(match);

		if (provider == null) {
			throw new IllegalArgumentException("Unknown URI: " + url);
		}

		final SQLiteOpenHelper helper = mOpenHelpers.get(match);
		final SQLiteDatabase db = helper == null ? null : helper.getWritableDatabase();

		return provider.delete(db, match, url, selection, selectionArgs);
	}
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		final int match = mURIMatcher.match(uri);
		final AbsSubProvider<KssProvider> provider = mMatchProviders.get(match);

		if (provider == null) {
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		int result;
		// Without sub provider support the framework default runs, which inserts row by row
		// through insert and so through insertRow.
		if (!provider.isSupportBulkInsert(match)) {
			result = super.bulkInsert(uri, values);
		} else {
			final SQLiteOpenHelper helper = mOpenHelpers.get(match);
			final SQLiteDatabase db = helper == null ? null : helper.getWritableDatabase();
			result = provider.bulkInsert(db, match, uri, values);
		}

		return result;
	}
	
	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		ContentProviderResult[] result;
		if (mBatchProviders.size() > 0) {
			int size = operations.size();
			
			ArrayList<ContentProviderOperation> unbatchOpers = new ArrayList<ContentProviderOperation>();
			
			SparseArray<ArrayList<ContentProviderOperation>> matchedOpers 
					= new SparseArray<ArrayList<ContentProviderOperation>>();
			
			ArrayList<ContentProviderOperation> opers;
			ContentProviderOperation oper;
			Uri uri;
			int match;
			
			// Remembers each operation's input position so results from the separate runs can be
			// written back to the same index.
			HashMap<ContentProviderOperation, Integer> indexMap = new HashMap<ContentProviderOperation, Integer>();
			
			for(int i = 0; i < size; i++) {
				oper = operations.get(i);
				indexMap.put(oper, i);
				uri = oper.getUri();
				match = mURIMatcher.match(uri);
				// Operations whose match code has no batching provider, including unmatched URIs,
				// go to the default path; the rest are grouped by code.
				AbsSubProvider<KssProvider> provider = mBatchProviders.get(match);
				
				if (provider == null) {
					unbatchOpers.add(oper);
				} else {
					opers = matchedOpers.get(match);
					if (opers == null) {
						opers = new ArrayList<ContentProviderOperation>();
						matchedOpers.put(match, opers);
					}
					opers.add(oper);
				}
			}
			
			// Example: for [A on batched code 5, B unbatched, C on code 5], B runs first through
			// super.applyBatch and fills result[1]. Then A and C run together in the provider and
			// fill result[0] and result[2], so execution order differs from input order.
			result = new ContentProviderResult[size];

			size = unbatchOpers.size();
			if (size > 0) {
				// The framework default applies each operation through this provider's own insert,
				// update and delete.
				ContentProviderResult[] unbathResult = super.applyBatch(unbatchOpers);
				for(int i = 0; i < size; i++) {
					result[indexMap.get(unbatchOpers.get(i))] = unbathResult[i];
				}
			}
			
			size = matchedOpers.size();
			SQLiteOpenHelper helper;
			SQLiteDatabase db;
			int operSize;
			for(int i = 0; i < size; i++) {
				match = matchedOpers.keyAt(i);
				opers = matchedOpers.valueAt(i);
				AbsSubProvider<KssProvider> provider = mBatchProviders.get(match);
				
				helper = mOpenHelpers.get(match);
				db = helper == null ? null : helper.getWritableDatabase();
				
				ContentProviderResult[] matchResult = provider.applyBatch(db, match, opers);
				
				operSize = opers.size();
				for(int ii = 0; ii < operSize; ii++) {
					// Each group's provider must return one result per operation, in the order it
					// was given.
					result[indexMap.get(opers.get(ii))] = matchResult[ii];
				}
			}
		} else {
			result = super.applyBatch(operations);
		}
		return result;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle result = null;
		
		// Methods not listed by any sub provider's getCallMathed throw IllegalArgumentException.
		AbsSubProvider<KssProvider> provider = mCallProviders.get(method);
		
		if (provider == null) {
			throw new IllegalArgumentException("Unknown method: " + method);
		} else {
			result = provider.call(method, arg, extras);
		}
		return result;
	}
	
	@Override
	protected boolean isCall(Uri uri) {
		final int match = mURIMatcher.match(uri);
		return match == CALL_MATCH;
	}
}
