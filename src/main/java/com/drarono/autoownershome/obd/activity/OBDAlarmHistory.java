/*
 * Shows the car's alarm history as a paged, pull-to-refresh list and clears the unread-alarm
 * markers stored in preferences. onCreate shows a cancelable loading dialog and asks for page 1.
 * Replies come back through the Handler: what 1 means failure, and what 2 carries a JSON string
 * that is parsed into OBDAlarmHistoryModel items. pageIndex is shared state: pull-down resets it
 * to 1, pull-up increments it, and a failure rolls it back. Whether the page is the first one
 * decides whether the adapter's list is replaced or appended to.
 */
package com.drarono.autoownershome.obd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.obd.adapter.OBDAlarmHistoryAdapter;
import com.drarono.autoownershome.obd.model.data.OBDAlarmHistoryModel;
import com.drarono.autoownershome.obd.parser.OBDAlarmHistoryParser;
import com.drarono.autoownershome.obd.tools.OBDLoading;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.register.activity.PublicPart;

import java.util.LinkedHashMap;
import java.util.List;

public class OBDAlarmHistory extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
	private ImageView login_back;
	private TextView login_register_publiccenter;
	private TextView login_register_publicright;
	private PullToRefreshListViewNew refreshListView;
	/**
	 * 1-based page number sent as page_index; isFirstPage() compares against it.
	 */
	private int pageIndex = 1;
	private ListView alarmListView;
	private OBDAlarmHistoryAdapter adapter;
	/**
	 * Item count of the most recent parsed page; refreshClubList reads it to decide on the empty
	 * view.
	 */
	private int itemNum;
	/**
	 * Extra "from_notifation" from the launching Intent, or null when absent; it controls where
	 * the back button and back key lead.
	 */
	private String PushFrom;
	private View myClubNull;
	private OBDLoading obdLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obd_alarmhistory);
		login_back = (ImageView) findViewById(R.id.login_back);
		login_back
				.setBackgroundResource(R.drawable.titlebar_back_button_selector);
		login_back.setOnClickListener(this);
		login_register_publiccenter = (TextView) findViewById(R.id.login_register_publiccenter);
		login_register_publicright = (TextView) findViewById(R.id.login_register_publicright);
		login_register_publiccenter.setText("报警历史");
		login_register_publicright.setText("");
		login_register_publicright
				.setBackgroundResource(R.drawable.my_setting_selector);
		login_register_publicright.setOnClickListener(this);
		// Canceling the loading dialog closes the whole screen, not only the dialog.
		obdLoading = new OBDLoading(OBDAlarmHistory.this,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface arg0) {
						OBDAlarmHistory.this.finish();
					}
				}, false);
		obdLoading.show();
		// Without a network no request is made, so the dialog is dismissed here instead of by the
		// Handler.
		if (Judge.CheckNet(getApplicationContext())) {
			alarmHistoryData();
		} else {
			PublicPart.showUtils("网络不给力呦，亲~", getApplicationContext());
			obdLoading.dismiss();
		}

		PushFrom = this.getIntent().getStringExtra("from_notifation");
		initView();
		// 报警推送标记为已读
		PreferenceTool.put("obd_push_num", 0);
		PreferenceTool.commit();
		PreferenceTool.put("obd_isshow_redpoint", false);
		PreferenceTool.commit();
	}

	/**
	 * Builds the request for the current pageIndex and sends it as request 550; the reply arrives
	 * asynchronously on the handler. page_size 20 must match resultSize in refreshClubList, or
	 * pull-up loading will be enabled or disabled at the wrong time.
	 */
	public void alarmHistoryData() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		String auth_ticket = PreferenceTool.get("uid_value_ac", "");
		// The auth_ticket preference is sent only when Judge accepts it; otherwise the request
		// goes without it.
		if (Judge.IsEffectiveCollection(auth_ticket)) {
			params.put("auth_ticket", auth_ticket);
		}
		params.put("app_type", "android");
		params.put("cnum", PreferenceTool.get("cnum"));
		params.put("page_index", String.valueOf(pageIndex));
		params.put("page_size", "20");
		OBDWebInterFace.GetOBDInfo(550, params,
				handler);
	}

	private void initView() {
		refreshListView = (PullToRefreshListViewNew) findViewById(R.id.refreshListView);
		// Pull-up loading stays off until a full page has arrived (see refreshClubList).
		refreshListView.setPullLoadEnable(false);
		alarmListView = refreshListView.getRefreshableView();
		alarmListView.setFastScrollEnabled(false);
		alarmListView.setVisibility(View.VISIBLE);
		refreshListView.setOnRefreshListener(this);
		adapter = new OBDAlarmHistoryAdapter(ToolBox.getLayoutInflater());
		alarmListView.setAdapter(adapter);
		myClubNull = findViewById(R.id.obd_people_null_vm);
		TextView message_result0_tv = (TextView) findViewById(R.id.message_result0_tv);
		message_result0_tv.setText("暂时没有报警历史~");
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetUtil.isCheckNet(mSelf)) {
			refreshView.onRefreshComplete();
			PublicPart.showUtils("网络不给力呦,亲~", getApplicationContext());
		} else {
			// Going back to page 1 makes refreshClubList replace the list instead of appending to
			// it.
			pageIndex = 1;
			alarmHistoryData();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (Judge.CheckNet(getApplicationContext())) {
			// The page is advanced before the request. If the request fails, the handler steps it
			// back: page 2 becomes 3 here and returns to 2 on failure, so the next pull asks for
			// page 3 again.
			pageIndex++;
			alarmHistoryData();
		} else {
			ToastUtil.showNetworkErrorToast(getApplicationContext());
			// With no network there is no reply to end the refresh, so it is ended here after 500
			// ms. pageIndex is not changed on this path.
			refreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshListView.onRefreshComplete();
				}
			}, 500);

		}
	}

	/**
	 * Receives the results of alarmHistoryData. what 1 means failure; what 2 carries the reply
	 * text in obj. Other codes are ignored.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				obdLoading.dismiss();
				PublicPart.showUtils("请求数据失败!", getApplicationContext());
				// The first page is never rolled back below 1.
				if (!isFirstPage()) {
					pageIndex--;
				}
				refreshListView.onRefreshComplete();
				break;
			case 2:
				String info = (String) msg.obj;
				parserAlarm(info);
				break;
			}
		}
	};

	/**
	 * Dismisses the loader and parses the reply into models. Parse errors are only printed.
	 * onRefreshComplete sits outside the try so the pull indicator stops even when parsing throws.
	 */
	private void parserAlarm(String info) {
		obdLoading.dismiss();
		try {
			List<OBDAlarmHistoryModel> list = (List<OBDAlarmHistoryModel>) AutoClubApi.ParserJson(info,
					new OBDAlarmHistoryParser());
			itemNum = list.size();
			refreshClubList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshListView.onRefreshComplete();
	}

	/**
	 * A first page replaces the adapter's list and shows the empty-state view only if it had 0
	 * items. Later pages are appended and leave the empty view as it is.
	 */
	private void refreshClubList(List<OBDAlarmHistoryModel> list) {
		if (isFirstPage()) {
			adapter.setList(list);
			if (itemNum == 0) {
				myClubNull.setVisibility(View.VISIBLE);
			} else {
				myClubNull.setVisibility(View.GONE);
			}
		} else {
			adapter.AddList(list);
		}
		// A short page means there is no more data. With 20 items pull-up stays enabled; with 7
		// items it is disabled.
		int resultSize = 20;
		if (resultSize > list.size()) {
			refreshListView.setPullLoadEnable(false);
		} else {
			refreshListView.setPullLoadEnable(true);
		}
	}

	private boolean isFirstPage() {
		return 1 == pageIndex;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.login_back:
			// When PushFrom is "from_autoownershome_activity", MainActivity is opened before
			// closing. When PushFrom is null, the screen just closes. Any other non-null value
			// leaves the screen open.
			if (PushFrom!=null) {
				if (PushFrom.equals("from_autoownershome_activity")) {
					intent = new Intent(OBDAlarmHistory.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}else {
				finish();
			}
			break;
		case R.id.login_register_publicright:
			intent = new Intent(OBDAlarmHistory.this, OBDAlarmSetting.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (PushFrom!=null) {
			// Only the back key with that source opens MainActivity. Every key still goes on to
			// super, which handles the default back behaviour.
			if (keyCode==KeyEvent.KEYCODE_BACK && PushFrom.equals("from_autoownershome_activity")) {
				Intent intent = new Intent(OBDAlarmHistory.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
