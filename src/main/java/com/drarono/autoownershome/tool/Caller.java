package com.drarono.autoownershome.tool;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The help class for HttpProtocol.
 */
public class Caller {
    private static String TAG = "Caller";
    /**
     * Reset at the start of every execute call and set by getUMENGStatus. It is read again in the
     * finally block so that each begin event gets its matching end event.
     */
    private static boolean UMengCount = false;
    
    /**
     * Must run before doGet or execute, which use mHttpClient and would throw a
     * NullPointerException while it is still null. Only the "http" scheme on port 80 is
     * registered, so the pooled client cannot serve https URLs.
     */
    public static void init() {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		httpParams = createHttpParams();
		ccm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		mHttpClient = new DefaultHttpClient(ccm, httpParams);
	}

    /**
     * http timeout time   milliseconds
     */
	private static final int CONNECT_TIMEOUT_MILLS = 10 * 1000;

	/**
	 * max http connections
	 */
	private static final int MAX_CONNECTIONS = 100;
	
	private static DefaultHttpClient mHttpClient = null;
	
	private static ClientConnectionManager ccm;

	private static HttpParams httpParams;

	/**
	 * One 10 s value serves as the pool wait, the connect timeout and the read timeout. The
	 * per-route limit equals the total limit of 100, so a single host may take the whole pool.
	 */
	private static final HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();

		// step1: how long to wait for a connection handler from pool
		ConnManagerParams.setTimeout(params, CONNECT_TIMEOUT_MILLS);
		ConnManagerParams.setMaxConnectionsPerRoute(params,
				new ConnPerRouteBean(MAX_CONNECTIONS));
		ConnManagerParams.setMaxTotalConnections(params, MAX_CONNECTIONS);

