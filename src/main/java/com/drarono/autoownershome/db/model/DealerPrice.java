/*
 * Models one row of the price table: which dealer quotes which car in which city, with the quote,
 * its trend, and favourite and click data. Every field is a string bound to a column constant
 * through @Column and exposed through a plain getter and setter. No value is parsed or checked in
 * this class.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(DealerPrice.TABLE_NAME)
public class DealerPrice extends CachedModel {

    /**
     * Name of the price table; the constants below are its column names.
     */
    public static final String TABLE_NAME = "price";

    /**
     * carid, venderId and vcl_VendorPrice are the same strings as the matching Dealer columns.
     * cityid and provinceid below are lowercase where Dealer uses cityId and provinceId.
     */
    public static final String PRICE_CARID = "carid";
    public static final String PRICE_CITYID = "cityid";
    public static final String PRICE_VENDERID = "venderId";
    public static final String PRICE_PRICE = "price";
    public static final String PRICE_PRICETREND = "priceTrend";
    public static final String PRICE_LASTPRICE = "lastPrice";
    public static final String PRICE_LASTMODIFYDATE = "lastModifyDate";
    public static final String PRICE_TRENDDATE = "trendDate";
    public static final String PRICE_FAV = "fav";
    public static final String PRICE_FAVTIME = "favtime";
    public static final String PRICE_CLICK = "click";
    public static final String PRICE_CLICKTIME = "clickTime";
    public static final String PRICE_ISPROMOTION = "isPromotion";
    public static final String PRICE_CARADVICEPRICE = "carAdvicePrice";
    public static final String PRICE_WEIGHING = "weighing";
    public static final String PROVINCE_ID = "provinceid";
    public static final String VCL_VENDORPRICE = "vcl_VendorPrice";

    /**
     * Leaves every field null until a setter or a direct assignment fills it.
     */
    public DealerPrice() {
        super();
    }

    // 省份ID
    @Column(DealerPrice.PROVINCE_ID)
    private String privinceId;

    /**
     * The field and its accessors keep the spelling privinceId, while the column key is
     * provinceid.
     */
    public String getPrivinceId() {
        return privinceId;
    }

    public void setPrivinceId(final String privinceId) {
        this.privinceId = privinceId;
    }

    // 城市ID
    @Column(DealerPrice.PRICE_CITYID)
    private String cityid;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(final String cityid) {
        this.cityid = cityid;
    }

    // 点击量
    @Column(DealerPrice.PRICE_CLICK)
    private String click;

    /**
     * The click count is kept as text. Adding to it means parsing it, incrementing the number and
     * storing a new string.
     */
    public String getClick() {
        return click;
    }

    public void setClick(final String click) {
        this.click = click;
    }

    // 点击的时间
    @Column(DealerPrice.PRICE_CLICKTIME)
    private String clickTime;

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(final String clickTime) {
        this.clickTime = clickTime;
    }

    // 是否是促销车型
    @Column(DealerPrice.PRICE_ISPROMOTION)
    private String isPromotion;

    /**
     * isPromotion, like fav below, is a string flag, and this class sets no allowed values for it.
     */
    public String getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(final String isPromotion) {
        this.isPromotion = isPromotion;
    }

    // 厂商指导价
    @Column(DealerPrice.PRICE_CARADVICEPRICE)
    private String carAdvicePrice;

    public String getCarAdvicePrice() {
        return carAdvicePrice;
    }

    public void setCarAdvicePrice(final String carAdvicePrice) {
        this.carAdvicePrice = carAdvicePrice;
    }

    // 是否收藏
    @Column(DealerPrice.PRICE_FAV)
    private String fav;

    public String getFav() {
        return fav;
    }

    public void setFav(final String fav) {
        this.fav = fav;
    }

    // 收藏的时间
    @Column(DealerPrice.PRICE_FAVTIME)
    private String favtime;

    /**
     * favtime is stored as a string with no format check and is not tied to fav by any code here.
     */
    public String getFavtime() {
        return favtime;
    }

    public void setFavtime(final String favtime) {
        this.favtime = favtime;
    }

    // 称重
    @Column(DealerPrice.PRICE_WEIGHING)
    private String weighing;

    public String getWeighing() {
        return weighing;
    }

    public void setWeighing(final String weighing) {
        this.weighing = weighing;
    }

    // 经销商报价
    @Column(DealerPrice.PRICE_PRICE)
    private String price;

    /**
     * price holds the dealer's quote. It is a separate column from carAdvicePrice and from
     * CarVendorPrice under vcl_VendorPrice.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(final String price) {
        this.price = price;
    }

    // 趋势日期
    @Column(DealerPrice.PRICE_TRENDDATE)
    private String trendDate;

    /**
     * trendDate and lastModifyDate are plain strings. No date parsing happens here, so their
     * format is whatever the caller stores.
     */
    public String getTrendDate() {
        return trendDate;
    }

    public void setTrendDate(final String trendDate) {
        this.trendDate = trendDate;
    }

    // 价格趋势
    @Column(DealerPrice.PRICE_PRICETREND)
    private String priceTrend;

    public String getPriceTrend() {
        return priceTrend;
    }

    public void setPriceTrend(final String priceTrend) {
        this.priceTrend = priceTrend;
    }

    // 降低
    @Column(DealerPrice.PRICE_LASTPRICE)
    private String lastPrice;

    /**
     * lastPrice is mapped to a lastPrice column here, while Dealer's lastprice field has no
     * column.
     */
    public String getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(final String lastPrice) {
        this.lastPrice = lastPrice;
    }

    // 最后一次修改的时间
    @Column(DealerPrice.PRICE_LASTMODIFYDATE)
    private String lastModifyDate;

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(final String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    // 经销商编号
    @Column(DealerPrice.PRICE_VENDERID)
    private String venderid;

    public String getVenderid() {
        return venderid;
    }

    public void setVenderid(final String venderid) {
        this.venderid = venderid;
    }

    // 车型编号
    @Column(DealerPrice.PRICE_CARID)
    private String carid;

    public String getCarid() {
        return carid;
    }

    public void setCarid(final String carid) {
        this.carid = carid;
    }

    /**
     * 车辆报价
     */
    @Column(DealerPrice.VCL_VENDORPRICE)
    public String CarVendorPrice;

    /**
     * CarVendorPrice is public, so callers may set it directly or through setCarVendorPrice. Both
     * reach the same field under vcl_VendorPrice.
     */
    public String getCarVendorPrice() {
        return CarVendorPrice;
    }

    public void setCarVendorPrice(final String carVendorPrice) {
        this.CarVendorPrice = carVendorPrice;
    }

    @Override
    public ContentValues getContentValues() {
        final ContentValues cv = new ContentValues();

        return cv;
    }

}
