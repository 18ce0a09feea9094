package net.peltetix.compass.support;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.WorkSource;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;

import dramerex.ek3;
import dramerex.gu;
import dramerex.k2;
import dramerex.l2;
import dramerex.r21;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import net.peltetix.compass.R;

/**
 * Stateless static helpers for tinting, system bars, location requests, quirk loading, resource
 * closing and bundle values.
 */
public abstract class CompassHelpers implements HelperContract {
    public static byte level = 2;
    public static final TaggedObject taggedObject = new TaggedObject((byte) 9);
    public static final NamedSymbol stateReg = new NamedSymbol("STATE_REG", (byte) 10);
    public static final NamedSymbol stateCompleted = new NamedSymbol("STATE_COMPLETED", (byte) 10);
    public static final NamedSymbol stateCancelled = new NamedSymbol("STATE_CANCELLED", (byte) 10);
    public static final NamedSymbol noResult = new NamedSymbol("NO_RESULT", (byte) 10);
    public static final NamedSymbol paramClause0 = new NamedSymbol("PARAM_CLAUSE_0", (byte) 10);
    public static final TaggedValue taggedValue = new TaggedValue((byte) 22);
    // Full user property names; the short form of each sits at the same index below
    public static final String[] userPropertyNames = {"firebase_last_notification", "first_open_time", "first_visit_time",
            "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install",
            "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number",
            "ga_session_id", "last_gclid", "session_number", "session_id"};
    /**
     * Index-aligned with userPropertyNames, so both arrays must keep the same length and order.
     * Two full names share "_sno" and two share "_sid", so the mapping is not one-to-one.
     */
    public static final String[] userPropertyShortNames = {"_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa",
            "_sno", "_sid", "_lgclid", "_sno", "_sid"};

    /**
     * An unknown value throws a checked Exception through rethrow, so callers receive it
     * undeclared. The message names CompassHelpers, not k2.
     */
    public static k2 fromValue(int value) {
        try {
            k2 result = (k2) k2.c.get(value);
            if (result != null) {
                return result;
            }
            throw new Exception("Invalid for value enum " + CompassHelpers.class.getName() + ": " + value);
        } catch (Throwable th) {
            // The original throwable propagates unchanged; rethrow is called only so this line can
            // use "throw".
            throw rethrow(th);
        }
    }

    public static final r21 noFillResponse(ek3 response) {
        // The error's own text is used when present; otherwise "No fill." is used.
        gu error = response.b.g;
        return new r21(error != null ? error.toString() : "No fill.", 2);
    }

