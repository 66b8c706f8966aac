/*
 * Wraps an AsyncHttpResponseHandler so that a cancelable progress dialog is shown when a request
 * starts and dismissed when it succeeds, fails or finishes. Each constructor builds the dialog up
 * front; the two-argument forms also set its message, from a string or from a string resource.
 */
package com.drarono.autoownershome.netwrok;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;

public class DialogAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
	private Activity mContext;
	private CancelableDialog progressDialog;
	
	public DialogAsyncHttpResponseHandler(Context context){
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		mContext = (Activity) context;
		progressDialog = new CancelableDialog(mContext, new DialogInterface.OnCancelListener() {
			// This listener does nothing, so cancelling closes the dialog without touching the
			// request.
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}
	
	public DialogAsyncHttpResponseHandler(Context context, String msg){
		mContext = (Activity) context;
		progressDialog = new CancelableDialog(context, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		progressDialog.setText(msg);
	}
	
	public DialogAsyncHttpResponseHandler(Context context, int strResId){
		mContext = (Activity) context;
		progressDialog = new CancelableDialog(context, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		String msg = mContext.getString(strResId);
		progressDialog.setText(msg);
	}

	@Override
	public void onStart() {
		super.onStart();
		ToolBox.showDialog(mContext, progressDialog);
	}
	
	@Override
	public void onFinish() {
		ToolBox.dismissDialog(mContext, progressDialog);
		super.onFinish();
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		// Dismissing here as well as in onFinish closes the dialog before the result is handed on
		// to super.
		ToolBox.dismissDialog(mContext, progressDialog);
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ToolBox.dismissDialog(mContext, progressDialog);
		super.onSuccess(statusCode, content);
	}

}
