/*
 * Displays a flat list of car series in which some entries act as brand section titles: an entry
 * whose picture equals "SerialList" is a title row, and all other entries are series rows. The two
 * kinds use separate layouts and holders. getItemViewType and getViewTypeCount report them so the
 * list view hands back only recycled rows of a matching kind. Title rows are disabled, and series
 * rows show an image, an alias name and a dealer price.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

public class BrandListAdapter extends ArrayListAdapter<Serial> {

	public BrandListAdapter(LayoutInflater inflater, boolean hotflag) {
		super(inflater);
	}

	/**
	 * View type values must stay in the range 0 to getViewTypeCount() - 1, which here means 0 and
	 * 1.
	 */
	final int TYPE_1 = 0;

	final int TYPE_2 = 1;

	public class BrandContentHolder {
		public TextView brandname;
	}
	
	String TAG="BrandListAdapter";
	

	public static class BrandHeaderHolder {
		public TextView name;
		public TextView price;
		public ImageView imageView;
		public ImageView frontImg;
		public View devider;
		public LinearLayout allItem;
	}

	// Entries whose picture is "SerialList" are brand title rows
	@Override
	public int getItemViewType(int position) {
		
		int type=0;
		// A title row is marked only by the exact picture value "SerialList"; every other value,
		// including null, yields TYPE_1.
		String url = mList.get(position).getPicture();

		if("SerialList".equals(url)){
			type=TYPE_2;
		}
		return type;
	}

	@Override
	public boolean isEnabled(int position){  
		
		String url = mList.get(position).getPicture();
		
		// Title rows return false, so the list view does not let them be clicked or selected.
		if("SerialList".equals(url)){
			
			return false;
		}
		else{
			return true;
		}
	      
	  }  
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandHeaderHolder hotHolder = null;
		BrandContentHolder dealerHolder = null;
		int type = getItemViewType(position);
	
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				convertView = inflater.inflate(
						R.layout.adapter_brandlist, null);

				hotHolder = new BrandHeaderHolder();
				hotHolder.name = (TextView) convertView
						.findViewById(R.id.brandname);
				hotHolder.price = (TextView) convertView
						.findViewById(R.id.brandprice);
				hotHolder.imageView = (ImageView) convertView
						.findViewById(R.id.carbrandimage);

				hotHolder.devider = convertView.findViewById(R.id.devider);
				hotHolder.allItem = (LinearLayout) convertView
						.findViewById(R.id.child_list_all);


				convertView.setTag(hotHolder);

				break;

			case TYPE_2:
				Logger.v(TAG,"title is loaded");
				convertView = inflater.inflate(
						R.layout.adapter_brandlist_title, null);

					dealerHolder = new BrandContentHolder();
					dealerHolder.brandname = (TextView) convertView
							.findViewById(R.id.brandname);
					convertView.setTag(dealerHolder);
					
					

			}
		} else {
			// A recycled view always has the requested type, because the list view recycles views
			// per view type, so the tag cast matches.
			switch (type) {
			case TYPE_1:
				hotHolder = (BrandHeaderHolder) convertView.getTag();
				break;
			case TYPE_2:
				dealerHolder = (BrandContentHolder) convertView.getTag();
				break;
			}

		}
		Serial serial = getItem(position);

		if (serial != null) {
			switch (type) {
			case TYPE_1:
				
				
				// The picture goes through ToolBox.getImage with "1"; a null or empty result falls
				// back to the cover photo, passed the same way.
				String img = ToolBox.getImage(serial.getPicture(), "1");
				if (img == null || img.equals("")) {
					img = ToolBox.getImage(serial.getCoverPhoto(), "1");
				}
				
				// A null or empty dealer price shows placeholder text instead, so a recycled row
				// never keeps the previous series's price.
				if (serial.getDealerPrice() != null&& !serial.getDealerPrice().equals("")) {
					hotHolder.price.setText(serial.getDealerPrice());

				} else {
					hotHolder.price.setText("暂无报价");
				}
				loadImage(img, hotHolder.imageView);				
				String name=serial.getAliasName();				
				hotHolder.name.setText(name);
				
				break;
			case TYPE_2:
				dealerHolder.brandname.setText(serial.getBrandName());
				
				break;
			}

		}
		return convertView;
	}
}
