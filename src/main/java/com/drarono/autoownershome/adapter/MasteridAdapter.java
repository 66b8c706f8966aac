/*
 * Shows a list of SelectCarName entries, each as a row whose MyBaseTitleMenuModel shows the
 * entry's name and is checked when the entry is selected. The constructor keeps the list it is
 * given without copying, so row count and contents follow that list.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.SelectCarName;
import com.drarono.autoownershome.module.user.view.MyBaseTitleMenuModel;

import java.util.ArrayList;

public class MasteridAdapter extends BaseAdapter {

	private Context              mContext;

	private LayoutInflater       inflater;

	private ArrayList<SelectCarName> masteridList;

	public MasteridAdapter(Activity context, ArrayList<SelectCarName> masteridList) {
		this.mContext = context;
		this.masteridList = masteridList;
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
	
		return masteridList.size();
	}

	@Override
	public Object getItem(int position) {
	
		 return masteridList == null ? null : masteridList.get(position);
	}

	@Override
	public long getItemId(int position) {
	
		// The id is the position itself, so an id names a different entry if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final SelectCarName masteridItem = masteridList.get(position);
		// Each non-null entry gets a freshly inflated row; convertView is returned unchanged only
		// when the entry is null.
		if (masteridItem != null) {
		    view = inflater.inflate(R.layout.tab_common_layout_masterid, null);
		    MyBaseTitleMenuModel txtView = (MyBaseTitleMenuModel) view.findViewById(R.id.masterid_txt);
		    txtView.setText(masteridItem.getName());
		    if(masteridItem.getisSelected()){
		    	txtView.SetChecked(true);
		    }else{
		    	txtView.SetChecked(false);
		    }
		    // The entry is stored as the row's tag, so code holding the row view can read back the
		    // entry it shows.
		    view.setTag(masteridItem);
		}
			
		return view;
	}

	

}
