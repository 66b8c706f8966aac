/*
 * Provides static helpers for the car-club feature: launchers that open screens with extras under
 * the key constants below, a builder that fills recycled list rows for club posts, and the network
 * calls those rows trigger. A row's like, reply and forward buttons lead to postUpTopic,
 * OpenReplyDialog and StartToAutoClubPost. Its leader-tool icon runs getPeopleState, then
 * openControler, then postSetTop, postDelete, postCancelTop or showPopupWindow with setNotalk.
 * OpenReplyDialog must set currentDefaultContent before saveDraft reads it, and postReply shares
 * the static cancelDialog with showSend and closeSend. ExitLogin clears sign-in data, and
 * GetChannel reads a channel name from the installed package.
 */
package com.drarono.autoownershome.autoclub.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubCreateClubActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubDetailsActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubDynamicDetailActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubLeaderToolsActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubPeopleListActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubPostActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubSearchClubActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubSignActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubThemesActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubVIPRecommendedActivity;
import com.drarono.autoownershome.autoclub.activity.AutoClubWebViewActivity;
import com.drarono.autoownershome.autoclub.adapter.DetailsAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.dialog.AutoClubEditTextDialog;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsExtentModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsPhotoModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsVideoModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDynamicReplyModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubSignDescModel;
import com.drarono.autoownershome.autoclub.model.view.AutoClubDetailReplyModel;
import com.drarono.autoownershome.autoclub.model.view.Details9PicViewModel;
import com.drarono.autoownershome.autoclub.model.view.DetailsHeadStarsViewModel;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.IMMember;
import com.drarono.autoownershome.baseapi.parammodel.AdminClubParamModel;
import com.drarono.autoownershome.baseapi.parammodel.CollectParamModel;
import com.drarono.autoownershome.baseapi.parammodel.ReplyTopicParamModel;
import com.drarono.autoownershome.baseapi.parammodel.TopicTopParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdOnlyParamModel;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.bbs.dao.BBsCollectDao;
import com.drarono.autoownershome.bbs.dao.BBsFroumOwnerDao;
import com.drarono.autoownershome.bbs.dao.BBsTopicCollectDao;
import com.drarono.autoownershome.chat.ChatGroupInfo;
import com.drarono.autoownershome.chat.ChatGroupMembers;
import com.drarono.autoownershome.chat.ChatGroupMembersSearch;
import com.drarono.autoownershome.chat.ChatWithFriends;
import com.drarono.autoownershome.dao1.PushDao;
import com.drarono.autoownershome.dao1.RecycleDao;
import com.drarono.autoownershome.dao1.SeriesCollectDao;
import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.db.model.Recycle;
import com.drarono.autoownershome.module.cartype.PhotoDetailActivity;
import com.drarono.autoownershome.module.user.ActivePhoneNumber;
import com.drarono.autoownershome.module.user.MyPersonalHomepageActivity;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.video.tools.Utils;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.ChoiseDialog;
import com.drarono.autoownershome.widget.ChoiseDialogOne;
import com.drarono.autoownershome.widget.ChoiseDialogThree;
import com.drarono.autoownershome.widget.CircularImage;
import com.drarono.autoownershome.widget.SelectPopupWindow;
import com.drarono.register.activity.RegisterActivity_step_five;
import com.drarono.register.activity.UserInfoModel;
import com.drarono.register.activity.UserInfosModelParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Logic {

    /**
     * Key names for a map-related bundle. AOH_MAP_FROM holds "from", the same string as FROM and
     * DYNAMICDETAIL_FROM, so all three constants name the same extra.
     */
    public static final String AOH_MAP_FROM = "from";
    public static final String AOH_MAP_ADDRESS = "address";
    public static final String AOH_MAP_LAT = "latitude";
    public static final String AOH_MAP_LON = "longitude";

    public static final String FROM_USER_COIN_SHOP = "from_user_coin_shop";

    /**
     * Fallback text written into the secretary notice's content when its model is missing; see the
     * FROM_SECRETARY branches of GetAutoClubDetailView.
     */
    public static final String SECRETARY_TITLE_DEFAULT = "暂无";

    /**
     * getAutoClubDetailContent cuts each span running from EMOTION_START to the next EMOTION_END
     * and puts EMOTION_REPLACE in its place. Inline emotion image tags therefore show as a
     * bracketed text label instead of reaching Html.fromHtml.
     */
    public static final String EMOTION_START = "<img";
    public static final String EMOTION_END = "/>";
    public static final String EMOTION_REPLACE = "[表情]";

    public static final String SEARCHCLUB_TYPE = "searchtype";

    /**
     * Toast shown by saveDraft after a reply draft is stored. SENDTIP is the text of the sending
     * dialog from showSend, and REPLYSUC and UPED are toasts shown by postReply and postUpTopic.
     */
    public static final String SAVETIP = "已保存至草稿箱";

    public static final String SENDTIP = "正在发送...";
    public static final String REPLYSUC = "评论成功";
    public static final String FORWARDSUC = "转发成功，可以去对应车友会查看";
    public static final String UPED = "已赞";
    public static final String MILEAGE = "公里";

    public static final String THEME = "theme";

    public static final int AUTOFRESH = 100;
    public static final int FORWARD_AUTOFRESH = 200;

    /**
     * Key for the origin tag put by StartToChatPage and StartToAutoClubPost. The FROM_* ints after
     * it are the values GetSourceType returns, and they pick how a post row renders. FROM_DYNAMIC
     * and FROM_APP share the photo-grid branch, and FROM_SECRETARY shows a generated club notice.
     * FROM_BBS and FROM_MOUTH show a title and a button leading to the source.
     */
    public static final String FROM = "from";
    public static final int FROM_DYNAMIC = 0;
    public static final int FROM_SECRETARY = 1;
    public static final int FROM_BBS = 2;
    public static final int FROM_MOUTH = 3;
    public static final int FROM_ASK = 4;
    public static final int FROM_APP = 5;

    public static final String AC_CNAME = "cname";
    public static final String AC_CID = "cid";
    /**
     * AC_REPLY_TYPE is the Recycle type under which saveDraft stores reply drafts and deleteDraft
     * removes them. Both methods must use the same value, or a sent reply's draft would not be
     * matched for deletion.
     */
    public static final int AC_TYPE = 999;
    public static final int AC_REPLY_TYPE = 998;//评论草稿类型


    /**
     * Origin tags for the post screen's "from" extra. The forward button in GetAutoClubDetailView
     * passes FROM_AUTOCLUB_F, with the original topic id placed in the theme slot.
     */
    public static final String FROM_AUTOCLUB = "from_ac_new";
    public static final String FROM_AUTOCLUB_T = "from_ac_theme";
    public static final String FROM_AUTOCLUB_H = "from_ac_recycle";
    public static final String FROM_AUTOCLUB_F = "from_ac_forward";
    public static final String FROM_FINDQUESTION_ACTIVITY = "from_findquestionlist_a";
    public static final String FROM_GETMASTERLIST_A = "from_getmasterlist_a";
    
    /**
     * Extra keys used by StartToPersonalHomeFromChat. Unlike the other keys these are not final,
     * so reassigning one changes the key the receiving screen must look up.
     */
    public static String SHOWCHATACTION = "showChatAction";
    public static String MEMBERMODEL = "MemberModel";
    public static String GROUPID = "groupId";
    //从群成员列表页面进入
    public static final String FROM_CHAT_GROUP_MEMBERS_ACTIVITY = "from_chat_group_members_a";
    
    /**
     * Pixel sizes for photo URLs. Grid thumbnails ask Tool.SetACImage for IMG_W by IMG_W, that is
     * "180" and "180". IMG_W_H and IMG_H_H are caps compared with the display width and height in
     * the photo loops.
     */
    public static final int IMG_W = 180;
    public static final int IMG_W_H = 480;
    public static final int IMG_H_H = 800;


    /**
     * Dialog types for openControler. UPTOP and NOTALK both equal 1, so a single switch can carry
     * only one of them as a label; openControler switches on TOP, UPTOP and NORMAL.
     */
    private static final int TOP = 0;
    public static final int UPTOP = 1;
    private static final int NOTALK = 1;
    private static final int NORMAL = 2;

    public static final int TYPE_CAR = 0;
    public static final int TYPE_TOPIC = 1;

    public static final int V = 1;

    /**
     * Option labels that openControler places on its dialogs.
     */
    private static final String toTop = "置顶";
    private static final String toNOTop = "取消置顶";
    private static final String toDelete = "删除";
    private static final String toNOTALK = "禁言此用户";

    /**
     * Message.what values sent to the handler passed into the row builder, each with the row index
     * under "position" in the message data. openControler sends deleteTopic and notopTopic right
     * after firing the request. postSetTop sends topTopic once the 1107 reply arrives.
     */
    public static final int deleteTopic = 111;
    public static final int topTopic = 112;
    public static final int notopTopic = 113;

    public static final int FAVOR = 1;

    public static final String URL = "url";
    public static final String URL_TITLE = "url_title";

    /**
     * Member states as integers. getPeopleState stores the server's reply in currentState and
     * compares it with PEOPLE_STATE_NOTALK. The *_S strings below are text forms of the same
     * states and roles.
     */
    public static final int PEOPLE_STATE_NO = 2;
    public static final int PEOPLE_STATE_OK = 1;
    public static final int PEOPLE_STATE_APPLY = 0;
    public static final int PEOPLE_STATE_NOTALK = 3;
    public static final int PEOPLE_STATE_NONE = -1;
    public static final int PEOPLE_STATE_NOGET = -2;

    public static final int PEOPLE_LIST_STATE_NORMAL = 0;
    public static final int PEOPLE_LIST_STATE_JOINED = 1;
    public static final int PEOPLE_LIST_STATE_APPLY = 2;

    /**
     * Poster roles. GetAutoClubDetailView and getPeopleState test GetPosterRole against the
     * literal 1, which equals ROLE_LEADER.
     */
    public static final int ROLE_NORMAL = 0;
    public static final int ROLE_LEADER = 1;
    public static final int ROLE_GM = 2;

    public static final int CATEGROY_CREATE = 1;
    public static final int CATEGROY_LEVELUP = 2;
    public static final int CATEGROY_PEOPLENUM = 3;

    public static final String PEOPLE_STATE_OK_S = "Approved";
    public static final String PEOPLE_STATE_APPLY_S = "Applying";
    public static final String PEOPLE_STATE_NO_S = "Denied";
    public static final String PEOPLE_STATE_NOTALK_S = "Frozen";
    public static final String PEOPLE_STATE_NONE_S = "None";
    public static final String ROLE_NORMAL_S = "Member";
    public static final String ROLE_LEADER_S = "Chief";
    public static final String ROLE_GM_S = "SuperAdmin";

    public static final String LEADER = "1";

    public static final String BBS_NO_TITLE_MENU = "0";

    public static final int DIGEST = 1;

    /**
     * Compared with GetIsVideo in GetEffectiveDetailList and the third StartToAutoClubPost
     * overload. Other checks in this class test the literal 1 directly, so changing this value
     * alone would split the two kinds of check.
     */
    public static final int VIDEO = 1;

    /**
     * Extra keys shared by the launchers and the screens they open. DYNAMICDETAIL_CLUBID carries
     * the club id for the details, sign, people-list and leader-tool screens as well as the
     * dynamic detail.
     */
    public static final String DYNAMICDETAIL_TID = "ddtid";
    public static final String DYNAMICDETAIL_CLUBID = "ddclubid";
    public static final String DYNAMICDETAIL_POSTNAME = "postname";
    public static final String DYNAMICDETAIL_CONTENE = "content";
    public static final String DYNAMICDETAIL_PARENTPID = "parentpid";
    public static final String DYNAMICDETAIL_FROM = "from";
    public static final String DYNAMICDETAIL_OFFICIAL = "isofficial";
    public static final String DYNAMICDETAIL_STATUS = "clubStatus";
    public static final String DYNAMICTHEME = "theme";

    public static final String WEB_VIEW_INTER_FACE_NAME = "AndroidInterFace";
    public static final String WEB_VIEW_NO_PULL = "cant_pull";

    public static final String PERSONAL_USERID = "personal_userid";//个人主页的用户id
    public static final String SELECT_CAR_ID_LIST = "select_car_id_list";

    /**
     * Length bound passed to AutoClubEditTextDialog for replies. It is also the denominator of the
     * counter in the forbid-reason popup, for example "12/140".
     */
    public static final int MAX_INPUT = 140;
    /**
     * Line limit set on the title and content when a row is built with displayall true. It is
     * large enough to show a post in full.
     */
    public static final int CONTENT_MAX_LINE = 999;

    /**
     * Error code handed to the reply request in postReply. Its handler treats a message with this
     * what as a failed send.
     */
    public static final int API_AUTOCLUB_CLUB_TOPIC_REPLY_TOPIC_ERROR = 100;


    /**
     * Receives the result of the cancel-favorite request sent by FavDialog under api 1503, reading
     * msg.obj as a Boolean. A Handler built with the no-argument constructor binds to the Looper
     * of the thread that runs Logic's static initializer. The class must therefore first be loaded
     * on a thread that has a Looper, normally the main thread.
     */
    private static Handler apiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1503:
                    Boolean API_AUTOCLUB_CLUB_FAVORITE_MARK_FAVORITE_TOPIC = (Boolean) msg.obj;
                    if (API_AUTOCLUB_CLUB_FAVORITE_MARK_FAVORITE_TOPIC) {
                    }
                    break;
            }
        }
    };

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Starts SelectPopupWindow as an activity through an intent; it is not shown as a PopupWindow
     * here.
     */
    public static void openDialogActivity(Context c) {
        Intent intent = new Intent(c, SelectPopupWindow.class);
        c.startActivity(intent);
    }

    public static void StartToActivation(Context c) {
        Intent intent = new Intent(c, RegisterActivity_step_five.class);
        c.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is called from a
     * Context that is not an Activity. This launcher therefore also works from a service or the
     * application context.
     */
    public static void StartToMobileActive(Context c) {
        Intent intent = new Intent(c, ActivePhoneNumber.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    public static void StartToVIPRecommended(Context c) {
        Intent intent = new Intent(c, AutoClubVIPRecommendedActivity.class);
        c.startActivity(intent);
    }

    public static void StartToMainActivity(Context c) {
        Intent intent = new Intent(c, MainActivity.class);
        c.startActivity(intent);
    }

    /**
     * Opens a club's details page. The club id travels under DYNAMICDETAIL_CLUBID, the same key
     * used by the sign, people-list and leader-tool launchers.
     */
    public static void StartToAutoClubDetails(Context c, int cid) {
        Intent intent = new Intent(c, AutoClubDetailsActivity.class);
        intent.putExtra(DYNAMICDETAIL_CLUBID, cid);
        c.startActivity(intent);
    }

    /**
     * Same extras as StartToAutoClubDetails, plus NEW_TASK so it can start outside an Activity. It
     * also adds a from_notifation marker that the details screen can check.
     */
    public static void StartToAutoClubDetailsForNotification(Context c, int cid) {
        Intent intent = new Intent(c, AutoClubDetailsActivity.class);
        intent.putExtra(DYNAMICDETAIL_CLUBID, cid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_notifation", "from_autoownershome_activity");
        c.startActivity(intent);
    }

    public static void StartToTheme(Context c, String theme) {
        Intent intent = new Intent(c, AutoClubThemesActivity.class);
        intent.putExtra(THEME, theme);
        c.startActivity(intent);
    }

    public static void StartToAutoClubCreateClub(Context c) {
        Intent intent = new Intent(c, AutoClubCreateClubActivity.class);
        c.startActivity(intent);
    }

    /**
     * tid and cid are always put, and every other extra is optional. from, pn and content are
     * added only when Judge.IsEffectiveCollection accepts them. A pid of -1 means no parent, so
     * the key is left out rather than stored as -1. For example, the parent-post click in
     * GetAutoClubDetailView passes null, -1, null and null, which yields an intent holding only
     * ddtid and ddclubid.
     */
    public static void StartToAutoClubDynamicDetail(Context c, String from, int cid, int tid, int pid, String pn, String content) {
        Intent intent = new Intent(c, AutoClubDynamicDetailActivity.class);
        intent.putExtra(DYNAMICDETAIL_TID, tid);
        intent.putExtra(DYNAMICDETAIL_CLUBID, cid);
        if (Judge.IsEffectiveCollection(from))
            intent.putExtra(Logic.DYNAMICDETAIL_FROM, from);
        if (-1 != pid)
            intent.putExtra(Logic.DYNAMICDETAIL_PARENTPID, pid);
        if (Judge.IsEffectiveCollection(pn))
            intent.putExtra(Logic.DYNAMICDETAIL_POSTNAME, pn);
        if (Judge.IsEffectiveCollection(content))
            intent.putExtra(DYNAMICDETAIL_CONTENE, content);
        c.startActivity(intent);
    }

    /**
     * Same extras as StartToAutoClubDynamicDetail, plus NEW_TASK and the from_notifation marker
     * for starts made from a notification.
     */
    public static void StartToAutoClubDynamicDetailForNotification(Context c, String from, int cid, int tid, int pid, String pn, String content) {
        Intent intent = new Intent(c, AutoClubDynamicDetailActivity.class);
        intent.putExtra(DYNAMICDETAIL_TID, tid);
        intent.putExtra(DYNAMICDETAIL_CLUBID, cid);
        if (Judge.IsEffectiveCollection(from))
            intent.putExtra(Logic.DYNAMICDETAIL_FROM, from);
        if (-1 != pid)
            intent.putExtra(Logic.DYNAMICDETAIL_PARENTPID, pid);
        if (Judge.IsEffectiveCollection(pn))
            intent.putExtra(Logic.DYNAMICDETAIL_POSTNAME, pn);
        if (Judge.IsEffectiveCollection(content))
            intent.putExtra(DYNAMICDETAIL_CONTENE, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_notifation", "from_autoownershome_activity");
        c.startActivity(intent);
    }


    /**
     * A cid of -1 leaves AC_CID out. The theme slot is free text, and the forward button passes
     * the original topic id there as a string. With forresult true the screen starts for a result
     * under resultid, so the caller's onActivityResult receives it; otherwise resultid is ignored.
     */
    public static void StartToAutoClubPost(Activity c, String from, int cid, String theme, String acname, boolean forresult, int resultid) {
        Intent intent = new Intent(c, AutoClubPostActivity.class);
        if (-1 != cid)
            intent.putExtra(AC_CID, cid);
        if (Judge.IsEffectiveCollection(from))
            intent.putExtra(FROM, from);
        if (Judge.IsEffectiveCollection(theme))
            intent.putExtra(THEME, theme);
        if (Judge.IsEffectiveCollection(acname))
            intent.putExtra(AC_CNAME, acname);
        if (forresult) {
            c.startActivityForResult(intent, resultid);
        } else
            c.startActivity(intent);
    }

    /**
     * Same as the first overload, but it always adds the from_recycle flag, set from fromDraft.
     */
    public static void StartToAutoClubPost(Activity c, String from, int cid, String theme, String acname, boolean forresult, int resultid, boolean fromDraft) {
        Intent intent = new Intent(c, AutoClubPostActivity.class);
        if (-1 != cid)
            intent.putExtra(AC_CID, cid);
        if (Judge.IsEffectiveCollection(from))
            intent.putExtra(FROM, from);
        if (Judge.IsEffectiveCollection(theme))
            intent.putExtra(THEME, theme);
        if (Judge.IsEffectiveCollection(acname))
            intent.putExtra(AC_CNAME, acname);
        intent.putExtra("from_recycle", fromDraft);
        if (forresult) {
            c.startActivityForResult(intent, resultid);
        } else {
            c.startActivity(intent);
        }
    }

    /**
     * Same as the first overload. When GetIsVideo equals VIDEO, PhotoOrVideotype 1 is added; any
     * other value leaves that key out.
     */
    public static void StartToAutoClubPost(Activity c, String from, int cid, String theme, String acname, boolean forresult, int resultid, int GetIsVideo) {
        Intent intent = new Intent(c, AutoClubPostActivity.class);
        if (-1 != cid)
            intent.putExtra(AC_CID, cid);
        if (Judge.IsEffectiveCollection(from))
            intent.putExtra(FROM, from);
        if (Judge.IsEffectiveCollection(theme))
            intent.putExtra(THEME, theme);
        if (Judge.IsEffectiveCollection(acname))
            intent.putExtra(AC_CNAME, acname);
        if (VIDEO == GetIsVideo)
            intent.putExtra("PhotoOrVideotype", 1);
        if (forresult) {
            c.startActivityForResult(intent, resultid);
        } else
            c.startActivity(intent);
    }

    /**
     * The search type is passed through unchanged under SEARCHCLUB_TYPE for the search screen to
     * read.
     */
    public static void StartToSearch(Context c, int type) {
        Intent intent = new Intent(c, AutoClubSearchClubActivity.class);
        intent.putExtra(SEARCHCLUB_TYPE, type);
        c.startActivity(intent);
    }

    public static void StartToAutoClubSign(Context c, int cid) {
        Intent intent = new Intent(c, AutoClubSignActivity.class);
        intent.putExtra(DYNAMICDETAIL_CLUBID, cid);
        c.startActivity(intent);
    }

    public static void StartToAutoClubPeopleList(Context c, int cid) {
        Intent intent = new Intent(c, AutoClubPeopleListActivity.class);
        intent.putExtra(DYNAMICDETAIL_CLUBID, cid);
        c.startActivity(intent);
    }

    /**
     * isOfficial travels as a String and status as an int, so the leader-tools screen must read
     * them with the matching getters.
     */
    public static void StartToAutoClubLeaderTools(Context c, int cid, String isOfficial, int status) {
        Intent intent = new Intent(c, AutoClubLeaderToolsActivity.class);
        intent.putExtra(DYNAMICDETAIL_CLUBID, cid);
        intent.putExtra(DYNAMICDETAIL_OFFICIAL, isOfficial);
        intent.putExtra(DYNAMICDETAIL_STATUS, status);
        c.startActivity(intent);
    }

    /**
     * When from is accepted it does two things: it adds NEW_TASK and is stored as the
     * from_notifation value. This differs from the other notification launchers, which store a
     * fixed marker. The URL and title are always put, even when empty.
     */
    public static void StartToWebView(Context c, String url, String title, String from) {
        Intent intent = new Intent(c, AutoClubWebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(URL_TITLE, title);
        if (Judge.IsEffectiveCollection(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from_notifation", from);
        }
        c.startActivity(intent);
    }

    /**
     * Does nothing when Judge.IsMyUserId reports userid as the signed-in user, so tapping one's
     * own avatar in a row opens no page.
     */
    public static void StartToPersonalHome(Context c, String userid) {
        if (!Judge.IsMyUserId(userid)) {
            Intent intent = new Intent(c, MyPersonalHomepageActivity.class);
            intent.putExtra(PERSONAL_USERID, userid);
            c.startActivity(intent);
        }
    }
    
    /**
     * 从聊天相关页面启动个人主页，群成员和群信息页面等待返回结果
     */
    public static void StartToPersonalHomeFromChat(Context c, String userid, String groupId, IMMember mb,int showType, boolean isShow) {
    	// c must be a BaseFragmentActivity, because the cast runs before each instanceof test and
    	// throws ClassCastException for any other Context. The three chat screens start the page
    	// with request code 100, which their onActivityResult must check.
    	if (!Judge.IsMyUserId(userid)) {
            Intent intent = new Intent(c, MyPersonalHomepageActivity.class);
            intent.putExtra(PERSONAL_USERID, userid);
            intent.putExtra(SHOWCHATACTION, isShow);
            intent.putExtra(MEMBERMODEL, mb);
            intent.putExtra(GROUPID, groupId);
            intent.putExtra("showChatActionType", showType);
            if ((BaseFragmentActivity) c instanceof ChatGroupMembersSearch) {
                ((ChatGroupMembersSearch) c).startActivityForResult(intent, 100);
            } else if ((BaseFragmentActivity) c instanceof ChatGroupMembers) {
            	((ChatGroupMembers) c).startActivityForResult(intent, 100);
            }else if ((BaseFragmentActivity) c instanceof ChatGroupInfo) {
                ((ChatGroupInfo) c).startActivityForResult(intent, 100);
            } else {
                // Any other BaseFragmentActivity starts the page without waiting for a result.
                c.startActivity(intent);
            }
        }

    }

    /**
     * Skips chatting with oneself, like StartToPersonalHome. The extras always include chatType 1,
     * along with the chat id, the account id, the name and the avatar.
     */
    public static void StartToChatPage(Context c, String from, String imuserid, String username, String useravatar, String yicheid) {
        if (!Judge.IsMyUserId(imuserid)) {
            Intent intent = new Intent(c, ChatWithFriends.class);
            intent.putExtra(FROM, from);
            intent.putExtra("chatType", 1);
            intent.putExtra("userImId", imuserid);
            intent.putExtra("draronoUserId", yicheid);
            intent.putExtra("chatusername", username);
            intent.putExtra("chatuseravator", useravatar);
            c.startActivity(intent);
        }
    }

    /**
     * Passes the forum and topic ids as strings under the short keys fgid and tid. The BBS source
     * button in GetAutoClubDetailView passes "0" as forumId along with the id it cut from the
     * topic URL.
     */
    public static void StartToBBSDetail(Context c, String forumId, String topicId, String title, String forumurl, String sharepicurl, String sharecontent) {
        Intent intent = new Intent(c, BBSDetailActivity.class);
        intent.putExtra("fgid", forumId);
        intent.putExtra("tid", topicId);
        intent.putExtra("title", title);
        intent.putExtra("froumUrl", forumurl);
        intent.putExtra("shareurl", sharepicurl);
        intent.putExtra("sharecontent", sharecontent);
        c.startActivity(intent);
    }

    /**
     * Reuses v only when its tag is "upTop"; otherwise it inflates a fresh pinned-row layout. The
     * content is set as raw text, without the emotion replacement and HTML parsing that
     * getAutoClubDetailContent applies to normal rows.
     */
    public static View GetAutoClubUpTopDetailView(final Activity mContext, LayoutInflater inflater, View v, AutoClubDetailsModel acdm, int position) {
        View temp;
        if (Judge.IsEffectiveCollection(v)
                && v.getTag() != null && "upTop".equals(v.getTag())) {
            temp = v;
        } else {
            temp = inflater.inflate(R.layout.ac_details_model_uptop, null);
        }
        TextView context = (TextView) temp.findViewById(R.id.context);

        context.setText(acdm.GetContent());

        return temp;
    }


    /**
     * Fills one post row. A recycled view is reused only when its tag is "details", and it is
     * first reset by initAutoClubDetailView, because most steps below only make parts visible.
     * isgm shows the leader-tool icon, avatarclick makes the avatar open the poster's page,
     * needfrom shows the club-name link, and displayall lifts the line limits. A non-null
     * replyclick replaces the default reply handler and also suppresses the inline reply previews.
     * mHandler receives deleteTopic, topTopic and notopTopic with the row's position.
     */
    public static View GetAutoClubDetailView(final Activity mContext, LayoutInflater inflater, View v, final AutoClubDetailsModel acdm, boolean isgm, boolean avatarclick, boolean needfrom, boolean displayall, View.OnClickListener replyclick, final Handler mHandler, final int position) {
        View temp;
        if (Judge.IsEffectiveCollection(v)
                && v.getTag() != null && "details".equals(v.getTag())) {
            Logic.initAutoClubDetailView(v);
            temp = v;
        } else {
            temp = inflater.inflate(R.layout.ac_details_model, null);
        }
        CircularImage Head = (CircularImage) temp.findViewById(R.id.details_model_head_vm);
        final ImageView Title = (ImageView) temp.findViewById(R.id.details_model_title_iv);
        TextView Name = (TextView) temp.findViewById(R.id.details_model_upname_tv);
        ImageView PV = (ImageView) temp.findViewById(R.id.details_model_upV_iv);
        TextView TimeV = (TextView) temp.findViewById(R.id.details_model_time_tv);
        TextView From = (TextView) temp.findViewById(R.id.details_model_from_tv);
        RelativeLayout fromLine = (RelativeLayout) temp.findViewById(R.id.details_model_from_line_rl);
        TextView ContentTitle = (TextView) temp.findViewById(R.id.details_model_title_tv);
        TextView Content = (TextView) temp.findViewById(R.id.details_model_content_tv);
        ImageView leaderTool = (ImageView) temp.findViewById(R.id.details_model_leadertools_iv);
        if (displayall) {
            ContentTitle.setMaxLines(CONTENT_MAX_LINE);
            Content.setMaxLines(CONTENT_MAX_LINE);
        }

        RelativeLayout VideoRL = (RelativeLayout) temp.findViewById(R.id.details_model_video_rl);
        final ImageView Video = (ImageView) temp.findViewById(R.id.details_model_video_iv);
        Details9PicViewModel Image9 = (Details9PicViewModel) temp.findViewById(R.id.details_model_imgs_vm);
        Button ToResource = (Button) temp.findViewById(R.id.details_model_toresourse_bt);
        View LocationLL = temp.findViewById(R.id.details_model_bottom_location_ll);
        TextView Location = (TextView) temp.findViewById(R.id.bottom_location_tv);
        TextView Forward = (TextView) temp.findViewById(R.id.bottom_forward_tv);
        LinearLayout ForwardLL = (LinearLayout) temp.findViewById(R.id.details_model_bottom_forward_ll);
        LinearLayout AgreeLL = (LinearLayout) temp.findViewById(R.id.details_model_bottom_agree_ll);
        LinearLayout ReplyLL = (LinearLayout) temp.findViewById(R.id.details_model_bottom_reply_ll);
        final ImageView AgreeIcon = (ImageView) temp.findViewById(R.id.details_model_bottom_agree_iv);
        final TextView Agree = (TextView) temp.findViewById(R.id.bottom_agree_tv);
        final TextView Reply = (TextView) temp.findViewById(R.id.bottom_reply_tv);
        View ReplyLine = temp.findViewById(R.id.details_model_replys_line_v);
        LinearLayout Replys = (LinearLayout) temp.findViewById(R.id.details_model_replys_ll);
        TextView MoreReplys = (TextView) temp.findViewById(R.id.details_model_more_replys_tv);
        TextView is_audit = (TextView) temp.findViewById(R.id.is_audit);
        // When acdm is rejected, the reset or freshly inflated view is returned with nothing
        // filled in.
        if (Judge.IsEffectiveCollection(acdm)) {
            if (isgm) {
                fromLine.setVisibility(View.VISIBLE);
                leaderTool.setVisibility(View.VISIBLE);
                leaderTool.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.details_model_leadertools_iv:
                                // A pinned post goes straight to the TOP dialog, which offers only
                                // unpinning. For any other post, the server is first asked for the
                                // poster's state. getPeopleState then picks the two-option or
                                // three-option dialog once the reply arrives.
                                if (1 == acdm.GetIsTop())
                                    Logic.openControler(TOP, mContext, acdm, mHandler, position, v);
                                else Logic.getPeopleState(acdm.GetCId(), acdm.GetPosterId(), mContext, acdm, mHandler, position, v);
                                break;
                        }

                    }
                });
            }
            // The avatar is loaded through the shared ImageLoader, which loadImage creates on
            // first use.
            Logic.loadImage(acdm.GetAvatar60(), Head);
            if (avatarclick) {
                Head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logic.StartToPersonalHome(mContext, String.valueOf(acdm.GetPosterId()));
                    }
                });
            }
            // Role 1 is ROLE_LEADER. The badge is only turned on here, so a recycled row depends
            // on initAutoClubDetailView to hide it again.
            if (1 == acdm.GetPosterRole()) {
                Title.setVisibility(View.VISIBLE);
                Title.setBackgroundResource(R.drawable.ac_pelple_list_leader);
            }
            Name.setText(acdm.GetPosterName());
            if (1 == acdm.GetIsIdentification())
                PV.setBackgroundResource(R.drawable.ac_details_model_v);
            TimeV.setText(Time.GetTimeGap(acdm.GetPostDateTime()));
            // The club link appears only when the caller asks for it and the post carries a club
            // name. Tapping it opens that club's details by GetCId.
            if ((needfrom) && (Judge.IsEffectiveCollection(acdm.GetClubName()))) {
                fromLine.setVisibility(View.VISIBLE);
                From.setVisibility(View.VISIBLE);
                From.setText(acdm.GetClubName());
                From.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        StartToAutoClubDetails(mContext, acdm.GetCId());
                    }
                });
            }
            // The content passes through getAutoClubDetailContent, which replaces emotion tags,
            // parses HTML and routes links to the in-app web view. A pinned post, with GetIsTop
            // equal to 1, also gets the top icon placed before the text.
            Logic.getAutoClubDetailContent(mContext, Content, acdm.GetContent(), (1 == acdm.GetIsTop()) ? true : false);
            // Only the first video in the list is shown. A status of -1 turns on the is_audit
            // label. The click hands that same status and the URL to Utils.startLocalOrWeb.
            if (1 == acdm.GetIsVideo()) {
                final List<AutoClubDetailsVideoModel> list = acdm.GetACDVMS();
                if (Judge.IsEffectiveCollection(list)) {
                    final String url = list.get(0).GetVideoUrl();
                    String video = list.get(0).GetVideoCover();
                    VideoRL.setVisibility(View.VISIBLE);
                    if (Judge.IsEffectiveCollection(video))
                        Logic.loadImage(video, Video);
                    else
                        Video.setBackgroundResource(R.drawable.ac_detail_video_default);
                    if (list.get(0).GetStatus() == -1) {
                        is_audit.setVisibility(View.VISIBLE);
                    }
                    VideoRL.setFocusable(false);
                    VideoRL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startLocalOrWeb(mContext, list.get(0).GetStatus(), url);
                        }
                    });
                }
            }
            if (Judge.IsEffectiveCollection(acdm.GetCity())) {
                LocationLL.setVisibility(View.VISIBLE);
                // Drops every "市" character from the city before display, so "上海市" becomes "上海".
                String loc = acdm.GetCity().replace("市", "");
                Location.setText(loc);
            }
            Agree.setText(String.valueOf(acdm.GetUpCount()));
            // The like icon reflects GetHasFavor: 1 shows the pressed drawable and any other value
            // shows the normal one.
            if (1 == acdm.GetHasFavor())
                AgreeIcon.setBackgroundResource(R.drawable.ac_details_model_good_press);
            else
                AgreeIcon.setBackgroundResource(R.drawable.ac_details_model_good_nor);
            AgreeLL.setFocusable(false);
            // The buttons get listeners only for posts with a positive topic id. Each click first
            // passes TouristCheckLogic.touristCheck with its own code: 3006 for like, 3008 for
            // reply and 3007 for forward. The action runs only when Judge.IsEffectiveCollection
            // accepts the message handed back.
            if (acdm.GetTId() > 0) {
                AgreeLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TouristCheckLogic.touristCheck(mContext, 3006, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (Judge.IsEffectiveCollection(msg)) {
                                    Logic.postUpTopic(mContext, acdm.GetTId(), AgreeIcon, Agree, acdm);
                                }
                            }
                        });
                    }
                });
            }
            Reply.setText(String.valueOf(acdm.GetReplyCount()));
            ReplyLL.setFocusable(false);
            if (acdm.GetTId() > 0) {
                // A replyclick from the caller takes priority. Without one, the button opens
                // OpenReplyDialog with parent id 0 and "" as default text. The reply-count label
                // is passed along so postReply can raise it after a successful send.
                if (Judge.IsEffectiveCollection(replyclick))
                    ReplyLL.setOnClickListener(replyclick);
                else {
                    ReplyLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TouristCheckLogic.touristCheck(mContext, 3008, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (Judge.IsEffectiveCollection(msg)) {
                                        Logic.OpenReplyDialog(mContext, acdm, Reply, 0, "");
                                    }
                                }
                            });
                        }
                    });
                }

            }
            Forward.setText(String.valueOf(acdm.GetForwardCount()));
            ForwardLL.setFocusable(false);
            // Forwarding opens the post screen with FROM_AUTOCLUB_F, no club id (-1) and the topic
            // id in the theme slot. Video posts use the overload that also sets PhotoOrVideotype.
            if (acdm.GetTId() > 0) {
                ForwardLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	TouristCheckLogic.touristCheck(mContext, 3007, new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
		                        if (Judge.IsEffectiveCollection(msg)) {
		                            if (1 == acdm.GetIsVideo()) {
		                                StartToAutoClubPost(mContext, FROM_AUTOCLUB_F, -1, String.valueOf(acdm.GetTId()), null, false, -1, acdm.GetIsVideo());
		                            } else {
		                                StartToAutoClubPost(mContext, FROM_AUTOCLUB_F, -1, String.valueOf(acdm.GetTId()), null, false, -1);
		                            }
		                        }
							}
						});
                    }
                });
            }


            // A non-zero parent tid marks a forward, which is rendered with the original post
            // nested inside the row. The parent layout is inflated and added on every call, and
            // initAutoClubDetailView empties the container on reuse, so only one copy is present.
            // When the original model is missing, the ParentNull label is shown instead.
            if (0 != acdm.GetParentTid()) {
                LinearLayout ParentView = (LinearLayout) temp.findViewById(R.id.details_parent_model_ll);
                View p = inflater.inflate(R.layout.ac_details_parent_model, null);
                ParentView.addView(p);
                TextView ParentNull = (TextView) temp.findViewById(R.id.details_parent_model_null_tv);

                final AutoClubDetailsModel m = acdm.GetACDM();
                if (Judge.IsEffectiveCollection(m)) {
                    final TextView ParentName = (TextView) p.findViewById(R.id.details_parent_model_upname_tv);
                    LinearLayout ParentSecretary = (LinearLayout) p.findViewById(R.id.details_parent_model_secretary_ll);
                    final TextView ParentContentTitle = (TextView) p.findViewById(R.id.details_parent_model_title_tv);
                    TextView ParentContent = (TextView) p.findViewById(R.id.details_parent_model_content_tv);
                    RelativeLayout ParentVideoRL = (RelativeLayout) p.findViewById(R.id.details_parent_model_video_rl);
                    final ImageView ParentVideo = (ImageView) p.findViewById(R.id.details_parent_model_video_iv);
                    final Details9PicViewModel ParentImage9 = (Details9PicViewModel) p.findViewById(R.id.details_parent_model_imgs_vm);

                    // Tapping the nested original opens its detail page with only its topic and
                    // club ids.
                    ParentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logic.StartToAutoClubDynamicDetail(mContext, null, m.GetCId(), m.GetTId(), -1, null, null);
                        }
                    });
                    ParentView.setVisibility(View.VISIBLE);
                    ParentName.setText(new StringBuffer("@").append(m.GetPosterName()));
                    getAutoClubDetailContent(mContext, ParentContent, m.GetContent(), (1 == m.GetIsTop()) ? true : false);
                    if (1 == m.GetIsVideo()) {
                        final List<AutoClubDetailsVideoModel> list = m.GetACDVMS();
                        if (Judge.IsEffectiveCollection(list)) {
                            final String url = list.get(0).GetVideoUrl();
                            String video = list.get(0).GetVideoCover();
                            ParentVideoRL.setVisibility(View.VISIBLE);
                            if (Judge.IsEffectiveCollection(video))
                                Logic.loadImage(video, ParentVideo);
                            else
                                ParentVideo.setBackgroundResource(R.drawable.ac_detail_video_default);
                            ParentVideo.setFocusable(false);
                            ParentVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.startLocalOrWeb(mContext, list.get(0).GetStatus(), url);
                                }
                            });
                        }
                    }
                    // The nested original uses the same source-type branches as the row itself,
                    // but without the source buttons and without resizing the photo grid.
                    int from = m.GetSourceType();
                    switch (from) {
                        case FROM_DYNAMIC:
                        case FROM_APP:
                            if (m.GetPhotoCount() > 0) {
                                ParentImage9.setVisibility(View.VISIBLE);
                                ParentImage9.setFocusable(false);
                                final List<String> il = new ArrayList<String>();
                                final List<String> ilo = new ArrayList<String>();
                                // Each photo yields two URLs built from the same show URL. il asks
                                // Tool.SetACImage for IMG_W by IMG_W for the grid, while ilo asks
                                // for the photo's own width and height for the full-screen viewer.
                                // A 1200 by 800 photo gives "180","180" for the grid and
                                // "1200","800" for the viewer.
                                for (AutoClubDetailsPhotoModel mp : m.GetACDPMS()) {
                                    int fw = IMG_W;
                                    int fh = IMG_W;
                                    int iw = mp.GetPhotoWidth();
                                    int ih = mp.GetPhotoHeight();
                                    float iscale = (float) iw / ih;
                                    if (iw >= ih) {
                                        int fwh = IMG_W_H > Size.getDisplayWidth(mContext) ? Size.getDisplayWidth(mContext) : IMG_W_H;
                                        int scaledHeight = (int) (fwh / iscale);
                                    } else {
                                        int fhh = IMG_H_H > Size.getDisplayHeight(mContext) ? Size.getDisplayHeight(mContext) : IMG_H_H;
                                        int scaledWidth = (int) (fhh * iscale);
                                    }
                                    int fwh = mp.GetPhotoWidth();
                                    int fhh = mp.GetPhotoHeight();
                                    String urlo = mp.GetShowUrl();
                                    urlo = Tool.SetACImage(urlo, String.valueOf(fwh), String.valueOf(fhh));
                                    ilo.add(urlo);
                                    String url = mp.GetShowUrl();
                                    url = Tool.SetACImage(url, String.valueOf(fw), String.valueOf(fh));
                                    il.add(url);
                                }
                                ParentImage9.SetImageList(il);
                                // The viewer list is rebuilt from ilo on each tap and starts at
                                // the tapped position. The loop runs GetPhotoCount times, so that
                                // count must not exceed the number of photo models, or ilo.get
                                // throws IndexOutOfBoundsException.
                                ParentImage9.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                        ArrayList<Image> list = new ArrayList<Image>();
                                        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", position);
                                        bundle.putString("frompage", "BBSDetailActivity");
                                        int size = m.GetPhotoCount();
                                        for (int i = 0; i < size; ++i) {
                                            Image detail = new Image();
                                            detail.setName("");
                                            String url = ilo.get(i);
                                            detail.setUrl(url);
                                            list.add(detail);
                                        }
                                        bundle.putSerializable("data", list);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                            break;
                        // Secretary posts are generated club notices: the content text is hidden
                        // and a notice layout is added, with a title that depends on the category.
                        // For example, CATEGROY_LEVELUP with club name "A" and level "3" gives
                        // "[A]升级为3星车友会". GetLevel must parse as an int for the star view, or
                        // Integer.parseInt throws NumberFormatException.
                        case FROM_SECRETARY:
                            AutoClubSignDescModel mp = m.GetACSDM();
                            if (Judge.IsEffectiveCollection(mp)) {
                                View ps = inflater.inflate(R.layout.ac_details_model_secretary_model, null);
                                ParentSecretary.addView(ps);
                                ParentSecretary.setVisibility(View.VISIBLE);
                                ParentContent.setVisibility(View.GONE);
                                StringBuffer title = new StringBuffer();
                                switch (mp.GetCategroy()) {
                                    case CATEGROY_CREATE:
                                        if (Judge.IsEffectiveCollection(mp)) {
                                            title.append("[").append(mp.GetCreaterName()).append("]").append("创建").append(mp.GetClubName());
                                        } else
                                            title.append(SECRETARY_TITLE_DEFAULT);

                                        ((LinearLayout) ps.findViewById(R.id.details_model_secretary_creater_ll)).setVisibility(View.VISIBLE);
                                        ((LinearLayout) ps.findViewById(R.id.details_model_secretary_level_ll)).setVisibility(View.GONE);
                                        break;
                                    case CATEGROY_LEVELUP:
                                        if (Judge.IsEffectiveCollection(mp)) {
                                            title.append("[").append(mp.GetClubName()).append("]").append("升级为").append(mp.GetLevel()).append("星车友会");
                                        } else
                                            title.append(SECRETARY_TITLE_DEFAULT);
                                        break;
                                    case CATEGROY_PEOPLENUM:
                                        if (Judge.IsEffectiveCollection(mp)) {
                                            title.append("[").append(mp.GetClubName()).append("]").append("成员达到").append(mp.GetMemberCount()).append("人");
                                        } else
                                            title.append(SECRETARY_TITLE_DEFAULT);
                                        ((LinearLayout) ps.findViewById(R.id.details_model_secretary_peoplenum_which_ll)).setVisibility(View.VISIBLE);
                                        break;
                                }
                                ((TextView) ps.findViewById(R.id.details_model_secretary_title_tv)).setText(title.toString());
                                ((TextView) ps.findViewById(R.id.details_model_secretary_creater_text_tv)).setText(mp.GetCityName());
                                ((TextView) ps.findViewById(R.id.details_model_secretary_peoplenum_text_tv)).setText(mp.GetMemberCount());
                                ((TextView) ps.findViewById(R.id.details_model_secretary_peoplenum_which_num_text_tv)).setText(mp.GetMemberCount());
                                ((TextView) ps.findViewById(R.id.details_model_secretary_peoplenum_which_name_text_tv)).setText(mp.GetUserName());
                                ((TextView) ps.findViewById(R.id.details_model_secretary_score_text_tv)).setText(mp.GetMileage());
                                ((DetailsHeadStarsViewModel) ps.findViewById(R.id.ac_sign_model_content_level_vm)).SetStars(Integer.parseInt(mp.GetLevel()));
                            } else
                                ParentContent.setText(SECRETARY_TITLE_DEFAULT);
                            break;
                        // FROM_BBS originals show the extension title when there is one. Their
                        // photos use GetSourceName directly as URLs, without the size rewrite
                        // applied to app posts.
                        case FROM_BBS:
                            AutoClubDetailsExtentModel m1p = m.GetACDEM();
                            if (Judge.IsEffectiveCollection(m1p)) {
                                ParentContentTitle.setVisibility(View.VISIBLE);
                                ParentContentTitle.setText(m1p.GetTitle());
                            }
                            if (m.GetPhotoCount() > 0) {
                                ParentImage9.setVisibility(View.VISIBLE);
                                ParentImage9.setFocusable(false);
                                final List<String> il1 = new ArrayList<String>();
                                for (AutoClubDetailsPhotoModel m2 : m.GetACDPMS()) {
                                    il1.add(m2.GetSourceName());
                                }
                                ParentImage9.SetImageList(il1);
                                ParentImage9.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                        ArrayList<Image> list = new ArrayList<Image>();
                                        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", position);
                                        bundle.putString("frompage", "BBSDetailActivity");
                                        int size = m.GetPhotoCount();
                                        for (int i = 0; i < size; ++i) {
                                            Image detail = new Image();
                                            detail.setName("");
                                            detail.setUrl(il1.get(i));
                                            list.add(detail);
                                        }
                                        bundle.putSerializable("data", list);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                            break;
                        // FROM_MOUTH originals show only the extension title.
                        case FROM_MOUTH:
                            AutoClubDetailsExtentModel m2 = m.GetACDEM();
                            if (Judge.IsEffectiveCollection(m2)) {
                                ParentContentTitle.setVisibility(View.VISIBLE);
                                ParentContentTitle.setText(m2.GetTitle());
                            }
                            break;
                    }
                } else
                    ParentNull.setVisibility(View.VISIBLE);
            }
            // Inline reply previews appear only when the caller passed no replyclick. The "more"
            // label appears when GetReplyCount is above 3, so a count of 4 shows it and a count of
            // 3 does not. Each preview receives acdm and the reply-count label so it works on the
            // same post.
            if (!Judge.IsEffectiveCollection(replyclick)) {
                ArrayList<AutoClubDynamicReplyModel> acdmcs = acdm.getComments();
                if (Judge.IsEffectiveCollection(acdmcs)) {
                    ReplyLine.setVisibility(View.VISIBLE);
                    Replys.setVisibility(View.VISIBLE);
                    if (3 < acdm.GetReplyCount()) {
                        MoreReplys.setVisibility(View.VISIBLE);
                    }
                    for (AutoClubDynamicReplyModel m : acdmcs) {
                        AutoClubDetailReplyModel rm = new AutoClubDetailReplyModel(mContext);
                        rm.SetMosaicText(m.GetPosterName(), m.GetContent(), mContext, m.GetPosterId(),acdm,Reply);
                        rm.setFocusable(false);
                        Replys.addView(rm);
                    }
                }
            }
            // The same source-type switch as the nested original, now applied to the row's own
            // post and its main views.
            int from = acdm.GetSourceType();
            switch (from) {
                case FROM_DYNAMIC:
                case FROM_APP:
                    if (acdm.GetPhotoCount() > 0) {
                        Image9.setVisibility(View.VISIBLE);
                        Image9.setFocusable(false);
                        final List<String> il = new ArrayList<String>();
                        final List<String> ilo = new ArrayList<String>();
                        // Uses the same two-URL scheme as the nested original: il for the 180 by
                        // 180 grid and ilo for the full-size viewer.
                        for (AutoClubDetailsPhotoModel m : acdm.GetACDPMS()) {
                            int fw = IMG_W;
                            int fh = IMG_W;
                            int iw = m.GetPhotoWidth();
                            int ih = m.GetPhotoHeight();
                            float iscale = (float) iw / ih;
                            if (iw >= ih) {
                                int fwh = IMG_W_H > Size.getDisplayWidth(mContext) ? Size.getDisplayWidth(mContext) : IMG_W_H;
                                int scaledHeight = (int) (fwh / iscale);
                            } else {
                                int fhh = IMG_H_H > Size.getDisplayHeight(mContext) ? Size.getDisplayHeight(mContext) : IMG_H_H;
                                int scaledWidth = (int) (fhh * iscale);
                            }
                            int fwh = m.GetPhotoWidth();
                            int fhh = m.GetPhotoHeight();
                            String urlo = m.GetShowUrl();
                            urlo = Tool.SetACImage(urlo, String.valueOf(fwh), String.valueOf(fhh));
                            ilo.add(urlo);
                            String url = m.GetShowUrl();
                            url = Tool.SetACImage(url, String.valueOf(fw), String.valueOf(fh));
                            il.add(url);
                        }
                        // The grid size follows the photo count. One, two or four photos get a
                        // 145dp square, and any other count gets 220dp, so three photos give
                        // 220dp. setMargins takes pixels, so the top margin of 10 is not scaled by
                        // screen density.
                        int size = il.size();
                        LinearLayout.LayoutParams lp;
                        if (1 == size || 2 == size || 4 == size) {
                            lp = new LinearLayout.LayoutParams(Size.Dip2Px(mContext, 145f), Size.Dip2Px(mContext, 145f));
                        } else {
                            lp = new LinearLayout.LayoutParams(Size.Dip2Px(mContext, 220f), Size.Dip2Px(mContext, 220f));
                        }
                        lp.setMargins(0, 10, 0, 0);
                        Image9.setLayoutParams(lp);
                        Image9.SetImageList(il);
                        // Opens the same viewer as the nested grid, reading acdm.GetPhotoCount and
                        // ilo.
                        Image9.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                ArrayList<Image> list = new ArrayList<Image>();
                                Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putString("frompage", "BBSDetailActivity");
                                int size = acdm.GetPhotoCount();
                                for (int i = 0; i < size; ++i) {
                                    Image detail = new Image();
                                    detail.setName("");
                                    String url = ilo.get(i);
                                    detail.setUrl(url);
                                    list.add(detail);
                                }
                                bundle.putSerializable("data", list);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    break;
                // Builds the same notice as the nested secretary branch. For CATEGROY_PEOPLENUM it
                // also blanks and hides the plain member-count fields and keeps the member-count
                // detail block.
                case FROM_SECRETARY:
                    final AutoClubSignDescModel m = acdm.GetACSDM();
                    if (Judge.IsEffectiveCollection(m)) {
                        LinearLayout Secretary = (LinearLayout) temp.findViewById(R.id.details_model_secretary_ll);
                        View p = inflater.inflate(R.layout.ac_details_model_secretary_model, null);
                        Secretary.addView(p);
                        Secretary.setVisibility(View.VISIBLE);
                        Content.setVisibility(View.GONE);
                        StringBuffer title = new StringBuffer();
                        switch (m.GetCategroy()) {
                            case CATEGROY_CREATE:
                                if (Judge.IsEffectiveCollection(m)) {
                                    title.append("[").append(m.GetCreaterName()).append("]").append("创建").append(m.GetClubName());
                                } else
                                    title.append(SECRETARY_TITLE_DEFAULT);

                                ((LinearLayout) p.findViewById(R.id.details_model_secretary_creater_ll)).setVisibility(View.VISIBLE);
                                ((LinearLayout) p.findViewById(R.id.details_model_secretary_level_ll)).setVisibility(View.GONE);
                                break;
                            case CATEGROY_LEVELUP:
                                if (Judge.IsEffectiveCollection(m)) {
                                    title.append("[").append(m.GetClubName()).append("]").append("升级为").append(m.GetLevel()).append("星车友会");
                                } else
                                    title.append(SECRETARY_TITLE_DEFAULT);
                                break;
                            case CATEGROY_PEOPLENUM:
                                if (Judge.IsEffectiveCollection(m)) {
                                    title.append("[").append(m.GetClubName()).append("]").append("成员达到").append(m.GetMemberCount()).append("人");
                                } else
                                    title.append(SECRETARY_TITLE_DEFAULT);
                                ((LinearLayout) p.findViewById(R.id.details_model_secretary_peoplenum_which_ll)).setVisibility(View.VISIBLE);
                                ((TextView) p.findViewById(R.id.details_model_secretary_peoplenum_tv)).setText("");
                                ((TextView) p.findViewById(R.id.details_model_secretary_peoplenum_text_tv)).setVisibility(View.GONE);
                                break;
                        }
                        ((TextView) p.findViewById(R.id.details_model_secretary_title_tv)).setText(title.toString());
                        ((TextView) p.findViewById(R.id.details_model_secretary_creater_text_tv)).setText(m.GetCityName());
                        ((TextView) p.findViewById(R.id.details_model_secretary_peoplenum_text_tv)).setText(m.GetMemberCount());
                        ((TextView) p.findViewById(R.id.details_model_secretary_peoplenum_which_num_text_tv)).setText(m.GetMemberCount());
                        ((TextView) p.findViewById(R.id.details_model_secretary_peoplenum_which_name_text_tv)).setText(m.GetUserName());
                        ((TextView) p.findViewById(R.id.details_model_secretary_score_text_tv)).setText(m.GetMileage());
                        ((DetailsHeadStarsViewModel) p.findViewById(R.id.ac_sign_model_content_level_vm)).SetStars(Integer.parseInt(m.GetLevel()));
                    } else
                        Content.setText(SECRETARY_TITLE_DEFAULT);
                    break;
                case FROM_BBS:
                    final AutoClubDetailsExtentModel m1 = acdm.GetACDEM();
                    if (Judge.IsEffectiveCollection(m1)) {
                        ContentTitle.setVisibility(View.VISIBLE);
                        ContentTitle.setText(m1.GetTitle());
                        ToResource.setVisibility(View.VISIBLE);
                        ToResource.setFocusable(false);
                        ToResource.setText(R.string.ac_details_model_toresource_bbs);
                        ToResource.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The BBS topic id is cut from the wap URL between the first "-"
                                // and the last ".", so "topic-123.html" gives "123". The detail
                                // screen then opens with forum id "0" and the full URL.
                                String url = m1.GetTopicWapUrl();
                                int index0 = url.indexOf("-");
                                int index1 = url.lastIndexOf(".");
                                if ((0 != index0) && (0 != index1)) {
                                    String result = url.substring(index0 + 1, index1);
                                    StartToBBSDetail(mContext, "0", result, null, m1.GetTopicWapUrl(), null, null);
                                }
                            }
                        });
                    }
                    if (acdm.GetPhotoCount() > 0) {
                        Image9.setVisibility(View.VISIBLE);
                        Image9.setFocusable(false);
                        final List<String> il1 = new ArrayList<String>();
                        for (AutoClubDetailsPhotoModel model : acdm.GetACDPMS()) {
                            il1.add(model.GetSourceName());
                        }
                        int size = il1.size();
                        LinearLayout.LayoutParams lp;
                        if (1 == size || 2 == size || 4 == size) {
                            lp = new LinearLayout.LayoutParams(Size.Dip2Px(mContext, 145f), Size.Dip2Px(mContext, 145f));
                        } else {
                            lp = new LinearLayout.LayoutParams(Size.Dip2Px(mContext, 220f), Size.Dip2Px(mContext, 220f));
                        }
                        lp.setMargins(0, 10, 0, 0);
                        Image9.setLayoutParams(lp);
                        Image9.SetImageList(il1);
                        Image9.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                ArrayList<Image> list = new ArrayList<Image>();
                                Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putString("frompage", "BBSDetailActivity");
                                int size = acdm.GetPhotoCount();
                                for (int i = 0; i < size; ++i) {
                                    Image detail = new Image();
                                    detail.setName("");
                                    detail.setUrl(il1.get(i));
                                    list.add(detail);
                                }
                                bundle.putSerializable("data", list);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    break;
                // FROM_MOUTH posts open their wap URL in the in-app web view with an empty title
                // and origin.
                case FROM_MOUTH:
                    final AutoClubDetailsExtentModel m2 = acdm.GetACDEM();
                    if (Judge.IsEffectiveCollection(m2)) {
                        ContentTitle.setVisibility(View.VISIBLE);
                        ContentTitle.setText(m2.GetTitle());
                        ToResource.setVisibility(View.VISIBLE);
                        ToResource.setFocusable(false);
                        ToResource.setText(R.string.ac_details_model_toresource_mouth);
                        ToResource.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logic.StartToWebView(mContext, m2.GetTopicWapUrl(), "", "");
                            }
                        });
                    }
                    break;
            }
        }


        return temp;
    }

    /**
     * Shows one of three option dialogs for GetAutoClubDetailView and getPeopleState. One Message
     * and one Bundle are created per call and sent at most once, because the dialog is cancelled
     * after the first choice and a Message cannot be sent twice. Delete and unpin notify mHandler
     * right after firing the request, without waiting for the server's reply. Pinning notifies
     * only from postSetTop's handler.
     */
    private static void openControler(int type, final Activity context, final AutoClubDetailsModel acdm, final Handler mHandler, final int position, final View v) {
        final Message msg = new Message();
        final Bundle bundle = new Bundle();
        switch (type) {
            case TOP://取消置顶
                final ChoiseDialogOne choisedialogone = new ChoiseDialogOne(context);
                choisedialogone.setChoiseOneTxt(toNOTop);
                choisedialogone.setOnChooseClickListener(new ChoiseDialogOne.OnChooseOnClickListener() {

                    @Override
                    public void onChooseOnClick(ChoiseDialogOne.Choise choise) {
                        switch (choise) {
                            case CHOISE_ONE:
                                Logic.postCancelTop(context, acdm.GetTId(), acdm.GetCId());
                                msg.what = notopTopic;
                                bundle.putInt("position", position);
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                                break;
                        }
                        choisedialogone.cancel();
                    }
                });
                choisedialogone.show();
                break;
            case UPTOP://置顶/删除
                final ChoiseDialog choisedialog = new ChoiseDialog(context);
                choisedialog.setChoiseOneTxt(toTop);
                choisedialog.setChoiseTwoTxt(toDelete);
                choisedialog.setOnChooseClickListener(new ChoiseDialog.OnChooseOnClickListener() {

                    @Override
                    public void onChooseOnClick(ChoiseDialog.Choise choise) {
                        switch (choise) {
                            case CHOISE_ONE:
                                Logic.postSetTop(context, acdm.GetTId(), acdm.GetCId(), mHandler, position);
                                break;
                            case CHOISE_TWO:
                                Logic.postDelete(context, acdm.GetTId(), acdm.GetCId());
                                msg.what = deleteTopic;
                                bundle.putInt("position", position);
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                                break;
                        }
                        choisedialog.cancel();
                    }
                });
                choisedialog.show();
                break;
            case NORMAL://置顶/删除/禁言
                final ChoiseDialogThree choisedialogthree = new ChoiseDialogThree(context);
                choisedialogthree.setChoiseOneTxt(toTop);
                choisedialogthree.setChoiseTwoTxt(toDelete);
                choisedialogthree.setChoiseThreeTxt(toNOTALK);
                choisedialogthree.setOnChooseClickListener(new ChoiseDialogThree.OnChooseOnClickListener() {

                    @Override
                    public void onChooseOnClick(ChoiseDialogThree.Choise choise) {
                        switch (choise) {
                            case CHOISE_ONE:
                                Logic.postSetTop(context, acdm.GetTId(), acdm.GetCId(), mHandler, position);
                                break;
                            case CHOISE_TWO:
                                Logic.postDelete(context, acdm.GetTId(), acdm.GetCId());
                                msg.what = deleteTopic;
                                bundle.putInt("position", position);
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                                break;
                            // The third option sends no request itself. It opens the reason popup,
                            // and setNotalk runs only after a reason is committed there.
                            case CHOISE_THREE:
                                Logic.showPopupWindow(context, acdm.GetPosterId(), acdm.GetCId(), acdm.GetPosterName(), v);
                                break;
                        }
                        choisedialogthree.cancel();
                    }
                });
                choisedialogthree.show();
                break;
        }
    }


    /**
     * Collects the reason for setNotalk in a bottom popup anchored to v. While the popup shows,
     * the activity window is dimmed to alpha 0.7. Every exit path sets alpha back to 1: cancel,
     * commit, touches on the content root, and the dismiss listener, which also covers outside
     * taps and back.
     */
    private static void showPopupWindow(final Activity context, final int posterId, final int cid, final String posterName, View v) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.ac_forbid_reason, null);
        final TextView tv_cancel = (TextView) contentView.findViewById(R.id.forbid_reason_cancel);
        final TextView tv_commit = (TextView) contentView.findViewById(R.id.forbid_reason_commit);
        final EditText et_reason = (EditText) contentView.findViewById(R.id.forbid_reason);
        final TextView tv_count = (TextView) contentView.findViewById(R.id.forbid_reason_count);

        final PopupWindow pw = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final Activity c = context;
        // The dim lowers the hosting activity window's alpha attribute rather than the popup's
        // own.
        WindowManager.LayoutParams params = c.getWindow().getAttributes();
        params.alpha = 0.7f;
        c.getWindow().setAttributes(params);
        tv_count.setText("0" + "/" + MAX_INPUT);
        // INPUT_METHOD_NEEDED lets the popup's EditText take keyboard input.
        // SOFT_INPUT_ADJUST_RESIZE asks for the popup to be resized when the keyboard shows.
        pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // A PopupWindow dismisses on outside touches only when it has a background, hence the
        // empty BitmapDrawable used together with setOutsideTouchable.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        // The keyboard request runs 998 ms later on the Timer's own thread, after showAtLocation
        // has attached the popup and its EditText.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) et_reason.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_reason, 0);
            }
        }, 998);

        // Only afterTextChanged does work: it rewrites the counter as length over MAX_INPUT, so
        // five characters show "5/140". The listener only counts characters and does not trim the
        // text.
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_count.setText(s.length() + "/" + MAX_INPUT);
            }
        });
        // Touches that reach the content root without being handled by a child dismiss the popup.
        // Returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                pw.dismiss();
                WindowManager.LayoutParams params = c.getWindow().getAttributes();
                params.alpha = 1f;
                c.getWindow().setAttributes(params);
                return false;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pw.dismiss();
                WindowManager.LayoutParams params = c.getWindow().getAttributes();
                params.alpha = 1f;
                c.getWindow().setAttributes(params);
            }
        });

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = c.getWindow().getAttributes();
                params.alpha = 1f;
                c.getWindow().setAttributes(params);
            }
        });

        // An empty reason shows a toast and keeps the popup open. Otherwise setNotalk receives the
        // text and the poster id, which it sends as the user id.
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String reason = et_reason.getText().toString();
                if (reason == null || reason.equals("")) {
                    Toast.makeText(context, "请输入禁言原因", Toast.LENGTH_SHORT).show();

                } else {
                    Logic.setNotalk(et_reason.getText().toString(), context, posterId, cid, posterName);
                    pw.dismiss();
                    WindowManager.LayoutParams params = c.getWindow().getAttributes();
                    params.alpha = 1f;
                    c.getWindow().setAttributes(params);
                }
            }
        });
    }


    /**
     * Undoes what GetAutoClubDetailView may have set on a recycled row. It clears texts, hides
     * optional parts, removes the added secretary, parent and reply views, and drops the drawn
     * images, so the next post starts with these parts empty or hidden. Listeners are not touched
     * here; they are replaced only where the builder sets new ones.
     */
    private static void initAutoClubDetailView(View v) {
        ((CircularImage) v.findViewById(R.id.details_model_head_vm)).setBackgroundDrawable(null);
        ((ImageView) v.findViewById(R.id.details_model_title_iv)).setVisibility(View.GONE);
        ((ImageView) v.findViewById(R.id.details_model_title_iv)).setBackgroundDrawable(null);
        ((TextView) v.findViewById(R.id.details_model_upname_tv)).setText("");
        ((ImageView) v.findViewById(R.id.details_model_upV_iv)).setBackgroundDrawable(null);
        ((TextView) v.findViewById(R.id.details_model_time_tv)).setText("");
        ((RelativeLayout) v.findViewById(R.id.details_model_from_line_rl)).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.details_model_from_tv)).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.details_model_from_tv)).setText("");
        ((LinearLayout) v.findViewById(R.id.details_model_secretary_ll)).setVisibility(View.GONE);
        ((LinearLayout) v.findViewById(R.id.details_model_secretary_ll)).removeAllViews();
        ((TextView) v.findViewById(R.id.details_model_title_tv)).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.details_model_title_tv)).setText("");
        ((TextView) v.findViewById(R.id.details_model_content_tv)).setText("");
        ((ImageView) v.findViewById(R.id.details_model_leadertools_iv)).setVisibility(View.GONE);

        ((LinearLayout) v.findViewById(R.id.details_parent_model_ll)).setVisibility(View.GONE);
        ((LinearLayout) v.findViewById(R.id.details_parent_model_ll)).removeAllViews();
        ((TextView) v.findViewById(R.id.details_parent_model_null_tv)).setVisibility(View.GONE);

        v.findViewById(R.id.details_model_video_rl).setVisibility(View.GONE);
        ((ImageView) v.findViewById(R.id.details_model_video_iv)).setBackgroundDrawable(null);
        ((Details9PicViewModel) v.findViewById(R.id.details_model_imgs_vm)).setVisibility(View.GONE);
        ((Button) v.findViewById(R.id.details_model_toresourse_bt)).setVisibility(View.GONE);
        ((Button) v.findViewById(R.id.details_model_toresourse_bt)).setText("");

        v.findViewById(R.id.details_model_bottom_location_ll).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.bottom_location_tv)).setText("");
        ((TextView) v.findViewById(R.id.bottom_forward_tv)).setText("");
        ((TextView) v.findViewById(R.id.bottom_agree_tv)).setText("");
        ((TextView) v.findViewById(R.id.bottom_reply_tv)).setText("");
        v.findViewById(R.id.details_model_replys_line_v).setVisibility(View.GONE);
        ((LinearLayout) v.findViewById(R.id.details_model_replys_ll)).removeAllViews();
        ((LinearLayout) v.findViewById(R.id.details_model_replys_ll)).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.details_model_more_replys_tv)).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.is_audit)).setVisibility(View.GONE);
    }

    /**
     * Replaces a link's default action, which fires an ACTION_VIEW intent for the URL. Instead,
     * the in-app web view opens with an empty title and origin.
     */
    private static class MyURLSpan extends ClickableSpan {

        private String mUrl;
        private Activity mContext;

        MyURLSpan(Activity c, String url) {
            mContext = c;
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            Logic.StartToWebView(mContext, mUrl, "", "");
        }
    }

    /**
     * t must not be null, because the first indexOf would throw NullPointerException. Callers pass
     * GetContent of the row or of its original.
     */
    private static void getAutoClubDetailContent(Activity c, TextView Content, String t, boolean isUp) {

        // 将表情图片标签替换为文字占位
        int index1 = t.indexOf(EMOTION_START);
        // When index1 is -1, indexOf treats a negative start as 0. The loop still stops, because
        // it breaks when either index is -1.
        int index2 = t.indexOf(EMOTION_END, index1);
        // Each pass cuts from the first "<img" to the next "/>" inclusive, where +2 is the length
        // of "/>". It then replaces every identical copy of that tag. For example, "hi<img
        // src='a'/>!" becomes "hi[表情]!". The loop ends as soon as either marker is missing, so a
        // lone "<img" with no "/>" stays and reaches Html.fromHtml.
        while (true) {
            if (-1 == index1 || -1 == index2) {
                break;
            } else {
                String temp = t.substring(index1, index2 + 2);
                t = t.replace(temp, EMOTION_REPLACE);
            }
            index1 = t.indexOf(EMOTION_START);
            index2 = t.indexOf(EMOTION_END, index1);
        }

        // A pinned post gets an img tag placed first whose src is a number. getImageGetterInstance
        // parses that number as a drawable resource id, so this string and the getter must agree.
        // Text of a post that is not pinned is parsed without a getter.
        if (isUp) {
            StringBuffer sb = new StringBuffer("<img src='2130837670'/>");
            sb.append(t);
            Spanned temp = Html.fromHtml(sb.toString(), Logic.getImageGetterInstance(c), null);
            Content.setText(temp);
        } else {
            Spanned temp = Html.fromHtml(t);
            Content.setText(temp);
        }
        // Html.fromHtml turns each a href into a URLSpan. A MyURLSpan is laid over the same range
        // in a copy of the text, so taps open the in-app web view. setFocusable(false) comes after
        // setMovementMethod, which can make the view focusable and let it take taps away from the
        // list row.
        CharSequence text = Content.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) Content.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The link pass runs only for non-empty text, so an empty post gets no movement
            // method.
            if (style.length() > 0) {
                for (URLSpan url : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(c, url.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Content.setMovementMethod(LinkMovementMethod.getInstance());
                Content.setText(style);
                Content.setFocusable(false);
            }
        }
    }

    /**
     * Fetched from the application by loadImage on first use and kept for all later calls.
     */
    private static ImageLoader imageLoader;

    /**
     * Builds a getter that reads source as an integer drawable id, so a non-numeric src throws
     * NumberFormatException. Each image is bounded to a square whose side is the dimension
     * returned by Value.GetDimenDp.
     */
    private static Html.ImageGetter getImageGetterInstance(final Activity c) {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = c.getResources().getDrawable(id);
                int wh = Value.GetDimenDp(R.dimen.ac_details_model_uptop_img_w);
                d.setBounds(0, 0, wh, wh);
                return d;
            }
        };

        return imgGetter;
    }

    /**
     * Returns a new list of the posts to show, without changing the input. With cleanTop, pinned
     * posts are dropped. A video post with a topic id is kept if it has at least one video model.
     * A video post with topic id 0 is kept only if some non-null video model has status -1. A post
     * without video is kept only when its topic id is non-zero. The break ensures each post is
     * added at most once. GetACDVMS must not return null for video posts, or the loop throws.
     */
    public static List<AutoClubDetailsModel> GetEffectiveDetailList(List<AutoClubDetailsModel> list, boolean cleanTop) {
        List<AutoClubDetailsModel> clist = new ArrayList<AutoClubDetailsModel>();
        for (AutoClubDetailsModel m : list) {
            if (cleanTop && 1 == m.GetIsTop())
                continue;
            if (VIDEO == m.GetIsVideo()) {
                for (AutoClubDetailsVideoModel vm : m.GetACDVMS()) {
                    if (m.GetTId() == 0) {
                        if (vm == null)
                            continue;
                        else if (vm.GetStatus() != -1) {
                            continue;
                        }
                    }
                    clist.add(m);
                    break;
                }
            } else {
                if (m.GetTId() != 0)
                    clist.add(m);
            }
        }

        return clist;
    }

    /**
     * Returns null and shows nothing when the row has no content view. Otherwise it shows a
     * one-item dialog whose choice copies the content text, trimmed by Copy, and confirms with a
     * toast.
     */
    public static Dialog CopyDialog(final Context c, final View detail) {
        Dialog dialog = null;
        final TextView Content = (TextView) detail.findViewById(R.id.details_model_content_tv);
        if (Judge.IsEffectiveCollection(Content)) {
            dialog = new AlertDialog.Builder(c).setTitle("提示").setItems(new String[]{"复制内容"}, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String string = Content.getText().toString();
                    Copy(c, string);
                    Tool.Toast(c, "文本已复制到粘贴板", true);
                }
            }).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        return dialog;
    }

    /**
     * Works like CopyDialog with a second item that cancels the favorite. That item sends a
     * request under api 1503 with method "cancel" and the topic guid, and the result goes to the
     * static apiHandler.
     */
    public static Dialog FavDialog(final Context c, final View detail, final String topicguid) {
        Dialog dialog = null;
        final TextView Content = (TextView) detail.findViewById(R.id.details_model_content_tv);
        if (Judge.IsEffectiveCollection(Content)) {
            dialog = new AlertDialog.Builder(c).setTitle("提示").setItems(new String[]{"复制内容", "取消收藏"}, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (0 == which) {
                        String string = Content.getText().toString();
                        Copy(c, string);
                        Tool.Toast(c, "文本已复制到粘贴板", true);
                    } else if (1 == which) {
                        CollectParamModel m = new CollectParamModel();
                        m.setmContext(c);
                        m.setmHandler(apiHandler);
                        m.setmApi(1503);
                        m.setGuids(topicguid);
                        m.setMethod("cancel");
                        new WebInterface().WebAPI(m);
                    }
                }
            }).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        return dialog;
    }

    /**
     * The clipboard service object is also an android.text.ClipboardManager, so the older setText
     * form works. Leading and trailing whitespace is trimmed before copying.
     */
    private static void Copy(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * Every image load in this class goes through here, so the first call sets up the shared
     * imageLoader.
     */
    private static void loadImage(String uri, ImageView imageView) {
        if (!Judge.IsEffectiveCollection(imageLoader))
            imageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
        imageLoader.displayImage(uri, imageView);
    }

    /**
     * Stores defaultcontent in the static currentDefaultContent before the dialog shows, because
     * saveDraft compares against it. Send runs postReply with the dialog's current text, and
     * cancelling saves that text as a draft. Opening a second reply dialog overwrites the stored
     * default for the first one. The dialog gets the full display width, and MAX_INPUT is passed
     * as its limit.
     */
    public static void OpenReplyDialog(final Activity c, final AutoClubDetailsModel acdm, final TextView textview, final int parentid, final String defaultcontent) {
        AutoOwnersHomeApplication.umengAnalytics(c, 2, new HashMap<Object, Object>());
        currentDefaultContent = defaultcontent;
        final AutoClubEditTextDialog replyDialog = new AutoClubEditTextDialog(c, Size.getDisplayWidth(c), MAX_INPUT, defaultcontent, defaultcontent);
        replyDialog.setSendClickListener(new AutoClubEditTextDialog.SendClickListener() {
            @Override
            public void OnSendClick() {
                String currentContent = replyDialog.GetContent();
                postReply(c, textview, replyDialog, acdm, currentContent, parentid);
            }
        });
        replyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                String currentContent = replyDialog.GetContent();
                saveDraft(c, currentContent, acdm, parentid);
            }
        });
        replyDialog.show();
    }

    /**
     * Holds only the latest sending dialog. showSend replaces it, and closeSend and postReply
     * dismiss whichever one is current.
     */
    private static CancelableDialog cancelDialog;

    /**
     * The cancel listener does nothing, so cancelling the sending dialog only hides it while the
     * request continues.
     */
    private static void showSend(Context c) {
        cancelDialog = new CancelableDialog(c, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        cancelDialog.setText(SENDTIP);
        cancelDialog.show();
    }

    /**
     * Does nothing when no sending dialog exists or the current one is already hidden.
     */
    private static void closeSend() {
        if (Judge.IsEffectiveCollection(cancelDialog)) {
            if (cancelDialog.isShowing())
                cancelDialog.dismiss();
        }
    }

    /**
     * Default text of the most recently opened reply dialog. saveDraft reads it, so
     * OpenReplyDialog must run first, or equals throws NullPointerException.
     */
    private static String currentDefaultContent;

    /**
     * Stores a draft only when Judge.IsEffectiveCollection accepts the text and it differs from
     * the dialog's default. With default "hi", typing "hi there" saves a draft, while leaving "hi"
     * saves nothing. The Recycle fields are mapped as follows: topicid holds the parent id,
     * froumid the topic id, floorid the club id and floorname the poster name. deleteDraft depends
     * on this mapping.
     */
    private static void saveDraft(final Activity c, String content, AutoClubDetailsModel acdm, int parentid) {
        if (Judge.IsEffectiveCollection(content)
                && (!currentDefaultContent.equals(content))) {
            Recycle item = new Recycle();
            String userid = PreferenceTool.get("userid");
            item.setUserid(userid);
            item.setFloorname(acdm.GetPosterName());
            item.setTopicid(String.valueOf(parentid));
            item.setType(AC_REPLY_TYPE);
            item.setFroumid(String.valueOf(acdm.GetTId()));
            item.setFloorid(String.valueOf(acdm.GetCId()));
            item.setContent(content);
            RecycleDao.getInstance().insertACReply(item);
            Tool.Toast(c, SAVETIP, true);
        }
    }

    /**
     * Builds a Recycle with the same user, type, parent, topic and club fields that saveDraft
     * writes, but without content, for deleteACReplyItem to match. postReply calls it after a
     * successful send.
     */
    private static void deleteDraft(AutoClubDetailsModel acdm, int parentid) {
        Recycle item = new Recycle();
        String userid = PreferenceTool.get("userid");
        item.setUserid(userid);
        item.setTopicid(String.valueOf(parentid));
        item.setType(AC_REPLY_TYPE);
        item.setFroumid(String.valueOf(acdm.GetTId()));
        item.setFloorid(String.valueOf(acdm.GetCId()));
        RecycleDao.getInstance().deleteACReplyItem(item);
    }

    /**
     * Topic id whose counters should be read again when a list is shown next; -1 means nothing is
     * pending. SetRefreshTid sets it, and RefreshBeforeDynamic resets it once the matching row is
     * updated.
     */
    private static int currentRefreshTid = -1;

    public static void SetRefreshTid(int id) {
        currentRefreshTid = id;
    }

    /**
     * Fetches the pending topic and copies its forward, reply and up counts onto the adapter row
     * with the same topic guid. It then refreshes the adapter and clears the pending id. If no row
     * matches or the result is empty, the id stays set and the next call fetches again.
     */
    public static void RefreshBeforeDynamic(Activity a, final DetailsAdapter adapter) {
        if (-1 != currentRefreshTid) {
            WebInterFace.GetDynamicInfo(a, currentRefreshTid,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (Judge.IsEffectiveCollection(msg.obj)) {
                                AutoClubDetailsModel m = (AutoClubDetailsModel) msg.obj;
                                // The rows are changed in place on the objects the adapter
                                // renders, so notifyDataSetChanged shows the new counts without
                                // replacing the list.
                                if (Judge.IsEffectiveCollection(adapter.getList())) {
                                    for (AutoClubDetailsModel ml : adapter.getList()) {
                                        if (m.GetTopicGuid().equals(
                                                ml.GetTopicGuid())) {
                                            ml.SetForwardCount(m
                                                    .GetForwardCount());
                                            ml.SetReplyCount(m.GetReplyCount());
                                            ml.SetUpCount(m.GetUpCount());
                                            adapter.notifyDataSetChanged();
                                            currentRefreshTid = -1;
                                            return;
                                        }
                                    }
                                }
                            }
                        }

                    });
        }
    }

    /**
     * Stored and returned as given. ExitLogin replaces it with a one-element array whose element
     * is null, not with null itself.
     */
    private static String[] needRefreshUrls;

    public static void SetRefreshUrls(String[] urls) {
        needRefreshUrls = urls;
    }

    public static String[] GetRefreshUrls() {
        return needRefreshUrls;
    }

    /**
     * Without network, only a toast is shown and the reply dialog stays open with its text.
     * Otherwise the sending dialog appears and api 1105 is called with
     * API_AUTOCLUB_CLUB_TOPIC_REPLY_TOPIC_ERROR as the error code. A failure therefore arrives
     * with that what and closes the sending dialog.
     */
    private static void postReply(final Context c, final TextView textview, final AutoClubEditTextDialog d, final AutoClubDetailsModel acdm, String content, final int parentid) {
        if (!NetUtil.isCheckNet(c)) {
            Tool.Toast(c, "网络不给力呦,亲~", true);
        } else {
            showSend(c);
            ReplyTopicParamModel m = new ReplyTopicParamModel();
            m.setmContext(c);
            m.setmHandler(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case API_AUTOCLUB_CLUB_TOPIC_REPLY_TOPIC_ERROR:
                            Tool.Toast(c, "网络不给力呦,亲~", true);
                            closeSend();
                            break;
                        case 1105:
                            // Records the analytics event on every 1105 reply, before the result
                            // is checked.
                            AutoOwnersHomeApplication.umengAnalytics(c, 4, new HashMap<Object, Object>());
                            // On a true result the steps are: toast, delete the draft, close the
                            // sending dialog, clear and cancel the reply dialog, then raise the
                            // local reply count, so 5 becomes 6 in both acdm and the label.
                            // ClearContent runs before cancel, so a draft save triggered by
                            // cancelling reads the cleared text. A false result only closes the
                            // sending dialog and leaves the reply dialog open.
                            if ((Boolean) msg.obj) {
                                Tool.Toast(c, REPLYSUC, true);
                                deleteDraft(acdm, parentid);
                                closeSend();
                                if (Judge.IsEffectiveCollection(d)) {
                                    d.ClearContent();
                                    d.cancel();
                                }
                                int count = acdm.GetReplyCount();
                                acdm.SetReplyCount(count + 1);
                                textview.setText(String.valueOf(acdm.GetReplyCount()));
                            } else {
                                if (Judge.IsEffectiveCollection(cancelDialog))
                                    if (cancelDialog.isShowing())
                                        cancelDialog.dismiss();
                            }
                            break;
                    }
                }

            });
            m.setmApi(1105);
            m.setErrorDeal(API_AUTOCLUB_CLUB_TOPIC_REPLY_TOPIC_ERROR);
            m.setCid(String.valueOf(acdm.GetCId()));
            m.setContent(content);
            m.setTid(String.valueOf(acdm.GetTId()));
            m.setParent_pid(String.valueOf(parentid));
            new WebInterface().WebAPI(m);
        }
    }

    /**
     * Runs only when the user is signed in. It calls api 21 with the poster and club ids and
     * expects a bare integer as the body. A state of 3 (PEOPLE_STATE_NOTALK), or a poster with
     * role 1, gets the two-option dialog; anyone else gets the three-option dialog with the forbid
     * choice. A body that fails to parse sets currentState to -1 and shows no dialog, and a failed
     * request shows nothing.
     */
    private static void getPeopleState(final int cid, final int posterid, final Activity mContext, final AutoClubDetailsModel acdm, final Handler mHandler, final int position, final View v) {
        if (Judge.IsLogin()) {
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("userId", String.valueOf(posterid));
            map.put("clubid", String.valueOf(cid));
            AutoClubApi.GetAutoClub(21, map, true, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        getCurrentState(Integer.parseInt(content));
                        if (currentState == PEOPLE_STATE_NOTALK) {
                            Logic.openControler(UPTOP, mContext, acdm, mHandler, position, v);
                        } else {
                            if (1 == acdm.GetPosterRole())
                                Logic.openControler(UPTOP, mContext, acdm, mHandler, position, v);
                            else
                                Logic.openControler(NORMAL, mContext, acdm, mHandler, position, v);
                        }
                    } catch (Exception e) {
                        getCurrentState(-1);
                    }
                }
            });
        }
    }

    /**
     * Stores s in currentState and returns nothing. getPeopleState calls it with each parsed
     * reply, or with -1 when parsing fails.
     */
    public static void getCurrentState(int s) {
        currentState = s;
    }

    private static int currentState;

    /**
     * Runs only when the user is signed in. tid carries the poster's user id from showPopupWindow
     * and is sent as user_id, together with the club id, poster name and reason, under api 1429. A
     * true result shows a toast, and a false one shows nothing.
     */
    private static void setNotalk(String reason, final Activity mContext, int tid, int cid, String username) {
        if (Judge.IsLogin()) {
            AdminClubParamModel m = new AdminClubParamModel();
            m.setClub_id(String.valueOf(cid));
            m.setUser_id(String.valueOf(tid));
            m.setUsername(username);
            m.setReason(reason);
            m.setmApi(1429);
            m.setmContext(mContext);
            m.setmHandler(new Handler() {
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1429:
                            if ((Boolean) msg.obj) {
                                Toast.makeText(mContext, "设置成功", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            });
            new WebInterface().WebAPI(m);
        }
    }

    /**
     * Runs only when the user is signed in. Any 1107 message sends topTopic with the row position
     * to the caller's handler and shows a toast. msg.obj is not read here, unlike in the unpin and
     * delete handlers.
     */
    private static void postSetTop(final Activity mContext, int tid, int cid, final Handler mHandler, final int position) {
        if (Judge.IsLogin()) {
            Handler mHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1107:
                            Message msg2 = new Message();
                            Bundle bundle = new Bundle();
                            msg2.what = topTopic;
                            bundle.putInt("position", position);
                            msg2.setData(bundle);
                            mHandler.sendMessage(msg2);
                            Toast.makeText(mContext, "设置成功", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            };

            TopicTopParamModel m = new TopicTopParamModel();
            m.setCid(String.valueOf(cid));
            m.setTid(String.valueOf(tid));
            m.setmApi(1107);
            m.setmContext(mContext);
            m.setmHandler(mHandler2);
            new WebInterface().WebAPI(m);
        }
    }

    /**
     * Records two analytics events, then sends the like under api 1106 with error code 999. A 999
     * message shows the UPED toast and marks the post as liked without changing the count. A 1106
     * message marks the post as liked and raises the count, so 12 becomes 13 in both acdm and the
     * label.
     */
    private static void postUpTopic(final Activity c, final int tid, final ImageView icon, final TextView textview, final AutoClubDetailsModel acdm) {
        AutoOwnersHomeApplication.umengAnalytics(c, 1, new HashMap<Object, Object>());
        AutoOwnersHomeApplication.umengAnalytics(c, 2, new HashMap<Object, Object>());
        IdOnlyParamModel m = new IdOnlyParamModel();
        m.setmContext(c);
        m.setErrorDeal(999);
        m.setmHandler(new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 999:
                        Tool.Toast(c, UPED, true);
                        acdm.SetHasFavor(1);
                        icon.setBackgroundResource(R.drawable.ac_details_model_good_press);
                        break;
                    case 1106:
                        icon.setBackgroundResource(R.drawable.ac_details_model_good_press);
                        acdm.SetHasFavor(1);
                        acdm.SetUpCount(acdm.GetUpCount() + 1);
                        textview.setText(String.valueOf(acdm.GetUpCount()));
                        break;
                }
            }

        });
        m.setId(String.valueOf(tid));
        m.setmApi(1106);
        new WebInterface().WebAPI(m);
    }

    /*
     * 取消置顶
     */
    private static void postCancelTop(final Activity mContext, int tid, int cid) {
        // Unpins through api 1108 and shows a toast on a true result. openControler has already
        // told the list about the change before this request returns.
        TopicTopParamModel m = new TopicTopParamModel();
        m.setmContext(mContext);
        m.setmHandler(new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1108:
                        if ((Boolean) msg.obj) {
                            Toast.makeText(mContext, "设置成功", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        });
        m.setCid(String.valueOf(cid));
        m.setTid(String.valueOf(tid));
        m.setmApi(1108);
        new WebInterface().WebAPI(m);
    }

    /**
     * 删除
     */
    private static void postDelete(final Activity mContext, int tid, int cid) {
        // Deletes through api 1109 and shows a toast on a true result. As with unpinning,
        // openControler has already updated the list.
        TopicTopParamModel m = new TopicTopParamModel();
        m.setmContext(mContext);
        m.setmHandler(new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1109:
                        if ((Boolean) msg.obj) {
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        });
        m.setCid(String.valueOf(cid));
        m.setTid(String.valueOf(tid));
        m.setmApi(1109);
        new WebInterface().WebAPI(m);
    }

    /**
     * Clears sign-in state in this order: refresh URLs, stored user keys, WebView cookies, chat
     * logout and its stored credentials, then a first commit. It then clears the local collection
     * tables and sets the favorite flags to false rather than removing them. A second commit
     * persists those flags, and finally the forum-owner and push tables are cleared.
     */
    public static void ExitLogin() {
    	SetRefreshUrls(new String[1]);
        PreferenceTool.remove("userid");
        PreferenceTool.remove("username");
        PreferenceTool.remove("uid");
        PreferenceTool.remove("avatar");
        PreferenceTool.remove("uid_key_ac");
        PreferenceTool.remove("uid_value_ac");

        PreferenceTool.remove("signin_currency");
        PreferenceTool.remove("AttentionCount");        //关注
        PreferenceTool.remove("usergrade");    //用户等级
        PreferenceTool.remove("FansCount");

        PreferenceTool.remove("Mobile");
        PreferenceTool.remove("Email");
        PreferenceTool.remove("money");
        PreferenceTool.remove("Credit");
        PreferenceTool.remove("user_is_account");
        PreferenceTool.remove("user_is_Identification");
        PreferenceTool.remove("user_daily_attendanced_time");//用户每日签到时间
        PreferenceTool.remove("certification_user_name");
        PreferenceTool.remove("select_master_id_list");
        PreferenceTool.remove("car_name");
        PreferenceTool.remove("brand_name");
        PreferenceTool.remove("serial_name");
        PreferenceTool.remove("version_Name");
        PreferenceTool.remove("auth_ticket_cookies");
        PreferenceTool.remove("create_auth_ticket_cookies");
        CookieManager.getInstance().removeAllCookie();//清除WebView的cookie

        //清除环信
        EMChatManager.getInstance().logout();
        PreferenceTool.remove("im_id");
        PreferenceTool.remove("im_psw");

        PreferenceTool.commit();
        BBsCollectDao.getInstance().delete();
        SeriesCollectDao.getInstance().delete();
        BBsTopicCollectDao.getInstance().delete();

        PreferenceTool.put("favorite_cartype", false);
        PreferenceTool.put("favorite_forum", false);
        PreferenceTool.put("favorite_topic", false);
        PreferenceTool.commit();
        BBsFroumOwnerDao.getInstance().delete();
        PushDao.getInstance().delete();


    }

    /**
     * Asks api 57 for a user's profile and reports through handler. It sends 101 when the mobile
     * number is not active and 100 when it is; a failed request also sends 100. auth_ticket is
     * sent only when present, and self is "true" when userid equals the stored userid. A response
     * that fails to parse is only logged, so handler gets no message in that case.
     */
    public static void getSuccessUserInfo(String authTicket, String userid, final Handler handler) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        if (Judge.IsEffectiveCollection(authTicket)) {
            hashMap.put("auth_ticket", authTicket);
        }
        hashMap.put("user_id", userid);
        if (PreferenceTool.get("userid").equals(userid)) {
            hashMap.put("self", String.valueOf(true));
        } else {
            hashMap.put("self", String.valueOf(false));
        }

        AutoClubApi.GetAutoClub(57, hashMap, false, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (handler != null) {
                    handler.sendEmptyMessage(100);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    UserInfosModelParser parser = new UserInfosModelParser();
                    UserInfoModel infoDao = parser.parseJsonToResult(content);
                    if (handler != null) {
                        if (!infoDao.isIsMobileActive()) {//手机号未激活
                            handler.sendEmptyMessage(101);
                        } else {
                            handler.sendEmptyMessage(100);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared slot for a Handler that one screen sets and another reads. SetHandle overwrites the
     * previous value, and GetHandle returns the last value set, or null if none was set.
     */
    public static Handler handler;

    public static void SetHandle(Handler mHandler) {
        handler = mHandler;
    }

    public static Handler GetHandle() {
        return handler;
    }

    /**
     * Scans the installed package file for the first entry whose name contains "channel34_" and
     * returns the part after the name's first underscore. "META-INF/channel34_abc" gives "abc",
     * and "META-INF/channel34_a_b" gives "a_b". No such entry, a read error, or a name with
     * nothing after the underscore all give "".
     */
    public static String GetChannel(Context context) {
        String ret = "";
        ApplicationInfo appinfo = context.getApplicationInfo();

        String sourceDir = appinfo.sourceDir;

        ZipFile zipfile = null;

        try {
            zipfile = new ZipFile(sourceDir);

            Enumeration<?> entries = zipfile.entries();

            while (entries.hasMoreElements()) {

                ZipEntry entry = ((ZipEntry) entries.nextElement());

                String entryName = entry.getName();

                if (-1 != entryName.indexOf("channel34_")) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The split is used only to count pieces. Two or more pieces mean an underscore with text
        // after it, and substring then skips the first piece plus its underscore.
        String[] split = ret.split("_");
        if ((null != split) && (2 <= split.length)) {
            ret = ret.substring(split[0].length() + 1);
        } else {
            ret = "";
        }

        return ret;
    }

}
