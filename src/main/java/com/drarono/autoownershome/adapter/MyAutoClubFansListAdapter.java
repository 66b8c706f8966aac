/*
 * Binds MyAttentionListModel items into fans-list rows, using the same row layout, holder shape
 * and tag-by-position lookup as the attention adapter. The row and avatar listeners are attached
 * before the item is read, and they open chat or the personal home. The relation button shows the
 * guangzhu background for friends and jiaguanzhu otherwise. Both button listeners behave the same:
 * if the flag is true at click time they confirm and then unfollow, otherwise they log an
 * analytics event and follow. The request handlers read the button's position tag only when the
 * response arrives.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.db.model.MyAttentionListModel;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.register.activity.PublicPart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class MyAutoClubFansListAdapter extends ArrayListAdapter<MyAttentionListModel> {

	protected Activity mContext;
	protected String From;

	public MyAutoClubFansListAdapter(Activity context,
			LayoutInflater inflater, String from) {
		super(inflater);
		this.mContext = context;
		this.From = from;
	}

	/**
	 * 添加到列表中
	 * 
	 * @param userList
	 */
	public void AddList(List<MyAttentionListModel> userList) {
		// Appends only when Judge.IsEffectiveCollection accepts the list; the backing list is
		// recreated if the same check rejects it.
		if (Judge.IsEffectiveCollection(userList)) {
			if (!Judge.IsEffectiveCollection(this.mList)) {
				this.mList = new ArrayList<MyAttentionListModel>();
			}
			this.mList.addAll(userList);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyFansListHolder holder;
		View root = convertView;
		// Inflates a new row and holder when convertView is rejected; otherwise the holder is
		// reused and re-tagged below with the new position.
		if (!Judge.IsEffectiveCollection(root)) {
			root = this.inflater.inflate(R.layout.my_autoclub_friend_list_model, null);
			holder = new MyFansListHolder();
			holder.UserNameTv = (TextView) root.findViewById(R.id.username_tv);
			holder.UserIconView = (ImageView) root.findViewById(R.id.user_icon_view);
			holder.UserIconView.setTag(position);
			holder.mUserModelV = (ImageView) root
					.findViewById(R.id.user_model_upV_iv);
			holder.UserRelationImg = (ImageView) root.findViewById(R.id.user_relation_img);
			holder.UserRelationImg.setTag(position);
			holder.UserNoSupportChatImg = (ImageView) root.findViewById(R.id.user_no_support_chat_img);
			holder.UserInfoRl = root.findViewById(R.id.userinforl);
			holder.UserInfoRl.setTag(position);
			root.setTag(holder);
		} else {
			holder = (MyFansListHolder) root.getTag();
			holder.UserIconView.setTag(position);
			holder.UserInfoRl.setTag(position);
			holder.UserRelationImg.setTag(position);
		}
		
		// These listeners are attached on every bind, before and regardless of the item check
		// further down; they look up the item from the tag at click time.
		holder.UserInfoRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int position = (Integer)v.getTag();
				MyAttentionListModel aclm = getItem(position);
				if(EMChatManager.getInstance().isConnected()){
					// The connection must be up, and the IM id must pass the check and not be the
					// literal "null", before chat opens.
					if(Judge.IsEffectiveCollection(aclm.GetUserImId())&&!aclm.GetUserImId().equals("null")){
						Logic.StartToChatPage(mContext, From,aclm.GetUserImId(),aclm.Getusername(),aclm.Getuseravatar(),aclm.Getuserid());	
					}else{
						PublicPart.showUtils("对方APP版本还不支持聊天哦~", mContext);
					}
				}else{
					PublicPart.showUtils("当前网络不给力，稍后再聊吧~", mContext);
				}
			}
		});
		
		holder.UserIconView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int position = (Integer)((ImageView)v).getTag();
				MyAttentionListModel aclm = getItem(position);
				Logic.StartToPersonalHome(mContext, aclm.Getuserid());
			}
		});
		MyAttentionListModel aclm = getItem(position);
		// The item's user id is read here, before the item check at the next block, and is
		// captured for the relation-button listeners.
		final String UserId = aclm.Getuserid();
		// The no-chat marker is managed only for this caller; otherwise it keeps its previous
		// visibility.
		if(From.equals("MyAutoChatActivity")){
			if(Judge.IsEffectiveCollection(aclm.GetUserImId())&&!aclm.GetUserImId().equals("null")){
				holder.UserNoSupportChatImg.setVisibility(View.GONE);
			}else{
				holder.UserNoSupportChatImg.setVisibility(View.VISIBLE);
			}
		}
		if (Judge.IsEffectiveCollection(aclm)) {
			mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
			DisplayImageOptions.Builder builder = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder();
			DisplayImageOptions options = builder
					.showImageOnFail(R.drawable.user_icon_friend)
					.showImageOnLoading(R.drawable.user_icon_friend).build();
			mImageLoader.displayImage(aclm.Getuseravatar(), holder.UserIconView, options);
			holder.UserNameTv.setText(aclm.Getusername());
			if (aclm.Getisfriend()) {
				holder.UserRelationImg.setBackgroundResource(R.drawable.btn_guangzhu_selector);
				holder.UserRelationImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer)((ImageView)v).getTag();
						MyAttentionListModel aclm = getItem(position);
						// The flag is read from the current item at click time, not from the
						// bind-time branch, so the button follows changes made by the response
						// handlers.
						if(aclm.Getisfriend()){
							PushDialog(UserId, v);
						}else{
							// An analytics event is logged with an empty parameter map before the
							// follow request is sent.
							AutoOwnersHomeApplication.umengAnalytics(mContext, 11, new HashMap<String, String>());
							AddAttention(UserId, v);
						}

					}
				});
			} else {
				// This listener is identical to the one in the friend branch, so only the
				// background depends on the flag at bind time.
				holder.UserRelationImg.setBackgroundResource(R.drawable.btn_jiaguanzhu_selector);
				holder.UserRelationImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer)((ImageView)v).getTag();
						MyAttentionListModel aclm = getItem(position);
						if(aclm.Getisfriend()){
							PushDialog(UserId, v);
						}else{
							AutoOwnersHomeApplication.umengAnalytics(mContext, 11, new HashMap<String, String>());
							AddAttention(UserId, v);
						}
					}
				});
			}
			// The badge is hidden explicitly so recycled rows do not keep a previous user's badge.
			if (aclm.Getisidentification()) {
				holder.mUserModelV.setVisibility(View.VISIBLE);
				holder.mUserModelV
						.setBackgroundResource(R.drawable.ac_details_model_v);
			} else {
				holder.mUserModelV.setVisibility(View.GONE);
			}
		}
		return root;
	}

	/**
	 * Caches the row's child views; stored as the root view's tag.
	 */
	public static class MyFansListHolder {
		public ImageView UserIconView;
		public TextView UserNameTv;
		public ImageView UserRelationImg;
		public ImageView UserNoSupportChatImg;
		public View UserInfoRl;
		public ImageView mUserModelV;
	}

	/**
	 * 推出对话框
	 */
	private void PushDialog(final String userId, final View iv) {
		// Confirmation dialog: the enter button runs CancelAttention and then dismisses; the
		// cancel button only dismisses.
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		View view = ToolBox.getLayoutInflater().inflate(
				R.layout.user_attention_dialog, null, false);
		dialog.setContentView(view);

		TextView cancel = (TextView) view.findViewById(R.id.push_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
			}
		});

		TextView enter = (TextView) view.findViewById(R.id.push_enter);
		enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CancelAttention(userId, iv);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 取消关注接口请求
	 */
	private void CancelAttention(final String UserId, final View iv) {
		// No position is captured when the request is sent; the handler works out the target row
		// only when the response arrives.
		TreeMap<String, String> map = new TreeMap<String, String>();
		String auth = PreferenceTool.get("uid_value_ac", "");
		// The auth ticket is sent only when the check accepts the stored value.
		if (Judge.IsEffectiveCollection(auth)) {
			map.put("auth_ticket", auth);
		}
		map.put("user_ids", UserId);	
		AutoClubApi.PostAutoClub(404 ,map, 
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						// Failure only delegates to the base handler; the flag and button stay
						// unchanged.
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						ToastUtil.showMessageShort(mContext, R.string.cancel_attention_success_txt);
						// The position comes from the button's tag at response time. For example,
						// if a request is sent from row 3 and the list then scrolls so that the
						// button is re-tagged 10, item 10 is set to not-friend and restyled.
						int position = (Integer)((ImageView)iv).getTag();
						MyAttentionListModel aclm = getItem(position);
						aclm.SetIsFriend(false);
						((ImageView) iv)
								.setBackgroundResource(R.drawable.btn_jiaguanzhu_selector);
					}
				});
	}

	/**
	 * 关注接口请求
	 */
	private void AddAttention(final String UserId, final View iv) {
		// Follow request with the same parameters as CancelAttention but a different API code.
		TreeMap<String, String> map = new TreeMap<String, String>();
		String auth = PreferenceTool.get("uid_value_ac", "");
		if (Judge.IsEffectiveCollection(auth)) {
			map.put("auth_ticket", auth);
		}
		map.put("user_ids", UserId);	
		AutoClubApi.PostAutoClub(403 ,map,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						ToastUtil.showMessageShort(mContext, R.string.attention_success_txt);
						// As in CancelAttention, the item is looked up by the tag current at
						// response time, then set to friend and given the guangzhu background.
						int position = (Integer)((ImageView)iv).getTag();
						MyAttentionListModel aclm = getItem(position);
						aclm.SetIsFriend(true);
						((ImageView) iv)
								.setBackgroundResource(R.drawable.btn_guangzhu_selector);
					}
				});
	}

}
