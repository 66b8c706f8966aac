/*
 * Runs the second quick-registration screen, where the user enters a phone number and a display
 * name, accepts the service agreement and taps a button to get a verification code. A tap first
 * checks the inputs locally, then chains three AutoClubApi requests: acquirePhone checks the
 * number, its success callback calls acquireUserName, and that success callback calls
 * getServiceCode. parserYZM_JSON then opens RegisterActivity_step_three with the verifyId.
 * acquirePhoneNum parses the first two replies into the shared fields status and exists, and each
 * callback reads them right after parsing. The progress dialog sits in the static field pro so the
 * static parser can close it.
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
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.otherplatform.ExitApp;

import java.util.LinkedHashMap;

public class RegisterActivity_step_two extends BaseFragmentActivity implements View.OnClickListener {
	private ImageView login_back, register_quick_two_phonenumclear, register_quick_two_inputnameclear;
	private TextView login_register_publiccenter, login_register_publicright, register_button_img, register_explain;
	private EditText register_step2_phonenum, register_step2_inputname;
	/**
	 * Last status read by acquirePhoneNum; exists is only updated when this is 0.
	 */
	private int status;
	private ImageView register_step2_choose;
	/**
	 * is_Choose mirrors the isChoose preference, which defaults to true and must be false for the
	 * code request to go ahead; exists holds the flag parsed from the latest check reply.
	 */
	private boolean is_Choose, exists;
	private String getPhoneNum, getInputName;
	/**
	 * Static so the static parserYZM_JSON can store the code id and close the dialog; a later
	 * instance of this screen overwrites both.
	 */
	private static String verifyId;
	private static CancelableDialog pro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_quick_steptwo);
		ExitApp.getInstance().addActivity(this);
		// Loaded once here and used only by the agreement toggle; the submit check re-reads the
		// preference itself.
		is_Choose = PublicPart.getInstance(getApplicationContext()).getBoolean("isChoose", true);
		// 返回
		login_back = (ImageView) findViewById(R.id.login_back);
		login_back.setOnClickListener(this);
		// 手机号输入框清除
		register_quick_two_phonenumclear = (ImageView) findViewById(R.id.register_quick_two_phonenumclear);
		register_quick_two_phonenumclear.setOnClickListener(this);
		// 名字输入框清除
		register_quick_two_inputnameclear = (ImageView) findViewById(R.id.register_quick_two_inputnameclear);
		register_quick_two_inputnameclear.setOnClickListener(this);
		// 是否同意《网络服务协议》按钮
		register_step2_choose = (ImageView) findViewById(R.id.register_step2_choose);
		register_step2_choose.setOnClickListener(this);
		register_explain = (TextView) findViewById(R.id.register_explain);
		// 获取验证码按钮
		login_register_publiccenter = (TextView) findViewById(R.id.login_register_publiccenter);
		login_register_publicright = (TextView) findViewById(R.id.login_register_publicright);
		register_button_img = (TextView) findViewById(R.id.register_button_img);
		register_button_img.setOnClickListener(this);
		login_register_publiccenter.setText("快速注册");
		login_register_publicright.setText("登录");
		login_register_publicright.setOnClickListener(this);
		// 手机号
		register_step2_phonenum = (EditText) findViewById(R.id.register_step2_phonenum);
		// 姓名
		register_step2_inputname = (EditText) findViewById(R.id.register_step2_inputname);
		// 监听手机号
		register_step2_phonenum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Any edit to the phone resets the submit button's background to
				// login_bt_img_down.
				register_button_img.setBackgroundResource(R.drawable.login_bt_img_down);
			}
		});
		// 监听姓名
		register_step2_inputname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				register_button_img.setBackgroundResource(R.drawable.login_bt_img_down);
			}
		});
		// 输入手机触摸事件,点击隐藏提示文字
		final String hintphone = register_step2_phonenum.getHint().toString();
		register_step2_phonenum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					register_step2_phonenum.setHint(null);
				} else {
					register_step2_phonenum.setHint(hintphone);
				}
			}
		});
		// 输入名字触摸事件,点击隐藏提示文字
		final String hintname = register_step2_inputname.getHint().toString();
		register_step2_inputname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					register_step2_inputname.setHint(null);
				} else {
					register_step2_inputname.setHint(hintname);
				}
			}
		});
		// 手机输入框控制清除按钮显示隐藏
		register_step2_phonenum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Shown before every change, including the setText call from the clear button,
				// which is why that handler hides the icon after clearing.
				register_quick_two_phonenumclear.setVisibility(View.VISIBLE);
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// 网络用户姓名输入框控制清除按钮显示隐藏
		register_step2_inputname.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// Keeps the latest text so afterTextChanged can test its length.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				register_quick_two_inputnameclear.setVisibility(View.VISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = register_step2_inputname.getSelectionStart();
				editEnd = register_step2_inputname.getSelectionEnd();
				// Names longer than 16 characters are cut back: with 17 characters and the cursor
				// at the end, editStart is 17 and delete(16, 17) removes the character just typed,
				// leaving 16.
				if (temp.length() > 16) {
					PublicPart.showUtils("只能输入3-16个汉字或英文！", getApplicationContext());
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					// setText fires the watchers again, so the length check runs once more on the
					// shortened text.
					register_step2_inputname.setText(s);
					register_step2_inputname.setSelection(tempSelection);
				}
			}
		});
		// 网络服务协议
		register_explain.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back and the title-bar login link both just finish this activity.
		case R.id.login_back:
			finish();
			break;
		case R.id.login_register_publicright:
			finish();
			break;
		case R.id.register_button_img:
			// Inputs are trimmed before validation and kept in fields so the request callbacks can
			// read them.
			getPhoneNum = register_step2_phonenum.getText().toString().trim();
			getInputName = register_step2_inputname.getText().toString().trim();
			boolean choose = PublicPart.getInstance(getApplicationContext()).getBoolean("isChoose", true);
			// Checks run in order and the first failure shows a toast and stops: phone empty,
			// phone not exactly 11 characters, name empty, name under 3 characters, then agreement
			// not accepted. For example, a 10-digit number stops at the second check.
			if (TextUtils.isEmpty(getPhoneNum)) {
				PublicPart.showUtils("请输入手机号码！", getApplicationContext());
				break;
			} else if (getPhoneNum.length() != 11) {
				PublicPart.showUtils("请正确输入手机号码！", getApplicationContext());
				break;
			} else if (TextUtils.isEmpty(getInputName)) {
				PublicPart.showUtils("请输入响亮的名字！", getApplicationContext());
				break;
			} else if (getInputName.length() < 3) {
				PublicPart.showUtils("请输入3-16个汉字或英文！", getApplicationContext());
				break;
			} else if (choose) {
				PublicPart.showUtils("请同意《网络服务协议》！", getApplicationContext());
				break;
			}
			// The dialog goes into the static pro before the first request so every callback, the
			// static parser included, can dismiss it.
			pro = new CancelableDialog(this);
			pro.setText("获取验证码中，请稍候");
			ToolBox.showDialog(this, pro);
			acquirePhone();
			break;
		case R.id.register_quick_two_phonenumclear:
			// 清除输入的手机号
			register_step2_phonenum.setText("");
			register_quick_two_phonenumclear.setVisibility(View.GONE);
			break;
		case R.id.register_quick_two_inputnameclear:
			register_step2_inputname.setText("");
			register_quick_two_inputnameclear.setVisibility(View.GONE);
			break;
		case R.id.register_step2_choose:
			// 是否同意协议
			if (is_Choose) {
				register_step2_choose.setImageResource(R.drawable.register_steptwo_radiotrue);
				PublicPart.getInstance(getApplicationContext()).saveBoolean("isChoose", false);
				is_Choose = false;
			} else {
				register_step2_choose.setImageResource(R.drawable.register_steptwo_radiofalse);
				PublicPart.getInstance(getApplicationContext()).saveBoolean("isChoose", true);
				is_Choose = true;
			}
			break;
		// 网络服务协议
		case R.id.register_explain:
			Intent explainIntent = new Intent(getApplicationContext(), ExplainActivity.class);
			startActivity(explainIntent);
			break;
		default:
			break;
		}
	}

	// 获取是否已被注册接口,手机号码
	private void acquirePhone() {
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		hashMap.put("mobile", getPhoneNum);
		AutoClubApi.GetAutoClub(50, hashMap, false, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				// On network failure only the dialog is closed; no message is shown.
				super.onFailure(error, content);
				ToolBox.dismissDialog(RegisterActivity_step_two.this, pro);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Updates the shared exists field, which the next line reads.
				acquirePhoneNum(content);
				// Only when exists is true is the phone saved under register_phone and the name
				// check started; otherwise the number is reported as already registered and the
				// chain stops.
				if (exists) {
					PreferenceTool.put("register_phone", getPhoneNum);
					PreferenceTool.commit();
					acquireUserName();
				} else {
					PublicPart.showUtils("手机号码已被注册，请更换一个手机号码！", getApplicationContext());
					ToolBox.dismissDialog(RegisterActivity_step_two.this, pro);
				}
			}
		});
	}

	// 获取用户姓名接口
	private void acquireUserName() {
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		hashMap.put("username", getInputName);
		// The name is sent with a POST, and the reply is parsed by the same acquirePhoneNum, so
		// exists now refers to the name.
		AutoClubApi.PostAutoClub(51, hashMap, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToolBox.dismissDialog(RegisterActivity_step_two.this, pro);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				acquirePhoneNum(content);
				// When exists is true the name is saved under register_uname and the code request
				// follows for the checked phone; otherwise the name is reported as taken and the
				// dialog closes.
				if (exists) {
					PreferenceTool.put("register_uname", getInputName);
					PreferenceTool.commit();
					getServiceCode(getPhoneNum);
				} else {
					PublicPart.showUtils("响亮的名字已被注册，请更换一个！", getApplicationContext());
					ToolBox.dismissDialog(RegisterActivity_step_two.this, pro);
				}
			}
		});
	}

	// 获取服务验证码
	public static void getServiceCode(String getPhoneNum) {
		// Static and takes the phone as an argument, so it reads no fields of this activity; a
		// failure only reaches the base handler.
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		hashMap.put("mobile", getPhoneNum);
		AutoClubApi.GetAutoClub(53, hashMap, false, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				parserYZM_JSON(content);
			}
		});
	}

	/**
	 * Only status 0 moves on: verifyId is kept in the static field and passed as an extra to
	 * RegisterActivity_step_three, started from mSelf, then a success toast shows and pro is
	 * dismissed. Parsing errors are caught and printed, and other statuses do nothing here.
	 */
	private static void parserYZM_JSON(String content) {
		try {
			ServiceYZMModelparser parser = new ServiceYZMModelparser();
			ServiceYZMModel yzMdao = parser.parseJsonToResult(content);
			int num = yzMdao.getStatus();
			if (num == 0) {
				verifyId = yzMdao.getVerifyId();
				Intent nextIntent = new Intent(mSelf, RegisterActivity_step_three.class);
				nextIntent.putExtra("verifyId", verifyId);
				mSelf.startActivity(nextIntent);
				PublicPart.showUtils("获取验证码成功~", mSelf);
				ToolBox.dismissDialog((Activity) mSelf, pro);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 解析手机号码是否已注册的Json
	private void acquirePhoneNum(String content) {
		try {
			AcquirePhoneNumModelParser parser = new AcquirePhoneNumModelParser();
			AcquirePhoneNumModel numDao = parser.parseJsonToResult(content);
			// A null model leaves status and exists as they were.
			if (numDao != null) {
				status = numDao.getStatus();
				// exists is only replaced when status is 0, so a non-zero reply or a parse failure
				// leaves the value from the previous response.
				if (status == 0) {
					exists = numDao.isExists();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
