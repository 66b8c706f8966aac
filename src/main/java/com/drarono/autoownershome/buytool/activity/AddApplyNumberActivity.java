/*
 * Collects an apply code and name for a city picked in a spinner, checks them, and stores them as
 * a new ApplyNumber through the shared ApplyNumberNewController. The city list comes from the
 * controller first. Its names fill the spinner in the same order, so a spinner position is also a
 * list index. The city id passed in the intent then preselects a row. Each selection copies that
 * city's id, name and code length into fields that validate() and the insert read. On success the
 * activity finishes with RESULT_CODE.
 */
package com.drarono.autoownershome.buytool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.controller.ApplyNumberNewController;
import com.drarono.autoownershome.model.ApplyNumber;
import com.drarono.autoownershome.model.ApplyNumberCity;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加一个摇号用户
 */
public class AddApplyNumberActivity extends BaseActivity implements
				View.OnClickListener,AdapterView.OnItemSelectedListener {
	public static final int RESULT_CODE = 1;
	public static final String TAG="AddApplyNumberActivity";
	private ApplyNumberNewController controller;
	private EditText applyCode;
	private EditText applyName;
	private Button btnSubmit;
	private Spinner spn_city;
	private String code;
	private String name;
	/**
	 * Starts as the intent's city id and is then replaced by the city of each spinner selection,
	 * so the stored record uses the last selected city.
	 */
	private String cityId;
	private ArrayList<ApplyNumberCity> cityList;
	/**
	 * Required code length of the selected city; it stays null until onItemSelected runs.
	 */
	private Integer idLength;
	private ArrayAdapter<String> adapter;
	private String cityName;
	private TitleView mTitleView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before initView, which fills the spinner from cityList.
		// handleLocationSetting needs the spinner that initView builds.
		initData();
		initView();
		handleLocationSetting();
	}

	private void initData()
	{
		cityId=getIntent().getStringExtra("cityid");
		controller = ApplyNumberNewController.getInstance();
		try {
			// If loading fails, the exception is only printed and cityList stays null, so the
			// spinner is left empty.
			cityList=controller.getApplyNumberCitys();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initView()
	{
		setTitle(R.layout.view_addapply);
		mTitleView=(TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText(R.string.string_add_apply_user);
		applyCode = (EditText) findViewById(R.id.edit_apply_number);
		applyName = (EditText) findViewById(R.id.edit_apply_username);
		btnSubmit = (Button) findViewById(R.id.add_apply_number);
		btnSubmit.setOnClickListener(this);
		adapter=new ArrayAdapter<String>(this, R.layout.spn_apply_city);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if(Judge.IsEffectiveCollection(cityList))
		{
		// Names are added in list order, so spinner position i maps to cityList.get(i), which
		// onItemSelected and handleLocationSetting both rely on.
		for(ApplyNumberCity city:cityList)
		{
			adapter.add(city.CityName);
		}
		}
		spn_city=(Spinner)findViewById(R.id.spn_city);
		spn_city.setAdapter(adapter);
		spn_city.setOnItemSelectedListener(this);
		
	}
	
	private void handleLocationSetting()
	{
		// Selects the first city whose CityID equals the intent's id; with no id or no match the
		// spinner keeps its default row.
		if(!TextUtils.isEmpty(cityId) && cityList != null)
		{
			for(int i=0;i<cityList.size();i++)
			{
				ApplyNumberCity city=cityList.get(i);
				if(TextUtils.equals(cityId, city.CityID))
				{
					spn_city.setSelection(i);
					break;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_apply_number:
			code = applyCode.getText().toString();
			name = applyName.getText().toString();
			if (validate()) {
				executeAddApplyNumber();
			}
			break;
		default:
			break;
		}

	}
	/**
	 * 简单验证
	 * @return
	 */
	private boolean validate()
	{
		boolean success=false;
		//log
		Logger.i(TAG, "添加编号数据[apply_code,apply_name,cityid,codelength]=[" + code
				+ "," + name + "," + cityId + "," + idLength + "]");
		// Checks run in order and only the first failure is toasted: empty code, then empty name,
		// then a code whose length differs from the selected city's NumberIdLength when that is
		// set. For example, with length 13 a 10-character code is rejected.
		if (TextUtils.isEmpty(code)) {
			Tool.Toast(getApplicationContext(), this.getResources().getString(
					R.string.warning_apply_code_empty), true);
		} else if (TextUtils.isEmpty(name)) {
			Tool.Toast(getApplicationContext(), this.getResources().getString(
					R.string.warning_apply_name_empty), true);
		} else if (Judge.IsEffectiveCollection(idLength) && code.length() != idLength) {
			Tool.Toast(getApplicationContext(), this.getResources().getString(
					R.string.warning_apply_code_illege), true);
		} else {
			success=true;
		}
		return success;
	}
	
	private void executeAddApplyNumber() 
	{

		HashMap<String, String> purchase = new HashMap<String, String>();
		purchase.put("City",cityName);
	    MobclickAgent.onEvent(this, "Tool_YaoHao_AddNewButton_Submitted", purchase);
		ApplyNumber ap = new ApplyNumber();
		ap.setApplyCode(code);
		ap.setApplyName(name);
		// New records get ApplyDel "0" and the city id from the latest spinner selection.
		ap.setApplyDel("0");
		ap.setApplyCity(cityId);
		controller.insert(ap);
		// RESULT_CODE, matched with request code 1, is what makes ApplyNumberActivity reload its
		// list after the insert.
		setResult(RESULT_CODE);
		finish();
	
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes cityList directly because the adapter was filled from it in the same
		// order.
		ApplyNumberCity c=cityList.get(position);
		cityId=c.CityID;
		cityName=c.CityName;
		idLength=c.NumberIdLength;
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	
}
