/*
 * Renders each recommended app as a single image row: it fills the item's URL template with the
 * pixel size of a 48dp icon and hands the URL to the shared image loader.
 */
package com.drarono.autoownershome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.AppRecommend;
import com.drarono.autoownershome.tool.ToolBox;

public class AppRecomendAdapter extends ArrayListAdapter<AppRecommend> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ToolBox.getLayoutInflater().inflate(R.layout.adapter_hot_app,
					null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.imgView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Unlike AppAdapter, this reads mList directly with no null check, so the list must be set
		// and each item and its URL template are expected to be non-null.
		AppRecommend appRecommend = mList.get(position);
		
		String pictureUrl = appRecommend.getmAppUrl();
		int width = (int) (48 * AutoOwnersHomeApplication.getDisplayParams().density);
		int height = (int) (48 * AutoOwnersHomeApplication.getDisplayParams().density);
		// The same value fills both placeholders, for example 72 pixels each at density 1.5.
		pictureUrl = pictureUrl.replace("{0}", String.valueOf(width));
		pictureUrl = pictureUrl.replace("{1}", String.valueOf(height));
		AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(pictureUrl, holder.imageView);
		return convertView;
	} 
	 class ViewHolder {
		 ImageView imageView;
	 }
}
