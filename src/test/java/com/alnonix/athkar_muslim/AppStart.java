/*
 * Helpers the other tests share, plus one test that renders the opened screen. deviceCanPlayClips
 * must run before any MediaPlayer is prepared, and launch calls it first. launch then resolves the
 * launcher intent and drives the activity through setup, which creates, starts and resumes it and
 * makes it visible.
 */
package com.alnonix.athkar_muslim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * The app's start. Robolectric is its host here and does the device's part: it opens the activity
 * that the manifest names as launcher, its media player can play the app's clips, and a picture of
 * the opened screen is written to target/screen.png. Not part of the test run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The device's part: its media player can play any clip. */
    static void deviceCanPlayClips() {
        // Every data source reports a length of 300 ms and no preparation delay, so prepare and
        // start succeed on any clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Starts the launcher activity as a device would. */
    static Activity launch() throws ClassNotFoundException {
        deviceCanPlayClips();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher entry's class is loaded by its name, so a change of launcher activity needs
        // no change here. asSubclass throws at once if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        View screen = launch().getWindow().getDecorView();
        // setup has already laid out the decor view, so its width and height are the screen's. A
        // size of zero would make createBitmap throw. NATIVE graphics mode lets draw produce real
        // pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must already exist, or opening the stream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The opened screen is in target/screen.png");
    }
}
