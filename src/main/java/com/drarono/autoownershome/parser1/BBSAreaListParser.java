/*
 * Turns a forum-area response into BBSUnit entries by reading the "Table" array under "tablelist".
 * Each entry carries a group id, forum name, logo, app field and a first letter normalised to A–Z
 * or "#". Null input gives an empty list. A missing "tablelist" or "Table" key makes getJSONObject
 * or getJSONArray throw.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.BBSUnit;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBSAreaListParser implements JsonParser<ArrayList<BBSUnit>> {

    @Override
    public ArrayList<BBSUnit> parseJsonToResult(String jsonString)
            throws Exception {

        ArrayList<BBSUnit> list = new ArrayList<BBSUnit>();
        if (jsonString != null) {
            JSONObject jsonobj = new JSONObject(jsonString);
            jsonobj = jsonobj.getJSONObject("tablelist");
            JSONArray jsonarray = jsonobj.getJSONArray("Table");
            if (jsonarray == null) {
                return list;
            }

            int len = jsonarray.length();
            // getJSONObject throws when an element is not an object, which aborts the whole parse.
            for (int i = 0; i < len; ++i) {
                BBSUnit area = getBBsArea(jsonarray.getJSONObject(i));
                if (area != null) {
                    list.add(area);
                }
            }

            return list;
        } else {
            return list;
        }
    }

    private BBSUnit getBBsArea(JSONObject jsonarrayobj) {
        if (jsonarrayobj != null) {
            BBSUnit model = new BBSUnit();
            model.setFGid(jsonarrayobj.optString("FGid"));
            String firstchar = jsonarrayobj.optString("FirstChar");
            if (firstchar != null) {
                firstchar = firstchar.toUpperCase();
            }
            // The whole upper-cased string is compared, not just its first character. Examples:
            // "b" becomes "B", "" or "1" becomes "#", and "ZA" sorts after "Z" and becomes "#".
            if (firstchar == null || firstchar.compareTo("A") < 0
                    || firstchar.compareTo("Z") > 0) {
                firstchar = "#";
            }
            model.setFirstChar(firstchar);
            model.setForumName(jsonarrayobj.optString("ForumName"));
            model.setLogo(jsonarrayobj.optString("logo"));
            model.setForumapp(jsonarrayobj.optString("ForumApp"));
            return model;
        } else {
            return null;
        }

    }

}
