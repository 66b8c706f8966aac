/*
 * Runs the first registration screen: the user enters a phone number, asks the server for a
 * verification code, then submits that code with a password. Clicks on gain_code and
 * register_button_now read and check the fields, store them in userPhoneNum, yzm_code and
 * regitst_psw, and call gainCode or verificationCode, which send requests through WebInterFace
 * with handler. Replies reaching handler as message 2 go to parserJson, which on status 0 keeps
 * verifyId and starts the 60-second TimeCount. Message 3 goes to parserTestCode, which on success
 * passes all four values to PerfectionUserInfo; the shared progress dialog pro is closed by
 * message 1 and by both parsers.
 */
package com.drarono.register.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.WebInterFace;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.util.LinkedHashMap;

/**
 * 快速注册第一步
 */
public class RegisterActivity_step_one extends BaseFragmentActivity implements View.OnClickListener{

	private TextView login_register_publiccenter,login_register_publicright;
	private ImageView login_back;
	private Button gain_code;
	private TextView  register_button_now;
	
	private EditText  register_phonenum;
	private EditText  register_psw;
	private EditText   register_code;
	/**
	 * Countdown that locks gain_code for about a minute after a code is sent; it is created once
	 * in onCreate and started by parserJson.
	 */
	private TimeCount time;
	private CancelableDialog pro;
	private String userPhoneNum;
	private String yzm_code;
	private String regitst_psw;
	/**
	 * Id returned with a successful code request; verificationCode and the next screen need it,
	 * and it stays null until parserJson sees status 0.
	 */
	private String verifyId;
	
