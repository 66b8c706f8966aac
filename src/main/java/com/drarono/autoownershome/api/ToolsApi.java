/*
 * Builds requests for car-owner tools. Maintenance manual, weather, fuel price and 4S dealers are
 * fetched directly with NetworkHelper.doGet. The traffic-violation, captcha and city methods only
 * return signed query strings starting with ?, which a caller attaches to its own host. Those
 * strings are assembled with add, which skips empty values and URL-encodes the rest. MD5Sign then
 * hashes the query plus a fixed key, and that hash is appended as sign after every other
 * parameter.
 */
package com.drarono.autoownershome.api;

import android.text.TextUtils;

import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.model.FulePrice;
import com.drarono.autoownershome.model.WeatherInfos;
import com.drarono.autoownershome.parser1.DealerParser;
import com.drarono.autoownershome.parser1.FulePriceParser;
import com.drarono.autoownershome.parser1.WeatherParser;
import com.drarono.autoownershome.utils.MD5Utils;
import com.drarono.autoownershome.utils.NetworkHelper;

import java.util.ArrayList;

/**
 * 工具相关数据的API
 */
public class ToolsApi {
	
	private static final String WEATHER ="http://api.carservice.example/webapi/weather.ashx?cityid=";

	private static final String FUEL_PRICE ="http://api.carservice.example/webapi/fuleprice.ashx?cityid=";

	private static final String DEALER_4S ="http://m.autosite.example/iphoneapi/v2/getvendorbyserid/?";

	private static final String MAINTENANCE_LIST ="http://m.autosite.example/g/ext/baoyang2.ashx?ModelId=";

	/**
	 * 加载保养手册
	 *
	 * @return
	 * @throws Exception
	 */
	public final static String getMaintenanceList(String id) throws Exception {
		// The id is appended unencoded, and the raw response body is returned without any parser.
		String urlStr = MAINTENANCE_LIST.concat(id);
		return NetworkHelper.doGet(urlStr);
	}

	/**
	 * 加载天气数据
	 *
	 * @param cityId
	 * @return
	 * @throws Exception
	 */
	public final static WeatherInfos getWeatherInfos(String cityId) throws Exception {
		// As with the fuel price below, the city id is appended unencoded and the body is parsed
		// into a single object.
		String urlStr = WEATHER.concat(cityId);
		return NetworkHelper.doGet(urlStr, new WeatherParser());
	}

	/**
	 * 根据城市id获取该城市的油价
	 * 
	 * @param cityId
	 * @return
	 * @throws Exception
	 */
	public final static FulePrice getFuelPrice(String cityId) throws Exception {
		String urlStr = FUEL_PRICE.concat(cityId);
		return NetworkHelper.doGet(urlStr, new FulePriceParser());
	}

	public final static ArrayList<Dealer> get4sDealers(String city, String serialId) throws Exception {
		// DEALER_4S already ends with ?, so the first parameter is added without a leading &.
		StringBuilder url = new StringBuilder(DEALER_4S);
		add(url, "carid=", serialId);
		add(url, "&city=", city);
		// The client value is fixed, and add encodes it the same way as the caller's values.
		add(url, "&client=", "ipad");
		return NetworkHelper.doGet(url.toString(), new DealerParser());
	}

