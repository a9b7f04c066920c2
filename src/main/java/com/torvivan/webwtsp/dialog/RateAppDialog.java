/*
 * Shows a two-button prompt to rate the app. The positive button opens the app's own store page
 * through AppUtils, and the negative one only dismisses the prompt.
 */
package com.torvivan.webwtsp.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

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
        // The current time in milliseconds is written before the dialog appears, so a dismissed or
        // ignored prompt still counts as shown.
        AppUtils.setStringPreference("rate_app_shown", String.valueOf(new Date().getTime()));
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_app)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.openPlayStore(activity.getPackageName());
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
