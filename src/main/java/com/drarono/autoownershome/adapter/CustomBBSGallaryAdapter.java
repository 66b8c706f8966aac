/*
 * Supplies images to a gallery that appears endless: getCount reports Integer.MAX_VALUE and
 * positions wrap onto focuslist by modulo. setConAndData must run before the adapter is used,
 * since it stores the list, the inflater, the cached size and the image loader.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.bbs.model.data.BBsHotFroumodel;

import java.util.List;

public class CustomBBSGallaryAdapter extends BaseAdapter {

	private List<BBsHotFroumodel> focuslist;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	private int mScreenWidth, mSize;

	public void setConAndData(LayoutInflater inflater,
			List<BBsHotFroumodel> list) {
		this.focuslist = list;
		this.inflater = inflater;
		mScreenWidth = AutoOwnersHomeApplication.getDisplayParams().widthPixels;
		// mSize is cached here, so a later change to the list's length is not seen by getItem or
		// getView.
		mSize = focuslist.size();
		mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public BBsHotFroumodel getItem(int position) {
		// Wraps the position onto the list. For example, with mSize 4, position 10 gives 10 % 4 =
		// 2.
		int index = position >= mSize ? position % mSize : position;
		return focuslist.get(index);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		int index = position >= mSize ? position % mSize : position;
		// A new view is inflated on every call, and the recycled contentView is not used.
		View view = inflater.inflate(R.layout.adapter_customgallary_image, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.gallery_image);
		BBsHotFroumodel forum = getItem(index);
		if (forum != null) {
			mImageLoader.displayImage(forum.getImageUrl(), imageView);
		}
		return view;
	}

	/**
	 * Gives the list's own length, 0 when no list is set, in contrast to getCount.
	 */
	public int getRealSize() {
		return focuslist == null ? 0 : focuslist.size();
	}

}
