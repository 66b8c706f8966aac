/*
 * Runs the question-and-answer home screen. It shows a search field, a voice button and the user's
 * profile summary. Tapping the search field opens SearchAndResultFragmentActivity with no query. A
 * voice result is trimmed and passed to the same screen under the extra "queststr". The ask button
 * in the title first goes through TouristCheckLogic.touristCheck with Index set to 6001 and
 * mHandler1; a message on that handler calls LoginToEnter, which opens QuestFragmentActivity.
 * onResume re-reads the stored user preferences each time the screen returns. Back navigation
 * always relaunches MainActivity.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.bbs.model.data.BbsUserModel;
import com.drarono.autoownershome.interfaces.DefaultHttpCallback;
import com.drarono.autoownershome.parser1.XunFeiJsonParser;
import com.drarono.autoownershome.tool.UserInfoPreferenceUtils;
import com.drarono.autoownershome.widget.CircularImage;
import com.drarono.autoownershome.widget.Recognizer;
import com.drarono.autoownershome.widget.TitleView;

public class AskAndQuestionHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TitleView mTitleView;
    private EditText mSearchEdit;
    private ImageView mSpeakBtn;
    private Activity mActivity;
    private TextView myQuestions;
    private TextView myAnswers;
    private CircularImage mUserImage;
    private TextView mUserName;
    private View bottomView;

    /**
     * Records which guarded action started the tourist check. LoginToEnter reads it once mHandler1
     * gets its message, so it must be set before touristCheck is called. Only 6001 is acted on.
     */
    private int Index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setEventListener();
    }

    /**
     * Must run before setEventListener, which uses mSearchEdit and mSpeakBtn found here.
     */
    public void initView() {
        setContentView(R.layout.view_askquestion);

        mActivity = this;
        mTitleView = (TitleView) findViewById(R.id.title_layout);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        mTitleView.setRightImg1BtnBackground(R.drawable.ask_new_question);
        mTitleView.setRightImg1BtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Index = 6001;
                // The handler passed here is how the check reports back; see mHandler1 and
                // LoginToEnter.
                TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
            }
        });

        // The back arrow and the system back key take the same path: launch MainActivity, then
        // finish.
        mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performBackAction();
                finish();
            }

        });

        mSearchEdit = (EditText) findViewById(R.id.askquest_txt_search);
        // The cursor is hidden because a click on this field opens the separate search screen in
        // onClick.
        mSearchEdit.setCursorVisible(false);

        mSpeakBtn = (ImageView) findViewById(R.id.speak_btn);
        mUserImage = (CircularImage) findViewById(R.id.askquest_user_image);
        mUserName = (TextView) findViewById(R.id.askquest_user_name);
        myQuestions = (TextView) findViewById(R.id.askquest_my_questions);
        myAnswers = (TextView) findViewById(R.id.askquest_my_answers);


    }

    @Override
    public void onBackPressed() {
        performBackAction();
        finish();
    }

    protected void performBackAction() {
        Intent intent = new Intent(AskAndQuestionHomeActivity.this, MainActivity.class);
        // MainActivity receives the key "weizhang_update" with the value "expense".
        intent.putExtra("weizhang_update", "expense");
        startActivity(intent);
        AskAndQuestionHomeActivity.this.finish();
    }

    public void setEventListener() {
        // The recognizer is bound to this activity here, before onClick can call show().
        mRecognizer.initRecognizer(this);
        mSearchEdit.setOnClickListener(this);
        mSpeakBtn.setOnClickListener(this);
    }

    private Recognizer mRecognizer = new Recognizer() {

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            // Turns the recognizer's JSON result string into plain text.
            String text = XunFeiJsonParser.parseIatResult(results.getResultString());

            if (!TextUtils.isEmpty(text)) {

                // Results that start with a full-width period are dropped. Other text is cut to 30
                // characters first, and then every full-width period is removed, so the query can
                // end up shorter than 30. For example, a 35-character sentence ending in "。" keeps
                // its first 30 characters.
                if (!text.startsWith("。")) {
                    if (text.length() > 30) {
                        text = text.substring(0, 30);
                    }
                    Intent intent = new Intent(AskAndQuestionHomeActivity.this, SearchAndResultFragmentActivity.class);
                    intent.putExtra("queststr", text.replace("。", ""));
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onError(SpeechError arg0) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Any leftover query text is cleared and the hint restored each time the screen comes back
        // from search.
        if (mSearchEdit.getText().toString().trim().length() > 0) {
            mSearchEdit.setText("");
            mSearchEdit.setHint("请描述您的问题...");
        }

        handleUserInfoView();
    }

    private void handleUserInfoView() {
        // When logged in, the avatar, name and both counts come from stored preferences. Otherwise
        // a default avatar and "--" placeholders are shown, and the name text is left unchanged.
        if (TouristCheckLogic.IsLogin()) {
            AutoOwnersHomeApplication.getInstance().getBitmapManager()
                    .display(mUserImage, UserInfoPreferenceUtils.getUserImage());
            mUserName.setText(UserInfoPreferenceUtils.getUserName());
            myQuestions.setText(UserInfoPreferenceUtils.getUserAnswerCount());
            myAnswers.setText(UserInfoPreferenceUtils.getUserReplyCount());
        } else {
            mUserImage.setImageResource(R.drawable.bg_defuat_user_image);
            myQuestions.setText("--");
            myAnswers.setText("--");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.askquest_txt_search:
                // An analytics event is logged before the search screen opens without a query
                // extra.
                MobclickAgent.onEvent(this, "qa-homesearch-click");
                Intent intent = new Intent(mActivity, SearchAndResultFragmentActivity.class);
                startActivity(intent);
                break;
            case R.id.speak_btn:
                MobclickAgent.onEvent(this, "qa-speak");
                if (mRecognizer != null) {
                    mRecognizer.show();
                }
                break;
            default:
                break;
        }
    }


    Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // LoginToEnter runs only when Judge.IsEffectiveCollection accepts the message.
            if (Judge.IsEffectiveCollection(msg)) {
                LoginToEnter();
            }
        }
    };

    /**
     * Refreshes only the name and avatar from stored preferences; the counts are set by the
     * caller.
     */
    private void setDataToLoginView() {
        mUserName.setText(UserInfoPreferenceUtils.getUserName());
        AutoOwnersHomeApplication.getInstance().getBitmapManager()
                .display(mUserImage, UserInfoPreferenceUtils.getUserImage());
    }

    private void LoginToEnter() {
        Intent intent;
        // Index chooses the destination. Any value other than 6001 does nothing.
        switch (Index) {
            case 6001:
                intent = new Intent(mActivity, QuestFragmentActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    /**
     * 请求回来的数据 在回调中处理
     */
    class DataCallBack extends DefaultHttpCallback<BbsUserModel> {

        @Override
        public void onReceive(BbsUserModel result, int state) {
            // A null result is ignored. When not logged in the counts show "--". Otherwise the
            // counts are read from preferences rather than from result, and questCount is only
            // printed.
            if (result != null) {

                if (!TouristCheckLogic.IsLogin()) {
                    myQuestions.setText("--");
                    myAnswers.setText("--");
                } else {
                    String questCount = result.getQuestCount();
                    System.out.println("questCount:" + questCount);
                    myQuestions.setText(UserInfoPreferenceUtils.getUserAnswerCount());
                    myAnswers.setText(UserInfoPreferenceUtils.getUserReplyCount());
                    setDataToLoginView();
                }
            }
        }
    }

}
