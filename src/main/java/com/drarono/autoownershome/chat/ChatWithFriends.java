/*
 * Shows one conversation from the EaseMob SDK's local store and sends text into it. onCreate takes
 * the target id and title from the intent, initView wires the controls and the list adapter, and
 * refresh reloads every message of the conversation into MessageAdapter. A successful send clears
 * the input and calls refresh; returning from another screen calls it too, except after a group
 * quit, which closes this screen instead. Each row is aligned right or left depending on whether
 * the stored im_id sent it.
 */
package com.drarono.autoownershome.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 聊天界面：chatType 1 与好友单聊（userImId、chatusername），2 车友会群聊（groupId、groupName、ClubId）。
 * 消息经环信发送，带发送人的头像、昵称、用户 id（kAvatarUrlStr、kNickName、kUserId）。
 * 群聊时右上角进入群详情；在群详情退出群后（结果 101）本界面也关闭，并把结果交给打开它的界面。
 */
public class ChatWithFriends extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Values of the chatType extra; when the extra is missing, onCreate treats the chat as single.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	private static final int REQUEST_GROUP_INFO = 102;
	/** 群详情里退出了群 */
	private static final int RESULT_QUIT_GROUP = 101;

	private int chatType;
	/** 单聊为对方的环信 id，群聊为群 id */
	private String toChatUsername;
	/**
	 * Set only for group chats; it arrives under the extra ClubId and is passed on to the
	 * group-info screen as clubId.
	 */
	private String clubId;
	private String title;

	private ListView listView;
	private EditText editText;
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_with_friends);
		Intent intent = getIntent();
		chatType = intent.getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_GROUP) {
			toChatUsername = intent.getStringExtra(Logic.GROUPID);
			title = intent.getStringExtra("groupName");
			clubId = intent.getStringExtra("ClubId");
		} else {
			toChatUsername = intent.getStringExtra("userImId");
			title = intent.getStringExtra("chatusername");
		}
		// initView has to run before refresh, which uses the adapter and list view that initView
		// creates.
		initView();
		refresh();
	}

	private void initView() {
		((ImageView) findViewById(R.id.title_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.title_name)).setText(title);
		TextView groupInfo = (TextView) findViewById(R.id.chat_group_info_tv);
		// Only group chats get the group-info button; in single chat it is removed from the
		// layout.
		if (chatType == CHATTYPE_GROUP) {
			groupInfo.setOnClickListener(this);
		} else {
			groupInfo.setVisibility(View.GONE);
		}
		listView = (ListView) findViewById(R.id.chat_message_lv);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		editText = (EditText) findViewById(R.id.chat_input_et);
		findViewById(R.id.chat_send_btn).setOnClickListener(this);
	}

	/** 重新读出本会话的消息 */
	private void refresh() {
		// Without a target id nothing is loaded and the list stays empty.
		if (TextUtils.isEmpty(toChatUsername)) {
			return;
		}
		adapter.setList(EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages());
		// Jumps to the newest message, which is last in the list.
		listView.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.chat_send_btn:
			// Trimmed, so input made only of spaces sends nothing.
			String content = editText.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				sendText(content);
			}
			break;
		case R.id.chat_group_info_tv:
			Intent intent = new Intent(this, ChatGroupInfo.class);
			intent.putExtra(Logic.GROUPID, toChatUsername);
			intent.putExtra("clubId", clubId);
			intent.putExtra("groupName", title);
			startActivityForResult(intent, REQUEST_GROUP_INFO);
			break;
		default:
			break;
		}
	}

	private void sendText(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.setTo(toChatUsername);
		// Gives each outgoing message a fresh random id.
		message.setMsgId(UUID.randomUUID().toString());
		// These attributes travel with the message; getView reads kNickName back to label the row.
		message.setAttribute("kAvatarUrlStr", PreferenceTool.get("avatar"));
		message.setAttribute("kNickName", PreferenceTool.get("username"));
		message.setAttribute("kUserId", PreferenceTool.get("userid"));
		message.addBody(new TextMessageBody(content));
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// 环信在它自己的线程上回调，界面回到主线程改
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The input is cleared only on success, so after a failure the text stays
						// for a retry.
						editText.setText("");
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tool.Toast(ChatWithFriends.this, "发送失败，请稍后再试", true);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a group quit the result is passed up and this screen closes; any other return just
		// reloads the messages.
		if (requestCode == REQUEST_GROUP_INFO && resultCode == RESULT_QUIT_GROUP) {
			setResult(RESULT_QUIT_GROUP);
			finish();
		} else {
			refresh();
		}
	}

	private class MessageAdapter extends BaseAdapter {

		private List<EMMessage> messages = new ArrayList<EMMessage>();

		void setList(List<EMMessage> list) {
			// Keeps the list it is given instead of copying it.
			messages = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.chat_with_friends_item, parent, false);
			}
			EMMessage message = getItem(position);
			TextView name = (TextView) convertView.findViewById(R.id.chat_item_name_tv);
			TextView text = (TextView) convertView.findViewById(R.id.chat_item_content_tv);
			// A message counts as mine when its sender equals the im_id kept in preferences.
			boolean mine = TextUtils.equals(message.getFrom(), PreferenceTool.get("im_id"));
			String nickName;
			try {
				nickName = message.getStringAttribute("kNickName");
			} catch (EaseMobException e) {
				nickName = message.getFrom();
			}
			name.setText(nickName);
			// Non-text messages show an empty string, since getMessageDigest reads only text
			// bodies.
			text.setText(CommonUtils.getMessageDigest(message, ChatWithFriends.this));
			((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
			return convertView;
		}
	}
}
