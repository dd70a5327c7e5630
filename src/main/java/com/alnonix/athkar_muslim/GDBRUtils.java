/*
 * Builds an AdMob ad request that follows the user's stored consent status. A non-personalized
 * status adds an "npa" = "1" extras bundle for the AdMob adapter. The builder is returned unbuilt,
 * so callers can still add to it.
 */
package com.alnonix.athkar_muslim;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class GDBRUtils {

    public static AdRequest.Builder constructAdRequestBuilder(Context context) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        // Any other consent status falls through to the plain builder below.
        if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.d(TAG, "load non presonalized ad");

            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        Log.d(TAG, "load  presonalized ad");

        return new AdRequest.Builder();
    }
}
