/*
 * Lists collected forums by name. It reuses SectionBBSAdapter.SectionBBSHolder and fills only its
 * name text and row container, caching the holder in the view tag so recycled rows skip the
 * lookup.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.BBsCollectModel;

public class BBsCollectAdapter extends ArrayListAdapter<BBsCollectModel>{

	public BBsCollectAdapter(LayoutInflater inflater) {
		super(inflater);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionBBSAdapter.SectionBBSHolder sectionBBSHolder=null;
	       
        BBsCollectModel bbsarea = getItem(position);
		if(convertView==null){
			// The layout is inflated only when no view can be recycled.
			convertView=(View)inflater.inflate(R.layout.adapter_readhistory_bbs, null);
			sectionBBSHolder=new SectionBBSAdapter.SectionBBSHolder();
			sectionBBSHolder.textView=(TextView)convertView.findViewById(R.id.bbsname);
			sectionBBSHolder.allItem=(RelativeLayout)convertView.findViewById(R.id.all_item);
			convertView.setTag(sectionBBSHolder);
		}else {
			sectionBBSHolder=(SectionBBSAdapter.SectionBBSHolder)convertView.getTag();
		}
	 	// For a null item the row keeps the text of the recycled view.
	 	if(bbsarea!=null){
    		sectionBBSHolder.textView.setText(bbsarea.getForumName());
    	}
		return convertView;
	}

}
