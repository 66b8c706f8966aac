/*
 * Wraps a response whose Data holds liked and favorited topic id lists; the getter substitutes an
 * empty holder when Data is absent.
 */
package com.drarono.autoownershome.model;

import java.util.ArrayList;

/**
 * 论坛收藏帖子和点赞的帖子列表
 * 
 */
public class SNSFavorLikeidList extends BaseJsonModel {

	public LikedTopicId Data;

	/**
	 * 获得收藏的帖子和点赞的帖子列表
	 * 
	 * @return
	 */
	public LikedTopicId getLikedTopicId() {
		// Never returns null, but the two lists inside the holder can still be null.
		if (Data != null) {
			return Data;
		} else {
			return new LikedTopicId();
		}
	}

	public static class LikedTopicId {

		public ArrayList<String> LikedTopicIds;
		public ArrayList<String> FavorTopicIds;

	}

}
