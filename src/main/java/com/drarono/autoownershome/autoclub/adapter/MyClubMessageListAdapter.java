/*
 * Renders the club notification list. Each row's text comes from the item's source key, which
 * picks one of several message templates filled with the sender's user name, the message excerpt,
 * the club name, a reason or a video title. AddList appends pages of items to the inherited list
 * and refreshes the view. getView recycles rows through a MessageListHolder kept in the row tag.
 * Besides the text, each bind decides whether the arrow icon shows and turns the creation time
 * into a short month-day and hour-minute label.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyLetterListModel;

import java.util.ArrayList;
import java.util.List;

public class MyClubMessageListAdapter extends ArrayListAdapter<MyLetterListModel>
{
	
	public MyClubMessageListAdapter(LayoutInflater inflater)
	{
		super(inflater);
	}
	
	/**
	 * Ignores a list that Judge.IsEffectiveCollection rejects and creates the backing list on
	 * first use. It then appends, so earlier pages stay in place, and notifyDataSetChanged redraws
	 * the list.
	 */
	public void AddList(List<MyLetterListModel> list)
	{
		if(!Judge.IsEffectiveCollection(list))
			return;
		if(!Judge.IsEffectiveCollection(mList))
			mList = new ArrayList<MyLetterListModel>();
		this.mList.addAll(list);
		notifyDataSetChanged();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		MessageListHolder holder;
		// A recycled row already carries its holder in the tag, so the layout is inflated and its
		// three views looked up only when no usable convertView is supplied.
		if(!Judge.IsEffectiveCollection(v))
		{
			v = inflater.inflate(R.layout.my_message_list, null);
			holder = new MessageListHolder();
			holder.MessageInfo = (TextView)v.findViewById(R.id.my_message_info_tv);
			holder.MessageDate = (TextView)v.findViewById(R.id.my_message_time_tv);
			holder.MessageArrow = (ImageView)v.findViewById(R.id.my_message_arrow);
			v.setTag(holder);
		}
		else
		{
			holder = (MessageListHolder)v.getTag();
		}
		MyLetterListModel aclm = getItem(position);
		// Defaults to an empty string so templates that embed the club name still render when the
		// item has none.
		String ClubName = "";
		if(Judge.IsEffectiveCollection(aclm.GetClubname()))
		{
			ClubName = aclm.GetClubname();
		}
		if(Judge.IsEffectiveCollection(aclm))
		{
			// Each branch compares the source key with a fixed string, and keys that match no
			// branch set no text. Templates for likes, replies and forwards use the user name and
			// message. Club events use the club name. The apply-refuse, ban and admin-delete keys
			// show the item's reason as it is.
			if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_topic_up"))// 点赞
			{
				String Praise;
				Praise = aclm.Getusername()
						+ "用户为您的动态“" + aclm.GetMessage()
						+ "”点赞啦，快去看看吧~【查看】";
				holder.MessageInfo.setText(Praise);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_post_post"))// 回复评论的评论
			{
				String Remark;
				Remark = aclm.Getusername()
						+ "用户对您的“" + aclm.GetMessage()
						+ "”评论进行了回复，快去响应他吧~【查看】";
				holder.MessageInfo.setText(Remark);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_topic_post"))// 回复动态的评论
			{
				String Replay;
				Replay = aclm.Getusername()
						+ "用户为您的动态“" + aclm.GetMessage()
						+ "”进行了评论，快去回复他吧~【查看】";
				holder.MessageInfo.setText(Replay);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_apply_pass"))//申请车友会审核通过
			{
				String Other_ClubApplyPass;
				Other_ClubApplyPass ="恭喜，您申请成立的“" + ClubName
						+ "”车友会已通过审核";
				holder.MessageInfo.setText(Other_ClubApplyPass);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_apply_refuse"))//申请车友会审核拒绝
			{
				String Other_ClubApplyRefuse;
				Other_ClubApplyRefuse = aclm.GetReason();
				holder.MessageInfo.setText(Other_ClubApplyRefuse);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_ban"))//车友会被禁言
			{
				String Other_ClubBan;
				Other_ClubBan = aclm.GetReason();
				holder.MessageInfo.setText(Other_ClubBan);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_release"))//车友会被解除禁言
			{
				String Other_ClubRelease;
				Other_ClubRelease = "恭喜，您加入的“" + ClubName + "”车友会已经被解除了禁言";
				holder.MessageInfo.setText(Other_ClubRelease);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_admin_set"))//被任命为管理员(会长)
			{
				String Other_ClubAdminSet;
				Other_ClubAdminSet ="恭喜，您已经被管理员任命为“" + ClubName + "”车友会的会长了，快去看看吧！";
				holder.MessageInfo.setText(Other_ClubAdminSet);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_admin_delete"))//会长被撤除
			{
				String Other_ClubAdminDelete;
				Other_ClubAdminDelete = aclm.GetReason();
				holder.MessageInfo.setText(Other_ClubAdminDelete);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_user_join"))//车友会成功加入
			{
				String Other_ClubUserJoin;
				Other_ClubUserJoin ="恭喜，您已成功加入“" + ClubName + "”车友会，快去看看吧！";
				holder.MessageInfo.setText(Other_ClubUserJoin);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_user_refuse"))//车友会拒绝加入
			{
				String Other_ClubUserRefuse;
				Other_ClubUserRefuse = "您好，会长已拒绝您加入“" + ClubName + "”车友会，如有问题请发邮件到support@mail.example";
				holder.MessageInfo.setText(Other_ClubUserRefuse);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_user_ban"))//车友会禁言
			{
				String Other_ClubUserBan;
				Other_ClubUserBan = "您加入的“" + ClubName + "”车友会会长对您进行了禁言，如有问题请发邮件到support@mail.example进行申诉";
				holder.MessageInfo.setText(Other_ClubUserBan);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_user_out"))//车友会除名
			{
				String Other_ClubUserOut;
				Other_ClubUserOut = "您已被“" + ClubName + "”车友会会长除名，如有问题请发邮件到support@mail.example进行申诉";
				holder.MessageInfo.setText(Other_ClubUserOut);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_apply_join"))//车友会申请加入
			{
				String Other_ClubApplyJoin;
				Other_ClubApplyJoin = "您好，“" + aclm.Getusername() + "”申请加入您的【" + ClubName + "】车友会，快去审批吧！";
				holder.MessageInfo.setText(Other_ClubApplyJoin);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_topic_forward"))//车友会文章转发
			{
				String Other_ClubApplyJoin;
				Other_ClubApplyJoin = aclm.Getusername()
						+ "转发了您的动态“" + aclm.GetMessage()
						+ "”快去看看啦！【查看】";
				holder.MessageInfo.setText(Other_ClubApplyJoin);
			}else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_video_pass"))
			{
				String video_pass_title = "恭喜, 您上传的视频 “ " + aclm.Gettilte() + " ”已通过审核,快去看看吧~";
				// The two video branches also align the text left and use the item's title rather
				// than its message.
				holder.MessageInfo.setGravity(Gravity.LEFT);
				holder.MessageInfo.setText(video_pass_title);
			}
			else if(aclm.GetSourcekey()!=null&&aclm.GetSourcekey().equals("club_video_reject"))
			{
				String video_reject_title ="很遗憾,您上传的视频“" + aclm.Gettilte() + "”未通过审核";
				holder.MessageInfo.setGravity(Gravity.LEFT);
				holder.MessageInfo.setText(video_reject_title);
			}
			// Reset to VISIBLE on every bind because the row may be recycled from one whose arrow
			// was hidden; the two checks below may then hide it again.
			holder.MessageArrow.setVisibility(View.VISIBLE);
			// When both the club id and the view URL are present, the model's isClickEnable
			// decides from them whether the row is clickable, and a false result hides the arrow.
			if(Judge.IsEffectiveCollection(aclm.GetClubid())&&Judge.IsEffectiveCollection(aclm.GetViewurl()))
			{
				if(!aclm.isClickEnable(aclm.GetClubid(), aclm.GetViewurl()))
				{
					holder.MessageArrow.setVisibility(View.GONE);
				}
			}
			// A club id of "0" hides the arrow whatever the previous check decided.
			if(Judge.IsEffectiveCollection(aclm.GetClubid())&&aclm.GetClubid().equals("0"))
			{
				holder.MessageArrow.setVisibility(View.GONE);
			}
			 // Expects a creation time of at least 16 characters. For a value laid out as
			 // yyyy-MM-dd HH:mm:ss, substring(5,10) gives MM-dd and substring(11,16) gives HH:mm,
			 // so the label reads "MM-dd HH:mm".
			 holder.MessageDate.setText(aclm.Getcreattime().substring(5,10) + " " + aclm.Getcreattime().substring(11,16));
		}
		return v;
	}
	
	/**
	 * Caches the row's text, date and arrow views so recycled rows skip findViewById.
	 */
	public static class MessageListHolder
	{
		public TextView MessageInfo,MessageDate;
		public ImageView MessageArrow;
	}
	
}
