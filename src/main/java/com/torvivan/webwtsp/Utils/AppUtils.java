/*
 * Static helpers that all reach the app through the WebLite singleton's application context. They
 * convert dp to pixels, read and write string preferences, create and return a hidden media
 * folder, wrap a directory's entries as Photo objects, build a share chooser, and open either a
 * store page or a custom tab. shareToApps and openCustomTab both use isAppInstalled to check a
 * package first. Several helpers catch failures and log them, so callers get an empty or false
 * result instead of an exception.
 */
package com.torvivan.webwtsp.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.torvivan.webwtsp.R;
import com.torvivan.webwtsp.WebLite;
import com.torvivan.webwtsp.model.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class AppUtils {

    /**
     * applyDimension multiplies dp by the display density, and the int cast truncates toward zero;
     * for example, 8 dp at density 2.0 gives 16 px, and 3 dp at density 1.5 gives 4.5, which
     * becomes 4.
     */
    public static int dpToPx(float dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Builds <external storage>/.<app_name>/Media/.Statuses one level at a time. mkdir creates
     * only the last path element, so each parent must exist before its child is attempted.
     */
    public static String getStatusesFolder() {
        // The leading dot in the folder name makes it a hidden directory in Unix-style listings.
        final String appPath = Environment.getExternalStorageDirectory() + "/." + WebLite.getInstance().getApplicationContext().getString(R.string.app_name);
        File appDir = new File(appPath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        final String mediaPath = appPath + "/Media";
        File mediaDir = new File(mediaPath);
        if (!mediaDir.exists()) {
            mediaDir.mkdir();
        }
        final String statusesPath = mediaPath + "/.Statuses";
        File statusesDir = new File(statusesPath);
        if (!statusesDir.exists()) {
            statusesDir.mkdir();
        }
        return statusesPath;
    }

    /**
     * Reads the default shared preferences file, which setStringPreference also writes, and
     * returns defaultValue when the key is absent.
     */
    public static String getStringPreference(String key, String defaultValue) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(WebLite.getInstance().getApplicationContext());
        return defaultSharedPreferences.getString(key, defaultValue);
    }

    /**
     * Wraps every entry, whether a file or a directory, with no filtering by type. listFiles
     * returns null for a non-directory or unreadable path, so the loop throws and the exception
     * handler logs it and returns an empty list. A failure partway through returns the entries
     * added so far.
     */
    public static List<Photo> listPhotos(final File file) {
        List<Photo> list = new LinkedList<>();
        try {
            for (File entry : file.listFiles()) {
                if (entry != null) {
                    list.add(new Photo(entry.getAbsolutePath(), entry.getName()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return list;
    }

    /**
     * Adds one text/plain ACTION_SEND intent for each listed package that is installed. When none
     * are installed, nothing starts. For example, with two installed, the first becomes the
     * chooser's target and the second goes into the initial-intents extra.
     */
    public static void shareToApps(final Activity activity) {
        try {
            List<Intent> intents = new ArrayList<>();
            String[] packages = {"com.google.android.apps.plus", "com.whatsapp", "kik.android", "com.facebook.katana",
                    "com.facebook.orca", "com.facebook.lite", "com.bsb.hike", "com.google.android.talk", "com.google.android.gm"};
            String shareText = WebLite.getInstance().getApplicationContext().getResources().getString(R.string.share_string);

            for (final String packageName : packages) {
                if (isAppInstalled(packageName)) {
                    Intent shareTo = new Intent(Intent.ACTION_SEND);
                    shareTo.setType("text/plain");
                    shareTo.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                    shareTo.setPackage(packageName);
                    intents.add(shareTo);
                }
            }
            if (intents.size() != 0) {
                // Removing the first intent keeps it from also appearing in the extras array, so
                // it is not listed twice.
                Intent createChooser = Intent.createChooser(intents.remove(0), "Select app to share ...");
                createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", intents.toArray(new Parcelable[0]));
                activity.startActivity(createChooser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setViewBackground(View view, Drawable drawable) {
        try {
            // setBackground exists only from API 16 (JELLY_BEAN); older devices fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openPlayStore(String packageName) {
        String mUrl = "market://details?id=";
        try {
            WebLite.getInstance().getApplicationContext().getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mUrl = "https://play.google.com/store/apps/details?id=";
        }
        // FLAG_ACTIVITY_NEW_TASK is required because the application context is not an Activity.
        WebLite.getInstance().getApplicationContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mUrl + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Writes to the same default preferences file that getStringPreference reads.
     */
    public static void setStringPreference(String key, String value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(WebLite.getInstance().getApplicationContext()).edit();
        edit.putString(key, value);
        edit.commit();
        edit.apply();
    }

    /**
     * Opens the URL only when the browser package is installed and the URL does not contain the
     * web client address. The method returns true only once startActivity has been reached without
     * throwing, so any other outcome gives false and leaves the caller to fall back. Both
     * Exceptions and Errors are caught and logged.
     */
    public static boolean openCustomTab(String url) {
        boolean opened = false;
        try {
            if (AppUtils.isAppInstalled("com.android.chrome") && !url.contains("https://web.whatsapp.com")) {
                BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
                bitmapFactoryOptions.outWidth = 24;
                bitmapFactoryOptions.outHeight = 24;
                // inScaled lets decodeResource scale the drawable to the display density.
                bitmapFactoryOptions.inScaled = true;

                // Custom tab with the primary colour as toolbar and the back icon as close button
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                int color = WebLite.getInstance().getApplicationContext().getResources().getColor(R.color.colorPrimary);
                builder.setToolbarColor(color);
                Bitmap bitmap = BitmapFactory.decodeResource(WebLite.getInstance().getApplicationContext().getResources(),
                        R.drawable.back, bitmapFactoryOptions);
                builder.setCloseButtonIcon(bitmap);
                CustomTabsIntent build = builder.build();
                Context applicationContext = WebLite.getInstance().getApplicationContext();
                Uri parse = Uri.parse(url);
                build.intent.setData(parse);
                // NEW_TASK is needed here as well because the tab is started from the application
                // context.
                build.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextCompat.startActivity(applicationContext, build.intent, build.startAnimationBundle);
                opened = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Crashlytics.logException(exception);
        } catch (Error error) {
            error.printStackTrace();
            Crashlytics.logException(error);
        }
        return opened;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that exception is the only signal checked.
     */
    private static boolean isAppInstalled(String packageName) {
        boolean installed = false;
        try {
            WebLite.getInstance().getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return installed;
    }
}
