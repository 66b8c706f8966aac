package com.drarono.autoownershome.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.obd.tools.ODBShareScoreSingletonTools;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a page, post or picture through umeng social.
 */
public class ShareUtil {

	/**
	 * What to share. shareType names the screen: 1 news, 2 forum post or review, 3 picture, 4
	 * promotion, 7 club, 8 plate lottery, 9 OBD driving score, 10 club plan.
	 */
	public static class ShareConfig {
		public String title;
		public String content;
		/** The page the share links to. */
		public String netUrl;
		/** The picture: a URL, or for pictures (type 3) a file on the device. */
		public String picUrl;
		public Bitmap bitmap;
		public int shareType;
		public String comeType;
	}

	private static final String DESCRIPTOR = "com.umeng.share";

	public static void share(Context context, ShareConfig config) {
		UMSocialService controller = UMServiceFactory.getUMSocialService(DESCRIPTOR, RequestType.SOCIAL);
		controller.setShareContent(getShareText(config));
		if (config.bitmap != null) {
			controller.setShareMedia(new UMImage(context, config.bitmap));
		} else if (!TextUtils.isEmpty(config.picUrl)) {
			controller.setShareMedia(new UMImage(context, config.picUrl));
		}
		controller.openShare((Activity) context, false);
	}

	/**
	 * The text: the content (else the title), then the link. The OBD score share (type 9) says
	 * the score the screen has put in ODBShareScoreSingletonTools.
	 */
	private static String getShareText(ShareConfig config) {
		String text = !TextUtils.isEmpty(config.content) ? config.content : config.title;
		if (config.shareType == 9) {
			text = "我的驾控得分" + Math.round(ODBShareScoreSingletonTools.getInstance().controlScore) + "分";
		}
		if (text == null) {
			text = "";
		}
		if (!TextUtils.isEmpty(config.netUrl)) {
			text = text + " " + config.netUrl;
		}
		return text.trim();
	}

	/**
	 * The text shared with a picture.
	 */
	public static String getPicShareText(Context context, String title) {
		String text = context.getString(R.string.app_name);
		return TextUtils.isEmpty(title) ? text : title + " - " + text;
	}

	/**
	 * Screens pass their results here. The share goes out through the system share chooser,
	 * which gives back nothing to finish.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
