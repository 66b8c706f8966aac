/*
 * Holds one selectable recommended club entry with an id, title, url, tag and a selection flag,
 * all read and written through get/set pairs. GetClubName returns title, so the title also serves
 * as the club name for callers that use the capitalised Get naming of the other club models. The
 * public final key strings match the column names used by the club list model, but no method in
 * this class uses them; the only state is the five private fields.
 */
package com.drarono.autoownershome.autoclub.model.data;

public class AutoClubRecommendedCarClubModel {
	/**
	 * Starts false, since the constructor sets nothing, and changes only through setSelected.
	 */
	private boolean isSelected;
	private String title;
	private String url;
	private String tag;
	/**
	 * Stays 0 until setId is called.
	 */
	private int id;
	
	/**
	 * @Fields ClubId:俱乐部id
	 */
	public final String ClubId="ClubId";
	
	/**
	 * @Fields ClubName:俱乐部名称
	 */
	public final String ClubName="ClubName";
	
	/**
	 * @Fields ProvinceID:省份id
	 */
	public final String ProvinceID="ProvinceID";
	
	/**
	 * @Fields ProvinceName:省份名称
	 */
	public final String ProvinceName="ProvinceName";
	
	/**
	 * @Fields CityID:城市id
	 */
	public final String CityID="CityID";
	
	/**
	 * @Fields CityName:城市名称
	 */
	public final String CityName="CityName";
	
	/**
	 * 1:车型俱乐部 2:主题俱乐部
	 */
	public final String Category="Category";
	
	/**
	 * @Fields Cb_Id:品牌id
	 */
	public final String Cb_Id="cb_Id";
	
	/**
	 * @Fields Cs_Id:车系id
	 */
	public final String Cs_Id="cs_Id";
	
	/**
	 * @Fields SubjectID:主题俱乐部的主题ID
	 */
	public final String SubjectID="SubjectID";
	
	/**
	 * @Fields Summary:俱乐部简介
	 */
	public final String Summary="Summary";
	
	/**
	 * @Fields Logo:图标
	 */
	public final String Logo="Logo";
	
	/**
	 * @Fields Mileage:总里程
	 */
	public final String Mileage="Mileage";
	
	/**
	 * @Fields LocalRanking:同城排名
	 */
	public final String LocalRanking="LocalRanking";
	
	/**
	 * @Fields WholeRanking:全国排名
	 */
	public final String WholeRanking="WholeRanking";
	
	/**
	 * @Fields CreateTime:创建时间
	 */
	public final String CreateTime="CreateTime";
	
	/**
	 * Same string as the member count key in the club list model.
	 */
	public final String MemberCount="MemberCount";
	
	/**
	 * @Fields TopicCount:话题数
	 */
	public final String TopicCount="TopicCount";
	
	/**
	 * @Fields Level:俱乐部等级
	 */
	public final String Level="Level";
	
	/**
	 * @Fields SynItem:同步项
	 */
	public final String SynItem="SynItem";
	
	/**
	 * @Fields QQ:QQ号码
	 */
	public final String QQ="QQ";
	
	/**
	 * @Fields ApplyId:ApplyId
	 */
	public final String ApplyId="ApplyId";
	
	/**
	 * @Fields Status:状态
	 */
	public final String Status="Status";
	
	/**
	 * @Fields SerialSEOName:SerialSEOName
	 */
	public final String SerialSEOName="SerialSEOName";
	
	/**
	 * @Fields LogoUrl:LogoUrl
	 */
	public final String LogoUrl="LogoUrl";
	
	/**
	 * @Fields Url:Url
	 */
	public final String Url="Url";
	
	/**
	 * @Fields OpenStatus:开放状态
	 */
	public final String OpenStatus="OpenStatus";
	
	/**
	 * @Fields ClubGuid:俱乐部GUID
	 */
	public final String ClubGuid="ClubGuid";
	
	/**
	 * @Fields ClubType:ClubType
	 */
	public final String ClubType="ClubType";

	
	/**
	 * Sets nothing, so strings start null, id starts at 0 and the flag starts false.
	 */
	public AutoClubRecommendedCarClubModel(){
		
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * Named isSelected rather than getSelected, following the bean convention for boolean getters.
	 */
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	/**
	 * Returns the same field as getTitle, so setTitle changes both results.
	 */
	public String GetClubName() {
		return  title;
	}
}
