/*
 * Declares a contract with no behavior of its own. It covers choosing between two int, long, float
 * or double values under a boolean; transforming bytes, strings and text under a flag;
 * Context-based boolean checks; stream openers that take a Function0; readiness checks; and a
 * getter for the backing ValueSource.
 */
package net.peltetix.compass.support;

import android.content.Context;

import java.io.InputStream;

import kotlin.jvm.functions.Function0;

public interface ValueProvider {
    int selectInt(int flag, int fallback);

    long selectLong(long preferredValue, long fallback, boolean preferPreferred);

    byte[] transformBytes(byte[] input, boolean flag);

    String resolveString(Context context, String name);

    InputStream openIndexedStream(Context context, int index, Function0 converter);

    InputStream openNamedStream(Context context, String path, Function0 converter);

    double selectDouble(double primary, double fallback, boolean preferPrimary);

    boolean matchesString(String input, String target);

    int intValue(int value, boolean flag);

    boolean checkContext(Context context);

    /**
     * Unlike selectDouble, the parameter named fallback comes first here and the preferred value
     * second.
     */
    double pickDouble(double fallback, double preferredValue, boolean preferPreferred);

    boolean isEnabled(Context context);

    long pickLong(long value, long fallback, boolean preferValue);

    int sanitizeInt(int value);

    String transformString(String input, boolean flag);

    boolean hasFeature(Context context);

    CharSequence transformText(CharSequence input, boolean flag);

    int pickInt(int primary, int fallback, boolean preferPrimary);

    boolean isReady();

    float pickFloat(float primary, float fallback, boolean preferPrimary);

    boolean isAvailable(Context context);

    boolean isSupported();

    double combineDoubles(double primary, double fallback);

    float combineFloats(float primary, float fallback);

    boolean hasValue();

    ValueSource getSource();
}
