// Stand-in for the ad SDK's AdListener, which no registry here serves: an ad that never fills
// calls neither method.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
