/*
 * Hosts an AutoClubThemeFragment: it sets the layout, then puts a new fragment into the R.id.base
 * container in one committed transaction.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.AutoClubThemeFragment;
import com.drarono.autoownershome.base.BaseFragmentActivity;

/**
 * 俱乐部主题Activity
 */
public class AutoClubThemeActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autoclubtheme);

		// A new fragment is created on every onCreate, and replace swaps out any fragment already
		// in the container.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		AutoClubThemeFragment fragment = new AutoClubThemeFragment();
		transaction.replace(R.id.base, fragment).commit();
	}

}
