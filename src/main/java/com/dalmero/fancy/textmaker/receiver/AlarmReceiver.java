/*
 * Posts a reminder notification each time its broadcast arrives, and tapping it opens MenuScreen.
 * From API 26 it first creates the notification channel, since notifications there must name one.
 * A repeated alarm replaces the earlier reminder rather than adding another.
 */
package com.dalmero.fancy.textmaker.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dalmero.fancy.textmaker.MenuScreen;
import com.photovideozone.stylishtext.textcreator.cooltext.R;

/**
 * Receives the daily alarm that MenuScreen sets and posts a reminder that opens the menu.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * The same id names the channel and is passed to the builder, so the two always match.
     */
    private static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists does not make a second one, so this can run on
        // every alarm.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminder",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed to start an activity from a receiver's context, which has no task of
        // its own.
        Intent open = new Intent(context, MenuScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0 and refreshes its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        // Fixed id 1 means a new reminder replaces an unread one; auto-cancel removes it once
        // tapped.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Give your name a new style today")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