	/**
	 * Created during activity construction, so it runs on the main thread and the parsers can
	 * touch views. Message 1 only closes the dialog; messages 2 and 3 carry a reply String in obj.
	 */
	private Handler handler =new Handler(){
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ToolBox.dismissDialog(RegisterActivity_step_one.this, pro);
				break;
				//服务器返回 请求消息
			case 2:
				String json = (String) msg.obj;
				parserJson(json);
				break;
			case 3:
				String codeJson = (String) msg.obj;
				parserTestCode(codeJson);
				break;
			default:
				break;
			}		
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_quick);
		login_back =(ImageView) findViewById(R.id.login_back);
		login_back.setBackgroundResource(R.drawable.titlebar_back_button_selector);
		login_back.setOnClickListener(this);
		
		login_register_publiccenter =(TextView) findViewById(R.id.login_register_publiccenter);
		login_register_publicright =(TextView) findViewById(R.id.login_register_publicright);
		register_button_now =(TextView) findViewById(R.id.register_button_now);
		register_button_now.setOnClickListener(this);
		login_register_publiccenter.setText("注册");
		login_register_publicright.setVisibility(View.GONE);
		
		pro = new CancelableDialog(this);//dialog
		// 60000 ms in total with a tick every 1000 ms gives about sixty updates of the seconds
		// label.
		time =new TimeCount(60000, 1000);//倒计时
		
		register_code =(EditText) findViewById(R.id.register_code);
		gain_code =(Button) findViewById(R.id.gain_code);
		gain_code.setOnClickListener(this);
		
		register_phonenum =(EditText) findViewById(R.id.register_phonenum);
		register_phonenum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence c, int start, int before, int count) { }
			@Override
			public void beforeTextChanged(CharSequence c, int start, int count, int after) { }
			@Override
			public void afterTextChanged(Editable arg0) {
			// Any edit first marks the submit button active; a number that trims to an empty
			// string, such as only spaces, switches it back and greys out and disables gain_code.
			register_button_now.setBackgroundResource(R.drawable.login_bt_img_down); 
			if (register_phonenum.getText().toString().trim().equals("")) {
				 register_button_now.setBackgroundResource(R.drawable.login_bt_img_up);	
				 gain_code.setTextColor(Color.parseColor("#A4A4A4"));
				 gain_code.setClickable(false);
			} else {
				 gain_code.setTextColor(Color.parseColor("#266DE2"));
				 gain_code.setClickable(true);
			}
			
			}
		});
		register_psw =(EditText) findViewById(R.id.register_psw);
		register_psw.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence c, int start, int before, int count) { }
			
			@Override
			public void beforeTextChanged(CharSequence c, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Editing the password only highlights the submit button; this watcher never
				// disables it.
				register_button_now.setBackgroundResource(R.drawable.login_bt_img_down); 
			}
		});
		
	}
	
	/**
	 * Sends the trimmed phone number under the key mobile; without a network it closes the dialog
	 * that onClick opened and shows a toast instead.
	 */
	private void gainCode() {
		if (Judge.CheckNet(getApplicationContext())) {	
			LinkedHashMap<String, String>paramMap = new LinkedHashMap<String, String>();
			paramMap.put("mobile", userPhoneNum);
		    WebInterFace.gainServiceCode(53,paramMap, handler);
		} else {
			ToolBox.dismissDialog(RegisterActivity_step_one.this, pro);
			PublicPart.showUtils("网络不给力~", getApplicationContext());
		}
	}
	
	/**
	 * Needs verifyId from an earlier successful code request, plus the typed code and number;
	 * unlike the gain_code path, no dialog is opened before this call, so the offline branch has
	 * none to close.
	 */
	private void verificationCode() {
		if (Judge.CheckNet(getApplicationContext())) {	
			LinkedHashMap<String, String>paramMap = new LinkedHashMap<String, String>();
			paramMap.put("verify_id", verifyId);
			paramMap.put("verify_code", yzm_code);
			paramMap.put("mobile", userPhoneNum);
		    WebInterFace.testGetCode(555,paramMap, handler);
		} else {
			PublicPart.showUtils("网络不给力~", getApplicationContext());
		}
	}
	
	/**
	 * Closes the progress dialog before parsing, so it goes away even if parsing throws. Status 0
	 * starts the countdown and keeps verifyId, 101 and 102 only show a toast, and any other status
	 * does nothing.
	 */
	private void parserJson(String json) {
		ToolBox.dismissDialog(RegisterActivity_step_one.this, pro);
		try {
			GainCodeParser parser = new GainCodeParser();
			GainCode result = parser.parseJsonToResult(json);
			int resuslt = result.getStatus();
			switch (resuslt) {
			case 0:
				time.start();//倒计时
				verifyId =result.getVerifyId();
				PublicPart.showUtils("获取验证码成功~", getApplicationContext());
				break;
			case 101:
				PublicPart.showUtils("获取验证码失败~", getApplicationContext());
				break;
			case 102:
				PublicPart.showUtils("手机号码已被注册~", getApplicationContext());
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Moves on only when status is 0 and success is true; the number, password, code and verifyId
	 * go to PerfectionUserInfo as extras and this screen finishes, so Back does not return here.
	 * Any other status, or success false, shows the same wrong-code toast.
	 */
	private void parserTestCode(String jsonString) {
		ToolBox.dismissDialog(this, pro);
		try {
			TestCodeParser parser = new TestCodeParser();
			TestCodeModel testCodeResult =parser.parseJsonToResult(jsonString);
			int status = testCodeResult.getStatus();
			switch (status) {
				case 0:
					boolean success = testCodeResult.isSuccess();
					if (success) {
						Intent intent = new Intent(getApplication(), PerfectionUserInfo.class);
						intent.putExtra("verifyId", verifyId);
						intent.putExtra("yzm_code", yzm_code);
						intent.putExtra("userPhoneNum", userPhoneNum);
						intent.putExtra("regitst_psw", regitst_psw);
						startActivity(intent);
						finish();
						
					} else {
						PublicPart.showUtils("验证码错误~", getApplicationContext());
					}
					break;
					
				default:
					PublicPart.showUtils("验证码错误~", getApplicationContext());
					break;
						
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	//时间监控器
    class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the time runs out, gain_code gets its label, colour and clickability back.
			gain_code.setTextColor(Color.parseColor("#266DE2"));
			gain_code.setText("获取手机验证码");
			gain_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick keeps gain_code disabled and shows whole seconds left: 45300 ms left gives
			// 45300 / 1000 = 45, shown as 45秒.
			gain_code.setClickable(false); 
			gain_code.setTextColor(Color.parseColor("#A4A4A4"));
			gain_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
			
		case R.id.gain_code://获取验证码
			userPhoneNum = register_phonenum.getText().toString().trim();
			// An ineffective number disables gain_code without a message; the 11-character check
			// then rejects, for example, a 10-character entry with a toast before any dialog
			// opens.
			if (!Judge.IsEffectiveCollection(userPhoneNum)) {
				gain_code.setClickable(false); 
			} else {
				if (userPhoneNum.length()!=11) {
					PublicPart.showUtils("请正确输入手机号码！", getApplicationContext());
				} else {		
					pro.setText("获取验证码中，请稍候...");
					// The dialog is shown before gainCode so that parserJson or the offline branch
					// can close it.
					ToolBox.showDialog(this, pro);
					gainCode();
				}			
			}
			break;
			
		case R.id.register_button_now://检验验证码
			userPhoneNum = register_phonenum.getText().toString().trim();
			regitst_psw = register_psw.getText().toString().trim();
			yzm_code =register_code.getText().toString().trim();
			// Checks run in the order number, number length, code, password, and only the first
			// failure shows a toast; all four must pass before the code is sent.
			if (!Judge.IsEffectiveCollection(userPhoneNum)) {
				PublicPart.showUtils("请输入手机号码！", getApplicationContext());
			} else {
				if (userPhoneNum.length()!=11) {
					PublicPart.showUtils("请正确输入手机号码！", getApplicationContext());
				} else {		
					if (!Judge.IsEffectiveCollection(yzm_code)) {
						PublicPart.showUtils("请输入验证码！", getApplicationContext());
					} else {
						if (Judge.IsEffectiveCollection(regitst_psw)) {
							verificationCode();//发送至服务器 进行验证
						} else {
							PublicPart.showUtils("设置登录密码！", getApplicationContext());
						}
					}			
				}			
			}
			break;
		default:
			break;
		}
	}

    
}
