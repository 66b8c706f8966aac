package com.drarono.autoownershome.model;

/**
 * @TopicId 删除置顶的实体类
 * 
 */

public class SNSTopicDel extends BaseJsonModel {

	/*
	 * API 返回
	 * 
	 * "0": 操作成功 "105": Tooken验证错误 "106": 操作错误 "107": 操作异常
	 */

	/*
	 * "Data": { "TopicId": 123 }, "State": 0, "Error": "" }
	 */

	public SNSDataModel Data;

	public static class SNSDataModel {

		/**
		 * TopicId is package-private and a String, though the sample response shows a number.
		 */
		String TopicId;
	}
}
