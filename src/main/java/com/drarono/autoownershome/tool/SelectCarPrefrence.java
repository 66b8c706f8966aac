/*
 * Stores and reads four quick car-selection choices (price, level, country and sale) through
 * PreferenceTool. Each choice uses two keys: one for the shown word and a _param key for the value
 * that goes with it. putQuickStr picks the key pair from the Type, and each getter reads one key
 * back with an empty string as the fallback.
 */
package com.drarono.autoownershome.tool;

import com.drarono.autoownershome.widget.Type;

/**
 * @类 名 : SelectCarPrefrence
 * @功能描述 : 保存快速选车的词的昵称
 */

public class SelectCarPrefrence {

    public static final String QUICK_PRICE = "quick_price";
    public static final String QUICK_PRICE_PARAM = "quick_price_param";

    public static final String QUICK_LEVEL = "quick_level";
    public static final String QUICK_LEVEL_PARAM = "quick_level_param";

    public static final String QUICK_COUNTRY = "quick_country";
    public static final String QUICK_COUNTRY_PARAM = "quick_country_param";

    public static final String QUICK_SALE = "quick_sale";
    public static final String QUICK_SALE_PARAM = "quick_sale_param";

    /**
     * Maps TYPE_ONE to level, TYPE to price, TYPE_TWO to country and TYPE_THREE to sale. Any other
     * Type writes nothing, but commit still runs. A null type throws NullPointerException at the
     * switch.
     */
    public static void putQuickStr(String key, Type type, String value) {
        switch (type) {
            case TYPE_ONE:
                PreferenceTool.put(SelectCarPrefrence.QUICK_LEVEL, key);
                PreferenceTool.put(SelectCarPrefrence.QUICK_LEVEL_PARAM, value);
                break;
            case TYPE:
                PreferenceTool.put(SelectCarPrefrence.QUICK_PRICE, key);
                PreferenceTool.put(SelectCarPrefrence.QUICK_PRICE_PARAM, value);
                break;
            case TYPE_TWO:
                PreferenceTool.put(SelectCarPrefrence.QUICK_COUNTRY, key);
                PreferenceTool.put(SelectCarPrefrence.QUICK_COUNTRY_PARAM, value);
                break;
            case TYPE_THREE:
                PreferenceTool.put(SelectCarPrefrence.QUICK_SALE, key);
                PreferenceTool.put(SelectCarPrefrence.QUICK_SALE_PARAM, value);
                break;
        }
        // A single commit follows both puts.
        PreferenceTool.commit();
    }

    public static String getQuickPrice() {
        return PreferenceTool.get(SelectCarPrefrence.QUICK_PRICE, "");
    }

    public static String getQuickLevel() {
        return PreferenceTool.get(SelectCarPrefrence.QUICK_LEVEL, "");
    }

    public static String getQuickCountry() {
        return PreferenceTool.get(SelectCarPrefrence.QUICK_COUNTRY, "");
    }

    public static String getQuickSale() {
        return PreferenceTool.get(SelectCarPrefrence.QUICK_SALE, "");
    }

    public static String getQuickPriceParam() {
        return PreferenceTool.get(SelectCarPrefrence.QUICK_PRICE_PARAM, "");
    }

    public static String getQuickLevelParam() {
        return PreferenceTool.get(SelectCarPrefrence.QUICK_LEVEL_PARAM, "");
    }

    public static String getQuickCountryParam() {
        return PreferenceTool.get(SelectCarPrefrence.QUICK_COUNTRY_PARAM, "");
    }

    public static String getQuickSaleParam() {
        return PreferenceTool.get(SelectCarPrefrence.QUICK_SALE_PARAM, "");
    }
}
