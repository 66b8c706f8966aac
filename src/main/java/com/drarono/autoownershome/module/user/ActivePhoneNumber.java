/*
 * Binds a phone number to the account whose ticket is stored under "uid_value_ac", in two network
 * steps: requesting an SMS code, then submitting the number with that code. Text watchers on both
 * inputs enable the code link and the next button only when their inputs allow it. A Runnable that
 * reposts itself on mHandler runs a 60-second countdown on the code link. The code request stores
 * its parsed model in yzmModel, and submit needs it for the verify id, so a code must be requested
 * first. A successful submit records activation in preferences, then passes control to the handler
 * held by Logic, the first-use route or MainActivity.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.register.activity.ActivePhoneNumberGetYzmModel;
import com.drarono.register.activity.ActivePhoneNumberGetYzmModelParser;
import com.drarono.register.activity.ActivePhoneNumberModel;
import com.drarono.register.activity.ActivePhoneNumberModelParser;
import com.drarono.register.activity.PublicPart;

import java.util.LinkedHashMap;

/**
 * 手机号激活
 */
public class ActivePhoneNumber extends WipeableBaseActivity implements View.OnClickListener
{
	private TitleView title_view;
	private TextView get_yzm;
	private EditText yzm;
	private EditText phone_number;
	private Button next_button_img; // 下一步提交按钮
	private CancelableDialog pro;
	/**
	 * Null until the first code response is parsed; each later parse replaces it.
	 */
	private ActivePhoneNumberGetYzmModel yzmModel; // 短信验证码model对象
	/**
	 * Read from the "is_firstUse" intent extra, default false; it picks where to go after success
	 * only when Logic holds no handler.
	 */
	private boolean isFirstUse;

