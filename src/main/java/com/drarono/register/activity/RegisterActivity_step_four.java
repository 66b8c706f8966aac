/*
 * Last registration screen: it collects a password twice, then posts the username, phone, password
 * and SMS verification pair to create the account. verify_code and verify_id come from the
 * launching Intent, while the username and phone are read from preferences under register_uname
 * and register_phone. On a status 0 reply it stores the returned auth ticket under uid_value_ac,
 * opens MainActivity, sends refresh broadcasts, passes the ticket and user id to
 * Logic.getSuccessUserInfo and finishes. The header's right text skips registration and opens
 * UserFragmentActivity instead.
 */
package com.drarono.register.activity;

import android.app.Activity;
import android.content.Context;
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
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.otherplatform.ExitApp;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity_step_four extends Activity implements View.OnClickListener{
	
	private ImageView login_back;//头部返回
	private TextView login_register_publiccenter;//用户注册（头部中间字）
	private TextView login_register_publicright;//登陆
	private TextView register_button_img;//注册
	private EditText register_step4_inputpsw;//输入密码
	private EditText register_step4_inputpsw_again;//再次确认密码
	private String register_uname;
	private String register_phone;
	private String input_psw;
	private String input_psw_again;
	/**
	 * The verification pair comes from the Intent extras; each is null if the launching Intent
	 * lacked that extra, and is then put into the request as null.
	 */
	private String verify_code;
	private  String verify_id;
	/**
	 * Created anew on each valid register tap, so it is null until the first one; the response
	 * callbacks dismiss whichever instance the field holds when they run.
	 */
	private CancelableDialog pro;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_quick_stepfour);
		ExitApp.getInstance().addActivity(this);// 添加到Activity容器中
		
		//接收传递过来的参数 verify_code verify_id
		verify_code = getIntent().getStringExtra("verify_code");
		verify_id = getIntent().getStringExtra("verify_id");
		//从PreferenceTool中取出参数 register_uname register_phone
		register_uname=PreferenceTool.get("register_uname");
		register_phone=PreferenceTool.get("register_phone");
		
		login_back = (ImageView)findViewById(R.id.login_back);//返回
		login_back.setOnClickListener(this);
		login_register_publiccenter = (TextView)findViewById(R.id.login_register_publiccenter);//头部中间文字
		login_register_publicright = (TextView)findViewById(R.id.login_register_publicright);//头部右侧文字
		register_button_img = (TextView)findViewById(R.id.register_button_img);//注册
		register_button_img.setOnClickListener(this);
		login_register_publiccenter.setText("快速注册");
		login_register_publicright.setText("登录");
		login_register_publicright.setOnClickListener(this);
		register_step4_inputpsw = (EditText)findViewById(R.id.register_step4_inputpsw);//输入密码
		register_step4_inputpsw_again = (EditText)findViewById(R.id.register_step4_inputpsw_again);//重复输入密码
		
		// Editing either password field swaps the register button background; the two watchers
		// behave identically.
		register_step4_inputpsw_again.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				register_button_img.setBackgroundResource(R.drawable.login_bt_img_down);
			}});
		
		register_step4_inputpsw.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				register_button_img.setBackgroundResource(R.drawable.login_bt_img_down);
			}});
		
		// The hints are captured once and cleared or restored on focus changes; each field needs a
		// hint in the layout, or toString() on a null hint throws.
		final String hintpsw=register_step4_inputpsw.getHint().toString();
		register_step4_inputpsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					{register_step4_inputpsw.setHint(null);}
					else
					{register_step4_inputpsw.setHint(hintpsw);}
			}
		});
		
		final String hintpswagein=register_step4_inputpsw_again.getHint().toString();
		register_step4_inputpsw_again.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					{register_step4_inputpsw_again.setHint(null);}
					else
					{register_step4_inputpsw_again.setHint(hintpswagein);}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.login_back:	finish(); break;//返回上一个activity
			case R.id.login_register_publicright:
					// Opens UserFragmentActivity and finishes this screen, so going back from
					// there does not return to the password form.
					Intent intent0 = new Intent(getApplicationContext(),UserFragmentActivity.class);
					RegisterActivity_step_four.this.startActivity(intent0);
					RegisterActivity_step_four.this.finish();
				break;//直接登录
			case R.id.register_button_img:	//注册按钮
				// Checks run in order and stop at the first failure: first field empty, second
				// field empty, then mismatch; " abc " and "abc" pass because both are trimmed
				// before comparing.
				input_psw=register_step4_inputpsw.getText().toString().trim();
				input_psw_again=register_step4_inputpsw_again.getText().toString().trim();
				if(TextUtils.isEmpty(input_psw)){
					PublicPart.showUtils("请输入密码!", getApplicationContext());
					break;
				}
				if(TextUtils.isEmpty(input_psw_again)){
					PublicPart.showUtils("请再次输入密码!", getApplicationContext());
					break;
				}
				if(!input_psw.equals(input_psw_again)){
					PublicPart.showUtils("两次输入的密码不一致!", getApplicationContext());
					break;
				}
				pro=new CancelableDialog(this);			 
				pro.setText("注册中，请稍候");
				ToolBox.showDialog(this, pro);
				registerUser();
			break;
		}
	}
	private void registerUser(){
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		hashMap.put("username", register_uname);
		hashMap.put("mobile",register_phone);
		// input_psw_again is sent; after the equality check in onClick it holds the same text as
		// input_psw.
		hashMap.put("password",input_psw_again );
		hashMap.put("verify_id", verify_id);
		hashMap.put("verify_code",verify_code);
		AutoClubApi.PostAutoClub(55, hashMap,new AsyncHttpResponseHandler() {
		    @Override
		    public void onFailure(final Throwable error, final String content) {
		    	super.onFailure(error, content);
		    	PublicPart.showUtils("注册失败", getApplicationContext());
		    	ToolBox.dismissDialog(RegisterActivity_step_four.this, pro);
		    }
		    @Override
		    public void onSuccess(final int statusCode, final String content) {
		    	super.onSuccess(statusCode, content);
		    	// Dismissed before parsing, so a missing result, userinfo, userid or authTicket
		    	// key, which org.json reports as JSONException, still leaves no dialog open.
		    	ToolBox.dismissDialog(RegisterActivity_step_four.this, pro);
		    	try {
					final JSONObject jsonObject = new JSONObject(content);
					final Object status = jsonObject.get("status");
					// Only an integer status 0 is acted on; any other status ends with the dialog
					// closed and no message.
					if(status.equals(0)){
						final JSONObject result = jsonObject.getJSONObject("result");
						final JSONObject userinfo = result.getJSONObject("userinfo");
						String userid=userinfo.getString("userid");
						String authTicket=userinfo.getString("authTicket");
						// This is the key the activation screen reads as its auth ticket.
						PreferenceTool.put("uid_value_ac",authTicket);
						// load starts MainActivity before finish(), so the new screen takes this
						// one's place.
						RegisterActivity_step_four.this.load();//加载页面
						Logic.getSuccessUserInfo(authTicket, userid, null);
						RegisterActivity_step_four.this.finish();
					}
				} catch (final JSONException e) {
					e.printStackTrace();
				}
		    }
		    
		 });  
	}
	/**
	 * Starts MainActivity, then sends three broadcasts through the application context, each with
	 * msg=1 in its extras; the first and third use the same bbs update action string.
	 */
	public void load(){//切换页面
		final Intent intent = new Intent(RegisterActivity_step_four.this,MainActivity.class);
		startActivity(intent);
		final Context context = getApplicationContext();
		// 论坛刷新
		final Intent bbsintent = new Intent();
		final Bundle bbsbundle = new Bundle();
		bbsbundle.putInt("msg", 1);
		bbsintent.putExtras(bbsbundle);
		bbsintent.setAction("com.drarono.autoownershome.favor.bbs.updata");
		context.sendBroadcast(bbsintent);


		// 车型刷新
		final Intent cartypeIntent = new Intent();
		final Bundle carTypeBundle = new Bundle();
		carTypeBundle.putInt("msg", 1);
		cartypeIntent.putExtras(carTypeBundle);
		cartypeIntent.setAction("com.drarono.autoownershome.favor.cartype.updata");
		context.sendBroadcast(cartypeIntent);

		// 刷新个人信息界面收藏显示条数
		final Intent favorIntent = new Intent();
		final Bundle bundle = new Bundle();
		bundle.putInt("msg", 1);
		favorIntent.putExtras(bundle);
		favorIntent.setAction("com.drarono.autoownershome.favor.bbs.updata");
		context.sendBroadcast(favorIntent);
	}
}
