/*
 * Lets the user pick a segment of a video with a two-thumb seek bar, previews it in a loop on a
 * surface, then cuts, re-encodes and thumbnails it before handing the result on. Playback is tied
 * to the surface: onResume creates the MediaPlayer, surfaceCreated binds it and posts message 100,
 * which loads and seeks the video and starts a 10 ms timer whose message 103 jumps back to the
 * start once playback passes the selected end. surfaceDestroyed saves the position and releases
 * the player. Pressing OK runs a chain: an optional clip through ClipUtil that reports to
 * clipFinish, then startEncoding runs ffmpeg in JumpPreTaskCompe, then JumpPreTask saves a
 * thumbnail, and openStartActivity publishes the VideoInfo through VideoInfoSingleton; each
 * hand-off checks isRunning, which a clip error or cancelling the progress dialog clears.
 */
package com.drarono.autoownershome.video.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubPostActivity;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.video.Time;
import com.drarono.autoownershome.video.data.VideoInfo;
import com.drarono.autoownershome.video.handler.VideoClipHandler;
import com.drarono.autoownershome.video.listener.SyncClipVideoListener;
import com.drarono.autoownershome.video.tools.ClipUtil;
import com.drarono.autoownershome.video.tools.Utils;
import com.drarono.autoownershome.video.tools.VideoInfoSingleton;
import com.drarono.autoownershome.video.tools.VideoTools;
import com.drarono.autoownershome.video.widget.SeekBarPressure;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.yixia.camera.UtilityAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class VideoEditActivity extends BaseVideoFragmentActivity implements
        View.OnClickListener, SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, SeekBarPressure.OnSeekBarChangeListener, MediaPlayer.OnVideoSizeChangedListener, SyncClipVideoListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Intent extra key under which onCreate expects the serialized VideoInfo to edit.
     */
    public static final String DATA_KEY_VIDEOINFO = "video-info";

    /**
     * Directory under the SD card path that receives both the re-encoded video and its PNG
     * thumbnail; gettOutPath and saveVideoPhoto create it on demand.
     */
    public static final String endVideoPath = ToolBox.getSDPath()
            + File.separator + "BitAutoVideoClip" + File.separator + "temp"
            + File.separator;

    private TextView
            tvStart, //
            tvSelecetedDuration, //
            tvEnd;
    private VideoInfo info;
    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    private MediaPlayer player;
    private Button video_btn_play;
    /**
     * Static name stem shared by the output video and its thumbnail, so both files from one edit
     * carry the same timestamp; it is reset in every initData.
     */
    public static String videoPthoneFileName;
    /**
     * Selection bounds in milliseconds, written by onProgressChanged and read by the loop check
     * (message 103) and by the OK button.
     */
    private long editStartTime = 0;
    private long editEndTime;
    /**
     * Playback position saved in surfaceDestroyed and restored by playVideo, so the preview
     * resumes where it stopped after the surface is recreated.
     */
    private int seek = 0;
    /**
     * Launch mode from the "type" intent extra; 1 makes openStartActivity open
     * AutoClubPostActivity, any other value only flags the singleton.
     */
    private int type = 0;
    public boolean isSeekTo = false;
    /**
     * Length of the selection in milliseconds; it stays null until onProgressChanged has run once.
     */
    private Double doubleFinalDuration;
    private JumpPreTaskCompe compe;
    private final String prefix = "Fixed";
    /**
     * Tracks whether the play button is visible, so a tap on the video area only pauses when the
     * button had been hidden by message 102.
     */
    private boolean btn_play_show = true;
    private SeekBarPressure seekBar;
    private Timer mTimer;
    /**
     * True while an OK-triggered clip or encode chain is active; each asynchronous step checks it
     * before starting the next one.
     */
    private boolean isRunning = false;
    protected CancelableDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = (VideoInfo) getIntent().getSerializableExtra(DATA_KEY_VIDEOINFO); // 视频信息.
        // Create content view
        setContentView(R.layout.video_edit_activity);

        // The dialog stays up until message 100 hides it, which happens once the surface exists
        // and the video has been loaded.
        showProgress(true, "\u8bf7\u7a0d\u540e");
        // initUI must run before initData, because initData hands the thumbnails to the seek bar
        // that initUI looks up.
        initUI();
        initData();
        initVideo();
    }

    @SuppressLint("NewApi")
    private void initData() {
        // Millisecond timestamp used as the file name stem, so each edit gets distinct output
        // names.
        videoPthoneFileName = System.currentTimeMillis() + "";
        ArrayList<Drawable> bitmapDrawables = new ArrayList<>(7);
        // Expects seven frames already cached under the source path plus "_0" to "_6"; they become
        // the seek bar background strip.
        for (int i = 0; i < 7; i++) {
            Bitmap bt = VideoTools.IMAGE_CACHE.get(info.getPath() + "_" + i).getData();
            BitmapDrawable bd = new BitmapDrawable(bt);
            bitmapDrawables.add(bd);
        }
        seekBar.setBg(bitmapDrawables);
        long dura = info.getDuration();
        type = this.getIntent().getIntExtra("type", 0);
        // Until the user moves a thumb, the middle label shows half the total length as a
        // placeholder.
        String dura_half = Time.durationFormat(dura / 2);
        String dura_string = Time.durationFormat(dura);

        tvStart.setText("0:00");

        tvSelecetedDuration.setText(dura_half);

        tvEnd.setText(dura_string);

    }

    private String getTime() {
        Date date = new Date();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return format.format(date);
    }

    private void initUI() {
        tvStart = (TextView) findViewById(R.id.start);
        tvSelecetedDuration = (TextView) findViewById(R.id.middle);
        tvEnd = (TextView) findViewById(R.id.end);
        seekBar = (SeekBarPressure) findViewById(R.id.seek);
        seekBar.setOnSeekBarChangeListener(this);
        // The thumbs start at integer positions 0 and 2; the millisecond bounds are only computed
        // once onProgressChanged fires.
        seekBar.setProgressLowInt(0);
        seekBar.setProgressHighInt(2);
        seekBar.setSeekStatus(this);
        findViewById(R.id.video_edit_activity_btn_cancel)
                .setOnClickListener(this);
        findViewById(R.id.video_edit_activity_btn_ok).setOnClickListener(this);
        findViewById(R.id.surface_layout).setOnClickListener(this);
        // video_btn_play
        video_btn_play = (Button) findViewById(R.id.video_confirm_activity_btn_play);
        video_btn_play.setOnClickListener(this);

    }

    private void initVideo() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        // Legacy buffer type for a surface that MediaPlayer pushes frames into; the callback added
        // above drives playback setup.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Called only from message 100 on a freshly created player: it sets the source (the clipped
     * file if VideoInfo says so), prepares synchronously and seeks to the saved position without
     * starting playback.
     */
    private void playVideo() {
        try {
            String path = Utils.getEffectiveVideoPath(info);
            player.setDataSource(path);
            player.prepare();
            player.seekTo(seek);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The task runs on the Timer's own thread, so it only posts message 103 to the handler instead
     * of touching the player directly.
     */
    protected void addTimer() {
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // 超出选取结束时间后回到开始时间: on the UI thread, which releases the player
                mHandler.sendEmptyMessage(103);

            }
        };
        // No delay and a 10 ms period; the loop back to editStartTime is therefore accurate to
        // about 10 ms plus handler latency.
        mTimer.schedule(timerTask, 0, 10);
    }

    @Override
    public void clipError(String videoPath, Exception exception) {
        // 视频剪切出错回调!
        Log.v("MIKO-PRINT", "剪切出错 ！");
        // Clearing isRunning keeps any later step of the OK chain from running after a failed
        // clip.
        hideProgress();
        isRunning = false;
        Tool.Toast(this, "视频剪切失败", true);
    }

    @Override
    public void clipFinish(String videoPath, String newVideoPath) {
        // 视频剪切成功回调!

        Log.v("MIKO-PRINT", "视频剪切完成! 存放路径[" + newVideoPath + "]");
        // Marks the info as clipped, so Utils.getEffectiveVideoPath and later steps can pick the
        // clipped file.
        info.setVideoType(1);

        info.setClipedPath(newVideoPath);


        hideProgress();

        // If the user cancelled the dialog while clipping, the clip is kept but encoding is
        // skipped.
        if (isRunning)
            startEncoding(videoPath, newVideoPath, gettOutPath());
    }

    @Override
    public void clipProgress(String videoPath, int percent) {
        // 视频剪切进度回调!
        Log.v("MIKO-PRINT", "视频剪切进度更新 - " + percent + "%");
    }

    @Override
    public void clipStart(String videoPath) {
        // 视频开始回调!
        Log.v("MIKO-PRINT", "视频剪切开始!");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_confirm_activity_btn_play: // 控制按钮
                // Toggles playback; starting it enables isSeekTo so later seeks resume play, and
                // message 102 hides the button after two seconds.
                if (player.isPlaying()) {
                    videoPause();
                } else {
                    // play video
                    player.start();
                    isSeekTo = true;
                    video_btn_play
                            .setBackgroundResource(R.drawable.btn_stop_press);
                    mHandler.sendEmptyMessageDelayed(102, 2000);
                }
                break;

            case R.id.surface_layout: // 显示Video控制面板.

                // Tapping the video only acts when the button is hidden (that is, during play): it
                // shows the button again and pauses.
                if (!btn_play_show) {
                    video_btn_play.setVisibility(View.VISIBLE);
                    btn_play_show = true;
                    player.pause();
                    video_btn_play
                            .setBackgroundResource(R.drawable.btn_play_press_selector);
                }

                break;
            case R.id.video_edit_activity_btn_cancel: // Cancel.
                finish();
                break;

            case R.id.video_edit_activity_btn_ok: // OK - Make sure to use
                // fixed path.
                double start = Double.valueOf(editStartTime) / 1000;

                double end = Double.valueOf(editEndTime) / 1000;

                DecimalFormat format = new DecimalFormat("#0.0");

                // Rounds the selection to one decimal by formatting and parsing it again; 10049 ms
                // gives "10.0" and then 10.0 seconds.
                double finalTime = Double.valueOf(format
                        .format(doubleFinalDuration / 1000));

                if (finalTime < VideoListActivity.DURATION_MIN_LIMIT / 1000) {
                    Tool.Toast(this, "视频间隔不能少于8秒哦~", true);
                    return;
                }
                // Both the clip and the encoded copy are written to the SD card, so its absence
                // aborts before any work begins.
                if (!ToolBox.existSDCard()) {
                    Tool.Toast(this, "SD卡不存在,请插入sd卡!", true);
                    return;
                }
                videoPause();
                // Set before the chain starts, so clipFinish and the AsyncTask callbacks will
                // carry on unless a cancel clears it.
                isRunning = true;
                // Do clip video task...
                try {
                    // A whole-video selection skips clipping and encodes the source directly. The
                    // test compares whole seconds: with a duration of 15800 ms, a start of 0.4 s
                    // and an end of 15.8 s both truncate to 0 and 15 and count as the full video.
                    if ((int) start == 0
                            && (int) (info.getDuration() / 1000) == (int) end) {
                        info.setVideoType(0);
                        startEncoding(info.getPath(), null, gettOutPath());
                    } else {
                        showProgress(false, "正在剪切…");
                        // Clipping runs asynchronously; VideoClipHandler relays the results to
                        // clipStart, clipProgress, clipFinish or clipError on this activity.
                        ClipUtil.syncClipVideo(info.getPath(), start, end,
                                new VideoClipHandler(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Pauses and brings back the play button; removing pending message 102 stops a scheduled hide
     * from hiding the button again.
     */
    private void videoPause() {
        player.pause();
        btn_play_show = true;
        video_btn_play.setVisibility(View.VISIBLE);
        video_btn_play.setBackgroundResource(R.drawable.btn_play_press);
        mHandler.removeMessages(102);

    }

    /**
     * Builds the encode target from the fixed directory, the "Fixed" prefix, the shared timestamp
     * and the source extension; a source "/x/a.mp4" with stem "123" gives endVideoPath +
     * "Fixed123.mp4".
     */
    private String gettOutPath() {
        File file = new File(endVideoPath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        // Takes the text after the last dot; a path with no dot would yield the whole path as the
        // extension.
        String videoFileType = info.getPath().substring(
                info.getPath().lastIndexOf(".") + 1);
        String outPath = endVideoPath + prefix + videoPthoneFileName + "."
                + videoFileType;
        return outPath;
    }

    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer must be cancelled before the player is released, or pending message 103 would
        // reach a dead player; the handler guards with a null check as well.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (player != null) {
            player.release();
            player = null;
        }

    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Created on the main thread, so every message, including 103 from the Timer thread, is
     * handled on the UI thread where the player and views may be used.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Posted 500 ms after surfaceCreated; loads and seeks the video and starts the
                // loop timer, but only if the player still exists.
                case 100: // 播放视频
                    hideProgress();
                    if (player != null) {
                        playVideo();
                        addTimer();
                    }
                    break;
                case 101:
                    if (player != null) {
                        player.start();
                        isSeekTo = true;
                    }
                    break;
                // Sent two seconds after play starts, to get the button out of the way during
                // playback.
                case 102:
                    video_btn_play.setVisibility(View.GONE);
                    btn_play_show = false;
                    break;
                // Loop check: once playback passes the selected end it jumps back to
                // editStartTime, so only the chosen segment is previewed.
                case 103:
                    if (player != null && player.getCurrentPosition() > editEndTime)
                        player.seekTo((int) editStartTime);
                    break;

            }

        }
    };

    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onProgressChanged(SeekBarPressure seekBar, double progressLow,
                                  double progressHigh, int progressLowInt, int progressHighInt,
                                  double progressLowStep, double progressHighStep) {
        // Maps thumb positions to milliseconds as dura / 100 times (position - 1). dura / 100 is
        // long division, so the duration is truncated to hundredths of itself first. Example: dura
        // 20000, low 11, high 61 gives start 2000.0, end 12000.0 and a selection of 10000.0 ms,
        // shown as "10.0秒".
        long dura = info.getDuration(); // 总时长

        Double start = dura / 100 * (progressLow - 1);

        Double end = dura / 100 * (progressHigh - 1);
        doubleFinalDuration = (Double) (end - start);

        String slow = Time.durationFormat(start.longValue());
        String shigh = Time.durationFormat(end.longValue());
        // This value is overwritten two lines below with the one-decimal seconds text.
        String starttime = Time.durationFormat(doubleFinalDuration.longValue());

        DecimalFormat format = new DecimalFormat("#0.0");
        starttime = format.format(doubleFinalDuration / 1000) + "秒";
        tvSelecetedDuration.setText(starttime + "");

        editStartTime = start.longValue(); // 开始
        editEndTime = end.longValue();

        // After the user has pressed play, moving a thumb jumps the preview to the new start;
        // before that the selection is only recorded.
        if (player != null && surfaceView != null) {
            if (isSeekTo)
                player.seekTo((int) editStartTime);
        }
    }

    protected void onResume() {
        super.onResume();
        // Kept while the surface lives; surfaceDestroyed releases it and sets it to null.
        if (player != null) {
            return;
        }
        // Registers the listeners on the new player; surfaceCreated relies on it already existing
        // when it binds the display.
        player = new MediaPlayer();
        player.setScreenOnWhilePlaying(true);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnVideoSizeChangedListener(sizeChangedListener);

    }

    /**
     * Sizes the surface to the screen while keeping the video's aspect ratio. Landscape video
     * fills the width: a 1920x1080 video on a 1080-pixel-wide screen gives 1080 x 607 with integer
     * arithmetic. Portrait or square video fills the screen height and scales the width.
     */
    private void setFitToFillAspectRatio(MediaPlayer mp, int w, int h) {
        if (mp != null) {
            // Get the dimensions of the video
            int videoWidth = w;
            int videoHeight = h;

            // Get the width of the screen
            Integer screenWidth = getWindowManager().getDefaultDisplay()
                    .getWidth();
            Integer screenHeight = getWindowManager().getDefaultDisplay()
                    .getHeight();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            if (videoWidth > videoHeight) {

                lp.width = screenWidth;
                lp.height = screenWidth * videoHeight / videoWidth;
            } else {
                lp.width = screenHeight * videoWidth / videoHeight;
                lp.height = screenHeight;
            }
            surfaceView.setLayoutParams(lp);

        }
    }

    /**
     * This separate listener, not the activity's empty onVideoSizeChanged, is the one registered
     * in onResume.
     */
    MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            setFitToFillAspectRatio(mp, width, height);
        }
    };

    /**
     * When a seek finishes while playing after play has been pressed, start is called again so the
     * jump back (message 103 or a thumb move) keeps playing.
     */
    public void onSeekComplete(MediaPlayer mp) {
        if (isSeekTo && mp.isPlaying()) {
            mp.start(); // 播放.
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    /**
     * Final step of the OK chain. It finishes every activity in the application's video list, then
     * rewrites the shared info: with an output path it points the path and fixed path there and
     * sets the duration and time to the selection length. Without an output path the clipped path
     * ends up as "", overriding the earlier branch. The info is published through
     * VideoInfoSingleton before this screen closes.
     */
    public void openStartActivity(String videoPath, String clipPath,
                                  String outPath) {

        // 关闭此前的视频选择Activity
        Iterator<BaseVideoFragmentActivity> iterator = AutoOwnersHomeApplication.getInstance().videoActivityList
                .iterator();
        while (iterator.hasNext()) {
            BaseVideoFragmentActivity activity = iterator.next();
            if (activity != null) {
                activity.finish();
            }
        }

        VideoInfo videoInfo = info;

        if (!TextUtils.isEmpty(outPath)) {
            videoInfo.setPath(outPath);
            videoInfo.setDuration(doubleFinalDuration.longValue());
            videoInfo.setTime(Time.durationFormat(doubleFinalDuration
                    .longValue()));
        } else {
            videoInfo.setPath(videoPath);
        }
        if (!TextUtils.isEmpty(clipPath)) {
            videoInfo.setClipedPath(clipPath);
        } else {
            videoInfo.setClipedPath(null);
        }
        if (!TextUtils.isEmpty(outPath)) {
            videoInfo.setFixedPath(outPath);
        } else {
            videoInfo.setClipedPath("");
        }

        VideoInfoSingleton.getInstance().vi = videoInfo;
        VideoInfoSingleton.getInstance().imgOrVideo = 1;
        // Type 1 opens the post screen, which reads the singleton because of "isGetVideoInfo";
        // otherwise only the singleton flag is set for another screen to pick up.
        if (type == 1) {
            Intent intent = new Intent(this, AutoClubPostActivity.class);
            intent.putExtra("isGetVideoInfo", true);
            intent.putExtra("isHideCamera2Photo", true);
            intent.putExtra("from", "from_ac_new");
            startActivity(intent);
        } else {
            VideoInfoSingleton.getInstance().isGetVideoInfo = true;
        }

        finish();

    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Binds output to the new surface, then waits 500 ms before message 100 loads the video.
        player.setDisplay(holder); // SurfaceHolder与MediaPlayer绑定播放视频.

        mHandler.sendEmptyMessageDelayed(100, 500); // 发送播放.
    }

    public void surfaceDestroyed(SurfaceHolder holder) {

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (player != null) {
            // Saves the position before release, so message 100 after a new surfaceCreated resumes
            // at the same place.
            seek = player.getCurrentPosition();
            player.release();
            player = null;
        }

    }

    /**
     * 开始压缩
     */
    private void startEncoding(String path, String clipPath, String outPath) {
        // 1. check sdcard.
        if (!ToolBox.existSDCard()) {
            Tool.Toast(this, "SD卡不存在,请插入sd卡!", true);
            return;
        }

        // 2. check available size.(MB)
        if (ToolBox.getAvailaleSize() < 50) {

            Tool.Toast(this, "手机满了！至少需要50M存储空间！", true);

            return;
        }

        // Kept in a field so the progress dialog's cancel listener can cancel this task.
        compe = new JumpPreTaskCompe(path, clipPath, outPath);
        compe.execute();

    }

    /**
     * Builds the ffmpeg command: scale the height to 480 keeping the aspect ratio, crop a 480x480
     * square at x 0, y 186, output yuv420p at 15 fps with a 4 Mbit/s video bitrate and a keyframe
     * every 30 frames, AAC audio at 512 kbit/s, and an MP4 with its index moved to the front.
     */
    private String videoPath(String path, String outPath) {
        return "ffmpeg -threads 8 -i \"" + path
                + "\" -y -vf  \"scale=-1:480[tmp];[tmp] crop=480:480:0:186\"  -s 480x480 -pix_fmt yuv420p -r 15 " +
                " -b:v 4m -g 30 -acodec libfdk_aac -b:a 512k -f mp4 -movflags faststart \"" + outPath + "\"";
    }

    /**
     * Thumbnail step: it runs after compression and then hands the three paths to
     * openStartActivity.
     */
    private class JumpPreTask extends AsyncTask<VideoInfo, Integer, VideoInfo> {
        private String mPath;

        private String mClipedPath;

        private String mOut;

        private JumpPreTask() {
        }

        public JumpPreTask(String path, String clipedPath, String out) {
            mPath = path;
            mClipedPath = clipedPath;
            mOut = out;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(false, "正在生成缩略图…");
        }

        @SuppressLint("NewApi")
        @Override
        protected VideoInfo doInBackground(VideoInfo... params) {
            VideoInfo vi = new VideoInfo();

            vi.setPath(mPath);
            vi.setClipedPath(mClipedPath);
            vi.setFixedPath(mOut);

            String imgPath = "";

            // Only the first non-empty path among output, clip and source is considered. If that
            // file does not exist, imgPath stays empty, the next path is not tried and no frame is
            // taken.
            if (!TextUtils.isEmpty(mOut)) {
                File file = new File(mOut);
                if (file.exists())
                    imgPath = mOut;
            } else if (!TextUtils.isEmpty(mClipedPath)) {
                File file = new File(mClipedPath);
                if (file.exists())
                    imgPath = mClipedPath;
            } else if (!TextUtils.isEmpty(mPath)) {
                File file = new File(mPath);
                if (file.exists())
                    imgPath = mPath;
            } else {
                return null;
            }

            // Samples up to seven evenly spaced times and stops at the first frame that decodes.
            // The offset is milliseconds times 1000, because getFrameAtTime takes microseconds;
            // with a duration of 14000 ms, i = 1 gives 2000000 µs.
            for (int i = 0; i < 7 && !TextUtils.isEmpty(imgPath); i++) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(imgPath);
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                Bitmap bitmap = mmr.getFrameAtTime(
                        info.getDuration() / 7 * i * 1000L,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap != null) {
                    saveVideoPhoto(videoPthoneFileName, bitmap);
                    break;
                }
            }

            // Returns the activity's shared info, which saveBitmap has just updated with the photo
            // path, rather than the local vi.
            return info;
        }

        @Override
        protected void onPostExecute(VideoInfo info) {
            super.onPostExecute(info);
            hideProgress();
            // Continues only if the user has not cancelled the dialog in the meantime.
            if (isRunning)
                openStartActivity(mPath, mClipedPath, mOut);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Compression step: it runs ffmpeg off the UI thread, then starts the thumbnail task.
     */
    class JumpPreTaskCompe extends AsyncTask<Void, Void, Boolean> {

        private String mPath;

        private String mClipedPath;

        private String mOut;

        public JumpPreTaskCompe(String path, String clipedPath, String out) {
            mPath = path;
            mClipedPath = clipedPath;
            mOut = out;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(false, "正在压缩…");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Encodes the clipped file when one exists, otherwise the original source.
            String path = !TextUtils.isEmpty(mClipedPath) ? mClipedPath : mPath;
            UtilityAdapter.FFmpegRun(null, videoPath(path, mOut));
            // The result of the ffmpeg run is not inspected; the step always reports true.
            return true;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideProgress();
            // Marks the info as a re-encoded video before the thumbnail step.
            info.setVideoType(2);
            if (isRunning)
                new JumpPreTask(mPath, mClipedPath, mOut).execute();
        }

    }

    /**
     * Stores the thumbnail next to the encoded video as endVideoPath + name + ".png", creating the
     * directory if needed.
     */
    private void saveVideoPhoto(String name, Bitmap bm) {
        File file = new File(endVideoPath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        String path = endVideoPath + name + ".png";
        saveBitmap(path, bm);
    }

    /**
     * Replaces any existing file, writes a 300-pixel centre square of the frame as PNG, and
     * records the path in info only when the write succeeds.
     */
    public void saveBitmap(String path, Bitmap bm) {

        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            Bitmap local = ToolBox.centerSquareScaleBitmap(bm, 300);
            local.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
            info.setVideoPhotoPath(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // 显示正在加载

    public void showProgress(boolean Visible, String str) {
        // Each call creates a new dialog and replaces the field, so hideProgress dismisses only
        // the most recently shown one.
        waitingDialog = new CancelableDialog(this, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling clears isRunning, so the pending clip or task callbacks stop the
                // chain, and it cancels the compression task if it has not finished yet.
                if (isRunning) {
                    isRunning = false;
                    if (compe != null
                            && compe.getStatus() != AsyncTask.Status.FINISHED) {
                        hideProgress();
                        compe.cancel(true);
                    }
                } else {
                    if (compe != null
                            && compe.getStatus() != AsyncTask.Status.FINISHED) {
                        hideProgress();
                        compe.cancel(true);
                    }
                }

            }
        });
        // The close control is shown only for the initial loading dialog; the clip and encode
        // dialogs pass false.
        waitingDialog.setCloseVisible(Visible);
        waitingDialog.setText(str);
        waitingDialog.show();
    }

    public void hideProgress() {
        // Safe to call when nothing is showing; it only dismisses the current dialog if it is
        // still visible.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }


}
