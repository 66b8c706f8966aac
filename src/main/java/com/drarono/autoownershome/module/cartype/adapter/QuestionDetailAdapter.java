/*
 * Binds the answers to one question into rows showing the answerer's badge, avatar, text, attached
 * image, time and best-answer marks. Two flags decide which action buttons a row offers and where
 * section labels appear: whether the viewer asked the question, and whether a best answer already
 * exists. Both are set by the constructor or the setters. Clicks are not handled here: each button
 * carries its answer as a tag and reports to the context, which must implement
 * View.OnClickListener. AddList appends further answers to the same list.
 */
package com.drarono.autoownershome.module.cartype.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.model.QuestionAnswer;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.StringFilter;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailAdapter extends ArrayListAdapter<QuestionAnswer>
{
	private String TAG = QuestionDetailAdapter.class.getSimpleName();
	/**
	 * True when the current user asked the question; together with hasBestAnswer it chooses
	 * between the set-best/reply buttons and the other-reply button.
	 */
	private boolean myQuestion;
	private boolean hasBestAnswer;
	private Context context;
	
	/**
	 * Assigned only when a row falls back to the default avatar.
	 */
	private ImageLoader mImageLoader;
	public QuestionDetailAdapter()
	{
		
	}

	public QuestionDetailAdapter(List<QuestionAnswer> list,boolean myQuestion,boolean hasBestAnswer,Context context)
	{
		this.setList(list);
		this.myQuestion = myQuestion;
		this.context = context;
		this.hasBestAnswer = hasBestAnswer;
	}

	/**
	 * Returns the adapter's own mList field, not a copy, so changes made through it appear on the
	 * next refresh.
	 */
	public List<QuestionAnswer> GetList()
	{
		return this.mList;
	}

	/**
	 * Neither this setter nor setIsMyQuestion calls notifyDataSetChanged, so visible rows keep
	 * their old buttons and labels until the caller refreshes.
	 */
	public void setHasBestAnswer(boolean hasBestAnswer)
	{
		this.hasBestAnswer = hasBestAnswer;
	}
	
	public void setIsMyQuestion(boolean myQuestion)
	{
		this.myQuestion = myQuestion;
	}
	
	/**
	 * Appends only when Judge.IsEffectiveCollection accepts the incoming list; if it rejects the
	 * current mList, a new list is created first so addAll has a target.
	 */
	public void AddList(List<QuestionAnswer> list)
	{
		if (Judge.IsEffectiveCollection(list))
		{
			if (!Judge.IsEffectiveCollection(this.mList))
				this.mList = new ArrayList<QuestionAnswer>();
			this.mList.addAll(list);
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View root = convertView;
		HotViewHolder holder = null;
		// The first use inflates the row and caches its views in a HotViewHolder tag, and recycled
		// rows reuse that holder. For this reason every branch below sets visibility explicitly,
		// clearing the previous answer's state.
		if (root == null)
		{
			holder = new HotViewHolder();
			root = ToolBox.getLayoutInflater().inflate(
					R.layout.adapter_questiondetail, null);
			holder.txt_answer_type = (TextView) root.findViewById(R.id.txt_answer_type);
			holder.txt_title = (TextView) root.findViewById(R.id.txt_title);
			holder.img_content = (ImageView) root.findViewById(R.id.img_content);
			holder.txt_user = (TextView) root.findViewById(R.id.txt_user);
			holder.txt_time = (TextView) root.findViewById(R.id.txt_time);
			holder.txt_setbest = (TextView) root.findViewById(R.id.txt_setbest);
			holder.txt_replyanswer = (TextView) root.findViewById(R.id.txt_replyanswer);
			holder.txt_otherreplyanswer = (TextView) root.findViewById(R.id.txt_otherreplyanswer);
			holder.img_bestanswer = (ImageView) root.findViewById(R.id.img_bestanswer);
			holder.img_divider = (ImageView) root.findViewById(R.id.img_divider);
			holder.user_icon_view = (ImageView) root.findViewById(R.id.user_icon_view);
			holder.user_txt_expert = (ImageView) root.findViewById(R.id.txt_expert);
			root.setTag(holder);
		} else
		{
			holder = (HotViewHolder) root.getTag();
		}
		QuestionAnswer bean = this.getItem(position);
		String content = bean.getContent();
		// Roles 2 and 4 show the badge with different drawables; role 3 and any other role hide
		// it.
		if(bean.getUserrole() == 2){
			//显示专家标志
			holder.user_txt_expert.setVisibility(View.VISIBLE);
			holder.user_txt_expert.setBackgroundResource(R.drawable.ic_zhuanjia_hl);
		}else if(bean.getUserrole() == 3){
			//不显示标志
			holder.user_txt_expert.setVisibility(View.GONE);
		}else if(bean.getUserrole() == 4){
			//显示标兵标志
			holder.user_txt_expert.setVisibility(View.VISIBLE);
			holder.user_txt_expert.setBackgroundResource(R.drawable.ic_biaobing_hl);
		}else{
			holder.user_txt_expert.setVisibility(View.GONE);
		}
		
		// Avatar order: the answer's own icon first. Next, the stored "avatar" preference when the
		// answer's user id equals the stored "userid". Otherwise a default image.
		if (Judge.IsEffectiveCollection(bean.getUserIcon())) {
			this.loadImage(bean.getUserIcon(), holder.user_icon_view);
		} else if (bean.getUserId().equals(PreferenceTool.get("userid"))) {
			this.loadImage(PreferenceTool.get("avatar"),
					holder.user_icon_view);
		} else {
			mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
			// These options use user_image for loading, failure and empty address alike.
			DisplayImageOptions options = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder().showImageOnFail(R.drawable.user_image).showImageForEmptyUri(R.drawable.user_image).showImageOnLoading(R.drawable.user_image).build();
			mImageLoader.displayImage("", holder.user_icon_view, options);
		}

		if(content != null && content.length() > 0){
			holder.txt_title.setText(content);
			holder.txt_title.setVisibility(View.VISIBLE);
		}else{
			holder.txt_title.setVisibility(View.GONE);
		}
		String imageHtml = bean.getImagehtml();
		if(imageHtml != null && imageHtml.length() > 0){
			this.loadImage(StringFilter.filterBrandImage(bean.getImagehtml()),holder.img_content);
			holder.img_content.setVisibility(View.VISIBLE);
		}else{
			holder.img_content.setVisibility(View.GONE);
		}

		holder.txt_user.setText(bean.getUserName());
		// Expects createdTime laid out as yyyy-MM-dd HH:mm:ss, with an optional fractional part.
		// Everything from the first dot on is dropped; characters 5–9 then give MM-dd and 11–15
		// give HH:mm, so the row shows "MM-dd HH:mm". At least 16 characters must remain, or
		// substring throws.
		String createdtime = bean.getCreatedTime();
		String usertime = "";
		int index = createdtime.indexOf(".");
		if(index != -1){
			usertime = createdtime.substring(0,createdtime.indexOf("."));
		}else{
			usertime = createdtime;
		}
		String date = usertime.substring(5, 10);
		String time = usertime.substring(11, 16);
		holder.txt_time.setText(date+" "+time);

		//是提问的用户并且没有最佳答案
		if(this.myQuestion && !hasBestAnswer){
			holder.txt_otherreplyanswer.setVisibility(View.GONE);
			
			holder.txt_setbest.setVisibility(View.VISIBLE);
			holder.txt_setbest.setTag(R.id.txt_setbest, bean);
			// The cast requires the context passed to the constructor to implement
			// View.OnClickListener, otherwise this throws ClassCastException.
			holder.txt_setbest.setOnClickListener((View.OnClickListener)this.context);
			
			holder.txt_replyanswer.setVisibility(View.VISIBLE);
			holder.txt_replyanswer.setTag(R.id.txt_replyanswer, bean);
			holder.txt_replyanswer.setOnClickListener((View.OnClickListener)this.context);
		}else{
			holder.txt_setbest.setVisibility(View.GONE);
			holder.txt_replyanswer.setVisibility(View.GONE);
			
			holder.txt_otherreplyanswer.setVisibility(View.VISIBLE);
			holder.txt_otherreplyanswer.setTag(R.id.txt_otherreplyanswer, bean);
			holder.txt_otherreplyanswer.setOnClickListener((View.OnClickListener)this.context);
		}
		
		// isBestAnswer is a string compared with "true"; any other value, including a different
		// letter case, hides the medal.
		if(bean.getIsBestAnswer().equals("true")){
			holder.img_bestanswer.setVisibility(View.VISIBLE);
		}else{
			holder.img_bestanswer.setVisibility(View.GONE);
		}
		
		//有最佳答案
		if(this.hasBestAnswer){
			//最佳答案
			if(bean.getIsBestAnswer().equals("true")){
				holder.txt_answer_type.setVisibility(View.VISIBLE);
				holder.txt_answer_type.setText("最佳答案");
			}else{
				// With a best answer, the 网友回答 header goes on position 1 instead of position 0.
				// Other non-best rows hide the label so recycled rows don't keep it.
				if(position == 1){
					holder.txt_answer_type.setVisibility(View.VISIBLE);
					holder.txt_answer_type.setText("网友回答");
				}else{
					holder.txt_answer_type.setVisibility(View.GONE);
				}
			}
		}else{
			// Without a best answer, only the first row carries the 网友回答 header.
			if(position == 0){
				holder.txt_answer_type.setVisibility(View.VISIBLE);
				holder.txt_answer_type.setText("网友回答");
			}else{
				holder.txt_answer_type.setVisibility(View.GONE);
			}
		}
		return root;
	}

	public class HotViewHolder
	{
		public ImageView img_bestanswer;
		public ImageView img_content;
		public ImageView img_divider;
		public ImageView user_icon_view;
		public ImageView user_txt_expert;
		public TextView txt_title;
		public TextView txt_user;
		public TextView txt_time;
		public TextView txt_setbest;
		public TextView txt_replyanswer;
		public TextView txt_otherreplyanswer;
		public TextView txt_answer_type;
	}
}
