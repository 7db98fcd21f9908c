/*
 * Builds a 320 by 50 banner AdView with the app's banner unit and makes it the container's only
 * child; it loads no ad itself.
 */
package callbacks;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telralin.lifehacks.R;

/**
 * Posted to a screen's ad container: puts one banner into it, replacing any banner already there.
 */
public class AdContainerRunnable implements Runnable {

    public final Activity activity;
    public final FrameLayout adContainerView;
    /**
     * Set by run and null before it; subclasses read it after calling super.run.
     */
    public AdView adView;

    public AdContainerRunnable(Activity activity, FrameLayout adContainerView) {
        this.activity = activity;
        this.adContainerView = adContainerView;
    }

    @Override
    public void run() {
        adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit));
        adView.setAdSize(AdSize.BANNER);
        // Clearing first keeps exactly one child even when run twice, which code that reads child
        // 0 relies on.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
    }
}
