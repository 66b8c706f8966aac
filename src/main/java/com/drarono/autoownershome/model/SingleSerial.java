/*
 * Holds one car series as plain string fields, filled either through setters or from a database
 * row, and can turn itself into a db Serial. The Cursor constructor reads only six columns and
 * leaves every other field null. toSerial copies seven fields, BrandName among them, so an object
 * built from a cursor gives a Serial whose brand name is null unless setBrandName is called first.
 * Nothing is parsed: prices, counts and ranges stay as the text they arrived as.
 */
package com.drarono.autoownershome.model;

import android.database.Cursor;

import com.drarono.autoownershome.db.model.Serial;

/**
 * 车型的实体类
 * 
 */
public class SingleSerial {
	/**
	 * 别名（如车系为北京现代新胜达，别名为新胜达）
	 */
	private String AliasName;
	/**
	 * 品牌名
	 */
	private String BrandName;
	/**
	 * 国家
	 */
	private String Country;

	/**
	 * 车图
	 */
	private String CoverPhoto;
	/**
	 * 经销商报价
	 */
	private String DealerPrice;
	/**
	 * 车系排量范围
	 */
	private String Displacement;
	/**
	 * 论坛id
	 */
	private String ForumID;
	/**
	 * 车系全拼
	 */
	private String FullSpelling;
	/**
	 * 官方节能图
	 */
	private String GfImgNum;
	/**
	 * 车系油耗范围(亲友油耗)
	 */
	private String GuestFuel;
	/**
	 * 车系字母
	 */
	private String Initial;
	/**
	 * 【车型】或【官方节能】车图
	 */
	private String KjImgNum;
	/**
	 * 级别
	 */
	private String Level;
	/**
	 * 【车型】或【官方节能】车图
	 */
	private String NsImgNum;
	/**
	 * 车系油耗范围（官方油耗）
	 */
	private String OfficialFuel;
	/**
	 * 车系pv
	 */
	private String PV;
	/**
	 * 车图
	 */
	private String Picture;
	/**
	 * 图片数量
	 */
	private String PicturesCount;
	/**
	 * 价格区间
	 */
	private String PriceRange;
	/**
	 * 参考价
	 */
	private String ReferPrice;
	/**
	 * 车系销售状况(在売或停售)
	 */
	private String SaleState;

	/**
	 * 车系ID
	 */
	private String SerialID;

	public String getAliasName() {
		return AliasName;
	}

