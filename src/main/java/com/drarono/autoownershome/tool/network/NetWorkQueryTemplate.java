/*
 * Fetches a URL with an HTTP GET through NetworkHelper and turns the response text into an object
 * of type T with the ResponseMapper, keeping it in result. Callers set url and mapper, call
 * executeRequest, then read getResult, and each run starts by clearing the previous result.
 */
package com.drarono.autoownershome.tool.network;

import android.text.TextUtils;

import com.drarono.autoownershome.exception.WSError;
import com.drarono.autoownershome.utils.NetworkHelper;

/**
 * 网络查询的模板
 */
public class NetWorkQueryTemplate<T> {
	/** 请求的url地址 */
	protected String url;
	/** 将json转换成对象 */
	protected ResponseMapper<T> mapper;
	/** 解析完json后生成的对象 */
	protected T result;

	public interface ResponseMapper<T> {
		public T parse(String json) throws Exception;
	}
	
	public NetWorkQueryTemplate(String url, ResponseMapper<T> mapper) {
		this.url = url;
		this.mapper = mapper;
	}
	public NetWorkQueryTemplate() {}
	
	public String getUrl() {
		return this.url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public T getResult() {
		return this.result;
	}
	
	public void setMapper(ResponseMapper<T> mapper) {
		this.mapper = mapper;
	}
	
	/**
	 * 执行网络请求和对象解析
	 * @throws WSError
	 */
	public void executeRequest() throws WSError {
		// Cleared first so that an empty response or a failed run leaves getResult returning null
		// rather than an older value.
		result = null;
		String json = null;
		try {
			json = NetworkHelper.doGet(url);
			if(!TextUtils.isEmpty(json)) {
				result = mapper.parse(json);
			}
		} catch (WSError e) {
			e.printStackTrace();
			throw new WSError(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new WSError(e.getMessage());
		}
	}
}
