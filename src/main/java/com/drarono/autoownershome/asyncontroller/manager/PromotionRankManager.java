/*
 * Keeps the local price-drop tables in step with the server. The two list methods fetch one page
 * of ranking rows from the server. They split that page against the stored rows for the same
 * serialflag and serialid into rows to insert and rows to update, hand both groups to
 * LocalPromotionRankDao, and return the server page itself. The refresh variant also deletes
 * stored rows on the first page or records the serial and city pair. The two detail methods fetch
 * a ranking article with its cars, write them through the detail and car DAOs, and return the
 * re-read rows in a map under "object" and "list".
 */
package com.drarono.autoownershome.asyncontroller.manager;

import android.text.TextUtils;

import com.drarono.autoownershome.dao1.LocalPromotionCarDao;
import com.drarono.autoownershome.dao1.LocalPromotionRankDao;
import com.drarono.autoownershome.dao1.LocalPromotionRankDetailDao;
import com.drarono.autoownershome.dao1.LocalPromotionRankSerialCityDao;
import com.drarono.autoownershome.model.PromotionCar;
import com.drarono.autoownershome.model.PromotionRank;
import com.drarono.autoownershome.model.PromotionRankDetail;
import com.drarono.autoownershome.model.PromotionRankSerialCity;
import com.drarono.autoownershome.parser1.PromotionRankDetailParser;
import com.drarono.autoownershome.parser1.PromotionRankParser;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PromotionRankType;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 这是一个降价排行的管理类。
 *
 */
public class PromotionRankManager {
	/** TAG */
	private static final String TAG = "PromotionRankManager";
	/**
	 * @return ArrayList<PromotionRank>
	 * @throws Exception 
	 */
	public ArrayList<PromotionRank> getPromotionRank(int serialflag,String cityid,String serialid,PromotionRankType ordertype,int pageindex ,int pagesize,String isProvin) throws Exception {
		
		//ArrayList集合，用于存储远程和本地数据操作时的集合
		ArrayList<PromotionRank> insertList  = new ArrayList<PromotionRank>();
		// insertList collects server rows that have no stored match, and updateList those that
		// match one. Both start empty and grow only in the matching loop.
		ArrayList<PromotionRank> updateList  = new ArrayList<PromotionRank>();
		ArrayList<PromotionRank> localAllList= new ArrayList<PromotionRank>();
		String provinceid = "";
		
		//根据车型Id，查询该车型下的所有降价经销商Id集合
		LocalPromotionRankDao localDao = LocalPromotionRankDao.getInstance();
		// The local query receives only serialflag and serialid, not cityid or ordertype. Matching
		// below compares against every row it returns.
		localAllList = localDao.queryAllRankList(serialflag,serialid);	//根据高级筛选条件获取数据
		Logger.d(TAG, "localAllList.size = " + localAllList.size());
		//从远程服务器下载数据：降价车型排行列表
		PromotionRankParser parser = new PromotionRankParser();
		// The order type is sent as its getIntString value. A null or empty reply skips every
		// write and is returned unchanged.
		ArrayList<PromotionRank> refreshList =  parser.parse2Object(serialflag,cityid,serialid,ordertype.getIntString(),pageindex,pagesize);
		Logger.v(TAG, "ordertype = " + ordertype);
		if(refreshList != null && refreshList.size() > 0){
			//遍历查找远程降价排行数据。
			for (int i = 0; i < refreshList.size(); i++) {
				PromotionRank remotePromotionRank = refreshList.get(i);
				// provinceid is overwritten on each pass, so after the loop it holds the last
				// server row's province id, which decides hasProvince below.
				provinceid = remotePromotionRank.getProvinceid();
				//从每条远程降价排行数据中分别取出咨询新闻ID和车型ID
				boolean foundSame = false;
				for (int j = 0; j < localAllList.size(); j++) {
					PromotionRank localPromotionRank = localAllList.get(j);
					// A server row matches when both its news id and car id equal those of a
					// stored row, and the inner loop stops at the first match. For example, server
					// row (news 7, car 3) checked against stored rows (7,4) and (7,3) lands in
					// updateList, while (8,3) would land in insertList.
					if(remotePromotionRank.getNewsID().equals(localPromotionRank.getNewsID()) && remotePromotionRank.getCarID().equals(localPromotionRank.getCarID())){
						updateList.add(remotePromotionRank);
						foundSame = true;
						break;
					}
				}
				if(!foundSame){
					insertList.add(remotePromotionRank);
				}
			}
			// These two loops only log the split and change no data.
			for (int i = 0; i < insertList.size(); i++) {
				PromotionRank rank = insertList.get(i);
				Logger.v(TAG, "insert.."+rank.getCarName()+" "+rank.getCarID()+" "+rank.getDealerName());
			}
			for (int i = 0; i < updateList.size(); i++) {
				PromotionRank rank = updateList.get(i);
				Logger.v(TAG, "update.."+rank.getCarName()+" "+rank.getCarID()+" "+rank.getDealerName());
			}
			
			//排行数据更新到本地数据库中。
			//此处更新数据
			if(!TextUtils.isEmpty(isProvin)){
				// With isProvin given, stored rows are deleted only for page 1: "0" deletes by
				// city and any other value deletes by province. For page 2 no delete method is
				// called.
				if(pageindex == 1){
					if("0".equals(isProvin)){
						localDao.deleteDatebyCity(serialflag,cityid,serialid,ordertype);
					}else{
						localDao.deleteDatebyProvince(serialflag,cityid,serialid,ordertype);
					}
				}
			}else{
				// Without isProvin, hasProvince becomes "1" when the last server row carries a
				// province id. The serial, city and flag triple is inserted only when the stored
				// record for it has an empty city id.
				String hasProvince = "0";
				if(!TextUtils.isEmpty(provinceid)){
					hasProvince = "1";
				}
				LocalPromotionRankSerialCityDao rankSerialCityDao = LocalPromotionRankSerialCityDao.getInstance();
				PromotionRankSerialCity promotionRankSerialCity = rankSerialCityDao.queryRankSerialCity(serialid,cityid,serialflag);
				if(TextUtils.isEmpty(promotionRankSerialCity.getCityid())){
					rankSerialCityDao.insert(serialid, cityid, hasProvince,serialflag);
				} 
			}
			// New rows reach the DAO through setList before insertOrUpdate runs with the matched
			// rows and the paging keys. Any deletion above has already happened by then.
			localDao.setList(insertList);
			localDao.insertOrUpdate(updateList,serialflag,cityid,serialid,ordertype,pagesize,pageindex);
		}
		// Callers get the server page, not the merged local rows.
		return refreshList;
	}

