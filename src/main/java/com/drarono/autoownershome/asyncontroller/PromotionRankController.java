/*
 * Exposes the data requests of the price-drop ranking screens. Each public method wraps one
 * PromotionRankManager call in a DoAsyncTaskCallback and passes it to the inherited doAsyncTask,
 * together with an UpdateViewCallback and the call's arguments. The arguments travel as an Object
 * varargs array, and each callback casts them back by position, so the order at the call site and
 * the casts must stay in step. One manager is created per controller and reused by every request.
 */
package com.drarono.autoownershome.asyncontroller;

import com.drarono.autoownershome.asyncontroller.base.BaseController;
import com.drarono.autoownershome.asyncontroller.base.DoAsyncTaskCallback;
import com.drarono.autoownershome.asyncontroller.base.UpdateViewCallback;
import com.drarono.autoownershome.asyncontroller.manager.IObserver;
import com.drarono.autoownershome.asyncontroller.manager.PromotionRankManager;
import com.drarono.autoownershome.model.PromotionRank;
import com.drarono.autoownershome.tool.PromotionRankType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 降价排行的Controller控制器<br>
 * 继承BaseController
 *
 */
public class PromotionRankController extends BaseController {
	
	/** Observer */
	IObserver observer;
	
	/** PromotionRank 控制器 */
	PromotionRankManager manager;
	
	/**
	 * Stores the observer and creates the manager that every request method below relies on.
	 */
	public PromotionRankController(IObserver observer){
		this.observer = observer;
		this.manager  = new PromotionRankManager();
	}

	/**
	 * Leaves observer null and sets only the manager.
	 */
	public PromotionRankController(){
		this.manager  = new PromotionRankManager();
	}
	
	/** 
	 * 获取降价排行详细信息
	 * 
	 * @param updateViewCallback
	 * @param newsid
	 */
	public  void getPromotionRankDetail(UpdateViewCallback<HashMap<String, Object>> updateViewCallback,String newsid) {
		// The single newsid becomes params[0]. The manager reuses stored detail and car rows that
		// were updated today, so opening the same article again on one day does not query the
		// server.
		doAsyncTask(updateViewCallback,new DoAsyncTaskCallback<Object, HashMap<String, Object>>() {
			@Override
			public HashMap<String, Object> doAsyncTask(Object... params) throws Exception {
				return manager.getPromotionRankDetail((String) params[0]);
			}
		}, newsid);
	}

	/**
	 * 获取降价排行详细页面刷新信息
	 * 
	 * @param updateViewCallback
	 * @param newsid
	 */
	public void getPromotionRankRefreshDetail(UpdateViewCallback<HashMap<String, Object>> updateViewCallback,String newsid){
		// Unlike the detail request, the manager here always asks the server. It returns null when
		// the server yields no detail, so the view callback may receive a null map.
		doAsyncTask(updateViewCallback,new DoAsyncTaskCallback<Object, HashMap<String, Object>>() {
			@Override
			public HashMap<String, Object> doAsyncTask(Object... params) throws Exception {
				return manager.getPromotionRankRefreshDetail((String) params[0]);
			}
		}, newsid);
		
	}

	/**
	 * 获取降价排行列表刷新信息
	 * 
	 * @param updateViewCallback
	 * @param serialflag
	 * @param cityid
	 * @param serialid
	 * @param ordertype
	 * @param pageindex
	 * @param pagesize
	 * @param isProvin
	 */
	public void getRefreshList(UpdateViewCallback<ArrayList<PromotionRank>> updateViewCallback,int serialflag,String cityid,String serialid,PromotionRankType ordertype,int pageindex,int pagesize,String isProvin){
		// The seven arguments are boxed into params in this order: serialflag, cityid, serialid,
		// ordertype, pageindex, pagesize, isProvin. The casts below read them back by index, so
		// reordering either side gives a ClassCastException or swapped values.
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, ArrayList<PromotionRank>>() {
			@Override
			public ArrayList<PromotionRank> doAsyncTask(Object... params) throws Exception {
				// getPromotionRank also deletes stored rows by city or by province when pageindex
				// is 1 and isProvin is not empty.
				return manager.getPromotionRank((Integer) params[0], (String) params[1], (String) params[2],(PromotionRankType) params[3], (Integer) params[4], (Integer) params[5], (String) params[6]);
			}
		}, serialflag,cityid,serialid,ordertype,pageindex,pagesize,isProvin);

	}
	
	/**
	 * 获取降价排行加载更多信息 
	 * 
	 * @param updateViewCallback
	 * @param serialflag
	 * @param cityid
	 * @param serialid
	 * @param ordertype
	 * @param pageindex
	 * @param pagesize
	 * @param isProvin
	 */
	public void getMoreList(UpdateViewCallback<ArrayList<PromotionRank>> updateViewCallback,int serialflag,String cityid,String serialid,PromotionRankType ordertype,int pageindex,int pagesize,String isProvin){
		// Uses the same argument order as getRefreshList. getMorePromotionRank writes the page
		// without calling either delete method.
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, ArrayList<PromotionRank>>() {
			@Override
			public ArrayList<PromotionRank> doAsyncTask(Object... params) throws Exception {
				return manager.getMorePromotionRank((Integer) params[0], (String) params[1], (String) params[2], (PromotionRankType) params[3], (Integer) params[4], (Integer) params[5], (String) params[6]);
			}
		}, serialflag,cityid,serialid,ordertype,pageindex,pagesize,isProvin);
	}
	
	
}
