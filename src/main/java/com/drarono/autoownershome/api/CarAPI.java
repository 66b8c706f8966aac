/*
 * Fetches car specification data in two steps. getParamHeaders loads the group titles, and
 * getParams loads values for the given car ids, passing those headers to CarParamsParser. Both are
 * plain unsigned GETs through NetworkHelper.doGet.
 */
package com.drarono.autoownershome.api;

import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.interfaces.CancelableHttpTask;
import com.drarono.autoownershome.utils.NetworkHelper;
import com.drarono.autoownershome.parser1.CarParamHeaderParser;
import com.drarono.autoownershome.parser1.CarParamsParser;

import java.util.ArrayList;

/**
 * 车型数据获取
 */
public class CarAPI {

    private static final String HEADERS = "http://api.carapp.example/webapi/param.ashx?key=group"; // 头部标题
    private static final String PARAMS = "http://api.carapp.example/webapi/param.ashx?carids="; // 根据车型id获取数据

    /**
     * 获取规格标题
     */
    public final static ArrayList<CarParam> getParamHeaders(CancelableHttpTask task) throws Exception {
        String url = HEADERS;
        CarParamHeaderParser parser = new CarParamHeaderParser();
        ArrayList<CarParam> headers = NetworkHelper.doGet(task, url, parser);
        return headers;
    }

    /**
     * 获取规格参数
     */
    public final static ArrayList<CarParam> getParams(CancelableHttpTask task, String paramString,
                                                      ArrayList<CarParam> headers) throws Exception {
        // paramString is appended as it is, so the caller must supply ids already formatted and
        // encoded for the carids parameter.
        String url = PARAMS + paramString;
        CarParamsParser parser = new CarParamsParser(headers);
        return NetworkHelper.doGet(task, url, parser);
    }
}
