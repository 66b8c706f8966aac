/*
 * Shows one question, identified by the "questid" intent extra, and lets the user answer or add to
 * it. QuestControler.getQuestDetial loads the detail, and DataCallBack picks the fragment to show
 * and sets mTypeId, which decides what the bottom button does. The button and the title's ask
 * action store a code in Index and go through TouristCheckLogic.touristCheck. An accepted message
 * on mHandler1 then runs LoginToEnter, which opens the ask screen or submits the text. A
 * submission goes out through WebInterface with api code 3007. Its reply reaches mQuestionHandler,
 * then hanldBtnClick, which toasts and reloads the detail. Leaving by the title's back button or
 * the back key returns to MainActivity.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.QAParamModel;
import com.drarono.autoownershome.controller.QuestControler;
import com.drarono.autoownershome.db.model.QuestDetialModel;
import com.drarono.autoownershome.interfaces.Cancelable;
import com.drarono.autoownershome.interfaces.DefaultHttpCallback;
import com.drarono.autoownershome.interfaces.TaskManager;
import com.drarono.autoownershome.module.carhousekeeper.fragment.NoDataFragment;
import com.drarono.autoownershome.module.carhousekeeper.fragment.NoNetFragment;
import com.drarono.autoownershome.module.carhousekeeper.fragment.ResolvedQuestFragment;
import com.drarono.autoownershome.module.carhousekeeper.fragment.UnsolvedQuestFragment;
import com.drarono.autoownershome.module.carhousekeeper.fragment.UnsolvedUserFragment;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserInfoPreferenceUtils;
import com.drarono.autoownershome.widget.TitleView;

import java.util.HashMap;
import java.util.Map;

public class QuestDetiaFragmentlActivity extends BaseFragmentActivity implements View.OnClickListener, TaskManager {

	private EditText mQuestEditText;
	private Button mQuestBottomButton;
	private ProgressDialog mProgressDialog;
	private Context mContext;
	private TitleView mTitleView;
	/**
	 * Set only by DataCallBack. It starts at 0, which equals TAB_USER_DETIAL, so before a detail
	 * arrives, and after a resolved or no-data result, the bottom button takes the 6004 path.
	 */
	private int mTypeId;
	private String TAG = "QuestDetialActivity";
	
	/**
	 * Compared as the string "2" against the question's status in DataCallBack.
	 */
	public static final int SUCCESS = 2;
	
	/**
	 * Tab codes handed to the fragments through setData; TAB_USER_DETIAL and TAB_NO_ASK also drive
	 * onClick.
	 */
	public static final int TAB_USER_DETIAL = 0;
	
	public static final int TAB_RESOLVED = 1;
	
	public static final int TAB_NO_ASK = 2;
	
	public static final int TAB_USER_MESSASGE = 3;
	
	
	public static final String IS_FROM = "isfrom";
	
	private View mLoadingView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		setEventListener();
	}

	public void initView() {
		setContentView(R.layout.view_quest_detial);
		mContext = this;
		mTitleView = (TitleView) findViewById(R.id.title_layout);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1);
		mTitleView.setCenterTitieText("问题详情");
		mTitleView = (TitleView)findViewById(R.id.title_layout);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1);
		mTitleView.setRightImg1BtnBackground(R.drawable.ask_new_question);
		mTitleView.setRightImg1BtnClickEvent(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Index is read later by LoginToEnter, where 6001 opens QuestFragmentActivity.
				Index = 6001;
				TouristCheckLogic.touristCheck(mContext, Index ,mHandler1);
			}
		});
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes to MainActivity with the "quest_detail" extra and a committed preference
				// flag, then finishes; onKeyDown repeats these steps for the back key.
				Intent i = new Intent(QuestDetiaFragmentlActivity.this,MainActivity.class);
				i.putExtra("quest_detail", "question");
				PreferenceTool.put("quest_detail", "1");
				PreferenceTool.commit();
				startActivity(i);
				finish();
			}
		});
		mQuestEditText = (EditText) findViewById(R.id.quest_detial_center_text);
		mQuestBottomButton = (Button) findViewById(R.id.quest_detial_button);
		mLoadingView = findViewById(R.id.comm_loading);
		initProgressDialog();
	}

	public void initData() {
		// The loading view stays visible until DataCallBack hides it.
		mLoadingView.setVisibility(View.VISIBLE);
		QuestControler.getQuestDetial(this, new DataCallBack(), getIntent().getStringExtra("questid"), 1);
	}

	public void setEventListener() {
		mQuestBottomButton.setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes a submission left pending by a login. The flag is removed before commitUserQuest
		// so it fires once. The text is sent without the empty check that LoginToEnter applies.
		if (TouristCheckLogic.IsLogin() && TextUtils.equals(UserInfoPreferenceUtils.getUserAutoCommmit(), "autoCommit")) {
			UserInfoPreferenceUtils.removeUserAutoCommmit();
			commitUserQuest();
		}
	}

	private void initProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.loading_upload_txt));
		// The user can cancel the dialog; otherwise hanldBtnClick dismisses it when the reply
		// arrives.
		mProgressDialog.setCancelable(true);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	private void commitUserQuest() {
		// Hides the keyboard and shows the progress dialog before sending; the dialog stays up
		// until hanldBtnClick runs.
		ToolBox.hideSoftKeyBoard(this);
		ToolBox.showDialog(this, mProgressDialog);
		commitQuest(mQuestEditText.getText().toString());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quest_detial_button:
			// Only TAB_USER_DETIAL (answer, 6004) and TAB_NO_ASK (supplement, 6002) lead to an
			// action; the code is kept in Index for LoginToEnter.
			if (mTypeId == TAB_USER_DETIAL) {
				Index = 6004;
				TouristCheckLogic.touristCheck(mContext,Index,mHandler1);
			}else if(mTypeId == TAB_NO_ASK){
				Index = 6002;
				TouristCheckLogic.touristCheck(mContext,Index ,mHandler1);
			}
			break;
		}
	}

	public void hanldBtnClick(Map result, int state) {
		ToolBox.dismissDialog(this, mProgressDialog);
		// The input is cleared on success and on failure alike.
		mQuestEditText.setText("");
		// Success needs a non-null map whose "Status" parses to 2. The handler only ever passes
		// "2" or null, so the parse cannot fail from that path. On success the detail is fetched
		// again so the shown fragment includes the new text.
		if (result != null && Integer.parseInt((String) result.get("Status")) == 2) {
			Toast.makeText(this, "提交成功！", Toast.LENGTH_LONG).show();
			QuestControler.getQuestDetial(this, new DataCallBack(), getIntent().getStringExtra("questid"), 1);
		} else {
			Toast.makeText(this, "您的网络出错啦！", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 处理补充和回答的返回结果
	 */
	Handler mQuestionHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Only what 3007 is handled, the same code commitQuest sets as the api, so the
			// WebInterface reply lands here.
			switch (msg.what) {
			case 3007:
				try {
					String stringResult = (String) msg.obj;
					// An effective result reaches hanldBtnClick with Status "2"; any other result
					// reaches it as null.
					if (Judge.IsEffectiveCollection(stringResult)) {
						boolean status = true;
						Map<String, String> result = new HashMap<String, String>();
						result.put("Status", status ? "2" : "0");
						hanldBtnClick(result,0);
					} else {
						hanldBtnClick(null, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	
	public void commitQuest(String content){	
		QAParamModel m = new QAParamModel();
		m.setmContext(this);
		m.setmHandler(mQuestionHandler);
		// The api code also becomes the reply message's what, which mQuestionHandler switches on.
		m.setmApi(3007);
		m.setQuestion_id(getIntent().getStringExtra("questid"));
		m.setContent(content);
		new WebInterface().WebAPI(m);
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key navigates to MainActivity and finishes, and the event is still passed on to
        // super.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
        	Intent i = new Intent(QuestDetiaFragmentlActivity.this,MainActivity.class);
			i.putExtra("quest_detail", "question");
			PreferenceTool.put("quest_detail", "1");
			PreferenceTool.commit();
			startActivity(i);
			finish();
        }
        return super.onKeyDown(keyCode, event);
 
    }
	@Override
	public void addTask(Cancelable task) {
		
	}

	@Override
	public void removeTask(Cancelable task) {
		
	}
	
	class DataCallBack extends DefaultHttpCallback<QuestDetialModel> {
		@Override
		public void onReceive(QuestDetialModel result, int state) {
			// The checks run in order, and the first match wins. A null result shows the
			// no-network fragment, and an empty id shows the no-data one. Status "2" shows the
			// resolved view. A question asked by the current user shows the own-question view with
			// mTypeId 0, and any other shows the unsolved view with mTypeId 2.
			mLoadingView.setVisibility(View.GONE);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if (result == null) {
				NoNetFragment mNetFragment = new NoNetFragment();
				fragmentTransaction.replace(R.id.fragment_content, mNetFragment);
			}else if (TextUtils.isEmpty(result.getmId())) {
				NoDataFragment mNoDataFragment = new NoDataFragment();
				fragmentTransaction.replace(R.id.fragment_content, mNoDataFragment);
			}else if (TextUtils.equals(SUCCESS+"",result.getmStatus())) {
				ResolvedQuestFragment resolvedFragment = new ResolvedQuestFragment();
				resolvedFragment.setData(getIntent().getStringExtra("queststr"), TAB_RESOLVED);
				resolvedFragment.setQuestDetial(result);
				fragmentTransaction.replace(R.id.fragment_content, resolvedFragment);
			}else if (TextUtils.equals(UserInfoPreferenceUtils.getUserId(), result.getmUserId())) {
				mTypeId =TAB_USER_DETIAL;
				UnsolvedUserFragment unsolvedUserFragment = new UnsolvedUserFragment();
				unsolvedUserFragment.setData(getIntent().getStringExtra("queststr"),TAB_USER_DETIAL);
				unsolvedUserFragment.setQuestDetial(result);
				fragmentTransaction.replace(R.id.fragment_content, unsolvedUserFragment);
			}else {
				mTypeId =TAB_NO_ASK;
				UnsolvedQuestFragment unsolvedFragment = new UnsolvedQuestFragment();
				unsolvedFragment.setData(getIntent().getStringExtra("queststr"),TAB_NO_ASK);
				unsolvedFragment.setQuestDetial(result);
				fragmentTransaction.replace(R.id.fragment_content, unsolvedFragment);
			}
			// commitAllowingStateLoss lets the replace go through even when the response arrives
			// after the activity state was saved.
			fragmentTransaction.commitAllowingStateLoss();	
		}
	}
	
	
	/**
	 * Written just before each touristCheck call and read back in LoginToEnter, so the most recent
	 * click decides the action.
	 */
	private int				    Index;
	Handler mHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only messages that Judge.IsEffectiveCollection accepts lead to LoginToEnter; others
			// are dropped.
			if (Judge.IsEffectiveCollection(msg)) {
				LoginToEnter();
			}
		}
	};
	/**
	 * 登陆后要做的事情
	 */
	private void LoginToEnter(){
			// Both submit branches log an analytics event first and then refuse empty text with a
			// toast. An Index value other than the three codes does nothing.
			switch (Index) {
			case 6001:
				Intent i = new Intent(mContext, QuestFragmentActivity.class);
				startActivity(i);
				break;
			case 6004:
				MobclickAgent.onEvent(this, "qa-detail-answer");
				if (TextUtils.isEmpty(mQuestEditText.getText().toString())) {
					Toast.makeText(this, "回答内容不能为空", Toast.LENGTH_SHORT).show();
				}else {
					commitUserQuest();
				}
				break;
			case 6002:
				MobclickAgent.onEvent(this, "qa-detail-add");
				if (TextUtils.isEmpty(mQuestEditText.getText().toString())) {
					Toast.makeText(this, "补充内容不能为空", Toast.LENGTH_SHORT).show();
				}else {
					commitUserQuest();
				}
				break;
			}
		}
	
}
