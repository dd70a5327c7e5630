package com.alnonix.athkar_muslim;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

public class AlarmHandler {

    private Context context;

    /**
     * constructor that take all params needed to create the instance
     *
     * @param c         context
     */
    public AlarmHandler( Context c) {
        context = c;
    }

    public void setAlarmManager() {

        Intent intent = new Intent(context,ExcutableService.class);
        // FLAG_UPDATE_CURRENT reuses a pending intent with request code 1234 and updates its
        // extras, so rescheduling replaces the alarm rather than adding a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 1234, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Stored minutes become milliseconds, e.g. 10 minutes gives 600000.
            long timeInMillis = MainActivity.getZekrTime(context) * 60 * 1000L;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This is the code which works on devices running Android 6.0 Marshmallow or later
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeInMillis, alarmIntent);
            }
        }
    }

    public void cancelAlarmManager(){
        Intent intent = new Intent(context,ExcutableService.class);
        // same request code as in setAlarmManager so the scheduled alarm is matched
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 1234, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(alarmIntent);
        }
    }
}
