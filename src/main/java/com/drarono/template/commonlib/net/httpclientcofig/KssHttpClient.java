/*
 * Creates a new client on each call, all from fixed settings: 20-second connect and read timeouts
 * and UTF-8 as the content charset. Plain sockets serve http on port 80 and the default SSL socket
 * factory serves https on 443. A retry handler is told whether requests already sent may be
 * repeated.
 */
package com.drarono.template.commonlib.net.httpclientcofig;

import com.drarono.autoownershome.http.KssHttpRequestRetryHandler;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Builds the HttpClient the network helpers share: safe for use from several threads, with
 * timeouts and the KssHttpRequestRetryHandler retry policy.
 */
public class KssHttpClient {

	/**
	 * In milliseconds, as HttpConnectionParams takes it: 20000 ms is both the wait to connect and
	 * the longest silence allowed while reading.
	 */
	private static final int TIMEOUT = 20 * 1000;

	/**
	 * @param requestSentRetryEnabled
	 *            whether a request that was already sent may be retried
	 */
	public static HttpClient newInstance(boolean requestSentRetryEnabled) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// The same params go to the connection manager and the client, so both keep these
		// timeouts.
		DefaultHttpClient client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
		client.setHttpRequestRetryHandler(new KssHttpRequestRetryHandler(3, requestSentRetryEnabled, 0));
		return client;
	}
}
