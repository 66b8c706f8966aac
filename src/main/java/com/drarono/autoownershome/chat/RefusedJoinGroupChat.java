/*
 * Screen where an approver types a reason for refusing a group join request. It reads the group,
 * user and IM ids passed in by the notice list, and keeps a live count of the trimmed text against
 * a 100-character limit. On Done it sends api 8309 with is_agree "reject" and the reason. A
 * successful reply sets result 111 and closes the screen; a failure shows a toast and leaves it
 * open.
 */
package com.drarono.autoownershome.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.Value;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.IMParamModel;
import com.drarono.autoownershome.widget.CancelableDialog;

public class RefusedJoinGroupChat extends BaseFragmentActivity implements View.OnClickListener {

	private EditText contentET;
	/**
	 * Limit on the trimmed reason length, used both by the live counter and by the check before
	 * sending.
	 */
	private final int word_max = 100;
	private String groupId;
	private String userId;
	private String imId;
	private TextView left_tv;
	private final int API_AUTOCLUB_IM_APPROVAL_GROUP_USER_ERROR = 100;
	private CancelableDialog waitingDialog1;
	/**
	 * Shows the trimmed length, turning red once it passes word_max. For example, 101 visible
	 * characters are red and 100 stay gray.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			int size = s.toString().trim().length();
			String col = "";
			if (word_max < size){
				col = Value.GetColorString(R.color.ac_red);
			}else{
				col = Value.GetColorString(R.color.aoh_gray1);
			}
			left_tv.setTextColor(Color.parseColor(col));
			left_tv.setText(String.valueOf(size));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refused_join_group_chat);
		initView();
		
	}
	
	private void initView()
	{
		contentET = (EditText) findViewById(R.id.content);
		left_tv = (TextView) findViewById(R.id.left_tv);
		contentET.addTextChangedListener(watcher);
		TextView left_img_btn = (TextView) findViewById(R.id.left_img_btn);
		left_img_btn.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_txt);
		title.setText("拒绝理由");
		TextView right_txt_btn = (TextView) findViewById(R.id.right_txt_btn);
		right_txt_btn.setOnClickListener(this);
		right_txt_btn.setText("完成");
		
		groupId = getIntent().getStringExtra(Logic.GROUPID);
		userId = getIntent().getStringExtra("personal_userid");
		imId =  getIntent().getStringExtra("ImId");
		// Missing extras only warn here; the Done button repeats this check and refuses to send.
		if(TextUtils.isEmpty(groupId) ||TextUtils.isEmpty(userId)||TextUtils.isEmpty(imId) )
		{
			Tool.Toast(this,"参数错误!",true);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_img_btn://顶部左边
			finish();
			break;
		case R.id.right_txt_btn: //顶部右边完成按钮
			if(TextUtils.isEmpty(groupId) ||TextUtils.isEmpty(userId)||TextUtils.isEmpty(imId) )
			{
				Tool.Toast(this,"参数错误!",true);
				return;
			}
			// The emptiness and length checks use the trimmed text, but the reason sent is the
			// text as typed, surrounding spaces included.
			String context = contentET.getText().toString();
			
			if((TextUtils.isEmpty(context)) || (TextUtils.isEmpty(context.trim())))
			{
				Tool.Toast(this,"请填写拒绝理由~",true);
				return;
			}
			
			// For example, 100 trimmed characters pass and 101 are refused.
			if (context.trim().length() > word_max) {
				Tool.Toast(this,"不能超过"+word_max+"个字~",true);
				return;
			}
			
			
			// The reply handler closes this dialog at the top of handleMessage, whatever the
			// message.
			showLoading();		
			IMParamModel m = new IMParamModel();
			m.setmContext(this);
			m.setmHandler(new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					dismiss();
					switch (msg.what) {
					case 8309:		
						dismiss();
						boolean success = (Boolean) msg.obj;
						if(success){
							// Success is passed on to RefuseHandler, which sets the result and
							// closes the screen.
							RefuseHandler.sendEmptyMessage(105);
						}else{
							Tool.Toast(RefusedJoinGroupChat.this,"失败~",true);
						}
						
						break;
					case API_AUTOCLUB_IM_APPROVAL_GROUP_USER_ERROR:
						// The error reply's object is shown as text.
						Tool.Toast(RefusedJoinGroupChat.this,String.valueOf(msg.obj),true);
						break;
					default:
						break;
					}
				}
				
			});
			m.setmApi(8309);
			m.setErrorDeal(API_AUTOCLUB_IM_APPROVAL_GROUP_USER_ERROR);
			m.setGroupId(groupId);
			m.setUserId(userId);
			m.setIs_agree("reject");
			m.setReason(context);
			new WebInterface().WebAPI(m);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Treats every message the same way: set result code 111 for the caller that used request 110,
	 * then finish.
	 */
	Handler RefuseHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			setResult(111);
			finish();
		}
		
	};
	
	/**
	 * Reuses one dialog across submits, creating it on first use, and hides its close button.
	 */
	private void showLoading() {
		if(waitingDialog1 == null){
			waitingDialog1 = new CancelableDialog(this, null);
		}
		
		waitingDialog1.setCloseVisible(false);
		waitingDialog1.setText("请稍后...");
		waitingDialog1.show();
	}

	/**
	 * Only dismisses a dialog that exists and is showing, so the second call in the same reply
	 * does nothing.
	 */
	private void dismiss() {
		if (waitingDialog1 != null && waitingDialog1.isShowing()) {
			waitingDialog1.dismiss();
		}
	}
	

}
