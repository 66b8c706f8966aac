/*
 * Hosts two tabs, questions asked and questions answered, each backed by a fragment placed in
 * my_user_community, and shows a login prompt instead when no user is logged in. onCreate runs
 * initData, which sizes the arrays and sets the default tab, before initView, which fills mViews
 * and attaches the listeners. onResume switches between the login view and the content, then calls
 * changeFragmentByType with the current tab. That method marks the tab header, logs an analytics
 * event and, only when logged in, hides the fragments and then shows or lazily creates the one for
 * that tab. Each tab header carries its SNSType as its view tag; the login button opens
 * UserFragmentActivity for a result.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.PushDao;
import com.drarono.autoownershome.module.user.fragment.MyAskQuestionFragment;
import com.drarono.autoownershome.module.user.fragment.MyReplyQuestionFragment;
import com.drarono.autoownershome.module.user.fragment.UserQuestFragment;
import com.drarono.autoownershome.module.user.view.MyBaseTitleMenuModel;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.HashSet;

public class UserAskFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Prefix for fragment tags; changeFragmentByType appends the tab index, e.g. TAG + 0 for the
	 * asked tab and TAG + 1 for the answered tab.
	 */
	private static final String TAG = UserCommunityFragmentActivity.class.getSimpleName();
	public static final String LANCH_FROM = "UserCommunityFragmentActivity";
	/** 登录或注册返回时的requestCode */
	public final static int REUST_CODE = 1;

	private TitleView mTitleView;
	/**
	 * Each value doubles as an index into mViews and mFragments; MY_TAB_COUNT (2) is used as the
	 * array size and loop bound, not as a tab.
	 */
	private enum SNSType {
		ASK_QUESTION(0), REPLY_QUESTION(1), MY_TAB_COUNT(2);

		private int mId;

		SNSType(int v) {
			this.mId = v;
		}

		public int getValue() {
			return mId;
		}
	}
	/**
	 * Tab headers indexed by SNSType value; each one's tag holds its SNSType, which onClick casts
	 * back.
	 */
	private MyBaseTitleMenuModel[] mViews;
	private Button mLoginBtn;
	/** 未登录情况下，提示登陆说明view */
	private View mLoginView;
	/** 当前选中的页面类型，默认我的提问 */
	private SNSType mType;
	/** 页面碎片数组对象 */
	private Fragment[] mFragments;
	/** 当前用户的token */
	private String mUserToken;
	/** 我的问题中的红点 */
	private ImageView mQuestPoint;
	/** 我的问题中的push id */
	private HashSet<String> mQuestPushId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_fragment_ask);
		// initData must come first, because initView writes into the mViews array it allocates.
		initData();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (TouristCheckLogic.IsLogin()) {
			mLoginView.setVisibility(View.GONE);
			if (TextUtils.isEmpty(mUserToken)) {
				mUserToken = PreferenceTool.get("uid");
			}
			mLoginView.setVisibility(View.GONE);
			findViewById(R.id.my_user_community).setVisibility(View.VISIBLE);
		} else {
			mLoginView.setVisibility(View.VISIBLE);
			findViewById(R.id.my_user_community).setVisibility(View.GONE);
		}
		// Runs on every resume, so after the user returns from logging in, the fragment for the
		// current tab is created at this point.
		changeFragmentByType(mType);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initData() {
		mViews = new MyBaseTitleMenuModel[SNSType.MY_TAB_COUNT.getValue()];
		mFragments = new Fragment[SNSType.MY_TAB_COUNT.getValue()];
		mType = SNSType.ASK_QUESTION;

		mQuestPushId = PushDao.getInstance().queryQuestionId();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText(R.string.my_ask);

		// The first header is bound to the my_answer_question_btn view but tagged and labelled as
		// the asked-questions tab.
		mViews[SNSType.ASK_QUESTION.getValue()] = (MyBaseTitleMenuModel) findViewById(R.id.my_answer_question_btn);
		mViews[SNSType.ASK_QUESTION.getValue()].SetText(R.string.my_ask_myask);
		mViews[SNSType.ASK_QUESTION.getValue()].setTag(SNSType.ASK_QUESTION);

		mViews[SNSType.REPLY_QUESTION.getValue()] = (MyBaseTitleMenuModel) findViewById(R.id.my_reply_question_btn);
		mViews[SNSType.REPLY_QUESTION.getValue()].setTag(SNSType.REPLY_QUESTION);
		mViews[SNSType.REPLY_QUESTION.getValue()].SetText(R.string.my_ask_myanswer);
		// Listeners are attached only after both headers are stored, since the loop touches
		// mViews[0] and mViews[1].
		setOnListener(SNSType.MY_TAB_COUNT.getValue());

		mLoginBtn = (Button) findViewById(R.id.mybbs_login_btn);
		mLoginBtn.setOnClickListener(this);
		mLoginView = findViewById(R.id.mybbs_nouser_ln);

		mQuestPoint = (ImageView) findViewById(R.id.my_message_point_question);
	}

	/**
	 * @Function 设置监听器
	 */
	private void setOnListener(int count) {
		for (int i = 0; i < count; ++i) {
			mViews[i].setOnClickListener(this);
		}
	}

	private void changeFragmentByType(SNSType snsType) {
		if (snsType == SNSType.ASK_QUESTION) {
			mViews[SNSType.ASK_QUESTION.getValue()].SetChecked(true);
			mViews[SNSType.REPLY_QUESTION.getValue()].SetChecked(false);
			MobclickAgent.onEvent(this, "my-myclub-tiwen-click");
		} else if (snsType == SNSType.REPLY_QUESTION) {
			mViews[SNSType.ASK_QUESTION.getValue()].SetChecked(false);
			mViews[SNSType.REPLY_QUESTION.getValue()].SetChecked(true);
			MobclickAgent.onEvent(this, "my-myclub-huida-click");
		}
		mType = snsType;
		changeSelectByType(mType, SNSType.MY_TAB_COUNT.getValue());
		// While logged out, only the headers change and no fragment transaction runs.
		if (TouristCheckLogic.IsLogin()) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Fills empty slots from fragments the FragmentManager already holds under tags like
			// TAG + "1", for example after the activity is recreated, so an existing fragment is
			// shown instead of a second one being added.
			for (int i = 0; i < mFragments.length; i++) {
				if (mFragments[i] == null) {
					mFragments[i] = getSupportFragmentManager().findFragmentByTag(TAG + i);
				}
			}
			// Every slot, null or not, is passed to hideFragment before the current slot is shown
			// or added in the same transaction.
			hideFragment(ft, mFragments);
			if (mFragments[mType.getValue()] == null) {
				mFragments[mType.getValue()] = getFragmentByType(mType);
				ft.add(R.id.my_user_community, mFragments[mType.getValue()], TAG + mType.getValue());
			} else {
				ft.show(mFragments[mType.getValue()]);
			}
			// commitAllowingStateLoss lets the switch go through even after state has been saved,
			// at the cost of the change being lost if that state is restored.
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * @Function fragment选择
	 */
	private Fragment getFragmentByType(SNSType type) {
		// Sets the header check states again and returns null for MY_TAB_COUNT, which has no case.
		UserQuestFragment fragment = null;
		switch (type) {

		case ASK_QUESTION:
			mViews[SNSType.ASK_QUESTION.getValue()].SetChecked(true);
			mViews[SNSType.REPLY_QUESTION.getValue()].SetChecked(false);
			fragment = new MyAskQuestionFragment(3, -1);
			break;

		case REPLY_QUESTION:
			mViews[SNSType.ASK_QUESTION.getValue()].SetChecked(false);
			mViews[SNSType.REPLY_QUESTION.getValue()].SetChecked(true);
			fragment = new MyReplyQuestionFragment();
			break;
		}
		return fragment;
	}

	/**
	 * @Function 选择效果
	 */
	private void changeSelectByType(SNSType type, int count) {

		// Only the header whose index equals the type's value is selected; e.g. REPLY_QUESTION (1)
		// selects mViews[1] and deselects mViews[0].
		for (int i = 0; i < count; i++) {
			if (i == type.getValue()) {
				mViews[i].setSelected(true);
			} else {
				mViews[i].setSelected(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mybbs_login_btn) {
			// 登陆
			Intent intent = new Intent(UserAskFragmentActivity.this, UserFragmentActivity.class);
			intent.putExtra("user_layout_type", 1);
			intent.putExtra("pointto", 3);
			// Login opens UserFragmentActivity with user_layout_type 1 and pointto 3;
			// onActivityResult only forwards to super, so the refresh on return comes from
			// onResume.
			startActivityForResult(intent, REUST_CODE);
		} else {
			// Any other clicked view must be a tab header whose tag holds an SNSType.
			changeFragmentByType((SNSType) v.getTag());
		}
	}
}
