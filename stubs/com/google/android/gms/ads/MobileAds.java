// Stand-in for the ads service's start-up (a service that can't be had here): it only logs the
// application code it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("Ads", "initialized with application code " + applicationCode);
    }
}
