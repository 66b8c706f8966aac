// Stand-in for the Baidu map SDK (com.baidu.mapapi.BMapManager): the map engine. The stand-in has
// no engine, draws no map and reaches no map service; init only takes the listener.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(MKGeneralListener listener) {
		return true;
	}

	public void start() {
	}

	public void stop() {
	}
}
