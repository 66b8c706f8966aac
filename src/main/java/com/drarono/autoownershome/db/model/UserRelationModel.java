/*
 * Holds a relation between two users, returned alongside the inherited status. The relation is a
 * String and the from and to user ids are ints, which stay 0 until their setters are called.
 */
package com.drarono.autoownershome.db.model;

public class UserRelationModel extends Status{

	private String Relation;
	
	private int   fromUserId;
	private int   toUserId;
	
	public int getFromUserId() {
		return fromUserId;
	}
	public void setFromUserId(int uId) {
		this.fromUserId = uId;
	}
	public int getToUserId() {
		return toUserId;
	}
	public void setToUserId(int touserid) {
		this.toUserId = touserid;
	}
	public String getRelation() {
		return Relation;
	}
	public void setRelation(String relation) {
		this.Relation = relation;
	}
	
}
