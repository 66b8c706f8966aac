/*
 * Parses a dealer list from a "List" array into Dealer objects and stamps each one with the
 * top-level "ProvinceID". Unlike DealerParser it computes no full price and drops no entry,
 * because build always returns a dealer.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName DealerParser1
 * @Description 经销商信息列表解析器
 */
public class DealerParser1 implements JsonParser<ArrayList<Dealer>> {

    @Override
    public ArrayList<Dealer> parseJsonToResult(String jsonString) throws Exception {
        ArrayList<Dealer> dealerList = new ArrayList<Dealer>();
        // A null string yields an empty list. A parsed object without a "List" key yields null, so
        // callers get null rather than an empty list for a response that lacks the key.
        if (jsonString != null) {
            JSONObject jObject = new JSONObject(jsonString);
            if (jObject != null) {
                // optString gives an empty string when ProvinceID is absent, and that empty value
                // is still copied to every dealer.
                String provinceId = jObject.optString("ProvinceID");
                if (jObject.has("List")) {
                    JSONArray jArry = jObject.getJSONArray("List");
                    if (jArry != null) {
                        for (int i = 0; i < jArry.length(); i++) {
                            JSONObject jsonobj = jArry.getJSONObject(i);
                            Dealer dealer = build(jsonobj, provinceId);
                            if (dealer != null)
                                dealerList.add(dealer);
                        }
                    }
                } else {
                    dealerList = null;
                }
            }
        }
        return dealerList;
    }

    /**
     * Missing keys become empty strings. Longitude and latitude come from the Baidu map fields.
     * The favourable-item text goes through setFavour, not the setVci_FavourableItem that
     * DealerParser uses.
     */
    public Dealer build(JSONObject jObj, String provinceId) {
        Dealer d = new Dealer();
        d.setVendorFullName(jObj.optString("DealerFullName"));//经销商全称
        d.setVendorName(jObj.optString("DealerName"));//经销商简称
        d.setCity_id(jObj.optString("CityID"));//城市ID
        d.setNewcarid(jObj.optString("CarID"));//车ID
        d.setVendorBizMode(jObj.optString("DealerBizModeName"));//经销商业务模式
        d.setVendorID(jObj.optString("DealerID"));//经销商ID
        d.setVendorSaleAddr(jObj.optString("DealerSaleAddr"));//销售地址
        d.setVendorTel(jObj.optString("DealerTel"));
        d.setVcl_VendorPrice(jObj.optString("CarVendorPrice"));//经销商价格
        d.setFavour(jObj.optString("FavourableItem"));//优惠项目
        d.setWeighing(jObj.optString("Weighing"));
        d.setSmsprice(jObj.optString("SmsPrice")); // 经销商销售协助费
        d.setLongitude(jObj.optString("BaiduMapLng"));
        d.setLatitude(jObj.optString("BaiduMapLat"));
        d.setWebsite(jObj.optString("MobileSiteUrl"));
        d.setIsPromotion(jObj.optString("IsPromotion"));// 是否参与团购
        d.setCarAdvicePrice(jObj.optString("CarAdvicePrice"));// 指导价格
        d.setmProvinceId(provinceId);
        return d;
    }

}
