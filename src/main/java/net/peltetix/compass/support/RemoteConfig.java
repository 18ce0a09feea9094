/*
 * Serves typed config values from three layers: Firebase Remote Config, string defaults parsed
 * from an XML resource, and typed values in userValues. Every getter asks Firebase first and, when
 * there is no Firebase instance or the value's source is static (0), falls back to the parsed
 * defaults and then to userValues. The constructor finds the first bundled defaults resource and
 * calls loadDefaults, which parses it, gives the same resource to Firebase and starts
 * fetchInBackground. getAllValues builds a capped, prefixed and filtered map for reporting, and
 * fetchAndActivate installs defaults, fetches and reports whether values were activated.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Collections;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfig {
    /**
     * Resource names tried in this order by the constructor; the first that exists under the xml
     * type wins.
     */
    public static final List defaultXmlNames;
    public static final PreferenceFilter defaultSettings;
    /** The same holder under the names other callers use. */
    public static final PreferenceFilter INSTANCE;
    public static final PreferenceFilter provider;
    public static final PreferenceFilter lazyInstance;
    /**
     * Lowercased spellings getBoolean accepts as true for a default string; anything else,
     * including the falseValues entries, gives false.
     */
    public static final Set trueValues;
    public static final Set falseValues;
    /**
     * Matched against the trimmed, lowercased key in getAllValues; a key starting with any prefix
     * or ending with any suffix is left out.
     */
    public static final List adPrefixes;
    public static final List adSuffixes;
    /**
     * Typed local values; getAllValues also uses each one's type to convert the remote value for
     * the same key, and fetchAndActivate turns them into string defaults. ConcurrentHashMap holds
     * no null values.
     */
    public final ConcurrentHashMap userValues = new ConcurrentHashMap();
    /**
     * Key to raw string from the last parsed XML; parseDefaults replaces the whole map at once, so
     * a reader sees either the old map or the new one.
     */
    public volatile Map defaults = Collections.emptyMap();
    /**
     * NONE turns off getAllValues and fetchInBackground; REMOTE_OVERRIDES_ONLY keeps only keys
     * whose Firebase source is remote (2) in getAllValues.
     */
    public volatile FetchMode fetchMode = FetchMode.REMOTE_OVERRIDES_ONLY;
    /**
     * Prepended to each key in the getAllValues map, so "theme" becomes "rc.theme".
     */
    public volatile String keyPrefix = "rc.";
    /**
     * Cap on entries in the getAllValues map; a byte, so at most 127, and 0 or less turns off both
     * getAllValues and fetchInBackground.
     */
    public volatile byte maxValues = 32;
    /**
     * Last resource given to loadDefaults; fetchAndActivate prefers it over userValues when
     * installing Firebase defaults.
     */
    public volatile Integer defaultsResId;

    static {
        SettingsDefaults d = new SettingsDefaults((byte) 1);
        PreferenceFilter e = new PreferenceFilter();
        e.defaults = d;
        defaultSettings = e;
        INSTANCE = e;
        provider = e;
        lazyInstance = e;

        defaultXmlNames = CollectionsKt.listOf(new String[]{"firebase_default_config", "remote_config_defaults"});
        trueValues = SetsKt.setOf(new String[]{"1", "true", "t", "yes", "y", "on"});
        falseValues = SetsKt.setOf(new String[]{"0", "false", "f", "no", "n", "off", ""});
        adPrefixes = CollectionsKt.listOf(new String[]{"ad_unit_", "paywall_feature_"});
        adSuffixes = CollectionsKt.listOf(new String[]{"_unit", "_ad_unit", "_title", "_subtitle", "_cta", "_text", "_emoji"});
    }

    public RemoteConfig() {
        Object result;
        try {
            // Any Throwable from FirebaseApp, such as when no default app is initialized, leaves
            // no context, and then no defaults are loaded.
            FirebaseApp app = FirebaseApp.getInstance();
            result = app.getApplicationContext();
        } catch (Throwable e) {
            result = null;
        }
        boolean failed = result == null;
        Number number = null;
        Context context = (Context) (failed ? null : result);
        if (context != null) {
            Object candidate;
            String name;
            int identifier;
            Iterator iterator = defaultXmlNames.iterator();
            // first defaults resource that exists in the app
            do {
                do {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    name = (String) iterator.next();
                    identifier = context.getResources().getIdentifier(name, "xml", context.getPackageName());
                    candidate = identifier;
                    // getIdentifier returns 0 for a missing resource, so 0 moves on to the next
                    // name; if only "remote_config_defaults" exists, the first name gives 0 and
                    // the second gives its id.
                    if (identifier == 0) {
                        candidate = null;
                    }
                } while (candidate == null);
                break;
            } while (true);
            // candidate is null when no name matched, and then nothing is loaded.
            if (candidate instanceof Number) {
                number = (Number) candidate;
            }
            if (number != null) {
                loadDefaults(context, number.intValue());
            }
        }
    }

    /**
     * Builds the reporting map. Keys are gathered with defaults first in parse order, then
     * userValues, then remote keys, and a LinkedHashSet keeps each key at its first position.
     */
    public static Map getAllValues(RemoteConfig remoteConfig) {
        FetchMode fetchMode = remoteConfig.fetchMode;
        byte maxValues = remoteConfig.maxValues;
        if (fetchMode != FetchMode.NONE && maxValues > 0) {
            FirebaseRemoteConfig firebaseConfig = getFirebaseConfig();
            String keyPrefix = remoteConfig.keyPrefix;
            Set keys = new LinkedHashSet();
            keys.addAll(remoteConfig.defaults.keySet());
            keys.addAll(remoteConfig.userValues.keySet());
            if (firebaseConfig != null) {
                // Remote keys come from a set, so their order among themselves is not fixed.
                // That order decides which of them survive the cap.
                Set set1 = firebaseConfig.getAll().keySet();
                if (set1 != null) {
                    keys.addAll(set1);
                }
            }
            LinkedHashMap map = new LinkedHashMap();
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                Object o = iterator.next();
                String key = (String) o;
                // The cap counts only accepted entries, so skipped keys take no slot; once
                // maxValues entries are in, the rest are not looked at.
                if (map.size() >= maxValues) {
                    break;
                }
                // Without Firebase the source is 0, so REMOTE_OVERRIDES_ONLY then yields an empty
                // map.
                int source = firebaseConfig != null ? firebaseConfig.getValue(key).getSource() : 0;
                if (fetchMode == FetchMode.REMOTE_OVERRIDES_ONLY && source != 2) {
                    // skipped: not a remote override
                } else {
                    FirebaseRemoteConfig firebaseConfig1 = getFirebaseConfig();
                    FirebaseRemoteConfigValue configValue;
                    if (firebaseConfig1 != null) {
                        configValue = firebaseConfig1.getValue(key);
                    } else {
                        configValue = null;
                    }
                    Object value;
                    // A Firebase value with any non-static source wins; otherwise defaults are
                    // checked before userValues. A key found nowhere gives null and is skipped
                    // below.
                    if (configValue == null || configValue.getSource() == 0) {
                        if (remoteConfig.defaults.containsKey(key)) {
                            value = remoteConfig.defaults.get(key);
                        } else {
                            value = remoteConfig.userValues.get(key);
                        }
                    } else {
                        // remote value converted to the type of the local value
                        Object prev = remoteConfig.userValues.get(key);
                        // Example: userValues holds Integer 5 and the remote value is "12": asLong
                        // gives 12 and the entry is Integer 12. With no local value the remote
                        // string is kept.
                        if (prev instanceof Integer) {
                            value = (int) configValue.asLong();
                        } else {
                            if (prev instanceof Long) {
                                value = configValue.asLong();
                            } else if (prev instanceof Double) {
                                value = configValue.asDouble();
                            } else if (prev instanceof Float) {
                                value = (float) configValue.asDouble();
                            } else if (prev instanceof Boolean) {
                                value = configValue.asBoolean();
                            } else {
                                value = configValue.asString();
                            }
                        }
                    }
                    if (value == null) {
                        continue;
                    }
                    PreferenceFilter filter = CrashlyticsLogger.SANITIZER;
                    if (!PreferenceFilter.accepts(value, key)) {
                        continue;
                    }
                    // Trimming and lowercasing make the ban ignore case and surrounding spaces, so
                    // " Ad_Unit_Home " is left out.
                    String lower = StringsKt.trim((CharSequence) key).toString().toLowerCase(Locale.ROOT);
                    // ad unit and paywall keys are never reported
                    boolean banned = false;
                    for (String prefix : (List<String>) adPrefixes) {
                        if (StringsKt.startsWith(lower, prefix, false)) {
                            banned = true;
                            break;
                        }
                    }
                    if (banned) continue;
                    for (String suffix : (List<String>) adSuffixes) {
                        if (StringsKt.endsWith(lower, suffix, false)) {
                            banned = true;
                            break;
                        }
                    }
                    if (banned) continue;
                    // The value's text, trimmed, must be 1 to 128 characters; a blank string or a
                    // longer value is dropped.
                    String text = StringsKt.trim((CharSequence) String.valueOf(value)).toString();
                    if (!(text.length() > 0 && text.length() <= 128)) {
                        continue;
                    }
                    // The prefix goes on the key as given, not on its trimmed form.
                    String outputKey = keyPrefix + key;
                    // Strings are typed by content: " TRUE " becomes Boolean.TRUE, "42" Long 42,
                    // "3.5" Double 3.5, and any other string stays as it was, untrimmed.
                    if (value instanceof String) {
                        String normalized = StringsKt.trim((CharSequence) (String) value).toString();
                        if (StringsKt.equals(normalized, "true", true)) {
                            value = Boolean.TRUE;
                        } else if (StringsKt.equals(normalized, "false", true)) {
                            value = Boolean.FALSE;
                        } else {
                            Long longValue = StringsKt.toLongOrNull(normalized);
                            if (longValue == null) {
                                Double doubleValue = StringsKt.toDoubleOrNull(normalized);
                                if (doubleValue != null) {
                                    value = doubleValue;
                                }
                            } else {
                                value = longValue;
                            }
                        }
                    }
                    map.put(outputKey, value);
                }
            }

            return map;
        }
        // NONE mode or a cap of 0 or less returns an empty map.
        return Collections.emptyMap();
    }

    /**
     * Any Throwable from getInstance gives null, so callers treat a missing Firebase the same as
     * missing values.
     */
    public static FirebaseRemoteConfig getFirebaseConfig() {
        Object o;
        try {
            o = FirebaseRemoteConfig.getInstance();
        } catch (Throwable e) {
            o = null;
        }
        return (FirebaseRemoteConfig) o;
    }

    /**
     * Reports through converter whether fetched values were activated; it gets FALSE at once when
     * Firebase is missing.
     */
    public final void fetchAndActivate(Function1 converter) {
        FirebaseRemoteConfig firebaseConfig = getFirebaseConfig();
        if (firebaseConfig == null) {
            converter.invoke(Boolean.FALSE);
        } else {
            // The settings ask for at most one fetch per 86400 seconds, which is 24 hours; they
            // are passed on to MultiCallback.
            FirebaseRemoteConfigSettings settings1 = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(86400).build();
            Integer resId = this.defaultsResId;
            Task v;
            // Defaults come from the resource if loadDefaults ran, else from userValues as
            // strings, else an already finished task lets the chain go on.
            if (resId != null) {
                v = firebaseConfig.setDefaultsAsync(resId);
            } else if (!this.userValues.isEmpty()) {
                HashMap map = new HashMap(this.userValues);
                HashMap map1 = new HashMap();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object value = entry.getValue();
                    // Byte arrays become text with the platform default charset; every other value
                    // uses toString.
                    if (value instanceof byte[]) {
                        map1.put((String) entry.getKey(), new String((byte[]) value));
                    } else {
                        map1.put((String) entry.getKey(), value.toString());
                    }
                }
                v = firebaseConfig.setDefaultsAsync(map1);
            } else {
                v = Tasks.forResult(null);
            }
            // The chain runs MultiCallback then ConfigContinuation on the main thread; a failure
            // in any step skips the later onSuccessTask steps, so the listener gets FALSE.
            MultiCallback k = new MultiCallback(firebaseConfig, settings1, (byte) 5);
            Executor executor = TaskExecutors.MAIN_THREAD;
            // The listener gets TRUE only when fetched values were activated.
            ((Task<Void>) v).onSuccessTask(executor, k).onSuccessTask(executor, new ConfigContinuation(firebaseConfig, (byte) 0))
                    .addOnCompleteListener(task -> converter.invoke(task.isSuccessful() && Boolean.TRUE.equals(task.getResult())));
        }
    }

    /**
     * Firebase value first when its source is not static; then the defaults string read through
     * trueValues, so " Yes " gives true and "maybe" false; then a Boolean in userValues. Any other
     * case gives false.
     */
    public final boolean getBoolean(String key) {
        FirebaseRemoteConfig firebaseConfig = getFirebaseConfig();
        FirebaseRemoteConfigValue configValue;
        if (firebaseConfig != null) {
            configValue = firebaseConfig.getValue(key);
        } else {
            configValue = null;
        }
        if (configValue != null && configValue.getSource() != 0) {
            return configValue.asBoolean();
        } else {
            String s1 = (String) this.defaults.get(key);
            if (s1 == null) {
                Object o = this.userValues.get(key);
                Boolean obj = null;
                boolean b = o instanceof Boolean;
                Object o1 = o;
                if (!b) {
                    o1 = null;
                }
                Boolean b1 = (Boolean) o1;
                if (b1 != null) {
                    obj = b1;
                }
                if (obj != null) {
                    return obj;
                }
                return false;
            } else{
                String s2 = StringsKt.trim((CharSequence) s1).toString().toLowerCase(Locale.ROOT);
                if (trueValues.contains(s2)) {
                    return true;
                }
                falseValues.contains(s2);
                return false;
            }
        }
    }

    /**
     * Same order as getLong, then narrowed to int: a default of "4294967297" parses to that long
     * and returns 1.
     */
    public final int getInt(String key) {
        FirebaseRemoteConfig firebaseConfig = getFirebaseConfig();
        FirebaseRemoteConfigValue configValue;
        if (firebaseConfig != null) {
            configValue = firebaseConfig.getValue(key);
        } else {
            configValue = null;
        }
        long longValue = 0;
        if (configValue == null || configValue.getSource() == 0) {
            String s1 = (String) defaults.get(key);
            Long l;
            if (s1 != null) {
                String s2 = StringsKt.trim((CharSequence) s1).toString();
                if (s2 != null) {
                    l = StringsKt.toLongOrNull(s2);
                } else {
                    l = null;
                }
                // An unparseable default such as "abc" falls back to a Number in userValues, so 7L
                // gives 7; with neither the result is 0.
                if (l != null) {
                    longValue = l.longValue();
                } else {
                    Object o = userValues.get(key);
                    Number obj = null;
                    Number n = o instanceof Number ? (Number) o : null;
                    if (n != null) {
                        obj = n;
                    }
                    if (obj != null) {
                        longValue = obj.intValue();
                    }
                }
            } else {
                Object o = userValues.get(key);
                Number n1 = o instanceof Number ? (Number) o : null;
                if (n1 != null) {
                    longValue = n1.intValue();
                }
            }
        } else {
            longValue = configValue.asLong();
        }
        return (int) longValue;
    }

    /**
     * Firebase value when its source is not static; else the trimmed default string parsed as
     * long; else a Number in userValues; else 0.
     */
    public final long getLong(String key) {
        FirebaseRemoteConfig firebaseConfig = getFirebaseConfig();
        FirebaseRemoteConfigValue configValue;
        if (firebaseConfig != null) {
            configValue = firebaseConfig.getValue(key);
        } else {
            configValue = null;
        }
        if (configValue == null || configValue.getSource() == 0) {
            String s1 = (String) defaults.get(key);
            if (s1 != null) {
                String s2 = StringsKt.trim((CharSequence) s1).toString();
                if (s2 != null) {
                    Long l = StringsKt.toLongOrNull(s2);
                    if (l != null) {
                        return l.longValue();
                    }
                }
            }
            Object o = userValues.get(key);
            Number obj = null;
            Number n = o instanceof Number ? (Number) o : null;
            if (n != null) {
                obj = n;
            }
            if (obj != null) {
                return obj.longValue();
            }
            return 0L;
        } else{
            return configValue.asLong();
        }
    }

    /**
     * Firebase value when its source is not static; else the default string untrimmed; else a
     * userValues String, or toString of any other userValues value, so Integer 3 gives "3"; a key
     * found nowhere gives "".
     */
    public final String getString(String key) {
        FirebaseRemoteConfig firebaseConfig = getFirebaseConfig();
        FirebaseRemoteConfigValue configValue;
        if (firebaseConfig != null) {
            configValue = firebaseConfig.getValue(key);
        } else {
            configValue = null;
        }
        if (configValue == null || configValue.getSource() == 0) {
            String s1 = (String) defaults.get(key);
            if (s1 == null) {
                Object o = userValues.get(key);
                boolean b = o instanceof String;
                Object o1 = o;
                if (!b) o1 = null;
                String s = (String) o1;
                String s2;
                if (s == null) {
                    Object o2 = userValues.get(key);
                    if (o2 != null) {
                        s2 = o2.toString();
                    } else {
                        s2 = null;
                    }
                    if (s2 != null) {
                        s=s2;
                    } else {
                        s= "";
                    }
                }
                return s;
            } else {
                return s1;
            }
        } else {
            return configValue.asString();
        }
    }

    /**
     * Reads XmlPullParser events until END_DOCUMENT (1), handling START_TAG (2), END_TAG (3) and
     * TEXT (4). Text is appended, so a value split over several TEXT events is joined.
     */
    public final void parseDefaults(XmlResourceParser parser) throws IOException, XmlPullParserException {
        String k = null;
        String v = null;
        Map map = new LinkedHashMap();
        int eventType = parser.getEventType();
        String currentTag = null;

        // <entry><key>...</key><value>...</value></entry> pairs
        while (eventType != 1) {
            String tagName;
            switch (eventType) {
                case 2:
                    tagName = parser.getName();
                    currentTag = tagName;
                    if (tagName != null) {
                        // Each hash case still checks the name with equals, so only exact "entry",
                        // "key" and "value" act; a start of key or value resets its text to empty.
                        switch (tagName.hashCode()) {
                            case 96667762:
                                if (tagName.equals("entry")) {
                                    k = null;
                                    v = null;
                                }
                                break;
                            case 106079:
                                if (tagName.equals("key")) {
                                    k = "";
                                }
                                break;
                            case 111972721:
                                if (tagName.equals("value")) {
                                    v = "";
                                }
                                break;
                        }
                    }
                    break;
                case 3:
                    if (Intrinsics.areEqual(parser.getName(), "entry")) {
                        String k1;
                        if (k != null)
                        k1 = StringsKt.trim((CharSequence) k).toString();
                        else k1 = null;
                        // Keys are trimmed and blank keys dropped; values are kept untrimmed, and
                        // an entry with no value tag stores "". A repeated key overwrites the
                        // value but keeps its first position.
                        if (k1 != null && k1.length() != 0) {
                            String s;
                            if (v != null) {
                                s = v;
                            } else {
                                s = "";
                            }
                            map.put(k1, s);
                        }
                        k =null;
                        v =null;
                    }
                    // Clearing the current tag makes text between tags, such as after </key>, go
                    // nowhere.
                    currentTag =null;
                    break;
                case 4:
                    if (Intrinsics.areEqual(currentTag, "key")) {
                        String s = "";
                        if (k != null) {
                            s = k;
                        }
                        k = s + parser.getText();
                    } else if (Intrinsics.areEqual(currentTag, "value")) {
                        String s = "";
                        if (v != null) {
                            s = v;
                        }
                        v = s + parser.getText();
                    }
                    break;
            }
            eventType = parser.next();
        }
        // Assigned only after the whole document is read, so a parse error leaves the previous
        // defaults in place.
        defaults = map;
    }

    /**
     * Skips a resource already loaded with non-empty defaults. The id is stored before parsing, so
     * a failed parse that left defaults empty lets the same id load again.
     */
    public final void loadDefaults(Context context, int resId) {
        Object result;
        Integer c = this.defaultsResId;
        if (c != null && c.intValue() == resId && !this.defaults.isEmpty()) {
            return;
        }
        this.defaultsResId = resId;
        Context applicationContext;
        // Falls back to Firebase's application context when the given context is null or has none.
        if (context == null || (applicationContext = context.getApplicationContext()) == null) {
            try {
                FirebaseApp app = FirebaseApp.getInstance();
                result = app.getApplicationContext();
            } catch (Throwable e) {
                result = null;
            }
            applicationContext = (Context) result;
        }
        if (applicationContext != null) {
            try {
                // The parser is closed on both paths. On failure the original error goes to the
                // outer catch.
                try (XmlResourceParser xml = applicationContext.getResources().getXml(resId)) {
                    parseDefaults(xml);
                }
            } catch (Throwable e) {
                // unreadable defaults resource: keep the previous defaults
            }
        }
        // Firebase gets the resource as its defaults whether or not the local parse worked, and a
        // background fetch then starts.
        FirebaseRemoteConfig firebaseConfig = getFirebaseConfig();
        if (firebaseConfig != null) {
            firebaseConfig.setDefaultsAsync(resId);
        }
        fetchInBackground();
    }

    /**
     * Same gating as getAllValues; launches CoroutineBlock on the IO dispatcher in a new scope and
     * returns at once.
     */
    public final void fetchInBackground() {
        if (fetchMode != FetchMode.NONE && maxValues > 0) {
            try {
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CoroutineBlock(this, null, (byte) 0));
            } catch (Throwable e) {
                // background fetch is best effort
            }
        }
    }

}
