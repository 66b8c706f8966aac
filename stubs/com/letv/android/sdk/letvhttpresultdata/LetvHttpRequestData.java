// Stand-in for the LeTV player SDK (com.letv.android.sdk.letvhttpresultdata.LetvHttpRequestData):
// sets up the SDK's requests to LeTV's servers. The stand-in player asks no server, so there is
// nothing to set up.
package com.letv.android.sdk.letvhttpresultdata;

import android.content.Context;

public class LetvHttpRequestData {

	public LetvHttpRequestData() {
	}

	public void initialize(Context context) {
	}
}
