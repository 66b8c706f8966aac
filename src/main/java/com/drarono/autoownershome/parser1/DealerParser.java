/*
 * Turns a dealer-list JSON response into Dealer objects, each with a computed full purchase price.
 * Paser2Object fetches the response from the stored url itself, while parseJsonToResult takes a
 * string already fetched; both read the "vendorlist" array and pass each element to build. build
 * copies the fields, calls getTotal on the dealer price and drops dealers whose price is not
 * numeric. getTotal reads the current month, so the same price gives a different total in
 * different months.
 */
package com.drarono.autoownershome.parser1;

import android.text.format.Time;

import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName DealerParser
 * @Description 经销商信息列表解析器
 */
public class DealerParser implements JsonParser<ArrayList<Dealer>> {
    /**
     * Read only by Paser2Object; parseJsonToResult does not use it, so the no-argument constructor
     * is enough for that path.
     */
    private String url;

    public DealerParser(String url) {
        this.url = url;
    }

    public DealerParser() {
        super();
    }

    /**
     * Fetches url and parses its "vendorlist" array. Any exception makes the whole call return
     * null rather than a partial list. That covers network or JSON errors or a missing "vendorlist"
     * key; an entry with a missing or non-numeric price is skipped. An empty response gives an empty list.
     */
    public ArrayList<Dealer> Paser2Object() {
        try {

            String result = ToolBox.getNetData(url);
            ArrayList<Dealer> dealerList = new ArrayList<Dealer>();
            // A null or empty response skips parsing and returns the empty list, not null.
            if (result != null && result.length() > 0) {
                JSONObject jObject = new JSONObject(result);
                if (jObject != null) {
                    JSONArray jArry = jObject.getJSONArray("vendorlist");
                    if (jArry != null) {
                        for (int i = 0; i < jArry.length(); i++) {
                            JSONObject jsonobj = jArry.getJSONObject(i);
                            Dealer dealer = build(jsonobj);
                            if (dealer != null)
                                dealerList.add(dealer);
                        }
                    }
                }
            }
            return dealerList;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ArrayList<Dealer> parseJsonToResult(String jsonString) throws Exception {
        // Unlike Paser2Object, failures here reach the caller as exceptions: an empty string is
        // not valid JSON and throws, and so does a missing "vendorlist" key in getJSONArray. A
        // null string gives an empty list.
        ArrayList<Dealer> dealerList = new ArrayList<Dealer>();
        if (jsonString != null) {
            JSONObject jObject = new JSONObject(jsonString);
            if (jObject != null) {
                JSONArray jArry = jObject.getJSONArray("vendorlist");
                if (jArry != null) {
                    for (int i = 0; i < jArry.length(); i++) {
                        JSONObject jsonobj = jArry.getJSONObject(i);
                        Dealer dealer = build(jsonobj);
                        if (dealer != null)
                            dealerList.add(dealer);
                    }
                }
            }
        }
        return dealerList;
    }

    /**
     * Every field is read with optString, so a missing key becomes an empty string; the only entry
     * rejected is one whose vendor price cannot be parsed as a number.
     */
    public Dealer build(JSONObject jObj) {
        Dealer d = new Dealer();
        d.setVendorFullName(jObj.optString("vbi_FullName"));
        d.setVendorName(jObj.optString("vbi_name"));
        d.setCity_id(jObj.optString("city_id"));
        d.setVendorBizMode(jObj.optString("bizmode"));
        d.setVendorID(jObj.optString("vendor_id"));
        d.setVendorSaleAddr(jObj.optString("vci_SaleAddr"));
        d.setVendorTel(jObj.optString("vci_SaleTel"));
        d.setNewcarid(jObj.optString("newcarid"));
        d.setVcl_VendorPrice(jObj.optString("vcl_VendorPrice"));
        d.setVci_FavourableItem(jObj.optString("vci_FavourableItem"));
        d.setImage(jObj.optString("DealerShopPic"));
        d.setWeighing(jObj.optString("Weighing"));
        d.setSmsprice(jObj.optString("smsprice")); // 经销商销售协助费

        // 经纬度

        d.setLongitude(jObj.optString("Longitude"));
        d.setLatitude(jObj.optString("Latitude"));
        d.setWebsite(jObj.optString("SiteUrl"));
        // 是否参与团购
        d.setIsPromotion(jObj.optString("isPromotion"));
        // 经销商计算全款
        double cprice;
        try {
            cprice = Double.valueOf(d.getVcl_VendorPrice());
        } catch (NumberFormatException e) {
            return null;
        }
        // Double.valueOf throws NumberFormatException when vcl_VendorPrice is absent (optString
        // gives "") or not numeric; such an entry gives null and is skipped.
        d.setTotlePrice(getTotal(cprice));
        // 指导价格
        d.setCarAdvicePrice(jObj.optString("carAdvicePrice"));
        // Stores the same raw "vcl_VendorPrice" text as setVcl_VendorPrice, next to the computed
        // total.
        d.setCarVendorPrice(jObj.optString("vcl_VendorPrice"));

        return d;
    }

    /**
     * 计算全款
     *
     * @param price 销售价格
     * @return 全款
     */
    public static double getTotal(double price) {

        // Adds fixed fees, several percentages of the price, a price-tier fee, 10% of price/1.17
        // and a month-based charge to the price. Worked example with price 10: it is below 10000,
        // so it becomes 100000; the fixed part is 1450 + (900 + 342) * 1.15 + 1250.05 + 145 ≈
        // 4273.35; adding 420, 120, 400 and 8547.01 gives ≈ 13760.36; January adds 520; then
        // (14280.36 + 100000) / 10000 ≈ 11.43.
        double total = 0;
        // 主要用作在小于一万的情况下，将单位换算成元计算
        boolean flag = false;

        // The cutoff is strict. 10000 itself is taken as yuan and the result stays in yuan. 9999
        // is taken as a count of ten-thousands and the result is scaled back to that unit at the
        // end.
        if (price < 10000) {
            flag = true;
            price = price * 10000;
        }
        // The f-suffixed constants are float approximations widened to double, so totals differ
        // slightly from exact decimal arithmetic.
        total = 1450 + (price * 0.009f + 342) * 1.15f + 1250.05f + 145;
        total += price * 0.0042f;
        total += price * 0.0012f;

        // The tiers compare the yuan value after any scaling: under 400000 adds 400, under 800000
        // adds 585, anything higher adds 850.
        if (price < 400000) {
            total += 400;
        } else if (price < 800000) {
            total += 585;
        } else {
            total += 850;
        }

        total += price * 0.1 / 1.17;

        // The month comes from the clock in the GMT+8 zone.
        Time t = new Time("GMT+8");
        t.setToNow();
        int month = t.month;

        if (month == 12)
            month = 0;

        // Android Time numbers months from 0 to 11, so v runs from 13 in January down to 2 in
        // December, which adds 520 down to 80.
        int v = 13 - month;
        total += v * 40;

        // A scaled input is converted back, so the result is in the same unit as the argument.
        if (flag) {
            total = (total + price) / 10000;
        } else {
            total += price;
        }

        return total;

    }

}
