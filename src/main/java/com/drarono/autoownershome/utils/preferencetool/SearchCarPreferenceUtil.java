/*
 * Stores and returns the serial and car count strings through PreferenceTool.
 */
package com.drarono.autoownershome.utils.preferencetool;

import com.drarono.autoownershome.tool.PreferenceTool;

public class SearchCarPreferenceUtil {
    public static final String SERIAL_COUNT = "SerialCount";
    public static final String CAR_COUNT = "CarCount";
    public static void saveCount(String serialCount, String carCount) {
        PreferenceTool.put(SERIAL_COUNT, serialCount);
        PreferenceTool.put(CAR_COUNT, carCount);
        // One commit persists both counts after the two puts.
        PreferenceTool.commit();
    }
    public static String getSerialCount(){
        return PreferenceTool.get(SERIAL_COUNT) ;
    }
    public static String getCarCount(){
        return PreferenceTool.get(CAR_COUNT);
    }
}
