/*
 * Public-field record of a user's comment, made up of the reply and topic IDs, title, summary,
 * author details, city, and the details of the quoted item. No method exists beyond toString, so
 * filling and reading the fields is left to callers.
 */
package com.drarono.autoownershome.model;

/**
 * 我的评论
 */
public class MyComment{
	public int ReplyId;
	public int TopicId;
	public String Title;
	public String Summary;
	public String CreatedOn;
	public int UserId;
	public String UserName;
	public String UserAvatar;
	/**
	 * The Quote fields describe the item being replied to, with its author, text, time and deleted
	 * or media flags.
	 */
	public int QuoteUserId;
	public String QuoteUser;
	public String QuoteUserAvatar;
	public String QuoteTitle;
	public String QuoteSummary;
	public String QuoteCreateOn;
	public boolean QuoteIsDeleted;
	public boolean TopicIsDeleted;
	public boolean QuoteIsMultipleMedia;
	public int CityId;
	public String CityName;
	/**
	 * Package-private, unlike the other fields, so only code in this package can set or read it
	 * directly.
	 */
	boolean IsMultipleMedia;
	/**
	 * Prints IsMultipleMedia but leaves out CityId and CityName, so log lines will not show the
	 * city.
	 */
	@Override
	public String toString() {
		return "MyComment [TopicId=" + TopicId + ", ReplyId=" + ReplyId
				+ ", UserId=" + UserId + ", Title=" + Title + ", Summary="
				+ Summary + ", IsMultipleMedia="+IsMultipleMedia+", UserName=" + UserName
				+ ", CreatedOn=" + CreatedOn + ", UserAvatar=" + UserAvatar
				+ ", QuoteUserId=" + QuoteUserId + ", QuoteUser=" + QuoteUser
				+ ", QuoteUserAvatar=" + QuoteUserAvatar + ", QuoteTitle="
				+ QuoteTitle + ", QuoteSummary=" + QuoteSummary
				+ ", QuoteCreateOn=" + QuoteCreateOn + ", QuoteIsDeleted="
				+ QuoteIsDeleted + ", TopicIsDeleted=" + TopicIsDeleted
				+ ", QuoteIsMultipleMedia=" + QuoteIsMultipleMedia + "]";
	}
	
	
}
