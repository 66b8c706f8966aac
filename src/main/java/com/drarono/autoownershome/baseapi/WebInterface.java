/*
 * Builds and sends the app's HTTP requests, then turns each response into a Handler message.
 * WebAPI takes a BaseParamModel, stores it, and hashMapTrans turns it into form parameters chosen
 * by its api code. AutoClubApi then sends them as a GET, a POST, an image upload or a video post.
 * The one shared response handler may check an MD5 signature header, then successDeal reads the
 * JSON status, jsonParseModel picks a parser by api code, and the result goes to the model's
 * Handler with what set to the api code. model, api, hashMap and progressStatus are instance
 * fields, so a second WebAPI call on the same instance before the first response arrives changes
 * the model the callbacks read.
 */
package com.drarono.autoownershome.baseapi;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyMasterListParser;
import com.drarono.autoownershome.autoclub.parser.MyReplayAnswerListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.baseapi.model.VideoCallBackModel;
import com.drarono.autoownershome.baseapi.parammodel.AddQParamModel;
import com.drarono.autoownershome.baseapi.parammodel.AdminClubParamModel;
import com.drarono.autoownershome.baseapi.parammodel.AllClubsPageParamModel;
import com.drarono.autoownershome.baseapi.parammodel.CollectParamModel;
import com.drarono.autoownershome.baseapi.parammodel.CreateClubParamModel;
import com.drarono.autoownershome.baseapi.parammodel.ForwardTopicParamModel;
import com.drarono.autoownershome.baseapi.parammodel.IMParamModel;
import com.drarono.autoownershome.baseapi.parammodel.IdPageSuccessParamModel;
import com.drarono.autoownershome.baseapi.parammodel.QADetailParamModel;
import com.drarono.autoownershome.baseapi.parammodel.QAListParamModel;
import com.drarono.autoownershome.baseapi.parammodel.QAParamModel;
import com.drarono.autoownershome.baseapi.parammodel.ReplyTopicParamModel;
import com.drarono.autoownershome.baseapi.parammodel.ReportParamModel;
import com.drarono.autoownershome.baseapi.parammodel.TopicPageParamModel;
import com.drarono.autoownershome.baseapi.parammodel.TopicParamModel;
import com.drarono.autoownershome.baseapi.parammodel.TopicTopParamModel;
import com.drarono.autoownershome.baseapi.parammodel.UploadImgParamModel;
import com.drarono.autoownershome.baseapi.parammodel.UserLoginParamModel;
import com.drarono.autoownershome.baseapi.parammodel.VideoCommitParamModel;
import com.drarono.autoownershome.baseapi.parammodel.VideoCreateParamModel;
import com.drarono.autoownershome.baseapi.parammodel.YiPlanSignModel;
import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.FileOnlyParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdKeySearchParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdObjectParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdOnlyParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.SearchParamModel;
import com.drarono.autoownershome.baseapi.parser.AutoClubDynamicReplyParser;
import com.drarono.autoownershome.baseapi.parser.AutoClubPeopleListParser;
import com.drarono.autoownershome.baseapi.parser.AutoClubSignParser;
import com.drarono.autoownershome.baseapi.parser.IMBlockUserListParser;
import com.drarono.autoownershome.baseapi.parser.IMGroupDetailParser;
import com.drarono.autoownershome.baseapi.parser.IMGroupListParser;
import com.drarono.autoownershome.baseapi.parser.IMIsChiefListParser;
import com.drarono.autoownershome.baseapi.parser.IMMemberListParser;
import com.drarono.autoownershome.baseapi.parser.IMNoticeListParser;
import com.drarono.autoownershome.baseapi.parser.IMUserInfoListParser;
import com.drarono.autoownershome.baseapi.parser.MainFocusPicsParser;
import com.drarono.autoownershome.baseapi.parser.MainRecommendThemeGroupParser;
import com.drarono.autoownershome.baseapi.parser.MainThemesParser;
import com.drarono.autoownershome.baseapi.parser.MainTopicsParser;
import com.drarono.autoownershome.baseapi.parser.MyAskQuestionListParser;
import com.drarono.autoownershome.baseapi.parser.MyAutoClubListParser;
import com.drarono.autoownershome.baseapi.parser.MyQuestionListParser;
import com.drarono.autoownershome.baseapi.parser.MyReplyQuestionListParser;
import com.drarono.autoownershome.baseapi.parser.MySearchQuestionListParser;
import com.drarono.autoownershome.baseapi.parser.QADetailParser;
import com.drarono.autoownershome.baseapi.parser.ToolBoxParser;
import com.drarono.autoownershome.baseapi.parser.UnReadMsgParser;
import com.drarono.autoownershome.baseapi.parser.VideoCategoryParser;
import com.drarono.autoownershome.baseapi.parser.VideoDataParser;
import com.drarono.autoownershome.baseapi.parser.WelfareListParser;
import com.drarono.autoownershome.tool.MD5;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WebInterface {
	/**
	 * Key of the payload object that most parsers in jsonParseModel read from the response.
	 */
	private final static String RESULT = "result";
	/**
	 * Top-level response key that successDeal checks; 0 means success, and 1111/2001 also test it
	 * in jsonParseModel.
	 */
	private final static String STATUS = "status";
	/**
	 * Sent as the appKey parameter for the 9001-9003 video calls, and hashed with the secret and a
	 * timestamp in getAccess_token.
	 */
	private static String appKey = "YOUR_APP_KEY"; //视频平台分配的客户标识
	/**
	 * Only used inside getAccess_token, where it is joined between appKey and the timestamp before
	 * hashing.
	 */
	private static String secret = "YOUR_APP_SECRET"; 				  //视频平台分配的密码，务请保密
	/**
	 * Response header that carries the server's signature; getSign matches its name ignoring case.
	 */
	private static String aoh_sign="X-Aoh-Sign";						//加密返回头参数名字
	/**
	 * When true, onSuccess hands the raw bytes to checkSignStratege instead of decoding and
	 * dispatching them directly.
	 */
	private static boolean sighCheck_open=true;							//加密是否打开
	/**
	 * Public and static, so one switch turns on the stdout dumps in checkSignStratege and
	 * successDeal for every instance.
	 */
	public static boolean  showLogPrint_open=false;							//是否打印log
	
	/**
	 * Toast text shown by WebAPI when Judge.CheckNet reports no network; no request is sent in
	 * that case.
	 */
	public final static String NET_BREAK = "网络不给力呦，亲~";
	public  WebInterface() {

	}

	/**
	 * Copy of the current model's api code; hashMapTrans switches on this field, so WebAPI must
	 * set it first.
	 */
	private int api = 0;
	/**
	 * Request parameters for the current call, replaced with a new map on each hashMapTrans call.
	 */
	private HashMap<String, String> hashMap;
	/**
	 * Model of the most recent WebAPI call; every callback in mAsyncHttpResponseHandler reads it
	 * to know which api answered and where to send the result.
	 */
	private BaseParamModel model;
	/**
	 * Upload progress state for api 9004: 0 before the upload reaches 100%, 1 during the callback
	 * that first reports 100%, and 2 after that, when progressDeal stops sending messages.
	 */
	private int progressStatus=0;						//进度条变量值
	/**
	 * One handler per WebInterface, used for every request this instance makes; it has no model of
	 * its own and goes through the model field.
	 */
	AsyncHttpResponseHandler mAsyncHttpResponseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
			// With the check on, checkSignStratege decodes the body itself and calls successDeal
			// only if the signature matches or the api is exempt.
			if(sighCheck_open){
				checkSignStratege(headers, responseBody);
			}else{
				// Decodes with the platform default charset before dispatching by api code.
				String content = new String(responseBody);
				successDeal(model, content);
			}
		}

 
		@Override
		public void onFailure(Throwable error, String content) {
			// Keeps the library's base failure handling before the app's own.
			super.onFailure(error, content);
			// Type 1 marks a transport failure; in errorDeal only this path also handles the error
			// code 1105.
			errorDeal(content,model, 1);
		}

		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			super.onProgress(bytesWritten, totalSize);
			// progressDeal ignores every api except the 9004 video upload, so progress on other
			// requests is dropped.
			progressDeal(model, bytesWritten, totalSize);
		}

	};


	
	/**
	 * 根据api组装参数并发起请求
	 * @param model
	 */
	public void WebAPI(BaseParamModel model) {
		// Stored before the network check so the callbacks can find the model of the request in
		// flight.
		this.model = model;
		api = model.getmApi();
		// Without a network only a toast appears, and the model's Handler gets no message at all
		// for this call.
		if (Judge.CheckNet(model.getmContext())) {
			// Must run before the switch, because every branch except the image upload sends the
			// map it builds.
			hashMapTrans(model);
			// The api code alone picks the transport; an api must be listed both here and in
			// hashMapTrans to send its parameters.
			switch (api) {
			case 1001:
			case 1002:
			case 1003:
			case 1004:
			case 1005:
			case 1101:
			case 1201:
			case 1202:
			case 1203:
			case 1204:
			case 1205:
			case 1301:
			case 1303:
			case 1305:
			case 1306:
			case 1424:
			case 1425:
			case 1601:
			case 1602:
			case 1603:
			case 1604:
			case 1605:
			case 1606:
			case 1607:
			case 1608:
			case 1609:
			case 1610:
			case 1701:
			case 3001:
			case 3002:
			case 3003:
			case 3004:
			case 3011:
			case 3012:
			case 3013:
			case 3101:
			case 4301:
			case 5001:
			case 5002:
			case 8001:
			case 8002:
			case 8101:
			case 8301:
			case 8302:
			case 8303:
			case 8310:
			case 8311:
			case 8313:
			case 8314:
			case 8315:
			case 8316:
			case 9003:
				// Query-style request with the built map; the false flag is passed unchanged for
				// every api in this group.
				AutoClubApi.GetAutoClub(api, hashMap, false,
						mAsyncHttpResponseHandler);
				break;

			case 1102:
			case 1431:
				// Sends only the file; the model must be a FileOnlyParamModel or the cast throws,
				// and the parameter map built above is not used.
				AutoClubApi.PostAutoClubImg(api, ((FileOnlyParamModel)model).getFile(), mAsyncHttpResponseHandler);
				break;

			case 1103:
			case 1104:
			case 1105:
			case 1106:
			case 1107:
			case 1108:
			case 1109:
			case 1110:
			case 1111:
			case 1302:
			case 1304:
			case 1401:
			case 1402:
			case 1421:
			case 1422:
			case 1423:
			case 1426:
			case 1427:
			case 1428:
			case 1429:
			case 1430:
			case 1501:
			case 1502:
			case 1503:
			case 1504:
			case 2001:
			case 2002:
			case 3005:
			case 3006:
			case 3007:
			case 3008:
			case 3009:
			case 3010:
			case 4302:
			case 7001:
			case 8102:
			case 8103:
			case 8304:
			case 8305:
			case 8306:
			case 8307:
			case 8308:
			case 8309:
			case 8312:
			case 11112:
				// Form POST with the built map; the response for these codes comes back through
				// the same shared handler.
				AutoClubApi.PostAutoClub(api, hashMap, mAsyncHttpResponseHandler);
				break;

			case 9001:
			case 9002:
				// 9001 creates a video record and 9002 commits it; neither has a URL or file, so
				// both are passed as null.
				AutoClubApi.PostAutoClubVideo(api, null, null, hashMap, mAsyncHttpResponseHandler);
				break;
			case 9004:
				// The upload goes to the URL held by the model, with the file and the single Token
				// parameter that hashMapTrans added for 9004.
				VideoCommitParamModel videoCommitParamModel = (VideoCommitParamModel)model;
				AutoClubApi.PostAutoClubVideo(api,videoCommitParamModel.getUrl(),videoCommitParamModel.getFile(), hashMap, mAsyncHttpResponseHandler);
				break;
			// An unlisted api code sends nothing, so the caller's Handler never hears back.
			default:
				break;
			}
		} else {
			Tool.Toast(model.getmContext(), NET_BREAK, true);
		}

	}
	
	/**
	 * Walks the headers in order and returns the value of the first one named aoh_sign, or null if
	 * none is present.
	 */
	private String getSign(Header[] headers) {
		String sign=null;
		for(int i=0;i<headers.length;i++){
			if(headers[i].getName().equalsIgnoreCase(aoh_sign)){// 头名不区分大小写
				sign=headers[i].getValue();
				break;
			}
		}
		return sign;
	}

	/**
	 * Public, so it can also be called with a model already set; it reads this.model, not a
	 * parameter.
	 */
	public void checkSignStratege(Header[] headers,byte[] responseBody) {
		String content = new String(responseBody);
		// Codes above 9000 (the video calls) or below 1000 skip verification; for example 9001
		// goes straight to successDeal while 1101 must match its signature.
		if(model.getmApi()>=9000||model.getmApi()<=1000){
			successDeal(model, content);
			return;
		}
		if(showLogPrint_open){
			// Debug output only; it computes the local MD5 a second time just for printing.
			System.out.println("返回的sign："+getSign(headers)+"本地计算的sign"+AutoClubApi.getSignMD5(content,model.getmContext()));
		}
		// A response with no headers or an empty body fails the check just like a wrong signature.
		if(headers.length>0&&responseBody.length>0){
			 content = new String(responseBody);
			 // Passes only when the header is present, the locally computed MD5 of the body is not
			 // null, and the two strings are equal; getSign and getSignMD5 are called again for
			 // each part of the test.
			 if(!content.equals(null)&&
					 getSign(headers)!=null&&
					 AutoClubApi.getSignMD5(content,model.getmContext())!=null&&
					 getSign(headers).equals(AutoClubApi.getSignMD5(content,model.getmContext()))){
					successDeal(model, content);
			}else{
				// On a failed check the user gets a toast, is logged out and sent to login, and no
				// message reaches the model's Handler.
				Tool.Toast(model.getmContext(), "您当前的网络不安全！", true); 
				//注销当前的登录状态
				Logic.ExitLogin();
				TouristCheckLogic.start2ogin(model.getmContext());
				
			}
		}else{
			// Same outcome as a wrong signature: toast, logout and login screen, with no Handler
			// message.
			Tool.Toast(model.getmContext(), "您当前的网络不安全！", true);
			//注销当前的登录状态
			Logic.ExitLogin();
			TouristCheckLogic.start2ogin(model.getmContext());
		}
	}

	private void hashMapTrans(BaseParamModel model) {
		// A new map each call, so parameters from the previous request never carry into this one.
		hashMap = new HashMap<String, String>();

		// Each case casts the model to the type that api code expects; passing another model type
		// throws ClassCastException here.
		switch (api) {
		case 1001:
			SearchParamModel searchClubParamModel = (SearchParamModel) model;
			// The login ticket comes from the stored preference, with an empty default;
			// add2hashMap stores a value only when Judge.IsEffectiveCollection accepts it.
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("key", "" + searchClubParamModel.getKey());
			// getString swaps 0 for the default, so page_index 0 is sent as "1" and 3 stays "3";
			// page_size 0 likewise becomes "10".
			add2hashMap("page_index",
					getString(searchClubParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(searchClubParamModel.getPage_size(), 10, 0));
			break;

		case 1002:
			IdOnlyParamModel clubDetailParamModel = (IdOnlyParamModel) model;
			add2hashMap("club_id",
					"" + clubDetailParamModel.getId());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 1003:
			IdOnlyParamModel clubsModel = (IdOnlyParamModel) model;
			// getInfoStrategy sends the self flag plus either the login ticket for the own profile
			// or the given user id for someone else.
			getInfoStrategy(clubsModel.isSelf(), clubsModel.getId());
			break;

		case 1004:
			IdPagesParamModel milestoneParamModel = (IdPagesParamModel) model;
			add2hashMap("club_id", ""
					+ milestoneParamModel.getId());
			add2hashMap("page_index",
					getString(milestoneParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(milestoneParamModel.getPage_size(), 10, 0));

			break;
		case 1005:
		case 1502:
		case 1504:
		case 1610:
		case 1701:
			// These five codes share one shape: ticket and paging only; the model's id is not
			// sent.
			IdPagesParamModel topicUserParamModel = (IdPagesParamModel) model;
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("page_index",
					getString(topicUserParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(topicUserParamModel.getPage_size(), 10, 0));
			break;

		/** 主题相关接口 **/
		case 1101:
			IdOnlyParamModel topicDetailParamModel = (IdOnlyParamModel) model;
			add2hashMap("topic_id",
					"" + topicDetailParamModel.getId());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;

		case 1103:
			TopicParamModel yoModel = (TopicParamModel) model;
			add2hashMap("auth_ticket",
					""+PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("topic", ""+yoModel.getTopic());
			add2hashMap("city", ""+yoModel.getCity());
			break;

		case 1104:
			ForwardTopicParamModel forwardTopicParamModel = (ForwardTopicParamModel) model;
			add2hashMap("topic", ""+forwardTopicParamModel.getTopic());
			add2hashMap("auth_ticket",""+ PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("forwardToCid", ""+forwardTopicParamModel.getForwardToCid());
			add2hashMap("city", ""+forwardTopicParamModel.getCity());
			break;

		case 1105:
			ReplyTopicParamModel replyTopicParamModel = (ReplyTopicParamModel) model;
			add2hashMap("content", ""+replyTopicParamModel.getContent());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("cid", ""+replyTopicParamModel.getCid());
			add2hashMap("tid", ""+replyTopicParamModel.getTid());
			add2hashMap("parent_pid", ""+replyTopicParamModel.getParent_pid());
			// Source type is a fixed "0" and app_type is read from preferences rather than from
			// the model.
			add2hashMap("clientsourcetype", "0");
			add2hashMap("app_type", PreferenceTool.get("app_type"));
			break;

		case 1106:
			IdOnlyParamModel topicUpParamModel = (IdOnlyParamModel) model;
			add2hashMap("tid", "" + topicUpParamModel.getId());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;

		case 1107:
		case 1108:
		case 1109:
			// 1107, 1108 and 1109 take the same cid/tid/ticket parameters, so only the api code
			// tells them apart.
			TopicTopParamModel setTopicTopParamModel = (TopicTopParamModel) model;
			add2hashMap("cid", ""+setTopicTopParamModel.getCid());
			add2hashMap("tid", ""+setTopicTopParamModel.getTid());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;

		case 1110:
			IdPagesParamModel topicReplyParamModel = (IdPagesParamModel) model;
			add2hashMap("tid", "" + topicReplyParamModel.getId());
			add2hashMap("page_index",
					getString(topicReplyParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(topicReplyParamModel.getPage_size(), 10, 0));
			break;

		case 1111:
			ReportParamModel topicModel = (ReportParamModel) model;
			add2hashMap("topic_id", "" + topicModel.getTopic_id());
			add2hashMap("club_id", ""+ topicModel.getClub_id());
			add2hashMap("poster_name", ""+ topicModel.getPoster_name());
			add2hashMap("poster_id", "" + topicModel.getPoster_id());
			add2hashMap("reason", "" + topicModel.getReason());
			add2hashMap("more_reason", ""+ topicModel.getMore_reason());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;

		case 1201:
		case 1202:
		case 1203:
		case 1204:
			IdPagesParamModel topicListParamModel = (IdPagesParamModel) model;
			// getId is passed straight through without the "" + prefix that most other cases use.
			add2hashMap("cid", topicListParamModel.getId());
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("page_index",
					getString(topicListParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(topicListParamModel.getPage_size(), 10, 0));
			break;

		case 1205:
			IdPagesParamModel topicUserNormalParamModel = (IdPagesParamModel) model;
			// Same self-or-user choice as 1003, with paging added after it.
			getInfoStrategy(topicUserNormalParamModel.isSelf(),
					topicUserNormalParamModel.getId());
			add2hashMap(
					"page_index",
					getString(topicUserNormalParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(topicUserNormalParamModel.getPage_size(), 10, 0));
			break;

		case 1301:
			IdPagesParamModel memeberListParamModel = (IdPagesParamModel) model;
			add2hashMap("cid", "" + memeberListParamModel.getId());
			add2hashMap("page_index",
					getString(memeberListParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(memeberListParamModel.getPage_size(), 10, 0));
			break;

		case 1302:
		case 1305:
			// 1302 and 1305 send the club id and ticket; jsonParseModel later writes success or
			// status back into this same model object.
			IdPageSuccessParamModel memberApplyParamModel = (IdPageSuccessParamModel) model;
			add2hashMap("cid", ""
					+ memberApplyParamModel.getId());
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;

		case 1303:
		case 1304:
		case 1306:
			IdOnlyParamModel idOnlyParamModel = (IdOnlyParamModel) model;
			add2hashMap("cid", "" + idOnlyParamModel.getId());
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;

		case 1401:
			// jsonParseModel returns this same object for 1401 with its success flag set from the
			// response.
			IdObjectParamModel leave_clubparammodel = (IdObjectParamModel) model;
			add2hashMap("club_id", "" + leave_clubparammodel.getId());
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;

		case 1402:
			IdOnlyParamModel applyclubsParamModel=(IdOnlyParamModel)model;
			// The single id from the model is sent under the plural key club_ids.
			add2hashMap("club_ids", "" + applyclubsParamModel.getId());
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;

		case 1421:
			IdOnlyParamModel nameuseParamModel = (IdOnlyParamModel) model;
			// For this name check the model's id field carries the club name, and no login ticket
			// is sent.
			add2hashMap("club_name", "" + nameuseParamModel.getId());
			break;
			
		case 1422:
		case 8312:
		case 8313:
			// These three calls need only the login ticket.
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;

		case 1423:
			CreateClubParamModel clubParamModel = (CreateClubParamModel) model;
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("club_name",
					"" + clubParamModel.getClub_name());
			add2hashMap("province",
					"" + clubParamModel.getProvince());
			add2hashMap("province_id",
					"" + clubParamModel.getProvince_id());
			add2hashMap("city", "" + clubParamModel.getCity());
			add2hashMap("city_id", ""+clubParamModel.getCity_id());
			add2hashMap("category", ""+clubParamModel.getCategory());
			add2hashMap("brand_id", ""+clubParamModel.getBrand_id());
			add2hashMap("sub_brand_id", ""+clubParamModel.getSub_brand_id());
			add2hashMap("subject_id", ""+clubParamModel.getSubject_id());
			add2hashMap("description", ""+clubParamModel.getDescription());
			add2hashMap("real_name", ""+clubParamModel.getReal_name());
			add2hashMap("identity_no", ""+clubParamModel.getIdentity_no());
			// mobile is passed without the "" + prefix that the other fields here use.
			add2hashMap("mobile", clubParamModel.getMobile());
			add2hashMap("verify_id", ""+clubParamModel.getVerify_id());
			add2hashMap("verify_code", ""+clubParamModel.getVerify_code());
			add2hashMap("logo", ""+clubParamModel.getLogo());
			break;

		case 1424:
		case 1425:
			IdPagesParamModel usersParamModel = (IdPagesParamModel) model;
			add2hashMap("club_id", "" + usersParamModel.getId());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("page_index",
					getString(usersParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(usersParamModel.getPage_size(), 10, 0));
			break;

		case 1426:
		case 1430:
			AdminClubParamModel joinClubParamModel = (AdminClubParamModel) model;
			add2hashMap("club_id", ""
					+ joinClubParamModel.getClub_id());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("user_id",
					"" + joinClubParamModel.getUser_id());
			add2hashMap("username",
					"" + joinClubParamModel.getUsername());
			break;

		case 1427:
		case 1428:
		case 1429:
			// Same parameters as 1426/1430 plus the reason text.
			AdminClubParamModel rejectJoinClubParamModel = (AdminClubParamModel) model;
			add2hashMap("club_id", ""
					+ rejectJoinClubParamModel.getClub_id());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("user_id",
					"" + rejectJoinClubParamModel.getUser_id());
			add2hashMap("username",
					"" + rejectJoinClubParamModel.getUsername());
			add2hashMap("reason",
					"" + rejectJoinClubParamModel.getReason());
			break;

		case 1501:
			CollectParamModel collectClubParamModel = (CollectParamModel) model;
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("club_guids",
					"" + collectClubParamModel.getGuids());
			add2hashMap("method",
					"" + collectClubParamModel.getMethod());
			break;

		case 1503:
			CollectParamModel collectTopicParamModel = (CollectParamModel) model;
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("topic_guids",
					"" + collectTopicParamModel.getGuids());
			add2hashMap("method",
					"" + collectTopicParamModel.getMethod());
			break;

		case 1601:
			// Sends only the fixed value "1.1"; no model fields are read.
			add2hashMap("v", "1.1");
			break;

		case 1602:
		case 1604:
		case 1606:
			IdPagesParamModel opRecommendParamModel = (IdPagesParamModel) model;
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("page_index",
					getString(opRecommendParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(opRecommendParamModel.getPage_size(), 10, 0));
			break;

		case 1607:
			TopicPageParamModel topicPageParamModel = (TopicPageParamModel) model;
			add2hashMap("sort", "" + topicPageParamModel.getSort());
			add2hashMap("theme", "" + topicPageParamModel.getTheme());
			add2hashMap("page_index",
					getString(topicPageParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(topicPageParamModel.getPage_size(), 10, 0));
			break;

		case 1608:
			AllClubsPageParamModel allClubsPageParamModel = (AllClubsPageParamModel) model;
			add2hashMap("city_id", "" + allClubsPageParamModel.getCity_id());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("type", "" + allClubsPageParamModel.getType());
			add2hashMap("subject_id", "" + allClubsPageParamModel.getSubject_id());
			add2hashMap("sub_brand_id", "" + allClubsPageParamModel.getSub_brand_id());
			add2hashMap("page_index",
					getString(allClubsPageParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(allClubsPageParamModel.getPage_size(), 10, 0));
			break;

		case 1609:
			IdPagesParamModel recommendClubParamModel = (IdPagesParamModel) model;
			add2hashMap("city_id", "" + recommendClubParamModel.getId());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("page_index",
					getString(recommendClubParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(recommendClubParamModel.getPage_size(), 10, 0));
			break;

		case 2001:
			ReportParamModel bbsModel = (ReportParamModel) model;
			add2hashMap("post_id", "" + bbsModel.getPost_id());
			add2hashMap("poster_name", "" + bbsModel.getPoster_name());
			add2hashMap("poster_id", "" + bbsModel.getPoster_id());
			add2hashMap("reason", "" + bbsModel.getReason());
			add2hashMap("more_reason", "" + bbsModel.getMore_reason());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;

		/** 问答模块 **/
		case 3001:
			QAListParamModel qaListParamModel = (QAListParamModel) model;
			add2hashMap("state", "" + qaListParamModel.getState());
			add2hashMap("category_id",
					"" + qaListParamModel.getCategory_id());
			add2hashMap("master_id", "" + qaListParamModel.getMaster_id());
			add2hashMap("serial_id", "" + qaListParamModel.getSerial_id());
			add2hashMap("page_index",
					getString(qaListParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(qaListParamModel.getPage_size(), 10, 0));
			break;
		case 3002:
		case 3003:
			IdPagesParamModel userQAParamModel = (IdPagesParamModel) model;
			// getInfoStrategy may already add user_id; the next line puts user_id again for both
			// values of self, so with self true the ticket and user_id are both sent.
			getInfoStrategy(userQAParamModel.isSelf(), userQAParamModel.getId());
			add2hashMap("user_id", userQAParamModel.getId());
			add2hashMap("page_index",
					getString(userQAParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(userQAParamModel.getPage_size(), 10, 0));
			break;
		case 3004:
			QADetailParamModel qaDetailParamModel = (QADetailParamModel) model;
			add2hashMap("question_id", "" + qaDetailParamModel.getQuestion_id());
			add2hashMap("user_id", "" + qaDetailParamModel.getUser_id());
			break;
		case 3005:
			UploadImgParamModel imgParamModel = (UploadImgParamModel) model;
			add2hashMap("name", "" + imgParamModel.getName());
			add2hashMap("content",
					"" + imgParamModel.getContent());
			break;
		case 3006:
			AddQParamModel addQParamModel = (AddQParamModel) model;
			add2hashMap("title", "" + addQParamModel.getTitle());
			add2hashMap("content",
					"" + addQParamModel.getContent());
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			// product_id is the same fixed value that 3007-3010 send, and app_ver comes from
			// preferences.
			add2hashMap("product_id", "193");
			add2hashMap("app_ver", PreferenceTool.get("app_ver"));
			add2hashMap("image_url",""+addQParamModel.getImage_url());
			add2hashMap("master_id", "" + addQParamModel.getMaster_id());
			add2hashMap("category_id", "" + addQParamModel.getCategory_id());
			add2hashMap("serial_id", "" + addQParamModel.getSerial_id());
			add2hashMap("expert_id", "" + addQParamModel.getExpert_id());

			break;
		case 3007:
			QAParamModel appendModel = (QAParamModel) model;
			add2hashMap("question_id", "" + appendModel.getQuestion_id());
			add2hashMap("content",
					"" + appendModel.getContent());
			add2hashMap("product_id", "193");
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("app_ver", PreferenceTool.get("app_ver"));
			break;
		case 3008:
			QAParamModel addReplyModel = (QAParamModel) model;
			add2hashMap("answer_id", "" + addReplyModel.getAnswer_id());
			// The replyer id is taken from the model's answer_user_id field.
			add2hashMap("replyer_id", "" + addReplyModel.getAnswer_user_id());
			add2hashMap("content",
					"" + addReplyModel.getContent());
			add2hashMap("reply_type",
					"" + addReplyModel.getReply_type());
			add2hashMap("product_id", "193");
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("app_ver", PreferenceTool.get("app_ver"));
			break;
		case 3009:
			QAParamModel bestAnswerModel = (QAParamModel) model;
			add2hashMap("question_id", "" + bestAnswerModel.getQuestion_id());
			add2hashMap("answer_id", "" + bestAnswerModel.getAnswer_id());
			add2hashMap("answer_user_id", "" + bestAnswerModel.getAnswer_user_id());
			add2hashMap("answer_username", "" + bestAnswerModel.getAnswer_username());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("product_id", "193");
			add2hashMap("app_ver", PreferenceTool.get("app_ver"));
			break;
		case 3010:
			QAParamModel addAnswerModel = (QAParamModel) model;
			add2hashMap("question_id", "" + addAnswerModel.getQuestion_id());
			add2hashMap("answer_content","" +addAnswerModel.getAnswer_content());
			add2hashMap("product_id", "193");
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("app_ver", PreferenceTool.get("app_ver"));
			break;
		case 3011:
			QAParamModel getReplyListModel = (QAParamModel) model;
			// This call uses the key answerid, without the underscore the other calls use.
			add2hashMap("answerid", "" + getReplyListModel.getAnswer_id());
			break;
		case 3013:
			SearchParamModel searchClubParamModel1 = (SearchParamModel) model;
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("keyword", "" + searchClubParamModel1.getKey());
			add2hashMap("page_index",
					getString(searchClubParamModel1.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(searchClubParamModel1.getPage_size(), 10, 0));
			break;
		case 3101://获取问答用户信息
			IdOnlyParamModel qaUserInfoParamModel = (IdOnlyParamModel) model;
			add2hashMap("user_ids", "" + qaUserInfoParamModel.getId());
			break;
		case 4301:
			IdOnlyParamModel unreadCount = (IdOnlyParamModel) model;
			add2hashMap("categories", "" + unreadCount.getId());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 4302:
			IdOnlyParamModel sourceCount = (IdOnlyParamModel) model;
			add2hashMap("source_key", "" + sourceCount.getId());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 5001:
			// Platform is the fixed string "android"; no model fields are used.
			add2hashMap("app_type", "android");
			break;
		case 5002:
			IdPagesParamModel welfareModel = (IdPagesParamModel) model;
			add2hashMap("focus", "" + welfareModel.getId());
			add2hashMap("page_index",
					getString(welfareModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(welfareModel.getPage_size(), 10, 0));
			break;
		case 7001:
			UserLoginParamModel userLoginParamModel = (UserLoginParamModel) model;
			add2hashMap("username",""+userLoginParamModel.getUsername());
			add2hashMap("password",""+userLoginParamModel.getPassword());
			add2hashMap("app_type","android");
			// The version string comes from the login model here, while other calls read app_ver
			// from preferences.
			add2hashMap("app_ver",""+userLoginParamModel.getVer_name());
			add2hashMap("verify_id",""+userLoginParamModel.getVerify_id());
			add2hashMap("verify_code",""+userLoginParamModel.getVerify_code());
			break;
		/**IM接口**/
		case 8001:
			IdOnlyParamModel userIdOnlyParamModel = (IdOnlyParamModel) model;
			add2hashMap("im_id", "" + userIdOnlyParamModel.getId());
			break;
		case 8002:
			IdOnlyParamModel usersIdOnlyParamModel = (IdOnlyParamModel) model;
			add2hashMap("im_ids", "" + usersIdOnlyParamModel.getId());
			break;
		case 8101:
			IdPagesParamModel blockIdPagesParamModel = (IdPagesParamModel) model;
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("page_index",
					getString(blockIdPagesParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(blockIdPagesParamModel.getPage_size(), 10, 0));
			break;
		case 8102:
		case 8103:
			IdOnlyParamModel addusersIdOnlyParamModel = (IdOnlyParamModel) model;
			add2hashMap("user_ids", "" + addusersIdOnlyParamModel.getId());
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 8301:
			IMParamModel groupPagesParamModel = (IMParamModel) model;
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("page_index",
					getString(groupPagesParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(groupPagesParamModel.getPage_size(), 10, 0));
			add2hashMap("group_id", "" + groupPagesParamModel.getGroupId());
			// The boolean flags are sent as "true" or "false" through string concatenation.
			add2hashMap("include_chief", "" + groupPagesParamModel.isInclude_chief());
			add2hashMap("order_desc", "" + groupPagesParamModel.isOrder_desc());
			break;
		case 8302:
		case 8311:
			IdPagesParamModel groupsPagesParamModel = (IdPagesParamModel) model;
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("page_index",
					getString(groupsPagesParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(groupsPagesParamModel.getPage_size(), 10, 0));
			break;
		case 8303:
			IdKeySearchParamModel searchParamModel = (IdKeySearchParamModel) model;
			add2hashMap("user_name", "" + searchParamModel.getKey());
			add2hashMap("group_id", "" + searchParamModel.getId());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			add2hashMap("page_index",
					getString(searchParamModel.getPage_index(), 1, 0));
			add2hashMap("page_size",
					getString(searchParamModel.getPage_size(), 10, 0));
			break;
		case 8304:
			IMParamModel setSilentImParamModel = (IMParamModel) model;
			add2hashMap("group_id", "" + setSilentImParamModel.getGroupId());
			add2hashMap("user_id", "" + setSilentImParamModel.getUserId());
			add2hashMap("is_silent", "" + setSilentImParamModel.isIs_silent());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 8305:
			IMParamModel setNotdisturbImParamModel = (IMParamModel) model;
			add2hashMap("group_id", "" + setNotdisturbImParamModel.getGroupId());
			add2hashMap("is_notdisturb", "" + setNotdisturbImParamModel.isIs_notdisturb());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 8306:
			IMParamModel joinImParamModel = (IMParamModel) model;
			add2hashMap("group_id", "" + joinImParamModel.getGroupId());
			add2hashMap("club_id", "" + joinImParamModel.getClub_id());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 8307:
			IdOnlyParamModel groupDetail = (IdOnlyParamModel) model;
			add2hashMap("group_id", "" + groupDetail.getId());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 8308:
			IMParamModel exitImParamModel = (IMParamModel) model;
			add2hashMap("user_id", "" + exitImParamModel.getUserId());
			add2hashMap("group_id", "" + exitImParamModel.getGroupId());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 8309:
			IMParamModel approvalImParamModel = (IMParamModel) model;
			add2hashMap("group_id", "" + approvalImParamModel.getGroupId());
			add2hashMap("user_id", "" + approvalImParamModel.getUserId());
			add2hashMap("is_agree", "" + approvalImParamModel.getIs_agree());
			add2hashMap("reason", "" + approvalImParamModel.getReason());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 8310:
			IMParamModel imParamModel = (IMParamModel) model;
			add2hashMap("group_id", "" + imParamModel.getGroupId());
			add2hashMap("club_id", "" + imParamModel.getClub_id());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 8314:
			IdOnlyParamModel groupsDetail = (IdOnlyParamModel) model;
			add2hashMap("group_ids", "" + groupsDetail.getId());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 8315:
			IMParamModel isChiefImParamModel = (IMParamModel) model;
			add2hashMap("group_id", "" + isChiefImParamModel.getGroupId());
			// The model's user id is sent under the plural key user_ids.
			add2hashMap("user_ids", "" + isChiefImParamModel.getUserId());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 8316:
			IMParamModel chiefsImParamModel = (IMParamModel) model;
			add2hashMap("group_id", "" + chiefsImParamModel.getGroupId());
			add2hashMap("order_desc", "" + chiefsImParamModel.isOrder_desc());
			add2hashMap("auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
			break;
		case 9001://创建视频ID
			VideoCreateParamModel videoCreateParamModel =(VideoCreateParamModel)model;
			// One timestamp feeds both the token hash and the Ticks field; taking two separate
			// timestamps could make them disagree.
			String createTicks = getTimestamp();
			add2hashMap("appKey",""+appKey);
			add2hashMap("access_token",""+getAccess_token(createTicks));
			add2hashMap("Ticks",""+createTicks);
			add2hashMap("title",""+videoCreateParamModel.getTitle());
			add2hashMap("Description",""+videoCreateParamModel.getDescription());
			add2hashMap("categoryId",""+videoCreateParamModel.getCategoryId());
			add2hashMap("Tag",""+videoCreateParamModel.getTag());
			// User id and name come from preferences, not from the model, and are passed without
			// the "" + prefix.
			add2hashMap("userId",PreferenceTool.get("userid"));
			add2hashMap("username",PreferenceTool.get("username"));
			add2hashMap("uploadType",""+videoCreateParamModel.getUploadType());
			break;
		case 9002:
			VideoCommitParamModel videoCommitParamModel = (VideoCommitParamModel) model;
			String commitTicks = getTimestamp();
			add2hashMap("appKey",""+appKey);
			add2hashMap("access_token",""+getAccess_token(commitTicks));
			add2hashMap("Ticks",""+commitTicks);
			add2hashMap("videoId",""+videoCommitParamModel.getVideoId());
			add2hashMap("uploadToken",""+videoCommitParamModel.getUploadToken());
			break;
		case 9003:
			// Category listing sends a fixed top value and the app key; no token or timestamp is
			// added.
			add2hashMap("top","1000");
			add2hashMap("appKey",""+appKey);
			break;
		case 9004://上传视频文件
	    	VideoCommitParamModel uploadCommitParamModel = (VideoCommitParamModel) model;
	    	// The upload sends only the upload token; the URL and file are taken from the model in
	    	// WebAPI.
	    	add2hashMap("Token",""+uploadCommitParamModel.getUploadToken());
			break;
		case 11112:
			YiPlanSignModel yipanSignModel = (YiPlanSignModel) model;
			// Every value comes from the model unchanged, including the ticket, so a null getter
			// leaves that key to add2hashMap's check.
			add2hashMap("auth_ticket", yipanSignModel.getAuth_ticket());
			add2hashMap("period_id", yipanSignModel.getPeriod_id());
			add2hashMap("point_id", yipanSignModel.getPoint_id());
			add2hashMap("club_id", yipanSignModel.getClub_id());
			add2hashMap("club_name", yipanSignModel.getClub_name());
			add2hashMap("device_id", yipanSignModel.getDevice_id());
			add2hashMap("topic_id", yipanSignModel.getTopic_id());
			add2hashMap("parent_id", yipanSignModel.getParent_id());
			add2hashMap("lon_src", yipanSignModel.getLon_src());
			add2hashMap("lat_src", yipanSignModel.getLat_src());
			break;
		default:
			break;
		}
	}

	/**
	 * 针对reqeustCode进行解析
	 * @param jsonString
	 * @param api
	 * @return
	 */
	private Object jsonParseModel(String jsonString, int api) throws Exception {
		// A null body only shows a toast, then falls through to the final return null.
		if (jsonString == null) {
			Tool.Toast(model.getmContext(), "没有获取到数据~", true);
		} else {
			switch (api) {
			case 1001:
			case 1002:
			case 1003:
			case 1005:
			case 1502:
			case 1608:
			case 1609:
			case 1610:
				// Most list calls hand the serialised result object to a parser; getJsonObject
				// returns the whole document if result is missing or not an object.
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new MyAutoClubListParser());
			case 1004:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new AutoClubSignParser());
			case 1101:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new MainTopicsParser());

			case 1102:
				// Returns the imageInfo text from the result object; optString gives "" when the
				// key is absent.
				jsonString = getResult(
						getJsonObject(jsonString, RESULT),
						"imageInfo");
				return jsonString;

			case 1103:
				// Returns a two-item list: a Boolean success first, then the id string, both read
				// from the result object.
				ArrayList<Object> list=new ArrayList<Object>();
				list.add(Boolean.valueOf(getResultBoolean(getResult(jsonString, RESULT),"success")));
				list.add(getResult(getResult(jsonString, RESULT), "id"));
				return list;

			case 1104:
			case 1105:
			case 1106:
			case 1107:
			case 1108:
			case 1109:
			case 1304:
			case 1402:
			case 1421:
			case 1422:
			case 1423:
			case 1426:
			case 1427:
			case 1428:
			case 1429:
			case 1430:
			case 1501:
			case 1503:
			case 3009:
			case 8102:
			case 8103:
			case 8304:
			case 8305:
			case 8307:
			case 8308:
			case 8309:
			case 8312:
				// Action calls reduce to result.success; a missing key or a body that fails to
				// parse gives false.
				return getResultBoolean(getResult(jsonString, RESULT), "success");

			case 1110:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new AutoClubDynamicReplyParser());

			case 1111:
			case 2001:
				// True when the top-level status is 0; when reached from successDeal's default
				// branch, status has already been checked to be 0.
				return getResultInt(jsonString, STATUS) == 0;

			case 1201:
			case 1202:
			case 1203:
			case 1204:
			case 1205:
			case 1504:
			case 1602:
			case 1607:
			case 1701:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new MainTopicsParser());

			case 1301:
				return AutoClubApi.ParserJson(
						getResult(getResult(jsonString, RESULT), "members"),
						new AutoClubPeopleListParser());

			case 1302:
				// Writes the outcome into the request model and returns that same object, so the
				// Handler gets back what the caller sent.
				IdPageSuccessParamModel m = (IdPageSuccessParamModel) model;
				m.setSuccess(getResultBoolean(getResult(jsonString, RESULT), "success"));
				return m;

			case 1303:
				return getResultBoolean(getResult(jsonString, RESULT),
						"signIn");

			case 1305:
				// Reuses the local m declared in the 1302 case, since all cases of a switch share
				// one scope.
				m = (IdPageSuccessParamModel) model;
				m.setStatus(getResult(getResult(jsonString, RESULT), "status"));
				return m;

			case 1306:
				// Returns the role text from the result object, or "" if it is absent.
				jsonString = getResult(getResult(jsonString, RESULT), "role");
				return jsonString;

			case 1401:
				// Like 1302, the request model comes back with its success flag filled in from
				// result.success.
				IdObjectParamModel idObjectParamModel=(IdObjectParamModel)model;
				idObjectParamModel.setSuccess(getResultBoolean(getResult(jsonString, RESULT), "success"));
				return idObjectParamModel;

			case 1424:
			case 1425:
				// Parses the users array inside result, where 1301 reads members instead.
				return AutoClubApi.ParserJson(
						getResult(getResult(jsonString, RESULT), "users"),
						new AutoClubPeopleListParser());

			case 1431:
				// The uploaded logo's path comes from result.logoPath.
				jsonString = getResult(getJsonObject(jsonString, RESULT), "logoPath");
				return jsonString;

			case 1601:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new MainFocusPicsParser());	
			case 1603:
			case 1605:
				// 1603 and 1605 both return only result.version as a string.
				jsonString = getResult(getResult(jsonString, RESULT), "version");
				return jsonString;
			case 1604:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new MainThemesParser());
			case 1606:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new MainRecommendThemeGroupParser());
			case 3001:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new MyQuestionListParser());
			case 3002:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new MyAskQuestionListParser());
			case 3003:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new MyReplyQuestionListParser());
			// The detail parser receives the page index of the request, taken from the original
			// model.
			case 3004:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new QADetailParser(((QADetailParamModel) model)
								.getPage_index()));
			case 3005:
				jsonString = getResult(
						getResult(jsonString, RESULT), "url");
				return jsonString;
			case 3006:
				jsonString = getResult(getResult(jsonString, RESULT), "questionId");
				return jsonString;
			case 3007:
				jsonString = getResult(getResult(jsonString, RESULT), "questionAppendId");
				return jsonString;
			case 3008:
				jsonString = getResult(getResult(jsonString, RESULT), "answerId");
				return jsonString;
			case 3010:
				jsonString = getResult(getResult(jsonString, RESULT), "questionAnswerId");
				return jsonString;
			case 3011:
				return AutoClubApi.ParserJson(getJsonObject(jsonString, RESULT), new MyReplayAnswerListParser());
			case 3012:
				return AutoClubApi.ParserJson(getJsonObject(jsonString, RESULT), new MyMasterListParser());
			case 3013:
					return AutoClubApi.ParserJson(getJsonObject(jsonString, RESULT), new MySearchQuestionListParser());
			case 4301://消息未读统计
					// Unread counts sit one level deeper, in result.unreadCount.
					return AutoClubApi.ParserJson(getJsonObject(getJsonObject(jsonString, RESULT),"unreadCount"),
												  new UnReadMsgParser());
			case 5001:
					return AutoClubApi.ParserJson(getJsonObject(jsonString, RESULT), new ToolBoxParser());
			case 5002:
					return AutoClubApi.ParserJson(getJsonObject(jsonString, RESULT), new WelfareListParser());
			case 7001:
			case 11112:
				// Login and the 11112 sign-in return the raw JSON unparsed, so the caller reads
				// the fields it needs.
				return jsonString;

				/**IM相关解析**/
			case 8001:
			case 8002:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new IMUserInfoListParser());
			case 8101:	
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new IMBlockUserListParser());
			case 8301:
			case 8303:
			case 8316:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new IMMemberListParser());
			case 8302:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new IMGroupListParser());
			case 8306:
				// Unlike 1302/1401, a new model is built here rather than filling in the request
				// model.
				IdPageSuccessParamModel idPageSuccessParamModel=new IdPageSuccessParamModel();	
				idPageSuccessParamModel.setId(getResult(getResult(jsonString, RESULT),"groupId"));
				idPageSuccessParamModel.setStatus(getResult(getResult(jsonString, RESULT),"userStatus"));
				idPageSuccessParamModel.setSuccess(getResultBoolean(getResult(jsonString, RESULT),"success"));
				return idPageSuccessParamModel;
			case 8310:
			case 8314:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new IMGroupDetailParser());
			case 8311:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new IMNoticeListParser());
			case 8313:	
				jsonString = getResult(getResult(jsonString, RESULT), "count");
				return jsonString;
			case 8315:
				return AutoClubApi.ParserJson(
						getJsonObject(jsonString, RESULT),
						new IMIsChiefListParser());
			case 9001://创建视频ID
				// The video service wraps its payload in a top-level Data object instead of
				// result.
				return (AutoClubApi.ParserJson(getJsonObject(jsonString, "Data"), new VideoDataParser()));
			case 9003://获取视频分类
				// The whole body goes to the category parser with no unwrapping.
				return (AutoClubApi.ParserJson(jsonString, new VideoCategoryParser()));
			default:
				break;
			}
		}
		// Reached for unknown api codes and null input; callers then send a message whose obj is
		// null.
		return null;

	}

	/**
	 * Values the Judge check rejects are dropped, so the request simply lacks that key rather than
	 * sending it empty.
	 */
	private void add2hashMap(String key, String values) {
		if (Judge.IsEffectiveCollection(values)) {
			hashMap.put(key, values);
		}
	}

	/**
	 * Returns target as text unless it equals compareVale, then the default; e.g. (0, 10, 0) gives
	 * "10" and (20, 10, 0) gives "20".
	 */
	private static String getString(int target, int defaultValue,
			int compareVale) {
		return "" + ((target == compareVale) ? defaultValue : target);
	}

	/**
	 * Returns -1 when the input is rejected, fails to parse or lacks the key; a present but
	 * non-numeric value reads as 0 through optInt.
	 */
	private static int getStatus(String jsonString, String name) {
		int status = -1;
		try {
			if (Judge.IsEffectiveCollection(jsonString)) {
				JSONObject jsonObject = new JSONObject(jsonString);
				if(jsonObject.has(name)){
					status=jsonObject.optInt(name);
				}
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Reads the top-level message field: "" when the key is absent, null when the input is
	 * rejected or is not a JSON object.
	 */
	private static String getErrorMsg(String jsonString) {
		String error=null;
		try {
			if (Judge.IsEffectiveCollection(jsonString)) {
				JSONObject jsonObject = new JSONObject(jsonString);
				error=jsonObject.optString("message");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return error;
	}
	
	
	/**
	 * Public helper: a missing key gives "", a nested object comes back as its JSON text, and bad
	 * input gives null.
	 */
	public static String getResult(String jsonString, String reaultName) {
		String result = null;
		try {

			if (Judge.IsEffectiveCollection(jsonString)) {
				JSONObject jsonObject = new JSONObject(jsonString);
				result = jsonObject.optString(reaultName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * A missing or non-numeric key gives 0 through optInt; the -1 default survives only when the
	 * input is rejected or unparseable.
	 */
	public static int getResultInt(String jsonString, String reaultName) {
		int result = -1;
		try {

			if (Judge.IsEffectiveCollection(jsonString)) {
				JSONObject jsonObject = new JSONObject(jsonString);
				result = jsonObject.optInt(reaultName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * False unless the key holds a boolean, or a string optBoolean accepts as one; bad input also
	 * gives false.
	 */
	private static boolean getResultBoolean(String jsonString, String reaultName) {
		boolean result = false;
		try {
			if (Judge.IsEffectiveCollection(jsonString)) {
				JSONObject jsonObject = new JSONObject(jsonString);
				result = jsonObject.optBoolean(reaultName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * If objName is missing or not an object, the thrown JSONException stops the second
	 * assignment, so the whole parsed document is returned as text.
	 */
	private static String getJsonObject(String jsonString, String objName) {
		JSONObject jsonObject = null;
		try {

			if (Judge.IsEffectiveCollection(jsonString)) {
				jsonObject = new JSONObject(jsonString);
				jsonObject = jsonObject.getJSONObject(objName);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Collects the integer fields of one nested object; the first value that is not an int throws,
	 * and only the entries read before it are returned.
	 */
	private static HashMap<String, Integer> getHashMap(String jsonString, String objName) {
		HashMap<String, Integer> keymap = new HashMap<String, Integer>();
		try {
			if (Judge.IsEffectiveCollection(jsonString)) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONObject childObject = jsonObject.getJSONObject(objName);
				Iterator<?> it = childObject.keys();
				while (it.hasNext()) {
					Object next = it.next();
					if (next != null) {
						String key = String.valueOf(next);
						int value = childObject.getInt(key);
						keymap.put(key, value);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return keymap;
	}

	/**
	 * 
	 * @param content
	 * @param model
	 * @param type  0 代表请求成功但返回错误状态，1 代表请求失败
	 */
	private static void errorDeal(String content, BaseParamModel model, int type){
		Message msg;
		msg = Message.obtain();
		msg.what = model.getErrorDeal();
		// Type 0 means the server answered with an error status, and content is then the server's
		// message text.
		if(type==0){
			switch (model.getErrorDeal()) {
			case 0:
				// Error code 0 means the caller wants only a toast; no Handler message is sent.
				Tool.Toast(model.getmContext(), content, true);
				break;
			case 10:
			case 11:
				// Codes 10 and 11 need an IdPageSuccessParamModel; it returns to the Handler with
				// success set to false.
				IdPageSuccessParamModel m = (IdPageSuccessParamModel) model;
				m.setSuccess(false);
				msg.obj = m;
				model.getmHandler().sendMessage(msg);
				break;
			default:
				msg.obj = content;
				model.getmHandler().sendMessage(msg);
				break;
			}
			// Returns so a server-side error never reaches the failure switch below, which alone
			// handles 1105.
			return;
		}
		switch (model.getErrorDeal()) {
		case 0:
			Tool.Toast(model.getmContext(), content, true);
			break;
		case 10:
		case 11:
			IdPageSuccessParamModel m = (IdPageSuccessParamModel) model;
			m.setSuccess(false);
			msg.obj = m;
			model.getmHandler().sendMessage(msg);
			break;
		// Only transport failures handle 1105: the reply model is marked failed and sent back to
		// the Handler.
		case 1105: //回复主题失败
			ReplyTopicParamModel replyTopicParamModel = (ReplyTopicParamModel) model;
			replyTopicParamModel.setSuccess(false);
			msg.obj = replyTopicParamModel;
			model.getmHandler().sendMessage(msg);
			break;
		default:
			// Any other error code gets the raw content text as msg.obj.
			msg.obj = content;
			model.getmHandler().sendMessage(msg);
			break;
		}
	}
	
	/**
	 * The four video and login codes have their own branches; every other api goes through the
	 * status check in default.
	 */
	private void successDeal(BaseParamModel model ,String content){
		Message msg = Message.obtain();
		if(showLogPrint_open){
			System.out.println("在WebInterface打印，此处为api:"+model.getmApi()+":路径为："+AutoClubApi.getRequest(model.getmApi())+"返回的json："+content);
		}
		switch (model.getmApi()) {
		case 9002://视频上传提交
			try {
				msg.what = model.getmApi();
				VideoCallBackModel vmBackModel = new VideoCallBackModel();
				// The video service reports Code 0 for success; this maps it to status 0 with
				// successmessage, otherwise status 1 with errormessage.
				if(getStatus(content, "Code")==0){
					vmBackModel.setStatus(0);
					vmBackModel.setSuccessmessage(getResult(content, "successmessage"));
				}else{
					vmBackModel.setStatus(1);
					vmBackModel.setSuccessmessage(getResult(content, "errormessage"));
				}
				msg.obj = vmBackModel;
				model.getmHandler().sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 9003://获取视频分类
			try {
				msg.what = model.getmApi();
				// Category data is parsed without any status check, since that service's body has
				// no status field for this code to read.
				msg.obj=jsonParseModel(content, model.getmApi());
				model.getmHandler().sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 9004://上传视频文件
			try {
				msg.what = model.getmApi();
				VideoCallBackModel vmBackModel = new VideoCallBackModel();
				// Upload success is status 1 from the service, mapped to the callback's status 0
				// with progress 100; anything else, including a missing status (-1), becomes
				// status 1.
				if(getStatus(content, "status")==1){
					vmBackModel.setStatus(0);
					vmBackModel.setProgress(100);
					vmBackModel.setSuccessmessage(getResult(content, "successmessage"));
				}else{
					vmBackModel.setStatus(1);
					vmBackModel.setSuccessmessage(getResult(content, "errormessage"));
				}
				msg.obj = vmBackModel;
				model.getmHandler().sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 7001:
		case 9001:
			msg.what = model.getmApi();
			try {
				// Login and video creation skip the status check; if parsing throws, the message
				// is still sent with obj null.
				msg.obj=jsonParseModel(content, model.getmApi());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			model.getmHandler().sendMessage(msg);
			break;
		default:
			// A missing status reads as -1 and so counts as an error, not a success.
			if (getStatus(content, STATUS)==0) {
				msg.what = model.getmApi();
				
				try {
					// A parser exception is only printed; the message still goes out with a null
					// obj.
					msg.obj=jsonParseModel(content, model.getmApi());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				model.getmHandler().sendMessage(msg);
			} else {
				if(showLogPrint_open){
					System.out.println("在WebInterface打印，此处为api:"+model.getmApi()+"！进入错误处理");
				}
				// 状态码907不做错误处理
				if(getStatus(content, STATUS)!=907){
					errorDeal(getErrorMsg(content), model, 0);
				}
			}
			break;
		}
		
	}
	
	private void progressDeal(BaseParamModel model,int bytesWritten,int totalSize){
		Message msg = Message.obtain();
		// Multiplies as long so large uploads don't overflow int; e.g. 30,000,000 of 60,000,000
		// bytes gives 50, and totalSize 0 gives 0.
		int percent=totalSize>0?(int)(bytesWritten*100L/totalSize):0;
		switch (model.getmApi()) {
		case 9004://上传视频文件
			try {
				msg.what = model.getmApi();
				VideoCallBackModel vmBackModel = new VideoCallBackModel();
				// Marks the first 100% callback so that one report is still sent and later ones
				// are held back.
				if(percent==100){
					progressStatus=1;
				}
				// Progress messages always carry status 1 (in progress); only the 9004 branch of
				// successDeal sends status 0.
				vmBackModel.setStatus(1);
				vmBackModel.setProgress(percent);
				msg.obj = vmBackModel;
				// Messages go out while progressStatus is 0 or 1, so the first 100% report is sent
				// and then the state moves to 2.
				if(progressStatus<2){
					model.getmHandler().sendMessage(msg);
				}
				if(progressStatus==1){
					progressStatus=2;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}	
	}


	/**
	 * MD5 of the plain concatenation appKey + secret + ticks, with no separators, so the same
	 * ticks must also go out as Ticks.
	 */
	private static String getAccess_token(String ticks) {
		return MD5.getMD5(appKey+secret+ticks);
	}

	/**
	 * Current time in milliseconds as decimal text, used both in the token and in the Ticks field.
	 */
	private static String getTimestamp() {
		return ""+System.currentTimeMillis();
	}
	
	private void getInfoStrategy(boolean self,String userId) {
		// The self flag is always sent as "true" or "false", before the branch adds either the
		// ticket or the user id.
		add2hashMap("self", "" + self);
		if (self) {
			add2hashMap(
					"auth_ticket",
					PreferenceTool.get("uid_value_ac", ""));
		} else {
			add2hashMap("user_id", "" + userId);
		}
	}
}
