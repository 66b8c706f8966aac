/*
 * Lazily creates one shared holder whose public controlScore starts at -1 until a caller assigns
 * it. getInstance is synchronized, but reads and writes of the field are not.
 */
package com.drarono.autoownershome.obd.tools;

public class ODBShareScoreSingletonTools {

    private static ODBShareScoreSingletonTools single = null;
    public float controlScore;

    private ODBShareScoreSingletonTools() {
        controlScore = -1;
    }

    //静态工厂方法
    public static synchronized ODBShareScoreSingletonTools getInstance() {
        if (single == null) {
            single = new ODBShareScoreSingletonTools();
        }
        return single;
    }
}
