package com.torvivan.webwtsp.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.torvivan.webwtsp.R;
import com.torvivan.webwtsp.Utils.AppUtils;

import java.util.Date;

/**
 * Asks to rate the app. Showing it stores rate_app_shown, so MainActivity.onResume asks again only
 * after six days.
 */
public final class RateAppDialog {
    private final Activity activity;

    public RateAppDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        AppUtils.setStringPreference("rate_app_shown", String.valueOf(new Date().getTime()));
        android.support.v7.app.b.a_2 alert = new android.support.v7.app.b.a_2(activity);
        alert.a.h = activity.getText(R.string.rate_app);
        alert.a.i = activity.getText(R.string.rate);
        alert.a.j = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.openPlayStore(activity.getPackageName());
            }
        };
        alert.a.k = activity.getText(R.string.later);
        alert.a().show();
    }
}
