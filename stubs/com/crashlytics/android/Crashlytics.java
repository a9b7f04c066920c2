// Stand-in for the crash-report kit (a service that can't be had here): reports are logged.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("CrashReports", "reported", throwable);
    }
}
