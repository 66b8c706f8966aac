// Stand-in for iFlytek speech (com.iflytek.cloud.ui.RecognizerDialogListener).
package com.iflytek.cloud.ui;

import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;

public interface RecognizerDialogListener {

	public void onResult(RecognizerResult results, boolean isLast);

	public void onError(SpeechError error);
}
