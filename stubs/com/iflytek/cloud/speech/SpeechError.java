// Stand-in for iFlytek speech (com.iflytek.cloud.speech.SpeechError): why recognition failed.
package com.iflytek.cloud.speech;

public class SpeechError extends Exception {

	public SpeechError(String description) {
		super(description);
	}
}
