/*
 * Binds ReputationContented entries (author, update time, content) into rows for
 * ReputationContentedActivity, taking its inflater from that activity. The list is supplied later
 * through setArrayList and the count stays 0 until then; setArrayList does not call
 * notifyDataSetChanged, so the caller has to. Text colours are re-applied from the application's
 * current theme on every bind.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.ReputationContented;
import com.drarono.autoownershome.module.cartype.ReputationContentedActivity;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

public class ReputationContentedAdapter extends BaseAdapter{
	private ReputationContentedActivity activity;
	private LayoutInflater inflater;
	private ArrayList<ReputationContented> arrayList;
	public ReputationContentedAdapter(ReputationContentedActivity activity){
		this.activity = activity;
		inflater = this.activity.getLayoutInflater();
	}
	public void setArrayList(ArrayList<ReputationContented> arrayList) {
		this.arrayList = arrayList;
	}
	@Override
	public int getCount() {
		return (arrayList != null && arrayList.size() > 0) ? arrayList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept, so the three findViewById lookups run on every bind, whether the row
		// is new or recycled.
		if(convertView == null)
			convertView = inflater.inflate(R.layout.adapter_reputationcontented, null);
		TextView textname = (TextView)convertView.findViewById(R.id.textname);
		TextView texttime = (TextView)convertView.findViewById(R.id.texttime);
		TextView textcontent = (TextView)convertView.findViewById(R.id.textcontent);
		ReputationContented reputationContented = arrayList.get(position);
		if(reputationContented != null){
			textname.setText(reputationContented.getAuthor());
			// Every "T" in the updated string is replaced with a space before TimeUtil.getDateTime
			// formats it, so a value with a T between date and time reaches it space-separated.
			texttime.setText(TimeUtil.getDateTime(reputationContented.getUpdated().replace("T", " ")));
			textcontent.setText(reputationContented.getContent());
		}
		// Colours are set outside the null check, so even a row with no entry follows the current
		// theme.
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		textname.setTextColor(ToolBox.getColor(tm.news_comment_title_color));
		texttime.setTextColor(ToolBox.getColor(tm.news_comment_title_color));
		textcontent.setTextColor(ToolBox.getColor(tm.news_comment_content_color));
		return convertView;
	}

}
