package com.alnonix.athkar_muslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
        ImageView icon = list.getAdapter().getView(position, null, list).findViewById(R.id.imageDialog);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Milliseconds from now to the alarm that is armed, or null when none is. */
    static Long alarmIn(Context context) {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        return alarm == null ? null : alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
    }

    @Test
    public void firstStartFromLauncherStoresDefaults() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        MemoryPreference memory = new MemoryPreference(activity);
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
        assertEquals(8, list.getCount());
        assertEquals(R.drawable.active_selected, rowIcon(list, 0));
        assertEquals(R.drawable.inactive_selected, rowIcon(list, 2));

        shadowOf(list).performItemClick(2);
        click(dialog.findViewById(R.id.cancelBtn));
        assertEquals(0, memory.getTimeOrder());
        assertNull(alarmIn(activity));

        dialog = click(activity.findViewById(R.id.edittext_zekr_time));
        list = dialog.findViewById(R.id.dialogList);
        shadowOf(list).performItemClick(2);
        assertEquals(R.drawable.active_selected, rowIcon(list, 2));
        click(dialog.findViewById(R.id.agreeBtn));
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
        AlertDialog custom = click(times.findViewById(R.id.agreeBtn));
        EditText minutes = custom.findViewById(R.id.dialogField);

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
    }
}
