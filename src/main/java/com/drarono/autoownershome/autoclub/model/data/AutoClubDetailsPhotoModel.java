/*
 * Carries one photo record, with ids, size and dimensions as ints and path, type, post time,
 * source, guid and URL as strings. Each value has a Set/Get pair that stores and returns it
 * unchanged, beside a key-name constant. The class neither extends AutoClubBaseModel nor
 * implements Serializable, so it has no getContentValues.
 */
package com.drarono.autoownershome.autoclub.model.data;

public class AutoClubDetailsPhotoModel {

	/**
	 * Key strings begin with a capital letter, unlike the private fields, and are instance
	 * constants read through an object.
	 */
	public final String ID = "Id";
	public final String Tid = "Tid";
	public final String Cid = "Cid";
	public final String PhotoPath = "PhotoPath";
	public final String UserId = "UserId";
	public final String PostDateTime = "PostDateTime";
	public final String PhotoType = "PhotoType";
	public final String PhotoSize = "PhotoSize";
	public final String SourceName = "SourceName";
	public final String PhotoWidth = "PhotoWidth";
	public final String PhotoHeight = "PhotoHeight";
	public final String PhotoExif = "PhotoExif";
	public final String PhotoGuid = "PhotoGuid";
	public final String Status = "Status";
	public final String ShowUrl = "ShowUrl";
	
	/**
	 * Int fields start at 0 and string fields at null until their setter runs, so a getter cannot
	 * tell an unset value from a real 0.
	 */
	private int Id;
	private int tId;
	private int cId;
	private String photoPath;
	private int userId;
	/**
	 * postDateTime is kept as the raw string, and nothing here parses it or checks its format.
	 */
	private String postDateTime;
	private String photoType;
	/**
	 * photoSize, photoWidth and photoHeight are ints with no unit or range check, so a negative
	 * value is kept as given.
	 */
	private int photoSize;
	private String sourceName;
	private int photoWidth;
	private int photoHeight;
	private String photoGuid;
	private int status;
	private String showUrl;

	public void SetID(int id){
		this.Id = id;
	}
	public void SetTId(int tId){
		this.tId = tId;
	}
	public void SetCId(int cId){
		this.cId = cId;
	}
	public void SetPhotoPath(String photoPath){
		this.photoPath = photoPath;
	}
	public void SetUserId(int userId){
		this.userId = userId;
	}
	public void SetPostDateTime(String postDateTime){
		this.postDateTime = postDateTime;
	}
	public void SetPhotoType(String photoType){
		this.photoType = photoType;
	}
	public void SetPhotoSize(int photoSize){
		this.photoSize = photoSize;
	}
	public void SetSourceName(String sourceName){
		this.sourceName = sourceName;
	}
	public void SetPhotoWidth(int photoWidth){
		this.photoWidth = photoWidth;
	}
	public void SetPhotoHeight(int photoHeight){
		this.photoHeight = photoHeight;
	}
	public void SetPhotoGuid(String photoGuid){
		this.photoGuid = photoGuid;
	}
	public void SetStatus(int status){
		this.status = status;
	}
	public void SetShowUrl(String showUrl){
		this.showUrl = showUrl;
	}
	
	
	public int GetID(){
		return Id;
	}
	public int GetTId(){
		return tId;
	}
	public int GetCId(){
		return cId;
	}
	public String GetPhotoPath(){
		return photoPath;
	}
	public int GetUserId(){
		return userId;
	}
	public String GetPostDateTime(){
		return postDateTime;
	}
	public String GetPhotoType(){
		return photoType;
	}
	public int GetPhotoSize(){
		return photoSize;
	}
	public String GetSourceName(){
		return sourceName;
	}
	public int GetPhotoWidth(){
		return photoWidth;
	}
	public int GetPhotoHeight(){
		return photoHeight;
	}
	public String GetPhotoGuid(){
		return photoGuid;
	}
	public int GetStatus(){
		return status;
	}
	public String GetShowUrl(){
		return showUrl;
	}
}
