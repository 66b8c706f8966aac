/*
 * Gates user actions on two stored conditions: whether the user is logged in, and a
 * mobile-activation flag, both read through PreferenceTool. Callers pass an action code and a
 * Handler to touristCheck. It routes the code to judgeLogin alone, to judgeActive alone, or to a
 * combined judgeLogin-then-judgeMobileActive check. When a check passes, the Handler receives
 * empty message 0; when it fails, the Handler goes to Logic.SetHandle and either
 * UserFragmentActivity is started or Logic.StartToMobileActive is called. The static
 * JUDGE_BOTH_OPEN flag is shared state: combined cases set it before calling judgeLogin, which
 * copies it into the login Intent.
 */
package com.drarono.autoownershome.autoclub.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;

/**
 * Action codes are grouped by feature into thousand ranges, and touristCheck tells them apart only
 * by exact value, so every code must stay unique; a duplicate would not compile as a case label.
 */
public class TouristCheckLogic {
	/**
	 * Code 1, and any value without a case, makes touristCheck return false at once, with no
	 * Handler message and no screen started.
	 */
	public final static int NOT_DEFIN = 1;
	public final static int JUDGE_LOGIN = 1001;
	public final static int JUDGE_ACTIVE = 1002;
	/**
	 * Also the Intent extra value that judgeLogin attaches under JUDGE_BOTH_LOGIN_ACTIVE when
	 * JUDGE_BOTH_OPEN is set.
	 */
	public final static int JUDGE_LOGIN_ACTIVE = 1003;// 同时判断登录&手机激活
	/** 讨论+播报+ 评论 **/
	public final static int JUDGE_TALK = 1004;

	public final static int WELFARE_MAIN = 5001;
	public final static int WELFARE_LOGIN_ACTIVE = 5002;// 基础权限验证：登录&手机激活

	public final static int AUTOCLUB_CREATE = 3001;
	public final static int AUTOCLUB_JOIN = 3002;
	public final static int AUTOCLUB_COLLECT = 3003;
	public final static int AUTOCLUB_MY = 3004;
	public final static int AUTOCLUB_MY_FRIENDS = 3005;
	public final static int AUTOCLUB_POINT_PRAISE = 3006;
	public final static int AUTOCLUB_TRANSMIT = 3007;
	public final static int AUTOCLUB_COMMENT = 3008;// 回复动态
	public final static int AUTOCLUB_SEND_DYNAMIC = 3009;// 发动态

	public final static int AUTOCLUB_YI_PLAN = 3010;
	public final static int AUTOCLUB_YI_OPENGROUPCHAT = 3011;// 一趣群聊权限开启

	public final static int BBS_COLLECT_BBS = 4001;// 收藏车型-社区
	public final static int BBS_COLLECT_TOPIC = 4002;// 收藏话题
	public final static int BBS_MY = 4003;// 我的历史
	public final static int BBS_SEND_TOPIC = 4004;// 发帖
	public final static int BBS_REPLY_TOPIC = 4005;// 楼主回复
	public final static int BBS_FLOOR_REPLY_TOPIC = 4006;// 楼层回复
	/** 聊天 **/
	public final static int AUTOCLUB_CHAT = 5009;
	public final static int AUTOCLUB_CHAT_MORE = 5010;

	public final static int MY_SIGN = 7001;
	public final static int MY_CAR_COIN_MALL = 7002;
	public final static int MY_MSG = 7003;
	public final static int MY_CHAT = 7004;
	public final static int MY_AUTOCLUB_FRIENDS = 7005;
	public final static int MY_DRAFT = 7006;
	public final static int MY_COLLECTION = 7007;
	public final static int MY_OWNER_AUTH = 7008;
	public final static int MY_USER_FEEDBACK = 7009;
	public final static int MY_SETTING = 7010;
	public final static int MY_AUTOCLUB = 7011;
	public final static int MY_FRIEND_DYNAMIC = 7012;
	public final static int MY_AUTOCLUB_FRIENDS_ATTENTION = 7013;
	public final static int MY_PARTICIPATION = 7014;
	public final static int MY_OBD = 7015;

	/** 话题-加入我关注的车友会 **/
	public final static int APPLY_JOIN_AUTOCLUE = 7016;
	/** 我加入的车友会 ***/
	public final static int MY_JOIN_AUTOCLUE = 7017;// "登录后才可以查看哦~"
	/** 我的粉丝团 **/
	public final static int MY_AUTOCLUB_FRIENDS_FANS = 7018;
	/** 群聊列表 **/
	public final static int MY_GROUP_CHAT = 7019;

