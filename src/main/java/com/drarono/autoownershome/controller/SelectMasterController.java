/*
 * Keeps a local table of car manufacturers and lays them out two per row for display.
 * getTwoColumnMasters downloads the full list in the background, replaces the table's contents and
 * builds the rows from the database. getLocalTwoColumnMasters builds the same rows from whatever
 * is stored, without the network.
 */
package com.drarono.autoownershome.controller;

import android.content.Context;
import android.text.TextUtils;

import com.drarono.autoownershome.api.SelectCarAPI;
import com.drarono.autoownershome.dao1.MasterDao;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.model.TwoColumnMaster;
import com.drarono.autoownershome.tool.ListUtils;
import com.drarono.template.base.controller.BaseController;
import com.drarono.template.base.controller.DoAsyncTaskCallback;
import com.drarono.template.base.controller.UpdateViewCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectMasterController extends BaseController {

    private MasterDao masterDao;

    public SelectMasterController(Context context) {
        masterDao = new MasterDao(context);
    }

    /**
     * 获取所有车厂
     *
     * @param updateViewCallback
     */
    public void getTwoColumnMasters(UpdateViewCallback<ArrayList<TwoColumnMaster>> updateViewCallback) {
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, ArrayList<TwoColumnMaster>>() {
            @Override
            public ArrayList<TwoColumnMaster> doAsyncTask(Object... params) throws Exception {
                // The download comes first, so if it throws the stored masters are left intact;
                // delete followed by insert leaves only the new set.
                List<Master> masters = SelectCarAPI.getAllMasters();
                masterDao.delete();
                masterDao.insertMasters(masters);
                return getLocalTwoColumnMasters();
            }
        });
    }

    /**
     * 在全部车厂展示两列
     *
     * @return
     */
    public ArrayList<TwoColumnMaster> getLocalTwoColumnMasters() {
        ArrayList<Master> masters = masterDao.queryAll1();
        // Stays null, not empty, when the table has no rows.
        ArrayList<TwoColumnMaster> twoColumnMasters = null;
        if (!ListUtils.isEmpty(masters)) {
            twoColumnMasters = new ArrayList<>();
            String groupName = masters.get(0).getGroupName();
            TwoColumnMaster twoColumnMaster = null;
            int size = masters.size();
            // Pairs neighbours that share a group name, and a group change closes the open row
            // with an empty second slot. For example, A1, A2, A3 then B1 give the rows [A1, A2],
            // [A3, empty] and [B1]. Members of a group must come back adjacent, since only
            // neighbours are compared.
            for (int i = 0; i < size; i++) {
                Master item = masters.get(i);
                if (twoColumnMaster == null) {
                    twoColumnMaster = new TwoColumnMaster();
                    twoColumnMaster.setFirstItem(item);
                    groupName = item.getGroupName();
                } else {
                    if (TextUtils.equals(groupName, item.getGroupName())) {
                        twoColumnMaster.setSecondItem(item);
                        twoColumnMasters.add(twoColumnMaster);
                        twoColumnMaster = null;
                    } else {
                        twoColumnMaster.setSecondItem(null);
                        twoColumnMasters.add(twoColumnMaster);
                        twoColumnMaster = new TwoColumnMaster();
                        twoColumnMaster.setFirstItem(item);
                        groupName = item.getGroupName();
                    }
                }
            }
            // The last master of an odd-sized final group is still added, with its second slot
            // never set.
            if (twoColumnMaster != null) {
                twoColumnMasters.add(twoColumnMaster);
            }
        }
        return twoColumnMasters;
    }
}
