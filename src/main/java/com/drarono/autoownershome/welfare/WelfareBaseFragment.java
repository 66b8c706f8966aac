/*
 * Hosts a web page in a WebView inside a fragment and bridges that page to native code through a
 * JSON message protocol. The page calls AndroidInterFace.send with a JSON object whose type field
 * picks an action. InterfaceData.send parses it and either starts a screen directly or posts a
 * Message whose arg1 code selects a case in InterfaceHandler's static handler. That handler builds
 * a reply envelope of type, taskNo and params and hands it back by loading a javascript: URL that
 * calls AndroidInterFace.sendBack. The static task runnable and the mSGMessage slot are state
 * shared by both nested classes, and the fragment removes the watch runnable when it is destroyed.
 */
package com.drarono.autoownershome.welfare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubWebViewActivity;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.ReportParamModel;
import com.drarono.autoownershome.baseapi.parammodel.YiPlanSignModel;
import com.drarono.autoownershome.chat.ChatGroupInfo;
import com.drarono.autoownershome.chat.ChatWithFriends;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding one WebView that it configures once and reuses whenever its view is rebuilt; it
 * also reloads the page ten seconds after a load error.
 */
public class WelfareBaseFragment extends BaseFragment {

    /**
     * Request code for the camera capture started by the createTopic action; Android hands the
     * same code back to the starting activity's onActivityResult.
     */
    public static final int CAMERA_PHOTO_REQUEST_ID = 10;
    /**
     * Output file Uri for the camera capture; it is set in send just before the camera activity
     * starts, and being static it stays reachable after send returns.
     */
    public static Uri mImageCaptureUri;
    /**
     * Single static slot written by both the collect and the report cases and read later in their
     * login-check callbacks, so whichever of those two messages was stored last is the one read
     * there.
     */
    private static Message mSGMessage; // 收藏时候的message

    // 福利社URL
    private final String WELFAREURL = "http://app.example/front/welfare/";

    /**
     * Set in onCreate and used as the analytics context in onResume and onPause.
     */
    private Context mContext;
    /**
     * Root view kept across onCreateView calls, so the WebView and the page it has loaded survive
     * when the fragment's view is rebuilt.
     */
    private View mView;
    private WebView welfareWebView;
    private TextView welfareTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate; getActivity is already non-null at this point because a
        // fragment is attached before onCreate runs.
        mContext = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When Judge.IsEffectiveCollection rejects the cached view, it is inflated and initView
        // configures it and starts the page load; otherwise the existing view, WebView and page
        // are reused untouched.
        if (!Judge.IsEffectiveCollection(mView)) {
            mView = inflater.inflate(R.layout.welfare_base, null);
            initView();
        }
        // A reused view can still sit in the container of an earlier onCreateView, and Android
        // throws IllegalStateException when a view that already has a parent is added again, so it
        // is detached here before being returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (Judge.IsEffectiveCollection(parent)) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session tracking is paired: this call and the one in onPause use the same stored
        // context.
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onDestroy() {
        // Stops the repeating watchPosition runnable on the static InterfaceHandler handler so
        // location callbacks do not keep arriving after the fragment is gone; removeCallback also
        // nulls task, so a later watchPosition builds a fresh runnable.
        InterfaceHandler.removeCallback(InterfaceHandler.mHandler);
        super.onDestroy();
    }

    /**
     * Builds the title first because welfareTitle is handed to the InterfaceHandler created below,
     * then wires the chrome client, the bridge object named AndroidInterFace, the touch and error
     * handling and the settings, and only then loads the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        initTitle();
        welfareWebView = (WebView) mView.findViewById(R.id.bbs_welfare_wv);
        welfareWebView.setWebChromeClient(new WebChromeClient() {
            // Grants twice the space the page asked for, e.g. spaceNeeded of 1,048,576 bytes sets
            // a quota of 2,097,152 bytes.
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                    WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }

            // Allows geolocation for every requesting origin without showing a prompt; the false
            // retain flag means the grant is not remembered, so this callback runs again for later
            // requests.
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        // 设置与Js交互的权限
        welfareWebView.addJavascriptInterface(
                new InterfaceData(new InterfaceHandler(mActivity, welfareTitle, welfareWebView)), "AndroidInterFace");

        // Requests focus on touch down and up so the WebView holds input focus; returning false
        // leaves the event unconsumed, so the WebView still handles the touch itself.
        welfareWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    break;
                }
                return false;
            }
        });

        welfareWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error schedules one reload on the fragment's own handler after 10,000
                // ms rather than retrying at once.
                mHandler.postDelayed(ReloadThread, 10000);
            }
        });

        WebSettings ws = welfareWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // 在这一级别做地缓存处理好点
        ws.setDatabaseEnabled(true);
        // getDir creates, if needed, a private app_database directory in the app's data folder;
        // its path is reused below as the geolocation database location.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        ws.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        ws.setGeolocationDatabasePath(dir);

        // h5缓存的一些配置
        // 开启DOM storage的API功能
        ws.setDomStorageEnabled(true);
        // 开启application cache的api功能
        ws.setAppCacheMaxSize(8 * 1024 * 1024);
        // The app cache is kept in the activity's cache directory, capped by the size above at 8 *
        // 1024 * 1024 = 8,388,608 bytes.
        String appCacheDir = mActivity.getCacheDir().getPath();
        ws.setAppCachePath(appCacheDir);
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        // LOAD_DEFAULT serves cached resources when their HTTP cache headers allow and fetches
        // from the network otherwise.
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        welfareWebView.loadUrl(WELFAREURL);
    }

    /**
     * Keeps the title TextView in welfareTitle so the openH5InCurrentWindow action can later
     * replace its text, and hides the back image.
     */
    private void initTitle() {
        welfareTitle = (TextView) mView.findViewById(R.id.title_name);
        welfareTitle.setText(R.string.welfare_title);
        ImageView welfareBack = (ImageView) mView.findViewById(R.id.title_back);
        welfareBack.setVisibility(View.GONE);
    }

    /**
     * Public hook that reloads the current page; welfareWebView is only set once initView has run,
     * so this must not be called before onCreateView.
     */
    public void Refresh() {
        welfareWebView.reload();
    }

    /**
     * Posted by onReceivedError; after reloading it removes any other pending postings of itself,
     * so several errors inside the ten-second window end in a single reload.
     */
    Runnable ReloadThread = new Runnable() {

        @Override
        public void run() {
            welfareWebView.reload();
            mHandler.removeCallbacks(ReloadThread);
        }
    };

    /**
     * Serves as the timer on which ReloadThread is posted and removed; it is a separate handler
     * from InterfaceHandler.mHandler.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object o = msg.obj;
            if (o != null) {

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Object exposed to page script; send is its single bridge method, and its fields are action
     * names and JSON keys that send matches against.
     */
    public static class InterfaceData {

