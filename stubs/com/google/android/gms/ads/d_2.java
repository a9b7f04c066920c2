// Stand-in for the ads service's banner sizes: a is the standard banner.
package com.google.android.gms.ads;

public final class d_2 {
    public static final d_2 a = new d_2();
}
