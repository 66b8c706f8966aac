/*
 * Sends one HTTP request described by an OauthParams and keeps the response for the caller.
 * buildURL must be called before connection, because connection reads the URL it stores in mKpurl.
 * connection sends either a multipart POST of string fields plus optional byte parts, or a plain
 * GET. getResponseResult then records the status code and body stream, and follows a redirect by
 * issuing a new GET. The caller can afterwards read headers, turn the stream into text with
 * setInputStreamToString, and call release to abort the request and close the stream.
 */
package com.drarono.template.commonlib.net.helper;

import android.text.TextUtils;

import com.drarono.template.commonlib.net.httpclientcofig.CustomMultipartEntity;
import com.drarono.template.commonlib.net.httpclientcofig.KssHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

public class HTTPResponse {
	// 执行方式GET,POST
	private String mMethod;

	private HttpResponse mResponse;
	private HttpRequestBase mHttpRequestBase;
	// 生成OAuth认证的Url实体
	public URLModel mKpurl;
	public HttpResponseResult httpResponseResult = new HttpResponseResult();
	private OauthUtility oauthUtility;

	private OauthParams mOauthParams;
	// 最大容量16k
	public final static long CONTENT_LENGTH = 1024 * 16;

	public static final int ZUCP_OK = 200;
	public static final int ZUCP_LOGICAL_ERROR = 202;
	public static final int ZUCP_BAD_REQUEST_ERROR = 400;
	public static final int ZUCP_AUTHORIZATION_ERROR = 401;
	public static final int ZUCP_FOBBIDEN_ERROR = 403;
	public static final int ZUCP_NOT_FOUND_ERROR = 404;
	public static final int ZUCP_TOO_MANY_FILES_ERROR = 406;
	public static final int ZUCP_TOO_LARGE_ERROR = 413;
	public static final int ZUCP_SERVER_ERROR = 500;
	public static final int ZUCP_OVER_SPACE_ERROR = 507;
    public static final int ZUCP_UNKNOWNED_ERROR = 578;

	public static final String MSG_CONSUMER_EXPIRED = "bad consumer key";
	public static final String MSG_AUTHORIZATION_EXPIRED = "authorization expired";
	public static final String MSG_REQUEST_EXPIRED = "request expired";

	/**
	 * 构造方法初始化所需参数
	 * 
	 * @param oauthParams
	 *            请求参数，不能为null
	 */
	public HTTPResponse(OauthParams oauthParams) {
		// Checked first because the following lines dereference oauthParams.
		if (oauthParams == null) {
			throw new IllegalStateException("oauthParams don't be null");
		}
		// Held apart from mOauthParams because a redirect switches this copy to GET while the
		// params stay unchanged.
		mMethod = oauthParams.mMethod.toString();
		this.oauthUtility = new OauthUtility(oauthParams);
		mOauthParams = oauthParams;
	}

	/**
	 * 根据Oauth2 signType的模式构造Url请求路径
	 * 
	 * @param signType
	 *            签名方式
	 */
	public void buildURL(int signType) {
		mKpurl = oauthUtility.buildURL(signType);
	}

