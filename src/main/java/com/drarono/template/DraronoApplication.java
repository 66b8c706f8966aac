/*
 * Holds the process-wide application instance and a shared image loader. attachBaseContext stores
 * the instance, so getInstance works from then on and throws while it is still null. onCreate then
 * sets up the context helper, the content provider and the image loader, in that order. Other
 * classes, such as the brand list adapter, reach the loader through
 * getInstance().getBitmapManager().
 */
package com.drarono.template;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.drarono.autoownershome.R;
import com.drarono.template.commonlib.utils.ContextUtils;
import com.drarono.template.db.KssProvider;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

/**
 * 主应用程序框架
 * 
 */
public class DraronoApplication extends Application {
	/** 根目录文件夹 **/
	public static final String MAIN_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/taoche";
	/** 缓存目录 */
	public static final String CACHE_FOLDER_NAME = "autoeasy";
	public static final String strKey = "YOUR_API_KEY";

	/** 图片文件夹 **/
	public static final String PHOTO_PATH = "photo";

	// 网络图片管理器
	private FinalBitmap bitmapManager;

	public FinalBitmap getBitmapManager() {
		return bitmapManager;
	}

	private static DraronoApplication mInstance;

	public static DraronoApplication getInstance() {
		if (null == mInstance) {
			throw new RuntimeException("Not support calling this, "
					+ "before create app or after terminate app.");
		}
		return mInstance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Assigned before onCreate runs, so getInstance is usable throughout onCreate and
		// afterwards; it is never reset.
		mInstance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ContextUtils.initApplication(this);
		KssProvider.init(this, KssProvider.class);
		// The loader stays null until this line runs, so any call to getBitmapManager() made
		// earlier returns null.
		initBitmapManager(R.drawable.abc_ab_bottom_solid_dark_holo);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	

	/**
	 * 配置默认的图片管理器
	 * 
	 * @param failImageResId
	 *            出现异常或图片链接地址为空时，图片显示的默认图片
	 */
	private void initBitmapManager(int failImageResId) {
		// 创建默认的磁盘缓存路径
		String filePath = BitmapCommonUtils.getDiskCacheDir(this,
				CACHE_FOLDER_NAME).getAbsolutePath();
		// The disk cache size argument is 50 * 1024 * 1024 = 52,428,800 bytes.
		bitmapManager = FinalBitmap.create(this, filePath, 0.5f, 50
				* 1024 * 1024, 10);
		bitmapManager.configLoadfailImage(failImageResId);
	}

}
