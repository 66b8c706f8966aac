// Stand-in for the easemob chat SDK (com.easemob.EMCallBack).
package com.easemob;

public interface EMCallBack {

	public void onSuccess();

	public void onError(int code, String message);

	public void onProgress(int progress, String status);
}
