// Stand-in for the LeTV SDK's request signing (com.braroto.LetvSign): turns request parameters into
// a signed query string. LeTV's signing key and scheme are not known here, so the stand-in gives
// the parameters as a query string, sorted by name and URL-encoded, with no signature.
package com.braroto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class LetvSign {

	public static String signForParams(Map<String, String> params) {
		return query(params);
	}

	public static String signForPlayerParams(Map<String, String> params) {
		return query(params);
	}

	private static String query(Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(encode(entry.getKey())).append('=')
					.append(encode(entry.getValue() == null ? "" : entry.getValue()));
		}
		return query.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
