/*
 * Adds each instance of this activity to the application's shared videoActivityList in onCreate
 * and removes it in onDestroy, so the list holds each instance between those two calls.
 */
package com.drarono.autoownershome.video.activity;

import android.os.Bundle;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.base.BaseFragmentActivity;

public class BaseVideoFragmentActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AutoOwnersHomeApplication.getInstance().videoActivityList.add(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(AutoOwnersHomeApplication.getInstance().videoActivityList!=null&&
				AutoOwnersHomeApplication.getInstance().videoActivityList.contains(this)){
			AutoOwnersHomeApplication.getInstance().videoActivityList.remove(this);
		}
	}

}
