// Stand-in for the play services task's completion listener.
package com.google.android.gms.c;

public interface a_2<T> {
    void a(e<T> task);
}
