/*
 * Decrypts a DES-encrypted payload, parses it as a JSON array of car series and builds one Serial
 * for each element, stamping each with the master ID given to the constructor. build passes image
 * fields through ToolBox.getImage and returns null for entries that carry a debug value, and
 * parseJsonToResult drops those nulls.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.template.commonlib.json.JsonParser;
import com.drarono.template.commonlib.utils.Decrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SerialParser implements JsonParser<ArrayList<Serial>> {
    
    public String TAG = "SubBrandsParser";

    /**
     * Set once in the constructor and copied to every Serial, because the payload's own MasterID
     * is never read.
     */
    private String masterId = null;

    public SerialParser(String masterId) {
        this.masterId = masterId;
    }

    @Override
    public ArrayList<Serial> parseJsonToResult(String jsonString)
            throws Exception {
        // The whole string is decrypted before parsing; if Decrypt.DESDecrypt returns null, the
        // result is an empty list instead of a parse error.
        String jsonResult = Decrypt.DESDecrypt(jsonString);
        ArrayList<Serial> list = new ArrayList<Serial>();

        if (jsonResult != null) {

            JSONArray array = new JSONArray(jsonResult);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException if any element is not an object, which
                    // aborts the whole list.
                    JSONObject obj = array.getJSONObject(i);
                    Serial serial = build(obj);
                    if (serial != null) {
                        list.add(serial);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Being public, this can also convert a single object outside parseJsonToResult, but the
     * caller must then handle the null it returns for debug entries.
     */
    public Serial build(JSONObject obj) {

        Serial serial = new Serial();
        serial.setAliasName(obj.optString("AliasName"));
        serial.setBrandName(obj.optString("BrandName"));
        serial.setCoverPhoto(ToolBox.getImage(obj.optString("CoverPhoto"), "1"));
        serial.setDisplacement(obj.optString("Displacement"));
        serial.setDealerPrice(obj.optString("DealerPrice"));
        serial.setForumID(obj.optString("ForumID"));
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
        serial.setOfficialFuel(obj.optString("OfficialFuel"));
        serial.setPV(obj.optString("PV"));
        serial.setMasterID(masterId);
        // entries carrying a "debug" value are skipped
        if (!"".equals(obj.optString("debug"))) {
            serial = null;
        }
        return serial;
    }

}
