package com.alnonix.athkar_muslim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static int iconOf(MainActivity activity) {
        ImageView icon = activity.findViewById(R.id.home_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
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
}
