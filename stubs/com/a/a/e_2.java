// Stand-in for the image loading library's entry point: hands out a request manager for a context
// and the model loaders for a model class (String paths only; no file descriptor loader).
package com.a.a;

import android.content.Context;

import com.a.a.d.c.l;

public final class e_2 {

    public static h_2 b(Context context) {
        return new h_2(context);
    }

    /** The stream loader for modelClass, null when the stand-in can't load that model. */
    public static l a(Class<?> modelClass, Context context) {
        return modelClass == String.class ? new l() : null;
    }

    /** The file descriptor loader for modelClass: the stand-in has none. */
    public static l b(Class<?> modelClass, Context context) {
        return null;
    }
}
