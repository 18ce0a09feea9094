/*
 * Single shared reader of packaged asset files. getInstance ignores its context and always returns
 * the same object. read opens the named asset through whichever context the caller passes.
 */
package net.peltetix.compass.support;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import kotlin.jvm.functions.Function0;

/**
 * Opens the app's bundled data files (its assets) by name, one instance per process. The geoid
 * loaders (StartupFunction kinds 7 and 8) name their data file by a blanked literal, so opening it
 * fails there.
 */
public final class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    public static ConfigProvider getInstance(Context context) {
        return INSTANCE;
    }

    /** The named file; defaults is the caller's lambda (a SettingsDefaults kind) and is not called. */
    public InputStream read(Context context, String name, Function0<?> defaults) {
        try {
            // The stream comes from the given context's AssetManager and belongs to the caller,
            // who must close it.
            return context.getAssets().open(name);
        } catch (IOException e) {
            // A missing or unreadable asset surfaces as an unchecked exception, so callers need no
            // throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
