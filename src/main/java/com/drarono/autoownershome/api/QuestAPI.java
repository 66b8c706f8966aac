/*
 * Wraps the question-and-answer endpoints: related question search, question detail pages, posting
 * answers, marking a best answer, asking a question, and listing the user's own questions. The
 * three write operations build an op fragment with the private add helper, append a fixed proid
 * and a millisecond timestamp r, and sign the string with MD5Sign. They then send it to askop.ashx
 * and parse the reply with AnswerParser into a map. Read operations are unsigned and use a fixed
 * page size of 20.
 */
package com.drarono.autoownershome.api;

import android.text.TextUtils;

import com.drarono.autoownershome.db.model.NormalQuestModel;
import com.drarono.autoownershome.db.model.QuestDetialModel;
import com.drarono.autoownershome.db.model.UserQuestModel;
import com.drarono.autoownershome.interfaces.CancelableHttpTask;
import com.drarono.autoownershome.parser1.AnswerParser;
import com.drarono.autoownershome.parser1.NormalQuestParser;
import com.drarono.autoownershome.parser1.QuestDetialParser;
import com.drarono.autoownershome.parser1.UserAskQuestParser;
import com.drarono.autoownershome.utils.MD5Utils;
import com.drarono.autoownershome.utils.NetworkHelper;
import com.drarono.template.commonlib.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Map;

public class QuestAPI {

	public final static String QUEST_NORMAL = "http://robot.askapp.example/api/askapi/getrelatedquestions/?";

    /**
     * Uses a different host from the other methods. content is encoded, page comes from the
     * caller, and length is fixed at 20.
     */
    public final static ArrayList<NormalQuestModel> getNormalQuest(CancelableHttpTask task, String content,
                                                                   int pageIndex) throws Exception {
        StringBuilder builder = new StringBuilder(QUEST_NORMAL);
        builder.append("message=").append(NetworkHelper.encode(content));
        builder.append("&format=json");
        builder.append("&page=").append(pageIndex);
        builder.append("&length=").append(20);
        String url = builder.toString();
        // Prints the full URL, including the encoded query text, to standard output.
        System.out.println("url:" + url);
        return NetworkHelper.doGet(task, url, new NormalQuestParser());
    }

	private final static String QUEST_DETIAL = "askdetail.ashx?questionID=";

    // 问答详细
    public final static QuestDetialModel getQuestDetial(CancelableHttpTask task, String questId, int page)
            throws Exception {
        // questId is appended right after questionID= without encoding. Page 2 gives
        // "...askdetail.ashx?questionID=<id>&PageIndex=2&PageSize=20".
        StringBuilder builder = new StringBuilder("http://api.carapp.example/webapi/" + QUEST_DETIAL);
        builder.append(questId);
        builder.append("&PageIndex=").append(page);
        builder.append("&PageSize=").append(20);
        System.out.println(builder.toString());
        return NetworkHelper.doGet(task, builder.toString(), new QuestDetialParser());
    }

    /********************************** 回复问答 START ****************/
    private static final String QUEST_REPLY = "askop.ashx";
    /**
     * 给问答添加或修改回答
     */
    public static Map<?, ?> answerQuest(CancelableHttpTask task, String token, String questionID, String content)
            throws Exception {
        // A null or empty token, questionID or content is left out by add and the rest is still
        // signed, so the request goes out without that parameter.
        StringBuilder params = new StringBuilder("?op=answer");
        add(params, "&token=", token);
        add(params, "&QuestionID=", questionID);
        add(params, "&content=", content);
        add(params, "&proid=", "181");
        add(params, "&appVer=", ContextUtils.getAppVersion());
        // r is the current time in milliseconds, so two otherwise identical requests carry
        // different strings and therefore different signs.
        add(params, "&r=", "" + System.currentTimeMillis());
        String sign = MD5Sign(params.toString());
        String url = "http://api.carapp.example/webapi/" + QUEST_REPLY + sign;
        return NetworkHelper.doGet(task, url, new AnswerParser());
    }

    /********************************** 回复问答 END ****************/

    /********************************** 采纳回复 START ****************/
    private static final String QUEST_SET_BEST = "askop.ashx";
    /**
     * 采纳最佳回复
     */
    public static Map<?, ?> getResult(CancelableHttpTask task, String token, String questionID, String answerID, String userId, String username)
            throws Exception {
        // Same sequence as answerQuest, with the answer's id, the author's id and the author's
        // name added. appVer is read through ContextUtils on each call.
        StringBuilder params = new StringBuilder("?op=setbest");
        add(params, "&token=", token);
        add(params, "&QuestionID=", questionID);
        add(params, "&AnswerID=", answerID);
        add(params, "&AnswerUserID=", userId);
        add(params, "&AnswerUserName=", username);
        add(params, "&proid=", "181");
        add(params, "&appVer=", ContextUtils.getAppVersion());
        add(params, "&r=", "" + System.currentTimeMillis());
        String sign = MD5Sign(params.toString());
        String url = "http://api.carapp.example/webapi/" + QUEST_SET_BEST + sign;
        return NetworkHelper.doGet(task, url, new AnswerParser());
    }
    /********************************** 采纳回复 END ****************/

    /********************************** 提问 START ****************/
    private static final String QUEST_SEND = "askop.ashx";
    /**
     * 添加问答
     */
    public static Map<?, ?> add(CancelableHttpTask task, String token, String title, String url)
            throws Exception {
        // This public add shares its name with the private StringBuilder helper. Java picks the
        // method by argument types, so the calls below that pass a StringBuilder reach the helper.
        // Unlike the other write operations, it sends no appVer, and CategoryId is fixed at 5.
        StringBuilder params = new StringBuilder("?op=add");
        add(params, "&token=", token);
        add(params, "&title=", title);
        add(params, "&imageurl=", url);
        add(params, "&CategoryId=", "5");
        add(params, "&proid=", "181");
        add(params, "&r=", String.valueOf(System.currentTimeMillis()));
        String sign = MD5Sign(params.toString());
        String u = "http://api.carapp.example/webapi/" + QUEST_SEND + sign;
        return NetworkHelper.doGet(task, u, new AnswerParser());
    }

    /********************************** 提问 END ****************/
    /********************************** 我的问答 START ****************/
    private static final String USER_OWENER_ASK = "askuser.ashx?";


    /**
     * 获取登录用户所提的问答
     */
    public static final ArrayList<UserQuestModel> getUserAskQuest(CancelableHttpTask task,
                                                                  String op, String token, int pageIndex) throws Exception {
        // op and token are appended without encoding and the request is unsigned. op is also
        // passed to UserAskQuestParser.
        StringBuilder builder = new StringBuilder("http://api.carapp.example/webapi/askuser.ashx?");
        builder.append("op=").append(op);
        builder.append("&token=").append(token);
        builder.append("&PageIndex=").append(pageIndex);
        builder.append("&PageSize=").append(20);
        String str = builder.toString();
        return NetworkHelper.doGet(task, str, new UserAskQuestParser(op));
    }

    /**
     * Same scheme as the other API classes but hashed with MD5Utils: the MD5 of params plus a
     * fixed suffix is appended after "&sign=".
     */
    private static String MD5Sign(String params) {
        String sign = MD5Utils.getMD5(params + "YOUR_SIGN_SECRET");
        return params.concat("&sign=").concat(sign);
    }

    /**
     * Appends name and the encoded value only when value is non-empty, so optional fields leave no
     * empty pair in the signed string.
     */
    private static void add(StringBuilder sb, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append(name).append(NetworkHelper.encode(value));
        }
    }
}
