package com.drarono.autoownershome;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.drarono.autoownershome.data.RequestManager;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.theme.ThemeManager;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.template.commonlib.utils.ContextUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the shared stores, image loading and request queue at start, and holds
 * what the screens share (screen size, theme).
 */
public class AutoOwnersHomeApplication extends Application {

	private static AutoOwnersHomeApplication mInstance;

	/** 屏幕宽、高(px) */
	public static int screenWidth;
	public static int screenHeight;

	private Theme mCurrentTheme = Theme.DAY_MODE;
	private ThemeManager mThemeManager = new ThemeManager();

	public static AutoOwnersHomeApplication getInstance() {
		return mInstance;
	}

	/**
	 * The instance is set here, before any content provider is created, rather than in onCreate.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		mInstance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ContextUtils.initApplication(this);
		PreferenceTool.initialize(this);
		DisplayMetrics metrics = getDisplayParams();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(getDisplayImageOptionsBuilder().build()).build());
		RequestManager.init(this);
	}

	public static DisplayMetrics getDisplayParams() {
		return mInstance.getResources().getDisplayMetrics();
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	/**
	 * 图片显示的默认设置：内存和磁盘缓存；调用者再设置加载中、失败时的图片
	 */
	public DisplayImageOptions.Builder getDisplayImageOptionsBuilder() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true);
	}

	public Theme getCurrentTheme() {
		return mCurrentTheme;
	}

	public ThemeManager getThemeManager() {
		return mThemeManager;
	}
}
