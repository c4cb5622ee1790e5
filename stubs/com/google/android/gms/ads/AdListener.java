/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
 * myApplication calls. There is no ad network behind it, so no ad ever loads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
