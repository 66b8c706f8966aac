// Stand-in for umeng push (com.umeng.message.entity.UMessage): a push message read from its JSON
// body. Only the "extra" key/value pairs are read.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

	public Map<String, String> extra;

	public UMessage(JSONObject json) {
		JSONObject extraJson = json.optJSONObject("extra");
		if (extraJson != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = extraJson.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, extraJson.optString(key));
			}
			extra = map;
		}
	}
}
