/*
 * Runs a registration step where the user types the verification code sent earlier and confirms it
 * with the server. onCreate registers the screen with ExitApp, reads verifyId from the launching
 * Intent, and wires the back, login and continue views. Continue reads the trimmed code, opens a
 * progress dialog and calls testGetCode. The response handler of that request closes the dialog
 * and, when result.success is true, opens RegisterActivity_step_four with the id and code and
 * finishes this screen.
 */
package com.drarono.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.otherplatform.ExitApp;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 快速注册--第三步<br>
 *  手机验证码验证**/
public class RegisterActivity_step_three extends Activity implements View.OnClickListener{

	private TextView login_register_publiccenter,login_register_publicright;
	private ImageView login_back;
	private TextView  register_button_img;
	private EditText  register_step3_phonenum;
	/**
	 * Code-request id passed in under the extra verifyId; it is null if the launcher gave none,
	 * and it is sent as is.
	 */
	private String verify_id;
	/**
	 * Created anew on each continue click, so it is null until the first request.
	 */
	private CancelableDialog pro;
	private String phoneCode;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_quick_stepthree);
		ExitApp.getInstance().addActivity(this);
		verify_id =getIntent().getStringExtra("verifyId");
		login_back =(ImageView) findViewById(R.id.login_back);
		login_back.setOnClickListener(this);
		
		login_register_publiccenter =(TextView) findViewById(R.id.login_register_publiccenter);
		login_register_publicright =(TextView) findViewById(R.id.login_register_publicright);
		login_register_publiccenter.setText("快速注册");
		login_register_publicright.setText("登录");
		login_register_publicright.setOnClickListener(this);
		
		register_button_img =(TextView) findViewById(R.id.register_button_img);
		register_button_img.setOnClickListener(this);
		
		register_step3_phonenum =(EditText) findViewById(R.id.register_step3_phonenum);
		register_step3_phonenum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence c, int start, int before, int count) { }
			
			@Override
			public void beforeTextChanged(CharSequence c, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Any edit sets the continue button's background to its active drawable; nothing
				// here sets it back.
				register_button_img.setBackgroundResource(R.drawable.login_bt_img_down); 
			}
		});
		
		//保存输入框的提示文字
		final String hintphone =register_step3_phonenum.getHint().toString();
		// The hint is saved once before this listener so it can be restored; the layout must give
		// the field a hint, since getHint() is turned into a String. Gaining focus clears the hint
		// and losing focus puts the saved text back.
		register_step3_phonenum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
		          //如果手机号码框获得焦点时触发隐藏提示文字
				if(hasFocus){        
					register_step3_phonenum.setHint(null);
		        }else{
		        	register_step3_phonenum.setHint(hintphone);
		        } 
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		case R.id.login_register_publicright://登录
			// Login opens UserFragmentActivity and finishes this screen, so it leaves the back
			// stack.
			Intent intent = new Intent(getApplicationContext(), UserFragmentActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.register_button_img://继续
			phoneCode =register_step3_phonenum.getText().toString().trim();
			// An empty trimmed code only shows a toast, and no request is sent.
			if (TextUtils.isEmpty(phoneCode)) {
				PublicPart.showUtils("请输入验证码!", getApplicationContext());
			} else {
				pro =new CancelableDialog(this);
				pro.setText("验证中，请稍候");
				ToolBox.showDialog(this, pro);
				testGetCode(verify_id, phoneCode);
			}
			
			
			break;
		}
	}

	//检验验证码
	public void testGetCode(final String verify_id,final String phoneCode) {
		LinkedHashMap<String, String>paramMap = new LinkedHashMap<String, String>();
		paramMap.put("verify_id", verify_id);
		paramMap.put("verify_code", phoneCode);
		// Posts verify_id and verify_code with request number 53; the callbacks run later, so the
		// dialog stays open until one of them closes it.
		AutoClubApi.PostAutoClub(53,paramMap, new AsyncHttpResponseHandler() {// 发送请求
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToolBox.dismissDialog(RegisterActivity_step_three.this, pro);
			}
			
			@Override
			public void onSuccess( int statusCode,String content) {
				super.onSuccess(statusCode, content);
				try {
					// The reply must be JSON with a result object that holds a success boolean;
					// optBoolean gives false when success is missing, and that is treated as a
					// wrong code.
					JSONObject jsonObject = new JSONObject(content);
					JSONObject result = jsonObject
							.optJSONObject("result");
					boolean success = result.optBoolean("success");
					if(success) {
						ToolBox.dismissDialog(RegisterActivity_step_three.this, pro);
						//验证成功进入下一步
						Intent intent4Fimgerprith = new Intent(getApplicationContext(),RegisterActivity_step_four.class);
						// The extras go out under the keys verify_id and verify_code, which differ
						// from the key verifyId that this screen reads.
						intent4Fimgerprith.putExtra("verify_id", verify_id);
						intent4Fimgerprith.putExtra("verify_code", phoneCode);
						startActivity(intent4Fimgerprith);
						finish();
					} else {
						ToolBox.dismissDialog(RegisterActivity_step_three.this, pro);
						PublicPart.showUtils("验证码错误~", getApplicationContext());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}
   
}
