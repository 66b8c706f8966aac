/*
 * Holds one follow-up added to a question, with its content and time, both kept as strings that
 * stay null until set.
 */
package com.drarono.autoownershome.model;

/**
 * 追加问题项目
 */
public class QuestionAdded {
	
	private String AppendContent;	
	private String AppendTime;	     
	public String getAppendContent() {
		return AppendContent;
	}
	public void setAppendContent(String appendContent) {
		AppendContent = appendContent;
	}
	public String getAppendTime() {
		return AppendTime;
	}
	public void setAppendTime(String appendTime) {
		AppendTime = appendTime;
	}

}
