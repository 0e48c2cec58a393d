/*
 * Schedules a repeating wake-up alarm that sends a broadcast to this app.
 */
package com.selrivia.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
    /** A repeating alarm that broadcasts "<package>.DAILY_ALARM" to this app. */
    public static void schedule(Context context, long triggerAt, long interval) {
        // setPackage keeps the broadcast inside this app's own receivers.
        Intent intent = new Intent(context.getPackageName() + ".DAILY_ALARM").setPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT matches the same PendingIntent each time, so a
        // later call replaces the earlier alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP: triggerAt is wall-clock milliseconds, and the alarm wakes the device.
        am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pi);
    }
}
