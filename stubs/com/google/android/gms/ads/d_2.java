// Stand-in for the ads service's banner sizes: a is the standard banner.
package com.google.android.gms.ads;

public final class d_2 {
    public static final d_2 a = new d_2(320, 50);
    public final int width, height;

    d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
