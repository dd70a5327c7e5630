// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain view that keeps
// the request it was asked to load and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Keeps the request only, whereas the SDK fetches and shows an ad.
        this.request = request;
    }

    public AdRequest getLoadedRequest() {
        return request;
    }
}
