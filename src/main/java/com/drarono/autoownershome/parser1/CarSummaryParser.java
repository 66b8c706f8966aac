/*
 * Decrypts a car-summary response and maps each element of the resulting JSON array to a
 * CarSummary. Errors from decryption or from building the array propagate to the caller through
 * parseJsonToResult. Entries that fail the Car_ID check in build are dropped, so the result can be
 * shorter than the array.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.CarSummary;
import com.drarono.template.commonlib.json.JsonParser;
import com.drarono.template.commonlib.utils.Decrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarSummaryParser implements JsonParser<ArrayList<CarSummary>> {

	private static final String CARID = "Car_ID";
	private static final String CARNAME = "Car_Name";
	private static final String CARIMG = "CarImg";
	private static final String CAR_YEARTYPE = "Car_YearType";
	private static final String AVERAGEPRICE = "AveragePrice";
	private static final String CARREFERPRICE = "CarReferPrice";
	private static final String CAR_SALESTATE = "Car_SaleState";
	private static final String ENGIN_MAXPOWER = "Engine_MaxPower"; // 最大功率
	private static final String UNDERPAN_FORWARDGERNUM = "UnderPan_ForwardGearNum";
	private static final String UNDERPAN_TRANSMISSIONTYPE = "UnderPan_TransmissionType";
	private static final String ENGINE_EXHAUSFORFLOAT = "Engine_ExhaustForFloat";// 排量
	
	private static final String MAXPRICE = "MaxPrice";
	private static final String MINPRICE = "MinPrice";
	
	private static final String SALE_STATUS = "SaleStatus";// 在售的状态

	private String serialId;
	
	public CarSummaryParser(String serialId){
		this.serialId = serialId;
	}
	@Override
	public ArrayList<CarSummary> parseJsonToResult(String jsonString)
			throws Exception {
		
		// Decryption runs before any JSON parsing. A null result from it yields an empty list
		// rather than an error.
		String s = Decrypt.DESDecrypt(jsonString);

		ArrayList<CarSummary> list = new ArrayList<CarSummary>();
		if (s!= null) {
			JSONArray jArry = new JSONArray(s);
			int length = jArry.length();
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					// getJSONObject throws when an element is not an object, which aborts the
					// whole parse and discards the entries built so far.
					CarSummary car = build(jArry.getJSONObject(i));
					if (car != null) {
						list.add(car);
					} 
				}
			}
		}
		return list;
	}

	private CarSummary build(JSONObject jObj) {
		CarSummary car = null;
		// Skips objects that have no Car_ID key. opt returns JSONObject.NULL, not null, for an
		// explicit JSON null, so such an entry is still kept. Every other field becomes an empty
		// string when missing.
		if(jObj!=null && jObj.opt(CARID) != null){
			car = new CarSummary();
			car.setCar_ID(jObj.optString(CARID));
			car.setCar_Name(jObj.optString(CARNAME));
			car.setCarImg(jObj.optString(CARIMG));
			car.setCar_YearType(jObj.optString(CAR_YEARTYPE));
			car.setAveragePrice(jObj.optString(AVERAGEPRICE));
			car.setCarReferPrice(jObj.optString( CARREFERPRICE));
			car.setCar_SaleState(jObj.optString(CAR_SALESTATE));
			car.setEngine_MaxPower(jObj.optString(ENGIN_MAXPOWER));
			car.setUnderPan_ForwardGearNum(jObj.optString( UNDERPAN_FORWARDGERNUM));
			car.setUnderPan_TransmissionType(jObj.optString(UNDERPAN_TRANSMISSIONTYPE));
			car.setEngine_ExhaustForFloat(jObj.optString( ENGINE_EXHAUSFORFLOAT));
			car.setMaxPrice(jObj.optString( MAXPRICE));
			car.setMinPrice(jObj.optString( MINPRICE));
		}
		return car;
	}

}
