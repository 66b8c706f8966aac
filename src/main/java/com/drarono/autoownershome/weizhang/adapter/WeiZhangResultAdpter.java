/*
 * Lists result records, one row per entry, showing points, money, description, address and time.
 * Rows are display-only because every item reports itself disabled. Views are reused through a
 * holder stored in each row's tag.
 */
package com.drarono.autoownershome.weizhang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.model.UserWeizhangResult;

import java.util.List;

public class WeiZhangResultAdpter extends BaseAdapter {

	Context context;
	List<UserWeizhangResult> list;
	public static int count = 0;
	private Object result;
	private UserCarInfo info;
	public WeiZhangResultAdpter(List<UserWeizhangResult> list,Context context,UserCarInfo info){

		this.context = context;
		this.list = list;
		this.info = info;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Together with isEnabled returning false, this makes the list treat every row as unclickable
	 * and unselectable.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		myHolder holder = null;
		UserWeizhangResult tmpInfo = list.get(position);
		if(convertView == null){
			holder = new myHolder();
			convertView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.weizhang_result_item_change, null);

			holder.fenView = (TextView)convertView.findViewById(R.id.weizhang_item_fen_tv01);
			holder.moneryView= (TextView)convertView.findViewById(R.id.weizhang_item_fen_tv02);
			
			holder.casueView  = (TextView)convertView.findViewById(R.id.weizhang_item_cause);
			holder.locationView = (TextView)convertView.findViewById(R.id.weizhang_item_location);
			holder.timeView = (TextView)convertView.findViewById(R.id.weizhang_time);
			
			convertView.setTag(holder);
		}else{
			holder = (myHolder) convertView.getTag();
		}
		
		// A point value of "-1" shows dashes; any other value is shown negated, so "3" becomes
		// "-3" before the unit.
		if(tmpInfo.point.equals("-1")){
			holder.fenView.setText("--分");
		}else{
			holder.fenView.setText("-"+tmpInfo.point+"分");
		}
		
		// Money follows the same "-1" rule but gets no sign, so "200" is shown as "200" followed
		// by the unit.
		if(tmpInfo.money.equals("-1")){
			holder.moneryView.setText("--元");
		}else{
			holder.moneryView.setText(tmpInfo.money+"元");
		}
	
		holder.casueView.setText(tmpInfo.detail);
		holder.locationView.setText(tmpInfo.address);
		String show_time = tmpInfo.date;
		// Each space becomes a line break, so a date and a time separated by a space appear on two
		// lines.
		show_time = show_time.replace(" ", "\n");
		holder.timeView.setText(show_time);

		return convertView;

	}
	 static class myHolder{
		TextView fenView;
		TextView moneryView;
		TextView casueView;
		TextView locationView;
		TextView timeView;
		TextView locView;
	}

}
