/*
 * Groups everything about one question: its detail, added questions, one best answer, expert
 * answers and other users' answers.
 */
package com.drarono.autoownershome.model;

import java.util.ArrayList;

// 单个问题的详细信息
public class AskDetail {

	/**
	 * The only field left null by default; the lists and bestAnswer start as empty objects.
	 */
	public QuestionDetial questionDetail;
	// 补充问题
	public ArrayList<QuestionAdded> questionAddList = new ArrayList<QuestionAdded>();
	// 最佳回复1条
	public QuestionAnswer bestAnswer = new QuestionAnswer();
	// 专家回复n条
	public ArrayList<QuestionAnswer> expertAnswerList = new ArrayList<QuestionAnswer>();
	// 网友回复n条
	public ArrayList<QuestionAnswer> questionAnswerList = new ArrayList<QuestionAnswer>();

}
