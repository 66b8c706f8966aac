/*
 * Turns clip-job messages into SyncClipVideoListener calls on the thread whose Looper the handler
 * is bound to, so a worker thread can report start, progress, finish and error. Each what code
 * fixes the shape of msg.obj, and the sender must match it.
 */
package com.drarono.autoownershome.video.handler;

import android.os.Handler;
import android.os.Message;

import com.drarono.autoownershome.video.listener.SyncClipVideoListener;

public class VideoClipHandler extends Handler {
    public static final int MSG_CLIP_START = 0x01;
    public static final int MSG_CLIP_PROGRESS = 0x02;
    public static final int MSG_CLIP_FINISH = 0x03;
    public static final int MSG_CLIP_ERROR = 0x04;
    /**
     * Must be non-null whenever a known message code arrives, since every case calls it directly.
     */
    private SyncClipVideoListener listener;

    public VideoClipHandler(SyncClipVideoListener listener){
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case MSG_CLIP_START:
                String sourceVideoPath1 = String.valueOf(msg.obj);
                listener.clipStart(sourceVideoPath1);
                break;
            case MSG_CLIP_PROGRESS:
                String sourceVideoPath2 = String.valueOf(msg.obj);
                // arg1 holds the progress value; no range is enforced here.
                int progress = msg.arg1;
                listener.clipProgress(sourceVideoPath2,progress);
                break;
            case MSG_CLIP_FINISH:
                // Expects Object[]{sourcePath, clippedPath}; any other obj type throws
                // ClassCastException here, and String.valueOf turns a null entry into the text
                // "null".
                Object[] paths = (Object[])msg.obj;
                String sourceVideoPath3 = String.valueOf(paths[0]);
                String clipedVideoPath = String.valueOf(paths[1]);
                listener.clipFinish(sourceVideoPath3,clipedVideoPath);
                break;
            case MSG_CLIP_ERROR:
                // Expects Object[]{sourcePath, Exception}; the second entry must be an Exception
                // or the cast throws.
                Object[] info = (Object[])msg.obj;
                String sourceVideoPath4 = String.valueOf(info[0]);
                Exception e = (Exception)info[1];
                listener.clipError(sourceVideoPath4,e);
                break;
            default:
                break;
        }
    }

}
