/*
 * Keeps the car series for each manufacturer in a local table. getSerials refreshes the rows for
 * one master id from the network in the background, and getLocalSerials reads them back without
 * the network.
 */
package com.drarono.autoownershome.controller;

import android.content.Context;

import com.drarono.autoownershome.api.SelectCarAPI;
import com.drarono.autoownershome.dao1.SerialDao;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.template.base.controller.BaseController;
import com.drarono.template.base.controller.DoAsyncTaskCallback;
import com.drarono.template.base.controller.UpdateViewCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectSerialController extends BaseController {

    private SerialDao serialDao;

    public SelectSerialController(Context context) {
        serialDao = new SerialDao(context);
    }

    /**
     * 获取车厂下的车型系列
     *
     * @param masterId
     * @param updateViewCallback
     */
    public void getSerials(final String masterId, UpdateViewCallback<ArrayList<Serial>> updateViewCallback) {
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, ArrayList<Serial>>() {
            @Override
            public ArrayList<Serial> doAsyncTask(Object... params) throws Exception {
                // The series are fetched before anything is deleted, so a failed request leaves
                // the stored series for this master untouched.
                List<Serial> serials = SelectCarAPI.getSerialsByMasterId(masterId);
                serialDao.deleteAll(masterId);
                serialDao.insertSerials(serials);
                // The returned list is read back from the database, so it shows what was stored,
                // not the raw response.
                return getLocalSerials(masterId);
            }
        });
    }

    /**
     * 本地获取车厂下的车型系列
     *
     * @param masterId
     * @return
     */
    public ArrayList<Serial> getLocalSerials(String masterId) {
        return serialDao.queryAll(masterId);
    }

}
