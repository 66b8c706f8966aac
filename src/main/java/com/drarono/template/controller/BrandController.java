/*
 * Refreshes the locally stored brand list from the network. getBrand hands the inherited
 * doAsyncTask a callback and updateViewCallback. The callback fetches brand models from
 * DraronoAPI, clears the brand table through BrandSelectedDao, then writes the fetched models
 * back.
 */
package com.drarono.template.controller;

import android.app.Activity;
import android.content.Context;

import com.drarono.template.base.controller.BaseController;
import com.drarono.template.base.controller.DoAsyncTaskCallback;
import com.drarono.template.base.controller.UpdateViewCallback;
import com.drarono.template.dao.BrandSelectedDao;
import com.drarono.template.model.Brand;
import com.drarono.template.netlib.DraronoAPI;
import com.drarono.template.netlib.model.BrandModel;

import java.util.ArrayList;
import java.util.List;

public class BrandController extends BaseController {

	protected static final String TAG = "BBSController";

	private BrandSelectedDao mBrandSelectedDao;

	/**
	 * The context passed here is the one the DAO later uses for every content resolver call.
	 */
	public BrandController(Context context, Activity activity) {
		mBrandSelectedDao = new BrandSelectedDao(context, activity);
	}

	public void getBrand(
			final UpdateViewCallback<ArrayList<Brand>> updateViewCallback) {
		// 从网络加载品牌数据并更新到DB中
		doAsyncTask(updateViewCallback,
				new DoAsyncTaskCallback<Object, ArrayList<Brand>>() {
					@Override
					public ArrayList<Brand> doAsyncTask(Object... params)
							throws Exception {
						// The old rows are deleted only after the network fetch returns, so if
						// getDraronoBrandList throws, the table keeps its previous brands.
						List<BrandModel> list = DraronoAPI.getInstance()
								.getDraronoBrandList();
						// 获取所有集团品牌后，先删除已有的
						mBrandSelectedDao._doDeletedMainBrandItems();
						// 再添加到数据库
						mBrandSelectedDao._doAddMainBrandItemsToDB(list);
						// The task yields null rather than the fetched list, so the brands reach
						// the rest of the app only through the table.
						return null;
					}
				});
	}
}
