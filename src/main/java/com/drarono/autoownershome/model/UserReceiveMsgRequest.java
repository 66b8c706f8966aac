/*
 * Builds the request for one page of received messages: a token, a start index, a page size and a
 * message type. getMessageListRequest sets all four fields in one call and overrides the defaults
 * of 1, 10 and 0.
 */
package com.drarono.autoownershome.model;

public class UserReceiveMsgRequest extends BaseJsonModel {
	
	public String token;
	public int startindex =1;
	public int pagesize=10;
	public int msgType = 0;
	
	public final static int PAGE_MAIN = 0;
	public final static int PAGE_TOPIC = 1;
	
	public UserReceiveMsgRequest(){
		
	}
	
	/**
	 * Equals the default pagesize of 10; the factory uses whatever pageSize it is given instead.
	 */
	public final static int PAGE_SIZE = 10;

	public static UserReceiveMsgRequest getMessageListRequest(int startindex, int pageSize,int msgType, String token){
		UserReceiveMsgRequest params = new UserReceiveMsgRequest();	
		params.msgType = msgType;
		params.startindex = startindex;
		params.pagesize = pageSize;
		params.token = token;	
		return params;
	}
}
