package com.torvivan.webwtsp.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torvivan.webwtsp.service.HolderService;

/**
 * The object behind "Android" in the page. The page calls it on a background thread, so the work
 * is posted to the main thread.
 */
public final class JavaScriptBridge {

    /** Brings up the soft keyboard for the held WebView, once the page's input box is open. */
    @JavascriptInterface
    public void enableKeyInputBox() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WebView webView = HolderService.getInstance().getWebView();
                if (webView == null) return;
                webView.requestFocus();
                InputMethodManager keyboard = (InputMethodManager) webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
