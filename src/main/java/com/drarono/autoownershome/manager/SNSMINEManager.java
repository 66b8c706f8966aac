/*
 * Singleton manager for a user's own social data: message counts and messages, favourites,
 * comments, topics, marking messages read and uploading images. Each method, cached or remote,
 * returns null whatever its arguments, and none of them reads the DAO field, so callers must
 * handle a null result from every call. The local like DAO is looked up once, in the private
 * constructor, for the single instance.
 */
package com.drarono.autoownershome.manager;

import com.drarono.autoownershome.dao1.LocalSnsTopicLikeDao;
import com.drarono.autoownershome.exception.WSError;
import com.drarono.autoownershome.model.MineFavRequest;
import com.drarono.autoownershome.model.MsgReaded;
import com.drarono.autoownershome.model.MyComment;
import com.drarono.autoownershome.model.SNSFavoriteOfMy;
import com.drarono.autoownershome.model.SNSTopic;
import com.drarono.autoownershome.model.UserReceiveMsg;
import com.drarono.autoownershome.model.UserReceiveMsgCount;
import com.drarono.autoownershome.model.UserReceiveMsgRequest;

import java.util.ArrayList;

public class SNSMINEManager {

	public static final String TAG = "SNSTopicManager";

	/**
	 * Obtained once in the private constructor, so the one instance keeps the same DAO for its
	 * lifetime.
	 */
	private LocalSnsTopicLikeDao mLocalSnsTopicLikeDao;

	private SNSMINEManager() {
		mLocalSnsTopicLikeDao = LocalSnsTopicLikeDao.getInstance();
	}

	/**
	 * Holder idiom: the instance is built on the first getInstance call, with the JVM's class
	 * initialisation guarding it.
	 */
	private static class SNSMINEManagerHolder {
		private static SNSMINEManager instance = new SNSMINEManager();
	}

	public static SNSMINEManager getInstance() {
		return SNSMINEManagerHolder.instance;
	}

	/**
	 * Returns null for any token, and nothing is thrown despite the throws clause.
	 */
	public ArrayList<UserReceiveMsgCount> getMsgCount(String token) throws Exception {
		return null;
	}

	public ArrayList<UserReceiveMsgCount> getCachedMsgCount(String token) {
		return null;
	}

	public ArrayList<UserReceiveMsg> getMsg(
			UserReceiveMsgRequest request) throws Exception {
		return null;
	}

	public ArrayList<UserReceiveMsg> getCachedMsg(
			UserReceiveMsgRequest request) {
		return null;
	}

	public ArrayList<SNSFavoriteOfMy> getFavCacheList(MineFavRequest request)
			throws Exception {
		return null;
	}

	public ArrayList<SNSFavoriteOfMy> getFavList(MineFavRequest request)
			throws Exception {
		return null;
	}

	public ArrayList<MyComment> getCommentCacheList(MineFavRequest request)
			throws Exception {
		return null;
	}

	public ArrayList<MyComment> getCommentList(MineFavRequest request)
			throws Exception {
		return null;
	}

	public ArrayList<SNSTopic> getCacheTopicOfMy(MineFavRequest request) throws WSError {
		return null;
	}

	public ArrayList<SNSTopic> getTopicOfMy(MineFavRequest request) throws WSError {
		return null;
	}

	public MsgReaded setMsgRead(UserReceiveMsgRequest request)
			throws Exception {
		return null;
	}

	/**
	 * The path and bytes are not read; the result is always null.
	 */
	public String uploadImage(String path, byte[] bitmapByte)
			throws Exception {
		return null;
	}
}
