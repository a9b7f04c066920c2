// Stand-in for the crash-report entry point (a service that can't be had here): reports are logged.
package com.crashlytics.android;

public final class Crashlytics {

    public static void logException(Throwable throwable) {
        a_2.a(throwable);
    }
}
