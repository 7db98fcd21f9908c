/*
 * Banner setup for the pager screen that, unlike its parent, also requests an ad once the banner
 * is in the container.
 */
package callbacks;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;

/**
 * The pager screen's banner setup; it loads its own request, as that screen calls no AdUtils.
 */
public final class PagerAdRunnable extends AdContainerRunnable {

    public PagerAdRunnable(Activity activity, FrameLayout adContainerView, ViewPager viewPager) {
        super(activity, adContainerView);
    }

    @Override
    public void run() {
        super.run();
        // Must follow super.run, which creates adView.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
