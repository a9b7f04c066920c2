// Stand-in for the ads service's local creator of the settings manager.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public final class y$5 {

    public y$5(y creator, Context context) {
    }

    h.Manager a() {
        return new h.Manager();
    }
}
