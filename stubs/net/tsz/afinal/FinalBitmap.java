// Stand-in for afinal (net.tsz.afinal.FinalBitmap): loads an image URL into an ImageView off the
// main thread, with a memory cache and a disk cache in the folder given. The loading and caching
// are handed to universal-image-loader, in an ImageLoader of its own.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class FinalBitmap {

	private final Context mContext;
	private final ImageLoader mImageLoader;
	private int mLoadfailImage;

	/**
	 * @param diskCachePath folder of the disk cache (made if missing)
	 * @param memoryCacheSizePercent share of the app's memory for the memory cache, 0.05 to 0.8
	 * @param diskCacheSize bytes the disk cache may hold
	 * @param threadPoolSize images loaded at once
	 */
	public static FinalBitmap create(Context context, String diskCachePath, float memoryCacheSizePercent,
			int diskCacheSize, int threadPoolSize) {
		File dir = new File(diskCachePath);
		dir.mkdirs();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.threadPoolSize(threadPoolSize)
				.memoryCacheSizePercentage(Math.round(memoryCacheSizePercent * 100))
				.discCache(new TotalSizeLimitedDiscCache(dir, diskCacheSize))
				.build();
		ImageLoader imageLoader = new ImageLoader() {
		};
		imageLoader.init(config);
		return new FinalBitmap(context.getApplicationContext(), imageLoader);
	}

	private FinalBitmap(Context context, ImageLoader imageLoader) {
		mContext = context;
		mImageLoader = imageLoader;
	}

	/** The image shown when loading fails or the URL is empty. */
	public FinalBitmap configLoadfailImage(int resId) {
		mLoadfailImage = resId;
		return this;
	}

	public void display(ImageView imageView, String uri) {
		DisplayImageOptions.Builder options = cached();
		if (mLoadfailImage != 0) {
			options.showImageOnFail(mLoadfailImage).showImageForEmptyUri(mLoadfailImage);
		}
		mImageLoader.displayImage(uri, imageView, options.build());
	}

	/** As display(imageView, uri), showing loadingBitmap while loading and loadfailBitmap on failure (either may be null). */
	public void display(ImageView imageView, String uri, Bitmap loadingBitmap, Bitmap loadfailBitmap) {
		DisplayImageOptions.Builder options = cached();
		if (loadingBitmap != null) {
			options.showImageOnLoading(new BitmapDrawable(mContext.getResources(), loadingBitmap));
		}
		if (loadfailBitmap != null) {
			Drawable fail = new BitmapDrawable(mContext.getResources(), loadfailBitmap);
			options.showImageOnFail(fail).showImageForEmptyUri(fail);
		} else if (mLoadfailImage != 0) {
			options.showImageOnFail(mLoadfailImage).showImageForEmptyUri(mLoadfailImage);
		}
		mImageLoader.displayImage(uri, imageView, options.build());
	}

	private static DisplayImageOptions.Builder cached() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true);
	}
}
