// Stand-in for umeng social (com.umeng.socialize.bean.RequestType).
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
