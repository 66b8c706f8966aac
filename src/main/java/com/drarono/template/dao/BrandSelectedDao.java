/*
 * Writes brand rows through the content resolver at BrandItem's URI. One method deletes at that
 * URI with no filter; the other converts BrandModel objects into BrandItem values and inserts
 * them.
 */
package com.drarono.template.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.drarono.template.db.table.BrandItem;
import com.drarono.template.netlib.model.BrandModel;

import java.util.Collection;
import java.util.Vector;

/**
 * 品牌选择dao
 */
public class BrandSelectedDao {
	
	private Context mContext;
	
	private Activity mActivity;
	
	public BrandSelectedDao(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
	}
	
	/**
	 * 删除品牌信息表：brandItem
	 */
	public void _doDeletedMainBrandItems(){
		 // Null selection and arguments ask the provider to delete without any filter.
		 mContext.getContentResolver().delete(BrandItem.getContentUri(),null, null);
	}
	/**
	 * DB更新-新增集团品牌
	 */
	public void _doAddMainBrandItemsToDB(final Collection<BrandModel> brandList) {
		// Null or empty input makes no insert at all, so after a preceding delete the table stays
		// empty.
		if (brandList == null || brandList.size() == 0) {
			return;
		}
		Vector<ContentValues> mainBrands = new Vector<ContentValues>();
		for (BrandModel brandModel : brandList) {
			BrandItem brandItem = new BrandItem(mContext, brandModel);
			mainBrands.add(brandItem.getAllValues(false, false));
		}

		// One row goes through insert and more go through a single bulkInsert; for example, three
		// models give one bulkInsert of a three-element array.
		if (mainBrands.size() == 1) {
			mContext.getContentResolver().insert(BrandItem.getContentUri(),
					mainBrands.elementAt(0));
		} else {
			mContext.getContentResolver().bulkInsert(
					BrandItem.getContentUri(),
					mainBrands.toArray(new ContentValues[mainBrands.size()]));
		}
	}
	
}
