/*
 * Lazily builds one shared HttpClient on the first call and returns that same instance to every
 * later caller.
 */
package com.drarono.autoownershome.http;

import org.apache.http.client.HttpClient;

/**
 * The one HttpClient that NetworkHelper's requests share.
 */
public class KssHttpClient {

	private static HttpClient sReUsedInstance;

	/**
	 * Synchronized so that two first calls made at the same time cannot each build a client.
	 */
	public static synchronized HttpClient getReUsedInstance() {
		if (sReUsedInstance == null) {
			sReUsedInstance = com.drarono.template.commonlib.net.httpclientcofig.KssHttpClient.newInstance(false);
		}
		return sReUsedInstance;
	}
}
