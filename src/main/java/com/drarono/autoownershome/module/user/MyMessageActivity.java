package com.drarono.autoownershome.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyMessageListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.db.model.MyLetterListModel;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.LinkedHashMap;
import java.util.List;

public class MyMessageActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private Activity context;
    private static final String TAG = "MoreActivity";

    private TitleView mTitleView;

    private View mAutoClubMessage;
    private View mForumMessage;
    private View mQuestionMessage;
    private View mSystemMessage;

    private ImageView mAutoClubMessagePoint;
    private ImageView mforumMessagePoint;
    private ImageView mQuesetionMessagePoint;
    private ImageView mSystemMessagePoint;

    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        // Only the value "from_autoownershome_activity" changes how back works. A null value means
        // a plain finish.
        from = intent.getStringExtra("from_notifation");
        Logger.v(TAG, context.getCacheDir() + "");
        setContentView(R.layout.view_message);
        initView();

        // One request per tab of MyLetterStationActivity. The responses arrive asynchronously in
        // any order, and each one may set that tab's new-message flag.
        getletterstationList("club_topic_up");
        getletterstationList("club_topic_post,club_topic_forward,club_post_post");
        getletterstationList("club_apply_pass,club_apply_refuse,club_ban,club_release,club_admin_set,club_admin_delete,club_user_join,club_user_refuse,club_user_ban,club_user_out,club_video_pass,club_video_reject,club_reported");

    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitieText(R.string.my_message);

        mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        mAutoClubMessage = findViewById(R.id.autoclub_message_rl);
        mForumMessage = findViewById(R.id.forum_message_rl);
        mQuestionMessage = findViewById(R.id.quesetion_message_rl);
        mSystemMessage = findViewById(R.id.system_message_rl);

        mAutoClubMessage.setOnClickListener(this);
        mForumMessage.setOnClickListener(this);
        mQuestionMessage.setOnClickListener(this);
        mSystemMessage.setOnClickListener(this);

        mAutoClubMessagePoint = (ImageView) findViewById(R.id.autoclub_message_point);
        mforumMessagePoint = (ImageView) findViewById(R.id.forum_message_point);
        mQuesetionMessagePoint = (ImageView) findViewById(R.id.quesetion_message_point);
        mSystemMessagePoint = (ImageView) findViewById(R.id.system_message_point);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The default is true, so a dot is shown until its key has been written false.
        if (PreferenceTool.get("update_last_club_time", true)) {
            mAutoClubMessagePoint.setVisibility(View.VISIBLE);
        } else {
            mAutoClubMessagePoint.setVisibility(View.GONE);
        }

        if (PreferenceTool.get("update_last_forum_time", true)) {
            mforumMessagePoint.setVisibility(View.VISIBLE);
        } else {
            mforumMessagePoint.setVisibility(View.GONE);
        }

        if (PreferenceTool.get("update_last_question_time", true)) {
            mQuesetionMessagePoint.setVisibility(View.VISIBLE);
        } else {
            mQuesetionMessagePoint.setVisibility(View.GONE);
        }

        if (PreferenceTool.get("update_last_system_time", true)) {
            mSystemMessagePoint.setVisibility(View.VISIBLE);
        } else {
            mSystemMessagePoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn: {
                // If from is set to some other value, this branch does nothing and the screen
                // stays open.
                if (from != null) {
                    if (from.equals("from_autoownershome_activity")) {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    finish();
                }

                break;
            }
            case R.id.autoclub_message_rl: {
                // The flag is cleared before leaving, so onResume hides the dot on return.
                PreferenceTool.put("update_last_club_time", false);
                PreferenceTool.commit();
                startActivity(new Intent(this, MyLetterStationActivity.class));
                break;
            }
            case R.id.forum_message_rl: {
                PreferenceTool.put("update_last_forum_time", false);
                PreferenceTool.commit();
                startActivity(new Intent(this, MyForumMessageActivity.class));
                break;
            }
            case R.id.quesetion_message_rl: {
                PreferenceTool.put("update_last_question_time", false);
                PreferenceTool.commit();
                startActivity(new Intent(this, MyQuestionMessageActivity.class));
                break;
            }
            case R.id.system_message_rl: {
                PreferenceTool.put("update_last_system_time", false);
                PreferenceTool.commit();
                startActivity(new Intent(this, MySystemMessageActivity.class));
                break;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the matching from value, MainActivity is started before finishing. super still
        // receives the key afterwards and its result is returned.
        if (from != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (from.equals("from_autoownershome_activity")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param sourcekey
     * @方法说明 获取用户消息站列表
     * @方法名称 getletterstationList
     * @返回值 void
     */
    private void getletterstationList(final String sourcekey) {
        // When logged out, no request is sent and every flag stays as it was.
        if (TouristCheckLogic.IsLogin()) {
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            String auth = PreferenceTool.get("uid_value_ac", "");
            // auth_ticket is added only when Judge.IsEffectiveCollection accepts the stored value.
            // Otherwise the request goes out without it.
            if (Judge.IsEffectiveCollection(auth))
                map.put("auth_ticket", auth);
            map.put("source_key", sourcekey);
            // Only the first page of up to 10 items is requested, and only the first item is
            // examined below.
            map.put("page_index",
                    String.valueOf(1));
            map.put("page_size", String.valueOf(10));
            AutoClubApi.GetAutoClub(301,
                    map, false, new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(Throwable error, String content) {
                            // On failure the flags are left unchanged.
                            super.onFailure(error, content);
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            try {
                                List<MyLetterListModel> MyLetterModel = (List) AutoClubApi
                                        .ParserJson(
                                                content,
                                                new MyMessageListParser());
                                if (Judge.IsEffectiveCollection(MyLetterModel)) {

                                    // indexOf tests whether the first item's source key appears
                                    // inside the comma-separated list string. The branch therefore
                                    // follows the returned key, not which request produced the
                                    // response, and the lists are tried in this order.
                                    if ("club_topic_up".indexOf(MyLetterModel
                                            .get(0).GetSourcekey()) != -1) {
                                        // The flag is set only when the item's creation time is
                                        // later than the value from GetCurrentUserUpdateTime(0).
                                        // It is never cleared here; MyLetterStationActivity clears
                                        // it when the tab is opened.
                                        long message = Time
                                                .GetMessageStardardTimeString(MyLetterModel
                                                        .get(0).Getcreattime());
                                        long currentTime = Judge
                                                .GetCurrentUserUpdateTime(0);
                                        if (message > currentTime) {
                                            PreferenceTool.put(
                                                    "update_last_praise_time",
                                                    true);
                                            PreferenceTool.commit();

                                        }
                                    } else if ("club_topic_post,club_topic_forward,club_post_post"
                                            .indexOf(MyLetterModel.get(0)
                                                    .GetSourcekey()) != -1) {
                                        long message = Time
                                                .GetMessageStardardTimeString(MyLetterModel
                                                        .get(0).Getcreattime());
                                        long currentTime = Judge
                                                .GetCurrentUserUpdateTime(0);
                                        if (message > currentTime) {
                                            PreferenceTool.put(
                                                    "update_last_remark_time",
                                                    true);
                                            PreferenceTool.commit();
                                        }
                                    } else if ("club_apply_pass,club_apply_refuse,club_ban,club_release,club_admin_set,club_admin_delete,club_user_join,club_user_refuse,club_user_ban,club_user_out,club_video_pass,club_video_reject,club_reported"
                                            .indexOf(MyLetterModel.get(0)
                                                    .GetSourcekey()) != -1) {
                                        long message = Time
                                                .GetMessageStardardTimeString(MyLetterModel
                                                        .get(0).Getcreattime());
                                        long currentTime = Judge
                                                .GetCurrentUserUpdateTime(0);
                                        if (message > currentTime) {
                                            PreferenceTool.put(
                                                    "update_last_other_time",
                                                    true);
                                            PreferenceTool.commit();
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                // Parsing or time-format errors are printed and ignored, leaving
                                // the flags as they were.
                                e.printStackTrace();
                            }
                        }

                    });
        }
    }

}
