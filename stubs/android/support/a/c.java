// Stand-in for the support library's CustomTabsIntent: a VIEW intent carrying the custom tabs
// session extra, which a browser that supports custom tabs reads; b holds the start options.
package android.support.a;

import android.content.Intent;
import android.os.Bundle;

public final class c {
    public final Intent a;
    public final Bundle b;

    c(Intent intent, Bundle options) {
        a = intent;
        b = options;
    }

    public static final class a_2 {
        public final Intent a = new Intent(Intent.ACTION_VIEW);

        public a_2() {
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            a.putExtras(extras);
        }

        public c a() {
            return new c(a, null);
        }
    }
}