	/** 买车车房限制进入 ***/
	public final static int CHEZHUKA = 7051;// 进入购车卡
	public final static int YONGCHEFULI = 7050;// 进入用车福利

	/** 发动OBD启动请求 **/
	public final static int OBD_START = 6011;
	/** 发动视频内容 **/
	public final static int SEND_VIDEO = 6012;// 发视频（图解、直播）
	/** 服务--提问 **/
	public final static int SERVICE_ASK = 6001;
	/** 服务--回答 **/
	public final static int SERVICE_ANWSER = 6002;
	/** 服务--亲测提问 **/
	public final static int SERVICE_CLOSELY_ASK = 6003;
	/** 服务--追问 **/
	public final static int SERVICE_QUESTION_APPEND = 6004;
	/** 服务--设为最佳追问 **/
	public final static int SERVICE_SET_BEST = 6005;
	/** 服务--追问 **/
	public final static int SERVICE_REPLY_ASK = 6006;
	public final static int SERVICE_MY_QUESTIONS = 6007;
	public final static int SERVICE_BEST_ANWSER = 6008;
	/** 问题详情&答案 **/
	public final static int QUESTION_DETAIL = 6009;
	/** 群聊动态 **/
	public final static int SEND_DYNAMIC = 6010;
	/** 400服务来电显示 **/
	public final static int APPLY_400 = 9001;

	/** 选择聊天好友 **/
	public final static int SELECT_CHAT_FRIEND = 10001;

	public final static int MY_PRIVATECHAT = 8002;// 私信
	public final static int MY_USERRELATION = 8001;// 和用户的关系
	public static final String JUDGE_BOTH_LOGIN_ACTIVE = "judge_both_login_active";

	/**
	 * Each combined login-and-activation case in touristCheck sets this to true right before
	 * calling judgeLogin. judgeLogin resets it to false only in its not-logged-in branch, after
	 * copying it into the Intent. If the user is already logged in, it stays true, so the next
	 * failing judgeLogin call from any caller still attaches the extra.
	 */
	public static boolean JUDGE_BOTH_OPEN = false;

	public final static String STR_NOLOGIN = "您还没有登录哦~";
	public final static String STR_NOACTIVE_REPLY = "激活后才可以回复哦~";
	/** 过分验证移动手机登录+激活提示 **/
	public final static String STR_MOBILE_NOACTIVE = "您的账号需要手机号激活才能进行此操作哦~";
	public final static String STR_MOBILE_NOACTIVE_REPLY = "激活后才可以回复哦~";
	public final static String STR_MOBILE_NOACTIVE_CHECK = "激活后才可以查看哦~";
	public final static String STR_MOBILE_NOACTIVE_DO = "激活后才可以操作哦~";
	public final static String STR_NOLOGIN_JOIN = "登录后才可以加入哦~";
	public final static String STR_NOLOGIN_SIGN = "登录后才可以签到哦~";
	public final static String STR_NOLOGIN_REPLY = "登录后才可以回复哦~";
	public final static String STR_NOLOGIN_CHECK = "登录后才可以查看哦~";
	public final static String STR_NOLOGIN_DO = "登录后才可以操作哦~";

	public final static String STR_NOJOIN = "加入车友会后才可以回复哦~";
	public final static String STR_NOTALK = "sorry,该动态不可评论~";

