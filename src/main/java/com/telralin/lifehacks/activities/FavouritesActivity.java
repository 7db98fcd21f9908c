/*
 * Shows the favourites table as a vertical list, newest Date first, with a banner ad and a text
 * view that appears only when the list is empty. onCreate and onResume run the same three steps in
 * the same order. loadFavourites builds a new adapter from a fresh query, loadAdView sets up the
 * ads, and updateEmptyState reads the new adapter's count. updateEmptyState must come after
 * loadFavourites because the adapter is null until the first load. The adapter field holds the
 * current cursor: each reload closes the previous one, and onDestroy closes the last one along
 * with the helper.
 */
package com.telralin.lifehacks.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.LifeHacksDbHelper;

import callbacks.AdContainerRunnable;

import adapters.FavouritesAdapter;

import com.telralin.lifehacks.R;

import ads.AdUtils;

public class FavouritesActivity extends AppCompatActivity {

    /**
     * Shown when the adapter reports zero items and hidden (INVISIBLE, so it keeps its layout
     * space) otherwise.
     */
    public TextView emptyTextView;
    public RecyclerView recyclerView;
    public FavouritesAdapter adapter;
    public LifeHacksDbHelper dbHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favourites);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        emptyTextView = findViewById(R.id.empty_textview);
        recyclerView = findViewById(R.id.favourites_recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        dbHelper = new LifeHacksDbHelper(this);

        loadFavourites();
        loadAdView();
        updateEmptyState();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            // The action bar's up arrow takes the same path as the system back key.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadFavourites();
        loadAdView();
        updateEmptyState();
    }

    public final void updateEmptyState() {
        // Assumes loadFavourites has already run; it is the only place adapter is assigned.
        if (adapter.getItemCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.INVISIBLE);
        }
    }

    public final void loadFavourites() {
        // The helper's database is opened before the try block, so only refreshDatabase and the
        // query are caught.
        final SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = null;
        try {
            dbHelper.refreshDatabase();
            // If refreshDatabase or the query throws, the stack trace is printed and cursor stays
            // null, so the adapter below is built with a null cursor.
            cursor = db.rawQuery("SELECT * FROM favourites ORDER BY Date DESC", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes the cursor of the adapter being replaced. On the first call from onCreate,
        // adapter is still null and nothing is closed.
        if (adapter != null && adapter.cursor != null) {
            adapter.cursor.close();
        }
        adapter = new FavouritesAdapter(this, cursor);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // adapter is not null-checked here because onCreate always assigns it before the activity
        // can be destroyed.
        if (adapter.cursor != null) {
            adapter.cursor.close();
        }
        dbHelper.close();
    }

    // Post the banner setup to the ad container and load the ads
    public final void loadAdView() {
        final FrameLayout adContainerView = findViewById(R.id.ad_view_container);

        adContainerView.post(new AdContainerRunnable(this , adContainerView));

        // Load banner ad
        AdUtils.showBannerAd(this);

        // Preload an interstitial ad
        AdUtils.preloadInterstitial(this);
    }

}
