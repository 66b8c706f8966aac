/*
 * Fetches one page of 20 news items on an AsyncTask, parses it and rewrites the local news table
 * with that page. When the request or the parse fails, it hands stored news to the callback
 * instead.
 */
package com.drarono.autoownershome.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.drarono.autoownershome.dao1.BitautoNewsDao;
import com.drarono.autoownershome.model.BitautoNews;
import com.drarono.autoownershome.model.BitautoNews.ListNews;
import com.drarono.autoownershome.parser1.Parsers;
import com.drarono.autoownershome.tool.AppConstants;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/** 获取新闻
 * 
 *
 */
public class GetNewsHelper {

	public interface GetNewsCallback {
		void getComplete(BitautoNews entity);

		void getLocalEntity(List<ListNews> listNewsList);

		void getFail();
	}

	Context context;

	BitautoNews bitauto;

	private BitautoNewsDao newsDao;

	public GetNewsHelper(Context context) {
		this.context = context;
	}

	public void requestLoading(GetNewsCallback callBack, String index, boolean isFresh) {
		BitautoNewsHelper mHelper = new BitautoNewsHelper(callBack);
		mHelper.execute(AppConstants.BITAUTO_NEW, index, "20");
	}

	class BitautoNewsHelper extends AsyncTask<String, Void, BitautoNews> {

		BitautoNews entity = null;
		protected GetNewsCallback callback;

		public BitautoNewsHelper(GetNewsCallback callBack) {
			this.callback = callBack;
		}

		@Override
		protected BitautoNews doInBackground(String... params) {

			// The page parameters are appended with a leading '&' to the base path.
			String requestPath = params[0] + "&pageindex=" + params[1]
					+ "&pagesize=" + params[2];
			String result = null;
			try {
				result = HttpManager.getRequest(requestPath, null, null,
						AppConstants.CONNECTION_TIMEOUT,
						AppConstants.NET_DOWN_TIME);
				if (result != null) {
					entity = Parsers.getBitautoNews().parse(result);
					// 保存到数据库
					BitautoNewsDao.getInstance().deleteAll();
					List<ListNews> listNews = entity.getData();
					for (ListNews listNewsTemp : listNews) {
						// Fills the template's "-{0}-{1}" placeholder with the fixed "-200-1" to
						// build the first picture URL.
						listNewsTemp.setFirstPicUrl(listNewsTemp.getPicTemplet()
								.replace("-{0}-{1}", "-200-1"));
					}
					BitautoNewsDao.getInstance().insertCars(listNews);
				}
			} catch (IOException e) {
				entity = null;
				e.printStackTrace();
			} catch (ParseException e) {
				entity = null;
				e.printStackTrace();
			}
			return entity;
		}

		@Override
		protected void onPostExecute(BitautoNews result) {
			// A null entity comes from a null response, an IOException or a ParseException. Each
			// of these routes to getLocalEntity with the stored news.
			if (result == null) {
				callback.getLocalEntity(getLocalNews());
			} else {
				callback.getComplete(result);
			}
		}

	}

	public ArrayList<ListNews> getLocalNews() {
		return BitautoNewsDao.getInstance().queryAll();
	}
}
