/*
 * Shows images full screen in a ViewPager and lets the user close the screen or save the current
 * picture. Pages are built as in a plain image pager, but once a picture has loaded, a tap
 * finishes the activity given through activty. A long press on a loaded picture opens a bottom
 * popup with save and cancel. Saving looks the bitmap up in the image loader's memory cache, then
 * its disk cache, writes it through FileUtil.saveBitmap and reports the outcome with a toast.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.tool.FileUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GallaryPhotoAdapter extends PagerAdapter {

	private ArrayList<Image> imglist;
	private LayoutInflater inflater;
	private boolean is3G;
	private Context context;
	/**
	 * Holds the most recently opened popup; both popup buttons dismiss through this field, and
	 * each long press replaces it.
	 */
	private PopupWindow popupWindow;
	private Activity activity;

	public GallaryPhotoAdapter(Context context, ArrayList<Image> imglist2) {
		this.imglist = imglist2;
		inflater = ToolBox.getLayoutInflater();
		this.context = context;

	}

	/**
	 * Sets the activity that a photo tap finishes; it has to be set before a loaded photo can be
	 * tapped.
	 */
	public void activty(Activity act) {
		this.activity = act;
	}

	@Override
	public int getCount() {
		return imglist != null ? imglist.size() : 0;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
		final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

		Image img = imglist.get(position);
		String url = img.getUrl();
		// Each "{0}" in the URL becomes "4" when is3G is set and "3" otherwise.
		if (is3G) {
			url = url.replace("{0}", "4");
		} else {
			url = url.replace("{0}", "3");
		}
		AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(url, imageView, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				imageView.setVisibility(View.GONE);
				spinner.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				imageView.setVisibility(View.VISIBLE);
				spinner.setVisibility(View.GONE);
			}

			// The tap and long-press handlers are attached only here, so a page whose load failed
			// or was cancelled can neither be closed by tap nor saved. imageUri is final so that
			// the save button can pass the loaded URI to saveImgs.
			@Override
			public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
				imageView.setVisibility(View.VISIBLE);
				spinner.setVisibility(View.GONE);
				imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

					@Override
					public void onPhotoTap(View arg0, float arg1, float arg2) {
						activity.finish();
					}
				});

				imageView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						View popView = inflater.inflate(R.layout.bottom_popwindow, null, false);
						// The popup spans the full width, is 300 pixels tall and is focusable. It
						// is anchored to the bottom of the window that holds the pressed view.
						popupWindow = new PopupWindow(popView, RelativeLayout.LayoutParams.MATCH_PARENT, 300, true);
						popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
						popView.findViewById(R.id.pop_save_img).setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								saveImgs(imageUri);
								popupWindow.dismiss();

							}
						});
						popView.findViewById(R.id.pop_cancle).setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								popupWindow.dismiss();
							}
						});

						// Returning true consumes the long press, so no click is delivered after
						// it.
						return true;
					}
				});

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				imageView.setVisibility(View.VISIBLE);
				spinner.setVisibility(View.GONE);
			}
		});

		((ViewPager) view).addView(imageLayout, 0);
		return imageLayout;
	}

	public void setIs3g(boolean is3G2) {
		this.is3G = is3G2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	/**
	 * The lookup runs only when an SD card is present, a memory cache exists and the URL is
	 * non-empty; if any of these is missing, the no-SD-card message is shown. A memory-cache miss
	 * falls back to decoding the disk-cache file for the same URL. When neither yields a bitmap,
	 * the user is told the picture has not loaded.
	 */
	private void saveImgs(String currentImageUrl) {
		ImageLoader imageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
		MemoryCacheAware<String, Bitmap> memoryCache = imageLoader.getMemoryCache();

		if (ToolBox.existSDCard() && memoryCache != null && !TextUtils.isEmpty(currentImageUrl)) {
			Bitmap bitmap = memoryCache.get(currentImageUrl);
			if (bitmap == null) {
				DiscCacheAware discCache = imageLoader.getDiscCache();
				if (discCache != null) {
					File file = discCache.get(currentImageUrl);
					if (file != null) {
						bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					}
				}
			}
			if (bitmap != null) {
				savePhoto(bitmap);
			} else {
				ToastUtil.makeText(context, R.string.picture_not_loaded, ToastUtil.LENGTH_SHORT).show();
			}

		} else {
			ToastUtil.makeText(context, R.string.save_failed_as_no_sd_card, ToastUtil.LENGTH_SHORT).show();
		}

	}

	/**
	 * Any exception from FileUtil.saveBitmap is caught and turned into the failure toast; the
	 * success toast appears only when the call returns normally.
	 */
	private void savePhoto(Bitmap saveBm) {
		boolean isSuccessful = false;
		if (saveBm != null) {
			try {
				FileUtil.saveBitmap(saveBm);
				isSuccessful = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!isSuccessful) {
			ToastUtil.makeText(context, "保存图片失败!", ToastUtil.LENGTH_SHORT).show();
		} else {
			ToastUtil.makeText(context, "已保存至相册", ToastUtil.LENGTH_SHORT).show();
		}
	}
}
