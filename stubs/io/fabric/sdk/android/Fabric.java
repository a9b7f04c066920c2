// Stand-in for the crash-report kit loader (a service that can't be had here): it only logs which
// kits the app starts.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) Log.i("CrashReports", "kit started: " + kit.getClass().getName());
    }
}
