/*
 * Shows one club post together with its paged replies, and lets the user reply, save reply drafts,
 * favourite, share and report the post. onCreate reads the post and club ids from the Intent,
 * builds the views, and when online starts a refresh on dynamicContents. onPullDownToRefresh
 * resets pageIndex to 1 and requests both the post and the first page of replies. Every request is
 * a param model given apiHandler, and the handler switch uses the same numbers as setmApi. Reply
 * targeting lives in shared fields (currentPID, currentPostName, currentDefaultString,
 * currentReplyModel), which clearEdit resets after a send or a cancel.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubDynamicReplyAdapter;
import com.drarono.autoownershome.autoclub.dao.AutoClubDetailsHistroyDao;
import com.drarono.autoownershome.autoclub.dialog.AutoClubEditTextDialog;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDynamicReplyModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Size;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.CollectParamModel;
import com.drarono.autoownershome.baseapi.parammodel.ReplyTopicParamModel;
import com.drarono.autoownershome.baseapi.parammodel.ReportParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdOnlyParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.dao1.RecycleDao;
import com.drarono.autoownershome.db.model.Recycle;
import com.drarono.autoownershome.model.PopupListInfo;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ShareUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.ListPopupWindow;
import com.drarono.autoownershome.widget.ReportReasonView;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态详情
 */
public class AutoClubDynamicDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {


    /**
     * Receives the result of every WebInterface request this screen makes, because each param
     * model is given this handler. The case numbers match the values passed to setmApi: 1111
     * report, 1002 club info, 1503 favourite, 1101 post detail, 1110 reply page, 1105 send reply.
     * NO_TOPIC_ERROE is the value passed to setErrorDeal in getDynamic.
     */
    private Handler apiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1111: {
                    Boolean isok = (Boolean) msg.obj;
                    if (isok) {
                        Tool.Toast(mSelf, "已举报", true);
                    } else {
                        Tool.Toast(mSelf, "举报失败", true);
                    }
                    break;
                }
                case 1002
                        : {

                    // Only the first club entry is used. Its url is what Share needs, so sharing
                    // does nothing until this answer has arrived.
                    List<AutoClubListModel> aclist = (List<AutoClubListModel>) msg.obj;
                    if (Judge.IsEffectiveCollection(aclist)) {
                        AutoClubListModel model = aclist.get(0);
                        setClubName(model.GetClubName(), model.GetUrl());
                    }
                    break;
                }
                case 1503
                        : {
                    Boolean result = (Boolean) msg.obj;
                    if (result) {
                        // The flag flips only on success. postFavDynamic chose "add" or "cancel"
                        // from the old value, so after the flip the toast and the next menu label
                        // match the server.
                        isFavDynamic = !isFavDynamic;
                        if (isFavDynamic) {
                            Tool.Toast(mSelf, "已收藏", true);
                        } else {
                            Tool.Toast(mSelf, "已取消收藏", true);
                        }
                    }
                    break;
                }
                case 1101: {
                    List<AutoClubDetailsModel> acumlist = (List<AutoClubDetailsModel>) msg.obj;
                    if (Judge.IsEffectiveCollection(acumlist)) {
                        // currentCID is overwritten with the post's own club id before
                        // getAutoClubInfo runs, so the club lookup and later replies and drafts
                        // use the server's value, not the Intent's.
                        currentAcdModel = acumlist.get(0);
                        currentCID = currentAcdModel.GetCId();
                        if (Judge.IsEffectiveCollection(currentAcdModel.GetACDPMS())) {
                            currentClubImgUrl = currentAcdModel.GetACDPMS().get(0).GetShowUrl();
                        }
                        getAutoClubInfo();
                        initHeadView(currentAcdModel);
                        // A comment limit of 0 gives state 1; any other limit gives 3, which
                        // blocks the bottom reply bar. setMyState forces 3 anyway for users who
                        // are not logged in.
                        setMyState(currentAcdModel.GetCommentLimit() == 0 ? 1 : 3);
                        currentAcdModel.SetDetailsType(101);
                        AutoClubDetailsHistroyDao.getInstance().InsertItem(currentAcdModel);
                        // A non-empty mark time means the user has already favourited this post.
                        // This sets both the menu label and the add/cancel choice.
                        if (Judge.IsEffectiveCollection(currentAcdModel.getMarkTime())) {
                            isFavDynamic = true;
                        } else {
                            isFavDynamic = false;
                        }
                    } else {
                        // An empty detail list shows the no-result layout and hides the right
                        // menu.
                        setNoTopic(true);
                    }
                    break;
                }
                case 1110: {
                    List<AutoClubDynamicReplyModel> replyList = (List<AutoClubDynamicReplyModel>) msg.obj;
                    // refreshList replaces or appends depending on pageIndex. onRefreshComplete
                    // stops the indicator for both pull-down and pull-up loads.
                    refreshList(replyList);
                    dynamicContents.onRefreshComplete();
                    break;
                }
                case 1105: {
                    // The analytics event is sent for every reply result, successful or not.
                    AutoOwnersHomeApplication.umengAnalytics(AutoClubDynamicDetailActivity.this, 4, new HashMap<String, String>());
                    Boolean isok = (Boolean) msg.obj;
                    if (isok) {
                        Tool.Toast(mSelf, "评论成功", true);
                        // Delete must run before clearEdit. Delete matches the draft by
                        // currentPID, which clearEdit resets to 0.
                        Delete();
                        clearEdit();
                        getDynamic();
                        getReplyList();
                        if (Judge.IsEffectiveCollection(replyDialog)) {
                            // ClearContent comes before cancel because cancel fires the dialog's
                            // cancel listener. That listener passes GetContent to Save.
                            replyDialog.ClearContent();
                            replyDialog.cancel();
                        }
                    }
                    // The "sending" dialog is dismissed whatever the outcome.
                    if (Judge.IsEffectiveCollection(cancelDialog) && cancelDialog.isShowing()) {
                        cancelDialog.dismiss();
                    }
                    break;
                }
                case NO_TOPIC_ERROE: {
                    setNoTopic(true);
                    break;
                }

