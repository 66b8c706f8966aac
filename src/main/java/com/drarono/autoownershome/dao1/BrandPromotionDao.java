/*
 * Caches promotion rows in the promotion table for two kinds of owner, a car series (serialid) or
 * a dealer (dealerid), each scoped by cityId. insert and insertDerler replace the rows for one
 * owner and city by deleting them and inserting the new list in a transaction. query and
 * queryDealer read those rows back through readCursorToList. Two getContentValues overloads, told
 * apart only by parameter order, tag each row with the city and with either the series or the
 * dealer id.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.BrandPromotion;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.List;

public class BrandPromotionDao extends BaseDao {
	/**
	 * Shared instance, built lazily by getInstance.
	 */
	private static BrandPromotionDao mPromotionDao;
	private static final String TAG = "PromotionDao";

	/**
	 * @desc 构造方法
	 */
	private BrandPromotionDao() {

	}

	/**
	 * @desc 单例
	 */
	public static BrandPromotionDao getInstance() {
		if (mPromotionDao == null) {
			mPromotionDao = new BrandPromotionDao();
		}

		return mPromotionDao;
	}

	public void insert(List<BrandPromotion> mPromotion,String cityId,String serialId) {
		// An empty list leaves the stored promotions untouched, because the method returns before
		// the delete.
		if (CollectionsWrapper.isEmpty(mPromotion)) {
			return;
		} else {
			init();
			Where where=new Where();
			where.append("cityId",cityId);
			where.append("serialid",serialId);
			// In the series path the delete runs before beginTransaction, and its return value is
			// only logged.
			long index=dbHandler.delete("promotion", where.toString(), null);
			Logger.v(TAG, "dbHandler.delete" + index);
			dbHandler.beginTransaction();
			for (BrandPromotion promotion : mPromotion) {
				// Each entry goes through the (promotion, city, series) overload of
				// getContentValues.
				dbHandler.insert("promotion", getContentValues(promotion, cityId,serialId));
			}
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
		}

	}
	/*
	 * 经销商促销信息
	 */
	public void insertDerler(List<BrandPromotion> mPromotion,String cityId,String dealerid) {
		if (CollectionsWrapper.isEmpty(mPromotion)) {
			return;
		} else {
			init();
			// In the dealer path the delete happens after beginTransaction, so it runs in the same
			// transaction as the inserts.
			dbHandler.beginTransaction();
			Where where=new Where();
			where.append("cityId",cityId);
			where.append("dealerid",dealerid);
			dbHandler.delete("promotion", where.toString(), null);
			for (BrandPromotion promotion : mPromotion) {
				// The argument order (dealer, city, promotion) selects the overload that writes
				// dealerid instead of serialid.
				dbHandler.insert("promotion", getContentValues(dealerid,cityId, promotion));
			}
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
		}

	}
	/*
	 * 获取经销商促销信息
	 */
	public ArrayList<BrandPromotion> queryDealer(String cityId, String dealerid) {
		init();
		Where where=new Where();
		where.append("cityId",cityId);
		where.append("dealerid",dealerid);
		// The cursor is passed, together with the BrandPromotion class, to readCursorToList
		// inherited from BaseDao.
		Cursor cursor = dbHandler.query("promotion", null, where.toString(), null, null);
		return this.readCursorToList(cursor, BrandPromotion.class);
	}
	/*
	 * 获取车系促销信息
	 */
	public ArrayList<BrandPromotion> query(String cityId, String serialId) {
		init();
		Where where=new Where();
		where.append("cityId",cityId);
		where.append("serialid",serialId);
		Cursor cursor = dbHandler.query("promotion", null, where.toString(), null, null);

		return this.readCursorToList(cursor, BrandPromotion.class);
	}

	/**
	 * Series form: writes cityId and serialid on top of the model's values. These are the columns
	 * that insert deletes by and query filters on.
	 */
	private ContentValues getContentValues(BrandPromotion mPromotion,String mCityId,String mSerialid) {
		ContentValues cv = mPromotion.getContentValues();
		cv.put("cityId", mCityId);
		cv.put("serialid", mSerialid);
		return cv;
	}
	/*
	 * 经销商促销信息相关
	 */
	private ContentValues getContentValues(String mVendorId, String mCityId,BrandPromotion mPromotion) {
		// Dealer form: the same as the series form, except that the id goes into dealerid,
		// matching insertDerler and queryDealer.
		ContentValues cv = mPromotion.getContentValues();
		cv.put("cityId", mCityId);
		cv.put("dealerid", mVendorId);
		return cv;
	}
}
