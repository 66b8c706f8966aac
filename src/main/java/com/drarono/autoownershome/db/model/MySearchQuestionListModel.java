/*
 * Holds one question from a search result and maps it between a Cursor row and ContentValues. It
 * uses the same thirteen question columns as the question-list model plus a RowCount column. The
 * thirteen string columns pass both ways through the cursor constructor and getContentValues.
 * rowcount is the only int field and is left out of both, changing only through setRowCount. The
 * constants, the annotations, the constructor and getContentValues must be kept in step for a
 * stored row to stay readable.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;

public class MySearchQuestionListModel extends CachedModel
{
	/**
	 * RowCount is the only column here that the cursor constructor does not read and
	 * getContentValues does not put.
	 */
	public static final String ROWCOUNT = "RowCount";
	/**
	 * The question id's column is "Id", and TYPE's column is the lowercase "type".
	 */
	public static final String QUESTION_ID = "Id";
	public static final String TITLE = "Title";
	public static final String USERID = "UserId";
	public static final String USERNAME = "UserName";
	public static final String SERIALID = "SerialId";
	public static final String MASTERID = "MasterId";
	public static final String CATEGORYID = "CategoryId";
	public static final String STATUS = "Status";
	public static final String ANSWERSCOUNT = "AnswersCount";
	public static final String BESTANSWERUPCOUNT = "BestAnswerUpCount";
	public static final String ISINCLUDEEXPERTANSWER = "IsIncludeExpertAnswer";
	/**
	 * The created time is stored as text under "CreatedTimeStr".
	 */
	public static final String CREATEDTIME = "CreatedTimeStr";
	public static final String TYPE = "type";
	
	/**
	 * Stays at the int default 0 until setRowCount is called, including on an instance built from
	 * a cursor.
	 */
	@Column(ROWCOUNT)
	private int rowcount;
	
	@Column(QUESTION_ID)
	private String question_id;

	@Column(TITLE)
	private String Title;

	@Column(USERID)
	private String UserId;

	@Column(USERNAME)
	private String UserName;

	@Column(SERIALID)
	private String serialId;

	@Column(MASTERID)
	private String MasterId;

	@Column(CATEGORYID)
	private String CategoryId;

	@Column(STATUS)
	private String Status;

	/**
	 * The counts and the expert-answer flag are kept as String, so callers must parse them.
	 */
	@Column(ANSWERSCOUNT)
	private String AnswersCount;

	@Column(BESTANSWERUPCOUNT)
	private String bestanswerupcount;

	@Column(ISINCLUDEEXPERTANSWER)
	private String IsIncludeExpertAnswer;

	@Column(CREATEDTIME)
	private String CreatedTime;

	@Column(TYPE)
	private String type;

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

	public String getSerialId()
	{
		return serialId;
	}

	public void setSerialId(String serialId)
	{
		this.serialId = serialId;
	}

	public String getMasterId()
	{
		return MasterId;
	}

	public void setMasterId(String masterId)
	{
		MasterId = masterId;
	}

	public String getCategoryId()
	{
		return CategoryId;
	}

	public void setCategoryId(String categoryId)
	{
		CategoryId = categoryId;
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

	public String getBestanswerupcount()
	{
		return bestanswerupcount;
	}

	public void setBestanswerupcount(String bestanswerupcount)
	{
		this.bestanswerupcount = bestanswerupcount;
	}

	public String getIsIncludeExpertAnswer()
	{
		return IsIncludeExpertAnswer;
	}

	public void setIsIncludeExpertAnswer(String isIncludeExpertAnswer)
	{
		IsIncludeExpertAnswer = isIncludeExpertAnswer;
	}

	public String getCreatedTime()
	{
		return CreatedTime;
	}

	public void setCreatedTime(String createdTime)
	{
		CreatedTime = createdTime;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * The getter and setter are named RowCount while the field is rowcount; within this class they
	 * are the only way to read or change it.
	 */
	public int getRowCount()
	{
		return rowcount;
	}

	public void setRowCount(int rowcount)
	{
		this.rowcount = rowcount;
	}
	
	
	/**
	 * Passes the cursor to the base constructor, then reads thirteen columns by name from the
	 * current row; getColumnIndex returns -1 for any name the projection lacks. RowCount is not
	 * read, so a search result's row count has to be supplied separately with setRowCount.
	 */
	public MySearchQuestionListModel(Cursor cursor)
	{
		super(cursor);
		question_id = cursor.getString(cursor.getColumnIndex(QUESTION_ID));
		Title = cursor.getString(cursor.getColumnIndex(TITLE));
		UserId = cursor.getString(cursor.getColumnIndex(USERID));
		UserName = cursor.getString(cursor.getColumnIndex(USERNAME));
		serialId = cursor.getString(cursor.getColumnIndex(SERIALID));
		MasterId = cursor.getString(cursor.getColumnIndex(MASTERID));
		CategoryId = cursor.getString(cursor.getColumnIndex(CATEGORYID));
		Status = cursor.getString(cursor.getColumnIndex(STATUS));
		AnswersCount = cursor.getString(cursor.getColumnIndex(ANSWERSCOUNT));
		bestanswerupcount = cursor.getString(cursor.getColumnIndex(BESTANSWERUPCOUNT));
		IsIncludeExpertAnswer = cursor.getString(cursor.getColumnIndex(ISINCLUDEEXPERTANSWER));
		CreatedTime = cursor.getString(cursor.getColumnIndex(CREATEDTIME));
		type = cursor.getString(cursor.getColumnIndex(TYPE));
	}

	public MySearchQuestionListModel()
	{
	}

	/**
	 * Puts the same thirteen columns the constructor reads. rowcount is not included, so after a
	 * store and a reload it is back to 0.
	 */
	@Override
	public ContentValues getContentValues()
	{
		CV cv = new CV();
		cv.put(QUESTION_ID, question_id);
		cv.put(TITLE, Title);
		cv.put(USERID, UserId);
		cv.put(USERNAME, UserName);
		cv.put(SERIALID, serialId);
		cv.put(MASTERID, MasterId);
		cv.put(CATEGORYID, CategoryId);
		cv.put(STATUS, Status);
		cv.put(ANSWERSCOUNT, AnswersCount);
		cv.put(BESTANSWERUPCOUNT, bestanswerupcount);
		cv.put(ISINCLUDEEXPERTANSWER, IsIncludeExpertAnswer);
		cv.put(CREATEDTIME, CreatedTime);
		cv.put(TYPE, type);
		return cv.get();
	}
}
