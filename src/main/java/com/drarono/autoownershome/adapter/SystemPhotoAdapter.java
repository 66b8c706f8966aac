/*
 * Shows an album's photos as a grid of thumbnails and marks with an overlay each photo whose path
 * is in the path list supplied at construction. Each method reads the album's photo list when it
 * is called, so that list's size and order define the positions.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.AlbumInfo;
import com.drarono.autoownershome.tool.ToolBox;

import java.io.File;
import java.util.ArrayList;

public class SystemPhotoAdapter extends BaseAdapter {
	private Context mContext;
	private AlbumInfo mAlbumInfo;
	/**
	 * This field holds the caller's list by reference, so changes the caller makes to it show on
	 * the next bind.
	 */
	private ArrayList<String> mPathList;

	public SystemPhotoAdapter(Context context, AlbumInfo albumInfo,
			ArrayList<String> PathList) {
		this.mContext = context;
		this.mAlbumInfo = albumInfo;
		this.mPathList = PathList;
	}

	/**
	 * A null photo list counts as empty, so the grid asks for no rows.
	 */
	public int getCount() {
		return null == mAlbumInfo.getBitList() ? 0 : mAlbumInfo.getBitList()
				.size();
	}

	public Object getItem(int position) {
		return mAlbumInfo.getBitList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = ToolBox.getLayoutInflater().inflate(R.layout.adapter_photo_grid, null);
			hodler.mPhotoView = (ImageView) convertView.findViewById(R.id.imageView_thumbnail);
			hodler.mPhotoFlow = (ImageView) convertView.findViewById(R.id.imageView_thumbnail_flow);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		String srcPath = mAlbumInfo.getBitList().get(position).getPath();
		// The overlay shows when the photo's path appears in mPathList; contains walks the list
		// and compares paths as strings.
		hodler.mPhotoFlow.setVisibility(mPathList.contains(srcPath) ? View.VISIBLE : View.GONE);
		// The file scheme prefix lets the image loader read the path from local storage.
		String path = "file://"+srcPath;

		Uri.fromFile(new File(srcPath)) ;
		AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(path , hodler.mPhotoView);
		return convertView;
	}

	public static class ViewHodler {
		public ImageView mPhotoView;
		public ImageView mPhotoFlow;
	}
}