	public void setAliasName(String aliasName) {
		AliasName = aliasName;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getCoverPhoto() {
		return CoverPhoto;
	}

	public void setCoverPhoto(String coverPhoto) {
		CoverPhoto = coverPhoto;
	}

	public String getDealerPrice() {
		return DealerPrice;
	}

	public void setDealerPrice(String dealerPrice) {
		DealerPrice = dealerPrice;
	}

	public String getDisplacement() {
		return Displacement;
	}

	public void setDisplacement(String displacement) {
		Displacement = displacement;
	}

	public String getForumID() {
		return ForumID;
	}

	public void setForumID(String forumID) {
		ForumID = forumID;
	}

	public String getFullSpelling() {
		return FullSpelling;
	}

	public void setFullSpelling(String fullSpelling) {
		FullSpelling = fullSpelling;
	}

	public String getGfImgNum() {
		return GfImgNum;
	}

	public void setGfImgNum(String gfImgNum) {
		GfImgNum = gfImgNum;
	}

	public String getGuestFuel() {
		return GuestFuel;
	}

	public void setGuestFuel(String guestFuel) {
		GuestFuel = guestFuel;
	}

	public String getInitial() {
		return Initial;
	}

	public void setInitial(String initial) {
		Initial = initial;
	}

	public String getKjImgNum() {
		return KjImgNum;
	}

	public void setKjImgNum(String kjImgNum) {
		KjImgNum = kjImgNum;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		Level = level;
	}

	public String getNsImgNum() {
		return NsImgNum;
	}

	public void setNsImgNum(String nsImgNum) {
		NsImgNum = nsImgNum;
	}

	public String getOfficialFuel() {
		return OfficialFuel;
	}

	public void setOfficialFuel(String officialFuel) {
		OfficialFuel = officialFuel;
	}

	public String getPV() {
		return PV;
	}

	public void setPV(String pV) {
		PV = pV;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public String getPicturesCount() {
		return PicturesCount;
	}

	public void setPicturesCount(String picturesCount) {
		PicturesCount = picturesCount;
	}

	public String getPriceRange() {
		return PriceRange;
	}

	public void setPriceRange(String priceRange) {
		PriceRange = priceRange;
	}

	public String getReferPrice() {
		return ReferPrice;
	}

	public void setReferPrice(String referPrice) {
		ReferPrice = referPrice;
	}

	public String getSaleState() {
		return SaleState;
	}

	public void setSaleState(String saleState) {
		SaleState = saleState;
	}

	public String getSerialID() {
		return SerialID;
	}

	public void setSerialID(String serialID) {
		SerialID = serialID;
	}

	/**
	 * 车系名称
	 */
	private String ShowName;

	/**
	 * ShowName is not copied by toSerial, so a Serial made from this object carries no series
	 * name.
	 */
	public String getShowName() {
		return ShowName;
	}

	public void setShowName(String showName) {
		ShowName = showName;
	}

	/**
	 * TjImgNum, Transmission and WgImgNum are declared below their accessors; Java resolves fields
	 * regardless of order, so moving them changes nothing.
	 */
	public String getTjImgNum() {
		return TjImgNum;
	}

	public void setTjImgNum(String tjImgNum) {
		TjImgNum = tjImgNum;
	}

	public String getTransmission() {
		return Transmission;
	}

	public void setTransmission(String transmission) {
		Transmission = transmission;
	}

	public String getWgImgNum() {
		return WgImgNum;
	}

	public void setWgImgNum(String wgImgNum) {
		WgImgNum = wgImgNum;
	}

	/**
	 * 【车型】或【官方节能】车图
	 */
	private String TjImgNum;
	/**
	 * 变速箱
	 */
	private String Transmission;
	/**
	 * 【车型】或【官方节能】车图
	 */
	private String WgImgNum;

	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public SingleSerial() {
	}

	/**
	 * The cursor must already sit on a row and hold each named column, because getColumnIndex
	 * gives -1 for a missing name and that index is passed straight to getString. The other
	 * sixteen fields, BrandName included, stay null.
	 */
	public SingleSerial(Cursor cursor) {
		AliasName = cursor.getString(cursor.getColumnIndex("AliasName"));
		// ForumID is read from a column spelled froumid, not ForumID; a rename on either the query
		// or this line must keep the two in step.
		ForumID = cursor.getString(cursor.getColumnIndex("froumid"));
		CoverPhoto = cursor.getString(cursor.getColumnIndex("CoverPhoto"));
		Picture = cursor.getString(cursor.getColumnIndex("Picture"));
		SerialID = cursor.getString(cursor.getColumnIndex("SerialID"));
		DealerPrice = cursor.getString(cursor.getColumnIndex("DealerPrice"));
	}

	/**
	 * Builds a fresh Serial from AliasName, BrandName, CoverPhoto, ForumID, DealerPrice, Picture
	 * and SerialID; fields such as prices ranges, fuel, level and image counts are dropped. Values
	 * are passed through the getters as they are, so nulls go through unchanged.
	 */
	public Serial toSerial(){
		Serial serial = new Serial();
		serial.setAliasName(getAliasName());
		serial.setBrandName(getBrandName());
		serial.setCoverPhoto(getCoverPhoto());
		serial.setForumID(getForumID());
		serial.setDealerPrice(getDealerPrice());
		serial.setPicture(getPicture());
		serial.setSerialID(getSerialID());
		return serial;
	}

}
