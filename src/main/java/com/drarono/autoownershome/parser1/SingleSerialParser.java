/*
 * Decrypts a DES-encrypted payload, parses it as a JSON array and turns only its first element
 * into one Serial, or returns null for null input. build follows SerialParser.build closely, but
 * adds SummaryFuel, sets no master ID and never discards an entry.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.ToolBox;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取单个车系信息解析
 */
public class SingleSerialParser implements JsonParser<Serial> {

    /**
     * Copies one series object into a Serial, routing CoverPhoto and Picture through
     * ToolBox.getImage; missing keys become empty strings.
     */
    public Serial build(JSONObject obj) {

        Serial serial = new Serial();
        serial.setAliasName(obj.optString("AliasName"));
        serial.setBrandName(obj.optString("BrandName"));
        serial.setCoverPhoto(ToolBox.getImage(obj.optString("CoverPhoto"), "1"));
        serial.setDisplacement(obj.optString("Displacement"));
        serial.setDealerPrice(obj.optString("DealerPrice"));
        serial.setFullSpelling(obj.optString("FullSpelling"));
        serial.setGfImgNum(obj.optString("GfImgNum"));
        serial.setInitial(obj.optString("Initial"));
        serial.setKjImgNum(obj.optString("KjImgNum"));
        serial.setLevel(obj.optString("Level"));
        serial.setNsImgNum(obj.optString("NsImgNum"));
        serial.setPicture(ToolBox.getImage(obj.optString("Picture"), "1"));
        serial.setSaleState(obj.optString("SaleState"));
        serial.setSerialID(obj.optString("SerialID"));
        serial.setTjImgNum(obj.optString("TjImgNum"));
        serial.setWgImgNum(obj.optString("WgImgNum"));
        serial.setForumID(obj.optString("ForumID"));
        serial.setPV(obj.optString("PV"));
        serial.setOfficialFuel(obj.optString("OfficialFuel"));
        serial.setSummaryFuel(obj.optString("SummaryFuel"));

        return serial;
    }

    @Override
    public Serial parseJsonToResult(String jsonString) throws Exception {
        Serial serial = null;
        if (jsonString != null) {
            // Decryption uses the Decrypt helper from the app's tool package, and its output must
            // be a JSON array string.
            String str = Decrypt.DESDecrypt(jsonString);
            JSONArray array = new JSONArray(str);
            if (array != null) {
                // getJSONObject(0) throws JSONException for an empty array or a first element that
                // is not an object, and any further elements are ignored.
                serial = build(array.getJSONObject(0));
            }
        }

        return serial;
    }

}
