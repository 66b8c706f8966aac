/*
 * Shows the OBD device bound to the signed-in account and lets the user unbind it. initView builds
 * the title, the loading dialog and two confirm dialogs. initData then posts a bind-data request
 * if the network is up, and its reply lands on mHandler. mHandler switches on msg.what: failures
 * toast, bound data is parsed into obdBindModel and shown by setData, and an unbind reply either
 * clears the stored binding preferences and closes the screen or toasts an error. Both unbind
 * buttons only open a dialog, and the request is sent from that dialog's confirm callback with the
 * map from getDelMap.
 */
package com.drarono.autoownershome.obd.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.obd.model.data.OBDBindModel;
import com.drarono.autoownershome.obd.model.view.OBDDialog;
import com.drarono.autoownershome.obd.parser.OBDBindDataParser;
import com.drarono.autoownershome.obd.parser.OBDStatusParser;
import com.drarono.autoownershome.obd.tools.OBDLoading;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.LinkedHashMap;

import org.json.JSONException;

public class OBDMyDevice extends Activity implements View.OnClickListener {
	private OBDDialog obdDialog;
	private OBDDialog unbind_allDialog;
	private TitleView mTitleView;
	private String mText;
	/**
	 * Result of the most recent OBDStatusParser.isSuccess call, shared by the bind-data and unbind
	 * branches of mHandler.
	 */
	private boolean isok;
	private TextView obd_mydevice_et_devicenum;
	private TextView obd_mydevice_et_carnum;
	private TextView obd_mydevice_et_chejianum;
	private TextView obd_mydevice_et_phonenum;
	private Button bt_unbind;
	private Button bt_unbind_all;
	private OBDBindDataParser obdBindDataParser;
	private OBDLoading obdLoading;
	/**
	 * Set in handler case 3 and read by setData; null until a successful bind-data reply arrives.
	 */
	private OBDBindModel obdBindModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obd_mydevice_activity);
		initView();
		initData();
	}

	private void initView() {
		mText = "我的设备";
		mTitleView = (TitleView) findViewById(R.id.obd_mydevice_title_view);
		mTitleView.setLayoutFlag(TitleView.CENTER_TITLE | TitleView.LEFT_IMG_BTN);
		mTitleView.setCenterTitieText(mText);
		// Cancelling the loading dialog closes the whole screen, so backing out of a pending
		// request leaves the activity.
		obdLoading = new OBDLoading(getActivity(),
				new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}, false);
		obdBindDataParser = new OBDBindDataParser();
		obd_mydevice_et_devicenum = (TextView) findViewById(R.id.obd_mydevice_et_devicenum);
		obd_mydevice_et_carnum = (TextView) findViewById(R.id.obd_mydevice_et_carnum);
		obd_mydevice_et_chejianum = (TextView) findViewById(R.id.obd_mydevice_et_chejianum);
		obd_mydevice_et_phonenum = (TextView) findViewById(R.id.obd_mydevice_et_phonenum);
		bt_unbind = (Button) findViewById(R.id.obd_mydevice_undind_bt);
		bt_unbind_all = (Button) findViewById(R.id.obd_mydevice_undind_all_bt);
		// Two dialogs with different prompts; both confirm paths call postOBDUnBind with a map
		// from getDelMap and differ only in the numeric code passed.
		obdDialog = new OBDDialog(OBDMyDevice.this,
				"您确定要解绑吗？\n解绑后OBD功能将无法使用！", "确定", "取消");
		unbind_allDialog = new OBDDialog(OBDMyDevice.this, 
				"您确定要给\nOBD设备换车使用？", "确定", "取消");
		bt_unbind.setOnClickListener(this);
		bt_unbind_all.setOnClickListener(this);
		obdDialog
				.setClicklistener(new OBDDialog.ClickListenerInterface() {
					@Override
					public void doConfirm() {
						// The prompt is dismissed before the loading dialog appears, so the two
						// are not stacked while the request runs.
						obdDialog.dismiss();
						obdLoading.show();
						OBDWebInterFace.postOBDUnBind(getActivity(),
								574, getDelMap(), mHandler);
					}

					@Override
					public void doCancel() {
						obdDialog.dismiss();
					}
				});
		unbind_allDialog
				.setClicklistener(new OBDDialog.ClickListenerInterface() {
					@Override
					public void doConfirm() {
						unbind_allDialog.dismiss();
						obdLoading.show();
						OBDWebInterFace.postOBDUnBind(getActivity(),
								576, getDelMap(), mHandler);
					}
					@Override
					public void doCancel() {
						unbind_allDialog.dismiss();
					}
				});

	}

	private void initData() {
		// When offline nothing is requested and the loading dialog never appears, so the fields
		// keep their layout defaults.
		if (NetUtil.isCheckNet(getActivity())) {
			obdLoading.show();
			OBDWebInterFace.postOBDBindData(getActivity(),
					572, getSubMap(),mHandler);
		} else {
			Toast.makeText(getActivity(), "网络不给力哦,亲~", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Parameters for the bind-data request; LinkedHashMap keeps insertion order, so auth_ticket,
	 * when present, comes before app_type.
	 */
	private static LinkedHashMap<String, String> getSubMap(){
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		String authToken = PreferenceTool.get("uid_value_ac", "");
		// The ticket is added only when Judge.IsEffectiveCollection accepts the stored value;
		// otherwise the map holds app_type alone.
		if (Judge.IsEffectiveCollection(authToken)) {
			hashMap.put("auth_ticket", authToken);
		}
		hashMap.put("app_type", "android");
		return hashMap;
	}

	private LinkedHashMap<String, String> getDelMap() {
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		String authToken = PreferenceTool.get("uid_value_ac", "");
		if (Judge.IsEffectiveCollection(authToken)) {
			hashMap.put("auth_ticket", authToken);
		}
		hashMap.put("app_type", "android");
		// Adds the stored cnum, turned into a String by concatenation, on top of the same fields
		// getSubMap builds.
		hashMap.put("cnum",PreferenceTool.get("cnum")+"");
		System.out.println(hashMap.toString());
		return hashMap;
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the activity,
	 * and handleMessage runs there, where it may update views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgwhat = msg.what;
			switch (msgwhat) {
			case 1:// request failed
				obdLoading.dismiss();
				Tool.Toast(getActivity(),
						"网络不给力哦,亲~", true);
				break;
			case 2:// request failed
				obdLoading.dismiss();
				Tool.Toast(getActivity(),
						"网络不给力哦,亲~", true);
				break;
			case 3:// bound device data received
				try {
					isok = OBDStatusParser
							.isSuccess((String) msg.obj);
					// The loading dialog is dismissed after a successful parse and display, or with
					// the server's failure message.
					if (isok) {
						obdBindModel = obdBindDataParser.parseJsonToResult((String)msg.obj);
						System.out.println("bindmodel:::"+obdBindModel.toString());
						setData();
						obdLoading.dismiss();
					} else{
						obdLoading.dismiss();
						// On failure the toast text comes from the status read out of the same
						// reply, mapped to a message by getStatus4Msg.
						Tool.Toast(getActivity(),
								OBDWebInterFace.getStatus4Msg(
								OBDWebInterFace.getStatus((String) msg.obj)),
								true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:// unbind result
				try {
					isok = OBDStatusParser
							.isSuccess((String) msg.obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (isok) {
					obdLoading.dismiss();
					// A successful unbind resets the stored binding state before closing the
					// screen: obd_bind becomes false, both scores become -1 and platnum becomes a
					// dash placeholder, each committed in turn.
					PreferenceTool.put("obd_bind", false);
					PreferenceTool.commit();
					PreferenceTool.put("score", -1);
					PreferenceTool.commit();
					PreferenceTool.put("drive_score", -1);
					PreferenceTool.commit();
					PreferenceTool.put("platnum", "------");
					PreferenceTool.commit();
					finish();
					
				} else {
					obdLoading.dismiss();
					Tool.Toast(getActivity(),
							"操作失败！", true);
					}
				break;
			default:
				break;
			}
		}
	};
	
	private void setData(){
		// Each field shows "--" when its getter returns null; the string concatenation turns the
		// value into text.
		obd_mydevice_et_devicenum.setText(""+(obdBindModel.getEquipid() == null?"--":obdBindModel.getEquipid()));
		obd_mydevice_et_carnum.setText(""+(obdBindModel.getPlatnum() == null?"--":obdBindModel.getPlatnum()));
		obd_mydevice_et_chejianum.setText(""+(obdBindModel.getCnum() == null?"--":obdBindModel.getCnum()));
		obd_mydevice_et_phonenum.setText(""+(obdBindModel.getPhonenum() == null?"--":obdBindModel.getPhonenum()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.obd_mydevice_undind_bt:
			// Showing the dialog sends nothing; the unbind request is posted only from its confirm
			// callback.
			obdDialog.show();
			break;
		case R.id.obd_mydevice_undind_all_bt:// 车辆解绑
			unbind_allDialog.show();
			break;
		default:
			break;
		}
	}



	/**
	 * Returns this activity, letting anonymous callbacks and helpers refer to it without writing
	 * OBDMyDevice.this.
	 */
	private Activity getActivity() {
		return this;
	}
}
