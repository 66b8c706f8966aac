/*
 * Wraps a CancelableDialog preset with a fixed waiting text, giving callers show, dismiss and a
 * showing check. The constructor decides once whether the dialog's close button is visible.
 */
package com.drarono.autoownershome.obd.tools;

import android.content.Context;
import android.content.DialogInterface;

import com.drarono.autoownershome.widget.CancelableDialog;

public class OBDLoading {
	private final String WAITING_TIP = "正在加载,请稍后";
	
	private CancelableDialog waitingDialog;
	
	/**
	 * 初始化Loading框
	 * @param context 可传activity
	 * @param back 返回方法
	 * @param Visible DIALOG右上角取消按钮
	 */
	public OBDLoading(Context context,DialogInterface.OnCancelListener back,boolean Visible) {
		
		// A visible close button with no cancel listener is rejected with IllegalArgumentException
		// before any dialog is built.
		if(Visible == true && back == null)
		{
			throw new IllegalArgumentException("if Visible true,back not null");
		}
		
		waitingDialog = new CancelableDialog(context,back);
		waitingDialog.setCloseVisible(Visible);
		waitingDialog.setText(WAITING_TIP);
	}
	
	/**
	 * 显示LOADING框
	 */
	public void show(){
		if (waitingDialog != null)
			waitingDialog.show();
	}
	
	/**
	 * 取消LOADING框
	 */
	public void dismiss()
	{
		// Dismissing only while showing means a call on a hidden dialog does nothing.
		if(waitingDialog!=null && waitingDialog.isShowing())
		{
			waitingDialog.dismiss();
		}
	}
	
	/**
	 * 是否正在显示LOADING框
	 * @return
	 */
	public boolean isShow()
	{
		// True only while the wrapped dialog reports itself as showing.
		if(waitingDialog!=null && waitingDialog.isShowing())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
