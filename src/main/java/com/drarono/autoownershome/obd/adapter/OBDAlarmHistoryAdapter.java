/*
 * Feeds a list view with alarm-history rows built from the inherited mList. AddList appends
 * batches to that list and refreshes. getView inflates a row only when no recycled view is passed
 * in, and otherwise reuses the ViewHolder kept in the view's tag. Each row shows the description
 * and time, a fixed message chosen by the warning type code, and an image, colour and label chosen
 * by the flag.
 */
package com.drarono.autoownershome.obd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.obd.model.data.OBDAlarmHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class OBDAlarmHistoryAdapter extends ArrayListAdapter<OBDAlarmHistoryModel>{

	public OBDAlarmHistoryAdapter(LayoutInflater inflater) {
		super(inflater);
	}
	
	/**
	 * Appends rather than replaces: existing entries stay and the new ones follow in order. If
	 * Judge.IsEffectiveCollection rejects the incoming list, nothing changes and no refresh is
	 * sent.
	 */
	public void AddList(List<OBDAlarmHistoryModel> list)
	{
		if (Judge.IsEffectiveCollection(list))
		{
			if (!Judge.IsEffectiveCollection(this.mList))
			{
				// Creates the backing list when the same check rejects the current one, so the
				// first batch has a list to go into.
				this.mList = new ArrayList<OBDAlarmHistoryModel>();
			}
			this.mList.addAll(list);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and findViewById happen only for new rows; a recycled convertView already
		// carries its ViewHolder as the tag set below.
		if (!Judge.IsEffectiveCollection(convertView))
		{
			convertView = inflater.inflate(R.layout.obd_alarmhistoryadapter, null);
			holder = new ViewHolder();
			holder.alarmhistory = (TextView)convertView.findViewById(R.id.alarmhistory);
			holder.alarmhistory_time = (TextView)convertView.findViewById(R.id.alarmhistory_time);
			holder.alarmhistory_content = (TextView)convertView.findViewById(R.id.alarmhistory_content);
			holder.alarmhistory_yn = (TextView)convertView.findViewById(R.id.alarmhistory_yn);
			holder.alarmhistory_img = (ImageView)convertView.findViewById(R.id.alarmhistory_img);
			// This must be set before the row is reused, because the else branch casts getTag
			// straight to ViewHolder.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		OBDAlarmHistoryModel historyModel = getItem(position);
		if (Judge.IsEffectiveCollection(historyModel))
		{
			holder.alarmhistory.setText(historyModel.getWarntypedesc());
			holder.alarmhistory_time.setText(historyModel.getWarntime());
			for(int i=0;i<mList.size();i++){
				String warntype = historyModel.getWarntype();
				// Codes are compared as exact, case-sensitive strings, so "1" or "0a" match none
				// of these branches.
				if(warntype.equals("01")){
					holder.alarmhistory_content.setText("您的爱车有气囊弹出报警");
				}else if(warntype.equals("02")){
					holder.alarmhistory_content.setText("您的爱车有蓄电池电压过低报警");
				}else if(warntype.equals("03")){
					holder.alarmhistory_content.setText("您的爱车有防盗报警");
				}else if(warntype.equals("04")){
					holder.alarmhistory_content.setText("您的爱车有防护罩报警");
				}else if(warntype.equals("05")){
					holder.alarmhistory_content.setText("您的爱车有机油液位报警");
				}else if(warntype.equals("06")){
					holder.alarmhistory_content.setText("您的爱车有水温报警");
				}else if(warntype.equals("07")){
					holder.alarmhistory_content.setText("您的爱车有外部诊断仪接入报警");
				}else if(warntype.equals("08")){
					holder.alarmhistory_content.setText("您的爱车有设备断电报警");
				}else if(warntype.equals("09")){
					holder.alarmhistory_content.setText("您的爱车有翻车报警");
				}else if(warntype.equals("10")){
					holder.alarmhistory_content.setText("您的爱车有驻车时车身状态异常报警");
				}else if(warntype.equals("11")){
					holder.alarmhistory_content.setText("您的爱车有故障码报警");
				}else if(warntype.equals("0A")){
					holder.alarmhistory_content.setText("您的爱车有换车报警");
				}else if(warntype.equals("0B")){
					holder.alarmhistory_content.setText("您的爱车有碰撞报警");
				}else if(warntype.equals("0C")){
					holder.alarmhistory_content.setText("您的爱车有超速报警");
				}else if(warntype.equals("0D")){
					holder.alarmhistory_content.setText("您的爱车有怠速报警");
				}else if(warntype.equals("0E")){
					holder.alarmhistory_content.setText("您的爱车有保养里程报警");
				}else if(warntype.equals("0F")){
					holder.alarmhistory_content.setText("您的爱车有长时间连续驾驶报警");
				}
			}
			
			for(int i=0;i<mList.size();i++){
					// Only the flag "0" selects obd_alarm_no, text colour 0xfff75b5b and the first
					// label; every other flag selects obd_alarm_yes, 0xff5abe3c and the second
					// label. Both branches set all three properties, so a recycled row never keeps
					// the earlier item's status display.
					if(historyModel.getFlag().equals("0")){
						holder.alarmhistory_img.setBackgroundResource(R.drawable.obd_alarm_no);
						holder.alarmhistory_yn.setTextColor(0xfff75b5b);
						holder.alarmhistory_yn.setText("报警");
					}else{
						holder.alarmhistory_img.setBackgroundResource(R.drawable.obd_alarm_yes);
						holder.alarmhistory_yn.setTextColor(0xff5abe3c);
						holder.alarmhistory_yn.setText("报警已解除");
					}
			}
			
		}
		return convertView;
	}
	
	
	/**
	 * Caches the five child views of one row so recycled rows skip findViewById; it is stored as
	 * the row's tag.
	 */
	class ViewHolder {
		TextView alarmhistory;
		TextView alarmhistory_time;
		TextView alarmhistory_content;
		TextView alarmhistory_yn;
		ImageView alarmhistory_img;
	}

}
