package com.drarono.autoownershome.model;

public class SNSTopicLike extends BaseJsonModel {
	/*
	 * API 返回
	 * 
	 * "0": 操作成功 "108": Tooken验证错误 "109": 操作错误 "110": 操作异常
	 */

	/*
	 * "Data": { "TopicId": 123 }, "State": 0, "Error": "" }
	 */

	public SNSDataModel Data;

	public static class SNSDataModel {

		/**
		 * TopicId is public here, unlike the delete and favorite models.
		 */
		public String TopicId;
	}
}