        /**
         * Action names compared with the incoming type field, one equals check per branch in send.
         */
        private final String Type_OpenActivity = "openActivity";
        private final String Type_OpenH5 = "openH5";
        private final String Type_OpenH5InCurrentWindow = "openH5InCurrentWindow";
        private final String Type_CloseWindow = "closeWindow";
        private final String Type_GetAppInfo = "getAppInfo";
        private final String Type_GetAuthTicket = "getAuthTicket";
        private final String Type_GetCurrentUserInfo = "getCurrentUserInfo";
        private final String Type_SignParameters = "signParameters";
        private final String Type_RefreshWindow = "refreshWindow";
        private final String Type_ShareContent = "shareContent";
        private final String Type_EnsureUserStatus = "ensureUserStatus";
        private final String Type_TopicCollected = "collectTopic";
        private final String Type_Topic_Report = "reportTopic";
        private final String Type_GETCURRENTPOSTION = "getCurrentPosition";
        private final String Type_WATCHPOSITION = "watchPosition";
        private final String Type_CLEARWATCH = "clearWatch";
        private final String Type_OPEN_GROUPCHATWINDOW = "openGroupChatWindow";
        private final String Type_SIGN = "yiplanSign";

        /**
         * Top-level keys: type selects the branch and params holds the action arguments; taskNo is
         * also read from the top level, not from inside params.
         */
        private final String Json_Type = "type";
        private final String Json_Params = "params";
        // 跳转界面JSON中的键和值
        private final String Json_Key_Title = "title";
        private final String Json_Key_Url = "url";
        private final String Json_Key_ForumId = "forumId";
        private final String Json_Key_TopicId = "topicId";
        private final String Json_Key_CoverUrl = "coverUrl";
        private final String Json_Key_TaskNo = "taskNo";
        private final String Json_Key_ReqParams = "reqParams";
        private final String Json_Key_Content = "content";
        private final String Json_Key_ImageUrl = "imageUrl";
        private final String Json_Key_Status = "status";
        private final String Json_Key_Done = "done";
        private final String Json_Key_COMETYPE = "comeType";

        /**
         * Any status other than login, including mobileActive or an empty string, takes the 5002
         * branch in ensureUserStatus.
         */
        private final String Json_Key_Status_Login = "login";
        private final String Json_Key_Status_MobileActive = "mobileActive";

        private final String Json_Open_Camera = "createTopic";
        /**
         * The sign request is given this value as its error code, and the sign callback handler
         * below treats a message whose what equals it as a failure and answers the page with
         * status 101.
         */
        private final int API_YIPLAN_SING_ERROR = 101;

        /**
         * Holds the InterfaceHandler despite its name; inside send, new Handler() still means
         * android.os.Handler because a type is expected after new, while Handler.GetActivity()
         * resolves to this field.
         */
        private InterfaceHandler Handler;

        public InterfaceData(InterfaceHandler handler) {
            Handler = handler;
        }

