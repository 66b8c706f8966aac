// Stand-in for the Baidu map SDK (com.baidu.mapapi.navi.BaiduMapNavigation): hands navigation to
// the Baidu Map app or to Baidu's web navigation. Neither is here: the app is reported missing and
// the web navigation opens nothing.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("no Baidu Map app to navigate with");
	}

	public static void openWebBaiduMapNavi(NaviPara para, Context context) {
	}
}
