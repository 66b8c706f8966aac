/*
 * Shows Master entries two per row, grouped into sections. The group header is visible on rows
 * where isPinnerPosition is true, and a gap view is shown instead on other rows. Each filled cell
 * gets a click listener that passes its Master to the OnMasterClickListener given at construction.
 * Cover photos load through the application's FinalBitmap manager.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.model.TwoColumnMaster;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MasterAdapter extends AbsSectionListAdapter<TwoColumnMaster> {

	/**
	 * Called when either cell of a row is tapped, with that cell's Master.
	 */
	public interface OnMasterClickListener {
		public void onMasterClicked(Master master);
	}
	
	private OnMasterClickListener mListener;
	private FinalBitmap mBitmapManager;
	/**
	 * Starts false and is set true whenever a row with data is bound, whether or not the row has a
	 * right item. Once it is true, isEnabled returns false for every position.
	 */
	boolean flag = false;
	static class ViewHolder{
		View header;
		TextView headerTv;
		View gapView;
		
		View leftItem;
		ImageView leftItemIv;
		TextView leftItemTv;
		
		View rightItem;
		ImageView rightItemIv;
		TextView rightItemTv;
	}
	
	
	public MasterAdapter(LayoutInflater inflater, List<TwoColumnMaster> datas, OnMasterClickListener listener) {
		super(inflater, datas);
		mListener = listener;
		mBitmapManager = AutoOwnersHomeApplication.getInstance().getBitmapManager();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_select_master, null);
			holder.header = convertView.findViewById(R.id.header_rl);
			holder.headerTv = (TextView) convertView.findViewById(R.id.header_tv);
			holder.gapView = convertView.findViewById(R.id.gap_view);
			
			holder.leftItem = convertView.findViewById(R.id.left_item);
			holder.leftItemIv = (ImageView) convertView.findViewById(R.id.left_item_iv);
			holder.leftItemTv = (TextView) convertView.findViewById(R.id.left_item_tv);
			
			holder.rightItem = convertView.findViewById(R.id.right_item);
			holder.rightItemIv = (ImageView) convertView.findViewById(R.id.right_item_iv);
			holder.rightItemTv = (TextView) convertView.findViewById(R.id.right_item_tv);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		TwoColumnMaster cm = getItem(position);
		if (null != cm) {
			// The header text is set on every row, but only shown where the header is visible.
			holder.headerTv.setText(cm.getGroupName());
			// Header and gap view are mutually exclusive, so each row shows exactly one of them.
			if (isPinnerPosition(position)) {
				holder.header.setVisibility(View.VISIBLE);
				holder.gapView.setVisibility(View.GONE);
			}else {
				holder.header.setVisibility(View.GONE);
				holder.gapView.setVisibility(View.VISIBLE);
			}
			
			final Master leftItem = cm.getFirstItem();
			// A null left item leaves the left cell's listener, image and text from whichever row
			// last used this view.
			if (null != leftItem) {
				holder.leftItem.setClickable(true);
				holder.leftItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// mListener is called without a null check, so a listener must be supplied
						// whenever cells can be tapped.
						mListener.onMasterClicked(leftItem);
					}
				});
				mBitmapManager.display(holder.leftItemIv, leftItem.getCoverPhoto());
				holder.leftItemTv.setText(leftItem.getName());
			}
			final Master rightItem = cm.getSecondItem();
			if (null != rightItem) {
				holder.rightItem.setVisibility(View.VISIBLE);
				holder.rightItem.setClickable(true);
				flag = true;
				holder.rightItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mListener.onMasterClicked(rightItem);
					}
				});
				mBitmapManager.display(holder.rightItemIv, rightItem.getCoverPhoto());
				holder.rightItemTv.setText(rightItem.getName());
			}else {
				// INVISIBLE instead of GONE keeps the empty cell's space in the row, and
				// setClickable(false) stops taps on it.
				holder.rightItem.setVisibility(View.INVISIBLE);
				holder.rightItem.setClickable(false);
				flag = true;
			}
		}
		
		return convertView;
	}
	@Override
	public boolean isEnabled(int position) {
		// Row-level clicks stay disabled once flag is set; taps are handled by the per-cell
		// listeners instead.
		return flag ? false : super.isEnabled(position);
	}


}
