/*
 * Holds car-search filter values as public fields and turns them into a query string for the
 * car-pick web API. Fields marked with the runtime SearchParam annotation are found by reflection:
 * convertToUrlString writes each one as key=value joined by '&', using the annotation value as the
 * key, and clone copies the same fields into a new instance. The int constants are the codes
 * callers put into those fields. The field initializers pick the "all" codes, page 1 and 20 rows
 * per page.
 */
package com.drarono.autoownershome.tool;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Codes for brandCountry, usage, body and gearbox are distinct powers of two, so several can be
 * OR-ed into one field, e.g. BRAND_COUNTRY_CHINA | BRAND_COUNTRY_GERMANY = 1 | 4 = 5. Level codes
 * run 1 to 9 and then 11 to 17, with no constant for 10. FUEL_QIYOU is 7 = 1|2|4. COUNTRY_USA,
 * COUNTRY_EUROPE and COUNTRY_JAPAN are 8|2 = 10, 8|3 = 11 and 8|4 = 12. These share bits with
 * other codes in their group, so a combined value cannot be split back into them bit by bit.
 */
public class SearchParamBuilder implements Cloneable {

    /**
     * 推荐给您<br/>
     * url地址
     *
     */
    public final static String CAR_PICK = "http://api.app.autoapp.example/webapi/carpick.ashx?";
    /**
     * 车型品牌所属国家（brandCountry）：全部
     */
    public static final int BRAND_COUNTRY_ALL = 0;
    /**
     * 车型品牌所属国家（brandCountry）：中国
     */
    public static final int BRAND_COUNTRY_CHINA = (1 << 0);
    /**
     * 车型品牌所属国家（brandCountry）：日本
     */
    public static final int BRAND_COUNTRY_JAPAN = (1 << 1);
    /**
     * 车型品牌所属国家（brandCountry）：德国
     */
    public static final int BRAND_COUNTRY_GERMANY = (1 << 2);
    /**
     * 车型品牌所属国家（brandCountry）：美国
     */
    public static final int BRAND_COUNTRY_USA = (1 << 3);
    /**
     * 车型品牌所属国家（brandCountry）：韩国
     */
    public static final int BRAND_COUNTRY_KOREA = (1 << 4);
    /**
     * 车型品牌所属国家（brandCountry）：法国
     */
    public static final int BRAND_COUNTRY_FRANCE = (1 << 5);
    /**
     * 车型品牌所属国家（brandCountry）：英国
     */
    public static final int BRAND_COUNTRY_ENGLAND = (1 << 6);
    /**
     * 车型品牌所属国家（brandCountry）：意大利
     */
    public static final int BRAND_COUNTRY_ITALY = (1 << 7);
    /**
     * 车型品牌所属国家（brandCountry）：其他
     */
    public static final int BRAND_COUNTRY_OTHER = (1 << 8);
    /**
     * 车型级别(level)：1.微型车
     */
    public static final int LEVEL_WEIXING = 1;
    /**
     * 车型级别(level)：2.小型车
     */
    public static final int LEVEL_XIAOXING = LEVEL_WEIXING + 1;
    /**
     * 车型级别(level)：3.紧凑型车
     */
    public static final int LEVEL_JINCOUXING = LEVEL_XIAOXING + 1;
    /**
     * 车型级别(level)：4.中大型车
     */
    public static final int LEVEL_ZHONGDAXING = LEVEL_JINCOUXING + 1;
    /**
     * 车型级别(level)：5.中型车
     */
    public static final int LEVEL_ZHONGXING = LEVEL_ZHONGDAXING + 1;
    /**
     * 车型级别(level)：6.豪华车
     */
    public static final int LEVEL_HAOHUA = LEVEL_ZHONGXING + 1;
    /**
     * 车型级别(level)：7.MPV
     */
    public static final int LEVEL_MPV = LEVEL_HAOHUA + 1;
    /**
     * 车型级别(level)：8.SUV
     */
    public static final int LEVEL_SUV = LEVEL_MPV + 1;
    /**
     * 车型级别(level)：9.跑车
     */
    public static final int LEVEL_PAOCHE = LEVEL_SUV + 1;
    /**
     * 车型级别(level)：11.面包车
     */
    public static final int LEVEL_MIANBAO = 11;

