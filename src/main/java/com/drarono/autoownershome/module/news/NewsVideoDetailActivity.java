package com.drarono.autoownershome.module.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.NewsVideoHistoryDao;
import com.drarono.autoownershome.db.model.VideoModel;
import com.drarono.autoownershome.finals.Urls;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.VideoDetailParser;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;

/**
 * 视频详情
 * Plays the video handed over under "VideoModel" in a web view and shows its title, play count,
 * date and summary. The full record comes from getvideodetail; the comments open in
 * VideoCommentActivity. Opening the page marks the video as watched.
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewsVideoDetailActivity extends BaseFragmentActivity {
	private static final String TAG = "NewsVideoDetailActivity";
	public static final String VIDEO_MODEL = "VideoModel";

	private TitleView mTitleView;
	private WebView mWebView;
	private TextView mTitleTxt;
	private TextView mPlayCountTxt;
	private TextView mDateTxt;
	private TextView mSummaryTxt;
	private VideoModel mVideo;
	private String mPlayLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_newsvideodetail);
		mVideo = (VideoModel) getIntent().getSerializableExtra(VIDEO_MODEL);
		initView();
		setDataToView(mVideo);
		NewsVideoHistoryDao.getInstance().insert(mVideo.toNewsVideoHistory());
		getVideoDetail();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE3);
		mTitleView.setCenterTitieText("视频");
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitleView.setRightTxtBtnText("评论");
		mTitleView.setRightTxtBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toCommentActivity();
			}
		});
		mTitleTxt = (TextView) findViewById(R.id.video_title);
		mPlayCountTxt = (TextView) findViewById(R.id.video_total_visit_txt);
		mDateTxt = (TextView) findViewById(R.id.video_publish);
		mSummaryTxt = (TextView) findViewById(R.id.video_summary);
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings ws = mWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDefaultTextEncodingName("utf-8");
	}

	private void setDataToView(VideoModel video) {
		mTitleTxt.setText(video.getTitle());
		mPlayCountTxt.setText(video.getTotalVisit());
		mDateTxt.setText(TimeUtil.getDateTime(video.getPublishTime()));
		mSummaryTxt.setText(video.getSummary());
		// The list rows may carry no play link; the detail reply brings it.
		if (!TextUtils.isEmpty(video.getPlayLink()) && !TextUtils.equals(mPlayLink, video.getPlayLink())) {
			mPlayLink = video.getPlayLink();
			mWebView.loadUrl(mPlayLink);
		}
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
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.i(TAG, "getVideoDetail onSuccess content==" + content);
				try {
					VideoModel video = new VideoDetailParser().parseJsonToResult(content);
					if (video != null) {
						mVideo = video;
						setDataToView(mVideo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		client.get(Urls.getvideodetail, params, handler);
	}

	private void toCommentActivity() {
		Intent intent = new Intent(this, VideoCommentActivity.class);
		intent.putExtra(VideoCommentActivity.VIDEO_ID, mVideo.getVideoId());
		intent.putExtra(VideoCommentActivity.TITLE, mVideo.getTitle());
		intent.putExtra(VideoCommentActivity.PALY_COUNT, mVideo.getTotalVisit());
		intent.putExtra(VideoCommentActivity.DATE_TIME, mVideo.getPublishTime());
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		mWebView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}
}
