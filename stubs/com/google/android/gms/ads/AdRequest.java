// Stand-in for Google Mobile Ads' AdRequest: there is no ad network here, so a request carries nothing.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	/** A load never fills: the listener set by then hears so on the main looper, as from the network. */
	static void noFill(final Object ad) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				AdListener listener = ad instanceof AdView ? ((AdView) ad).listener : ((InterstitialAd) ad).listener;
				if (listener != null)
					listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
			}
		});
	}
}
