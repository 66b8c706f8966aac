/*
 * List adapter for group notices. Each row shows an avatar, a name styled by read state, the
 * notice text, and either a status label or an action icon for a pending join request. Tapping
 * that icon opens an agree/refuse chooser. Agreeing sends api 8309 through WebInterface, and the
 * reply reaches the private handler, which rewrites the chosen notice's type and redraws. Refusing
 * starts RefusedJoinGroupChat for a result. The fields group_id, user_id and selectedNotice carry
 * the tapped notice from the click to the request and its reply, so only one decision is tracked
 * at a time.
 */
package com.drarono.autoownershome.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.IMNotice;
import com.drarono.autoownershome.baseapi.parammodel.IMParamModel;
import com.drarono.autoownershome.widget.BBsSaveView;

import java.util.ArrayList;
import java.util.List;

public class Groups_NotificationAdapter extends ArrayListAdapter<IMNotice> {
	Handler mHandler;
	/**
	 * Set from each 8309 reply and read straight away in the same case.
	 */
	private boolean agreeJoin;
	private Activity activity;
	/**
	 * Message code that WebInterface sends to handler on failure, matched by the error case in
	 * handleMessage.
	 */
	private final int error = 101;

	public Groups_NotificationAdapter(Activity context, Handler mHandler,Activity activity) {
		super(context);
		this.mHandler = mHandler;
		this.activity = activity;
	}

