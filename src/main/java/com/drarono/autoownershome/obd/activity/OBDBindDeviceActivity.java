/*
 * Collects device number, plate number, frame number and phone, and checks that the first three
 * are filled in. It then posts them as request 573 through OBDWebInterFace, with mHandler as the
 * callback. A loading dialog is shown before the post and dismissed first in every handler
 * message. For result 3, OBDStatusParser decides success: success stores obd_from_bind, sets
 * RESULT_OK and finishes, and any other result shows the message mapped from the response status.
 */
package com.drarono.autoownershome.obd.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.obd.parser.OBDStatusParser;
import com.drarono.autoownershome.obd.tools.OBDLoading;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.LinkedHashMap;

import org.json.JSONException;

/**
 * 绑定设备：填写设备号、车牌号、车架号和手机号，提交添加车辆(573)。成功后记下obd_from_bind，
 * 回到OBD首页时据此刷新绑定数据。
 */
public class OBDBindDeviceActivity extends Activity implements View.OnClickListener {
	private TitleView mTitleView;
	private EditText obd_binddevice_et_devicenum;
	private EditText obd_binddevice_et_carnum;
	private EditText obd_binddevice_et_chejianum;
	private EditText obd_binddevice_et_phonenum;
	private Button bt_bind;
	private OBDLoading obdLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obd_binddevice_activity);
		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.obd_binddevice_title_view);
		// The flags are OR-ed to show both a centre title and a left image button.
		mTitleView.setLayoutFlag(TitleView.CENTER_TITLE | TitleView.LEFT_IMG_BTN);
		mTitleView.setCenterTitieText("绑定设备");
		// The cancel listener does nothing, so cancelling the dialog does not stop the request;
		// the handler still dismisses the dialog and acts on the reply.
		obdLoading = new OBDLoading(this, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		}, false);
		obd_binddevice_et_devicenum = (EditText) findViewById(R.id.obd_binddevice_et_devicenum);
		obd_binddevice_et_carnum = (EditText) findViewById(R.id.obd_binddevice_et_carnum);
		obd_binddevice_et_chejianum = (EditText) findViewById(R.id.obd_binddevice_et_chejianum);
		obd_binddevice_et_phonenum = (EditText) findViewById(R.id.obd_binddevice_et_phonenum);
		bt_bind = (Button) findViewById(R.id.obd_binddevice_bt);
		bt_bind.setOnClickListener(this);
	}

	/**
	 * 设备号、车牌号、车架号必填
	 */
	private boolean infosComplete() {
		// Fields are checked in order and only the first empty one is reported; the phone number
		// may be left empty.
		String tip = null;
		if (TextUtils.isEmpty(obd_binddevice_et_devicenum.getText())) {
			tip = "请输入设备号";
		} else if (TextUtils.isEmpty(obd_binddevice_et_carnum.getText())) {
			tip = "请输入车牌号";
		} else if (TextUtils.isEmpty(obd_binddevice_et_chejianum.getText())) {
			tip = "请输入车架号";
		}
		if (tip != null) {
			Tool.Toast(this, tip, true);
			return false;
		}
		return true;
	}

	private LinkedHashMap<String, String> getBindMap() {
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		String authToken = PreferenceTool.get("uid_value_ac", "");
		// When no ticket is stored, the auth_ticket key is left out of the request.
		if (Judge.IsEffectiveCollection(authToken)) {
			hashMap.put("auth_ticket", authToken);
		}
		hashMap.put("app_type", "android");
		hashMap.put("equipid", obd_binddevice_et_devicenum.getText().toString().trim());
		hashMap.put("platenum", obd_binddevice_et_carnum.getText().toString().trim());
		hashMap.put("cnum", obd_binddevice_et_chejianum.getText().toString().trim());
		hashMap.put("phonenum", obd_binddevice_et_phonenum.getText().toString().trim());
		return hashMap;
	}

	/**
	 * 1、2为网络失败，3为添加车辆的结果
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before the switch, so every code, including unknown ones, closes the
			// loading dialog.
			obdLoading.dismiss();
			switch (msg.what) {
			case 1:
			case 2:
				Tool.Toast(OBDBindDeviceActivity.this, "网络不给力哦,亲~", true);
				break;
			case 3:
				boolean isok = false;
				try {
					// A JSON error leaves isok false, so the failure branch runs and reads the
					// status from the same text.
					isok = OBDStatusParser.isSuccess((String) msg.obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (isok) {
					// Committed before finish, so the flag is already stored when the previous
					// screen resumes.
					PreferenceTool.put("obd_from_bind", true);
					PreferenceTool.commit();
					Tool.Toast(OBDBindDeviceActivity.this, "绑定成功", true);
					setResult(RESULT_OK);
					finish();
				} else {
					Tool.Toast(OBDBindDeviceActivity.this,
							OBDWebInterFace.getStatus4Msg(OBDWebInterFace.getStatus((String) msg.obj)), true);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.obd_binddevice_bt:
			if (infosComplete()) {
				// The dialog is shown before posting, and mHandler dismisses it whatever reply
				// code arrives.
				obdLoading.show();
				OBDWebInterFace.postOBDAddCar(this, 573, getBindMap(), mHandler);
			}
			break;
		default:
			break;
		}
	}
}
