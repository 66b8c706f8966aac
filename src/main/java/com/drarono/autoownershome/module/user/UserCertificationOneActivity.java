/*
 * Collects the car owner's name and shows the chosen car name as the first step of owner
 * certification. The typed name is saved to PreferenceTool under "certification_user_name" before
 * the car picker opens. onResume reloads both the name and the stored certification car name, so
 * the screen shows current values after returning from the picker. The next-step button reads the
 * box again, requires both values to be non-empty, and opens UserCertificationTwoActivity,
 * forwarding the "from_setting_page" extra.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.module.cartype.SelectCarByBrandFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;

public class UserCertificationOneActivity extends BaseFragmentActivity implements View.OnClickListener {

	public final static String LOGIN_POINTTO = "pointto";
	/**
	 * Set from the "from_setting_page" extra only when Judge.IsEffectiveCollection accepts it;
	 * otherwise it stays null, and that null is what both screens opened from here receive.
	 */
	private String From;

	private Button NextStepBtn;

	private RelativeLayout selectCarRl;

	private TextView carNameTxt;

	private EditText unameEdt;// 车主姓名

	private String username;

	private String carname;

	private TitleView mTitleView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_certification_layout);
		String from = getIntent().getStringExtra("from_setting_page");
		if (Judge.IsEffectiveCollection(from)) {
			From = getIntent().getStringExtra("from_setting_page");
		}
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreate and again whenever this screen returns to the front, such as after
		// the car picker closes, so the car name comes from what is stored at that moment.
		refreshUserNameAndCarName();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText("车主认证");
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCertificationOneActivity.this.finish();
			}
		});

		NextStepBtn = (Button) findViewById(R.id.next_step_img);
		NextStepBtn.setOnClickListener(this);
		selectCarRl = (RelativeLayout) findViewById(R.id.user_cer_selectCarRl);
		selectCarRl.setOnClickListener(this);
		carNameTxt = (TextView) findViewById(R.id.user_cer_carNameTxt);

		unameEdt = (EditText) findViewById(R.id.certification_username);
		unameEdt.setText(username);
		// 用户输入时，下一步按钮变亮
		unameEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The highlight is applied on every change, deletions included, and nothing in
				// this class sets the background back.
				NextStepBtn.setBackgroundResource(R.drawable.login_bt_img_down);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 用户获得焦点，隐藏hint
		final String hintuname = unameEdt.getHint().toString();
		// The original hint is captured before the listener is attached so it can be restored when
		// the box loses focus; while focused the hint is cleared.
		unameEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					unameEdt.setHint(null);
				} else {
					unameEdt.setHint(hintuname);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_cer_selectCarRl: {
			// The name is saved before leaving because refreshUserNameAndCarName runs on return
			// and fills the box from preferences; an empty box saves nothing, so an earlier saved
			// name comes back.
			username = unameEdt.getText().toString();
			if (!TextUtils.isEmpty(username)) {
				PreferenceTool.put("certification_user_name", username);
				PreferenceTool.commit();
			}

			Bundle bundle = new Bundle();
			// Tells the picker it was opened from certification and forwards the origin flag
			// unchanged.
			bundle.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_USER_CERTIFICATION);
			bundle.putString("from_setting_page", From);
			Intent intent = new Intent(this, SelectCarByBrandFragmentActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		case R.id.next_step_img: {
			// validate checks the username and carname fields. username is taken from the box's
			// current text here; carname was last set on resume.
			username = unameEdt.getText().toString();
			boolean flag = validate();
			if (flag) {
				Intent intent = new Intent(this, UserCertificationTwoActivity.class);
				intent.putExtra("from_setting_page", From);
				startActivity(intent);
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 判断车主姓名和车型都不为空，才可进入下一步
	 */
	private boolean validate() {
		// Username is checked first, so when both are empty only the username toast appears;
		// either failure returns false.
		boolean valid = false;
		if (TextUtils.isEmpty(username)) {
			ToastUtil.makeText(getApplicationContext(), R.string.usernotnull, ToastUtil.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(carname)) {
			ToastUtil.makeText(getApplicationContext(), R.string.car_name_null, ToastUtil.LENGTH_LONG).show();
		} else {
			valid = true;
		}
		return valid;
	}

	public void refreshUserNameAndCarName() {

		// A blank saved name leaves the box as it is, and a blank car name shows the "select
		// models" prompt instead.
		carname = ToolPreferenceUtils.getCertificationcarname(null);
		username = PreferenceTool.get("certification_user_name");
		if (!TextUtils.isEmpty(username)) {
			PreferenceTool.put("certification_user_name", username);
			PreferenceTool.commit();
			unameEdt.setText(username);
		}
		if (!TextUtils.isEmpty(carname)) {
			carNameTxt.setText(carname);
		} else {
			carNameTxt.setText(getResources().getString(R.string.carcalculator_select_models));
		}
	}

}
