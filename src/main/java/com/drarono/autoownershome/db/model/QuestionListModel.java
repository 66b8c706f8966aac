/*
 * Holds one row of the question_list table as plain fields. The cursor constructor reads fifteen
 * columns from the current row, and getContentValues writes the same fifteen columns back under
 * the same constants, so a row read and rewritten keeps every value. Each column, including
 * counts, flags and the creation time, is stored and returned as a string, so callers must parse
 * numbers or flags themselves. The no-argument constructor leaves every field null until the
 * setters run.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(QuestionListModel.TABLE_NAME)
public class QuestionListModel extends CachedModel
{

    public static final String TABLE_NAME = "question_list";

    public static final String QUESTION_ID = "question_id";
    public static final String TITLE = "Title";
    public static final String USERID = "UserId";
    public static final String USERNAME = "UserName";
    /**
     * Spelled serialId in this table, while the sub-series table uses SerialID. The two constants
     * are separate, and each must match the spelling of its own table.
     */
    public static final String SERIALID = "serialId";
    public static final String MASTERID = "MasterId";
    public static final String CATEGORYID = "CategoryId";
    public static final String STATUS = "Status";
    public static final String ISREWARD = "IsReward";
    public static final String REWARD = "Reward";
    public static final String ANSWERSCOUNT = "AnswersCount";
    /**
     * All lower case, unlike most of its neighbours. The cursor lookup and the write both use this
     * exact string.
     */
    public static final String BESTANSWERUPCOUNT = "bestanswerupcount";
    public static final String ISINCLUDEEXPERTANSWER = "IsIncludeExpertAnswer";
    public static final String CREATEDTIME = "CreatedTime";
    public static final String TYPE = "type";


    @Column(QUESTION_ID)
    private String question_id;

    /** 问题标题 */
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
     * Kept as text like every other field here. Any flag or number it carries must be converted by
     * the caller before it is tested or compared.
     */
    @Column(ISREWARD)
    private String IsReward;

    @Column(REWARD)
    private String Reward;

    /**
     * The answer count is a string rather than an int. It is read with getString and written back
     * as text, so arithmetic needs a parse first.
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


    /**
     * Only runs the base no-argument constructor. All fifteen fields start as null.
     */
    public QuestionListModel()
    {
        super();
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String masterId) {
        MasterId = masterId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getIsReward() {
        return IsReward;
    }

    public void setIsReward(String isReward) {
        IsReward = isReward;
    }

    public String getReward() {
        return Reward;
    }

    public void setReward(String reward) {
        Reward = reward;
    }

    public String getAnswersCount() {
        return AnswersCount;
    }

    public void setAnswersCount(String answersCount) {
        AnswersCount = answersCount;
    }

    public String getBestanswerupcount() {
        return bestanswerupcount;
    }

    public void setBestanswerupcount(String bestanswerupcount) {
        this.bestanswerupcount = bestanswerupcount;
    }

    public String getIsIncludeExpertAnswer() {
        return IsIncludeExpertAnswer;
    }

    public void setIsIncludeExpertAnswer(String isIncludeExpertAnswer) {
        IsIncludeExpertAnswer = isIncludeExpertAnswer;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Precondition: the cursor must be positioned on a row that contains all fifteen columns. Each
     * value is found by name, so the order of these assignments does not matter.
     */
    public QuestionListModel(Cursor cursor)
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
        IsReward = cursor.getString(cursor.getColumnIndex(ISREWARD));
        Reward = cursor.getString(cursor.getColumnIndex(REWARD));
        AnswersCount = cursor.getString(cursor.getColumnIndex(ANSWERSCOUNT));
        bestanswerupcount = cursor.getString(cursor.getColumnIndex(BESTANSWERUPCOUNT));
        IsIncludeExpertAnswer = cursor.getString(cursor.getColumnIndex(ISINCLUDEEXPERTANSWER));
        CreatedTime = cursor.getString(cursor.getColumnIndex(CREATEDTIME));
        type = cursor.getString(cursor.getColumnIndex(TYPE));
    }

    /**
     * Writes all fifteen columns, question_id included. This is the same set the cursor
     * constructor reads, which lets a stored row round-trip.
     */
    @Override
    public ContentValues getContentValues()
    {
        CV cv = new CV();
        cv.put(QUESTION_ID, question_id);
        cv.put(TITLE, Title);
        cv.put(USERID,UserId);
        cv.put(USERNAME, UserName);
        cv.put(SERIALID, serialId);
        cv.put(MASTERID, MasterId);
        cv.put(CATEGORYID, CategoryId);
        cv.put(STATUS, Status);
        cv.put(ISREWARD, IsReward);
        cv.put(REWARD, Reward);
        cv.put(ANSWERSCOUNT, AnswersCount);
        cv.put(BESTANSWERUPCOUNT, bestanswerupcount);
        cv.put(ISINCLUDEEXPERTANSWER, IsIncludeExpertAnswer);
        cv.put(CREATEDTIME, CreatedTime);
        cv.put(TYPE, type);

        return cv.get();
    }




}
