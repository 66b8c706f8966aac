/*
 * Runs a paged car search. The fixed pageSize of 20, the fragment from SearchParam.toString and
 * the caller's page index form one unsigned GET, which CarTypeParser reads into Serial entries.
 */
package com.drarono.autoownershome.api;

import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.interfaces.CancelableHttpTask;
import com.drarono.autoownershome.utils.NetworkHelper;
import com.drarono.autoownershome.model.SearchParam;
import com.drarono.autoownershome.parser1.CarTypeParser;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;

/**
 * 搜索
 */
public class SearchAPI {

    private static String TAG = "SearchAPI";
    public static final String CAR_PICK = "http://api.carapp.example/webapi/carpick.ashx?pageSize=20";

    /**
     * 获取搜索汽车
     *
     * @param index 页数
     */
    public final static ArrayList<Serial> getCarType(CancelableHttpTask task, SearchParam param,
                                                     String index) throws Exception {
        StringBuilder builder = new StringBuilder(CAR_PICK);
        // param.toString is appended as it is, so it must start with '&' and be already encoded to
        // keep the query well formed. A null param throws NullPointerException here.
        builder.append(param.toString());
        builder.append("&page=").append(index);
        Logger.v(TAG, "" + builder.toString());
        CarTypeParser parser = new CarTypeParser();
        return NetworkHelper.doGet(task, builder.toString(), parser);
    }

}
