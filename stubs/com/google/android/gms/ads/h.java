// Stand-in for the ads service's interstitial ad (a service that can't be had here): it never
// fills, so a.a() (loaded) stays false.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class h {
    public final State a = new State();

    public h(Context context) {
    }

    public void a(String adUnitId) {
        Log.i("Ads", "interstitial unit " + adUnitId);
    }

    public void a(c_2 request) {
        Log.i("Ads", "interstitial requested; the stand-in never fills");
    }

    /** Shows the ad once loaded: never, here. */
    public void a() {
    }

    public static final class State {
        public boolean a() {
            return false;
        }
    }
}
