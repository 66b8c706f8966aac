/*
 * Shows the maintenance guide for one car and, when none is found, lets the user send a feedback
 * message about it. launchFrom puts the car id and name into the intent and also into static
 * fields, which onCreate reads before requesting data; finish clears them. With a network,
 * ToolsController.getMaintenance is called with the static car id, and MaintenanceCallback either
 * fills the list or shows the not-found text. The feedback button posts a reply through the Umeng
 * feedback conversation. On a sent reply, syncListener swaps the button for a sent state and saves
 * a preference key, so later visits for the same car start in that state.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MaintenanceAdapter;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.controller.ToolsController;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.model.MaintenanceDetail;
import com.drarono.autoownershome.model.MaintenanceItem;
import com.drarono.autoownershome.model.MaintenanceList;
import com.drarono.autoownershome.tool.ListUtils;
import com.drarono.autoownershome.tool.NetworkUtils;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.template.base.controller.UpdateViewCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 
 * @Description:保养指南
 */
public class MaintenanceActivity extends BaseActivity {

	/**
	 * Preference key prefix. The full key is this prefix plus the car id, and the key's presence
	 * alone marks that feedback for that car was sent; the stored value is just the id again.
	 */
	private static final String		MAINTENANCE_PRE	= "maintenance_car";
	private static final String		EXTRA_CAR_ID	= "car_id";
	private static final String		EXTRA_CAR_NAME	= "car_name";
	private ListView				mListView;
	private TextView				mEmptyTv;
	private RelativeLayout			emptyLayout;
	private ProgressBar				mProgressBar;
	private FeedbackAgent			agent;
	private ImageView				mSubmintIv;
	private TextView				mResultTv;
	private ImageView				mResultIv;
	private Button					mSubmitBtn;
	/**
	 * Static so that launchFrom can set these before this activity exists. They are shared by
	 * every instance and reset in finish; mCarId is the id sent with the maintenance request.
	 */
	private static String			mCarId;
	private static UserCarInfo		mInfo;
	/**
	 * Car id and name used for the not-found text, the feedback message and the preference key.
	 * They come from mInfo when it is set, otherwise from the intent extras.
	 */
	private String					mUserCarId;
	private String					mCarName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenance);

		mListView = (ListView) findViewById(R.id.maintenance_list);
		mEmptyTv = (TextView) findViewById(R.id.maintenance_empty);
		emptyLayout = (RelativeLayout) findViewById(R.id.maintenance_empty_layout);
		mProgressBar = (ProgressBar) findViewById(R.id.maintenance_loading_pb);
		mSubmitBtn = (Button) findViewById(R.id.maintenance_submit);
		mResultIv = (ImageView) findViewById(R.id.maintenance_result_iv);
		mResultTv = (TextView) findViewById(R.id.maintenance_submit_txt);
		mSubmintIv = (ImageView) findViewById(R.id.maintenance_submit_iv);

		ToolsController toolsController = new ToolsController();
		agent = new FeedbackAgent(this);
		agent.sync();
		mSubmitBtn.setOnClickListener(submitListener);
		if (mInfo != null) {
			mUserCarId = mInfo.getmCarId();
			mCarName = mInfo.mCarName;
		} else {
			mUserCarId = getIntent().getStringExtra(EXTRA_CAR_ID);
			mCarName = getIntent().getStringExtra(EXTRA_CAR_NAME);
		}
		if (NetworkUtils.isNetworkAvailable(this)) {
			// The request uses the static mCarId, not mUserCarId. The two hold the same id when
			// the screen was opened through launchFrom.
			toolsController.getMaintenance(new MaintenanceCallback(), mCarId); // 请求数据

			// A saved key for this car means feedback was already sent, so the sent state is shown
			// at once, independent of the response.
			if (!TextUtils.isEmpty(mUserCarId)
					&& PreferenceTool.contains(MAINTENANCE_PRE + mUserCarId)) {
				changeView();
			}
		} else {
			// Without a network no request is made, and the feedback button is hidden so nothing
			// can be sent.
			mListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			mEmptyTv.setVisibility(View.VISIBLE);
			mEmptyTv.setText("网络好像有点问题，稍后尝试！");
			mSubmitBtn.setVisibility(View.GONE);
		}

	}

	/** 
	* 页面跳转操作，无需传参到本页面
	* @param activity 
	* @param requestCode
	*/
	public static void launchFrom(Activity activity, int requestCode,
			UserCarInfo info) {
		// info must be non-null. The statics are written after the start call returns; the new
		// activity's onCreate runs later on the main thread, so it sees them.
		Intent i = new Intent(activity, MaintenanceActivity.class);
		i.putExtra(EXTRA_CAR_ID, info.getmCarId());
		i.putExtra(EXTRA_CAR_NAME, info.mCarName);
		activity.startActivityForResult(i, requestCode);
		mCarId = info.getmCarId();
		mInfo = info;
	}

	private class MaintenanceCallback implements
			UpdateViewCallback<MaintenanceList> {

		@Override
		public void onException(Exception e) {
			// Failure and cancel only hide the progress bar; the list and empty views keep
			// whatever state the layout gave them.
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onCancelled() {
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPostExecute(MaintenanceList result) {
			mProgressBar.setVisibility(View.GONE);
			// Empty when there is no result, no items or no details; every case shows the
			// not-found text, which reads the car name.
			if (result == null || ListUtils.isEmpty(result.getItems())
					|| result.getDetails() == null
					|| result.getDetails().isEmpty()) {
				mListView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				mEmptyTv.setText("抱歉，未能找到" + mCarName
						+ "的保养信息，请告知我们，我们会尽快解决。");
				mSubmitBtn.setOnClickListener(submitListener);
				return;
			}
			mListView.setVisibility(View.VISIBLE);
			mEmptyTv.setVisibility(View.GONE);

			HashMap<String, MaintenanceDetail> details = result.getDetails();
			ArrayList<MaintenanceItem> items = result.getItems();

			MaintenanceAdapter adapter = new MaintenanceAdapter(items, details);
			mListView.setAdapter(adapter);
		}

		@Override
		public void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 反馈按钮监听
	 */
	View.OnClickListener	submitListener	= new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Adds one user reply naming the car to the default
											// conversation and syncs it; the outcome arrives in
											// syncListener.
											Conversation conversation = agent
													.getDefaultConversation();
											conversation
													.addUserReply("反馈："
															+ mCarName
															+ "保养指南缺失");
											conversation.sync(syncListener);
										}
									};

	private SyncListener			syncListener	= new SyncListener() {

														// Replies from the developer side are ignored here.
														@Override
														public void onReceiveDevReply(
																List<Reply> arg0) {
														}

														@Override
														public void onSendUserReply(
																List<Reply> replies) {
															// Only a non-empty list of sent replies counts as
															// success. It applies the same views as changeView
															// and commits the per-car key. A null or empty list
															// leaves the button visible, so the user can send
															// again.
															if (replies != null
																	&& replies
																			.size() > 0) {
																mSubmitBtn
																		.setVisibility(View.GONE);
																mResultIv
																		.setVisibility(View.INVISIBLE);
																mSubmintIv
																		.setVisibility(View.VISIBLE);
																mResultTv
																		.setVisibility(View.VISIBLE);
																PreferenceTool
																		.put(MAINTENANCE_PRE
																				+ mUserCarId,
																				mUserCarId);
																PreferenceTool
																		.commit();
															}
														}
													};

	/**
	 * Sent state: the button goes away, and the result icon becomes invisible but keeps its space.
	 * The submitted icon and text appear.
	 */
	private void changeView() {
		mSubmitBtn.setVisibility(View.GONE);
		mResultIv.setVisibility(View.INVISIBLE);
		mSubmintIv.setVisibility(View.VISIBLE);
		mResultTv.setVisibility(View.VISIBLE);
	}

	@Override
	public void finish() {
		// Clears the statics so that a later start of this screen that bypasses launchFrom does
		// not pick up this car. mInfo is cleared whether or not mCarId was set.
		super.finish();
		if (mCarId != null) { // 静态变量优化
			mCarId = null;
		}

		mInfo = null;
	}

}
