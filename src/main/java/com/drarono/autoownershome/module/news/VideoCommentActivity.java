/*
 * Shows the comment thread for one video and lets the user post comments, reply to a comment and
 * like comments. Intent extras supply the video id and header text. A pull-down refresh fetches
 * the first page of comments and the hot comments in two separate requests, and a pull-up fetches
 * the next page. Both fill a CommentOnAdapter under a header view that stays hidden until data
 * arrives. A reply tap stores its target in repliescidComment, and the next post sends that target
 * as its parent. On leaving, the activity returns the number of comments posted in this session.
 */
package com.drarono.autoownershome.module.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.CommentOnAdapter;
import com.drarono.autoownershome.asyncontroller.AccountController;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.NewsCommentAgreeDao;
import com.drarono.autoownershome.dao1.NewsCommentDao;
import com.drarono.autoownershome.db.model.NewsComment;
import com.drarono.autoownershome.finals.Urls;
import com.drarono.autoownershome.bbs.model.data.BbsUser;
import com.drarono.autoownershome.netwrok.DialogAsyncHttpResponseHandler;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.thread.BackgroundJobAsynTask;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.widget.KeyboardLayout;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频评论
 */

public class VideoCommentActivity extends WipeableBaseActivity
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{
    // 传过来的参数
    public static final String VIDEO_ID = "video_id";

    /**
     * Extra key for the header title. Whether this value is null also decides which analytics
     * event a send records.
     */
    public static final String TITLE = "Title";

    public static final String PALY_COUNT = "paly_count";

    public static final String DATE_TIME = "dateTime";

    public static final String HOT_COMMENTS = "hot_comments";

    /**
     * Result extra key carrying addCount back to the caller when the screen closes.
     */
    public static final String RESULT_COUNT = "back_count";

    /**
     * Also used as the request parameter name for the comment id in addAgree.
     */
    public static final String COMMENTID = "commentid";

    /**
     * Page length sent to the comment list request. A page of this size or more is taken to mean
     * more pages may exist.
     */
    public static final int PAGESIZE = 20;

    private static final String TAG = NewsCommentActivity.class.getSimpleName();

    private Context mContext;

    private String newsId;

    private String title;

    private String paly_count_time;

    private String dateTime;

    private KeyboardLayout sendRl;

    private PullToRefreshListViewNew mPTRListView;

    private ListView mListView;

    private CommentOnAdapter mAdapter;

    private TitleView mTitleView;

    private TextView mEmptyText;

    private Button button;

    private EditText editText;

    View headerView;

    private View activityRootView;

    /**
     * Number of comments posted successfully while this screen is open, returned through
     * RESULT_COUNT.
     */
    private int addCount;

    /**
     * 1-based page of the main list. Pull-up raises it before the request, and failure handlers
     * lower it again if it is above 1.
     */
    private int mPageIndex = 1;

    /**
     * Comment being replied to. Null means the next send is a top-level comment. The keyboard-hide
     * listener clears it.
     */
    private NewsComment repliescidComment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_commenton);
        // initData must run before initView, because initView fills the header from the title,
        // play count and date read there.
        mContext = this;
        initData();
        initView();
        // mPTRListView is only assigned in initView, so this call has to come after it.
        mPTRListView.autoRefresh();
        // 删除过期的评论内容
        deleteOldData();
    }

    private void initView()
    {
        activityRootView = findViewById(R.id.root_rl);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goBack();
            }
        });
        mTitleView.setCenterTitieText("评论");

        sendRl = (KeyboardLayout)findViewById(R.id.l_b_s);
        sendRl.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener()
        {
            public void onKeyBoardStateChange(int state)
            {
                switch (state)
                {
                    // 键盘隐藏
                    case KeyboardLayout.KEYBOARD_STATE_HIDE:
                        // Hiding the keyboard drops the reply target, so the next send becomes a
                        // top-level comment and the default hint returns.
                        repliescidComment = null;
                        editText.setHint(R.string.comment_hint_default);
                        Logger.i(TAG, "=====KEYBOARD_STATE_HIDE======");
                        break;
                    // 键盘显示
                    case KeyboardLayout.KEYBOARD_STATE_SHOW:
                        Logger.i(TAG, "=====KEYBOARD_STATE_SHOW======");

                    default:
                        break;
                }
            }
        });
        mEmptyText = (TextView)findViewById(R.id.wu);
        button = (Button)findViewById(R.id.button);
        button.setOnClickListener(this);
        // The send button starts disabled. The text watcher below enables it only once the input
        // is long enough.
        button.setClickable(false);
        editText = (EditText)findViewById(R.id.edit);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String text = s.toString();
                String commnet = text.trim();
                // Surrounding spaces are trimmed first, and the send button is enabled only when
                // ToolBox.getCount of the rest reaches 6. Below that, the button is made
                // unclickable and styled gray.
                if (ToolBox.getCount(commnet) >= 6)
                {
                    button.setClickable(true);
                    button.setTextColor(ToolBox.getColor(R.color.white));
                    button.setBackgroundResource(R.drawable.select_btn_selector);
                }
                else
                {
                    button.setClickable(false);
                    button.setTextColor(ToolBox.getColor(R.color.gray));
                    button.setBackgroundResource(R.drawable.reputation_btn_selector);
                }
            }
        });

        LayoutInflater layout = getLayoutInflater();
        View headerView_layout = layout.inflate(R.layout.header_commenton_video, null);
        TextView news_date = (TextView)headerView_layout.findViewById(R.id.news_date);
        TextView title_name = (TextView)headerView_layout.findViewById(R.id.title_name);
        TextView paly_count = (TextView)headerView_layout.findViewById(R.id.paly_count);
        // headerView is the inner layout of the inflated header. Only it is shown or hidden, while
        // the whole inflated view is added to the list.
        headerView = headerView_layout.findViewById(R.id.layout);
        if (!TextUtils.isEmpty(title))
        {
            title_name.setText(title);
        }
        if (!TextUtils.isEmpty(paly_count_time))
        {
            paly_count.setText(paly_count_time);
        }
        if (!TextUtils.isEmpty(dateTime))
        {
            news_date.setText(TimeUtil.getDateTime(dateTime));
        }

        mPTRListView = (PullToRefreshListViewNew)findViewById(R.id.list);
        mPTRListView.setOnRefreshListener(this);
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = mPTRListView.getRefreshableView();
        mListView.addHeaderView(headerView_layout);
        mAdapter = new CommentOnAdapter(newsId);
        mAdapter.setOnreplyItemClickListener(new CommentOnAdapter.OnreplyAgreeItemClickListener()
        {

            @Override
            public void replyItemClickListener(int position, NewsComment newComment)
            {
                Logger.i(TAG, "replyItemClickListener");
                if (newComment != null)
                {
                    String name = newComment.getUserName();
                    // A comment with no user name is addressed as "我" in the hint.
                    if (TextUtils.isEmpty(name))
                    {
                        name = "我";
                    }
                    String hint = "回复:" + name;
                    Logger.i(TAG, "reply===========" + hint);
                    editText.setHint(hint);
                    repliescidComment = newComment;
                }
                // The window is switched to resize mode before the keyboard is shown, so the input
                // row stays visible above it.
                VideoCommentActivity.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }

            @Override
            public void agreeItemClickListener(int position, NewsComment newComment, CommentOnAdapter.ViewHolder holder)
            {
                Logger.i(TAG, "agreeItemClickListener");
                if (newComment != null)
                {
                    // The like is shown in the list at once through the temp flag, before addAgree
                    // hears back. The real count rises only if the server reports success.
                    newComment.setTempAgree(1);
                    mAdapter.notifyDataSetChanged();
                    addAgree(newComment);
                    holder.startAddOneAnim();
                }
            }

        });
        mListView.setAdapter(mAdapter);
        // Stays hidden until either the first page or a non-empty hot list arrives.
        headerView.setVisibility(View.GONE);
    }

    private void initData()
    {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras, all four fields stay null. The header keeps its layout defaults, and
        // requests are sent with a null video id.
        if (extras != null)
        {
            newsId = extras.getString(VideoCommentActivity.VIDEO_ID);
            title = extras.getString(VideoCommentActivity.TITLE);
            paly_count_time = extras.getString(VideoCommentActivity.PALY_COUNT);
            dateTime = extras.getString(VideoCommentActivity.DATE_TIME);
        }
    }

    private void deleteOldData()
    {
        new BackgroundJobAsynTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params)
            {
                // The deletion runs on a background task so the database work stays off the UI
                // thread.
                NewsCommentDao.getInstance().delete();
                return null;
            }
        }.execute();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Refresh restarts at page 1 and reloads the hot list too. Load-more fetches only the main
        // list.
        mPageIndex = 1;
        getNewsComments();
        getHotNewsComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        mPageIndex++;
        getNewsComments();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button:
                // title is null when the TITLE extra was absent, and that picks which analytics
                // event is logged for this send.
                if (title != null)
                {
                    MobclickAgent.onEvent(this, "car-model-reviews-reply-sub");
                }
                else
                {
                    MobclickAgent.onEvent(this, "news-article-reply-sub");
                }

                String editContent = editText.getText().toString();
                // Sends the raw text. It was checked only by the watcher's trimmed count, and
                // repliescidComment decides whether this is a reply.
                addCommit(editContent, editText, repliescidComment);

                break;
            case R.id.back_view:
                goBack();
                break;
        }
    }

    @Override
    public void onWipeFinsih()
    {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            // Back already finishes the activity through goBack, with the result set, before the
            // default handling runs.
            goBack();

        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack()
    {
        ToolBox.closeInputMethodManager(mContext, editText);
        Intent intent = new Intent();
        // The caller receives the count through RESULT_COUNT with RESULT_OK, even when it is zero.
        int backCount = addCount;
        intent.putExtra(VideoCommentActivity.RESULT_COUNT, backCount);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ToolBox.closeInputMethodManager(mContext, editText);
    }

    @Override
    public void updateUIByTheme(Theme theme)
    {
        super.updateUIByTheme(theme);
    }

    private void addCommit(String editContent, final EditText editText, final NewsComment repliesc)
    {
        RequestParams params = new RequestParams();
        final String message = editContent;
        Logger.v(TAG, message + "    message");
        String uName = PreferenceTool.get("username", "");
        boolean anonymous = true;
        // The comment is marked anonymous exactly when no user is logged in.
        anonymous = ToolBox.isLogin() ? false : true;
        AsyncHttpClient client = HttpUtil.getInstance();
        client.addHeader("Content-Type", "application/x-www-form-urlencoded");
        HttpUtil.addValidEncoderParams(params, "newsid", newsId);
        params.put("username", uName);
        HttpUtil.addValidEncoderParams(params, "content", message);
        HttpUtil.addValidEncoderParams(params, "anonymous", String.valueOf(anonymous));
        HttpUtil.addValidEncoderParams(params, "source", "16");
        String temp = null;
        // parentid is added only when the reply target has a non-empty comment id. Otherwise the
        // post goes out as a top-level comment.
        if (repliesc != null)
        {
            if (!TextUtils.isEmpty(repliesc.getCommentID()))
            {
                temp = repliesc.getCommentID();
                HttpUtil.addValidEncoderParams(params, "parentid", repliesc.getCommentID());
            }
        }
        // Captured as final so the success callback can tell whether this post was a reply.
        final String relpiescId = temp;

        final String url = Urls.createcomment;
        AsyncHttpResponseHandler handler = new DialogAsyncHttpResponseHandler(mSelf, "正在提交") {
            @Override
            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                ToastUtil.showNetworkErrorToast(mSelf);
                Logger.i(TAG, "fail addCommit==" + content);
            }

            @Override
            public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, "onSuccess addCommit==" + content);
                try
                {
                    JSONObject jo = new JSONObject(content);
                    boolean status = jo.getBoolean("success");
                    if (status)
                    {
                        // On success the count goes up and the input is cleared. A local copy is
                        // then built from the sent text, the comment_id the server returned, the
                        // current time and the logged-in user's name and avatar.
                        addCount++;
                        ToastUtil.showShortToast(mSelf, "发布成功");
                        ToolBox.hideInputMethod(mSelf, editText);
                        editText.setText("");
                        NewsComment item = new NewsComment();
                        JSONObject josResult = jo.getJSONObject("data");
                        String commentid = josResult.getString("comment_id");
                        item.setCommentID(commentid);
                        item.setContent(message);
                        item.setNewsId(newsId);
                        item.setPublishTime(TimeUtil.format(System.currentTimeMillis()));
                        // 获取个人信息
                        BbsUser user = AccountController.getUserInfo();
                        if (user != null)
                        {
                            item.setUserAvatar(user.getUseravatar());
                            item.setUserName(user.getUname());
                            Logger.i(TAG, "user url==" + user.getUseravatar());
                        }
                        if (!TextUtils.isEmpty(relpiescId))
                        {
                            // Replies get the parent's thread attached locally, so the new item
                            // shows the quoted floors without a reload.
                            toLocalFullContent(item, repliesc);
                        }
                        // The new comment is put at the top of the list and also stored through
                        // NewsCommentDao.
                        mAdapter.addFrist(item);
                        NewsCommentDao.getInstance().insert(item);
                        UserBehaviorRecordUtil.getInstance().addRecord(VideoCommentActivity.this, 140, 2, newsId);
                    }
                    else
                    {
                        // This local message hides the outer final message. A failure toast
                        // appears only if the server gave a non-empty message.
                        String message = jo.optString("message");
                        if (!TextUtils.isEmpty(message))
                        {

                            ToastUtil.showShortToast(mSelf, message);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        };
        client.post(url, params, handler);
    }

    /**
     * Builds the floor list for a reply: the parent's own floors in reverse order, then the parent
     * itself as the last floor. For example, parent floors [A, B] give [B, A, parent]. The list is
     * set on the new comment and also stored as a fastjson string in its local full content.
     */
    private void toLocalFullContent(NewsComment currentNewComment, NewsComment repliesc)
    {
        if (currentNewComment != null && repliesc != null)
        {
            Logger.i(TAG, "========begin toLocalFullContent====");
            List<NewsComment.Floor> fullContent = new ArrayList<NewsComment.Floor>();

            if (!CollectionsWrapper.isEmpty(repliesc.getFullContent()))
            {
                // The parent's list is copied before reversing, so the parent comment keeps its
                // own order.
                List<NewsComment.Floor> temp = new ArrayList<NewsComment.Floor>();
                temp.addAll(repliesc.getFullContent());
                Collections.reverse(temp);
                fullContent.addAll(temp);
            }
            NewsComment.Floor item = new NewsComment.Floor();
            item.setContent(repliesc.getContent());
            item.setPublishTime(repliesc.getPublishTime());
            item.setUserName(repliesc.getUserName());
            fullContent.add(item);
            currentNewComment.setFullContent(fullContent);
            try
            {
                String result = JSON.toJSONString(fullContent);

                Logger.i(TAG, "toLocalFullContent====" + result);

                currentNewComment.setLocalFullContent(result);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    private void getNewsComments()
    {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = HttpUtil.getInstance();
        params.put("newsid", newsId);
        params.put("page", String.valueOf(mPageIndex));
        params.put("length", String.valueOf(PAGESIZE));
        final String url = Urls.getcommentlistoldformat;
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                // The empty view is shown only when a first-page load fails with nothing in the
                // list, so a failed refresh keeps any comments already shown.
                if (mAdapter != null && mAdapter.getCount() == 0 && mPageIndex == 1)
                {
                    setEmptyView();
                }
                ToastUtil.showNetworkErrorToast(mSelf);
                Logger.i(TAG, "fail getVideoNewsComments==" + content);
                // Undoes the increment made by onPullUpToRefresh, so the next pull-up asks for the
                // same page again.
                if (mPageIndex > 1)
                {
                    mPageIndex--;
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // The refresh spinner is ended here for both success and failure of the main list.
                // The hot-list request ends it only on failure.
                mPTRListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, "onSuccess getVideoNewsComments==" + content);
                try
                {
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(content);
                    // A response without "List" makes list null. The exception that follows is
                    // caught below, and the list is left as it was.
                    JSONArray list = object.getJSONArray("List");
                    List<NewsComment> array = JSON.parseArray(list.toJSONString(), NewsComment.class);
                    setDataToListView(array);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        };
        client.get(url, params, handler);
    }

    private void getHotNewsComments()
    {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = HttpUtil.getInstance();
        params.put("newsid", newsId);
        // The hot list is always page 1 with 10 items, flagged hotonly, from the same endpoint as
        // the main list.
        params.put("page", String.valueOf(1));
        params.put("length", String.valueOf(10));
        params.put("hotonly", String.valueOf(true));
        final String url = Urls.getcommentlistoldformat;
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                mPTRListView.onRefreshComplete();
                ToastUtil.showNetworkErrorToast(mSelf);
                Logger.i(TAG, "fail getHotNewsComments==" + content);
                // This shares mPageIndex with the main list, so a hot-list failure after a pull-up
                // also steps the page back.
                if (mPageIndex > 1)
                {
                    mPageIndex--;
                }
            }

            @Override
            public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, "onSuccess getHotNewsComments==" + content);
                try
                {
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(content);
                    JSONArray list = object.getJSONArray("List");
                    List<NewsComment> array = JSON.parseArray(list.toJSONString(), NewsComment.class);
                    // The adapter's hot comments are set and the header shown only when the hot
                    // list is non-empty. An empty result leaves the previous hot list in place.
                    if (!CollectionsWrapper.isEmpty(array))
                    {
                        mAdapter.setHotComment(array);
                        headerView.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        };
        client.get(url, params, handler);
    }

    private void addAgree(final NewsComment item)
    {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = HttpUtil.getInstance();
        params.put("newsid", newsId);
        params.put(VideoCommentActivity.COMMENTID, item.getCommentID());
        final String url = Urls.praisecomment;
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                ToastUtil.showNetworkErrorToast(mSelf);
                Logger.i(TAG, "fail addAgree==" + content);
            }

            @Override
            public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, "onSuccess addAgree==" + content);
                try
                {
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(content);
                    boolean success = object.getBoolean("success");
                    if (success)
                    {
                        // The new count is the item's stored count plus one. It is saved with the
                        // video and comment id through NewsCommentAgreeDao before the list is
                        // redrawn.
                        int count = item.getAgreeCount() + 1;
                        item.setAgreeCount(count);
                        // 更新表保存的点赞
                        NewsCommentAgreeDao.getInstance().insert(newsId, item.getCommentID(), count);
                        mAdapter.notifyDataSetChanged();
                        UserBehaviorRecordUtil.getInstance().addRecord(VideoCommentActivity.this, 140, 4, newsId);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        };
        client.get(url, params, handler);

    }

    private void setEmptyView()
    {
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        View emptyView = null;
        // An empty view already attached to the list is reused and only its message is reset.
        // Otherwise one is inflated and attached.
        if (mListView.getEmptyView() != null)
        {
            emptyView = mListView.getEmptyView();
        }
        else
        {
            emptyView = inflater.inflate(R.layout.empty_cartype_no_data, null);
            mListView.setEmptyView(emptyView);
        }
        TextView emptyTxt = (TextView)emptyView.findViewById(R.id.msg);
        String msg = "没有评论信息~";
        emptyTxt.setText(msg);
    }

    public void setDataToListView(List<NewsComment> result)
    {
        if (!CollectionsWrapper.isEmpty(result))
        {
            Logger.i(TAG, "size=======" + result.size());
            // A full page, 20 or more items, enables load-more, while a short page such as 7 items
            // disables it, since no later page is expected.
            if (result.size() >= PAGESIZE)
            {
                mPTRListView.setPullLoadEnable(true);
            }
            else
            {
                mPTRListView.setPullLoadEnable(false);
            }
            // Page 1 replaces the adapter's list and reveals the header. Later pages are appended.
            if (mPageIndex == 1)
            {
                mAdapter.updateRefresh(result);
                headerView.setVisibility(View.VISIBLE);
            }
            else
            {
                mAdapter.updateMoreDataList(result);
            }

        }
        else
        {
            // An empty later page only stops load-more. An empty first page clears the list and
            // shows the empty view.
            if (mPageIndex != 1)
            {
                mPTRListView.setPullLoadEnable(false);
            }
            else if (mPageIndex == 1)
            {
                List<NewsComment> r = new ArrayList<NewsComment>();
                mAdapter.updateRefresh(r);
                setEmptyView();
                mPTRListView.setPullLoadEnable(false);
            }

        }
    }

}
