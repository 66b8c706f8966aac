// Stand-in for umeng update (com.umeng.update.UmengUpdateAgent): asks umeng's servers for a newer
// build and offers it. The stand-in has none to offer: every check finds no update, and no update
// shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	public static void update(Context context) {
	}

	public static void forceUpdate(Context context) {
	}
}
