/*
 * Holds one weather report: location, update time, the Wash, WashDescription and WashIndex
 * strings, a weather ID, and three nested Weather records for today, tomorrow and the day after.
 * Every member is a plain getter or setter with no checks. toString joins the outer fields and the
 * three Weather objects' own toString output into one line.
 */
package com.drarono.autoownershome.model;

public class WeatherInfos {
	private String Location;
	private String UpdateTime;
	private String Wash;
	private String WashDescription;
	private String WashIndex;
	private String WeatherID;
	/**
	 * The three Weather references stay null until their setters run, and toString then prints
	 * "null" for them.
	 */
	private Weather todayWeather;
	private Weather tomorrowWeather;
	private Weather afterTomorrowWeather;
	
	public String getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public String getWash() {
		return Wash;
	}
	public void setWash(String wash) {
		Wash = wash;
	}
	public String getWashDescription() {
		return WashDescription;
	}
	public void setWashDescription(String washDescription) {
		WashDescription = washDescription;
	}
	public String getWashIndex() {
		return WashIndex;
	}
	public void setWashIndex(String washIndex) {
		WashIndex = washIndex;
	}
	public String getWeatherID() {
		return WeatherID;
	}
	public void setWeatherID(String weatherID) {
		WeatherID = weatherID;
	}
	public Weather getTodayWeather() {
		return todayWeather;
	}
	public void setTodayWeather(Weather todayWeather) {
		this.todayWeather = todayWeather;
	}
	public Weather getTomorrowWeather() {
		return tomorrowWeather;
	}
	public void setTomorrowWeather(Weather tomorrowWeather) {
		this.tomorrowWeather = tomorrowWeather;
	}
	public Weather getAfterTomorrowWeather() {
		return afterTomorrowWeather;
	}
	public void setAfterTomorrowWeather(Weather afterTomorrowWeather) {
		this.afterTomorrowWeather = afterTomorrowWeather;
	}
	
	@Override
	public String toString() {
		// String concatenation turns each null field into "null" and calls Weather.toString on
		// each non-null forecast.
		return "WeatherInfos [Location=" + Location + ", UpdateTime="
				+ UpdateTime + ", Wash=" + Wash + ", WashDescription="
				+ WashDescription + ", WashIndex=" + WashIndex + ", WeatherID="
				+ WeatherID + ", todayWeather=" + todayWeather
				+ ", tomorrowWeather=" + tomorrowWeather
				+ ", afterTomorrowWeather=" + afterTomorrowWeather + "]";
	}
	/**
	 * Static nested, so a Weather can be created and set without an enclosing WeatherInfos
	 * instance.
	 */
	public static class Weather{
		private String Description;
		private String Picture;
		private String TempRegion;
		private String Wind;
		public String getDescription() {
			return Description;
		}
		public void setDescription(String descripton) {
			Description = descripton;
		}
		public String getPicture() {
			return Picture;
		}
		public void setPicture(String picture) {
			Picture = picture;
		}
		public String getTempRegion() {
			return TempRegion;
		}
		public void setTempRegion(String tempRegion) {
			TempRegion = tempRegion;
		}
		public String getWind() {
			return Wind;
		}
		public void setWind(String wind) {
			Wind = wind;
		}
		@Override
		public String toString() {
			return "Weather [Description=" + Description + ", Picture="
					+ Picture + ", TempRegion=" + TempRegion + ", Wind=" + Wind
					+ "]";
		}
	}
}
