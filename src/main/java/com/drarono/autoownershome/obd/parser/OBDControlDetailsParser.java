/*
 * Parses one trip's detail reply into an OBDControlDetailsModel. It holds scalar trip figures
 * (brake, round, speed, start and end time, average speed, driving time, mileage) plus four
 * coordinate lists from drivinggps, brakegps, roundgps and speedgps. The four arrays are walked
 * the same way: Judge screens the array and each item, and getItem turns an element into a lat/lng
 * model. Parsing runs only for accepted input with status 0.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.obd.model.data.OBDControlDetailsLatLanModel;
import com.drarono.autoownershome.obd.model.data.OBDControlDetailsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车控行程详情
 * */
public class OBDControlDetailsParser implements
		JsonParser<OBDControlDetailsModel> {

	@Override
	public OBDControlDetailsModel parseJsonToResult(String jsonString)
			throws Exception {
		OBDControlDetailsModel model=new OBDControlDetailsModel();
        if(Judge.IsEffectiveCollection(jsonString))
        {
        	JSONObject baseJsonObject=new JSONObject(jsonString);
        	int status=baseJsonObject.optInt("status");
			model.setStatus(status);
        	if(status==0){
        		// The result value is read as text and parsed into its own object, and getString
        		// throws if result is absent.
        		String resultString=baseJsonObject.getString("result");
        		JSONObject jsonObject= new JSONObject(resultString);
        		
				// Scalars use optString, so one that is missing becomes an empty string without
				// stopping the parse.
				String brake = jsonObject.optString("brake");			  					
		        model.setBrake(brake);
		        String endtime = jsonObject.optString("endtime");
		        model.setEndtime(endtime);
				String round = jsonObject.optString("round");
				model.setRound(round);			    
				String speed = jsonObject.optString("speed");
                model.setSpeed(speed);
				String starttime = jsonObject.optString("starttime");
				model.setStarttime(starttime);
			    String avgspeed = jsonObject.optString("avgspeed");
			    model.setAvgspeed(avgspeed);
			    String drivingtime = jsonObject.optString("drivingtime");
			    model.setDrivingtime(drivingtime);
			    String mileage = jsonObject.optString("mileage");
			    model.setMileage(mileage);
				/*********array**************************/
			    //drivingArray
			    JSONArray drivingArray = jsonObject.getJSONArray("drivinggps");
			   
			    // The list is created before its array is screened. A trip whose array Judge
			    // rejects still gets a non-null, empty list.
			    ArrayList<OBDControlDetailsLatLanModel> drivingList = new ArrayList<OBDControlDetailsLatLanModel>();
			    if (Judge.IsEffectiveCollection(drivingArray)) {
					int length = drivingArray.length();					
					for (int i = 0; i < length; i++) {
						JSONObject itemObject = drivingArray
								.optJSONObject(i);
						// Only items that Judge accepts are added, so a list can be shorter than
						// its source array.
						OBDControlDetailsLatLanModel itemModel = getItem(itemObject);
						if (Judge.IsEffectiveCollection(itemModel)) {
							drivingList.add(itemModel);
						}
					}
				}
			    model.setDrivinggps(drivingList);		    
			    //brakeArray
			    JSONArray brakeArray = jsonObject.getJSONArray("brakegps");
				ArrayList<OBDControlDetailsLatLanModel> brakeList = new ArrayList<OBDControlDetailsLatLanModel>();
			    if (Judge.IsEffectiveCollection(brakeArray)) {
					int length = brakeArray.length();					
					for (int i = 0; i < length; i++) {
						JSONObject itemObject = brakeArray
								.optJSONObject(i);
						OBDControlDetailsLatLanModel itemModel = getItem(itemObject);
						if (Judge.IsEffectiveCollection(itemModel)) {
							brakeList.add(itemModel);
						}
					}
				}
			    model.setBrakegps(brakeList);
				//roundArray
				JSONArray roundArray = jsonObject.getJSONArray("roundgps");
				ArrayList<OBDControlDetailsLatLanModel> roundList = new ArrayList<OBDControlDetailsLatLanModel>();				
			    if (Judge.IsEffectiveCollection(roundArray)) {
					int length = roundArray.length();					
					for (int i = 0; i < length; i++) {
						JSONObject itemObject = roundArray
								.optJSONObject(i);
						OBDControlDetailsLatLanModel itemModel = getItem(itemObject);
						if (Judge.IsEffectiveCollection(itemModel)) {
							roundList.add(itemModel);
						}
					}
				}
			    model.setRoundgps(roundList);
				//speedArray
			    JSONArray speedArray = jsonObject.getJSONArray("speedgps");
			    ArrayList<OBDControlDetailsLatLanModel> speedList = new ArrayList<OBDControlDetailsLatLanModel>();				
			    if (Judge.IsEffectiveCollection(speedArray)) {
					int length = speedArray.length();					
					for (int i = 0; i < length; i++) {
						JSONObject itemObject = speedArray
								.optJSONObject(i);
						OBDControlDetailsLatLanModel itemModel = getItem(itemObject);
						if (Judge.IsEffectiveCollection(itemModel)) {
							speedList.add(itemModel);
						}
					}
				}
				model.setSpeedgps(speedList);
			}
        }
		return model;
	}
	
	/**
	 * Keeps lat and lng as strings, so coordinates hold the server's text unchanged and missing
	 * ones become empty strings.
	 */
	private OBDControlDetailsLatLanModel getItem(JSONObject obj) {
		OBDControlDetailsLatLanModel model = new OBDControlDetailsLatLanModel();
		model.setLat(obj.optString("lat"));
		model.setLng(obj.optString("lng"));
		return model;
	}
	
}
