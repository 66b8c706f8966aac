/*
 * Holds one entry of a mixed chat list: a numeric type, a time value, and slots for a chat user
 * record, a group and a notice, all read and written through plain getters and setters with no
 * checks.
 */
package com.drarono.autoownershome.chat;

import com.drarono.autoownershome.baseapi.model.IMGroup;
import com.drarono.autoownershome.baseapi.model.IMNotice;

public class AllChatModel {
	/**
	 * Nothing in this class ties the type value to which of the three object fields is filled.
	 */
	private int type;
	private int chatTime;
	private ChatUserInfoDao chatInfoDao;
	private IMGroup chatGroup; 
	private IMNotice imNotice;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getChatTime() {
		return chatTime;
	}
	public void setChatTime(int chatTime) {
		this.chatTime = chatTime;
	}
	public ChatUserInfoDao getChatInfoDao() {
		return chatInfoDao;
	}
	public void setChatInfoDao(ChatUserInfoDao chatInfoDao) {
		this.chatInfoDao = chatInfoDao;
	}
	public IMGroup getChatGroup() {
		return chatGroup;
	}
	public void setChatGroup(IMGroup chatGroup) {
		this.chatGroup = chatGroup;
	}
	public IMNotice getImNotice() {
		return imNotice;
	}
	public void setImNotice(IMNotice imNotice) {
		this.imNotice = imNotice;
	}
	
	
}