	/**
	 * @return ArrayList<PromotionRank>
	 * @throws Exception 
	 */
	public ArrayList<PromotionRank> getMorePromotionRank(int serialflag,String cityid,String serialid,PromotionRankType ordertype,int pageindex,int pagesize,String isProvin) throws Exception {
		//ArrayList集合，用于存储远程和本地数据操作时的集合
		ArrayList<PromotionRank> insertList  = new ArrayList<PromotionRank>();
		ArrayList<PromotionRank> updateList  = new ArrayList<PromotionRank>();
		ArrayList<PromotionRank> localAllList= new ArrayList<PromotionRank>();
		//根据车型Id，查询该车型下的所有降价经销商Id集合
		LocalPromotionRankDao localDao = LocalPromotionRankDao.getInstance();
		// Uses the same local query and matching rules as getPromotionRank. Here isProvin is
		// ignored, no rows are deleted and no serial-city record is written.
		localAllList = localDao.queryAllRankList(serialflag,serialid);	//根据高级筛选条件获取数据
		//从远程服务器下载数据：降价车型排行列表
		PromotionRankParser parser = new PromotionRankParser();
		ArrayList<PromotionRank> refreshList =  parser.parse2Object(serialflag,cityid,serialid,ordertype.getIntString(),pageindex,pagesize);
		if(refreshList != null && refreshList.size() > 0){
			//遍历查找远程降价排行数据。
			for (int i = 0; i < refreshList.size(); i++) {
				PromotionRank remotePromotionRank = refreshList.get(i);
				String provinceid = remotePromotionRank.getProvinceid();
				//从每条远程降价排行数据中分别取出咨询新闻ID和车型ID
				boolean foundSame = false;
				for (int j = 0; j < localAllList.size(); j++) {
					PromotionRank localPromotionRank = localAllList.get(j);
					if(remotePromotionRank.getNewsID().equals(localPromotionRank.getNewsID()) && remotePromotionRank.getCarID().equals(localPromotionRank.getCarID())){
						updateList.add(remotePromotionRank);
						foundSame = true;
						break;
					}
				}
				if(!foundSame){
					insertList.add(remotePromotionRank);
				}
			}
			//排行数据更新到本地数据库中。
			//此处更新数据
			localDao.setList(insertList);
			// A null or empty server page skips both DAO calls and is returned as is.
			localDao.insertOrUpdate(updateList,serialflag,cityid,serialid,ordertype,pagesize,pageindex);
		}
		return refreshList;
	}
	
