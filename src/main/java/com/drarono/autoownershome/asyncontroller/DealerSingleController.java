/*
 * Loads the DealerSingle list for one dealer through BaseController.doAsyncTask, delegating the
 * fetch to a shared DealerSingleManager and handing the result to the given UpdateViewCallback.
 */
package com.drarono.autoownershome.asyncontroller;

import com.drarono.autoownershome.asyncontroller.base.BaseController;
import com.drarono.autoownershome.asyncontroller.base.DoAsyncTaskCallback;
import com.drarono.autoownershome.asyncontroller.base.UpdateViewCallback;
import com.drarono.autoownershome.asyncontroller.manager.DealerSingleManager;
import com.drarono.autoownershome.model.DealerSingle;

import java.util.ArrayList;

public class DealerSingleController extends BaseController{
	
	private DealerSingleManager manager = new DealerSingleManager();
	
	public void getRefreshList(UpdateViewCallback<ArrayList<DealerSingle>> updateViewCallback,final String dealerId){
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, ArrayList<DealerSingle>>() {
			@Override
			public ArrayList<DealerSingle> doAsyncTask(Object... params) throws Exception {
				// dealerId arrives as the first vararg passed to doAsyncTask, so it is cast back
				// to String here.
				return manager.getRefreshList((String) params[0]);
			}
		} , dealerId);
	}
	
}
