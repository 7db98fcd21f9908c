/*
 * Handles each broadcast by posting a notification built from one random row of quotes_table. On
 * API 26 and later it first registers channel "1". The notification's text is the row's second
 * column rendered from HTML. Tapping it opens MainActivity with that quote and a "FAVOURITE"
 * extra, on top of its parent stack. The notification id is fixed at 1, so a new quote replaces
 * any earlier one still showing. An empty table shows a toast instead. The helper is opened and
 * closed within the one call.
 */
package com.telralin.lifehacks.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import app.database.LifeHacksDbHelper;

import com.telralin.lifehacks.MainActivity;
import com.telralin.lifehacks.R;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {

        // Notification channels exist only from API 26. Registering the same id again on later
        // broadcasts does not create a duplicate channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel =
                    new NotificationChannel("1", "Notifications", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(context.getString(R.string.fact_of_the_day));
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        Cursor cursor;
        // SQLite's random() ordering with a limit of "1" returns a single row chosen at random on
        // each broadcast.
        String ORDER_BY = "random()";
        final LifeHacksDbHelper helper = new LifeHacksDbHelper(context);
        final SQLiteDatabase db = helper.getWritableDatabase();

        // Only fetch one random quote from the quotes table at a time
        cursor = db.query("quotes_table", null, null, null,
                null, null, ORDER_BY, "1");

        // moveToFirst is false only when quotes_table has no rows, which leads to the toast
        // branch.
        if (cursor.moveToFirst()) {

            final Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.putExtra("INCOMING ACTIVITY", "FAVOURITE");
            // Reads column index 1, so the quote text depends on the column order of quotes_table.
            mainIntent.putExtra("QUOTE", cursor.getString(1));
            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request
            // code 0, so a tap delivers the latest quote rather than an older one.
            PendingIntent pendingIntent = TaskStackBuilder.create(context)
                    .addNextIntentWithParentStack(mainIntent)
                    .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Use the primary branding color for the notification
            int color = context.getResources().getColor(R.color.colorPrimary, null);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context , "1");
            builder.setSmallIcon(R.drawable.fact_of_the_day_notification_icon);
            builder.setColor(color);
            builder.setContentTitle(context.getString(R.string.fact_of_the_day));
            builder.setContentText(Html.fromHtml(cursor.getString(1)));
            builder.setContentIntent(pendingIntent);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            // This priority applies only below API 26; from API 26 the channel's IMPORTANCE_HIGH
            // governs instead.
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

            final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            // notificationId (an int) is a unique id for each notification that you must define
            notificationManager.notify(1, builder.build());

        } else {

            Toast.makeText(context, "Unable To Generate Notification", Toast.LENGTH_LONG).show();

        }

        // Reached on both branches, so the cursor and the helper are closed whether or not a
        // notification was posted.
        cursor.close();
        helper.close();
    }
}
