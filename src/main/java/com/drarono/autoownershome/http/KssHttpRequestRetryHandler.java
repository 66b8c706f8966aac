package com.drarono.autoownershome.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Retry policy for HttpClient; the default allows three retries and never retries a request that
 * was already sent.
 */
public class KssHttpRequestRetryHandler implements HttpRequestRetryHandler {

    /** the number of times a method will be retried */
    private final int retryCount;

    /**
     * Whether or not methods that have successfully sent their request will be
     * retried
     */
    private final boolean requestSentRetryEnabled;

    private final int errorTimeOut;

    /**
     * Create the request retry handler with the given retry count, retry
     * policy for sent requests and socket error time window
     */
    public KssHttpRequestRetryHandler(int retryCount, boolean requestSentRetryEnabled, int errorTimeOut) {
        super();
        this.retryCount = retryCount;
        this.requestSentRetryEnabled = requestSentRetryEnabled;
        this.errorTimeOut = errorTimeOut;
    }

    public KssHttpRequestRetryHandler() {
        this(3, false, 0);
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        if (exception == null) {
            throw new IllegalArgumentException("Exception parameter may not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("HTTP context may not be null");
        }
        // Do not retry if over max retry count
        if (executionCount > this.retryCount) {
            // executionCount starts at 1, so a count of 3 allows up to three retries.
            return false;
        }
        // Checked before the sent-request rule, so a dropped connection is retried even after the
        // request went out.
        if (exception instanceof NoHttpResponseException) {
            // Retry if the server dropped connection on us
            return true;
        }
        // 在超时的情况下不再重试
        if (exception instanceof InterruptedIOException) {
            // Covers socket and connect timeouts.
            return false;
        }
        // Unknown host
        if (exception instanceof UnknownHostException) {
            return false;
        }
        // SSL handshake exception
        if (exception instanceof SSLHandshakeException) {
            return false;
        }
        // 如果request已经发出，那么只有在errorTimeOut内发生的SocketException才被重试
        Boolean b = (Boolean) context.getAttribute("http.request_sent");
        // Must hold a Long on the elapsedRealtime clock to compare with current.
        Long l = (Long) context.getAttribute("kss.connect_start");
        boolean sent = (b != null && b.booleanValue());
        long start = 0;

        if (null != l) {
            start = l;
        }

        long current = SystemClock.elapsedRealtime();

        // Unsent requests are retried for any remaining IOException.
        if (!sent || this.requestSentRetryEnabled) {
            return true;
        }
        // With the default window of 0 ms a sent request is almost never retried; a start time of
        // 0 measures time since boot.
        return exception instanceof SocketException && (current - start) <= errorTimeOut;
    }

    /**
     * 是否允许请求发送后重试
     * 
     * @return
     */
    public boolean isRequestSentRetryEnabled() {
        return requestSentRetryEnabled;
    }

    /**
     * 获取重试次数
     * 
     * @return
     */
    public int getRetryCount() {
        return retryCount;
    }
}
