/*
 * Binds followed-user entries (MyAttentionListModel) to rows that show an avatar, a name and a
 * verified badge, and wires three tap targets on each row. Each row's clickable views carry the
 * current position as their tag, so the listeners look the item up through getItem when tapped.
 * Tapping the info area opens a chat when the chat connection is up and the user has an IM id.
 * Tapping the avatar opens the user's home page. Tapping the relation icon of a friend opens a
 * confirm dialog (PushDialog) whose confirm button posts an unfollow request (CancelAttention); on
 * success, that request clears the item's friend flag and swaps the icon.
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

public class MyAutoClubFriendsListAdapter extends ArrayListAdapter<MyAttentionListModel> {

	protected Activity mContext;

	/**
	 * The Activity is kept for starting pages, building dialogs and showing toasts; the inflater
	 * goes to the base adapter for row layouts.
	 */
	public MyAutoClubFriendsListAdapter(Activity context,LayoutInflater inflater) {
		super(inflater);
		this.mContext=context;
	}

	/**
	 * 插叙模式添加
	 * 
	 * @param list
	 */
	public void AddList(List<MyAttentionListModel> list) {
		// A list that fails the check is ignored and no refresh is sent; otherwise its items are
		// appended after the current ones with no duplicate check, and the backing list is created
		// first if needed.
		if (Judge.IsEffectiveCollection(list)) {
			if (!Judge.IsEffectiveCollection(mList)) {
				mList = new ArrayList<>();
			}
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MyFriendsListHolder holder;
		// A new row and holder are built when the check rejects the given view; otherwise the
		// holder stored in the row's tag is reused.
		if (!Judge.IsEffectiveCollection(row)) {
			row = inflater.inflate(R.layout.my_autoclub_friend_list_model, null);
			holder = new MyFriendsListHolder();

			holder.UserNameTv=(TextView) row.findViewById(R.id.username_tv);
			holder.UserIconView=(ImageView) row.findViewById(R.id.user_icon_view);
			holder.UserIconView.setTag(position);
			holder.mUserModelV = (ImageView) row.findViewById(R.id.user_model_upV_iv);
			holder.UserRelationImg = (ImageView) row.findViewById(R.id.user_relation_img);
			holder.UserRelationImg.setTag(position);
			holder.UserInfoRl = row.findViewById(R.id.userinforl);
			holder.UserInfoRl.setTag(position);

			row.setTag(holder);
		} else {

			holder = (MyFriendsListHolder) row.getTag();

			// A reused row must get the new position on every bind, because the click listeners
			// read it back from these tags; without this a tap would act on the item the row
			// showed before.
			holder.UserIconView.setTag(position);
			holder.UserInfoRl.setTag(position);
			holder.UserRelationImg.setTag(position);
		}

		final MyAttentionListModel aclm = getItem(position);
		// UserId is read once per bind and captured by the relation-icon listener, which hands it
		// to PushDialog.
		final String UserId = aclm != null ? aclm.Getuserid() : null;

		if (Judge.IsEffectiveCollection(aclm)) {

	 		// Loading and failure both show the default friend icon, so a missing or broken avatar
	 		// URL still leaves a placeholder.
	 		mImageLoader = AutoOwnersHomeApplication.getInstance()
	 				.getImageLoader();
	 		DisplayImageOptions.Builder builder = AutoOwnersHomeApplication
	 				.getInstance().getDisplayImageOptionsBuilder();
	 		DisplayImageOptions options = builder
	 				.showImageOnFail(R.drawable.user_icon_friend)
	 				.showImageOnLoading(R.drawable.user_icon_friend).build();
	 		mImageLoader.displayImage(aclm.Getuseravatar(), holder.UserIconView,
	 				options);
	 		
	 	//储存信息 变现名字 头像url 和 UID
	 		
			holder.UserInfoRl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index=(Integer) v.getTag();
					MyAttentionListModel aclm=getItem(index);
					// A chat opens only while the chat manager reports a connection and the item
					// has an IM id; each other case shows a toast instead.
					if(EMChatManager.getInstance().isConnected()){
						if(Judge.IsEffectiveCollection(aclm.GetUserImId())){
							Logic.StartToChatPage(mContext, "", aclm.GetUserImId(),
									aclm.Getusername(), aclm.Getuseravatar(),aclm.Getuserid());
						}else{
							PublicPart.showUtils("对方APP版本还不支持聊天哦~", mContext);
						}
					}else{
						PublicPart.showUtils("当前网络不给力，稍后再聊吧~",mContext);
					}
				}
			});
			
	 		
			holder.UserIconView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int index = (Integer) ((ImageView) v).getTag();
					MyAttentionListModel aclm = getItem(index);
					Logic.StartToPersonalHome(mContext, aclm.Getuserid());
				}
			});


			holder.UserNameTv.setText(aclm.Getusername());

			// The relation icon gets the same background on every bind, whatever the friend flag.
			holder.UserRelationImg.setBackgroundResource(R.drawable.btn_guangzhu_selector);
			
			holder.UserRelationImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int index = (Integer) ((ImageView) v).getTag();
					MyAttentionListModel aclm = getItem(index);
					
					// Only items flagged as friends open the unfollow dialog; once a successful
					// unfollow clears the flag, later taps do nothing.
					if(aclm.Getisfriend()){
						PushDialog(UserId, v);
					}
				}
			});
			

			// The badge is made visible or gone on every bind, so a reused row never keeps the
			// previous user's badge.
			if (aclm.Getisidentification()) {
				holder.mUserModelV.setVisibility(View.VISIBLE);
				
					holder.mUserModelV
							.setBackgroundResource(R.drawable.ac_details_model_v);

			} else {
				holder.mUserModelV.setVisibility(View.GONE);
			}

		}
		

		return row;
	}
	
	public static class MyFriendsListHolder {
		public ImageView UserIconView;
		public TextView UserNameTv;
		public View UserInfoRl;
		public ImageView UserRelationImg;
		public ImageView mUserModelV;
	}
	
	private void PushDialog(String userId,View iv){
		
		final String userid=userId;
		// Cancel only dismisses; confirm sends the request and dismisses at once, without waiting
		// for the response.
		final Dialog dialog =new Dialog(mContext, R.style.dialog);
		View mView=ToolBox.getLayoutInflater().inflate(R.layout.user_attention_dialog, null, false);
		
		dialog.setContentView(mView);
		
		TextView push_cancel_tv=(TextView) mView.findViewById(R.id.push_cancel);
		push_cancel_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		TextView push_enter_tv=(TextView) mView.findViewById(R.id.push_enter);
		push_enter_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CancelAttention(userid,iv);
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	private void CancelAttention(String UserId,final View iv) {

		// Parameters go into a TreeMap, so they are handed on in key order.
		TreeMap<String, String> map = new TreeMap<>();

		String auth = PreferenceTool.get("uid_value_ac", "");
		// The ticket is sent only when the stored value passes the check; otherwise the request
		// carries user_ids alone.
		if (Judge.IsEffectiveCollection(auth)) {
			map.put("auth_ticket", auth);
		}
		map.put("user_ids", UserId);

		AutoClubApi.PostAutoClub(404, map,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
							// 请求成功
						ToastUtil
								.showMessageShort(mContext, R.string.cancel_attention_success_txt);
							
						// The position is read from the icon's tag when the response arrives; that
						// item is then marked as not a friend, and the icon is switched to the
						// other selector.
						int index = (Integer) ((ImageView) iv).getTag();
						
						MyAttentionListModel aclm=getItem(index);
						aclm.SetIsFriend(false);

						((ImageView) iv).setBackgroundResource(R.drawable.btn_jiaguanzhu_selector);
							
					}
				});
	}
	
}
