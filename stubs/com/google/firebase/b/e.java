// Stand-in for the remote config settings and their builder: a is developer mode.
package com.google.firebase.b;

public final class e {
    public final boolean a;

    public e(a_2 builder, byte unused) {
        a = builder.a;
    }

    public static final class a_2 {
        public boolean a;
    }
}
