/*
 * Shows quotes full screen in a ViewPager, one per page, opened at the page given by the
 * "position" extra. The "INCOMING ACTIVITY" extra chooses the source: a category's quotes or the
 * favourites table, queried the same way the favourites list does. An interstitial load is started
 * with this activity's callback. A page listener counts page selections and shows interstitialAd
 * once the count passes adInterval, but only when that field is non-null. The adapter shares this
 * activity's database helper, and onDestroy closes the cursor and the helper.
 */
package com.telralin.lifehacks.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.ViewPager;

import app.database.LifeHacksDbHelper;

import callbacks.InterstitialLoadCallback;
import callbacks.PagerAdRunnable;

import adapters.QuotePagerAdapter;

import com.telralin.lifehacks.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Objects;

public class QuoteDetailActivity extends AppCompatActivity {
    /**
     * Page used when the caller sends no "position" extra.
     */
    public static final int INITIAL_POSITION = 0;
    public InterstitialAd interstitialAd;
    public LifeHacksDbHelper dbHelper;
    public QuotePagerAdapter adapter;

    // Track page changes and manage ad display frequency
    public int pageChangeCount = 0;
    /**
     * onPageSelected compares the count before incrementing it. Selections 1 to 6 see 0 to 5 and
     * show nothing. Selection 7 sees 6, shows the ad and resets the count to 0, so the cycle
     * repeats every seventh selection. While interstitialAd is null, the count keeps growing, and
     * the ad shows on the first selection after it is set.
     */
    public int adInterval = 6;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make the activity fullscreen
        final View decorView = getWindow().getDecorView();

        // Hides the status and navigation bars; with this behaviour a swipe from the edge shows
        // them only briefly.
        final WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(decorView);
        if (insetsController != null) {
            insetsController.hide(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }

        // Throws a NullPointerException if the activity's theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();

        setContentView(R.layout.activity_quote_detail);

        final AdRequest adRequest = new AdRequest.Builder().build();

        // Load an interstitial ad asynchronously
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit), adRequest, new InterstitialLoadCallback(this));

        final Intent intent = getIntent();
        // Matched with contains() below, so any value holding "QUOTES" or "FAVOURITE" selects that
        // source.
        final String purpose = intent.getStringExtra("INCOMING ACTIVITY");
        final String categoryId = intent.getStringExtra("CATEGORY_ID");
        final int position = intent.getIntExtra("position", INITIAL_POSITION);

        dbHelper = new LifeHacksDbHelper(this);
        // Only the branch whose purpose matches assigns these; if neither matches, no adapter is
        // set and adapter stays null.
        Cursor cursor;
        SQLiteDatabase db;

        // Initialize ViewPager
        final ViewPager viewPager = findViewById(R.id.single_quote_viewpager);

        // Set the ad container view
        final FrameLayout adContainerView = findViewById(R.id.ad_view_container);

        // Post the banner setup to the ad container
        adContainerView.post(new PagerAdRunnable(this , adContainerView , viewPager));


        // Quotes of a category
        if (purpose != null && purpose.contains("QUOTES")) {
            cursor = dbHelper.getQuotesByCategory(categoryId);
            adapter = new QuotePagerAdapter(cursor);
            // The adapter uses the activity's helper, which stays open until onDestroy.
            adapter.dbHelper = dbHelper;
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
        }

        // Favourite quotes
        if (purpose != null && purpose.contains("FAVOURITE")) {
            Cursor favouritesCursor = null;

            db = dbHelper.getReadableDatabase();
            try {
                dbHelper.refreshDatabase();
                // Uses the same query and ordering as the favourites list, so the incoming
                // position points at the same quote here.
                favouritesCursor = db.rawQuery("SELECT * FROM favourites ORDER BY Date DESC", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            adapter = new QuotePagerAdapter(favouritesCursor);
            adapter.dbHelper = dbHelper;
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
        }

        // Show the interstitial ad after a number of page changes
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                // Increment the page change count and show an interstitial ad if needed
                if (pageChangeCount++ >= adInterval && interstitialAd != null) {
                    interstitialAd.show(QuoteDetailActivity.this);
                    pageChangeCount = 0; // Reset count after showing ad
                }
            }
        });

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // adapter can be null here when the purpose extra matched neither branch.
        if (adapter != null && adapter.cursor != null) {
            adapter.cursor.close();
        }
        dbHelper.close();
    }
}
