/*
 * Sends the user's car records and expense records to the server and fetches them back, each call
 * running as a BaseHttpTask that reports to the given HttpCallBack. Each task keeps the SyncAPI
 * result in a field of its own anonymous subclass and returns it. A failed call therefore yields
 * null, with the exception kept in mNetWorkException. None of these tasks is bound to a
 * TaskManager.
 */
package com.drarono.autoownershome.controller;

import com.drarono.autoownershome.api.SyncAPI;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.interfaces.HttpCallBack;
import com.drarono.autoownershome.model.SyncUserExpense;
import com.drarono.autoownershome.model.UserExpense;
import com.drarono.autoownershome.utils.net.BaseHttpTask;

import java.util.List;

public class SyncController {

    /**
     * 上传用户车的相关信息
     *
     * @param infos
     * @param httpCallBack
     */
    public static void uploadCarInfo(final List<UserCarInfo> infos, HttpCallBack<List<UserCarInfo>> httpCallBack) {
        BaseHttpTask<List<UserCarInfo>> baseHttpTask = new BaseHttpTask<List<UserCarInfo>>(httpCallBack) {
            // Null until the upload succeeds; each call builds a new task, and so a new field.
            List<UserCarInfo> carInfos = null;

            @Override
            protected List<UserCarInfo> doInBackground(Void... params) {
                try {
                    carInfos = SyncAPI.uploadCarInfo(infos);
                } catch (Exception e) {
                    mNetWorkException = e;
                    e.printStackTrace();
                }
                return carInfos;
            }
        };
        baseHttpTask.execute();
    }

    /**
     * 下载用户车的相关信息
     *
     * @param httpCallBack
     */
    public static void downloadCarInfo(HttpCallBack<List<UserCarInfo>> httpCallBack) {
        BaseHttpTask<List<UserCarInfo>> baseHttpTask = new BaseHttpTask<List<UserCarInfo>>(httpCallBack) {
            List<UserCarInfo> carInfos;

            @Override
            protected List<UserCarInfo> doInBackground(Void... params) {
                try {
                    carInfos = SyncAPI.downloadCarInfos();
                } catch (Exception e) {
                    mNetWorkException = e;
                    e.printStackTrace();
                }
                return carInfos;
            }
        };
        baseHttpTask.execute();
    }

    /**
     * 上传花费
     *
     * @param infos
     * @param httpCallBack
     */
    public static void uploadUserExpense(final List<UserExpense> infos, HttpCallBack<List<SyncUserExpense>> httpCallBack, final int o_type) {
        BaseHttpTask<List<SyncUserExpense>> baseHttpTask = new BaseHttpTask<List<SyncUserExpense>>(httpCallBack) {
            List<SyncUserExpense> expenses;

            @Override
            protected List<SyncUserExpense> doInBackground(Void... params) {
                try {
                    // o_type is passed unchanged to SyncAPI.uploadUserExpense; the reply is typed
                    // as SyncUserExpense items, not the UserExpense items sent.
                    expenses = SyncAPI.uploadUserExpense(infos, o_type);
                } catch (Exception e) {
                    // Unlike the car-info tasks, the expense tasks record the exception without
                    // printing its stack trace.
                    mNetWorkException = e;
                }
                return expenses;
            }
        };
        baseHttpTask.execute();
    }


    /**
     * 下载花费
     *
     * @param httpCallBack
     */
    public static void downloadUserExpense(HttpCallBack<List<SyncUserExpense>> httpCallBack) {
        BaseHttpTask<List<SyncUserExpense>> baseHttpTask = new BaseHttpTask<List<SyncUserExpense>>(httpCallBack) {
            List<SyncUserExpense> expenses;

            @Override
            protected List<SyncUserExpense> doInBackground(Void... params) {
                try {
                    // Any exception leaves expenses at its default null, which the task then
                    // returns.
                    expenses = SyncAPI.downloadUserExpense();
                } catch (Exception e) {
                    mNetWorkException = e;
                }
                return expenses;
            }
        };
        baseHttpTask.execute();
    }

}
