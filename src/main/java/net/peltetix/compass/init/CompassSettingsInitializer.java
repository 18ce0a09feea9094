/*
 * An androidx.startup initializer that reports the system locale tags and a filtered sample of the
 * app's preferences to the logger, and then keeps both up to date. It registers one listener built
 * with the logger and the "pref." prefix, and a second listener that is first run once for
 * "pref_skins" so the stored value takes effect at startup. Both listeners are wrapped in the
 * returned object.
 */
package net.peltetix.compass.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.peltetix.compass.support.CrashlyticsLogger;
import androidx.core.os.LocaleListCompat;
import androidx.startup.Initializer;
import net.peltetix.compass.support.PreferenceChangeListener2;
import net.peltetix.compass.support.PreferenceFilter;
import net.peltetix.compass.support.PreferenceListener;
import net.peltetix.compass.support.PreferenceNames;

public final class CompassSettingsInitializer implements Initializer<Object> {
    @Override
    public final Object create(final Context context) {
        final Context appContext = context.getApplicationContext();
        final CrashlyticsLogger logger = (CrashlyticsLogger) CrashlyticsLogger.SANITIZER.get();
        // Reads the device-wide locale list from the system resources rather than from the app
        // context.
        LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
        Object localeDefault = LocaleListCompat.getEmptyLocaleList();
        String languageTags = localeList.toLanguageTags();
        logger.setKeyValue(languageTags, "locale");
        final SharedPreferences preferences = PreferenceNames.getPreferences(appContext);
        LinkedHashMap map = new LinkedHashMap();
        Iterator iterator = preferences.getAll().entrySet().iterator();

        // copies at most 24 accepted preferences, prefixed with "pref."
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // The size check runs before each entry is examined, so the map stops at exactly 24
            // entries, and which ones are kept depends on the iteration order of getAll().
            if (map.size() >= 24) {
                break;
            }

            // Entries with a null key or value, or rejected by PreferenceFilter, are skipped; an
            // accepted key "theme" is stored as "pref.theme".
            if (key != null && value != null && PreferenceFilter.accepts(value, key)) {
                map.put("pref.".concat(key), value);
            }
        }

        logger.setKeyValues(map);

        PreferenceListener prefixListener = new PreferenceListener(logger, "pref.", (byte) 0);
        preferences.registerOnSharedPreferenceChangeListener(prefixListener);

        PreferenceChangeListener2 skinListener = new PreferenceChangeListener2(appContext, (byte) 1);
        // Running the listener by hand applies the current "pref_skins" value once; registering it
        // afterwards covers later changes.
        skinListener.onSharedPreferenceChanged(preferences, "pref_skins");
        preferences.registerOnSharedPreferenceChangeListener(skinListener);
        // SharedPreferences holds registered listeners only weakly, so the returned object, which
        // references both, is what keeps them reachable for whoever retains it.
        return new PreferenceListener(prefixListener, skinListener, (byte) 1);
    }

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
