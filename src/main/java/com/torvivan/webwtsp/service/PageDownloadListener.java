/*
 * Turns each WebView download into a DownloadManager request. The request carries the page's user
 * agent, keeps a notification visible while running and after completion, and writes into the
 * public Downloads folder. A toast names the file.
 */
package com.torvivan.webwtsp.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

/**
 * The held WebView's DownloadListener: hands each download the page starts to Android's
 * DownloadManager, saved under Downloads with the name from the content disposition.
 */
public final class PageDownloadListener implements DownloadListener {
    private final Activity activity;

    public PageDownloadListener(HolderService service, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // guessFileName takes the name from the content disposition when there is one, so
        // "attachment; filename=\"photo.jpg\"" gives photo.jpg. Otherwise it falls back to the URL
        // and the MIME type.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        // The WebView's user agent goes with the download request, so the server sees the same
        // agent it saw for the page.
        request.addRequestHeader("User-Agent", userAgent);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(activity, fileName, Toast.LENGTH_SHORT).show();
    }
}
