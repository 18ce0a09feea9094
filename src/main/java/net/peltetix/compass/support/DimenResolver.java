/*
 * Static helpers for theme colours, files, resources, lists, GL matrices, logging and number
 * clamping. resolveThemeColor checks the user's colour preferences in CompassLabels before it
 * falls back to the theme. getFloat and getFloatResource read float resources, and below API 29
 * they reuse the TypedValue held for the current thread in TYPED_VALUE_CACHE. The matrix helpers
 * change a caller-owned 4x4 float array in place, around the centre of the unit square. The
 * helpers keep no state between calls apart from that per-thread TypedValue.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.opengl.Matrix;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;

import net.peltetix.compass.R;

public abstract class DimenResolver {

    public static final String[] interpolatorNames = {"standard", "accelerate", "decelerate", "linear"};

    public static final Object lock = new Object();

    /** One scratch TypedValue per thread for the resource reads below. */
    public static final ThreadLocal TYPED_VALUE_CACHE = new ThreadLocal();

    /**
     * Adds the list's hash to the seed, then multiplies by 31, wrapping on int overflow; for
     * example seed 1 with a list hash of 2 gives (1 + 2) * 31 = 93.
     */
    public static int hashCombine(int seed, List values) {
        return (seed + values.hashCode()) * 31;
    }

    /**
     * Overrides apply only when the skin mode is not RICH, a custom colour is enabled and an
     * accent is stored; any attribute not matched below falls through to the theme lookup.
     */
    public static int resolveThemeColor(Context context, int attrId) {
        if (!isRichLayout(context)) {
            if (CompassLabels.isCustomColorEnabled(context)) {
                Integer customColor = CompassLabels.readCustomAccent(context);
                if (customColor != null) {
                    boolean appliedToBackground = CompassLabels.isMonochromeEnabled(context);
                    // Dark text on light colors, white text on dark ones
                    int contrastColor = ColorUtils.luminance(customColor.intValue()) > 0.52 ? -14142406 : -1;
                    // In monochrome mode the accent fills the background and toolbar, and text
                    // takes the contrast colour; otherwise only the accent and toolbar attributes
                    // get the accent, and the background gets a fixed dark or white value.
                    if (appliedToBackground) {
                        if (attrId == R.attr.skinBackground || attrId == R.attr.skinToolbarBackground
                                || attrId == R.attr.skinOnAccentOnBackground || attrId == R.attr.skinOnBackgroundInverse) {
                            return customColor;
                        }
                        if (attrId == R.attr.skinOnBackground || attrId == R.attr.skinAccentOnBackground
                                || attrId == R.attr.skinOnToolbarBackground || attrId == R.attr.skinBackgroundInverse
                                || attrId == android.R.attr.textColor || attrId == android.R.attr.textColorPrimary
                                || attrId == android.R.attr.textColorSecondary) {
                            return contrastColor;
                        }
                    } else {
                        if (attrId == R.attr.skinAccentOnBackground || attrId == R.attr.skinToolbarBackground) {
                            return customColor;
                        }
                        if (attrId == R.attr.skinOnAccentOnBackground || attrId == R.attr.skinOnToolbarBackground) {
                            return contrastColor;
                        }
                        if (attrId == R.attr.skinBackground || attrId == R.attr.skinOnBackgroundInverse) {
                            return -14142406;
                        }
                        if (attrId == R.attr.skinOnBackground || attrId == R.attr.skinBackgroundInverse) {
                            return -1;
                        }
                    }
                }
            }
        }
        TypedValue value = new TypedValue();
        // An attribute that the theme cannot resolve gives 0, which is fully transparent.
        if (!context.getTheme().resolveAttribute(attrId, value, true)) {
            return 0;
        }
        int type = value.type;
        // Plain color values can be returned directly
        if (type >= 28 && type <= 31) {
            return value.data;
        }
        // Other value types, such as a reference to a colour state list, are resolved through a
        // TypedArray, which is recycled right after the read so it goes back to the pool.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attrId});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    /**
     * Depth-first: the recursive call runs before the flag is checked, so every child is tried
     * even after one fails, and the directory itself is deleted only when all children went.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles returns null when the directory cannot be listed, and then nothing is
            // deleted.
            if (files == null) {
                return false;
            } else {
                boolean allDeleted = true;
                for (File child : files) {
                    boolean deleted = deleteRecursively(child);
                    boolean result;
                    if (deleted && allDeleted) {
                        result = true;
                    } else {
                        result = false;
                    }
                    allDeleted = result;
                }
                return allDeleted && dir.delete();
            }
        } else {
            dir.delete();
            return true;
        }
    }

    public static float getFloatResource(Context context, int resId) {
        Resources resources = context.getResources();
        // API 29 and later read the float through ResourcesCompat; older versions decode it by
        // hand below.
        if (Build.VERSION.SDK_INT >= 29) {
            return ResourcesCompat.getFloat(resources, resId);
        }
        ThreadLocal cache = TYPED_VALUE_CACHE;
        TypedValue cached = (TypedValue) cache.get();
        TypedValue value;
        if (cached != null) {
            value = cached;
        } else {
            value = new TypedValue();
            cache.set(value);
        }
        resources.getValue(resId, value, true);
        // Type 4 is TypedValue.TYPE_FLOAT; an integer resource (type 0x10) gives a message like
        // "Resource ID #0x7f070012 type #0x10 is not valid".
        if (value.type != 4) {
            StringBuilder message = new StringBuilder("Resource ID #0x");
            message.append(Integer.toHexString(resId));
            message.append(" type #0x");
            message.append(Integer.toHexString(value.type));
            message.append(" is not valid");
            throw new Resources.NotFoundException(message.toString());
        }
        return value.getFloat();
    }

    public static boolean isRichLayout(Context context) {
        if (CompassLabels.getSkinMode(context) == SkinMode.RICH) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a list lazily: null plus x gives x alone, a single value plus y gives a new ArrayList
     * [x, y], and an ArrayList is grown in place; callers must keep the returned object.
     */
    public static final Object appendToList(Object list, Object element) {
        if (list == null) {
            return element;
        } else if (list instanceof ArrayList) {
            ((ArrayList) list).add(element);
            return list;
        } else {
            ArrayList newList = new ArrayList(4);
            newList.add(list);
            newList.add(element);
            return newList;
        }
    }

    /**
     * Post-multiplied, so points first move by -0.5, then rotate about Z, then move back, which
     * rotates about (0.5, 0.5) and not about the origin.
     */
    public static void rotateAroundCenter(float[] matrix, float degrees) {
        Matrix.translateM(matrix, 0, 0.5F, 0.5F, 0.0F);
        Matrix.rotateM(matrix, 0, degrees, 0.0F, 0.0F, 1.0F);
        Matrix.translateM(matrix, 0, -0.5F, -0.5F, 0.0F);
    }

    /**
     * Maps y to 1 - y with x unchanged; for example y = 0.2 becomes 0.8 - 0.5 = 0.3, then -0.3,
     * then 0.7 + ... = 0.8.
     */
    public static void flipVertical(float[] matrix) {
        Matrix.translateM(matrix, 0, 0.0F, 0.5F, 0.0F);
        Matrix.scaleM(matrix, 0, 1.0F, -1.0F, 1.0F);
        Matrix.translateM(matrix, 0, -0.0F, -0.5F, 0.0F);
    }

    /**
     * Reads straight from the theme with none of the custom-colour overrides, and returns
     * defaultColor when the attribute is missing.
     */
    public static int resolveThemeColorOrDefault(Context context, int attrId, int defaultColor) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attrId});
        int color = typedArray.getColor(0, defaultColor);
        typedArray.recycle();
        return color;
    }

    /**
     * Runs only when the tag is loggable at DEBUG; a trailing Throwable argument is detected, and
     * formatting is attempted only when arguments other than that one throwable remain.
     */
    public static void logDebug(String tag, String message, Object... args) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Throwable throwable = null;
            int argCount = args.length;
            if (argCount != 0) {
                Object last = args[argCount - 1];
                if (last instanceof Throwable) {
                    throwable = (Throwable) last;
                }
            }
            if ((throwable == null && args.length > 0) || args.length > 1) {
                String.format(Locale.US, message, args);
            }
            "".concat(String.valueOf(tag));
        }
    }

    /**
     * Same argument handling as logDebug, gated on the VERBOSE level instead.
     */
    public static void logVerbose(String tag, String message, Object... args) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Throwable throwable = null;
            int argCount = args.length;
            if (argCount != 0) {
                Object last = args[argCount - 1];
                if (last instanceof Throwable) {
                    throwable = (Throwable) last;
                }
            }
            if ((throwable == null && args.length > 0) || args.length > 1) {
                String.format(Locale.US, message, args);
            }
            "".concat(tag);
        }
    }

    /**
     * Saturates instead of truncating bits; for example 3_000_000_000L gives Integer.MAX_VALUE,
     * where a plain cast would give a negative number.
     */
    public static int toIntClamped(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static float getFloat(Context context, int resId) {
        return getFloatResource(context, resId);
    }
}
