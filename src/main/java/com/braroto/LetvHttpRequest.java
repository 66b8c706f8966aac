/*
 * Runs one signed GET request on whatever thread executes it and hands the raw HttpResponse to a
 * LetvResultHandler, or null if the request throws. The query string is built from params by
 * LetvSign, and which signing routine is used depends on the target URL. The inner
 * LetvResponseHandler converts a response into a value: status 300 and above throws, otherwise the
 * body is parsed as JSON, falling back to the plain text.
 */
package com.braroto;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONTokener;

public class LetvHttpRequest implements Runnable {

	private String url;
	private Map<String, String> params;
	private final LetvResultHandler resultHandler;

	public LetvHttpRequest(String url, Map<String, String> params,
			LetvResultHandler resultHandler) {
		this.url = url;
		this.params = params;
		this.resultHandler = resultHandler;
	}

	@Override
	public void run() {
		if (!Thread.currentThread().isInterrupted()) {
			
			// Only this exact endpoint gets player signing. Every other URL gets the generic
			// signing. The signed string is appended to the url field itself, so it stays on the
			// object after run.
			if (url.equals("http://api.braroto.com/gpc.php")) {
				url += "?" + LetvSign.signForPlayerParams(params);
			} else {
				url += "?" + LetvSign.signForParams(params);
			}
			Log.i("LETV", "url = " + url);
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url);

			try {
				HttpResponse response = httpclient.execute(httpget);
				// Interruption is checked again after the blocking execute, so an interrupted
				// thread does not deliver a response.
				if (!Thread.currentThread().isInterrupted()
						&& resultHandler != null) {
					resultHandler.handleResponse(response);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Handlers must accept null as the failure signal. An exception thrown by the
				// handler itself also lands here, so it is then called a second time, with null.
				if (resultHandler != null) {
					resultHandler.handleResponse(null);
				}
			}
		}
	}

	class LetvResponseHandler implements ResponseHandler<Object> {
		@Override
		public Object handleResponse(HttpResponse response) throws IOException,
				HttpResponseException {
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			// Redirect codes (3xx) count as errors here, just like 4xx and 5xx.
			if (statusCode >= 300) {
				throw new HttpResponseException(statusCode,
						statusLine.getReasonPhrase());
			}

			Object result = null;
			HttpEntity temp = response.getEntity();
			// With no entity, the result stays null.
			if (temp != null) {
				String responseBody = EntityUtils
						.toString(new BufferedHttpEntity(temp), "UTF-8");
				try {
					// nextValue returns the first JSON value in the body, such as an object, an
					// array, a string or a number. When parsing fails, the raw body string is
					// returned instead.
					result = new JSONTokener(responseBody).nextValue();
				} catch (JSONException e) {
					e.printStackTrace();
					result = responseBody;
				}
			}
			return result;
		}
	}
}
