/*
 * Reads six unread-message counters from one JSON object into an UnReadMsgModel. Each counter goes
 * through getInt, so a missing or unreadable counter becomes 0 instead of failing the whole parse.
 * Invalid JSON still throws from the constructor.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.baseapi.model.UnReadMsgModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UnReadMsgParser extends AutoClubBaseJsonParser<UnReadMsgModel> {

	public UnReadMsgParser() {

	}

	@Override
	public UnReadMsgModel ParseJson(String jsonString) throws Exception {
		UnReadMsgModel m = new UnReadMsgModel();
		JSONObject object = new JSONObject(jsonString);
		m.setAsk(this.getInt(object, "ask"));
		m.setForum(this.getInt(object, "forum"));
		m.setPost_reply(this.getInt(object, "post_reply"));
		m.setSecretary(this.getInt(object, "secretary"));
		m.setSystem_msg(this.getInt(object, "system_msg"));
		m.setUp(this.getInt(object, "up"));
		return m;
	}

	/**
	 * Returns 0 when the key is absent, and also when getInt cannot read the value as a number,
	 * after printing the stack trace. For example, {"ask":"3"} gives 3, while {"ask":"x"} gives 0.
	 */
	private int getInt(JSONObject object, String name) {
		try {
			if(object.has(name)){
				return object.getInt(name);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}

}
