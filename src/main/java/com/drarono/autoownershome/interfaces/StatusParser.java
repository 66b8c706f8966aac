/*
 * Copies the ID, Status, Message and Method fields of a JSON object into a Status model, as a
 * shared helper for subclasses.
 */
package com.drarono.autoownershome.interfaces;

import com.drarono.autoownershome.db.model.Status;
import com.drarono.template.commonlib.utils.NetUtil;

import org.json.JSONObject;

public class StatusParser {

    protected static final String ID = "ID";

    protected static final String STATUS = "Status";

    protected static final String MESSAGE = "Message";

    protected static final String METHOD = "Method";

    protected static void convertTo(JSONObject resultMap, Status model) {
        // optString does not throw on a missing key, so absent fields do not abort parsing; 0 is
        // passed to NetUtil.getValueOfInt as its default.
        model.setId(NetUtil.getValueOfInt(resultMap.optString(ID), 0));
        model.setStatus(NetUtil.getValueOfInt(resultMap.optString(STATUS), 0));
        model.setMessage(resultMap.optString(MESSAGE));
        model.setMethod(resultMap.optString(METHOD));
    }
}
