/*
 * Serializable bean for an album, holding an image id, an absolute album path, an item file path,
 * the album name and a list of PhotoItem. Each field is private and is read or replaced only
 * through its getter and setter; the list accessors are named getmList and setmList.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumInfoModel implements Serializable{

	private static final long serialVersionUID = 1L;
	//相册id
	private int imageId;
	//相册路劲
	private String pathAbsolute;
	//photoitem的路劲
	private String pathFile;
	//相册名称
	private String nameAalbum;
	
	/**
	 * This field has no initializer, so getmList returns null until setmList is called.
	 */
	private ArrayList<PhotoItem> mList;

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getPathAbsolute() {
		return pathAbsolute;
	}

	public void setPathAbsolute(String pathAbsolute) {
		this.pathAbsolute = pathAbsolute;
	}

	public String getPathFile() {
		return pathFile;
	}

	public void setPathFile(String pathFile) {
		this.pathFile = pathFile;
	}

	public String getNameAalbum() {
		return nameAalbum;
	}

	public void setNameAalbum(String nameAalbum) {
		this.nameAalbum = nameAalbum;
	}

	public ArrayList<PhotoItem> getmList() {
		return mList;
	}

	public void setmList(ArrayList<PhotoItem> mList) {
		this.mList = mList;
	}
	
}
