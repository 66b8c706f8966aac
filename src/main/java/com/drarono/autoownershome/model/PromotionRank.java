/*
 * Holds one promotion ranking entry and extends CachedModel, adding only fields, accessors and a
 * toString. It covers four type strings, city and province ids, and the promotion id with its
 * remaining days. It also covers car and dealer data, several prices, the title, a file path,
 * paging values, the end time, and pre-sale and call-centre details. Every field except serialflag
 * is a String that starts null, and serialflag is an int that starts at 0. The accessors only
 * store and return values, and toString is the one method that reads many fields at once.
 */
package com.drarono.autoownershome.model;

import com.drarono.autoownershome.db.model.CachedModel;

public class PromotionRank extends CachedModel {

    /**
     * The four type strings have independent accessors, and nothing here ties them to each other
     * or to any other field.
     */
    private String type1;
    private String type2;
    private String type3;
    private String type4;
    private String cityid;
    private String provinceid;
    /** 促销活动ID */
    private String NewsID;
    /** 剩余日期 */
    private String RemainDay;
    private String CarID;
    private String CarName;
    /**
     * The name keeps the spelling IamgeUrl, and its accessors getIamgeUrl and setIamgeUrl match
     * it, so callers must use those exact names to reach this value.
     */
    private String IamgeUrl;// 车型图片
    private String ReferPrice;// 指导价格
    private String FavPrice;// 优惠
    private String ActPrice;// 裸车
    private String Discount;// 优惠
    /**
     * PicUrl is a second picture string stored apart from IamgeUrl; neither accessor reads or
     * falls back to the other.
     */
    private String PicUrl;
    private String DealerID;
    private String DealerName;

    /**
     * Is4s, like IsPresent, is a string rather than a boolean, so a check has to compare its text,
     * and an unset value is null rather than false.
     */
    private String Is4s;
    private String Title;// 促销活动标题

    private String FilePath;// 文件路径
    /**
     * PageIndex and PageSize are strings, so any caller doing paging arithmetic must parse them
     * and cope with null or non-numeric text.
     */
    private String PageIndex;
    private String PageSize;
    /**
     * Starts with a lower-case letter, unlike most neighbours, but its accessors are the usual
     * getEndTime and setEndTime; like the others it is null until set.
     */
    private String endTime;
    private String IsPresent;
    private String PreInfo;
    private String CallCenterNumber;
    private String PrePrice;//预售价
    /**
     * SaleRegion is the only field declared in this class that toString leaves out, so it never
     * appears in logged text.
     */
    private String SaleRegion;//销售区域
    /**
     * The only primitive field, so it reads 0, not null, when never set, and toString prints it
     * first.
     */
    private int serialflag;
    
    public String getSaleRegion() {
        return SaleRegion;
    }

    public void setSaleRegion(String saleRegion) {
        SaleRegion = saleRegion;
    }

    public String getPrePrice() {
        return PrePrice;
    }

    public void setPrePrice(String prePrice) {
        PrePrice = prePrice;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getType3() {
        return type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }

    public String getType4() {
        return type4;
    }

    public void setType4(String type4) {
        this.type4 = type4;
    }

    public String getNewsID() {
        return NewsID;
    }

    public void setNewsID(String newsID) {
        NewsID = newsID;
    }

    public String getRemainDay() {
        return RemainDay;
    }
    
    public void setRemainDay(String remainDay) {
        RemainDay = remainDay;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getCarName()
    {
        return CarName;
    }

    public void setCarName(String carName)
    {
        CarName = carName;
    }

    public String getIamgeUrl()
    {
        return IamgeUrl;
    }

    public void setIamgeUrl(String iamgeUrl)
    {
        IamgeUrl = iamgeUrl;
    }

    public String getReferPrice()
    {
        return ReferPrice;
    }

    public void setReferPrice(String referPrice)
    {
        ReferPrice = referPrice;
    }

    public String getFavPrice()
    {
        return FavPrice;
    }

    public void setFavPrice(String favPrice)
    {
        FavPrice = favPrice;
    }

    public String getActPrice()
    {
        return ActPrice;
    }

    public void setActPrice(String actPrice)
    {
        ActPrice = actPrice;
    }

    public String getDiscount()
    {
        return Discount;
    }

    public void setDiscount(String discount)
    {
        Discount = discount;
    }

    public String getDealerID()
    {
        return DealerID;
    }

    public void setDealerID(String dealerID)
    {
        DealerID = dealerID;
    }

    public String getDealerName()
    {
        return DealerName;
    }

    public void setDealerName(String dealerName)
    {
        DealerName = dealerName;
    }

    public String getIs4s()
    {
        return Is4s;
    }

    public void setIs4s(String is4s)
    {
        Is4s = is4s;
    }

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    public String getPageIndex()
    {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex)
    {
        PageIndex = pageIndex;
    }

    public String getPageSize()
    {
        return PageSize;
    }

    public void setPageSize(String pageSize)
    {
        PageSize = pageSize;
    }

    public void setFilePath(String filePath) {
        this.FilePath = filePath;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setPicUrl(String picUrl) {
        this.PicUrl = picUrl;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setSerialflag(int serialflag) {
        this.serialflag = serialflag;
    }

    public int getSerialflag() {
        return serialflag;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getIsPresent() {
        return IsPresent;
    }

    public void setIsPresent(String isPresent) {
        IsPresent = isPresent;
    }

    public String getPreInfo() {
        return PreInfo;
    }

    public void setPreInfo(String preInfo) {
        PreInfo = preInfo;
    }
    
    public String getCallCenterNumber() {
        return CallCenterNumber;
    }

    public void setCallCenterNumber(String callCenterNumber) {
        CallCenterNumber = callCenterNumber;
    }

    /**
     * Builds one line from every field declared here except SaleRegion, starting with serialflag
     * and then type1 to type4. On a fresh object the text begins "PromotionRank [serialflag=0,
     * type1=null", because unset strings print as null.
     */
    @Override
    public String toString() {
        return "PromotionRank [serialflag=" + serialflag + ", type1=" + type1 + ", type2=" + type2 + ", type3="
                + type3 + ", type4=" + type4 + ", cityid=" + cityid + ", provinceid=" + provinceid + ", NewsID="
                + NewsID + ", RemainDay=" + RemainDay + ", CarID=" + CarID + ", CarName=" + CarName + ", IamgeUrl="
                + IamgeUrl + ", ReferPrice=" + ReferPrice + ", FavPrice=" + FavPrice + ", ActPrice=" + ActPrice
                + ", Discount=" + Discount + ", PicUrl=" + PicUrl + ", DealerID=" + DealerID + ", DealerName="
                + DealerName + ", Is4s=" + Is4s + ", Title=" + Title + ", FilePath=" + FilePath + ", PageIndex="
                + PageIndex + ", PageSize=" + PageSize + ", endTime=" + endTime + ", IsPresent=" + IsPresent
                + ", PreInfo=" + PreInfo + ", CallCenterNumber=" + CallCenterNumber + ", PrePrice=" + PrePrice + "]";
    }
}
