package com.drarono.autoownershome.obd.model.data;

/**
 * OBD报警设置更新的结果
 */
public class OBDAlarmSettingUpdateModel {

}
