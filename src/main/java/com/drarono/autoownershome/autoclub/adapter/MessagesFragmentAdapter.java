/*
 * Shows message entries from three parallel lists read at the same row index. listMap2 holds the
 * labels and sets the row count, listMap3 holds drawable resource ids for the icons, and listMap1
 * holds counts shown as badges. listMap1 and listMap3 must be at least as long as listMap2, or
 * getView goes past their end. getItem and getItemId both return the position itself.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragmentAdapter extends BaseAdapter {

	/**
	 * These empty lists are replaced by the references passed to the constructor.
	 */
	private List<Integer> listMap1 = new ArrayList<Integer>();
	private List<String> listMap2 = new ArrayList<String>();
	private List<Integer> listMap3 = new ArrayList<Integer>();
	private Context mContext;

	public MessagesFragmentAdapter(Context mContext, List<Integer> listMap1,List<String> listMap2, List<Integer> listMap3) {
		this.mContext = mContext;
		this.listMap1 = listMap1;
		this.listMap2=listMap2;
		this.listMap3=listMap3;
	}

	@Override
	public int getCount() {
		// listMap2 alone decides how many rows there are.
		return	listMap2.size();
	}

	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Each row is inflated anew; recycled views are not reused
		if (true) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.messagesitem, null);
			holder = new ViewHolder();
			holder.msgs_text=(TextView)convertView.findViewById(R.id.msgs_text);
			holder.msgs_imgs=(ImageView)convertView.findViewById(R.id.msgs_imgs);
			holder.msgs_textnum=(TextView)convertView.findViewById(R.id.msgs_textnum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String text2 = listMap2.get(position);
		Integer img3 = listMap3.get(position);
		holder.msgs_text.setText(text2);
		// The Integer is used as a drawable resource id for the icon background.
		holder.msgs_imgs.setBackgroundResource(img3);
		int num = listMap1.get(position);
		// A count of zero hides the badge. Any other count is shown as text, so 3 becomes "3".
		if(num==0){
			holder.msgs_textnum.setVisibility(View.GONE);
		}else{
			holder.msgs_textnum.setText(""+num);	
		}
		
		return convertView;
	}

}
