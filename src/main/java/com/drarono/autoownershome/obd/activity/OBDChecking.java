/*
 * Runs a vehicle check screen. onCreate shows a cancellable loading dialog and, when the network
 * is available, sends request 553 with the auth ticket, app type and cnum, and the reply comes
 * back through handler. A successful reply is parsed into a list of check items shown in the
 * adapter, and ReloadThread then walks through the items on mHandler, marking each as running and
 * then done. When the walk finishes, the same JSON goes to the result page and this screen closes.
 * The back button, back key and onWipeToRight each remove the pending ReloadThread as they close.
 */
package com.drarono.autoownershome.obd.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.obd.adapter.OBDCheckingAdapter;
import com.drarono.autoownershome.obd.model.data.OBDCheckingModel;
import com.drarono.autoownershome.obd.model.data.OBDCheckingModel1;
import com.drarono.autoownershome.obd.model.view.CircleBar;
import com.drarono.autoownershome.obd.parser.OBDCheckingParser;
import com.drarono.autoownershome.obd.tools.OBDLoading;
import com.drarono.autoownershome.obd.tools.OBDLogic;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.register.activity.PublicPart;

import java.util.LinkedHashMap;
import java.util.List;

public class OBDChecking extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView login_back;

	private TextView login_register_publiccenter;
	private TextView login_register_publicright;

	private CircleBar obd_checking;

	private ListView obd_check_listview;
	private OBDCheckingAdapter adapter;
	private int aniIndex = 0;
	private List<OBDCheckingModel1> list;
	private String contentJson;
	private OBDCheckingModel checkingModel;
	private int status;
	private OBDLoading obdLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obd_checking);

		login_back = (ImageView) findViewById(R.id.login_back);
		login_back
				.setBackgroundResource(R.drawable.titlebar_back_button_selector);
		login_back.setOnClickListener(this);

		login_register_publiccenter = (TextView) findViewById(R.id.login_register_publiccenter);
		login_register_publicright = (TextView) findViewById(R.id.login_register_publicright);
		login_register_publiccenter.setText("车辆体检");
		login_register_publicright.setText("");
		login_register_publicright.setBackgroundResource(R.drawable.obd_alarm);
		login_register_publicright.setOnClickListener(this);

		obd_check_listview = (ListView) findViewById(R.id.obd_check_listview);

		String carNum = PreferenceTool.get("platnum", "--");

		obd_checking = (CircleBar) findViewById(R.id.obd_checking);
		obd_checking.setType(2);
		obd_checking.setBottomText(carNum);
		obd_checking.setCenterText("正在体检...");
		// Cancelling the loading dialog closes the whole screen.
		obdLoading = new OBDLoading(this, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		}, false);
		obdLoading.show();
		if (Judge.CheckNet(getApplicationContext())) {

			LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
			String auth = PreferenceTool.get("uid_value_ac", "");
			// The ticket is added only when present, while app_type and cnum are always added;
			// LinkedHashMap keeps this insertion order.
			if (Judge.IsEffectiveCollection(auth)) {
				hashMap.put("auth_ticket", auth);
			}
			hashMap.put("app_type", "android");
			hashMap.put("cnum", PreferenceTool.get("cnum"));
			OBDWebInterFace.GetOBDInfo(553, hashMap,
					handler);
		} else {

			PublicPart.showUtils("网络不给力呦，亲~",
					getApplicationContext());
			obdLoading.dismiss();
		}

		// The adapter is created after the request is sent but still exists before any reply,
		// because handler was created on the main thread and dispatches only after onCreate
		// returns.
		adapter = new OBDCheckingAdapter(ToolBox.getLayoutInflater());
		obd_check_listview.setAdapter(adapter);

	}

	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);

			// what carries the outcome: 1 is a failed request and 2 is a reply whose JSON string
			// is in obj. Any other value is ignored.
			int requestId = msg.what;
			switch (requestId) {
			case 1:
				obdLoading.dismiss();
				PublicPart.showUtils("请求数据失败!", getApplicationContext());
				break;

			case 2:

				// The raw JSON is kept in contentJson so ReloadThread can hand it to the result
				// page later.
				contentJson = (String) msg.obj;
				
				parserChecking(contentJson);
				break;
			default:
				break;
			}
		};
	};

	private void parserChecking(String content) {

		try {
			checkingModel = (OBDCheckingModel) AutoClubApi.ParserJson(content,
					new OBDCheckingParser());

			list = checkingModel.getList1();
			status = checkingModel.getStatus();
			if (status == 0) {
				obdLoading.dismiss();
				// The first animation step runs 500 ms after the list is filled, and later steps
				// follow every 200 ms.
				mHandler.postDelayed(ReloadThread, 500);
				adapter.setList(list);

			} else {
				obdLoading.dismiss();
				String errorMsg = checkingModel.getMessage();
				if (Judge.IsEffectiveCollection(errorMsg)) {
					PublicPart.showUtils(errorMsg, getApplicationContext());
				}else{
					PublicPart.showUtils("数据返回异常,请稍后再试~", getApplicationContext());
				}
			}
		} catch (Exception e) {
			// A parse failure only dismisses the dialog and shows no message.
			obdLoading.dismiss();
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Removing ReloadThread stops a pending step from opening the result page after this
			// screen has closed.
			mHandler.removeCallbacks(ReloadThread);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Serves only as a timer for ReloadThread and handles no messages of its own.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

	// Animates each item through running (1) and complete (2), then opens the result page
	Runnable ReloadThread = new Runnable() {

		@Override
		public void run() {
			int max = list.size();
			// aniIndex counts two steps per item: even values set the item at aniIndex / 2 to
			// status 1, and odd values set it to 2. With 3 items, values 0 to 5 run (aniIndex 3
			// marks item 1 as 2), and at 6 the walk ends.
			if (aniIndex < (max << 1)) {

				int index0 = aniIndex / 2;
				int index1 = aniIndex % 2;

				list.get(index0).setStatus(
						index1 == 0 ? 1
								: 2);
				adapter.notifyDataSetChanged();

				aniIndex++;

				mHandler.postDelayed(ReloadThread, 200);

			} else {
				// ReloadThread is posted only after a status 0 reply, so this branch opens the
				// result page with the stored JSON and closes this screen.
				if (status == 0) {
					OBDLogic.obd_Checked(OBDChecking.this,contentJson);
					finish();
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			mHandler.removeCallbacks(ReloadThread);
			break;

		case R.id.login_register_publicright:

			OBDLogic.obd_AlarmHistory(this);

			break;

		default:
			break;
		}
	}

	@Override
	public void onWipeToRight() {
		super.onWipeToRight();
		finish();
		mHandler.removeCallbacks(ReloadThread);
	}

}
