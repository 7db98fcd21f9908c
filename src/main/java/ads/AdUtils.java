/*
 * Ad helpers. showBannerAd fills a banner that is already placed with a request.
 * preloadInterstitial fetches a full-screen ad in the background and keeps it in a shared static
 * field.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.telralin.lifehacks.R;

public final class AdUtils {

    // The last interstitial loaded by preloadInterstitial
    public static InterstitialAd interstitialAd;

    /**
     * Loads a request into the banner that the screen's banner setup, posted first, put in place.
     */
    public static void showBannerAd(Activity activity) {
        final FrameLayout adContainerView = activity.findViewById(R.id.ad_view_container);
        // The load is posted too, so it runs after the banner setup posted earlier on the same
        // queue and finds the AdView as child 0.
        adContainerView.post(() -> ((AdView) adContainerView.getChildAt(0)).loadAd(new AdRequest.Builder().build()));
    }

    public static void preloadInterstitial(Activity activity) {
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad_unit), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Until this runs, or if loading fails, interstitialAd keeps its earlier
                        // value, which is null at first.
                        interstitialAd = ad;
                    }
                });
    }
}
