/*
 * Pages through a list of images in a ViewPager; each page is a zoomable PhotoView with a spinner
 * shown while the application's shared image loader fetches the picture. instantiateItem inflates
 * the page, adds it to the pager and returns the page view itself as the key. isViewFromObject
 * compares against that key and destroyItem removes it. The flag set by setIs3g picks the value
 * put into the URL, so it affects only pages created after the call.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class GallaryAdapter extends PagerAdapter {
	private ArrayList<Image> imglist;
	private LayoutInflater inflater;
	private static final String TAG = "GallaryAdapter";
	private boolean is3G;
	private Context context;

	public GallaryAdapter(Context context, ArrayList<Image> imglist) {
		this.imglist = imglist;
		inflater = ToolBox.getLayoutInflater();
		this.context = context;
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
		// The pager is passed for layout parameters but is not attached to, since the page is
		// added explicitly at the end of this method.
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
		final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

		Image img = imglist.get(position);
		String url = img.getUrl();
		// Every "{0}" in the URL is replaced, by "4" when is3G is set and by "3" otherwise. is3G
		// starts false, so ".../{0}/a.jpg" becomes ".../3/a.jpg" until setIs3g(true) is called.
		if (is3G) {
			url = url.replace("{0}", "4");
		} else {
			url = url.replace("{0}", "3");
		}
		// The spinner shows only while loading; failure, completion and cancellation all show the
		// photo view again and hide the spinner.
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

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				imageView.setVisibility(View.VISIBLE);
				spinner.setVisibility(View.GONE);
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

	/**
	 * Returning null means the pager keeps no saved adapter state.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

}
