/*
 * Shows the photos picked for a post, each with a delete button. Clicks go to the adapter's
 * Context, which must implement View.OnClickListener because of the cast. The row position is
 * stored on the delete button under the key R.id.img_delete so the listener can tell which photo
 * to remove. An edited copy is preferred over the original file, and either is loaded through the
 * application's image loader as a file URI.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.BBSPostPhoto;

public class BBSPostPhotoAdapter extends ArrayListAdapter<BBSPostPhoto> {
	private Context mContext;

	public BBSPostPhotoAdapter(Context context, LayoutInflater inflater) {
		super(inflater);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		BBSPostPhoto item = mList.get(position);
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_bbspostphoto_item,null);
			vh.img_photo = (ImageView) convertView
					.findViewById(R.id.img_photo);
			vh.img_delete = (ImageView) convertView
					.findViewById(R.id.img_delete);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The position is set on every bind, because a recycled view may still carry another row's
		// position.
		vh.img_delete.setTag(R.id.img_delete, position);
		vh.img_delete.setOnClickListener((View.OnClickListener)mContext);	
		String photoPath = "";
		// An empty modified path means the photo was not edited. getModifiedPath must not return
		// null.
		if (item.getModifiedPath().length() > 0) photoPath = item.getModifiedPath();
		else photoPath = item.getOriginalPath();
		AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage("file://" + photoPath, vh.img_photo);
		return convertView;
	}

	public static class ViewHolder {
		public ImageView img_photo;
		public ImageView img_delete;
	}
}
