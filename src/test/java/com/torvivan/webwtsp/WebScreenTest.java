/*
 * Exercises MainActivity's web screen through Robolectric shadows. The tests cover the WebView
 * setup and its clients, the floating menu's actions, back handling, the notification and rate
 * prompts, the hand-over through HolderService, downloads, the keyboard bridge and console
 * logging. newProcess clears HolderService's static instance before each test, so every test
 * starts without a held WebView, as a fresh process would. The helpers find the WebView as the
 * first child of root_lay, register installed packages with the shadow package manager, and build
 * a bare main-frame GET request for shouldOverrideUrlLoading.
 */
package com.torvivan.webwtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.torvivan.webwtsp.Utils.AppUtils;
import com.torvivan.webwtsp.Utils.JavaScriptBridge;
import com.torvivan.webwtsp.Utils.WhatsAppUrls;
import com.torvivan.webwtsp.activity.MainActivity;
import com.torvivan.webwtsp.activity.StatusActivity;
import com.torvivan.webwtsp.service.HolderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs 3 to 14 and 18: the web screen as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        Field instance = HolderService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static WebView webView(MainActivity activity) {
        return (WebView) activity.<android.view.ViewGroup>findViewById(R.id.root_lay).getChildAt(0);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void webViewLoadsWhatsAppWebWithTheBridge() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = webView(activity);
        // The first load is WhatsAppUrls.url, and the shown WebView must be the very object that
        // HolderService holds, so that a later screen can take it over.
        assertEquals(WhatsAppUrls.url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof JavaScriptBridge);
        assertSame(webView, HolderService.getInstance().getWebView());
        assertNotNull(activity.findViewById(R.id.adView));
    }

    @Test
    public void pageFinishedInjectsStyleAndClickScriptIntoHeldWebView() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final List<String> loaded = new ArrayList<>();
        // The held WebView is swapped, after setup, for one that records its loadUrl(url, headers)
        // calls. The two expected loads therefore show that onPageFinished injects through the
        // held WebView.
        HolderService.getInstance().webView = new WebView(activity) {
            @Override
            public void loadUrl(String url, Map<String, String> headers) {
                loaded.add(url);
            }
        };
        shadowOf(webView(activity)).getWebViewClient().onPageFinished(webView(activity), WhatsAppUrls.url);
        assertEquals(2, loaded.size());
        // The base64 text is the part of the first load between window.atob(' and the next quote;
        // Base64 flag 0 is DEFAULT.
        String css = loaded.get(0).split("window.atob\\('")[1].split("'")[0];
        assertTrue(new String(android.util.Base64.decode(css, 0)).contains("min-width: 0"));
        // The second load is the script that calls back into the bridge under its Android name.
        assertTrue(loaded.get(1).contains("Android.enableKeyInputBox()"));
    }

    @Test
    public void linksReloadInEnglishOrOpenCustomTabWhenChromeIsInstalled() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A whatsapp.com download link is consumed, and the WebView reloads the web app address
        // with an English language path instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://www.whatsapp.com/download")));
        assertEquals("https://web.whatsapp.com/\ud83c\udf10/en", shadowOf(webView).getLastLoadedUrl());

        // Without Chrome installed, other links are left to the WebView: false is returned and no
        // activity starts.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://example.org/a")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Once com.android.chrome is installed, the same link is consumed and opened as a Custom
        // Tab, which shows as the session extra on the VIEW intent.
        install("com.android.chrome");
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://example.org/a")));
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.org/a", tab.getDataString());
        assertTrue(tab.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void refreshClearsCacheAndReloads() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        File cacheDir = app.getCacheDir();
        File cached = new File(cacheDir, "page");
        assertTrue(cached.createNewFile());
        // Loading about:blank first means the later check passes only if refresh really loaded the
        // app URL again.
        webView(activity).loadUrl("about:blank");
        activity.findViewById(R.id.menu_refresh).performClick();
        assertEquals(WhatsAppUrls.url, shadowOf(webView(activity)).getLastLoadedUrl());
        // The test polls for up to five seconds, so the cache directory may be removed after the
        // click has returned. The whole directory, not just its file, is expected to go.
        for (int wait = 0; wait < 100 && cacheDir.exists(); wait++) Thread.sleep(50);
        assertFalse(cached.exists());
    }

    @Test
    public void screenshotIsSavedAndShared() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.menu_screenshot).performClick();
        // The screenshot is expected as one non-empty JPEG in the WebLite folder on external
        // storage.
        File[] shots = new File(Environment.getExternalStorageDirectory(), "WebLite").listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".jpg") && shots[0].length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose stream is the screenshot file's URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(shots[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareOffersTheInstalledAppsAndStatusOpensStatuses() {
        install("com.whatsapp");
        install("com.facebook.orca");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.menu_share).performClick();
        // Two packages are installed. The first becomes the chooser's own target intent, carrying
        // the share text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", first.getPackage());
        assertEquals(app.getString(R.string.share_string), first.getStringExtra(Intent.EXTRA_TEXT));
        // The other installed package accounts for the single initial intent.
        assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

        activity.findViewById(R.id.menu_status).performClick();
        assertEquals(StatusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesMenuThenRestoresChatListThenLeavesWithinTwoSeconds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        FloatingActionMenu menu = activity.findViewById(R.id.floating_action_menu);
        for (int i = 0; i < menu.getChildCount(); i++) // the menu's own button is the one without an id
            if (menu.getChildAt(i) instanceof FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID)
                menu.getChildAt(i).performClick();
        // A second of looper time lets the menu's animations run before its state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menu.isOpened());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_share).getVisibility());
        // With the menu open, the first back only closes it and hides its buttons.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(menu.isOpened());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.menu_share).getVisibility());

        // With the menu closed, the next back injects a script that sets a flexBasis of 100% and
        // keeps the screen open.
        activity.onBackPressed();
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().contains("style.flexBasis='100%'"));
        assertFalse(activity.isFinishing());
        // After waiting 2.1 seconds, past the two-second window, one back still keeps the screen,
        // and a back right after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationOpensStorePageAfterTwoSeconds() {
        // The extras mark a notification tap whose landing page is "1" and whose data is a package
        // name.
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("is_from_notif", true)
                .putExtra("landing_page", "1")
                .putExtra("landing_page_data", "com.example.game");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Nothing opens during setup; the store intent appears only after two seconds of looper
        // time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The store URL is the details page, with the package name from landing_page_data as its
        // id.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game", store.getDataString());
    }

    @Test
    public void rateDialogShowsOnceAtThirdLaunch() {
        // A launch_count of 3 makes setup show the rate prompt.
        AppUtils.setStringPreference("launch_count", "3");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing the prompt stores the current time, which must be above 0.
        assertTrue(Long.parseLong(AppUtils.getStringPreference("rate_app_shown", "0")) > 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // After the recorded dialogs are reset, pausing and resuming must show no new prompt,
        // since rate_app_shown was just written and six days have not passed.
        ShadowDialog.reset();
        controller.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void stopStartsHolderServiceAndNextScreenReusesTheWebView() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        WebView webView = webView(first.get());
        // Stopping the first screen records a start of HolderService; the test then creates and
        // starts that service from the recorded intent.
        first.pause().stop();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HolderService.class.getName(), service.getComponent().getClassName());
        // The service's onCreate finds the instance made earlier by getInstance, takes over its
        // WebView and becomes the instance itself.
        Robolectric.buildService(HolderService.class, service).create().startCommand(0, 1);
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        // The second screen shows the very same WebView object instead of a new one.
        assertSame(webView, webView(second));
    }

    @Test
    public void pageDownloadsGoToDownloadManager() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The content disposition names photo.jpg, which becomes the request's title even though
        // the URL has no file name.
        shadowOf(webView(activity)).getDownloadListener().onDownloadStart("https://example.org/get?id=7", "agent",
                "attachment; filename=\"photo.jpg\"", "image/jpeg", 1000);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(Uri.parse("https://example.org/get?id=7"), shadowOf(request).getUri());
        assertEquals("image/jpeg", shadowOf(request).getMimeType());
        assertEquals("photo.jpg", shadowOf(request).getTitle());
    }

    @Test
    public void pageScriptBringsUpKeyboardAndKeyboardHidesMenu() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The bridge is called from another thread, as the page calls it. Joining the thread and
        // then idling runs the work it posted to the main thread.
        Thread page = new Thread(new Runnable() {
            public void run() {
                new JavaScriptBridge().enableKeyInputBox();
            }
        });
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        View content = activity.findViewById(android.R.id.content);
        View menu = activity.findViewById(R.id.floating_action_menu);
        // Shrinking the content to 300 px below the root view's height counts as an open keyboard
        // and hides the menu; restoring the full height shows the menu again.
        content.layout(0, 0, content.getWidth(), content.getRootView().getHeight() - 300);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, menu.getVisibility());
        content.layout(0, 0, content.getWidth(), content.getRootView().getHeight());
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    @Test
    public void pageConsoleMessagesAreLogged() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(webView(activity)).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("page says hi", "site.js", 1, ConsoleMessage.MessageLevel.LOG));
        // The console message text is expected as the latest entry under the WEBLITE log tag.
        assertEquals("page says hi", ShadowLog.getLogsForTag("WEBLITE").get(ShadowLog.getLogsForTag("WEBLITE").size() - 1).msg);
    }
}
