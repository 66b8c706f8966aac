/*
 * Lists the car records stored locally through UserCarInfoDao, moving the car whose number equals
 * the preference stored under the user id's value to the front. The plus button, hidden when there
 * are no cars, resets the stored "index" to 0, looks up that same car, passes it, or a blank
 * UserCarInfo if none matches, to CarSettingActivity with code 601, and closes this screen.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.AddCarInfoAdapter;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.module.carhousekeeper.CarSettingActivity;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.ArrayList;

/**
 * @Description: 违章详情页，列出本地保存的车辆
 */
public class AutoClubWeiZhangActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView back;
	private ImageView plus;
	private ListView mList;
	/**
	 * Views inflated in initView and handed to the adapter with the cars.
	 */
	private ArrayList<View> lists;
	private ArrayList<UserCarInfo> mCar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weizhang_detail);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back_ibtn);
		back.setOnClickListener(this);
		plus = (ImageView) findViewById(R.id.title_right_plus_iv);
		plus.setOnClickListener(this);
		mList = (ListView) findViewById(R.id.weizhang_detail_listview);
		mCar = getLocalUserCarInfo();
		// The list shows one card, and it is for the car whose plate is kept under the user id
		// (the one the plus below edits), so that car goes first.
		String check = PreferenceTool.get(PreferenceTool.get("userid"));
		// Each match is removed from its place and reinserted at index 0.
		for (int i = 0; i < mCar.size(); i++) {
			if (check.equals(mCar.get(i).getmCarNumber())) {
				mCar.add(0, mCar.remove(i));
			}
		}
		// With no stored cars there is nothing to edit, so the plus button is hidden.
		if (mCar.size() == 0) {
			plus.setVisibility(View.GONE);
		}
		
		// Two copies of the same layout, inflated without a parent.
		lists = new ArrayList<View>();
		lists.add(LayoutInflater.from(this).inflate(R.layout.view_add_car_info, null));
		lists.add(LayoutInflater.from(this).inflate(R.layout.view_add_car_info, null));
		mList.setAdapter(new AddCarInfoAdapter(this,mCar,this, lists));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_ibtn :
				finish();
				break;
			
			case R.id.title_right_plus_iv :
				MobclickAgent.onEvent(this,"card-edit-click");
				// The index is reset and committed before the settings screen is launched.
				PreferenceTool.put("index", 0);
				PreferenceTool.commit();
				UserCarInfo uci = new UserCarInfo();
				// Same lookup key as in initView; if several cars match, the last one wins, and
				// with no match the blank record is sent.
				String check = PreferenceTool.get(PreferenceTool.get("userid"));
				for (int i = 0; i < mCar.size(); i++) {
					String num = mCar.get(i).getmCarNumber();
					if (check.equals(num)) {
						uci = mCar.get(i);
					}

				}
				CarSettingActivity.launchFrom(this, 601, uci);
				finish();
				break;

			default :
				break;
		}

	}

	/**
	 * Builds a new DAO on each call and returns every stored car record.
	 */
	private ArrayList<UserCarInfo> getLocalUserCarInfo() {
		UserCarInfoDao mUserCarInfoDao = new UserCarInfoDao(this);
		return mUserCarInfoDao.queryAllCarInfo();
	}

}
