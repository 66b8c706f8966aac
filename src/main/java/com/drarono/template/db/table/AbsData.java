/*
 * Holds one content-provider row as two value maps: the values last loaded or committed, and
 * pending edits that differ from them. The cursor constructor fills the loaded map through the
 * typed column sets. Typed setters check the column against its set and record an edit only when
 * it differs from the loaded value, and getters read the pending edit first. commitChange inserts
 * at the subclass's base URI when there is no positive _ID, otherwise updates the row URI, then
 * folds the edits into the loaded map.
 */
package com.drarono.template.db.table;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.http.util.LangUtils;

abstract class AbsData implements BaseColumns {
    private static final String LOG_TAG = "AbsData";
    private static final long serialVersionUID = -4038988705827676938L;
    
    /**
     * Baseline values as last read from a cursor or written by commitChange; setters compare
     * against this map.
     */
    private final ContentValues mValues;
    /**
     * Pending edits; a setter only leaves a key here while its value differs from the baseline at
     * the time of the call.
     */
    private final ContentValues mChangedValues;
    /**
     * Typed column sets used both to read a cursor and to validate setters; a null set lets the
     * matching setter accept any non-empty key.
     */
    private final Set<String> COLUMNS_STR;
    private final Set<String> COLUMNS_INT;
    private final Set<String> COLUMNS_LONG;
    private final Set<String> COLUMNS_BOOL;
    private final boolean mIgnoreNotExist;

    /**
     * Defaults to skipping columns that the cursor does not contain.
     */
    protected AbsData(Set<String> str, Set<String> i, Set<String> l, Set<String> b) {
        this(true, str, i, l, b);
    }

    protected AbsData(boolean ignoreNotExist, Set<String> str, Set<String> i, Set<String> l, Set<String> b){
        mIgnoreNotExist = ignoreNotExist;
        COLUMNS_INT = i;
        COLUMNS_LONG = l;
        COLUMNS_STR = str;
        COLUMNS_BOOL = b;
        mValues = new ContentValues();
        mChangedValues = new ContentValues();
    }
    
    protected AbsData(Cursor c, boolean ignoreNotExist, Set<String> str, Set<String> i, Set<String> l, Set<String> b){
        this(ignoreNotExist, str, i, l, b);
        init(c, ignoreNotExist);
    }
    
	/**
	 * Reads each listed column from the cursor's current row, in the order string, long, int,
	 * boolean, so a column listed in two sets keeps the value of the later set.
	 */
	private void init(Cursor c, boolean ignoreNotExist) {
		int columnIndex;
        Set<String> STR = COLUMNS_STR;
    	Set<String> INT = COLUMNS_INT;
        Set<String> LONG = COLUMNS_LONG;
        Set<String> BOOL = COLUMNS_BOOL;
    	if(STR != null) {
    		for(String column : STR) { 
    			columnIndex = c.getColumnIndex(column);
                if(columnIndex < 0 && ignoreNotExist)
                    continue;
                mValues.put(column, c.getString(columnIndex));
    		}
    	}
    	if(LONG != null) {
    		for(String column : LONG) { 
    			columnIndex = c.getColumnIndex(column);
                if(columnIndex < 0 && ignoreNotExist)
                    continue;
                mValues.put(column, c.getLong(columnIndex));
    		}
    	}
    	if(INT != null) {
    		for(String column : INT) { 
    			columnIndex = c.getColumnIndex(column);
                if(columnIndex < 0 && ignoreNotExist)
                    continue;
                mValues.put(column, c.getInt(columnIndex));
    		}
    	}
    	if(BOOL != null) {
    		for(String column : BOOL) { 
    			columnIndex = c.getColumnIndex(column);
                if(columnIndex < 0 && ignoreNotExist)
                    continue;
                // Booleans are normalised to 0 or 1, e.g. a stored 5 becomes 1, matching what
                // setBoolean writes.
                mValues.put(column, c.getInt(columnIndex)  == 0 ? 0 : 1 );
    		}
    	}
	}
  
    /**
     * Unchecked cast: the caller's T must match the stored type, or a ClassCastException appears
     * where the result is used.
     */
    public <T> T get(String key) {
        Object value = null;
        if(mChangedValues.containsKey(key))
            value = mChangedValues.get(key);
        else
            value = mValues.get(key);
            return (T)(value);
    }

    protected void setString(String key, String value) {
        if(TextUtils.isEmpty(key) || (COLUMNS_STR != null && !COLUMNS_STR.contains(key)))
            throw new IllegalArgumentException(key + " is not a String column.");
            // Setting a column back to its baseline drops the edit, e.g. baseline "A", set "B"
            // then "A" leaves nothing to commit.
            if(LangUtils.equals(mValues.getAsString(key), value))
                mChangedValues.remove(key);
            else
                mChangedValues.put(key, value);
    }

    public String getString(String key) {
        Object value = null;
        if(mChangedValues.containsKey(key))
            value = mChangedValues.getAsString(key);
        else
            value = mValues.getAsString(key);
        return (String)value;
    }
    
    protected void setLong(String key, long value) {
        if(TextUtils.isEmpty(key) || (COLUMNS_LONG != null && !COLUMNS_LONG.contains(key)))
            throw new IllegalArgumentException(key + " is not a long column.");
        if(LangUtils.equals(mValues.getAsLong(key), Long.valueOf(value)))
            mChangedValues.remove(key);
        else
            mChangedValues.put(key, Long.valueOf(value));
    }

