/*
 * Loading runs as a chain. getTemplate takes the template address from preferences, or fetches the
 * app configs and saves the address when none is stored. getTemplateHTML reads the template from a
 * file named by the address's MD5, or downloads and saves it. getVideoDetail then fetches the
 * video, and replaceContentToTemplate fills the template's placeholders and loads the page. A
 * network failure anywhere in the chain, or an exception while parsing the detail, switches to the
 * error text; tapping that text starts again at getTemplate.
 */
package com.drarono.autoownershome.module.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.NewsVideoHistoryDao;
import com.drarono.autoownershome.db.model.VideoModel;
import com.drarono.autoownershome.finals.Urls;
import com.drarono.autoownershome.model.AppConfig;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.AppConfigParser;
import com.drarono.autoownershome.parser1.VideoDetailParser;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.MD5;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;

/**
 * 视频详情页面
 * Shows the video handed over under "VideoModel" in the video detail template (the
 * app_config_video_detail address), filled with the record from getvideodetail. The comments open
 * in VideoCommentActivity. Opening the page marks the video as watched.
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewsVideoDetailActivity extends BaseFragmentActivity implements OnClickListener {
	private static final String TAG = "NewsVideoDetailActivity";
	/**
	 * onCreate expects this extra, since its id is used for the history, the detail request and
	 * the comments.
	 */
	private static final String VIDEO_MODEL = "VideoModel";

	private TitleView mTitleView;
	private WebView webView;
	private TextView loadFailView;
	private VideoModel mVideo;
	/**
	 * The template address, read from preferences or taken from the app configs.
	 */
	private String templateUrl;
	/**
	 * The template markup with <x:.../> placeholders; it is set before getVideoDetail runs.
	 */
	private String html;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_newsvideodetail);
		mVideo = (VideoModel) getIntent().getSerializableExtra(VIDEO_MODEL);
		initView();
		// The history entry is written from the model passed in, before the detail fetch replaces
		// mVideo.
		NewsVideoHistoryDao.getInstance().insert(mVideo.toNewsVideoHistory());
		getTemplate();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE3);
		mTitleView.setCenterTitieText("视频");
		mTitleView.setLeftImgBtnClickEvent(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitleView.setRightTxtBtnText("评论");
		mTitleView.setRightTxtBtnClickEvent(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toCommentActivity();
			}
		});
		loadFailView = (TextView) findViewById(R.id.neterror_txt);
		loadFailView.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDefaultTextEncodingName("utf-8");
		// JavaScript is enabled for the template page, and the wide view port lets the page's
		// viewport settings apply.
		ws.setUseWideViewPort(true);
	}

	private void getTemplate() {
		// 获取模板地址
		templateUrl = PreferenceTool.get("app_config_video_detail", "");
		// An empty stored address means the configs have not been fetched yet, so the network path
		// runs first.
		if (templateUrl.length() == 0) {
			getAppConfigs();
		} else {
			getTemplateHTML();
		}
	}

	/* 拉取AppConfigs */
	private void getAppConfigs() {
		AsyncHttpClient client = HttpUtil.getInstance();
		RequestParams params = new RequestParams();
		params.put("appid", "1");
		AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showNetworkErrorToast(mSelf);
				emptyResult();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					// On a parse error the exception is printed and the chain stops here.
					AppConfig appConfig = new AppConfigParser().parseJsonToResult(content);
					templateUrl = appConfig.getVideo_detail_tpl();
					// Saved so that later openings skip the config request; commit writes the
					// preference.
					PreferenceTool.put("app_config_video_detail", templateUrl);
					PreferenceTool.commit();
					getTemplateHTML();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		client.get("http://config.autoapp.example/app/getappconfigs/", params, callBack);
	}

	/* 获取模板 */
	private void getTemplateHTML() {
		final Context context = AutoOwnersHomeApplication.getInstance();
		// The cache file is named by the address's MD5, so a new template address gets a new file
		// and the old file is never read.
		final String md5TemplateUrl = MD5.getMD5(templateUrl);
		String tempHtml = ToolBox.readFile(md5TemplateUrl, context);
		// A cached template skips the download entirely.
		if (!TextUtils.isEmpty(tempHtml)) {
			html = tempHtml;
			getVideoDetail();
			return;
		}
		AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An empty body is neither saved nor used, and no error is shown.
				if (!TextUtils.isEmpty(content)) {
					try {
						// A failed save loses only the cache; the downloaded page is still used.
						ToolBox.saveFile(md5TemplateUrl, content, context);
					} catch (Exception e) {
						e.printStackTrace();
					}
					html = content;
					getVideoDetail();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showNetworkErrorToast(mSelf);
				emptyResult();
			}
		};
		HttpUtil.getInstance().get(templateUrl, callback);
	}

	/* 获取视频详情 */
	private void getVideoDetail() {
		AsyncHttpClient client = HttpUtil.getInstance();
		RequestParams params = new RequestParams();
		params.put("videoid", mVideo.getVideoId());
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.i(TAG, "getVideoDetail onFailure content==" + content);
				ToastUtil.showNetworkErrorToast(mSelf);
				emptyResult();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.i(TAG, "getVideoDetail onSuccess content==" + content);
				try {
					VideoModel video = new VideoDetailParser().parseJsonToResult(content);
					if (video != null) {
						// A null parse result keeps the video passed in and leaves the screen
						// unchanged; only an exception shows the error text.
						mVideo = video;
						replaceContentToTemplate(mVideo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					emptyResult();
				}
			}
		};
		client.get(Urls.getvideodetail, params, handler);
	}

	/**
	 * Title, author and summary are HTML-escaped, so a title A&B becomes A&amp;B. The visit count
	 * and the two links are inserted as given.
	 */
	private void replaceContentToTemplate(VideoModel video) {
		String s = html;
		s = s.replace("<x:title/>", TextUtils.htmlEncode(video.getTitle()));
		s = s.replace("<x:author/>", TextUtils.htmlEncode(video.getAuthor()));
		s = s.replace("<x:publishtime/>", TimeUtil.getDateTime(video.getPublishTime()));
		s = s.replace("<x:totalvisit/>", video.getTotalVisit());
		s = s.replace("<x:imagelink/>", video.getImageLink());
		s = s.replace("<x:playlink/>", video.getPlayLink());
		s = s.replace("<x:summary/>", TextUtils.htmlEncode(video.getSummary()));
		webView.setVisibility(View.VISIBLE);
		loadFailView.setVisibility(View.INVISIBLE);
		webView.loadDataWithBaseURL("file:///assets/", s, "text/html", "utf-8", "");
	}

	/**
	 * Hides the page and shows the tappable error text, which retries through onClick.
	 */
	private void emptyResult() {
		webView.setVisibility(View.INVISIBLE);
		loadFailView.setVisibility(View.VISIBLE);
	}

	private void toCommentActivity() {
		Intent intent = new Intent(this, VideoCommentActivity.class);
		// mVideo is the server's record after a successful detail fetch, and the model passed in
		// otherwise.
		intent.putExtra(VideoCommentActivity.VIDEO_ID, mVideo.getVideoId());
		intent.putExtra(VideoCommentActivity.TITLE, mVideo.getTitle());
		intent.putExtra(VideoCommentActivity.PALY_COUNT, mVideo.getTotalVisit());
		intent.putExtra(VideoCommentActivity.DATE_TIME, mVideo.getPublishTime());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.neterror_txt:
			getTemplate();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// The WebView is paused and resumed along with the activity.
		webView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}
}
