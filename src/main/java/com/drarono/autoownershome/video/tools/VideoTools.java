/*
 * Loads the device's video list from the MediaStore on a background AsyncTask and reports to a
 * VideoLoadingHandler through messages. loadVideoList posts MSG_START and starts VideoLoadTask
 * with an empty list. The task fills that list in getVideoInfo and then calls publishProgress.
 * This delivers the same list reference on the main thread as MSG_UPDATE with
 * UPDATE_STATUE_BASIC_INFO_FINISH. Only exceptions raised while posting the start message or
 * launching the task become MSG_FAILED with an ErrorInfo.
 */
package com.drarono.autoownershome.video.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.MediaStore;

import com.drarono.autoownershome.video.Time;
import com.drarono.autoownershome.video.data.ErrorInfo;
import com.drarono.autoownershome.video.data.VideoInfo;
import com.drarono.autoownershome.video.handler.VideoLoadingHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoTools extends SimpleVideoThumbCache {

    public void loadVideoList(Context context, VideoLoadingHandler handler) {
        try {
            handler.obtainMessage(VideoLoadingHandler.MSG_START).sendToTarget();
            List<VideoInfo> videoList = new ArrayList<>();
            // The list is filled in place on the background thread, and this same object is later
            // sent as the message payload.
            new VideoLoadTask(context, handler).execute(videoList);
        } catch (Exception e) {
            ErrorInfo error = new ErrorInfo(e);
            handler.obtainMessage(VideoLoadingHandler.MSG_FAILED, error)
                    .sendToTarget();
        }
    }

    /**
     * Queries only the file path and duration columns, so cursor index 0 is the path and index 1
     * is the duration, following the projection order. A row is kept only when its duration is
     * above zero and its file still exists, and the given list is returned after being appended
     * to.
     */
    private List<VideoInfo> getVideoInfo(Context context,
                                         List<VideoInfo> videoList) {
        Uri uir = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION};
        Cursor c = context.getContentResolver().query(uir, projection, null,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                String durationValue = c.getString(1);
                // A null duration counts as 0 and the row is skipped; a non-numeric string makes
                // Long.parseLong throw.
                long duration = durationValue == null ? 0 : Long.parseLong(durationValue);
                if (duration > 0) {
                    // The formatted time string is stored next to the raw millisecond duration.
                    String time = Time.durationFormat(duration);
                    String videoPath = c.getString(0);
                    // MediaStore rows can point at files no longer on disk; those rows are
                    // dropped.
                    if(new File(videoPath).exists()){
                        VideoInfo infoEach = new VideoInfo();
                        infoEach.setDuration(duration);
                        infoEach.setPath(videoPath);
                        infoEach.setTime(time);
                        videoList.add(infoEach);
                    }
                }
            }
            c.close();
        }
        return videoList;
    }

    /**
     * Background task whose only parameter is the list to fill; its progress values are a status
     * code followed by a payload.
     */
    private class VideoLoadTask extends AsyncTask<List<VideoInfo>, Object, Object> {

        private Context context;
        private VideoLoadingHandler handler;

        public VideoLoadTask(Context context, VideoLoadingHandler handler) {
            this.context = context;
            this.handler = handler;
        }

        @Override
        protected Object doInBackground(List<VideoInfo>... params) {
            getVideoInfo(context, params[0]);
            // The 0 is the status code that onProgressUpdate matches, and the filled list rides
            // along as the second value.
            publishProgress(0, params[0]);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            // Goes through String so any boxed number passed as the status parses to an int.
            int updateStatue = Integer.parseInt(String.valueOf(values[0]));
            Message msg = handler.obtainMessage();
            // Only status 0 is handled; for any other value the obtained message is never sent.
            switch (updateStatue) {
                case 0:// 将加载完成的视频列表发送给handler
                    msg.what = VideoLoadingHandler.MSG_UPDATE;
                    msg.arg1 = VideoLoadingHandler.UPDATE_STATUE_BASIC_INFO_FINISH;
                    msg.obj = values[1];
                    msg.sendToTarget();
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Object result) {
        }
    }

}
