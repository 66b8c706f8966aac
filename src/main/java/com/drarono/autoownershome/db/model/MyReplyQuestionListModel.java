/*
 * Holds one entry in a list of questions the user has replied to: the question's id, title,
 * author, status and answer count, plus the reply's answer id, best-answer flag and creation time.
 * These nine columns move between a Cursor row and ContentValues through the cursor constructor
 * and getContentValues. The tag and isNewsMessage fields have no @Column and neither method
 * touches them, so they live only in memory and are lost when a row is stored and read back.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;

public class MyReplyQuestionListModel extends CachedModel
{
	/**
	 * The question's id is stored under "Id", apart from the reply's own "AnswerId".
	 */
	public static final String QUESTION_ID = "Id";
	public static final String TITLE = "Title";
	public static final String USERID = "UserId";
	public static final String USERNAME = "UserName";
	public static final String ANSWERID = "AnswerId";
	public static final String ISBESTANSWER = "IsBestAnswer";
	public static final String STATUS = "Status";
	public static final String ANSWERSCOUNT = "AnswersCount";
	public static final String CREATEDTIME = "CreatedTimeStr";

	@Column(QUESTION_ID)
	private String question_id;

	@Column(TITLE)
	private String Title;

	@Column(USERID)
	private String UserId;

	@Column(USERNAME)
	private String UserName;

	@Column(ANSWERID)
	private String answerId;

	/**
	 * The best-answer flag is kept as text, not as a boolean, so callers decide how to read it.
	 */
	@Column(ISBESTANSWER)
	private String isbestAnswer;

	@Column(STATUS)
	private String Status;

	@Column(ANSWERSCOUNT)
	private String AnswersCount;

	@Column(CREATEDTIME)
	private String CreatedTime;

	/**
	 * tag and isNewsMessage change only through their setters; an instance built from a cursor
	 * starts with tag null and isNewsMessage false.
	 */
	private String tag;

	private boolean isNewsMessage;
	
	public boolean isNewsMessage()
	{
		return isNewsMessage;
	}

	public void setNewsMessage(boolean isNewsMessage)
	{
		this.isNewsMessage = isNewsMessage;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public String getQuestion_id()
	{
		return question_id;
	}

	public void setQuestion_id(String question_id)
	{
		this.question_id = question_id;
	}

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String title)
	{
		Title = title;
	}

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

	public String getAnswerId()
	{
		return answerId;
	}

	public void setAnswerId(String answerId)
	{
		this.answerId = answerId;
	}

	public String getIsbestAnswer()
	{
		return isbestAnswer;
	}

	public void setisbestAnswer(String isbestAnswer)
	{
		this.isbestAnswer = isbestAnswer;
	}

	public String getStatus()
	{
		return Status;
	}

	public void setStatus(String status)
	{
		Status = status;
	}

	public String getAnswersCount()
	{
		return AnswersCount;
	}

	public void setAnswersCount(String answersCount)
	{
		AnswersCount = answersCount;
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
	 * Columns are looked up by name, so reading them in an order different from the declarations
	 * makes no difference. Each of the nine names must be in the cursor's projection, because
	 * getColumnIndex returns -1 for a missing one.
	 */
	public MyReplyQuestionListModel(Cursor cursor)
	{
		super(cursor);
		question_id = cursor.getString(cursor.getColumnIndex(QUESTION_ID));
		answerId = cursor.getString(cursor.getColumnIndex(ANSWERID));
		isbestAnswer = cursor.getString(cursor.getColumnIndex(ISBESTANSWER));
		Status = cursor.getString(cursor.getColumnIndex(STATUS));
		AnswersCount = cursor.getString(cursor.getColumnIndex(ANSWERSCOUNT));
		Title = cursor.getString(cursor.getColumnIndex(TITLE));
		UserId = cursor.getString(cursor.getColumnIndex(USERID));
		UserName = cursor.getString(cursor.getColumnIndex(USERNAME));
		CreatedTime = cursor.getString(cursor.getColumnIndex(CREATEDTIME));
	}

	public MyReplyQuestionListModel()
	{
	}

	/**
	 * Writes only the nine annotated fields; tag and isNewsMessage are left out.
	 */
	@Override
	public ContentValues getContentValues()
	{
		CV cv = new CV();
		cv.put(QUESTION_ID, question_id);
		cv.put(TITLE, Title);
		cv.put(USERID, UserId);
		cv.put(USERNAME, UserName);
		cv.put(ANSWERID, answerId);
		cv.put(ISBESTANSWER, isbestAnswer);
		cv.put(STATUS, Status);
		cv.put(ANSWERSCOUNT, AnswersCount);
		cv.put(CREATEDTIME, CreatedTime);
		return cv.get();
	}
}
