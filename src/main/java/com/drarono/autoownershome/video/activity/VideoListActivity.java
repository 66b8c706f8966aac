/*
 * Shows the phone's videos in a grid and lets the user pick one to pass on to
 * VideoConfirmActivity. onCreate binds the views in initUi and only then starts loading in
 * initData, because onUpdate writes to grid, no_data and message_not_data.
 * VideoTools.loadVideoList gets a VideoLoadingHandler that wraps this activity, and the results
 * are handled in onUpdate under UPDATE_STATUE_BASIC_INFO_FINISH. A tapped cell must pass a
 * duration window and a file-existence check before it is forwarded, together with the "type"
 * extra this activity was started with.
 */
package com.drarono.autoownershome.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.video.adapter.VideoListAdapter;
import com.drarono.autoownershome.video.data.ErrorInfo;
import com.drarono.autoownershome.video.data.VideoInfo;
import com.drarono.autoownershome.video.handler.VideoLoadingHandler;
import com.drarono.autoownershome.video.listener.VideoLoadingListener;
import com.drarono.autoownershome.video.tools.VideoTools;

import java.io.File;
import java.util.List;

public class VideoListActivity extends BaseVideoFragmentActivity implements VideoLoadingListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	// 限定视频最少时长
	public static long DURATION_MIN_LIMIT = 8000;
	// 限定视频最长时长
	private static long DURATION_MAX_LIMIT = 3 * 60 * 1000;
	/**
	 * Grid of video cells, fed by a new VideoListAdapter each time a basic-info result arrives.
	 */
	private GridView grid;
	private VideoListAdapter adapter;
	private TextView tvCancel;
	private RelativeLayout no_data;
	private TextView message_not_data;
	/**
	 * Read from the launching Intent and passed unchanged to VideoConfirmActivity on each accepted
	 * pick.
	 */
	private int type = 0;
	@Override
	public void onLoadingProgress(int finished) {

	}

	@Override
	public void onUpdate(int key, Object[] values) {
		switch (key) {
		case VideoLoadingHandler.UPDATE_STATUE_BASIC_INFO_FINISH:
			// values[0] is cast unchecked, so the handler must put a List<VideoInfo> first for
			// this key.
			List<VideoInfo> result = (List<VideoInfo>) values[0];
			// A null or empty list hides the grid and shows the no-data panel, and returns before
			// any adapter is set.
			if (null == result || (null != result && result.size() <= 0)) {
				no_data.setVisibility(View.VISIBLE);
				grid.setVisibility(View.GONE);
				message_not_data.setText("亲，您的手机上还没有视频哦~");
				return;
			}
			// Each result builds a fresh adapter, replacing any earlier one.
			adapter = new VideoListAdapter(this, result);
			grid.setAdapter(adapter);
			break;
		}
	}

	@Override
	public void loadingSuccess(List<VideoInfo> result) {

	}

	@Override
	public void loadingFailed(ErrorInfo errorInfo) {

	}

	@Override
	public void loadingStart() {
		Log.v("MIKO-PRINT", " video loading start !");
	}

	private void initData() {
		new VideoTools().loadVideoList(this, new VideoLoadingHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list_activity);
		initUi();
		initData();
	}

	private void initUi() {
		// Defaults to 0 when the launcher supplied no "type" extra.
		type = getIntent().getIntExtra("type", 0);
		findViewById(R.id.title_back).setVisibility(View.GONE);
		((TextView)findViewById(R.id.title_name)).setText("视频");
		tvCancel = (TextView) findViewById(R.id.title_right_close_tv);
		tvCancel.setVisibility(View.VISIBLE);
		tvCancel.setText("取消");
		tvCancel.setOnClickListener(this);
		grid = (GridView) findViewById(R.id.video_list_activity_grid);
		grid.setOnItemClickListener(this);
		no_data = (RelativeLayout) findViewById(R.id.no_data);
		message_not_data = (TextView) findViewById(R.id.message_result0_tv);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Adapter ada = parent.getAdapter();
		VideoInfo bean = (VideoInfo) ada.getItem(position);
		long duration = bean.getDuration();
		// Durations are in milliseconds, and the lower bound has 100 ms of slack: 7950 passes (not
		// below 7900), 7850 is rejected; the upper bound is inclusive, so exactly 180000 passes.
		if (duration < DURATION_MIN_LIMIT - 100) {
			Toast.makeText(this, "视频时长不少于8秒哦~", Toast.LENGTH_SHORT).show();
		} else if (duration > DURATION_MAX_LIMIT) {
			Toast.makeText(this, "视频时长不超过3分钟哦~", Toast.LENGTH_SHORT).show();
		} else {
			// The list can be older than the file system, so the path is checked again for being
			// non-empty and for existing on disk before handing it on.
			if (!TextUtils.isEmpty(bean.getPath()) && new File(bean.getPath()).exists()) {
				Intent it = new Intent(VideoListActivity.this, VideoConfirmActivity.class);
				// VideoInfo is Serializable, which is what lets the whole bean travel as an Intent
				// extra.
				it.putExtra("videoInfo", bean);
				it.putExtra("type", type);
				startActivity(it);
			} else {
				Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_close_tv:
			// The right-hand title text reads "cancel" and closes the screen without picking a
			// video.
			finish();
			break;

		default:
			break;
		}
	}
}
