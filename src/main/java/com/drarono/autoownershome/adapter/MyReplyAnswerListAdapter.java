/*
 * Adapter for a reply thread that shows each reply as a chat-style row, placing it on one of two
 * sides of the same layout depending on who wrote it. setList replaces the data, rebuilds the set
 * of seen reply ids and fetches the shared image loader. updateMoreDataList then appends a later
 * page through distianceData, which drops ids already in that set. getView reads mList and
 * compares each author id with the "userid" preference to pick the side and which avatar to load.
 */
package com.drarono.autoownershome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.MyReplyAnswerListModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 个人中心我的问题--回复列表 显示列表数据adapter
 */
public class MyReplyAnswerListAdapter extends
		ArrayListAdapter<MyReplyAnswerListModel> {
	/**
	 * Ids of every reply handed to setList or accepted by distianceData; a reply from a later page
	 * is kept only if its id is not in here yet.
	 */
	private HashSet<String> mListIds = new HashSet<String>();
	/**
	 * Assigned only in setList, so setList must have run before getView draws a row.
	 */
	private ImageLoader mImageLoader;
	/**
	 * Chosen at construction. True makes getView split rows only by author; false adds the
	 * position rules in its other branch.
	 */
	private boolean myquestion;

	public MyReplyAnswerListAdapter(boolean ismyquestion) {
		this.myquestion = ismyquestion;
	}

	@Override
	public void setList(List<MyReplyAnswerListModel> list) {
		// The caller's list object is kept as mList, not copied, so later appends also land in it.
		// The list must not be null, because the loop below walks it.
		mList = list;
		// Clearing first means ids from a previous data set no longer block replies in the next
		// one.
		mListIds.clear();
		for (MyReplyAnswerListModel model : list) {
			mListIds.add(model.getId());
		}
		mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
		notifyDataSetChanged();
	}

	/**
	 * 加载更多数据列表 ：pLoadMoreListModel MyReplyAnswerListModel对应的实体类
	 * 
	 */
	public void updateMoreDataList(
			List<MyReplyAnswerListModel> pLoadMoreListModel) {

		// When CollectionsWrapper.isEmpty reports the page empty, the method returns before
		// notifying.
		if (CollectionsWrapper.isEmpty(pLoadMoreListModel)) {
			return;
		}
		// distianceData appends to mList, so an empty mList is swapped for a fresh list first.
		if (CollectionsWrapper.isEmpty(mList)) {
			mList = new ArrayList<MyReplyAnswerListModel>();
		}

		distianceData(pLoadMoreListModel);

		notifyDataSetChanged();
	}

	/**
	 * 过滤数据
	 * 
	 * @param nextList
	 */
	public void distianceData(List<MyReplyAnswerListModel> nextList) {

		// mListIds.add returns false for an id already present, and that reply is removed from
		// nextList itself, so the caller's list shrinks too. Duplicates inside one page are caught
		// as well, since the first copy adds its id: with ids {1, 2} seen and a page of [2, 3, 3],
		// only [3] is appended and the set becomes {1, 2, 3}.
		Iterator<MyReplyAnswerListModel> it = nextList.iterator();
		while (it.hasNext()) {
			MyReplyAnswerListModel data = it.next();
			if (!mListIds.add(data.getId())) {
				it.remove();
			}
		}
		mList.addAll(nextList);

	}

	/**
	 * Views of one row: mContext, mLayoutView and mImageView form one side, and the mOther fields
	 * form the opposite side. For each non-null reply, getView shows exactly one side.
	 */
	public static class HolderView {
		public TextView mContext;
		public TextView mOtherContext;
		public RelativeLayout mLayoutView;
		public RelativeLayout mOtherLayoutView;
		public ImageView mImageView;
		public ImageView mOtherImageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convertViewNew = convertView;
		HolderView hoderView;
		// Views are looked up only when a row is first inflated; recycled rows get them back from
		// the tag.
		if (convertViewNew == null) {
			hoderView = new HolderView();
			convertViewNew = ToolBox.getLayoutInflater().inflate(
					R.layout.my_reply_answer_list_model, null);
			hoderView.mContext = (TextView) convertViewNew
					.findViewById(R.id.content_tv);
			hoderView.mImageView = (ImageView) convertViewNew
					.findViewById(R.id.user_icon_view);
			hoderView.mOtherContext = (TextView) convertViewNew
					.findViewById(R.id.other_content_tv);
			hoderView.mOtherImageView = (ImageView) convertViewNew
					.findViewById(R.id.other_user_icon_view);
			hoderView.mOtherLayoutView = (RelativeLayout) convertViewNew
					.findViewById(R.id.other_layout_view);
			hoderView.mLayoutView = (RelativeLayout) convertViewNew
					.findViewById(R.id.layout_view);

			convertViewNew.setTag(hoderView);
		} else {
			hoderView = (HolderView) convertViewNew.getTag();
		}
		MyReplyAnswerListModel userModel = mList.get(position);
		// A null entry leaves the row as it was recycled, without changing text or visibility.
		if (userModel != null) {
			// With myquestion true, the current user's replies go to the main side with the avatar
			// stored under the "avatar" preference. Every other reply goes to the other side with
			// its own avatar.
			if (myquestion) {
				if (userModel.getUserId()
						.equals(PreferenceTool.get("userid"))) {
					// Every branch sets all four views
					// because the row may be recycled from the other side.
					hoderView.mOtherContext.setVisibility(View.GONE);
					hoderView.mOtherLayoutView.setVisibility(View.GONE);
					hoderView.mContext.setVisibility(View.VISIBLE);
					hoderView.mLayoutView.setVisibility(View.VISIBLE);
					// Options come from the application's shared builder, with the same user_image
					// drawable for loading, failure and empty URI. A recycled row therefore shows
					// that drawable instead of the previous row's picture while its avatar loads.
					DisplayImageOptions.Builder dpiBuilder = AutoOwnersHomeApplication
							.getInstance().getDisplayImageOptionsBuilder();
					DisplayImageOptions options = dpiBuilder
							.showImageOnFail(R.drawable.user_image)
							.showImageForEmptyUri(R.drawable.user_image)
							.showImageOnLoading(R.drawable.user_image).build();
					mImageLoader.displayImage(
							PreferenceTool.get("avatar"),
							hoderView.mImageView, options);
					hoderView.mContext.setText(userModel.getContent());
				} else {
					// 应该是某个人的头像或者昵称---以及对应的回复
					hoderView.mOtherContext.setVisibility(View.VISIBLE);
					hoderView.mOtherLayoutView.setVisibility(View.VISIBLE);
					hoderView.mContext.setVisibility(View.GONE);
					hoderView.mLayoutView.setVisibility(View.GONE);
					DisplayImageOptions.Builder dpiBuilder = AutoOwnersHomeApplication
							.getInstance().getDisplayImageOptionsBuilder();
					DisplayImageOptions options = dpiBuilder
							.showImageOnFail(R.drawable.user_image)
							.showImageForEmptyUri(R.drawable.user_image)
							.showImageOnLoading(R.drawable.user_image).build();
					mImageLoader.displayImage(userModel.getUserAvatar(),
							hoderView.mOtherImageView, options);
					hoderView.mOtherContext.setText(userModel.getContent());
				}
			} else {
				// With myquestion false, replies from other users are placed by position: position
				// 0 goes to the main side, position 1 to the other side, and positions 2 and up
				// back to the main side. Replies from the current user go to the other side with
				// the stored avatar.
				if (!userModel.getUserId().equals(
						PreferenceTool.get("userid"))) {
					if (position == 0 || position == 1) {
						if (position == 0) {
							hoderView.mOtherContext.setVisibility(View.GONE);
							hoderView.mOtherLayoutView.setVisibility(View.GONE);
							hoderView.mContext.setVisibility(View.VISIBLE);
							hoderView.mLayoutView.setVisibility(View.VISIBLE);
							DisplayImageOptions.Builder dpiBuilder = AutoOwnersHomeApplication
									.getInstance()
									.getDisplayImageOptionsBuilder();
							DisplayImageOptions options = dpiBuilder
									.showImageOnFail(R.drawable.user_image)
									.showImageForEmptyUri(R.drawable.user_image)
									.showImageOnLoading(R.drawable.user_image)
									.build();
							mImageLoader.displayImage(userModel.getUserAvatar(),
									hoderView.mImageView, options);
							hoderView.mContext.setText(userModel.getContent());
						} else {
							// 应该是某个人的头像或者昵称---以及对应的回复
							hoderView.mOtherContext.setVisibility(View.VISIBLE);
							hoderView.mOtherLayoutView.setVisibility(View.VISIBLE);
							hoderView.mContext.setVisibility(View.GONE);
							hoderView.mLayoutView.setVisibility(View.GONE);
							DisplayImageOptions.Builder dpiBuilder = AutoOwnersHomeApplication
									.getInstance()
									.getDisplayImageOptionsBuilder();
							DisplayImageOptions options = dpiBuilder
									.showImageOnFail(R.drawable.user_image)
									.showImageForEmptyUri(R.drawable.user_image)
									.showImageOnLoading(R.drawable.user_image)
									.build();
							mImageLoader.displayImage(userModel.getUserAvatar(),
									hoderView.mOtherImageView, options);
							hoderView.mOtherContext.setText(userModel
									.getContent());
						}
					} else {
						hoderView.mOtherContext.setVisibility(View.GONE);
						hoderView.mOtherLayoutView.setVisibility(View.GONE);
						hoderView.mContext.setVisibility(View.VISIBLE);
						hoderView.mLayoutView.setVisibility(View.VISIBLE);
						DisplayImageOptions.Builder dpiBuilder = AutoOwnersHomeApplication
								.getInstance().getDisplayImageOptionsBuilder();
						DisplayImageOptions options = dpiBuilder
								.showImageOnFail(R.drawable.user_image)
								.showImageForEmptyUri(R.drawable.user_image)
								.showImageOnLoading(R.drawable.user_image)
								.build();
						mImageLoader.displayImage(userModel.getUserAvatar(),
								hoderView.mImageView, options);
						hoderView.mContext.setText(userModel.getContent());
					}
				} else if (userModel.getUserId().equals(
						PreferenceTool.get("userid"))) {
					hoderView.mOtherContext.setVisibility(View.VISIBLE);
					hoderView.mOtherLayoutView.setVisibility(View.VISIBLE);
					hoderView.mContext.setVisibility(View.GONE);
					hoderView.mLayoutView.setVisibility(View.GONE);
					DisplayImageOptions.Builder dpiBuilder = AutoOwnersHomeApplication
							.getInstance().getDisplayImageOptionsBuilder();
					DisplayImageOptions options = dpiBuilder
							.showImageOnFail(R.drawable.user_image)
							.showImageForEmptyUri(R.drawable.user_image)
							.showImageOnLoading(R.drawable.user_image).build();
					mImageLoader.displayImage(PreferenceTool.get("avatar"),
							hoderView.mOtherImageView, options);
					hoderView.mOtherContext.setText(userModel.getContent());
				} else {
					hoderView.mOtherContext.setVisibility(View.GONE);
					hoderView.mOtherLayoutView.setVisibility(View.GONE);
					hoderView.mContext.setVisibility(View.VISIBLE);
					hoderView.mLayoutView.setVisibility(View.VISIBLE);
					DisplayImageOptions.Builder dpiBuilder = AutoOwnersHomeApplication
							.getInstance().getDisplayImageOptionsBuilder();
					DisplayImageOptions options = dpiBuilder
							.showImageOnFail(R.drawable.user_image)
							.showImageForEmptyUri(R.drawable.user_image)
							.showImageOnLoading(R.drawable.user_image).build();
					mImageLoader.displayImage(userModel.getUserAvatar(),
							hoderView.mImageView, options);
					hoderView.mContext.setText(userModel.getContent());
				}
			}

		}
		return convertViewNew;
	}

}