	/**
	 * 根据转递过来的HttpClient，发起请求
	 * 
	 * @param httpClient
	 *            为null时新建
	 * @param encoding
	 *            返回结果的编码
	 * @param listener
	 *            上传进度监听
	 * @throws NetException
	 */
	public void connection(HttpClient httpClient, String encoding,
			ProgressListener listener) throws NetException {
		// 初始化网络参数
		if (httpClient == null) {
			// The client created here is also the one passed on to any redirect request.
			httpClient = KssHttpClient.newInstance(false);
		}
		try {
			// post方式
			if ("post".equals(mMethod.toLowerCase())) {
				HttpPost httpPost = new HttpPost(mKpurl.url);
				CustomMultipartEntity reqEntity = null;
				List<byte[]> byteList = mOauthParams.mList;
				if (byteList != null && byteList.size() > 0) {
					// Sums the non-null byte parts before building the entity. For example, parts
					// of 1,000 bytes, null and 500 bytes give 1,500, which is passed with the
					// listener.
					long contentLen = 0;
					for (int i = 0; i < mOauthParams.mList.size(); i++) {
						byte[] temp = mOauthParams.mList.get(i);
						if (temp != null) {
							contentLen += temp.length;
						}
					}
					reqEntity = new CustomMultipartEntity(listener, contentLen);
					for (int i = 0; i < byteList.size(); i++) {
						byte[] temp = byteList.get(i);
						if (temp != null) {
							// Each part is named by its list index, so a null entry leaves a gap:
							// parts at indexes 0 and 2 become fields named 0 and 2.
							ByteArrayBody filebody = new ByteArrayBody(temp,
									String.valueOf(i));
							reqEntity.addPart(String.valueOf(i), filebody);
						}
					}
				} else {
					// Without byte parts, the entity gets neither a listener nor a length.
					reqEntity = new CustomMultipartEntity();
				}
				// String fields are added after any byte parts, each as a UTF-8 text body.
				Map<String, String> signed_params = mOauthParams.mMapParams;
				Iterator<String> iter = signed_params.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					StringBody comment = new StringBody(
							signed_params.get(key), Charset.forName("utf-8"));// 注意设置编码非常重要
					reqEntity.addPart(key, comment);
				}
				httpPost.setEntity(reqEntity);
				mResponse = httpClient.execute(httpPost);
				// Kept so that release can abort the request.
				mHttpRequestBase = httpPost;
			} else {
				HttpGet httpGet = new HttpGet(mKpurl.url);
				mResponse = httpClient.execute(httpGet);
				mHttpRequestBase = httpGet;
			}
			getResponseResult(httpClient, encoding);
		} catch (IOException e) {
			// Any IOException from sending becomes a NetException with code 27.
			throw new NetException(27,
					"httpurlconnection request  ioexception", e);
		}

	}

	/**
	 * Returns null before any response exists. When a header name repeats, the later value
	 * replaces the earlier one in the map.
	 */
	public Map<String, String> getHeader() {
		Map<String, String> headers = null;
		if (mResponse == null) {
			headers = null;
		} else {
			headers = new HashMap<String, String>();
			HeaderIterator it = mResponse.headerIterator();
			Header h = null;
			while (it.hasNext()) {
				h = it.nextHeader();
				headers.put(h.getName(), h.getValue());
			}
		}
		return headers;
	}

	/**
	 * Aborts the request before closing the body stream, and ignores any IOException from close.
	 */
	void release() {
		if (mHttpRequestBase != null) {
			mHttpRequestBase.abort();
			mHttpRequestBase = null;
		}
		if (httpResponseResult.mInputStream != null) {
			try {
				httpResponseResult.mInputStream.close();
				httpResponseResult.mInputStream = null;
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 处理相应的response,并处理重定向
	 * 
	 * @param client
	 * @param encoding
	 * @throws NetException
	 */
	private void getResponseResult(HttpClient client, String encoding)
			throws NetException {
		if (mResponse != null) {
			if (mResponse.getStatusLine() != null) {
				// mCode keeps its default of -1 when the response has no status line.
				httpResponseResult.mCode = mResponse.getStatusLine()
						.getStatusCode();

			}
			// Status codes 301, 302, 303 and 307 are treated as redirects.
			if (httpResponseResult.mCode == HttpStatus.SC_MOVED_PERMANENTLY
					|| httpResponseResult.mCode == HttpStatus.SC_MOVED_TEMPORARILY
					|| httpResponseResult.mCode == HttpStatus.SC_SEE_OTHER
					|| httpResponseResult.mCode == HttpStatus.SC_TEMPORARY_REDIRECT) {
				// Each redirect is retried as a GET with no upload listener, through connection
				// with the same client, so a chain of redirects recurses once per hop.
				String newUri = mResponse.getLastHeader("Location").getValue();
				mKpurl = new URLModel(newUri);
				mMethod = HttpGet.METHOD_NAME;
				connection(client, encoding, null);
				// Returns early because the recursive call has already stored the final response's
				// code and stream.
				return;
			}
			try {
				if (mResponse.getEntity() != null) {
					// Only the stream is stored here; the body is not read until
					// setInputStreamToString runs.
					httpResponseResult.mInputStream = mResponse.getEntity()
							.getContent();
					httpResponseResult.mContentLength = mResponse.getEntity()
							.getContentLength();
				}
			} catch (IOException e) {
				// A failure while getting the body stream becomes a NetException with code 31.
				throw new NetException(31,
						"httpurlconnection request  ioexception", e);
			}
		}
	}

	/**
	 * 讲Input流转换为字符串
	 * 
	 * @param encoding
	 *            编码格式
	 * @throws NetException
	 */
	public void setInputStreamToString(String encoding) throws NetException {
		// Must run after connection has stored the stream and before release closes it.
		httpResponseResult.mContent = StreamUtil.InputStream2String(
				httpResponseResult.mInputStream, encoding);
	}

	@Override
	public String toString() {
		return httpResponseResult != null ? httpResponseResult.toString() : "";
	}

	// Oauth方式请求类别GET，Post
	public enum HttpMethod {
		GET, POST
	}

	/**
	 * 请求参数
	 * 
	 */
	public static class OauthParams {
		String mHost;
		String mLocation;
		Map<String, String> mMapParams;
		boolean mIsSecure;
		String mMethod;
		// 存放二进制字节数组
		List<byte[]> mList;

		public OauthParams(String host, String location,
				Map<String, String> mapParams, boolean isSecure,
				HttpMethod method) {
			// TextUtils.isEmpty rejects empty strings as well as null ones.
			if (TextUtils.isEmpty(host) || TextUtils.isEmpty(location)
					|| method == null) {
				throw new IllegalStateException(
						"construction class OauthParams,"
								+ " Params 'host、location、consumer、methoud' don't be null");
			}
			this.mHost = host;
			this.mLocation = location;
			this.mMapParams = mapParams;
			this.mIsSecure = isSecure;
			// Stored as the enum name, GET or POST, which connection lowercases to choose its
			// branch.
			this.mMethod = method.toString();
		}

		/**
		 * 文件存放二进制的列表
		 * 
		 * @param host
		 * @param location
		 * @param mapParams
		 * @param isSecure
		 * @param method
		 * @param list
		 */
		public OauthParams(String host, String location,
				Map<String, String> mapParams, boolean isSecure,
				HttpMethod method, List<byte[]> list) {
			if (TextUtils.isEmpty(host) || TextUtils.isEmpty(location)
					|| method == null) {
				throw new IllegalStateException(
						"construction class OauthParams,"
								+ " Params 'host、location、consumer、methoud' don't be null");
			}
			this.mHost = host;
			this.mLocation = location;
			this.mMapParams = mapParams;
			this.mIsSecure = isSecure;
			this.mMethod = method.toString();
			// The byte list is read only when the request is a POST; a GET ignores it.
			this.mList = list;
		}
	}

	/**
	 * Http返回的结果
	 * 
	 */
	public static class HttpResponseResult {
		/**
		 * -1 means no status code has been recorded yet.
		 */
		public int mCode = -1;
		public String mContent;
		public InputStream mInputStream;
		public long mContentLength;

		@Override
		public String toString() {
			// Produces a code line, plus a body line only once setInputStreamToString has filled
			// mContent.
			StringBuffer buf = new StringBuffer();
			buf.append("code=");
			buf.append(Integer.toString(mCode));
			buf.append("\n");
			if (mContent != null) {
				buf.append("body=");
				buf.append(mContent);
				buf.append("\n");
			}
			return buf.toString();
		}
	}
}
