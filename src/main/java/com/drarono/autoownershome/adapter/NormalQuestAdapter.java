/*
 * Binds question items into recycled rows inflated from the ToolBox layout inflater, showing
 * title, update time, author and a solved badge; the ViewHodler tag caches the four text views so
 * only new rows do lookups.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.NormalQuestModel;
import com.drarono.autoownershome.tool.DateUtils;
import com.drarono.autoownershome.tool.ToolBox;

public class NormalQuestAdapter extends ArrayListAdapter<NormalQuestModel> {
	private class ViewHodler {
		TextView mTitleTxt;
		
		TextView mDateTime;

		TextView mQuestRevoled;

		TextView mQuestUser;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler mHodler;
        if (convertView == null) {
			mHodler = new ViewHodler();
			convertView = ToolBox.getLayoutInflater().inflate(
					R.layout.adapter_normal_list, null);
			mHodler.mTitleTxt = (TextView) convertView
					.findViewById(R.id.common_title_tv);
			mHodler.mDateTime =  (TextView) convertView
					.findViewById(R.id.common_publishtime_tv);
			mHodler.mQuestRevoled =  (TextView) convertView
					.findViewById(R.id.common_quest_issolution);
			mHodler.mQuestUser = (TextView) convertView
					.findViewById(R.id.common_quest_user_name);

			convertView.setTag(mHodler);
		} else {
			mHodler = (ViewHodler) convertView.getTag();
		}
		NormalQuestModel item = getItem(position);
		mHodler.mTitleTxt.setText(item.getTitle());
		// The T between date and time is replaced by a space before DateUtils.getDateTime formats
		// it; getUpdatetime and getAuthor must be non-null here.
		String updateTime = item.getUpdatetime().replace("T", " ").toString();
		mHodler.mDateTime.setText(DateUtils.getDateTime(updateTime,false));
		mHodler.mQuestUser.setText(item.getAuthor().toString().trim());
		// Only status "2" counts as solved; any other value, including null, which
		// TextUtils.equals handles, shows the answer count on the unsolved background.
		if(TextUtils.equals("2", item.getStatus())) {
			mHodler.mQuestRevoled.setText("已解决");
			mHodler.mQuestRevoled.setBackgroundResource(R.drawable.ask_result_solve_bg);
		} else {
			mHodler.mQuestRevoled.setText(item.getQuestCount()+"答案");
			mHodler.mQuestRevoled.setBackgroundResource(R.drawable.ask_result_no_solve_bg);
		}
		return convertView;
	}
}
