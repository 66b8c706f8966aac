/*
 * Holds one dealer record as a flat serializable bean in which every attribute, including IDs,
 * coordinates, times and flags, is kept as a String. Nothing is parsed, checked or derived: each
 * setter stores the given reference, null included, and the matching getter returns it unchanged.
 * Callers that need numbers, booleans or dates must convert the text themselves. The class keeps
 * no state beyond its fields, and no method depends on another having been called first. toString
 * prints every field, so it is the one place that must be updated when a field is added.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;

public class DealerSingle implements Serializable {
	/**
	 * Pinning the stream ID to 1L means serialized copies still load after fields change; on such
	 * a load any field absent from the stream stays null.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field starts as null and stays so until its setter runs, so a getter on a partly
	 * filled record returns null rather than an empty string.
	 */
	private String DealerID;
	private String DealerName;
	private String DealerBizMod;
	private String CityID;
	private String ProvinceID;
	private String DealerTel;
	private String DealerStatus;
	/**
	 * Kept as raw text; no format is imposed, so ordering or comparing these values needs parsing
	 * by the caller.
	 */
	private String LastModifyTime;
	/**
	 * A String rather than a boolean, so callers must compare the text themselves; null and any
	 * unexpected value are passed through as is.
	 */
	private String IsShowMap;
	private String DealerMapID;
	private String DealerMapPic;
	private String DealerFullName;
	private String DealerBizModeOld;
	private String DealerSaleAddr;
	private String DealerWebSite;
	private String DealerEmail;
	private String DomainName;
	/**
	 * Stored as text like the rest; any ranking by this value needs parsing first, since string
	 * order differs from numeric order (for example "10" sorts before "9").
	 */
	private String Weighing;
	private String BrandGroupID;
	private String MainBrand;
	private String MainSerial;
	private String AutoSiteDomain;
	/**
	 * Two call-center number fields sit beside DealerTel; which one is shown is not chosen here,
	 * as this class only holds the values.
	 */
	private String CallCenterNumber;
	private String CallCenterOtherNumber;
	private String TelShowType;
	private String CityName;
	private String ProvinceName;
	private String IconProportion;
	/**
	 * Latitude and longitude for each map source are separate String fields, so a caller must
	 * parse and pair them itself; one of a pair may be set while the other is null.
	 */
	private String GoogleMapLat;
	private String GoogleMapLng;
	private String BaiduMapLat;
	private String BaiduMapLng;
	
	public String getDealerID() {
		return DealerID;
	}
	public void setDealerID(String dealerID) {
		DealerID = dealerID;
	}
	public String getDealerName() {
		return DealerName;
	}
	public void setDealerName(String dealerName) {
		DealerName = dealerName;
	}
	public String getDealerBizMod() {
		return DealerBizMod;
	}
	public void setDealerBizMod(String dealerBizMod) {
		DealerBizMod = dealerBizMod;
	}
	public String getCityID() {
		return CityID;
	}
	public void setCityID(String cityID) {
		CityID = cityID;
	}
	public String getProvinceID() {
		return ProvinceID;
	}
	public void setProvinceID(String provinceID) {
		ProvinceID = provinceID;
	}
	public String getDealerTel() {
		return DealerTel;
	}
	public void setDealerTel(String dealerTel) {
		DealerTel = dealerTel;
	}
	public String getDealerStatus() {
		return DealerStatus;
	}
	public void setDealerStatus(String dealerStatus) {
		DealerStatus = dealerStatus;
	}
	public String getLastModifyTime() {
		return LastModifyTime;
	}
	public void setLastModifyTime(String lastModifyTime) {
		LastModifyTime = lastModifyTime;
	}
	public String getIsShowMap() {
		return IsShowMap;
	}
	public void setIsShowMap(String isShowMap) {
		IsShowMap = isShowMap;
	}
	public String getDealerMapID() {
		return DealerMapID;
	}
	public void setDealerMapID(String dealerMapID) {
		DealerMapID = dealerMapID;
	}
	public String getDealerMapPic() {
		return DealerMapPic;
	}
	public void setDealerMapPic(String dealerMapPic) {
		DealerMapPic = dealerMapPic;
	}
	public String getDealerFullName() {
		return DealerFullName;
	}
	public void setDealerFullName(String dealerFullName) {
		DealerFullName = dealerFullName;
	}
	public String getDealerBizModeOld() {
		return DealerBizModeOld;
	}
	public void setDealerBizModeOld(String dealerBizModeOld) {
		DealerBizModeOld = dealerBizModeOld;
	}
	public String getDealerSaleAddr() {
		return DealerSaleAddr;
	}
	public void setDealerSaleAddr(String dealerSaleAddr) {
		DealerSaleAddr = dealerSaleAddr;
	}
	public String getDealerWebSite() {
		return DealerWebSite;
	}
	public void setDealerWebSite(String dealerWebSite) {
		DealerWebSite = dealerWebSite;
	}
	public String getDealerEmail() {
		return DealerEmail;
	}
	public void setDealerEmail(String dealerEmail) {
		DealerEmail = dealerEmail;
	}
	public String getDomainName() {
		return DomainName;
	}
	public void setDomainName(String domainName) {
		DomainName = domainName;
	}
	public String getWeighing() {
		return Weighing;
	}
	public void setWeighing(String weighing) {
		Weighing = weighing;
	}
	public String getBrandGroupID() {
		return BrandGroupID;
	}
	public void setBrandGroupID(String brandGroupID) {
		BrandGroupID = brandGroupID;
	}
	public String getMainBrand() {
		return MainBrand;
	}
	public void setMainBrand(String mainBrand) {
		MainBrand = mainBrand;
	}
	public String getMainSerial() {
		return MainSerial;
	}
	public void setMainSerial(String mainSerial) {
		MainSerial = mainSerial;
	}
	public String getAutoSiteDomain() {
		return AutoSiteDomain;
	}
	public void setAutoSiteDomain(String autoSiteDomain) {
		AutoSiteDomain = autoSiteDomain;
	}
	public String getCallCenterNumber() {
		return CallCenterNumber;
	}
	public void setCallCenterNumber(String callCenterNumber) {
		CallCenterNumber = callCenterNumber;
	}
	public String getCallCenterOtherNumber() {
		return CallCenterOtherNumber;
	}
	public void setCallCenterOtherNumber(String callCenterOtherNumber) {
		CallCenterOtherNumber = callCenterOtherNumber;
	}
	public String getTelShowType() {
		return TelShowType;
	}
	public void setTelShowType(String telShowType) {
		TelShowType = telShowType;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getProvinceName() {
		return ProvinceName;
	}
	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	public String getIconProportion() {
		return IconProportion;
	}
	public void setIconProportion(String iconProportion) {
		IconProportion = iconProportion;
	}
	public String getGoogleMapLat() {
		return GoogleMapLat;
	}
	public void setGoogleMapLat(String googleMapLat) {
		GoogleMapLat = googleMapLat;
	}
	public String getGoogleMapLng() {
		return GoogleMapLng;
	}
	public void setGoogleMapLng(String googleMapLng) {
		GoogleMapLng = googleMapLng;
	}
	public String getBaiduMapLat() {
		return BaiduMapLat;
	}
	public void setBaiduMapLat(String baiduMapLat) {
		BaiduMapLat = baiduMapLat;
	}
	/**
	 * Returns the BaiduMapLng field, but the accessor is named BaiduMapLn, so tools that derive
	 * property names from getters see a property called baiduMapLn.
	 */
	public String getBaiduMapLn() {
		return BaiduMapLng;
	}
	/**
	 * Writes BaiduMapLng; it pairs with getBaiduMapLn above under the same shortened name.
	 */
	public void setBaiduMapLn(String baiduMapLn) {
		BaiduMapLng = baiduMapLn;
	}
	@Override
	public String toString() {
		// Lists all fields in declaration order, with null shown as the text "null"; this makes it
		// useful for logging a whole record at once.
		return "DealerSingle [DealerID=" + DealerID + ", DealerName="
				+ DealerName + ", DealerBizMod=" + DealerBizMod + ", CityID="
				+ CityID + ", ProvinceID=" + ProvinceID + ", DealerTel="
				+ DealerTel + ", DealerStatus=" + DealerStatus
				+ ", LastModifyTime=" + LastModifyTime + ", IsShowMap="
				+ IsShowMap + ", DealerMapID=" + DealerMapID
				+ ", DealerMapPic=" + DealerMapPic + ", DealerFullName="
				+ DealerFullName + ", DealerBizModeOld=" + DealerBizModeOld
				+ ", DealerSaleAddr=" + DealerSaleAddr + ", DealerWebSite="
				+ DealerWebSite + ", DealerEmail=" + DealerEmail
				+ ", DomainName=" + DomainName + ", Weighing=" + Weighing
				+ ", BrandGroupID=" + BrandGroupID + ", MainBrand=" + MainBrand
				+ ", MainSerial=" + MainSerial + ", AutoSiteDomain="
				+ AutoSiteDomain + ", CallCenterNumber=" + CallCenterNumber
				+ ", CallCenterOtherNumber=" + CallCenterOtherNumber
				+ ", TelShowType=" + TelShowType + ", CityName=" + CityName
				+ ", ProvinceName=" + ProvinceName + ", IconProportion="
				+ IconProportion + ", GoogleMapLat=" + GoogleMapLat
				+ ", GoogleMapLng=" + GoogleMapLng + ", BaiduMapLat="
				+ BaiduMapLat + ", BaiduMapLng=" + BaiduMapLng + "]";
	}
}
