/*
 * Stores dealers in the local dealer table and reads them back, usually joined with the price
 * table on venderid. A caller first hands over a batch with setList. insertOrUpdate then deletes
 * those dealers by venderid, re-inserts them through build, and copies favourite and promotion
 * fields from a second list through update. Each reader runs SQL and maps every cursor row to a
 * Dealer with one of three mappers, picked by which columns the query returns, then closes the
 * cursor before returning. Favourite state lives in the favour and favTime columns, which favorate
 * and unfavorate write.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;

/**
 * 经销商，本地储存和读取
 */
public class LocalDealerDao extends BaseDao {
	/** 表名 */
	private static final String TABLE_NAME = "dealer";

	private static final String TAG = "LocalDealerDao";
	/**
	 * Created once when the class loads. With the private constructor, every caller shares this
	 * instance and so also shares the list given to setList.
	 */
	private static final LocalDealerDao localDealerDao = new LocalDealerDao();
	/** 待操作的对象集合 */
	private ArrayList<Dealer> list;

	private LocalDealerDao() {
	};

	public static LocalDealerDao getInstance() {
		return localDealerDao;
	}

	public void setList(ArrayList<Dealer> list) {
		this.list = list;
	}

	/**
	 * 删除、插入并更新
	 */
	public void insertOrUpdate(ArrayList<Dealer> localDealerList) {
		// Deleting first keeps insert from adding a second row for a dealer already stored. update
		// runs last so the favourite and promotion fields from localDealerList land on the rows
		// just inserted.
		delete();
		insert();
		update(localDealerList);
	}

