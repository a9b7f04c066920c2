// Stand-in for the ads service's settings manager holder: a is the lock, a() the one instance,
// b the settings manager once set.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;
import android.util.Log;

public final class h {
    public static final Object a = new Object();
    private static h instance;
    public Manager b;

    public static h a() {
        synchronized (a) {
            if (instance == null) instance = new h();
            return instance;
        }
    }

    /** The settings manager: it logs what it is told. */
    public static final class Manager {
        public void a() throws RemoteException {
            Log.i("Ads", "settings manager initialized");
        }

        public void a(String applicationCode) throws RemoteException {
            Log.i("Ads", "application code " + applicationCode);
        }
    }
}
