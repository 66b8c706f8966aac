/*
 * Adapter for a list of video category tags in which at most one row, backIndex, is drawn
 * highlighted. setList replaces the data and the highlighted index together and then asks the view
 * to redraw. Because rows are recycled, each holder records the row's original background and text
 * colors when it is first inflated, so a row that was highlighted can be restored when it is
 * reused for a plain position.
 */
package com.drarono.autoownershome.video.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Value;
import com.drarono.autoownershome.baseapi.model.VideoCategoryModel;

import java.util.ArrayList;

public class VideoTagsAdapter extends BaseAdapter {
	/**
	 * Owned copy of the tags; setList refills it rather than keeping the caller's list.
	 */
	private ArrayList<VideoCategoryModel> mList = new ArrayList<VideoCategoryModel>();
	private Context mContext;
	/**
	 * -1 means no row is highlighted.
	 */
	private int backIndex = -1;

	public VideoTagsAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null == mList ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicsHolder TopicsHolder;
		if (!Judge.IsEffectiveCollection(convertView)) {
			convertView = View.inflate(mContext, R.layout.video_tags_item, null);

			TopicsHolder = new TopicsHolder();
			TopicsHolder.Back = (ImageView) convertView.findViewById(R.id.ac_create_club_topic_back_iv);
			TopicsHolder.Topic = (TextView) convertView.findViewById(R.id.ac_create_club_topic_tv);
			// Captured once from the freshly inflated layout, before any highlight styling is
			// applied, so these hold the unhighlighted look.
			TopicsHolder.DefaultBack = TopicsHolder.Back.getBackground();
			TopicsHolder.DefaultColors = TopicsHolder.Topic.getTextColors();

			convertView.setTag(TopicsHolder);
		} else {
			TopicsHolder = (TopicsHolder) convertView.getTag();
		}
		String tagName = mList.get(position).getTagName();// 话题内容
		if (Judge.IsEffectiveCollection(tagName)) {
			TopicsHolder.Topic.setText(tagName);
			// 选中项保持高亮，其余项恢复默认样式
			if (position == backIndex) {
				TopicsHolder.Back.setBackgroundResource(R.drawable.ac_create_club_topic_back);
				String col = Value.GetColorString(R.color.white);
				TopicsHolder.Topic.setTextColor(Color.parseColor(col));
			} else {
				// Restoring the saved defaults matters for recycled views, which may still carry
				// the highlight from another position.
				TopicsHolder.Back.setBackgroundDrawable(TopicsHolder.DefaultBack);
				TopicsHolder.Topic.setTextColor(TopicsHolder.DefaultColors);
			}
		}

		return convertView;
	}

	/**
	 * Contents are copied, so later changes to the caller's list do not reach the adapter; index
	 * chooses the highlighted row, and -1 or any index outside the list highlights none.
	 */
	public void setList(ArrayList<VideoCategoryModel> list, int index) {
		mList.clear();
		mList.addAll(list);
		backIndex = index;
		this.notifyDataSetChanged();
	}

	// 缓存列表项视图的Holder
	public static class TopicsHolder {
		public TextView Topic;// 话题
		public ImageView Back;// 背景框
		public Drawable DefaultBack;// 默认背景
		public ColorStateList DefaultColors;// 默认文字颜色
	}

}
