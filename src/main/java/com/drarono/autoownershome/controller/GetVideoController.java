/*
 * Fetches one page of 20 videos in the background, then parses the result and stores it in
 * BitautoVideoDao in onPostExecute. When the request fails or the response cannot be parsed, it
 * hands stored videos to the callback instead.
 */
package com.drarono.autoownershome.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.drarono.autoownershome.dao1.BitautoVideoDao;
import com.drarono.autoownershome.model.BitautoVideo;
import com.drarono.autoownershome.model.BitautoVideo.vTable;
import com.drarono.autoownershome.parser1.Parsers;
import com.drarono.autoownershome.tool.AppConstants;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/** 获取视频
 * 
 *
 */
public class GetVideoController {

	public interface GetVideoCallback {
		void getComplete(BitautoVideo entity);

		void getLocal(List<vTable> vList);

		void getFail();
	}

	Context context;

	public GetVideoController(Context context) {
		this.context = context;
	}

	public void requestLoading(GetVideoCallback callback, String index, boolean isFresh) {
		VideoTask task = new VideoTask(callback, isFresh);
		task.execute(AppConstants.BITAUTO_VIDEO, index, "20");
	}

	class VideoTask extends AsyncTask<String, Void, String> {

		private BitautoVideo myVideo;
		private GetVideoCallback callback;
		private boolean isFresh;
		private boolean failed;

		public VideoTask(GetVideoCallback callback, boolean isFresh) {
			this.callback = callback;
			this.isFresh = isFresh;
		}

		@Override
		protected String doInBackground(String... params) {
			// pageindex is appended straight after the base path with no separator added here.
			String requestPath = params[0] + "pageindex=" + params[1]
					+ "&pagesize=" + params[2];
			String result = "";

			try {
				result = HttpManager.getRequest(requestPath, null, null,
						AppConstants.CONNECTION_TIMEOUT,
						AppConstants.NET_DOWN_TIME);
			} catch (IOException e) {
				// This flag separates an IOException from a response that is merely empty.
				failed = true;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// After a network error, getFail and then getLocal both fire. An empty response
			// without an error fires only getLocal.
			if (result == null || result.equals("")) {
				if (failed) {
					callback.getFail();
				}
				callback.getLocal(getLocalInfo());
			} else if (result != null && !result.equals("")) {
				try {
					myVideo = Parsers.getBitautoVideo().parse(result);
					// 存储数据库
					if (isFresh) {
						BitautoVideoDao.getInstance().deleteAll();
					}
					BitautoVideoDao.getInstance().insertVideo(myVideo.getData().getTable());
					callback.getComplete(myVideo);
				} catch (ParseException e) {
					
					callback.getLocal(getLocalInfo());
					e.printStackTrace();
				}
			}
		}

	}

	public List<vTable> getLocalInfo() {
		List<vTable> vTables = new ArrayList<vTable>();
		vTables = BitautoVideoDao.getInstance().queryAll();
		return vTables;
	}

}