    /**
     * 车型级别(level)：12.皮卡
     */
    public static final int LEVEL_PIKA = LEVEL_MIANBAO + 1;
    /**
     * 车型级别(level)：13.小型SUV
     */
    public static final int LEVEL_XIAOXING_SUV = LEVEL_PIKA + 1;
    /**
     * 车型级别(level)：14.紧凑型SUV
     */
    public static final int LEVEL_JINCOUXING_SUV = LEVEL_XIAOXING_SUV + 1;
    /**
     * 车型级别(level)：15.中型SUV
     */
    public static final int LEVEL_ZHONGXING_SUV = LEVEL_JINCOUXING_SUV + 1;
    /**
     * 车型级别(level)：16.中大型SUV
     */
    public static final int LEVEL_ZHONGDAXING_SUV = LEVEL_ZHONGXING_SUV + 1;
    /**
     * 车型级别(level)：17.全尺寸SUV
     */
    public static final int LEVEL_QUANCHICUN_SUV = LEVEL_ZHONGDAXING_SUV + 1;
    /**
     * 用途(usage)：1.越野
     */
    public static final int USAGE_YUEYE = (1 << 0);
    /**
     * 用途(usage)：2.时尚
     */
    public static final int USAGE_SHISHANG = (1 << 1);
    /**
     * 用途(usage)：4.家用
     */
    public static final int USAGE_JIAYONG = (1 << 2);
    /**
     * 用途(usage)：8.代步
     */
    public static final int USAGE_DAIBU = (1 << 3);
    /**
     * 用途(usage)：16.休闲
     */
    public static final int USAGE_XIUXIAN = (1 << 4);
    /**
     * 用途(usage)：32.运动
     */
    public static final int USAGE_YUNDONG = (1 << 5);
    /**
     * 用途(usage)：64.商务
     */
    public static final int USAGE_SHANGWU = (1 << 6);
    /**
     * 用途(usage)：128.跨界
     */
    public static final int USAGE_CROSS = (1 << 7);
    /**
     * 用途(usage)：256.多功能
     */
    public static final int USAGE_DUOGONGNENG = (1 << 8);
    /**
     * 用途(usage)：0.不限
     */
    public static final int USAGE_UNKNOWN = 0;
    /**
     * 车身大小(body)：0.不限
     */
    public static final int BODY_ALL = 0;
    /**
     * 车身大小(body)：1.两厢
     */
    public static final int BODY_2XIANG = 1;
    /**
     * 车身大小(body)：2.三厢
     */
    public static final int BODY_3XIANG = BODY_2XIANG << 1;
    /**
     * 车身大小(body)：4.跨界
     */
    public static final int BODY_CROSS = BODY_2XIANG << 2;
    /**
     * 车身大小(body)：8.旅行车
     */
    public static final int BODY_WAGON = BODY_2XIANG << 3;
    /**
     * 车身大小(body)：16.皮卡
     */
    public static final int BODY_PICKUP = BODY_2XIANG << 4;
    /**
     * 车身大小(body)：32.微面／微卡
     */
    public static final int BODY_MICRO_BUS = BODY_2XIANG << 5;
    /**
     * 变速箱种类(gearbox)：0.不限
     */
    public static final int GEARBOX_ALL = 0;
    /**
     * 变速箱种类(gearbox)：1.手动
     */
    public static final int GEARBOX_MANUAL = 1;
    /**
     * 变速箱种类(gearbox)：2.自动
     */
    public static final int GEARBOX_AUTOMATIC = (1 << 1);
    /**
     * 变速箱种类(gearbox)：4.手自一体
     */
    public static final int GEARBOX_SHOUZIYITI = (1 << 2);
    /**
     * 变速箱种类(gearbox)：8.CVT
     */
    public static final int GEARBOX_CVT = (1 << 3);
    /**
     * 变速箱种类(gearbox)：16.双离合
     */
    public static final int GEARBOX_SHUANGLIHE = (1 << 4);
    /**
     * 燃料类型(fuel)：0.不限
     */
    public static final int FUEL_ALL = 0;
    /**
     * 燃料类型(fuel)：8.柴油
     */
    public static final int FUEL_CHAIYOU = (1 << 3);
    /**
     * 燃料类型(fuel)：2.油电混合
     */
    public static final int FUEL_YOUDIAN = (1 << 1);
    /**
     * 燃料类型(fuel)：4.油气混合
     */
    public static final int FUEL_YOUQI = (1 << 2);
    /**
     * 燃料类型(fuel)：7.汽油
     */
    public static final int FUEL_QIYOU = 7;
    /**
     * 燃料类型(fuel)：16.纯电动
     */
    public static final int FUEL_CHUNDIANDONG = (1 << 4);
    /**
     * 国家(manufactureCountry)：1.自主
     */
    public static final int COUNTRY_ZIZHU = 1;
    /**
     * 国家(manufactureCountry)：2.合资
     */
    public static final int COUNTRY_HEZI = 2;
    /**
     * 国家(manufactureCountry)：4.进口
     */
    public static final int COUNTRY_JINKOU = (1 << 2);
    /**
     * 国家(manufactureCountry)：8.德系
     */
    public static final int COUNTRY_GERMANY = (1 << 3);
    /**
     * 国家(manufactureCountry)：10.美系
     */
    public static final int COUNTRY_USA = (1 << 1) | COUNTRY_GERMANY;
    /**
     * 国家(manufactureCountry)：11.欧系
     */
    public static final int COUNTRY_EUROPE = (1 << 1 | 1 << 0) | COUNTRY_GERMANY;
    /**
     * 国家(manufactureCountry)：12.日系
     */
    public static final int COUNTRY_JAPAN = (1 << 2) | COUNTRY_GERMANY;
    /**
     * 国家(manufactureCountry)：16.韩系
     */
    public static final int COUNTRY_KOREA = (1 << 4);
    /**
     * 国家(manufactureCountry)：0.不限
     */
    public static final int COUNTRY_ALL = 0;
    private static final long serialVersionUID = 155411002615665069L;
    /**
     * Log tag for the query string that convertToUrlString builds.
     */
    private static final String TAG = SearchParamBuilder.class.getSimpleName();

