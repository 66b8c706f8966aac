// Stand-in for the Baidu map SDK (com.baidu.mapapi.MKGeneralListener): told of the network and key
// state by the map engine. The stand-in engine has neither, so it never calls it.
package com.baidu.mapapi;

public interface MKGeneralListener {

	public void onGetNetworkState(int iError);

	public void onGetPermissionState(int iError);
}
