// Stand-in for iFlytek speech (com.iflytek.cloud.ui.RecognizerDialog): a dialog that records
// speech and has iFlytek's servers recognise it. Nothing is recorded or recognised here: once
// shown, the dialog hands on the result a run or test has set with setResult (as the last
// result), or an error, and closes.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;

public class RecognizerDialog extends Dialog {

	private static String sResult;

	private RecognizerDialogListener mListener;

	/** The recogniser's JSON result for the next dialog shown; null makes recognition fail. */
	public static void setResult(String resultJson) {
		sResult = resultJson;
	}

	public RecognizerDialog(Context context) {
		super(context);
	}

	/** Recogniser settings (domain, sample rate, grammar); nothing here uses them. */
	public void setParameter(String key, String value) {
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	@Override
	public void show() {
		super.show();
		String result = sResult;
		dismiss();
		if (mListener != null) {
			if (result != null) {
				mListener.onResult(new RecognizerResult(result), true);
			} else {
				mListener.onError(new SpeechError("no speech recogniser"));
			}
		}
	}
}
