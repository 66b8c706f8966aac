/*
 * Lays out hot car types from the base list as name cells, each one third of the screen width
 * after a fixed margin. The width is computed once in the constructor and applied only when a cell
 * is first inflated.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.SearchHotCarType;

/**搜索界面热门车型适配器**/
public class SearchHotCarTypeAdapter extends ArrayListAdapter<SearchHotCarType>{
	private Context mContext;
	private int photoWidth;
	public SearchHotCarTypeAdapter(Context context,LayoutInflater layout) {
		super(layout);
		mContext = context;

		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = AutoOwnersHomeApplication.getDisplayParams().widthPixels;

		// 计算每项的显示宽度
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		float density = metric.density;
		// 50 dp of margin comes off the screen width before dividing by three: a 1080 px screen at
		// density 3 gives (1080 - 150) / 3 = 310 px per cell.
		this.photoWidth = (int) ((width - 50 * density) / 3);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		SearchHotCarType car = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_hotcartype_item, null);
			holder.button = (TextView) convertView.findViewById(R.id.carname);
			// -1 is LayoutParams.MATCH_PARENT, so the cell fills its parent's height.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(photoWidth, -1);
			holder.button.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.button.setText(car.getAliasName());
		return convertView;
	}
	public static class ViewHolder {

		public TextView button;
	}
}
