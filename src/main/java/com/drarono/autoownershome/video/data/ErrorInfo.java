/*
 * No setter exists, so the exception stays as the constructor received it.
 */
package com.drarono.autoownershome.video.data;

/**
 * 视频加载失败的原因
 */
public class ErrorInfo {

    private Exception exception;

    public ErrorInfo(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
