/*
 * Backs an expandable list in which every record is one group with exactly one child, and both
 * show the same list entry. setList replaces the adapter's own copy of the data and refreshes.
 * Group and child views both inflate one layout and show either its group or its child section.
 * Their dividers and date format read lastItem, last_prve and mType from the owning activity, so
 * those fields must be current before a redraw.
 */
package com.drarono.autoownershome.obd.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.obd.activity.OBDOilWearAnalysis;
import com.drarono.autoownershome.obd.model.data.OBDOilWearAnalysisItemModel;
import com.drarono.autoownershome.tool.DateUtils;

import java.util.ArrayList;

public class OBDOilWearAnalysisAdapter extends BaseExpandableListAdapter {

	/**
	 * Typed as the activity rather than a plain Context because the views read its lastItem,
	 * last_prve and mType fields.
	 */
	private OBDOilWearAnalysis mContext;

	private ArrayList<OBDOilWearAnalysisItemModel> list = new ArrayList<OBDOilWearAnalysisItemModel>();
	
	public OBDOilWearAnalysisAdapter(OBDOilWearAnalysis context){
		this.mContext = context;
	}
	
	/**
	 * Clears and then copies, so later changes to the caller's list show only after setList is
	 * called again.
	 */
	public void setList(ArrayList<OBDOilWearAnalysisItemModel>  mList){
		list.clear();
		list.addAll(mList);
		this.notifyDataSetChanged();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group's single child holds the same record, so childPosition is ignored.
		return expandableGetChildOrGroup(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored; a new view is inflated on every call, so no holder or tag is
		// needed.
		View view = View.inflate(mContext, R.layout.obd_oilwearanalysis_adapter_groupchildview, null);
		LinearLayout child = (LinearLayout) view.findViewById(R.id.child);
		LinearLayout group = (LinearLayout) view.findViewById(R.id.group);
		child.setVisibility(View.VISIBLE);
		group.setVisibility(View.GONE);
		
		View lineTop = view.findViewById(R.id.lineTop);
		View lineMiddle = view.findViewById(R.id.lineMiddle);
		View lineBottom = view.findViewById(R.id.lineBottom);
		lineTop.setVisibility(View.GONE);
		lineMiddle.setVisibility(View.GONE);
		// A child shows only the bottom divider, in the same color_ffe5b7 and color_fffaf1 that
		// its expanded group uses.
		lineBottom.setVisibility(View.VISIBLE);
		
		lineBottom.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffe5b7));
		
		view.setBackgroundColor(mContext.getResources().getColor(R.color.color_fffaf1));
		
		TextView used_oil = (TextView) view.findViewById(R.id.used_oil);
		TextView average_speed = (TextView) view.findViewById(R.id.average_speed);
		TextView day_average_oil = (TextView) view.findViewById(R.id.day_average_oil);
		TextView driving_date = (TextView) view.findViewById(R.id.driving_date);
		
		setListChildData(used_oil,average_speed,day_average_oil,driving_date,groupPosition);
		
