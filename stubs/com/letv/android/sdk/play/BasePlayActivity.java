// Stand-in for the LeTV player SDK (com.letv.android.sdk.play.BasePlayActivity): plays a video.
// There is no LeTV player here: launch hands the video URL to whatever video player the device
// has.
package com.letv.android.sdk.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BasePlayActivity {

	public static void launch(Context context, String url, int type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
