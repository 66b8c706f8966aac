/*
 * An activity whose creation only runs the platform's default onCreate, with no layout or state of
 * its own.
 */
package com.drarono.autoownershome.chat;

import android.app.Activity;
import android.os.Bundle;

public class BlackListNameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
