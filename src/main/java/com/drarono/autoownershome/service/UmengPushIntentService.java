/*
 * Receives push messages through the Umeng SDK, parses the "body" extra as JSON into a UMessage
 * and, when its extras name a question or a forum topic, stores a PushModel through PushDao. Parse
 * failures and any other exceptions are caught and ignored.
 */
package com.drarono.autoownershome.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;
import com.drarono.autoownershome.dao1.PushDao;
import com.drarono.autoownershome.db.model.PushModel;

import java.util.HashMap;

import org.json.JSONObject;

public class UmengPushIntentService extends UmengBaseIntentService {

	private static final String TAG = UmengPushIntentService.class
			.getSimpleName();

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		try {
			String message = intent.getStringExtra("body");

			UMessage msg = new UMessage(new JSONObject(message));
			// The cast assumes extra is a HashMap; any other map type throws and is swallowed by
			// the catch below.
			HashMap<String, String> map = (HashMap<String, String>) msg.extra;
			if (map != null) {
				String questionId = map.get("questionid");
				String topicId = map.get("tid");
				String figId = map.get("fgid");
				// A question id takes precedence and is stored with type "0"; a topic is stored
				// with type "1" only when both tid and fgid are non-empty.
				if (!TextUtils.isEmpty(questionId)) {
					// 问答
					PushModel model = new PushModel(questionId, "0");
					PushDao.getInstance().insert(model);
				} else {
					if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(figId)) {
						// 论坛
						PushModel model = new PushModel(topicId, "1");
						PushDao.getInstance().insert(model);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