	/**
	 * Appends a page of notices and redraws, skipping any page Judge.IsEffectiveCollection
	 * rejects. mList is replaced by a new list first when that check rejects it.
	 */
	public void AddList(List<IMNotice> list) {
		if (Judge.IsEffectiveCollection(list)) {
			if (!Judge.IsEffectiveCollection(mList)) {
				mList = new ArrayList<IMNotice>();
			}
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.groups_notification_item,
					null);
			holder = new ViewHolder();
			holder.system_notice_avater = (ImageView) convertView
					.findViewById(R.id.system_notice_avater);
			holder.notices_groups_name = (TextView) convertView
					.findViewById(R.id.notices_groups_name);
			holder.read_notices_groups_name = (TextView) convertView
					.findViewById(R.id.read_notices_groups_name);
			holder.notices_groups_txt = (TextView) convertView
					.findViewById(R.id.notices_groups_txt);
			holder.notices_groups_btn = (TextView) convertView
					.findViewById(R.id.notices_groups_btn);
			holder.notices_groups_iv = (ImageView) convertView
					.findViewById(R.id.notices_groups_iv);
			// Stores the row position on the action icon. The click listener reads it back, so a
			// recycled row acts on the notice it now shows.
			holder.notices_groups_iv.setTag(Integer.valueOf(position));
			holder.groupsView =  convertView.findViewById(R.id.group_chat_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.notices_groups_iv.setTag(Integer.valueOf(position));
		}

		String avatar = mList.get(position).getAvatar();
		String name = mList.get(position).getName();
		String content = mList.get(position).getContent();
		String type = mList.get(position).getType();
		
		// Read and unread notices use two separate name views; one is shown and the other hidden.
		if(mList.get(position).isHasRead()){
			holder.notices_groups_name.setVisibility(View.GONE);
			holder.read_notices_groups_name.setVisibility(View.VISIBLE);
		}else{
			holder.notices_groups_name.setVisibility(View.VISIBLE);
			holder.read_notices_groups_name.setVisibility(View.GONE);
		}

		if (Judge.IsEffectiveCollection(avatar))
			ImageLoader.getInstance()
					.displayImage(avatar, holder.system_notice_avater);

		if (Judge.IsEffectiveCollection(name)){
			holder.notices_groups_name.setText(name);
			holder.read_notices_groups_name.setText(name);
		}
			

		if (Judge.IsEffectiveCollection(content))
			holder.notices_groups_txt.setText(content);

		// A typed notice swaps the action icon for a text label; WaitApproval reverses this and
		// shows the icon instead.
		if (Judge.IsEffectiveCollection(type)) {
			holder.notices_groups_iv.setVisibility(View.GONE);
			holder.notices_groups_btn.setVisibility(View.VISIBLE);

			if ("RejectApproval".equals(type)) {
				holder.notices_groups_btn.setText("已拒绝");
			} else if ("AgreeApproval".equals(type)) {
				holder.notices_groups_btn.setText("已同意");
			} else if ("MemberCountOutOfRange".equals(type)) {
				holder.notices_groups_btn.setText("群已满");
			} else if ("WaitApproval".equals(type)) {
				// 等待审核，有两个操作按钮
				holder.notices_groups_btn.setVisibility(View.GONE);
				holder.notices_groups_iv.setVisibility(View.VISIBLE);

				// Set while binding, then set again from the tapped notice inside the click, so
				// the click does not depend on which row was bound last.
				group_id = mList.get(position).getGroupId();
				user_id = mList.get(position).getUserId();

				holder.notices_groups_iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						int index = (Integer) v.getTag();
						final IMNotice clicked = mList.get(index);
						 selectedNotice = clicked;
						group_id = selectedNotice.getGroupId();
						user_id = selectedNotice.getUserId();
						if (Judge.IsEffectiveCollection(group_id) && Judge.IsEffectiveCollection(user_id))
						{
							final BBsSaveView bbssaveview = new BBsSaveView(
									mContext, R.string.agree, R.string.refuse);
							bbssaveview
									.setOnChooseClickListener(new BBsSaveView.OnChooseOnClickListener() {

										@Override
										public void onChooseOnClick(
												BBsSaveView.BBsSave save) {
											
											// Reloads the captured notice into the shared fields
											// right before use, so agreeJoinGroup and
											// EntranceRefusedActivity act on the notice this
											// chooser was opened for.
											selectedNotice = clicked;
											group_id = clicked.getGroupId();
											user_id = clicked.getUserId();
											switch (save) {
											case SAVE:
												agreeJoinGroup(group_id, user_id, "agree");
												
												break;
											case NO_SAVE:
												EntranceRefusedActivity(clicked.getImId());
												break;
											default:
												break;
											}
											// The chooser closes after either choice.
											bbssaveview.cancel();
										}
									});
							bbssaveview.show();
						}
						
					}
				});

			} else {
				holder.notices_groups_btn.setText("");
			}
		}

		return convertView;
	}

	private String group_id;
	int user_id;
	IMNotice selectedNotice;
	/**
	 * Receives replies to agreeJoinGroup: api 8309 carries a Boolean, and error 101 carries a raw
	 * response string. Both update selectedNotice in place, so its new label appears after
	 * notifyDataSetChanged.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8309:
				agreeJoin = (Boolean) msg.obj;
				if (agreeJoin) {
					selectedNotice.setType("AgreeApproval");
					notifyDataSetChanged();

				} else {

					selectedNotice.setType("RejectApproval");
					notifyDataSetChanged();
				}
				break;
			case error:
				int status = WebInterface.getResultInt((String) msg.obj, "status");
				String result = WebInterface.getResult((String) msg.obj, "result");
				// Status 99 turns the notice into MemberCountOutOfRange, which shows the
				// group-full label. Any other status only shows the server's result text.
				if (status == 99) {
					selectedNotice.setType("MemberCountOutOfRange");
					notifyDataSetChanged();
					Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
				}
				
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Opens the refusal reason screen with the group and user taken from the shared fields, using
	 * request code 110. RefusedJoinGroupChat sets result 111 after a successful refusal.
	 */
	private void EntranceRefusedActivity(String imid) {
		Intent intent = new Intent(mContext, RefusedJoinGroupChat.class);
		
		intent.putExtra(Logic.GROUPID, group_id);
		intent.putExtra("personal_userid", user_id+"");
		intent.putExtra("ImId", imid);
		activity.startActivityForResult(intent,110);	
	}


	/**
	 * Builds an api 8309 request whose replies go to handler and whose failures come back with
	 * code error. isAgree is "agree" here, while RefusedJoinGroupChat sends "reject" to the same
	 * api.
	 */
	private void agreeJoinGroup(String group_id, int user_id, String isAgree) {
		IMParamModel m = new IMParamModel();
		m.setmContext(mContext);
		m.setmHandler(handler);
		m.setmApi(8309);
		m.setGroupId(group_id);
		m.setUserId(String.valueOf(user_id));
		m.setIs_agree(isAgree);
		m.setErrorDeal(error);
		new WebInterface().WebAPI(m);
	}

	/**
	 * Caches a row's views so a reused convertView skips findViewById.
	 */
	static class ViewHolder {
		ImageView system_notice_avater;
		TextView notices_groups_name;
		TextView notices_groups_txt;
		TextView notices_groups_btn;
		ImageView notices_groups_iv;
		TextView read_notices_groups_name;
		View groupsView;
	}

}