		// Turn off stale checking.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// step2: how long to connect to host
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT_MILLS);
		// step3: SO_TIMEOUT how long to wait for data before error
		HttpConnectionParams.setSoTimeout(params, CONNECT_TIMEOUT_MILLS);
		HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);

		// Turns off Nagle's algorithm so that small requests are sent without waiting to be
		// coalesced.
		HttpConnectionParams.setTcpNoDelay(params, true);

		// Use HTTP/1.1
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

		return params;
	}
	
	/**
	 * HttpProtocol get method
	 * <p>
	 * Does not throw an exception if the status code is not 200. The request completes, no matter what
	 * the HTTP status code of the response is.
	 * @param url The URI of the resource
	 * @return The response body as a String
	 * @throws WSError if the request or response processing fails.
	 */
	public static String doGet(String url) throws WSError {
           Logger.v(TAG, "doGet url = " + url);
       	HttpGet httpGet = new HttpGet(url);
		String data = execute(httpGet,url);

		return data;
	}

	/**
	 * execute get or outer use get method
	 * @param httpGet
	 * @return
	 * @throws WSError
	 */
	public static String execute(HttpGet httpGet,String url) throws WSError{
		String data = null;
		Logger.v(TAG, "doGet url = " + httpGet.getURI());
		// This lets the server compress the body. It is only decompressed below when the
		// Content-Encoding header says gzip.
		httpGet.addHeader("Accept-Encoding", "gzip");
		httpGet.addHeader("Connection", "keep-alive");
		String UmengUrl="";
		// The flag is static, so clear it here. Otherwise a match from the previous call would
		// start a timing event for this URL.
		UMengCount=false;
		// A null or empty url skips matching. UmengUrl then stays "" and no event is recorded.
		if(url!=null&&!"".equals(url)){
			UmengUrl = getUMENGStatus(url);
		}
		Logger.v(TAG, "UmengUrl = " + UmengUrl);
		Logger.v(TAG, "url = " + url);
		Logger.v(TAG, "UMengCount = " + UMengCount);
		if(UMengCount){
			HashMap<String, String> urlMap=new HashMap<String, String>();
			urlMap.put("url", UmengUrl);
			// The label is the normalized URL prefix, and onKVEventEnd must pass the same label to
			// close this event.
			MobclickAgent.onKVEventBegin(AutoOwnersHomeApplication.getInstance(), "CallUrlTime", urlMap, UmengUrl);
		}
		try {
			HttpResponse httpResponse = null;
			try {
				httpResponse = mHttpClient.execute(httpGet);
				Header[] haeders=httpResponse.getAllHeaders();
				Logger.v(TAG, "header.size() = " + haeders.length);
				for(int i=0;i<haeders.length;i++){
					Header haeder = haeders[i];
					Logger.v(TAG, "haeder.getName = " + haeder.getName() + "   haeder.getValue = " + haeder.getValue());
				}
			} catch (UnknownHostException e) {
				// Unknown host and socket errors keep their message. Every other IOException
				// becomes a WSError with no message.
				WSError err = new WSError();
				err.setMessage(e.getLocalizedMessage());
				throw err;
			} catch (SocketException e) {
				WSError err = new WSError();
				err.setMessage(e.getLocalizedMessage());
				throw err;
			}
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				InputStream inputStream = httpEntity.getContent();
				//support gzip upzip
				if(httpEntity.getContentEncoding() != null && "gzip".contains(httpEntity.getContentEncoding().getValue())){
					Logger.v(TAG, "data is gzip");
					inputStream =  new GZIPInputStream(inputStream);
				}
				else{
					Logger.v(TAG, "data is no gzip");
				}
				// convertStreamToString always returns a non-null string and closes the stream.
				data = convertStreamToString(inputStream);
			}
			// Closing the input stream will trigger connection release
			if (httpEntity != null) {
				httpEntity.consumeContent();
			}
		}
		catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new WSError();
		} catch (IOException e) {
			e.printStackTrace();
			throw new WSError();
		} finally{
			// This runs on success and on failure, so a started timing event is always ended.
			if(UMengCount){
		          MobclickAgent.onKVEventEnd(AutoOwnersHomeApplication.getInstance(), "CallUrlTime", UmengUrl);
			}
			// Aborting releases the connection if an exception left the entity unread.
			if((httpGet!=null)&&(!httpGet.isAborted())){
				httpGet.abort();
			}
		}
		// Still null when the response had no entity.
		Logger.d(TAG, "data = " + data);

		return data;
	}
	
	
	/**
	 * Uses a fresh HttpURLConnection rather than the pooled client, so it works without init().
	 * Only a connect timeout is set. A non-200 status returns "", and any exception becomes a
	 * WSError with no message.
	 */
	public static String sendPOSTRequest(String entity,String urlstr) throws WSError{
   	 try {
            byte[] data = entity.getBytes();
            URL url = new URL(urlstr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MILLS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Content-Length must count encoded bytes, not chars. Under UTF-8 one Chinese
            // character is 3 bytes, so entity.length() would undercount.
            conn.setRequestProperty("Content-Length", data.length + "");
            OutputStream os = conn.getOutputStream();
            os.write(data);
   		    os.flush();  
   		    Logger.v(TAG, "sb = " + entity);
		    Logger.v(TAG, "conn.getResponseCode() = " + conn.getResponseCode());
	   	    if(conn.getResponseCode() ==200){
	   	      InputStream is = conn.getInputStream();
	   	      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	   	      StringBuilder builder = new StringBuilder();
	   	      while(true){
	       	     String line = reader.readLine();
	       	     if(line==null){
	       		   break;
	       	     }
	       	    // Every line gets "\n" appended, including the last one, and original CRLF endings
	       	    // become LF.
	       	    builder.append(line+"\n");
	   	      }
	   	      return builder.toString();
	   	    }else{
	   	      return "";
	   	    }
   		  
		} catch (Exception e) {
			e.printStackTrace();
			throw new WSError();
		}
   }
	
    // Response cache used by doGetNoTime
	private static RequestCache requestCache = null;

	/**
	 * HttpProtocol get method,doesn't record time
	 * <p>
	 * Does not throw an exception if the status code is not 200. The request completes, no matter what
	 * the HTTP status code of the response is.
	 * @param url The URI of the resource
	 * @return The response body as a String
	 * @throws WSError if the host is unknown or the socket fails.
	 */
	public static String doGetNoTime(String url) throws WSError {
		 Logger.v(TAG, "url = " + url);
		String data = null;
		if(requestCache != null){
			 data = requestCache.get(url);
			 if(data != null){
				 return data;
			 }
		}

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse httpResponse = null;
			try {
				httpResponse = httpClient.execute(httpGet);
			} catch (UnknownHostException e) {
				WSError err = new WSError();
				err.setMessage(e.getLocalizedMessage());
				throw err;
			} catch (SocketException e) {
				WSError err = new WSError();
				err.setMessage(e.getLocalizedMessage());
				throw err;
			}
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				InputStream inputStream = httpEntity.getContent();
				data = convertStreamToString(inputStream);
				// The body is cached whatever the status code. Every response that has an entity
				// is stored.
				if(requestCache != null){
					Logger.d(TAG, "put url = " + url);
					Logger.d(TAG, "put data = " + data);
				    requestCache.put(url, data);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}


	/**
	 * Reads the whole stream into a String and closes it; returns "" if decoding fails.
	 */
	private static String convertStreamToString(InputStream is)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[4 * 1024];
		int len;
		try {
			// A read error is passed on to the caller, so a partial body is never returned.
			while ((len = is.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
		} catch (IOException e) {
			try {
				is.close();
			} catch (IOException ignored) {
			}
			throw e;
		}

		String temp = "";
		try {
			try{
				// Decodes with the platform default charset.
				temp = new String(baos.toByteArray());
			}
			catch(Exception e){
				e.printStackTrace();
			}
		} finally {
			try {
				baos.close();
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}

		return temp;
	}
	
	
	/**
	 * Collapses URLs with varying ids onto one fixed prefix so they share a single statistics
	 * label. The first match wins. A URL that matches nothing comes back unchanged and leaves
	 * UMengCount false.
	 */
	private static String getUMENGStatus(String url){
		if(url.contains("http://api.autoapp.example/webapi/list.ashx?queryid=17")){
			UMengCount=true;
			url="http://api.autoapp.example/webapi/list.ashx?queryid=17";
		}else if(url.contains("http://api.autoapp.example/webapi/list.ashx?queryid=34&masterid=")){
			UMengCount=true;
			url="http://api.autoapp.example/webapi/list.ashx?queryid=34&masterid=";
		}
		else if(url.contains("http://api.autoapp.example/webapi/list.ashx?queryid=20&serialid=")){
			UMengCount=true;
			url="http://api.autoapp.example/webapi/list.ashx?queryid=20&serialid=";
		}
		else if(url.contains("http://api.autoapp.example/webapi/piece.ashx?name=qcbjad")){
			UMengCount=true;
			url="http://api.autoapp.example/webapi/piece.ashx?name=qcbjad";
		}
		else if(url.contains("http://m.carportal.example/iphoneapi/v2/getvendorcarinfo/?id=")){
			UMengCount=true;
			url="http://m.carportal.example/iphoneapi/v2/getvendorcarinfo/?id=";
		}
		else if(url.contains("http://api.autoapp.example/webapi/dealerpromotionrank.ashx")){
			UMengCount=true;
			url="http://api.autoapp.example/webapi/dealerpromotionrank.ashx";
		}
		else if(url.contains("http://api.autoapp.example/webapi//carpick.ashx?")){
			UMengCount=true;
			url="http://api.autoapp.example/webapi//carpick.ashx?";
		}
		return url;
	}
	
	/**
	 * Passing null turns caching off in doGetNoTime.
	 */
	public static void setRequestCache(RequestCache requestCache) {
		Caller.requestCache = requestCache;
	}
}
