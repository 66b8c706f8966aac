/*
 * Renders the forum notification list, turning each item's source key into a message that names
 * the forum, the topic title and the acting user. AddList appends items to the inherited list, and
 * getView reuses rows through a holder stored in the view tag. For reported posts, the user name
 * and topic title are not read from model fields. They are parsed from the item's JSON message
 * data by loadMessageData.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.ForumMessageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyForumMessageListAdapter extends ArrayListAdapter<ForumMessageModel> {

	public MyForumMessageListAdapter(LayoutInflater inflater) {
		super(inflater);
	}

	/**
	 * Rejected input is ignored and the backing list is created on first use. New items go after
	 * existing ones before the view is refreshed.
	 */
	public void AddList(List<ForumMessageModel> list) {
		if(!Judge.IsEffectiveCollection(list))
			return;
		if(!Judge.IsEffectiveCollection(mList))
			mList = new ArrayList<ForumMessageModel>();
		this.mList.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		MessageListHolder holder;
		// Inflates only when no usable row is supplied; the holder is attached to the tag so later
		// binds skip the view lookups.
		if (!Judge.IsEffectiveCollection(v)) {
			v = inflater.inflate(R.layout.my_message_list_model, null);
			holder = new MessageListHolder();
			holder.MessageInfo = (TextView) v.findViewById(R.id.my_message_info_tv);
			holder.MessageDate = (TextView) v.findViewById(R.id.my_message_time_tv);
			holder.MessageArrow = (ImageView) v.findViewById(R.id.my_message_arrow);
			v.setTag(holder);
		} else {
			holder = (MessageListHolder) v.getTag();
		}
		ForumMessageModel aclm = getItem(position);
		
		if (Judge.IsEffectiveCollection(aclm)) {
			// Seven source keys are recognised, and any other key sets no text. Most templates
			// name the forum; the handle branch instead uses the subject title and the handle
			// name.
			if (aclm.GetSourcekey() != null && aclm.GetSourcekey().equals("postrated"))// 评分
			{
				String Postrated;
				Postrated = "【来自" + aclm.Getforumname() + "论坛】您" + "的“"
						+ aclm.Gettopictitle() + "”被" + aclm.Getusername()+"用户评分了，快去看看吧~";
				holder.MessageInfo.setText(Postrated);
			} else if (aclm.GetSourcekey() != null && aclm.GetSourcekey().equals("reported"))// 对帖子进行举报
			{
				String Reported;
				
				// The message data is parsed twice here, once per key; if it is not valid JSON,
				// both values come out empty.
				Reported = "用户“" + loadMessageData(aclm.Getmessagedata(),"userName") + "”发布的帖子“" + loadMessageData(aclm.Getmessagedata(),"topicTitle") + "”被举报了，快去看看吧~";
				holder.MessageInfo.setText(Reported);
			} else if (aclm.GetSourcekey() != null && aclm.GetSourcekey().equals("forum_complainReport"))// 当你的帖子被投诉时给你的提示
			{
				String ComplainReport;
				ComplainReport = "【来自" + aclm.Getforumname() + "论坛】"	+  "您有帖子被用户投诉了，快去看看吧~";
				holder.MessageInfo.setText(ComplainReport);
			} else if (aclm.GetSourcekey() != null && aclm.GetSourcekey().equals("replyquote"))// 针对帖子回复他人回复
			{
				String ReplyQuote;
				ReplyQuote = "【来自" + aclm.Getforumname() + "论坛】"	+ aclm.Getusername() + 
				"用户回复了您的“"+ aclm.Gettopictitle() + "”帖子，快去看看吧~";
				holder.MessageInfo.setText(ReplyQuote);
			} else if (aclm.GetSourcekey() != null && aclm.GetSourcekey().equals("handle"))// 处理
			{
				String Handle;
				Handle = "您的帖子被" + aclm.GetSubjectTitle() + "执行了"+aclm.Gethandlename()+"操作,快去看看吧~";
				holder.MessageInfo.setText(Handle);
			} else if (aclm.GetSourcekey() != null && aclm.GetSourcekey().equals("newtopic"))// 发布新帖
			{
				String NewTopic;
				NewTopic = "【来自" + aclm.Getforumname() + "论坛】"	+ "您的好友" + aclm.Getusername() + 
						"发布了"+ aclm.Gettopictitle() + "新帖，快去看看吧~";
				holder.MessageInfo.setText(NewTopic);
			} else if (aclm.GetSourcekey() != null && aclm.GetSourcekey().equals("topicreply"))// 回复主题帖子
			{
				String TopicReply;
				TopicReply = "【来自" + aclm.Getforumname() + "论坛】"	+ aclm.Getusername() + 
						"用户回复了您的主题帖“"+ aclm.Gettopictitle() + "”，快去看看吧~";
				holder.MessageInfo.setText(TopicReply);
			}
			// Same time label as the club list: for a value laid out as yyyy-MM-dd HH:mm:ss it
			// shows "MM-dd HH:mm". The value needs at least 16 characters.
			holder.MessageDate.setText(aclm.Getcreattime().substring(5,10) + " " + aclm.Getcreattime().substring(11,16));
		}
		return v;
	}
	
	
	/**
	 * Parses str as a JSON object and returns the value for key obj through optString, which gives
	 * an empty string when the key is absent. A parse failure prints the stack trace and leaves jo
	 * null.
	 */
	private String loadMessageData(String str,String obj)
	{
		JSONObject jo = null;
		try
		{
			jo = new JSONObject(str);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		// malformed message data yields an empty value
		return jo == null ? "" : jo.optString(obj);
	}

	public static class MessageListHolder {
		public TextView MessageInfo, MessageDate;
		public ImageView MessageArrow;
	}

}