    /**
     * 车型品牌所属国家,默认:0
     */
    @SearchParam("c")
    public int brandCountry = BRAND_COUNTRY_ALL;
    /**
     * 车型级别
     */
    @SearchParam("l")
    public int level;
    /**
     * 车型排量(displacementSpan)：1.1.3以下<br>
     * 2.1.4-1.8<br>
     * 3.1.9-2.3<br>
     * 4.2.4-3.0<br>
     * 5.3.0以上<br>
     * 实际值为1或者2或者3或者4或者5
     */
    @SearchParam("d")
    public String displacementSpan;
    /**
     * 车型价格大小,默认:null
     */
    @SearchParam("p")
    public String priceSpan;
    /**
     * 车身大小
     */
    @SearchParam("b")
    public int body = BODY_ALL;
    /**
     * 变速箱种类,默认:0
     */
    @SearchParam("t")
    public int gearbox = GEARBOX_ALL;

    /**
     * 座位数 1.2座 2.4座 3.5座 4.5座以上<br />
     * 默认:null
     */
    @SearchParam("sn")
    public String seatNum;
    /**
     * 排序<br>
     * 0.按销量排序 1.按最高价格排序 2.按最低价格排序
     */
    @SearchParam("s")
    public int sortMode;
    /**
     * 默认为:0
     */
    @SearchParam("comf")
    public int comfort;
    /**
     * 默认为:0
     */
    @SearchParam("safe")
    public int safe;
    /**
     * 默认为:0
     */
    @SearchParam("m")
    public int otherConfig;
    /**
     * 国家<br>
     * 1.自主 2.合资 4.进口 8.德系 10.美系 11.欧系 12.日系 16.韩系
     */
    @SearchParam("g")
    public int manufactureCountry;
    /**
     * 用途,默认为:0
     */
    @SearchParam("pu")
    public int usage = USAGE_UNKNOWN;

    /**
     * 品牌级别拼接数字<br>
     * 级别拼接数字，为@ReferenceName为PromoteCar的级别，可多选，由1,2,3,4,5
     * ,6,7,8逗号分隔，也是取自 @ReferenceName为PromoteCar的级别<br>
     * 1.微型车2.小型车3.紧去型车4.中大型车5.中型车6.豪华车7.MPV8.SUV 11.面包车
     */
    @SearchParam("lm")
    public int multiLevel;
    /**
     * 只看旅行车
     */
    @SearchParam("lv")
    public int isTravelStyle;

