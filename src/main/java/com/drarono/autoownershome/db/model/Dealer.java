/*
 * Holds one dealer record for the dealer table and turns it into ContentValues for a database
 * write. String constants name the table columns. @Column ties each mapped field to one of them,
 * and getContentValues pairs those same names with the field values by hand. Several fields carry
 * no @Column and never reach getContentValues, so they only hold data in memory. Almost every
 * value is kept as a string; the total price is a double and is turned into text when written.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.tool.Logger;

@Table(Dealer.TABLE_NAME)
public class Dealer extends CachedModel {
    public static final String TABLE_NAME = "dealer";
    public static final String HOTLINE = "hotline";
    public static final String CITYID = "cityId";
    public static final String BIZTYPE = "bizType";
    public static final String VENDERID = "venderId";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String ADDRESS = "address";
    public static final String CARID = "carid";
    public static final String FULLNAME = "fullName";
    public static final String IMAGE = "image";
    public static final String TELEPHONE = "telephone";
    public static final String WEBSITE = "website";
    public static final String NAME = "name";
    public static final String FAVOUR = "favour";
    public static final String WEIGHING = "weighing";
    public static final String FAVTIME = "favTime";
    public static final String PROMOTIONSUPDATETIME = "promotionsUpdateTime";
    public static final String PRICES = "prices";
    public static final String PROMOTION = "promotion";
    public static final String TOTALPRICES = "totalprices";
    public static final String SMSPRICE = "smsprice";
    public static final String CALLCENTERNUMBER = "callCenterNumber";
    public static final String CARADVICEPRICE = "carAdvicePrice";
    public static final String VCL_VENDORPRICE = "vcl_VendorPrice";
    public static final String PROVINCEID = "provinceId";

    /**
     * CallCenterNumber is written under callCenterNumber. hotline and vendorTel are separate phone
     * fields under their own columns.
     */
    @Column(Dealer.CALLCENTERNUMBER)
    private String CallCenterNumber;
    private String DealerName = "";
    private String DealerBizModeName = "";
    private String DealerSaleAddr = "";
    /**
     * 车辆报价
     */
    @Column(Dealer.VCL_VENDORPRICE)
    private String CarVendorPrice;

    /**
     * Leaves each field at its default: mapped string fields are null, totlePrice is 0.0, and the
     * three display fields above are "".
     */
    public Dealer() {
        super();
    }

    private String SiteUrl;
    /** 报价 */
    @Column(Dealer.PRICES)
    private String mCVendorPrice;
    /** 是否可用促销 */
    private String isPromotion;
    /** 降价幅度 */
    private String lastprice;
    /** 经销商id */
    @Column(Dealer.VENDERID)
    private String vendorID;
    /**
     * The full name goes to the fullName column and vendorName goes to name. DealerName is a third
     * name field that is not mapped.
     */
    @Column(Dealer.FULLNAME)
    private String vendorFullName;
    @Column(Dealer.CARADVICEPRICE)
    private String carAdvicePrice;
    /** 图片地址 */
    @Column(Dealer.IMAGE)
    private String Image;
    /** 优惠项 */
    private String vci_FavourableItem;
    /** 经销商名称 */
    @Column(Dealer.NAME)
    private String vendorName;
    /** 城市ID */
    @Column(Dealer.CITYID)
    private String city_id;
    @Column(Dealer.HOTLINE)
    private String hotline;
    @Column(Dealer.TELEPHONE)
    private String vendorTel;
    /** 经销商地址 */
    @Column(Dealer.ADDRESS)
    private String vendorSaleAddr;
    /** 省份ID */
    @Column(Dealer.PROVINCEID)
    private String mProvinceId;

    // 经度
    @Column(Dealer.LONGITUDE)
    private String longitude;
    // 纬度
    @Column(Dealer.LATITUDE)
    private String latitude;
    /**
     * The business mode is stored under bizType. DealerBizModeName is a separate, unmapped field
     * and is not filled from this one.
     */
    @Column(Dealer.BIZTYPE)
    private String VendorBizMode;
    @Column(Dealer.WEBSITE)
    private String website;
    @Column(Dealer.FAVOUR)
    private String favour;
    /**
     * The only numeric field. It is written as its Double string form, so an unset total is stored
     * as "0.0" rather than as an empty value.
     */
    @Column(Dealer.TOTALPRICES)
    private double totlePrice;
    @Column(Dealer.CARID)
    private String newcarid;
    @Column(Dealer.SMSPRICE)
    private String smsprice;
    @Column(Dealer.FAVTIME)
    private String favTime;
    @Column(Dealer.WEIGHING)
    private String weighing;
    @Column(Dealer.PROMOTION)
    private String promotion;
    @Column(Dealer.PROMOTIONSUPDATETIME)
    private String promotionsUpdateTime;

    /**
     * Sets only the dealer id, which is stored under the venderId column. Every other field keeps
     * the defaults described for the no-argument constructor.
     */
    public Dealer(final String venderID) {
        super();
        this.vendorID = venderID;
    }

    public String getmProvinceId() {
        return mProvinceId;
    }

    public void setmProvinceId(final String mprovinceId) {
        this.mProvinceId = mprovinceId;
    }

    public String getCarAdvicePrice() {
        return carAdvicePrice;
    }

    public void setCarAdvicePrice(final String carAdvicePrice) {
        this.carAdvicePrice = carAdvicePrice;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(final String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getSiteUrl() {
        return SiteUrl;
    }

    public void setSiteUrl(final String siteUrl) {
        this.SiteUrl = siteUrl;
    }

    /**
     * Despite its name, returns mCVendorPrice, the value stored under the prices column. The value
     * stored under vcl_VendorPrice is read with getCarVendorPrice.
     */
    public String getVcl_VendorPrice() {
        return mCVendorPrice;
    }

    public void setVcl_VendorPrice(final String vcl_VendorPrice) {
        this.mCVendorPrice = vcl_VendorPrice;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(final String image) {
        this.Image = image;
    }

    public String getVendorID() {
        return vendorID;
    }

    public void setVendorID(final String vendorID) {
        this.vendorID = vendorID;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(final String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorFullName() {
        return vendorFullName;
    }

    public void setVendorFullName(final String vendorFullName) {
        this.vendorFullName = vendorFullName;
    }

    public String getVendorTel() {
        return vendorTel;
    }

    public void setVendorTel(final String vendorTel) {
        this.vendorTel = vendorTel;
    }

    public String getVendorSaleAddr() {
        return vendorSaleAddr;
    }

    public void setVendorSaleAddr(final String vendorSaleAddr) {
        this.vendorSaleAddr = vendorSaleAddr;
    }

    public String getCallCenterNumber() {
        return CallCenterNumber;
    }

    public void setCallCenterNumber(final String callCenterNumber) {
        this.CallCenterNumber = callCenterNumber;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(final String website) {
        this.website = website;
    }

    public String getVendorBizMode() {
        return VendorBizMode;
    }

    public void setVendorBizMode(final String vendorBizMode) {
        this.VendorBizMode = vendorBizMode;
    }

    public String getVci_FavourableItem() {
        return vci_FavourableItem;
    }

    public void setVci_FavourableItem(final String vci_FavourableItem) {
        this.vci_FavourableItem = vci_FavourableItem;
    }

    public String getNewcarid() {
        return newcarid;
    }

    public void setNewcarid(final String newcarid) {
        this.newcarid = newcarid;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(final String cityId) {
        this.city_id = cityId;
    }

    public String getWeighing() {
        return weighing;
    }

    public void setWeighing(final String weighing) {
        this.weighing = weighing;
    }

    public String getSmsprice() {
        return smsprice;
    }

    public void setSmsprice(final String smsprice) {
        this.smsprice = smsprice;
    }

    public double getTotlePrice() {
        return totlePrice;
    }

    public void setTotlePrice(final double totlePrice) {
        this.totlePrice = totlePrice;
    }

    public String getFavour() {
        return favour;
    }

    public void setFavour(final String favour) {
        this.favour = favour;
    }

    public String getFavTime() {
        return favTime;
    }

    public void setFavTime(final String favTime) {
        this.favTime = favTime;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(final String promotion) {
        this.promotion = promotion;
    }

    public String getPromotionsUpdateTime() {
        return promotionsUpdateTime;
    }

    public void setPromotionsUpdateTime(final String promotionsUpdateTime) {
        this.promotionsUpdateTime = promotionsUpdateTime;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(final String hotline) {
        this.hotline = hotline;
    }

    public String getLastprice() {
        return lastprice;
    }

    public void setLastprice(final String lastprice) {
        this.lastprice = lastprice;
    }

    @Override
    public ContentValues getContentValues() {
        // Builds the row by putting each column name with its field, then returns the wrapper's
        // get() result. Field values are handed over with no null check or default applied here.
        final CV wrapper = new CV();
        wrapper.put(Dealer.CITYID, city_id);
        wrapper.put(Dealer.NAME, vendorName);
        wrapper.put(Dealer.BIZTYPE, VendorBizMode);
        wrapper.put(Dealer.HOTLINE, hotline);
        wrapper.put(Dealer.VENDERID, vendorID);
        wrapper.put(Dealer.FAVOUR, favour);
        wrapper.put(Dealer.LONGITUDE, longitude);
        wrapper.put(Dealer.LATITUDE, latitude);
        wrapper.put(Dealer.ADDRESS, vendorSaleAddr);
        wrapper.put(Dealer.FULLNAME, vendorFullName);
        wrapper.put(Dealer.IMAGE, Image);
        wrapper.put(Dealer.TELEPHONE, vendorTel);
        wrapper.put(Dealer.FAVTIME, favTime);
        wrapper.put(Dealer.WEIGHING, weighing);
        wrapper.put(Dealer.WEBSITE, website);
        wrapper.put(Dealer.CARID, newcarid);
        wrapper.put(Dealer.PROMOTIONSUPDATETIME, promotionsUpdateTime);
        wrapper.put(Dealer.PRICES, mCVendorPrice);
        wrapper.put(Dealer.PROMOTION, promotion);
        // The double is turned into text by concatenation, so 12.5 becomes "12.5" and 200000.0
        // becomes "200000.0". Values of ten million or more switch to exponent form, for example
        // "1.0E7".
        wrapper.put(Dealer.TOTALPRICES, ""+totlePrice);
        wrapper.put(Dealer.CALLCENTERNUMBER, CallCenterNumber);
        // updateTime is not declared in this class, so it comes from the supertype. Its key is a
        // literal because no constant for it is declared here.
        wrapper.put("updateTime", updateTime);
        wrapper.put(Dealer.PROVINCEID, mProvinceId);
        wrapper.put(Dealer.VCL_VENDORPRICE, CarVendorPrice);
        // Logs the vcl_VendorPrice value tagged with that column name. When the field is null, the
        // message reads "nullCarVendorPrice".
        Logger.v(Dealer.VCL_VENDORPRICE, CarVendorPrice + "CarVendorPrice");
        return wrapper.get();
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the unmapped DealerSaleAddr, not vendorSaleAddr, which is the field written under
     * the address column. It returns "" until set.
     */
    public String getDealerSaleAddr() {
        return DealerSaleAddr;
    }

    public void setDealerSaleAddr(final String dealerSaleAddr) {
        this.DealerSaleAddr = dealerSaleAddr;
    }

    public String getCarVendorPrice() {
        return CarVendorPrice;
    }

    public void setCarVendorPrice(final String carVendorPrice) {
        this.CarVendorPrice = carVendorPrice;
    }

    /**
     * Returns the unmapped DealerName, which is "" until set. The name stored under the name
     * column is read with getVendorName.
     */
    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(final String dealerName) {
        this.DealerName = dealerName;
    }

    public String getDealerBizModeName() {
        return DealerBizModeName;
    }

    public void setDealerBizModeName(final String dealerBizModeName) {
        this.DealerBizModeName = dealerBizModeName;
    }

}
