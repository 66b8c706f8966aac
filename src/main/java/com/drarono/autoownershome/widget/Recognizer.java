/*
 * Base for voice input through a RecognizerDialog: initRecognizer builds and configures the dialog
 * with this object as its listener, show does nothing before that or while the dialog is visible,
 * and subclasses supply the result callbacks.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public abstract class Recognizer implements RecognizerDialogListener {

	protected RecognizerDialog mIatDialog;

	public void initRecognizer(Context context) {
		mIatDialog = new RecognizerDialog(context);
		mIatDialog.setParameter("cloud_grammar", null);
		mIatDialog.setParameter("domain", "iat");
		mIatDialog.setParameter("sample_rate", "16000");
		mIatDialog.setListener(this);
	}

	public void show() {
		if (mIatDialog != null && !mIatDialog.isShowing()) {
			mIatDialog.show();
		}
	}

}
