/*
 * Feeds a list that mixes city summary rows with personal entry rows, choosing one of two layouts
 * per position from the holder's type field. getView inflates a fresh row on each call, then fills
 * it from the ApplyNumberHolder at that position. City rows show the name, date, rate and counts.
 * Entry rows show the applied code and name, and switch between a hit panel and a normal panel
 * according to isHit. The adapter itself listens to both share buttons; a click logs an analytics
 * event and passes a share configuration to ShareUtil.
 */
package com.drarono.autoownershome.buytool.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.model.ApplyNumber;
import com.drarono.autoownershome.model.ApplyNumberCity;
import com.drarono.autoownershome.model.ApplyNumberHolder;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ShareUtil;

import java.util.HashMap;

/**
 * Both view types read their data from mList, inherited from the base adapter.
 */
public class ApplyNumberViewAdapter extends ArrayListAdapter<ApplyNumberHolder> implements View.OnClickListener {
	public static final String TAG = "ApplyNumberViewAdapter";
	/**
	 * View-type ids must run from 0 to TYPE_COUNT - 1, as ListView requires of getItemViewType, so
	 * these two values and the count of 2 must change together.
	 */
	private final int TYPE_CITY = 0;
	private final int TYPE_INFO = 1;
	private final int TYPE_COUNT = 2;
	Activity context;
	
	public ApplyNumberViewAdapter(Activity context){
		super(context);
		this.context=context;
	}

