/*
 * Parses a response whose "Data" field holds a list of SyncUserExpense records, deserialised with
 * Gson. It then passes the top-level object and the first record to the inherited convertTo.
 */
package com.drarono.autoownershome.parser1;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.interfaces.StatusParser;
import com.drarono.autoownershome.model.SyncUserExpense;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户添加/删除/修改油耗数据解析器
 */

public class ExpenseParser extends StatusParser implements JsonParser<List<SyncUserExpense>> {


    /**
     * 接口返回的主数据字段名称
     */
    public static final String DATA = "Data";

    /**
     * 用户NET返回的用户ID字段名称
     */
    public static final String UID = "uid";

    /**
     * 用户昵称（从本地取）
     */
    public static final String UNAME = "uname";

    @Override
    public List<SyncUserExpense> parseJsonToResult(String result) throws Exception {
        List<SyncUserExpense> expense = new ArrayList<>();
        // A null response returns an empty list and convertTo is not called.
        if(result == null){
            return expense;
        }
        JSONObject jObject = new JSONObject(result);
        String json = jObject.optString(DATA);
        if(json != null){
            // Data is read as a record list only when its text contains "feeid". Otherwise a
            // single empty SyncUserExpense is created, so convertTo still has a record to fill.
            if (json.contains("feeid")){
                Gson gson = new Gson();
                expense = gson.fromJson(json.toString(),new TypeToken<List<SyncUserExpense>>(){}.getType());
            } else {
                expense = new ArrayList<>();
                expense.add(new SyncUserExpense());
            }
        }

        convertTo(jObject, expense.get(0));
        return expense;
    }
}
