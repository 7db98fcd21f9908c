// Stand-in for Google's mobile ads SDK, which is not served here.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    /**
     * The SDK's callback also has onAdFailedToLoad.
     */
    public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
