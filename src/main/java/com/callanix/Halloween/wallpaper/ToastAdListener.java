/*
 * Receives ad lifecycle callbacks from the Google Mobile Ads library; every override has an empty
 * body, so each event is accepted and ignored.
 */
package com.callanix.Halloween.wallpaper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
	private Context mContext;
	
	public ToastAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		switch (errorCode){
		
		}		
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdLeftApplication() {
	}

}
