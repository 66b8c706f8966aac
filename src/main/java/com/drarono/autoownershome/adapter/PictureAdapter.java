/*
 * Shows images in a three-column grid, sizing every image view from the screen width measured once
 * in the constructor.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Image;

public class PictureAdapter extends ArrayListAdapter<Image> {
	static final String TAG = "PictureAdapter";
	private Context mContext;
	
	private int photoWidth;
	private int photoHeight;

	public PictureAdapter(LayoutInflater mInflater, Context context) {
		super(mInflater);
        mContext = context;
        
        WindowManager wm = (WindowManager) mContext
    			.getSystemService(Context.WINDOW_SERVICE);
    	int screenWidth = wm.getDefaultDisplay().getWidth();
        
        DisplayMetrics metric = new DisplayMetrics();
    	wm.getDefaultDisplay().getMetrics(metric);
    	float density = metric.density;
        
        // Three columns after reserving 30 dp, with height at a 0.618 ratio rounded by adding 0.5
        // before truncation: a 1080 px screen at density 3 gives (1080 - 90) / 3 = 330 wide and
        // 330 * 0.618 + 0.5 = 204.44, so 204 high.
        photoWidth = (int) ((screenWidth - 30 * density) / 3);
        photoHeight = (int) (photoWidth * 0.618 + 0.5);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rootView = convertView;
		if (rootView == null) {
			holder = new ViewHolder();
			rootView = inflater.inflate(R.layout.adapter_gridlist, null);
			holder.imageView = (ImageView) rootView.findViewById(R.id.carbrandimage);
			rootView.setTag(holder);
			
			// The size never changes, so layout params are set only on inflation and recycled rows
			// already carry them.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					photoWidth, photoHeight);
			holder.imageView.setLayoutParams(lp);
		} else {
			holder = (ViewHolder) rootView.getTag();
		}

		Image item = mList.get(position);
		
		// The {0} placeholder of each image URL is filled with 2 before loading.
		String url = item.getUrl().replace("{0}", "2");
		loadImage(url, holder.imageView);
	
		return rootView;
	}

	static class ViewHolder {
		ImageView imageView;
	}

}
