/*
 * Edits the phone, email and QQ contact details attached to Umeng feedback. On open, getSP fills
 * the fields with the values last saved in PreferenceTool. Save copies them into the agent's
 * UserInfo contact map, uploads it on a background thread, stores the same values back under the
 * keys getSP reads, and closes the screen.
 */
package com.drarono.autoownershome.module.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈编辑页面
 * 
 */
public class FeedBackDetailActivity extends Activity {
	private ImageView iv_back, iv_save;
	/**
	 * Built at field initialization with this activity as its context.
	 */
	private FeedbackAgent agent = new FeedbackAgent(this);
	private EditText et_phone, et_mail, et_qq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_custom_detail);
		initView();
	}

	/**
	 * 界面初始化
	 */
	private void initView() {
		iv_back = (ImageView) findViewById(R.id.feedback_iv_detail_back);
		iv_save = (ImageView) findViewById(R.id.feedback_iv_detail_save);
		et_phone = (EditText) findViewById(R.id.feedback_et_detail_phone);// 手机号
		et_mail = (EditText) findViewById(R.id.feedback_et_detail_mail);// 邮箱地址
		et_qq = (EditText) findViewById(R.id.feedback_et_detail_qq);// QQ
		getSP();
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = et_phone.getText().toString();// 手机号
				String qq = et_qq.getText().toString();// QQ
				String mail = et_mail.getText().toString();// 邮箱地址
				if (phone != null || !phone.equals("") || qq != null
						|| mail != null || !qq.equals("") || !mail.equals("")) {
					// Reuses the existing UserInfo and contact map when present, so other contact
					// entries are kept; new ones are created only when null.
					UserInfo info = agent.getUserInfo();
					if (info == null)
						info = new UserInfo();
					Map<String, String> contact = info.getContact();
					if (contact == null)
						contact = new HashMap<String, String>();

					contact.put("email", mail);// 邮箱地址
					contact.put("qq", qq);// QQ
					contact.put("phone", phone);// 手机号
					info.setContact(contact);
					// 将新建的UserInfo同步到umeng后台
					agent.setUserInfo(info);
					// updateUserInfo runs off the UI thread, and the activity finishes without
					// waiting for it.
					new Thread(new Runnable() {
						@Override
						public void run() {
							agent.updateUserInfo();
						}
					}).start();
					// Same keys getSP reads, so the next visit shows these values.
					PreferenceTool.put("feedback_mail", mail);
					PreferenceTool.put("feedback_qq", qq);
					PreferenceTool.put("feedback_phone", phone);
					PreferenceTool.commit();
					finish();
				}
			}
		});
	}

	private void getSP() {
		// Fields stay empty when nothing has been saved yet.
		et_phone.setText(PreferenceTool.get("feedback_phone", ""));
		et_qq.setText(PreferenceTool.get("feedback_qq", ""));
		et_mail.setText(PreferenceTool.get("feedback_mail", ""));
	}
}
