/*
 * Callbacks for a clip job: start, progress, finish with the output path, and failure, each keyed
 * by the source video path.
 */
package com.drarono.autoownershome.video.listener;

/**
 * 剪切视频监听器
 */
public interface SyncClipVideoListener {
    void clipStart(String sourceVideoPath);
    void clipProgress(String sourceVideoPath,int progress);
    void clipFinish(String sourceVideoPath, String clipedVideoPath);
    void clipError(String sourceVideoPath,Exception e);
}
