/*
 * Grid adapter that shows a chat group's members as round avatars, with a badge on identified
 * members. It keeps its own copy of the members; setList replaces that copy and redraws the grid.
 * Recycled cells reuse a holder stored in their tag.
 */
package com.drarono.autoownershome.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.baseapi.model.IMMember;
import com.drarono.autoownershome.widget.CircularImage;

import java.util.ArrayList;

public class GroupMemberGridAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Owned by the adapter. setList copies into this list instead of keeping the caller's list, so
	 * later changes to the caller's list are not seen.
	 */
	private ArrayList<IMMember> mMember =new ArrayList<IMMember>();
	
	public GroupMemberGridAdapter(Context context){
		mContext=context;
	}

	@Override
	public int getCount() {
		return mMember.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHoder vh;
		if(convertView == null){
			vh = new viewHoder();
			convertView = View.inflate(mContext, R.layout.groupmembergrid_item, null);
			vh.img=(CircularImage) convertView.findViewById(R.id.details_model_head_vm);
			vh.PV=(ImageView) convertView.findViewById(R.id.details_model_upV_iv);
			convertView.setTag(vh);
		}else{
			vh=(viewHoder) convertView.getTag();
		}
		// Both branches are needed because cells are recycled. Resetting the background to 0
		// removes a badge left by a previous identified member.
		if (mMember.get(position).isIdentification()) {
			vh.PV.setBackgroundResource(R.drawable.ac_details_model_v);
		} else {
			vh.PV.setBackgroundResource(0);
		}
		// The avatar loads through the application-wide image loader into the cached
		// CircularImage.
		AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(mMember.get(position).getIcon(), vh.img);
		return convertView;
	}
	
	class viewHoder{
		CircularImage img;
		ImageView PV;
	}
	
	/**
	 * Clears, then adds all and notifies. A null argument makes addAll throw after the old members
	 * have already been cleared.
	 */
	public void setList(ArrayList<IMMember> member)
	{
		mMember.clear();
		mMember.addAll(member);
		notifyDataSetChanged();
	}
}
