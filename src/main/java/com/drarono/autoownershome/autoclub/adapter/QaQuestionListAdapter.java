/*
 * Lists question search results by title only. AddList appends batches to the inherited mList.
 * getView binds each MySearchQuestionListModel's title into a recycled row whose single TextView
 * is cached in a ClubListHolder tag.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MySearchQuestionListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 问答 问题列表
 */
public class QaQuestionListAdapter extends ArrayListAdapter<MySearchQuestionListModel> {

	protected Activity mContext;

	/**
	 * Leaves mContext null; only the two-argument constructor stores the activity.
	 */
	public QaQuestionListAdapter(LayoutInflater inflater) {
		super(inflater);
	}
	public QaQuestionListAdapter(Activity context, LayoutInflater inflater) {
		super(inflater);
		mContext = context;
	}

	/**
	 * Ignores batches that Judge.IsEffectiveCollection rejects. Otherwise it creates mList on
	 * first use and appends, so successive batches accumulate in arrival order.
	 */
	public void AddList(List<MySearchQuestionListModel> list) {
		if (Judge.IsEffectiveCollection(list)) {
			if (!Judge.IsEffectiveCollection(mList)) {
				mList = new ArrayList<MySearchQuestionListModel>();
			}
			mList.addAll(list);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = convertView;
		ClubListHolder holder;
		if (!Judge.IsEffectiveCollection(root)) {
			root = inflater.inflate(R.layout.my_search_qa_question_list_model, null);
			holder = new ClubListHolder();
			holder.QuestionName = (TextView) root.findViewById(R.id.question_name_tv);
			root.setTag(holder);
		} else {
			holder = (ClubListHolder) root.getTag();
		}
		MySearchQuestionListModel aclm = getItem(position);
		// If the item is rejected, the row is returned unchanged and keeps whatever title it last
		// showed.
		if (Judge.IsEffectiveCollection(aclm)) {
			holder.QuestionName.setText(aclm.getTitle());
		}
		return root;
	}

	public static class ClubListHolder {
		public TextView QuestionName;
	}
}
