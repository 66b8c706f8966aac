/*
 * Shows the car-finding tools as cells with an icon and a title. A tool whose source is 1 uses a
 * bundled drawable. Any other tool loads its image through the application's image loader and may
 * show a "new" badge, whose flag is kept in preferences for each position.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.ToolItem;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;

/**
 * @desc 找车工具adapter
 */
public class CarToolsAdapter extends ArrayListAdapter<ToolItem> {

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates its own row and does not consult convertView.
		ViewHolder holder =new ViewHolder();
		View root =ToolBox.getLayoutInflater().inflate(R.layout.adapter_cartools, null);
		holder.imgView=(ImageView) root.findViewById(R.id.imgView);
		holder.txtView=(TextView) root.findViewById(R.id.txtView);
		holder.newImgView=(ImageView) root.findViewById(R.id.cartools_new_img);
		root.setTag(holder);
		ToolItem item = mList.get(position);
		if(item != null){
		    holder.txtView.setText(item.getTitle());
		    if(item.getmFrom() == 1) {
		        holder.imgView.setBackgroundResource(item.getmDrawaleId());
		    }else{
		        AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(item.getAndroid_image(), holder.imgView);
		        // The badge key is built from the row position, e.g. "tool_new_tool_3" for the
		        // fourth row. It defaults to "1", so the badge shows until a different value is
		        // stored under that key.
		        String readFlag = PreferenceTool.get("tool_new_tool_"+position, "1");
		        if(TextUtils.equals("1", readFlag)){
		            holder.newImgView.setVisibility(View.VISIBLE);
		        }else{
		            holder.newImgView.setVisibility(View.GONE);
		        }
		    }
		}
		return root;
    }
	
	class ViewHolder{
		ImageView imgView;
		TextView txtView;
		ImageView newImgView;
	}

}
