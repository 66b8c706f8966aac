/*
 * Runs the phone-based password reset screen in three server round trips. Tapping the code button
 * checks the number and calls gainCode. The reply, handled in parserJson, starts a 60-second
 * countdown on the button and keeps verifyId. Tapping find_now sends verifyId, the typed code and
 * phoneNum through verificationCode; when parserTestCode sees a confirmed code it sends the reset
 * request, and parserResetCode closes the screen on success. Replies come back on handler, which
 * picks the parser by msg.what, and the fields phoneNum, verifyId, code and new_psw carry values
 * from one step to the next.
 */
package com.drarono.register.activity;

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
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.WebInterFace;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.util.LinkedHashMap;

public class ForgetPswActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.forgetpsw);
        login_back = (ImageView) findViewById(R.id.login_back);
        login_back.setBackgroundResource(R.drawable.titlebar_back_button_selector);
        login_back.setOnClickListener(this);
        login_register_publiccenter = (TextView) this.findViewById(R.id.login_register_publiccenter);
        login_register_publicright = (TextView) this.findViewById(R.id.login_register_publicright);

        login_register_publiccenter.setText("忘记密码");

        login_register_publicright.setVisibility(View.GONE);

        pro = new CancelableDialog(this);

        // 60 000 ms in total with a 1 000 ms tick; one timer is built here and parserJson restarts
        // it after each successful code request.
        time = new TimeCount(60 * 1000, 1000);
        email_psw = (TextView) findViewById(R.id.email_psw);
        email_psw.setOnClickListener(this);
        find_now = (TextView) findViewById(R.id.find_now);
        find_now.setOnClickListener(this);
        psw_gain_code = (Button) findViewById(R.id.psw_gain_code);
        psw_gain_code.setOnClickListener(this);
        psw_phonenum = (EditText) findViewById(R.id.psw_phonenum);
        psw_code = (EditText) findViewById(R.id.psw_code);
        input_new_psw = (EditText) findViewById(R.id.input_new_psw);

        psw_phonenum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                find_now.setBackgroundResource(R.drawable.login_bt_img_down);
                String phone = psw_phonenum.getText().toString().trim();
                // Spaces alone count as empty because the text is trimmed first.
                if (phone.equals("")) {
                    find_now.setBackgroundResource(R.drawable.login_bt_img_up);
                    psw_gain_code.setTextColor(0xFFA4A4A4);
                    psw_gain_code.setClickable(false);
                } else {
                    psw_gain_code.setTextColor(0xFF266DE2);
                    psw_gain_code.setClickable(true);
                }
            }
        });
    }

    private TextView email_psw, find_now;
    private Button psw_gain_code;
    private EditText psw_phonenum, psw_code;
    private EditText input_new_psw;
    private String phoneNum;
    private TimeCount time;
    private CancelableDialog pro;
    private String verifyId;
    private String code;
    private String new_psw;
    /**
     * 标题栏中央标题
     */
    private TextView login_register_publiccenter;
    /**
     * 标题栏右侧标题
     */
    private TextView login_register_publicright;
    private ImageView login_back;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psw_gain_code:
                // Kept in a field because verificationCode and the reset request reuse it, so the
                // phone sent later is the one from the last tap here, not a later edit.
                phoneNum = psw_phonenum.getText().toString().trim();
                if (!(Judge.IsEffectiveCollection(phoneNum))) {
                    // Judge rejected the number, so the button is disabled and no request goes
                    // out; the next non-empty edit enables it again.
                    psw_gain_code.setClickable(false);
                    break;
                }
                // Only the length is checked, so any 11 characters pass; a 10-digit entry gets the
                // toast and no request.
                if (phoneNum.length() != 11) {
                    PublicPart.showUtils("请正确输入手机号码！", getApplicationContext());
                    break;
                }
                pro.setText("获取验证码中，请稍候...");
                ToolBox.showDialog(ForgetPswActivity.this, pro);
                gainCode();
                break;
            case R.id.find_now:
                // Code and new password go into fields because parserTestCode sends them again in
                // the reset request.
                code = psw_code.getText().toString().trim();
                new_psw = input_new_psw.getText().toString().trim();
                if (!(Judge.IsEffectiveCollection(code))) {
                    PublicPart.showUtils("请输入验证码~", getApplicationContext());
                    break;
                }
                if (!(Judge.IsEffectiveCollection(new_psw))) {
                    PublicPart.showUtils("请输入新密码~", getApplicationContext());
                    break;
                }
                // This only checks the code; the password is reset later, from parserTestCode,
                // once the server confirms it.
                verificationCode();
                pro.setText("重置密码中,请稍候...");
                ToolBox.showDialog(ForgetPswActivity.this, pro);
                break;
            case R.id.email_psw:
                Logic.StartToWebView(this, "https://api.app.carclub.example/webapi/userregister.ashx?op=forget", "找回密码", "");
                break;
            case R.id.login_back:// 点击返回按钮
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * 获取验证码
     */
    private void gainCode() {
        // Without a network only a toast appears; otherwise the mobile parameter is sent with
        // handler, on which the reply arrives.
        if (Judge.CheckNet(getApplicationContext())) {
            LinkedHashMap<String, String> mHashMap = new LinkedHashMap<String, String>();
            mHashMap.put("mobile", phoneNum);
            WebInterFace.gainServiceCode(556, mHashMap, handler);
        } else {
            PublicPart.showUtils("网络不给力~", getApplicationContext());
        }
    }

    /**
     * 解析接口返回的json
     */
    private void parserJson(String json) {
        // Closed before parsing so the dialog goes away even when parsing throws.
        ToolBox.dismissDialog(ForgetPswActivity.this, pro);
        try {
            GainCodeParser jsonparser = new GainCodeParser();
            GainCode result = jsonparser.parseJsonToResult(json);
            int status = result.getStatus();
            // Status 0 starts the countdown and stores verifyId for the check step; 101 and 102
            // show their toasts, and any other status shows nothing.
            if (status == 0) {
                time.start();
                verifyId = result.getVerifyId();
                PublicPart.showUtils("获取验证码成功~", getApplicationContext());
            } else if (101 == status) {
                PublicPart.showUtils("获取验证码失败~", getApplicationContext());
            } else if (102 == status) {
                PublicPart.showUtils("手机号码已被注册~", getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户提交的验证码请求验证
     */
    private void verificationCode() {
        if (Judge.CheckNet(getApplicationContext())) {
            LinkedHashMap<String, String> mHashMap = new LinkedHashMap<String, String>();
            // verifyId is the value from the last successful code request, or null if none has
            // succeeded yet; the LinkedHashMap keeps parameters in the order they are put.
            mHashMap.put("verify_id", verifyId);
            mHashMap.put("verify_code", code);
            mHashMap.put("mobile", phoneNum);
            WebInterFace.testGetCode(555, mHashMap, handler);
        } else {
            PublicPart.showUtils("网络不给力~", getApplicationContext());
        }
    }

    /**
     * 解析提交验证码返回的json
     */
    private void parserTestCode(String json) {
        ToolBox.dismissDialog(ForgetPswActivity.this, pro);
        try {
            TestCodeParser jsonparser = new TestCodeParser();
            TestCodeModel testcodemodel = jsonparser.parseJsonToResult(json);
            int status = testcodemodel.getStatus();
            // Two checks: status 0 with success true sends the reset with all four values, status
            // 0 with success false means a wrong code, and any other status shows the server's own
            // message.
            if (status == 0) {
                boolean success = testcodemodel.isSuccess();
                if (success) {
                    LinkedHashMap<String, String> mHashMap = new LinkedHashMap<String, String>();
                    mHashMap.put("mobile", phoneNum);
                    mHashMap.put("password", new_psw);
                    mHashMap.put("verify_id", verifyId);
                    mHashMap.put("verify_code", code);
                    WebInterFace.resetPassWord(557, mHashMap, handler);
                } else {
                    PublicPart.showUtils("验证码错误~", getApplicationContext());
                }
            } else {
                String message = testcodemodel.getMessage();
                PublicPart.showUtils(message, getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析重置密码接口返回的json
     */
    private void parserResetCode(String json) {
        ToolBox.dismissDialog(ForgetPswActivity.this, pro);
        try {
            // The reset reply has the same status and success fields as the code check, so
            // TestCodeParser is reused.
            TestCodeParser jsonparser = new TestCodeParser();
            TestCodeModel testcodemodel = jsonparser.parseJsonToResult(json);
            int status = testcodemodel.getStatus();
            if (status == 0) {
                boolean success = testcodemodel.isSuccess();
                if (success) {
                    PublicPart.showUtils("密码设置成功~", getApplicationContext());
                    // The screen closes only when the reset succeeded; every other outcome leaves
                    // the form filled in for another try.
                    finish();
                } else {
                    PublicPart.showUtils("验证码错误~", getApplicationContext());
                }
            } else {
                String message = testcodemodel.getMessage();
                PublicPart.showUtils(message, getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the 60 seconds run out the button gets back its blue color, its label and its
            // clickability.
            psw_gain_code.setTextColor(0xFF266DE2);
            psw_gain_code.setText("获取手机验证码");
            psw_gain_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables and greys the button again and shows the whole seconds left.
            psw_gain_code.setClickable(false);
            psw_gain_code.setTextColor(0xFFA4A4A4);
            // Integer division drops the fraction: 59 400 ms left gives 59, shown as 59秒.
            psw_gain_code.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    /**
     * Created with the default constructor, so it is bound to the looper of the thread that builds
     * the activity and runs dispatchMessage there.
     */
    private Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            // what 1 only closes the dialog; 2, 3 and 4 cast msg.obj to String and hand it to the
            // code, check and reset parsers in that order; other values are ignored.
            switch (msg.what) {
                case 1:
                    ToolBox.dismissDialog(ForgetPswActivity.this, pro);
                    break;
                case 2:
                    String json = (String) msg.obj;
                    parserJson(json);
                    break;
                case 3:
                    String json1 = (String) msg.obj;
                    parserTestCode(json1);
                    break;
                case 4:
                    String json2 = (String) msg.obj;
                    parserResetCode(json2);
                    break;
                default:
                    break;
            }
        }
    };
}
