/*
 * Shows one news article in a WebView by filling placeholders in a downloaded HTML template, with
 * a comment box, favourite and share buttons below it. onCreate reads the intent extras and builds
 * the views. It then starts the hot-comment and comment-count requests and begins a chain:
 * template URL (from preferences or app config), then template HTML (from a file cache or the
 * network), then the news detail (from the HTTP cache or the network) and the ad. The shared html
 * string is rewritten in place at each step and reloaded into the WebView, so each placeholder is
 * filled once and later steps only touch the ones still left. Hot comments are injected only after
 * both their response has arrived and the page has called back through the JavaScript bridge.
 */
package com.drarono.autoownershome.module.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.asyncontroller.AccountController;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.NewsCommentDao;
import com.drarono.autoownershome.dao1.NewsFavDao;
import com.drarono.autoownershome.dao1.SeriesDao;
import com.drarono.autoownershome.db.model.HeadLineAD;
import com.drarono.autoownershome.db.model.News;
import com.drarono.autoownershome.db.model.NewsComment;
import com.drarono.autoownershome.db.model.NewsDetail;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.model.AppConfig;
import com.drarono.autoownershome.bbs.model.data.BbsUser;
import com.drarono.autoownershome.model.SingleSerial;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.module.cartype.BrandActivity;
import com.drarono.autoownershome.module.cartype.MobileNetActivity;
import com.drarono.autoownershome.netwrok.DialogAsyncHttpResponseHandler;
import com.drarono.autoownershome.netwrok.HttpCacheUtil;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.AppConfigParser;
import com.drarono.autoownershome.parser1.NewsAdsParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Base64;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.DownLoadUtil;
import com.drarono.autoownershome.tool.G3ImageUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.MD5;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ShareUtil;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.widget.KeyboardLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 资讯详情页面
 *
 */
