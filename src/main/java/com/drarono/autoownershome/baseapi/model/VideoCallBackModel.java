/*
 * Reports the result of a video step through an int status, an int progress and a message string,
 * all stored unchanged.
 */
package com.drarono.autoownershome.baseapi.model;

/**
 * 视频上传、提交的结果（status 1 为进度）
 */
public class VideoCallBackModel {

    private int status;
    /**
     * progress has no range check, so a value outside 0 to 100 is kept as given.
     */
    private int progress;
    private String successmessage;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSuccessmessage(String successmessage) {
        this.successmessage = successmessage;
    }
}
