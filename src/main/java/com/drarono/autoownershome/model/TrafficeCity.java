/*
 * Wraps a list of Citys, each a name plus a string array. The list field is named provinces while
 * its accessors are getCity and setCity; both hand over the same list reference, so changes a
 * caller makes to the returned list show up here.
 */
package com.drarono.autoownershome.model;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 省份的实体类
 * 
 */
public class TrafficeCity {
	/**
	 * Starts as an empty list, so getCity gives null only after setCity(null).
	 */
	private ArrayList<Citys> provinces = new ArrayList<Citys>();

	public ArrayList<Citys> getCity() {
		return provinces;
	}

	public void setCity(ArrayList<Citys> city) {
		this.provinces = city;
	}

	@Override
	public String toString() {
		return "TrafficeCity [city=" + provinces + "]";
	}

	/**
	 * 城市
	 * 
	 */
	public static class Citys {
		/**
		 * 城市名称
		 */
		private String cityName;
		/**
		 * 城市数据
		 */
		private String Data[];

		@Override
		public String toString() {
			// Arrays.toString prints the array's contents, and prints "null" when Data was never
			// set.
			return "City [cityName=" + cityName + ", Data=" + Arrays.toString(Data) + "]";
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String[] getData() {
			return Data;
		}

		public void setData(String[] data) {
			Data = data;
		}

	}

}
