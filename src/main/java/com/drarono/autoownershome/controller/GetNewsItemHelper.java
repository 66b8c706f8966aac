/*
 * Downloads one news item's detail in the background, using the item id and a fixed width of 300.
 * It parses the result on the main thread and reports success or failure through
 * GetNewsItemCallback.
 */
package com.drarono.autoownershome.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drarono.autoownershome.model.WebNews;
import com.drarono.autoownershome.parser1.Parsers;
import com.drarono.autoownershome.tool.AppConstants;

import java.io.IOException;
import java.text.ParseException;

/** 获取新闻详情的自定义类
 * 
 *
 */
public class GetNewsItemHelper {

	public interface GetNewsItemCallback {
		void getComplete(WebNews entity);

		void getFail();
	}

	Context context;

	WebNews item;

	public GetNewsItemHelper(Context context) {
		this.context = context;
	}

	public void requestLoading(GetNewsItemCallback callBack, String newsId) {
		WebNewsHelper wHelper = new WebNewsHelper(callBack);
		wHelper.execute(AppConstants.BITAUT_NEWS_ITEN + newsId);
	}

	class WebNewsHelper extends AsyncTask<String, Void, String> {

		WebNews myItem;
		GetNewsItemCallback callback;

		public WebNewsHelper(GetNewsItemCallback callback) {
			this.callback = callback;
		}

		@Override
		protected String doInBackground(String... params) {
			String requestPath = params[0] + "&width" + "=" + 300;
			String result = "";

			try {
				result = HttpManager.getRequest(requestPath, null, null,
						AppConstants.CONNECTION_TIMEOUT,
						AppConstants.NET_DOWN_TIME);
			} catch (IOException e) {
				// The result is reset to empty so that onPostExecute's emptiness check, which also
				// treats null as empty, catches the network failure.
				result = "";
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			if (TextUtils.isEmpty(result)) {
				callback.getFail();
			} else if (!TextUtils.isEmpty(result)) {
				try {
					// On ParseException myItem keeps its previous value, which is null for a fresh
					// task, so the check below also reaches getFail.
					myItem = Parsers.getWebNewsEntity().parse(result);
				} catch (ParseException e) {
					callback.getFail();
				}

				if (myItem != null) {
					callback.getComplete(myItem);
				} else {
					callback.getFail();
				}
			}
		}

	}

}
