/*
 * Holds the price data of one car in a promotion. It keeps the promotion id, the car id and name,
 * reference, favour and act prices, a discount, and an update time, all as strings.
 */
package com.drarono.autoownershome.model;

/**
 * No toString is defined, so an instance prints as the default Object text of class name and hash
 * code, which is what PromotionRankDetail.toString shows for each entry of its car list.
 */
public class PromotionCar
{
    private String NewsID;
    private String CarID;
    private String CarName;
    private String ReferPrice;// 指导价
    /**
     * FavPrice and Discount carry the same note but are separate fields with their own accessors.
     * Nothing here derives either one from the other or from ReferPrice and ActPrice, so each must
     * be set explicitly, and one can hold a value while the other is null.
     */
    private String FavPrice;// 优惠
    private String ActPrice;// 裸车
    private String Discount;// 优惠
    private String UpdateTime;
    
    public String getNewsID(){
        return NewsID;
    }

    public void setNewsID(String newsID){
        NewsID = newsID;
    }

    public String getCarID()
    {
        return CarID;
    }

    public void setCarID(String carID)
    {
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

    public String getUpdateTime()
    {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        UpdateTime = updateTime;
    }

}
