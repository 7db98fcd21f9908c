package callbacks;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;

/**
 * The banner setup of the pager screen, which has no AdUtils call, so the banner loads its own
 * request. The banner sits below the pager and needs nothing from it.
 */
public final class PagerAdRunnable extends AdContainerRunnable {

    public PagerAdRunnable(Activity activity, FrameLayout adContainerView, ViewPager viewPager) {
        super(activity, adContainerView);
    }

    @Override
    public void run() {
        super.run();
        adView.loadAd(new AdRequest.Builder().build());
    }
}
