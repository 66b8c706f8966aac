/*
 * Shows each question entry as a single text row, and supports appending further pages of entries
 * to the current list.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.AskElite;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;

public class AskEliteAdapter extends ArrayListAdapter<AskElite> {

	private static final String TAG = AskEliteAdapter.class.getSimpleName();

	public AskEliteAdapter(LayoutInflater inflater) {
		super(inflater);
	}

	/**
	 * A null or empty page changes nothing. A current list that CollectionsWrapper judges empty is
	 * replaced by a new ArrayList first, so pages can be added before setList. Items are appended
	 * without any duplicate check.
	 */
	public void updateMoreDataToList(List<AskElite> list) {
		if (!CollectionsWrapper.isEmpty(list)) {
			if (CollectionsWrapper.isEmpty(mList)) {
				mList = new ArrayList<AskElite>();
			}
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public static class HolderView {
		public TextView textView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = convertView;
		HolderView holder;
		AskElite askElite = getItem(position);
		if (root == null) {
			root = inflater.inflate(R.layout.adapter_ask_elite, null);
			holder = new HolderView();
			holder.textView = (TextView) root.findViewById(R.id.textview);
			root.setTag(holder);
		} else{
			holder = (HolderView) root.getTag();
		}
		// The text is reset to empty when the entry or its title is missing, so a recycled row
		// never keeps the previous entry's title.
		if (askElite!=null && !TextUtils.isEmpty(askElite.getTitle())) {
			holder.textView.setText(
					askElite.getTitle());
		}else{
			holder.textView.setText(
					"");
		}
		return root;
	}

}