	@Override
	public int getItemViewType(int position) {
		// A holder type of 0 maps to the city layout; any other value, not only 1, is treated as
		// an entry row.
		ApplyNumberHolder holder = mList.get(position);
		if(holder.type == 0){
			return TYPE_CITY;
		}else{
			return TYPE_INFO;
		}
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder cityViewHolder = null;
		InfoViewHolder infoViewHolder=null;
		ApplyNumberHolder holder = mList.get(position);
		int type = getItemViewType(position);
		switch(type){
		case TYPE_CITY:
			cityViewHolder = new CityViewHolder();
			// A new view is inflated on every call, so the holder objects are local and never
			// attached to the view with setTag.
			convertView = View.inflate(mContext, R.layout.adapter_apply_number_item, null);
			cityViewHolder.applyCity = (TextView) convertView.findViewById(R.id.apply_item_city);
			cityViewHolder.lotterDate = (TextView) convertView.findViewById(R.id.apply_item_date);
			cityViewHolder.applyHitRate = (TextView) convertView.findViewById(R.id.apply_item_hit_rate);
			cityViewHolder.applyHitCount = (TextView) convertView.findViewById(R.id.apply_item_hit_count);
			cityViewHolder.applyRequestCount = (TextView) convertView.findViewById(R.id.apply_item_request_total);
			cityViewHolder.topLine = (TextView) convertView.findViewById(R.id.apply_number_item_header_top_line);
			break;
		case TYPE_INFO:
			infoViewHolder=new InfoViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_apply_number_item_view, null);
			// The inflated root of this layout is cast to LinearLayout, so the layout's root
			// element must stay one.
			infoViewHolder.all=(LinearLayout) convertView;
			infoViewHolder.hitCode = (TextView) convertView.findViewById(R.id.apply_item_hit_code);
			infoViewHolder.normalCode=(Button) convertView.findViewById(R.id.apply_number_hit_btn);
			infoViewHolder.name = (TextView) convertView.findViewById(R.id.apply_item_hit_name);
			infoViewHolder.cityCode = (TextView) convertView.findViewById(R.id.apply_item_city_code);
			infoViewHolder.hitContainer=(LinearLayout) convertView.findViewById(R.id.apply_number_hit_container);
			infoViewHolder.normalContainer=(LinearLayout) convertView.findViewById(R.id.apply_number_normal_container);
			infoViewHolder.hitShare=(Button) convertView.findViewById(R.id.apply_item_hit_share_btn);
			infoViewHolder.normalWelcome=(TextView) convertView.findViewById(R.id.apply_item_normal_welcome);
			infoViewHolder.normalShare=(Button) convertView.findViewById(R.id.apply_item_normal_share_btn);
			break;
		}
		switch(type){
		case TYPE_CITY:
			ApplyNumberCity city = holder.city;
			cityViewHolder.applyCity.setText(city.CityName);
			// The holder formats the date and count strings from the raw city fields passed to it.
			cityViewHolder.lotterDate.setText(holder.getLotteryDate(city.Uptime));
			cityViewHolder.applyHitRate.setText(city.HitRate + "%");
			cityViewHolder.applyHitCount.setText(holder.getHitCountWrapper(city.HitCount));
			cityViewHolder.applyRequestCount.setText(holder.getApplyTotalWrapper(city.Total));
			// The top divider is shown only when the previous row is an entry row, separating this
			// header from the entries before it; the row at position 0 never shows it.
			if(position>0){
				if(getItemViewType(position-1)==TYPE_INFO){
					cityViewHolder.topLine.setVisibility(View.VISIBLE);
				}
			}
			break;
		case TYPE_INFO:
			ApplyNumberCity cityNumber = holder.city;
			ApplyNumber info = holder.info;
			infoViewHolder.cityCode.setText(info.getApplyCity());
			infoViewHolder.hitCode.setText(info.getApplyCode());
			infoViewHolder.name.setText(info.getApplyName());
			// Only one of the two panels stays visible. A hit hides the normal panel; a miss hides
			// the hit panel and the normal-code button. Only the visible panel's share button gets
			// the listener.
			if(holder.isHit){
				infoViewHolder.normalContainer.setVisibility(View.GONE);
				infoViewHolder.hitShare.setOnClickListener(this);
			}else{
				infoViewHolder.hitContainer.setVisibility(View.GONE);
				infoViewHolder.normalCode.setVisibility(View.GONE);
				// The welcome text is built from the city summary held by this same holder, so
				// holder.city must be set on entry rows as well as on city rows.
				infoViewHolder.normalWelcome.setText(holder.getWelcomeWarpper(cityNumber.NumberID,cityNumber.CityID));
				infoViewHolder.normalShare.setOnClickListener(this);
			}
			break;
		}
		return convertView;
	}

	static class CityViewHolder implements Cloneable {
		TextView applyCity;
		TextView lotterDate;
		TextView applyHitRate;
		TextView applyHitCount;
		TextView applyRequestCount;
		TextView topLine;
	}
	static class InfoViewHolder implements Cloneable{
		TextView cityCode;
		TextView hitCode;
		Button normalCode;
		TextView name;
		TextView normalWelcome;
		LinearLayout hitContainer;
		LinearLayout normalContainer;
		Button hitShare;
		Button normalShare;
		LinearLayout all;
		
	}

	/**
	 * Buttons are told apart by view id alone, so every row's button with a given id triggers the
	 * same share, whichever row was clicked.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.apply_item_hit_share_btn:
			shareResult(true);
			break;
		case R.id.apply_item_normal_share_btn:
			shareResult(false);
			break;
		}
	}
	
	/**
	 * Picks a result label and a message by isHitStatus, records the click in analytics with the
	 * label under the key "from", then builds and sends the share.
	 */
	private void shareResult(boolean isHitStatus) {
		String isHit = "";
		String wbcontent = "";
		if(isHitStatus) {
			isHit = "摇号中签";
			wbcontent = "太好了！终于中签了！人品爆发啊！ #车友之家#";
		} else {
			isHit = "摇号没中";
			wbcontent = "郁闷又没中！攒人品，期待下一期!什么时候才能买上车呢？ #车友之家#";
		}
		HashMap<String, String> purchase = new HashMap<String, String>();
		purchase.put("from", isHit);
		//统计事件ID = Tool_YaoHao_ShareButton_Clicked
		//参数 = 摇号结果：摇号中签/摇号没中
		MobclickAgent.onEvent(mContext, "Tool_YaoHao_ShareButton_Clicked", purchase);
		
		// Title and content carry the same message, and the link is fixed, so the shared text does
		// not depend on the row.
		final ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
		config.title = wbcontent;
		final String wx_share_url =  "http://app.share.example/d/549d20a3c333d8238c82c59f";
		config.netUrl = wx_share_url;
		config.content = wbcontent;
		config.shareType = 8;
		// The preference is removed, rewritten and committed before ShareUtil.share runs, so the
		// stored value is in place when the share starts.
		PreferenceTool.remove("event_kind_value");
		PreferenceTool.put("event_kind_value", "carno_pick");
		PreferenceTool.commit();
		ShareUtil.share(mContext, config);
	}
}
