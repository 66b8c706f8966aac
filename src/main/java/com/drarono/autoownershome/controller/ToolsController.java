/*
 * Runs two tool lookups in the background through BaseController.doAsyncTask: a maintenance list
 * for a card id, parsed with MaintenanceParser, and the 4S dealers for a city and series pair.
 */
package com.drarono.autoownershome.controller;

import com.drarono.autoownershome.api.ToolsApi;
import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.model.MaintenanceList;
import com.drarono.autoownershome.parser1.MaintenanceParser;
import com.drarono.template.base.controller.BaseController;
import com.drarono.template.base.controller.DoAsyncTaskCallback;
import com.drarono.template.base.controller.UpdateViewCallback;

import java.util.ArrayList;

public class ToolsController extends BaseController {

    /**
     * 获取保养列表
     *
     * @param updateViewCallback
     * @param cardId
     */
    public void getMaintenance(UpdateViewCallback<MaintenanceList> updateViewCallback, final String cardId) {
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, MaintenanceList>() {
            @Override
            public MaintenanceList doAsyncTask(Object... params) throws Exception {
                // The API returns raw text, and a new parser is built on each call to turn it into
                // a MaintenanceList; any network or parse exception is thrown out of doAsyncTask.
                String result = ToolsApi.getMaintenanceList(cardId);
                return new MaintenanceParser().parseJsonToResult(result);
            }
        });
    }

    /**
     * 获取 4s 经销商
     *
     * @param updateViewCallback
     * @param city_id
     * @param serial_id
     */
    public void get4sDealer(UpdateViewCallback<ArrayList<Dealer>> updateViewCallback, final String city_id, final String serial_id) {
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, ArrayList<Dealer>>() {
            @Override
            public ArrayList<Dealer> doAsyncTask(Object... params) throws Exception {
                // The dealer list is returned as the API gives it, with no local storage, unlike
                // the car-selection controllers.
                return ToolsApi.get4sDealers(city_id, serial_id);
            }
        });
    }

}
