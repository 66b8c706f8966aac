/*
 * Hosts the login, registration, password-reset and activation forms as fragments swapped into one
 * container, picking the first form from the intent's USER_LAYOPUT_TYPE extra (LOGIN by default).
 * All four fragments are created once in initView and reused. Each changeFragmentTo* method
 * replaces the container content, passes the fragment its settings and records mStatus. mStatus
 * then drives back handling: any form other than login returns to login instead of closing.
 * Results from third-party sign-in are forwarded to the login fragment's lbv.
 */
package com.drarono.autoownershome.module.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.module.user.fragment.ActivateFragment;
import com.drarono.autoownershome.module.user.fragment.LoginFragment;
import com.drarono.autoownershome.module.user.fragment.RegisterFragment;
import com.drarono.autoownershome.module.user.fragment.ResetPwdFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.AnimUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.otherplatform.ExitApp;
import com.drarono.otherplatform.LoginThirdInterface;

/**
 *     利用fragment进行登录操作   
 *
 */
public class UserFragmentActivity extends WipeableBaseActivity implements LoginThirdInterface{
	public static final String USER_LAYOPUT_TYPE = "user_layout_type";
	public static final String USER_PWD = "user_pwd";
	public static final String USER_NAME = "user_name";
	/**
	 * 活动标记---点击即激活、跳登录的页面处理
	 */
	private int judge_login_active;
	/**
	 * 是否关闭此界面，而且我的tab被初始化1
	 */
	public boolean type=false;
	/**
	 * Intent extra key; its value is read into the field type and handed to the login fragment on
	 * every switch to login.
	 */
	public static final String TYPE="isFinish";
	public static final int LOGIN = 1;
	public static final int REGIST = 2;
	public static final int RESET_PWD = 3;
	public static final int ACTIVATE = 4;
	/**
	 * Holds one of LOGIN, REGIST, RESET_PWD or ACTIVATE. changeFragment chooses a form from it,
	 * and back() and onKeyDown decide from it whether to return to login.
	 */
	private int mStatus = LOGIN;
	private View.OnClickListener mBackClickListener;
	private LoginFragment mLoginFragment;
	private RegisterFragment mRegistFragment;
	private ResetPwdFragment mResetPwdFragment;
	private ActivateFragment mActivateFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// initView must come first: it sets the layout holding the container and creates the
		// fragments that initData's changeFragment puts into it.
		initView();
		initData();
	}
	@Override
	public void onWipeToRight() {
	}
	
	public void initView() {
		setContentView(R.layout.view_more_fragment);
		mLoginFragment = new LoginFragment();
		mRegistFragment = new RegisterFragment();
		mResetPwdFragment = new ResetPwdFragment();
		mActivateFragment = new ActivateFragment();
		mBackClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		};
		mRegistFragment.setPrientContext(this);
	}
	
	public void initData() {
		// A value outside the four constants reaches the default branch, and no form is shown.
		mStatus = getIntent().getIntExtra(USER_LAYOPUT_TYPE, LOGIN);
		type = getIntent().getBooleanExtra(TYPE, false);
		// Stays -1 when the extra is absent; it is passed unchanged to the login fragment.
		judge_login_active = getIntent().getIntExtra("judge_both_login_active",-1);
		changeFragment();
	}
	
	private void changeFragment() {
		switch (mStatus) {
		case LOGIN:
			changeFragmentToLogin();
			break;
		case REGIST:
			changeFragmentToRegist();
			break;
		case RESET_PWD:
			changeFragmentToRetrievePwd();
			break;
		case ACTIVATE:
			// Name and password come from the same intent; if the extras are missing they are
			// passed on as null.
			String name = getIntent().getStringExtra(USER_NAME);
			String pwd = getIntent().getStringExtra(USER_PWD);
			changeFragmentToActivate(name, pwd);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 第三方登录授权回调
		if(mLoginFragment!=null&&mLoginFragment.lbv!=null){
			mLoginFragment.lbv.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	public void changeFragmentToLogin() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, mLoginFragment);
		// The same login instance is reused, so these setters refresh it with the intent values
		// each time the form is shown.
		mLoginFragment.setType(type);
		mLoginFragment.setJudge_Login_Active(judge_login_active);
		fragmentTransaction.commitAllowingStateLoss();
		mStatus = LOGIN;
	}
	
	/**
	 * Same as the no-argument switch, but it also hands the given username to the login fragment.
	 */
	public void changeFragmentToLogin(String username) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		mLoginFragment.setUsername(username);
		mLoginFragment.setType(type);
		mLoginFragment.setJudge_Login_Active(judge_login_active);
		fragmentTransaction.replace(R.id.fragment_container, mLoginFragment);
		fragmentTransaction.commitAllowingStateLoss();
		mStatus = LOGIN;
	}
	
	public void changeFragmentToRegist() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// Each form gets its server endpoint through setUrl. The reset and activate forms use the
		// same endpoint with an op query value added.
		mRegistFragment.setUrl("https://api.carclub.example/webapi/userregister.ashx");
		fragmentTransaction.replace(R.id.fragment_container, mRegistFragment);
		fragmentTransaction.commitAllowingStateLoss();
		mStatus = REGIST;
	}
	
	public void changeFragmentToRetrievePwd() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		mResetPwdFragment.setUrl("https://api.carclub.example/webapi/userregister.ashx?op=forget");
		mResetPwdFragment.setPrientContext(this);
		fragmentTransaction.replace(R.id.fragment_container, mResetPwdFragment);
		fragmentTransaction.commitAllowingStateLoss();
		mStatus = RESET_PWD;
	}
	
	public void changeFragmentToActivate(String name, String pwd) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		mActivateFragment.setUrl("https://api.carclub.example/webapi/userregister.ashx?op=login");
		mActivateFragment.setUserIn(name, pwd);
		fragmentTransaction.replace(R.id.fragment_container, mActivateFragment);
		fragmentTransaction.commitAllowingStateLoss();
		mStatus = ACTIVATE;
	}
	
	
	/**
	 * A non-empty stored uid counts as logged in: it opens the user info screen and closes this
	 * one. Otherwise the login form is shown.
	 */
	public void changeToUserInfo(){
		String userToken = PreferenceTool.get("uid");
		if (!TextUtils.isEmpty(userToken)) {
			Intent intent = new Intent(this,UserInfoActivity.class);
			startActivity(intent);
			finish();
		}else{
			changeFragmentToLogin();
		}
	}
	
    public AlertDialog disActivity() {   
        AlertDialog.Builder builder = new AlertDialog.Builder(this);   
        builder.setTitle("退出程序");   
        builder.setMessage("确定要退出程序吗？");   
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {   
            public void onClick(DialogInterface dialog, int whichButton) {  
				// Closes the activities registered with ExitApp and this one, reports the kill to
				// analytics, then ends the process itself.
				ExitApp.getInstance().exit();
				UserFragmentActivity.this.finish();
				MobclickAgent.onKillProcess(UserFragmentActivity.this);
				// 不过在程序退出后Service仍然有可能运行，于是真正要做到完全退出还需要调用如下代码
				android.os.Process.killProcess(android.os.Process.myPid());  
				System.exit(0);   
            }   
        });   
        builder.setNegativeButton("取消",   
                new DialogInterface.OnClickListener() {   
                    public void onClick(DialogInterface dialog, int whichButton) {   
                       dialog.cancel();   
                    }   
                });   
        return builder.show();       
	} 
   
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Logged in: a non-login form goes back to login, and the login form takes the default
	    // back action. Not logged in: if Logic holds a handler, it is cleared and the default back
	    // runs; otherwise MainActivity is started and this screen is not finished.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键操作并且不能禁止用户继续操作  
			if(TouristCheckLogic.IsLogin()){
	    		if (mStatus != LOGIN) {
	    			changeFragmentToLogin();
	    		} else {
		    		return super.onKeyDown(keyCode, event);
				}
			}else{
				Handler mGetHandler = Logic.GetHandle();
				if(mGetHandler != null){// 删除社区/我的消息调用登录页面
					Logic.SetHandle(null);
					return super.onKeyDown(keyCode, event);
				}
				else{// 从主界面登录，返回会到主界面
					Intent intent = new Intent(this,MainActivity.class);
					startActivity(intent);
				}
			}
			// Returning true consumes the back key, so the default finish does not happen on these
			// paths.
			return true;  
	    }  
	    return super.onKeyDown(keyCode, event);  
	}
	
	public void back() {
		// Called by mBackClickListener; it matches the logged-in back-key path but does not check
		// the login state.
		if (mStatus != LOGIN) {
			changeFragmentToLogin();
		} else {
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void updateUIByTheme(Theme theme) {
		// The title background is reset only when the theme actually changes;
		// super.updateUIByTheme is still called every time.
		if(mCurrentTheme != theme){
			mCurrentTheme = theme;
			findViewById(R.id.title_layout).setBackgroundResource(theme.common_title_bg);
		}
		super.updateUIByTheme(theme);
	}
	@Override
	public void finish() {
		super.finish();
		// The slide-down animation applies to every finish, including those from back() and
		// changeToUserInfo.
		AnimUtil.overrideSlideDownCloseAnimation(UserFragmentActivity.this);
	}
	@Override
	public void thirdPlatformCallBack() {
	}
}
