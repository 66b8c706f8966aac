/*
 * Callbacks for a loading job: start, progress, the loaded VideoInfo list or an ErrorInfo, and
 * status updates with extra values.
 */
package com.drarono.autoownershome.video.listener;

import com.drarono.autoownershome.video.data.ErrorInfo;
import com.drarono.autoownershome.video.data.VideoInfo;

import java.util.List;

/**
 * 视频加载监听器
 */
public interface VideoLoadingListener {
    void loadingStart();
    void onLoadingProgress(int progress);
    void loadingSuccess(List<VideoInfo> videoInfoList);
    void loadingFailed(ErrorInfo errinfo);
    void onUpdate(int statue,Object... object);
}