    /**
     * Null list or format fails at once through getClass(). A type of 0 is rejected with a
     * NullPointerException before any key is built.
     */
    public static final String joinKeys(long time, l2 format, int type, List list) {
        list.getClass();
        format.getClass();
        if (type != 0) {
            // The cache key for this format, type and time is added after the list entries, and
            // everything is joined with "_".
            return ListUtils.join(ListUtils.append(list, SdkUtils.buildCacheKey(format, type, time, null)), "_", null, null, 0, null, 62);
        }
        throw null;
    }

    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList, PorterDuff.Mode mode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            // mutate() keeps the tint from spreading to other drawables that share the same
            // constant state.
            drawable = drawable.mutate();
            // With a null or stateless list the list is applied as is, so a null list clears any
            // existing tint.
            if (colorStateList == null || !colorStateList.isStateful()) {
                drawable.setTintList(colorStateList);
            } else {
                // A stateful list is resolved once, against the field's states followed by the
                // button's. For example, 3 field states and 2 button states give one 5-entry
                // array.
                int[] drawableState = textInputLayout.getDrawableState();
                int[] drawableState2 = checkableImageButton.getDrawableState();
                int length = drawableState.length;
                int[] combinedState = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
                System.arraycopy(drawableState2, 0, combinedState, length, drawableState2.length);
                drawable.setTintList(ColorStateList.valueOf(colorStateList.getColorForState(combinedState, colorStateList.getDefaultColor())));
            }
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        // mutate() may return a new instance, so the button is updated only when the drawable
        // object changed. With no drawable, both sides are null and nothing is set.
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }

    /**
     * When the metadata key is absent, default quirks stay enabled. Force lists that are missing
     * or unreadable come back empty rather than failing.
     */
    public static QuirkConfig loadQuirkSettings(Context context, Bundle bundle) {
        boolean defaultEnabled = bundle.getBoolean("androidx.camera.core.quirks.DEFAULT_QUIRK_ENABLED", true);
        String[] forceEnabled = loadStringArray(context, bundle, "androidx.camera.core.quirks.FORCE_ENABLED");
        String[] forceDisabled = loadStringArray(context, bundle, "androidx.camera.core.quirks.FORCE_DISABLED");
        Assertions.debug("QuirkSettingsLoader");
        Assertions.debug("QuirkSettingsLoader");
        Arrays.toString(forceEnabled);
        Assertions.debug("QuirkSettingsLoader");
        Arrays.toString(forceDisabled);
        Assertions.debug("QuirkSettingsLoader");
        return new QuirkConfig(defaultEnabled, new HashSet(loadQuirkClasses(forceEnabled)), new HashSet(loadQuirkClasses(forceDisabled)));
    }

    /**
     * With no pending error, the parser is closed by the first kind it matches. With a pending
     * error, a close failure is attached to that error as suppressed and does not replace it.
     */
    public static final void closeQuietly(XmlResourceParser parser, Throwable error) throws Exception {
        int interrupted;
        if (parser != null) {
            if (error == null) {
                if (parser instanceof AutoCloseable) {
                    ((AutoCloseable) parser).close();
                    return;
                }
                if (parser instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) parser;
                    // The common pool is never shut down, because other code shares it.
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean terminated = executorService.isTerminated();
                        if (!terminated) {
                            executorService.shutdown();
                            interrupted = 0;
                            while (!terminated) {
                                try {
                                    // Waits in one-day slices until termination. The first
                                    // interrupt escalates to shutdownNow, and later interrupts
                                    // only keep waiting.
                                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException unused) {
                                    if (interrupted == 0) {
                                        executorService.shutdownNow();
                                        interrupted = 1;
                                    }
                                }
                            }
                        } else {
                            interrupted = 0;
                        }
                        // The interrupt swallowed while waiting is restored so the caller can
                        // still see it.
                        if (interrupted != 0) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (parser instanceof TypedArray) {
                    ((TypedArray) parser).recycle();
                    return;
                } else if (parser instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) parser).release();
                    return;
                } else if ((Object) parser instanceof MediaDrm) {
                    ((MediaDrm) (Object) parser).release();
                    return;
                } else {
                    Failures.fail();
                    return;
                }
            }
            try {
                MathUtils.closeResource(parser);
            } catch (Throwable closeError) {
                NavigationUtils.attachSuppressed(error, closeError);
            }
        }
    }

    /**
     * 4 and every unlisted value map to CENTER.
     */
    public static ImageView.ScaleType scaleTypeFromInt(int value) {
        if (value == 0) {
            return ImageView.ScaleType.FIT_XY;
        }
        if (value == 1) {
            return ImageView.ScaleType.FIT_START;
        }
        if (value == 2) {
            return ImageView.ScaleType.FIT_CENTER;
        }
        if (value == 3) {
            return ImageView.ScaleType.FIT_END;
        }
        if (value == 5) {
            return ImageView.ScaleType.CENTER_CROP;
        }
        if (value == 6) {
            return ImageView.ScaleType.CENTER_INSIDE;
        }
        return ImageView.ScaleType.CENTER;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Generic erasure makes this cast unchecked, so any throwable leaves here as is, checked
        // or not.
        throw (T) th;
    }

    /**
     * Only type 1 gives SecondaryNavigation. 0 and every other value give PrimaryNavigation.
     */
    public static NavigationUtils createErrorHandler(int type) {
        if (type != 0) {
            return type != 1 ? new PrimaryNavigation() : new SecondaryNavigation();
        }
        return new PrimaryNavigation();
    }

    /**
     * Cancels only notification id 67, so it must match the id used when posting. Every exception
     * is swallowed, so a missing service never reaches the caller.
     */
    public static void cancelNotification(Context context) {
        try {
            Object systemService = context.getSystemService("notification");
            NotificationManager notificationManager = null;
            NotificationManager notificationManager2 = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
            if (notificationManager2 != null) {
                notificationManager = notificationManager2;
            }
            if (notificationManager != null) {
                notificationManager.cancel(67);
            }
        } catch (Exception unused) {
        }
    }

    public static final void applySystemBarStyle(BaseActivity2 activity, EdgeToEdgeStyle edgeToEdgeStyle, EdgeToEdgeStyle edgeToEdgeStyle2) {
        View decorView = activity.getWindow().getDecorView();
        decorView.getClass();
        Resources resources = decorView.getResources();
        resources.getClass();
        // Each style decides its own dark flag from the decor view's resources.
        boolean isDark = ((Boolean) edgeToEdgeStyle.darkModeCheck.invoke(resources)).booleanValue();
        Resources resources2 = decorView.getResources();
        resources2.getClass();
        boolean isDark2 = ((Boolean) edgeToEdgeStyle2.darkModeCheck.invoke(resources2)).booleanValue();
        int sdk = Build.VERSION.SDK_INT;
        // Checks run from the newest API down, so each device gets the newest implementation it
        // supports.
        CompassLabels edgeToEdge = sdk >= 30 ? new EdgeToEdgeApi30() : sdk >= 29 ? new WindowBarsStyler() : sdk >= 28 ? new EdgeToEdgeApi28() : sdk >= 26 ? new EdgeToEdgeController() : new EdgeToEdgeLegacy();
        Window window = activity.getWindow();
        window.getClass();
        edgeToEdge.setUp(edgeToEdgeStyle, edgeToEdgeStyle2, window, decorView, isDark, isDark2);
        Window window2 = activity.getWindow();
        window2.getClass();
        // adjust runs after setUp on the same window.
        edgeToEdge.adjust(window2);
    }

    /**
     * The stored minutes are raised to the minimum. For example, a stored 5 gives 300000 ms. The
     * long multiplier avoids int overflow for large values.
     */
    public static long getTrackingIntervalMillis(Context context) {
        int interval = context.getSharedPreferences(PreferenceNames.of(context), 0).getInt("pref_tracking_interval", context.getResources().getInteger(R.integer.tracking_interval_default));
        int min = context.getResources().getInteger(R.integer.tracking_interval_min);
        // Minutes to milliseconds, never below the minimum
        return (interval < min ? min : interval) * 60000L;
    }

    /**
     * Returns an empty array, never null, when the key is absent, holds no int resource id, or
     * names a missing array.
     */
    public static String[] loadStringArray(Context context, Bundle bundle, String key) {
        if (!bundle.containsKey(key)) {
            return new String[0];
        }
        // Bundle.getInt yields the default -1 both for a missing value and for a value of another
        // type.
        int resId = bundle.getInt(key, -1);
        if (resId == -1) {
            Assertions.debug("QuirkSettingsLoader");
            return new String[0];
        }
        try {
            return context.getResources().getStringArray(resId);
        } catch (Resources.NotFoundException unused) {
            Assertions.debug("QuirkSettingsLoader");
            return new String[0];
        }
    }

    /**
     * Only minUpdateDistanceMeters differs from buildDistanceLocationRequest, which passes the
     * configured range where this one passes 0.
     */
    public static LocationRequest buildLocationRequest(Context context) {
        long trackingIntervalMillis = getTrackingIntervalMillis(context);
        // The interval is at least the minimum minutes times 60000, so this fails only if both the
        // stored value and the minimum are negative.
        Checks2.require("intervalMillis must be greater than or equal to 0", trackingIntervalMillis >= 0);
        ResourceUtils.checkPriority(100);
        Checks2.require("minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL", trackingIntervalMillis == -1 || trackingIntervalMillis >= 0);
        return new LocationRequest(100, trackingIntervalMillis, trackingIntervalMillis, Math.max(0L, trackingIntervalMillis), Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE, 0.0f, true, trackingIntervalMillis, 0, 0, false, new WorkSource(null), null);
    }

    /**
     * Same request as buildLocationRequest, plus a minimum update distance in meters.
     */
    public static LocationRequest buildDistanceLocationRequest(Context context) {
        long trackingIntervalMillis = getTrackingIntervalMillis(context);
        Checks2.require("intervalMillis must be greater than or equal to 0", trackingIntervalMillis >= 0);
        ResourceUtils.checkPriority(100);
        int range = context.getSharedPreferences(PreferenceNames.of(context), 0).getInt("pref_tracking_range", context.getResources().getInteger(R.integer.tracking_range_default));
        float integer = context.getResources().getInteger(R.integer.tracking_range_min);
        // The stored range is raised to the minimum. For example, a minimum of 10 and a stored 5
        // give 10.0.
        if (range >= integer) {
            integer = range;
        }
        Checks2.require("minUpdateDistanceMeters must be greater than or equal to 0", integer >= 0.0f);
        return new LocationRequest(100, trackingIntervalMillis, trackingIntervalMillis, Math.max(0L, trackingIntervalMillis), Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE, integer, true, trackingIntervalMillis, 0, 0, false, new WorkSource(null), null);
    }

    public static void sendOptimizeBroadcast(Context context) {
        // Receivers must register this exact action string, which equals the preference key.
        LocalBroadcaster.from(context).send(new Intent("pref_tracking_optimize"));
    }

    /**
     * Unlike applyIconTint, this does nothing for a null or stateless list, so an existing tint is
     * kept.
     */
    public static void tintIconForState(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() == null || colorStateList == null || !colorStateList.isStateful()) {
            return;
        }
        int[] drawableState = textInputLayout.getDrawableState();
        int[] drawableState2 = checkableImageButton.getDrawableState();
        int length = drawableState.length;
        int[] combinedState = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
        System.arraycopy(drawableState2, 0, combinedState, length, drawableState2.length);
        // The color is resolved for field states followed by button states, then applied as a
        // single-color list.
        int colorForState = colorStateList.getColorForState(combinedState, colorStateList.getDefaultColor());
        Drawable drawableMutate = drawable.mutate();
        drawableMutate.setTintList(ColorStateList.valueOf(colorForState));
        checkableImageButton.setImageDrawable(drawableMutate);
    }

    /**
     * Each name is loaded with Class.forName, which also initializes the class. Names that fail to
     * load or are not Marker2 types are logged and skipped, and duplicates collapse in the set.
     */
    public static HashSet loadQuirkClasses(String[] classNames) {
        HashSet hashSet = new HashSet();
        for (String str : classNames) {
            Class quirkClass = null;
            try {
                Class<?> cls = Class.forName(str);
                if (!Marker2.class.isAssignableFrom(cls)) {
                    Assertions.debug("QuirkSettingsLoader");
                } else {
                    quirkClass = cls;
                }
            } catch (ClassNotFoundException e) {
                Assertions.debug("QuirkSettingsLoader");
                quirkClass = null;
            }
            if (quirkClass != null) {
                hashSet.add(quirkClass);
            }
        }
        return hashSet;
    }

    public static void setLightStatusBars(Window window, boolean z) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 35) {
            DecorFitsCompat.setApi35(window, z);
            return;
        }
        if (sdk >= 30) {
            DecorFitsCompat.setApi30(window, z);
            return;
        }
        // Older versions toggle the layout flags of the decor view
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // -1793 is the complement of 1792 (0x700). true clears exactly those bits, false sets
        // them, and all other visibility bits are kept.
        decorView.setSystemUiVisibility(z ? systemUiVisibility & (-1793) : systemUiVisibility | 1792);
    }

    /**
     * Call again whenever listeners change. Focus and accessibility follow either listener, while
     * clicks and presses follow only the click listener.
     */
    public static void updateClickableState(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener) {
        boolean zHasOnClickListeners = checkableImageButton.hasOnClickListeners();
        boolean z = onLongClickListener != null;
        boolean z2 = zHasOnClickListeners || z;
        checkableImageButton.setFocusable(z2);
        checkableImageButton.setClickable(zHasOnClickListeners);
        checkableImageButton.setPressable(zHasOnClickListeners);
        checkableImageButton.setLongClickable(z);
        // 1 makes the button important for accessibility; 2 hides it when neither listener is set.
        checkableImageButton.setImportantForAccessibility(!z2 ? 2 : 1);
    }

    public static void syncElevation(View view, ElevatedShapeDrawable drawable) {
        ElevationOverlay overlay = drawable.state.overlay;
        if (overlay == null || !overlay.enabled) {
            return;
        }
        // Sums the elevation of every View ancestor, excluding the view itself. For example,
        // parents at 4 and 2 give 6.
        ViewParent parent = view.getParent();
        float elevation = 0.0f;
        while (parent instanceof View) {
            elevation += ((View) parent).getElevation();
            parent = parent.getParent();
        }
        ShapeDrawableState state = drawable.state;
        // The drawable is updated only on a real change, so repeated calls cost only the parent
        // walk.
        if (state.elevation != elevation) {
            state.elevation = elevation;
            drawable.updateElevation();
        }
    }

    public static void sendAltimeterChanged(Context context) {
        LocalBroadcaster.from(context).send(new Intent("AltimeterService.CHANGED"));
    }

    // Murmur3-style mixing of a hash code
    public static int hashMix(int value) {
        // The constants are 0xcc9e2d51 and 0x1b873593, and products wrap in 32 bits. There is no
        // finalization step, so 0 maps to 0.
        return Integer.rotateLeft(value * (-862048943), 15) * 461845907;
    }

    /**
     * Only Double and Long keep their type under "value". Anything else, including Integer or
     * Boolean, is stored as its string, and a null obj throws.
     */
    public static void putBundleValue(Bundle bundle, Object obj) {
        if (obj instanceof Double) {
            bundle.putDouble("value", ((Double) obj).doubleValue());
        } else if (obj instanceof Long) {
            bundle.putLong("value", ((Long) obj).longValue());
        } else {
            bundle.putString("value", obj.toString());
        }
    }

    /**
     * A missing or null entry gives the default. cls must be a boxed type, since Bundle values are
     * objects and a primitive class never matches.
     */
    public static Object getTypedValue(Bundle bundle, String str, Class cls, Object obj) {
        Object obj2 = bundle.get(str);
        if (obj2 == null) {
            return obj;
        }
        // A subclass or implementation of cls is accepted as is.
        if (cls.isAssignableFrom(obj2.getClass())) {
            return obj2;
        }
        String canonicalName = cls.getCanonicalName();
        String canonicalName2 = obj2.getClass().getCanonicalName();
        // On a type mismatch the failure names the key and both class names, then null is
        // returned.
        Failures.failWith(Formatter.finish(Formatter.builder("Invalid conditional user property field type. '", str, "' expected [", canonicalName, "] but was ["), canonicalName2, "]"));
        return null;
    }
}
