/*
 * Robolectric tests of MainActivity's screen. Each one launches the activity as the launcher would
 * and checks the outcome through MemoryPreference, the header icon, toasts, started intents and
 * the armed alarm. The static helpers are shared with ExcutableServiceTest. Because click returns
 * a dialog, a button inside that dialog can be pressed next. Dialog lists are driven by item
 * clicks, and only the agree button stores anything.
 */
package com.alnonix.athkar_muslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the drawable resource the header icon was last set from, so a test can tell
     * active_zekr from inactive_zekr.
     */
    static int iconOf(MainActivity activity) {
        ImageView icon = activity.findViewById(R.id.home_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Clicks a view of the screen or of a dialog and gives the dialog that is open last. */
    static AlertDialog click(android.view.View view) {
        view.performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static int rowIcon(ListView list, int position) {
        // A row built fresh from the adapter, with no recycled view, reflects the adapter's
        // current selection state.
        ImageView icon = list.getAdapter().getView(position, null, list).findViewById(R.id.imageDialog);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Milliseconds from now to the alarm that is armed, or null when none is. */
    static Long alarmIn(Context context) {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The trigger time is on the elapsed-realtime clock, so that clock is subtracted. For
        // example, an alarm armed 10 minutes ahead reads 600000.
        return alarm == null ? null : alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
    }

    @Test
    public void firstStartFromLauncherStoresDefaults() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        MemoryPreference memory = new MemoryPreference(activity);
        // A first start stores cursor 0 and list "0". The phrase button shows these as the
        // all-phrases text, and the reminder stays inactive.
        assertEquals(0, memory.getCursor());
        assertEquals("0", memory.getZekrList());
        TextView phrase = activity.findViewById(R.id.btn_select_zekr);
        assertEquals(activity.getString(R.string.all_string), phrase.getText().toString());
        assertEquals(R.drawable.inactive_zekr, iconOf(activity));
    }

    @Test
    public void intervalDialogStoresTheAgreedRowOnly() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        MemoryPreference memory = new MemoryPreference(activity);
        AlertDialog dialog = click(activity.findViewById(R.id.edittext_zekr_time));
        ListView list = dialog.findViewById(R.id.dialogList);
        // Eight intervals are offered and row 0 is checked by default. The last row, 7, opens the
        // custom-minutes dialog, as the next test shows.
        assertEquals(8, list.getCount());
        assertEquals(R.drawable.active_selected, rowIcon(list, 0));
        assertEquals(R.drawable.inactive_selected, rowIcon(list, 2));

        shadowOf(list).performItemClick(2);
        click(dialog.findViewById(R.id.cancelBtn));
        // Cancel drops the row click: the stored order stays 0 and no alarm is armed.
        assertEquals(0, memory.getTimeOrder());
        assertNull(alarmIn(activity));

        dialog = click(activity.findViewById(R.id.edittext_zekr_time));
        list = dialog.findViewById(R.id.dialogList);
        shadowOf(list).performItemClick(2);
        assertEquals(R.drawable.active_selected, rowIcon(list, 2));
        click(dialog.findViewById(R.id.agreeBtn));
        // Agreeing on row 2 stores order 2 and an interval of 30 minutes, turns the reminder on,
        // and arms it 30 × 60 × 1000 = 1800000 ms ahead.
        assertEquals(2, memory.getTimeOrder());
        assertEquals(30, memory.getTime());
        assertTrue(memory.getZekrStatus());
        assertEquals(Long.valueOf(30 * 60 * 1000), alarmIn(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customMinutesRefuseEmptyAndStoreANumber() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        MemoryPreference memory = new MemoryPreference(activity);
        AlertDialog times = click(activity.findViewById(R.id.edittext_zekr_time));
        shadowOf((ListView) times.findViewById(R.id.dialogList)).performItemClick(7);
        // Agreeing on the custom row opens a second dialog with a minutes field instead of storing
        // anything.
        AlertDialog custom = click(times.findViewById(R.id.agreeBtn));
        EditText minutes = custom.findViewById(R.id.dialogField);

        // An empty field gets the minutes_error message and the dialog stays open. The stored
        // default of 10 minutes and the unarmed alarm stay as they were.
        click(custom.findViewById(R.id.agreeBtn));
        assertEquals(activity.getString(R.string.minutes_error), minutes.getError().toString());
        assertTrue(custom.isShowing());
        assertEquals(10, memory.getTime());
        assertNull(alarmIn(activity));

        minutes.setText("25");
        click(custom.findViewById(R.id.agreeBtn));
        assertEquals(25, memory.getTime());
        assertEquals(Long.valueOf(25 * 60 * 1000), alarmIn(activity));
        assertFalse(custom.isShowing());

        // Four weeks of minutes no longer fit an int once turned into milliseconds.
        custom.show();
        minutes.setText("40320");
        click(custom.findViewById(R.id.agreeBtn));
        // 40320 × 60 × 1000 = 2419200000 ms, which is past the int maximum of 2147483647, so the
        // expected value is computed as a long.
        assertEquals(Long.valueOf(40320L * 60 * 1000), alarmIn(activity));
    }

    @Test
    public void phraseDialogTogglesPreviewsAndStoresTheChoice() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        MemoryPreference memory = new MemoryPreference(activity);
        AlertDialog dialog = click(activity.findViewById(R.id.btn_select_zekr));
        ListView list = dialog.findViewById(R.id.dialogList);
        // There are 38 rows. Row 0 is all phrases, and the last row, 37, picks the user's own
        // audio.
        assertEquals(38, list.getCount());
        assertEquals(R.drawable.active_selected, rowIcon(list, 0));

        // Clicking the checked all row clears it and leaves nothing chosen. Agree then refuses
        // with the select_first toast, stores nothing and keeps the dialog open.
        shadowOf(list).performItemClick(0);
        click(dialog.findViewById(R.id.agreeBtn));
        assertEquals(activity.getString(R.string.select_first), ShadowToast.getTextOfLatestToast());
        assertEquals("0", memory.getZekrList());
        assertTrue(dialog.isShowing());

        shadowOf(list).performItemClick(5);
        assertEquals(R.drawable.active_selected, rowIcon(list, 5));
        // Choosing a phrase previews its clip, raw/doaaN, from the app's resources through the
        // shared static player.
        assertEquals(DataSource.toDataSource(activity, Uri.parse("android.resource://" + activity.getPackageName() + "/raw/doaa5")),
                shadowOf(MainActivity.mMediaPlayer).getDataSource());
        MediaPlayer firstPreview = MainActivity.mMediaPlayer;
        // Choosing all clears phrase 5, and choosing 5 again clears all, so a single phrase and
        // all are never chosen together.
        shadowOf(list).performItemClick(0);
        assertEquals(R.drawable.inactive_selected, rowIcon(list, 5));
        shadowOf(list).performItemClick(5);
        assertEquals(R.drawable.inactive_selected, rowIcon(list, 0));
        // The first preview player ends up released, in state END, rather than left open after
        // later previews.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPreview).getState());

        click(dialog.findViewById(R.id.agreeBtn));
        // The choice is stored as list "5" with the cursor on it. The default 10-minute alarm is
        // armed 600000 ms ahead, and the button shows items[5].
        assertEquals("5", memory.getZekrList());
        assertEquals(5, memory.getCursor());
        assertEquals(Long.valueOf(10 * 60 * 1000), alarmIn(activity));
        assertEquals(MainActivity.items[5], ((TextView) activity.findViewById(R.id.btn_select_zekr)).getText());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ownAudioIsPickedStoredAndPlayedOrClosesTheDialog() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        AlertDialog dialog = click(activity.findViewById(R.id.btn_select_zekr));
        shadowOf((ListView) dialog.findViewById(R.id.dialogList)).performItemClick(37);
        // Row 37 asks the system for any audio file through ACTION_GET_CONTENT instead of playing
        // a preview.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        // A cancelled pick closes the phrase dialog and stores no URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(dialog.isShowing());

        dialog = click(activity.findViewById(R.id.btn_select_zekr));
        shadowOf((ListView) dialog.findViewById(R.id.dialogList)).performItemClick(37);
        Uri audio = Uri.parse("content://media/external/audio/media/7");
        // An OK result that carries a URI stores it as the own audio and plays it at once.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(audio));
        assertEquals(audio.toString(), new MemoryPreference(activity).getMyUrl());
        assertEquals(DataSource.toDataSource(activity, audio), shadowOf(MainActivity.mMediaPlayer).getDataSource());
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void saveCancelAndHeaderIconSwitchTheReminder() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        MemoryPreference memory = new MemoryPreference(activity);
        click(activity.findViewById(R.id.btn_save_zekr));
        // Save arms the default 10-minute alarm, confirms with the zer_set toast and switches the
        // icon to active.
        assertEquals(activity.getString(R.string.zer_set), ShadowToast.getTextOfLatestToast());
        assertEquals(Long.valueOf(10 * 60 * 1000), alarmIn(activity));
        assertEquals(R.drawable.active_zekr, iconOf(activity));

        // Cancel clears the alarm and the stored status and sets the icon back to inactive.
        click(activity.findViewById(R.id.btn_cancel_zekr));
        assertEquals(activity.getString(R.string.zekr_cancelled), ShadowToast.getTextOfLatestToast());
        assertNull(alarmIn(activity));
        assertFalse(memory.getZekrStatus());
        assertEquals(R.drawable.inactive_zekr, iconOf(activity));

        // The header icon toggles the reminder. The first click turns it on, and the second clears
        // the alarm, as save and cancel do.
        click(activity.findViewById(R.id.home_icon));
        assertTrue(memory.getZekrStatus());
        assertEquals(R.drawable.active_zekr, iconOf(activity));
        click(activity.findViewById(R.id.home_icon));
        assertNull(alarmIn(activity));
        assertEquals(R.drawable.inactive_zekr, iconOf(activity));
    }

    @Test
    public void startWithReminderOnArmsTheAlarmAgain() throws Exception {
        new MemoryPreference(RuntimeEnvironment.getApplication()).setZekrStatus(true);
        MainActivity activity = (MainActivity) AppStart.launch();
        // The start itself lets a few milliseconds pass after the alarm is armed.
        long armedIn = alarmIn(activity);
        // So the armed time is checked within a 100 ms window just below 600000 ms instead of
        // exactly.
        assertTrue(armedIn > 10 * 60 * 1000 - 100 && armedIn <= 10 * 60 * 1000);
        assertEquals(R.drawable.active_zekr, iconOf(activity));
    }

    @Test
    public void shareOpensAChooserForTheTextAndStoreLink() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        click(activity.findViewById(R.id.btn_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text is share_txt followed by a newline, a space and the store link for this
        // package.
        assertEquals(activity.getString(R.string.share_txt) + "\n https://play.google.com/store/apps/details?id=com.alnonix.athkar_muslim",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
