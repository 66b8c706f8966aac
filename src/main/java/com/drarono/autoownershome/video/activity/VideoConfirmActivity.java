/*
 * Previews a chosen video in a looping SurfaceView and lets the user pause or resume it, cancel,
 * or confirm. The player is built in onResume. surfaceCreated attaches the player and posts
 * message 100, which prepares the player and seeks to the saved position. surfaceDestroyed saves
 * that position and releases the player. On confirm, playback stops and a background task extracts
 * seven evenly spaced frames into VideoTools.IMAGE_CACHE before opening VideoEditActivity, unless
 * the waiting dialog was cancelled first.
 */
package com.drarono.autoownershome.video.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.trinea.android.common.entity.CacheObject;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.video.data.VideoInfo;
import com.drarono.autoownershome.video.tools.Utils;
import com.drarono.autoownershome.video.tools.VideoTools;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.io.IOException;

/**
 * 视频剪切确认页
 */
public class VideoConfirmActivity extends BaseVideoFragmentActivity implements View.OnClickListener,
		SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener {
	/**
	 * Intent extra key for the serialized VideoInfo that this screen previews.
	 */
	public static final String DATA_KEY_VIDEOINFO = "videoInfo";
	private SurfaceView surfaceView;
	private SurfaceHolder holder;
	private MediaPlayer player;
	private VideoInfo videoInfo;
	protected CancelableDialog waitingDialog;
	/**
	 * Set when the user pauses with the play button, so that message 101 does not resume playback.
	 */
	private boolean isManualStop = false;
	/**
	 * Playback position in milliseconds, saved in surfaceDestroyed and sought to by playVideo
	 * after the next prepare.
	 */
	private int seek = 0;
	/**
	 * Intent int extra, 0 by default, passed on unchanged to VideoEditActivity.
	 */
	private int type = 0;
	/**
	 * True while a finished frame task should still open the edit screen; cancelling the dialog
	 * clears it.
	 */
	private boolean isRunning = false;
	private JumpPreTask jpt;

	private void initUi() {
		findViewById(R.id.video_confirm_activity_tv_cancel).setOnClickListener(this);
		findViewById(R.id.video_confirm_activity_btn_play).setOnClickListener(this);
		findViewById(R.id.video_confirm_activity_tv_confirm).setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_confirm_activity);
		initUi();
		type = getIntent().getIntExtra("type", 0);
		videoInfo = (VideoInfo) getIntent().getSerializableExtra(DATA_KEY_VIDEOINFO);
		surfaceView = (SurfaceView) this.findViewById(R.id.surface_view);
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player if surfaceDestroyed has not already done so.
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_confirm_activity_tv_cancel:
			finish();
			break;
		case R.id.video_confirm_activity_btn_play:
			if (player.isPlaying()) {
				player.pause();
				isManualStop = true;
				v.setBackgroundResource(R.drawable.btn_play_press);
			} else {
				player.start();
				isManualStop = false;
				v.setBackgroundResource(R.drawable.btn_stop_press);
			}
			break;
		case R.id.video_confirm_activity_tv_confirm:
			// Playback stops before the frame task starts; the task's onPostExecute then opens the
			// edit screen.
			player.stop();
			jpt = new JumpPreTask();
			jpt.execute(videoInfo);
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new player is built on resume only when surfaceDestroyed has released the old one and
		// set it to null. onResume runs before the surface is created, so the player exists when
		// surfaceCreated uses it.
		if (player != null) {
			return;
		}
		player = new MediaPlayer();
		player.setScreenOnWhilePlaying(true);
		// Looping keeps the preview repeating. The size listener registered is
		// sizeChangedListener, not this activity's own empty onVideoSizeChanged.
		player.setLooping(true);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnBufferingUpdateListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnVideoSizeChangedListener(sizeChangedListener);
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		player.setDisplay(holder);
		// Preparing waits 200 ms and runs through message 100 instead of inside this callback.
		mHandler.sendEmptyMessageDelayed(100, 200);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			// Saving the position before release lets the next playVideo seek back to it.
			seek = player.getCurrentPosition();
			player.release();
			player = null;
		}
	}

	/**
	 * Prepares synchronously and seeks, but does not start; playback starts only from the play
	 * button or message 101. An IOException shows a toast and closes the screen.
	 */
	private void playVideo() {
		try {
			String path = Utils.getEffectiveVideoPath(videoInfo);
			player.setDataSource(path);
			player.prepare();
			player.seekTo(seek);
		} catch (IOException e) {
			e.printStackTrace();
			Tool.Toast(this, "视频无法播放", true);
			finish();
		}
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// Both messages check player because the surface, and with it the player, may have
				// been released during the delay.
				if (player != null) {
					playVideo();
				}
				break;
			case 101:
				if (player != null) {
					if (!isManualStop) {
						player.start();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			setFitToFillAspectRatio(mp, width, height);
		}
	};

	private void setFitToFillAspectRatio(MediaPlayer mp, int videoWidth, int videoHeight) {
		if (mp == null) {
			return;
		}

		Integer deviceWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		Integer deviceHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		// Landscape video fills the device width: on a 1080×1920 screen, 1280×720 video gets
		// 1080×607 after integer division. Square or portrait video fills the height instead;
		// 720×1280 gives 1080×1920.
		if (videoWidth > videoHeight) {
			// 视频宽度大于长度的情况
			layoutParams.width = deviceWidth;
			layoutParams.height = deviceWidth * videoHeight / videoWidth;
		} else {
			layoutParams.width = deviceHeight * videoWidth / videoHeight;
			layoutParams.height = deviceHeight;
		}

		surfaceView.setLayoutParams(layoutParams);
	}

	/**
	 * 顯示菊花
	 * 
	 * @param bool
	 *            是否有取消按钮
	 * @param msg
	 *            显示的语句
	 */
	public void showProgress(boolean bool, String msg) {
		waitingDialog = new CancelableDialog(VideoConfirmActivity.this, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling does nothing once there is no task, or once the task has finished.
				if (jpt == null || jpt.getStatus() == AsyncTask.Status.FINISHED) {
					return;
				}
				// isRunning is cleared so that onPostExecute does not start the edit screen.
				isRunning = false;
				hideProgress();
				jpt.cancel(true);
			}
		});
		waitingDialog.setCloseVisible(bool);
		waitingDialog.setText(msg);
		waitingDialog.show();
	}

	/**
	 * 隐藏菊花
	 */
	public void hideProgress() {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}

	private class JumpPreTask extends AsyncTask<VideoInfo, Integer, VideoInfo> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set on the UI thread before the background work begins.
			isRunning = true;
			showProgress(false, "请稍后…");
		}

		@SuppressLint("NewApi")
		@Override
		protected VideoInfo doInBackground(VideoInfo... videoInfoList) {
			VideoInfo videoInfo = videoInfoList[0];
			// Duration is in milliseconds and getFrameAtTime takes microseconds, hence the factor
			// of 1000. A 14,000 ms video is sampled every 2,000 ms, at 0 through 12,000,000 µs,
			// taking the closest sync frame each time.
			for (int i = 0; i < 7; i++) {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(videoInfo.getPath());
				// 取得视频的长度(单位为毫秒)
				retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				Bitmap bitmap = retriever.getFrameAtTime(videoInfo.getDuration() / 7L * i * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
				try {
					retriever.release();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Keys run from path_0 to path_6, so the edit screen can look up frames by path
				// and index.
				CacheObject<Bitmap> co = new CacheObject<Bitmap>(bitmap);
				// 缓存截取的帧图片，供编辑页使用
				VideoTools.IMAGE_CACHE.put(videoInfo.getPath() + "_" + i, co);
			}
			return videoInfo;
		}

		@Override
		protected void onPostExecute(VideoInfo videoInfo) {
			super.onPostExecute(videoInfo);
			hideProgress();
			// Navigation happens only if the dialog was not cancelled; the VideoInfo goes out
			// under the key "video-info", not DATA_KEY_VIDEOINFO.
			if (isRunning) {
				Intent intent = new Intent(VideoConfirmActivity.this, VideoEditActivity.class);
				intent.putExtra("video-info", videoInfo);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		}

		@Override
		protected void onProgressUpdate(Integer[] values) {
			super.onProgressUpdate(values);
		}
	}
}
