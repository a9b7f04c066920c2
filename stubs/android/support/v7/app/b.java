// Stand-in for the support library's AlertDialog: the framework AlertDialog, built by b.a_2 from
// the fields its callers fill in.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b extends AlertDialog {

    b(Context context) {
        super(context);
    }

    /** The builder's parameters: context, message and the three buttons' texts and listeners. */
    public static final class AlertParams {
        public Context a;
        public CharSequence h, i, k, m;
        public DialogInterface.OnClickListener j, l, n;
    }

    public static class a_2 {
        public final AlertParams a = new AlertParams();

        public a_2(Context context) {
            a.a = context;
        }

        public b a() {
            b dialog = new b(a.a);
            dialog.setMessage(a.h);
            if (a.i != null) dialog.setButton(BUTTON_POSITIVE, a.i, a.j);
            if (a.k != null) dialog.setButton(BUTTON_NEGATIVE, a.k, a.l);
            if (a.m != null) dialog.setButton(BUTTON_NEUTRAL, a.m, a.n);
            return dialog;
        }
    }
}
