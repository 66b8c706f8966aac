/*
 * Feeds a sectioned province list and, in its first row, a grid of up to five recently chosen
 * cities. The owner passes history through addHistoryList before the list is drawn. getView then
 * shows the grid on row 0 when history exists, and the plain province entry otherwise. Tapping a
 * history cell looks the city up by name through the city DAO and hands the result to the
 * ClickCallback. The adapter also serves as the grid's touch listener, swallowing drag moves
 * inside it.
 */
package com.drarono.autoownershome.weizhang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.AbsSectionListAdapter;
import com.drarono.autoownershome.dao1.WeizhangCityDao;
import com.drarono.autoownershome.db.model.HistoryCity;
import com.drarono.autoownershome.model.WeiZhangCity;
import com.drarono.autoownershome.model.WeizhangProvince;
import com.drarono.autoownershome.weizhang.activity.listener.ClickCallback;
import com.drarono.autoownershome.widget.HistoryGridView;

import java.util.ArrayList;
import java.util.Collection;

public class ProvinceAdapter extends AbsSectionListAdapter<WeizhangProvince>
		implements View.OnTouchListener, AdapterView.OnItemClickListener {

	private ArrayList<WeizhangProvince> provinceList;
	private LayoutInflater inflater;
	private ClickCallback callback;
	private Context mContext;
	private WeizhangCityDao mDao;
	private int requestCode;
	private ArrayList<HistoryCity> mHistoryList;
	private HistoryCityAdapter mHistoryCityAdapter;
	
	public ProvinceAdapter(LayoutInflater inflater,
			ArrayList<WeizhangProvince> provinceList, Context context,
			ClickCallback callback) {
		super(inflater, provinceList);
		this.provinceList = provinceList;
		this.inflater = inflater;
		this.mContext = context;
		this.callback = callback;
	}
	
	/**
	 * 添加历史记录数据
	 * @param mHistoryData
	 */
	public void addHistoryList(ArrayList<HistoryCity> mHistoryData) {
		// A null or empty list is ignored, leaving any earlier history and grid adapter in place.
		if (!isEmpty(mHistoryData)) {
			int size = mHistoryData.size();
			// Trims the caller's list in place to its first five entries, removing from the end; a
			// list of eight entries loses indices 7, 6 and 5.
			if (size > 5) {
				for (int i = size - 1; i >= 5; i--) {
					mHistoryData.remove(i);
				}
			}
			this.mHistoryList = mHistoryData;
			// The grid adapter wraps the same list object, so grid positions match the indices
			// into mHistoryList that onItemClick uses.
			mHistoryCityAdapter = new HistoryCityAdapter(mHistoryData, inflater);
		}
	}
	
    public static boolean isEmpty(Collection<?> c)
    {
        return (c == null || c.size() == 0);
    }

	@Override
	public int getCount() {
		return provinceList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		ProvinceHolder holder = new ProvinceHolder();
        WeizhangProvince provice = provinceList.get(position);
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_province_item, null);
			holder.title = (TextView) view.findViewById(R.id.provice_loc);
			holder.header = (TextView) view.findViewById(R.id.header_text);
			holder.allItem = (LinearLayout)view.findViewById(R.id.province_item_allitem);
			holder.girdView  =(HistoryGridView)view.findViewById(R.id.history_gridView);
			view.setTag(holder);
		}else {
			holder = (ProvinceHolder) view.getTag();
		}
		// A null province leaves the row as inflated or recycled, without rebinding it.
		if(provice == null)
			return view;
		// Only row 0 can host the history grid; all other rows, and row 0 without history, hide
		// the grid and show the normal province entry, which also resets recycled views.
		if(position == 0){
			if(!isEmpty(mHistoryList)){
				holder.girdView.setVisibility(View.VISIBLE);
				holder.girdView.setOnTouchListener(this);
				holder.girdView.setOnItemClickListener(this);
				holder.girdView.setAdapter(mHistoryCityAdapter);
				holder.allItem.setVisibility(View.GONE);
				holder.header.setText("历史记录");
			}else{
				holder.girdView.setVisibility(View.GONE);
				holder.allItem.setVisibility(View.VISIBLE);
			}
		}else{
			holder.girdView.setVisibility(View.GONE);
			holder.allItem.setVisibility(View.VISIBLE);
		}
		if (provice != null) {
			holder.header.setText(provice.letter);
			holder.title.setText(provice.name);
			if (isPinnerPosition(position)) {//固定title的位置
				view.findViewById(R.id.header_parent).setVisibility(View.VISIBLE);
				holder.header.setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.header_parent).setVisibility(View.GONE);
				holder.title.setText(provice.name);
			}
		}
		return view;
	}

	public static class ProvinceHolder {
		public TextView header;
		public TextView title;
		public ImageView iv;
		public LinearLayout allItem;
		public HistoryGridView girdView;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// The DAO is created on the first tap and reused afterward.
		if(mDao == null){
			mDao = new WeizhangCityDao(mContext);
		}
		WeiZhangCity.CityItem cityItem = mDao.getWeizhangCityByCityName(mHistoryList.get(position).CityName);
		// A name with no matching city record produces no callback.
		if(cityItem!=null){
			callback.click(cityItem);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Consuming move events keeps the grid from acting on drags, while down and up still pass
		// through, so cell taps reach onItemClick.
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			return true;
		}
		return false;
	}
}
