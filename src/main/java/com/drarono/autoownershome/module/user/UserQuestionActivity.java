/*
 * Shows the user's own questions through a UserMyAskFragment built from a car list string taken
 * from preferences. The same selection runs in onCreate and in onResume. When master_id_list is
 * effective, select_master_id_list is used if it is effective, and Judge.GetUserOwnerMasterList()
 * is used otherwise; when master_id_list is not effective, the list is empty. onResume then
 * updates the existing fragment when a one-shot flag preference is set, or builds a new fragment
 * when none is set, and in both cases recommits it through changeFragment. The back key always
 * opens MainActivity.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.otherplatform.ExitApp;

/**
 * 
 * @description 我的提问
 * 
 */
public class UserQuestionActivity extends WipeableBaseActivity {

	private int Masterid;
	/**
	 * Rebuilt in onCreate and on each onResume, so a value set elsewhere lasts only until the next
	 * resume.
	 */
	private String carList;
	
	private View.OnClickListener mBackClickListener;
	
	private UserMyAskFragment mUserMyAskFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		initView();
		
		if(Judge.IsEffectiveCollection(PreferenceTool
				.get("master_id_list","")))
		{
			String carlist=PreferenceTool
					.get("select_master_id_list");
			if(Judge.IsEffectiveCollection(carlist))
			{
				carList=PreferenceTool
						.get("select_master_id_list");
			}else
			{
				carList=Judge.GetUserOwnerMasterList();
			}
		}else
		{
			carList="";
		}
		// Created after carList is set because the constructor takes the list.
		mUserMyAskFragment=new UserMyAskFragment(Masterid, carList);
		initData();
	}

	public void initView() {
		setContentView(R.layout.view_more_fragment);
	}

	public void initData() {
		changeFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
		// Request code 100 with non-null result data reloads the selected list from preferences.
		case 100:
			if(data!=null)
			{
				carList=PreferenceTool
						.get("select_master_id_list");
			}
			break;
		}
		
	}

	public void changeFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, mUserMyAskFragment);
		// replace swaps out whatever fragment is in the container, so repeated calls from onResume
		// leave one instance there.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean mResult = false;

		switch (keyCode) {


		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			// Every back press is consumed and opens MainActivity; unlike back(), this path does
			// not call finish.
			mResult = true;
			break;

		default:
			mResult = super.onKeyDown(keyCode, event);
			break;
		}
		return mResult;

	}

	public void back() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
			findViewById(R.id.title_layout).setBackgroundResource(theme.common_title_bg);
		}
		super.updateUIByTheme(theme);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(Judge.IsEffectiveCollection(PreferenceTool
				.get("master_id_list","")))
		{
			String carlist=PreferenceTool
					.get("select_master_id_list");
			if(Judge.IsEffectiveCollection(carlist))
			{
				carList=PreferenceTool
						.get("select_master_id_list");
			}else
			{
				carList=Judge.GetUserOwnerMasterList();
			}
		}else
		{
			carList="";
		}
		if(Judge.IsEffectiveCollection(PreferenceTool
				.get("from_getmasterlist_a","")))
		{
			// The flag is cleared and committed before use, so it affects only one resume; the
			// next resume without a flag builds a fresh fragment.
			PreferenceTool.put("from_getmasterlist_a",
					"");
			PreferenceTool.commit();
			mUserMyAskFragment.SetCarList(Masterid, carList);
			initData();
		}else if(Judge.IsEffectiveCollection(PreferenceTool
				.get("from_findquestionlist_a","")))
		{
			PreferenceTool.put("from_findquestionlist_a",
					"");
			PreferenceTool.commit();
			mUserMyAskFragment.SetCarList(Masterid, carList);
			initData();
		}
		else
		{
			// Also runs on the first resume after onCreate when neither flag is set, replacing the
			// fragment that onCreate just committed with a new one.
			mUserMyAskFragment=new UserMyAskFragment(Masterid, carList);
			initData();
		}
	}
	
}
