/*
 * Parses a weather response into WeatherInfos. Top-level strings are copied directly, and up to
 * three entries of the "Weather" array become today's, tomorrow's and the next day's forecasts via
 * parseWeather, which uses buildPic for the picture.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.WeatherInfos;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherParser implements JsonParser<WeatherInfos> {

    @Override
    public WeatherInfos parseJsonToResult(String jsonString) throws Exception {

    	WeatherInfos infos = null;
    	
    	// A null string returns null instead of an empty WeatherInfos.
    	if(jsonString != null){
			JSONObject result = new JSONObject(jsonString);
			infos = new WeatherInfos();
    	
			infos.setLocation(result.optString("Location"));
			infos.setUpdateTime(result.optString("UpdateTime"));
			infos.setWash(result.optString("Wash"));
			infos.setWashDescription(result.optString("WashDescription"));
			infos.setWashIndex(result.optString("WashIndex"));
			JSONArray weatherArray = result.optJSONArray("Weather");
			// The "Weather" array must be present, or length() throws; e.g. two entries set today
			// and tomorrow and leave the third forecast unset.
			if(infos != null && weatherArray.length() > 0){
				infos.setTodayWeather(parseWeather(weatherArray.optJSONObject(0))); 
				if(weatherArray.length() > 1){ 
					infos.setTomorrowWeather(parseWeather(weatherArray.optJSONObject(1)));
				}
				if(weatherArray.length() > 2){ 
					infos.setAfterTomorrowWeather(parseWeather(weatherArray.optJSONObject(2)));
				}
			}
			infos.setWeatherID(result.optString("WeatherID"));
			
    	}
		return infos;
    }
	
	
	
	private WeatherInfos.Weather parseWeather(JSONObject weatherToday){
		WeatherInfos.Weather todayWeather = null;
		// A non-object array element arrives here as null and yields a null forecast.
		if(weatherToday == null){
			todayWeather = null;
		}else{
			todayWeather = new WeatherInfos.Weather();
			todayWeather.setDescription(weatherToday.optString("Descripton"));
			todayWeather.setPicture(buildPic(weatherToday.optJSONArray("Picture")));
			todayWeather.setTempRegion(weatherToday.optString("TempRegion"));
			todayWeather.setWind(weatherToday.optString("Wind"));
		}
		return todayWeather;
	}
	
	/**
	 * Takes the first picture string and replaces every "-3" in it with "-4", e.g. "x-3.png"
	 * becomes "x-4.png"; a null or empty array gives null.
	 */
	private String buildPic(JSONArray array){
		if(array == null || array.length() < 1){
			return null;
		}else{
			return array.optString(0).replace("-3", "-4");
		}
	}

}
