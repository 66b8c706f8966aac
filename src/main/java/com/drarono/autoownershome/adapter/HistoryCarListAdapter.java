/*
 * Binds a list of SeriesHistoryModel entries into rows of the adapter_favcarlist layout, reusing
 * BrandListAdapter's BrandHeaderHolder as the view holder. getView inflates a row once and caches
 * the holder in the view's tag. It then fills the image, alias name and price from the entry at
 * the position. Finally it lets APPTheme restyle the holder.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.SeriesHistoryModel;
import com.drarono.autoownershome.theme.APPTheme;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.List;

public class HistoryCarListAdapter extends ArrayListAdapter<SeriesHistoryModel>{
	private static final String TAG = "FavCarListAdapter";
	public HistoryCarListAdapter(List<SeriesHistoryModel> list, LayoutInflater inflater) {
		super(list, inflater);
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		 BrandListAdapter.BrandHeaderHolder holder;
		if (convertView == null) {
			// The row is inflated with a null parent, so the root's layout params are not resolved
			// against the list. setTag lets a recycled row skip the findViewById lookups.
			convertView = inflater.inflate(R.layout.adapter_favcarlist, null);
			holder = new BrandListAdapter.BrandHeaderHolder();
			holder.imageView = (ImageView)convertView.findViewById(R.id.carImage);
			holder.name =  (TextView)convertView.findViewById(R.id.carName);
			holder.price =  (TextView)convertView.findViewById(R.id.carPrice);
			holder.allItem = (LinearLayout)convertView.findViewById(R.id.faviourte_carlist_item);
			holder.devider = convertView.findViewById(R.id.divider);
			holder.frontImg=(ImageView)convertView.findViewById(R.id.black_front_bg_iv);
			convertView.setTag(holder);
		} else {
			holder = (BrandListAdapter.BrandHeaderHolder)convertView.getTag();
		}
		SeriesHistoryModel serial = getItem(position);
		if(serial!=null ){
			 // The picture URL is tried first, and the cover photo only when ToolBox.getImage
			 // returns empty for the picture. When both are empty no load is started, so a
			 // recycled row keeps the image it showed before.
			 String img = ToolBox.getImage(serial.getPicture(), "1");
			 if(TextUtils.isEmpty(img)){
				 img =  ToolBox.getImage(serial.getCoverPhoto(), "1");
			 }
			 if(!TextUtils.isEmpty(img)){
				 this.loadImage(img,holder.imageView);
			 }
			holder.name.setText(serial.getAliasName());
			// A null or empty dealer price shows a fixed placeholder text instead of leaving the
			// previous row's price.
			if (serial.getDealerPrice()!=null&&!serial.getDealerPrice().equals("")) {
				holder.price.setText(serial.getDealerPrice());
			}else{
				holder.price.setText("暂无报价");
			}
			
		}
			
		// This runs for every row, including those whose item is null, so theme styling is applied
		// even when no data was bound.
		APPTheme.changeBrandHolder(holder, null);;
		return convertView;
	}
	

}
