// Stand-in for iFlytek speech (com.iflytek.cloud.speech.RecognizerResult): recognised speech, as
// the JSON text the recogniser gives.
package com.iflytek.cloud.speech;

public class RecognizerResult {

	private final String mResultString;

	public RecognizerResult(String resultString) {
		mResultString = resultString;
	}

	public String getResultString() {
		return mResultString;
	}
}
