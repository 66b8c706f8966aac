/*
 * Callback through which a city picked from a list is handed back to its caller.
 */
package com.drarono.autoownershome.weizhang.activity.listener;

import com.drarono.autoownershome.model.WeiZhangCity;

public interface ClickCallback {

    /**
     * 返回的城市信息
     *
     * @param city 城市信息
     */
    public void click(WeiZhangCity.CityItem city);

}
