/*
 * Carries one followed user: an id, a name, an avatar, an IM id and two flags. The cursor
 * constructor reads four columns. getContentValues writes only the id, name and avatar, so the IM
 * id is not among the stored values. The two flags are filled only by their setters.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.autoclub.model.data.AutoClubBaseModel;

public class MyAttentionListModel extends AutoClubBaseModel{

	/**
	 * Uses the same table name string as MyLetterListModel.
	 */
	public static final String TABLE_NAME ="my_letter_station";
	/**
	 * The column names are instance fields, not static, so code can only reach them through an
	 * object.
	 */
	public final String UserId = "userId";
	public final String UserName = "username";
	public final String UserAvatar = "userAvatar";
	public final String IsIdentification = "isIdentification";
	public final String IsFriend = "isFriend";
	public final String IsAttention = "isAttention";
	public final String ImId = "imId";
	
	private String userid;
	private String username;
	private String useravatar;
	private String userimId;
	private boolean isidentification;
	private boolean isfriend;
	
	public MyAttentionListModel(){
		
	}
	
	/**
	 * Only the implicit no-argument superclass constructor runs. isidentification and isfriend
	 * keep their default of false, since no column fills them.
	 */
	public MyAttentionListModel(Cursor cursor){
		userid = cursor.getString(cursor.getColumnIndex(UserId));
		username = cursor.getString(cursor.getColumnIndex(UserName));
		useravatar = cursor.getString(cursor.getColumnIndex(UserAvatar));
		userimId = cursor.getString(cursor.getColumnIndex(ImId));
	}
	
	/**
	 * The IM id, whether set from a cursor or by SetUserImId, is left out of these values.
	 */
	public ContentValues getContentValues() {
		CV cv = new CV();
		cv.put(UserId, userid);
		cv.put(UserName, username);
		cv.put(UserAvatar, useravatar);
		return cv.get();
	}
	
	public void SetUserId(String userId){
		userid = userId;
	}
	
	public void SetUserName(String userName){
		username = userName;
	}
	
	public void SetUserAvatar(String userAvatar){
		useravatar = userAvatar;
	}
	
	public void SetIsIdentification(boolean isIdentification){
		isidentification = isIdentification;
	}
	
	public void SetIsFriend(boolean isFriend){
		isfriend = isFriend;
	}
	
	public void SetUserImId(String imId){
		userimId = imId;
	}
	
	public String Getuserid(){
		return userid;
	}
	
	public String Getusername(){
		return username;
	}
	
	public String Getuseravatar(){
		return useravatar;
	}
	
	public boolean Getisidentification(){
		return isidentification;
	}
	
	public boolean Getisfriend(){
		return isfriend;
	}
	
	public String GetUserImId(){
		return userimId;
	}
}
