/*
 * Lists four message categories, each a row that opens its own activity and shows a red-dot
 * ImageView. Boolean preferences under the update_last_*_time keys drive the dots. onResume shows
 * a dot for each key that is true. Opening a category writes false to its key and commits before
 * starting the activity, so the dot is gone on return.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.tool.PreferenceTool;

/**
 * 消息中心：车友会、论坛、问答、系统四类消息的入口，有新消息的一类显示红点
 * （红点标记由登录后的消息检查写入，点开一类即清除）
 */
public class MessageCenterFragment extends BaseFragment implements View.OnClickListener {

	private View mView;

	private ImageView mAutoClubMessagePoint;
	private ImageView mForumMessagePoint;
	private ImageView mQuestionMessagePoint;
	private ImageView mSystemMessagePoint;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		mView = inflater.inflate(R.layout.fragment_message_center, container, false);
		mView.findViewById(R.id.autoclub_message_rl).setOnClickListener(this);
		mView.findViewById(R.id.forum_message_rl).setOnClickListener(this);
		mView.findViewById(R.id.quesetion_message_rl).setOnClickListener(this);
		mView.findViewById(R.id.system_message_rl).setOnClickListener(this);
		mAutoClubMessagePoint = (ImageView) mView.findViewById(R.id.autoclub_message_point);
		mForumMessagePoint = (ImageView) mView.findViewById(R.id.forum_message_point);
		mQuestionMessagePoint = (ImageView) mView.findViewById(R.id.quesetion_message_point);
		mSystemMessagePoint = (ImageView) mView.findViewById(R.id.system_message_point);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so flags set while this screen was in the background show up
		// when it returns.
		showPoint(mAutoClubMessagePoint, "update_last_club_time");
		showPoint(mForumMessagePoint, "update_last_forum_time");
		showPoint(mQuestionMessagePoint, "update_last_question_time");
		showPoint(mSystemMessagePoint, "update_last_system_time");
	}

	private void showPoint(ImageView point, String key) {
		point.setVisibility(PreferenceTool.get(key, false) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.autoclub_message_rl:
			open("update_last_club_time", MyLetterStationActivity.class);
			break;
		case R.id.forum_message_rl:
			open("update_last_forum_time", MyForumMessageActivity.class);
			break;
		case R.id.quesetion_message_rl:
			open("update_last_question_time", MyQuestionMessageActivity.class);
			break;
		case R.id.system_message_rl:
			open("update_last_system_time", MySystemMessageActivity.class);
			break;
		default:
			break;
		}
	}

	private void open(String key, Class<?> cls) {
		// Committed before the activity starts, so the cleared flag is already stored when
		// onResume runs on return.
		PreferenceTool.put(key, false);
		PreferenceTool.commit();
		startActivity(new Intent(mActivity, cls));
	}
}