	/**
	 * 通用权限判断
	 */
	public static boolean touristCheck(Context context, int typeId,
			Handler handler) {
		// There are three outcomes: return the judgeLogin or judgeActive result directly, break
		// after a passed combined check and reach the final return true, or return false.
		switch (typeId) {
		case NOT_DEFIN:
			return false;
		case JUDGE_LOGIN:

			return judgeLogin(context, STR_NOLOGIN, handler);

		case JUDGE_ACTIVE:
			return judgeActive(context, handler);

		// Both judge calls get a null Handler, so neither fires message 0 on a partial pass. The
		// && short-circuits, so when the user is not logged in only the login screen starts and
		// activation is not checked. Example: logged in but not activated gives judgeLogin true,
		// then judgeMobileActive false after calling Logic.StartToMobileActive, so the else branch
		// runs. Every case below that sets JUDGE_BOTH_OPEN repeats this pattern.
		case JUDGE_LOGIN_ACTIVE:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN, null)
					&& judgeMobileActive(context, null)) {
				// The handler is dereferenced without a null check, so combined cases need a
				// non-null Handler.
				handler.sendEmptyMessage(0);
			} else {
				// This runs after the failing inner judge call has already passed null to
				// Logic.SetHandle, so the caller's Handler is the one registered last.
				Logic.SetHandle(handler);
				return false;
			}
			// On success, control falls out of the switch to the final return true.
			break;
		/** 第一部分：车友会 **/
		/** 创建 **/
		case AUTOCLUB_CREATE:
			return judgeLogin(context, STR_NOLOGIN_JOIN, handler);
		case AUTOCLUB_JOIN:
			return judgeLogin(context, STR_NOLOGIN_JOIN, handler);
		/** 收藏 **/
		case AUTOCLUB_COLLECT:
			return judgeLogin(context, STR_NOLOGIN_JOIN, handler);
		/** 我的车友会 **/
		case AUTOCLUB_MY:
			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);
		/** 我的车友 **/
		case AUTOCLUB_MY_FRIENDS:
			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);
		/** 点赞 **/
		case AUTOCLUB_POINT_PRAISE:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		/** 添加动态 **/
		case AUTOCLUB_SEND_DYNAMIC:
			// Sending a dynamic, commenting and forwarding use the combined check; the other
			// car-club actions need login only.
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_DO, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		/** 参与一起计划 **/
		case AUTOCLUB_YI_PLAN:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		/** 一趣群聊 **/
		case AUTOCLUB_YI_OPENGROUPCHAT:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);

		case AUTOCLUB_COMMENT:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_REPLY, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		/** 转发 **/
		case AUTOCLUB_TRANSMIT:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_DO, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		/** 第二部分：社区（论坛） **/
		/** 收藏车型 **/
		case BBS_COLLECT_BBS:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		/** 收藏专题 **/
		case BBS_COLLECT_TOPIC:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		/** 我的历史 **/
		case BBS_MY:
			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);
		/** 发布主贴 **/
		case BBS_SEND_TOPIC:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_DO, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		/** 主帖回复 **/
		case BBS_REPLY_TOPIC:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_REPLY, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		/** 楼层回复 **/
		case BBS_FLOOR_REPLY_TOPIC:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_REPLY, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		case WELFARE_MAIN:
			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);

		case WELFARE_LOGIN_ACTIVE:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_DO, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		case MY_OBD:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		case MY_PRIVATECHAT:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		case MY_USERRELATION:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		/** 我的基本信息 **/
		case MY_SIGN:
			return judgeLogin(context, STR_NOLOGIN_SIGN, handler);
		case MY_CAR_COIN_MALL:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		case MY_MSG:
			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);
		case MY_CHAT:

			return judgeLogin(context, STR_NOLOGIN_DO, handler);

		case MY_DRAFT:

			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		case MY_COLLECTION:
			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);
		case MY_OWNER_AUTH:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		case MY_USER_FEEDBACK:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		case MY_SETTING:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		case MY_AUTOCLUB:
			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);
		case MY_AUTOCLUB_FRIENDS:
			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);
		case MY_AUTOCLUB_FRIENDS_FANS:
			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);
		case MY_GROUP_CHAT:
			return judgeLogin(context, STR_NOLOGIN, handler);
		case MY_FRIEND_DYNAMIC:
			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);
		case MY_AUTOCLUB_FRIENDS_ATTENTION:
			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);
		case MY_PARTICIPATION:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		case MY_JOIN_AUTOCLUE:

			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);
		/** 话题-申请加入车友会 **/
		case APPLY_JOIN_AUTOCLUE:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		case CHEZHUKA:
			return judgeLogin(context, "", handler);
		case YONGCHEFULI:
			return judgeLogin(context, "", handler);

		/** 服务部分 **/
		/** 提问 **/
		case SERVICE_ASK:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_DO, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		/** 回答 **/
		case SERVICE_ANWSER:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_DO, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		/** 亲测提问 **/
		case SERVICE_CLOSELY_ASK:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_DO, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		/** 追问 **/
		case SERVICE_QUESTION_APPEND:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_DO, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		/** 设为最佳 **/
		case SERVICE_SET_BEST:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_DO, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		/** 回复 **/
		case SERVICE_REPLY_ASK:
			JUDGE_BOTH_OPEN = true;
			if (judgeLogin(context, STR_NOLOGIN_DO, null)
					&& judgeMobileActive(context, null)) {
				handler.sendEmptyMessage(0);
			} else {
				Logic.SetHandle(handler);
				return false;
			}
			break;
		case SERVICE_MY_QUESTIONS:
			return judgeLogin(context, STR_NOLOGIN_CHECK, handler);
		case SERVICE_BEST_ANWSER:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		/** 提问&答案 **/
		case QUESTION_DETAIL:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		/** 购车咨询 **/
		case APPLY_400:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);

		case OBD_START:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		/** 聊天选择好友 ***/
		case SELECT_CHAT_FRIEND:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		case AUTOCLUB_CHAT:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		case AUTOCLUB_CHAT_MORE:
			return judgeLogin(context, STR_NOLOGIN_DO, handler);
		default:
			return false;
		}

		// Reached only by combined cases, after the handler has received message 0.
		return true;

	}

	/**
	 * Starts the same login screen as judgeLogin's failure branch (user_layout_type 1), but
	 * registers no Handler and never adds the JUDGE_BOTH_LOGIN_ACTIVE extra.
	 */
	public static void start2ogin(Context context) {
		Intent intent = new Intent(context, UserFragmentActivity.class);
		intent.putExtra("user_layout_type", 1);
		context.startActivity(intent);
	}

	/**
	 * 游客判断，true：已登录；false：未登录
	 */
	public static boolean judgeLogin(Context context, String msg,
			Handler handler) {

		// When the user is logged in, message 0 goes to the handler only if one was given. The
		// combined cases pass null here and send the message themselves once activation also
		// passes.
		if (IsLogin()) {
			if (null != handler) {

				handler.sendEmptyMessage(0);
			}
		} else {
			// The handler, possibly null, is passed to Logic.SetHandle before the login screen
			// starts.
			Logic.SetHandle(handler);
			Intent intent = new Intent(context, UserFragmentActivity.class);
			intent.putExtra("user_layout_type", 1);
			// Copying and then clearing the shared flag means only this login launch carries the
			// extra.
			if (JUDGE_BOTH_OPEN) {
				intent.putExtra(JUDGE_BOTH_LOGIN_ACTIVE, JUDGE_LOGIN_ACTIVE);
				JUDGE_BOTH_OPEN = false;
			}
			context.startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * Do -- 激活操作,未激活，跳转移动手机号激活成功，则激活字段false=》true IsMobileActivate
	 * *true:可以操作；false:不可
	 */
	public static boolean judgeActive(Context context, Handler handler) {
		// Same body as judgeMobileActive: the stored activation flag decides the result. On false,
		// the Handler goes to Logic.SetHandle, Logic.StartToMobileActive is called with the
		// context, and false is returned without messaging the Handler.
		if (IsMobileActivate()) {
			if (null != handler) {

				handler.sendEmptyMessage(0);
			}
		} else {
			Logic.SetHandle(handler);
			Logic.StartToMobileActive(context);
			return false;
		}
		return true;

	}

	/**
	 * 手机号激活验证
	 * *true:可以操作；false:不可，跳转手机激活,激活成功，则激活字段false=》true
	 */
	public static boolean judgeMobileActive(Context context, Handler handler) {

		// touristCheck's combined cases call this method with a null Handler, while its
		// JUDGE_ACTIVE case calls judgeActive instead.
		if (IsMobileActivate()) {
			if (null != handler) {

				handler.sendEmptyMessage(0);
			}
		} else {
			Logic.SetHandle(handler);
			Logic.StartToMobileActive(context);
			return false;
		}
		return true;

	}

	/**
	 * 亲测问题&亲测回答-是否为讨论状态？是不可操作（置于judge 状态后）
	 */
	public static boolean judgeTalk(Context context, int schedule) {

		// Only schedule 3 gives false. 0, 1, 2 and any other value, for example -1 or 7, give true
		// through the default branch.
		boolean enable = true;

		// 0:边界状态，1：赏金提问状态，2：亲测问题解答状态，3：讨论状态
		switch (schedule) {
		case 3:
			// 讨论状态
			enable = false;
			break;
		case 0:
		case 1:
		case 2:
		default:
			enable = true;
			break;
		}
		return enable;
	}

	public static boolean IsLogin() {

		// Being logged in needs both stored values, userid and uid_value_ac, to pass
		// Judge.IsEffectiveCollection. A missing key is read as the empty default and checked the
		// same way.
		if (Judge.IsEffectiveCollection(PreferenceTool
				.get("userid", ""))
				&& Judge.IsEffectiveCollection(PreferenceTool.get(
						"uid_value_ac", ""))) {

			return true;
		} else {
			return false;
		}

	}

	public static boolean IsMobileActivate() {

		// A missing preference counts as not activated, because the default is false.
		return PreferenceTool.get(
				"user_is_MobileActive", false);

	}
}
