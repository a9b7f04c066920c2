/*
 * Hosts the main web page in a WebView that it shares with HolderService, so a page already loaded
 * there can be reused. onCreate takes the service's WebView if there is one, detaching it from any
 * earlier parent, or else builds and configures a new one. It then stores the view back in the
 * service and adds it to the layout. A floating menu offers refresh, screenshot-and-share, app
 * sharing and the status screen, all routed through onClick. onBackPressed and onKeyDown turn the
 * back key into a two-step exit, while onCreate and onResume show ads, a default-page prompt and a
 * rating dialog based on stored preference counters.
 */
package com.torvivan.webwtsp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.torvivan.webwtsp.ConsoleChromeClient;
import com.torvivan.webwtsp.CustomWebViewClient;
import com.torvivan.webwtsp.R;
import com.torvivan.webwtsp.Utils.AppUtils;
import com.torvivan.webwtsp.Utils.FeatureFlags;
import com.torvivan.webwtsp.Utils.JavaScriptBridge;
import com.torvivan.webwtsp.Utils.WhatsAppUrls;
import com.torvivan.webwtsp.WebLite;
import com.torvivan.webwtsp.dialog.RateAppDialog;
import com.torvivan.webwtsp.service.HolderService;
import com.torvivan.webwtsp.service.PageDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Menu of share, status, screenshot and refresh actions; the layout listener in onCreate and
     * the screenshot action also hide and show it.
     */
    FloatingActionMenu floatingMenu;
    private WebView webView;
    /**
     * Set by the global layout listener in onCreate; when true the floating menu is shown, and
     * when false it is hidden.
     */
    boolean keyboardVisible;

    /**
     * True for 2000 ms after a first back press; a second press inside that window leaves the
     * activity.
     */
    private boolean backPressed = false;

    @Override
    public void onBackPressed() {
        // Handled in this order: with no WebView the default behaviour runs, an open menu is
        // closed, and a fragment on the back stack is popped; only when none of these apply does
        // the two-press exit below run.
        if (webView == null)
            super.onBackPressed();
        else if (floatingMenu.isOpened()) {
            floatingMenu.close(true);
        } else if (!getFragmentManager().popBackStackImmediate()) {
            if (backPressed) super.onBackPressed();
            else {
                backPressed = true;
                // Runs a page script that sets the flex basis of the second element of each of two
                // classes to 0% and 100%, changing the page layout instead of leaving the
                // activity.
                webView.loadUrl("javascript:(function(){document.getElementsByClassName('_1Iexl')[1].style.flexBasis='0%';document.getElementsByClassName('k1feT')[1].style.flexBasis='100%';})()");


                final Runnable r = new Runnable() {
                    public void run() {
                        backPressed = false;
                    }
                };

                // Disarms the exit after 2000 ms, so a later single press again only runs the
                // script.
                new Handler().postDelayed(r, 2000);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked menu item's id; any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.menu_share:
                floatingMenu.close(true);
                AppUtils.shareToApps(this);
                break;
            case R.id.menu_status:
                floatingMenu.close(true);
                startActivity(new Intent(this, StatusActivity.class));
                break;
            case R.id.menu_screenshot:
                // Hidden before capture so the menu is not in the screenshot; after the try block
                // it is made visible again whether or not the capture succeeded.
                floatingMenu.setVisibility(View.GONE);

                Date now = new Date();
                // The timestamp becomes the file name, so two captures in the same second share a
                // name and the later one replaces the earlier.
                CharSequence name = android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
                try {
                    // image naming and path to include sd card  appending name you choose for file
                    String mPath = Environment.getExternalStorageDirectory().toString() + "/WebLite/";
                    File files = new File(mPath);
                    if (!files.exists())
                        files.mkdir();

                    mPath += name + ".jpg";

                    File imageFile = new File(mPath);

                    View rootView = getWindow().getDecorView().getRootView();
                    rootView.setDrawingCacheEnabled(true);
                    // Copies the drawing cache before turning it off, because disabling the cache
                    // releases the cached bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                    rootView.setDrawingCacheEnabled(false);

                    try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                        // Quality 100 is the highest JPEG setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                    }

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // Shares the saved file through a chooser as a file Uri with JPEG type.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                    intent.setType("image/jpeg");
                    startActivity(Intent.createChooser(intent, WebLite.getInstance().getString(R.string.web_scan)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                } catch (Error e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }

                floatingMenu.close(true);
                floatingMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.menu_refresh:
                floatingMenu.close(true);
                try {
                    // Starts a shell command that deletes the app cache directory, which is also
                    // the WebView app cache path, then reloads the start URL in the WebView held
                    // by HolderService.
                    Runtime.getRuntime().exec(String.format("rm -rf %s", WebLite.getInstance().getApplicationContext().getCacheDir().getAbsolutePath()));
                    HolderService.getInstance().getWebView().loadUrl(WhatsAppUrls.url);
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: notification extras are handled first, then the layout is set, and only
        // after that the ad, WebView, menu, prompt and layout listener are attached to views from
        // that layout.
        super.onCreate(savedInstanceState);

        try {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("is_from_notif")) {
                    // Goes on when the notification names no target package, or names one that
                    // contains this app's package name.
                    if (!extras.containsKey("package_name") || extras.getString("package_name").contains(getPackageName())) {

                        if (extras.containsKey("landing_page")) {
                            final Runnable r = new Runnable() {
                                public void run() {
                                    try {
                                        // A landing_page of "1" opens the Play Store with
                                        // landing_page_data; "2" tries a custom tab and falls back
                                        // to an ACTION_VIEW intent when openCustomTab returns
                                        // false; other values do nothing.
                                        if ("1".equals(extras.getString("landing_page")) && extras.containsKey("landing_page_data")) {
                                            AppUtils.openPlayStore(extras.getString("landing_page_data"));
                                        } else if ("2".equals(extras.getString("landing_page")) && extras.containsKey("landing_page_data")) {
                                            if (!AppUtils.openCustomTab(extras.getString("landing_page_data")))
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString("landing_page_data"))));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Crashlytics.logException(e);
                                    } catch (Error e) {
                                        e.printStackTrace();
                                        Crashlytics.logException(e);
                                    }
                                }
                            };

                            // Deferred by 2000 ms on a Handler for the current thread's looper.
                            new Handler().postDelayed(r, 2000);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // Must come before the findViewById calls below, which would return null without it.
        setContentView(R.layout.activity_main);

        AdView av = new AdView(this);
        av.setAdSize(AdSize.BANNER);
        // With the flag off, a sample ad unit is used; with it on, Math.random() * 2 < 1 (a random
        // value below 0.5) picks ad_top about half the time and ad_top_alt otherwise.
        if (!FeatureFlags.enabled) {
            av.setAdUnitId(getString(R.string.ad_banner_sample));
        } else if (Math.random() * 2d < 1d) {
            av.setAdUnitId(getString(R.string.ad_top));
        } else
            av.setAdUnitId(getString(R.string.ad_top_alt));
        ((LinearLayout) findViewById(R.id.adView)).addView(av);
        av.loadAd(new AdRequest.Builder().build());

        if (HolderService.getInstance().getWebView() == null) {
            // Reuse the service's WebView, or build and configure a new one
            HolderService service = HolderService.getInstance();
            WebView newWebView;
            if (service.webView != null) {
                newWebView = service.webView;
            } else {
                service.webView = null;
                newWebView = new WebView(this);
                newWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                newWebView.setWebChromeClient(new ConsoleChromeClient());
                newWebView.setWebViewClient(new CustomWebViewClient());
                // 5242880 bytes = 5 × 1024 × 1024, a 5 MB app cache kept in the app's cache
                // directory.
                newWebView.getSettings().setAppCacheMaxSize(5242880L);
                newWebView.getSettings().setAppCachePath(WebLite.getInstance().getApplicationContext().getCacheDir().getAbsolutePath());
                newWebView.getSettings().setAllowFileAccess(true);
                newWebView.getSettings().setAppCacheEnabled(true);
                newWebView.getSettings().setJavaScriptEnabled(true);
                newWebView.getSettings().setDefaultTextEncodingName("utf-8");
                newWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                // Exposes a JavaScriptBridge object to page scripts under the global name Android.
                newWebView.addJavascriptInterface(new JavaScriptBridge(), "Android");
                // Turns on remote debugging of web contents only when the flag is off and the
                // device runs API 19 (KitKat) or later, where this call exists.
                if (!FeatureFlags.enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
                newWebView.getSettings().setBuiltInZoomControls(false);
                newWebView.getSettings().setSupportZoom(false);
                newWebView.getSettings().setUseWideViewPort(true);
                newWebView.getSettings().setDomStorageEnabled(true);
                newWebView.getSettings().setAllowFileAccess(true);
                newWebView.getSettings().setLoadWithOverviewMode(true);
                newWebView.getSettings().setLoadsImagesAutomatically(true);
                // Reports a desktop Firefox on Linux user agent instead of the device's default
                // one.
                newWebView.getSettings().setUserAgentString("Mozilla/5.0(X11;U;Linux i686;en-US;rv:40.0)Gecko/20100101 Firefox/40.0");
                newWebView.loadUrl(WhatsAppUrls.url);
                newWebView.setDownloadListener(new PageDownloadListener(service, this));
            }
            webView = newWebView;
        } else {
            webView = HolderService.getInstance().getWebView();
            // A view can have only one parent, and addView throws if it already has one, so a
            // WebView still attached to an earlier layout is detached first.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
        }

        HolderService service = HolderService.getInstance();
        Log.e("WEBLITE", "HolderService setWebView");
        // Stored in the service so that the next onCreate finds this WebView and reuses it.
        service.webView = webView;

        ((LinearLayout) findViewById(R.id.root_lay)).addView(webView);

        floatingMenu = findViewById(R.id.floating_action_menu);
        findViewById(R.id.menu_refresh).setOnClickListener(this);
        findViewById(R.id.menu_screenshot).setOnClickListener(this);
        findViewById(R.id.menu_share).setOnClickListener(this);
        findViewById(R.id.menu_status).setOnClickListener(this);

        // The default-page prompt appears only for package names that contain millionzapp, and
        // only while DEFAULT_PAGE is still "false".
        if (getApplication().getPackageName().contains("millionzapp")) {
            if ("false".equals(AppUtils.getStringPreference("DEFAULT_PAGE", "false"))) {
                // The counter is a string starting at 1 and goes up each time the prompt shows.
                // Counts 1 through 5 show the dialog and count 6 stops it, so it appears at most
                // five times. Confirm stores "true" and Never stores "DEFAULT_PAGE", and either
                // one ends the prompt; Cancel stores nothing.
                Integer count = Integer.parseInt(AppUtils.getStringPreference("DEFAULT_PAGE_COUNT", "1"));
                if (count <= 5) {
                    AppUtils.setStringPreference("DEFAULT_PAGE_COUNT", String.valueOf(count + 1));
                    AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                    alert.setMessage(R.string.open_default);
                    alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.setStringPreference("DEFAULT_PAGE", "true");
                        }
                    });
                    alert.setNeutralButton(R.string.never, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.setStringPreference("DEFAULT_PAGE", "DEFAULT_PAGE");
                        }
                    });
                    alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }

                    });
                    alert.create().show();
                }
            }
        }

        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {
                // Root view height minus content height; the content area shrinks when a soft
                // keyboard takes screen space.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff < 200) { // a small difference means no soft keyboard is shown
                    keyboardVisible = true;
                } else if (keyboardVisible) {
                    keyboardVisible = false;
                }
                // The menu is shown while the difference is under 200 pixels and hidden otherwise.
                floatingMenu.setVisibility(keyboardVisible ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed and reported as handled; every other key returns
        // false without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the app-wide interstitial on each resume once it has loaded; otherwise only logs.
        if (WebLite.getInstance().getInterstitialAd() != null && WebLite.getInstance().getInterstitialAd().isLoaded())
            WebLite.getInstance().getInterstitialAd().show();
        else
            Log.d("TAG", "The interstitial wasn't loaded yet.");

        // launch_count is read as a string preference that defaults to 1; it is not changed here.
        long launchCount = Long.valueOf(AppUtils.getStringPreference("launch_count", "1"));
        // 1000 * 60 * 60 * 24 * 6 = 518,400,000 ms, six days, which still fits in an int. If
        // rate_app_shown is missing it defaults to 0, so the elapsed time is huge and only the
        // launch count of at least 3 gates the dialog.
        if (launchCount >= 3 && (new Date().getTime() - Long.parseLong(AppUtils.getStringPreference("rate_app_shown", "0")) >= (1000 * 60 * 60 * 24 * 6))) {

            final RateAppDialog rate_app_dlg = new RateAppDialog(this);
            rate_app_dlg.show();

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Starts HolderService, the holder of the shared WebView, every time the activity stops.
        startService(new Intent(this, HolderService.class));
    }


}
