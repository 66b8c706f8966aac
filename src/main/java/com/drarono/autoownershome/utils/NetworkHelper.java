/*
 * Blocking HTTP GET and POST helpers on the client returned by KssHttpClient.getReUsedInstance,
 * each returning the response body as a UTF-8 string or, through a JsonParser or AskJsonParser, a
 * parsed object. Every overload ends in parseResponseToString, which turns a status of 300 or
 * above into an HttpResponseException; network and parser errors propagate to the caller.
 * Overloads taking a CancelableHttpTask register the request with that task before sending it, and
 * the typed overloads return null when the body or the parser is null.
 */
package com.drarono.autoownershome.utils;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.http.KssHttpClient;
import com.drarono.autoownershome.interfaces.AskJsonParser;
import com.drarono.autoownershome.interfaces.CancelableHttpTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

/**
 * 提供访问网络的工具方法
 */
public class NetworkHelper {
    public static String parseResponseToString(HttpResponse response) throws Exception {
        StatusLine status = response.getStatusLine();
        String data = null;
        HttpEntity temp;
        temp = response.getEntity();
        // A response without an entity leaves data null, which the typed overloads turn into a
        // null result.
        if (temp != null) {
            // The body is read in full before the status check, so the entity is consumed even
            // when an exception follows.
            data = EntityUtils.toString(new BufferedHttpEntity(temp), "UTF-8");
        }
        // Redirect, client and server error codes all fail here with the code and reason phrase.
        if (status.getStatusCode() >= 300) {
            throw new HttpResponseException(status.getStatusCode(), status.getReasonPhrase());
        }

        return data;
    }

    public static String doGet(String url) throws Exception {
        HttpClient httpClient = KssHttpClient.getReUsedInstance();
        HttpGet httpGet = new HttpGet(url);
        HttpResponse httpResponse = httpClient.execute(httpGet);
        String jsonString = parseResponseToString(httpResponse);
        return jsonString;
    }

    public static <T> T doGet(String url, JsonParser<T> parser) throws Exception {
        String jsonString = doGet(url);
        if (jsonString != null && parser != null) {
            return parser.parseJsonToResult(jsonString);
        }
        return null;
    }

    public static <T> T doGet(CancelableHttpTask task, String url, AskJsonParser<T> parser) throws Exception {
        String jsonString = doGet(task, url);
        // Unlike the other overloads, this one prints the raw body to standard output before
        // parsing.
        System.out.println(jsonString);
        if (jsonString != null && parser != null) {
            return parser.parseJsonToResult(jsonString);
        }
        return null;
    }

    public static <T> T doGet(CancelableHttpTask task, String url, JsonParser<T> parser) throws Exception {
        String jsonString = doGet(task, url);
        if (jsonString != null && parser != null) {
            return parser.parseJsonToResult(jsonString);
        }
        return null;
    }

    public static String doGet(CancelableHttpTask task, String url) throws Exception {
        HttpClient httpClient = KssHttpClient.getReUsedInstance();
        HttpGet httpGet = new HttpGet(url);
        // With a null task the request still runs, just without being registered.
        if (task != null) {
            task.addRequest(httpGet);
        }
        HttpResponse httpResponse = httpClient.execute(httpGet);
        String jsonString = parseResponseToString(httpResponse);
        return jsonString;
    }

    public static String doPost(String url, String params) throws Exception {
        HttpClient httpClient = KssHttpClient.getReUsedInstance();
        HttpPost httpPost = new HttpPost(url);
        // The params string is sent as the raw form body, so it must already be in key=value&...
        // form with values escaped, e.g. through encode().
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        // getBytes() here uses the platform default charset, while the task overload below encodes
        // explicitly as UTF-8.
        httpPost.setEntity(new ByteArrayEntity(params.getBytes()));
        HttpResponse httpResponse = httpClient.execute(httpPost);
        String jsonString = parseResponseToString(httpResponse);
        return jsonString;
    }

    public static <T> T doPost(String url, String params, JsonParser<T> parser) throws Exception {
        String jsonString = doPost(url, params);
        if (jsonString != null && parser != null) {
            return parser.parseJsonToResult(jsonString);
        }
        return null;
    }

    public static <T> T doPost(CancelableHttpTask task, String url, String params, JsonParser<T> parser) throws Exception {
        String jsonString = doPost(task, url, params);
        if (jsonString != null && parser != null) {
            return parser.parseJsonToResult(jsonString);
        }
        return null;
    }

    public static String doPost(CancelableHttpTask task, String url, String params) throws Exception {
        HttpClient httpClient = KssHttpClient.getReUsedInstance();
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httpPost.setEntity(new ByteArrayEntity(params.getBytes("UTF-8")));
        if (task != null) {
            task.addRequest(httpPost);
        }
        HttpResponse httpResponse = httpClient.execute(httpPost);
        String jsonString = parseResponseToString(httpResponse);
        return jsonString;
    }

    /**
     * Null becomes an empty string; otherwise the value is form-URL-encoded as UTF-8, e.g. "a b&c"
     * becomes "a+b%26c".
     */
    public static String encode(String param) {
        String result = "";
        try {
            result = (param == null ? "" : URLEncoder.encode(param, "UTF-8"));
        } catch (UnsupportedEncodingException e) {

        }
        return result;
    }
}