		return view;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return expandableGetChildOrGroup(groupPosition);
	}
	@Override
	public int getGroupCount() {
		return expandableGetChildOrGroupSize();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, R.layout.obd_oilwearanalysis_adapter_groupchildview, null);
		LinearLayout group = (LinearLayout) view.findViewById(R.id.group);
		LinearLayout child = (LinearLayout) view.findViewById(R.id.child);
		group.setVisibility(View.VISIBLE);
		child.setVisibility(View.GONE);
		
		View lineTop = view.findViewById(R.id.lineTop);
		View lineMiddle = view.findViewById(R.id.lineMiddle);
		View lineBottom = view.findViewById(R.id.lineBottom);
		ImageView xiala = (ImageView) view.findViewById(R.id.xiala);
		lineTop.setVisibility(View.VISIBLE);
		lineMiddle.setVisibility(View.VISIBLE);
		lineBottom.setVisibility(View.GONE);
		
		// Expanded groups use the shouqi image with color_ffe5b7 dividers on color_fffaf1;
		// collapsed groups use the xiala image with gray1 dividers on color_ffffff.
		if(isExpanded){
			Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.obd_oilwearanalysis_shouqi_press);
			xiala.setImageBitmap(bm);
			// Example: with lastItem 2, expanded group 3 hides its top divider.
			if(mContext.lastItem == (groupPosition-1)){
				lineTop.setVisibility(View.GONE);
			}else{
				lineTop.setVisibility(View.VISIBLE);
				lineTop.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffe5b7));
			}
			lineMiddle.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffe5b7));
			
			view.setBackgroundColor(mContext.getResources().getColor(R.color.color_fffaf1));
		}else{
			Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.obd_oilwearanalysis_xiala_press);
			xiala.setImageBitmap(bm);
			if(groupPosition == 0){
				lineTop.setBackgroundColor(mContext.getResources().getColor(R.color.gray1));
			}else{
				lineTop.setVisibility(View.GONE);
			}
			
			// Example: with lastItem 3, collapsed group 2 keeps a gray1 middle divider only when
			// last_prve is true. When lastItem is 0 or less, the middle divider is always gray1.
			if(mContext.lastItem > 0 && groupPosition == (mContext.lastItem-1)){
				if(mContext.last_prve){
					lineMiddle.setBackgroundColor(mContext.getResources().getColor(R.color.gray1));
				}else{
					lineMiddle.setVisibility(View.GONE);
				}
			}else{
				lineMiddle.setBackgroundColor(mContext.getResources().getColor(R.color.gray1));
			}
			
			view.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
		}
		
		TextView date = (TextView) view.findViewById(R.id.date);
		TextView driving_km = (TextView) view.findViewById(R.id.driving_km);
		TextView oil_wear = (TextView) view.findViewById(R.id.oil_wear);
		
		setListGroupData(date,driving_km,oil_wear,groupPosition);
		
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Both getGroup and getChild use this; a position outside the list makes ArrayList.get throw
	 * IndexOutOfBoundsException.
	 */
	private Object expandableGetChildOrGroup(int position){
		return list.get(position);
	}
	private void setListChildData(TextView used_oil,TextView average_speed,TextView day_average_oil,TextView driving_date,int position){
		// Appends unit suffixes to the raw model strings, with no trimming or truncation, unlike
		// the group's average oil.
		used_oil.setText(list.get(position).getCostoil()+"L");
		average_speed.setText(list.get(position).getAvgspeed()+"KM/h");
		day_average_oil.setText(list.get(position).getDayavgoil()+"L");
		driving_date.setText(list.get(position).getDrivingtime()+"min");
	}
	private int expandableGetChildOrGroupSize(){
		// list is never null here, because it is created at declaration and setList only clears
		// and refills it.
		return list == null?0:list.size();
	}
	
	private void setListGroupData(TextView date,TextView driving_km,TextView oil_wear,int groupPosition){
		// types 3 and 4 show the month only
		if(mContext.mType == 3 || mContext.mType == 4){
			// The trimmed stime is passed to DateUtils.StrToDate with the patterns yyyy-MM-dd and
			// MM, and "月" is appended; other types show the trimmed stime as it is.
			date.setText(DateUtils.StrToDate("yyyy-MM-dd", "MM", list.get(groupPosition).getStime().trim()) + "月");
		}else{
			date.setText(list.get(groupPosition).getStime().trim());
		}
		
		driving_km.setText(list.get(groupPosition).getMileage().trim()+"KM");
		oil_wear.setText(isTwoNumber(list.get(groupPosition).getAvgoil().trim())+"L");
	}
	
	// truncates the value to two decimal places
	private String isTwoNumber(String str){
		try{
			// Example: "7.456" splits into "7" and "456" and becomes "7.45" with no rounding;
			// "7.4" and "7" pass through unchanged.
			if(str.contains(".")&&str.split("\\.").length>1&&str.split("\\.")[1].length()>2){
				String[] data = str.split("\\.");
				str = data[0]+"."+data[1].substring(0, 2);
			}
		}catch(Exception e){
			
		}
		
		// Any exception is swallowed above, so the caller gets back either the cut value or the
		// original string.
		return str;
	}
	
}
