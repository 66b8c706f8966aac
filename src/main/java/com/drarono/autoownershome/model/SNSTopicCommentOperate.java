/*
 * Response wrapper whose Data carries one package-private int reply id.
 */
package com.drarono.autoownershome.model;

/**
 * 社区删除评论的实体类
 * 
 */
public class SNSTopicCommentOperate extends BaseJsonModel {
	public SNSDataModel Data;

	public static class SNSDataModel {
		int replyid;
	}
}
