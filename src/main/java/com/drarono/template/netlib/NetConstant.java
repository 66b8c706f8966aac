/*
 * Holds the host, path and response and signing key names shared by the request classes;
 * DraronoAPI and DraronoNetAPI send every request to DRARONO_INTERFACE_URL plus YICHEBRANDLIST.
 */
package com.drarono.template.netlib;

public class NetConstant {
	
	public static final int ANDROID_TYPE = 11;
	
	public static final String DRARONO_INTERFACE_URL = "api.carinfo.example";
	
	public static final String YICHEBRANDLIST = "/webapi/list.ashx";
	
	/**返回 err状态码 包含错误*/
	public static final String STATUS = "Status";
	
	/**返回msg 错误*/
	public static final String MSG = "msg";
	
	public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
	
	/**  sign*/
	public static final String SIGNATURE = "sign";
}
