/*
 * Reports whether a response string carries status 0. Input that fails the Judge check counts as
 * failure through the -1 default, while a parsed body with no status field reads as 0 and counts
 * as success.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OBD通用Parser
 *
 */
public class OBDStatusParser {
    /**
     * @param data
     * @return 是否成功
     * @throws JSONException
     */
    public static boolean isSuccess(String data) throws JSONException {
        int status = -1;
        if (Judge.IsEffectiveCollection(data)) {
            JSONObject jsobject = new JSONObject(data);
            status = jsobject.optInt("status");
        }
        return status == 0 ? true : false;
    }
}
