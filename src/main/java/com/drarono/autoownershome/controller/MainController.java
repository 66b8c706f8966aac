/*
 * Gathers the weather and fuel price for the user's chosen city in one background call through
 * BaseController.doAsyncTask, and delivers both to the view callback in a RefreshResult.
 */
package com.drarono.autoownershome.controller;

import com.drarono.autoownershome.api.ToolsApi;
import com.drarono.autoownershome.base.controller.BaseController;
import com.drarono.autoownershome.base.controller.DoAsyncTaskCallback;
import com.drarono.autoownershome.base.controller.UpdateViewCallback;
import com.drarono.autoownershome.model.FulePrice;
import com.drarono.autoownershome.model.WeatherInfos;
import com.drarono.autoownershome.tool.PreferenceTool;

public class MainController extends BaseController {

    public void getRefreshResult(UpdateViewCallback<RefreshResult> updateViewCallback) {
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, RefreshResult>() {
            @Override
            public RefreshResult doAsyncTask(Object... params) throws Exception {
                RefreshResult refreshResult = new RefreshResult();
                // The normal id defaults to "201" and the temporary id to empty when unset; a
                // non-empty temporary city wins over the normal one.
                String cityId_Normal = PreferenceTool.get("city_id", "201");
                String cityId_Temp = PreferenceTool.get("city_id_temp", "");
                String cityId = "";
                if (!cityId_Temp.equals("")) {
                    cityId = cityId_Temp;
                } else {
                    cityId = cityId_Normal;
                }
                // Weather is fetched outside any try, so a failure here escapes doAsyncTask and no
                // RefreshResult is returned.
                WeatherInfos weatherInfos = ToolsApi.getWeatherInfos(cityId);
                refreshResult.weatherInfos = weatherInfos;
                // Fuel-price failures are swallowed: the result is still returned with the weather
                // filled in.
                try {
                    FulePrice fulePrice = ToolsApi.getFuelPrice(cityId);
                    refreshResult.fulePrice = fulePrice;
                } catch (Exception e) {
                }
                return refreshResult;
            }
        });
    }

    /**
     * Holder for one refresh; fulePrice is left null when its lookup throws.
     */
    public static class RefreshResult {
        public WeatherInfos weatherInfos;
        public FulePrice fulePrice;
    }
}
