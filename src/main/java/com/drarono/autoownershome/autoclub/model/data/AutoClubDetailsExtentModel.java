/*
 * Holds one topic's title, its topic and WAP links, and a forum name and link, all as plain
 * strings. Each value has a Set/Get pair and a key-name constant, nothing is checked or derived,
 * and an unset value reads back as null.
 */
package com.drarono.autoownershome.autoclub.model.data;

public class AutoClubDetailsExtentModel {

	/**
	 * These key constants are instance fields, not static, so reading one needs an object; their
	 * case does not follow one pattern, for example Title versus topicUrl.
	 */
	public final String Title = "Title";
	public final String TopicUrl = "topicUrl";
	public final String TopicWapUrl = "topicWapUrl";
	public final String ForumName = "ForumName";
	public final String ForumUrl = "forumUrl";
	private String title ;
	private String topicUrl ;
	private String topicWapUrl ;
	private String forumName ;
	private String forumUrl ;
	
	public void SetTitle(String title){
		this.title = title;
	}
	public void SetTopicUrl(String topicUrl){
		this.topicUrl = topicUrl;
	}
	public void SetTopicWapUrl(String topicWapUrl){
		this.topicWapUrl = topicWapUrl;
	}
	public void SetForumName(String forumName){
		this.forumName = forumName;
	}
	public void SetForumUrl(String forumUrl){
		this.forumUrl = forumUrl;
	}
	
	
	public String GetTitle(){
		return title;
	}
	public String GetTopicUrl(){
		return topicUrl;
	}
	public String GetTopicWapUrl(){
		return topicWapUrl;
	}
	public String GetForumName(){
		return forumName;
	}
	public String GetForumUrl(){
		return forumUrl;
	}
	
}
