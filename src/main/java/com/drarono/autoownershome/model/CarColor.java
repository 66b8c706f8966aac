/*
 * Maps one colour record of a car to the carColor table through CachedModel; each @Column field is
 * a stored column named by its matching constant.
 */
package com.drarono.autoownershome.model;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CachedModel;

@Table(CarColor.TABLE_NAME)
public class CarColor  extends CachedModel{
	public static final String TABLE_NAME = "carColor";
	public static final String CARID = "carid";
	public static final String NAME = "Name";
	/**
	 * The constant is called RGBT, but the column name it holds is RGB.
	 */
	public static final String RGBT = "RGB";
	public static final String FILEPATH = "filePath";
	public static final String URL = "Url";
	public static final String COLORID = "colorid";
	
	private String updateTime = "";// 更新时间

	// 车款ID
	@Column(CARID)
	private String carid;

	// 颜色名称
	@Column(NAME)
	private String Name = "";

	// RGB
	@Column(RGBT)
	private String RGB = "";

	/**
	 * Apart from carid, which starts null, every field starts as an empty string, so getters
	 * return "" before any value is set.
	 */
	@Column(COLORID)
	private String colorid = "";// 颜色ID
	
	@Column(URL)
	private String Url = ""; // 颜色对应图片 链接
	
	@Column(FILEPATH)
	private String filePath = "";// 颜色对应图片 本地下载路径

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getRGB() {
		return RGB;
	}

	public void setRGB(String rGB) {
		RGB = rGB;
	}

	public String getColorid() {
		return colorid;
	}

	public void setColorid(String colorid) {
		this.colorid = colorid;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public String getUpdateTime() {
		return updateTime;
	}

	@Override
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
