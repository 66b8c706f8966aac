/*
 * Shows the on/off switch for OBD alarm notifications. onCreate loads the current setting with
 * request 551 and applies it to the switch image's selected state. A tap sends the opposite value
 * through OBDWebInterFace.update_OBD and flips the switch and statuss at once, without waiting for
 * a reply.
 */
package com.drarono.autoownershome.obd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.obd.model.data.OBDAlarmSettingModel;
import com.drarono.autoownershome.obd.parser.OBDAlarmSettingParser;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.register.activity.PublicPart;

import java.util.LinkedHashMap;

public class OBDAlarmSetting extends BaseFragmentActivity implements View.OnClickListener{
	private ImageView login_back;
	private TextView login_register_publiccenter;
	private TextView login_register_publicright;
	private ImageView obd_notification_onoff;
	/**
	 * Holds the current setting as "on" or "off". It starts as "off", so a tap before the load
	 * reply arrives turns notifications on.
	 */
	private String statuss="off";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obd_alarmsetting);
		login_back = (ImageView) findViewById(R.id.login_back);
		login_back.setBackgroundResource(R.drawable.titlebar_back_button_selector);
		login_back.setOnClickListener(this);
		login_register_publiccenter = (TextView) findViewById(R.id.login_register_publiccenter);
		login_register_publicright = (TextView) findViewById(R.id.login_register_publicright);
		login_register_publiccenter.setText("设置");
		login_register_publicright.setVisibility(View.GONE);
		obd_notification_onoff = (ImageView) findViewById(R.id.obd_notification_onoff);
		obd_notification_onoff.setOnClickListener(this);
		postAlarmSetting();
	}
	
	/**
	 * The auth ticket is added only when Judge accepts it. A failed request does nothing beyond
	 * super, so the switch keeps its default unselected state.
	 */
	private void postAlarmSetting() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		String auth_ticket = PreferenceTool.get("uid_value_ac", "");
		if (Judge.IsEffectiveCollection(auth_ticket)) {
			params.put("auth_ticket", auth_ticket);
		}
		AutoClubApi.PostAutoClub(551, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						parserAlarm(content);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});

	}
	
	private void parserAlarm(String info) {
		try {
			OBDAlarmSettingParser jsonParser = new OBDAlarmSettingParser();
			OBDAlarmSettingModel model = jsonParser.parseJsonToResult(info);
			// The stored setting is applied only when the reply status is 0. If statuss comes back
			// null, equals throws and the exception is caught below.
			int status = model.getStatus();
			if (status==0) {
				statuss = model.getStatuss();
				// A value other than "on" or "off" is still stored in statuss. The switch image is
				// not changed, and the tap handler matches neither branch.
				if (statuss.equals("on")) {
					obd_notification_onoff.setSelected(true);
				}else if (statuss.equals("off")) {
					obd_notification_onoff.setSelected(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		case R.id.obd_notification_onoff:
			// The switch and statuss change only when a network is present, and they change right
			// after the update call rather than after the server confirms it.
			if (Judge.CheckNet(OBDAlarmSetting.this)) {
				if (statuss.equals("on")) {
					OBDWebInterFace.update_OBD("off", "");
					obd_notification_onoff.setSelected(false);
					statuss = "off";
				}else if (statuss.equals("off")) {
					OBDWebInterFace.update_OBD("on", "");
					obd_notification_onoff.setSelected(true);
					statuss = "on";
				}
			} else {
				PublicPart.showUtils("网络不给力呦，亲~", OBDAlarmSetting.this);
			}
			break;
		}
	}
}
