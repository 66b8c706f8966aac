/*
 * Produces reputation comments and news detail pages on BaseHttpTask background tasks.
 * getNewsDetail first looks for a rendered page saved under the news id. When one exists, it
 * rebuilds the NewsDetail from NewsDetailDao, ImageListDao and SeriesDao. Otherwise it works from
 * a freshly obtained detail: it stores the detail and its serial in the database and fills an HTML
 * template, and the result is saved under the news id so that later calls take the cached branch.
 */
package com.drarono.autoownershome.asyncontroller;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.TaskManager;
import com.drarono.autoownershome.api.DetailAPI;
import com.drarono.autoownershome.api.SerialAPI;
import com.drarono.autoownershome.dao1.ImageListDao;
import com.drarono.autoownershome.dao1.NewsDetailDao;
import com.drarono.autoownershome.dao1.SeriesDao;
import com.drarono.autoownershome.db.model.NewsDetail;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.http.BaseHttpTask;
import com.drarono.autoownershome.http.HttpCallBack;
import com.drarono.autoownershome.model.ReputationContented;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.tool.Base64;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.io.File;
import java.util.ArrayList;

/**
 * 评测详情层
 */
public class DetailController {

	private static final String TAG = "DetailController";

	public static void getReputationComments(TaskManager manager, final HttpCallBack<ArrayList<ReputationContented>> callBack, final String topicId,
			final String pageSize) {
		// Comments are fetched straight from DetailAPI with no caching; a failure is printed and
		// kept in mNetWorkException, and null is returned.
		new BaseHttpTask<ArrayList<ReputationContented>>(manager, callBack) {

			@Override
			protected ArrayList<ReputationContented> doInBackground(Void... params) {
				ArrayList<ReputationContented> model = null;
				try {
					// 向网络发出请求
					model = DetailAPI.getReputationComments(this, topicId, pageSize);
				} catch (Exception e) {
					e.printStackTrace();
					mNetWorkException = e;
				}
				return model;

			}
		}.execute();
	}

	
	public static void getNewsDetail(TaskManager manager, final HttpCallBack<NewsDetail> callBack, final String newsId, final String faceTitle, 
			final String author, final String publishTime, final String unSerialId) {
		new BaseHttpTask<NewsDetail>(manager, callBack) {

			@Override
			protected NewsDetail doInBackground(Void... params) {
				AutoOwnersHomeApplication mApplication = AutoOwnersHomeApplication.getInstance();
				String template = null;
				NewsDetail news = null; 
				// 读取本地缓存的新闻详情页
				String localContent = ToolBox.readFile(newsId, mApplication);
				try{
				if (TextUtils.isEmpty(localContent)) {
					// 没有本地缓存，就获取新闻内容
					news = getNewDetail(newsId);
					if (news != null) {
						String templateUrl = news.getTemplate();
						news.setSerialid(unSerialId);
						if (!TextUtils.isEmpty(templateUrl)) {
							// The template is cached in the app's files directory under a name
							// that ToolBox.getSaveName derives from its URL.
							String file = ToolBox.getSaveName(templateUrl);
							File f = new File(mApplication.getFilesDir(), file);
							if (!f.exists()) {
								if (!TextUtils.isEmpty(template)) {
									// 保存模版文件到本地
									ToolBox.saveFile(file, template, mApplication);
								}
							} else {
								// 如果存在就读取模版文件
								template = ToolBox.readFile(file, mApplication);
							}
							//判断是否存在车系，如果存在需要进行经销商逻辑判断
							Serial serial = null;
							String serialid = news.getSerialid();
							// A serial id of "0" or empty is treated as no serial, so no SerialAPI
							// request is made and the serial placeholders are left unfilled.
							if(!TextUtils.isEmpty(serialid) && !"0".equals(serialid)) {
								serial = SerialAPI.getSingleSerial(this, serialid);
								if(serial != null) {
									news.setForumId(serial.getForumID());
									news.setAliasName(serial.getAliasName());
									SeriesDao.getInstance().insertOrUpdate(serial);
								}
							}
							// 更新内容,如果取到了新数据，就更新数据库
							NewsDetailDao.getInstance().insertOrUpdate(newsId, news);
							ImageListDao.getInstace().insertOrUpdate(newsId, news.getImageList());
							if (!TextUtils.isEmpty(template) && news != null) {
								// 填充模版并保存到本地
								fillContentToTemplate(template, news.getContent(), serial);
							}
							return news;
						}
					}
				} else {
					// 读取数据库中的新闻详情
					news = NewsDetailDao.getInstance().queryNewsDetail(newsId);
					if(news != null) {
						// The image list is kept in its own table keyed by newsId and is attached
						// back onto the detail here.
						news.setImageList(ImageListDao.getInstace().queryImageList(newsId));
						String sId = news.getSerialid();
						if(!TextUtils.isEmpty(sId) && !"0".equals(sId)) {
							Serial serial = SeriesDao.getInstance().querySingleSerial(sId);
							if(serial != null) {
								// Only the alias name is restored from the stored serial; the
								// forum id is not copied on this path.
								news.setAliasName(serial.getAliasName());
							}
						}
						return news;
					}
				}
				}catch(Exception e){
					mNetWorkException = e;
					e.printStackTrace();
				}
				return null;
			}

			// Uses String.replace, so every occurrence of each <x:.../> tag in the template is
			// substituted, not only the first.
			protected String fillContentToTemplate(String template, String content, Serial serial) throws Exception {

				template = template.replace("<x:title/>", faceTitle);
				String time = TimeUtil.getDateTime(publishTime);
				template = template.replace("<x:publishtime/>", time);
				template = template.replace("<x:author/>", author);

				// Base64解码
				String pagecontent = new String(Base64.decode(content.toCharArray()));
				template = template.replace("<x:content/>", pagecontent);
				
				if(serial != null) {
					// The " no_display0" and " no_display1" markers are stripped only when a
					// serial is present, and the second only when its forum id is non-empty and
					// not "0".
					template = template.replace(" no_display0", "");
					template = template.replace("<x:serialid/>", serial.getSerialID());
					String picture = serial.getPicture();
					// The picture falls back in order: serial picture, then cover photo, then the
					// bundled default_image.png asset.
					if(TextUtils.isEmpty(picture)) {
						picture = serial.getCoverPhoto();
					}
					if(TextUtils.isEmpty(picture)) {
						picture = "file:///android_asset/default_image.png";
					}
					template = template.replace("<x:picture/>", picture);
							
					String serailname = serial.getAliasName();
					if(serailname != null) {
						template = template.replace("<x:serialname/>", serailname);
					}else {
						template = template.replace("<x:serialname/>", "");
					}
					String dealerpairce = serial.getDealerPrice();
					if(dealerpairce != null) {
						template = template.replace("<x:dealerprice/>", dealerpairce);
					} else {
						template = template.replace("<x:dealerprice/>", "");
					}
					if(!TextUtils.isEmpty(serial.getForumID()) && !"0".equals(serial.getForumID())) {
						template = template.replace(" no_display1", "");
					}
				}
				// 保存修改过的新闻页，以后就去本地取，不去网络了。
				ToolBox.saveFile(newsId, template, AutoOwnersHomeApplication.getInstance());
				return template;
			}
		}.execute();
	}

	/**
	 * 构造新闻详情请求参数，当前不发起请求，始终返回null
	 * 
	 * @return
	 */
	private static NewsDetail getNewDetail(String newsid) {
			HttpUtil.getSyncHttpClientInstance();
			
			RequestParams params = new RequestParams();
			params.put("load", String.valueOf("lazy"));
			params.put("dwidth", String.valueOf(getWidthParam()));
			params.put("newsid", String.valueOf(newsid));
		return null;
	}

	/**
	 * Http请求参数：dwidth
	 * 
	 * @return
	 */
	private static final String getWidthParam() {
		AutoOwnersHomeApplication mApplication = AutoOwnersHomeApplication.getInstance();
		int screenWidth = mApplication.getDisplayParams().widthPixels;
		// A screen width of 720 px or more selects "android720": a 1080 px wide display gives
		// "android720", and a 480 px one gives "android".
		return screenWidth >= 720 ? "android720" : "android";
	}
}
