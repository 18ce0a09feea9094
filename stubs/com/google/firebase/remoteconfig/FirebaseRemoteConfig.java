/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), whose servers this
 * build cannot reach. Only the members the app calls. Its "server" is a local file that a run names
 * in the system property firebase.remoteconfig.file, in the form of an XML defaults resource
 * (<entry><key/><value/></entry>): a fetch reads it, activate makes the fetched values current
 * (source remote), and they win over the app's defaults (set from code or from an XML defaults
 * resource). Without the property a fetch brings nothing new and activates nothing.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    /** The system property that names the file a fetch reads (not in the real API). */
    private static final String SERVER_FILE_PROPERTY = "firebase.remoteconfig.file";

    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new HashMap<>();

    private final Context context;
    private final ConcurrentHashMap<String, String> defaults = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> active = new ConcurrentHashMap<>();
    private volatile Map<String, String> fetched;
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static FirebaseRemoteConfig getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        FirebaseRemoteConfig config = INSTANCES.get(app.getName());
        if (config == null) {
            config = new FirebaseRemoteConfig(app.getApplicationContext());
            INSTANCES.put(app.getName(), config);
        }
        return config;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        HashMap<String, String> copy = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            copy.put(e.getKey(), v instanceof byte[] ? new String((byte[]) v) : String.valueOf(v));
        }
        defaults.clear();
        defaults.putAll(copy);
        return Tasks.forResult(null);
    }

    /** Reads &lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt; pairs from an XML resource. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        HashMap<String, String> read;
        try (XmlResourceParser p = context.getResources().getXml(resourceId)) {
            read = readEntries(p);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults.clear();
        defaults.putAll(read);
        return Tasks.forResult(null);
    }

    private static HashMap<String, String> readEntries(XmlPullParser p) throws Exception {
        HashMap<String, String> read = new HashMap<>();
        String tag = null;
        String key = null;
        String value = null;
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG) {
                tag = p.getName();
            } else if (ev == XmlPullParser.END_TAG) {
                if ("entry".equals(p.getName())) {
                    if (key != null) {
                        read.put(key, value != null ? value : "");
                    }
                    key = null;
                    value = null;
                }
                tag = null;
            } else if (ev == XmlPullParser.TEXT) {
                if ("key".equals(tag)) {
                    key = p.getText();
                } else if ("value".equals(tag)) {
                    value = p.getText();
                }
            }
        }
        return read;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Only stored in this stub: fetch never applies the timeout or the minimum fetch interval,
        // which the Firebase client uses to time out and throttle fetches.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    /** Reads the values the server file holds; without the property it succeeds with nothing new. */
    public Task<Void> fetch() {
        String file = System.getProperty(SERVER_FILE_PROPERTY);
        if (file == null || file.isEmpty()) {
            return Tasks.forResult(null);
        }
        // Read at once on the calling thread, so the Task comes back already complete, while the
        // Firebase client fetches over the network and completes later.
        try (Reader reader = Files.newBufferedReader(Paths.get(file))) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(reader);
            fetched = readEntries(p);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // The interval is ignored here, while the Firebase client skips the network fetch when its
        // cached values are younger than the interval.
        return fetch();
    }

    /** Makes the values of the last fetch current; true when there were any to activate. */
    public Task<Boolean> activate() {
        Map<String, String> values = fetched;
        fetched = null;
        if (values == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(values);
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        return fetch.isSuccessful() ? activate() : Tasks.forException(fetch.getException());
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String remote = active.get(key);
        if (remote != null) {
            return new FirebaseRemoteConfigValue(remote, VALUE_SOURCE_REMOTE);
        }
        String v = defaults.get(key);
        return v != null ? new FirebaseRemoteConfigValue(v, VALUE_SOURCE_DEFAULT) : new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    public double getDouble(String key) {
        return getValue(key).asDouble();
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public Set<String> getKeysByPrefix(String prefix) {
        TreeSet<String> keys = new TreeSet<>();
        for (String k : allKeys()) {
            if (prefix == null || k.startsWith(prefix)) {
                keys.add(k);
            }
        }
        return keys;
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        HashMap<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String k : allKeys()) {
            all.put(k, getValue(k));
        }
        return all;
    }

    private Set<String> allKeys() {
        TreeSet<String> keys = new TreeSet<>(defaults.keySet());
        keys.addAll(active.keySet());
        return keys;
    }
}
