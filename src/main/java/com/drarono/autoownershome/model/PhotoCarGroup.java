/*
 * Pairs a numeric group id with a display name for gallery picture categories, offers five fixed
 * id and name constants, and starts each new instance at FACE with FACE_NAME.
 */
package com.drarono.autoownershome.model;

/**
 * 图库图片分组
 *
 */
public class PhotoCarGroup{
	public  static final String CHART_NAME = "图解";
	public  static final String OFFICAL_NAME = "官方";
	public  static final String FACE_NAME = "外观";
	public  static final String SPACE_NAME = "空间";
	public  static final String INTERIOR_NAME = "内饰";
	public  static final int CHART = 12;
	public  static final int OFFICAL = 11;
	public  static final int FACE = 6;
	public  static final int SPACE = 8;
	public  static final int INTERIOR = 7;
	
   /**
    * Id and name are set separately and never checked against each other, so a caller switching to
    * another group should set both, for example INTERIOR (7) with INTERIOR_NAME, or the pair will
    * disagree.
    */
   private int groupid = FACE;
   private String groupName = FACE_NAME;
   public int getGroupid() {
	return groupid;
   }
   public void setGroupid(int groupid) {
	this.groupid = groupid;
   }
   public String getGroupName() {
	return groupName;
   }
   public void setGroupName(String groupName) {
	this.groupName = groupName;
   }
   
}
