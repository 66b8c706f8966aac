/*
 * Verifies a phone number by SMS code and then activates the account with it. Tapping the get-code
 * text checks the phone field and sends the number through AutoClubApi, and a status 0 reply
 * stores verify_id. Tapping the activate text checks the phone and code fields, then posts the
 * mobile number, verify_id, the typed code and, when present, the stored auth ticket. Both
 * requests first show the shared CancelableDialog, and each response callback dismisses it before
 * reporting. verify_id is filled only by a get-code reply, so activating before any such reply
 * puts null into the request map.
 */
package com.drarono.register.activity;

import android.app.Activity;
import android.graphics.Color;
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
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.otherplatform.ExitApp;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity_step_five extends Activity implements View.OnClickListener{
	
	private ImageView login_back;//头部返回
	private TextView login_register_publiccenter;//头部中间字
	private TextView login_register_publicright;//登陆
	private TextView register_step5_getsecretcode;//获取验证码
	
	private CancelableDialog pro;
	private EditText register_step5_phonenum;//手机号
	private EditText register_step5_inputcode;//手机验证码
	private TextView register_step5_text;//激活
	/**
	 * Read once in onCreate from the uid_value_ac preference, the key the registration screen
	 * writes its returned auth ticket to; it is an empty string when nothing was stored.
	 */
	private String auth_ticket;
	/**
	 * Static because parserYZM_JSON is static and writes it from the response callback. It stays
	 * null until a code response with status 0 arrives, and a value from an earlier request
	 * survives into later instances of this screen.
	 */
	private static String verify_id;;
	/**
	 * Trimmed copies of the two inputs, refreshed on each click so that activateUser and its
	 * callbacks use the values that were just validated.
	 */
	private String getInputCode;
	private String getPhoneNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		setContentView(R.layout.register_quick_stepfive);
		ExitApp.getInstance().addActivity(this);// 添加到Activity容器中
		login_back = (ImageView)findViewById(R.id.login_back);
		login_back.setOnClickListener(this);
		// One dialog serves both requests; its text is replaced before each show.
		pro = new CancelableDialog(this);
		
		login_register_publiccenter = (TextView)findViewById(R.id.login_register_publiccenter);
		login_register_publicright = (TextView)findViewById(R.id.login_register_publicright);
		register_step5_getsecretcode = (TextView)findViewById(R.id.register_step5_getsecretcode);
		register_step5_text = (TextView)findViewById(R.id.register_step5_text);
		
		login_register_publiccenter.setText("快速验证");
		login_register_publicright.setVisibility(View.GONE);
		login_register_publicright.setOnClickListener(this);
		register_step5_getsecretcode.setOnClickListener(this);
		register_step5_text.setOnClickListener(this);
		register_step5_phonenum = (EditText)findViewById(R.id.register_step5_phonenum);//手机号码输入框
		register_step5_inputcode = (EditText)findViewById(R.id.register_step5_inputcode);//手机验证码输入框
		
		// Any edit to the phone number greys the get-code text and swaps the activate background,
		// so both controls look reset after every change.
		register_step5_phonenum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				register_step5_getsecretcode.setTextColor(Color.parseColor("#5a5a5a"));
				register_step5_text.setBackgroundResource(R.drawable.login_bt_img_down);;//激活变暗
			}
		});
		
		// The hint is captured once here, cleared while the field has focus and restored when
		// focus leaves; the layout must give the field a hint, because a null getHint() would make
		// toString() throw.
		final String hintphone=register_step5_phonenum.getHint().toString();
		register_step5_phonenum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					{register_step5_phonenum.setHint(null);}
					else
					{register_step5_phonenum.setHint(hintphone);}
			}
		});
		
		final String hintphoneCode=register_step5_inputcode.getHint().toString();
		register_step5_inputcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					{register_step5_inputcode.setHint(null);}
					else
					{register_step5_inputcode.setHint(hintphoneCode);}
			}
		});
		auth_ticket=PreferenceTool.get("uid_value_ac","");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.login_back:	finish(); break;//返回上一个activity
			case R.id.register_step5_getsecretcode://获取验证码	
				
				// Validation stops at the first failure with a toast: empty after trimming, then
				// any length other than 11; only the length is checked, so 11 characters of any
				// kind pass.
				getPhoneNum=register_step5_phonenum.getText().toString().trim();
				if(TextUtils.isEmpty(getPhoneNum)){
					PublicPart.showUtils("请输入手机号码!", getApplicationContext());
					break;
				}
				if(getPhoneNum.length()!= 11){
					PublicPart.showUtils("请正确输入手机号码！", getApplicationContext());
					break;
				}
				// The dialog is shown before the request is sent, and getServiceCode's callbacks
				// are what dismiss it.
				pro.setText("获取验证码中，请稍候");
				ToolBox.showDialog(this, pro);
				getServiceCode(getPhoneNum);
				
				break;
			case R.id.register_step5_text:
				// Both fields are re-read here instead of reusing the get-code values, so the
				// number sent for activation is whatever is typed now and may differ from the one
				// the code went to.
				getInputCode=register_step5_inputcode.getText().toString().trim();
				getPhoneNum=register_step5_phonenum.getText().toString().trim();
				if(TextUtils.isEmpty(getPhoneNum)){
					PublicPart.showUtils("请输入手机号码!", getApplicationContext());
					break;
				}
				if(getPhoneNum.length()!= 11){
					PublicPart.showUtils("请正确输入手机号码！", getApplicationContext());
					break;
				}
				// The code is checked only for being non-empty; its format is left to the server.
				if(TextUtils.isEmpty(getInputCode)){
					PublicPart.showUtils("请输入验证码!", getApplicationContext());
					break;
				}
				pro.setText("激活中，请稍候");
				ToolBox.showDialog(this, pro);
				activateUser();		
				break;
		}

	}

	/**
	 * On failure the dialog closes with a failure toast; on success parserYZM_JSON picks the
	 * toast, so an HTTP success whose status is not 0 still reports failure.
	 */
	public void getServiceCode(final String phone){//获取手机短信验证码(发送服务码请求)
				LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
				hashMap.put("mobile",phone);
				AutoClubApi.GetAutoClub(53, hashMap,false,new AsyncHttpResponseHandler(){
							@Override
							public void onFailure(final Throwable error, final String content) {
								super.onFailure(error, content);
								ToolBox.dismissDialog(RegisterActivity_step_five.this, pro);
								PublicPart.showUtils("获取验证码失败!", getApplicationContext());
							}
							@Override
							public void onSuccess(final int statusCode, final String content) {
								super.onSuccess(statusCode, content);
								ToolBox.dismissDialog(RegisterActivity_step_five.this, pro);
								PublicPart.showUtils(parserYZM_JSON(content) ? "获取验证码成功!" : "获取验证码失败!", getApplicationContext());
							}
				        });
	}
	/**
	 * Keeps the verify id only when status is 0, and tells whether it did. Any exception while
	 * parsing is logged and the previous verify_id stays.
	 */
	private static boolean parserYZM_JSON(final String content){
				try {
					ServiceYZMModelparser parser = new ServiceYZMModelparser();
					final ServiceYZMModel yzMdao = parser.parseJsonToResult(content);
					// A null result from the parser would throw here and land in the catch, giving
					// false.
					final int num=yzMdao.getStatus();
					if(num==0){
						verify_id=yzMdao.getVerifyId();	
						return true;
					}
				} catch (final Exception e) {
					e.printStackTrace();
				}
				return false;
	}	
	//激活用户、完整注册流程
		private void activateUser(){
		 LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		 // auth_ticket is added only when Judge.IsEffectiveCollection accepts it; the other three
		 // keys are always put, in the order the LinkedHashMap keeps.
		 if (Judge.IsEffectiveCollection(auth_ticket))hashMap.put("auth_ticket", auth_ticket);
			hashMap.put("mobile",getPhoneNum);
			hashMap.put("verify_id",verify_id);
			hashMap.put("verify_code",getInputCode);
			AutoClubApi.PostAutoClub(52, hashMap,new AsyncHttpResponseHandler() {
		            @Override
		            public void onFailure(final Throwable error, final String content) {
		            	super.onFailure(error, content);
		            	PublicPart.showUtils("激活失败!", getApplicationContext());
		            	ToolBox.dismissDialog(RegisterActivity_step_five.this, pro);
		            }
		            @Override
		            public void onSuccess(final int statusCode, final String content) {
		            	super.onSuccess(statusCode, content);
		            	// Dismissed before parsing, so a reply that throws JSONException still
		            	// leaves no dialog open.
		            	ToolBox.dismissDialog(RegisterActivity_step_five.this, pro);
		            	try {
							JSONObject jsonObject = new JSONObject(content);
							final Object code = jsonObject.get("status");
							// status is compared with a boxed Integer 0, so it matches only when
							// org.json parsed a plain integer; a quoted "0" falls through every
							// branch without a message.
							if(code.equals(0)){
								   final JSONObject result = jsonObject.getJSONObject("result");
								   final boolean flag = result.getBoolean("success");
								   // Only status 0 with result.success true records the account
								   // flag and mobile number, commits them and closes the screen;
								   // status 0 with success false shows nothing and keeps the
								   // screen open.
								   if(flag==true){
									  PreferenceTool.put("user_is_account", true);
									  PreferenceTool.put("Mobile",getPhoneNum);
									  PreferenceTool.commit();
									  PublicPart.showUtils("激活成功~", getApplicationContext());
									  RegisterActivity_step_five.this.finish();	
								   }							 
							}else if(code.equals(101)){
								 PublicPart.showUtils("手机号已注册,请更换一个号码激活!", getApplicationContext());
							}else if(code.equals(102)){						
								PublicPart.showUtils("短信验证码错误", getApplicationContext());
							}
						} catch (final JSONException e) {
							e.printStackTrace();
						}
		            }          
		       });  
		}
}