                default:
                    break;
            }

        }
    };
    /**
     * Root of the screen. Its height against the window's root view is used to detect the soft
     * keyboard.
     */
    private View dynamicLayout;

    /**
     * A new dialog is built on each openReplyDialog. Only the latest one is cleared and cancelled
     * after a successful send.
     */
    private AutoClubEditTextDialog replyDialog;
    public static final String NOLOGIN = "登录后才可以回复哦~";
    public static final String NOJOIN = "加入车友会后才可以回复哦~";
    /**
     * Shown when myState is 3 and the user taps the bottom reply bar.
     */
    public static final String NOTALK = "sorry,该动态不可评论~";

    /**
     * Starts at -2, or 3 when logged out. It becomes 1 or 3 once the post is loaded. Only the
     * value 3 is tested here, and it means replying is refused.
     */
    private int myState;

    private AutoClubDetailsModel currentAcdModel;
    /**
     * Reply row being answered; null when replying to the post itself.
     */
    private AutoClubDynamicReplyModel currentReplyModel;

    /**
     * The "回复@name:" prefix put in the reply dialog. Save skips a draft whose text equals it, so
     * an untouched prefix is never stored.
     */
    private String currentDefaultString;
    private final String REPLY = "回复@";
    /**
     * Starts as the "ddclubid" extra (-1 if absent). It is replaced by the loaded post's club id.
     */
    private int currentCID;
    /**
     * Parent post id sent with a reply and used as the draft key. It is 0 after clearEdit and -1
     * if a draft Intent lacks "parentpid".
     */
    private int currentPID;
    private String currentClubName;
    private String currentClubUrl;
    /**
     * Set only from the reply dialog's send click. postReply sends whatever value was stored last.
     */
    private String currentContent;
    /**
     * The "ddtid" extra, -1 if absent. Every detail, reply, share and draft request is keyed by
     * it.
     */
    private int currentTID;

    /**
     * Reply bar height in dp while the keyboard is judged open; H_NOINPUT is the height while it
     * is closed.
     */
    private final int H_INPUT = 200;
    private final int H_NOINPUT = 40;
    /**
     * Replies requested per page. A page shorter than this turns pull-up loading off.
     */
    private final int CURRENT_PAGESIZE = 10;


    private RelativeLayout dynamicReplyRL;
    private boolean isFavDynamic;
    private PullToRefreshListViewNew dynamicContents;
    private ListView dynamicContentsList;
    /**
     * 1-based reply page. It is reset to 1 on pull-down and incremented before each pull-up
     * request.
     */
    private int pageIndex;
    private String currentPostName;
    private View headView;
    private AutoClubDynamicReplyAdapter acdrAdapter;

    /**
     * Kept apart from the api numbers so the handler can tell a failed detail request from a
     * result.
     */
    private final int NO_TOPIC_ERROE = 100;
    /**
     * 没有数据时显示
     */
    private View dynamicNoDetailLayout;

    private ImageView dynamicUpTop;
    private ImageView dynamicReplyCancel;
    private ImageView dynamicReplyOK;
    private View dynamicBottomNoReply;
    private ImageView acMenu;
    /**
     * Positions in the popup list. They must follow the add order in getPopupWindowlist, because
     * onItemClick switches on the row position.
     */
    private final int RIGHT_MENU_FAV = 0;// 收藏/取消收藏
    private final int RIGHT_MENU_SHARE = 1;
    private final int RIGHT_MENU_REPORT = 2;
    private ArrayList<PopupListInfo> listPopupInfos;
    private ListPopupWindow listPopupWindow;
    /**
     * The "from" extra naming the calling screen. It changes header behaviour and draft restoring.
     */
    private String From;
    private final int RIGHT_MENU_WIDTH = 115;
    private CancelableDialog cancelDialog;

    private String currentClubImgUrl;
    /**
     * Passed as both width and height to Tool.SetACImage for the share picture.
     */
    private final String SHARE_ICON_W_H = "72";

    /**
     * The separate "from_notifation" extra. It decides whether back opens MainActivity.
     */
    private String from;// 来自推送通知

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_dynamic_detail);
        // The extras are read before initView because initView checks From. setDraftToView runs
        // last because it opens a dialog that relies on the ids already read.
        From = getIntent().getStringExtra("from");
        currentTID = getIntent().getIntExtra("ddtid", -1);
        currentCID = getIntent().getIntExtra("ddclubid", -1);
        from = getIntent().getStringExtra("from_notifation");
        initView();
        initData();
        setDraftToView();
    }

    /**
     * Lets the first onResume, which directly follows onCreate, skip reloading, because initData
     * has already started a refresh. Later resumes with no loaded post request it again.
     */
    private boolean isCreate = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (Judge.IsEffectiveCollection(currentAcdModel)) {
            // Recomputed on every resume so a login or logout made on another screen changes the
            // reply permission.
            setMyState(currentAcdModel.GetCommentLimit() == 0 ? 1 : 3);
        } else {
            if (!isCreate) {
                getDynamic();
            }
            isCreate = false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Both are passed to Logic.GetAutoClubDetailView. They turn false when the screen was opened
     * from the club details or the personal homepage screen.
     */
    private boolean needFrom = true;
    private boolean avatarClick = true;

    private void initView() {
        initTitle();
        if ("AutoClubDetailsActivity".equals(From)) {
            needFrom = false;
        }
        if ("MyPersonalHomepageActivity".equals(From)) {
            avatarClick = false;
        }
        dynamicLayout = (FrameLayout) findViewById(R.id.dynamic_detail_ll);
        dynamicReplyRL = (RelativeLayout) findViewById(R.id.dynamic_details_bottom_reply_rl);
        dynamicLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 高度差较大时认为软键盘已弹出
                int heightDiff = dynamicLayout.getRootView().getHeight() - dynamicLayout.getHeight();
                // The difference is in pixels. For example, a root height of 1920 and a layout
                // height of 1100 give 820, which is over 100, so the reply title shows and the bar
                // grows to H_INPUT dp.
                if (heightDiff > 100) {
                    ((RelativeLayout) AutoClubDynamicDetailActivity.this.findViewById(R.id.dynamic_detail_reply_title_rl)).setVisibility(View.VISIBLE);
                    // Only a changed height is set: new params relayout the window and call
                    // this listener again.
                    if (dynamicReplyRL.getLayoutParams().height != Size.Dip2Px(mSelf, H_INPUT))
                        dynamicReplyRL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Size.Dip2Px(mSelf, H_INPUT)));
                } else {
                    ((RelativeLayout) AutoClubDynamicDetailActivity.this.findViewById(R.id.dynamic_detail_reply_title_rl)).setVisibility(View.GONE);
                    if (dynamicReplyRL.getLayoutParams().height != Size.Dip2Px(mSelf, H_NOINPUT))
                        dynamicReplyRL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Size.Dip2Px(mSelf, H_NOINPUT)));
                }
            }
        });
        dynamicContents = (PullToRefreshListViewNew) findViewById(R.id.dynamic_detail_contents_vm);
        dynamicContents.setOnRefreshListener(this);
        // Pull-up stays off until refreshList receives a full page.
        dynamicContents.setPullLoadEnable(false);
        dynamicContentsList = dynamicContents.getRefreshableView();
        dynamicContentsList.setFastScrollEnabled(false);
        // The post itself is drawn in this list header, so it scrolls above the reply rows
        // supplied by acdrAdapter.
        headView = ToolBox.getLayoutInflater().inflate(R.layout.ac_details_model, null);
        dynamicContentsList.addHeaderView(headView);
        dynamicUpTop = (ImageView) headView.findViewById(R.id.details_model_bottom_agree_iv);
        acdrAdapter = new AutoClubDynamicReplyAdapter(this, ToolBox.getLayoutInflater());
        dynamicContentsList.setAdapter(acdrAdapter);
        dynamicReplyOK = (ImageView) findViewById(R.id.dynamic_detail_reply_ok_iv);
        dynamicReplyOK.setOnClickListener(this);
        // The send button starts disabled. showSend disables it again, and cancelling the sending
        // dialog re-enables it.
        setCanReplyButton(false);
        dynamicReplyCancel = (ImageView) findViewById(R.id.dynamic_detail_reply_cancel_iv);
        dynamicReplyCancel.setOnClickListener(this);
        dynamicBottomNoReply = findViewById(R.id.dynamic_details_bottom_reply_close_v);
        dynamicBottomNoReply.setOnClickListener(this);
        dynamicNoDetailLayout = findViewById(R.id.dynamic_details_no_detail_vm);
        ((TextView) findViewById(R.id.no_result_tv)).setText(R.string.ac_dynamic_details_noresult);
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText(R.string.ac_dynamic_details_title);
        // A tap on the title reloads the screen through Refresh.
        title.setOnClickListener(this);
        ((ImageView) findViewById(R.id.title_back)).setOnClickListener(this);
        acMenu = (ImageView) findViewById(R.id.title_right_menu_iv);
        acMenu.setVisibility(View.VISIBLE);
        acMenu.setOnClickListener(this);
    }

    /**
     * Fills the header with the post, hides the no-result layout and adds long-press copying. It
     * runs on each successful detail load.
     */
    private void initHeadView(AutoClubDetailsModel model) {
        setNoTopic(false);
        Logic.GetAutoClubDetailView(this, ToolBox.getLayoutInflater(), headView, model, false,
                avatarClick, needFrom, true, this, null, 0);
        TextView Content = (TextView) headView.findViewById(R.id.details_model_content_tv);
        if (Judge.IsEffectiveCollection(Content)) {
            Content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    Logic.CopyDialog(mSelf, headView);
                    // Returning false leaves the long-click unconsumed.
                    return false;
                }
            });
        }
        headView.findViewById(R.id.details_model_bottom_line).setVisibility(View.GONE);

    }

    private void initData() {
        isFavDynamic = false;
        currentReplyModel = null;
        currentDefaultString = "";
        currentClubImgUrl = "";
        // -2 marks "not loaded yet" for logged-in users. It still shows the bottom reply bar.
        setMyState(-2);
        if (!NetUtil.isCheckNet(mSelf)) {
            // Offline, nothing is requested. The user has to pull down once the network is back.
            Tool.Toast(this, "网络不给力呦,亲~", true);
        } else {
            dynamicContents.autoRefresh();
        }
    }

    private void setDraftToView() {
        // When reopening a saved draft, the reply target comes back from the Intent. The dialog
        // gets the "回复@name:" prefix as its default and the saved text as its other content.
        if ("RecycleActivity".equals(From)) {
            currentPostName = getIntent().getStringExtra("postname");
            String content = getIntent().getStringExtra("content");
            String text = REPLY + currentPostName + ":";
            currentDefaultString = text;
            currentPID = getIntent().getIntExtra("parentpid", -1);
            openReplyDialog(currentDefaultString, content);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_model_bottom_forward_ll: {
                // Each guarded action goes through TouristCheckLogic.touristCheck. It runs only
                // when the handler's message passes Judge.IsEffectiveCollection.
                TouristCheckLogic.touristCheck(AutoClubDynamicDetailActivity.this, 3007,
                        new Handler() {
                            public void handleMessage(android.os.Message msg) {
                                super.handleMessage(msg);
                                if (Judge.IsEffectiveCollection(msg)) {
                                    // Opens the post editor for forwarding, with this post's id as
                                    // a string.
                                    Logic.StartToAutoClubPost((Activity) mSelf, "from_ac_forward", -1, String.valueOf(currentTID),
                                            null, true, 100);
                                }
                            };
                        });
                break;

            }
            case R.id.details_model_bottom_reply_ll: {
                TouristCheckLogic.touristCheck(AutoClubDynamicDetailActivity.this, 3008,
                        new Handler() {
                            public void handleMessage(android.os.Message msg) {
                                super.handleMessage(msg);
                                if (Judge.IsEffectiveCollection(msg)) {
                                    openReplyDialog("", "");
                                }
                            };
                        });
                break;

            }
            case R.id.title_back: {
                // When the screen was opened from a notification with
                // "from_autoownershome_activity", MainActivity is started first so leaving does
                // not exit the app.
                if (Judge.IsEffectiveCollection(from)) {
                    if (from.equals("from_autoownershome_activity")) {
                        Intent intent = new Intent(this,MainActivity.class);
                        startActivity(intent);
                        Close();
                    }

                } else {
                    Close();
                }
                break;
            }
            case R.id.dynamic_detail_reply_cancel_iv: {
                clearEdit();
                break;
            }
            case R.id.dynamic_detail_reply_ok_iv: {
                // Sends currentContent as last set by the dialog.
                postReply();
                break;
            }
            case R.id.title_name: {
                Refresh();
                break;
            }
            case R.id.dynamic_details_bottom_reply_close_v: {
                TouristCheckLogic.touristCheck(this, 3008,
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (Judge.IsEffectiveCollection(msg)) {
                                    // Logged-out users and posts with comments closed both reach
                                    // state 3 and get the NOTALK toast instead of the dialog.
                                    if (3 == myState) {
                                        Tool.Toast(mSelf, NOTALK, true);
                                    } else {
                                        openReplyDialog("", "");
                                    }
                                }

                            }
                        });
                break;
            }
            case R.id.title_right_menu_iv: {
                // The popup is created once and reused. Its list is rebuilt on every open so the
                // favourite row reflects isFavDynamic at that moment.
                if (!Judge.IsEffectiveCollection(listPopupWindow)) {
                    listPopupWindow = new ListPopupWindow(
                            this, R.drawable.bg_xiala2_nor, RIGHT_MENU_WIDTH);
                }
                listPopupWindow.setListData(getPopupWindowlist()).setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        acMenu.setBackgroundResource(R.drawable.ac_title_menu_selector);
                    }
                });
                listPopupWindow.showPopupWindow(v);
                // The pressed background stays while the popup is open. The dismiss listener
                // restores it.
                acMenu.setBackgroundResource(R.drawable.ac_title_menu_pressed);
                listPopupWindow.setOnlvItemClickListener(new ListPopupWindow.OnlvItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        switch (position) {
                            case RIGHT_MENU_FAV: {
                                TouristCheckLogic.touristCheck(mSelf, 3003,
                                        new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                super.handleMessage(msg);
                                                if (Judge.IsEffectiveCollection(msg)) {
                                                    postFavDynamic();
                                                }
                                            }
                                        });
                                break;
                            }
                            case RIGHT_MENU_SHARE: {
                                Share();
                                break;
                            }
                            case RIGHT_MENU_REPORT: {
                                TouristCheckLogic.touristCheck(mSelf, 3003,
                                        new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                super.handleMessage(msg);
                                                if (Judge.IsEffectiveCollection(msg)) {
                                                    openReasonPanel();
                                                }
                                            }
                                        });
                                break;
                            }
                            default:
                                listPopupWindow.dismiss();
                                break;
                        }

                    }
                });
                break;
            }

            default:
                break;
        }
    }

    private void openReasonPanel() {
        // Each of the five reasons is sent through PostReport with its own text. The panel is
        // cancelled after any choice.
        final ReportReasonView rrv = new ReportReasonView(this);
        rrv.setOnChoseClickListener(new ReportReasonView.OnChoseOnClickListener() {

            @Override
            public void onChooseOnClick(ReportReasonView.ReasonSave save) {
                String reason;
                switch (save) {
                    case RS1:
                        reason = rrv.getText(ReportReasonView.ReasonSave.RS1);
                        PostReport(reason);
                        break;
                    case RS2:
                        reason = rrv.getText(ReportReasonView.ReasonSave.RS2);
                        PostReport(reason);
                        break;
                    case RS3:
                        reason = rrv.getText(ReportReasonView.ReasonSave.RS3);
                        PostReport(reason);
                        break;
                    case RS4:
                        reason = rrv.getText(ReportReasonView.ReasonSave.RS4);
                        PostReport(reason);
                        break;
                    case RS5:
                        reason = rrv.getText(ReportReasonView.ReasonSave.RS5);
                        PostReport(reason);
                        break;

                }
                rrv.cancel();
            }
        });
        rrv.show();
    }

    public void Refresh() {
        // Restarts the refresh from the top, which reaches onPullDownToRefresh and reloads page 1.
        dynamicContents.setRefreshingFromStart();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetUtil.isCheckNet(mSelf)) {
            // Ends the indicator at once so it does not spin while offline.
            dynamicContents.onRefreshComplete();
            Tool.Toast(this, "网络不给力呦,亲~", true);
        } else {
            pageIndex = 1;
            getDynamic();
            getReplyList();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request, so refreshList sees a page other than 1 and appends.
        pageIndex++;
        getReplyList();
    }

    private void setMyState(int state) {
        // Logged-out users always get 3, whatever state is passed.
        myState = TouristCheckLogic.IsLogin() ? state : 3;
        dynamicBottomNoReply.setVisibility(View.VISIBLE);
    }

    private void setClubName(String name, String url) {
        currentClubName = name;
        currentClubUrl = url;
    }

    private void refreshList(List<AutoClubDynamicReplyModel> list) {
        // Page 1 replaces the adapter's list; later pages append.
        if (isFirstPage()) {
            acdrAdapter.setList(list);
        } else {
            acdrAdapter.AddList(list);
        }
        // For example, a page of 10 keeps pull-up on, while 7 or an empty page turns it off.
        if (CURRENT_PAGESIZE > list.size()) {
            dynamicContents.setPullLoadEnable(false);
        } else if (CURRENT_PAGESIZE > list.size()) {
            dynamicContents.setPullLoadEnable(false);
        } else {
            dynamicContents.setPullLoadEnable(true);
        }
    }

    /**
     * Targets a reply row. The PID comes from the model's parent pid, and the prefix is passed as
     * both the default and the initial content.
     */
    public void Reply(final AutoClubDynamicReplyModel model) {
        TouristCheckLogic.touristCheck(this, 3008,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (Judge.IsEffectiveCollection(msg)) {
                            currentReplyModel = model;
                            currentPID = currentReplyModel.GetParentPid();
                            currentPostName = currentReplyModel.GetPosterName();
                            currentDefaultString = REPLY + currentPostName + ":";
                            openReplyDialog(currentDefaultString, currentDefaultString);
                        }
                    }
                });
    }

    private void openReplyDialog(String defaultcontent, String othercontent) {
        // A new dialog replaces any earlier one. Send stores the text and posts it. Cancel saves
        // the text as a draft and then resets the reply target.
        AutoOwnersHomeApplication.umengAnalytics(this, 2, new HashMap<String, String>());
        replyDialog = new AutoClubEditTextDialog(this, Size.getDisplayWidth(this), 140,
                defaultcontent, othercontent);
        replyDialog.setSendClickListener(new AutoClubEditTextDialog.SendClickListener() {

            @Override
            public void OnSendClick() {
                currentContent = replyDialog.GetContent();
                postReply();
            }
        });
        replyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Save(replyDialog.GetContent());
                clearEdit();
            }
        });
        replyDialog.show();
    }

    private boolean isFirstPage() {
        return 1 == pageIndex;
    }

    private void clearEdit() {
        // Resets the reply target so the next reply goes to the post itself with PID 0.
        currentPID = 0;
        currentPostName = "";
        currentDefaultString = "";
        currentReplyModel = null;
    }

    private void setCanReplyButton(boolean can) {
        if (can) {
            dynamicReplyOK.setEnabled(true);
        } else {
            dynamicReplyOK.setEnabled(false);
        }
    }

    private void setNoTopic(boolean is) {
        if (is) {
            dynamicNoDetailLayout.setVisibility(View.VISIBLE);
            acMenu.setVisibility(View.GONE);
        } else {
            dynamicNoDetailLayout.setVisibility(View.GONE);
            acMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows are added as favourite, share, report. This order is what the RIGHT_MENU_ constants
     * rely on.
     */
    private ArrayList<PopupListInfo> getPopupWindowlist() {
        listPopupInfos = new ArrayList<PopupListInfo>();
        PopupListInfo RpInfo = new PopupListInfo();
        RpInfo.setPopupID(RIGHT_MENU_FAV);
        RpInfo.setPopupType(2);
        // The favourite row's icon and title show whether tapping it will add or cancel.
        if (isFavDynamic) {
            RpInfo.setImg(R.drawable.ic_fav_collect_nor);
            RpInfo.setTitle(getString(R.string.bbs_IsFavor));
        } else {
            RpInfo.setImg(R.drawable.ac_fav_selector_nor);
            RpInfo.setTitle(getString(R.string.my_fav));
        }
        listPopupInfos.add(RpInfo);

        PopupListInfo RpInfo1 = new PopupListInfo();
        RpInfo1.setPopupID(RIGHT_MENU_SHARE);
        RpInfo1.setPopupType(2);
        RpInfo1.setImg(R.drawable.ac_details_share_selector);
        RpInfo1.setTitle(getString(R.string.ac_details_model_menu_share));
        listPopupInfos.add(RpInfo1);

        RpInfo = new PopupListInfo();
        RpInfo.setPopupID(RIGHT_MENU_REPORT);
        RpInfo.setPopupType(2);
        RpInfo.setImg(R.drawable.ic_select_report_hl);
        RpInfo.setTitle(getString(R.string.ac_details_model_menu_report));
        listPopupInfos.add(RpInfo);

        return listPopupInfos;
    }

    private void Share() {
        if (Judge.IsEffectiveCollection(currentClubUrl)) {
            ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
            config.title = "您的好友邀请您加入" + currentClubName + "车友会，大把福利等你拿!";
            // The invite title is replaced by the post text when the post has content.
            if (Judge.IsEffectiveCollection(currentAcdModel)
                    && Judge.IsEffectiveCollection(currentAcdModel.GetContent())) {
                config.title = currentAcdModel.GetContent();
            }
            // 在地址前缀后插入 "m." 得到移动版地址
            String head = "http://club.";
            String headurl = currentClubUrl.substring(0, head.length());
            String backurl = currentClubUrl.substring(head.length(), currentClubUrl.length());
            String lasturl = headurl + "m." + backurl;
            config.netUrl = lasturl + currentTID + "/";
            config.content = "下载车友之家APP,加入车友会拿福利!";
            config.shareType = 7;
            config.picUrl = Tool.SetACImage(currentClubImgUrl, SHARE_ICON_W_H, SHARE_ICON_W_H);
            // The event kind is written and committed before ShareUtil.share runs.
            PreferenceTool.remove("event_kind_value");
            PreferenceTool.put("event_kind_value", "club_topic");
            PreferenceTool.commit();
            ShareUtil.share(this, config);
        }
    }

    private void showSend() {
        // Disables sending while the request is in flight. Cancelling the progress dialog
        // re-enables the button.
        setCanReplyButton(false);
        cancelDialog = new CancelableDialog(this, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                setCanReplyButton(true);
            }
        });
        cancelDialog.setText("正在发送...");
        cancelDialog.show();
    }

    private void Save(String content) {
        // For example, with prefix "回复@abc:", cancelling with exactly that text stores nothing,
        // but any edit is stored with PID, TID and CID under the current user id.
        if (!currentDefaultString.equals(content)) {
            Recycle item = new Recycle();
            String userid = PreferenceTool.get("userid");
            item.setUserid(userid);
            item.setFloorname(currentPostName);
            item.setTopicid(String.valueOf(currentPID));
            item.setType(998);
            item.setFroumid(String.valueOf(currentTID));
            item.setFloorid(String.valueOf(currentCID));
            item.setContent(content);
            RecycleDao.getInstance().insertACReply(item);
            Tool.Toast(this, "已保存至草稿箱", true);
        }

    }

    private void Delete() {
        // Matches the draft by user, PID, TID, CID and type, without its content. It also closes
        // the sending dialog.
        Recycle item = new Recycle();
        String userid = PreferenceTool.get("userid");
        item.setUserid(userid);
        item.setTopicid(String.valueOf(currentPID));
        item.setType(998);
        item.setFroumid(String.valueOf(currentTID));
        item.setFloorid(String.valueOf(currentCID));
        RecycleDao.getInstance().deleteACReplyItem(item);
        if (Judge.IsEffectiveCollection(cancelDialog) && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    private void Close() {
        // Passes the post id to Logic.SetRefreshTid only when the Intent supplied one.
        if (-1 != currentTID) {
            Logic.SetRefreshTid(currentTID);
        }
        finish();
    }


    private void PostReport(String reason) {
        // Nothing is sent until the post has loaded, because every field below comes from
        // currentAcdModel.
        if (!Judge.IsEffectiveCollection(currentAcdModel)) {
            return;
        }
        ReportParamModel m = new ReportParamModel();
        m.setmApi(1111);
        m.setmContext(this);
        m.setmHandler(apiHandler);
        // Reads currentAcdModel, so nothing is sent until the topic has loaded.
        m.setTopic_id("" + currentAcdModel.GetTId());
        m.setClub_id("" + currentAcdModel.GetCId());
        m.setPoster_name(currentAcdModel.GetPosterName());
        m.setPoster_id("" + currentAcdModel.GetPosterId());
        m.setReason(reason);
        m.setMore_reason("");
        new WebInterface().WebAPI(m);
    }

    private void getAutoClubInfo() {
        IdOnlyParamModel m = new IdOnlyParamModel();
        m.setmContext(this);
        m.setmHandler(apiHandler);
        // Runs right after a detail load has set currentCID.
        m.setId(String.valueOf(currentCID));
        m.setmApi(1002);
        new WebInterface().WebAPI(m);
    }


    //通过id获取动态地详情
    private void getDynamic() {
        IdOnlyParamModel m = new IdOnlyParamModel();
        m.setmContext(this);
        m.setmHandler(apiHandler);
        m.setId(String.valueOf(currentTID));
        // A failed detail request comes back as NO_TOPIC_ERROE, which shows the no-result layout.
        m.setErrorDeal(NO_TOPIC_ERROE);
        m.setmApi(1101);
        new WebInterface().WebAPI(m);
    }

    private void getReplyList() {
        IdPagesParamModel m = new IdPagesParamModel();
        m.setmContext(this);
        m.setmHandler(apiHandler);
        m.setId(String.valueOf(currentTID));
        m.setmApi(1110);
        // Requests page pageIndex of CURRENT_PAGESIZE replies for this post.
        m.setPage_index(pageIndex);
        m.setPage_size(CURRENT_PAGESIZE);
        new WebInterface().WebAPI(m);
    }

    private void postReply() {
        // Offline, the in-flight dialog is closed and nothing is sent, with no message to the
        // user.
        if (!NetUtil.isCheckNet(mSelf)) {
            if (Judge.IsEffectiveCollection(cancelDialog) && cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }
        } else {
            showSend();
            ReplyTopicParamModel m = new ReplyTopicParamModel();
            m.setmContext(this);
            m.setmHandler(apiHandler);
            m.setmApi(1105);
            m.setCid(String.valueOf(currentCID));
            m.setContent(currentContent);
            m.setTid(String.valueOf(currentTID));
            m.setParent_pid(String.valueOf(currentPID));
            new WebInterface().WebAPI(m);
        }
    }

    private void postFavDynamic() {
        if (Judge.IsEffectiveCollection(currentAcdModel)) {
            CollectParamModel m = new CollectParamModel();
            m.setmContext(this);
            m.setmHandler(apiHandler);
            m.setmApi(1503);
            m.setGuids(currentAcdModel.GetTopicGuid());
            // The method comes from the current flag, and the 1503 handler flips the flag only on
            // success.
            m.setMethod(isFavDynamic ? "cancel" : "add");
            new WebInterface().WebAPI(m);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from a notification opens MainActivity and closes this screen. super.onKeyDown
        // still runs afterwards for every key.
        if (Judge.IsEffectiveCollection(from)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (from.equals("from_autoownershome_activity")) {
                    Intent intent = new Intent(this,MainActivity.class);
                    startActivity(intent);
                    Close();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
