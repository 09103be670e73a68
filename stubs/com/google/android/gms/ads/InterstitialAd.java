// Stand-in for the ad service's full-screen ad (not served by any registry; an ad service is not
// rebuilt). No ad ever loads, so isLoaded() stays false and the callers' no-ad paths run.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
