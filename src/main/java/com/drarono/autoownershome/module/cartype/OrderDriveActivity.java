/*
 * Books a dealer test drive: it gathers the user's name, phone and sex into an AskPrice request
 * and sends it in a background task. onCreate runs initData, then initProgressDialog, then
 * initView. initData must come first because addView reads the sex stored in askPrice, and the
 * dialog must exist before OrderSub shows it. The two sex buttons keep their selection in their
 * view tags. The commit button checks the input, stores it in preferences and starts OrderSub,
 * which calls AccountAPI.ask and closes the screen only when the reply has status "2".
 */
package com.drarono.autoownershome.module.cartype;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.api.AccountAPI;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.model.AskPrice;
import com.drarono.autoownershome.theme.Theme;
import android.os.AsyncTask;
import com.drarono.autoownershome.tool.AnimUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;

/**
 * 4S店预约试驾
 */

public class OrderDriveActivity extends WipeableBaseActivity implements
		View.OnClickListener {

	private static final String TAG = null;
	/**
	 * Tag values for the sex buttons; addView writes the literals 0 and 1, which match CHECK and
	 * UNCHECK, and onClick compares against these constants.
	 */
	private final int CHECK = 0;
	private final int UNCHECK = 1;
	private Button manBtn,feBtn, mCommitBtn;
	private AskPrice askPrice, backPrice;
	private CancelableDialog progressDialog;
	private ScrollView allView;
	private TitleView mTitleView;
	private TextView nameTxt;
	private LinearLayout topbg;
	private ImageView blackFront;
	private String uname;// 用户输入姓名
	private String tel;// 用户输入电话
	boolean flag = false;
	private String carname;
	/**
	 * Row picked in searchDialg's single-choice list; index 0 maps to male and any other index to
	 * female.
	 */
	private int mSexIndex;
	private String name;
	String[] conditions;
	/**
	 * Slots 0 and 1 hold the name and phone EditTexts, and slots 2 to 5 hold labels;
	 * updateUIByTheme recolors all six, so addView must have filled every slot first.
	 */
	TextView[] clickView = new TextView[6];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_askprice);
		initData();
		initProgressDialog();
		initView();
	}

	private void initProgressDialog() {
		progressDialog = new CancelableDialog(this);
		progressDialog.setText(getString(R.string.upload));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		askPrice = new AskPrice();
		// The name extra is optional, because initView falls back to carname alone when it is
		// null.
		carname = this.getIntent().getStringExtra("carname");
		name = this.getIntent().getStringExtra("name");
		askPrice.setDealerid(this.getIntent().getStringExtra("dealerid"));
		askPrice.setCarid(this.getIntent().getStringExtra("carid"));
		// Both ids are fixed constants sent with every booking from this screen.
		askPrice.setSourceid("17");
		askPrice.setTypeid("2");
		// Falls back to city "201" when no city id has been saved.
		askPrice.setCityid(PreferenceTool.get("cityid", "201"));
		// Male is the default sex, so addView always takes its first branch and shows the male
		// button selected.
		askPrice.setUsersex("男");

	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE5);
		mTitleView.setLeftTxtBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mTitleView.setCenterTitieText("预约试驾");
		mTitleView.setLeftTxtBtnText("关闭");
		mCommitBtn = (Button) findViewById(R.id.commit1);
		mCommitBtn.setOnClickListener(this);
		allView = (ScrollView) findViewById(R.id.all_view);
		topbg = (LinearLayout) findViewById(R.id.ll_title);
		// The header is hidden here, but updateUIByTheme still sets its background.
		topbg.setVisibility(View.GONE);
		nameTxt = (TextView) findViewById(R.id.ask_car_name);
		// For example, name "A" and carname "B" display as "A B".
		if (name != null) {
			nameTxt.setText(name + " " + carname);
		} else {
			nameTxt.setText(carname);
		}
		// Prefills the fields with the values saveUserInfos stored on the last pause.
		uname = PreferenceTool.get("inputname");
		tel = PreferenceTool.get("usertel");
		addView();

	}

	/**
	 * 添加控件
	 */
	private void addView() {
		clickView[0] = (EditText) findViewById(R.id.ask_name);
		clickView[0].setOnClickListener(this);
		clickView[1] = (EditText) findViewById(R.id.ask_tel);
		clickView[1].setOnClickListener(this);
		clickView[0].setText(uname);
		clickView[1].setText(tel);
		clickView[2] = (TextView) findViewById(R.id.name);
		clickView[3] = (TextView) findViewById(R.id.sex);
		clickView[4] = (TextView) findViewById(R.id.tel);
		clickView[5] = (TextView) findViewById(R.id.car_type);
		
		manBtn = (Button) findViewById(R.id.ask_sex_man);
		feBtn = (Button) findViewById(R.id.ask_sex_fe);
		manBtn.setOnClickListener(this);
		if ("男".equals(askPrice.getUsersex())) {
			// The selected button carries CHECK (0) and the other carries UNCHECK (1); the final
			// else branch highlights neither button but still tags male as checked.
			manBtn.setTag(0);
			feBtn.setTag(1);
			feBtn.setBackgroundResource(R.drawable.ask_sex_bg_normal);
			manBtn.setBackgroundResource(R.drawable.ask_sex_bg_select);

		} else if ("女".equals(askPrice.getUsersex())) {
			feBtn.setTag(0);
			manBtn.setTag(1);
			feBtn.setBackgroundResource(R.drawable.ask_sex_bg_select);
			manBtn.setBackgroundResource(R.drawable.ask_sex_bg_normal);
		}else{
			manBtn.setTag(0);
			feBtn.setTag(1);
			feBtn.setBackgroundResource(R.drawable.ask_sex_bg_normal);
			manBtn.setBackgroundResource(R.drawable.ask_sex_bg_normal);
		}
		feBtn.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		// Saves before super.onPause so text typed in the fields survives leaving the screen, even
		// when nothing was submitted.
		saveUserInfos();
		super.onPause();
	}

	/**
	 * 记录用户填写的信息
	 */
	private void saveUserInfos() {
		String inputName = clickView[0].getText().toString();
		String usertel = clickView[1].getText().toString();
		PreferenceTool.put("inputname", inputName);
		PreferenceTool.put("usertel", usertel);
		PreferenceTool.commit();
	}

	/**
	 * 提供性别选择的单选对话框
	 */
	private AlertDialog searchDialg(String title, String[] array,
			final int position) {
		// Builds a single-choice dialog: tapping a row only updates mSexIndex, Cancel resets it to
		// the starting position, and OK writes the chosen label into clickView[2] and sets the sex
		// on askPrice.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title);
		alertDialog.setSingleChoiceItems(array, position,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mSexIndex = which;
					}
				});
		alertDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mSexIndex = position;
						dialog.dismiss();
					}
				});
		alertDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						clickView[2].setText(array[mSexIndex]);
						if (mSexIndex == 0) {
							askPrice.setUsersex("男");
						} else {
							askPrice.setUsersex("女");
						}
					}
				});
		return alertDialog.create();
	}

	@Override
	public void onClick(View v) {
		int tag;
		switch (v.getId()) {
		// 选择男性的时候
		case R.id.ask_sex_man:
			// A tap only acts when this button is unchecked; tapping the button that is already
			// selected changes nothing.
			tag = (Integer) manBtn.getTag();

			if (tag == UNCHECK) {
				manBtn.setTag(CHECK);
				feBtn.setTag(UNCHECK);
				manBtn.setBackgroundResource(R.drawable.ask_sex_bg_select);
				feBtn.setBackgroundResource(R.drawable.ask_sex_bg_normal);
				askPrice.setUsersex("男");
			}
			break;
		// 选择女性的时候
		case R.id.ask_sex_fe:
			tag = (Integer) feBtn.getTag();
			if (tag == UNCHECK) {
				askPrice.setUsersex("女");
				feBtn.setBackgroundResource(R.drawable.ask_sex_bg_select);
				feBtn.setTag(CHECK);
				manBtn.setTag(UNCHECK);
				manBtn.setBackgroundResource(R.drawable.ask_sex_bg_normal);
			}
			break;
		// 点击预约试驾的事件
		case R.id.commit1:
			MobclickAgent.onEvent(this, "car-model-trim-dealer-drive-sub");
			// The fields are read at submit time, so askPrice always holds the text as it is at
			// the moment of the tap.
			askPrice.setUname(clickView[0].getText().toString());
			askPrice.setUsertel(clickView[1].getText().toString());
			// 姓名和电话都不能为空
			if (askPrice.getUname() == null || askPrice.getUname().equals("")) {
				ToastUtil.makeText(getApplicationContext(), "姓名不能为空",
						ToastUtil.LENGTH_LONG).show();
			} else if (askPrice.getUsertel() == null
					|| askPrice.getUsertel().equals("")) {
				ToastUtil.makeText(getApplicationContext(), "联系电话不能为空",
						ToastUtil.LENGTH_LONG).show();
			} else {
				// 记录下性别、姓名和电话
				PreferenceTool.put("ask_gender", askPrice.getUsersex());
				PreferenceTool.put("ask_name", askPrice.getUname());
				PreferenceTool.put("ask_tel", askPrice.getUsertel());
				PreferenceTool.commit();

				saveUserInfos();
				// A new task is created on each valid tap, since an AsyncTask instance can only be
				// executed once.
				OrderSub orderSub = new OrderSub();
				orderSub.execute();
			}

			break;
		case R.id.back_view:
			finish();
			break;
		default:
			break;
		}
	}

	/***
	 * 点击预约试驾异步处理用户信息提交
	 * 
	 */
	class OrderSub extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Shows the upload dialog on the UI thread before the request starts; onPostExecute
			// dismisses it whatever the outcome.
			ToolBox.showDialog(OrderDriveActivity.this, progressDialog);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Any exception is only printed, so this call leaves backPrice unassigned and
				// onPostExecute reports a data error when it is null.
				backPrice = AccountAPI.ask(null, askPrice, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			ToolBox.dismissDialog(OrderDriveActivity.this, progressDialog);
			if (backPrice != null) {
				// Status "2" is treated as success: a confirmation toast is shown and the screen
				// closes; any other status shows the server's message and keeps the form open.
				if (backPrice.getStatus().equals("2")) {
					ToastUtil.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.orderdrive_toast_message),
							ToastUtil.LENGTH_LONG).show();
					finish();
				} else {
					ToastUtil.makeText(getApplicationContext(),
							backPrice.getMessage(), ToastUtil.LENGTH_LONG)
							.show();
				}
			} else {
				ToastUtil.makeText(getApplicationContext(), getResources().getString(R.string.dataexception),
						ToastUtil.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}

	}

	@Override
	public void updateUIByTheme(Theme theme) {
		// Restyling is skipped when the theme is unchanged, but super.updateUIByTheme is still
		// called every time.
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
			manBtn.setTextColor(ToolBox.getColor(theme.news_item_title));
			feBtn.setTextColor(ToolBox.getColor(theme.news_item_title));
			mTitleView
					.setLeftTxtBtnBackground(theme.car_main_title_right_btn);
			mTitleView.setLeftTxtBtnTextColor(ToolBox
					.getColor(theme.news_item_title));
			mTitleView.setTitleViewBackground(theme.common_title_bg);
			topbg.setBackgroundResource(theme.dealer_deatil_header_top_bg);
			allView.setBackgroundResource(theme.common_bg);
			mCommitBtn.setBackgroundResource(theme.dealer_askprice_sub_btn_bg);
			mCommitBtn.setTextColor(ToolBox
					.getColor(theme.dealer_askprice_sub_btn_txt));
			for (int i = 0; i < 6; i++) {
				clickView[i].setTextColor(ToolBox
						.getColor(theme.ask_price_item_title));
			}

		}
		super.updateUIByTheme(theme);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every close, including the title button and a successful booking, so each exit
		// slides down.
		AnimUtil.overrideSlideDownCloseAnimation(this);
	}
}
