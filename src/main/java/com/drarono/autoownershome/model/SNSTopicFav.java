package com.drarono.autoownershome.model;

/**
 * 收藏，回复和赞过的帖子返回的实体类
 * 
 */
public class SNSTopicFav extends BaseJsonModel {
	/*
	 * API 返回
	 * 
	 * "0": 操作成功 "111": Tooken验证错误 "112": 操作错误 "113": 操作异常
	 */

	/*
	 * "Data": { "TopicId": 123 }, "State": 0, "Error": "" }
	 */

	public SNSDataModel Data;

	public static class SNSDataModel {

		/**
		 * Error codes 111 to 113 here differ from those of the like and delete responses.
		 */
		String TopicId;
	}

}
