/*
 * Shows one review topic in a WebView. The topic id from the intent is sent to the review
 * endpoint, and the JSON reply is parsed into ReputationDetail. update fills a bundled HTML
 * template with the parsed fields. The share and comment title buttons stay disabled until a load
 * ends either way. The comment button opens ReputationContentedActivity for a result, and the
 * returned "count" refreshes the reply total on the title bar. Tapping the error text retries the
 * request.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.model.ReputationDetail;
import com.drarono.autoownershome.netwrok.DialogAsyncHttpResponseHandler;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ShareUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;

import java.io.IOException;

public class ReputationDetailActivity extends WipeableBaseActivity implements
		View.OnClickListener {

	private Context context;
	private WebView webView;
	private TitleView mTitleView;
	private TextView netErrorText;
	/**
	 * Reply total shown in the title bar, first from the detail and later from the comment
	 * screen's result.
	 */
	private String replySum;
	/**
	 * Id taken from the loaded detail and passed to the comment screen; topicid is the one read
	 * from the intent.
	 */
	private String topickId;
	public static final String JSON_NEWSID = "newsId";

	private ReputationDetail mDetail;
	private String topicid;
	private String publishTime;
	private String nowTitle;
	private String nowUrl;
	private String localHtml;
	private static final String TAG = "ReputationDetailActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_reputationdetail);
		context = this;
		initView();
		// Recorded after initView so topicid already holds the intent's value.
		UserBehaviorRecordUtil.getInstance().addRecord(this,
				6, 1, topicid);
	}

	private void initView() {
		initTitle();
		netErrorText = (TextView) findViewById(R.id.neterror_txt);
		netErrorText.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		webView.setBackgroundColor(0);
		webView.getSettings().setSupportZoom(true);
		Intent intent = getIntent();
		// The intent must carry extras, or getExtras() returns null here.
		topicid = intent.getExtras().getString(JSON_NEWSID);
		publishTime = intent.getStringExtra("publishTime");
		Logger.v(TAG, "id = " + topicid);
		getReputationDetail();
	}

	private void getReputationDetail() {
		try {
			RequestParams params = new RequestParams();
			params.put("op", "get");
			params.put("topicid", topicid);
			AsyncHttpClient client = HttpUtil.getInstance();
			// Sends op=get and topicid. Failure shows the error state. On success a parse
			// exception is only printed and the view is left unchanged, while a null parse result
			// reaches update and shows the error state.
			client.get("http://api.app.carforum.example/webapi/reviewtopic.ashx", params,
					new DialogAsyncHttpResponseHandler(context) {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Logger.i(TAG,
									"getReputationDetail error content ==="
											+ content);
							getDataError();
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							Logger.i(TAG,
									"getReputationDetail onSuccess content ==="
											+ content);
							try {
								ReputationDetail d = JSON.parseObject(content,
										ReputationDetail.class);
								mDetail = d;
								update(mDetail);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTitle() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE6);
		mTitleView.setRightImgBtn1ClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// nowTitle and nowUrl are set in update; the button is not clickable before a load
				// ends.
				ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
				config.shareType = 2;
				config.title = nowTitle;
				config.netUrl = nowUrl;
				ShareUtil.share(mSelf, config);
			}
		});
		mTitleView.setRightImgBtn2ClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(ReputationDetailActivity.this,
						"car-model-rating-reply-click");
				Logger.v(TAG, "" + topickId);
				Intent intent = new Intent();
				intent.setClass(ReputationDetailActivity.this, ReputationContentedActivity.class);
				intent.putExtra(ReputationContentedActivity.TOPICID, topickId);
				startActivityForResult(intent, 0);
			}
		});
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTitleView.setRightTxtViewBackground(R.drawable.header_right_red);
		mTitleView.setRightTxtViewVisable(false);
		mTitleView.setCenterTitieText("网友口碑");
		netErrorText = (TextView) findViewById(R.id.neterror_txt);
		netErrorText.setOnClickListener(this);
		mTitleView.setRightImgBtn1Background(R.drawable.t_share_selector);
		mTitleView
				.setRightImgBtn2Background(R.drawable.right_count_null_selector);
		// Both buttons stay disabled until update or getDataError enables them.
		mTitleView.setRightImgBtn1Clickable(false);
		mTitleView.setRightImgBtn2Clickable(false);
	}

	/**
	 * With a non-null detail, it configures the WebView and fills the template. It also records
	 * the title, url, topic id and reply total for the title bar buttons. A null detail shows the
	 * error state instead.
	 */
	public void update(ReputationDetail detail) {
		Logger.v(TAG,"detail= "+detail);
		if (detail != null) {
			netErrorText.setVisibility(View.INVISIBLE);
			webView.setVisibility(View.VISIBLE);
			WebSettings ws = webView.getSettings();
			ws.setAllowFileAccess(true);
			ws.setBuiltInZoomControls(true);
			ws.setDefaultTextEncodingName("utf-8");
			ws.setUseWideViewPort(true);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// Used with the wide viewport so the page opens at the smallest allowed zoom.
			webView.setInitialScale(1);
			// Returning true after loadUrl keeps followed links inside this WebView.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			String html = "";
			String mimeType = "text/html";
			String encoding = "utf-8";
			Theme tm = AutoOwnersHomeApplication.getInstance()
					.getCurrentTheme();
			localHtml = "reputation.htm";
			// If the asset cannot be read, html stays empty, so every replacement does nothing and
			// the page is blank.
			try {
				html = ToolBox.convertStreamToString((getResources().getAssets()
						.open(localHtml)));
			} catch (IOException e) {
				Logger.v(TAG,"模版加载失败");
			}
			Logger.v(TAG,"html = "+html);

			// The mode placeholder is filled only in night mode; otherwise it is left in the
			// template as is.
			if (Theme.NIGHT_MODE == tm) {
				html = html.replace("{$modetype}", "night_mode");
			}
			html = html.replace("{$title}", detail.getTitle());
			nowTitle = detail.getTitle();
			nowUrl = detail.getUrl();
			Logger.v(TAG,detail.getUpdated());
			// The date shown comes from the intent's "publishTime" extra; the detail's own updated
			// value is only logged.
			html = html.replace("{$updated}", publishTime);
			html = html.replace("{$author}", detail.getAuthor());
			html = html.replace("{$level}", detail.getLevel());
			html = html.replace("{$content}", detail.getContent());
			topickId = detail.getId();
			// Relative references in the template resolve against this base.
			webView.loadDataWithBaseURL("file:///assets/", html, mimeType,
					encoding, "");
			replySum = detail.getPostsum();
			setReplySum();
			mTitleView.setRightImgBtn1Clickable(true);
			mTitleView.setRightImgBtn2Clickable(true);
		} else {
			getDataError();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.neterror_txt:
			getReputationDetail();
			break;
		case R.id.back_view:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Enables the title buttons even on failure, so share and comments stay usable after an error.
	 */
	private void getDataError() {
		mTitleView.setRightImgBtn1Clickable(true);
		mTitleView.setRightImgBtn2Clickable(true);
		netErrorText.setVisibility(View.VISIBLE);
		webView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the one used when opening the comment screen.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			replySum = data.getStringExtra("count");
			Logger.v(TAG,"replySum= "+replySum);
			setReplySum();
		}
		// Every result is also forwarded to ShareUtil, whatever its request code.
		ShareUtil.onActivityResult(requestCode, resultCode, data);
	}

	private void setReplySum() {
		// Shows the total whenever replySum is non-null, including an empty string.
		if (replySum != null && replySum.length() >= 0) {
			mTitleView.setRightTxtViewVisable(true);
			mTitleView.setRightTxtViewTxt(replySum);
		} else {
			mTitleView.setRightTxtViewVisable(false);
		}
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		Logger.v(TAG,"updateByTheme");
		super.updateUIByTheme(theme);
	}

}
