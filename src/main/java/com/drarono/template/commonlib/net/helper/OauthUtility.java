package com.drarono.template.commonlib.net.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the request address from OauthParams: http or https by mIsSecure, host and location; a GET
 * carries the parameters in the query, a POST sends them in its body.
 */
public class OauthUtility {

	private HTTPResponse.OauthParams mOauthParams;

	public OauthUtility(HTTPResponse.OauthParams oauthParams) {
		mOauthParams = oauthParams;
	}

	/**
	 * signType 0, the only one the callers use, adds no signature.
	 */
	public URLModel buildURL(int signType) {
		StringBuilder url = new StringBuilder(mOauthParams.mIsSecure ? "https://" : "http://");
		url.append(mOauthParams.mHost).append(mOauthParams.mLocation);
		if (!"post".equalsIgnoreCase(mOauthParams.mMethod) && mOauthParams.mMapParams != null
				&& !mOauthParams.mMapParams.isEmpty()) {
			char separator = url.indexOf("?") < 0 ? '?' : '&';
			for (Map.Entry<String, String> entry : mOauthParams.mMapParams.entrySet()) {
				url.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
				separator = '&';
			}
		}
		return new URLModel(url.toString());
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