	private static final int REFRESH_DELAY = 1000;
	/**
	 * Seconds left in the countdown; the value 60 also marks "no countdown running" for the phone
	 * watcher and is restored by removeTimeRefresher.
	 */
	private int startMiss = 60;

	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{

			}
		}

	};

	// 执行验证码倒计时的任务
	private final Runnable mTimeRefresher = new Runnable()
	{
		@Override
		public void run()
		{
			// The first tick runs at once from onClick, so 60 becomes 59 and "59S" shows; after 59
			// more ticks, one every 1000 ms, it reaches 0 and the link is reset instead of
			// reposted.
			ActivePhoneNumber.this.startMiss--;
			get_yzm.setText(startMiss + "S");
			if (startMiss == 0)
				removeTimeRefresher();
			else
				mHandler.postDelayed(this, REFRESH_DELAY);
		}
	};

	// 移除验证码倒计时任务，并初始化
	private void removeTimeRefresher()
	{
		// Needed when called mid-countdown, as in the status-102 branch of parserJson, so that no
		// pending tick keeps decrementing after the reset.
		mHandler.removeCallbacks(mTimeRefresher);
		startMiss = 60;
		// The link is re-enabled only for a non-empty number, the same rule the phone watcher
		// applies; otherwise it stays gray and unclickable.
		if (!TextUtils.isEmpty(phone_number.getText().toString()))
		{
			get_yzm.setTextColor(getResources().getColor(R.color.color_266de2));
			get_yzm.setClickable(true);
		}
		get_yzm.setText("获取手机验证码");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registered_active_phonenumber);
		findById();
		init();
	}

	private void init()
	{
		isFirstUse = getIntent().getBooleanExtra("is_firstUse", false);
		title_view.setLayoutFlag(TitleView.CENTER_TITLE | TitleView.LEFT_IMG_BTN);
		title_view.setCenterTitieText("绑定手机号");
		title_view.setLeftImgBtnClickEvent(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clears Logic's handler before closing, the same cleanup a successful activation
				// performs after notifying it.
				Handler mGetHandler = Logic.GetHandle();

				if (mGetHandler != null)
				{
					Logic.SetHandle(null);
				}
				ActivePhoneNumber.this.finish();
			}
		});

		get_yzm.setOnClickListener(this);

		// 默认设置获取手机验证码不可点击
		get_yzm.setClickable(false);
		// This gray value marks the disabled state here, in the phone watcher and in onClick.
		get_yzm.setTextColor(0xFFA4A4A4);

		next_button_img.setOnClickListener(this);

		pro = new CancelableDialog(this);

		// 默认设置确定按钮不可点击
		next_button_img.setClickable(false);
		next_button_img.setBackgroundResource(R.drawable.activenmber_next_btn_gray);

		// 监听手机号输入框状态
		phone_number.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Detaching the watcher while it runs means that changes made inside it would not
				// call it again; it is re-attached at the end.
				phone_number.removeTextChangedListener(this);
				// During a countdown the link state is left alone, so typing cannot re-enable it
				// before the count ends.
				if (ActivePhoneNumber.this.startMiss == 60)// 验证码颜色倒计时期间不在进行判断
				{
					if (!TextUtils.isEmpty(phone_number.getText().toString()))
					{
						get_yzm.setTextColor(getResources().getColor(R.color.color_266de2));
						get_yzm.setClickable(true);
					}
					else
					{
						get_yzm.setTextColor(0xFFA4A4A4);
						get_yzm.setClickable(false);
					}
				}
				changedNextBtnStatus();
				phone_number.addTextChangedListener(this);
			}

		});

		// 监听验证码输入框状态
		yzm.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				yzm.removeTextChangedListener(this);
				// Code edits only affect the next button, never the code link.
				changedNextBtnStatus();
				yzm.addTextChangedListener(this);
			}

		});
	};

	private void changedNextBtnStatus()
	{
		// Only the number format and a non-empty code are required here; whether a code was
		// requested is checked later in submit.
		if (ToolBox.isMobileNO2(phone_number.getText().toString()) && !TextUtils.isEmpty(yzm.getText().toString()))
		{
			next_button_img.setClickable(true);
			next_button_img.setBackgroundResource(R.drawable.activenmber_next_btn_orange);
		}
		else
		{
			next_button_img.setClickable(false);
			next_button_img.setBackgroundResource(R.drawable.activenmber_next_btn_gray);
		}
	}

	private void findById()
	{
		title_view = (TitleView) findViewById(R.id.title_view);
		get_yzm = (TextView) findViewById(R.id.get_yzm);
		yzm = (EditText) findViewById(R.id.yzm);
		phone_number = (EditText) findViewById(R.id.phone_number);
		next_button_img = (Button) findViewById(R.id.next_button_img);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.get_yzm:
			String mobiles = phone_number.getText().toString();
			if (TextUtils.isEmpty(mobiles))
			{
				Tool.Toast(this, "请填写手机号", true);
				return;
			}
			if (!ToolBox.isMobileNO2(mobiles))
			{
				Tool.Toast(this, "手机号格式错误", true);
				return;
			}
			// The countdown starts before the request is sent, and a network failure does not stop
			// it; only a status-102 reply resets it early.
			get_yzm.setClickable(false);
			get_yzm.setTextColor(0xFFA4A4A4);
			mHandler.post(mTimeRefresher);
			getYzm(mobiles);

			break;
		case R.id.next_button_img:
			submit();
			break;
		}
	}

	/**
	 * 提交激活数据
	 */
	private void submit()
	{
		String mobiles = phone_number.getText().toString();
		String yzmString = yzm.getText().toString();
		// Checks run in order (number format, code present, code requested), and only the first
		// failing one is reported.
		if (!ToolBox.isMobileNO2(mobiles))
			PublicPart.showUtils("手机号错误", getApplicationContext());
		else if (TextUtils.isEmpty(yzmString))
			PublicPart.showUtils("验证码不能为空", getApplicationContext());
		else if (yzmModel == null)
			PublicPart.showUtils("请先获取验证码", getApplicationContext());
		else
		{
			pro.setText("激活中,请稍后");
			ToolBox.showDialog(this, pro);

			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			// A missing ticket is sent as an empty string, because that is the default passed to
			// PreferenceTool.get.
			map.put("auth_ticket", PreferenceTool.get("uid_value_ac", ""));
			map.put("mobile", mobiles);
			map.put("verify_id", yzmModel != null && !TextUtils.isEmpty(yzmModel.getVerifyId()) ? yzmModel.getVerifyId() : "");
			map.put("verify_code", yzmString);
			// The progress dialog is dismissed on both the failure and the success path; parsing
			// happens only on success.
			AutoClubApi.PostAutoClub(546, map, new AsyncHttpResponseHandler()
			{
				@Override
				public void onFailure(Throwable error, String content)
				{
					super.onFailure(error, content);
					PublicPart.showUtils("激活失败,请重试", getApplicationContext());
					ToolBox.dismissDialog(ActivePhoneNumber.this, pro);
				}

				@Override
				public void onSuccess(int statusCode, String content)
				{
					super.onSuccess(statusCode, content);
					ToolBox.dismissDialog(ActivePhoneNumber.this, pro);
					parserNextJson(content);
				}
			});
		}
	}

	private void parserNextJson(String content)
	{
		try
		{
			ActivePhoneNumberModelParser parser = new ActivePhoneNumberModelParser();
			ActivePhoneNumberModel apnbModel = parser.parseJsonToResult(content);
			if (apnbModel != null)
			{
				// Status 0 with isSuccess is the only outcome that leaves the screen. Status 101
				// reports the number as already registered, 102 reports a wrong code, and any
				// other status is shown as a generic failure.
				int num = apnbModel.getStatus();
				if (num == 0)
				{
					if (apnbModel.isSuccess())
					{
						// The flag is committed before navigating, so the next screen can read it.
						PreferenceTool.put("user_is_MobileActive", true);
						PreferenceTool.commit();

						Handler mGetHandler = Logic.GetHandle();
						if (mGetHandler != null)
						{
							// A handler registered with Logic takes precedence over isFirstUse; it
							// receives message 1 and is then cleared so that it is notified only
							// once.
							mGetHandler.sendEmptyMessage(1);
							Logic.SetHandle(null);
						}
						else if (isFirstUse)
						{
							Logic.StartToVIPRecommended(this);
						}
						else
						{
							startActivity(new Intent(ActivePhoneNumber.this, MainActivity.class));
						}
						ActivePhoneNumber.this.finish();
					}
					else
						PublicPart.showUtils("激活失败，请重试!", getApplicationContext());
				}
				else if (101 == num)
				{
					// The number is re-read from the field, which may have been edited since
					// submitting; its last four digits are shown only if it passes isMobileNO2.
					String mobiles = phone_number.getText().toString();
					if (ToolBox.isMobileNO2(mobiles))
						PublicPart.showUtils("尾号" + mobiles.substring(mobiles.length() - 4) + "的手机号已注册过，请更换绑定的手机号。", getApplicationContext());
					else
						PublicPart.showUtils("该手机号已注册过，请更换绑定的手机号。", getApplicationContext());
				}
				else if (102 == num)
				{
					PublicPart.showUtils("验证码错误", getApplicationContext());
				}
				else
					PublicPart.showUtils("激活失败，请重试!", getApplicationContext());
			}
			else
				PublicPart.showUtils("激活失败，请重试!", getApplicationContext());
		}
		catch (Exception e)
		{
			PublicPart.showUtils("激活失败，请重试!", getApplicationContext());
			e.printStackTrace();
		}
	}

	/**
	 * 发送手机验证码
	 */
	private void getYzm(String mobiles)
	{
		pro.setText("正在获取验证码,请稍后");
		ToolBox.showDialog(this, pro);

		LinkedHashMap<String, String> getYzmMap = new LinkedHashMap<String, String>();
		getYzmMap.put("mobile", mobiles);

		AutoClubApi.PostAutoClub(53, getYzmMap, new AsyncHttpResponseHandler()
		{
			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				PublicPart.showUtils("验证码获取失败，请重试!", getApplicationContext());
				ToolBox.dismissDialog(ActivePhoneNumber.this, pro);
			}

			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				ToolBox.dismissDialog(ActivePhoneNumber.this, pro);
				parserJson(content);

			}
		});
	}

	/**
	 * 解析验证码发送回来的数据
	 */
	private void parserJson(String content)
	{
		try
		{
			ActivePhoneNumberGetYzmModelParser parser = new ActivePhoneNumberGetYzmModelParser();
			// The model is stored before its status is read. Submit's null check therefore passes
			// after any parsed reply, and verify_id falls back to an empty string when the id is
			// missing.
			yzmModel = parser.parseJsonToResult(content);
			if (yzmModel != null)
			{
				int num = yzmModel.getStatus();
				if (num == 0)
				{
					// Status 0 counts as sent only when a verify id came back.
					if (!TextUtils.isEmpty(yzmModel.getVerifyId()))
						PublicPart.showUtils("验证码已发送到手机,请查看", getApplicationContext());
					else
						PublicPart.showUtils("验证码获取失败，请重试!", getApplicationContext());
				}
				else if (101 == num)
				{
					// For status 101 the server's own message is shown when present.
					if (!TextUtils.isEmpty(yzmModel.getMessage()))
						PublicPart.showUtils(yzmModel.getMessage(), getApplicationContext());
					else
						PublicPart.showUtils("短信发送失败", getApplicationContext());
				}
				else if (102 == num)
				{
					// Status 102 means the number is already registered, so the countdown is
					// stopped and the link is restored at once.
					removeTimeRefresher();
					String mobiles = phone_number.getText().toString();
					if (ToolBox.isMobileNO2(mobiles))
						PublicPart.showUtils("尾号" + mobiles.substring(mobiles.length() - 4) + "的手机号已注册过，请更换绑定的手机号。", getApplicationContext());
					else
						PublicPart.showUtils("该手机号已注册过，请更换绑定的手机号。", getApplicationContext());
				}
				else
					PublicPart.showUtils("验证码获取失败，请重试!", getApplicationContext());
			}
			else
				PublicPart.showUtils("验证码获取失败，请重试!", getApplicationContext());
		}
		catch (Exception e)
		{
			PublicPart.showUtils("验证码获取失败，请重试!", getApplicationContext());
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removes any pending tick so that the Runnable does not update views after the activity
		// is destroyed.
		mHandler.removeCallbacks(mTimeRefresher);
	}
}
