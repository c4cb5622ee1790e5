/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
 * myApplication calls. There is no ad network, so loadAd only logs the request and never calls
 * onAdLoaded, and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    public static final String TAG = "InterstitialAd";

    private String adUnitId;

    /**
     * The context is ignored here, while the SDK uses it to show the ad.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "ad request for " + adUnitId + ", test devices " + request.testDevices);
    }

    /** Nothing loads, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
