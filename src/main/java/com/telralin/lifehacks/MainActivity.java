/*
 * Start screen. It lists the categories from the database, opens a category's quotes or the
 * favourites on tap, and schedules the daily fact alarm. The helper and cursor opened in onCreate
 * stay open while the list shows them and are closed in onDestroy.
 */
package com.telralin.lifehacks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.database.LifeHacksDbHelper;

import com.telralin.lifehacks.activities.FavouritesActivity;
import com.telralin.lifehacks.activities.QuotesActivity;
import com.telralin.lifehacks.receiver.AlarmReceiver;

public class MainActivity extends AppCompatActivity {

    public LifeHacksDbHelper dbHelper;
    public Cursor cursor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The list adapter needs an _id column, so the category id is read under that name.
        dbHelper = new LifeHacksDbHelper(this);
        cursor = dbHelper.database.rawQuery(
                "SELECT category_id AS _id, category_name FROM categories ORDER BY category_id", null);

        final ListView listView = findViewById(R.id.categories_listview);
        listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[]{"category_name"}, new int[]{android.R.id.text1}, 0));
        // id is the row's _id, that is its category_id. Tapping position 1 of the list, sorted by
        // category_id, sends CATEGORY_ID 2 with its name, Home in the bundled data.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Moves the shared cursor to the tapped row so that column 1 gives its category name.
            cursor.moveToPosition(position);
            final Intent intent = new Intent(this, QuotesActivity.class);
            intent.putExtra("CATEGORY_ID", String.valueOf(id));
            intent.putExtra("CATEGORY_NAME", cursor.getString(1));
            startActivity(intent);
        });

        findViewById(R.id.favourites_button).setOnClickListener(
                view -> startActivity(new Intent(this, FavouritesActivity.class)));

        scheduleFactOfTheDay();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The cursor is closed before the helper whose database it reads.
        cursor.close();
        dbHelper.close();
    }

    // Sends AlarmReceiver a broadcast once a day; setting it again replaces the same alarm
    public final void scheduleFactOfTheDay() {
        // Request code 0 and the same explicit intent give a matching PendingIntent each time, so
        // each start replaces the alarm rather than adding one.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        final AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The alarm first fires a day from now and then daily. Because it is inexact, the system
        // may shift each delivery.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
