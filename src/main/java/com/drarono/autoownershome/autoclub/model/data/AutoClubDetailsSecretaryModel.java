/*
 * Holds one club's name, level, member count, mileage, id, user name and category, all as strings.
 * Each Set/Get pair stores and returns its value untouched.
 */
package com.drarono.autoownershome.autoclub.model.data;

/**
 * 车队秘书model
 * 
 */
public class AutoClubDetailsSecretaryModel {

	/**
	 * Key constants here are lowercase instance fields, unlike the capitalised keys of the photo,
	 * video and reply models.
	 */
	public final String Root = "root";
	public final String Club = "club";
	public final String Name = "name";
	public final String Level = "level";
	public final String MemberCount = "membercount";
	public final String Mileage = "mileage";
	public final String User = "user";
	public final String ID = "id";
	public final String Category = "category";
	
	/**
	 * memberCount and mileage stay strings, so a caller must parse them before doing arithmetic. A
	 * value never set reads as null, not 0.
	 */
	private String clubName;
	private String level;
	private String memberCount;
	private String mileage;
	private String Id;
	private String userName;
	private String category;
	
	public void SetClubName(String clubName){
		this.clubName = clubName;
	}
	public void SetLevel(String level){
		this.level = level;
	}
	public void SetMemberCount(String memberCount){
		this.memberCount = memberCount;
	}
	public void SetMileage(String mileage){
		this.mileage = mileage;
	}
	public void SetID(String ID){
		this.Id = ID;
	}
	public void SetUserName(String userName){
		this.userName = userName;
	}
	public void SetCategory(String category){
		this.category = category;
	}
	
	
	public String GetClubName(){
		return clubName;
	}
	public String GetLevel(){
		return level;
	}
	public String GetMemberCount(){
		return memberCount;
	}
	public String GetMileage(){
		return mileage;
	}
	public String GetID(){
		return Id;
	}
	public String GetUserName(){
		return userName;
	}
	public String GetCategory(){
		return category;
	}
}
