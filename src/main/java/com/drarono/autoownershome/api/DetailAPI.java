/*
 * Fetches the first page of reputation comments for a topic, with the page size the caller gives,
 * and parses them with ReputationCommentsParser.
 */
package com.drarono.autoownershome.api;

import com.drarono.autoownershome.interfaces.CancelableHttpTask;
import com.drarono.autoownershome.utils.NetworkHelper;
import com.drarono.autoownershome.model.ReputationContented;
import com.drarono.autoownershome.parser1.ReputationCommentsParser;

import java.util.ArrayList;

public class DetailAPI {

	private static final String REPUTATION_COMMENTS = "http://api.carapp.example/webapi/reviewpost.ashx?op=get&pageindex=1";
	public final static ArrayList<ReputationContented> getReputationComments(
			CancelableHttpTask task, String topicId, String pageSize)
			throws Exception {
		StringBuilder builder = new StringBuilder(REPUTATION_COMMENTS);
		// topicId and pageSize are appended without encoding. pageindex is fixed at 1 in the base
		// string, so only the first page can be requested.
		builder.append("&topicid=").append(topicId);
		builder.append("&pagesize=").append(pageSize);
		return NetworkHelper.doGet(task, builder.toString(),
				new ReputationCommentsParser());
	}

}
