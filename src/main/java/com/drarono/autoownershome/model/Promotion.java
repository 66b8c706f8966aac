/*
 * Holds one promotion entry with its id, title, city, serial and dealer ids, dealer name, publish
 * time, news link, index, type, page index, update time and seller. Every value is a String that
 * stays null until set, and nothing is parsed or validated. No equals or toString is defined, so
 * two entries with the same values are still different objects.
 */
package com.drarono.autoownershome.model;

/**
 * 促销
 * 
 */
public class Promotion
{
	private String ID;// 促销活动ID
	private String Title;
	private String CityID;
	private String SerialID;
	private String DealerID;
	private String DealerName;
	/**
	 * Kept as text, so comparing or sorting by publish time needs the caller to parse it first;
	 * plain string order only matches time order when every value uses one fixed-width format.
	 */
	private String PublishTime;// 发布时间
	private String NewsUrl;
	/**
	 * Also a string, so in plain string order "10" sorts before "9"; convert it to a number before
	 * ordering entries by it.
	 */
	private String Index;// 序号
	private String NewsType;
	private String pageIndex;
	private String updateTime;
	private String seller;
	
	

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getID()
	{
		return ID;
	}

	public void setID(String iD)
	{
		ID = iD;
	}

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String title)
	{
		Title = title;
	}

	public String getCityID()
	{
		return CityID;
	}

	public void setCityID(String cityID)
	{
		CityID = cityID;
	}

	public String getSerialID()
	{
		return SerialID;
	}

	public void setSerialID(String serialID)
	{
		SerialID = serialID;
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

	public String getPublishTime()
	{
		return PublishTime;
	}

	public void setPublishTime(String publishTime)
	{
		PublishTime = publishTime;
	}

	public String getNewsUrl()
	{
		return NewsUrl;
	}

	public void setNewsUrl(String newsUrl)
	{
		NewsUrl = newsUrl;
	}

	public String getIndex()
	{
		return Index;
	}

	public void setIndex(String index)
	{
		Index = index;
	}

	public String getNewsType()
	{
		return NewsType;
	}

	public void setNewsType(String newsType)
	{
		NewsType = newsType;
	}

 

}
