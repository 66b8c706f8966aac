/*
 * Posts feedback text as a user reply into the default Umeng feedback conversation, which onCreate
 * obtains once. The send button trims the text, refuses empty input with a toast, then adds the
 * reply and syncs. The field is cleared and a toast shown only when the sync callback reports the
 * reply as sent. The contact row opens FeedBackDetailActivity.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.tool.ToastUtil;

import java.util.List;

/**
 * 帮助与反馈：把意见发到友盟反馈会话，联系方式在 FeedBackDetailActivity 填写
 */
public class FeedBackActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TitleView mTitleView;
	private EditText mContentEdt;
	/**
	 * Set in onCreate before any click can reach onClick, which depends on it.
	 */
	private Conversation mConversation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_custom);
		mConversation = new FeedbackAgent(this).getDefaultConversation();
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText(R.string.feedback_title);
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mContentEdt = (EditText) findViewById(R.id.feedback_et_content);
		findViewById(R.id.feedback_btn_send).setOnClickListener(this);
		findViewById(R.id.feedback_contact_rl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_btn_send:
			String content = mContentEdt.getText().toString().trim();
			// Input made only of spaces trims to empty and is refused here.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showMessageShort(this, R.string.feedback_empty);
				return;
			}
			mConversation.addUserReply(content);
			mConversation.sync(new SyncListener() {
				@Override
				public void onSendUserReply(List<Reply> replies) {
					mContentEdt.setText("");
					ToastUtil.showMessageShort(FeedBackActivity.this, R.string.feedback_sent);
				}

				// Developer replies arrive here but this screen does not show them.
				@Override
				public void onReceiveDevReply(List<Reply> replies) {
				}
			});
			break;
		case R.id.feedback_contact_rl:
			startActivity(new Intent(this, FeedBackDetailActivity.class));
			break;
		default:
			break;
		}
	}
}
