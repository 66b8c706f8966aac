/*
 * Shows two tabs of the user's participation, replied topics and replied questions, each backed by
 * its own fragment that is shown only to logged-in users. onCreate sets the layout, then initData
 * allocates the tab arrays and defaults to the topic tab, then initView binds the tab views, title
 * bar and login prompt. initData must come first because initView fills the arrays. Each onResume
 * rechecks login, switches between the login prompt and the community area, and reapplies the
 * current tab. Clicks on a tab or the login button reach onClick; a tab switch adds its fragment
 * on first use and shows the cached one afterward.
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
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.module.user.fragment.MyPartReplyQuestionFragment;
import com.drarono.autoownershome.module.user.fragment.MyPartReplyTopicFragment;
import com.drarono.autoownershome.module.user.view.MyBaseTitleMenuModel;
import com.drarono.autoownershome.tool.PreferenceTool;

/**
 * 
 * @description 我的参与
 * 
 */
public class UserPartFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private static final String TAG = UserCommunityFragmentActivity.class.getSimpleName();
	
	
	public static final String LANCH_FROM = "UserCommunityFragmentActivity";

	/**
	 * Request code for the login screen opened from the login button; onActivityResult only passes
	 * results to super.
	 */
	public static final int REUST_CODE = 1;

	// ///////////////////////////////////////////////////////////////
	// Inner class
	// ///////////////////////////////////////////////////////////////
	private enum SNSType {
		/**
		 * Each id is an index into mViews and mFragments, and MY_TAB_COUNT's id 2 is their length.
		 * The ids must stay 0..n-1 in declaration order so that values()[i] matches index i.
		 */
		REPLY_TOPIC(0),

		REPLY_QUESTION(1),

		MY_TAB_COUNT(2);
		private int mId = 0;

		private SNSType(int id) {
			mId = id;
		}

		public int getValue() {
			return mId;
		}
	}

	private TitleView mTitleView;

	/**
	 * Indexed by SNSType id; each view's tag is its SNSType, so onClick can map a click back to a
	 * tab.
	 */
	private MyBaseTitleMenuModel[] mViews;

	/**
	 * Filled lazily by changeFragmentByType; a null entry means that tab's fragment has not yet
	 * been found or created.
	 */
	private Fragment[] mFragments;

	private SNSType mType;

	// users
	private String mUserToken;

	private View mLoginView;

	private Button mLoginBtn;

	private ImageView mUserPartBackImg;

	private TextView mUserPartTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_fragment_bbs);
		initData();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (TouristCheckLogic.IsLogin()) {
			mLoginView.setVisibility(View.GONE);
			// The token is read from the "uid" preference only when not already held, so it is
			// loaded once per activity instance after login.
			if (TextUtils.isEmpty(mUserToken)) {
				mUserToken = PreferenceTool.get("uid");
			}
			mLoginView.setVisibility(View.GONE);
			findViewById(R.id.my_user_community).setVisibility(View.VISIBLE);

		} else {
			mLoginView.setVisibility(View.VISIBLE);
			findViewById(R.id.my_user_community).setVisibility(View.GONE);
		}
		// Reapplies the current tab on every resume, so returning from the login screen creates or
		// shows the fragment for the tab chosen before.
		changeFragmentByType(mType);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initData() {
		mViews = new MyBaseTitleMenuModel[SNSType.MY_TAB_COUNT.getValue()];
		mFragments = new Fragment[SNSType.MY_TAB_COUNT.getValue()];
		mType = SNSType.REPLY_TOPIC;
	}

	private void initView() {
		mUserPartTitle = (TextView)findViewById(R.id.title_name);
		mUserPartTitle.setText(R.string.my_participation_str);
		mUserPartBackImg = (ImageView)findViewById(R.id.title_back);
		mUserPartBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mViews[SNSType.REPLY_TOPIC.getValue()] = (MyBaseTitleMenuModel) findViewById(R.id.mybbs_send_txt);
		mViews[SNSType.REPLY_TOPIC.getValue()].setTag(SNSType.REPLY_TOPIC);
		mViews[SNSType.REPLY_TOPIC.getValue()].SetText(R.string.my_bbs_otherlz);

		mViews[SNSType.REPLY_QUESTION.getValue()] = (MyBaseTitleMenuModel) findViewById(R.id.mybbs_post_txt);
		mViews[SNSType.REPLY_QUESTION.getValue()].setTag(SNSType.REPLY_QUESTION);
		mViews[SNSType.REPLY_QUESTION.getValue()].SetText(R.string.my_ask_myanswer);

		// Registers only the two tab views; MY_TAB_COUNT itself has no view.
		setOnListener(SNSType.MY_TAB_COUNT.getValue());

		mLoginBtn = (Button) findViewById(R.id.mybbs_login_btn);
		mLoginBtn.setOnClickListener(this);

		mLoginView = findViewById(R.id.mybbs_nouser_ln);
	}

	private void setOnListener(int count) {
		for (int i = 0; i < count; i++) {
			mViews[i].setOnClickListener(this);
		}
	}

	private void changeFragmentByType(SNSType type) {
		
		// The checked state is updated even when the user is logged out, while the fragments below
		// are touched only after login.
		if(type==SNSType.REPLY_QUESTION)
		{
			mViews[SNSType.REPLY_QUESTION.getValue()].SetChecked(true);
			mViews[SNSType.REPLY_TOPIC.getValue()].SetChecked(false);
		}else if(type==SNSType.REPLY_TOPIC)
		{
			mViews[SNSType.REPLY_QUESTION.getValue()].SetChecked(false);
			mViews[SNSType.REPLY_TOPIC.getValue()].SetChecked(true);
		}

		this.mType = type;

		changeSelectByType(this.mType, SNSType.MY_TAB_COUNT.getValue());
		if (TouristCheckLogic.IsLogin()) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < mFragments.length; i++) {
				if (mFragments[i] == null) {
					// After the activity is recreated, fragments already in the manager are
					// recovered by their enum-name tag, so the same tab is not added twice.
					mFragments[i] = getSupportFragmentManager().findFragmentByTag(SNSType.values()[i].name());
				}
			}
			hideFragment(transaction, mFragments);
			// Example: the first time REPLY_QUESTION (index 1) is selected, mFragments[1] is null,
			// so a MyPartReplyQuestionFragment is created and added under tag "REPLY_QUESTION".
			// Later selections of that tab just show it.
			if (mFragments[this.mType.getValue()] == null) {
				mFragments[this.mType.getValue()] = getFragmentByType(this.mType);
				transaction.add(R.id.my_user_community, mFragments[this.mType.getValue()], this.mType.name());
			} else {
				transaction.show(mFragments[this.mType.getValue()]);
			}
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Also sets the checked state of both tabs; returns null for MY_TAB_COUNT.
	 */
	private Fragment getFragmentByType(SNSType type) {
		Fragment fragment = null;
		switch (type) {

		case REPLY_QUESTION:
			mViews[SNSType.REPLY_QUESTION.getValue()].SetChecked(true);
			mViews[SNSType.REPLY_TOPIC.getValue()].SetChecked(false);
			fragment = new MyPartReplyQuestionFragment();
			break;
		case REPLY_TOPIC:
			mViews[SNSType.REPLY_QUESTION.getValue()].SetChecked(false);
			mViews[SNSType.REPLY_TOPIC.getValue()].SetChecked(true);
			fragment = new MyPartReplyTopicFragment();
			break;

		default:
			break;
		}

		return fragment;
	}

	private void changeSelectByType(SNSType type, int count) {
		for (int i = 0; i < count; i++) {
			// Exactly one tab, the one whose id equals type's, ends up selected.
			mViews[i].setSelected(i == type.getValue());
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.mybbs_login_btn) {
			Intent intent = new Intent(this, UserFragmentActivity.class);
			// Opens the user screen with user_layout_type 1 and pointto 3 and waits for a result
			// under REUST_CODE.
			intent.putExtra("user_layout_type", 1);
			intent.putExtra("pointto", 3);
			startActivityForResult(intent, REUST_CODE);
		}
		else {
			// Besides the login button, only the two tab views use this listener, and their tags
			// are the SNSType values set in initView.
			changeFragmentByType((SNSType) view.getTag());
		}
	}

	

}
