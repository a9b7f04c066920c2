package com.torvivan.webwtsp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.webkit.WebView;

/**
 * Keeps the web screen's WebView alive between MainActivity instances. getInstance answers before
 * the service runs; the instance that Android starts takes over the WebView held until then.
 */
public class HolderService extends Service {
    private static HolderService instance;
    public WebView webView;

    public static synchronized HolderService getInstance() {
        if (instance == null) instance = new HolderService();
        return instance;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (HolderService.class) {
            if (instance != null && instance != this) webView = instance.webView;
            instance = this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
