/*
 * Shows a news article's comments, with a separate hot-comment block, and lets the user post
 * comments, replies and agrees. onCreate reads the article from the intent extras and builds the
 * views. It then starts loading through the pull-to-refresh list. A pull-down fetches page one of
 * normal comments and the hot list from the same endpoint, and each pull-up fetches the next page.
 * mPageIndex is shared by the refresh callbacks and the response handlers, so each response is
 * read against the page number current when it arrives. A successful post is put at the top of the
 * list and into the local comment table, and goBack returns the number of posts as the activity
 * result.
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
import com.drarono.autoownershome.db.model.News;
import com.drarono.autoownershome.db.model.NewsComment;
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

public class NewsCommentActivity extends WipeableBaseActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    public final static String NEWSID = "newsid";
    public final static String COMMENTID = "commentid";
    private static final String TAG = NewsCommentActivity.class.getSimpleName();
    private PullToRefreshListViewNew mPTRListView;
    private Context mContext;
    /**
     * dateTime, author and title come from the News extra and fill only the header view.
     */
    private String dateTime;
    private String author;
    private String title;
    private String newsId;
    /**
     * Read from the HOT_COMMENTS extra in initData.
     */
    private String hotComment;
    /**
     * One-based page of normal comments. It is reset to 1 on pull-down and raised on pull-up.
     * Failure handlers step it back so the next pull-up asks for the same page again.
     */
    private int mPageIndex = 1;
    /**
     * Count of comments posted successfully while this screen is open, handed back under
     * RESULT_COUNT.
     */
    private int addCount;
    private Button button;
    private KeyboardLayout sendRl;
    private EditText editText;
    /**
     * Comment the next post replies to. A reply click sets it, and hiding the keyboard clears it,
     * so a send after that posts a top-level comment.
     */
    private NewsComment repliescidComment;
    private TitleView mTitleView;
    private TextView mEmptyText;
    private ListView mListView;
    private CommentOnAdapter mAdapter;
    /**
     * 热门评论header
     */
    View headerView;

    private View activityRootView;

    /**
     * A page that returns at least this many comments turns pull-up loading on.
     */
    public static final int PAGESIZE = 20;

    public static final String HOT_COMMENTS = "hot_comments";
    public static final String RESULT_COUNT = "back_count";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_commenton);
        mContext = this;
        // initData must run first because initView uses newsId, title, author and dateTime for the
        // adapter and the header.
        initData();
        initView();
        // Must follow initView, which assigns mPTRListView and registers this activity as its
        // refresh listener.
        mPTRListView.autoRefresh();
        // Runs NewsCommentDao's delete on a background task so the database work stays off the
        // main thread.
        deleteOldData();
    }

    private void initView() {
        activityRootView = findViewById(R.id.root_rl);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mTitleView.setCenterTitieText("评论");

        sendRl = (KeyboardLayout) findViewById(R.id.l_b_s);
        sendRl.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                // Hiding the keyboard leaves reply mode: the target is dropped and the default
                // hint comes back.
                switch (state) {
                    case KeyboardLayout.KEYBOARD_STATE_HIDE:
                        repliescidComment = null;
                        editText.setHint(R.string.comment_hint_default);
                        Logger.i(TAG, "=====KEYBOARD_STATE_HIDE======");
                        break;
                    case KeyboardLayout.KEYBOARD_STATE_SHOW:
                        Logger.i(TAG, "=====KEYBOARD_STATE_SHOW======");
                        break;
                }
            }
        });
        mEmptyText = (TextView) findViewById(R.id.wu);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        // Send starts disabled. Only the text watcher below turns it on.
        button.setClickable(false);
        editText = (EditText) findViewById(R.id.edit);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                String commnet = str.trim();
                // The text is trimmed before ToolBox.getCount, so leading or trailing spaces
                // cannot lift it to the threshold of 6. Below 6, the button is made unclickable
                // and gray again.
                if (ToolBox.getCount(commnet) >= 6) {
                    button.setClickable(true);
                    button.setTextColor(ToolBox.getColor(R.color.white));
                    button.setBackgroundResource(R.drawable.select_btn_selector);
                } else {
                    button.setClickable(false);
                    button.setTextColor(ToolBox.getColor(R.color.gray));
                    button.setBackgroundResource(R.drawable.reputation_btn_selector);
                }
            }

        });

        // The header holds the article title, author and date. It is added to the list as a header
        // view, so it scrolls with the comments.
        View headerView_layout = getLayoutInflater().inflate(
                R.layout.header_commenton, null);
        TextView news_date = (TextView) headerView_layout
                .findViewById(R.id.news_date);
        TextView title_name = (TextView) headerView_layout
                .findViewById(R.id.title_name);
        TextView news_author = (TextView) headerView_layout
                .findViewById(R.id.news_author);
        // Inner layout kept as a field so the response handlers can show it once comments arrive.
        headerView = headerView_layout.findViewById(R.id.layout);
        if (!TextUtils.isEmpty(title)) {
            title_name.setText(title);
        }

        if (!TextUtils.isEmpty(author)) {
            news_author.setText(author);
        }
        if (!TextUtils.isEmpty(dateTime)) {
            news_date.setText(TimeUtil.getDateTime(dateTime));
        }
        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.list);

        mPTRListView.setOnRefreshListener(this);
        // Only pull-down is set here. Loading more at the bottom is switched on and off through
        // setPullLoadEnable in setDataToListView.
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = mPTRListView.getRefreshableView();
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerView_layout);
        mAdapter = new CommentOnAdapter(newsId);
        mAdapter.setOnreplyItemClickListener(new CommentOnAdapter.OnreplyAgreeItemClickListener() {

            @Override
            public void replyItemClickListener(int position,
                    NewsComment newComment) {
                Logger.i(TAG, "replyItemClickListener");

                // A null comment still opens the keyboard, but it keeps the current reply target
                // and hint.
                if (newComment != null) {
                    String name = newComment.getUserName();
                    if (TextUtils.isEmpty(name)) {
                        // An empty user name falls back to a fixed label in the reply hint.
                        name = "我";
                    }
                    String str = "回复:" + name;
                    Logger.i(TAG, "reply===========" + str);
                    editText.setHint(str);
                    repliescidComment = newComment;
                }
                // Resize mode lets the window shrink so the input bar stays visible above the soft
                // keyboard.
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

            }

            @Override
            public void agreeItemClickListener(int position,
                    NewsComment newComment, com.drarono.autoownershome.adapter.CommentOnAdapter.ViewHolder holder) {
                Logger.i(TAG, "agreeItemClickListener");
                if (newComment != null) {
                    // Optimistic marking: the item is flagged and redrawn before the request. The
                    // stored agree count changes only when addAgree gets a success reply.
                    newComment.setTempAgree(1);
                    mAdapter.notifyDataSetChanged();
                    addAgree(newComment);
                    holder.startAddOneAnim();
                }

            }
        });
        mListView.setAdapter(mAdapter);

        // Hidden until page one or the hot list returns at least one comment.
        headerView.setVisibility(View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        hotComment = extras.getString(HOT_COMMENTS);

        // Without a news_item extra, newsId, title, author and dateTime all stay null, and the
        // header keeps its layout text.
        if (extras.getSerializable("news_item") != null) {
            News newsItem = (News) extras.getSerializable("news_item");
            if (newsItem != null) {
                newsId = newsItem.getNewsid();
                title = newsItem.getTitle();
                author = newsItem.getAuthor();
                dateTime = newsItem.getPublishtime();
                Logger.i(TAG, author + "----------------" + dateTime);
            }
        }
    }

    private void deleteOldData() {
        new BackgroundJobAsynTask<Void, Void, Void>(){
            @Override
            public Void doInBackground(Void... params) {
                NewsCommentDao.getInstance().delete();
                return null;
            }
        }.execute();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1 and fires both requests at once. Their handlers run
        // independently, in whatever order the responses come back.
        mPageIndex = 1;
        getNewsComments();
        getHotNewsComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the request. getNewsComments' failure handler undoes this.
        mPageIndex = mPageIndex + 1;
        getNewsComments();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // The analytics event name depends only on whether a title was read from the
                // extras.
                if (title != null) {
                    MobclickAgent.onEvent(this, "car-model-reviews-reply-sub");
                } else {
                    MobclickAgent.onEvent(this, "news-article-reply-sub");
                }
                String editContent = editText.getText().toString();
                // Passes the current reply target. Null posts a plain comment.
                addCommit(editContent, editText, repliescidComment);
                break;
            case R.id.back_view:
                goBack();
                break;
        }
    }

    @Override
    public void onWipeFinsih() {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through goBack, so the result count is set before finishing.
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // The keyboard is closed before finish so it does not stay on screen over the previous
        // activity.
        ToolBox.closeInputMethodManager(mContext, editText);
        Intent intent = new Intent();
        // For example, two successful posts on this screen return 2 under RESULT_COUNT with
        // RESULT_OK.
        int backCount = addCount;
        intent.putExtra(RESULT_COUNT, backCount);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
         super.onDestroy();
        ToolBox.closeInputMethodManager(mContext, editText);
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        super.updateUIByTheme(theme);

    }

    private void refreshFooter(Theme tm) {
        findViewById(R.id.lsitfooter).setBackgroundResource(tm.list_footer);
    }

    /**
     * Posts a comment or reply as a signed form POST behind a progress dialog. On success it
     * updates the list, the local table and the post count. editText and tempComment are final so
     * the response handler can use them.
     */
    private void addCommit(String editContent, final EditText editText, final NewsComment tempComment) {

        RequestParams params = new RequestParams();
        final String message = editContent;
        Logger.v(TAG, message + "    message");
        String uName = PreferenceTool.get("username", "");
        // utype is "1" for a logged-in user and "0" otherwise. uname is taken from saved
        // preferences.
        String uType = ToolBox.isLogin() ? "1" : "0";

        AsyncHttpClient client = HttpUtil.getInstance();
        client.addHeader("Content-Type", "application/x-www-form-urlencoded");
        HttpUtil.addValidEncoderParams(params, "uname", uName);
        HttpUtil.addValidEncoderParams(params, "op", "add");
        HttpUtil.addValidEncoderParams(params, "id", newsId);
        HttpUtil.addValidEncoderParams(params, "categoryid", "0");
        HttpUtil.addValidEncoderParams(params, "proid", "16");
        HttpUtil.addValidEncoderParams(params, "message", message);
        HttpUtil.addValidEncoderParams(params, "utype", uType);
        String temp = null;
        // repliescid is sent only when the reply target has a non-empty comment ID. Otherwise the
        // post goes out as a top-level comment.
        if (tempComment != null && !TextUtils.isEmpty(tempComment.getCommentID())) {
            temp = tempComment.getCommentID();
            HttpUtil.addValidEncoderParams(params, "repliescid", tempComment.getCommentID());
        }
        // Copied into a final local so the anonymous handler can test it.
        final String relpiescId = temp;
        // The signature covers only the parameters added so far. Any parameter put in after this
        // line would not be signed.
        String sign = HttpUtil.getPostSign(params);
        params.put("sign", sign);
        String url = "http://api.carapp.example/webapi/newscomment.ashx";
        AsyncHttpResponseHandler handler = new DialogAsyncHttpResponseHandler(mSelf, "正在提交") {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showNetworkErrorToast(mSelf);
                Logger.i(TAG, "fail addCommit==" + content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, "onSuccess addCommit==" + content);

                try {
                    JSONObject jo = new JSONObject(content);
                    int status = jo.optInt("status");
                    String commentid = jo.optString("commentid");
                    // Status 3 is the only value handled as success. Any other value shows the
                    // server's message, if there is one, and leaves the input text in place.
                    if (status == 3) {
                        addCount++;
                        ToastUtil.showShortToast(mSelf, "发布成功");
                        ToolBox.hideInputMethod(mSelf, editText);
                        editText.setText("");
                        NewsComment item = new NewsComment();
                        item.setCommentID(commentid);
                        item.setContent(message);
                        item.setNewsId(newsId);

                        // The publish time uses the local clock, because only status and commentid
                        // are read from the response.
                        item.setPublishTime(TimeUtil.format(System
                                .currentTimeMillis()));
                        BbsUser userInfo = AccountController.getUserInfo();
                        if (userInfo != null) {
                            item.setUserAvatar(userInfo.getUseravatar());
                            item.setUserName(userInfo.getUname());
                            Logger.i(TAG, "user url==" + userInfo.getUseravatar());
                        }
                        // For replies, the quoted chain of earlier floors is built locally, so the
                        // new item can show it without reloading.
                        if(!TextUtils.isEmpty(relpiescId)){
                            toLocalFullContent(item, tempComment);
                        }
                        // The new item goes to the top of the adapter and is also saved to
                        // NewsCommentDao.
                        mAdapter.addFrist(item);
                        NewsCommentDao.getInstance().insert(item);
                        UserBehaviorRecordUtil.getInstance().addRecord(NewsCommentActivity.this, 1, 2, newsId);
                    } else {
                        String message = jo.optString("message");
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showShortToast(mSelf, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        client.post(url, params, handler);
    }

    /**
     * Builds the quote chain for a new reply. The target's own floors are copied in reverse order,
     * then the target itself is added last. For example, a target T with floors [A, B] gives [B,
     * A, T]. The chain is set on the new comment both as a list and as a JSON string. If
     * serializing fails, only the list is kept.
     */
    private void toLocalFullContent(NewsComment currentNewComment, NewsComment repliesc) {
        if(currentNewComment != null && repliesc != null){
            Logger.i(TAG, "========begin toLocalFullContent====");
            List<NewsComment.Floor> fullContent = new ArrayList<NewsComment.Floor>();

            if (!CollectionsWrapper.isEmpty(repliesc.getFullContent()))
            {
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
            try {
                String result = JSON.toJSONString(fullContent);
                Logger.i(TAG, "toLocalFullContent====" + result);
                currentNewComment.setLocalFullContent(result);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Loads one page of normal comments with a signed GET using mPageIndex and PAGESIZE. r is the
     * current time in milliseconds, so each request's parameters and signature differ.
     */
    private void getNewsComments() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = HttpUtil.getInstance();
        params.put("categoryid", "0");
        params.put("id", newsId);
        params.put("pageindex", String.valueOf(mPageIndex));
        params.put("pagesize", String.valueOf(PAGESIZE));
        params.put("r", String.valueOf(System.currentTimeMillis()));

        String sign = HttpUtil.getGetSign(params);
        params.put("sign", sign);
        String url = "http://api.carapp.example/webapi/newscomment.ashx";
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The empty view is shown only when the first page fails and nothing is listed
                // yet. A failed later page keeps the loaded comments.
                if (mAdapter != null && mAdapter.getCount() == 0 && mPageIndex == 1) {
                    setEmptyView();
                }
                ToastUtil.showNetworkErrorToast(mSelf);
                Logger.i(TAG, "fail getNewsComments==" + content);
                // Undoes the raise made in onPullUpToRefresh. For example, page 3 failing sets the
                // index back to 2, so the next pull-up asks for 3 again.
                if (mPageIndex > 1) {
                    mPageIndex = mPageIndex - 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the refresh indicator always
                // stops here.
                mPTRListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, "onSuccess getNewsComments==" + content);
                try {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(content);
                    // A missing "List" key or a malformed body throws inside the try block. The
                    // exception is caught and the list stays as it was.
                    JSONArray list = object.getJSONArray("List");
                    List<NewsComment> array = com.alibaba.fastjson.JSON.parseArray(list
                            .toJSONString(), NewsComment.class);
                    setDataToListView(array);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        client.get(url, params, handler);
    }

    /**
     * Loads the hot comments: always page 1 with 10 items and ishot set to 1, signed the same way
     * as the normal page request.
     */
    private void getHotNewsComments() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = HttpUtil.getInstance();
        params.put("categoryid", "0");
        params.put("id", newsId);
        params.put("ishot", "1");
        params.put("pageindex", String.valueOf(1));
        params.put("pagesize", String.valueOf(10));
        params.put("r", String.valueOf(System.currentTimeMillis()));

        String sign = HttpUtil.getGetSign(params);
        params.put("sign", sign);
        String url = "http://api.carapp.example/webapi/newscomment.ashx";
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // This handler stops the refresh indicator itself, because it has no onFinish
                // override.
                mPTRListView.onRefreshComplete();
                ToastUtil.showNetworkErrorToast(mSelf);
                Logger.i(TAG, "fail getHotNewsComments==" + content);
                if (mPageIndex > 1) {
                    mPageIndex = mPageIndex - 1;
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, "onSuccess getHotNewsComments==" + content);

                try {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(content);
                    JSONArray list = object.getJSONArray("List");
                    List<NewsComment> array = com.alibaba.fastjson.JSON.parseArray(list
                            .toJSONString(), NewsComment.class);
                    // An empty hot list leaves the adapter's hot comments and the header
                    // visibility unchanged.
                    if (!CollectionsWrapper.isEmpty(array)) {
                        mAdapter.setHotComment(array);
                        headerView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        client.get(url, params, handler);
    }

    /**
     * Sends an agree for one comment as an unsigned GET to a separate host. The reply body is a
     * short code.
     */
    private void addAgree(final NewsComment item) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = HttpUtil.getInstance();
        params.put("isagree", "1");
        params.put("newsid", newsId);
        params.put("id", item.getCommentID());

        String url = "http://news.carnews.example/comment/Ajax/UpdateStandPoint.aspx";
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showNetworkErrorToast(mSelf);
                Logger.i(TAG, "fail addAgree==" + content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, "onSuccess addAgree==" + content);
                if (!TextUtils.isEmpty(content)) {
                    // Only "1" counts as success. It raises the count by one, for example 5 to 6,
                    // and saves it to the agree table. Any other reply leaves the count unchanged.
                    if (content.equals("1")) {
                        int count = item.getAgreeCount() + 1;
                        item.setAgreeCount(count);

                        NewsCommentAgreeDao.getInstance().insert(newsId, item.getCommentID(),
                                count);
                        mAdapter.notifyDataSetChanged();
                        UserBehaviorRecordUtil.getInstance().addRecord(NewsCommentActivity.this, 1,
                                4, newsId);
                    } else if (content.equals("2")) {
                    } else if (content.equals("3")) {
                    }
                }
            }
        };
        client.get(url, params, handler);
    }

    private void setEmptyView() {
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        View emptyView;
        // The empty view is inflated only once and reused after that. Each call just resets its
        // message.
        if (mListView.getEmptyView() != null) {
            emptyView = mListView.getEmptyView();
        } else {
            emptyView = inflater.inflate(
                    R.layout.empty_cartype_no_data, null);
            mListView.setEmptyView(emptyView);
        }

        TextView emptyTxt = (TextView) emptyView
                .findViewById(R.id.msg);
        String msg = "没有评论信息~";
        emptyTxt.setText(msg);
    }

    /**
     * Applies one page of normal comments according to its size and mPageIndex. Page 1 with 20
     * items replaces the list and enables pull-up, while page 3 with 7 items is appended and
     * disables it. An empty page 1 clears the list and shows the empty view. An empty later page
     * only disables pull-up.
     */
    public void setDataToListView(List<NewsComment> result) {
        if (!CollectionsWrapper.isEmpty(result)) {
            Logger.i(TAG, "size=======" + result.size());
            if (result.size() >= PAGESIZE) {
                mPTRListView.setPullLoadEnable(true);
            } else {
                mPTRListView.setPullLoadEnable(false);
            }
            if (mPageIndex == 1) {
                mAdapter.updateRefresh(result);
                // Page 1 is also what shows the header, even when the hot list came back empty.
                headerView.setVisibility(View.VISIBLE);
            } else {
                mAdapter.updateMoreDataList(result);
            }
        } else {
            if (mPageIndex != 1) {
                mPTRListView.setPullLoadEnable(false);
            } else if (mPageIndex == 1) {
                List<NewsComment> r = new ArrayList<NewsComment>();
                mAdapter.updateRefresh(r);
                setEmptyView();
                mPTRListView.setPullLoadEnable(false);
            }
        }
    }
}