    /**
     * 获取查询违章的网络请求
     *
     * @param cardInfo
     *            用户车辆信息
     * @param apiKey
     *            api校验key
     * @return 最终的网络请求字符串
     */
    public static final String getWeizhang(UserCarInfo cardInfo, String identifyingCode, String cookie, String
			authcode, String apiKey) {
        StringBuilder url = new StringBuilder();
        add(url, "?method=", "vio");
        add(url, "&apikey=", apiKey);
        // Plate prefix and number are joined before encoding; for example, "A" and "12345" give
        // carno=A12345.
        add(url, "&carno=", cardInfo.mCarLoc + cardInfo.mCarNumber);

        // 获取数据库字段
        String evinum = cardInfo.vcode;
        String engnum = cardInfo.ecode;
        String cartype = cardInfo.getmUserCarType();
        String jinanuname = cardInfo.jinanuname;
        String jinanpwd = cardInfo.jinanpwd;
        String tianjinguname = cardInfo.tianjinguname;
        String tianjingpwd = cardInfo.tianjingpwd;
        String owner = cardInfo.owner;
        String idnum = cardInfo.idnum;

        // 添加可选字段
        if (!TextUtils.isEmpty(evinum)) {
            add(url, "&vcode=", evinum);
        }

        if (!TextUtils.isEmpty(engnum)) {
            add(url, "&ecode=", engnum);
        }

        // A username goes out only with its password, and an owner name only with an id number, so
        // neither half of a pair is ever sent alone.
        if (!TextUtils.isEmpty(jinanuname) && !TextUtils.isEmpty(jinanpwd)) {
            add(url, "&jinanuname=", jinanuname);
            add(url, "&jinanpwd=", jinanpwd);
        }

        if (!TextUtils.isEmpty(tianjinguname) && !TextUtils.isEmpty(tianjingpwd)) {
            add(url, "&tianjinguname=", tianjinguname);
            add(url, "&tianjingpwd=", tianjingpwd);
        }

        if (!TextUtils.isEmpty(owner) && !TextUtils.isEmpty(idnum)) {
            add(url, "&owner=", owner);
            add(url, "&idnum=", idnum);
        }

		// 必须字段
		add(url, "&cartype=", cartype);

		add(url, "&support=", authcode);

		// A null cookie or captcha is skipped here, and an empty one is skipped inside add.
		if (cookie != null) {
			add(url, "&attach=", cookie);
		}
		// 验证码
		if (identifyingCode != null) {
			add(url, "&captcha=", identifyingCode);
		}
		// The signature covers everything appended so far, so any parameter added after this point
		// would not be signed.
		String temp = MD5Sign(url.toString());
		url.append("&sign=").append(temp);
		return url.toString();
	}

    /**
     * 根据api key和车牌号获取验证码图片
     *
     * @param apiKEy
     *            apikey
     * @param carNumber
     *            车牌号
     * @return 网络请求字符串
     */
	public static final String getIdentifyingCode(String apiKEy, String carNumber) {
        StringBuilder url = new StringBuilder();
		// For example, key k and plate p give ?method=cap&apikey=k&carnumber=p&sign= followed by
		// the MD5 of that query plus the key.
		add(url, "?method=", "cap");
		add(url, "&apikey=", apiKEy);
		add(url, "&carnumber=", carNumber);
		String temp = MD5Sign(url.toString());
		url.append("&sign=").append(temp);
		return url.toString();
	}

	/**
	 * 获取城市列表
	 * 
	 * @return
	 */
	public static final String getCity() {
		StringBuilder url = new StringBuilder();
		// With only the method present, the signature is the MD5 of ?method=city plus the key.
		add(url, "?method=", "city");
		String temp = MD5Sign(url.toString());
		url.append("&sign=").append(temp);
		return url.toString();
	}

	/**
	 * 
	 * 拼接网络请求字符串
	 * 
     * @param url 原始字符串
     * @param type 要添加的类型
     * @param value 要添加的值
     */
	private static void add(StringBuilder url, String type, String value) {
		// TextUtils.isEmpty is true for null as well as "", and in either case the name is dropped
		// together with the value.
		if (!TextUtils.isEmpty(value)) {
			url.append(type).append(NetworkHelper.encode(value));
		}
	}

    /**
     * 为url做MD5签名
     *
     * @param url
     *            url
     * @return 签名
     */
	private static String MD5Sign(String url) {
		// 根据MD5加密规则为url加密
		String temp = MD5Utils.getMD5(url + "YOUR_SIGN_KEY");
		// Only the hash is returned; the key never appears in the URL, and each caller appends the
		// hash as sign.
		return temp;
    }
}
