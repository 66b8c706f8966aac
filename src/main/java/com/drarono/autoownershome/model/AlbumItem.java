/*
 * Pairs a photo id with a file path; both are set only by the constructor, and the class is
 * Serializable so it can go into a Bundle.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;

/**
 * 相册中的一张图片：媒体库中的图片id和文件路径
 */
public class AlbumItem implements Serializable {

	/**
	 * A fixed version id; changing the fields without changing it can break reading copies
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	private int photoID;
	private String path;

	public AlbumItem(int photoID, String path) {
		this.photoID = photoID;
		this.path = path;
	}

	public int getPhotoID() {
		return photoID;
	}

	public String getPath() {
		return path;
	}
}
