/*
 * Holds one reply record: its Id, Tid and Cid, poster name, id and IP, content, post time,
 * ParentPid, guid, status and filter status, the Avatar60 string and a client source type. Each
 * value has a Set/Get pair that stores and returns it without checks, next to a key constant whose
 * string is the capitalised key. Like the other detail models shown, it does not extend
 * AutoClubBaseModel and is not Serializable.
 */
package com.drarono.autoownershome.autoclub.model.data;

public class AutoClubDynamicReplyModel {

	/**
	 * These key constants are per-instance fields, so they are read through a reply object rather
	 * than the class.
	 */
	public final String ID = "Id";
	public final String TID = "Tid";
	public final String CID = "Cid";
	public final String Content = "Content";
	public final String PostDateTime = "PostDateTime";
	public final String PosterIp = "PosterIp";
	public final String PosterId = "PosterId";
	public final String PosterName = "PosterName";
	public final String ParentPid = "ParentPid";
	public final String PostGuid = "PostGuid";
	public final String Status = "Status";
	public final String FilterStatus = "FilterStatus";
	public final String Avatar60 = "Avatar60";
	public final String ClientSourceType = "ClientSourceType";
	
	/**
	 * Int fields such as parentPid and status start at 0 and strings such as content at null. A
	 * reply whose setters were never called reads back only 0 and null values.
	 */
	private int Id;
	private int Tid;
	private int Cid;
	private String content;
	/**
	 * postDateTime and posterIp are kept as unparsed strings, and nothing here checks their
	 * format.
	 */
	private String postDateTime;
	private String posterIp;
	private int posterId;
	private String posterName;
	private int parentPid;
	private String postGuid;
	private int status;
	private int filterStatus;
	private String avatar60;
	private int clientSourceType;
	
	
	public void SetID(int Id){
		this.Id = Id;
	}
	public void SetTID(int Tid){
		this.Tid = Tid;
	}
	public void SetCID(int Cid){
		this.Cid = Cid;
	}
	
	public void SetContent(String content){
		this.content = content;
	}
	public void SetPostDateTime(String postDateTime){
		this.postDateTime = postDateTime;
	}
	public void SetPosterIp(String posterIp){
		this.posterIp = posterIp;
	}
	public void SetPosterId(int posterId){
		this.posterId = posterId;
	}
	public void SetPosterName(String posterName){
		this.posterName = posterName;
	}
	public void SetParentPid(int parentPid){
		this.parentPid = parentPid;
	}
	public void SetPostGuid(String postGuid){
		this.postGuid = postGuid;
	}
	public void SetStatus(int status){
		this.status = status;
	}
	public void SetFilterStatus(int filterStatus){
		this.filterStatus = filterStatus;
	}
	public void SetAvatar60(String avatar60){
		this.avatar60 = avatar60;
	}
	/**
	 * clientSourceType is an int with no range check, so any value passed in is kept as given.
	 */
	public void SetClientSourceType(int clientSourceType){
		this.clientSourceType = clientSourceType;
	}
	
	
	public int GetID(){
		return Id;
	}
	public int GetTID(){
		return Tid;
	}
	public int GetCID(){
		return Cid;
	}
	
	public String GetContent(){
		return content;
	}
	public String GetPostDateTime(){
		return postDateTime;
	}
	public String GetPosterIp(){
		return posterIp;
	}
	public int GetPosterId(){
		return posterId;
	}
	public String GetPosterName(){
		return posterName;
	}
	public int GetParentPid(){
		return parentPid;
	}
	public String GetPostGuid(){
		return postGuid;
	}
	public int GetStatus(){
		return status;
	}
	public int GetFilterStatus(){
		return filterStatus;
	}
	public String GetAvatar60(){
		return avatar60;
	}
	public int GetClientSourceType(){
		return clientSourceType;
	}
}
