/*
 * Holds one received forum message together with the sender, topic and reply details shown
 * alongside it, as plain fields with accessors. There is no parsing or validation: ids are ints
 * that read 0 until set, flags are booleans that read false, and text fields, the CreatedOn time
 * included, stay null until set. toString prints every field and is the only place they are read
 * together.
 */
package com.drarono.autoownershome.model;

public class UserReceiveMsg {
	/**
	 * Row is a plain int; nothing here checks its range or that it follows the previous message.
	 */
	private int Row;
	private int ReceiveId;
	private int UserId;
	private int SendUserId;
	private int QuoteId;
	private int TopicId;
	private int ReplyId;
	/**
	 * MsgType is an int with no set of allowed values in this class; UserReceiveMsgRequest carries
	 * a matching msgType used to ask for a kind of message.
	 */
	private int MsgType;
	/**
	 * MsgContent is stored as received; it is not trimmed or escaped.
	 */
	private String MsgContent;
	/**
	 * Unread defaults to false, so an object whose flag was never set looks already read.
	 */
	private boolean Unread;
	/**
	 * Kept as text, so any date comparison or formatting needs a parse by the caller.
	 */
	private String CreatedOn;
	/**
	 * The accessors for this boolean are isIsDeleted and setIsDeleted, following the is-prefix
	 * rule for boolean getters applied to a name that already starts with Is.
	 */
	private boolean IsDeleted;

	/**
	 * Sender name and avatar address are kept beside SendUserId so a list can show the sender
	 * without another lookup; the two may be null even when the id is set.
	 */
	private String SendUserName;
	private String SendUserAvatar;

	/**
	 * Title and summaries are text snapshots; nothing here keeps them in step with TopicId or
	 * ReplyId.
	 */
	private String TopicTitle;
	private String TopicSummary;
	private String ReplySummary;

	public int getReplyId() {
		return ReplyId;
	}

	public void setReplyId(int replyId) {
		this.ReplyId = replyId;
	}

	/**
	 * Each deleted flag covers a different linked item, so a message can point at a deleted topic
	 * while the message itself is not deleted; all three default to false.
	 */
	private boolean TopicIsDeleted;
	private boolean QuoteIsDeleted;
	private boolean ReplyIsDeleted;

	public boolean isTopicIsDeleted() {
		return TopicIsDeleted;
	}

	public void setTopicIsDeleted(boolean topicIsDeleted) {
		this.TopicIsDeleted = topicIsDeleted;
	}

	public boolean isQuoteIsDeleted() {
		return QuoteIsDeleted;
	}

	public void setQuoteIsDeleted(boolean quoteIsDeleted) {
		this.QuoteIsDeleted = quoteIsDeleted;
	}

	public boolean isReplyIsDeleted() {
		return ReplyIsDeleted;
	}

	public void setReplyIsDeleted(boolean replyIsDeleted) {
		this.ReplyIsDeleted = replyIsDeleted;
	}

	public String getTopicTitle() {
		return TopicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.TopicTitle = topicTitle;
	}

	public int getRow() {
		return Row;
	}

	public void setRow(int row) {
		this.Row = row;
	}

	public int getReceiveId() {
		return ReceiveId;
	}

	public void setReceiveId(int receiveId) {
		this.ReceiveId = receiveId;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		this.UserId = userId;
	}

	public int getSendUserId() {
		return SendUserId;
	}

	public void setSendUserId(int sendUserId) {
		this.SendUserId = sendUserId;
	}

	public int getQuoteId() {
		return QuoteId;
	}

	public void setQuoteId(int quoteId) {
		this.QuoteId = quoteId;
	}

	public int getTopicId() {
		return TopicId;
	}

	public void setTopicId(int topicId) {
		this.TopicId = topicId;
	}

	public int getMsgType() {
		return MsgType;
	}

	public void setMsgType(int msgType) {
		this.MsgType = msgType;
	}

	public String getMsgContent() {
		return MsgContent;
	}

	public void setMsgContent(String msgContent) {
		this.MsgContent = msgContent;
	}

	public boolean isUnread() {
		return Unread;
	}

	public void setUnread(boolean unread) {
		this.Unread = unread;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		this.CreatedOn = createdOn;
	}

	public boolean isIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.IsDeleted = isDeleted;
	}

	public String getSendUserName() {
		return SendUserName;
	}

	public void setSendUserName(String sendUserName) {
		this.SendUserName = sendUserName;
	}

	public String getSendUserAvatar() {
		return SendUserAvatar;
	}

	public void setSendUserAvatar(String sendUserAvatar) {
		this.SendUserAvatar = sendUserAvatar;
	}

	public String getTopicSummary() {
		return TopicSummary;
	}

	public void setTopicSummary(String topicSummary) {
		this.TopicSummary = topicSummary;
	}

	public String getReplySummary() {
		return ReplySummary;
	}

	public void setReplySummary(String replySummary) {
		this.ReplySummary = replySummary;
	}

	@Override
	public String toString() {
		return "UserReceiveMsg [Row=" + Row + ", ReceiveId=" + ReceiveId + ", UserId=" + UserId + ", SendUserId=" + SendUserId + ", QuoteId=" + QuoteId
		        + ", TopicId=" + TopicId + ", ReplyId=" + ReplyId + ", MsgType=" + MsgType + ", MsgContent=" + MsgContent + ", Unread=" + Unread
		        + ", CreatedOn=" + CreatedOn + ", IsDeleted=" + IsDeleted + ", SendUserName=" + SendUserName + ", SendUserAvatar=" + SendUserAvatar
		        + ", TopicTitle=" + TopicTitle + ", TopicSummary=" + TopicSummary + ", ReplySummary=" + ReplySummary + ", TopicIsDeleted=" + TopicIsDeleted
		        + ", QuoteIsDeleted=" + QuoteIsDeleted + ", ReplyIsDeleted=" + ReplyIsDeleted + "]";
	}

}
