/*
 * Lets the user search the forums: typed text fetches keyword suggestions after a pause, and a
 * chosen keyword runs a paged search whose results open a forum or a thread screen. Each change to
 * the title bar's search field shows the suggestion list and schedules showKeywordsList on
 * mHandler 500 ms later, replacing any task still pending. Picking a suggestion or pressing the
 * keyboard's search action calls search with isNewSearch true, which resets paging and switches to
 * the result list. Pull-to-refresh from the end calls search again with mFinalKeyword to append
 * the next page. Every request first asks the shared HTTP client to cancel requests tied to this
 * activity.
 */
package com.drarono.autoownershome.module.bbs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.BBSSearchKeywordAdapter;
import com.drarono.autoownershome.adapter.BBSSearchResultAdapter;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.BBSUnitDao;
import com.drarono.autoownershome.db.model.BBSSearchKeywordItem;
import com.drarono.autoownershome.db.model.BBSUnit;
import com.drarono.autoownershome.db.model.BBsHistoryModel;
import com.drarono.autoownershome.model.BBSSearchResultItem;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BBSSearchActivity extends WipeableBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, OnRefreshListener<ListView> {

	/**
	 * Keyword of the current search, kept so onRefresh can load further pages of it.
	 */
	private String mFinalKeyword;
	private static final String TAG = BBSSearchActivity.class.getSimpleName();
	private TextView mTVForumName;
	private TextView mTVNoResult;
	private ListView mLVKeyword;
	private ListView mLVResult;
	private View mSearchResultHeaderView;
	private View mSearchResultHeaderViewRoot;
	private EditText mETSearchInput;
	/**
	 * Trimmed text from the last edit; the delayed task reads it when it runs rather than
	 * capturing it.
	 */
	private String mSearchKeyword;
	private BBSSearchKeywordAdapter mKeywordAdapter;
	private BBSSearchResultAdapter mResultAdapter;
	private PullToRefreshListView mPTRResultListView;
	/**
	 * Pending suggestion fetch, removed and replaced on each edit so that only the last edit
	 * within 500 ms sends a request.
	 */
	private Runnable mDelayedSearchTask;
	private InputMethodManager mInputMethodManager;
	private TitleView mTitleView;
	private CancelableDialog mProgressDialog;
	/**
	 * Holds all pages of the current search. It is recreated by each new search, and the whole
	 * list is handed to the adapter after every page.
	 */
	private List<BBSSearchResultItem> mResultList;
	private ArrayList<BBSUnit> mSearchList;
	/**
	 * Sent as "n". A page shorter than this is taken as the last one and turns pull-to-load off.
	 */
	private final int PAGE_SIZE = 25;

	/**
	 * One-based page number sent as "p". A new search resets it to 1, and each successful response
	 * advances it.
	 */
	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_bbs_search);
		initView();
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.LEFT_IMG_BTN | TitleView.CENTER_SEARCH);
		mTitleView.setCenterSearchHintText(R.string.search_forum);
		// Resize mode while suggestions show; search switches to pan mode once results are
		// displayed.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BBSSearchActivity.this.finish();
			}
		});
		// Clearing the search text goes back to the suggestion view and hides both the results and
		// the no-result message.
		mTitleView.setDelSearchKeywordBtnExtraOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLVKeyword.setVisibility(View.VISIBLE);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				mLVResult.setVisibility(View.GONE);
				mTVNoResult.setVisibility(View.GONE);
			}
		});
		mTitleView.setCenterSearchImgVisible(true);

		mTVNoResult = (TextView) findViewById(R.id.no_result);

		// keywords list
		mLVKeyword = (ListView) findViewById(R.id.search_keyword_listview);
		mSearchList = new ArrayList<BBSUnit>();
		mKeywordAdapter = new BBSSearchKeywordAdapter(this);
		mLVKeyword.setAdapter(mKeywordAdapter);
		mLVKeyword.setOnItemClickListener(this);
		mLVKeyword.setScrollbarFadingEnabled(false);
		// Must follow the assignment of mLVKeyword, since the animation is set on that list.
		setupAnimation();

		// result listview
		mPTRResultListView = (PullToRefreshListView) findViewById(R.id.search_result_listview);
		mLVResult = mPTRResultListView.getRefreshableView();
		// Pull-to-load stays off until a search returns a full page.
		mPTRResultListView.setMode(Mode.DISABLED);
		mPTRResultListView.setOnRefreshListener(this);
		mLVResult.setScrollbarFadingEnabled(false);
		// The header shows the matched forum name. Its root stays GONE until a search response
		// names a forum that BBSUnitDao knows.
		mSearchResultHeaderView = getLayoutInflater().inflate(R.layout.bbs_search_result_listview_header, null);
		mSearchResultHeaderViewRoot = mSearchResultHeaderView.findViewById(R.id.search_result_headerview_root);
		mLVResult.addHeaderView(mSearchResultHeaderView);
		mTVForumName = (TextView) mSearchResultHeaderView.findViewById(R.id.forum_name);

		mETSearchInput = mTitleView.getCenterSearchEditText();

		mTitleView.setCenterSearchEditClickEvent(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit while results are shown switches back to the suggestion view.
				if (mLVKeyword.getVisibility() != View.VISIBLE) {
					mLVKeyword.setVisibility(View.VISIBLE);
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					mLVResult.setVisibility(View.GONE);
					mTVNoResult.setVisibility(View.GONE);
				}
				if (mDelayedSearchTask != null) {
					mHandler.removeCallbacks(mDelayedSearchTask);
					mDelayedSearchTask = null;
				}
				mSearchKeyword = s.toString().trim();
				// Blank input clears the suggestions without sending a request.
				if (TextUtils.isEmpty(mSearchKeyword)) {
					mKeywordAdapter.clear();
				} else {
					mDelayedSearchTask = new Runnable() {
						@Override
						public void run() {
							showKeywordsList(mSearchKeyword);
						}
					};
					// Debounce: typing three characters 100 ms apart sends one request, 500 ms
					// after the last one.
					mHandler.postDelayed(mDelayedSearchTask, 500);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mETSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Blank input is ignored. Returning true consumes every editor action, including
				// ones other than search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String keysord = v.getText().toString().trim();
					if (!TextUtils.isEmpty(keysord)) {
						search(keysord, true);
					}
				}
				return true;
			}
		});

	}

	/**
	 * The response is parsed as a JSON array of BBSSearchKeywordItem and handed to the adapter. A
	 * parse error only prints a stack trace and leaves the previous suggestions in place. A
	 * network failure is only logged.
	 */
	private void showKeywordsList(String keyword) {
		AsyncHttpClient mHttpClient = HttpUtil.getInstance();
		mHttpClient.cancelRequests(mSelf, true);
		RequestParams requestParams = new RequestParams();
		requestParams.put("en", "utf-8");
		requestParams.put("k", keyword);
		String url = "http://203.0.113.10/sugappforbbs.php";
		Logger.i(TAG, AsyncHttpClient.getUrlWithQueryString(url, requestParams));
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.w(TAG, "onFailure : " + (content == null ? "" : content));
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				try {
					List<BBSSearchKeywordItem> jarr = JSONArray.parseArray(content, BBSSearchKeywordItem.class);
					mKeywordAdapter.setList(jarr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mHttpClient.get(url, requestParams, handler);
	}

	private void search(String keyword, boolean isNewSearch) {
		if (isNewSearch) {
			// setText fires the TextWatcher, which makes suggestions visible and hides the
			// results, so the visibility changes below must come after this call.
			mETSearchInput.setText(keyword);
			mETSearchInput.setSelection(keyword.length());
			mPage = 1;

			mLVKeyword.setVisibility(View.GONE);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			mTVNoResult.setVisibility(View.GONE);
			mPTRResultListView.setVisibility(View.VISIBLE);
			mPTRResultListView.setMode(Mode.DISABLED);
			mLVResult.setVisibility(View.VISIBLE);

			// A fresh adapter and list per search, so rows from the previous keyword are dropped.
			mResultAdapter = new BBSSearchResultAdapter(this, keyword);
			mResultList = new ArrayList<BBSSearchResultItem>();
			mLVResult.setAdapter(mResultAdapter);
			mSearchResultHeaderViewRoot.setVisibility(View.GONE);
			mLVResult.setOnItemClickListener(this);
			mFinalKeyword = keyword;
			mInputMethodManager.hideSoftInputFromWindow(mETSearchInput.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			// The progress dialog appears only for new searches and is dismissed in onFinish.
			// Cancelling it asks the client to cancel this activity's requests.
			mProgressDialog = new CancelableDialog(mSelf, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					AsyncHttpClient mHttpClient = HttpUtil.getInstance();
					// 这里只禁止了本页请求
					mHttpClient.cancelRequests(mSelf, true);
				}
			});
			mProgressDialog.show();

		}
		AsyncHttpClient mHttpClient = HttpUtil.getInstance();
		mHttpClient.cancelRequests(mSelf, true);
		RequestParams requestParams = new RequestParams();
		// For example, a new search sends p=1 and n=25, and the first pull-to-load then sends p=2.
		requestParams.put("k", keyword);
		requestParams.put("p", "" + mPage);
		requestParams.put("n", "" + PAGE_SIZE);

		String url = "http://api.search.example/app/bsearchappbbs.ashx";
		Logger.i(TAG, AsyncHttpClient.getUrlWithQueryString(url, requestParams));

		AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.d(TAG, "onFailure : " + (content == null ? "" : content));
				ToastUtil.showNetworkErrorToast(mSelf);
				// mPage is not advanced here, so the next pull retries the same page.
				mPTRResultListView.onRefreshComplete();

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.d(TAG, "onSuccess");
				// The response is an object whose "csname", "fgid" and "list" fields are read.
				JSONObject jo = JSON.parseObject(content);
				final String forumName = jo.getString("csname");
				// The forum header is filled only on a new search with a non-empty forum name. If
				// BBSUnitDao returns null for the fgid, the header stays hidden.
				if (isNewSearch && !TextUtils.isEmpty(forumName)) {
					mTVForumName.setText(forumName + "论坛");
					final String fgid = jo.getString("fgid");
					final HashMap<String, String> mBBsMap = BBSUnitDao.getInstance().getShareUrlPrefix(fgid);
					if (mBBsMap != null) {
						mSearchResultHeaderViewRoot.setVisibility(View.VISIBLE);
						mSearchResultHeaderView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Logger.v(TAG, "fgid===" + fgid);
								Intent intent;
								// Type "1" opens the topic screen and any other type opens the
								// forum screen. The shareUrl value travels under the "appname"
								// extra.
								if (TextUtils.equals(mBBsMap.get("type"), "1")) {
									intent = new Intent(mSelf, BBSForumTopicActivity.class);
								} else {
									intent = new Intent(mSelf, BBSForumActivity.class);
								}
								intent.putExtra("fgid", fgid);
								intent.putExtra("name", forumName + "论坛");
								intent.putExtra("type", mBBsMap.get("type"));
								intent.putExtra("appname", mBBsMap.get("shareUrl"));
								Logger.v(TAG, "mBBsMap.get" + mBBsMap.get("shareUrl"));

								BBsHistoryModel historyModel = new BBsHistoryModel();
								historyModel.setFGid(fgid);
								historyModel.setForumName(forumName);

								startActivity(intent);
							}
						});
					}
				}
				List<BBSSearchResultItem> newResult = JSONArray.parseArray(jo.getString("list"), BBSSearchResultItem.class);
				// A non-empty page is appended. An empty page with an empty adapter shows the
				// no-result text. An empty page after earlier pages changes nothing on screen.
				if (!CollectionsWrapper.isEmpty(newResult)) {
					mResultList.addAll(newResult);
					mResultAdapter.setList(mResultList);
				} else if (CollectionsWrapper.isEmpty(newResult) && mResultAdapter.isEmpty()) {
					mTVNoResult.setVisibility(View.VISIBLE);
				}
				// Advanced on every successful response, even when the page is empty.
				mPage++;
				mPTRResultListView.onRefreshComplete();
				// For example, a page of 25 items enables PULL_FROM_END and a page of 10 disables
				// it. A null list leaves the mode unchanged.
				if (newResult != null) {
					mPTRResultListView.setMode(newResult.size() < PAGE_SIZE ? Mode.DISABLED : Mode.PULL_FROM_END);
				}
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, so the dialog of a new search is always
				// closed.
				super.onFinish();
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		};
		mHttpClient.get(url, requestParams, mHandler);
	}

	@SuppressWarnings("unused")
	private String shareTopicUrl(String appName) {
		return "http://forum.example/" + appName + "/";
	}

	private void setupAnimation() {
		// Each suggestion row fades in over 50 ms while sliding down from one row height above
		// over 70 ms. The 0.5 delay staggers the start of each row by half the animation duration.
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(70);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		mLVKeyword.setLayoutAnimation(controller);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void updateUIByTheme(Theme theme) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
		// The result list has one header and the suggestion list none, so only a tap on the result
		// header is dropped here.
		if (position < ((ListView) parent).getHeaderViewsCount()) {
			Logger.w(TAG, "headerview is clicked");
			return;
		}
		try {
			if (parent == mLVKeyword) {
				BBSSearchKeywordItem item = (BBSSearchKeywordItem) parent.getAdapter().getItem(position);
				String keyword = item.getName();
				if (!TextUtils.isEmpty(keyword)) {
					search(keyword, true);
				}
			} else if (parent == mLVResult) {
				BBSSearchResultItem item = null;
				Adapter adapter = parent.getAdapter();
				// When a header is present, ListView wraps the adapter, and the wrapper's getItem
				// maps the position past the header.
				if (adapter instanceof WrapperListAdapter) {
					item = (BBSSearchResultItem) ((WrapperListAdapter) adapter).getItem(position);
				} else {
					item = (BBSSearchResultItem) adapter.getItem(position);
				}
				if (item != null) {
					HashMap<String, String> mBBsMap = BBSUnitDao.getInstance().getShareUrlPrefix(String.valueOf(item.getFgid()));
					// Results whose fgid has no entry in BBSUnitDao do not open.
					if (mBBsMap == null) {
						return;
					}
					startActivity(BBSDetailActivity.getIntentWithExtras(mSelf, item.getId() + "", item.getFgid() + "", item.getTitle(),
							shareUrl(mBBsMap.get("type"), String.valueOf(item.getId()), mBBsMap.get("shareUrl"))));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Type "2" treats the prefix as a full base and appends "thread-<tid>.html", so prefix P and
	 * tid 123 give P + "thread-123.html". Types "0" and "1" build the URL from a fixed host plus
	 * the app name. Any other type returns null.
	 */
	private String shareUrl(String type, String tid, String mFroumAppName) {

		String mThreadUrl = null;
		if (TextUtils.equals(type, "2")) {
			mThreadUrl = mFroumAppName + "thread-" + tid + ".html";
		} else if (TextUtils.equals(type, "0")) {
			String mFromNetUrl = "http://forum.example/" + mFroumAppName + "/thread-%s.html";
			mThreadUrl = String.format(mFromNetUrl, tid);
		} else if (TextUtils.equals(type, "1")) {
			String mFromNetUrl = "http://forum.example/" + mFroumAppName + "/thread-%s.html";
			mThreadUrl = String.format(mFromNetUrl, tid);
		}
		return mThreadUrl;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Loads the next page of the current keyword without resetting the list or the page
		// counter.
		search(mFinalKeyword, false);
	}

	@Override
	public void finish() {
		// finish after a short delay
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				BBSSearchActivity.super.finish();
			}
		}, 50);
	}
}
