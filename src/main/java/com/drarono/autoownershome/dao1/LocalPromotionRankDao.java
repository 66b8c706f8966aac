/*
 * Keeps a local database cache of promotion rank rows in the promotion_rank table, for series
 * promotions (serialflag 0) and mall limited-time promotions (serialflag 1). A caller first hands
 * the fetched page to setList and then calls insertOrUpdate. That call inserts every row of the
 * shared list, then updates the rows of a second list with provinceid, a page-one flag (cityfirst
 * or provincefirst), the ordertype column and UpdateTime. The deleteDateby methods clear those
 * page-one flags, and the query methods read back only flagged rows, one page at a time through a
 * LIMIT offset. A separate click history lives in the click and clickTime columns and is read
 * through a join with promotionrank_detail.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.model.PromotionRank;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PromotionRankType;
import com.drarono.autoownershome.tool.TimeUtil;

import java.util.ArrayList;

public class LocalPromotionRankDao extends BaseDao{
	private static final String TAG = "LocalPromotionRankDao";
	private static final String TABLE_NAME = "promotion_rank"; // 表名
	/**
	 * Single shared instance behind a private constructor, so every caller reaches the same
	 * object, and with it the same list field, through getInstance.
	 */
	private static final LocalPromotionRankDao localDao = new LocalPromotionRankDao();
	private LocalPromotionRankDao() {}

	public static LocalPromotionRankDao getInstance() {
		return localDao;
	}
	
	/**
	 * Rows that insert writes, set by setList; insert calls list.size() on it, so setList must run
	 * before insertOrUpdate.
	 */
	private ArrayList<PromotionRank> list;
	
	public void setList(ArrayList<PromotionRank> list) {
		this.list = list;
	}
	
	/**
	 * 
	 * @param updateList
	 * @param serialflag 车系还是商城促销 0车系的，1商城限时购
	 * @param cityid
	 * @param serialid
	 * @param ordertype 限时购排序类型
	 * @param pagesize
	 * @param pageindex
	 */
	public void insertOrUpdate(ArrayList<PromotionRank> updateList, int serialflag,String cityid,String serialid,PromotionRankType ordertype,int pagesize,int pageindex) {
		// Inserts run before updates so that the update's match on serialflag, NewsID and CarID
		// can find the rows just inserted; pagesize is not used by either step.
		insert(serialflag,cityid,serialid,ordertype,pageindex);
		update(updateList,serialflag,cityid,serialid,ordertype,pageindex);
	}
	
	private void insert(int serialflag,String cityid,String serialid, PromotionRankType ordertype,int pageindex) {		
		init();
		dbHandler.beginTransaction();
		ContentValues cv;
		long count;
		// Each row of the shared list, not of updateList, is built into a full row and inserted
		// inside one transaction.
		for (int i=0; i<list.size(); i++) {
			PromotionRank promotionRank = list.get(i);
			cv = build(promotionRank,serialflag,cityid,serialid,ordertype,pageindex);
			count = dbHandler.insert(TABLE_NAME, cv);
			Logger.v(TAG, "count = " + count);
		}	
		dbHandler.commitTransaction();
		dbHandler.endTransaction();		
	}
	
	private void update(ArrayList<PromotionRank> updateList,int serialflag,String cityid,String serialid, PromotionRankType ordertype,int pageindex) {
		init();
		dbHandler.beginTransaction();
		ContentValues cv;
		long count;
		for (int i=0; i<updateList.size(); i++) {
			PromotionRank promotionRank = updateList.get(i);
			cv = buildupdate(promotionRank,serialflag,pageindex,ordertype);
			Logger.v(TAG, "cv.size() = " + cv.size());
			if(cv.size()>0)
			{
				// Produces a clause matching serialflag = ? and NewsID = ? and CarID = ?, with all
				// three values bound through whereArgs, so a row is matched by promotion kind,
				// news id and car id together.
				StringBuilder sb = new StringBuilder();
				sb.append("serialflag= ");
				sb.append(" ? ");
				sb.append(" ");
				sb.append(" and ");
				sb.append("NewsID");
				sb.append("=");
				sb.append("? ");
				sb.append(" and ");
				sb.append("CarID");
				sb.append("=");
				sb.append("?");
				String whereClause = sb.toString();
				
				String[] whereArgs = {String.valueOf(serialflag),promotionRank.getNewsID(),promotionRank.getCarID()};
				count = dbHandler.update(TABLE_NAME, cv, whereClause, whereArgs);
				Logger.v(TAG, "UPDATE count = " + count);
			}
		}	
		dbHandler.commitTransaction();
		dbHandler.endTransaction();		
	}
	
	/**
	 * Blanks UpdateTime on every row by passing no where clause; the rows themselves stay in the
	 * table.
	 */
	public void deleteDate() {
		init();
		dbHandler.beginTransaction();
		ContentValues cv;
		cv = new ContentValues();
		cv.put("UpdateTime", "");
		long l = dbHandler.update(TABLE_NAME, cv, null, null);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();		
	}
	
	/**
	 * 更新该城市的第一条数据标志
	 * 
	 * @param serialflag 车系还是商城促销 0车系的，1商城限时购
	 * @param cityid
	 * @param serialid
	 * @param ordertype 限时购排序类型
	 */
	public void deleteDatebyCity(int serialflag,String cityid,String serialid, PromotionRankType ordertype) {
		// queryByCity returns only rows whose cityfirst is '1', so blanking the flag here hides
		// the earlier page-one rows for this city and series until build or buildupdate sets it
		// again.
		init();
		dbHandler.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("cityfirst", "");
		String type = "";
		String arg = "";
		String[] whereArgs = {String.valueOf(cityid), String.valueOf(serialid)};
		if(serialflag == 0){
			StringBuilder sb = new StringBuilder();
			sb.append(" serialflag='");
			sb.append(serialflag);
			sb.append("' and ");
			sb.append("cityid=?");
			sb.append(" and ");
			sb.append("serialid=?");
			arg= sb.toString();
		}else{
			// For mall promotions only rows whose column named by ordertype.getIntString() is '1'
			// are cleared, so flags stored under other sort orders stay. serialflag is inlined as
			// quoted text while cityid and serialid are bound, and ordertype must not be null on
			// this branch.
			type = ordertype.getIntString();
			arg =" serialflag='"+serialflag+"' and cityid=? and serialid=? and "+type+"='1'";
		}
		long count = dbHandler.update(TABLE_NAME, cv, arg, whereArgs);
		Logger.v(TAG, "cityid = " + cityid);
		Logger.v(TAG, "delete count = " + count);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();		
	}
	
	/**
	 * 更新该省份的第一条数据标志
	 * 
	 * @param serialflag 车系还是商城促销 0车系的，1商城限时购
	 * @param provinceid
	 * @param serialid
	 * @param ordertype 限时购排序类型
	 */
	public void deleteDatebyProvince(int serialflag,String provinceid,String serialid, PromotionRankType ordertype) {
		init();
		dbHandler.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("provincefirst", "");
		String type = "";
		String arg = "";
		// Drops the last two characters before matching, e.g. '3201' becomes '32'; provinceid must
		// be at least two characters long or substring throws.
		provinceid = provinceid.substring(0, provinceid.length()-2);
		String[] whereArgs = {provinceid, String.valueOf(serialid)};
		if(serialflag == 0){
			StringBuilder sb = new StringBuilder();
			sb.append(" serialflag='");
			sb.append(serialflag);
			sb.append("' and ");
			sb.append("provinceid=?");
			sb.append(" and ");
			sb.append("serialid=?");
			arg= sb.toString();
		}else{
			type = ordertype.getIntString();
			arg =" serialflag='"+serialflag+"' and provinceid=? and serialid=? and "+type+"='1'";
		}
		long l = dbHandler.update(TABLE_NAME, cv, arg, whereArgs);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();		
	}
	
	
	/**
	 * 获取全部促销信息
	 * @return 
	 */
	public ArrayList<PromotionRank> queryAllRankList(int serialflag,String serialid) {
		init();
		StringBuilder sb = null;
		String arg = "";
		String[] selectionArgs = {String.valueOf(serialid)};
		// Both branches build the same selection, with serialflag inlined as quoted text and
		// serialid bound, so rows of every sort order and page flag for the series are returned.
		if(serialflag == 0){
			sb = new StringBuilder();
			sb.append(" serialflag=");
			sb.append("'");
			sb.append(serialflag);
			sb.append("'");
			sb.append(" and ");
			sb.append("serialid");
			sb.append("=");
			sb.append("?");
			arg= sb.toString();
		}else{
			sb = new StringBuilder();
			sb.append(" serialflag=");
			sb.append("'");
			sb.append(serialflag);
			sb.append("'");
			sb.append(" and ");
			sb.append("serialid");
			sb.append("=");
			sb.append("?");
			
			arg= sb.toString();
		}
		String selection = arg;
		Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
		// This local list shadows the field of the same name, which stays unchanged.
		ArrayList<PromotionRank> list = Cursor2List(cursor);
		cursor.close();
		return list;
	}
	
	/**
	 * 根据城市获取促销信息
	 * 
	 * @return
	 */
	public ArrayList<PromotionRank> queryByCity(int serialflag,String cityid,String serialid, PromotionRankType ordertype,int pageindex,int pagesize) {
		init();
		String selection = "";
		StringBuilder sb = null;
		String orderBy="";
		String[] selectionArgs = {String.valueOf(cityid), String.valueOf(serialid)};
		//车系的
		if(serialflag == 0){
			// Series promotions need no ordertype: the rows are filtered on cityid, serialid and
			// the page-one flag, and orderBy stays empty.
			sb = new StringBuilder();
			sb.append(" serialflag=");
			sb.append("'");
			sb.append(serialflag);
			sb.append("'");
			sb.append(" and ");
			sb.append("cityid");
			sb.append("=");
			sb.append("?");
			sb.append(" and ");
			sb.append("serialid");
			sb.append("=");
			sb.append("?");
			sb.append(" and ");
			sb.append("cityfirst");
			sb.append("=");
			sb.append("'1'");
			selection = sb.toString();
		}else{//商城促销
			// With an ordertype, the selection adds its toString() column = '1' and picks a sort:
			// CHEAPEST by ActPrice ascending, MOST_EXPENSIVE by ActPrice descending, any other
			// value by Discount. The Discount sort puts longer strings first, so '12' comes before
			// '9', although plain text comparison would put '9' first.
			if(ordertype!=null){
				switch (ordertype) {
				case CHEAPEST:
					orderBy="ActPrice";
					break;
				case MOST_EXPENSIVE:
					orderBy="ActPrice DESC";
					break;
				default:
					orderBy="length(Discount) DESC, Discount DESC";
					break;
				}
				String type = ordertype.toString();
				selection =" serialflag='"+serialflag+"' and cityid=? and serialid=? and "+type+"='1' and cityfirst='1'";
			}else {
				// Without an ordertype, no sort-column filter is added and no ORDER BY is passed.
				selection =" serialflag='"+serialflag+"' and cityid=? and serialid=? and cityfirst='1'";
			}
		}
		Logger.d(TAG, "selection : " + selection);
		Logger.d(TAG, "orderBy : " + orderBy);
		// Pages count from 1: pageindex 3 with pagesize 10 gives start 20 and the limit string
		// '20,10', which is the offset,count form.
		int start = (pageindex - 1) * pagesize;
		String limit = start + "," + pagesize;
		Cursor cursor = dbHandler.query(false, TABLE_NAME, null, selection, selectionArgs, null, null, orderBy, limit);
		ArrayList<PromotionRank> list = Cursor2List(cursor);
		cursor.close();
		return list;
	}
	
	/**
	 * 根据省份获取促销信息
	 * 
	 * @return
	 */
	public ArrayList<PromotionRank> queryByProvince(int serialflag,String provinceid,String serialid,PromotionRankType ordertype,int pageindex,int pagesize) {
		init();
		String selection = "";
		String type ="";
		StringBuilder sb = null;
		// Same two-character trim as deleteDatebyProvince, so both methods match rows on the same
		// shortened id.
		provinceid = provinceid.substring(0, provinceid.length()-2);
		String[] selectionArgs = {provinceid, String.valueOf(serialid)};
		if(serialflag == 0){
			sb = new StringBuilder();
			sb.append(" serialflag=");
			sb.append("'");
			sb.append(serialflag);
			sb.append("'");
			sb.append(" and ");
			sb.append("provinceid");
			sb.append("=");
			sb.append("?");
			sb.append(" and ");
			sb.append("serialid");
			sb.append("=");
			sb.append("?");
			sb.append(" and ");
			sb.append("provincefirst");
			sb.append("=");
			sb.append("'1'");
			selection = sb.toString();
		}else{//商城促销
			// ordertype must be non-null for mall promotions; unlike queryByCity, no orderBy is
			// passed here.
			type = ordertype.getIntString();
			selection =" serialflag='"+serialflag+"' and provinceid=? and serialid=? and "+type+"='1' and provincefirst='1'";
		}
		
		int start = (pageindex - 1) * pagesize;
		String limit = start + "," + pagesize;
		Cursor cursor = dbHandler.query(false, TABLE_NAME, null, selection, selectionArgs, null, null, null, limit);
		ArrayList<PromotionRank> list = Cursor2List(cursor);
		cursor.close();
		return list;
	}
	
	/**
	 * Marks every row with this car, dealer and serialflag as clicked and stamps clickTime with
	 * the current epoch milliseconds, which queryHistory sorts on.
	 */
	public void updateHistory(String carid,String dealerid,String serialflag) {
		init();
		dbHandler.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("click", "1");
		cv.put("clickTime", System.currentTimeMillis());
		
		String[] arg = {carid, dealerid, serialflag};
		String whereClause = " CarID=? and " + "DealerID=? and " + "serialflag=?";
		long l = dbHandler.update(TABLE_NAME, cv, whereClause, arg);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();		
	}

	/**
	 * Resets click to '0' on all rows, which empties queryHistory's result while leaving clickTime
	 * in place.
	 */
	public void deleteHistory() {
		init();
		dbHandler.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("click", "0");
		long l = dbHandler.update(TABLE_NAME, cv, null, null);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();		
	}
	
	public ArrayList<PromotionRank> queryHistory() {
		init();
		StringBuilder sb = null;
		String sql = "";
		sb = new StringBuilder();
		// Joins each rank row with the detail rows of the same NewsID to pick up EndTime. distinct
		// collapses identical joined rows, such as several rank rows sharing a NewsID and car, and
		// only clicked rows are kept, newest click first.
		sb.append("select distinct a.NewsID,a.CarID,a.CarName,a.IamgeUrl,a.cityid,a.DealerID,a.DealerName,a.ReferPrice,a.FavPrice,a.ActPrice,a.Discount,a.Is4s,a.Title,a.IsPresent,a.PreInfo,a.PicUrl,EndTime");
		sb.append(" from promotion_rank a, promotionrank_detail b where a.NewsID = b.NewsID ");
		sb.append(" and click = 1");
		sb.append(" order by clickTime desc");
		sql = sb.toString();
		Cursor cursor = dbHandler.rawQuery(sql);
		ArrayList<PromotionRank> list = Cursor2HistoryList(cursor);
		cursor.close();
		return list;
	}
	
	
	/**
	 * Walks the cursor from its current position to the end; an empty cursor yields an empty list,
	 * never null.
	 */
	private ArrayList<PromotionRank> Cursor2List(Cursor cursor) {
		ArrayList<PromotionRank> list = new ArrayList<PromotionRank>();
		while (cursor.moveToNext()) {
			PromotionRank promotionRank = getPromotionRank(cursor);
			list.add(promotionRank);
		}
		return list;
	}
	
	private ArrayList<PromotionRank> Cursor2HistoryList(Cursor cursor) {
		ArrayList<PromotionRank> list = new ArrayList<PromotionRank>();
		while (cursor.moveToNext()) {
			PromotionRank promotionRank = getPromotionRankHistory(cursor);
			// EndTime is set here because getPromotionRankHistory maps only the promotion_rank
			// columns that the history query selects.
			promotionRank.setEndTime(cursor.getString(cursor.getColumnIndex("EndTime")));
			list.add(promotionRank);
		}
		return list;
	}
	
	/**
	 * Reads only the columns the history query returns, so the serialflag, type, UpdateTime and
	 * FilePath fields of the result stay unset.
	 */
	private PromotionRank getPromotionRankHistory(Cursor cursor) {
		PromotionRank promotionRank = new PromotionRank();
		promotionRank.setCarID((cursor.getString(cursor.getColumnIndex("CarID"))));
		promotionRank.setCarName(cursor.getString(cursor.getColumnIndex("CarName")));
		promotionRank.setIamgeUrl(cursor.getString(cursor.getColumnIndex("IamgeUrl")));
		promotionRank.setNewsID(cursor.getString(cursor.getColumnIndex("NewsID")));
		promotionRank.setCityid(cursor.getString(cursor.getColumnIndex("cityid")));
		promotionRank.setReferPrice(cursor.getString(cursor.getColumnIndex("ReferPrice")));
		promotionRank.setFavPrice(cursor.getString(cursor.getColumnIndex("FavPrice")));
		promotionRank.setActPrice(cursor.getString(cursor.getColumnIndex("ActPrice")));
		promotionRank.setDiscount(cursor.getString(cursor.getColumnIndex("Discount")));
		promotionRank.setPicUrl(cursor.getString(cursor.getColumnIndex("PicUrl")));
		promotionRank.setDealerID(cursor.getString(cursor.getColumnIndex("DealerID")));
		promotionRank.setDealerName(cursor.getString(cursor.getColumnIndex("DealerName")));
		promotionRank.setIs4s(cursor.getString(cursor.getColumnIndex("Is4s")));
		promotionRank.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
		promotionRank.setIsPresent(cursor.getString(cursor.getColumnIndex("IsPresent")));
		promotionRank.setPreInfo(cursor.getString(cursor.getColumnIndex("PreInfo")));
		return promotionRank;
	}
	
	private PromotionRank getPromotionRank(Cursor cursor) {
		PromotionRank promotionRank = new PromotionRank();
		// serialflag is read as text and parsed, so a null or non-numeric stored value throws
		// NumberFormatException.
		promotionRank.setSerialflag((Integer.valueOf(cursor.getString(cursor.getColumnIndex("serialflag")))));
		promotionRank.setType1((cursor.getString(cursor.getColumnIndex("type1"))));
		promotionRank.setType2((cursor.getString(cursor.getColumnIndex("type2"))));
		promotionRank.setType3((cursor.getString(cursor.getColumnIndex("type3"))));
		promotionRank.setType4((cursor.getString(cursor.getColumnIndex("type4"))));
		promotionRank.setCityid((cursor.getString(cursor.getColumnIndex("cityid"))));
		promotionRank.setNewsID((cursor.getString(cursor.getColumnIndex("NewsID"))));
		promotionRank.setRemainDay((cursor.getString(cursor.getColumnIndex("RemainDay"))));
		promotionRank.setCarID((cursor.getString(cursor.getColumnIndex("CarID"))));
		promotionRank.setCarName(cursor.getString(cursor.getColumnIndex("CarName")));
		promotionRank.setIamgeUrl(cursor.getString(cursor.getColumnIndex("IamgeUrl")));
		promotionRank.setReferPrice(cursor.getString(cursor.getColumnIndex("ReferPrice")));
		promotionRank.setFavPrice(cursor.getString(cursor.getColumnIndex("FavPrice")));
		promotionRank.setActPrice(cursor.getString(cursor.getColumnIndex("ActPrice")));
		promotionRank.setDiscount(cursor.getString(cursor.getColumnIndex("Discount")));
		promotionRank.setPicUrl(cursor.getString(cursor.getColumnIndex("PicUrl")));
		promotionRank.setDealerID(cursor.getString(cursor.getColumnIndex("DealerID")));
		promotionRank.setDealerName(cursor.getString(cursor.getColumnIndex("DealerName")));
		promotionRank.setIs4s(cursor.getString(cursor.getColumnIndex("Is4s")));
		promotionRank.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
		promotionRank.setFilePath(cursor.getString(cursor.getColumnIndex("FilePath")));
		promotionRank.setUpdateTime(cursor.getString(cursor.getColumnIndex("UpdateTime")));
		promotionRank.setIsPresent(cursor.getString(cursor.getColumnIndex("IsPresent")));
		promotionRank.setCallCenterNumber((cursor.getString(cursor.getColumnIndex("CallCenterNumber"))));
		promotionRank.setPrePrice(cursor.getString(cursor.getColumnIndex("PrePrice")));
		promotionRank.setPreInfo(cursor.getString(cursor.getColumnIndex("PreInfo")));
		promotionRank.setSaleRegion(cursor.getString(cursor.getColumnIndex("SaleRegion")));
		return promotionRank;
	}

	
	/**
	 * 
	 * @param promotionRank 需要更新的数据
	 * @param serialflag  1是商城促销 0是车系促销
	 * @param pageindex
	 * @param ordertype 商城促销的排序类型
	 * @return
	 */
	private ContentValues buildupdate(PromotionRank promotionRank,int serialflag,int pageindex,PromotionRankType ordertype) {
		ContentValues cv = new ContentValues();
		if(serialflag==1){
			String type = ordertype.toString();
			cv.put(type, "1");
		}
		Logger.v("LocalPromotionRankDao","pageindex = "+pageindex);
		if(promotionRank.getProvinceid()!=null && !"".equals(promotionRank.getProvinceid())){
			cv.put("provinceid",promotionRank.getProvinceid());
		}
		if(pageindex==1){
			if(promotionRank.getProvinceid()!=null && !"".equals(promotionRank.getProvinceid())){
				cv.put("provincefirst", "1");
			}else{
				cv.put("cityfirst", "1");
			}
		}
		cv.put("UpdateTime",TimeUtil.getDate());
		return cv;
	}
	
	
	/**
	 * Builds a full row for insert. For mall promotions exactly one of type1 to type4 is '1':
	 * BIGGEST_DECLINE sets type1, LATEST_RELEASE type2, MOST_EXPENSIVE type3 and CHEAPEST type4,
	 * and any other ordertype leaves them unset. ordertype must be non-null when serialflag is 1.
	 */
	private ContentValues build(PromotionRank promotionRank,int serialflag,String cityid,String serialid,PromotionRankType ordertype,int pageindex) {
		ContentValues cv = new ContentValues();
		cv.put("serialflag", serialflag);
		if(serialflag==1){
			switch (ordertype) {
			case BIGGEST_DECLINE:
				cv.put("type1", "1");
				cv.put("type2", "0");
				cv.put("type3", "0");
				cv.put("type4", "0");
				break;
			case LATEST_RELEASE:
				cv.put("type1", "0");
				cv.put("type2", "1");
				cv.put("type3", "0");
				cv.put("type4", "0");
				break;
			case MOST_EXPENSIVE:
				cv.put("type1", "0");
				cv.put("type2", "0");
				cv.put("type3", "1");
				cv.put("type4", "0");
				break;
			case CHEAPEST:
				cv.put("type1", "0");
				cv.put("type2", "0");
				cv.put("type3", "0");
				cv.put("type4", "1");
				break;
			}
		}
		// cityid is taken from the row itself, not from the cityid argument, while serialid is
		// taken from the argument.
		cv.put("cityid",promotionRank.getCityid());
		cv.put("serialid", serialid);
		cv.put("NewsID",promotionRank.getNewsID());
		cv.put("RemainDay", promotionRank.getRemainDay());
		cv.put("CarID", promotionRank.getCarID());
		cv.put("CarName", promotionRank.getCarName());
		cv.put("IamgeUrl", promotionRank.getIamgeUrl());
		cv.put("ReferPrice",promotionRank.getReferPrice());
		cv.put("FavPrice",promotionRank.getFavPrice());
		cv.put("ActPrice",promotionRank.getActPrice());
		cv.put("Discount", promotionRank.getDiscount());
		cv.put("PicUrl",promotionRank.getPicUrl());
		cv.put("DealerID", promotionRank.getDealerID());
		cv.put("DealerName", promotionRank.getDealerName());
		cv.put("Is4s", promotionRank.getIs4s());
		cv.put("IsPresent", promotionRank.getIsPresent());
		cv.put("PreInfo", promotionRank.getPreInfo());
		cv.put("PrePrice", promotionRank.getPrePrice());
		cv.put("CallCenterNumber", promotionRank.getCallCenterNumber());
		
		cv.put("Title", promotionRank.getTitle());
		
		cv.put("UpdateTime",TimeUtil.getDate());
		cv.put("SaleRegion",promotionRank.getSaleRegion());
		Logger.v("LocalPromotionRankDao","pageindex = "+pageindex);
		if(promotionRank.getProvinceid()!=null && !"".equals(promotionRank.getProvinceid())){
			cv.put("provinceid",promotionRank.getProvinceid());
		}
		// Page-one rows get the same first flag that buildupdate gives; rows from later pages get
		// neither flag.
		if(pageindex==1){
			if(promotionRank.getProvinceid()!=null && !"".equals(promotionRank.getProvinceid())){
				cv.put("provincefirst", "1");
			}else{
				cv.put("cityfirst", "1");
			}
			
		}
		return cv;
	}

}
