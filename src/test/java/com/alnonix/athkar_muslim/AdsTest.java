/*
 * Robolectric tests of the consent and ad flow, run through the launched MainActivity against the
 * ad and consent stubs. They read back the banner's loaded request and the activity's
 * mInterstitialAd field to see what MainActivity asked for. The stub keeps consent in the default
 * preferences, so the second test sets it before launch.
 */
package com.alnonix.athkar_muslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void firstStartAsksConsentAndKeepsNonPersonalized() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        AdView banner = activity.findViewById(R.id.adView);
        // Until the consent dialog is answered, the banner has loaded no request.
        assertNull(banner.getLoadedRequest());

        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs any work the answer queued on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());
        // An npa value of "1" in the AdMob extras marks the request as non-personalized.
        assertEquals("1", banner.getLoadedRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void keptConsentLoadsAdsAndSaveShowsOneInterstitial() throws Exception {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        MainActivity activity = (MainActivity) AppStart.launch();
        AdView banner = activity.findViewById(R.id.adView);
        // With personalized consent, the request carries no AdMob extras at all.
        assertNull(banner.getLoadedRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        InterstitialAd loaded = activity.mInterstitialAd;
        assertNotNull(loaded);
        activity.findViewById(R.id.btn_save_zekr).performClick();
        // A shown ad is dropped and the next one is loaded in its place.
        InterstitialAd next = activity.mInterstitialAd;
        assertNotSame(loaded, next);
        // The second save leaves the same ad in place, so the ad was not shown and replaced a
        // second time.
        activity.findViewById(R.id.btn_save_zekr).performClick();
        assertSame(next, activity.mInterstitialAd);
    }
}
