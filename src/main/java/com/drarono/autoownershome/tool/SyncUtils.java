/*
 * Sends the user's locally stored car records to the server through SyncController and then starts
 * a download. uploadCarinfos sends rows the DAO reports as not uploaded, and deleteUserCar sends
 * rows flagged for deletion through the same upload call. Both run only when the user is logged
 * in, the network is up and the list is non-empty, and their callbacks ignore the response.
 * autoSyncInfos chains these steps with a download while a progress dialog shows.
 */
package com.drarono.autoownershome.tool;

import android.app.ProgressDialog;
import android.content.Context;

import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.controller.SyncController;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.interfaces.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class SyncUtils {
    private Context context;
    private UserCarInfoDao dao;

    /**
     * The DAO is built once per instance from the given context, which is also used for the
     * network checks.
     */
    public SyncUtils(Context context) {
        this.context = context;
        dao = new UserCarInfoDao(context);
    }

    /**
     * 上传车源
     */
    public void uploadCarinfos() {
        final ArrayList<UserCarInfo> list = dao.queryNotUploadCarInfo();
        // 网络正常且用户登陆
        if (TouristCheckLogic.IsLogin() && NetworkUtils.isNetworkAvailable(context) && !ListUtils.isEmpty(list)) {
            SyncController.uploadCarInfo(list, new HttpCallBack<List<UserCarInfo>>() {
                @Override
                public void onReceive(List<UserCarInfo> modles, int arg) {
                    if (!ListUtils.isEmpty(modles)) {
                        UserCarInfo model = modles.get(0);
                    }
                }

                @Override
                public void onException(Exception arg) {

                }
            });
        }
    }

    /**
     * 同步服务器的删除车源
     */
    public void deleteUserCar() {
        final ArrayList<UserCarInfo> list = dao.queryDeleteFlagCarInfo();
        // 网络正常且用户登陆
        if (TouristCheckLogic.IsLogin() && NetworkUtils.isNetworkAvailable(context) && !ListUtils.isEmpty(list)) {
            SyncController.uploadCarInfo(list, new HttpCallBack<List<UserCarInfo>>() {
                @Override
                public void onReceive(List<UserCarInfo> arg0, int arg1) {

                }

                @Override
                public void onException(Exception arg0) {

                }
            });
        }
    }

    /**
     * 同步用户车源数据和服务器
     *
     * @param callBack
     * @param pd
     */
    public void autoSyncInfos(final HttpCallBack<List<UserCarInfo>> callBack, final ProgressDialog pd) {
        if (NetworkUtils.isNetworkAvailable(context)) {

            // pd must be non-null once the network is up, since show is called without a check.
            // This class dismisses it only when the network is down or the upload fails, not on
            // the download path.
            pd.show();
            // No callback from deleteUserCar gates the steps below. deleteUserCar applies its own
            // login check, while the upload below checks only the network.
            deleteUserCar();
            final ArrayList<UserCarInfo> list = dao.queryNotUploadCarInfo();
            // callBack is passed only to the download. When records are pending, the download
            // runs after the upload succeeds.
            if (!ListUtils.isEmpty(list)) {
                SyncController.uploadCarInfo(list, new HttpCallBack<List<UserCarInfo>>() {
                    @Override
                    public void onReceive(List<UserCarInfo> arg0, int arg1) {
                        SyncController.downloadCarInfo(callBack);
                    }

                    @Override
                    public void onException(Exception arg0) {
                        handleSyncErr(pd);
                    }
                });

            } else {
                SyncController.downloadCarInfo(callBack);
            }
        } else {
            handleSyncErr(pd);
        }

    }

    /**
     * Dismisses only a non-null dialog that is still showing, so repeated calls do nothing more.
     */
    private void handleSyncErr(final ProgressDialog pd) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
}
