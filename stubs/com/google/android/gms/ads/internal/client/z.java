// Stand-in for the ads service's client singletons: b() is the settings manager creator.
package com.google.android.gms.ads.internal.client;

public final class z {
    private static final y creator = new y();

    public static y b() {
        return creator;
    }
}
