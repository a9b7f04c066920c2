// Replacement for the remote config client, whose server can't be had here. The "server" is a
// JSON object of key -> value in the file that the system property remote.config.file names:
// fetch() fetches it (the task fails when there is none or it is no JSON object),
// activateFetched() makes the fetched values active, getString(key, namespace) reads an active
// value ("" when absent). There is one namespace, so the namespace argument picks nothing.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private boolean developerModeEnabled;
    private JSONObject fetched;
    private JSONObject active = new JSONObject();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Applies the settings: only developer mode, whose change is logged. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        lock.writeLock().lock();
        try {
            if (developerModeEnabled != settings.isDeveloperModeEnabled()) {
                developerModeEnabled = settings.isDeveloperModeEnabled();
                Log.i("RemoteConfig", "developer mode " + developerModeEnabled);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public Task<Void> fetch() {
        String file = System.getProperty("remote.config.file");
        lock.writeLock().lock();
        try {
            fetched = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            return Tasks.forResult(null);
        } catch (Exception exception) {
            Log.w("RemoteConfig", "fetch failed: " + exception);
            return Tasks.forException(exception);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** Makes the last fetched values active; false when there are none to activate. */
    public boolean activateFetched() {
        lock.writeLock().lock();
        try {
            if (fetched == null) return false;
            active = fetched;
            fetched = null;
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public String getString(String key, String namespace) {
        lock.readLock().lock();
        try {
            return active.optString(key, "");
        } finally {
            lock.readLock().unlock();
        }
    }
}
