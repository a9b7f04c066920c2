// Stand-in for the ads service's interstitial ad (a service that can't be had here): it never
// fills, so isLoaded() stays false.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        Log.i("Ads", "interstitial unit " + adUnitId);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial requested; the stand-in never fills");
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad once loaded: never, here. */
    public void show() {
    }
}