    public long getLong(String key) {
        Object value = null;
        if(mChangedValues.containsKey(key))
            value = mChangedValues.getAsLong(key);
        else
            value = mValues.getAsLong(key);
        // A missing key or null value reads as -1.
        return value == null ? -1 : (((Long)value));
    }
    
    protected void setInt(String key, int value) {
        if(TextUtils.isEmpty(key) || (COLUMNS_INT != null && !COLUMNS_INT.contains(key)))
            throw new IllegalArgumentException(key + " is not a int column.");
        _setInt(key, value);
    }

    private final void _setInt(String key, int value) {
        if(LangUtils.equals(mValues.getAsInteger(key), Integer.valueOf(value)))
            mChangedValues.remove(key);
        else
            mChangedValues.put(key, Integer.valueOf(value));
    }

    public int getInt(String key) {
        Object value = null;
        if(mChangedValues.containsKey(key))
            value = mChangedValues.getAsInteger(key);
        else
            value = mValues.getAsInteger(key);
        // A missing key or null value reads as -1.
        return value == null ? -1 : (((Integer)value).intValue());
    }

    protected void setBoolean(String key, Boolean value) {
        if(TextUtils.isEmpty(key) || (COLUMNS_BOOL != null && !COLUMNS_BOOL.contains(key)))
            throw new IllegalArgumentException(key + " is not a bool column.");
        // Booleans share the int path and are stored as 1 or 0, so they compare equal to the
        // values init writes.
        _setInt(key, value ? 1 : 0);
    }
    
    public boolean getBoolean(String key) {
        return getInt(key) != 0 ? true : false;
    }
    
    /**
     * Reads _ID as an int; while no id is known this is -1, so getUri returns null and the row is
     * treated as new.
     */
    public int getId() {
        return getInt(_ID);
    }
    
    public boolean needCommitChange() {
        return mChangedValues.size() > 0;
    }

    public void commitChange(ContentResolver cr) {
        if(needCommitChange()) {
            Uri uri = getUri();
            if(uri == null) {
                // No id yet: the pending edits are inserted, and the new id is parsed from the
                // returned URI into the baseline.
                Uri inserted = cr.insert(getBaseUri(), mChangedValues);
                if(inserted != null)
                    mValues.put(_ID, ContentUris.parseId(inserted));
            } else {
                cr.update(uri, mChangedValues, null, null);
            }
            // Merged after the write so later setters compare against what was stored; this runs
            // on both the insert and update paths.
            mValues.putAll(mChangedValues);
            mChangedValues.clear();
        }
    }
    
    public void reload(ContentResolver cr, boolean cleanChange) {
        Uri uri = getUri();
        if(uri == null) {
            if(cleanChange)
                mChangedValues.clear();
        } else {
            Cursor c = null;
            try {
            	String projection[] = null;
                // A null projection requests all columns; an empty result becomes a null cursor,
                // so the other overload only clears edits when asked.
                c = cr.query(uri, projection, null, null, null);
                reload(c != null && c.moveToFirst() ? c : null, cleanChange);
            } finally {
                if(c != null) c.close();
            }
        }
    }

    public void reload(Cursor c, boolean cleanChange) {
        int myid = getId();
        // A row is accepted only if this item has no id yet or the cursor's _ID matches;
        // getColumnIndexOrThrow throws when the cursor has no _ID column.
        if(c != null && (myid <= 0 || myid == c.getInt(c.getColumnIndexOrThrow(_ID)))) {
        	init(c, mIgnoreNotExist);
            if(cleanChange)
                mChangedValues.clear();
            else {
                // Without cleanChange, only edits that still differ from the reloaded values are
                // kept, e.g. pending Name "B" with a reloaded Name "B" is dropped.
                Set<String> removeKeys = new HashSet<String>();
                for(Map.Entry<String, Object> entry : mChangedValues.valueSet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if(LangUtils.equals(value, mValues.get(key)))
                        removeKeys.add(key);
                }
                // Keys are removed after the loop so the set being iterated is not modified during
                // iteration.
                for(String  key : removeKeys) {
                    mChangedValues.remove(key);
                }
            }
        } else if(cleanChange)
            mChangedValues.clear();
    }
    
    public void delete(ContentResolver cr) {
        Uri uri = getUri();
        if(uri != null)
            cr.delete(uri, null, null);
    }  

    protected abstract Uri getBaseUri();

    public ContentValues getUncommitedValues(boolean clean) {
        // Copied before any clearing so the caller still gets the edits; clean marks them as
        // committed without writing to the provider.
        ContentValues values = new ContentValues(mChangedValues);
        if(clean) {
             mValues.putAll(mChangedValues);
             mChangedValues.clear();
        }
        return values;
    }

    public ContentValues getAllValues(boolean withID, boolean clean) {
        ContentValues values = new ContentValues(mValues);
        // Pending edits override baseline values; withID false drops _ID from the result.
        values.putAll(mChangedValues);
        if(clean) {
             mValues.putAll(mChangedValues);
             mChangedValues.clear();
        }
        if(!withID)
        	values.remove(_ID);
        return values;
    }
    
    public Uri getUri() {
        Uri uri = null;
        int id = getId();
        // Only a positive id yields a row URI.
        if(id > 0) {
            uri = ContentUris.withAppendedId(getBaseUri(), id);
        }
        return uri;
    }
}
