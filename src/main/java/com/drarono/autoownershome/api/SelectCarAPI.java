/*
 * Fetches the three levels of the car picker from one list endpoint: makers, then the series of
 * one maker, then the car models of one series. Each method fills a sorted parameter map with a
 * queryid and the parent id. It wraps the map in a GET request description for the same host and
 * path, then hands that to HTTPUtility with a parser for that level. No state is shared, and calls
 * link only through the ids the caller passes in.
 */
package com.drarono.autoownershome.api;

import com.drarono.autoownershome.db.model.CarSummary;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.parser1.CarSummaryParser;
import com.drarono.autoownershome.parser1.MasterParser;
import com.drarono.autoownershome.parser1.SerialParser;
import com.drarono.template.commonlib.net.helper.HTTPResponse;
import com.drarono.template.commonlib.net.helper.HTTPUtility;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class SelectCarAPI {

    /**
     * 获取网络上厂商
     *
     * @return 厂商数据
     * @throws Exception
     */
    public static ArrayList<Master> getAllMasters() throws Exception {
        // TreeMap keeps the parameters ordered by key, whatever order they are put in.
        Map<String, String> params = new TreeMap<String, String>();
        // The queryid value picks which list the endpoint returns; this method uses 12.
        params.put("queryid", String.valueOf(12));
        HTTPResponse.OauthParams op = new HTTPResponse.OauthParams("api.carservice.example", "/webapi/list.ashx", params,
                false, HTTPResponse.HttpMethod.GET);
        // Returns what MasterParser builds from the response; exceptions from the request or the
        // parser pass straight to the caller.
        return HTTPUtility.doRequest(op, new MasterParser());
    }

    /**
     * 从网络获取所有车系
     *
     * @param masterId 厂商id
     * @return 车系 list
     * @throws Exception
     */
    public static ArrayList<Serial> getSerialsByMasterId(String masterId) throws Exception {
        // In the sorted map, masterid comes before queryid.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("queryid", String.valueOf(13));
        params.put("masterid", masterId);
        HTTPResponse.OauthParams op = new HTTPResponse.OauthParams("api.carservice.example", "/webapi/list.ashx", params,
                false, HTTPResponse.HttpMethod.GET);
        // SerialParser is also given the maker id, alongside the response it parses.
        return HTTPUtility.doRequest(op, new SerialParser(masterId));
    }


    /**
     * 根据车系id获取车款list
     *
     * @param serialId 车系id
     * @return car list
     * @throws Exception
     */
    public static ArrayList<CarSummary> getCarsBySerialId(String serialId) throws Exception {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("queryid", String.valueOf(45));
        params.put("serialid", serialId);
        HTTPResponse.OauthParams op = new HTTPResponse.OauthParams("api.carservice.example", "/webapi/list.ashx", params, false, HTTPResponse.HttpMethod.GET);
        // Same pattern with queryid 45 and serialid; the parser receives the series id.
        return HTTPUtility.doRequest(op, new CarSummaryParser(serialId));
    }
}