	/** 
	 * @return HashMap<String,Object>
	 */
	public HashMap<String,Object> getPromotionRankDetail(String newsid){
		// Every exception inside is caught and printed, so callers get an empty map instead of an
		// error.
		HashMap<String,Object> hashMap = new HashMap<String, Object>();
		try {
			// Staleness is judged by exact string equality between today's date from
			// ToolBox.getOnlyDate and the stored detail's update time, so both must use one
			// format.
			String curDate = ToolBox.getOnlyDate();
			String lastDate = "";
			//获取本地缓存相应的数据库
			LocalPromotionCarDao localPromotionCarDao = LocalPromotionCarDao.getInstance();
			LocalPromotionRankDetailDao localPromotionRankDetailDao = LocalPromotionRankDetailDao.getInstance();
			
			//查询出本地当前排行新闻的下所有车型
			ArrayList<PromotionCar> localList =  localPromotionCarDao.queryDB(newsid);
			
			//查询出本地当前排行新闻的活动信息
			PromotionRankDetail localPromotionRankDetail = localPromotionRankDetailDao.queryDB(newsid);
			//取得本地更新时间
			if(localPromotionRankDetail != null){
				// A stored detail updated today makes the method return the cached rows. One
				// updated on an earlier day triggers a server fetch and a re-read of both tables.
				lastDate = localPromotionRankDetail.getUpdateTime();
			}
			//与现在系统时间比较，如果已过期需要从服务器获取数据
			if(curDate!=null && !curDate.equals(lastDate)){
				//从远程服务器下载数据：降价车型排行列表
				PromotionRankDetailParser parser = new PromotionRankDetailParser();
				//从服务器取得降价排行新闻信息
				PromotionRankDetail promotionRankDetail =  parser.parse2Object(newsid,"YOUR_DATABASE_ID");
				//更新缓存
				localPromotionRankDetailDao.setObject(promotionRankDetail);
				//往降价信息的数据库添加数据
				localPromotionRankDetailDao.insertOrUpdate(localPromotionRankDetail, newsid);
				//给本地变量添加数据（重新获取）
				localPromotionRankDetail = localPromotionRankDetailDao.queryDB(newsid);
				//查询出服务器上当前排行新闻下所有车型
				ArrayList<PromotionCar> remotelist =  parser.getList();
				//更新缓存
				localPromotionCarDao.setList(remotelist);
				//往降价新闻下的车型数据库添加数据
				localPromotionCarDao.insertOrUpdate(localList,newsid);
				//给本地变量添加数据（重新获取）
				localList = localPromotionCarDao.queryDB(newsid);
			}
			
			// "object" may be null when no detail is stored and none was fetched. "list" is the
			// car list as last read from LocalPromotionCarDao.
			hashMap.put("object", localPromotionRankDetail);
			hashMap.put("list", localList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashMap;
	}

	/**
	 * Always asks the server, ignoring the update date, and lets exceptions reach the caller,
	 * unlike getPromotionRankDetail.
	 */
	public HashMap<String,Object> getPromotionRankRefreshDetail(String newsid) throws Exception {
		HashMap<String,Object> hashMap = new HashMap<String, Object>();
		//获取本地缓存相应的数据库
		LocalPromotionCarDao localPromotionCarDao = LocalPromotionCarDao.getInstance();
		LocalPromotionRankDetailDao localPromotionRankDetailDao = LocalPromotionRankDetailDao.getInstance();
		//查询出本地当前排行新闻的下所有车型
		ArrayList<PromotionCar> localList =  localPromotionCarDao.queryDB(newsid);
		//查询出本地当前排行新闻的活动信息
		PromotionRankDetail localPromotionRankDetail = localPromotionRankDetailDao.queryDB(newsid);
		//从远程服务器下载数据：降价车型排行列表
		PromotionRankDetailParser parser = new PromotionRankDetailParser();
		//从服务器取得降价排行新闻信息
		PromotionRankDetail promotionRankDetail =  parser.parse2Object(newsid,"YOUR_DATABASE_ID");
		// The fetched detail and its car list reach the DAOs through setObject and setList.
		// insertOrUpdate is then called with the previously read local rows and newsid, and both
		// are re-read before being returned.
		if(promotionRankDetail != null){
			//更新缓存
			localPromotionRankDetailDao.setObject(promotionRankDetail);
			//往降价信息的数据库添加数据
			localPromotionRankDetailDao.insertOrUpdate(localPromotionRankDetail, newsid);
			//给本地变量添加数据（重新获取）
			localPromotionRankDetail = localPromotionRankDetailDao.queryDB(newsid);
			//查询出服务器上当前排行新闻下所有车型
			ArrayList<PromotionCar> remotelist =  parser.getList();
			//更新缓存
			localPromotionCarDao.setList(remotelist);
			//往降价新闻下的车型数据库添加数据
			localPromotionCarDao.insertOrUpdate(localList,newsid);
			//给本地变量添加数据（重新获取）
			localList = localPromotionCarDao.queryDB(newsid);
			hashMap.put("object", localPromotionRankDetail);
			hashMap.put("list", localList);
		}else{
			// A missing server detail yields null instead of a map and nothing is written, so
			// callers must check for null.
			hashMap =null;
		}
		return hashMap;
	}
}
