// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.MKAddrInfo): a geocoding result.
package com.baidu.mapapi.search;

public class MKAddrInfo {

	public int type;
	public String strAddr;
}
