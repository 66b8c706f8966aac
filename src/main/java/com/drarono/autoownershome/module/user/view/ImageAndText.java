/*
 * Holds one grid cell's image address and caption, set once in the constructor and read by
 * ImageAndTextListAdapter.
 */
package com.drarono.autoownershome.module.user.view;

/**
 * One grid cell's picture address and caption.
 */
public class ImageAndText {

	private String imageUrl;
	private String text;

	public ImageAndText(String imageUrl, String text) {
		this.imageUrl = imageUrl;
		this.text = text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getText() {
		return text;
	}
}
