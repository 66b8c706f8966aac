/*
 * Serializable bean for one folder of images, holding a display name, a path, a picture count, an
 * int bitmap value and a list of AlbumItem. The name, path, count and bitmap fields are public and
 * also have getters and setters, so both routes change the same state.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 文件夹的name
	public String displayName;

	/**
	 * Starts as an empty list. setBitList stores the caller's reference, so later changes to that
	 * list show through getBitList.
	 */
	private List<AlbumItem> bitList = new ArrayList<AlbumItem>();

	public String getDisplayName() {
		return displayName;
	}

	public List<AlbumItem> getBitList() {
		return bitList;
	}

	public void setBitList(List<AlbumItem> bitList) {
		this.bitList = bitList;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getPicturecount() {
		return picturecount;
	}

	public void setPicturecount(int picturecount) {
		this.picturecount = picturecount;
	}

	public int getBitmap() {
		return bitmap;
	}

	public void setBitmap(int bitmap) {
		this.bitmap = bitmap;
	}

	// 文件夹的路径
	public String path;

	public int picturecount;

	public int bitmap;
}
