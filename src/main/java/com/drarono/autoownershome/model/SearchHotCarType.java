/*
 * Holds one hot car-series entry for search, as private fields behind plain getters and setters
 * with no checks or conversion. Names, prices, displacement and fuel figures are Strings, while
 * the ids and the image counts are ints, so an unset id or count reads 0 and an unset text field
 * reads null.
 */
package com.drarono.autoownershome.model;

public class SearchHotCarType {
	/**
	 * Field names are capitalized, which a reflection-based mapper would use as the property
	 * names.
	 */
	private String AliasName;

	private String DealerPrice;

	private String Displacement;

	/**
	 * An int, so an entry with no forum reads 0 rather than null.
	 */
	private int ForumID;

	/**
	 * These image counters and the other ImgNum fields all default to 0 and are never computed
	 * here; they only hold what a caller sets.
	 */
	private int GfImgNum;

	private int KjImgNum;

	private String Level;

	private int MasterID;

	private String Name;

	private int NsImgNum;

	private String OfficialFuel;

	private String Picture;

	/**
	 * Kept as a single String range rather than two numbers, so nothing here can compare or sort
	 * prices.
	 */
	private String PriceRange;

	private int SerialID;

	private String ShowName;

	private int TjImgNum;

	private String Transmission;

	private int WgImgNum;

	public String getAliasName() {
		return this.AliasName;
	}

	/**
	 * The parameter has the same name as the field, so the this. prefix is needed; without it the
	 * parameter would be assigned to itself and the field would stay unchanged.
	 */
	public void setAliasName(String AliasName) {
		this.AliasName = AliasName;
	}

	public String getDealerPrice() {
		return this.DealerPrice;
	}

	public void setDealerPrice(String DealerPrice) {
		this.DealerPrice = DealerPrice;
	}

	public String getDisplacement() {
		return this.Displacement;
	}

	public void setDisplacement(String Displacement) {
		this.Displacement = Displacement;
	}

	public int getForumID() {
		return this.ForumID;
	}

	public void setForumID(int ForumID) {
		this.ForumID = ForumID;
	}

	public int getGfImgNum() {
		return this.GfImgNum;
	}

	public void setGfImgNum(int GfImgNum) {
		this.GfImgNum = GfImgNum;
	}

	public int getKjImgNum() {
		return this.KjImgNum;
	}

	public void setKjImgNum(int KjImgNum) {
		this.KjImgNum = KjImgNum;
	}

	public String getLevel() {
		return this.Level;
	}

	public void setLevel(String Level) {
		this.Level = Level;
	}

	public int getMasterID() {
		return this.MasterID;
	}

	public void setMasterID(int MasterID) {
		this.MasterID = MasterID;
	}

	public String getName() {
		return this.Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public int getNsImgNum() {
		return this.NsImgNum;
	}

	public void setNsImgNum(int NsImgNum) {
		this.NsImgNum = NsImgNum;
	}

	public String getOfficialFuel() {
		return this.OfficialFuel;
	}

	public void setOfficialFuel(String OfficialFuel) {
		this.OfficialFuel = OfficialFuel;
	}

	public String getPicture() {
		return this.Picture;
	}

	public void setPicture(String Picture) {
		this.Picture = Picture;
	}

	public String getPriceRange() {
		return this.PriceRange;
	}

	public void setPriceRange(String PriceRange) {
		this.PriceRange = PriceRange;
	}

	public int getSerialID() {
		return this.SerialID;
	}

	public void setSerialID(int SerialID) {
		this.SerialID = SerialID;
	}

	public String getShowName() {
		return this.ShowName;
	}

	public void setShowName(String ShowName) {
		this.ShowName = ShowName;
	}

	public int getTjImgNum() {
		return this.TjImgNum;
	}

	public void setTjImgNum(int TjImgNum) {
		this.TjImgNum = TjImgNum;
	}

	public String getTransmission() {
		return this.Transmission;
	}

	public void setTransmission(String Transmission) {
		this.Transmission = Transmission;
	}

	public int getWgImgNum() {
		return this.WgImgNum;
	}

	public void setWgImgNum(int WgImgNum) {
		this.WgImgNum = WgImgNum;
	}
}
