/*
 * Loads dealer lists and dealer price images for a car on BaseHttpTask background tasks, and
 * mirrors dealers into PriceDao, DealerDao and LocalDealerCityDao. getRefreshDealer merges stored
 * prices for a city or province back into the new dealer list. getNewDealer sorts incoming dealers
 * into price rows to update or to insert by matching vendor ids. Both return the network list
 * itself, not a database read.
 */
package com.drarono.autoownershome.asyncontroller;

import android.text.TextUtils;

import com.drarono.autoownershome.TaskManager;
import com.drarono.autoownershome.api.DealerAPI;
import com.drarono.autoownershome.dao1.DealerDao;
import com.drarono.autoownershome.dao1.LocalDealerCityDao;
import com.drarono.autoownershome.dao1.PriceDao;
import com.drarono.autoownershome.db.model.BrandPromotion;
import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.db.model.DealerCity;
import com.drarono.autoownershome.db.model.DealerPrice;
import com.drarono.autoownershome.http.BaseHttpTask;
import com.drarono.autoownershome.http.HttpCallBack;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.Map;

/**
 * 经销商异步处理控制器
 */
public class DealerController {

	private static final String TAG = "DealerController";

	// 只保留NewsType为"0"的条目
	private static ArrayList<BrandPromotion> change(ArrayList<BrandPromotion> newsList) {
		ArrayList<BrandPromotion> list = new ArrayList<BrandPromotion>();
		for(BrandPromotion item : newsList) {
			if("0".equals(item.getNewsType())) {
				list.add(item);
			}
		}
		return list;
	}
	
	public static void getRefreshDealer(TaskManager manager, final HttpCallBack<ArrayList<Dealer>> callBack, final String carId, final String cityId, final String mIsprovince) {
		new BaseHttpTask<ArrayList<Dealer>>(manager, callBack) {
			
			@Override
			protected ArrayList<Dealer> doInBackground(Void... params) {
				ArrayList<Dealer> refreshList = null;
				ArrayList<DealerPrice> priceList = new ArrayList<DealerPrice>();
				// An empty mIsprovince leaves priceList empty, so no stored prices are re-applied;
				// "0" looks cityId up as a city, and any other value looks it up as a province.
				if(!TextUtils.isEmpty(mIsprovince)) {
					if(TextUtils.equals("0", mIsprovince)) {
						priceList = PriceDao.getInstance().queryByCity(carId, cityId);
					} else {
						priceList = PriceDao.getInstance().queryByProvince(carId, cityId);
					}
				}
				try {
					refreshList = DealerAPI.getDealer(this, carId, cityId);
					if(!CollectionsWrapper.isEmpty(refreshList)) {
						// Stored prices are read before the network call and written back after
						// setList, so they are merged against the fresh dealer list; nothing is
						// written when the reply is empty.
						PriceDao.getInstance().setList(refreshList);
						if(!CollectionsWrapper.isEmpty(priceList)) {
							PriceDao.getInstance().insertOrUpdate(carId, priceList, cityId, mIsprovince);
						}
						DealerDao.getInstance().insertAndDelete(refreshList);
					}
				} catch (Exception e) {
					mNetWorkException = e;
					e.printStackTrace();
				}
				return refreshList;
			}
		}.execute();
	}

	
	
	public static void getNewDealer(TaskManager manager, final HttpCallBack<ArrayList<Dealer>> callBack, final String carId, final String cityId) {
		new BaseHttpTask<ArrayList<Dealer>>(manager, callBack) {

			@Override
			protected ArrayList<Dealer> doInBackground(Void... params) {
				String provinceid = "";
				ArrayList<Dealer> insertList = new ArrayList<Dealer>();
				ArrayList<Dealer> updateList = new ArrayList<Dealer>();
				// All stored prices for the car are loaded once and scanned for every dealer, so
				// matching costs dealers times prices comparisons.
				ArrayList<DealerPrice> priceAllList = PriceDao.getInstance().queryAll(carId);
				ArrayList<Dealer> refreshList = null;
				DealerCity dealerCity = null;
				try {
					refreshList = DealerAPI.getDealer(this, carId, cityId);
					dealerCity = LocalDealerCityDao.getInstance().queryDealerCity(carId, cityId);
					
					if(CollectionsWrapper.isEmpty(refreshList)) {
						// An empty reply sets mState to 3 and skips all writes, but still reaches
						// the city bookkeeping below.
						mState = 3;
					}
					
					if(!CollectionsWrapper.isEmpty(refreshList)) {
						// The first dealer's province id decides the branch for the whole list.
						// For example, take dealers A and B with a stored price only for B: B goes
						// to updateList and A to insertList. With a province id both lists are
						// written; without one only insertList is.
						provinceid = refreshList.get(0).getmProvinceId();
						if(!TextUtils.isEmpty(provinceid)) {
							for(Dealer dealer : refreshList) {
								boolean IsOk = false;
								for(DealerPrice dp : priceAllList) {
									if(TextUtils.equals(dealer.getVendorID(), dp.getVenderid())) {
										updateList.add(dealer);
										IsOk = true;
										break;
									}
								}
								if(!IsOk) {
									insertList.add(dealer);
								}
							}
							PriceDao.getInstance().updateProvince(updateList);
							PriceDao.getInstance().insertPrice(insertList);
						} else {
							if(!CollectionsWrapper.isEmpty(refreshList)) {
								for(Dealer dealer : refreshList) {
									boolean IsOk = false;
									for(DealerPrice dp : priceAllList) {
										if(TextUtils.equals(dealer.getVendorID(), dp.getVenderid())) {
											updateList.add(dealer);
											IsOk = true;
											break;
										}
									}
									if(!IsOk) {
										insertList.add(dealer);
									}
								}
							}
							PriceDao.getInstance().insertPrice(insertList);
						}
						DealerDao.getInstance().insertAndDelete(refreshList);
					}
					String isProvince = "";
					// isProvince is "1" only when the first dealer carried a province id, and "0"
					// for an empty list or a blank id.
					if((provinceid == null || "".equals(provinceid))) {
						isProvince = "0";
					} else {
						isProvince = "1";
					}
					
					Logger.v(TAG, dealerCity.getCityid() + "dealerCity.getCityid()");
					// A record for this car and city is inserted only when the stored dealer city
					// has an empty city id.
					if(ToolBox.isEmpty(dealerCity.getCityid())) {
						LocalDealerCityDao.getInstance().insert(carId, cityId, isProvince);
					}
				} catch (Exception e) {
					// Failures here are only printed, not stored in mNetWorkException, so the
					// callback receives refreshList as it stood when the error occurred.
					e.printStackTrace();
				}
				return refreshList;
			}
		}.execute();
	}
	

	public static void getDealerPriceImage(TaskManager manager, final HttpCallBack<Map<String, String>> callBack, final String seriesId) {
		new BaseHttpTask<Map<String, String>>(manager, callBack) {

			@Override
			protected Map<String, String> doInBackground(Void... params) {
				Map<String, String> imageList = null;
				try {
					imageList = DealerAPI.getDealerImage(this, seriesId);
				} catch (Exception e) {
					// Errors are only printed; the callback then receives null.
					e.printStackTrace();
				}
				return imageList;

			}
		}.execute();
	}
}
