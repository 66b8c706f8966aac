/*
 * Adapter for the user's own question list: each row shows a question's title, author, answer
 * count and how long ago it was posted. setList replaces the data and rebuilds the seen-id set.
 * updateMoreDataList appends a page after dropping ids already seen, while AddList appends after
 * dropping entries whose question id already appears in mList.
 */
package com.drarono.autoownershome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.db.model.MyQuestionListModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 个人中心我的问题列表 显示列表数据adapter
 */
public class MyUserQuestListAdapter extends
		ArrayListAdapter<MyQuestionListModel> {
	private HashSet<String> mListIds = new HashSet<String>();
	/**
	 * Set at construction. getView tests it for 0, but both branches write the same time label.
	 */
	private int Status = 0;

	public MyUserQuestListAdapter(int pStatus) {
		Status = pStatus;
	}

	@Override
	public void setList(List<MyQuestionListModel> list) {
		// Keeps the caller's list itself as mList; a null list would fail in the loop below.
		mList = list;
		mListIds.clear();
		for (MyQuestionListModel model : list) {
			mListIds.add(model.getId());
		}
		notifyDataSetChanged();
	}

	/**
	 * 加载更多数据列表 ：pLoadMoreListModel 我的提问对应的实体类
	 * 
	 */
	public void updateMoreDataList(List<MyQuestionListModel> pLoadMoreListModel) {

		if (CollectionsWrapper.isEmpty(pLoadMoreListModel)) {
			return;
		}
		if (CollectionsWrapper.isEmpty(mList)) {
			mList = new ArrayList<MyQuestionListModel>();
		}

		distianceData(pLoadMoreListModel);

		notifyDataSetChanged();
	}

	/**
	 * 过滤数据
	 * 
	 * @param nextList
	 */
	public void distianceData(List<MyQuestionListModel> nextList) {

		// An entry whose id was already added is removed from nextList itself, so the caller's
		// list is changed and duplicates within one page are dropped too.
		Iterator<MyQuestionListModel> it = nextList.iterator();
		while (it.hasNext()) {
			MyQuestionListModel data = it.next();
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
	public void AddList(List<MyQuestionListModel> list) {// 需要过滤得数据类型

		if (!Judge.IsEffectiveCollection(list)) {
			return;
		}
		// 保证列表不为空
		if (!Judge.IsEffectiveCollection(mList)) {
			mList = new ArrayList<MyQuestionListModel>();
		}
		// mTempList is a copy, so entries can be removed from it while list is iterated without a
		// ConcurrentModificationException, and the caller's list stays unchanged.
		ArrayList<MyQuestionListModel> mTempList = new ArrayList<MyQuestionListModel>();
		for (MyQuestionListModel y : list) {
			mTempList.add(y);
		}

		// Each incoming question is compared with every existing one by question id, not by getId.
		// With mList holding questions A and B, an incoming [B, C] appends only C. Two incoming
		// entries sharing a question id not yet in mList are both kept.
		for (MyQuestionListModel y : list) { // 需要过滤的列表
			for (MyQuestionListModel x : mList) {// 已存在的列表（参与过滤的列表，已经添加过得列表）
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
		MyQuestionListModel userModel = mList.get(position);
		if (userModel != null) {
			hoderView.mBBsTitle.setText(userModel.getTitle());
			hoderView.mBBSAuthor.setText(userModel.getUserName());
			// The reply label is the answer count followed by "/" and 回答, for example 3/回答.
			hoderView.mBBsReply
					.setText(userModel.getAnswersCount() + "/" + "回答");
			String createdtime = userModel.getCreatedTime();

			if (Status == 0) {// 未回答
				hoderView.mBBsPublishTime.setText(Time.GetTimeGap(createdtime)
						+ " 发布");
			} else {// 已回答
				hoderView.mBBsPublishTime.setText(Time.GetTimeGap(createdtime)
						+ " 发布");
			}

			hoderView.mBBsTitle.setTextColor(ToolBox
					.getColor(R.color.list_item_title));

		}
		return convertViewNew;
	}

}
