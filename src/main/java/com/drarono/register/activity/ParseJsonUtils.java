package com.drarono.register.activity;

import com.google.gson.Gson;

public class ParseJsonUtils {

	/**
	 * 使用gson解析对象
	 * @param json  json源串
	 * @param classOfT  {@code Class<T>} 对象模板类
	 * @return  {@code <T>} 返回指定的对象
	 */
	public static <T> T parseByGson(String json, Class<T> classOfT) throws Exception {
		T t = null;
		// Any parse failure is printed and swallowed, so callers get null instead of an exception.
		try {
			Gson gson = new Gson();
			t = gson.fromJson(json, classOfT);
		} catch (Exception e) {
			System.out.println("------解析JSON异常");
		}
		return t;
	}

}
