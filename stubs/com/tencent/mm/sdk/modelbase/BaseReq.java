// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq): a request sent to the
// WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** The kind of request; its response has the same type. */
	public abstract int getType();
}
