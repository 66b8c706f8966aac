/*
 * Parses a favourite car-type response by reading "List" under "Data" and mapping each element to
 * a FavorCarType with user, serial and creation fields. It returns null rather than an empty list
 * when the input is empty, "Data" is absent, or "List" is missing or empty, so callers must check
 * for null.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.FavorCarType;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBSCollectionCartypeIdsParser implements JsonParser<ArrayList<FavorCarType>> {

    @Override
    public ArrayList<FavorCarType> parseJsonToResult(String jsonString)
            throws Exception {

        ArrayList<FavorCarType> result = null;

        if (!ToolBox.isEmpty(jsonString)) {

            JSONObject jsonobj = new JSONObject(jsonString);

            jsonobj = jsonobj.optJSONObject("Data");

            if (null != jsonobj) {

                JSONArray jsonArray = jsonobj.optJSONArray("List");

                if (null != jsonArray && jsonArray.length() > 0) {

                    result = new ArrayList<FavorCarType>();

                    int len = jsonArray.length();

                    for (int i = 0; i < len; ++i) {
                        FavorCarType obj = getCarTypeIdItem(jsonArray
                                .optJSONObject(i));
                        if (null != obj) {
                            result.add(obj);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Fields are read with optString, so a missing key becomes an empty string rather than an
     * error.
     */
    private FavorCarType getCarTypeIdItem(JSONObject obj) throws Exception {

        FavorCarType favorCarType = new FavorCarType();
        favorCarType.setUserID(obj.optString("UserID"));
        favorCarType.setSerialID(obj.optString("SerialID"));
        favorCarType.setUserID(obj.optString("UserID"));
        favorCarType.setCreatedOn(obj.optString("CreatedOn"));

        return favorCarType;
    }
}