public class NewsDetailActivity extends WipeableBaseActivity implements
		OnClickListener {
	private static final String TAG = "NewsDetailActivity";
	/**
	 * Values of FROM_TYPE. With TYPE_NORMAL a full News object arrives in the extras; the other
	 * two carry only a news id, so title, author and time must be copied from the fetched detail
	 * in setNewsValue.
	 */
	private static final int TYPE_NORMAL = 0;
	private static final int TYPE_PSUH = 1;
	private static final int TYPE_RECOMMENT = 2;
	/**
	 * Values of the "from" extra that select TYPE_PSUH and TYPE_RECOMMENT in acceptData.
	 */
	private static final String NOTIFICATION = "notification";
	private static final String RECOMMENT = "recomment";

	private WebView webView;
	private TitleView mTitleView;
	/**
	 * Template text being filled. Each String.replace consumes its placeholder, so a second pass
	 * over the same tag does nothing.
	 */
	private String html;
	private String title;
	private String author;
	private String publishtime;
	private String netUrl;
	private String newsId;
	private String mUrlList;
	private Button mSendBtn, fav_button, share_button;
	private EditText mEditText;
	private TextView loadFailView;
	private KeyboardLayout bbs_bottom_view;
	private View tool_layout;
	private View share_layuout;
	private String serialId;
	private String templateUrl;
	/**
	 * mIsFavor tracks the current favourite state and mInitIsFavor the state at opening; leaving
	 * with the two different sets RESULT_OK.
	 */
	private boolean mIsFavor = false;
	private boolean mInitIsFavor;
	private Button commentCountBtn;
	private NewsDetailActivity mContext;
	/**
	 * Total shown on the title button: server count plus locally stored comments, plus any
	 * comments added here or reported back by the comment screen.
	 */
	private int count;
	private SingleSerial mSingleSerial;
	private NewsDetail item;
	private News newsItem;
	public static final String PUSH_FROM = "from";
	public static final String PUSH_NEWSID = "newsid";
	private String from;
	public static final String PARAM_NEWS_ITEM = "news_item";
	private HeadLineAD ad;
	/**
	 * One of TYPE_NORMAL, TYPE_PSUH or TYPE_RECOMMENT, set in acceptData and read by setNewsValue.
	 */
	private int FROM_TYPE = TYPE_NORMAL;

	/**
	 * acceptData must run first because initView and every request read newsId. getTemplate runs
	 * last and starts the chain that finally renders the article.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_newsdetail);
		mContext = this;
		acceptData();
		initView();
		UserBehaviorRecordUtil.getInstance().addRecord(this, 1, 1, newsId);
		getHotComments();
		getNewsCommentCount(newsId);
		getTemplate();
	}

	/**
	 * The template URL is cached in preferences. Only when it is empty is the app config fetched
	 * first; otherwise the template is loaded directly.
	 */
	private void getTemplate() {
		// 获取模板地址
		templateUrl = PreferenceTool.get("app_config_news_detail", "");
		if (templateUrl.length() == 0) {
			// 没有获取到模板地址,去服务器获取
			getAppConfigs();
		} else {
			// 加载模板内容
			getTemplateHTML();
		}
	}

	/* 拉取AppConfigs */
	private void getAppConfigs() {
		// Stores the template URL from the config in preferences so later openings skip this
		// request, then continues to the template download. A failed request or parse error is
		// only logged, so the article never renders in that case.
		AsyncHttpClient client = HttpUtil.getInstance();
		String url = "http://config.autoapp.example/app/getappconfigs/";
		RequestParams params = new RequestParams();
		params.put("appid", "1");
		AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.i(TAG, url + " error content ===" + content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.i(TAG, url + " onSuccess content ===" + content);
				AppConfigParser parser = new AppConfigParser();
				try {
					AppConfig appConfig = parser.parseJsonToResult(content);
					templateUrl = appConfig.getNews_detail_tpl();
					PreferenceTool.put("app_config_news_detail",
							appConfig.getNews_detail_tpl());
					PreferenceTool.commit();
					getTemplateHTML();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		client.get(url, params, callBack);
	}

	/* 获取模板 */
	private void getTemplateHTML() {
		// The template file name is the MD5 of its URL, so a new URL gets its own cache file. Both
		// paths hide the ad block by writing "ad-bottom item-hide" into the CSS placeholder;
		// replaceADToTemplate later looks for that exact text. getNewsDetail and getAd then run in
		// parallel and each reloads the page.
		final Context context = AutoOwnersHomeApplication.getInstance();
		final String md5TemplateUrl = MD5.getMD5(templateUrl);
		// An empty URL stops the chain here with no request and no error view.
		if (!TextUtils.isEmpty(templateUrl)) {
			String tempHtml = ToolBox.readFile(md5TemplateUrl, context);
			if (TextUtils.isEmpty(tempHtml)) {
				AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Logger.i(TAG, "get templateHtml onSuccess html==" + content);
						if (!TextUtils.isEmpty(content)) {
							try {
								// The raw template is saved before any replacement, so the cached
								// file still holds every placeholder.
								ToolBox.saveFile(md5TemplateUrl, content, context);
								html = content;
								html = html.replace("<x:ad_css_class/>",
										"ad-bottom item-hide");
								getNewsDetail(newsId);
								getAd();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Logger.i(TAG, "get templateHtml onFailure html==" + content);
						ToastUtil.showNetworkErrorToast(mSelf);
					}
				};
				HttpUtil.getInstance().get(templateUrl, callback);
			} else {
				Logger.i(TAG, "exist templateHtml ==" + tempHtml);
				html = tempHtml;
				html = html.replace("<x:ad_css_class/>", "ad-bottom item-hide");
				getNewsDetail(newsId);
				getAd();
			}
		}
	}

	/* 拉取广告信息 */
	private void getAd() {
		// Only the first ad in the parsed list is used. An empty list or a parse error leaves the
		// ad block hidden and triggers no reload.
		AsyncHttpClient client = HttpUtil.getInstance();
		RequestParams params = new RequestParams();
		params.put("group", "105");
		params.put("platform", "1");
		String url = "http://config.autoapp.example/app/getappads/";
		AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.i(TAG, "onFailure content ===" + content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.i(TAG, "onSuccess content ===" + content);
				if (!TextUtils.isEmpty(content)) {
					try {
						NewsAdsParser parser = new NewsAdsParser();
						ArrayList<HeadLineAD> focusListAdNews = parser
								.parseJsonToResult(content);
						if (focusListAdNews.size() > 0) {
							ad = focusListAdNews.get(0);
							replaceADToTemplate(ad);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		};
		client.get(url, params, callBack);

	}

	/**
	 * Raw hot-comment response kept until the page reports it is ready.
	 */
	private String hotComments;

	/**
	 * Asks for the first page of three hot comments. The "r" timestamp makes each query unique,
	 * and the sign is computed over all parameters, so it has to be added after every other put.
	 */
	private void getHotComments() {
		RequestParams params = new RequestParams();
		AsyncHttpClient client = HttpUtil.getInstance();
		String url = "http://api.autoapp.example/webapi/newscomment.ashx";
		int categoryid = 0;
		int pageIndex = 1;
		int pageSize = 3;
		params.put("categoryid", String.valueOf(categoryid));
		params.put("id", newsId);
		params.put("ishot", "1");
		params.put("pageindex", String.valueOf(pageIndex));
		params.put("pagesize", String.valueOf(pageSize));
		params.put("r", String.valueOf(System.currentTimeMillis()));
		String sign = HttpUtil.getGetSign(params);
		params.put("sign", sign);
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.i(TAG, "onFailure getHotComments==" + content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.i(TAG, "onSuccess getHotComments==" + content);
				// loadHotComment also requires webviewLoadFinish, so whichever of this response or
				// the page callback comes last performs the injection.
				hotComments = content;
				loadHotComment();
			}

		};
		client.get(url, params, handler);
	}

	/**
	 * pagesize is 1 because only the total in root.commentCount is used. If root is missing, count
	 * keeps its current value. The comments stored locally for this id are added on top; for
	 * example, server 12 plus 2 local gives the label "14评论".
	 */
	private void getNewsCommentCount(String newsId) {
		AsyncHttpClient client = HttpUtil.getInstance();
		RequestParams params = new RequestParams();
		params.put("appid", "0");
		params.put("pagesize", "1");
		params.put("id", newsId);
		String url = "http://m.carsite.example/iphoneapi/v2/ext/comment.aspx";
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.v(TAG, "onFailure getNewsCommentCount==" + content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.v(TAG, "onSuccess getNewsCommentCount==" + content);
				try {
					JSONObject jo = new JSONObject(content);
					JSONObject root = jo.optJSONObject("root");
					if (root != null) {
						count = root.optInt("commentCount");
					}
					count += NewsCommentDao.getInstance().getCount(newsId);
					setCount(count);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		};
		client.get(url, params, handler);
	}

	/**
	 * The response is DES-encrypted. It is decrypted to a JSON array whose first element becomes
	 * mSingleSerial. That element is stored in SeriesDao so the next opening finds it with
	 * querySingle, and the template is filled again to add the serial block.
	 */
	private void getSerial(final NewsDetail item) {
		AsyncHttpClient client = HttpUtil.getInstance();
		RequestParams params = new RequestParams();
		params.put("serialid", String.valueOf(item.getSerialid()));
		params.put("queryid", String.valueOf(7));
		String url = "http://api.autoapp.example/webapi/list.ashx";
		AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				Logger.i(TAG, "onSuccess getNewDetail onSuccess content==" + content);
				if (!TextUtils.isEmpty(content)) {
					String s = Decrypt.DESDecrypt(content);
					if (!TextUtils.isEmpty(s)) {
						try {
							JSONArray array = JSON.parseArray(s);
							if (array != null && array.size() > 0) {
								com.alibaba.fastjson.JSONObject jsonObj = array
										.getJSONObject(0);
								mSingleSerial = JSON.parseObject(jsonObj.toJSONString(),
										SingleSerial.class);
								SeriesDao.getInstance().insertOrUpdate(mSingleSerial);
								replaceContentToTemplate(item, mSingleSerial);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				Logger.i(TAG, "onFailure getNewDetail content==" + content);
			}

		};
		client.get(url, params, callback);
	}

	/* 获取资讯详情 */
	private void getNewsDetail(String newsid) {
		// The cache key is the full query URL built from these same params. On a cache hit the
		// network is not contacted. Any exception while reading the cache, including a missing
		// Status that fails to unbox, falls back to loadNewsDetailFromNet.
		RequestParams params = new RequestParams();
		params.put("newsid", String.valueOf(newsid));
		params.put("vshow", String.valueOf(false));
		String url = "http://api.autoapp.example/webapi/news2014.ashx";
		String queryString = AsyncHttpClient.getUrlWithQueryString(false, url, params);
		String cache = HttpCacheUtil.getNewDetailCache(mContext, queryString);
		if (!TextUtils.isEmpty(cache)) {
			try {
				com.alibaba.fastjson.JSONObject allObject = JSON.parseObject(cache);
				if (allObject.getInteger("Status") == 1) {
					item = allObject.getObject("Data", NewsDetail.class);
					if (item != null) {
						setNewsValue(item);
						Logger.i(TAG, "read cache url=" + url);
						// Renders the article first without serial data. The later call with a
						// serial only fills the serial placeholders, because title, content and
						// the other tags are already consumed.
						replaceContentToTemplate(item, null);
					}
				}
				// serialId comes from the News extra, not from the detail, so it is copied onto
				// the item before the serial lookup. A local SeriesDao hit avoids the getSerial
				// request.
				if (!TextUtils.isEmpty(serialId)) {
					item.setSerialid(serialId);
					mSingleSerial = SeriesDao.getInstance().querySingle(serialId);
					if (mSingleSerial != null) {
						replaceContentToTemplate(item, mSingleSerial);
					} else {
						getSerial(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				loadNewsDetailFromNet(url, params, queryString);
			}
		} else {
			loadNewsDetailFromNet(url, params, queryString);
		}
	}

	private void loadNewsDetailFromNet(String url, RequestParams params,
			final String queryString) {
		AsyncHttpClient client = HttpUtil.getInstance();
		AsyncHttpResponseHandler callback = new DialogAsyncHttpResponseHandler(
				mContext) {

			@Override
			public void onSuccess(String content) {
				Logger.i(TAG, "getNewDetail onSuccess content==" + content);
				if (!TextUtils.isEmpty(content)) {
					try {
						com.alibaba.fastjson.JSONObject allObject = JSON
								.parseObject(content);
						if (allObject.getInteger("Status") == 1) {
							item = allObject.getObject("Data", NewsDetail.class);
							if (item != null) {
								setNewsValue(item);
								HttpCacheUtil.putNewDetailCache(
										NewsDetailActivity.this.mContext, queryString,
										content);
								replaceContentToTemplate(item, null);
							}
						}
						if (!TextUtils.isEmpty(serialId)) {
							item.setSerialid(serialId);
							mSingleSerial = SeriesDao.getInstance().querySingle(serialId);
							if (mSingleSerial != null) {
								replaceContentToTemplate(item, mSingleSerial);
							} else {
								getSerial(item);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				Logger.i(TAG, "getNewDetail error content==" + content);
				ToastUtil.showNetworkErrorToast(mSelf);
				emptyResult();
			}
		};
		client.get(url, params, callback);
	}

	/* 发表评论 */
	private void addCommit(final String editContent, final EditText editText) {
		// uType is "1" for a logged-in user and "0" otherwise. Each field goes through
		// addValidEncoderParams before getPostSign, and the sign is put last so it covers all of
		// them.
		RequestParams params = new RequestParams();
		final String message = editContent;
		Logger.v(TAG, message + "    message");
		final String uName = PreferenceTool.get("username", "");
		String uType = "0";
		if (ToolBox.isLogin()) {
			uType = "1";
		}
		AsyncHttpClient client = HttpUtil.getInstance();
		String url = "http://api.autoapp.example/webapi/newscomment.ashx";
		client.addHeader("Content-Type", "application/x-www-form-urlencoded");

		HttpUtil.addValidEncoderParams(params, "uname", uName);
		HttpUtil.addValidEncoderParams(params, "op", "add");
		HttpUtil.addValidEncoderParams(params, "id", newsId);
		HttpUtil.addValidEncoderParams(params, "categoryid", "0");
		HttpUtil.addValidEncoderParams(params, "proid", "16");
		HttpUtil.addValidEncoderParams(params, "message", message);
		HttpUtil.addValidEncoderParams(params, "utype", uType);

		String sign = HttpUtil.getPostSign(params);
		params.put("sign", sign);
		AsyncHttpResponseHandler handler = new DialogAsyncHttpResponseHandler(mSelf,
				"正在提交") {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showNetworkErrorToast(mSelf);
				Logger.v(TAG, "fail addCommit==" + content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.v(TAG, "onSuccess addCommit==" + content);
				try {
					JSONObject jo = new JSONObject(content);
					int status = jo.optInt("status");
					String commentid = jo.optString("commentid");
					// Status 3 counts as success. The comment is also saved in NewsCommentDao so
					// later count requests include it, and the comment screen opens right away.
					if (status == 3) {
						ToastUtil.showShortToast(mSelf, "发布成功");
						ToolBox.hideInputMethod(mSelf, editText);
						editText.setText("");
						count += 1;
						setCount(count);
						NewsComment item = new NewsComment();
						item.setCommentID(commentid);
						item.setContent(message);
						item.setNewsId(newsId);
						item.setPublishTime(TimeUtil.format(System.currentTimeMillis()));
						BbsUser userInfo = AccountController.getUserInfo();
						if (userInfo != null) {
							item.setUserAvatar(userInfo.getUseravatar());
							item.setUserName(userInfo.getUname());
						}
						NewsCommentDao.getInstance().insert(item);
						toCommtentActivity();
						UserBehaviorRecordUtil.getInstance().addRecord(
								NewsDetailActivity.this, 1, 2, newsId);
					} else {
						// On any other status the server message is shown, if it sent one.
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
	 * Three entry modes: a notification or a recommended-news link sends only an id under
	 * PUSH_NEWSID, while the normal mode sends a serialized News. If none match, newsItem stays
	 * null, and newsId and the favourite state stay at their defaults.
	 */
	private void acceptData() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		from = extras.getString("from");
		if (!TextUtils.isEmpty(from) && from.equals(NOTIFICATION)) {
			FROM_TYPE = TYPE_PSUH;
			newsItem = new News();
			String newsID = extras.getString(PUSH_NEWSID);
			newsItem.setNewsid(newsID);
		} else if (!TextUtils.isEmpty(from) && from.equals(RECOMMENT)) {
			FROM_TYPE = TYPE_RECOMMENT;
			newsItem = new News();
			String newsID = extras.getString(PUSH_NEWSID);
			newsItem.setNewsid(newsID);
		} else if (extras.getSerializable(PARAM_NEWS_ITEM) != null) {
			FROM_TYPE = TYPE_NORMAL;
			newsItem = (News) extras.getSerializable(PARAM_NEWS_ITEM);
		}
		if (newsItem != null) {
			// The favourite state at opening is remembered so that leaving can tell whether it
			// changed.
			getNewSValue(newsItem);
			mIsFavor = NewsFavDao.getInstance().isExist(newsItem.toNewsFav());
			mInitIsFavor = mIsFavor;
		}
	}

	/**
	 * Copies News fields into the activity fields used by the template. The serial id arrives as a
	 * JSON array string and only its first entry is kept; for example ["123","456"] gives "123". A
	 * parse error leaves serialId as it was.
	 */
	private void getNewSValue(News item) {
		if (item != null) {
			newsId = item.getNewsid();
			title = item.getTitle();
			author = item.getAuthor();
			netUrl = item.getFilepath();
			String tempSid = item.getSerialid();
			Logger.w(TAG, "tempSid===" + tempSid);
			if (!TextUtils.isEmpty(tempSid)) {
				try {
					List<String> array = JSON.parseArray(tempSid, String.class);
					if (!CollectionsWrapper.isEmpty(array)) {
						serialId = array.get(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			Logger.w(TAG, "serialId===" + serialId);
			publishtime = item.getPublishtime();
		}
	}

	/**
	 * Builds the normal-mode intent, which acceptData reads through PARAM_NEWS_ITEM.
	 */
	public static Intent getIntentWithExtras(Context context, News news) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable(PARAM_NEWS_ITEM, news);
		intent.putExtras(extras);
		return intent;
	}

	/**
	 * Wires the title bar, the keyboard-aware bottom bar, the comment input, and the WebView with
	 * its JavaScript bridge and URL routing.
	 */
	public void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE3);
		mTitleView.setRightTxtBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		mTitleView.setRightTxtBtnText("0评论");
		mTitleView.setRightTxtBtnBackground(R.drawable.comment_count);
		// The comment-count button opens comments only once title is known. For pushed or
		// recommended news, title is set only after setNewsValue runs on the loaded detail.
		commentCountBtn = mTitleView.getsetRightTxtBtn();
		int padding = ToolBox.dip2px(mContext, 8);
		if (commentCountBtn != null) {
			commentCountBtn.setPadding(padding, padding, padding, padding);
			commentCountBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mContext, "news-article-reply-click");
					if (!TextUtils.isEmpty(title)) {
						toCommtentActivity();
					}
				}
			});
		}
		tool_layout = findViewById(R.id.tool_layout);
		share_layuout = findViewById(R.id.share_layuout);
		bbs_bottom_view = (KeyboardLayout) findViewById(R.id.bbs_bottom_view);
		// After 250 ms, a shown keyboard reveals the send button, hides sharing and narrows the
		// tool area to 45dp; a hidden keyboard reverses this with 95dp.
		bbs_bottom_view
				.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
					@Override
					public void onKeyBoardStateChange(int state) {
						switch (state) {
						case KeyboardLayout.KEYBOARD_STATE_SHOW:
							// 键盘弹出
							bbs_bottom_view.postDelayed(new Runnable() {

								@Override
								public void run() {
									Logger.e(TAG, "keyboard show ");
									mSendBtn.setVisibility(View.VISIBLE);
									share_layuout.setVisibility(View.GONE);
									ViewGroup.LayoutParams params = tool_layout
											.getLayoutParams();
									params.width = ToolBox.dip2px(mContext, 45);
									tool_layout.setLayoutParams(params);
								}
							}, 250);
							break;
						case KeyboardLayout.KEYBOARD_STATE_HIDE:
							// 键盘收起
							bbs_bottom_view.postDelayed(new Runnable() {

								@Override
								public void run() {
									Logger.e(TAG, "keyboard hide ");
									mSendBtn.setVisibility(View.GONE);
									share_layuout.setVisibility(View.VISIBLE);
									ViewGroup.LayoutParams params = tool_layout
											.getLayoutParams();
									params.width = ToolBox.dip2px(mContext, 95);
								}
							}, 250);
							break;
						default:
							break;
						}
					}

				});
		// Sets RESULT_OK when the favourite state changed so the caller can refresh. When opened
		// from a notification while checkRunning reports the app is not running, it starts
		// MainActivity before finishing.
		mTitleView.setLeftImgBtnClickEvent(new OnClickListener() {
			public void onClick(View view) {
				ToolBox.closeInputMethodManager(NewsDetailActivity.this, mEditText);
				if (mIsFavor != mInitIsFavor) {
					NewsDetailActivity.this.setResult(RESULT_OK);
				}
				if (from != null && from.equals(NOTIFICATION)) {
					if (!ToolBox.checkRunning(getApplication()
							.getApplicationContext())) {
						Intent in = new Intent(NewsDetailActivity.this,
								MainActivity.class);
						startActivity(in);

					}
				}
				finish();
			}
		});
		mTitleView.setCenterTitieText("资讯");
		mSendBtn = (Button) findViewById(R.id.bbs_send_button);
		mSendBtn.setOnClickListener(this);
		mSendBtn.setClickable(false);
		fav_button = (Button) findViewById(R.id.fav_button);
		fav_button.setOnClickListener(this);
		share_button = (Button) findViewById(R.id.share_button);
		share_button.setOnClickListener(this);
		NewsFavDao newsUtil = NewsFavDao.getInstance();
		// The favourite icon follows whether this news id is stored in NewsFavDao.
		boolean exit = newsUtil.isExist(newsId);
		if (exit) {
			fav_button.setBackgroundResource(R.drawable.fav_yes_selector);
		} else {
			fav_button.setBackgroundResource(R.drawable.fav_no_selector);
		}
		mEditText = (EditText) findViewById(R.id.bbs_send_edit);
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = s.toString();
				String commnet = str.trim();
				// Sending is enabled only when ToolBox.getCount of the trimmed text reaches 6;
				// below that the button is grey and not clickable.
				if (ToolBox.getCount(commnet) >= 6) {
					mSendBtn.setClickable(true);
					mSendBtn.setTextColor(ToolBox.getColor(R.color.white));
					mSendBtn.setBackgroundResource(R.drawable.select_btn_selector);
				} else {
					mSendBtn.setClickable(false);
					mSendBtn.setTextColor(ToolBox.getColor(R.color.gray));
					mSendBtn.setBackgroundResource(R.drawable.reputation_btn_selector);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		webView = (WebView) findViewById(R.id.contentView);
		webView.setBackgroundColor(Color.TRANSPARENT);
		loadFailView = (TextView) findViewById(R.id.neterror_txt);
		loadFailView.setOnClickListener(this);
		WebSettings ws = webView.getSettings();
		ws.setAllowFileAccess(false);
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(false);
		ws.setDefaultTextEncodingName("utf-8");
		ws.setUseWideViewPort(true);
		webView.requestFocus();
		// The page calls NewsHotCommentJsonObject.getHotCommentJsonObject when it is ready. That
		// call arrives off the UI thread, so the work is posted to the WebView. It marks the page
		// loaded, injects hot comments if they have already arrived, and enables the comment and
		// favourite buttons.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void getHotCommentJsonObject(String str) {
				webView.post(new Runnable() {

					@Override
					public void run() {
						Logger.i(TAG, "getHotCommentJsonObject finish");
						webView.refreshDrawableState();
						webviewLoadFinish = true;
						loadHotComment();
						commentCountBtn.setEnabled(true);
						fav_button.setEnabled(true);
					}

				});
			}
		}, "NewsHotCommentJsonObject");

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		final float scale = getResources().getDisplayMetrics().density;
		// On displays whose density is not exactly 2.0, the initial scale is set to 1 so wide
		// viewport and overview mode fit the page; at 2.0 the WebView default is kept.
		if (scale != 2.0) {
			webView.setInitialScale(1);
		}
		ws.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.i(TAG, "====================" + url);
				if (url.startsWith("app://newsdetial?")) {
					String tempNewId = url.replace("app://newsdetial?newsid=", "");
					Logger.v(TAG, "==========recomment news===========" + tempNewId);
					Intent intent = new Intent();
					Bundle args = new Bundle();
					args.putString(PUSH_NEWSID, tempNewId);
					args.putString(PUSH_FROM, RECOMMENT);
					intent.putExtras(args);
					intent.setClass(mContext, NewsDetailActivity.class);
					startActivity(intent);

				} else if (url.startsWith("app://newscomment")) {
					toCommtentActivity();

				} else if (url.startsWith("app://newsimages?") && item != null
						&& item.getImageList() != null) {
					MobclickAgent.onEvent(mContext, "news-article-image-click");
					// The image index is the text after the last "="; for example "...?index=3"
					// selects 3. This branch needs the detail and its image list to be loaded.
					int select = Integer.valueOf(url.substring(url.lastIndexOf("=") + 1));
					Intent in = new Intent();
					in.putExtra("selection", select);
					in.putExtra("total", item.getImageList().size());
					in.putStringArrayListExtra("imagelist", item.getImageList());
					in.putExtra("newstitle", title);
					in.putExtra("neturl", netUrl);
					in.setClass(mContext, NewsImagesActivity.class);
					mContext.startActivity(in);
				} else {
					Logger.i(TAG, "url==" + url);
					if (url.startsWith("serial")) {
						Logger.i(TAG, "==========serial===========");
						MobclickAgent.onEvent(mContext, "news-article-related-serie");
						goToBrandActivity();
					} else if (url.startsWith("forum")) {
						Logger.v(TAG,
								item.getAliasName() + "   newsDetail   "
										+ item.getForumId());
						MobclickAgent.onEvent(mContext, "news-article-related-forum");
						goToBBSActivity();
					} else if (url.startsWith("app://ad_url")) {
						if (ad != null && ad.getSourceUrl().length() > 0) {
							if (TextUtils.equals(ad.getType(), "3")) {
								MobileNetActivity.launchFrom(NewsDetailActivity.this,
										ad.getSourceUrl());
							} else if (TextUtils.equals(ad.getType(), "2")) {
								DownLoadUtil.showDownLoadBuilder(NewsDetailActivity.this,
										ad.getSourceUrl(), ad.getTitle());
							}
						}
					} else {
						view.loadUrl(url);
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}

		});
	}

	/**
	 * Set only by the JavaScript bridge once the page has finished loading.
	 */
	private boolean webviewLoadFinish = false;

	/**
	 * Does nothing until both the serial and the news detail are loaded.
	 */
	private void goToBrandActivity() {
		if (mSingleSerial != null && item != null) {
			Intent intent00 = new Intent(this, BrandActivity.class);
			Serial item = mSingleSerial.toSerial();
			Bundle args = new Bundle();
			args.putSerializable("serial", item);
			args.putBoolean("serial_main", true);
			intent00.putExtras(args);
			startActivity(intent00);
		}
	}

	/**
	 * Opens the forum of the loaded serial; does nothing before the serial is known.
	 */
	private void goToBBSActivity() {
		if (mSingleSerial != null) {
			Intent intent01 = new Intent(this, BBSForumActivity.class);
			intent01.putExtra("fgid", mSingleSerial.getForumID());
			intent01.putExtra("name", mSingleSerial.getAliasName());
			intent01.putExtra("lanch_from_news", "lanch_from_news");
			startActivity(intent01);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.neterror_txt:
			getNewsDetail(newsId);
			break;
		// The state and icon flip only when the DAO reports success, so a failed insert or delete
		// leaves everything unchanged.
		case R.id.fav_button:
			if (mIsFavor) {
				boolean resut = NewsFavDao.getInstance().delete(newsItem);
				if (resut) {
					mIsFavor = !mIsFavor;
					fav_button.setBackgroundResource(R.drawable.fav_no_selector);
					ToastUtil.makeText(getApplicationContext(), "已取消收藏",
							ToastUtil.LENGTH_LONG).show();
				}
			} else {
				boolean resut = NewsFavDao.getInstance().insert(newsItem);
				if (resut) {
					fav_button.setBackgroundResource(R.drawable.fav_yes_selector);
					ToastUtil.makeText(getApplicationContext(), "已收藏",
							ToastUtil.LENGTH_LONG).show();
					mIsFavor = !mIsFavor;
					UserBehaviorRecordUtil
							.getInstance()
							.addRecord(this, 1, 5, newsId);
				}
			}
			break;
		// Shares the title and link, using the first article image as the picture when one exists.
		case R.id.share_button:
			MobclickAgent.onEvent(this, "news-article-share-click");
			String firstImageUrl = null;
			if (item != null && item.getImageList() != null
					&& item.getImageList().size() >= 1) {
				firstImageUrl = item.getImageList().get(0);
			}
			ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
			config.shareType = 1;
			config.title = title;
			config.picUrl = firstImageUrl;
			config.netUrl = netUrl;
			ShareUtil.share(this, config);
			UserBehaviorRecordUtil
					.getInstance()
					.addRecord(this, 1, 6, newsId);
			break;

		// Reached only after the text watcher has made the button clickable.
		case R.id.bbs_send_button:
			MobclickAgent.onEvent(this, "news-article-reply-sub");
			EditText editText = (EditText) findViewById(R.id.bbs_send_edit);
			String editContent = editText.getText().toString();
			addCommit(editContent, editText);
			break;

		default:
			break;
		}
	}

	/**
	 * The WebView is paused before super.onPause and resumed after super.onResume.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onPause() {
		if (webView != null) {
			webView.onPause();
		}
		super.onPause();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	/**
	 * A left swipe opens the comment screen.
	 */
	@Override
	public void onWipeToLeft() {
		toCommtentActivity();
	}

	/**
	 * Request code 0 equals RESULT_COMMENT, which onActivityResult checks for the returned count.
	 */
	private void toCommtentActivity() {
		Intent intent2 = new Intent();
		intent2.setClass(mContext, NewsCommentActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable(PARAM_NEWS_ITEM, newsItem);
		intent2.putExtras(extras);
		startActivityForResult(intent2, 0);
	}

	private static final int RESULT_COMMENT = 0;

	/**
	 * Adds the comments reported by the comment screen; for example, count 14 with back_count 2
	 * shows "16评论". Every result is also passed to ShareUtil so share flows can complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_COMMENT && resultCode == RESULT_OK
				&& data != null) {
			int c = data.getIntExtra("back_count", 0);
			count += c;
			setCount(count);
		}
		ShareUtil.onActivityResult(requestCode, resultCode, data);
	}

	private void setCount(int count) {
		mTitleView.setRightTxtBtnText(String.valueOf(count) + "评论");
	}

	/**
	 * Swaps the WebView for the tappable error text; replaceContentToTemplate switches them back.
	 */
	private void emptyResult() {
		webView.setVisibility(View.INVISIBLE);
		loadFailView.setVisibility(View.VISIBLE);
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		this.findViewById(R.id.root_rl).setBackgroundResource(theme.common_bg);
		super.updateUIByTheme(theme);
	}

	/**
	 * Reloads the template while keeping the reading position. Pixel scroll offsets are divided by
	 * the zoom, using the view scale on API 11+ when it is not 1; for example, scrollY 900 at
	 * scale 1.5 scrolls back to 600. Image size becomes 300 under 3G quality and 630 otherwise,
	 * and night mode fills {$modetype}.
	 */
	@SuppressLint("NewApi")
	private void loadHtml(String html) {
		int webviewScrollX = webView.getScrollX();
		int webviewScrollY = webView.getScrollY();
		float scale;
		if (webView.getScale() > 0) {
			scale = webView.getScale();
		} else {
			scale = 1;
		}
		if (Build.VERSION.SDK_INT >= 11) {
			float scrollX;
			float scrollY;
			scrollX = (webView.getScaleX() == 1 ? scale : webView.getScaleX());
			scrollY = (webView.getScaleY() == 1 ? scale : webView.getScaleY());
			webviewScrollX = (int) (webviewScrollX == 0 ? webviewScrollX
					: webviewScrollX / scrollX);
			webviewScrollY = (int) (webviewScrollY == 0 ? webviewScrollY
					: webviewScrollY / scrollY);
		} else {
			webviewScrollX = (int) (webviewScrollX == 0 ? webviewScrollX
					: webviewScrollX / scale);
			webviewScrollY = (int) (webviewScrollY == 0 ? webviewScrollY
					: webviewScrollY / scale);
		}
		if (!TextUtils.isEmpty(html)) {
			String s;
			if (G3ImageUtil.is3GQuality(mContext)) {
				s = G3ImageUtil.replace3GHtml(html).replace("<x:imagesize/>",
						String.valueOf(300));
			} else {
				s = html.replace("<x:imagesize/>", String.valueOf(630));
			}
			if (getCurrentTheme() == Theme.NIGHT_MODE) {
				webView.loadDataWithBaseURL("file:///assets/",
						s.replace("{$modetype}", "night_mode"), "text/html",
						"utf-8", "");
			} else {
				webView.loadDataWithBaseURL("file:///assets/", s, "text/html",
						"utf-8", "");
			}
			webView.loadUrl("javascript:window.scrollTo(" + webviewScrollX + ","
					+ webviewScrollY + ");");
			webView.refreshDrawableState();
		}
	}

	/**
	 * Keeps only comments with at least 3 agrees; for example, agrees of 5, 2 and 3 keep the first
	 * and third. Each kept comment is rebuilt with a fixed key set and passed as a JSON array
	 * literal to NewsDetail.showComment; with none left it passes "[]".
	 */
	private void loadHotComment() {
		if (!TextUtils.isEmpty(hotComments) && webviewLoadFinish) {
			try {
				JSONArray jsonArrayOriginal = JSON.parseObject(hotComments)
						.getJSONArray("List");
				List<NewsComment> list = JSON.parseArray(
						jsonArrayOriginal.toJSONString(), NewsComment.class);
				List<NewsComment> listTemp = new ArrayList<NewsComment>();
				for (NewsComment comment : list) {
					if (comment.getAgreeCount() >= 3) {
						listTemp.add(comment);
					}
				}
				JSONArray jsonArrayAfter = new JSONArray();
				for (NewsComment comment : listTemp) {
					com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
					jo.put("CommentID", comment.getCommentID());
					jo.put("UserID", comment.getUserID());
					jo.put("UserName", comment.getUserName());
					jo.put("UserAvatar", comment.getUserAvatar());
					jo.put("Content", comment.getContent());
					jo.put("PublishTime", comment.getPublishTime());
					jo.put("newsId", comment.getNewsId());
					jo.put("AgreeCount", comment.getAgreeCount());
					jsonArrayAfter.add(jo);
				}
				String listStr = jsonArrayAfter.toString();
				String loadData = "javascript:NewsDetail.showComment(@);";
				loadData = loadData.replace("@", listStr);
				webView.loadUrl(loadData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void replaceADToTemplate(HeadLineAD ad) {
		if (ad != null && (ad.getTitle().length() != 0)
				&& (ad.getSourceUrl().length() != 0)) {
			// 显示广告栏
			html = html.replace("ad-bottom item-hide", "ad-bottom");
			html = html.replace("<x:ad_url/>", "app://ad_url");
			html = html.replace("<x:ad_text/>", TextUtils.htmlEncode(ad.getTitle()));
		}
		loadHtml(html);
	}

	/**
	 * Fills the article fields; content is Base64-decoded, and a decode failure leaves it empty.
	 * The serial block is shown by deleting the no_display0 marker only when a dealer price exists
	 * and is not "未上市". The forum link is shown by deleting no_display1 when the forum id is set
	 * and not "0".
	 */
	public void replaceContentToTemplate(NewsDetail newItem, SingleSerial serial) {
		if (html != null) {
			html = html.replace("<x:title/>", TextUtils.htmlEncode(title));
			html = html.replace("<x:publishtime/>",
					TimeUtil.getDateTime(publishtime));
			html = html.replace("<x:author/>", TextUtils.htmlEncode(author));
			html = html.replace("<x:newsid/>", newsId);
			String rawContent = newItem.getContent();
			String content = "";
			try {
				content = new String(Base64.decode(rawContent.toCharArray()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			html = html.replace("<x:content/>", content);
			if (serial != null && !TextUtils.isEmpty(serial.getDealerPrice())
					&& !TextUtils.equals(serial.getDealerPrice(), "未上市")) {
				html = html.replace("no_display0", "");
				html = html.replace("<x:serialid/>", serial.getSerialID());
				// Picture fallback order: serial picture, then cover photo, then the bundled
				// default image if ToolBox.getImage returns nothing.
				String picture = serial.getPicture();
				if (TextUtils.isEmpty(picture)) {
					picture = serial.getCoverPhoto();
				}
				picture = ToolBox.getImage(picture, "1");
				if (TextUtils.isEmpty(picture)) {
					picture = "file:///android_asset/default_image.png";
				}
				html = html.replace("<x:picture/>", picture);
				String serailname = serial.getAliasName();
				if (serailname != null) {
					html = html.replace("<x:serialname/>",
							TextUtils.htmlEncode(serailname));
				} else {
					html = html.replace("<x:serialname/>", "");
				}
				String dealerpairce = serial.getDealerPrice();
				if (dealerpairce != null) {
					html = html.replace("<x:dealerprice/>",
							TextUtils.htmlEncode(dealerpairce));
				} else {
					html = html.replace("<x:dealerprice/>", "");
				}
				if (!TextUtils.isEmpty(serial.getForumID())
						&& !"0".equals(serial.getForumID())) {
					html = html.replace("no_display1", "");
				}
			}
			webView.setVisibility(View.VISIBLE);
			loadFailView.setVisibility(View.INVISIBLE);
			loadHtml(html);
		}
	}

	/**
	 * Only for pushed or recommended news: copies title, author and time from the detail into
	 * newsItem, then refreshes the activity fields. Both callers run this before
	 * replaceContentToTemplate, so the template gets real values.
	 */
	private void setNewsValue(NewsDetail item) {
		if (FROM_TYPE != TYPE_NORMAL) {
			if (item != null) {
				if (newsItem == null)
					newsItem = new News();
				newsItem.setTitle(item.getTitle());
				newsItem.setAuthor(item.getAuthor());
				newsItem.setPublishtime(item.getPublishtime());
				getNewSValue(newsItem);
			}
		}
	}

	/**
	 * 自己实现NewsDetailActivity的返回键功能；
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back event, not on key repeats. A changed favourite sets
		// RESULT_OK. From a notification with the app not running, MainActivity is started first,
		// and super then handles the key as usual.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (mIsFavor != mInitIsFavor) {
				NewsDetailActivity.this.setResult(RESULT_OK);
			}
			if (from != null && from.equals(NOTIFICATION)) {
				if (!ToolBox.checkRunning(getApplication()
						.getApplicationContext())) {
					Intent in = new Intent(this, MainActivity.class);
					startActivity(in);
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
