/*
 * Binds MyAttentionListModel items into rows of a list layout, showing the avatar through the
 * application image loader, the name, a verified badge, a relation button and, when the caller is
 * "MyAutoChatActivity", a no-chat marker. Each tappable view carries its row position as a tag,
 * and click listeners read that tag back to fetch the item, so a recycled row acts on the item it
 * currently shows. Tapping the row opens chat if the chat connection is up and the item has a
 * usable IM id; tapping the avatar opens the user's personal home. The relation button either
 * opens a confirm dialog leading to the unfollow request or sends the follow request through
 * AutoClubApi; success handlers update the item's friend flag and restyle the button.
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
import java.util.List;
import java.util.TreeMap;

public class MyAutoClubAttentionListAdapter extends ArrayListAdapter<MyAttentionListModel> {

	/**
	 * Activity used for dialogs, toasts and page navigation.
	 */
	protected Activity mContext;
	/**
	 * Caller tag: compared with "MyAutoChatActivity" to decide whether the no-chat marker is
	 * managed, and passed on to Logic.StartToChatPage.
	 */
	protected String From;

	public MyAutoClubAttentionListAdapter(Activity context,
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
		// Appends only when Judge.IsEffectiveCollection accepts the list; otherwise nothing
		// changes and no refresh is triggered.
		if (Judge.IsEffectiveCollection(userList)) {
			// The backing list is recreated whenever the same check rejects it, before the new
			// items are appended.
			if (!Judge.IsEffectiveCollection(this.mList)) {
				this.mList = new ArrayList<MyAttentionListModel>();
			}
			this.mList.addAll(userList);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyAttentionListHolder holder;
		View root = convertView;
		// A new row and holder are built when the check rejects convertView; otherwise the holder
		// stored as the row's tag is reused.
		if (!Judge.IsEffectiveCollection(root)) {
			root = this.inflater.inflate(R.layout.my_autoclub_friend_list_model, null);
			holder = new MyAttentionListHolder();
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
			// Recycled rows must be re-tagged with the new position, because every listener looks
			// up its item by tag; without this a click would act on the row's previous item.
			holder = (MyAttentionListHolder) root.getTag();
			holder.UserIconView.setTag(position);
			holder.UserInfoRl.setTag(position);
			holder.UserRelationImg.setTag(position);
		}

		MyAttentionListModel aclm = getItem(position);
		// UserId is fixed at bind time and captured by the relation-button listeners, while the
		// item they check at click time comes from the tag.
		final String UserId = aclm.Getuserid();
		if (Judge.IsEffectiveCollection(aclm)) {
			mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
			DisplayImageOptions.Builder builder = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder();
			DisplayImageOptions options = builder
					.showImageOnFail(R.drawable.user_icon_friend)
					.showImageOnLoading(R.drawable.user_icon_friend).build();
			mImageLoader.displayImage(aclm.Getuseravatar(), holder.UserIconView, options);
			// Outside this caller the marker's visibility is not touched here, so it keeps
			// whatever the layout or an earlier bind left.
			if(this.From.equals("MyAutoChatActivity")){
				// An IM id counts as usable only if the check accepts it and it is not the literal
				// string "null".
				if(Judge.IsEffectiveCollection(aclm.GetUserImId())&&!aclm.GetUserImId().equals("null")){
					holder.UserNoSupportChatImg.setVisibility(View.GONE);
				}else{
					holder.UserNoSupportChatImg.setVisibility(View.VISIBLE);
				}
			}
			holder.UserInfoRl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (Integer)v.getTag();
					MyAttentionListModel aclm = getItem(position);
					// The connection is checked first, so when offline the network message is
					// shown even if the IM id is also unusable.
					if(EMChatManager.getInstance().isConnected()){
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
			holder.UserNameTv.setText(aclm.Getusername());
			// The friend flag chooses the button's look at bind time, but each listener re-reads
			// the flag at click time because a response handler may have changed it since.
			if (aclm.Getisfriend()) {
				holder.UserRelationImg.setBackgroundResource(R.drawable.btn_guangzhu_selector);
				holder.UserRelationImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer)((ImageView)v).getTag();
						MyAttentionListModel aclm = getItem(position);
						// Still a friend: ask for confirmation before unfollowing; otherwise send
						// the follow request handled by AddAttention1.
						if(aclm.Getisfriend()){
							PushDialog(UserId, v);
						}else{
							AddAttention1(UserId, v);
						}

					}
				});
			} else {
				// In this branch a click opens the PushDialog1 confirmation while the flag is
				// false, and sends the follow request through AddAttention when it is true.
				holder.UserRelationImg.setBackgroundResource(R.drawable.btn_yiguangzhu_selector);
				holder.UserRelationImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer)((ImageView)v).getTag();
						MyAttentionListModel aclm = getItem(position);
						if(!aclm.Getisfriend()){
							PushDialog1(UserId, v);
						}else{
							AddAttention(UserId, v);
						}
					}
				});
			}
			// The verified badge is hidden explicitly in the else branch so a recycled row does
			// not keep a previous user's badge.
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
	 * Caches the row's child views; stored as the root view's tag and fetched again for recycled
	 * rows.
	 */
	public static class MyAttentionListHolder {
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
	 * 推出对话框
	 */
	private void PushDialog1(final String userId, final View iv) {
		// Same dialog layout as PushDialog, but the enter button runs CancelAttention1.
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
				CancelAttention1(userId, iv);
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	/**
	 * 取消关注接口请求
	 */
	private void CancelAttention(final String UserId, final View iv) {
		// The position and item are captured when the request is sent, so the success handler
		// updates this item even if the button has been rebound to another row in the meantime.
		final int position = (Integer)((ImageView)iv).getTag();
		final MyAttentionListModel aclm = getItem(position);
		TreeMap<String, String> map = new TreeMap<String, String>();
		// The auth ticket comes from preferences and is added only when the check accepts it;
		// otherwise the request goes out with just the user id.
		String auth = PreferenceTool.get("uid_value_ac", "");
		if (Judge.IsEffectiveCollection(auth)) {
			map.put("auth_ticket", auth);
		}
		map.put("user_ids", UserId);	
		// The TreeMap keeps parameters sorted by key, so auth_ticket precedes user_ids in the
		// request.
		AutoClubApi.PostAutoClub(404 ,map, 
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						ToastUtil.showMessageShort(mContext, R.string.cancel_attention_success_txt);
						// Position is read from the button tag when the request is sent; the button
						// is restyled only if it still shows that row.
						aclm.SetIsFriend(false);
						if ((Integer)((ImageView)iv).getTag() == position) {
							((ImageView) iv)
									.setBackgroundResource(R.drawable.btn_jiaguanzhu_selector);
						}
					}
				});
	}
	
	
	/**
	 * 取消关注接口请求
	 */
	private void CancelAttention1(final String UserId, final View iv) {
		// Sends the same unfollow request as CancelAttention; on success it sets the item's friend
		// flag to true and applies the jiaguanzhu background when the tag still matches.
		final int position = (Integer)((ImageView)iv).getTag();
		final MyAttentionListModel aclm = getItem(position);
		TreeMap<String, String> map = new TreeMap<String, String>();
		String auth = PreferenceTool.get("uid_value_ac", "");
		if (Judge.IsEffectiveCollection(auth)) {
			map.put("auth_ticket", auth);
		}
		map.put("user_ids", UserId);	
		AutoClubApi.PostAutoClub(404 ,map,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						ToastUtil.showMessageShort(mContext, R.string.cancel_attention_success_txt);
						aclm.SetIsFriend(true);
						if ((Integer)((ImageView)iv).getTag() == position) {
							((ImageView) iv)
									.setBackgroundResource(R.drawable.btn_jiaguanzhu_selector);
						}
					}
				});
	}

	/**
	 * 关注接口请求
	 */
	private void AddAttention(final String UserId, final View iv) {
		// Follow request; on success it shows the follow message, sets the item's friend flag to
		// false and, if the button still shows this row, applies the yiguangzhu background.
		final int position = (Integer)((ImageView)iv).getTag();
		final MyAttentionListModel aclm = getItem(position);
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
						aclm.SetIsFriend(false);
						if ((Integer)((ImageView)iv).getTag() == position) {
							((ImageView) iv)
									.setBackgroundResource(R.drawable.btn_yiguangzhu_selector);
						}
					}
				});
	}
	
	/**
	 * 关注接口请求
	 */
	private void AddAttention1(final String UserId, final View iv) {
		// Follow request; on success it sets the friend flag to true and, if the tag still
		// matches, applies the guangzhu background that the friend branch of getView uses.
		final int position = (Integer)((ImageView)iv).getTag();
		final MyAttentionListModel aclm = getItem(position);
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
						aclm.SetIsFriend(true);
						if ((Integer)((ImageView)iv).getTag() == position) {
							((ImageView) iv)
									.setBackgroundResource(R.drawable.btn_guangzhu_selector);
						}
					}
				});
	}

}
