// Stand-in for the image loading library's request manager: a holds the context; b to e, the
// library's lifecycle, tracker and option slots, are not needed by the stand-in and stay null.
package com.a.a;

import android.content.Context;

public final class h_2 {
    public final Context a;
    public final Object b = null, c = null, d = null, e = null;

    h_2(Context context) {
        a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
