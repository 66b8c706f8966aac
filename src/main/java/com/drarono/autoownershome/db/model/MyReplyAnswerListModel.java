/*
 * Holds one reply row (author id, name and avatar, the content as plain text and as HTML, and the
 * creation time) and maps it between a Cursor row and ContentValues through the six column-name
 * constants. The cursor constructor and getContentValues cover the same six columns, so both must
 * change together when a column is added.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;

public class MyReplyAnswerListModel extends CachedModel
{
	public static final String USERID = "UserId";
	public static final String USERNAME = "UserName";
	public static final String USERAVATAR = "UserAvatar";
	/**
	 * Content and ContentHtml are separate columns; setting one never updates the other.
	 */
	public static final String CONTENT = "Content";
	public static final String CONTENTHTML = "ContentHtml";
	/**
	 * The creation time is kept as text under the column "CreatedTimeStr".
	 */
	public static final String CREATEDTIME = "CreatedTimeStr";

	@Column(USERID)
	private String UserId;

	@Column(USERNAME)
	private String UserName;

	@Column(USERAVATAR)
	private String UserAvatar;

	@Column(CONTENT)
	private String Content;

	@Column(CONTENTHTML)
	private String ContentHtml;

	@Column(CREATEDTIME)
	private String CreatedTime;

	public String getUserId()
	{
		return UserId;
	}

	public void setUserId(String userId)
	{
		UserId = userId;
	}

	public String getUserName()
	{
		return UserName;
	}

	public void setUserName(String userName)
	{
		UserName = userName;
	}

	public String getUserAvatar()
	{
		return UserAvatar;
	}

	public void setUserAvatar(String useravatar)
	{
		this.UserAvatar = useravatar;
	}

	public String getContent()
	{
		return Content;
	}

	public void setContent(String content)
	{
		this.Content = content;
	}

	public String getContentHtml()
	{
		return ContentHtml;
	}

	public void setContentHtml(String contenthtml)
	{
		this.ContentHtml = contenthtml;
	}

	public String getCreatedTime()
	{
		return CreatedTime;
	}

	public void setCreatedTime(String createdTime)
	{
		CreatedTime = createdTime;
	}

	/**
	 * Expects a cursor positioned on a row whose projection has all six names; getColumnIndex
	 * gives -1 for a missing name. The base constructor receives the cursor first.
	 */
	public MyReplyAnswerListModel(Cursor cursor)
	{
		super(cursor);
		UserId = cursor.getString(cursor.getColumnIndex(USERID));
		UserName = cursor.getString(cursor.getColumnIndex(USERNAME));
		UserAvatar = cursor.getString(cursor.getColumnIndex(USERAVATAR));
		Content = cursor.getString(cursor.getColumnIndex(CONTENT));
		ContentHtml = cursor.getString(cursor.getColumnIndex(CONTENTHTML));
		CreatedTime = cursor.getString(cursor.getColumnIndex(CREATEDTIME));
	}

	public MyReplyAnswerListModel()
	{
	}

	/**
	 * Writes the six fields back under the same keys the cursor constructor reads, so a stored
	 * reply reads back with the same values.
	 */
	@Override
	public ContentValues getContentValues()
	{
		CV cv = new CV();
		cv.put(USERID, UserId);
		cv.put(USERNAME, UserName);
		cv.put(USERAVATAR, UserAvatar);
		cv.put(CONTENT, Content);
		cv.put(CONTENTHTML, ContentHtml);
		cv.put(CREATEDTIME, CreatedTime);
		return cv.get();
	}
}
