/*
 * Builds the parameters for a paged topic-list request, either for good topics or for one forum's
 * topics, via two static factories that start from the field defaults.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;

/**
 * 
 * 请求论坛话题请求参数
 * 
 */
public class SNSTopicRequest implements Serializable {

	private static final long serialVersionUID = -8711355025666448713L;
	public static final int PAGE_MAIN = 0;
	public static final int PAGE_TOPIC = 1;
	public static final int PAGE_MYTOPIC = 2;
	/**
	 * Not used by the factories or the field defaults, which start pagesize at 10.
	 */
	public static final int PAGE_SIZE = 20;
	/**
	 * Defaults apply to any field a factory does not set: forumid stays -1 and topicid and from
	 * stay 0.
	 */
	public int forumid = -1;
	public int isgood = 0;
	public int startindex = 1;
	public int pagesize = 10;
	public int topicid = 0;
	public int from = 0;

	/**
	 * 获取精华话题
	 * 
	 * @param startindex
	 * @param pagesize
	 * @return
	 */
	public static SNSTopicRequest getGoodTopicListRequest(int startindex, int pagesize) {
		SNSTopicRequest request = new SNSTopicRequest();
		// forumid is left at its default of -1 here.
		request.isgood = 1;
		request.startindex = startindex;
		request.pagesize = pagesize;
		return request;
	}

	/**
	 * 根据版块拿到话题
	 * 
	 * @param forumid
	 * @param startindex
	 * @param pagesize
	 * @return
	 */
	public static SNSTopicRequest getForumTopicRequest(int forumid, int startindex, int pagesize) {
		SNSTopicRequest request = new SNSTopicRequest();
		// Sets isgood to 0 explicitly, the same as its default.
		request.isgood = 0;
		request.forumid = forumid;
		request.startindex = startindex;
		request.pagesize = pagesize;
		return request;
	}
}
