// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the class that names
// the AdMob network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
