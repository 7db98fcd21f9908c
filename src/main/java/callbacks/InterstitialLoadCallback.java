/*
 * Load callback for InterstitialAd.load that stores the loaded ad on the QuoteDetailActivity it
 * was made for.
 */
package callbacks;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.telralin.lifehacks.activities.QuoteDetailActivity;

/**
 * Hands a loaded interstitial to the pager screen; after a failed load its interstitialAd stays null.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final QuoteDetailActivity activity;

    public InterstitialLoadCallback(QuoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Replaces any ad stored before, so the screen holds the latest load.
        activity.interstitialAd = interstitialAd;
    }
}
