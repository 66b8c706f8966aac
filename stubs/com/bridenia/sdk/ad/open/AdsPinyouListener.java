// Stand-in for the ad SDK's listener (com.bridenia.sdk.ad.open.AdsPinyouListener): told what
// happens to an ad.
package com.bridenia.sdk.ad.open;

public interface AdsPinyouListener {

	public boolean onAdShowFailed();

	public boolean onAdOpenInBrowser(String url);

	public void onAdLoaded();

	public boolean onAdClosed();

	public void onAdClicked();
}
