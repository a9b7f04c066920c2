// Stand-in for the play services task: finished when made; each listener runs later on the main
// looper, never inside the call that adds it.
package com.google.android.gms.c;

import android.os.Handler;
import android.os.Looper;

public class e<T> {
    private final boolean successful;

    public e(boolean successful) {
        this.successful = successful;
    }

    public boolean a() {
        return successful;
    }

    public e<T> a(final a_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(e.this);
            }
        });
        return this;
    }
}
