/*
 * Holds the result of creating a video: an int status, the videoId, a token and an upload address.
 * It also has four String constants whose values repeat their own names, such as Token holding
 * "Token".
 */
package com.drarono.autoownershome.baseapi.model;

/**
 * 创建视频返回的上传地址和Token
 */
public class VideoDataModel {
    public static final String Status = "Status";
    public static final String Token = "Token";
    public static final String Uploadurl = "Uploadurl";
    public static final String VideoId = "VideoId";

    private int status;
    private int videoId;
    /**
     * token and uploadurl have the same String type as the uploadToken and url fields of
     * VideoCommitParamModel, and videoId is an int in both classes.
     */
    private String token;
    private String uploadurl;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUploadurl() {
        return uploadurl;
    }

    public void setUploadurl(String uploadurl) {
        this.uploadurl = uploadurl;
    }
}
