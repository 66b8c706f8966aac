/*
 * Shows the signed-in user's community activity as four tabs (SEND_TOPIC, REPLY_TOPIC,
 * ASK_QUESTION, REPLY_QUESTION), each backed by a fragment that is created only when its tab is
 * first opened. onCreate sizes the arrays, re-binds fragments restored by tag, then wires the tab
 * buttons. onResume decides from the login state whether the fragment container or the login
 * prompt is visible, then re-applies the current tab. A tab click goes through
 * changeFragmentByType, which logs an analytics event, moves the selection, and, only when logged
 * in, hides the tabs' fragments and adds or shows the chosen one in a single transaction.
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
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.PushDao;
import com.drarono.autoownershome.module.user.fragment.MyAskQuestionFragment;
import com.drarono.autoownershome.module.user.fragment.MyReplyQuestionFragment;
import com.drarono.autoownershome.module.user.fragment.MyReplyTopicFragment;
import com.drarono.autoownershome.module.user.fragment.MySendTopicFragment;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.HashSet;

/**
 * 我的社区
 *
 */
public class UserCommunityFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * TAG plus a tab's id is the fragment tag used both to add a fragment and to find it again.
     * For example, ASK_QUESTION is tagged "UserCommunityFragmentActivity2".
     */
    private static final String TAG = UserCommunityFragmentActivity.class.getSimpleName();
    public static final int REUST_CODE = 1;
	public static final String LANCH_FROM = "UserCommunityFragmentActivity";
    /**
     * Each id is at once the index into mViews and mFragments and the suffix of the fragment tag.
     * MY_TAB_COUNT(4) is not a tab but the array length and loop bound, so ids must stay
     * contiguous from 0 and below it.
     */
    private enum SNSType {
        SEND_TOPIC(0), REPLY_TOPIC(1), ASK_QUESTION(2), REPLY_QUESTION(3), MY_TAB_COUNT(4);
        private int mId;

        SNSType(int id) {
            this.mId = id;
        }

        public int getValue() {
            return mId;
        }
    }

    private Button[] mViews;
    private TitleView mTitleView;
    private Fragment[] mFragments;
    private SNSType mType;
    private View mLoginView;
    private Button mLoginBtn;
    private String mUserToken;
    private ImageView mBBsPoint, mQuestPoint;
    private HashSet<String> mBBsPushId, mQuestPushId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fragment_coummity);
        initData();
        // After recreation the fragment manager has already re-attached the old fragments. Binding
        // them back by tag stops changeFragmentByType from adding a second copy of the same tab.
        // This relies on initData having created mFragments first.
        if (savedInstanceState != null) {
            for (int i = 0; i < SNSType.MY_TAB_COUNT.getValue(); ++i) {
                mFragments[i] = getSupportFragmentManager().findFragmentByTag(TAG + i);
            }
        }
        initView();
    }
	@Override
	public void onResume() {
		super.onResume();
		if(TouristCheckLogic.IsLogin()){
			mLoginView.setVisibility(View.GONE);
			// A token already held is kept; preferences are read only while the field is empty.
			if(TextUtils.isEmpty(mUserToken)){
				mUserToken = PreferenceTool.get("uid");
			}
			mLoginView.setVisibility(View.GONE);
			findViewById(R.id.my_user_community).setVisibility(View.VISIBLE);
		}else{
			mLoginView.setVisibility(View.VISIBLE);
			findViewById(R.id.my_user_community).setVisibility(View.GONE);
		}
		// Runs on every resume, so the tab's analytics event is logged again. It is also where a
		// tab's fragment is first added after returning from the login screen logged in.
		changeFragmentByType(mType);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        mViews = new Button[SNSType.MY_TAB_COUNT.getValue()];
        mFragments = new Fragment[SNSType.MY_TAB_COUNT.getValue()];
        mType = SNSType.SEND_TOPIC;
        mBBsPushId = PushDao.getInstance().queryTopicId();
        mQuestPushId = PushDao.getInstance().queryQuestionId();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        mTitleView.setCenterTitieText("我的社区");
        mTitleView.setRightTxtBtnBackground(R.drawable.recyle_btn_setlector);
		mTitleView.setRightTxtBtnClickEvent(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(UserCommunityFragmentActivity.this, "my-myclub-caogaoxiang-click");
				startActivity(new Intent(UserCommunityFragmentActivity.this, RecycleActivity.class));
			}
		});
        // Each button's tag holds its SNSType, so onClick can cast v.getTag() straight back to a
        // tab without matching view ids.
        mViews[SNSType.SEND_TOPIC.getValue()] = (Button) findViewById(R.id.mybbs_send_btn);
        mViews[SNSType.SEND_TOPIC.getValue()].setTag(SNSType.SEND_TOPIC);
        mViews[SNSType.REPLY_TOPIC.getValue()] = (Button) findViewById(R.id.mybbs_post_btn);
        mViews[SNSType.REPLY_TOPIC.getValue()].setTag(SNSType.REPLY_TOPIC);
        mViews[SNSType.ASK_QUESTION.getValue()] = (Button) findViewById(R.id.my_answer_question_btn);
        mViews[SNSType.ASK_QUESTION.getValue()].setTag(SNSType.ASK_QUESTION);
        mViews[SNSType.REPLY_QUESTION.getValue()] = (Button) findViewById(R.id.my_reply_question_btn);
        mViews[SNSType.REPLY_QUESTION.getValue()].setTag(SNSType.REPLY_QUESTION);
        setOnListener(SNSType.MY_TAB_COUNT.getValue());

        mLoginBtn = (Button) findViewById(R.id.mybbs_login_btn);
        mLoginBtn.setOnClickListener(this);
        mLoginView = findViewById(R.id.mybbs_nouser_ln);  

        mBBsPoint = (ImageView) findViewById(R.id.my_message_point_bbs);
        mQuestPoint = (ImageView) findViewById(R.id.my_message_point_question);
    }

    private void setOnListener(int count) {
        for (int i = 0; i < count; ++i) {
            mViews[i].setOnClickListener(this);
        }
    }

    private void changeFragmentByType(SNSType type) {
        if (type == SNSType.SEND_TOPIC) {
			MobclickAgent.onEvent(this, "my-myclub-zhutie-click");
        } else if (type == SNSType.REPLY_TOPIC) {
			MobclickAgent.onEvent(this, "my-myclub-huitie-click");
        } else if (type == SNSType.ASK_QUESTION) {
			MobclickAgent.onEvent(this, "my-myclub-tiwen-click");
        } else if (type == SNSType.REPLY_QUESTION) {
			MobclickAgent.onEvent(this, "my-myclub-huida-click");
        }
        mType = type;
        changeSelectByType(mType, SNSType.MY_TAB_COUNT.getValue());
        // When logged out only the button selection changes; no fragment is created, so mFragments
        // entries stay null until a later call made while logged in.
        if(TouristCheckLogic.IsLogin()){
        	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        	// Hiding and showing happen in the same transaction as the add, so the switch between
        	// tabs is applied as one step.
        	hideFragment(transaction, mFragments);
        	if (mFragments[mType.getValue()] == null) {
        		mFragments[mType.getValue()] = getFragmentByType(mType);
        		// The tag added here is the one onCreate looks up after recreation.
        		transaction.add(R.id.my_user_community, mFragments[mType.getValue()], TAG + mType.getValue());
        	} else {
        		transaction.show(mFragments[mType.getValue()]);
        	}
        	// Allows the commit from onResume or a click even after state was saved; the trade-off
        	// is that this change may not be restored if the activity is then killed.
        	transaction.commitAllowingStateLoss();
        }
    }

    private Fragment getFragmentByType(SNSType type) {
        BaseFragment fragment = null;
        switch (type) {
        case SEND_TOPIC:
            fragment = new MySendTopicFragment();
            break;
        case REPLY_TOPIC:
            fragment = new MyReplyTopicFragment();
            break;
        case ASK_QUESTION:
            fragment = new MyAskQuestionFragment(3, -1);
            break;
        case REPLY_QUESTION:
            fragment = new MyReplyQuestionFragment();
            break;
        // MY_TAB_COUNT falls through to null, which would then be handed to transaction.add.
        default:
            break;
        }
        return fragment;
    }

    private void changeSelectByType(SNSType type, int count) {
        for (int i = 0; i < count; ++i) {
            // Exactly one button ends up selected: the one whose index equals the tab's id.
            mViews[i].setSelected(i == type.getValue());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mybbs_login_btn) {
            Intent intent = new Intent(this, UserFragmentActivity.class);
            // Layout type 1 equals UserFragmentActivity.LOGIN, so the login form opens. The result
            // for request code 1 gets no handling here beyond super.
            intent.putExtra(UserFragmentActivity.USER_LAYOPUT_TYPE, 1);
            intent.putExtra("pointto", 3);
            startActivityForResult(intent, 1);
        } else {
            // Every view other than the login button that reaches this handler is a tab button,
            // and its tag is an SNSType.
            changeFragmentByType((SNSType) v.getTag());
        }
    }
}
