/*
 * Holds one row of a question list as plain strings and converts it both ways, between an Android
 * Cursor row and ContentValues. The public constants are the only source of column names: the
 * @Column annotations, the cursor constructor and getContentValues all use them, so renaming a
 * constant moves the column in all three places at once. The cursor constructor reads the same
 * thirteen columns that getContentValues writes, so a column added to one side must be added to
 * the other or it will not survive being stored and read back.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;

public class MyQuestionListModel extends CachedModel
{
	/**
	 * Column names are the exact keys of the stored row, including their case: the question id is
	 * stored under "Id" and the type under lowercase "type".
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
	 * The created-time column is named "CreatedTimeStr" while the field and its accessors say
	 * CreatedTime; the value is kept as text and is never parsed into a time here.
	 */
	public static final String CREATEDTIME = "CreatedTimeStr";
	public static final String TYPE = "type";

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
	 * Counts and flags such as AnswersCount, BestAnswerUpCount and IsIncludeExpertAnswer are kept
	 * as String like every other field, so callers must parse them; nothing in this class checks
	 * that they hold numbers.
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
	 * Reads the cursor's current row, so the cursor must already be positioned on a row. The same
	 * cursor goes to the base constructor before any field here is read. Each column is found by
	 * name with getColumnIndex, which returns -1 when the name is not in the projection, so the
	 * query must select every constant above.
	 */
	public MyQuestionListModel(Cursor cursor)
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

	/**
	 * Builds an empty instance to be filled through the setters, for example before it is stored
	 * with getContentValues; every field starts null.
	 */
	public MyQuestionListModel()
	{
	}

	/**
	 * Puts each of the thirteen fields under the same constant the cursor constructor reads, which
	 * makes the two methods a matched pair. The result is whatever cv.get() returns after all the
	 * puts.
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
