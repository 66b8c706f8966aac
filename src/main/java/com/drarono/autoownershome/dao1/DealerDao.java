/*
 * Stores dealers in the dealer table and reads them back joined with their price rows for a car.
 * insertAndDelete replaces dealers by vendor id. The query methods join dealer with price on
 * venderid and filter by car, city, province, business type and whether smsprice is present.
 * favorate and unfavorate set a favour flag that queryDao and getfavorate read. Cursor2List maps
 * joined rows and Cursor2ListVendors maps dealer-only rows into Dealer objects. Most methods wrap
 * their work in a begin/commit/end transaction on dbHandler; queryByCity and queryByProvince run
 * without one.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;

public class DealerDao extends BaseDao
{

    private static DealerDao mDealerDao;
    private DealerDao()
    {
    }

    public static DealerDao getInstance()
    {
        if (mDealerDao == null)
        {
            mDealerDao = new DealerDao();
        }
        return mDealerDao;
    }

    /**
     * A null or empty list does nothing. All deletes and inserts share one transaction that is
     * committed once after the loop, and null entries are skipped.
     */
    public void insertAndDelete(ArrayList<Dealer> mdDealers)
    {
        if (!CollectionsWrapper.isEmpty(mdDealers))
        {
            init();
            dbHandler.beginTransaction();
            for (Dealer dealer : mdDealers)
            {
                if (dealer != null)
                {
                    // Deletes every stored row with this vendor id before inserting. The vendor
                    // therefore ends up with a single row holding the new data, whatever city its
                    // earlier rows had.
                    String deleteWhere = "venderId=?";
                    dbHandler.delete("dealer", deleteWhere,
                            new String[] { String.valueOf(dealer.getVendorID()) });
                    Long count = dbHandler.insert("dealer", getContentValue(dealer));
                    Logger.v(TAG, count + "count");
                }

            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * @param carid
     *            carid
     * @param cityId
     *            cityid
     * @return mdDealers
     **/
    public ArrayList<Dealer> query(String carid, String cityId)
    {
        init();
        dbHandler.beginTransaction();
        // Matches price rows for the car and dealer rows for the city, giving one result per
        // joined pair, ordered by the bizType text. Because this is an inner join, a dealer with
        // no price row for the car is left out.
        String sql = "select a.*,b.* from dealer a, "
                + "price b where a.venderid"
                + " = b.venderid and b."
                + "carid=? and a."
                + "cityId=?" + " order by "
                + "bizType ";
        Cursor cursor = dbHandler.rawQuery(sql,
                new String[] { String.valueOf(carid), String.valueOf(cityId) });
        ArrayList<Dealer> mdDealers = Cursor2List(cursor);
        cursor.close();
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return mdDealers;
    }
    /**
     * 
     * @return 所有经销商及其报价
     */
    public ArrayList<Dealer> query() 
    {
        init();
        dbHandler.beginTransaction();
        // Applies no filter, so each dealer appears once per price row it has. Dealers without any
        // price row are left out.
        String sql = "select a.*,b.* from dealer a, price b where a.venderid = b.venderid";
        Cursor cursor = dbHandler.rawQuery(sql, null);
        ArrayList<Dealer> mdDealers = Cursor2List(cursor);
        cursor.close();
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return mdDealers;
    }
    
    public ArrayList<Dealer> query4s(String carid, String cityId) 
    {
        init();
        dbHandler.beginTransaction();
        // Excludes bizType '综合店' and keeps only rows whose smsprice is NULL. query4sNow, queryzh
        // and queryzhnow cover the other three combinations of these two conditions.
        String sql = "select a.*,b.* from dealer a, "
                + "price b where a.venderid"
                + " = b.venderid and b."
                + "carid=? and a."
                + "cityId=?" + " and bizType!='综合店' and "
                + "smsprice is null order by "
                + "bizType ";
        Cursor cursor = dbHandler.rawQuery(sql,
                new String[] { String.valueOf(carid), String.valueOf(cityId) });
        ArrayList<Dealer> mdDealers = Cursor2List(cursor);
        cursor.close();
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return mdDealers;
    }

    /**
     * 
     * @param carId carid
     * @param cityId cityid
     * @return 返回城市下4s店列表
     */
    public ArrayList<Dealer> queryByCity(String carId, String cityId)
    {
        init();
        // Unlike query, the city is matched on the price table (b.cityid) rather than on dealer.
        // Results sort by b.weighing descending, so the highest weighted dealers come first.
        String sql = "select a.*,b.* from dealer a, "
                + "price b where " + "a.venderId = b."
                + "venderId and b.carid=?" + " and b."
                + "cityid=? order by b.weighing desc ";
        String[] selectionArgs = new String[] { carId, cityId };
        Cursor cursor = dbHandler.rawQuery(sql, selectionArgs);
        ArrayList<Dealer> mdDealers = Cursor2List(cursor);
        cursor.close();
        return mdDealers;
    }

    /**
     * 
     * @param carId carid
     * @param cityId cityid
     * @return 返回上一级省市的4s店列表
     */
    public ArrayList<Dealer> queryByProvince(String carId, String cityId)
    {
        init();
        // 城市id去掉最后两位即为省份id
        String provinceId = cityId.substring(0, cityId.length() - 2);

        // Filters on price.provinceid instead of a city and sorts by weighing descending, like
        // queryByCity.
        String sql = "select a.*,b.* from dealer a, "
                + "price b where a.venderid"
                + " = b.venderid and b."
                + "carid=?" + " and b."
                + "provinceid=?";
        sql += " order by b.weighing desc ";
        String[] selectionArgs = new String[] { carId, provinceId };
        Cursor cursor = dbHandler.rawQuery(sql, selectionArgs);
        ArrayList<Dealer> mdDealers = Cursor2List(cursor);
        cursor.close();
        return mdDealers;
    }
    /**
     * 
     * @param carid
     * @param cityId
     * @return 现车4s店列表
     */
    public ArrayList<Dealer> query4sNow(String carid, String cityId)
    {
        init();
        dbHandler.beginTransaction();
        // Same filters as query4s except that smsprice must be non-NULL.
        String sql = "select a.*,b.* from dealer a, "
                + "price b where a.venderid"
                + " = b.venderid and b."
                + "carid=? and a."
                + "cityId=?" + " and bizType!='综合店' and "
                + "smsprice is not null order by "
                + "bizType ";
        Cursor cursor = dbHandler.rawQuery(sql,
                new String[] { String.valueOf(carid), String.valueOf(cityId) });
        ArrayList<Dealer> mdDealers = Cursor2List(cursor);
        cursor.close();
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return mdDealers;
    }

    public ArrayList<Dealer> queryzh(String carid, String cityId)
    {
        init();
        dbHandler.beginTransaction();
        // Keeps only bizType '综合店' rows whose smsprice is NULL; queryzhnow is the non-NULL
        // counterpart.
        String sql = "select a.*,b.* from dealer a, "
                + "price b where a.venderid"
                + " = b.venderid and b."
                + "carid=? and a."
                + "cityId=?" + " and bizType='综合店' and "
                + "smsprice is null order by "
                + "bizType ";
        Cursor cursor = dbHandler.rawQuery(sql,
                new String[] { String.valueOf(carid), String.valueOf(cityId) });
        ArrayList<Dealer> mdDealers = Cursor2List(cursor);
        cursor.close();
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return mdDealers;
    }

    public ArrayList<Dealer> queryzhnow(String carid, String cityId)
    {
        init();
        dbHandler.beginTransaction();
        // Keeps bizType '综合店' rows whose smsprice is non-NULL, still ordered by bizType.
        String sql = "select a.*,b.* from dealer a, "
                + "price b where a.venderid"
                + " = b.venderid and b."
                + "carid=? and a."
                + "cityId=?" + " and bizType='综合店' and "
                + "smsprice is not null order by "
                + "bizType ";
        Cursor cursor = dbHandler.rawQuery(sql,
                new String[] { String.valueOf(carid), String.valueOf(cityId) });
        ArrayList<Dealer> mdDealers = Cursor2List(cursor);
        cursor.close();
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return mdDealers;
    }


    public ArrayList<Dealer> queryDao(String favour)
    {
        init();
        dbHandler.beginTransaction();
        // Reads dealer columns only, without the price join. favorate writes 1 and unfavorate
        // writes 0 into favour. Both also stamp favTime, so rows come back newest toggle first.
        String sql = "select a.* from dealer a where a."
                + "favour=? order by "
                + "favTime desc ";
        Cursor cursor = dbHandler.rawQuery(sql, new String[] { String.valueOf(favour) });
        ArrayList<Dealer> mdDealers = Cursor2ListVendors(cursor);
        cursor.close();
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return mdDealers;
    }

    public String getfavorate(String cityid, String venderid)
    {
        init();
        dbHandler.beginTransaction();
        String selection = "cityId=? and "
                + "venderId =?";
        Cursor cursor = dbHandler.query("dealer", null, selection,
                new String[] { String.valueOf(cityid), String.valueOf(venderid) }, null, null, null);
        // Stays "" when no dealer row matches the city and vendor pair. When several rows match,
        // only the first is read.
        String favorate = "";
        if (cursor.moveToFirst())
        {
            favorate = cursor.getString(cursor.getColumnIndex("favour"));
        }
        cursor.close();
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return favorate;
    }

    public int favorate(String cityid, String venderid)
    {
        init();
        dbHandler.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("favour", 1);
        cv.put("favTime", System.currentTimeMillis());
        String where = "cityId=?" + " and "
                + "venderId=?";
        // Returns the number of rows changed. A result of 0 means no dealer row exists for that
        // city and vendor, so nothing was marked.
        int flag = dbHandler.update("dealer", cv, where,
                new String[] { String.valueOf(cityid), String.valueOf(venderid) });
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return flag;
    }

    public int unfavorate(String cityid, String venderid)
    {
        init();
        dbHandler.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("favour", 0);
        cv.put("favTime", System.currentTimeMillis());
        String where = "cityId=?" + " and "
                + "venderId=?";
        // Same as favorate but writes 0. favTime is still refreshed, so queryDao ordering reflects
        // the last toggle either way.
        int flag = dbHandler.update("dealer", cv, where,
                new String[] { String.valueOf(cityid), String.valueOf(venderid) });
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return flag;
    }

    
    /**
     * Both branches store getSmsprice() unchanged. Only a null smsprice becomes SQL NULL. An empty
     * string is stored as '', which the 'smsprice is not null' filters in query4sNow and
     * queryzhnow count as present.
     */
    private ContentValues getContentValue(Dealer vendor)
    {
        ContentValues mValues = vendor.getContentValues();
        if("".equals(vendor.getSmsprice()))
        {
            mValues.put("smsprice", "");
        }else
        {
            mValues.put("smsprice", vendor.getSmsprice());
        }
        return mValues;
    }

    /**
     * Maps the rows from queryDao into Dealer objects, one per row in cursor order. An empty
     * cursor gives an empty list.
     */
    private ArrayList<Dealer> Cursor2ListVendors(Cursor cursor)
    {
        ArrayList<Dealer> list = new ArrayList<Dealer>();
        while (cursor.moveToNext())// 遍历出表格所有行
        {
            Dealer vendor = new Dealer();
            vendor.setVendorID(cursor
                    .getString(cursor.getColumnIndex("venderId")));// 供应商编号
            vendor.setVendorName(cursor.getString(cursor.getColumnIndex("name")));// 供应商名称
            vendor.setCallCenterNumber(cursor.getString(cursor.getColumnIndex("callCenterNumber")));// 热线
            vendor.setVendorBizMode(cursor.getString(cursor.getColumnIndex("bizType")));// 运营模式
            vendor.setFavour(cursor.getString(cursor.getColumnIndex("favour")));// 是否收藏
            vendor.setVendorSaleAddr(cursor.getString(cursor.getColumnIndex("address")));// 地址                    
            vendor.setVendorTel(cursor.getString(cursor.getColumnIndex("telephone")));// 4s电话
            vendor.setCity_id(cursor.getString(cursor.getColumnIndex("cityId")));
            vendor.setFavTime(cursor.getString(cursor.getColumnIndex("favTime")));// 时间
            
            vendor.setCarAdvicePrice(cursor.getString(cursor.getColumnIndex("carAdvicePrice")));//指导价
            vendor.setVcl_VendorPrice(cursor.getString(cursor.getColumnIndex("prices")));
            list.add(vendor);
        }
        return list;
    }

    /**
     * Maps the joined dealer and price rows of the query methods, reading columns from both tables
     * by name. totalprices is read as a double and every other column as a string. Row order
     * follows the SQL ORDER BY, and an empty cursor gives an empty list.
     */
    private ArrayList<Dealer> Cursor2List(Cursor cursor)
    {
        ArrayList<Dealer> list = new ArrayList<Dealer>();
        while (cursor.moveToNext())// 遍历出表格所有行
        {
            Dealer vendor = new Dealer();

            vendor.setCallCenterNumber(cursor.getString(cursor.getColumnIndex("callCenterNumber")));// 呼叫中心热线
            vendor.setCity_id(cursor.getString(cursor.getColumnIndex("cityId")));// 城市id
            vendor.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            vendor.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            vendor.setImage(cursor.getString(cursor.getColumnIndex("image")));//照片

            vendor.setNewcarid(cursor.getString(cursor.getColumnIndex("carid")));// newcarid
            vendor.setSmsprice(cursor.getString(cursor.getColumnIndex("smsprice")));// 现车标识
            vendor.setTotlePrice(cursor.getDouble(cursor.getColumnIndex("totalprices")));
            vendor.setVcl_VendorPrice(cursor.getString(cursor.getColumnIndex("prices")));

            vendor.setVendorBizMode(cursor.getString(cursor.getColumnIndex("bizType")));// 运营模式

            vendor.setVendorFullName(cursor.getString(cursor.getColumnIndex("fullName")));// 供应商全名
            vendor.setVendorID(cursor
                    .getString(cursor.getColumnIndex("venderId")));// 供应商编号
            vendor.setVendorName(cursor.getString(cursor.getColumnIndex("name")));// 供应商名称
            vendor.setVendorSaleAddr(cursor.getString(cursor.getColumnIndex("address")));// 地址
            vendor.setWebsite(cursor.getString(cursor.getColumnIndex("website")));//网址
            vendor.setVendorTel(cursor.getString(cursor.getColumnIndex("telephone")));// 4s电话
            vendor.setWeighing(cursor.getString(cursor.getColumnIndex("weighing")));// 加权排序
            
            vendor.setHotline(cursor.getString(cursor.getColumnIndex("hotline")));//热线                                     
            vendor.setFavour(cursor.getString(cursor.getColumnIndex("favour")));// 是否收藏
            vendor.setFavTime(cursor.getString(cursor.getColumnIndex("favTime")));// 时间 
            vendor.setPromotion(cursor.getString(cursor.getColumnIndex("promotion")));  //优惠政策                  
            vendor.setPromotionsUpdateTime(cursor.getString(cursor.getColumnIndex("promotionsUpdateTime")));  //优惠政策时间
            
            vendor.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
            
            vendor.setCarAdvicePrice(cursor.getString(cursor.getColumnIndex("carAdvicePrice")));//指导价
            
            list.add(vendor);
        }
        return list;
    }

    public Dealer queryVendor(String vendorid) 
    {
    	init();
    	dbHandler.beginTransaction();
    	String sql = "select a.*,b.* from dealer a, "
    			+"price b where a.venderid = b.venderid"
    			+" and a.venderid=?";
    	Cursor cursor = dbHandler.rawQuery(sql, new String[] { String.valueOf(vendorid) });
    	ArrayList<Dealer> mdDealers = Cursor2List(cursor);
    	cursor.close();
    	dbHandler.commitTransaction();
    	dbHandler.endTransaction();
    	// Returns the first joined row, or null when the vendor has no dealer row or no price row
    	// to join. Any further price rows for the vendor are dropped.
    	return (mdDealers.size() > 0 ? mdDealers.get(0) : null);
    }

    private static final String TAG = "LocalDealerDao";
}
