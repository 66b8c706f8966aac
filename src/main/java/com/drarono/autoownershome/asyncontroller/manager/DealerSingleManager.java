/*
 * Returns a dealer's details as a one-item list. It reads the local dealer table first and fetches
 * and stores the dealer from the server only when it is not stored. The fields are scratch state
 * that getRefreshList reassigns on every call.
 */
package com.drarono.autoownershome.asyncontroller.manager;

import com.drarono.autoownershome.dao1.LocalDealerAllDao;
import com.drarono.autoownershome.model.DealerSingle;
import com.drarono.autoownershome.parser1.DealerSingleParser;

import java.util.ArrayList;

/**
 * 这是一个经销商管理类。
 *
 */
public class DealerSingleManager {

	/**
	 * 本地所有经销商列表集合
	 */
	private LocalDealerAllDao localDealerSingleDao;
	
	/**
	 * 经销商对象
	 */
	private DealerSingle dealerSingle;
	
	/**
	 * 经销商对象集合
	 */
	private ArrayList<DealerSingle> localList;
	
	/**
	 * 经销商信息
	 */
	private ArrayList<DealerSingle> arrayList;
	
	/**
	 * 路径
	 */
	private String url;
	
	/**
	 * 解析类对象
	 */
	private DealerSingleParser dealerSingleParser;
	
	/**
	 * 构造函数
	 */
	public DealerSingleManager() {
		this.localDealerSingleDao = LocalDealerAllDao.getInstance();
	}
	
	/**
	 * @return ArrayList<DealerSingle>
	 * @throws Exception 
	 */
	public ArrayList<DealerSingle> getRefreshList(String dealerid) throws Exception {
		this.localList = new ArrayList<DealerSingle>();
		this.url = "http://api.app.autoowners.example/webapi/list.ashx?queryid=30&dealerid=" + dealerid;
		dealerSingle = localDealerSingleDao.queryDealer(dealerid);
		//经销商不存在时
		if (dealerSingle == null) {
			// Only the first parsed dealer is inserted. The list then holds whatever a fresh
			// lookup by dealerid returns.
			dealerSingleParser = new DealerSingleParser(url);
			arrayList = dealerSingleParser.parse2Object();
			//如果解析出来的数据不为空
			if (arrayList != null && arrayList.size() > 0) {
				//添加数据
				this.localDealerSingleDao.insert(arrayList.get(0));
				dealerSingle = this.localDealerSingleDao.queryDealer(dealerid);
				localList.add(dealerSingle);
				return localList;
			}
		} else {
			localList.add(dealerSingle);
			return localList;
		}
		// Reached only when the dealer is not stored and the server gives no rows, so callers get
		// null rather than an empty list.
		return null;
	}
	
	
}
