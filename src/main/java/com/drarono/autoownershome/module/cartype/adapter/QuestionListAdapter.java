/*
 * Binds question summaries into list rows showing title, answer count, asker, formatted creation
 * time and a status icon, reusing inflated rows through a HotViewHolder tag.
 */
package com.drarono.autoownershome.module.cartype.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.db.model.QuestionListModel;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.List;

public class QuestionListAdapter extends ArrayListAdapter<QuestionListModel>
{
	private String TAG = QuestionListAdapter.class.getSimpleName();
	public QuestionListAdapter()
	{

	}

	public QuestionListAdapter(List<QuestionListModel> list)
	{
		this.setList(list);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View root = convertView;
		HotViewHolder holder = null;
		if (root == null)
		{
			holder = new HotViewHolder();
			root = ToolBox.getLayoutInflater().inflate(R.layout.adapter_questionlist, null);
			holder.img_icon = (ImageView) root.findViewById(R.id.img_icon);
			holder.txt_title = (TextView) root.findViewById(R.id.txt_title);
			holder.txt_answer_count = (TextView) root.findViewById(R.id.txt_answer_count);
			holder.txt_user = (TextView) root.findViewById(R.id.txt_user);
			holder.txt_time = (TextView) root.findViewById(R.id.txt_time);
			root.setTag(holder);
		} else
		{
			holder = (HotViewHolder) root.getTag();
		}
		QuestionListModel bean = this.getItem(position);
		holder.txt_title.setText(bean.getTitle());
		// The count is followed by 答案, so 3 answers show as "3答案".
		holder.txt_answer_count.setText(bean.getAnswersCount()+"答案");		

		String userName = bean.getUserName();
		holder.txt_user.setText(userName);
		// TimeUtil.getDateTime formats the raw creation time for display.
		holder.txt_time.setText(TimeUtil.getDateTime(bean.getCreatedTime()));
		// Status "2" shows ic_xuanzhong_nor and every other status shows ic_wenti_nor. Setting the
		// icon in both branches keeps recycled rows from showing the previous one. getStatus must
		// not return null.
		if(bean.getStatus().equals("2")){
			holder.img_icon.setImageResource(R.drawable.ic_xuanzhong_nor);
		}else{
			holder.img_icon.setImageResource(R.drawable.ic_wenti_nor);
		}
		return root;
	}

	public class HotViewHolder
	{
		public ImageView img_icon;
		public TextView txt_title;
		public TextView txt_user;
		public TextView txt_answer_count;
		public TextView txt_time;
	}
}
