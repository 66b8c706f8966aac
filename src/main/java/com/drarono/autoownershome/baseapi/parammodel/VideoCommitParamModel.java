/*
 * Holds what a video file upload needs, on top of BaseParamModel: a target url, an upload token,
 * the videoId and the local File.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;
import java.io.File;

/**
 * 视频文件上传参数模型
 */
public class VideoCommitParamModel extends BaseParamModel {

    private String url;
    private String uploadToken;
    private int videoId;
    /**
     * The File is stored only as a reference; nothing here checks that it exists or can be read.
     */
    private File file;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
