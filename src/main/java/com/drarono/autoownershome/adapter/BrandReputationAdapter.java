/*
 * Shows a list of BrandReputation rows (title, author, update time) and keeps the IDs already
 * shown, so that paged loads append only new entries. setList replaces the whole list and rebuilds
 * the ID set. updateMoreDataList then checks each later page against that set before appending it.
 * getView gives a different title colour to items already recorded in the reputation history.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.dao1.CarTypeRelatedHistoryDao;
import com.drarono.autoownershome.db.model.BrandReputation;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * @desc 口碑
 * */
public class BrandReputationAdapter extends ArrayListAdapter<BrandReputation>{

	/**
	 * @desc 保存已经加入的口碑ID
	 * */
	private HashSet<String> mListIds = new HashSet<String>();
	public BrandReputationAdapter(LayoutInflater inflater) {
		super(inflater);
	}
	@Override
	public void setList(List<BrandReputation> list) {
		//清空之前的数据，重置所有保存的id
		super.setList(list);
		// The ID set must be cleared together with the list. Otherwise IDs left from the previous
		// list would cause matching items in later pages to be dropped as duplicates.
		mListIds.clear();
		//重置保存的口碑id
		for (BrandReputation brandReputation : list) {
			mListIds.add(brandReputation.getId());
		}
		notifyDataSetChanged();
	}
	
	/**
	 * @param l口碑列表
	 * @desc 只更新新加载的口碑数据
	 * */
	public void updateMoreDataList(List<BrandReputation> l){
		// A null or empty page leaves the list and the IDs untouched and skips the redraw.
		if(!CollectionsWrapper.isEmpty(l)){
			// A missing or empty backing list is replaced with a fresh ArrayList, so that addAll
			// in distianceData has a target.
			if(CollectionsWrapper.isEmpty(mList)){
				mList = new ArrayList<BrandReputation>();
			}
			distianceData(l);
			notifyDataSetChanged();
		}
	}
	/**
	 * @param 口碑列表  下次刷新的口碑列表
	 * @desc 过滤掉下次刷新的口碑中与本次重复的口碑，再加入列表
	 * */
	private void distianceData(List<BrandReputation> nextList){
		Iterator<BrandReputation> iterator = nextList.iterator();
		while (iterator.hasNext()) {
			BrandReputation reputation = iterator
					.next();
			// HashSet.add returns false when the ID is already present, so this flag is true only
			// for a new ID. Repeats inside the same page are caught too, because the first copy's
			// ID is added before the second copy is checked. Example: shown IDs {a, b} and page
			// [b, c, c] keep only [c].
			boolean isContain = mListIds.add(reputation.getId());
			if(!isContain){
				// Removal goes through the iterator and changes the caller's list itself, which is
				// then appended whole.
				iterator.remove();
			}
		}
		mList.addAll(nextList);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReputationHolder holder = null;
        // A new row is inflated, and its child views cached in a ReputationHolder tag, only when
        // no recycled view is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_brandreputation, null);
            holder = new ReputationHolder();
            holder.title = (TextView) convertView.findViewById(R.id.reputation_title);
            holder.author = (TextView) convertView.findViewById(R.id.reputation_author);
            holder.time = (TextView) convertView.findViewById(R.id.reputation_time);
            holder.allItem = (RelativeLayout) convertView.findViewById(R.id.list_all_item);
            holder.mDevider = convertView.findViewById(R.id.devider);
            convertView.setTag(holder);
        } else {
            holder = (ReputationHolder) convertView.getTag();
        }
        BrandReputation reputaion = getItem(position);
        if (reputaion != null) {
			holder.title.setText(reputaion.getTitle());
			holder.author.setText(reputaion.getAuthor());
			// The "T" separator in the update time is replaced with a space before TimeUtil
			// formats it.
			String time=TimeUtil.getDateTime(ToolBox.changeTToSpace("T",reputaion.getUpdated()));
			holder.time.setText(time);
			
			// Items whose ID is in the reputation history get the content colour and the rest get
			// the title colour. Both branches set a colour because a recycled row keeps its
			// previous one.
			if (CarTypeRelatedHistoryDao.getInstance().isAlreadyInHistory(reputaion.getId(),CarTypeRelatedHistoryDao.Type.REPUTATION)){
				holder.title.setTextColor(ToolBox.getColor(R.color.list_item_content));
			} else {
				holder.title.setTextColor(ToolBox.getColor(R.color.list_item_title));
			}
		}
        return convertView;
	}
	
	public class ReputationHolder {
		/**
		 * 标题 text
		 * */
		public TextView title;
		/**
		 * 作者
		 * */
		public TextView author;
		/**
		 * 更新时间
		 * */
		public TextView time;
		/**
		 * 整个list条目
		 * */
		public RelativeLayout allItem;
		/**
		 * 底部分割线
		 * */
		public View mDevider;
	}
	
}
