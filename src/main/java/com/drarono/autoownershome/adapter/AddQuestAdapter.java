/*
 * Binds each appended-question model to a row that shows its text and a formatted time, and reuses
 * inflated rows through a holder stored in the view's tag.
 */
package com.drarono.autoownershome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.AppendQuestModel;
import com.drarono.autoownershome.tool.DateUtils;
import com.drarono.autoownershome.tool.ToolBox;

public class AddQuestAdapter extends ArrayListAdapter<AppendQuestModel> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		// A new row is inflated only when the list has no recycled view; otherwise the holder
		// saved in the tag supplies both text views without another findViewById lookup.
		if (convertView == null) {
			convertView = ToolBox.getLayoutInflater().inflate(
					R.layout.adapter_append, null);
			viewHodler = new ViewHodler();
			viewHodler.mTitleView = (TextView) convertView
					.findViewById(R.id.quest_append_title);
			viewHodler.time = (TextView )convertView.findViewById(R.id.quest_append_time);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		AppendQuestModel quest = getItem(position);

		viewHodler.mTitleView.setText(quest.getAppendQuest());
		viewHodler.time.setText(DateUtils.getDateTime(quest.getTime(), true));

		return convertView;
	}

	class ViewHodler {
		TextView mTitleView;
		TextView time;
	}

}