        /**
         * Runs on a WebView-owned background thread, so work on the WebView or title is posted as
         * Messages to InterfaceHandler's handler, while screen starts and analytics calls are made
         * directly; a reply, where one is due, reaches the page later through sendToJS.
         */
        @JavascriptInterface
        public void send(String jsonResult) {
            try {
                // Input that is not valid JSON throws here and lands in the catch at the end, so
                // no reply reaches the page.
                JSONObject jo = new JSONObject(jsonResult);
                if (Judge.IsEffectiveCollection(jo)) {
                    String type = jo.optString(Json_Type);
                    // optJSONObject returns null when params is missing or is not an object.
                    JSONObject jop = jo.optJSONObject(Json_Params);
                    if (Judge.IsEffectiveCollection(type)) {
                        // openH5 records the analytics event first, then opens a new web screen
                        // through Logic.StartToWebView when Judge.IsEffectiveCollection accepts
                        // the url.
                        if (Type_OpenH5.equals(type)) {
                            AutoOwnersHomeApplication.umengAnalytics(Handler.GetActivity(), 12, new HashMap<String, String>());
                            String title = jop.optString(Json_Key_Title);
                            String url = jop.optString(Json_Key_Url);
                            if (Judge.IsEffectiveCollection(url)) {
                                Logic.StartToWebView(Handler.GetActivity(), url, title, "");
                            }
                        } else if (Type_OpenActivity.equals(type)) {
                            AutoOwnersHomeApplication.umengAnalytics(Handler.GetActivity(), 12, new HashMap<String, String>());
                            // optInt yields 0 for missing or non-numeric ids, so the detail screen
                            // then receives "0"; title is passed twice, as the title and as the
                            // last argument.
                            int forumId = jop.optInt(Json_Key_ForumId);
                            int topicId = jop.optInt(Json_Key_TopicId);
                            String title = jop.optString(Json_Key_Title);
                            String coverUrl = jop.optString(Json_Key_CoverUrl);
                            String url = jop.optString(Json_Key_Url);
                            Logic.StartToBBSDetail(Handler.GetActivity(), String.valueOf(forumId),
                                    String.valueOf(topicId), title, url, coverUrl, title);
                        } else if (Type_OpenH5InCurrentWindow.equals(type)) {
                            String title = jop.optString(Json_Key_Title);
                            String url = jop.optString(Json_Key_Url);
                            // Packs title then url; the CONTROL_LOAD_URL case reads index 0 as the
                            // title and index 1 as the URL on the handler's thread.
                            String[] result = new String[2];
                            result[0] = title;
                            result[1] = url;
                            Message msg = Handler.GetHandler().obtainMessage();
                            msg.arg1 = Handler.CONTROL_LOAD_URL;
                            msg.obj = result;
                            msg.sendToTarget();
                        } else if (Type_CloseWindow.equals(type)) {
                            // closeWindow finishes the activity from the handler, and that case
                            // returns before sendToJS, so the page gets no reply.
                            Message msg = Handler.GetHandler().obtainMessage();
                            msg.arg1 = Handler.CONTROL_CLOSE;
                            msg.sendToTarget();
                        } else if (Type_GetAppInfo.equals(type)) {
                            // getAppInfo, getAuthTicket and getCurrentUserInfo carry only taskNo
                            // in arg2; the handler builds the reply from stored preferences and
                            // echoes the same number, e.g. taskNo 7 comes back as "taskNo":7.
                            int taskno = jo.optInt(Json_Key_TaskNo);
                            Message msg = Handler.GetHandler().obtainMessage();
                            msg.arg1 = Handler.CALL_BACK_APP;
                            msg.arg2 = taskno;
                            msg.sendToTarget();
                        } else if (Type_GetAuthTicket.equals(type)) {
                            int taskno = jo.optInt(Json_Key_TaskNo);
                            Message msg = Handler.GetHandler().obtainMessage();
                            msg.arg1 = Handler.CALL_BACK_TICK;
                            msg.arg2 = taskno;
                            msg.sendToTarget();
                        } else if (Type_GetCurrentUserInfo.equals(type)) {
                            int taskno = jo.optInt(Json_Key_TaskNo);
                            Message msg = Handler.GetHandler().obtainMessage();
                            msg.arg1 = Handler.CALL_BACK_INFO;
                            msg.arg2 = taskno;
                            msg.sendToTarget();
                        } else if (Type_SignParameters.equals(type)) {
                            int taskno = jo.optInt(Json_Key_TaskNo);
                            // The reqParams object travels as msg.obj and is modified in place and
                            // signed by createSignJson.
                            JSONObject req = jop.optJSONObject(Json_Key_ReqParams);
                            Message msg = Handler.GetHandler().obtainMessage();
                            msg.arg1 = Handler.CALL_BACK_SIGN;
                            msg.arg2 = taskno;
                            msg.obj = req;
                            msg.sendToTarget();
                        } else if (Type_RefreshWindow.equals(type)) {
                            // url must be a JSON array here; getString converts each element to
                            // text, e.g. 5 becomes "5", and fills the String[] passed to
                            // Logic.SetRefreshUrls.
                            JSONArray result = jop.optJSONArray(Json_Key_Url);
                            String[] urls = new String[result.length()];
                            for (int i = 0; i < result.length(); i++) {
                                urls[i] = result.getString(i);
                            }
                            Message msg = Handler.GetHandler().obtainMessage();
                            msg.arg1 = Handler.CONTROL_REFRESH_URL;
                            msg.obj = urls;
                            msg.sendToTarget();
                        } else if (Type_ShareContent.equals(type)) {
                            String title = jop.optString(Json_Key_Title);
                            String content = jop.optString(Json_Key_Content);
                            String imgurl = jop.optString(Json_Key_ImageUrl);
                            String url = jop.optString(Json_Key_Url);
                            String comeType = jop.optString(Json_Key_COMETYPE);
                            // Order matters: the handler reads title, content, image URL, link and
                            // comeType by index 0 to 4, and it looks at comeType only when the
                            // list has exactly five entries.
                            ArrayList<String> all = new ArrayList<String>();
                            all.add(title);
                            all.add(content);
                            all.add(imgurl);
                            all.add(url);
                            all.add(comeType);
                            Message msg = Handler.GetHandler().obtainMessage();
                            msg.arg1 = Handler.CONTROL_SHARE_CONTENT;
                            msg.obj = all;
                            msg.sendToTarget();
                        } else if (Type_EnsureUserStatus.equals(type)) {
                            // login maps to 5001 and every other status to 5002 before the login
                            // check runs; this branch posts nothing to InterfaceHandler, so the
                            // page gets no reply from it.
                            String status = jop.optString(Json_Key_Status);
                            int i;
                            if (Json_Key_Status_Login.equals(status)) {
                                i = 5001;
                            } else {
                                i = 5002;
                            }
                            TouristCheckLogic.touristCheck(Handler.GetActivity(), i, new Handler() {

                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (Judge.IsEffectiveCollection(msg)) {
                                    }

                                }
                            });

                        } else if (Type_TopicCollected.equals(type)) {
                            System.out.println("点击了web的收藏按钮！" + jop.toString());
                            // collectType rides in msg.obj as text; the handler's login-check
                            // callback compares it with remove and add.
                            String done = jop.optString("collectType");
                            int taskno = jo.optInt(Json_Key_TaskNo);
                            Message msg = Handler.GetHandler().obtainMessage();
                            msg.arg1 = Handler.CONTROL_COLLECTED_CONTENT;
                            msg.arg2 = taskno;
                            // what becomes 8 + 1 = 9 and is carried into mSGMessage for
                            // selfDefineHandler; routing inside InterfaceHandler uses arg1, not
                            // what.
                            msg.what = msg.arg1 + 1;
                            msg.obj = done;
                            msg.sendToTarget();
                        } else if (Type_Topic_Report.equals(type)) {
                            System.out.println("点击了web的举报按钮！" + jop.toString());
                            String postId = jop.optString("postId");
                            String posterId = jop.optString("posterId");
                            String posterName = jop.optString("posterName");

                            // The report fields are bundled as a ReportParamModel for
                            // selfDefineHandler; the CONTROL_REPORT_CONTENT case leaves result
                            // empty, so the page receives sendBack with an empty string.
                            ReportParamModel report = new ReportParamModel();
                            report.setPost_id(postId);
                            report.setPoster_id(posterId);
                            report.setPoster_name(posterName);

                            int taskno = jo.optInt(Json_Key_TaskNo);
                            // 进入举报
                            Message msg = Handler.GetHandler().obtainMessage();
                            msg.arg1 = Handler.CONTROL_REPORT_CONTENT;
                            msg.arg2 = taskno;
                            // CONTROL_REPORT_CONTENT is CONTROL_COLLECTED_CONTENT + 6 = 14, so
                            // what becomes 14 - 3 = 11.
                            msg.what = msg.arg1 - 3;
                            msg.obj = report;
                            msg.sendToTarget();

                        } else if (Json_Open_Camera.equals(type)) {
                            // 调用相机拍照后发表话题
                            int taskno = jo.optInt(Json_Key_TaskNo);
                            int clubId = jop.optInt("clubId");
                            String topicContent = jop.optString("topicContent");
                            // The action string is the standard camera capture action and the
                            // output extra names the file the camera writes, e.g. a file named
                            // tmp_12345.jpg in the external cache directory.
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            mImageCaptureUri = Uri.fromFile(new File(
                                    BitmapCommonUtils.getExternalCacheDir(Handler.GetActivity()),
                                    "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                            intent.putExtra("output", mImageCaptureUri);
                            try {
                                intent.putExtra("return-data", true);
                                // The camera opens only when the bridge's activity is an
                                // AutoClubWebViewActivity, which is first handed taskNo, clubId
                                // and the topic text through setSendDynamic; any other activity
                                // gets neither the camera nor a reply.
                                if (Handler.GetActivity() instanceof AutoClubWebViewActivity) {
                                    AutoClubWebViewActivity activity = (AutoClubWebViewActivity) Handler.GetActivity();
                                    activity.setSendDynamic(taskno, clubId, topicContent);
                                    Handler.GetActivity().startActivityForResult(intent, CAMERA_PHOTO_REQUEST_ID);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (Type_OPEN_GROUPCHATWINDOW.equals(type)) {
                            // 首先登录判断
                            final JSONObject jop2 = jop;
                            // Final locals that the anonymous handler below captures, since an
                            // anonymous class can capture only final or effectively final locals.
                            final JSONObject jo2 = jo;
                            // 3011 is passed to the login check, and the group screens are opened
                            // only from its callback.
                            TouristCheckLogic.touristCheck(Handler.GetActivity(), 3011, new Handler() {

                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (Judge.IsEffectiveCollection(msg)) {
                                        if (Judge.IsEffectiveCollection(jop2)) {
                                            try {
                                                String groupId = jop2.optString("groupId");
                                                String groupName = jop2.optString("groupName");
                                                String clubId = jop2.optString("clubId");
                                                String taskNo = jo2.optString("taskNo");
                                                boolean userInGroup = jop2.optBoolean("userInGroup");
                                                // Opens the chat screen when groupId is non-empty
                                                // and userInGroup is true, otherwise the group info
                                                // screen; taskNo is read as text here, so 7 becomes
                                                // "7", and the club extra is named ClubId for chat
                                                // but clubId for the info screen.
                                                if (!TextUtils.isEmpty(groupId) && userInGroup) {
                                                    Intent intent = new Intent(Handler.GetActivity(),
                                                            ChatWithFriends.class);
                                                    intent.putExtra("chatType", 2);
                                                    intent.putExtra("ClubId", clubId);
                                                    intent.putExtra("groupId", groupId);
                                                    intent.putExtra("groupName", groupName);
                                                    intent.putExtra("taskNo", taskNo);
                                                    intent.putExtra("isFromYiPlan", true);
                                                    Handler.GetActivity().startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(Handler.GetActivity(),
                                                            ChatGroupInfo.class);
                                                    intent.putExtra("clubId", String.valueOf(clubId));
                                                    intent.putExtra("groupName", groupName);
                                                    intent.putExtra("isFromDetails", true);
                                                    intent.putExtra("groupId", groupId);
                                                    intent.putExtra("isFromYiPlan", true);
                                                    intent.putExtra("taskNo", taskNo);
                                                    Handler.GetActivity().startActivity(intent);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        } else if (Type_GETCURRENTPOSTION.equals(type)) {
                            // The cached location array is passed on as is; validity checks and
                            // the status code are applied in the handler.
                            int taskno = jo.optInt(Json_Key_TaskNo);
                            double[] latestLocation = AutoOwnersHomeApplication.getInstance().yi_plan_latestLocation;
                            Message msg = Handler.GetHandler().obtainMessage();
                            msg.arg1 = Handler.CURRENT_POSITION;
                            msg.arg2 = taskno;
                            msg.obj = latestLocation;
                            msg.sendToTarget();
                        } else if (Type_WATCHPOSITION.equals(type)) {
                            // Made final so the runnable below can capture it.
                            final int taskno = jo.optInt(Json_Key_TaskNo);
                            // The runnable is built only while task is null, so it keeps the
                            // taskNo of the request that created it until removeCallback clears
                            // task; every watchPosition call posts it, and each run asks for a
                            // fresh fix, sends the cached one and reposts itself after 3000 ms.
                            if (task == null) {
                                task = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (AutoOwnersHomeApplication.getInstance().mLocationClient != null) {
                                            AutoOwnersHomeApplication.getInstance().mLocationClient.requestLocation();
                                        }
                                        double[] latestLocation = AutoOwnersHomeApplication.getInstance().yi_plan_latestLocation;
                                        Message msg = Handler.GetHandler().obtainMessage();
                                        msg.arg1 = Handler.WATCH_POSITION;
                                        msg.arg2 = taskno;
                                        msg.obj = latestLocation;
                                        msg.sendToTarget();
                                        // 3s重复一次
                                        Handler.GetHandler().postDelayed(this, 3000);
                                    }
                                };
                            }
                            Handler.GetHandler().post(task);
                        } else if (Type_CLEARWATCH.equals(type)) {
                            // clearWatch posts CLEAR_WATCH; the handler then removes task and
                            // sends no reply.
                            int taskno = jo.optInt(Json_Key_TaskNo);
                            Message msg = Handler.GetHandler().obtainMessage();
                            msg.arg1 = Handler.CLEAR_WATCH;
                            msg.arg2 = taskno;
                            msg.sendToTarget();
                        } else if (Type_SIGN.equals(type)) {
                            // Every sign-in field is read as a string through optString, so
                            // missing ones become empty strings.
                            final int taskNo = jo.optInt(Json_Key_TaskNo);
                            String auth_ticket = jop.optString("auth_ticket");
                            String period_id = jop.optString("period_id");
                            String point_id = jop.optString("point_id");
                            String club_id = jop.optString("club_id");
                            String club_name = jop.optString("club_name");
                            String device_id = jop.optString("device_id");
                            String topic_id = jop.optString("topic_id");
                            String parent_id = jop.optString("parent_id");
                            if (Handler != null && Handler.GetActivity() != null) {
                                YiPlanSignModel model = new YiPlanSignModel();
                                model.setAuth_ticket(auth_ticket);
                                model.setClub_id(club_id);
                                model.setPeriod_id(period_id);
                                model.setPoint_id(point_id);
                                model.setClub_id(club_id);
                                model.setClub_name(club_name);
                                model.setDevice_id(device_id);
                                model.setTopic_id(topic_id);
                                model.setParent_id(parent_id);
                                if (AutoOwnersHomeApplication.getInstance().mLocationClient != null) {
                                    AutoOwnersHomeApplication.getInstance().mLocationClient.requestLocation();
                                }
                                double[] latestLocation = AutoOwnersHomeApplication.getInstance().yi_plan_latestLocation;
                                // Coordinates fall back to 0.0 when location is switched off, or
                                // when the cached array is null, not of length 3, or has a
                                // latitude or longitude at or below zero; e.g. {0.0, 116.4, 10.0}
                                // is sent as lat "0.0" and lon "0.0".
                                if (!Tool.isOPenLocation(Handler.GetActivity())) {
                                    latestLocation = new double[3];
                                    latestLocation[0] = 0.0;
                                    latestLocation[1] = 0.0;
                                } else if (latestLocation == null || latestLocation.length != 3
                                        || latestLocation[0] <= 0.0 || latestLocation[1] <= 0.0) {
                                    latestLocation = new double[3];
                                    latestLocation[0] = 0.0;
                                    latestLocation[1] = 0.0;
                                }
                                // 获取一进圈签到的位置信息，在向后台传递
                                String lat_src = String.valueOf(latestLocation[0]);
                                // String.valueOf renders a double such as 39.9 as "39.9", and the
                                // fallback as "0.0".
                                String lon_src = String.valueOf(latestLocation[1]);
                                model.setLon_src(lon_src);
                                model.setLat_src(lat_src);

                                // The two values set here are the ones the handler below matches
                                // on msg.what: 11112 for a result and API_YIPLAN_SING_ERROR for a
                                // failure.
                                model.setErrorDeal(API_YIPLAN_SING_ERROR);
                                model.setmContext(Handler.GetActivity());
                                model.setmApi(11112);
                                model.setmHandler(new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        switch (msg.what) {
                                        // Success: the result object is passed on unchanged as
                                        // msg.obj to the SIGN case, which expects a String there.
                                        case 11112:
                                            Object obj = msg.obj;
                                            Message msg3 = Handler.GetHandler().obtainMessage();
                                            msg3.arg1 = Handler.SIGN;
                                            msg3.arg2 = taskNo;
                                            msg3.obj = obj;
                                            msg3.sendToTarget();
                                            break;
                                        case API_YIPLAN_SING_ERROR:
                                            // Failure: the JSON text built by createFailParams,
                                            // status "101" plus a message, goes through the same
                                            // SIGN case, so the page receives one callback shape
                                            // for both outcomes.
                                            String params = WelfareBaseFragment.createFailParams("101", "网络不给力~");
                                            Message msg4 = Handler.GetHandler().obtainMessage();
                                            msg4.arg1 = Handler.SIGN;
                                            msg4.arg2 = taskNo;
                                            msg4.obj = params;
                                            msg4.sendToTarget();
                                            break;
                                        default:
                                            break;
                                        }

                                    }
                                });
                                WebInterface mWebInterface = new WebInterface();
                                mWebInterface.WebAPI(model);
                            }

                        }
                    }
                }
            } catch (JSONException e) {
                // 无法解析的数据直接忽略
            }

        }

    }

    /**
     * Turns Messages from InterfaceData into WebView actions or JSON replies; it must be
     * constructed on a thread with a Looper, because initHandler creates an android.os.Handler
     * with the no-argument constructor, which binds to the current thread's Looper.
     */
    public static class InterfaceHandler {

        /**
         * arg1 codes, one per action; CLEAR_WATCH_WHAT is 7 + 5 = 12 and CONTROL_REPORT_CONTENT is
         * 8 + 6 = 14, so together with 13, 15 and 16 below the codes 0 to 16 are all distinct.
         */
        public final int CALL_BACK_APP = 0;
        public final int CALL_BACK_TICK = 1;
        public final int CALL_BACK_INFO = 2;
        public final int CALL_BACK_SIGN = 3;
        public final int CONTROL_CLOSE = 4;
        public final int CONTROL_LOAD_URL = 5;
        public final int CONTROL_REFRESH_URL = 6;
        public final int CONTROL_SHARE_CONTENT = 7;
        public final int CONTROL_COLLECTED_CONTENT = 8;
        public final int CURRENT_POSITION = 9;
        public final int WATCH_POSITION = 10;
        public final int CLEAR_WATCH = 11;
        public final int CLEAR_WATCH_WHAT = CONTROL_SHARE_CONTENT + 5;
        public final int CONTROL_REPORT_CONTENT = CONTROL_COLLECTED_CONTENT + 6;

        /**
         * Static, so they can be used without an InterfaceHandler instance; their cases expect a
         * HashMap<String, String> in msg.obj.
         */
        public final static int DYNAMIC_STATUS = 13;
        public final static int JOIN_OR_EXIT_CHATGROUP = 15;
        public final int SIGN = 16;

        /**
         * The page function every reply is passed to, called as sendBack('<json>').
         */
        private final String JS_INTER_FACE = "AndroidInterFace.sendBack";
        /**
         * Reply type names that tell the page which request a reply answers, alongside the echoed
         * taskNo.
         */
        private final String Json_Key_Get_App = "getAppInfoCallback";
        private final String Json_Key_Get_Ticket = "getAuthTicketCallback";
        private final String Json_Key_Get_Info = "getCurrentUserInfoCallback";
        private final String Json_Key_Get_Sign = "signParametersCallback";
        private final String Json_Key_Get_Collect = "collectTopicCallback";

        private final String Json_Key_Type = "type";
        private final String Json_Key_TaskNo = "taskNo";
        private final String Json_Key_Params = "params";

        private final String Json_Key_AppType = "appType";
        private final String Json_Key_AppVer = "appVer";
        private final String Json_Key_Channel = "channel";
        private final String Json_Key_Ticket = "authTicket";
        private final String Json_Key_UserInfo = "userInfo";
        private final String Json_Key_ReqParams = "reqParams";
        private final String Json_Key_AppInfo = "appInfo";
        private final String Json_Key_CollectInfo = "collectInfo";

        private final String Json_Key_DEVICE_ID = "deviceId";

        // 用户信息的键
        private final String Json_Key_UserInfo_AttentionCount = "AttentionCount";
        /**
         * Keys of the userInfo object sent to the page; the preference keys they are read from are
         * spelled differently in places, e.g. UserName comes from username.
         */
        private final String Json_Key_UserInfo_Credit = "Credit";
        private final String Json_Key_UserInfo_FansCount = "FansCount";
        private final String Json_Key_UserInfo_UserID = "UserID";
        private final String Json_Key_UserInfo_Email = "Email";
        private final String Json_Key_UserInfo_UserName = "UserName";
        private final String Json_Key_UserInfo_Mobile = "Mobile";
        private final String Json_Key_UserInfo_UserGrade = "UserGrade";
        private final String Json_Key_UserInfo_UserAvatar = "UserAvatar";
        private final String Json_Key_UserInfo_Money = "Money";
        private final String Json_Key_UserInfo_IsActive = "IsActive";
        private final String Json_Key_UserInfo_IsIdentification = "IsIdentification";
        private final String Json_Key_UserInfo_ImId = "ImId";
        private final String Json_Key_UserInfo_IsMobileActive = "IsMobileActive";

        // 签名相关的键,键名同签名内的键
        private final String Json_Key_ReqParams_Sign = "sign";

        /**
         * Set only by the four-argument constructor; when it is null, the collect and report
         * messages go nowhere after the login check.
         */
        private Handler selfDefineHandler; // 自定义的handler
        /**
         * Static, so each initHandler call replaces it; GetHandler, InterfaceData and the
         * fragment's onDestroy all reach the handler of the most recently constructed
         * InterfaceHandler through this field.
         */
        public static Handler mHandler;
        private Activity mActivity;
        private WebView webView;
        private TextView mTitle;

        /**
         * Without an outside handler, collect and report outcomes go to the page only.
         */
        public InterfaceHandler(Activity activity, TextView title, WebView view) {
            super();
            mActivity = activity;
            mTitle = title;
            webView = view;
            initHandler();
        }

        /**
         * Like the three-argument constructor, but it also keeps a handler that receives the
         * collect and report messages.
         */
        public InterfaceHandler(Activity activity, TextView title, WebView view, Handler mHandler) {
            super();
            mActivity = activity;
            mTitle = title;
            webView = view;
            selfDefineHandler = mHandler;
            initHandler();
        }

        /**
         * Dispatches on arg1, builds the reply string in result and sends it after the switch;
         * close and load-URL return early and send nothing, while cases that only act leave result
         * empty.
         */
        private void initHandler() {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Stays empty for cases that only perform an action, in which case sendToJS
                    // passes an empty string to the page.
                    String result = "";
                    switch (msg.arg1) {
                    case CALL_BACK_APP:
                        // 取得appInfo
                        result = createAppInfoJson(msg.arg2);
                        break;
                    case CALL_BACK_TICK:
                        // 取得认证
                        result = createUserTicketJson(msg.arg2);
                        break;
                    case CALL_BACK_INFO:
                        // 取得登录信息
                        result = createUserInfoJson(msg.arg2);
                        break;
                    case CALL_BACK_SIGN:
                        // 签名服务
                        result = createSignJson((JSONObject) msg.obj, msg.arg2);
                        break;
                    case CONTROL_CLOSE:
                        // 关闭当前webview窗口
                        if (Judge.IsEffectiveCollection(mActivity)) {
                            mActivity.finish();
                        }
                        // Returns before sendToJS, so closing the window sends no reply.
                        return;
                    case CONTROL_LOAD_URL:
                        // 在当前webview窗口打开另外一个网页：重设webView的内容和标题
                        String[] tu = (String[]) msg.obj;
                        // Title and URL are applied independently, each only when
                        // Judge.IsEffectiveCollection accepts its view.
                        if (Judge.IsEffectiveCollection(mTitle)) {
                            mTitle.setText(tu[0]);
                        }
                        if (Judge.IsEffectiveCollection(webView)) {
                            webView.loadUrl(tu[1]);
                        }
                        return;
                    case CONTROL_REFRESH_URL:
                        // 刷新对应的栏目
                        Logic.SetRefreshUrls((String[]) msg.obj);
                        break;
                    case CONTROL_SHARE_CONTENT:
                        // 分享对应栏目的热帖
                        ArrayList<String> all = (ArrayList<String>) msg.obj;
                        if (Judge.IsEffectiveCollection(all)) {
                            ShareUtil.ShareConfig sc = new ShareUtil.ShareConfig();
                            sc.title = all.get(0);
                            sc.content = all.get(1);
                            sc.picUrl = all.get(2);
                            sc.netUrl = all.get(3);
                            // shareType is 10 when comeType is exactly yiplan and 7 otherwise, or
                            // when the list lacks a fifth entry; e.g. an empty comeType gives 7.
                            if (all.size() == 5) {
                                sc.comeType = all.get(4);
                                if (sc.comeType.equals("yiplan")) {
                                    sc.shareType = 10;
                                } else {
                                    sc.shareType = 7;
                                }
                            } else {
                                sc.shareType = 7;
                            }

                            ShareUtil.share(mActivity, sc);
                        }
                        break;

                    case CONTROL_COLLECTED_CONTENT:
                        // 收藏主题帖回调处理
                        System.out.println("在handler中做了处理");
                        // The reply is built from the login state at this moment and sent right
                        // after the switch, before the login check below finishes.
                        if (TouristCheckLogic.IsLogin()) {
                            result = createCollectJson(msg.arg2, true);
                        } else {
                            result = createCollectJson(msg.arg2, false);
                        }

                        // A fresh Message is made because the Looper recycles the incoming one
                        // once handleMessage returns, and a Message cannot be sent twice.
                        Message message = new Message();
                        message.what = msg.what;
                        message.obj = msg.obj;
                        mSGMessage = message;
                        // 4002 is passed to the login check; its callback maps remove to
                        // send2Server(0) and add to send2Server(1), ignores other values, and
                        // forwards mSGMessage to selfDefineHandler when one is set.
                        TouristCheckLogic.touristCheck(mActivity, 4002, new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                String done = mSGMessage.obj.toString();
                                if (done.equals("remove")) {
                                    send2Server(0);
                                } else if (done.equals("add")) {
                                    send2Server(1);
                                }
                                if (selfDefineHandler != null) {
                                    selfDefineHandler.sendMessage(mSGMessage);
                                }
                            }
                        });

                        break;

                    case CONTROL_REPORT_CONTENT:
                        System.out.println("举报在handler中做了处理");
                        // Copies what and the ReportParamModel into a new Message for the same
                        // recycling reason as the collect case.
                        Message mMsg = new Message();
                        mMsg.what = msg.what;
                        mMsg.obj = msg.obj;
                        mSGMessage = mMsg;

                        // After the same 4002 login check, the report reaches selfDefineHandler
                        // only; nothing is sent from here to the page.
                        TouristCheckLogic.touristCheck(mActivity, 4002, new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (selfDefineHandler != null) {
                                    selfDefineHandler.sendMessage(mSGMessage);
                                }
                            }
                        });

                        break;

                    case CURRENT_POSITION:
                        double[] latestLocation = (double[]) msg.obj;
                        // statusCode 0 means a usable fix, 4 that location is switched off, and 2
                        // that it is on but the cached array is null, not of length 3, or has a
                        // latitude or longitude at or below zero; in both failure cases all three
                        // values become 0.0.
                        int statusCode = 0;
                        if (!Tool.isOPenLocation(mActivity)) {
                            statusCode = 4;
                            latestLocation = new double[3];
                            latestLocation[0] = 0.0;
                            latestLocation[1] = 0.0;
                            latestLocation[2] = 0.0;
                        } else if (latestLocation == null || latestLocation.length != 3
                                || latestLocation[0] <= 0 || latestLocation[1] <= 0) {
                            statusCode = 2;
                            latestLocation = new double[3];
                            latestLocation[0] = 0.0;
                            latestLocation[1] = 0.0;
                            latestLocation[2] = 0.0;
                        }
                        // E.g. taskNo 3 with {39.9, 116.4, 25.0} yields
                        // {"type":"getCurrentPositionCallback","taskNo":3,"params":{"positionInfo":{"statusCode":0,"latitude":39.9,"longitude":116.4,"accuracy":25.0}}}.
                        result = createCurrentPosition(msg.arg2, "getCurrentPositionCallback", statusCode,
                                latestLocation[0], latestLocation[1], latestLocation[2]);
                        break;
                    case WATCH_POSITION:
                        // Same checks as CURRENT_POSITION, run on every 3-second tick of the watch
                        // runnable, but replying with the watchPositionCallback type.
                        double[] latestLocation1 = (double[]) msg.obj;
                        int statusCode1 = 0;
                        if (!Tool.isOPenLocation(mActivity)) {
                            statusCode1 = 4;
                            latestLocation1 = new double[3];
                            latestLocation1[0] = 0.0;
                            latestLocation1[1] = 0.0;
                            latestLocation1[2] = 0.0;
                        } else if (latestLocation1 == null || latestLocation1.length != 3
                                || latestLocation1[0] <= 0 || latestLocation1[1] <= 0) {
                            statusCode1 = 2;
                            latestLocation1 = new double[3];
                            latestLocation1[0] = 0.0;
                            latestLocation1[1] = 0.0;
                            latestLocation1[2] = 0.0;
                        }
                        result = createCurrentPosition(msg.arg2, "watchPositionCallback", statusCode1,
                                latestLocation1[0], latestLocation1[1], latestLocation1[2]);
                        break;
                    // CLEAR_WATCH is the one case excluded from sendToJS below, so clearWatch gets
                    // no reply; removeCallback also sets task to null, so the next watchPosition
                    // builds a runnable with its own taskNo.
                    case CLEAR_WATCH:
                        // 定位任务是投递在mHandler上的，需从同一个handler中移除
                        InterfaceHandler.removeCallback(InterfaceHandler.mHandler);
                        break;
                    case CLEAR_WATCH_WHAT:

                        break;
                    case DYNAMIC_STATUS:
                        // Expects string values under taskno, status and topicId; the reply type
                        // is createTopicCallback, with taskNo echoed as text.
                        HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                        result = dynamic_status("createTopicCallback", map.get("taskno"), map.get("status"),
                                map.get("topicId"));
                        break;

                    case JOIN_OR_EXIT_CHATGROUP:
                        // Expects groupId, groupName, userInGroup and taskNo as strings, all
                        // echoed in an openGroupChatWindowCallback reply.
                        HashMap<String, String> map1 = (HashMap<String, String>) msg.obj;
                        result = createJoinChat("openGroupChatWindowCallback", map1.get("groupId"),
                                map1.get("groupName"), map1.get("userInGroup"), map1.get("taskNo"));
                        break;

                    case SIGN:
                        // The sign result arrives as text and is placed into params as a JSON
                        // string value, not as a nested object.
                        String params = (String) msg.obj;
                        result = createParams("yiplanSignCallback", msg.arg2, params);
                        break;
                    }
                    // Every case that reaches this point except CLEAR_WATCH sends result, which
                    // may be an empty string.
                    if (msg.arg1 != CLEAR_WATCH) {
                        sendToJS(result);
                    }
                    super.handleMessage(msg);
                }
            };
        }

