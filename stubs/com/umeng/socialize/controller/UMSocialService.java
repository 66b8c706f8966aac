// Stand-in for umeng social (com.umeng.socialize.controller.UMSocialService): signs in with a
// third-party platform (QQ, Sina) and fetches the account's profile. No platform is asked: a
// sign-in gets the result a run or test has handed to setResult for that platform, or the user's
// cancel. Callbacks after onStart come on the main thread. Sharing (setShareContent,
// setShareMedia, openShare) hands the text to the system's share chooser instead of umeng's panel.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	/** Status of a profile fetch that succeeded. */
	private static final int STATUS_OK = 200;

	private static final Map<SHARE_MEDIA, Bundle> sAuth = new EnumMap<SHARE_MEDIA, Bundle>(SHARE_MEDIA.class);
	private static final Map<SHARE_MEDIA, Map<String, Object>> sInfo = new EnumMap<SHARE_MEDIA, Map<String, Object>>(SHARE_MEDIA.class);

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * What signing in with platform gives: auth (with "uid" and "access_token") and the profile
	 * info. A null auth makes the sign-in end as cancelled again.
	 */
	public static void setResult(SHARE_MEDIA platform, Bundle auth, Map<String, Object> info) {
		if (auth == null) {
			sAuth.remove(platform);
			sInfo.remove(platform);
		} else {
			sAuth.put(platform, auth);
			sInfo.put(platform, info);
		}
	}

	UMSocialService() {
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
		listener.onStart(platform);
		final Bundle auth = sAuth.get(platform);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (auth != null) {
					listener.onComplete(new Bundle(auth), platform);
				} else {
					listener.onCancel(platform);
				}
			}
		});
	}

	/** Fetches the profile of the account signed in with; with none signed in, nothing comes after onStart. */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform, final UMDataListener listener) {
		listener.onStart();
		final Map<String, Object> info = sInfo.get(platform);
		if (info != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(STATUS_OK, new HashMap<String, Object>(info));
				}
			});
		}
	}

	private String mShareContent;
	private UMImage mShareMedia;

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setShareMedia(UMImage media) {
		mShareMedia = media;
	}

	/**
	 * Opens the system share chooser with the share text, and the picture when it is a file on
	 * the device.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, mShareContent == null ? "" : mShareContent);
		if (mShareMedia != null && mShareMedia.getUrl() != null && new File(mShareMedia.getUrl()).isFile()) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mShareMedia.getUrl())));
		}
		activity.startActivity(Intent.createChooser(send, null));
	}
}
