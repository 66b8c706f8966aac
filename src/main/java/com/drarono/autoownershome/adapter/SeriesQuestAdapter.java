/*
 * Lists sub-series for questions and mixes two row kinds in one list: title rows showing a brand
 * name, and content rows with an image, an alias name and a question count. A row's kind comes
 * from its picture field. getViewTypeCount reports both kinds, so the list hands getView recycled
 * views only of the matching kind, and the holder casts in getView depend on that.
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
import com.drarono.autoownershome.db.model.QuestSubSeriesModel;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

public class SeriesQuestAdapter extends ArrayListAdapter<QuestSubSeriesModel> {
	ImageView imageView;
	

	String TAG = "BrandListAdapter";

	public SeriesQuestAdapter(LayoutInflater inflater, boolean hotflag) {
		super(inflater);

	}

	/**
	 * These type values must stay 0 and 1 to match the case labels in getView and the count of two
	 * reported by getViewTypeCount.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;

	@Override
	public int getItemViewType(int position) {
		// A picture equal to the marker string SerialList selects the title layout; any other
		// value, including null, selects the content layout.
		String url = mList.get(position).getPicture();
		if ("SerialList".equals(url)) {
			return TYPE_2;
		} else {
			return TYPE_1;

		}

	}

	@Override
	public boolean isEnabled(int position) {
		// The enabled state is read from the cover photo field, not the picture field: only a
		// cover photo equal to SerialList makes the row unclickable.
		String url = mList.get(position).getCoverPhoto();
		if ("SerialList".equals(url)) {
			return false;
		} else {

			return true;
		}

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BrandHeaderHolder holder1 = null;
		BrandContentHolder holder2 = null;
		int type = getItemViewType(position);
		// Holders are created only with a new view; otherwise the tag is cast according to the
		// row's type, which relies on the list recycling views per type.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.adapter_brandlist, null);
				holder1 = new BrandHeaderHolder();
				holder1.name = (TextView) convertView.findViewById(R.id.brandname);
				holder1.questCount = (TextView) convertView.findViewById(R.id.brandprice);
				holder1.imageView = (ImageView) convertView.findViewById(R.id.carbrandimage);
				holder1.devider = convertView.findViewById(R.id.devider);
				holder1.allItem = (LinearLayout) convertView.findViewById(R.id.child_list_all);
				convertView.setTag(holder1);
				break;
			case 1:
				Logger.v(TAG, "title is loaded");
				convertView = inflater.inflate(R.layout.adapter_brandlist_title, null);
				holder2 = new BrandContentHolder();
				holder2.brandname = (TextView) convertView.findViewById(R.id.brandname);
				convertView.setTag(holder2);
				break;
			}
		} else {
			switch (type) {
			case 0:
				holder1 = (BrandHeaderHolder) convertView.getTag();
				break;
			case 1:
				holder2 = (BrandContentHolder) convertView.getTag();
				break;
			}
		}

		QuestSubSeriesModel serial = getItem(position);
		if (serial != null) {
			switch (type) {
			case 0:
				// The picture is tried first, and the cover photo is used only when the picture
				// yields an empty image string.
				String img = ToolBox.getImage(serial.getPicture(), "1");
				if (TextUtils.isEmpty(img)) {
					img = ToolBox.getImage(serial.getCoverPhoto(), "1");
				}

				// A count of zero shows a no-questions label; otherwise the count is followed by a
				// unit suffix, so 3 becomes 3个问题.
				if (serial.getQuestionCount() == 0) {
					holder1.questCount.setText("暂无问题");
				} else {
					holder1.questCount.setText(((serial.getQuestionCount() + "个问题")));
				}
				loadImage(img, holder1.imageView);

				String name = serial.getAliasName().trim();
				holder1.name.setText(name);

				break;
			case 1:
				// Title rows show only the brand name.
				holder2.brandname.setText(serial.getBrandName());
				break;
			}
		}
		return convertView;
	}

	public class BrandContentHolder {
		public TextView brandname;

	}

	public static class BrandHeaderHolder {
		public TextView name;
		public TextView questCount;
		public ImageView imageView;
		public ImageView frontImg;
		public LinearLayout allItem;
		public View devider;

	}

}
