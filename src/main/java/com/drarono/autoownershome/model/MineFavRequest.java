/*
 * Paging request for a favorites list, holding a start index, a page size and a token.
 */
package com.drarono.autoownershome.model;

public class MineFavRequest {
	
	/**
	 * Defaults ask for the first page of ten items, starting at index 1, when fields are not set.
	 */
	public int startindex = 1;
	public int pagesize = 10;
	public String token;
	
	/**
	 * Builds a fresh request from the three arguments, overriding both defaults; the token is
	 * stored as given, null included.
	 */
	public static MineFavRequest getFavListRequest(int startindex, int pagesize, String token)
	{
		MineFavRequest request = new MineFavRequest();
		request.startindex = startindex;
		request.pagesize = pagesize;
		request.token = token;
		return request;
	}
	@Override
	public String toString() {
		return "MineFavRequest [startindex=" + startindex + ", pagesize="
				+ pagesize + ", token=" + token + "]";
	}
	
}
