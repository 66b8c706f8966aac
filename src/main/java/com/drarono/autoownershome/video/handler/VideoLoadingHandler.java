/*
 * Forwards loading-job messages to a VideoLoadingListener on the Looper thread the handler is
 * bound to. MSG_START carries nothing and MSG_PROGRESS a value in arg1. MSG_SUCCESSED and
 * MSG_FAILED carry their result object in obj. MSG_UPDATE carries a status in arg1 plus any object
 * in obj.
 */
package com.drarono.autoownershome.video.handler;

import android.os.Handler;
import android.os.Message;

import com.drarono.autoownershome.video.data.ErrorInfo;
import com.drarono.autoownershome.video.data.VideoInfo;
import com.drarono.autoownershome.video.listener.VideoLoadingListener;

import java.util.List;

public class VideoLoadingHandler extends Handler {
    public static final int MSG_START = 0x00;
    public static final int MSG_PROGRESS = 0x01;
    public static final int MSG_SUCCESSED = 0x02;
    public static final int MSG_FAILED = 0x03;
    public static final int MSG_UPDATE = 0x04;

    /**
     * Status codes for onUpdate; handleMessage passes arg1 through without checking it against
     * these values.
     */
    public static final int UPDATE_STATUE_BASIC_INFO_FINISH = 0x00;
    public static final int UPDATE_STATUE_UPDATE_THUMB = 0x01;
    private VideoLoadingListener videoLoadingListener;

    public VideoLoadingHandler(VideoLoadingListener listener){
        this.videoLoadingListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case MSG_START:
                videoLoadingListener.loadingStart();
                break;
            case MSG_PROGRESS:
                int progress = msg.arg1;
                videoLoadingListener.onLoadingProgress(progress);
                break;
            case MSG_SUCCESSED:
                // Unchecked cast: an obj that is not a List throws here, but a List of other
                // element types only fails later, when the listener reads its elements.
                List<VideoInfo> videoInfoList = (List<VideoInfo>)msg.obj;
                videoLoadingListener.loadingSuccess(videoInfoList);
                break;
            case MSG_FAILED:
                ErrorInfo info = (ErrorInfo)msg.obj;
                videoLoadingListener.loadingFailed(info);
                break;
            case MSG_UPDATE:
                int statue = msg.arg1;
                Object object = msg.obj;
                // The static type of object is Object, so Java wraps it as the single element of
                // the varargs array, even when it is itself an array.
                videoLoadingListener.onUpdate(statue,object);
                break;
            default:
                break;
        }
    }

}
