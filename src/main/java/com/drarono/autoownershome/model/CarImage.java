/*
 * Holds two image references for a car, the picture and the cover photo, as plain strings with no
 * persistence annotations.
 */
package com.drarono.autoownershome.model;

public class CarImage {
	private String Picture;
	private String CoverPhoto;
	
	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}
	
	public String getCoverPhoto() {
		return CoverPhoto;
	}

	public void setCoverPhoto(String coverPhoto) {
		CoverPhoto = coverPhoto;
	}
}
