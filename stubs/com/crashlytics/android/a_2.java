// Stand-in for the crash-report kit (a service that can't be had here): reports are logged.
package com.crashlytics.android;

import android.util.Log;

public final class a_2 {

    public static void a(Throwable throwable) {
        Log.e("CrashReports", "reported", throwable);
    }
}
