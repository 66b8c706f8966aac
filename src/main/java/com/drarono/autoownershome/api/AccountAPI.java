/*
 * Builds query strings for the user web service (register, login, fetch profile) and for the
 * dealer order endpoint, signs each one, and fetches it with NetworkHelper.doGet, which hands the
 * body to the parser chosen for that call. Every public method follows the same order: start from
 * an op fragment, append the parameters, pass the whole string to MD5Sign, then put the endpoint
 * base in front. The sign is computed over the exact string that is sent, so all parameters must
 * be added before signing and none after.
 */
package com.drarono.autoownershome.api;

import android.text.TextUtils;

import com.drarono.autoownershome.bbs.model.data.BbsUser;
import com.drarono.autoownershome.interfaces.CancelableHttpTask;
import com.drarono.autoownershome.utils.NetworkHelper;
import com.drarono.autoownershome.model.AskPrice;
import com.drarono.autoownershome.parser1.AskParser;
import com.drarono.autoownershome.parser1.LoginParser;
import com.drarono.autoownershome.parser1.RegisterParser;
import com.drarono.autoownershome.parser1.UserInfoParser;
import com.drarono.autoownershome.tool.MD5;

import java.util.Collection;

/**
 * 用户相关
 */
public class AccountAPI {

    private static final String BASE = "http://api.carapp.example/webapi/user.ashx";
    private static final String REGISTER = "?op=reg";
    private static final String LOGIN = "?op=login";
    private static final String USERINFO = "?op=get";

    /**
     * 询底价
     */
    private static final String ASK = "http://api.carapp.example/webapi/dealerorder.ashx";

    /**
     * 注册
     */
    public static BbsUser register(CancelableHttpTask task, String auth, String username, String password)
            throws Exception {
        StringBuilder params = new StringBuilder(REGISTER);
        // Null or empty values are dropped by add, so with an empty password the upass pair is
        // left out and the sign covers only op, uauth and uname.
        add(params, "&uauth=", auth);
        add(params, "&uname=", username);
        add(params, "&upass=", password);
        String sign = MD5Sign(params.toString());
        // MD5Sign returns the whole query with its sign on the end, so it is appended straight to
        // BASE.
        String url = BASE + sign;
        return NetworkHelper.doGet(task, url, new RegisterParser());
    }

    /**
     * 登录
     *
     * @param username 用户名
     * @param pwd      密码
     */
    public static BbsUser login(CancelableHttpTask task, String username, String pwd) throws Exception {
        StringBuilder params = new StringBuilder(LOGIN);
        add(params, "&uname=", username);
        add(params, "&upass=", pwd);
        String sign = MD5Sign(params.toString());
        String url = BASE + sign;
        return NetworkHelper.doGet(task, url, new LoginParser());
    }

    /**
     * 获取用户信息
     *
     * @param token 用户的token值
     */
    public static BbsUser getUserInfo(CancelableHttpTask task, String token) throws Exception {
        StringBuilder params = new StringBuilder(USERINFO);
        // Unlike the other parameters, token does not go through add, so it is appended even when
        // empty and is passed to NetworkHelper.encode whatever its value.
        params.append("&token=").append(NetworkHelper.encode(token));
        String sign = MD5Sign(params.toString());
        String url = BASE + sign;
        return NetworkHelper.doGet(task, url, new UserInfoParser());
    }

    /**
     * falg chooses between the multi-dealer form and the single-dealer form in generateParams, and
     * AskParser reads the reply into an AskPrice.
     */
    public static AskPrice ask(CancelableHttpTask task, AskPrice askPrice, int falg) throws Exception {
        StringBuilder params = new StringBuilder(generateParams(askPrice, falg));
        String sign = MD5Sign(params.toString());
        String url = ASK + sign;
        return NetworkHelper.doGet(task, url, new AskParser());
    }

    private static String generateParams(AskPrice askPrice, int falg) throws Exception {
        StringBuilder params = new StringBuilder("?op=add");
        add(params, "&carcolor=", askPrice.getCarcolor());
        add(params, "&carid=", askPrice.getCarid());
        add(params, "&cityid=", askPrice.getCityid());
        // falg 为 1 时提交多个经销商id（逗号分隔），否则提交单个经销商id
        if (falg == 1) {
            // With falg 1 and a null or empty dealer list, neither dealerids nor dealerid is sent.
            if (askPrice.getDealerids() != null && askPrice.getDealerids().size() > 0) {
                String dealerids = null;
                Collection<String> mList = askPrice.getDealerids();
                for (String dealerid : mList) {
                    // dealerids starts as null, so the first id is taken as it is and each later
                    // id is added after a comma: ["3","5"] gives "3,5". An empty first id is
                    // replaced by the next one.
                    if (TextUtils.isEmpty(dealerids)) {
                        dealerids = dealerid;
                    } else {
                        dealerids += "," + dealerid;
                    }
                }
                add(params, "&dealerids=", dealerids);
            }
        } else {
            add(params, "&dealerid=", askPrice.getDealerid());
        }
        add(params, "&remark=", askPrice.getRemark());
        add(params, "&sourceid=", askPrice.getSourceid());
        add(params, "&typeid=", askPrice.getTypeid());
        add(params, "&uname=", askPrice.getUname());
        add(params, "&useremail=", askPrice.getUseremail());
        add(params, "&usersex=", askPrice.getUsersex());
        add(params, "&usertel=", askPrice.getUsertel());
        return params.toString();
    }

    /**
     * Appends name and then the encoded value, or nothing at all when value is null or empty. name
     * must carry its own leading '&'.
     */
    private static void add(StringBuilder sb, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append(name).append(NetworkHelper.encode(value));
        }
    }

    /**
     * Takes the MD5 of params with a fixed suffix constant added, then returns params followed by
     * "&sign=" and that digest. The suffix itself is never sent.
     */
    private static String MD5Sign(String params) {
        String sign = MD5.getMD5(params + "YOUR_SIGN_SECRET");
        return params.concat("&sign=").concat(sign);
    }
}
