/*
 * Lists the quotes of the category given by the CATEGORY_ID extra and shows a banner ad. The
 * CATEGORY_NAME extra becomes the action bar title. The cursor from getQuotesByCategory belongs to
 * the adapter from onCreate until onDestroy, which closes it together with the helper. onResume
 * rebinds the rows and reloads the ads but runs no new query.
 */
package com.telralin.lifehacks.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.LifeHacksDbHelper;

import callbacks.AdContainerRunnable;

import adapters.QuotesAdapter;

import com.telralin.lifehacks.R;

import ads.AdUtils;

public class QuotesActivity extends AppCompatActivity{

    public QuotesAdapter adapter;
    public RecyclerView recyclerView;
    public LifeHacksDbHelper dbHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quotes);

        final ActionBar actionBar = getSupportActionBar();

        // The title is set only when the theme supplies an action bar; otherwise the CATEGORY_NAME
        // extra is not read.
        if (actionBar != null) {

            final Intent intent = getIntent();
            final String categoryName = intent.getStringExtra("CATEGORY_NAME");

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(categoryName);
        }

        final Intent intent = getIntent();
        final String categoryId = intent.getStringExtra("CATEGORY_ID");

        recyclerView = findViewById(R.id.quotes_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        dbHelper = new LifeHacksDbHelper(this);

        // Get a cursor with the category's quotes and set it on a new quotes adapter
        final Cursor cursor = dbHelper.getQuotesByCategory(categoryId);
        // The adapter keeps this cursor in its cursor field, which onDestroy closes.
        adapter = new QuotesAdapter(this, cursor);
        recyclerView.setAdapter(adapter);

        // Load the ads after the adapter is set
        loadAdView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adapter.cursor != null) {
            adapter.cursor.close();
        }
        dbHelper.close();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow behaves exactly like the system back key.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        // Rebinds the visible rows from the cursor already held. adapter is safe to use here
        // because onCreate always runs before onResume.
        adapter.notifyDataSetChanged();
        super.onResume();
        loadAdView();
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
