/*
 * Activity that only runs the base onCreate, setting no layout or views.
 */
package com.drarono.autoownershome.chat;

import android.app.Activity;
import android.os.Bundle;

public class NewFriendsMsgsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
