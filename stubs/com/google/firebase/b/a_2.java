// Replacement for the remote config client, whose server can't be had here. The "server" is a
// JSON object of key -> value in the file that the system property remote.config.file names:
// d() fetches it (the task fails when there is none or it is no JSON object), b() makes the
// fetched values active, a(key, namespace) reads an active value ("" when absent). There is one
// namespace, so the namespace argument picks nothing.
package com.google.firebase.b;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class a_2 {
    private static a_2 instance;
    public final ReentrantReadWriteLock d = new ReentrantReadWriteLock();
    public final Settings c = new Settings();
    private JSONObject fetched;
    private JSONObject active = new JSONObject();

    public static synchronized a_2 a() {
        if (instance == null) instance = new a_2();
        return instance;
    }

    /** Called after the settings changed. */
    public void c() {
        Log.i("RemoteConfig", "developer mode " + c.d);
    }

    public Task<Void> d() {
        String file = System.getProperty("remote.config.file");
        d.writeLock().lock();
        try {
            fetched = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            return Tasks.forResult(null);
        } catch (Exception exception) {
            Log.w("RemoteConfig", "fetch failed: " + exception);
            return Tasks.forException(exception);
        } finally {
            d.writeLock().unlock();
        }
    }

    /** Makes the last fetched values active; false when there are none to activate. */
    public boolean b() {
        d.writeLock().lock();
        try {
            if (fetched == null) return false;
            active = fetched;
            fetched = null;
            return true;
        } finally {
            d.writeLock().unlock();
        }
    }

    public String a(String key, String namespace) {
        d.readLock().lock();
        try {
            return active.optString(key, "");
        } finally {
            d.readLock().unlock();
        }
    }

    public static final class Settings {
        public boolean d;
    }
}
