/*
 * Controls page loading for the web view that HolderService holds. When a page finishes, it
 * injects a stylesheet from the app assets and a click-handling script into that view. Link
 * navigation either goes back to the WhatsApp Web page or is passed to AppUtils.openCustomTab. The
 * injected script calls Android.enableKeyInputBox, so it needs a JavaScript interface registered
 * as Android on that view.
 */
package com.torvivan.webwtsp;

import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvivan.webwtsp.Utils.AppUtils;
import com.torvivan.webwtsp.service.HolderService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public final class CustomWebViewClient extends WebViewClient {

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.e("WEBLITE", "CustomWebViewClient onPageFinished");

        try {
            // The stylesheet bytes are Base64-encoded with NO_WRAP so they fit in a single-line
            // JavaScript string literal. The page decodes them with atob and appends them to head
            // as a style element.
            InputStream is = WebLite.getInstance().getAssets().open("s.css");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            HolderService.getInstance().getWebView().loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    "style.innerHTML = window.atob('" + Base64.encodeToString(buffer, android.util.Base64.NO_WRAP) + "');" +
                    "parent.appendChild(style)" +
                    "})();", null);

            InputStream receive = WebLite.getInstance().getAssets().open("site.js");
            InputStreamReader inputStreamReader = new InputStreamReader(receive);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String jsFile = "";
            String string = "";
            while ((string = bufferedReader.readLine()) != null) jsFile += string;
            receive.close();

            // After a click in the side pane, the script waits 400 ms and resizes two page
            // elements found by class name. It then hooks a click on another element, which calls
            // back into the app 40 ms later to enable key input.
            HolderService.getInstance().getWebView().loadUrl("javascript:document.getElementById('pane-side').addEventListener('click'," +
                    "function f(e) {setTimeout(function(){" +
                    "document.getElementsByClassName('_1Iexl')[1].style.flexBasis='100%';" +
                    "document.getElementsByClassName('k1feT')[1].style.flexBasis='0%';" +
                    "document.getElementsByClassName('_2S1VP')[0].addEventListener('click'," +
                    "function f(e) {setTimeout(function(){" +
                    "Android.enableKeyInputBox();}, 40);})" +
                    "}, 400);})" +
                    "()", null);

        } catch (Exception e) {
            // A missing asset or a failed injection is only printed, so page loading itself is not
            // interrupted.
            e.printStackTrace();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String url = request.getUrl().toString();
            if (url.contains("www.whatsap")) {
                view.loadUrl("https://web.whatsapp.com/\ud83c\udf10/" + Locale.ENGLISH.getLanguage());
                return true;
            } else return AppUtils.openCustomTab(url);
        } else return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return AppUtils.openCustomTab(url);
    }
}
