/*
 * Maps each object of the "Data" array to a FuelConsumption, keeping every value as a string and
 * keeping the array order.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.FuelConsumption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FuelConsumptionParser implements JsonParser<ArrayList<FuelConsumption>> {

	@Override
	public ArrayList<FuelConsumption> parseJsonToResult(String jsonString) throws Exception {
		
		ArrayList<FuelConsumption> fuelConsumptionList = new ArrayList<FuelConsumption>();
		JSONObject jobj = new JSONObject(jsonString);
		JSONArray jsonarray = jobj.optJSONArray("Data");
		 // A new object is made on each pass, so each list entry is distinct even though this
		 // variable is reused.
		 FuelConsumption fuelConsumption = null;
		int length = jsonarray.length();
		// No filtering: every element becomes one entry, and missing keys become empty strings.
		for(int i=0;i<length;i++){
			fuelConsumption = new FuelConsumption();
			JSONObject jsonarrayobj = jsonarray.optJSONObject(i);
			
			fuelConsumption.setDisplacement(jsonarrayobj.optString("displacement"));
			fuelConsumption.setOfficialvalue(jsonarrayobj.optString("officialvalue"));
			fuelConsumption.setSerialid(jsonarrayobj.optString("serialid"));
			fuelConsumption.setSuburbfuelvalue(jsonarrayobj.optString("suburbfuelvalue"));
			fuelConsumption.setTransmission(jsonarrayobj.optString("transmission"));
			fuelConsumption.setUrbanfuelvalue(jsonarrayobj.optString("urbanfuelvalue"));
			fuelConsumption.setValue(jsonarrayobj.optString("value"));
			fuelConsumption.setLevel1(jsonarrayobj.optString("level1"));
			fuelConsumption.setLevel2(jsonarrayobj.optString("level2"));
			fuelConsumption.setLevel3(jsonarrayobj.optString("level3"));
			fuelConsumption.setLevel4(jsonarrayobj.optString("level4"));
			fuelConsumption.setLevel5(jsonarrayobj.optString("level5"));

			fuelConsumptionList.add(fuelConsumption);
		}
		return fuelConsumptionList;
	}

}