    /**
     * 车门数。eg:3表示3至4门 ,5-表示4门以上<br />
     * 默认:不限
     */
    @SearchParam("bd")
    public String door;
    /**
     * 驱动模式<br>
     * 1.前驱 2.四驱
     */
    @SearchParam("dt")
    public int driveMode;
    /**
     * 燃料类型<br>
     * 8.柴油 2.油电混合 4.油气混合 7.汽油 16.纯电动
     */
    @SearchParam("f")
    public int fuel = FUEL_ALL;
    /**
     * 指导价格,为如:0-10,10-20代表最小10万元到20万元<br>
     * 10-20万;<br>
     * 默认:null
     */
    @SearchParam("rp")
    public String guidePriceSpan;
    /**
     * 分页<br>
     * 默认:1
     */
    @SearchParam("page")
    public int page = 1;
    /**
     * 页码<br>
     * 默认:20
     */
    @SearchParam("pagesize")
    public int pageSize = 20;

    /**
     * Leaves every field at its initializer: the "all" codes, 0 for unset ints, null strings, page
     * 1 and pageSize 20.
     */
    public SearchParamBuilder() {
    }

    /**
     * 拼接检索车型条件
     */
    public String convertToUrlString() {
        StringBuilder strBuilder = new StringBuilder();
        // Only this class's own fields are read, not a subclass's. Reflection returns them in no
        // guaranteed order, so the order of pairs in the result follows whatever order this array
        // has.
        Field [] declaredFields = SearchParamBuilder.class.getDeclaredFields();
        SearchParam annotation;
        for (Field f : declaredFields) {
            annotation = f.getAnnotation(SearchParam.class);
            // Constants, TAG and serialVersionUID carry no SearchParam and are skipped here.
            if (annotation == null) {
                continue;
            }
            try {
                // String fields left null are left out entirely. Int fields come back boxed and
                // are never null, so every one of them is always written, even when it is 0.
                if (f.get(this) == null) {
                    continue;
                }
                strBuilder.append(annotation.value()).append("=");
                if (annotation.value().equals("m")) {
                    // otherConfig 以左补零的28位二进制串传递
                    String tmp = Integer.toBinaryString((Integer) f.get(this));
                    StringBuilder sb = new StringBuilder(tmp);
                    // E.g. otherConfig 5 gives "101", which becomes 25 zeros followed by 101. A
                    // value needing more than 28 bits, or a negative one (32 bits), is appended as
                    // is, with no trimming.
                    while (sb.length() < 28) {
                        sb.insert(0, "0");
                    }
                    strBuilder.append(sb.toString());
                } else {
                    // append(Object) writes ints in decimal and strings unchanged; nothing is
                    // URL-encoded.
                    strBuilder.append(f.get(this));
                }
                // Each pair ends with '&'; the final one is cut off after the loop.
                strBuilder.append("&");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Drops the trailing '&'. The int fields are always written, so the buffer is never empty
        // here. The result has no leading '?'; CAR_PICK already ends with one.
        String queryString = strBuilder.substring(0, strBuilder.length() - 1);
        Logger.d(TAG, queryString);
        return queryString;
    }

    @Override
    public String toString() {
        // Printing or concatenating the object runs the same reflection loop and the same logging
        // as convertToUrlString.
        return convertToUrlString();
    }

    /**
     * 拷贝只会拷贝带有SearchParam注解的String和int字段。
     */
    @Override
    public SearchParamBuilder clone() {
        SearchParamBuilder cpy = null;
        try {
            // Object.clone already makes a shallow copy of every instance field. The class
            // implements Cloneable, so this call does not throw and cpy is not left null.
            cpy = (SearchParamBuilder) super.clone();
            Field [] declaredFields = SearchParamBuilder.class.getDeclaredFields();
            SearchParam annotation;
            // Sets each annotated field of the copy to this object's value again. Strings are
            // shared by reference, and String values cannot change.
            for (Field f : declaredFields) {
                annotation = f.getAnnotation(SearchParam.class);
                if (annotation == null) {
                    continue;
                }
                try {
                    f.set(cpy, f.get(this));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The shown fields hold only ints and strings, so changing the copy's fields leaves this
        // instance as it was.
        return cpy;
    }

    /**
     * RUNTIME retention is what lets getAnnotation find the marker; with a shorter retention, both
     * reflection loops would skip every field.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    private @interface SearchParam {
        /**
         * Query key written before '=' for the marked field, e.g. "pagesize" for pageSize.
         */
        String value();
    }
}
