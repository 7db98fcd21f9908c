/*
 * Robolectric tests that walk the list, favourites and pager screens as a user would: tapping
 * rows, paging, and ticking and unticking a favourite. They also count page changes toward an
 * interstitial and close each screen to check that its cursors and databases are released. Every
 * screen is started through start, which also checks that it shows one banner.
 */
package com.telralin.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.database.LifeHacksDbHelper;

import com.google.android.gms.ads.AdView;
import com.telralin.lifehacks.activities.FavouritesActivity;
import com.telralin.lifehacks.activities.QuoteDetailActivity;
import com.telralin.lifehacks.activities.QuotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        final T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the runnables posted during setup, such as the banner setup and the stub's
        // interstitial load, before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        final FrameLayout adContainer = activity.findViewById(R.id.ad_view_container);
        // A single AdView child shows that the container holds just the banner.
        assertEquals(1, adContainer.getChildCount());
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        return activity;
    }

    private static Intent category(String id, String name) {
        return new Intent().putExtra("CATEGORY_ID", id).putExtra("CATEGORY_NAME", name);
    }

    // The favourite toggle of the page on screen, which must show the given hack
    private static CheckBox toggleOf(Activity pager, String hack) {
        // Fails unless the shown page is the expected hack, so a click is never made on the wrong
        // page.
        assertEquals(hack, ((TextView) pager.findViewById(R.id.quote_textview)).getText().toString());
        return pager.findViewById(R.id.favourite_checkbox);
    }

    private static View row(Activity list, int listId, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be used.
        return ((RecyclerView) list.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent tapRow(Activity list, int listId, int position) {
        row(list, listId, position).performClick();
        // Robolectric does not launch the activity; it records the started intent, which is
        // returned here.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void quotesListsTheCategoryUnderItsNameAndOpensThePagerAtTheTappedHack() {
        final QuotesActivity quotes = start(QuotesActivity.class, category("3", "Travel"));
        assertEquals("Travel", quotes.getSupportActionBar().getTitle());
        // Category 3, Travel, has three hacks in the bundled file.
        assertEquals(3, quotes.adapter.getItemCount());

        final Intent pager = tapRow(quotes, R.id.quotes_recyclerview, 1);
        assertEquals(QuoteDetailActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals("QUOTES", pager.getStringExtra("INCOMING ACTIVITY"));
        assertEquals("3", pager.getStringExtra("CATEGORY_ID"));
        // Tapping row 1 gives position 1 with category 3, enough for the pager to rebuild the same
        // list.
        assertEquals(1, pager.getIntExtra("position", -1));

        final ViewPager viewPager = start(QuoteDetailActivity.class, pager).findViewById(R.id.single_quote_viewpager);
        // The pager opens on the tapped position, and page 2 exists, so it holds the whole
        // category.
        assertEquals(1, viewPager.getCurrentItem());
        viewPager.setCurrentItem(2);
        assertEquals(2, viewPager.getCurrentItem());

        // An unknown category yields an empty cursor and no rows rather than an error.
        assertEquals(0, start(QuotesActivity.class, category("99", "None")).adapter.getItemCount());
    }

    @Test
    public void aTickedHackIsListedFirstInFavouritesAndUntickingRemovesIt() {
        final FavouritesActivity none = start(FavouritesActivity.class, new Intent());
        assertEquals(View.VISIBLE, none.emptyTextView.getVisibility());

        final LifeHacksDbHelper dbHelper = new LifeHacksDbHelper(none);
        // Date 1 is older than any tap time, so this favourite must sort after the one ticked
        // below.
        dbHelper.database.execSQL("INSERT INTO favourites VALUES (1, 'An older favourite', 1)");
        final String hack = "Roll clothes instead of folding them to save space in a bag.";
        final QuoteDetailActivity pager = start(QuoteDetailActivity.class,
                category("3", "Travel").putExtra("INCOMING ACTIVITY", "QUOTES").putExtra("position", 0));
        final CheckBox toggle = toggleOf(pager, hack);
        assertFalse(toggle.isChecked());
        // performClick toggles the box and then runs the adapter's listener, which saves the hack
        // with the current time.
        toggle.performClick();

        final FavouritesActivity favourites = start(FavouritesActivity.class, new Intent());
        // Two favourites, with the newly ticked one on top at row 0.
        assertEquals(2, favourites.adapter.getItemCount());
        assertEquals(View.INVISIBLE, favourites.emptyTextView.getVisibility());
        assertEquals(hack, ((TextView) row(favourites, R.id.favourites_recyclerview, 0)).getText().toString());
        final Intent opened = tapRow(favourites, R.id.favourites_recyclerview, 0);
        assertEquals("FAVOURITE", opened.getStringExtra("INCOMING ACTIVITY"));
        // The favourites intent carries only the row position, no category.
        assertEquals(0, opened.getIntExtra("position", -1));

        // The pager opened from favourites pages through the favourites, so position 0 is the same
        // hack, shown ticked.
        final CheckBox favouriteToggle = toggleOf(start(QuoteDetailActivity.class, opened), hack);
        assertTrue(favouriteToggle.isChecked());
        favouriteToggle.performClick();
        // The hack's id is 7. Unticking deletes only that row, and the older favourite 1 stays.
        assertFalse(dbHelper.isFavourite("7"));
        assertTrue(dbHelper.isFavourite("1"));
    }

    @Test
    public void thePagerShowsItsInterstitialAfterAdIntervalPageChanges() {
        final QuoteDetailActivity pager = start(QuoteDetailActivity.class,
                category("1", "Kitchen").putExtra("INCOMING ACTIVITY", "QUOTES"));
        // The stub's load has already answered during start, so an ad is held.
        assertNotNull(pager.interstitialAd);
        final ViewPager viewPager = pager.findViewById(R.id.single_quote_viewpager);

        for (int change = 1; change <= pager.adInterval; change++) {
            // change % 2 alternates between pages 1 and 0 from start page 0. Every call is
            // therefore a real page change and raises the count by one, up to adInterval.
            viewPager.setCurrentItem(change % 2);
            assertEquals(change, pager.pageChangeCount);
        }
        // One more change after adInterval resets the count to 0.
        viewPager.setCurrentItem(2);
        assertEquals(0, pager.pageChangeCount);
    }

    @Test
    public void leavingTheScreensClosesTheirCursorsAndDatabases() {
        final int open = AlarmReceiverTest.openDatabases();
        final ActivityController<FavouritesActivity> favourites = Robolectric.buildActivity(FavouritesActivity.class).setup();
        final Cursor shown = favourites.get().adapter.cursor;
        // Pausing and resuming the favourites screen must close the cursor it first showed.
        favourites.pause().resume();
        assertTrue(shown.isClosed());
        final Intent kitchen = category("1", "Kitchen");
        final ActivityController<QuotesActivity> quotes = Robolectric.buildActivity(QuotesActivity.class, kitchen).setup();
        final ActivityController<QuoteDetailActivity> pager = Robolectric.buildActivity(QuoteDetailActivity.class,
                kitchen.putExtra("INCOMING ACTIVITY", "QUOTES")).setup();
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : new ActivityController<?>[]{favourites, quotes, pager, main}) {
            screen.pause().stop().destroy();
        }
        // Destroying all four screens must bring the open database count back to where it began.
        assertEquals(open, AlarmReceiverTest.openDatabases());
        assertTrue(favourites.get().adapter.cursor.isClosed() && quotes.get().adapter.cursor.isClosed());
        assertTrue(pager.get().adapter.cursor.isClosed() && main.get().cursor.isClosed());
    }
}
