/*
 * Lists Maintain entries; each row shows a title, an optional nested list of MaintainItem entries,
 * an optional description and an optional discount. Row views come from ButterKnife injection into
 * ViewHolder. Each bind gives the row a new MainItemListAdapter for its nested ListViewChildren.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.Maintain;
import com.drarono.autoownershome.model.MaintainItem;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.utils.ListUtils;
import com.drarono.autoownershome.widget.ListViewChildren;

import java.util.List;

public class MaintanceListAdapter extends BaseAdapter{

	private List<Maintain> list;
	private LayoutInflater inflater;
	public MaintanceListAdapter(List<Maintain> list) {
		this.list = list;
		this.inflater = ToolBox.getLayoutInflater();
	}
	
	public int getCount() {
		// The list must be non-null, since its size is read without a check.
		return list.size();
	}
	
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the Maintain entry, so callers needing
		// the entry must read it from the list.
		return position;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null entry skips all binding, so a recycled row keeps the previous entry's values.
		Maintain item = list.get(position);
		ViewHolder hodler;
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.adapter_maintance_list, null);
			hodler = new ViewHolder(convertView);
			convertView.setTag(hodler);
		}else {
			hodler = (ViewHolder) convertView.getTag();
		}
		if (item != null) {
			hodler.title.setText(item.getDMGName());
			List<MaintainItem> mtList = item.getMtList();
			// When the nested list is empty only the label is hidden; the nested ListViewChildren
			// keeps any adapter set for an earlier entry.
			if (!ListUtils.isEmpty(mtList)) {
				hodler.mainItem.setVisibility(View.VISIBLE);
				hodler.mtList.setAdapter(new MainItemListAdapter(mtList));
			}else {
				hodler.mainItem.setVisibility(View.GONE);
			}
			String dmgDesc = item.getDMGDesc();
			if (!TextUtils.isEmpty(dmgDesc)) {
				hodler.viewDMGDesc.setVisibility(View.VISIBLE);
				hodler.DMGDesc.setText(dmgDesc);
			} else {
				hodler.viewDMGDesc.setVisibility(View.GONE);
			}
			double DMGDiscount = item.getDMGDiscount();
			// Exactly 0.0 means no discount and hides the discount block. Otherwise the number is
			// printed by String.valueOf followed by a fixed suffix character, so 8.5 shows as
			// "8.5" and 8 as "8.0" before the suffix.
			if (DMGDiscount != 0.0) {
				hodler.viewHourDiscount.setVisibility(View.VISIBLE);
				String hourDiscount = String.valueOf(DMGDiscount).concat("折");
				hodler.hourDiscount.setText(hourDiscount);
			}else {
				hodler.viewHourDiscount.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	 /**
	  * Its fields are filled by the companion injector through ButterKnife.inject. price and
	  * viewPrice are bound but not written by getView.
	  */
	 static class ViewHolder {
        @InjectView(R.id.tv_main_title)TextView title;
        @InjectView(R.id.tv_main_name)TextView price;
        @InjectView(R.id.lv_mtList)ListViewChildren mtList;
        @InjectView(R.id.ll_DMGDesc) View viewDMGDesc;
        @InjectView(R.id.ll_HourDiscount) View viewHourDiscount;
        @InjectView(R.id.tv_HourDiscount) TextView hourDiscount;
        @InjectView(R.id.tv_DMGDesc) TextView DMGDesc;
		@InjectView(R.id.tv_main_item) TextView mainItem;
		@InjectView(R.id.ll_price) View viewPrice;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
