/*
 * Stores rows pairing a carid with a cityid and an isprovince value in the dealer_city table.
 * insert adds a row with no check for duplicates, delete clears every row of a carid, and
 * queryDealerCity looks up one carid and cityid pair. Each write is bracketed by the handler's
 * begin, commit and end calls.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.DealerCity;
import com.drarono.autoownershome.tool.Logger;

public class LocalDealerCityDao extends BaseDao {
    private final static String TAG = "LocalDealerCityDao";

    private final static LocalDealerCityDao localDealerCityDao = new LocalDealerCityDao();

    private LocalDealerCityDao() {
    }

    public static LocalDealerCityDao getInstance() {
        return localDealerCityDao;
    }

    /**
     * isProvin is stored as given in isprovince; calling insert twice for the same pair leaves two
     * rows, of which queryDealerCity reads only the first.
     */
    public void insert(String carid, String cityid, String isProvin) {
        init();
        dbHandler.beginTransaction();
        ContentValues cv = build(carid, cityid, isProvin);
        long count = dbHandler.insert("dealer_city", "", cv);
        Logger.v(TAG, count + TAG);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * Always returns a DealerCity, so a pair with no row shows up as a DealerCity whose fields are
     * all unset rather than as null.
     */
    public DealerCity queryDealerCity(String carid, String cityid) {
        init();
        String where = " carid=? and cityid=? ";
        String[] params = new String[2];
        params[0] = carid;
        params[1] = cityid;
        Cursor cursor = dbHandler.query("dealer_city", null, where, params, null, null, null);
        DealerCity dealerCity = cursor2List(cursor);
        cursor.close();
        return dealerCity;
    }

    public void delete(String carid) {
        init();
        dbHandler.beginTransaction();
        String where = " carid=?";
        dbHandler.delete("dealer_city", where, new String[] { carid });
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    private ContentValues build(String carid, String cityid, String isProvin) {
        ContentValues cv = new ContentValues();
        cv.put("cityid", cityid);
        cv.put("isprovince", isProvin);
        cv.put("carid", carid);
        return cv;
    }

    private DealerCity cursor2List(Cursor cursor) {
        DealerCity dealerCity = new DealerCity();
        if (cursor.moveToNext()) {
            dealerCity.setCityid(cursor.getString(cursor.getColumnIndex("cityid")));
            dealerCity.setIsProvince(cursor.getString(cursor.getColumnIndex("isprovince")));
            dealerCity.setCarid(cursor.getString(cursor.getColumnIndex("carid")));
        }
        return dealerCity;

    }
}
