/*
 * Runs the login screen: account and password login through the app's web API, third-party login
 * with QQ and Sina Weibo through the Umeng social SDK, WeChat authorisation, and an image
 * verification-code popup that the server can require. Password login goes from onClick to
 * validate and then to login, or to getVerificationCode first when isShowVerificationCode is set,
 * and its JSON reply is handled in parserLoginJson. Umeng login goes from loginThirdPlatform to
 * mHandler message 1, then getUserInfo, then message 2, then loginPlatform, which also ends in
 * parserLoginJson. A status of 0 stores the returned ids in fields and hands mHandler to
 * Logic.getSuccessUserInfo, while mHandler codes 100 and 101 set HandleType and call
 * LoginTool.LoginSuccess. Fields such as access_token, open_type, userid, imId and the static
 * isShowVerificationCode carry state between these asynchronous steps, so they must be set before
 * the callbacks that read them run.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.UserLoginParamModel;
import com.drarono.autoownershome.bbs.activity.BBSPostBaseActivity;
import com.drarono.autoownershome.bbs.model.data.BbsUser;
import com.drarono.autoownershome.chat.DESCoder;
import com.drarono.autoownershome.http.HttpCallBack;
import com.drarono.autoownershome.module.carhousekeeper.QuestFragmentActivity;
import com.drarono.autoownershome.module.cartype.QuestionAskActivity;
import com.drarono.autoownershome.module.user.ActivePhoneNumber;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.module.user.view.Login_btn_View;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Base64;
import com.drarono.autoownershome.tool.LoginTool;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UmengPushUtil;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.wxapi.WXEntryActivity;
import com.drarono.otherplatform.ExitApp;
import com.drarono.otherplatform.LoginThirdInterface;
import com.drarono.register.activity.BinderSinaActivity;
import com.drarono.register.activity.ForgetPswActivity;
import com.drarono.register.activity.LoginSuccessModel;
import com.drarono.register.activity.LoginSuccessModelParser;
import com.drarono.register.activity.LoginVerificationCodeModel;
import com.drarono.register.activity.LoginVerificationCodeModelParser;
import com.drarono.register.activity.PublicPart;
import com.drarono.register.activity.RegisterActivity_step_five;
import com.drarono.register.activity.RegisterActivity_step_one;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as click listener, LoginThirdInterface callback, WeChat event handler and HttpCallBack for
 * BbsUser results; its set-up and onReceive routing depend on the launching activity's intent
 * extras.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener,LoginThirdInterface,IWXAPIEventHandler, HttpCallBack<BbsUser>{
	/**
	 * Car series name read from the launching intent's "serialName" extra in init and forwarded to
	 * QuestionAskActivity when pointTo is POINTTO_USER_ASK.
	 */
	private String mCarName;
	//登录页面是从哪里点击过来的
	public static final String LOGIN_POINTTO="pointto";
	//帖子或用车中交流发帖
	public static final int POINTTO_BBSSEND=1;
	//帖子回复
	public static final int POINTTO_BBSREPLY=2;
	//发表动态
	public static final int POINTTO_COMMUNITY=3;
	//向专家提问
	public static final int POINTTO_USER_ASK=4;
	//提问详情
	public static final int POINTTO_QUEST_DETIAL = 5;
	/**
	 * Entry from the question fragment; onReceive opens QuestFragmentActivity only when a "Mobile"
	 * preference is present, and otherwise sends the user to phone activation.
	 */
	public static final int POINTTO_QUEST_FRAGMENT = 6;
	/**
	 * Used when the intent has no LOGIN_POINTTO extra; onReceive then takes its last branch, which
	 * starts MainActivity unless type is true.
	 */
	public static final int POINTTO_DEFAULT = 0;
	
	/**
	 * Root scroll view whose background is replaced in updateUIByTheme.
	 */
	private ScrollView  allView;
	private TextView registerBtn,mResetPwd;
	/**
	 * unameEdt and upassEdt are read when login is tapped; verfcodeTxt belongs to the verification
	 * popup and stays null until initVerificationCode inflates it, which is why login checks it
	 * for null before reading it.
	 */
	private EditText unameEdt, upassEdt,verfcodeTxt;
	private Button loginBtn;
	private ImageView login_other_weixin;
	private ImageView login_other_qq; 
	private ImageView login_other_weibo;
	private ImageView verfcode;
	/**
	 * Third-party login button view; init passes it the activity and judge_login_active, so
	 * setJudge_Login_Active must be called before onActivityCreated for the value to reach it.
	 */
	public Login_btn_View lbv;
	private ImageView login_back;
	/**
	 * username and password hold the values taken from the edit boxes on the last login tap, and
	 * username can be preset through setUsername. open_type comes from the "plate" key in mHandler
	 * case 2 and is read in parserLoginJson for status 102.
	 */
	private String username, password,open_type;
	/**
	 * When true, a successful onReceive on the default route finishes without starting
	 * MainActivity; it is set only through setType.
	 */
	private boolean type = false;
	/**
	 * Result of isWXAppInstalled taken once in onCreateView; when false, the WeChat button shows a
	 * notice but still sends the auth request.
	 */
	private boolean is_weixin;
	private View view_login;
	/**
	 * Ticket from a status-0 login reply, passed on to Logic.getSuccessUserInfo.
	 */
	private String authTicket = "";
	/**
	 * Read from the LOGIN_POINTTO extra in init and holds one of the POINTTO_ constants; onReceive
	 * routes on it.
	 */
	private int pointTo;//返回时候的去向
	/**
	 * Shared progress dialog created in onActivityCreated; each request path shows it and the
	 * callbacks dismiss it, so it must exist before any click is handled.
	 */
	private CancelableDialog pro;
	/**
	 * Verification-code popup, built on the first ShowVerificationCode call and reused after that.
	 */
	private PopupWindow pop;
	/**
	 * Set through setJudge_Login_Active and copied to lbv and WXEntryActivity in init. It is also
	 * passed to LoginTool.LoginSuccess, and in loginHXService a value of 1003 sends a type-101
	 * login to ActivePhoneNumber.
	 */
	private int judge_login_active;
	/**
	 * First-use flag from the login reply; decides whether a successful IM login opens the VIP
	 * recommendation screen or marks MainActivity with is_firstUse.
	 */
	private boolean firstUse = false;
	
	/**
	 * Last verification-code reply; login sends its verify id with the typed code so the server
	 * can match the two.
	 */
	private LoginVerificationCodeModel loginVercode;
	private View login_fail_verfcode_view;
	/**
	 * Static, so it lasts across fragment instances until onDestroy resets it; once status 110
	 * sets it, every login tap fetches a fresh code instead of logging in directly.
	 */
	public static boolean isShowVerificationCode = false;
	
	private UmengPushUtil mPushUtil;
	/**
	 * IM account id and encrypted IM password from the login reply; AsyncGetInfo decrypts the
	 * password before loginHXService uses it.
	 */
	private String imId;
	private String imPassword;
	
	/**
	 * userid comes from the login reply, and num holds the reply's status code; both are passed on
	 * to LoginTool.LoginSuccess.
	 */
	private int userid;
	private int num;
	//登陆哪个界面
	private int HandleType=100;
	/**
	 * Plain IM password produced by AsyncGetInfo and saved in preferences as "im_psw".
	 */
	private String decode_psw;
	
	

	/** 微信资源  */
	private IWXAPI api;
	/**
	 * Token from Umeng OAuth's onComplete; loginPlatform sends it, and status 102 forwards it to
	 * BinderSinaActivity.
	 */
	private String access_token;
	/**
	 * Read from the "event_version_value" preference in onCreateView and sent as the app version
	 * with each password and third-party login.
	 */
	private String version_Name;
	/**
	 * Umeng social service for the "com.umeng.login" descriptor; it is fetched again in
	 * onActivityCreated.
	 */
	private UMSocialService mController;
	/**
	 * Main-thread handler that orders the third-party and post-login steps: code 1 carries a
	 * SHARE_MEDIA, code 2 carries a user-info map, and codes 100 and 101, which no code in this
	 * file sends, start the final LoginSuccess step.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			switch(msg.what)
			{
			
				// Posted by loginThirdPlatform after OAuth returns a uid; shows the dialog again
				// and asks for the platform's user profile.
				case 1:
				    pro.setText("登录中，请稍候");
					ToolBox.showDialog(getActivity(),pro);
					getUserInfo((SHARE_MEDIA)msg.obj);
					break;
					
				// Posted by getUserInfo, whose map has "plate" set to "sina" or "qq". For Sina the
				// token is re-read from the map and posted under the name "weibo"; for QQ the
				// access_token kept from OAuth is sent.
				case 2:
					Map<String, Object> map = (Map<String, Object>)msg.obj;
					open_type = map.get("plate").toString();
					if(open_type.equals("sina")){
						access_token = map.get("access_token").toString();
						if(msg.obj!=null){
							loginPlatform("weibo", access_token, "");
						}
					}else if(open_type.equals("qq")){
						if(msg.obj!=null){
							loginPlatform("qq", access_token, "");
						}
					}
					break;
					//登陆首页或者创建话题或者提问页面
				case 100:
					HandleType=100;
					// The activity is passed as a UserFragmentActivity only when it is one;
					// otherwise null goes in that argument.
					if(getActivity() instanceof UserFragmentActivity){
						LoginTool.LoginSuccess(1, String.valueOf(userid), num, getActivity(), firstUse ,(UserFragmentActivity)getActivity(),imId,imPassword,HandleType,judge_login_active);
					}else{
						LoginTool.LoginSuccess(1, String.valueOf(userid), num, getActivity(), firstUse , null, imId,imPassword,HandleType,judge_login_active);
					}
					break;
				//登陆车型详情页面
				case 101:
					// Same call as case 100, but HandleType 101 makes loginHXService use the
					// car-detail routing.
					HandleType=101;
					if(getActivity() instanceof UserFragmentActivity){
						LoginTool.LoginSuccess(1, String.valueOf(userid), num, getActivity(), firstUse ,(UserFragmentActivity)getActivity(),imId,imPassword,HandleType,judge_login_active);
					}else{
						LoginTool.LoginSuccess(1, String.valueOf(userid), num, getActivity(), firstUse , null, imId,imPassword,HandleType,judge_login_active);
					}
					break;
			}
		};
	};

	
	/**
	 * Posts a third-party login to AutoClub API 49 with open type, token, open id, app type and
	 * version; the LinkedHashMap keeps the parameters in insertion order. A reply body goes to
	 * parserLoginJson, which handles every status, and a network failure dismisses the dialog and
	 * shows a retry notice. Both callers here pass an empty open id.
	 */
	private void loginPlatform(String type,String access_token,String open_id) {
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		hashMap.put("open_type", type);
		hashMap.put("access_token", access_token);
		hashMap.put("open_id", open_id);
		hashMap.put("app_type", "android");
		hashMap.put("app_ver", version_Name);
		AutoClubApi.PostAutoClub(49, hashMap, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToolBox.dismissDialog(getActivity(),pro);
				PublicPart.showUtils("登录失败,请重试!", getApplicationContext());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				parserLoginJson(content);
			}
		});
	}
	
	/**
	 * Registers the activity with ExitApp, the WeChat API and the IM SDK, and copies the stored
	 * event version into "version_Name". It also puts the hosting activity into
	 * WXEntryActivity.userfragment so the WeChat callback activity can reach it; onDestroy clears
	 * that static reference.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ExitApp.getInstance().addActivity(mActivity);  
		//注册微信
		api = WXAPIFactory.createWXAPI(getActivity(),"YOUR_WX_APP_ID",false);
		api.registerApp("YOUR_WX_APP_ID");
		
		EMChat.getInstance().init(getApplicationContext());// 初始化sdk
		// 保存内部版本号
		version_Name = PreferenceTool.get("event_version_value", "");
		PreferenceTool.put("version_Name", version_Name);
		PreferenceTool.commit();
		is_weixin = api.isWXAppInstalled();
		if(getActivity() instanceof UserFragmentActivity){
			WXEntryActivity.userfragment=(UserFragmentActivity)getActivity();
		}
		mController = UMServiceFactory.getUMSocialService("com.umeng.login",RequestType.SOCIAL);
		view_login = inflater.inflate(R.layout.login_layout, container, false);
		return view_login;
	}
	
	/**
	 * init needs the view returned by onCreateView, so the view lookups happen here. pro is
	 * created after init, which works because the listeners set in init only use it on a later
	 * tap.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mController=UMServiceFactory.getUMSocialService("com.umeng.login",RequestType.SOCIAL);
		init();
		pro = new CancelableDialog(getActivity());
		//获取第三方平台的config
		LoginTool.addQZoneQQPlatform(getActivity());
		LoginTool.addWeixinPlatform(getActivity());
	}
	
	/**
	 * Re-creates and registers the WeChat API, then sends a SendAuth request for the
	 * snsapi_userinfo scope. handleIntent passes any WeChat message in the current activity intent
	 * to this fragment's onReq or onResp.
	 */
	private void registerToWX(){
		api = WXAPIFactory.createWXAPI(getActivity(),"YOUR_WX_APP_ID",false);
		api.registerApp("YOUR_WX_APP_ID");
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "drarono";
		api.sendReq(req);
		api.handleIntent(getActivity().getIntent(), this);
	}
	/**
	 * Binds the views, wires the click and focus listeners, reads the serialName and LOGIN_POINTTO
	 * extras, and hands judge_login_active to lbv and WXEntryActivity. A username or
	 * judge_login_active set later than onActivityCreated does not reach these views.
	 */
	private void init() {
		mPushUtil = new UmengPushUtil(getActivity());
		mCarName = getActivity().getIntent().getStringExtra("serialName");
		allView = (ScrollView) findViewById(R.id.all_view);
		loginBtn = (Button) findViewById(R.id.login_button_img);
		mResetPwd=(TextView)findViewById(R.id.login_forget_psw);
		mResetPwd.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		TextView right = (TextView) findViewById(R.id.login_register_publicright);
		right.setVisibility(View.GONE);
		registerBtn = (TextView) findViewById(R.id.login_register_now);
		registerBtn.setOnClickListener(this);
		unameEdt = (EditText) findViewById(R.id.login_register_userm);
		// Prefills the field with a username given through setUsername; a null value leaves it
		// empty.
		unameEdt.setText(username);
		unameEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit switches the login button to the pressed-style background;
				// updateUIByTheme replaces it with the theme's drawable.
				loginBtn.setBackgroundResource(R.drawable.login_bt_img_down);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		// The hint is saved once so it can be restored: focus clears it and losing focus puts it
		// back.
		final String hintuname = unameEdt.getHint().toString();
		unameEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					unameEdt.setHint(null);
				}else{
					unameEdt.setHint(hintuname);
				}
			}
		});
		upassEdt = (EditText) findViewById(R.id.login_register_psw);
		upassEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				loginBtn.setBackgroundResource(R.drawable.login_bt_img_down);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {}

		});
		final String hintpsw = upassEdt.getHint().toString();
		upassEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					upassEdt.setHint(null);
				}else{
					upassEdt.setHint(hintpsw);
				}
			}
		});
		pointTo=getActivity().getIntent().getIntExtra(LOGIN_POINTTO, POINTTO_DEFAULT);
		lbv = (Login_btn_View) findViewById(R.id.lbv);
		lbv.setInit(getActivity());
		lbv.setJudge_Login_Active(judge_login_active);
		WXEntryActivity.judge_login_active=judge_login_active;
		login_back = (ImageView)findViewById(R.id.login_back);
		login_back.setOnClickListener(this);
	}
	
	/**
	 * Hides the back arrow; login_back is bound in init, so this must be called after
	 * onActivityCreated.
	 */
	public void goneImg(){
		login_back.setVisibility(View.GONE);
	}
	public void setUsername(String username){
		this.username = username;
	}
	public void setType(boolean type){
		this.type = type;
	}
	public void setJudge_Login_Active(int judge_Login_Active){
		this.judge_login_active = judge_Login_Active;
	}
	/**
	 * Builds and shows an exit-confirmation dialog; confirming closes every activity registered
	 * with ExitApp and then this fragment's activity.
	 */
	public AlertDialog disActivity() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("退出程序");
		builder.setMessage("确定要退出程序吗？");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				ExitApp.getInstance().exit();
				getActivity().finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		return builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// For QQ the dialog is shown here and again by Umeng's onStart; for Weibo only onStart
		// shows it.
		case R.id.login_other_qq:
			pro.setText("登录中，请稍候");
		    ToolBox.showDialog(getActivity(),pro);
			loginThirdPlatform(SHARE_MEDIA.QQ);
			break;
		case R.id.login_other_weibo:
			loginThirdPlatform(SHARE_MEDIA.SINA);
			break;
		// A missing WeChat app only produces a notice: the auth request is still sent, and
		// Tool.SetDialogActivity is given the activity.
		case R.id.login_other_weixin:
			if(!is_weixin){
				PublicPart.showUtils("你还没安装微信，请下载安装!", getActivity());
			}
			registerToWX();
			Tool.SetDialogActivity(getActivity());
			break;
		case R.id.login_register_now:
			MobclickAgent.onEvent(getActivity(), "my-account-register-click");
			Intent registerIntent =new Intent(getActivity(),RegisterActivity_step_one.class);
			startActivity(registerIntent);
			break;
			//忘记密码
		case R.id.login_forget_psw:
			Intent psw = new Intent(getActivity(),ForgetPswActivity.class);
			startActivity(psw);
			break;
			//登录
		case R.id.login_button_img:
			// The fields are refreshed from the inputs before validate runs. With
			// isShowVerificationCode set, the code popup is fetched and its OK button performs the
			// login; otherwise the login request is sent at once.
			MobclickAgent.onEvent(getActivity(), "my-account-login-click");
			username = unameEdt.getText().toString();
			password = upassEdt.getText().toString();
			boolean flag = validate();
			if(flag) {
				if(isShowVerificationCode) {
					getVerificationCode();
				} else {
					pro.setText("登录中，请稍候");
					ToolBox.showDialog(getActivity(),pro);
					login();
				}
			}
			break;
		// Back starts MainActivity when Logic holds no handler from an earlier page; otherwise it
		// calls Logic.SetHandle(null). Either way the activity is finished.
		case R.id.login_back:
			Handler mGetHandler=Logic.GetHandle();
			if(mGetHandler==null) {
				Intent intent=new Intent(getActivity(), MainActivity.class);
				startActivity(intent);
			} else {
				Logic.SetHandle(null);
			}
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Requests a new captcha from API 545 with no parameters. The dialog is dismissed on both
	 * outcomes, and a reply is parsed into loginVercode, so the verify id that login sends belongs
	 * to the latest image.
	 */
	private void getVerificationCode() {
		pro.setText("正在获取验证码，请稍候");
		ToolBox.showDialog(getActivity(),pro);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		AutoClubApi.GetAutoClubCtx(getActivity(), 545, map, false,new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				PublicPart.showUtils("验证码获取失败，请重试!",getApplicationContext());
				ToolBox.dismissDialog(getActivity(),pro);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				ToolBox.dismissDialog(getActivity(),pro);
				parserVerificationCodeJson(content);
			}
		});
	}
	
	/**
	 * Status 0 shows the image URL in the popup; a non-zero status, a null model and a parse
	 * exception all give the same retry notice.
	 */
	private void parserVerificationCodeJson(String content) {
		try {
			LoginVerificationCodeModelParser parser = new LoginVerificationCodeModelParser();
			loginVercode = parser.parseJsonToResult(content);
			if(loginVercode!=null){
				int num = loginVercode.getStatus();
				if (num == 0) {
					ShowVerificationCode(loginVercode.getVerifyImage());
				} else {
					PublicPart.showUtils("验证码获取失败，请重试!",getApplicationContext());
				}
			}else {
				PublicPart.showUtils("验证码获取失败，请重试!",getApplicationContext());
			}
		} catch (Exception e) {
			PublicPart.showUtils("验证码获取失败，请重试!",getApplicationContext());
			e.printStackTrace();
		}
	}
	
	/**
	 * Inflates the popup once and wires its buttons. A background drawable together with focusable
	 * and outside-touchable settings lets outside touches dismiss it, and the full-screen size
	 * means the root view's touch listener also sees taps around the inner box.
	 */
	private void initVerificationCode() {
		login_fail_verfcode_view =View.inflate(getActivity(),R.layout.login_fail_verification_code, null);
		pop = new PopupWindow(login_fail_verfcode_view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);//可获取焦点
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		verfcode = (ImageView) login_fail_verfcode_view.findViewById(R.id.verfcode);
		verfcodeTxt = (EditText) login_fail_verfcode_view.findViewById(R.id.verfcodeTxt);
		
		// 点击弹窗区域以外时关闭弹窗
		login_fail_verfcode_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A tap counts as outside when its release point lies beyond the inner "windows"
				// box: with left 40 and right 680, a release at x 20 dismisses the popup and one
				// at x 300 does not. Returning true consumes every touch on the backdrop.
				LinearLayout windows=(LinearLayout)login_fail_verfcode_view.findViewById(R.id.windows);
				int left=windows.getLeft();
				int right=windows.getRight();
				int top=windows.getTop();
				int bottom=windows.getBottom();
				if (event.getAction()==MotionEvent.ACTION_UP) {
					if (event.getX()<left||event.getX()>right||event.getY()<top||event.getY()>bottom) {
						if(pop!=null&&pop.isShowing()){
							pop.dismiss();
						}
					}
				}
				return true;
			}
		});
		
		login_fail_verfcode_view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Empty input only shows a toast; otherwise login sends the typed code together
				// with loginVercode's id.
				if(TextUtils.isEmpty(verfcodeTxt.getText().toString())) {
					Tool.Toast(mActivity, "请输入验证码", true);
				}else {
					pro.setText("登录中，请稍候");
					ToolBox.showDialog(getActivity(),pro);
					login();
				}
			}
		});
		
		login_fail_verfcode_view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop!=null&&pop.isShowing()){
					pop.dismiss();
				}				
			}
		});
		
		//刷新验证码
		login_fail_verfcode_view.findViewById(R.id.verfcode_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getVerificationCode();
			}
		});
	}
	
	/**
	 * Builds the popup on first use, loads the captcha image, clears the previous entry and
	 * centres the popup over the login layout.
	 */
	private void ShowVerificationCode(final String imgUrl) {
		if (pop == null || login_fail_verfcode_view == null) {
			initVerificationCode();
		}
		AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(imgUrl,verfcode);
		verfcodeTxt.setText("");
		pop.showAtLocation(view_login, Gravity.CENTER, 0, 0);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	/**
	 * Builds a UserLoginParamModel for API 7001 whose handler gets either the reply text under
	 * code 7001 or error code 123456, registered through setErrorDeal; WebInterface performs the
	 * request. The code and verify id are added only when a code is required and a code reply with
	 * a non-empty id has arrived.
	 */
	private void login() {
		UserLoginParamModel m = new UserLoginParamModel();
		m.setmContext(getActivity());
		m.setmApi(7001);
		m.setmHandler(new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 7001:
					// 解析json数据
					parserLoginJson(msg.obj.toString());
					
					break;
				case 123456:
					PublicPart.showUtils("登录失败，请重试!",getApplicationContext());
					ToolBox.dismissDialog(getActivity(),pro);
					break;
				}
			};
		});
		m.setErrorDeal(123456);
		m.setUsername(username);
		m.setPassword(password);
		m.setVer_name(version_Name);
		if(isShowVerificationCode && loginVercode != null && verfcodeTxt!=null && !TextUtils.isEmpty(loginVercode.getVerifyId())) {
			m.setVerify_code(verfcodeTxt.getText().toString());
			m.setVerify_id(loginVercode.getVerifyId());
		}
		new WebInterface().WebAPI(m);
	}

	
	/**
	 * Checks the username first, so at most one toast appears; a null or empty value fails the
	 * check.
	 */
	private boolean validate() {
		boolean z = false;

		if (username == null || username.equals("")) {
			Tool.Toast(getActivity(), getResources().getString(R.string.usernotnull),false);
		} else if (password == null || password.equals("")) {
			Tool.Toast(getActivity(), getResources().getString(R.string.passnotnull),false);
		} else {
			z = true;
		}
		return z;
	}

	/**
	 * Dismisses the dialog and, for a user with a non-empty uid, routes by pointTo and then
	 * broadcasts favourite-update actions. A null user or an empty uid is reported as a wrong
	 * username or password.
	 */
	@Override
	public void onReceive(final BbsUser user,int state) {
		ToolBox.dismissDialog(getActivity(),pro);
		//用户账号和密码可能错误了
		if (null != user && null != user.getUid() && user.getUid().length() > 0) {
			if (pointTo==POINTTO_BBSREPLY||pointTo==POINTTO_BBSSEND) {
				Intent intent=new Intent(getActivity(), BBSPostBaseActivity.class);
				final Bundle bundle =getActivity().getIntent().getExtras();
				intent.putExtras(bundle);
				getActivity().finish();
			} else if (pointTo==POINTTO_COMMUNITY) {
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			} else if(pointTo==POINTTO_USER_ASK) {
				Intent intent = new Intent(getActivity(), QuestionAskActivity.class);
				intent.putExtra("serialName", mCarName);
				getActivity().startActivity(intent);
				getActivity().finish();
			} else if(pointTo==POINTTO_QUEST_DETIAL) {
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			} else if (pointTo==POINTTO_QUEST_FRAGMENT) {
				// Asking a question needs an activated phone: a stored Mobile value opens the
				// question screen; otherwise a toast is shown and step five of registration starts
				// while this activity stays open.
				if(Judge.IsEffectiveCollection(PreferenceTool.get("Mobile"))){
					Intent intent = new Intent(getActivity(),QuestFragmentActivity.class);
					getActivity().startActivity(intent);
					getActivity().finish();
				}else{
					Tool.Toast(getActivity(), "提问要先手机激活哦~", true);
					startActivity(new Intent(getActivity(),RegisterActivity_step_five.class));
				}
			} else {
				Tool.Toast(getActivity(), user.getError(),true);
				if(!type) {
					Intent intent = new Intent(getActivity(), MainActivity.class);
					startActivity(intent);
				}
				getActivity().finish();
			}
			
			// Broadcasts "msg" = 1 on the BBS and car-type favourite update actions; the BBS
			// action is sent twice.
			Context context=getActivity();
			Intent bbsintent = new Intent();
			Bundle bbsbundle = new Bundle();
			bbsbundle.putInt("msg", 1);
			bbsintent.putExtras(bbsbundle);
			bbsintent.setAction("com.drarono.autoownershome.favor.bbs.updata");
			context.sendBroadcast(bbsintent);
			Intent cartypeIntent = new Intent();
			Bundle carTypeBundle = new Bundle();
			carTypeBundle.putInt("msg", 1);
			cartypeIntent.putExtras(carTypeBundle);
			cartypeIntent.setAction("com.drarono.autoownershome.favor.cartype.updata");
			context.sendBroadcast(cartypeIntent);
			Intent intent4 = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("msg", 1);
			intent4.putExtras(bundle);
			intent4.setAction("com.drarono.autoownershome.favor.bbs.updata");
			context.sendBroadcast(intent4);
		} else {
			Tool.Toast(getActivity(), "用户名或密码错误",false);
		}
	}

	@Override
	public void onException(Exception exception) {
		Tool.Toast(getActivity(), "网络异常，请稍后再试。", false);
	}

	/**
	 * Records the theme before applying its colours and backgrounds, then lets the base class
	 * finish; the views must already be bound by init.
	 */
	@Override
	public void updateUIByTheme(Theme theme) {
		super.mCurrentTheme = theme;
		registerBtn.setBackgroundResource(theme.loginview_register_btn);
		loginBtn.setBackgroundResource(theme.loginview_login_btn);
		// 登录注册输入框
		unameEdt.setTextColor(ToolBox.getColor(theme.search_item_title));
		upassEdt.setTextColor(ToolBox.getColor(theme.search_item_title));
		registerBtn.setTextColor(ToolBox.getColor(theme.dealer_detail_askprice_btn_text));
		loginBtn.setTextColor(ToolBox.getColor(theme.dealer_detail_askprice_btn_text));
		allView.setBackgroundResource(theme.news_list_bg);
		super.updateUIByTheme(theme);
	}
	
	//umeng第三方平台登录
	public void loginThirdPlatform(final SHARE_MEDIA platform){
		// Starts Umeng OAuth for the platform. onStart shows the dialog, and an error or a cancel
		// dismisses it. A completed result keeps the access token in the field and posts code 1
		// with the platform only when a uid came back.
		mController.doOauthVerify(getContext(), platform, new SocializeListeners.UMAuthListener() {
			
			@Override
			public void onStart(SHARE_MEDIA arg0) {
				pro.setText("登录中，请稍候");
				ToolBox.showDialog(getActivity(),pro);
			}
			
			@Override
			public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
				ToolBox.dismissDialog(getActivity(),pro);
				PublicPart.showUtils("请重试一下 ~", getApplicationContext());
			}
			
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA arg1) {
				String third_userid=value.getString("uid");
				access_token=value.getString("access_token");
				
				if(!TextUtils.isEmpty(third_userid)){
					Message msg=new Message();
					msg.what=1;
					//把登录平台传过去
					msg.obj=platform;
					mHandler.sendMessage(msg);
				}
			}
			
			@Override
			public void onCancel(SHARE_MEDIA arg0) {
				ToolBox.dismissDialog(getActivity(),pro);
			}
		});
	}
	/*
	 * 获取用户信息
	 * */
	private void getUserInfo(final SHARE_MEDIA platform)
	{
		// Fetches the platform profile, adds a "plate" key of "sina" or "qq" based on the
		// platform's string form (null for any other platform), and posts the map as code 2.
		mController.getPlatformInfo(getContext(), platform, new SocializeListeners.UMDataListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onComplete(int status, Map<String, Object> info) {
				String plateInfo=null;
				if(platform.toString().equals("sina")){
					plateInfo="sina";
				}else if(platform.toString().equals("qq")){
					plateInfo="qq";
				}
				info.put("plate", plateInfo);
				Message msgMessage = new Message();
				msgMessage.obj = info;
				msgMessage.what = 2;
				mHandler.sendMessage(msgMessage);
			}
		});
	}
	
	/**
	 * Logs in to the IM service. On success HandleType 100 starts MainActivity, or the VIP
	 * recommendation screen on first use, unless an earlier page registered a handler, which is
	 * then sent 1 and cleared. HandleType 101 sends judge_login_active 1003 to phone activation,
	 * otherwise notifies a registered handler, otherwise opens MainActivity flagged for
	 * activation. Failure dismisses the dialog and calls Logic.ExitLogin.
	 */
	private void loginHXService(String imId, String imPassword) {
		EMChatManager.getInstance().login(imId, imPassword, new EMCallBack() {
			@Override
			public void onSuccess() {
				System.out.println("---------环信 success");
				ToolBox.dismissDialog(getActivity(), pro);
				//登陆首页或者创建话题或者提问
				if(HandleType == 100){
					//Handler mGetHandler: 上页面的handler
					Handler mGetHandler=Logic.GetHandle();
					//mGetHandler为null,直接供用户使用的
					if(mGetHandler==null) {
						//先判断是否是首次登陆,
						if(firstUse){
							Logic.StartToVIPRecommended(getActivity());
							getActivity().finish();
							return;
						}
						Intent intent=new Intent(getActivity(), MainActivity.class);
						startActivity(intent);
					}else{
						//发送成功消息
						mGetHandler.sendEmptyMessage(1);
						Logic.SetHandle(null);
						getActivity().finish();
					}
					//登陆车型详情页
				}else if(HandleType == 101){
					Handler mGetHandler=Logic.GetHandle();
					if(judge_login_active == 1003){
						Intent i = new Intent(getActivity(),ActivePhoneNumber.class);
						startActivity(i);
						getActivity().finish();
					}else if(mGetHandler!=null){
						mGetHandler.sendEmptyMessage(1);
						Logic.SetHandle(null);
						getActivity().finish();
					}else{
						//获取到需要激活的信号直接跳转到首页,同时也区分是否是第一次使用
						Intent i = new Intent(mActivity,MainActivity.class);
						i.putExtra("isActivePhoneNumber", true);
						if(firstUse){
							i.putExtra("is_firstUse", true);
						}
						startActivity(i);
					}
				}
			}
			@Override
			public void onProgress(int progress, String status) {
			}
			@Override
			public void onError(int code, String message) {
				ToolBox.dismissDialog(getActivity(), pro);
				Tool.Toast(getContext(), "登录失败,请稍后再试~", true);
				Logic.ExitLogin();
			}
		});
	}
	/**
	 * Incoming WeChat requests are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
		
	}
	/**
	 * Casts the response to SendAuth.Resp, the only request type this fragment sends, and stores
	 * its authorisation code under "codeString".
	 */
	@Override
	public void onResp(BaseResp resp) {
		String codeString=((SendAuth.Resp)resp).code;
		PreferenceTool.put("codeString", codeString);
	}
	/**
	 * LoginThirdInterface callback that dismisses the progress dialog both through ToolBox and
	 * directly when Judge accepts it.
	 */
	@Override
	public void thirdPlatformCallBack() {
		ToolBox.dismissDialog(getActivity(),pro);
		if(Judge.IsEffectiveCollection(pro)){
			pro.dismiss();
		}
	}
	
	/**
	 * 提示消息
	 */
	private void getMessageUpdateCheck() {
		// Runs only for a logged-in user: asks API 303 which categories changed since the stored
		// update time, sending the stored ticket when present, and turns the answer into
		// preference flags.
		if(TouristCheckLogic.IsLogin()){
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			String auth=PreferenceTool.get("uid_value_ac", "");
			if(Judge.IsEffectiveCollection(auth)){
				map.put("auth_ticket",auth);
			}
			map.put("last_check_time", Time.GetTime2String(Judge.GetCurrentUserUpdateTime(0L)));
			AutoClubApi.GetAutoClub(303, map, false,new AsyncHttpResponseHandler(){
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						if(Judge.IsEffectiveCollection(content)){
							JSONObject jsonObject=new JSONObject(content);
							int status=jsonObject.optInt("status");
							if(status==0){
								JSONObject jObjectResult=jsonObject.optJSONObject("result");
								boolean isupdated=jObjectResult.optBoolean("updated");
								//如果是true就是有消息，如果是false就是没有消息
								if (isupdated) {
									JSONArray updatedCategories=jObjectResult.optJSONArray("updatedCategories");
									String TotalUpdateList=updatedCategories.toString();
									//不是所有模块都改变的时候，清除未改变模块的标记
									if(updatedCategories.length()!=4){
										if(TotalUpdateList.indexOf("Forum")==-1){
											PreferenceTool.put("update_last_forum_time",false);
											PreferenceTool.commit();
										}
										if(TotalUpdateList.indexOf("Club")==-1){
											PreferenceTool.put("update_last_club_time",false);
											PreferenceTool.commit();
										}
										if(TotalUpdateList.indexOf("QA")==-1){
											PreferenceTool.put("update_last_question_time",false);
											PreferenceTool.commit();
										}
										if(TotalUpdateList.indexOf("System")==-1){
											PreferenceTool.put("update_last_system_time",false);
											PreferenceTool.commit();
										}
									}
									for (int i = 0; i < updatedCategories.length(); i++) {
										String updatename=updatedCategories.get(i).toString();
										if(updatename.equals("Forum")){
											PreferenceTool.put("update_last_forum_time",true);
											PreferenceTool.commit();
										}
										if(updatename.equals("Club")){
											PreferenceTool.put("update_last_club_time",true);
											PreferenceTool.commit();
										}
										if(updatename.equals("QA")){
											PreferenceTool.put("update_last_question_time",true);
											PreferenceTool.commit();
										}
										if(updatename.equals("System")){
											PreferenceTool.put("update_last_system_time",true);
											PreferenceTool.commit();
										}
									}
									PreferenceTool.put("update_last_message_time",true);
									PreferenceTool.put("update_last_my_time",true);
									PreferenceTool.commit();
								} else {
									// A reply without updates clears all six flags.
									PreferenceTool.put("update_last_message_time",false);
									PreferenceTool.put("update_last_my_time",false);
									PreferenceTool.put("update_last_forum_time",false);
									PreferenceTool.put("update_last_club_time",false);
									PreferenceTool.put("update_last_question_time",false);
									PreferenceTool.put("update_last_system_time",false);
									PreferenceTool.commit();
								}
							}						
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Shared by password and third-party login. Status 0 stores the ticket, ids, IM credentials
	 * and first-use flag, then passes mHandler to Logic.getSuccessUserInfo. Status 101 reports bad
	 * credentials and closes the popup; 102 opens the binding screen with the token and platform;
	 * 103 reports an unknown source; 110 turns on verification codes and fetches one; 111 clears
	 * the typed code. Other statuses and parse errors change nothing else.
	 */
	private void parserLoginJson(String content) {
		try {
			LoginSuccessModelParser parser = new LoginSuccessModelParser();
			LoginSuccessModel successDao = parser.parseJsonToResult(content);
			if(successDao != null) {
				num = successDao.getStatus();
				if(num==0){
					authTicket=successDao.getAuthTicket();
					userid=successDao.getUserid();
					imPassword=successDao.getImPassword();
					imId=successDao.getImId();
					firstUse=successDao.isFirstUse();
					Logic.getSuccessUserInfo(authTicket, String.valueOf(userid), mHandler);
					//用户名或密码错误
				} else if(101==num) {
					ToolBox.dismissDialog(getActivity(),pro);
					PublicPart.showUtils("用户名或密码错误!",getApplicationContext());
					if(pop!=null&&pop.isShowing()){
						pop.dismiss();
					}
				} else if(102==num) {
					PublicPart.showUtils("您还没绑定易车账号，请绑定！",getApplicationContext());
					Intent intent = new Intent(getActivity(), BinderSinaActivity.class);
					intent.putExtra("access_token", access_token);
					if(open_type.equals("sina")){
						intent.putExtra("open_type", "weibo");
					}else if(open_type.equals("qq")){
						intent.putExtra("open_type", "qq");
					}
					startActivity(intent);
					ToolBox.dismissDialog(getActivity(),pro);
				} else if(103==num) {
					PublicPart.showUtils("未识别的来源",getApplicationContext());
					ToolBox.dismissDialog(getActivity(),pro);
				} else if(110 == num) {
					isShowVerificationCode = true;
					getVerificationCode();
				} else if(111 == num) {
					PublicPart.showUtils("验证码错误,请重新输入",getApplicationContext());
					ToolBox.dismissDialog(getActivity(),pro);
					if(pop!=null&&pop.isShowing()&&verfcodeTxt!=null) {
						verfcodeTxt.setText("");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Resets the static state shared with WXEntryActivity and clears the verification flag, so a
	 * later login screen starts without requiring a code.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		pro.dismiss();
		WXEntryActivity.judge_login_active=-1;
		WXEntryActivity.userfragment=null;
		isShowVerificationCode = false;
		
	}
	/**
	 * 使用 第三方HX的id 和 密码
	 */
	class AsyncGetInfo extends AsyncTask<Void, Integer, Integer>{

		/**
		 * Decodes imPassword from Base64, DES-decrypts it to UTF-8, logs in to the IM service when
		 * both values are present, and saves the id and plain password to preferences. Missing
		 * values or any exception end the task with null.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			if(TextUtils.isEmpty(imId)||TextUtils.isEmpty(imPassword))
				return null;
			try {
				//解密
				byte[] outputData=DESCoder.decrypt(Base64.decode(imPassword.toCharArray()), "YOUR_DES_KEY");
				decode_psw= new String(outputData,"utf-8");
				if(!TextUtils.isEmpty(imId)&&!TextUtils.isEmpty(decode_psw))
					loginHXService(imId,decode_psw);
				//保存数据
				PreferenceTool.put("im_id", imId);
				PreferenceTool.put("im_psw",decode_psw);
				PreferenceTool.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		
	}

}
