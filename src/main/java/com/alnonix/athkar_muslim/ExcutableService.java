package com.alnonix.athkar_muslim;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import androidx.legacy.content.WakefulBroadcastReceiver;

//receives the alarm, reschedules it and plays the zekr sound
public class ExcutableService extends WakefulBroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        // Returning here skips rescheduling, so switching reminders off ends the alarm chain.
        if(!MainActivity.getZekrStatus(context))return;
        // The next alarm is set before the sound check, so the chain continues when playback is
        // skipped.
        MainActivity.handler = new AlarmHandler(context);
        MainActivity.handler.setAlarmManager();
        if (!isAirplaneModeOn(context) && !isSilentModeOn(context) && !isCallActive(context)) {
            MainActivity.swipeAndPlaySound(context);
        }
    }

    //true when airplane mode is on
    private static boolean isAirplaneModeOn(Context c){
        // A missing setting reads as 0 and counts as airplane mode off.
        return Settings.System.getInt(c.getContentResolver(),Settings.System.AIRPLANE_MODE_ON,0)!=0;
    }
    //true when the ringer is silent
    private static boolean isSilentModeOn(Context c){
        AudioManager am= (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        return am.getRingerMode()==AudioManager.RINGER_MODE_SILENT;
    }
    //true during a phone call
    public boolean isCallActive(Context context){
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager.getMode()==AudioManager.MODE_IN_CALL;
    }
}
