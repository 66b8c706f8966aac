package com.drarono.template.commonlib.net.helper;

import com.drarono.template.commonlib.json.JsonParser;
import com.drarono.template.commonlib.json.JsonUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.Map;

/**
 * Runs HTTPResponse requests: build the address, connect, read the body as text, release.
 */
public class HTTPUtility {

	/**
	 * Sends the request and leaves the body in resp.httpResponseResult.mContent. A status other
	 * than 200 throws NetException with that status.
	 */
	public static void doRequest(HTTPResponse resp, String encoding, int signType) throws NetException {
		resp.buildURL(signType);
		try {
			resp.connection(null, encoding, null);
			resp.setInputStreamToString(encoding);
		} finally {
			resp.release();
		}
		if (resp.httpResponseResult.mCode != HTTPResponse.ZUCP_OK) {
			throw new NetException(resp.httpResponseResult.mCode, resp.httpResponseResult.toString());
		}
	}

	public static <T> T doRequest(HTTPResponse.OauthParams oauthParams, JsonParser<T> parser) throws Exception {
		HTTPResponse resp = new HTTPResponse(oauthParams);
		doRequest(resp, "UTF-8", 0);
		return parser.parseJsonToResult(resp.httpResponseResult.mContent);
	}

	@SuppressWarnings("unchecked")
	public static Collection<Map<String, Object>> parseResponseToCollectionMap(HTTPResponse resp) throws IOException {
		return (Collection<Map<String, Object>>) JsonUtils.parser(new StringReader(resp.httpResponseResult.mContent));
	}
}
