/*
 * Tests of what happens when the reminder alarm fires with no activity running. Each test starts
 * from a reminder that is on, with a 15-minute interval, list "3,7" and cursor 7, armed through
 * AlarmHandler. Auto-scheduled alarms make idling the main looper for an interval fire the alarm,
 * so interval is what moves the app on. The shared MemoryPreference reads back the cursor and
 * status after each fire.
 */
package com.alnonix.athkar_muslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExcutableServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MemoryPreference memory = new MemoryPreference(app);

    @Before
    public void armReminderOverTwoPhrases() {
        AppStart.deviceCanPlayClips();
        // With auto-schedule on, an alarm fires once the looper clock passes its time. Without it,
        // interval would only move the clock.
        ShadowAlarmManager.setAutoSchedule(true);
        memory.setZekrStatus(true);
        memory.setZekrList("3,7");
        // Cursor 7 is the last entry of the list, so the fire plays phrase 7 and then steps the
        // cursor on, wrapping to 3.
        memory.setCursor(7);
        memory.setTime(15);
        new AlarmHandler(app).setAlarmManager();
    }

    /** Lets the interval pass, so the system fires the armed alarm. */
    private void interval() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
    }

    @Test
    public void firedAlarmRearmsPlaysNextPhraseAndStartsService() {
        interval();
        // The fired alarm re-arms itself one full interval ahead: 15 × 60 × 1000 = 900000 ms.
        assertEquals(Long.valueOf(15 * 60 * 1000), MainActivityTest.alarmIn(app));
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/raw/doaa7")),
                shadowOf(MainActivity.mMediaPlayer).getDataSource());
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(3, memory.getCursor());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(myService.class.getName(), started.getComponent().getClassName());
        // The recorded start is delivered by hand, because Robolectric records service starts
        // without running them.
        Robolectric.buildService(myService.class, started).create().startCommand(0, 1);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The next reminder starts the service a moment after the timed lock has run out.
        interval();
        // getLatestWakeLock then gives the lock taken by this second start, and the assertion
        // finds it held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robolectric.buildService(myService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void firedAlarmGoesPastPhrase24WithAllAndSurvivesALostAudioGrant() {
        // List "0" with cursor 24 is the all-phrases choice. The fire moves the cursor on to 25
        // rather than back to the start.
        memory.setZekrList("0");
        memory.setCursor(24);
        interval();
        assertEquals(25, memory.getCursor());

        Uri audio = Uri.parse("content://media/external/audio/media/7");
        memory.setMyUrl(audio.toString());
        memory.setZekrList("37");
        memory.setCursor(37);
        // Phrase 37 plays the stored own-audio URI. The added SecurityException makes setting that
        // source fail, as a lost permission would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, audio), new SecurityException("no grant after a restart"));
        interval();
        // The failure shows the "audio not found" toast instead of crashing, and the alarm is
        // still re-armed for the next interval.
        assertEquals("audio not found", ShadowToast.getTextOfLatestToast());
        assertEquals(Long.valueOf(15 * 60 * 1000), MainActivityTest.alarmIn(app));
    }

    @Test
    public void firedAlarmPlaysNothingWhenOffOrSilent() {
        memory.setZekrStatus(false);
        interval();
        // With the reminder off, the fire does not re-arm, so no alarm is left.
        assertNull(MainActivityTest.alarmIn(app));

        memory.setZekrStatus(true);
        // The alarm is re-armed by hand, since the fire while the reminder was off left none.
        new AlarmHandler(app).setAlarmManager();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        interval();
        // In silent ringer mode the alarm re-arms but plays nothing. The cursor stays at 7 and
        // myService is never started.
        assertEquals(Long.valueOf(15 * 60 * 1000), MainActivityTest.alarmIn(app));
        assertEquals(7, memory.getCursor());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
