// Stand-in for the LeTV player SDK's resources (com.letv.android.sdk.data.R): the layout and view
// its demo screen uses, which are the app's own letv_pl_activity_main layout and TextView id.
package com.letv.android.sdk.data;

public final class R {

	public static final class layout {
		public static final int letv_pl_activity_main = com.drarono.autoownershome.R.layout.letv_pl_activity_main;
	}

	public static final class id {
		public static final int TextView = com.drarono.autoownershome.R.id.TextView;
	}
}
