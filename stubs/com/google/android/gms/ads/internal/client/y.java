// Stand-in for the ads service's settings manager creator: there is no remote service, so a()
// takes the local creator.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public class y {

    public static h.Manager a(Context context, boolean remoteOnly, y$5 localCreator) {
        return localCreator.a();
    }
}
