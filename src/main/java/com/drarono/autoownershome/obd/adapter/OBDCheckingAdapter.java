/*
 * Renders one row per item being checked, showing its getEcuname text and a state driven by its
 * status. AddList appends batches to the inherited mList and refreshes. getView reuses or inflates
 * a row. Status 0 hides both indicators, status 1 shows only the progress spinner, and status 2
 * shows a result icon chosen by the fault value.
 */
package com.drarono.autoownershome.obd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.obd.model.data.OBDCheckingModel1;

import java.util.ArrayList;
import java.util.List;

public class OBDCheckingAdapter extends ArrayListAdapter<OBDCheckingModel1>{

	List<OBDCheckingModel1> list;
	
	public OBDCheckingAdapter(Context mContext,List<OBDCheckingModel1> list){
		this.list = list;
	}
	
	public OBDCheckingAdapter(LayoutInflater inflater) {
		super(inflater);
	}

	/**
	 * Existing rows stay and new ones follow them; if Judge.IsEffectiveCollection rejects the
	 * input, no refresh is sent.
	 */
	public void AddList(List<OBDCheckingModel1> list)
	{
		if (Judge.IsEffectiveCollection(list))
		{
			if (!Judge.IsEffectiveCollection(this.mList))
			{
				this.mList = new ArrayList<OBDCheckingModel1>();
			}
			this.mList.addAll(list);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Shared across calls, but each getView call assigns it before use, so its value matters only
	 * within that call.
	 */
	ViewHolder holder = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(null == convertView){
			convertView = inflater.inflate(R.layout.obd_checkingitem, null);
			holder = new ViewHolder();
			holder.obd_checkingitem_text = (TextView) convertView.findViewById(R.id.obd_checkingitem_text);
			holder.obd_checkingitem_img = (ImageView) convertView.findViewById(R.id.obd_checkingitem_img);
			holder.obd_checkingitem_icon = (ImageView) convertView.findViewById(R.id.obd_checkingitem_icon);
			holder.obd_checking_wait = (ProgressBar) convertView.findViewById(R.id.obd_checking_wait);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		OBDCheckingModel1 itemModel = getItem(position);
		if(Judge.IsEffectiveCollection(itemModel)){
			holder.obd_checkingitem_text.setText(itemModel.getEcuname());
			int status = itemModel.getStatus();
			// Status values other than 0, 1 and 2 leave both indicators untouched.
			if(status == 0){
				//waiting
				holder.obd_checkingitem_icon.setVisibility(View.GONE);
				holder.obd_checking_wait.setVisibility(View.GONE);
			}else if (1 == status) {
				//checking
				holder.obd_checkingitem_icon.setVisibility(View.GONE);
				holder.obd_checking_wait.setVisibility(View.VISIBLE);
			}else if(2 == status){
				//end
				String fault = itemModel.getFault();
				// fault must be a decimal integer string. "0" gives obd_checkresult_yes, any other
				// number such as "3" gives obd_checkresult_no, and a non-numeric or null value
				// makes Integer.valueOf throw NumberFormatException.
				if(Integer.valueOf(fault) == 0){
					holder.obd_checkingitem_icon.setVisibility(View.VISIBLE);
					holder.obd_checking_wait.setVisibility(View.GONE);
					holder.obd_checkingitem_icon.setBackgroundResource(R.drawable.obd_checkresult_yes);
				}else{
					holder.obd_checkingitem_icon.setVisibility(View.VISIBLE);
					holder.obd_checking_wait.setVisibility(View.GONE);
					holder.obd_checkingitem_icon.setBackgroundResource(R.drawable.obd_checkresult_no);
				}
			}
			
		}
		return convertView;
	}
	
	/**
	 * Caches the four child views of a row; getView never changes obd_checkingitem_img.
	 */
	class ViewHolder{
		TextView obd_checkingitem_text ;
		ImageView obd_checkingitem_img ;
		ImageView obd_checkingitem_icon ;
		ProgressBar obd_checking_wait;
	}

}
