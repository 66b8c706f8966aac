/*
 * Holds the detail of one promotion. It keeps description text, the series id and name, the
 * promotion id and title, start, end, update and sale times, remaining days, a news link, pre-sale
 * info and a list of PromotionCar prices. Dates and days are plain strings, and the car list is
 * the only nested data.
 */
package com.drarono.autoownershome.model;

import java.util.ArrayList;

public class PromotionRankDetail
{
    private String Content;// 活动描述
    private String SerialID;
    private String SerialName;
    private String NewsID;
    private String UpdateTime;
    /**
     * Unlike the lists in the gallery classes, this one has no initializer, so it stays null until
     * a setter runs, and callers must check for null before iterating.
     */
    private ArrayList<PromotionCar> carList;
    private String StartTime;// 发布时间
    private String EndTime;// 活动结束时间
    private String NewsTitle;// 活动标题
    private String RemainDay;// 剩余天数
    private String NewsUrl;
    private String SaleTime;//上市时间
    private String PreInfo;
    /**
     * Lists every field declared here. The car list is printed through ArrayList.toString, which
     * calls each PromotionCar's default Object text. For two cars the output holds two
     * class-name-and-hash entries inside brackets, and an unset list prints as carList=null.
     */
    @Override
    public String toString(){
        return "PromotionRankDetail [Content=" + Content + ", SerialID=" + SerialID + ", SerialName=" + SerialName + ", NewsID=" + NewsID + ", NewsUrl=" + NewsUrl + ", SaleTime=" + SaleTime + ", carList=" + carList + ", UpdateTime=" + UpdateTime + ", StartTime=" + StartTime + ", EndTime=" + EndTime + ", NewsTitle=" + NewsTitle + ", RemainDay=" + RemainDay + ", PreInfo=" + PreInfo + "]";
    }
    public String getContent()
    {
        return Content;
    }

    public void setContent(String content)
    {
        Content = content;
    }

    public String getSerialID()
    {
        return SerialID;
    }

    public void setSerialID(String serialID)
    {
        SerialID = serialID;
    }

    public String getSerialName()
    {
        return SerialName;
    }

    public void setSerialName(String serialName)
    {
        SerialName = serialName;
    }

    public String getNewsID()
    {
        return NewsID;
    }

    public void setNewsID(String newsID)
    {
        NewsID = newsID;
    }

    public String getUpdateTime()
    {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        UpdateTime = updateTime;
    }

    /**
     * setCarlist and getCarlist read and write the same carList field as setCarList and
     * getCarList, so either pair sees changes made through the other.
     */
    public void setCarlist(ArrayList<PromotionCar> carlist)
    {
        carList = carlist;
    }
    
    public ArrayList<PromotionCar> getCarlist()
    {
        return carList;
    }
    
    public void setSaleTime(String saleTime){
        this.SaleTime = saleTime;
    }
    
    public String getSaleTime(){
        return SaleTime;
    }
    public String getStartTime(){
        return StartTime;
    }
    public void setStartTime(String startTime)
    {
        StartTime = startTime;
    }
    public String getEndTime(){
        return EndTime;
    }

    public void setEndTime(String endTime)
    {
        EndTime = endTime;
    }
    public String getNewsTitle()
    {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle)
    {
        NewsTitle = newsTitle;
    }

    /**
     * A string like the dates, so a caller that compares or counts down remaining days has to
     * parse it and handle null first.
     */
    public String getRemainDay()
    {
        return RemainDay;
    }

    public void setRemainDay(String remainDay)
    {
        RemainDay = remainDay;
    }

    public String getNewsUrl()
    {
        return NewsUrl;
    }

    public void setNewsUrl(String newsUrl)
    {
        NewsUrl = newsUrl;
    }

    public ArrayList<PromotionCar> getCarList()
    {
        return carList;
    }

    public void setCarList(ArrayList<PromotionCar> carList)
    {
        this.carList = carList;
    }

    public String getPreInfo() {
        return PreInfo;
    }

    public void setPreInfo(String preInfo) {
        PreInfo = preInfo;
    }

}
