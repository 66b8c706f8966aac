/*
 * Singleton facade for the licence-plate lottery: remote data comes from ApplyNumberAPI and saved
 * plate numbers are kept through LocalApplyNumberDao. getApplyNumberResult first tries a shortcut:
 * when the request has no plate codes, it fetches the city list and builds the result from that
 * city's summary fields. Only when that lookup fails, or codes are given, does it ask the API for
 * a result.
 */
package com.drarono.autoownershome.manager;

import com.drarono.autoownershome.api.ApplyNumberAPI;
import com.drarono.autoownershome.dao1.LocalApplyNumberDao;
import com.drarono.autoownershome.exception.WSError;
import com.drarono.autoownershome.model.ApplyNumber;
import com.drarono.autoownershome.model.ApplyNumberCity;
import com.drarono.autoownershome.model.ApplyNumberResult;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车牌摇号
 */
public class ApplyNumberNewManager {

	public static final String TAG = "ApplyNumberNewManager";
	/**
	 * Both collaborators are fetched once, when the single instance is built, and shared by every
	 * call.
	 */
	private ApplyNumberAPI api = ApplyNumberAPI.getApplyNumberAPIInstance();
	private LocalApplyNumberDao dao = LocalApplyNumberDao.getInstance();

	private ApplyNumberNewManager() {

	}

	/**
	 * Holder idiom: the instance is created when getInstance first touches this class, and the
	 * JVM's class-initialisation locking makes that creation thread-safe.
	 */
	private static class ApplyNumberNewManagerHolder {
		private static ApplyNumberNewManager instance = new ApplyNumberNewManager();
	}

	public static ApplyNumberNewManager getInstance() {
		return ApplyNumberNewManagerHolder.instance;
	}
	
	public ArrayList<ApplyNumberCity> getApplyNumberCitys() throws WSError {
		return api.getApplyNumberCitys();
	}
	
	/**
	 * Linear search returning the first city whose CityID equals cityId; null for an empty or null
	 * list or when nothing matches.
	 */
	public ApplyNumberCity getApplyNumberCityById(String cityId, ArrayList<ApplyNumberCity> citys){
		if(!ToolBox.isCollectionEmpty(citys)){
			for(ApplyNumberCity city : citys){
				if(city.CityID.equals(cityId)){
					return city;
				}
			}
		}
		return null;
	}

	/**
	 * 保存车牌号码
	 * 
	 * @param applyNumber
	 */
	public void insert(ApplyNumber applyNumber) {
		dao.insert(applyNumber);

	}

	/**
	 * 删除某个城市下某个车牌号码
	 * 
	 * @param applyNumber
	 */
	public void deleteByCityAndCode(ApplyNumber applyNumber) {
		// Only the city and code identify the row to delete; other fields of applyNumber are
		// ignored.
		dao.deleteByCityAndCode(applyNumber.getApplyCity(),
				applyNumber.getApplyCode());
	}

	/**
	 * 获取已保存的所有车牌号码
	 * 
	 * @return ArrayList<ApplyNumber>
	 */
	public ArrayList<ApplyNumber> queryApplyNumberAll() {
		return dao.queryApplyNumberAll();
	}
	
	/**
	 * 获取摇号结果；未指定车牌号码时，直接使用城市列表中该城市的汇总数据
	 * 
	 * @param request
	 * @return ApplyNumberResult
	 * @throws WSError
	 */
	public ApplyNumberResult getApplyNumberResult(ApplyNumberResult.ApplyNumberRequest request) throws WSError {
		// A null request skips the shortcut and is passed to the API as is.
		if(null != request && ToolBox.isCollectionEmpty(request.applyCodes)){
			ArrayList<ApplyNumberCity> citys = getApplyNumberCitys();
			HashMap< String, ApplyNumberCity > numberlistmap = cityListasMap(citys);
			// When the city is not in the list, the code falls through, so one call can make two
			// API requests.
			ApplyNumberCity city = numberlistmap.get(request.cityId);
			if(null != city){
				return convertCityToResult(city);
			}
		}
		return api.getApplyNumberResult( request );
	}
	
    /**
     * Copies only the six summary fields the city list carries into a new result object.
     */
    private ApplyNumberResult convertCityToResult(ApplyNumberCity city) {
        ApplyNumberResult result = new ApplyNumberResult();
        result.NumberID = city.NumberID;
        result.CityID = city.CityID;
        result.Total = city.Total;
        result.HitCount = city.HitCount;
        result.HitRate = city.HitRate;
        result.Uptime = city.Uptime;
        return result;
    }
	
    
    /**
     * 将城市列表集合转换为Map 
     * @param cityList
     * @return
     */
    public  HashMap< String , ApplyNumberCity > cityListasMap( ArrayList< ApplyNumberCity > cityList ){
        HashMap< String , ApplyNumberCity > map = new HashMap<String, ApplyNumberCity>();

        if( !ToolBox.isCollectionEmpty( cityList )){
            for( ApplyNumberCity city : cityList ){
                String cityId = city.CityID;
                // When two cities share a CityID, the later one overwrites the earlier one in the
                // map.
                map.put(cityId, city);
            }
        }

        return map;
    }
}
