/*
 * Tracks one picture prepared for upload, with an int id, a relative path, an absolute path and a
 * selection flag.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;

/**
 * 上传图片参数item
 */
public class PhotoItem implements Serializable {
	
	/**
	 * No serialVersionUID is declared, so Java derives one from the class structure, and adding or
	 * changing a field alters it for any serialized copies.
	 */
	private int photoID;
	private String pathPhoto;
	private String pathAbsolutePhoto;
	/**
	 * Defaults to false, so a new item counts as unselected until setSelect(true) is called.
	 */
	private boolean select;
	
	
	public int getPhotoID() {
		return photoID;
	}
	public void setPhotoID(int photoID) {
		this.photoID = photoID;
	}
	public String getPathPhoto() {
		return pathPhoto;
	}
	public void setPathPhoto(String pathPhoto) {
		this.pathPhoto = pathPhoto;
	}
	public String getPathAbsolutePhoto() {
		return pathAbsolutePhoto;
	}
	public void setPathAbsolutePhoto(String pathAbsolutePhoto) {
		this.pathAbsolutePhoto = pathAbsolutePhoto;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
	
	
}
