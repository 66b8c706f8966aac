/*
 * Ignores the reply text and returns a new, empty OBDAlarmSettingUpdateModel, so the caller gets a
 * model whatever string is passed in.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.obd.model.data.OBDAlarmSettingUpdateModel;

/**
 * OBD报警设置更新
 * */
public class OBDAlarmSettingUpdateParser implements
		JsonParser<OBDAlarmSettingUpdateModel> {
	@Override
	public OBDAlarmSettingUpdateModel parseJsonToResult(String jsonString)
			throws Exception {
		return new OBDAlarmSettingUpdateModel();
	}

}
