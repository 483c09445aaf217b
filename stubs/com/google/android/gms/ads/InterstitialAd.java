// Stand-in for Google Mobile Ads' InterstitialAd: a load never fills, so it is never loaded and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	AdListener listener;
	String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.noFill(this);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
