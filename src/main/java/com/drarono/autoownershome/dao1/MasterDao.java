/*
 * Maintains the brand table of Master rows, split into two groups by the Initial column: rows with
 * Initial '1' form the hot group, and all other rows form the regular group. The synchronized
 * write methods each replace one group, deleting its rows and then inserting the new list in a
 * transaction. The queries read a group back through cursorToList, which builds a Master from each
 * row. The Context constructor hands the context to setBaseDao, and each method calls init()
 * before it uses dbHandler.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;

public class MasterDao extends BaseDao {

	private static MasterDao masterDao = new MasterDao();

	private MasterDao() {
		
	}

	public MasterDao(Context context) {
		super();
		setBaseDao(context);
	}

	/**
	 * 删除品牌列表
	 */
	public void delete() {
		// Clears both groups at once, without a transaction.
		init();
		dbHandler.delete("brand", null, null);
	}

	/**
	 * 添加或更新
	 */
	public synchronized void insertOrUpdate(List<Master> masterList) {
		if(CollectionsWrapper.isEmpty(masterList)){
			return;
		}
		init();

		// Appends a placeholder with Initial '#', id 0 and a fixed name to the caller's own list,
		// so that list grows by one. It lands in the regular group because its Initial is not '1'.
		Master hotPlaceHolder = new Master();
		hotPlaceHolder.setInitial("#");
		hotPlaceHolder.setSPELLING("0");
		hotPlaceHolder.setMasterId("0");
		hotPlaceHolder.setName("热门品牌");
		hotPlaceHolder.setCoverPhoto("http");
		masterList.add(hotPlaceHolder);

		// The delete runs before beginTransaction, outside the transaction that holds the inserts.
		String where = "Initial!= '1'";
		dbHandler.delete("brand", where, null);
		dbHandler.beginTransaction();
		for (Master master : masterList) {
			dbHandler.insert("brand",
					master.getContentValues());
		}

		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	/**
	 * 添加或更新
	 */
	public synchronized void insertOrUpdateCarType(List<Master> masterList) {
		if(CollectionsWrapper.isEmpty(masterList)){
			return;
		}
		init();
		String where = "Initial!= '1'";
		dbHandler.delete("brand", where, null);
		dbHandler.beginTransaction();
		for (Master master : masterList) {
			dbHandler.insert("brand",
					master.getContentValues());
		}

		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	public void insertMasters(List<Master> masterList) {
		init();
		// A single element is inserted without a transaction, while larger lists share one.
		// Nothing is deleted first, so the rows are added to whatever is already stored.
		if(masterList.size() == 1) {
			dbHandler.insert("brand", masterList.get(0).getContentValues());
		}else {
			dbHandler.beginTransaction();
			for(Master master : masterList) {
				dbHandler.insert("brand", master.getContentValues());
			}
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
		}
	}
	/**
	 * 添加或更新热门品牌
	 */
	public synchronized void insertOrUpdateHot(List<Master> masterList) {
		if(CollectionsWrapper.isEmpty(masterList)){
			return;
		}
		init();
		String where = "Initial= '1'";
		dbHandler.delete("brand", where, null);
		dbHandler.beginTransaction();
		for (Master master : masterList) {
			dbHandler.insert("brand",
					getHotContentValue(master));
		}

		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	private ContentValues getHotContentValue(Master master) {
		ContentValues contentValues = master.getContentValues();
		contentValues.put("Initial", "1");
		return contentValues;
	}

	/**
	 * 查询品牌名称
	 */
	public ArrayList<Master> queryAll() {
		init();
		Cursor cursor = null;
		ArrayList<Master> list = null;
		try {
			// Selects the regular group only, limited to rows with a CoverPhoto, sorted by Initial
			// ascending and then Spelling descending. Any exception gives null instead of a list.
			String selection = "CoverPhoto is not null and "
					+ "Initial != '1'";
			String orderBy = "Initial,"
					+ "Spelling desc";
			cursor = dbHandler.query("brand", null, selection,
					null, null, null, orderBy);
			list = cursorToList(cursor);
			cursor.close();
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 查询品牌名称
	 */
	public ArrayList<Master> queryAll1() {
		init();
		Cursor cursor = null;
		ArrayList<Master> list = null;
		try {
			// Includes the hot rows as well, with the same ordering as queryAll().
			String orderBy = "Initial,"
					+ "Spelling desc";
			cursor = dbHandler.query("brand", null, null, null, null,
					null, orderBy);
			list = cursorToList(cursor);
			cursor.close();
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 查询品牌名称
	 */
	public ArrayList<Master> queryAll(boolean exceptHotItem) {
		// true builds the filter from CoverPhoto and Initial '#' through Where, and unlike
		// queryAll it catches no exception. false simply returns queryAll().
		ArrayList<Master> list = null;
		if (exceptHotItem) {
			init();
			Cursor cursor = null;
			Where where = new Where();
			where.append("CoverPhoto", null, false);
			where.append("Initial", "#", false);
			String orderBy = "Initial,"
					+ "Spelling desc";
			cursor = dbHandler.query("brand", null, where.toString(),
					null, null, null, orderBy);
			list = cursorToList(cursor);
			cursor.close();
		} else {
			list = queryAll();
		}
		return list;
	}

	/**
	 * 查询热门品牌
	 */
	public synchronized ArrayList<Master> queryHot() {
		init();
		Cursor cursor = null;
		ArrayList<Master> list = null;
		try {
			String selection = "Initial ='1'";
			String orderBy = "Spelling desc";
			// Sorts the hot group by Spelling descending. On an exception the stack trace is
			// printed and null is returned, and the finally block closes the cursor either way.
			cursor = dbHandler.query("brand", null, selection, null, orderBy);
			list = cursorToList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * Public mapper that turns each remaining row into a Master built from the cursor. The caller
	 * closes the cursor.
	 */
	public ArrayList<Master> cursorToList(Cursor cursor) {
		ArrayList<Master> list = new ArrayList<Master>();
		while (cursor.moveToNext()) {
			Master m = new Master(cursor);
			list.add(m);
		}
		return list;
	}
}
