/*
 * Renders inspection-result rows. getView reuses a recycled row's ViewHolder from its tag, or
 * inflates obd_checkeditem, and shows the item's name when Judge.IsEffectiveCollection accepts the
 * model.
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
import com.drarono.autoownershome.obd.model.data.OBDCheckingModel2;

/**
 * 检测结果列表适配器
 */
public class OBDCheckedAdapter extends ArrayListAdapter<OBDCheckingModel2>{

	public OBDCheckedAdapter(LayoutInflater inflater) {
		super(inflater);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(null == convertView){
			convertView = inflater.inflate(R.layout.obd_checkeditem, null);
			holder = new ViewHolder();
			holder.obd_checkingitem_text = (TextView) convertView.findViewById(R.id.obd_checkeditem_text);
			holder.obd_checkingitem_img = (ImageView) convertView.findViewById(R.id.obd_checkeditem_img);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The image view is looked up and cached but not changed here, so it keeps whatever the
		// layout defines.
		OBDCheckingModel2 itemModel = getItem(position);
		if (Judge.IsEffectiveCollection(itemModel))
		{
			holder.obd_checkingitem_text.setText(itemModel.getName());
			
		}
		
		return convertView;
	}

	
	/**
	 * Holds the two looked-up child views so a recycled row skips findViewById.
	 */
	class ViewHolder{
		TextView obd_checkingitem_text ;
		ImageView obd_checkingitem_img ;
	}

}