        /**
         * json字符串
         * 
         * @param type
         * @param taskno
         * @param params
         */
        private String createParams(String type, int taskno, String params) {
            // E.g. ("yiplanSignCallback", 5, "{...}") yields
            // {"type":"yiplanSignCallback","taskNo":5,"params":"{...}"}, with params kept as
            // quoted text.
            JSONObject ticket = new JSONObject();
            try {
                ticket.put(Json_Key_Type, type);
                ticket.put(Json_Key_TaskNo, taskno);
                ticket.put(Json_Key_Params, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ticket.toString();

        }

        /**
         * taskNo and userInGroup stay strings here, unlike the integer taskNo in most other
         * replies.
         */
        private String createJoinChat(String type, String groupId, String groupName, String userInGroup, String taskNo) {
            JSONObject ticket = new JSONObject();
            try {
                ticket.put(Json_Key_Type, type);
                ticket.put(Json_Key_TaskNo, taskNo);
                JSONObject params = new JSONObject();
                params.put("groupId", groupId);
                params.put("groupName", groupName);
                params.put("userInGroup", userInGroup);
                ticket.put(Json_Key_Params, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ticket.toString();

        }

        /**
         * Builds the createTopic reply with status and topicId inside params; org.json removes a
         * key that is put with a null value, so missing map entries leave those keys out.
         */
        private String dynamic_status(String type, String taskNo, String status, String topidId) {
            JSONObject ticket = new JSONObject();
            try {
                ticket.put(Json_Key_Type, type);
                ticket.put(Json_Key_TaskNo, taskNo);
                JSONObject params = new JSONObject();
                params.put("status", status);
                params.put("topicId", topidId);
                ticket.put(Json_Key_Params, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ticket.toString();

        }

        /**
         * Clears task only when both task and the given handler are non-null; removeCallbacks
         * drops every pending posting of task from that handler's queue, so all queued watch runs
         * stop at once.
         */
        public static void removeCallback(Handler mHandler) {
            if (task != null) {
                if (mHandler != null) {
                    mHandler.removeCallbacks(task);
                    task = null;
                }
            }
        }

        /**
         * The parameter named task carries the taskNo and hides the outer static task field inside
         * this method.
         */
        private String createCurrentPosition(int task, String type, int statusCode, double latitude, double longitude,
                double accuracy) {
            JSONObject ticket = new JSONObject();
            try {
                ticket.put(Json_Key_Type, type);
                ticket.put(Json_Key_TaskNo, task);
                JSONObject params = new JSONObject();
                JSONObject positionInfo = new JSONObject();
                positionInfo.put("statusCode", statusCode);
                positionInfo.put("latitude", latitude);
                positionInfo.put("longitude", longitude);
                positionInfo.put("accuracy", accuracy);
                params.put("positionInfo", positionInfo);
                ticket.put(Json_Key_Params, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ticket.toString();
        }

        // 拼接JSON
        private String createAppInfoJson(int task) {
            // appType is the literal android; version, channel and device id come from preferences
            // and are empty strings when unset.
            JSONObject ticket = new JSONObject();
            try {
                JSONObject params = new JSONObject();
                JSONObject appinfo = new JSONObject();
                appinfo.put(Json_Key_AppType, "android");
                appinfo.put(Json_Key_AppVer, PreferenceTool.get("event_version_value", ""));
                appinfo.put(Json_Key_Channel, PreferenceTool.get("event_channel_value", ""));
                // 把设备号传过去
                appinfo.put(Json_Key_DEVICE_ID, PreferenceTool.get("device_id", ""));

                params.put(Json_Key_AppInfo, appinfo);
                ticket.put(Json_Key_Type, Json_Key_Get_App);
                ticket.put(Json_Key_TaskNo, task);
                ticket.put(Json_Key_Params, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ticket.toString();
        }

        private String createUserTicketJson(int task) {
            JSONObject ticket = new JSONObject();
            try {
                JSONObject params = new JSONObject();
                // A stored ticket is sent as authTicket; otherwise the put with null removes the
                // key, so params goes out as {}.
                String t = PreferenceTool.get("uid_value_ac", "");
                if (Judge.IsEffectiveCollection(t)) {
                    params.put(Json_Key_Ticket, t);
                } else {
                    params.put(Json_Key_Ticket, null);
                }
                ticket.put(Json_Key_Type, Json_Key_Get_Ticket);
                ticket.put(Json_Key_TaskNo, task);
                ticket.put(Json_Key_Params, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ticket.toString();
        }

        private String createUserInfoJson(int task) {
            JSONObject info = new JSONObject();
            try {
                JSONObject userinfo = new JSONObject();
                // userInfo is filled only when the stored user id passes
                // Judge.IsEffectiveCollection; otherwise userinfo is null, and because org.json
                // drops null values, params arrives as {}.
                String uid = PreferenceTool.get("userid", "");
                if (Judge.IsEffectiveCollection(uid)) {
                    userinfo.put(Json_Key_UserInfo_AttentionCount, PreferenceTool.get("AttentionCount"));
                    userinfo.put(Json_Key_UserInfo_Credit, PreferenceTool.get("Credit"));
                    userinfo.put(Json_Key_UserInfo_FansCount, PreferenceTool.get("FansCount"));
                    userinfo.put(Json_Key_UserInfo_UserID, PreferenceTool.get("userid"));
                    userinfo.put(Json_Key_UserInfo_Email, PreferenceTool.get("Email"));
                    userinfo.put(Json_Key_UserInfo_UserName, PreferenceTool.get("username"));
                    userinfo.put(Json_Key_UserInfo_Mobile, PreferenceTool.get("Mobile"));
                    userinfo.put(Json_Key_UserInfo_UserGrade, PreferenceTool.get("usergrade"));
                    userinfo.put(Json_Key_UserInfo_UserAvatar, PreferenceTool.get("avatar"));
                    userinfo.put(Json_Key_UserInfo_Money, PreferenceTool.get("money"));
                    // The two flags are read with a false default; the other fields use the
                    // one-argument PreferenceTool.get.
                    userinfo.put(Json_Key_UserInfo_IsActive, PreferenceTool.get("user_is_account", false));
                    userinfo.put(Json_Key_UserInfo_IsIdentification, PreferenceTool.get("user_is_Identification", false));
                    userinfo.put(Json_Key_UserInfo_ImId, PreferenceTool.get("im_id"));
                    userinfo.put(Json_Key_UserInfo_IsMobileActive, TouristCheckLogic.IsMobileActivate());
                } else {
                    userinfo = null;
                }

                JSONObject params = new JSONObject();
                params.put(Json_Key_UserInfo, userinfo);
                info.put(Json_Key_Type, Json_Key_Get_Info);
                info.put(Json_Key_TaskNo, task);
                info.put(Json_Key_Params, params);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return info.toString();
        }

        /**
         * 给JS的请求参数签名
         * 
         * @param jo json参数对象
         * @param task 任务号
         * @return json字符串
         */
        private String createSignJson(JSONObject jo, int task) {
            // Modifies the given object: app_key and the current time divided by 1000 are added
            // first so the signature covers them, then all keys go into a TreeMap sorted by key,
            // and the digest from AutoClubApi.getJSMD5 is stored under sign last so it is not its
            // own input; e.g. {"b":"2","a":"1"} is fed as a, app_key, b, timestamp.
            JSONObject sign = new JSONObject();
            JSONObject req = jo;
            try {
                req.put("app_key", "YOUR_APP_KEY");
                req.put("timestamp", String.valueOf(Time.GetCurrentTime() / 1000));

                @SuppressWarnings("rawtypes")
                TreeMap<String, String> map = new TreeMap<String, String>();
                for (@SuppressWarnings({ "unchecked" }) Iterator<String> it = req.keys(); it.hasNext();) {
                    String key = it.next();
                    // getString converts numbers, booleans and nested values to text, e.g. 3
                    // becomes "3", so the map holds only strings.
                    String value = req.getString(key);
                    map.put(key, value);
                }
                req.put("sign", AutoClubApi.getJSMD5(map));

                JSONObject params = new JSONObject();
                params.put(Json_Key_ReqParams, req);
                sign.put(Json_Key_Type, Json_Key_Get_Sign);
                sign.put(Json_Key_TaskNo, task);
                sign.put(Json_Key_Params, params);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return sign.toString();
        }

        /**
         * isSuccess reflects the login state when the message is handled, e.g. a logged-out user
         * gets {"collectInfo":{"isSuccess":false}} inside params.
         */
        private String createCollectJson(int task, boolean isSuccess) {

            JSONObject sign = new JSONObject();
            try {
                JSONObject params = new JSONObject();
                JSONObject jObject = new JSONObject();
                jObject.put("isSuccess", isSuccess);
                params.put(Json_Key_CollectInfo, jObject);
                sign.put(Json_Key_Type, Json_Key_Get_Collect);
                sign.put(Json_Key_TaskNo, task);
                sign.put(Json_Key_Params, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("拼出的json" + sign.toString());
            return sign.toString();
        }

        // 直接从后台删除
        public void send2Server(int type) {
            if (Judge.IsEffectiveCollection(webView)) {
                webView.loadUrl("javascript:clientCollectTopic('" + type + "')");
            }

        }

        /**
         * Backslashes are doubled before quotes are escaped; in the reverse order the backslash
         * added before each quote would itself be doubled, leaving the quote to end the string,
         * e.g. it's must become it\'s.
         */
        private void sendToJS(String result) {
            if (Judge.IsEffectiveCollection(webView)) {
                // 转义后放入JS单引号字符串，避免数据中的引号破坏脚本
                String escaped = result.replace("\\", "\\\\").replace("'", "\\'");
                webView.loadUrl("javascript:" + JS_INTER_FACE + "('" + escaped + "')");
            }

        }

        /**
         * Returns the static handler, which belongs to whichever InterfaceHandler was constructed
         * last.
         */
        public Handler GetHandler() {
            return mHandler;
        }

        /**
         * The activity given at construction; InterfaceData uses it for analytics, screen starts,
         * the login checks and the camera.
         */
        public Activity GetActivity() {
            return mActivity;
        }
    }

    /**
     * Produces the failure text for the sign callback, e.g. {"status":"101","message":"..."}, with
     * status kept as a string.
     */
    private static String createFailParams(String status, String message) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            params.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * Repeating watchPosition runnable shared by InterfaceData, which creates and posts it, and
     * InterfaceHandler.removeCallback, which removes and nulls it; null means no runnable has been
     * built since the last clear.
     */
    private static Runnable task;

}
