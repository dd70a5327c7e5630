/*
 * Each start command passes this service, as its Context, to MainActivity.setWakeLock and then
 * returns the default start result. Binding gives null, so the service can only be started.
 */
package com.alnonix.athkar_muslim;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

//started after each played zekr, holds the wake lock for the reminder interval
public class myService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MainActivity.setWakeLock(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
