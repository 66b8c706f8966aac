/*
 * Backs a grid of ImageAndText items. Each cell shows the item's image through the shared
 * ImageLoader, with the caption below it.
 */
package com.drarono.autoownershome.module.user.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.R;

import java.util.List;

/**
 * Grid cells of a picture loaded from its address and a caption below it.
 */
public class ImageAndTextListAdapter extends ArrayAdapter<ImageAndText> {

	public ImageAndTextListAdapter(Activity activity, List<ImageAndText> imageAndTexts, GridView gridView) {
		// The layout id is 0 because getView inflates its own layout instead of using
		// ArrayAdapter's.
		super(activity, 0, imageAndTexts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled cells are reused, and the image and text are set again on every call so a
		// reused cell shows the current item.
		if (view == null) {
			// The cast to Activity holds because the constructor accepts only an Activity as the
			// context.
			view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.widget_image_and_text_item, parent, false);
		}
		ImageAndText item = getItem(position);
		ImageView imageView = (ImageView) view.findViewById(R.id.widget_image_and_text_image);
		TextView textView = (TextView) view.findViewById(R.id.widget_image_and_text_text);
		ImageLoader.getInstance().displayImage(item.getImageUrl(), imageView);
		textView.setText(item.getText());
		return view;
	}
}
