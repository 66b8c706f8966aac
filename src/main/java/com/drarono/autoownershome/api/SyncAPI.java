/*
 * Syncs the user's car info and expense records with one sync endpoint. Uploads serialize the list
 * to JSON and build a form body of method, token, product id and the encoded JSON. That body is
 * signed with MD5Sign and POSTed to SYNCURL. Downloads build the same method/token/proid query,
 * sign it with MD5SignForGet and GET the result. Each record type uses one parser for both
 * directions, so an upload returns the server's reply as parsed records. The token is read from
 * the uid preference on every call.
 */
package com.drarono.autoownershome.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.model.SyncUserExpense;
import com.drarono.autoownershome.model.UserExpense;
import com.drarono.autoownershome.parser1.CarInfoParser;
import com.drarono.autoownershome.parser1.ExpenseParser;
import com.drarono.autoownershome.tool.ExpenseTools;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.utils.MD5Utils;
import com.drarono.autoownershome.utils.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步数据的API集合管理类
 */
public class SyncAPI {

	//爱车信息的网络记录
	public final static String ADDCARINFO = "user.carinfo.add";
	public final static String GETCARINFO = "user.carinfo.get";
	//费用数据的网络记录
	public final static String ADDEXPENSE = "user.carfee.add";
	public final static String GETEXPENSE = "user.carfee.get";
	//同步数据的URL
	public final static String SYNCURL = "http://api.carservice.example/sync/Api.ashx";

	/**
	 * 上传本地保存的车辆信息
	 * 
	 * @param list
	 * @return
	 * @throws Exception
     */
	public static List<UserCarInfo> uploadCarInfo(List<UserCarInfo> list) throws Exception {
		String url = getRequestUrl(ADDCARINFO);
		Gson gson = new Gson();
		// Plain Gson writes every non-transient field of UserCarInfo, unlike the expense upload
		// below.
		String tempData = gson.toJson(list);
		// The JSON is URL-encoded before joining because its quotes and braces, and any & or =
		// inside values, would otherwise break the form body.
		String data = "&data=".concat(NetworkHelper.encode(tempData));
		String tempUrl = url.concat(data);
		// Signing has to follow appending the data, because the hash covers the whole body
		// including the JSON.
		String tempUrl2 = MD5Sign(tempUrl);

		// The signed string is sent as the POST body, not as part of the URL.
		List<UserCarInfo> userCarInfos = NetworkHelper.doPost(SYNCURL, tempUrl2, new CarInfoParser());

		return userCarInfos;
	}

	/**
	 * 从服务器获取车辆信息
	 * 
	 * @return
	 * @throws Exception
     */
	public static List<UserCarInfo> downloadCarInfos() throws Exception {
		// Method, token and signature are already in the URL, so the GET needs nothing else.
		String tempUrl = getDownloadUrl(GETCARINFO);

		List<UserCarInfo> userCarInfos = NetworkHelper.doGet(tempUrl, new CarInfoParser());

		return userCarInfos;
	}

	/**
	 * 上传费用数据
	 * 
	 * @param list
	 * @param o_type
	 *            请求类型
	 * @return 服务器返回的费用数据
	 * @throws Exception
     */
	public static List<SyncUserExpense> uploadUserExpense(List<UserExpense> list, int o_type) throws Exception {
		// Only fields marked with @Expose are written, so SyncUserExpense controls which fields
		// reach the server.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		// Local expenses are first converted to the sync form, with o_type passed on as the
		// request type.
		ArrayList<SyncUserExpense> sendUserExpense = ExpenseTools.changeSyncExpense(list, o_type);
		String tempData = gson.toJson(sendUserExpense);
		String tempUrl = getRequestUrl(ADDEXPENSE);
		String data = "&data=".concat(NetworkHelper.encode(tempData));
		String tempUrl2 = MD5Sign(tempUrl.concat(data));

		List<SyncUserExpense> userExpenses = NetworkHelper.doPost(SYNCURL, tempUrl2, new
				ExpenseParser());

		return userExpenses;
	}

	/**
	 * 从服务器获取费用数据
	 * 
	 * @return
	 * @throws Exception
     */
	public static List<SyncUserExpense> downloadUserExpense() throws Exception {

		String tempUrl = getDownloadUrl(GETEXPENSE);

		List<SyncUserExpense> syncExpenses = NetworkHelper.doGet(tempUrl, new ExpenseParser());

		return syncExpenses;
	}

	/**
	 * 发送时编写的通用网络连接字符串
	 * 
	 * @param method
	 * @return
     */
	private static String getRequestUrl(String method) {
		StringBuffer buffer = new StringBuffer();
		// Every value here is URL-encoded, including the fixed product id, which encodes to
		// itself.
		buffer.append("method=").append(NetworkHelper.encode(method)).append("&token=").append
				(NetworkHelper.encode(PreferenceTool.get("uid")))
				.append("&proid=").append(NetworkHelper.encode("181"));

		return buffer.toString();
	}

	/**
	 * 下载时编写的通用网络连接字符串
	 *
	 * @param method
	 * @return
     */
	private static String getDownloadUrl(String method) {
		StringBuffer buffer = new StringBuffer();
		// Unlike getRequestUrl, these values are not encoded, and the leading ? lets the result be
		// appended directly to SYNCURL.
		buffer.append("?method=").append(method).append("&token=")
				.append(PreferenceTool.get("uid")).append("&proid=").append("181");

		// For example, GETCARINFO with uid u1 gives
		// SYNCURL?method=user.carinfo.get&token=u1&proid=181&Sign= followed by the MD5 hex.
		return SYNCURL.concat(MD5SignForGet(buffer.toString()));
	}

	/**
	 * 为网络请求参数添加MD5校验码
	 *
	 * @param str
	 * @return
     */
	private static String MD5Sign(String str) {
		// Prefixing ? makes the hashed text look like the GET query, so both signing paths hash
		// the same shape of string. The key is appended only for hashing and is not part of the
		// returned body.
		String temp = "?".concat(str).concat("YOUR_SIGN_KEY");
		// 根据MD5加密规则为url加密
		temp = MD5Utils.getMD5(temp);
		temp = str.concat("&Sign=").concat(temp);
		return temp;
	}

	/**
	 * 为网络请求参数添加MD5校验码(Get方式无"?")
	 *
	 * @param str
	 * @return
     */
	private static String MD5SignForGet(String str) {
		// The input already starts with ?, so it is hashed as is, with only the key appended.
		String temp = str.concat("YOUR_SIGN_KEY");
		// 根据MD5加密规则为url加密
		temp = MD5Utils.getMD5(temp);
		temp = str.concat("&Sign=").concat(temp);
		return temp;
	}

}
