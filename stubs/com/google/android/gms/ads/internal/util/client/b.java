// Stand-in for the ads service's client logger.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class b {

    public static void c(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
