// Stand-in for Google Mobile Ads' AdView: a plain banner view (the layout gives its colour); no ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.noFill(this);
	}

	public void destroy() {
		listener = null;
	}
}
