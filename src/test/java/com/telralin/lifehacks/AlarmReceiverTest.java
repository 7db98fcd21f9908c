/*
 * Robolectric tests of AlarmReceiver. One delivery posts notification 1 with one of the bundled
 * hacks, opens MainActivity when tapped and leaves no database open. With an empty quotes table it
 * posts nothing and shows a toast.
 */
package com.telralin.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.LifeHacksDbHelper;

import com.telralin.lifehacks.receiver.AlarmReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

    /**
     * Counts the SQLiteDatabase instances still open by calling Android's hidden static
     * getActiveDatabases through reflection. Other tests use it to check that screens close what
     * they open.
     */
    static int openDatabases() {
        return ReflectionHelpers.<List<?>>callStaticMethod(SQLiteDatabase.class, "getActiveDatabases").size();
    }

    @Test
    public void postsABundledHackThatOpensMainActivity() {
        final int open = openDatabases();
        new AlarmReceiver().onReceive(context, new Intent());
        // The receiver must close every database it opened.
        assertEquals(open, openDatabases());

        final Notification notification = shadowOf(notificationManager).getNotification(1);
        assertEquals("1", notification.getChannelId());
        assertEquals(context.getString(R.string.fact_of_the_day), notification.extras.getString(Notification.EXTRA_TITLE));
        final List<String> hacks = new ArrayList<>();
        final Cursor cursor = new LifeHacksDbHelper(context).database.rawQuery("SELECT quote FROM quotes_table", null);
        while (cursor.moveToNext()) {
            // Quotes are stored as HTML, so each is rendered to plain text to compare with the
            // notification's text.
            hacks.add(android.text.Html.fromHtml(cursor.getString(0)).toString());
        }
        assertTrue(hacks.contains(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        // The tap intent may hold a back stack; MainActivity must be the last, topmost intent.
        final Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), intents[intents.length - 1].getComponent().getClassName());
    }

    @Test
    public void withNoHacksPostsNothingAndSaysSo() {
        // Empties the table the receiver picks a hack from.
        new LifeHacksDbHelper(context).database.execSQL("DELETE FROM quotes_table");

        new AlarmReceiver().onReceive(context, new Intent());

        assertEquals(0, shadowOf(notificationManager).size());
        // The receiver reports the empty case only through this toast.
        assertEquals("Unable To Generate Notification", ShadowToast.getTextOfLatestToast());
    }
}
