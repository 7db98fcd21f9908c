/*
 * Robolectric tests of LifeHacksDbHelper. The first open installs the bundled file, and quotes by
 * category come joined with their category row. On reopening, a file at the current version is
 * kept, while one at user_version 0 is replaced.
 */
package com.telralin.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import app.database.LifeHacksDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifeHacksDbHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Closes the helper and opens a new one on the same file, as a restart of the app would.
     */
    private static LifeHacksDbHelper reopen(LifeHacksDbHelper dbHelper) {
        dbHelper.close();
        return new LifeHacksDbHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aFirstStartCopiesTheBundledFileAndQuotesComeByCategoryWithItJoined() {
        final Cursor cursor = new LifeHacksDbHelper(context).getQuotesByCategory("2");
        assertEquals(3, cursor.getCount());
        while (cursor.moveToNext()) {
            assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow("category_id")));
            assertEquals("Home", cursor.getString(cursor.getColumnIndexOrThrow("category_name")));
        }
        cursor.close();
    }

    @Test
    public void aFileAtVersionOneKeepsItsFavouritesAndAnOutdatedOneIsReplaced() {
        LifeHacksDbHelper dbHelper = new LifeHacksDbHelper(context);
        dbHelper.database.execSQL("INSERT INTO favourites VALUES (4, 'A favourite', 1)");

        dbHelper = reopen(dbHelper);
        assertTrue(dbHelper.isFavourite("4"));
        // deleteFavourite returns the number of rows removed: 1 the first time, then 0 once the
        // row is gone.
        assertEquals(1, (int) dbHelper.deleteFavourite("4"));
        assertEquals(0, (int) dbHelper.deleteFavourite("4"));

        dbHelper.database.execSQL("INSERT INTO favourites VALUES (5, 'A favourite', 1)");
        // Marks the file as outdated, so the next open replaces it with the bundled copy.
        // Favourite 5 is lost and the 12 bundled quotes are back.
        dbHelper.database.execSQL("PRAGMA user_version = 0");
        dbHelper = reopen(dbHelper);
        assertFalse(dbHelper.isFavourite("5"));
        assertEquals(12, dbHelper.database.rawQuery("SELECT * FROM quotes_table", null).getCount());
    }
}
