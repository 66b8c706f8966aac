/*
 * Turns the reply to a forum-collect request into a CollectBbsModel tagged with the forum id given
 * to the constructor, copying ID, Message and Status into its map as strings. Empty input gives
 * null.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.db.model.CollectBbsModel;
import com.drarono.autoownershome.http.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 解析论坛收藏请求的返回结果
 */
public class BbsCollectParser implements JsonParser<CollectBbsModel> {

	/**
	 * Copied into each returned model as its id. The constructor overwrites the default, including
	 * with null.
	 */
	private String mFigId="";
	
	public BbsCollectParser(String mfigId){
		this.mFigId = mfigId;
	}
	@Override
	public CollectBbsModel parseJsonToResult(String jsonString) throws Exception {

		CollectBbsModel model = null;

		if (!TextUtils.isEmpty(jsonString)) {

			JSONObject jsonobj = new JSONObject(jsonString);

			model = new CollectBbsModel();
			model.setmId(mFigId);
			Map<String, String> map = new HashMap<String, String>();

			map.put("ID", jsonobj.optString("ID"));

			map.put("Message", jsonobj.optString("Message"));

			map.put("Status", jsonobj.optString("Status"));

			model.setMap(map);

		}

		return model;
	}

}