	/**
	 * 插入
	 */
	public void insert() {
		init();
		// All inserts share one handler transaction, opened here and committed after the loop.
		dbHandler.beginTransaction();
		for (int i = 0; i < list.size(); i++) {
			Dealer dealer = list.get(i);
			ContentValues cv = build(dealer);
			dbHandler.insert(TABLE_NAME, "", cv);
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * 更新
	 */
	public void update(ArrayList<Dealer> localDealerList) {
		init();
		dbHandler.beginTransaction();
		for (int i = 0; i < localDealerList.size(); i++) {
			Dealer dealer = localDealerList.get(i);
			// Only the fields from buildupdate change here.
			ContentValues cv = buildupdate(dealer);
			String whereClause = " venderid=?";
			// Rows match on venderid alone, so a dealer stored under several cities gets the same
			// values in each of them.
			dbHandler.update(TABLE_NAME, cv, whereClause, new String[] { String.valueOf(dealer.getVendorID()) });
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * 按车型和城市查询所有经销商，按权重降序
	 */
	public ArrayList<Dealer> query(String carid, String cityId) {
		Logger.v(TAG, "cityId=" + cityId);
		Logger.v(TAG, "carid=" + carid);
		init();
		// Inner join of dealer and price on venderid, filtered to one car and one city, with
		// price's weighing sorting highest first. Both tables' columns come back, which
		// Cursor2List reads.
		String sql = "select a.*,b.* from " + TABLE_NAME

		+ " a, price b where " + " a.venderid = b.venderid" + " and b.carid=? and a.cityId=?"
				+ " order by b.weighing desc ";
		// Since carid is a String, String.valueOf passes a null through as the text "null" rather
		// than binding SQL NULL.
		Cursor cursor = dbHandler.rawQuery(sql, new String[] { String.valueOf(carid), String.valueOf(cityId) });
		Logger.v(TAG, "cursor.getCount()=" + cursor.getCount());
		ArrayList<Dealer> list = Cursor2List(cursor);
		cursor.close();
		return list;
	}

	/**
	 * 查询所有经销商及其报价
	 */
	public ArrayList<Dealer> query() {
		init();
		// No filter at all. Each dealer that has price rows appears once per matching price row,
		// and dealers with no price row are left out.
		String sql = "select a.*,b.* from " + TABLE_NAME

		+ " a, price b where " + " a.venderid = b.venderid";
		Cursor cursor = dbHandler.rawQuery(sql, null);
		ArrayList<Dealer> list = Cursor2List(cursor);
		cursor.close();
		return list;
	}

	/**
	 * 查询非综合店实时报价（smsprice 不为空）
	 */
	public ArrayList<Dealer> query4sNow(String carid, String cityId) {
		init();
		// The four bizType/smsprice queries split the joined rows two ways: store type equal or
		// not equal to '综合店', and smsprice null or not null. For example, a '综合店' row with a null
		// smsprice appears only in queryzh. A row whose bizType is NULL fails both the = and !=
		// tests under SQL rules, so it appears in none of the four.
		String sql = "select a.*,b.* from " + TABLE_NAME

		+ " a, price b where " + " a.venderid = b.venderid" + " and b.carid=? and a.cityId=?"
				+ " and bizType!='综合店' and smsprice is not null order by bizType ";
		Cursor cursor = dbHandler.rawQuery(sql, new String[] { String.valueOf(carid), String.valueOf(cityId) });
		ArrayList<Dealer> list = Cursor2List(cursor);
		cursor.close();
		return list;
	}

	/**
	 * 查询非综合店电话询价（smsprice 为空）
	 */
	public ArrayList<Dealer> query4s(String carid, String cityId) {
		init();
		// This query depends on build storing an empty smsprice as NULL. An empty string is not
		// null, so such a row would otherwise land in query4sNow instead.
		String sql = "select a.*,b.* from " + TABLE_NAME + " a, price b where " + " a.venderid = b.venderid" + " and b.carid=? and a.cityId=?"
				+ " and bizType!='综合店' and smsprice is null order by bizType ";
		Cursor cursor = dbHandler.rawQuery(sql, new String[] { String.valueOf(carid), String.valueOf(cityId) });
		ArrayList<Dealer> list = Cursor2List(cursor);
		cursor.close();
		return list;
	}

	/**
	 * 查询综合店实时报价
	 */
	public ArrayList<Dealer> queryzhnow(String carid, String cityId) {
		init();
		String sql = "select a.*,b.* from " + TABLE_NAME

		+ " a, price b where " + " a.venderid = b.venderid" + " and b.carid=? and a.cityId=?"
				+ " and bizType='综合店' and smsprice is not null order by bizType ";
		Cursor cursor = dbHandler.rawQuery(sql, new String[] { String.valueOf(carid), String.valueOf(cityId) });
		ArrayList<Dealer> list = Cursor2List(cursor);
		cursor.close();
		return list;
	}

	/**
	 * 查询综合店电话询价
	 */
	public ArrayList<Dealer> queryzh(String carid, String cityId) {
		init();
		String sql = "select a.*,b.* from " + TABLE_NAME

		+ " a, price b where " + " a.venderid = b.venderid" + " and b.carid=? and a.cityId=?"
				+ " and bizType='综合店' and smsprice is null order by bizType ";
		Cursor cursor = dbHandler.rawQuery(sql, new String[] { String.valueOf(carid), String.valueOf(cityId) });
		ArrayList<Dealer> list = Cursor2List(cursor);
		cursor.close();
		return list;
	}

	/**
	 * 收藏过的经销商
	 */
	public ArrayList<Dealer> queryDB(String favour) {
		init();
		// Reads only dealer columns, so Cursor2ListVendors does the mapping. favorate writes
		// favour as 1, so passing "1" lists favourites with the newest favTime first.
		String sql = "select a.* from " + TABLE_NAME + " a where a.favour=? order by favTime desc ";
		Cursor cursor = dbHandler.rawQuery(sql, new String[] { String.valueOf(favour) });
		ArrayList<Dealer> list = Cursor2ListVendors(cursor);
		cursor.close();
		return list;
	}

	/**
	 * 删除
	 */
	public void delete() {
		init();
		dbHandler.beginTransaction();
		// Removes every row whose venderid matches an entry of list, whatever its city.
		for (int i = 0; i < list.size(); i++) {
			Dealer dealer = list.get(i);
			String whereClause = " venderid= ?";
			String whereArgs[] = { dealer.getVendorID() };
			dbHandler.delete(TABLE_NAME, whereClause, whereArgs);
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * 取当前经销商是否收藏过
	 */
	public String getfavorate(String cityId, String venderid) {
		init();
		String selection = " cityId=? and venderid=?";
		Cursor cursor = dbHandler.query(TABLE_NAME, null, selection,
				new String[] { String.valueOf(cityId), String.valueOf(venderid) }, null, null, null);
		// Stays empty when no row matches. Only the first matching row is read.
		String favorate = "";
		if (cursor.moveToFirst()) {
			favorate = cursor.getString(cursor.getColumnIndex("favour"));
		}
		cursor.close();
		return favorate;
	}

	/**
	 * 收藏
	 */
	public int favorate(String cityId, String venderid) {
		init();
		ContentValues cv = new ContentValues();
		// favTime takes the current epoch milliseconds, which queryDB sorts on.
		cv.put("favour", 1);
		cv.put("favTime", System.currentTimeMillis());
		String where = " cityId=? and venderid=?";
		// Returns how many rows the update changed, 0 when that city and dealer pair is not
		// stored.
		int flag = dbHandler.update(TABLE_NAME, cv, where, new String[] { String.valueOf(cityId), String.valueOf(venderid) });
		return flag;
	}

	/**
	 * 取消收藏
	 */
	public int unfavorate(String cityId, String venderid) {
		init();
		ContentValues cv = new ContentValues();
		// Unfavouring also refreshes favTime, so the row still sorts by its latest change.
		cv.put("favour", 0);
		cv.put("favTime", System.currentTimeMillis());
		String where = " cityId=? and venderid=?";
		int flag = dbHandler.update(TABLE_NAME, cv, where, new String[] { String.valueOf(cityId), String.valueOf(venderid) });
		return flag;
	}

	/**
	 * 构建更新用的字段
	 */
	private ContentValues buildupdate(Dealer dealer) {
		// Covers only the favourite, promotion, price and hotline fields. Identity, location and
		// contact columns keep their inserted values.
		ContentValues cv = new ContentValues();
		cv.put("favour", dealer.getFavour());
		cv.put("favTime", dealer.getFavTime());
		cv.put("promotion", dealer.getPromotion());
		cv.put("vcl_VendorPrice", dealer.getCarVendorPrice());
		cv.put("promotionsUpdateTime", dealer.getPromotionsUpdateTime());
		cv.put("hotline", dealer.getHotline());
		return cv;
	}

	/**
	 * Maps a Dealer to the columns written on insert. updateTime is stamped with the current epoch
	 * milliseconds at build time.
	 */
	private ContentValues build(Dealer dealer) {
		ContentValues cv = new ContentValues();
		cv.put("cityId", dealer.getCity_id());
		cv.put("name", dealer.getVendorName());
		cv.put("bizType", dealer.getVendorBizMode());
		cv.put("venderId", dealer.getVendorID());
		cv.put("longitude", dealer.getLongitude());
		cv.put("latitude", dealer.getLatitude());
		cv.put("address", dealer.getVendorSaleAddr());
		String smsprice = dealer.getSmsprice();
		// An empty smsprice becomes NULL so that the "smsprice is null" queries find it.
		if ("".equals(smsprice))
			smsprice = null;
		cv.put("smsprice", smsprice);
		cv.put("fullName", dealer.getVendorFullName());
		cv.put("image", dealer.getImage());
		cv.put("telephone", dealer.getVendorTel());
		cv.put("callCenterNumber", dealer.getCallCenterNumber());
		cv.put("weighing", dealer.getWeighing());
		cv.put("website", dealer.getWebsite());
		Logger.v(TAG, "url = " + dealer.getSiteUrl());
		cv.put("prices", dealer.getVcl_VendorPrice());
		cv.put("updateTime", System.currentTimeMillis());
		cv.put("totalprices", dealer.getTotlePrice());
		return cv;
	}

	/**
	 * Maps rows holding only dealer-table columns, as returned by queryDB's a.* query.
	 */
	private ArrayList<Dealer> Cursor2ListVendors(Cursor cursor) {
		ArrayList<Dealer> list = new ArrayList<Dealer>();
		while (cursor.moveToNext()) {
			Dealer dealer = new Dealer();
			dealer.setVendorID(cursor.getString(cursor.getColumnIndex("venderId")));
			dealer.setVendorName(cursor.getString(cursor.getColumnIndex("name")));
			dealer.setCallCenterNumber(cursor.getString(cursor.getColumnIndex("callCenterNumber")));
			dealer.setVendorBizMode(cursor.getString(cursor.getColumnIndex("bizType")));
			dealer.setFavour(cursor.getString(cursor.getColumnIndex("favour")));
			dealer.setVendorSaleAddr(cursor.getString(cursor.getColumnIndex("address")));
			dealer.setVendorTel(cursor.getString(cursor.getColumnIndex("telephone")));
			dealer.setCity_id(cursor.getString(cursor.getColumnIndex("cityId")));
			dealer.setFavTime(cursor.getString(cursor.getColumnIndex("favTime")));
			dealer.setCarAdvicePrice(cursor.getString(cursor.getColumnIndex("carAdvicePrice")));
			dealer.setCarVendorPrice(cursor.getString(cursor.getColumnIndex("vcl_VendorPrice")));
			list.add(dealer);
		}
		return list;
	}

	/**
	 * Used after each dealer-plus-price join. It yields one Dealer per joined row, so a dealer
	 * priced for several cars gives several Dealers.
	 */
	private ArrayList<Dealer> Cursor2List(Cursor cursor) {
		ArrayList<Dealer> list = new ArrayList<Dealer>();
		while (cursor.moveToNext()) {
			Dealer dealer = new Dealer();
			dealer.setCallCenterNumber(cursor.getString(cursor.getColumnIndex("callCenterNumber")));
			dealer.setCity_id(cursor.getString(cursor.getColumnIndex("cityId")));
			dealer.setIsPromotion(cursor.getString(cursor.getColumnIndex("isPromotion")));
			dealer.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
			dealer.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
			dealer.setImage(cursor.getString(cursor.getColumnIndex("image")));
			dealer.setNewcarid(cursor.getString(cursor.getColumnIndex("carid")));
			dealer.setSmsprice(cursor.getString(cursor.getColumnIndex("smsprice")));
			// totalprices is the one column read as a double; the rest are read as strings.
			dealer.setTotlePrice(cursor.getDouble(cursor.getColumnIndex("totalprices")));
			dealer.setVcl_VendorPrice(cursor.getString(cursor.getColumnIndex("price")));
			dealer.setVendorBizMode(cursor.getString(cursor.getColumnIndex("bizType")));
			dealer.setVendorFullName(cursor.getString(cursor.getColumnIndex("fullName")));
			dealer.setVendorID(cursor.getString(cursor.getColumnIndex("venderId")));
			dealer.setVendorName(cursor.getString(cursor.getColumnIndex("name")));
			dealer.setVendorSaleAddr(cursor.getString(cursor.getColumnIndex("address")));
			dealer.setSiteUrl(cursor.getString(cursor.getColumnIndex("website")));
			Logger.v(TAG, "1:url = " + dealer.getSiteUrl());
			dealer.setVendorTel(cursor.getString(cursor.getColumnIndex("telephone")));
			dealer.setWeighing(cursor.getString(cursor.getColumnIndex("weighing")));
			dealer.setHotline(cursor.getString(cursor.getColumnIndex("hotline")));
			dealer.setFavour(cursor.getString(cursor.getColumnIndex("favour")));
			dealer.setLastprice(cursor.getString(cursor.getColumnIndex("lastPrice")));
			dealer.setFavTime(cursor.getString(cursor.getColumnIndex("favTime")));
			dealer.setPromotion(cursor.getString(cursor.getColumnIndex("promotion")));
			dealer.setPromotionsUpdateTime(cursor.getString(cursor.getColumnIndex("promotionsUpdateTime")));
			dealer.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
			dealer.setCarAdvicePrice(cursor.getString(cursor.getColumnIndex("carAdvicePrice")));
			dealer.setCarVendorPrice(cursor.getString(cursor.getColumnIndex("vcl_VendorPrice")));
			list.add(dealer);
		}
		return list;
	}

	/**
	 * Narrower mapper used by queryVendor when flag is 1. It reads dealer columns but no
	 * promotion, favourite or hotline fields.
	 */
	private ArrayList<Dealer> Cursor2List2(Cursor cursor) {
		ArrayList<Dealer> list = new ArrayList<Dealer>();

		while (cursor.moveToNext()) {
			Dealer dealer = new Dealer();
			dealer.setCallCenterNumber(cursor.getString(cursor.getColumnIndex("callCenterNumber")));
			dealer.setCity_id(cursor.getString(cursor.getColumnIndex("cityId")));
			dealer.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
			dealer.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
			dealer.setVendorBizMode(cursor.getString(cursor.getColumnIndex("bizType")));
			dealer.setVendorFullName(cursor.getString(cursor.getColumnIndex("fullName")));
			dealer.setVendorID(cursor.getString(cursor.getColumnIndex("venderId")));
			dealer.setVendorName(cursor.getString(cursor.getColumnIndex("name")));
			dealer.setVendorSaleAddr(cursor.getString(cursor.getColumnIndex("address")));
			dealer.setSiteUrl(cursor.getString(cursor.getColumnIndex("website")));
			Logger.v(TAG, "2:url = " + dealer.getSiteUrl());
			dealer.setVendorTel(cursor.getString(cursor.getColumnIndex("telephone")));
			dealer.setWeighing(cursor.getString(cursor.getColumnIndex("weighing")));
			dealer.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
			dealer.setCarAdvicePrice(cursor.getString(cursor.getColumnIndex("carAdvicePrice")));
			dealer.setCarVendorPrice(cursor.getString(cursor.getColumnIndex("vcl_VendorPrice")));
			list.add(dealer);
		}
		return list;
	}

	/**
	 * 按经销商 id 查询；flag 为 0 时连同报价表一起查，为 1 时只查经销商表
	 */
	public Dealer queryVendor(String vendorid, int flag) {
		Dealer dealer = null;
		init();
		Cursor cursor = null;
		ArrayList<Dealer> list = null;
		// With flag 0 the inner join applies, so a dealer with no price row gives an empty list
		// here.
		if (flag == 0) {
			String sql = "select a.*,b.* from " + TABLE_NAME + " a, price b where " + " a.venderid = b.venderid" + " and a.venderid=?";
			cursor = dbHandler.rawQuery(sql, new String[] { String.valueOf(vendorid) });
			list = Cursor2List(cursor);
		} else if (flag == 1) {
			String sql = "select a.* from " + TABLE_NAME + " a where  a.venderid=?";

			cursor = dbHandler.rawQuery(sql, new String[] { String.valueOf(vendorid) });
			list = Cursor2List2(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		// Returns the first mapped row, or null when nothing matched or flag is neither 0 nor 1.
		// For example, flag 2 leaves both cursor and list null.
		return (list != null && list.size() > 0) ? list.get(0) : dealer;
	}

	public void updateWebSite(String url, String venderid) {
		this.init();
		ContentValues values = new ContentValues();
		values.put("website", url);
		String where = " venderid=?";
		// Overwrites website on every row with this venderid, in any city.
		dbHandler.update(TABLE_NAME, values, where, new String[] { String.valueOf(venderid) });
	}
}
