/*
 * Copies each web page console message into the Android error log under the WEBLITE tag and keeps
 * the default handler's result.
 */
package com.torvivan.webwtsp;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class ConsoleChromeClient extends WebChromeClient {

    @Override
    public final boolean onConsoleMessage(ConsoleMessage cm) {
        Log.e("WEBLITE", cm.message());
        return super.onConsoleMessage(cm);
    }
}
