/*
 * Shows the moderator's forum topics with title, last poster, reply and view counts, time since
 * the last post, a new-message marker and an optional divider. setList tracks topic ids so that
 * updateMoreDataList can skip ids already shown, while AddList appends without any id check.
 */
package com.drarono.autoownershome.bbs.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.bbs.model.data.BBsForumOwnerModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * @Description 版主论坛列表Adapter
 */
public class BBsOwnerAdaper extends ArrayListAdapter<BBsForumOwnerModel> {

	private static final String TAG = "BBsOwnerAdaper";
	private LayoutInflater mInflater;
	/**
	 * Topic ids already in mList, used by distianceData to skip repeats; AddList does not add to
	 * it.
	 */
	private HashSet<String> mListIds;	

	public BBsOwnerAdaper(LayoutInflater layoutInflater) {
		super(layoutInflater);
		mInflater = layoutInflater;
		mListIds = new HashSet<String>();
	}

	/**
	 * The id set is rebuilt only when mList already exists before the call; on the first call,
	 * while mList is still null, the ids of the new list are not recorded.
	 */
	@Override
	public void setList(List<BBsForumOwnerModel> list) {
		if (mList != null) {
			this.mListIds.clear();
			if (!CollectionsWrapper.isEmpty(list)) {
				for (BBsForumOwnerModel model : list) {
					this.mListIds.add(model.getTid());
				}
			}
		}
		super.setList(list);
	}

	public static class HolderView{
		public TextView mBBsTitle;
		public TextView mBBsPublishTime;
		public TextView mBBsReply;
		public TextView mBBSAuthor;
		public ImageView mImageView;
		public View mDeviderBlock,allItem;
	}

	/**
	 * The item is read with mList.get, so position must be inside the list's bounds.
	 */
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		View convertView = view;
		HolderView holderView = null;
		Logger.v(TAG, position + "dsada");
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mInflater.inflate(R.layout.adapter_mybbs, null);
			holderView.mBBsTitle = (TextView) convertView.findViewById(R.id.mybbs_title_tv);
			holderView.mDeviderBlock = convertView.findViewById(R.id.devider_block);
			holderView.mBBsPublishTime = (TextView) convertView.findViewById(R.id.mybbs_publish_tv);
			holderView.mBBSAuthor = (TextView) convertView.findViewById(R.id.mybbs_publisanthor_tv);
			holderView.mBBsReply = (TextView) convertView.findViewById(R.id.mybbs_reply_tv);
			holderView.mImageView = (ImageView) convertView.findViewById(R.id.my_bbs_new);
			holderView.allItem = convertView;
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag(); 
		}
		
		BBsForumOwnerModel model = mList.get(position);
		if(model != null){
			// The divider block shows only for models with a non-empty tag.
			holderView.mDeviderBlock.setVisibility(TextUtils.isEmpty(model.getTag()) ? View.GONE : View.VISIBLE);
			holderView.mImageView.setVisibility(model.isNewsMessage()?View.VISIBLE:View.GONE);
			holderView.mBBsTitle.setText(model.getTitle());
			holderView.mBBSAuthor.setText(model.getLastposter());
			// Replies and views are joined with a slash, e.g. 12 replies and 340 views give
			// "12/340".
			holderView.mBBsReply.setText(model.getReplies()+"/"+model.getViews());
			holderView.mBBsPublishTime.setText(Time.GetTimeGap(model.getLastpost())+" 回复");
			
			holderView.mBBsTitle.setTextColor(ToolBox.getColor(R.color.list_item_title));
			
		}
		return convertView;
	}

	/**
	 * A null or empty page is ignored; duplicates are removed by topic id before appending.
	 */
	public void updateMoreDataList(List<BBsForumOwnerModel> nextList) {
		if (!CollectionsWrapper.isEmpty(nextList)) {
			if (CollectionsWrapper.isEmpty(mList)) {
				mList = new ArrayList<BBsForumOwnerModel>();
			}
			distianceData(nextList);
			notifyDataSetChanged();
		}
	}

	/**
	 * Set.add returns false for a known tid, so that model is removed from the caller's list and
	 * only unseen tids are appended.
	 */
	private void distianceData(List<BBsForumOwnerModel> nextList) {
		Iterator<BBsForumOwnerModel> iter = nextList.iterator();
		while (iter.hasNext()) {
			if (!mListIds.add(iter.next().getTid())) {// 对应id重复的
				iter.remove();
			}
		}
		mList.addAll(nextList);
	}

	/**
	 * 追加数据(不去重)
	 */
	public void AddList(List<BBsForumOwnerModel> list) {
		// Because AddList neither checks nor records ids, a later updateMoreDataList will not
		// treat these topics as duplicates.
		if (Judge.IsEffectiveCollection(list)) {
			if (!Judge.IsEffectiveCollection(mList)) {
				mList = new ArrayList<BBsForumOwnerModel>();
			}
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	
}
