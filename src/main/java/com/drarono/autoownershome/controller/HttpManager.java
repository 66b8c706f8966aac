package com.drarono.autoownershome.controller;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain GET requests for the list controllers.
 */
public class HttpManager {

	/**
	 * GETs url (params, when given, appended to its query; headers, when given, sent) and returns
	 * the body as UTF-8 text.
	 *
	 * @param connectTimeout
	 *            ms to wait for the connection
	 * @param readTimeout
	 *            ms to wait for data
	 */
	public static String getRequest(String url, Map<String, String> params, Map<String, String> headers,
			int connectTimeout, int readTimeout) throws IOException {
		StringBuilder address = new StringBuilder(url);
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				address.append(address.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(param.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(address.toString()).openConnection();
		try {
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
