/*
 * Shows smilie images in cells sized so that five fit across the screen and four fit down a panel
 * of the given height, and loads each image from a fixed base URL joined with the item's URL.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.Smilie;

public class SmilieAdapter extends ArrayListAdapter<Smilie> {
	private Context mContext ;
	private int photoWidth;
	private int photoHeight;

	public SmilieAdapter(Context context , LayoutInflater inflater , int smilieHigh) {
		super(inflater);
		mContext = context ;
		 WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
         int screenWidth=AutoOwnersHomeApplication.getDisplayParams().widthPixels;
         DisplayMetrics metric= new DisplayMetrics();
         wm.getDefaultDisplay().getMetrics(metric);
         float d = metric.density;
         // The cell width subtracts 30 dp of padding and then divides by five columns: a
         // 1080-pixel screen at density 3 gives (1080 - 90) / 5 = 198 pixels.
         photoWidth = (int) ((screenWidth- 30 * d)/5);
         
         // The cast applies before the division by four rows, so the height is truncated and then
         // integer-divided: a height of 600 at density 3 gives 540 / 4 = 135.
         photoHeight = (int) (smilieHigh-20*d)/4;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Smilie smilie = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_smilie_item, null);
			holder.lin_img = (LinearLayout)convertView.findViewById(R.id.lin_img);
			holder.img_smilie = (ImageView) convertView.findViewById(R.id.img_smilie);
			// The size is applied only when a cell is inflated; recycled cells keep the size they
			// were given then.
			LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(photoWidth,photoHeight);
			holder.lin_img.setLayoutParams(lp);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		loadImage("http://img1.smilies.example/webpic/smilies/" + smilie.getUrl(),holder.img_smilie);
		return convertView;
	}
	public static class ViewHolder{
		public LinearLayout lin_img;
		public ImageView img_smilie;
	}
}
