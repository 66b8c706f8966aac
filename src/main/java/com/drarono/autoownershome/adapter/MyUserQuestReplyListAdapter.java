/*
 * Adapter for the list of questions the user has replied to, where several replies to the same
 * question arrive next to each other. setList and AddList both collapse each run of adjacent
 * entries with the same question id to its last entry. AddList also skips questions already shown,
 * while updateMoreDataList instead filters by reply id through mListIds. getView shows title,
 * author, answer count and a time cut from the created-time text.
 */
package com.drarono.autoownershome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyReplyQuestionListModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 个人中心我的问题--》回复提问列表 显示列表数据adapter
 */
public class MyUserQuestReplyListAdapter extends
		ArrayListAdapter<MyReplyQuestionListModel> {
	private HashSet<String> mListIds = new HashSet<String>();

	public MyUserQuestReplyListAdapter() {
	}

	@Override
	public void setList(List<MyReplyQuestionListModel> list) {

		ArrayList<MyReplyQuestionListModel> mTempList = new ArrayList<MyReplyQuestionListModel>();
		// 相邻的同一问题只保留最后一条
		for (int i = 0; i < list.size() - 1; i++) {
			MyReplyQuestionListModel mTemp = list.get(i);
			if (mTemp.getQuestion_id().equals(list.get(i + 1).getQuestion_id())) {
			} else {
				mTempList.add(mTemp);
			}
		}
		if (!list.isEmpty()) {
			mTempList.add(list.get(list.size() - 1));
		}

		// mTempList is empty only for an empty input; if Judge.IsEffectiveCollection rejects it,
		// mList takes list itself.
		if (Judge.IsEffectiveCollection(mTempList))
			mList = mTempList;
		else {
			mList = list;
		}
		mListIds.clear();
		// The ids come from the full list, so replies dropped by the collapsing also count as
		// seen, and a later page cannot bring them back through distianceData.
		for (MyReplyQuestionListModel model : list) {
			mListIds.add(model.getId());
		}
		notifyDataSetChanged();
	}

	/**
	 * 加载更多数据列表 ：pLoadMoreListModel 我的提问对应的实体类
	 * 
	 */
	public void updateMoreDataList(
			List<MyReplyQuestionListModel> pLoadMoreListModel) {

		if (CollectionsWrapper.isEmpty(pLoadMoreListModel)) {
			return;
		}
		if (CollectionsWrapper.isEmpty(mList)) {
			mList = new ArrayList<MyReplyQuestionListModel>();
		}

		distianceData(pLoadMoreListModel);

		notifyDataSetChanged();
	}

	/**
	 * 过滤数据
	 * 
	 * @param nextList
	 */
	public void distianceData(List<MyReplyQuestionListModel> nextList) {

		Iterator<MyReplyQuestionListModel> it = nextList.iterator();
		while (it.hasNext()) {
			MyReplyQuestionListModel data = it.next();
			if (!mListIds.add(data.getId())) {
				it.remove();
			}
		}
		mList.addAll(nextList);

	}

	/**
	 * 过滤数据
	 * 
	 * @param list
	 */
	public void AddList(List<MyReplyQuestionListModel> list) {// 需要过滤得数据类型

		if (!Judge.IsEffectiveCollection(list)) {
			return;
		}
		// 保证列表不为空
		if (!Judge.IsEffectiveCollection(mList)) {
			mList = new ArrayList<MyReplyQuestionListModel>();
		}
		ArrayList<MyReplyQuestionListModel> mTempList = new ArrayList<MyReplyQuestionListModel>();
		// Two copies of the collapsed list: mTempList1 is iterated while entries are removed from
		// mTempList, avoiding a ConcurrentModificationException.
		ArrayList<MyReplyQuestionListModel> mTempList1 = new ArrayList<MyReplyQuestionListModel>();
		
		for (int i = 0; i < list.size() - 1; i++) {
			MyReplyQuestionListModel mTemp = list.get(i);
			if (mTemp.getQuestion_id().equals(list.get(i + 1).getQuestion_id())) {
			} else {
				mTempList.add(mTemp);// 经过筛选得到的
				mTempList1.add(mTemp);// 经过筛选得到的
			}
		}
		// The loop stops before the final entry, which always ends its run and is added here.
		MyReplyQuestionListModel mLast = list.get(list.size() - 1);
		mTempList.add(mLast);
		mTempList1.add(mLast);

		// Collapsed entries whose question id already appears in mList are removed, so a question
		// already on screen is not listed twice.
		for (MyReplyQuestionListModel y : mTempList1) {// 需要过滤的列表
			for (MyReplyQuestionListModel x : mList) {// 已存在的列表（参与过滤的列表，已经添加过得列表）
				if (y.getQuestion_id().equals(x.getQuestion_id())) {
					mTempList.remove(y);
				}
			}
		}
		// 过滤后的数据
		mList.addAll(mTempList);
		notifyDataSetChanged();
	}

	public static class HolderView {
		public TextView mBBSAuthor;
		public TextView mBBsPublishTime;
		public TextView mBBsTitle;
		public TextView mBBsReply;
		public View mDeviderBlock;
		public View allItem;
		public ImageView mImageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convertViewNew = convertView;
		HolderView hoderView;
		if (convertViewNew == null) {
			hoderView = new HolderView();
			convertViewNew = ToolBox.getLayoutInflater().inflate(
					R.layout.adapter_mybbs, null);
			hoderView.mBBsTitle = (TextView) convertViewNew
					.findViewById(R.id.mybbs_title_tv);
			hoderView.mDeviderBlock = convertViewNew
					.findViewById(R.id.devider_block);
			hoderView.mBBsPublishTime = (TextView) convertViewNew
					.findViewById(R.id.mybbs_publish_tv);
			hoderView.mBBSAuthor = (TextView) convertViewNew
					.findViewById(R.id.mybbs_publisanthor_tv);
			hoderView.mBBsReply = (TextView) convertViewNew
					.findViewById(R.id.mybbs_reply_tv);
			hoderView.mImageView = (ImageView) convertViewNew
					.findViewById(R.id.my_bbs_new);
			hoderView.allItem = convertViewNew;
			convertViewNew.setTag(hoderView);
		} else {
			hoderView = (HolderView) convertViewNew.getTag();
		}
		MyReplyQuestionListModel userModel = mList.get(position);
		if (userModel != null) {
			hoderView.mBBsTitle.setText(userModel.getTitle());
			hoderView.mBBSAuthor.setText(userModel.getUserName());
			hoderView.mBBsReply
					.setText(userModel.getAnswersCount() + "/" + "回答");
			// 时间格式：yyyy-MM-ddTHH:mm:ss.SSS，取出 MM-dd 和 HH:mm
			String createdtime = userModel.getCreatedTime();

			// createdtime must contain a '.' with at least 16 characters before it. Otherwise
			// indexOf returns -1 or the cuts at 5 to 10 and 11 to 16 run past the end, and
			// substring throws StringIndexOutOfBoundsException.
			int index = createdtime.indexOf(".");
			String usertime = createdtime.substring(0, index);
			String date = usertime.substring(5, 10);
			String time = usertime.substring(11, 16);

			hoderView.mBBsPublishTime.setText(date + " " + time + " 发布");

			hoderView.mBBsTitle.setTextColor(ToolBox
					.getColor(R.color.list_item_title));

		}
		return convertViewNew;
	}

}
