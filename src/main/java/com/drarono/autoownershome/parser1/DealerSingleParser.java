/*
 * Fetches a dealer list from the stored url, decrypts the body with Decrypt.DESDecrypt, parses it
 * as a JSON array and maps each element to a DealerSingle. The whole fetch, decrypt and parse
 * chain runs in one try block, and each error is only printed. The method therefore always returns
 * a list: empty, complete, or holding only the dealers built before a failure.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.model.DealerSingle;
import com.drarono.autoownershome.tool.Caller;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.WSError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName DealerSingleParser
 * @Description 经销商信息列表解析器
 */
public class DealerSingleParser {
    /**
     * Set by the constructor and read only by parse2Object.
     */
    private String url = "";

    /**
     * Tag for the Logger call that reports the array length.
     */
    private String TAG = "DealerParser";

    public DealerSingleParser(String url) {
        this.url = url;
    }

    public ArrayList<DealerSingle> parse2Object() {

        // Created before the try, so a failure part-way returns the dealers already added instead
        // of nothing.
        ArrayList<DealerSingle> dealerList = new ArrayList<DealerSingle>();
        try {
            String sourceStr = Caller.doGet(url);
            String result = Decrypt.DESDecrypt(sourceStr);
            JSONArray jArry = null;

            // A null or empty decrypted string skips parsing and gives an empty list.
            if (result != null && !result.equals("")) {

                jArry = new JSONArray(result);
                if (jArry != null) {
                    int size = jArry.length();
                    Logger.v(TAG, "jArry.length = " + size);
                    for (int i = 0; i < size; i++) {
                        JSONObject jObj = jArry.getJSONObject(i);
                        DealerSingle dealer = build(jObj);
                        // No filtering: build never returns null, so each array element adds one
                        // dealer, in array order.
                        dealerList.add(dealer);
                    }
                }
            }
        } catch (WSError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dealerList;
    }

    /**
     * Copies every field with optString, so missing keys give empty strings; the Baidu longitude
     * is stored through setBaiduMapLn.
     */
    private DealerSingle build(JSONObject jObj) {
        DealerSingle dealer = new DealerSingle();
        dealer.setDealerID(jObj.optString("DealerID"));
        dealer.setDealerName(jObj.optString("DealerName"));
        dealer.setDealerBizMod(jObj.optString("DealerBizMode"));
        dealer.setCityID(jObj.optString("CityID"));
        dealer.setProvinceID(jObj.optString("ProvinceID"));
        dealer.setDealerTel(jObj.optString("DealerTel"));
        dealer.setDealerStatus(jObj.optString("DealerStatus"));
        dealer.setLastModifyTime(jObj.optString("LastModifyTime"));
        dealer.setIsShowMap(jObj.optString("IsShowMap"));
        dealer.setDealerMapID(jObj.optString("DealerMapID"));
        dealer.setDealerMapPic(jObj.optString("DealerMapPic"));
        dealer.setDealerFullName(jObj.optString("DealerFullName"));

        /** 经销商业务模式 */
        dealer.setDealerBizModeOld(jObj.optString("DealerBizModeOld"));

        /** 销售地址 */
        dealer.setDealerSaleAddr(jObj.optString("DealerSaleAddr"));

        dealer.setDealerWebSite(jObj.optString("DealerWebSite"));
        dealer.setDealerEmail(jObj.optString("DealerEmail"));
        dealer.setDomainName(jObj.optString("DomainName"));

        dealer.setWeighing(jObj.optString("Weighing"));
        dealer.setBrandGroupID(jObj.optString("BrandGroupID"));

        /** 主营品牌ID */
        dealer.setMainBrand(jObj.optString("MainBrand"));

        /** 主营品牌系列ID */
        dealer.setMainSerial(jObj.optString("MainSerial"));

        // The mobile site domain is stored through setAutoSiteDomain.
        dealer.setAutoSiteDomain(jObj.optString("MobileSiteDomain"));
        dealer.setCallCenterNumber(jObj.optString("CallCenterNumber"));
        dealer.setCallCenterOtherNumber(jObj.optString("CallCenterOtherNumber"));

        /** 电话显示格式, 1： 显示总机号， 2： 显示分机号 （如果已经有分机号显示分机号） */
        dealer.setTelShowType(jObj.optString("TelShowType"));

        dealer.setCityName(jObj.optString("CityName"));
        dealer.setProvinceName(jObj.optString("ProvinceName"));

        // 展标图标比例,(格式为：0.3*0.5，将宽和高按比例缩小0.3到0.5)
        dealer.setIconProportion(jObj.optString("IconProportion"));
        dealer.setGoogleMapLat(jObj.optString("GoogleMapLat"));
        dealer.setGoogleMapLng(jObj.optString("GoogleMapLng"));
        dealer.setBaiduMapLat(jObj.optString("BaiduMapLat"));
        dealer.setBaiduMapLn(jObj.optString("BaiduMapLng"));
        return dealer;
    }

}
