/*
 * Describes one colour choice within a gallery model year. It keeps ids, names, an RGB text, and a
 * count, all as strings. It implements Groupable by reporting the year name as its group.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;

/**
 * 图库颜色
 *
 */
public class PhotoCarColor implements Groupable, Serializable {
	private static final long serialVersionUID = 1L;

	private String YearID;
	private String YearName;
	private String ColorID;
	private String ColorName;
	private String RGB;
	private String Count;

	public String getYearID() {
		return YearID;
	}

	public void setYearID(String yearID) {
		YearID = yearID;
	}

	public String getYearName() {
		return YearName;
	}

	public void setYearName(String yearName) {
		YearName = yearName;
	}

	public String getColorID() {
		return ColorID;
	}

	public void setColorID(String colorID) {
		ColorID = colorID;
	}

	public String getColorName() {
		return ColorName;
	}

	public void setColorName(String colorName) {
		ColorName = colorName;
	}

	public String getRGB() {
		return RGB;
	}

	public void setRGB(String rGB) {
		RGB = rGB;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	/**
	 * Groups colours by YearName alone, so two colours with the same year name fall into one group
	 * even when their YearID values differ; a colour whose YearName was never set reports a null
	 * group name.
	 */
	@Override
	public String getGroupName() {
		return YearName;
	}
}
