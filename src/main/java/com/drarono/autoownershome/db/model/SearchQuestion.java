/*
 * Holds one entry of search-box history: a query text and the time it was searched.
 * getContentValues and the Cursor constructor convert it to and from a row of the searchquestion
 * table.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

/**
 * 搜索框历史记录
 * 
 */
@Table(SearchQuestion.TABLE_NAME)
public class SearchQuestion extends CachedModel {
	public static final String TABLE_NAME = "searchquestion";

	public static final String QUESTIONNAME = "QuestionName";
	public static final String SEARCHTIME = "SearchTime";

	@Column(QUESTIONNAME)
	private String QuestionName; // 问题名字

	@Column(SEARCHTIME)
	private long SearchTime;  //搜索时间
	

	@Override
	public ContentValues getContentValues() {
		CV cv = new CV();
		cv.put(QUESTIONNAME, QuestionName);
		// SearchTime is stored exactly as set, so an entry saved without setSearchTime keeps 0.
		cv.put(SEARCHTIME, Long.valueOf(SearchTime));


		return cv.get();
	}

	public SearchQuestion() {

	}

	public SearchQuestion(Cursor cursor) {
		super(cursor);
		// Both columns must be in the cursor's projection, because getColumnIndex returns -1 for a
		// missing one.
		this.QuestionName = cursor.getString(cursor
				.getColumnIndex(QUESTIONNAME));

		this.SearchTime = cursor.getLong(cursor
				.getColumnIndex(SEARCHTIME));

	}



	public String getQuestionName() {
		return QuestionName;
	}

	public void setQuestionName(String questionName) {
		QuestionName = questionName;
	}

	public long getSearchTime() {
		return SearchTime;
	}

	public void setSearchTime(long searchTime) {
		SearchTime = searchTime;
	}

}
