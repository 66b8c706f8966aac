/*
 * Test screen that sets its layout and initialises LetvHttpRequestData with itself. It wires a
 * button to open BasePlayActivity with a fixed stream URL. A download broadcast receiver is
 * declared, and onDestroy unregisters it only when the flag says it was registered.
 */
package com.letv.android.sdk.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.letv.android.sdk.data.R;
import com.letv.android.sdk.letvhttpresultdata.LetvHttpRequestData;
import com.letv.android.sdk.play.BasePlayActivity;

public class MainActivity extends Activity {
	/**
	 * Passed unchanged to the player on every click.
	 */
	final String url = "http://203.0.113.10/48/47/54/letv-uts/9268864-avc-249558-aac-31999-5763625-204800698-112a334f728882918e90aaa5051af715-1387192905501.mp4?crypt=6aa7f2e64&b=284&nlh=3072&nlt=45&bf=18&gn=750&p2p=1&video_type=mp4&opck=1&check=0&tm=1387459200&key=YOUR_KEY&proxy=2007487139,2071812450&cips=10.58.107.209&geo=CN-1-0-2&lgn=letv&mmsid=3569778&platid=3&splatid=302&playid=0&tss=no&sign=mb&dname=mobile&tag=mobile&vtype=play&termid=2&pay=0&ostype=android&hwtype=iphone";

	/**
	 * Starts false and nothing in this class sets it, so the unregister in onDestroy is skipped.
	 */
	private boolean isRegDownloadReceiver = false;

	protected BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Long.parseLong throws NumberFormatException if the "episodeId" extra is missing or
			// not numeric; "progress" defaults to 0.
			long episodeId = Long.parseLong(intent.getStringExtra("episodeId"));
			int progress = intent.getIntExtra("progress", 0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letv_pl_activity_main);
		LetvHttpRequestData mLetvHttpRequestData = new LetvHttpRequestData();
		// Runs before the button is wired, so request data is ready before any playback launch.
		mLetvHttpRequestData.initialize(this);
		// The view with this id must be a Button, or the cast throws ClassCastException.
		Button bt = (Button) this.findViewById(R.id.TextView);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The third argument, 1, is passed as given to BasePlayActivity.launch.
				BasePlayActivity.launch(MainActivity.this, url, 1);
			}
		});
		registerDownloadReceiver();
	}

	private void registerDownloadReceiver() {
	}

	private void unregisterDownloadReceiver() {
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterDownloadReceiver();
		// the receiver is only unregistered if it was registered
		if (isRegDownloadReceiver) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered.
			unregisterReceiver(downloadReceiver);
		}
	}
}
