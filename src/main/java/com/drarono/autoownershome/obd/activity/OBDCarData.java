/*
 * Shows six vehicle readings as a list, together with the time they were last updated, fetched
 * once from request 554 in onCreate. Three lists are kept in the same order and passed together to
 * OBDCarDataAdapter: labels, values and units. Index 0, for example, is total mileage, the
 * totalmileage value and "(KM)". The Handler gets what 1 for failure and what 2 with the JSON
 * reply, which parserCarJson turns into an OBDCarDataModel. Whenever no values are available, six
 * "--" placeholders are filled in so the values list still lines up with the six labels.
 */
package com.drarono.autoownershome.obd.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.obd.adapter.OBDCarDataAdapter;
import com.drarono.autoownershome.obd.model.data.OBDCarDataModel;
import com.drarono.autoownershome.obd.parser.OBDCarDataParser;
import com.drarono.autoownershome.obd.tools.OBDLoading;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.register.activity.PublicPart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OBDCarData extends BaseFragmentActivity implements View.OnClickListener {
	private TextView login_register_publiccenter;
	private TextView login_register_publicright;
	private ImageView login_back;
	private String auth_ticket;
	private ListView obd_cardatalistview;
	private TextView obd_updatatime;
	/**
	 * Status code of the last parsed reply; 0 means the readings are valid.
	 */
	private int num;
	private String updatetime;
	/**
	 * Row labels, in the same order as the values list and the units list.
	 */
	private List<String> listMap = new ArrayList<String>();
	/**
	 * Row values. They are appended and never cleared, so each fill path adds exactly six entries
	 * once.
	 */
	private List<String> listMap2 = new ArrayList<String>();
	/**
	 * Unit suffixes. Oil level and battery voltage have none, so their entries are empty strings.
	 */
	private List<String> listMap3 = new ArrayList<String>();

	private String totalmileage;
	private String maintainmileage;
	private String surplusoil;
	private String averageoilconsumption;
	private String oillevel;
	private String accumulatorvoltage;
	private OBDLoading obdLoading;
	private OBDCarDataAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obd_cardata);
		login_register_publiccenter = (TextView) findViewById(R.id.login_register_publiccenter);
		login_register_publicright = (TextView) findViewById(R.id.login_register_publicright);
		login_register_publicright.setVisibility(View.GONE);
		login_register_publiccenter.setText("车辆数据");
		login_back = (ImageView) findViewById(R.id.login_back);
		login_back
				.setBackgroundResource(R.drawable.titlebar_back_button_selector);
		login_back.setOnClickListener(this);
		auth_ticket = PreferenceTool.get("uid_value_ac", "");
		obd_cardatalistview = (ListView) findViewById(R.id.obd_cardatalistview);
		obd_updatatime = (TextView) findViewById(R.id.obd_updatatime);

		listMap.add("总里程");
		listMap.add("剩余保养里程");
		listMap.add("剩余油量");
		listMap.add("平均油耗");
		listMap.add("机油液位");
		listMap.add("蓄电池电压");

		listMap3.add("(KM)");
		listMap3.add("(KM)");
		listMap3.add("(L)");
		listMap3.add("(L/百公里)");
		listMap3.add("");
		listMap3.add("");

		obdLoading = new OBDLoading(OBDCarData.this, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				OBDCarData.this.finish();
			}
		}, false);
		obdLoading.show();
		// The request is built only when a network is present. Offline, the placeholder rows are
		// shown right away and the dialog is closed.
		if (Judge.CheckNet(getApplicationContext())) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			if (Judge.IsEffectiveCollection(auth_ticket)) {
				params.put("auth_ticket", auth_ticket);
			}
			params.put("app_type", "android");
			params.put("cnum", PreferenceTool.get("cnum"));
			OBDWebInterFace.GetOBDInfo(554, params,
					handler);
		} else {
			obdLoading.dismiss();
			PublicPart.showUtils("网络不给力呦，亲~", getApplicationContext());
			obd_updatatime.setText("--");
			listMap2.add("--");
			listMap2.add("--");
			listMap2.add("--");
			listMap2.add("--");
			listMap2.add("--");
			listMap2.add("--");
			adapter = new OBDCarDataAdapter(OBDCarData.this, listMap, listMap2,
					listMap3);
			obd_cardatalistview.setAdapter(adapter);
		}
	}

	/**
	 * Parse errors are only printed. The dialog is dismissed only inside the model check, so a
	 * model that Judge rejects leaves the screen as it was.
	 */
	private void parserCarJson(String info) {
		try {
			OBDCarDataParser parser = new OBDCarDataParser();
			OBDCarDataModel carDataModel = parser.parseJsonToResult(info);
			if (Judge.IsEffectiveCollection(carDataModel)) {
				num = carDataModel.getStatus();
				if (num == 0) {
					obdLoading.dismiss();
					updatetime = carDataModel.getUpdatetime();
					totalmileage = carDataModel.getTotalmileage();
					maintainmileage = carDataModel.getMaintainmileage();
					surplusoil = carDataModel.getSurplusoil();
					averageoilconsumption = carDataModel
							.getAverageoilconsumption();
					oillevel = carDataModel.getOillevel();
					accumulatorvoltage = carDataModel.getAccumulatorvoltage();
					obd_updatatime.setText(updatetime);
					// These six appends must follow the order of the labels in listMap, or values
					// will appear next to the wrong labels.
					listMap2.add(totalmileage);
					listMap2.add(maintainmileage);
					listMap2.add(surplusoil);
					listMap2.add(averageoilconsumption);
					listMap2.add(oillevel);
					listMap2.add(accumulatorvoltage);
					adapter = new OBDCarDataAdapter(OBDCarData.this, listMap,
							listMap2, listMap3);
					obd_cardatalistview.setAdapter(adapter);
				} else {
					obdLoading.dismiss();
					String errorMsg = carDataModel.getMessage();
					// The server's message is shown when Judge accepts it; otherwise a generic
					// retry message is shown.
					if (Judge.IsEffectiveCollection(errorMsg)) {
						PublicPart.showUtils(errorMsg, getApplicationContext());
					} else {
						PublicPart.showUtils("数据返回异常,请稍后再试~",
								getApplicationContext());
					}
					obd_updatatime.setText("--");
					listMap2.add("--");
					listMap2.add("--");
					listMap2.add("--");
					listMap2.add("--");
					listMap2.add("--");
					listMap2.add("--");
					adapter = new OBDCarDataAdapter(OBDCarData.this, listMap,
							listMap2, listMap3);
					obd_cardatalistview.setAdapter(adapter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On failure only the dialog and a toast are handled, and no adapter is set, so the list stays
	 * empty.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				obdLoading.dismiss();
				PublicPart.showUtils("请求数据失败!", getApplicationContext());
				break;
			case 2:
				String info = (String) msg.obj;
				parserCarJson(info);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		}
	}
}
