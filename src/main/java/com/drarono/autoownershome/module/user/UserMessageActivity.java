/*
 * Hosts the message center fragment and picks the back behavior from the "from_notifation" extra.
 * When that extra equals "from_autoownershome_activity", both the back icon and the back key open
 * MainActivity and finish this screen. When the extra is absent, the back icon only finishes.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;

public class UserMessageActivity extends BaseFragmentActivity {
	private ImageView back;
	private String PushFrom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_user_message);
		Intent intent = getIntent();
		PushFrom = intent.getStringExtra("from_notifation");

		back=(ImageView) findViewById(R.id.user_message_iv_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// With any other non-null value, tapping the icon does nothing.
			if (PushFrom!=null) {
				if (PushFrom.equals("from_autoownershome_activity")) {
					Intent intent = new Intent(UserMessageActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
				}
			}else{
				finish();
			}
			}
		});
		// On recreation the fragment manager restores the existing fragment, so adding another one
		// would stack a duplicate in tabcontent.
		if (savedInstanceState == null) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// A new MessageCenterFragment is added into tabcontent only on a fresh onCreate.
		MessageCenterFragment messageCenterFragment = new MessageCenterFragment();
		fragmentTransaction.add(R.id.tabcontent, messageCenterFragment);
		fragmentTransaction.commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (PushFrom!=null) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				if (PushFrom.equals("from_autoownershome_activity")) {
					Intent intent = new Intent(UserMessageActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}
		// This still runs after the MainActivity redirect, so the default back handling also
		// applies.
		return super.onKeyDown(keyCode, event);
	}
}
