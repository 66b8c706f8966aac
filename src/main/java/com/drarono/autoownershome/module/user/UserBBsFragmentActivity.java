/*
 * Hosts two tabs, topics the user started and topics the user replied to, each backed by a
 * fragment placed in my_user_community, and shows a login prompt in its place when no user is
 * logged in. onCreate runs initData, which sizes the arrays, recovers existing fragments and sets
 * the default tab, before initView, which fills mViews and attaches the listeners. onResume
 * switches between the login view and the content, then calls changeFragmentByType with the
 * current tab. That method marks the tab header, logs an analytics event and, only when logged in,
 * hides the fragments and then shows or lazily creates the one for that tab. Fragments are tagged
 * with the enum name, so lookup and insertion use the same key.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.PushDao;
import com.drarono.autoownershome.module.user.fragment.MyBBsFragment;
import com.drarono.autoownershome.module.user.fragment.MyReplyTopicFragment;
import com.drarono.autoownershome.module.user.fragment.MySendTopicFragment;
import com.drarono.autoownershome.module.user.view.MyBaseTitleMenuModel;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.HashSet;

public class UserBBsFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {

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
		SEND_TOPIC(0), REPLY_TOPIC(1), MY_TAB_COUNT(2);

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
	/** 当前选中的页面类型，默认我的主帖 */
	private SNSType mType;
	/** 页面碎片数组对象 */
	private Fragment[] mFragments;
	/** 当前用户的token */
	private String mUserToken;
	/** 我的论坛中的push id */
	private HashSet<String> mBBsPushId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_fragment_bbs);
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
		// Recovers fragments the FragmentManager already holds under their enum-name tags, e.g.
		// "SEND_TOPIC" or "REPLY_TOPIC", so that after recreation they are shown instead of being
		// added again; the lookup runs only here, at creation.
		for (int i = 0; i < mFragments.length; i++) {
			mFragments[i] = getSupportFragmentManager().findFragmentByTag(SNSType.values()[i].name());
		}
		mType = SNSType.SEND_TOPIC;

		mBBsPushId = PushDao.getInstance().queryTopicId();
	}

	private void initView() {

		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText("我的论坛");

		mViews[SNSType.SEND_TOPIC.getValue()] = (MyBaseTitleMenuModel) findViewById(R.id.mybbs_send_txt);
		mViews[SNSType.SEND_TOPIC.getValue()].setTag(SNSType.SEND_TOPIC);
		mViews[SNSType.SEND_TOPIC.getValue()].SetText(R.string.my_bbs_mylz);

		mViews[SNSType.REPLY_TOPIC.getValue()] = (MyBaseTitleMenuModel) findViewById(R.id.mybbs_post_txt);
		mViews[SNSType.REPLY_TOPIC.getValue()].setTag(SNSType.REPLY_TOPIC);
		mViews[SNSType.REPLY_TOPIC.getValue()].SetText(R.string.my_bbs_otherlz);
		// Listeners are attached only after both headers are stored, since the loop touches
		// mViews[0] and mViews[1].
		setOnListener(SNSType.MY_TAB_COUNT.getValue());

		mLoginBtn = (Button) findViewById(R.id.mybbs_login_btn);
		mLoginBtn.setOnClickListener(this);
		mLoginView = findViewById(R.id.mybbs_nouser_ln);
	}

	/**
	 * @Function 设置监听器
	 */
	private void setOnListener(int count) {
		for (int i = 0; i < count; ++i) {
			mViews[i].setOnClickListener(this);
		}
	}

	private void changeFragmentByType(SNSType type) {
		if (type == SNSType.SEND_TOPIC) {
			mViews[SNSType.SEND_TOPIC.getValue()].SetChecked(true);
			mViews[SNSType.REPLY_TOPIC.getValue()].SetChecked(false);
			MobclickAgent.onEvent(this, "my-myclub-zhutie-click");
		} else if (type == SNSType.REPLY_TOPIC) {
			mViews[SNSType.SEND_TOPIC.getValue()].SetChecked(false);
			mViews[SNSType.REPLY_TOPIC.getValue()].SetChecked(true);
			MobclickAgent.onEvent(this, "my-myclub-huitie-click");
		}
		mType = type;
		changeSelectByType(mType, SNSType.MY_TAB_COUNT.getValue());
		// While logged out, only the headers change and no fragment transaction runs.
		if (TouristCheckLogic.IsLogin()) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Every slot, null or not, is passed to hideFragment before the current slot is shown
			// or added in the same transaction.
			hideFragment(ft, mFragments);
			if (mFragments[mType.getValue()] == null) {
				mFragments[mType.getValue()] = getFragmentByType(mType);
				// The tag is the enum name, the same key initData uses to find the fragment later.
				ft.add(R.id.my_user_community, mFragments[mType.getValue()], mType.name());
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
		MyBBsFragment fragment = null;
		switch (type) {

		case SEND_TOPIC:
			mViews[SNSType.SEND_TOPIC.getValue()].SetChecked(true);
			mViews[SNSType.REPLY_TOPIC.getValue()].SetChecked(false);
			fragment = new MySendTopicFragment();
			break;

		case REPLY_TOPIC:
			mViews[SNSType.SEND_TOPIC.getValue()].SetChecked(false);
			mViews[SNSType.REPLY_TOPIC.getValue()].SetChecked(true);
			fragment = new MyReplyTopicFragment();
			break;
		}
		return fragment;
	}

	/**
	 * @Function 选择效果
	 */
	private void changeSelectByType(SNSType type, int count) {

		// Only the header whose index equals the type's value is selected; e.g. REPLY_TOPIC (1)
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
			Intent intent = new Intent(UserBBsFragmentActivity.this, UserFragmentActivity.class);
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
