/*
 * Sets up crash reporting, mobile ads and Firebase Remote Config when the process starts, and
 * keeps a static reference to itself so other code can reach the app context through getInstance.
 * onCreate assigns that reference before anything else. Remote config values arrive asynchronously
 * and are copied key by key into string preferences through AppUtils. A launch counter stored the
 * same way is increased on each start.
 */
package com.torvivan.webwtsp;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.torvivan.webwtsp.Utils.AppUtils;
import com.torvivan.webwtsp.Utils.FeatureFlags;

import android.util.Log;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

import java.util.Iterator;

public class WebLite extends Application {

    private static WebLite instance;
    private InterstitialAd interstitialAd;

    public static synchronized WebLite getInstance() {
        if (instance == null) instance = new WebLite();
        return instance;
    }

    /**
     * Creates the interstitial ad lazily and starts loading it, using the real unit id when
     * FeatureFlags.enabled is set and the sample id otherwise. Later calls return the same
     * instance.
     */
    public final InterstitialAd getInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            if (FeatureFlags.enabled)
                interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));
            else
                interstitialAd.setAdUnitId(getString(R.string.ad_interstitial_sample));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        return interstitialAd;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fabric.with(this, new Crashlytics());

        // Initialize the mobile ads settings manager with the app id
        String appId = getString(R.string.ad_app_id);
        MobileAds.initialize(this, appId);
        // Creates the interstitial and starts loading it at startup rather than on first use.
        getInterstitialAd();

        // Apply remote config settings
        if (!FeatureFlags.enabled) {
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            settingsBuilder.setDeveloperModeEnabled(false);
            FirebaseRemoteConfigSettings settings = settingsBuilder.build();
            FirebaseRemoteConfig.getInstance().setConfigSettings(settings);
        }

        FirebaseRemoteConfig.getInstance().fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public final void onComplete(Task<Void> task) {

                // Fetched values are activated only on success. After a failure, the values that
                // were already active are still read below.
                if (task.isSuccessful()) {
                    Log.e("WEBLITE", "FirebaseRemoteConfig.OnCompleteListener isSuccessful");
                    FirebaseRemoteConfig.getInstance().activateFetched();
                } else {
                    Log.e("WEBLITE", "OnCompleteListener Fetch Failed");
                }
                try {
                    // The config_variables value is parsed as a JSON object, and each pair becomes
                    // a string preference. For example, {"a":"1"} stores preference a as "1". If
                    // parsing fails, as it would for a non-JSON value, the catch logs it and this
                    // fetch stores nothing.
                    String remoteConfig = FirebaseRemoteConfig.getInstance().getString("config_variables", "configns:firebase");
                    JSONObject jsonObject = new JSONObject(remoteConfig);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        AppUtils.setStringPreference(key, jsonObject.getString(key));
                    }
                    if (!FeatureFlags.enabled)
                        Log.e("WEBLITE", "OnCompleteListener Fetch " + remoteConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("WEBLITE", "Exception");
                }
            }
        });
        try {
            // The count is stored as a string. A missing value defaults to "1", so the first
            // launch stores "2". A non-numeric value throws and the counter is left unchanged.
            Long launch = Long.valueOf(AppUtils.getStringPreference("launch_count", "1")) + 1;
            AppUtils.setStringPreference("launch_count", "" + launch);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
