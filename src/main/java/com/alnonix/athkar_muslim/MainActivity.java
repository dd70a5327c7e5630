/*
 * Runs the main screen, where the user picks phrases from a fixed list and an interval in minutes,
 * stores both through MemoryPreference, and turns a repeating alarm on or off through
 * AlarmHandler. Each button handler follows the same pattern: open a dialog, save the choice to
 * preferences, then call enableZekr and updateUI, so the alarm and the screen always reflect what
 * was saved. The static helpers need only a Context. They read the same preferences, move a cursor
 * through the saved list, play one clip per call and start myService. Ads start only after the
 * consent check succeeds; a banner and one interstitial per activity instance follow from it.
 */
package com.alnonix.athkar_muslim;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements
        OnClickListener {
    /**
     * Position 0 holds the "all" entry, and onCreate replaces its empty text. Positions 1 to 36
     * map to the raw clips doaa1 to doaa36, and position 37 is the custom-audio entry. The zekr
     * dialog, the stored zekr list and the stored cursor all use these positions, so inserting or
     * reordering an entry would shift every saved selection and every clip mapping.
     */
    public static CharSequence[] items = new CharSequence[]
            {
                    "",
                    "صلي على محمد",
                    "صلي على النبي",
                    "صلي على رسول الله",
                    "صلي على خاتم الأنبياء",
                    "صلي على محمد صلى الله عليه وسلم",
                    "صلي على أشرف الخلق",
                    "لا اله الا الله",
                    "لاحول ولا قوة الا بالله",
                    "سبحان الله وبحمده",
                    "سبحان الله وبحمده سبحان الله العظيم",
                    "سبحان الله وبحمده عدد خلقه ورضى نفسه",
                    "استغفر الله العظيم عدد خلقه ورضا نفسه",
                    "استغفر الله العظيم",
                    "استغفر الله",
                    "الحمد لله",
                    "الله أكبر",
                    "اللهم  أقض عنا ديننا",
                    "اللهم اهلك اعدائنا",
                    "اللهم فرج همنا",
                    "اللهم فرج كربتي",
                    "اللهم اقض حاجتي",
                    "ربي زيدني علما ورزقا",
                    "اللهم إني أسألك علما نافعا ورزقا طيبا",
                    "اللهم أغنني بفضلك عمن سواك",
                    "اللهم إني أعوذ بك من زوال نعمتك",
                    "اللهم افتح عليا فتوح العارفين",
                    "اللهم آتنا في الدنيا حسنة وفي الآخرة حسنة",
                    "اللهم إني أعوذ بك من منكرات الأخلاق",
                    "اللهم اشفي مرضانا ومرضى المسلمين",
                    "اللهم إنك عفو كريم تحب العفو فاعف عني",
                    "اللهم إني أسألك الجنة وأستجير بك من النار",
                    "اللهم توفنا مسلمين و ألحقنا بالصالحين",
                    "اللهم لك أسلمت وبك أمنت وعليك توكلت",
                    "يامقلب القلوب ثبت قلبي على دينك",
                    "اللهم تقبل منا صالح الأعمال",
                    "اللهم بلغني رمضان" ,
                    "مخصص",
            };
    /**
     * A single shared player lets the dialogs stop a preview that was started from the list.
     * playZekr releases this instance and replaces it on every call.
     */
    public static MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Created in onCreate from the application context, and used by setZekr and cancelZekr to
     * register and remove the alarm. Those calls assume onCreate has already run.
     */
    public static AlarmHandler handler;
    /**
     * Static, so the lock survives across calls to setWakeLock from any context and an earlier
     * lock can be found and released.
     */
    public static PowerManager.WakeLock wakeLock;
    /**
     * Static, and replaced by getZekrTime, getZekrStatus and swipeAndPlaySound with an instance
     * for whatever context they receive. Activity code only uses it after onCreate has assigned
     * it.
     */
    public static MemoryPreference mMemoryPreference;
    private Button editTextZekrTime, btnSaveZekr;
    private TextView btnSelectZekr;
    private Button btncancelZekr;
    private Button btnShare;
    private String shareTxt;
    /**
     * Rebuilt on every opening of the zekr dialog, sized to items and marked from the saved
     * comma-separated list.
     */
    private boolean[] selectedIndex;
    /**
     * Shared by the time dialog and the zekr dialog, so it always points to whichever of the two
     * was opened last. Dismissing it from one dialog's buttons closes that one.
     */
    private AlertDialog myAlertDialog;
    /**
     * Holds only the custom-minutes dialog, so it can be closed separately from the list dialog
     * that opened it.
     */
    private AlertDialog customAlertDialog;

    private Typeface boldTf;
    /**
     * Loaded from resources. Its order must match the switch in showTimesDialog, where positions 0
     * to 6 are fixed minute values and position 7 opens the custom entry.
     */
    String[] timesArray;
    public String AD_UNIT_ID = "";
    private AdView adView;
    /**
     * Kept as a field because the form listener's onConsentFormLoaded calls showform, which reads
     * it after the builder has finished.
     */
    private ConsentForm form;

    /**
     * Filled by the load callback and cleared once the ad has been shown, so a non-null value
     * means an ad is ready to display.
     */
    InterstitialAd mInterstitialAd;
    public boolean adLoaded = false;
    /**
     * Set once the first interstitial is shown and never reset here, so each activity instance
     * shows at most one interstitial.
     */
    private boolean adShowed = false;
    /**
     * False between onPause/onStop and the next onResume, which stops an interstitial from being
     * shown while the screen is not in front.
     */
    public boolean ShowAdd = true;

    /**
     * Only one wake lock is kept. Any earlier one that is still held is released before a new one
     * is created, so repeated calls do not stack locks.
     */
    public static void setWakeLock(Context context) {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A proximity lock turns the screen off while the sensor is covered, instead of keeping
        // the device awake.
        wakeLock =
                pm.newWakeLock(
                        PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                        "whatever");
        // The timeout is the stored interval converted to milliseconds. For example, 15 minutes
        // gives 15 * 60 * 1000 = 900000 ms, so the lock ends on its own after one interval.
        wakeLock.acquire(getZekrTime(context) * 60 * 1000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Blocks interstitials while the activity is paused. onResume turns them back on.
        ShowAdd = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Fills the "all" label from resources before any dialog or updateUI reads items[0].
        items[0] = getString(R.string.all_string);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.FOREGROUND_SERVICE}, 0);

        // Both it and boldTf must be loaded before setScreenViews and the dialogs use them.
        timesArray = getResources().getStringArray(R.array.alarm_times);
        boldTf = Typeface.createFromAsset(getAssets(), "fonts/Almarai_Bold.ttf");
        AD_UNIT_ID = getResources().getString(R.string.banner_id);
        adView = findViewById(R.id.adView);
        // Ads load only from the consent callbacks, so no banner or interstitial request is sent
        // before this check answers.
        checkGDBRUserConsent();
        // Must come before setScreenViews and updateUI, because updateUI reads the cursor and
        // status from it.
        mMemoryPreference = new MemoryPreference(MainActivity.this);


        setScreenViews();
        // On the very first run the cursor is still -1 here, so the button text is left unchanged.
        // The defaults are only written a few lines below.
        updateUI();

        // Must exist before enableZekr, which reaches handler through setZekr.
        handler = new AlarmHandler(getApplicationContext());

        // A cursor of -1 means nothing was ever saved. The default selects the "all" entry, stored
        // as the list "0" with the cursor on position 0.
        if (mMemoryPreference.getCursor() == -1) {
            mMemoryPreference.setCursor(0);
            mMemoryPreference.setZekrList("0");
        }
        // The default is the first time option, 10 minutes, which matches case 0 in
        // showTimesDialog.
        if (mMemoryPreference.getTimeOrder() == -1) {
            mMemoryPreference.setTimeOrder(0);
            mMemoryPreference.setTime(10);
        }
        // Registers the alarm again when the saved status is on. setZekr cancels any existing
        // alarm first, so this does not duplicate it.
        if (mMemoryPreference.getZekrStatus()) {
            enableZekr();
        }


        //Sharing things intent

        String playStoreLink = "\n https://play.google.com/store/apps/details?id=" + getPackageName();
        // Built once here and sent as plain text by the share button.
        shareTxt = getString(R.string.share_txt) + playStoreLink;
    }


    //initializing views
    private void setScreenViews() {
        editTextZekrTime = findViewById(R.id.edittext_zekr_time);
        btnSaveZekr = findViewById(R.id.btn_save_zekr);
        // The activity is the single click listener for every button, and onClick tells them apart
        // by comparing views.
        btnSaveZekr.setOnClickListener(this);
        btnSelectZekr = findViewById(R.id.btn_select_zekr);
        btnSelectZekr.setOnClickListener(this);
        editTextZekrTime.setOnClickListener(this);
        btnShare = findViewById(R.id.btn_share);
        btnShare.setOnClickListener(this);
        btncancelZekr = findViewById(R.id.btn_cancel_zekr);
        btncancelZekr.setOnClickListener(this);

        // Uses boldTf, so onCreate must load the font before calling setScreenViews.
        editTextZekrTime.setTypeface(boldTf);
        btnSelectZekr.setTypeface(boldTf);
        btncancelZekr.setTypeface(boldTf);
        btnShare.setTypeface(boldTf);
        btnSaveZekr.setTypeface(boldTf);
        ((TextView) findViewById(R.id.title)).setTypeface(boldTf);
    }


    public void onClick(View v) {
        // Plays the click sound for every view, including views that match no branch.
        clickSound();
        if (v == btnSelectZekr) {
            showZekrDialog();
        } else if (v == editTextZekrTime) {
            showTimesDialog();
        } else if (v == btnShare) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_via)));
        } else if (v == btnSaveZekr) {
            // Tries to show the interstitial before arming. The current selection and interval are
            // already saved, so saving only re-arms the alarm with them.
            showInterstitial();
            enableZekr();
            updateUI();
        } else if (v == btncancelZekr) {
            showInterstitial();
            // Sets the status off before cancelZekr, which also sets it off and shows the
            // cancelled toast.
            mMemoryPreference.setZekrStatus(false);
            cancelZekr(true);
            updateUI();
        }
    }

    private void showTimesDialog() {

        // The saved position marks the row that starts checked. Nothing is stored until agree is
        // pressed.
        final int sChecked = mMemoryPreference.getTimeOrder();

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.Theme_Dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_box, null);
        final TextView title = view.findViewById(R.id.dialogHeader);

        final ListView dialogList = view.findViewById(R.id.dialogList);
        final Button agreeBtn = view.findViewById(R.id.agreeBtn);
        final Button cancelBtn = view.findViewById(R.id.cancelBtn);

        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Almarai_Bold.ttf"));
        agreeBtn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Almarai_Bold.ttf"));
        cancelBtn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Almarai_Bold.ttf"));
        title.setText(getText(R.string.choose_time));
        // The adapter's checked field is the single source for the selection. The row click
        // listener changes it and the agree handler reads it.
        final TimeAdapter adapter = new TimeAdapter(getApplicationContext(), timesArray, sChecked);
        dialogList.setAdapter(adapter);


        adapter.notifyDataSetChanged();
        dialogList.setDivider(null);
        dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row click only moves the check mark. The choice is saved when agree is
                // pressed.
                adapter.checked = position;
                adapter.notifyDataSetChanged();

            }
        });

        agreeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound();
                // The position is saved before the switch, so choosing position 7 stores 7 as the
                // order even before a custom value is entered.
                mMemoryPreference.setTimeOrder(adapter.checked);
                // Maps list positions to minutes. For example, position 4 stores 180 (three hours)
                // and position 6 stores 1440 (one day).
                switch (adapter.checked) {
                    case 0:
                        mMemoryPreference.setTime(10);
                        break;
                    case 1:
                        mMemoryPreference.setTime(15);
                        break;
                    case 2:
                        mMemoryPreference.setTime(30);
                        break;
                    case 3:
                        mMemoryPreference.setTime(60);
                        break;
                    case 4:
                        mMemoryPreference.setTime(180);
                        break;
                    case 5:
                        mMemoryPreference.setTime(360);
                        break;
                    case 6:
                        mMemoryPreference.setTime(1440);
                        break;
                    case 7:
                        // The custom option opens a second dialog. That dialog validates, saves
                        // the minutes and arms the alarm itself.
                        showEditTimerDialog();
                        break;
                }
                // The custom option skips arming here, because the minutes are not known until the
                // second dialog is confirmed.
                if (adapter.checked != 7) {
                    updateUI();
                    enableZekr();
                }
                // Also runs for position 7, so the list dialog closes while the custom-minutes
                // dialog stays open.
                if (myAlertDialog != null)
                    myAlertDialog.dismiss();

            }
        });
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound();
                // Stops any preview left running by the shared player before the dialog closes.
                if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
                if (myAlertDialog != null) myAlertDialog.cancel();
            }
        });

        builder.setView(view);

        myAlertDialog = builder.create();
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myAlertDialog.show();

    }

    /**
     * Asks for a free number of minutes and is opened only from position 7 of the time list. It
     * closes only after valid input has been saved and armed.
     */
    private void showEditTimerDialog() {// edittext
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.Theme_Dialog);
        View view = getLayoutInflater().inflate(R.layout.custom_time_choose, null);
        final EditText editText = view.findViewById(R.id.dialogField);
        final TextView message = view.findViewById(R.id.dialogText);
        final TextView header = view.findViewById(R.id.dialogHeader);
        final Button agreeBtn = view.findViewById(R.id.agreeBtn);
        final Button cancelBtn = view.findViewById(R.id.cancelBtn);
        message.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Almarai_Bold.ttf"));
        editText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Almarai_Bold.ttf"));
        agreeBtn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Almarai_Bold.ttf"));
        cancelBtn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Almarai_Bold.ttf"));
        header.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Almarai_Bold.ttf"));

        agreeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound();
                String timeTxt = editText.getText().toString();
                // Only the exact strings "" and "0" are caught here. Other text that parses to
                // zero, such as "00", stores 0, and enableZekr then shows its minute toast instead
                // of arming.
                if (timeTxt.isEmpty() || timeTxt.equals("0")) {
                    editText.setError(getString(R.string.minutes_error));
                } else {
                    // The parsed value is stored as minutes. setWakeLock later multiplies this
                    // same value into milliseconds. A number too long for an int gets the error.
                    try {
                        mMemoryPreference.setTime(Integer.parseInt(timeTxt));
                    } catch (NumberFormatException e) {
                        editText.setError(getString(R.string.minutes_error));
                        return;
                    }
                    // Arms the alarm with the new minutes and refreshes the screen before closing.
                    // On a parse error the dialog stays open.
                    enableZekr();
                    updateUI();

                    // The dialog closes only on success, so the user can correct the field after
                    // an error.
                    if (customAlertDialog != null)
                        customAlertDialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound();
                // Cancelling keeps whatever time value was stored before. Only the time order was
                // already changed to 7 by the list dialog.
                if (customAlertDialog != null) customAlertDialog.dismiss();
            }
        });
        builder.setView(view);
        customAlertDialog = builder.create();
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.show();
    }

    private void showZekrDialog() {

        // The saved list is a comma-separated set of item positions, for example "3,7,12". The
        // "all" entry is stored as "0".
        final String zekrList = mMemoryPreference.getZekrList();

        // Sized to items, so every stored position up to 37 has a slot.
        selectedIndex = new boolean[items.length];

        if (!zekrList.equals("")) {
            // For example, "3,7" marks selectedIndex[3] and selectedIndex[7] before the adapter is
            // built.
            for (String ss : zekrList.split(",")) {
                selectedIndex[Integer.parseInt(ss)] = true;
            }
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.Theme_Dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_box, null);
        final TextView title = view.findViewById(R.id.dialogHeader);


        final ListView dialogList = view.findViewById(R.id.dialogList);
        final Button agreeBtn = view.findViewById(R.id.agreeBtn);
        final Button cancelBtn = view.findViewById(R.id.cancelBtn);


        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Almarai_Bold.ttf"));
        agreeBtn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Almarai_Bold.ttf"));
        cancelBtn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Almarai_Bold.ttf"));
        title.setText(getText(R.string.choose_time));
        // The adapter's selected flags drive both the check marks and the agree handler.
        final SoundAdapter adapter = new SoundAdapter(getApplicationContext(), items, selectedIndex);
        dialogList.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        // Sets the list height to 60% of the screen height. A 2000 px tall display gives a 1200 px
        // list, which keeps the buttons below it on screen.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        int adapterSize = (int) (height * 0.6);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogList.getLayoutParams();
        layoutParams.height = adapterSize;
        dialogList.setLayoutParams(layoutParams);

        dialogList.setDivider(null);
        dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a checked row unchecks it and plays nothing. Only a newly checked row
                // starts a preview.
                if (adapter.selected[position]) {
                    adapter.selected[position] = false;
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.selected[position] = true;
                    adapter.notifyDataSetChanged();
                    // Choosing "all" clears every other row, so "all" is never saved together with
                    // single phrases.
                    if (position == 0) {
                        for (int i = 0; i < adapter.sounds.length; i++) {
                            if (i != 0)
                                adapter.selected[i] = false;
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Row p from 1 to 36 previews clip p - 1 in playZekr, which opens raw doaa(p).
                    // For example, row 10 calls playZekr(9), which opens doaa10. Row 37 opens the
                    // audio picker instead.
                    switch (position) {
                        case 0:
                            break;
                        case 1:
                            playZekr(0, getApplicationContext());
                            break;
                        case 2:
                            playZekr(1, getApplicationContext());
                            break;
                        case 3:
                            playZekr(2, getApplicationContext());
                            break;
                        case 4:
                            playZekr(3, getApplicationContext());
                            break;
                        case 5:
                            playZekr(4, getApplicationContext());
                            break;
                        case 6:
                            playZekr(5, getApplicationContext());
                            break;
                        case 7:
                            playZekr(6, getApplicationContext());
                            break;
                        case 8:
                            playZekr(7, getApplicationContext());
                            break;
                        case 9:
                            playZekr(8, getApplicationContext());
                            break;
                        case 10:
                            playZekr(9, getApplicationContext());
                            break;
                        case 11:
                            playZekr(10, getApplicationContext());
                            break;
                        case 12:
                            playZekr(11, getApplicationContext());
                            break;
                        case 13:
                            playZekr(12, getApplicationContext());
                            break;
                        case 14:
                            playZekr(13, getApplicationContext());
                            break;
                        case 15:
                            playZekr(14, getApplicationContext());
                            break;
                        case 16:
                            playZekr(15, getApplicationContext());
                            break;
                        case 17:
                            playZekr(16, getApplicationContext());
                            break;
                        case 18:
                            playZekr(17, getApplicationContext());
                            break;
                        case 19:
                            playZekr(18, getApplicationContext());
                            break;
                        case 20:
                            playZekr(19, getApplicationContext());
                            break;
                        case 21:
                            playZekr(20, getApplicationContext());
                            break;
                        case 22:
                            playZekr(21, getApplicationContext());
                            break;
                        case 23:
                            playZekr(22, getApplicationContext());
                            break;
                        case 24:
                            playZekr(23, getApplicationContext());
                            break;
                        case 25:
                            playZekr(24, getApplicationContext());
                            break;
                        case 26:
                            playZekr(25, getApplicationContext());
                            break;
                        case 27:
                            playZekr(26, getApplicationContext());
                            break;
                        case 28:
                            playZekr(27, getApplicationContext());
                            break;
                        case 29:
                            playZekr(28, getApplicationContext());
                            break;
                        case 30:
                            playZekr(29, getApplicationContext());
                            break;
                        case 31:
                            playZekr(30, getApplicationContext());
                            break;
                        case 32:
                            playZekr(31, getApplicationContext());
                            break;
                        case 33:
                            playZekr(32, getApplicationContext());
                            break;
                        case 34:
                            playZekr(33, getApplicationContext());
                            break;
                        case 35:
                            playZekr(34, getApplicationContext());
                            break;
                        case 36:
                            playZekr(35, getApplicationContext());
                            break;
                        case 37:
                            // Opens the system picker. The chosen file is stored and previewed in
                            // onActivityResult.
                            trySound();
                            break;
                    }
                    // Picking any single phrase clears "all", which keeps the two kinds of
                    // selection apart.
                    if (position != 0) {
                        adapter.selected[0] = false;
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });

        agreeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound();
                // Joins the checked positions in list order with a trailing comma. For example,
                // rows 2 and 5 give "2,5," before trimming.
                StringBuilder zekrStringBuilder = new StringBuilder();
                int firstSelected = -1;

                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.selected[i]) {
                        zekrStringBuilder.append(i).append(",");
                        // The lowest checked position becomes the cursor, so playback starts from
                        // the first phrase in list order.
                        if (firstSelected == -1) firstSelected = i;
                    }
                }
                // With nothing checked, nothing is saved and the dialog stays open.
                if (zekrStringBuilder.toString().equals("")) {
                    Toast.makeText(MainActivity.this, getString(R.string.select_first), Toast.LENGTH_LONG).show();
                    return;
                }
                // Saved before the list, so both are stored before enableZekr reads the cursor.
                mMemoryPreference.setCursor(firstSelected);

                // Removes the trailing comma. "2,5," becomes "2,5", and that form is what
                // showZekrDialog and swipeAndPlaySound split.
                if (zekrStringBuilder.length() > 0 &&
                        zekrStringBuilder.charAt(zekrStringBuilder.length() - 1) == ',') {
                    zekrStringBuilder = new StringBuilder(zekrStringBuilder.substring(0, zekrStringBuilder.length() - 1));
                }

                mMemoryPreference.setZekrList(zekrStringBuilder.toString());

                // Stops a preview still running from a row click, so it does not overlap the
                // scheduled playback.
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.stop();

                // Re-arms the alarm so the new list takes effect right away.
                enableZekr();
                updateUI();

                if (myAlertDialog != null)
                    myAlertDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound();
                if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
                if (myAlertDialog != null) myAlertDialog.cancel();
            }
        });

        builder.setView(view);
        myAlertDialog = builder.create();
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myAlertDialog.show();
    }

    /**
     * Shows the phrase at the saved cursor as the select button's text, so after playback moves
     * the cursor, the next phrase is shown when the screen refreshes.
     */
    private void updateUI() {

        int zekrIndex = mMemoryPreference.getCursor();
        System.out.println("----------------------------------- 88888888 - " + zekrIndex);
        // A cursor of -1 means no saved selection, and items[-1] would fail, so the text is left
        // as it is.
        if (zekrIndex != -1)
            btnSelectZekr.setText(items[zekrIndex]);
        // The icon shows the saved status, not whether an alarm is actually registered.
        if (mMemoryPreference.getZekrStatus()) {
            ((ImageView) findViewById(R.id.home_icon)).setImageResource(R.drawable.active_zekr);
        } else {
            ((ImageView) findViewById(R.id.home_icon)).setImageResource(R.drawable.inactive_zekr);
        }

    }

    /**
     * Checks the saved cursor and interval, then arms the alarm. Every save path in this screen
     * goes through it.
     */
    private void enableZekr() {
        int zekrIndex = mMemoryPreference.getCursor();
        int zekrTime = mMemoryPreference.getTime();
        // The cursor is only -1 when nothing was ever saved. In that case nothing is armed.
        if (zekrIndex == -1) {
            Toast.makeText(this, getString(R.string.select_first), Toast.LENGTH_SHORT).show();
        } else if (zekrTime == -1 || zekrTime == 0) {
            Toast.makeText(this, getString(R.string.slect_minute), Toast.LENGTH_SHORT).show();
        } else {
            setZekr();
            Toast.makeText(this, getString(R.string.zer_set), Toast.LENGTH_SHORT).show();
            // Hides the soft keyboard only when a view has focus, for example after typing custom
            // minutes.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * Cancels first, then sets the status on, then registers the alarm, so one alarm at most is
     * left registered and the status reads true when it fires.
     */
    private void setZekr() {
        cancelZekr(false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        mMemoryPreference.setZekrStatus(true);
        handler.setAlarmManager();
    }

    /**
     * Removes the alarm and stores the off status. The flag only chooses whether to show the
     * toast. setZekr passes false so that re-arming stays silent.
     */
    private void cancelZekr(boolean isCancel) {
        handler.cancelAlarmManager();
        mMemoryPreference.setZekrStatus(false);
        if (isCancel)
            Toast.makeText(this, getString(R.string.zekr_cancelled), Toast.LENGTH_SHORT).show();
    }

    /**
     * Static, so it can run without an activity instance. pos is zero-based: 0 to 35 select preset
     * clips, and 36 plays the stored custom URI. Any other value leaves the new player prepared
     * with nothing.
     */
    public static void playZekr(int pos, Context context) {
        // Releasing before replacing frees the old player's resources, including one still playing
        // a preview. The dialogs' cancel buttons then act on the new instance.
        mMediaPlayer.release();
        mMediaPlayer = new MediaPlayer();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.reset();
        // Preset case pos opens raw resource doaa(pos + 1) through an android.resource URI built
        // from the package name. For example, pos 0 opens doaa1 and pos 35 opens doaa36.
        switch (pos) {
            case 0: {///صلي على محمد
                // Raw resources are addressed by type and name under the app package, so the clip
                // name must match a file in res/raw.
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa1";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {
                }

                mMediaPlayer.start();
                break;
            }
            case 1: { ///صلي على النبي
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa2";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {
                }

                mMediaPlayer.start();
                break;
            }
            case 2: { ///صلي على رسول الله
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa3";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 3: { ///صلي على خاتم الأنبياء
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa4";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 4: { ///صلي على محمد صلى الله عليه وسلم
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa5";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 5: { ///صلي على أشرف الخلق
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa6";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 6: { ///لا اله الا الله

                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa7";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 7: { ///لاحول ولا قوة الا بالله

                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa8";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 8: { ///سبحان الله وبحمده

                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa9";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 9: { ///سبحان الله وبحمده سبحان الله العظيم

                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa10";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 10: { ///سبحان الله وبحمده عدد خلقه ورضى نفسه

                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa11";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 11: { ///استغفر الله العظيم عدد خلقه ورضا نفسه
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa12";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 12: { ///استغفر الله العظيم
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa13";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 13: { ///استغفر الله
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa14";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 14: { ///الحمد لله
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa15";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 15: { ///الله أكبر
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa16";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 16: { ///اللهم أقض عنا ديننا
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa17";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 17: { ///اللهم اهلك اعدائنا
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa18";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 18: { ///اللهم فرج همنا
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa19";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 19: { ///اللهم فرج كربتي
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa20";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 20: { ///اللهم اقض حاجتي
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa21";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 21: { ///ربي زيدني علما ورزقا
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa22";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 22: { ///اللهم إني أسألك علما نافعا ورزقا طيبا
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa23";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 23: { ///اللهم أغنني بفضلك عمن سواك
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa24";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 24: { ///اللهم إني أعوذ بك من زوال نعمتك
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa25";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 25: { ///اللهم افتح عليا فتوح العارفين
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa26";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 26: { ///اللهم آتنا في الدنيا حسنة وفي الآخرة حسنة
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa27";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 27: { ///اللهم إني أعوذ بك من منكرات الأخلاق
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa28";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 28: { ///اللهم اشفي مرضانا ومرضى المسلمين
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa29";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 29: { ///اللهم إنك عفو كريم تحب العفو فاعف عني
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa30";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 30: { ///اللهم إني أسألك الجنة وأستجير بك من النار
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa31";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 31: { ///اللهم توفنا مسلمين و ألحقنا بالصالحين
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa32";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 32: { ///اللهم لك أسلمت وبك أمنت وعليك توكلت
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa33";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 33: { ///يامقلب القلوب ثبت قلبي على دينك
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa34";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 34: { ///اللهم تقبل منا صالح الأعمال
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa35";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            case 35: { ///اللهم بلغني رمضان
                // The last preset, doaa36, is reached from list row 36 and from the "all" rotation
                // when the cursor is 36.
                String uriString = "android.resource://" + context.getPackageName() + "/raw/doaa36";

                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(uriString));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }

                mMediaPlayer.start();
                break;

            }
            // Uses the URI stored by onActivityResult. An IOException while opening it, or a
            // SecurityException once the picker's read grant is gone, gives a toast instead of
            // playback.
            case 36: {
                // custom audio picked by the user
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    mMediaPlayer.setDataSource(context, Uri.parse(mMemoryPreference.getMyUrl()));
                    mMediaPlayer.prepare();
                    // Starting inside the try means playback only begins after setDataSource and
                    // prepare have both succeeded.
                    mMediaPlayer.start();
                } catch (IOException | SecurityException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "audio not found", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    /**
     * Shows the loaded ad and reloads after it is dismissed. When no ad is loaded yet, it starts a
     * load so a later call can show one.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    // Loads the next ad after dismissal, so mInterstitialAd is refilled for a
                    // later call.
                    loadInterstitialAd();
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                }
                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared once shown, because a shown interstitial cannot be shown again.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(this);
        } else {
            // Nothing is shown on this call. The load fills mInterstitialAd for a later one.
            loadInterstitialAd();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * The request is built by GDBRUtils from the stored consent. The callback stores the ad, and a
     * failed load leaves mInterstitialAd unchanged.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(this, getString(R.string.interestitial_ad_id), GDBRUtils.constructAdRequestBuilder(this).build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Stored for showInterstitialAd. Each successful load replaces the previous
                // reference.
                mInterstitialAd = interstitialAd;
                Log.i("loadInterstitialAd", "onAdLoaded");
                super.onAdLoaded(interstitialAd);
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                System.out.println("------------------------------------------- ???  failed");
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }

    /**
     * Reads the interval in minutes for any context, and replaces the static mMemoryPreference as
     * a side effect.
     */
    public static int getZekrTime(Context context) {
        mMemoryPreference = new MemoryPreference(context);
        return mMemoryPreference.getTime();
    }

    /**
     * Same pattern as getZekrTime: it replaces the shared preference instance, then returns the
     * saved status.
     */
    public static boolean getZekrStatus(Context context) {
        mMemoryPreference = new MemoryPreference(context);
        return mMemoryPreference.getZekrStatus();
    }

    /**
     * Plays the phrase at the saved cursor, then moves the cursor to the next saved position,
     * wrapping to the start, and starts myService. Example: list "3,7,12" with cursor 7 plays
     * doaa7 and sets the cursor to 12. The next call plays doaa12 and sets the cursor to 3.
     */
    public static void swipeAndPlaySound(Context context) {
        mMemoryPreference = new MemoryPreference(context);
        String zekrList = mMemoryPreference.getZekrList();
        int cursor = mMemoryPreference.getCursor();

        ArrayList<Integer> doa = new ArrayList<>();
        // An empty string would yield one empty token that Integer.valueOf cannot parse, so that
        // case is skipped.
        if (!zekrList.equals("")) {
            for (String s : zekrList.split(",")) {
                doa.add(Integer.valueOf(s));
            }
        }
        // "all" expands to positions 1 to 36, i.e. clips doaa1 to doaa36.
        if (zekrList.equals("0")) {
            doa.clear();
            for (int i = 1; i < 37; i++) {
                doa.add(i);
            }
        }
        // Cursor 0 is the "all" entry, which has no clip. Moving it to 1 starts the rotation at
        // doaa1.
        if (cursor == 0) cursor = cursor + 1;
        // Looks up the cursor's place in the list, so the rotation follows list order rather than
        // numeric order.
        int index = doa.indexOf(cursor);
        // List positions are one-based and playZekr is zero-based. Position 37, the custom entry,
        // becomes 36 and plays the stored URI.
        playZekr(doa.get(index) - 1, context);
        // The modulo wraps the last entry back to the first. With "all", cursor 36 is at index 35,
        // and (35 + 1) % 36 = 0 gives cursor 1.
        mMemoryPreference.setCursor(doa.get((index + 1) % doa.size()));
        // Starts myService after every played phrase.
        serviceCall(context);
    }

    /**
     * Toggles the alarm from the header icon and sets the icon directly. When on, it cancels with
     * a toast. When off, it tries to arm.
     */
    public void headerClicked(View view) {
        clickSound();
        if (mMemoryPreference.getZekrStatus()) {
            cancelZekr(true);
            ((ImageView) view).setImageResource(R.drawable.inactive_zekr);
        } else {
            // enableZekr can refuse to arm without changing the status, so the icon is picked from
            // the saved status afterwards rather than assumed to be on.
            enableZekr();
            ((ImageView) view).setImageResource(mMemoryPreference.getZekrStatus() ? R.drawable.active_zekr : R.drawable.inactive_zekr);
        }
    }

    /**
     * Uses request code 1, which onActivityResult checks, and accepts any audio type.
     */
    public void trySound() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the audio picker started by trySound. Other codes go straight to the
        // superclass.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // Stores the URI as a string so playZekr case 36 and later scheduled plays can
                // find the file. The zekr dialog still needs agree to save row 37 in the list.
                mMemoryPreference.setMyUrl(uri.toString());
                playZekr(36, getApplicationContext());
            } else {
                // Backing out of the picker closes the zekr dialog as well, which drops any
                // unsaved checks.
                if (myAlertDialog != null) myAlertDialog.dismiss();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts myService through the given context. Called after each played phrase.
     */
    public static void serviceCall(Context context) {
        Intent intent = new Intent(context, myService.class);
        context.startService(intent);
    }

    /**
     * Creates a new player for each click and releases it when playback completes, so taps that
     * overlap do not cut each other off.
     */
    public void clickSound() {
        MediaPlayer mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.click);
        mediaPlayer.start();
        // Without this release every click would keep a player and its resources held.
        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }
    /**
     * Asks the consent SDK for the user's status. Ads load only after a known status is stored, or
     * after the form closes. A failed update or a form error leaves ads unloaded.
     */
    private void checkGDBRUserConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d(TAG, "onConsentInfoUpdated");
                // A known status is stored again and ads load at once. Any status not listed is
                // ignored.
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "PERSONALIZED");
                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        loadAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "NON_PERSONALIZED");
                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        loadAds();
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "UNKNOWN");
                        // Only requests from the EEA or an unknown location get the form. Everyone
                        // else is stored as personalized and ads load directly.
                        if (ConsentInformation.getInstance(MainActivity.this).isRequestLocationInEeaOrUnknown()) {
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL(getString(R.string.privacy_policy));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                Log.d(TAG, "MalformedURLException");
                            }
                            // The form offers both personalized and non-personalized ads, with the
                            // privacy-policy URL from resources. If that string is not a valid
                            // URL, the builder receives null.
                            form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            Log.d(TAG, "onConsentFormLoaded");
                                            // The form is shown only after it finishes loading,
                                            // which is why it is kept in a field.
                                            showform();
                                        }
                                        @Override
                                        public void onConsentFormOpened() {
                                            Log.d(TAG, "onConsentFormOpened");
                                        }
                                        @Override
                                        public void onConsentFormClosed(
                                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            Log.d(TAG, "onConsentFormClosed");
                                            // The user's choice is stored before loadAds, so
                                            // GDBRUtils builds requests with that consent.
                                            ConsentInformation.getInstance(MainActivity.this).setConsentStatus(consentStatus);
                                            loadAds();
                                        }
                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            Log.d(TAG, "onConsentFormError");
                                            Log.d(TAG, errorDescription);
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();
                            form.load();
                        } else {
                            // Outside the EEA with an unknown status, the personalized status is
                            // stored and ads load.
                            Log.d(TAG, "PERSONALIZED else");
                            ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                            loadAds();
                        }
                        break;
                    default:
                        break;
                }

            }
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.d(TAG, "onFailedToUpdateConsentInfo");
                Log.d(TAG, errorDescription);
            }
        });
    }
    /**
     * Loads the banner and the first interstitial with requests built from the stored consent.
     * Every consent outcome that allows ads calls it.
     */
    private void loadAds() {
        adView.loadAd(GDBRUtils.constructAdRequestBuilder(this).build());
        loadInterstitialAd();
    }
    /**
     * Guarded because the field is only set in the UNKNOWN branch of the consent check.
     */
    private void showform() {
        if (form != null) {
            Log.d(TAG, "show ok");
            form.show();
        }
    }
    /**
     * Shows an interstitial only when one is loaded, the activity is in front and none has been
     * shown yet. Otherwise the call does nothing and does not start a load.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && ShowAdd && !adShowed) {
            showInterstitialAd();
            adLoaded = true;
            // Set right after the first show, so later save or cancel taps in this instance show
            // no more ads.
            adShowed = true;
        }
    }
    /**
     * Also cleared here, so no interstitial is shown while the activity is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        ShowAdd = false;
    }
    /**
     * Ads are allowed again when the activity returns to the front. adShowed still limits them to
     * one per instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ShowAdd = true;
    }
}
