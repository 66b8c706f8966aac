/*
 * Fetches a car series' reputation report as a string map parsed by RepulationReportParser.
 */
package com.drarono.autoownershome.api;

import com.drarono.autoownershome.interfaces.CancelableHttpTask;
import com.drarono.autoownershome.utils.NetworkHelper;
import com.drarono.autoownershome.parser1.RepulationReportParser;

import java.util.HashMap;

/**
 * 其他:获取口碑报告
 */
public class OtherAPI {

    private static final String REPULATION_REPORT = "http://api.carapp.example/webapi/review.ashx?serialid=";

    public final static HashMap<String, String> getCarRepulationReport(CancelableHttpTask task, String carId)
            throws Exception {
        // carId is appended without encoding as the serialid parameter.
        String url = REPULATION_REPORT + carId;
        RepulationReportParser parser = new RepulationReportParser();
        return NetworkHelper.doGet(task, url, parser);
    }
}
