/*
 * Plain holder for two string templates, one for news detail and one for video detail, each with a
 * getter and a setter.
 */
package com.drarono.autoownershome.model;

public class AppConfig {
	private String news_detail_tpl; // 资讯详情参数模板
	private String video_detail_tpl; // 视频详情参数模板

	public String getVideo_detail_tpl() {
		return video_detail_tpl;
	}

	public void setVideo_detail_tpl(String video_detail_tpl) {
		this.video_detail_tpl = video_detail_tpl;
	}

	public String getNews_detail_tpl() {
		return news_detail_tpl;
	}

	public void setNews_detail_tpl(String news_detail_tpl) {
		this.news_detail_tpl = news_detail_tpl;
	}

}
