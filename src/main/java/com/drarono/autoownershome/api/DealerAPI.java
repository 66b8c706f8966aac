/*
 * Requests dealer data from several endpoints: a car's guide price, the dealer list for a car and
 * city, a dealer price image map, and a signed URL for the maintenance dealer page, which is
 * returned rather than fetched. Fetches go through NetworkHelper.doGet with a parser chosen for
 * each call. Only the dealer list and the maintenance URL are signed. Two signing helpers are
 * used: the private MD5Sign returns params with its sign, while MD5Sign.MD5Sign from utils.net
 * returns only the sign.
 */
package com.drarono.autoownershome.api;

import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.interfaces.CancelableHttpTask;
import com.drarono.autoownershome.utils.NetworkHelper;
import com.drarono.autoownershome.model.CarPrice;
import com.drarono.autoownershome.parser1.CarPriceParser;
import com.drarono.autoownershome.parser1.DealerParser1;
import com.drarono.autoownershome.parser1.DealerPriceParser;
import com.drarono.autoownershome.tool.MD5;
import com.drarono.autoownershome.utils.net.MD5Sign;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * 经销商
 */
public class DealerAPI {

    public static final String Car_YearType =
            "http://api.carapp.example/webapi/list.ashx?queryid=28&car_id=";
    //经销商
    public static final String DEALER = "http://api.carapp.example/webapi/dealerinfolist.ashx";
    /**
     * The host comes from the autoownershome.lan.host system property, read once when the class
     * loads, and defaults to 127.0.0.1.
     */
    public static final String MAINTENANCE_LIST = "http://" + System.getProperty("autoownershome.lan.host", "127.0.0.1") + "/dealer/api.ashx";
    private static final String CAR_PRICE =
            "http://api.carapp.example/WebApi/carprice.ashx?carid=";
    //经销商图片
    private static final String DEALER_PRICE_IMAGE = "http://api.carapp.example/webapi/carprice.ashx?";

    /**
     * 车型ID 车型指导价
     */
    public static CarPrice getCarPrice(CancelableHttpTask task, String carId) throws Exception {
        String url = CAR_PRICE + NetworkHelper.encode(carId);
        CarPriceParser parser = new CarPriceParser();
        return NetworkHelper.doGet(task, url, parser);

    }

    /**
     * 获取经销商信息
     */
    public static ArrayList<Dealer> getDealer(CancelableHttpTask task, String carId, String cityId)
            throws Exception {
        // Requests one page of up to 100 dealers, starting at page 1. carId and cityId must be
        // non-null, because URLEncoder.encode throws NullPointerException on null.
        StringBuilder param = new StringBuilder();
        param.append("?carid=").append(URLEncoder.encode(carId, "UTF-8"));
        param.append("&skip=1");
        param.append("&cityid=").append(URLEncoder.encode(cityId, "UTF-8"));
        param.append("&pageindex=").append(URLEncoder.encode("1", "UTF-8"));
        param.append("&pagesize=").append(URLEncoder.encode("100", "UTF-8"));
        String sign = MD5Sign(param.toString());
        String url = DEALER + sign;
        DealerParser1 parser = new DealerParser1();
        return NetworkHelper.doGet(task, url, parser);
    }

    public static Map<String, String> getDealerImage(CancelableHttpTask httpTask, String seriesId)
            throws Exception {
        final StringBuilder builder = new StringBuilder(DEALER_PRICE_IMAGE);
        // seriesId is appended without encoding, and this request is not signed.
        builder.append("carid=").append(seriesId);
        builder.append("&type=img");
        return NetworkHelper.doGet(httpTask, builder.toString(),
                new DealerPriceParser());
    }


    private static String MD5Sign(String params) {
        String sign = MD5.getMD5(params + "YOUR_SIGN_SECRET");
        return params.concat("&sign=").concat(sign);
    }

    // 带签名的保养经销商地址
    public static String getMaintenanceUrl(String serialId, String cityId) {

        StringBuilder mBuilder = new StringBuilder("?method=bit.dealer.maintaindealerinfo");
        mBuilder.append("&serialid=").append(serialId).append("&cityid=").append(cityId);
        // This sign comes from the utils.net MD5Sign class, not from the private helper, and is
        // appended here by hand. serialId "100" and cityId "201" give
        // "?method=bit.dealer.maintaindealerinfo&serialid=100&cityid=201&sign=" followed by the
        // digest.
        String sign = MD5Sign.MD5Sign(mBuilder.toString());
        mBuilder.append("&sign=").append(sign);
        return MAINTENANCE_LIST.concat(mBuilder.toString());
    }
}
