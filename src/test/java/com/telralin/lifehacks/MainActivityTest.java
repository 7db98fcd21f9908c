/*
 * Robolectric test of the start screen. It checks that four categories are listed and that a tap
 * on one starts QuotesActivity with its id and name. It also checks that the favourites button
 * starts FavouritesActivity and that a daily alarm is aimed at AlarmReceiver.
 */
package com.telralin.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.widget.ListView;

import com.telralin.lifehacks.activities.FavouritesActivity;
import com.telralin.lifehacks.activities.QuotesActivity;
import com.telralin.lifehacks.receiver.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsCategoriesOpensTheirQuotesAndFavouritesAndSchedulesTheFact() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView listView = activity.findViewById(R.id.categories_listview);
        // The bundled file holds four categories.
        assertEquals(4, listView.getAdapter().getCount());

        // Position 1 in category_id order is category 2, Home.
        shadowOf(listView).performItemClick(1);
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next call sees
        // only the favourites intent.
        final Intent quotes = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotesActivity.class.getName(), quotes.getComponent().getClassName());
        assertEquals("2", quotes.getStringExtra("CATEGORY_ID"));
        assertEquals("Home", quotes.getStringExtra("CATEGORY_NAME"));

        activity.findViewById(R.id.favourites_button).performClick();
        assertEquals(FavouritesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The alarm scheduled in onCreate, read from Robolectric's AlarmManager shadow.
        final ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
