/*
 * Backs a popup menu of PopupListInfo items, marking the selected item and drawing divider lines
 * at the two ends. The list is held by reference: updateListView swaps it and refreshes, while
 * setHL and clearHL change highlight flags on its items without triggering a refresh. getView
 * reads selection, highlight and popup type from each item.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.PopupListInfo;

import java.util.List;

public class PopupWindowAdapter extends BaseAdapter {
	private Context context;
	private List<PopupListInfo> list;

	public PopupWindowAdapter(Context ctx, List<PopupListInfo> list) {
		context = ctx;
		this.list = list;

	}

	public void updateListView(List<PopupListInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	public void setHL(int index){
		// Throws IndexOutOfBoundsException for an index outside the list; no refresh is triggered
		// here.
		list.get(index).setHighlight(true);
	}
	public void clearHL(){
		for(PopupListInfo pInfo:list){
			pInfo.setHighlight(false);
		}
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PopupListInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id belongs to a slot, not to an item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		PopupListInfo pInfo = list.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_popupwindow_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.groupItem = (TextView) convertView
					.findViewById(R.id.groupItem);
			holder.groupItem1 = (TextView) convertView
					.findViewById(R.id.groupItem1);
			holder.ico = (ImageView) convertView.findViewById(R.id.iv_ico);
			holder.popview= convertView.findViewById(R.id.view);			
			holder.bottomLine= (TextView) convertView.findViewById(R.id.bottomLine);
			holder.topLine= (TextView) convertView.findViewById(R.id.topLine);
			// The highlight flag is read only here, while a new row is inflated, and is shown as
			// the pressed state of its views.
			if(pInfo.getHighlight()){
				holder.groupItem.setPressed(true);
				holder.groupItem1.setPressed(true);
				holder.ico.setPressed(true);						
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0 shows only the top line and the last position only the bottom line; with a
		// single item the first branch wins, so it gets only the top line.
		if(position==0){
			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
		}else if(position == list.size()-1){
			holder.topLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}else{
			holder.topLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.GONE);
		}
		if(pInfo.getisSelected()){
			holder.popview.setSelected(true);
			holder.groupItem.setTextColor(context.getResources().getColor(
					R.color.aoh_blue));			
		}else{
			holder.popview.setSelected(false);
			holder.groupItem.setTextColor(context.getResources().getColor(
					R.color.grey_33));		
		}
			 
		holder.groupItem.setText(pInfo.getTitle());
		holder.groupItem1.setText(pInfo.getTitle());
		// Type 2 shows the icon with getImg as its background resource; type 1 hides the icon and
		// the first text view and shows the second; other types leave these views as they were.
		if (pInfo.getPopupType() == 2) {
			holder.ico.setVisibility(View.VISIBLE);
			holder.ico.setBackgroundResource(pInfo.getImg());
		}
		if (pInfo.getPopupType() == 1) {
			holder.ico.setVisibility(View.GONE);
			holder.groupItem.setVisibility(View.GONE);
			holder.groupItem1.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	static  class ViewHolder {
		TextView groupItem;
		TextView groupItem1;
		ImageView ico;
		View popview;
		TextView bottomLine;
		TextView topLine;
	}

}
