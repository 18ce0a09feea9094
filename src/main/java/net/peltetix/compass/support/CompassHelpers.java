/*
 * Static helpers for a compass app and its tracking service. They tint a CheckableImageButton's
 * drawable from the combined drawable states of a TextInputLayout and the button, and map integer
 * codes to ImageView scale types. They read the tracking interval and range preferences, clamp
 * them to resource minimums and build Play services location requests. Some route app events:
 * refreshService sends the AltimeterService.CHANGED local broadcast, onTrackingStopped cancels
 * notification 67, and onServiceStarted offers the optimization dialog. The rest close or release
 * resources and read or write Bundle values, while the two property-name arrays are paired by
 * index.
 */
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
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import net.peltetix.compass.CompassService;
import net.peltetix.compass.R;

public abstract class CompassHelpers {
    public static byte level = 2;
    // Full user property names; the short form of each sits at the same index below
    public static final String[] userPropertyNames = {"firebase_last_notification", "first_open_time", "first_visit_time",
            "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install",
            "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number",
            "ga_session_id", "last_gclid", "session_number", "session_id"};
    /**
     * The pairing repeats _sno and _sid, so ga_session_number and session_number share a short
     * form, as do ga_session_id and session_id; a lookup by short name finds the ga_ entry first.
     */
    public static final String[] userPropertyShortNames = {"_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa",
            "_sno", "_sid", "_lgclid", "_sno", "_sid"};

    /**
     * A stateful list is resolved once into a single fixed color, so the icon does not follow
     * later state changes until this runs again; a stateless or null list is applied as is.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList, PorterDuff.Mode mode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            // Mutating first keeps the tint from reaching other drawables that share the same
            // constant state.
            drawable = drawable.mutate();
            if (colorStateList == null || !colorStateList.isStateful()) {
                drawable.setTintList(colorStateList);
            } else {
                int[] drawableState = textInputLayout.getDrawableState();
                int[] drawableState2 = checkableImageButton.getDrawableState();
                int length = drawableState.length;
                // The layout's states come first and the button's are appended, e.g. [focused]
                // plus [checked, enabled] gives a three-entry array matched against the list.
                int[] combinedState = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
                System.arraycopy(drawableState2, 0, combinedState, length, drawableState2.length);
                drawable.setTintList(ColorStateList.valueOf(colorStateList.getColorForState(combinedState, colorStateList.getDefaultColor())));
            }
            // A null mode leaves the drawable's current tint mode in place.
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        // mutate() may return the same instance, so the drawable is reassigned only when it
        // changed; with no drawable both sides are null and nothing is set.
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }

    /**
     * With no pending error the resource is closed or released according to its runtime type; with
     * a pending error it is closed, and a close failure is attached to that error as suppressed so
     * the original stays primary. A null parser does nothing.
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
                    // The common pool is skipped because shutting it down has no effect.
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean terminated = executorService.isTerminated();
                        if (!terminated) {
                            executorService.shutdown();
                            interrupted = 0;
                            // Waits in one-day slices until termination; the first interruption
                            // escalates to shutdownNow once, and waiting continues afterwards.
                            while (!terminated) {
                                try {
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
                        // An interruption swallowed during the wait is restored on the current
                        // thread before returning.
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
                    // Any resource type not matched above is rejected with its string form in the
                    // message.
                    throw new IllegalStateException("Unsupported resource: " + parser);
                }
            }
            try {
                parser.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
        }
    }

    /**
     * Codes 0 to 3, 5 and 6 have their own types; 4 and every other value, e.g. -1 or 9, fall
     * through to CENTER.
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
        // The cast to T is erased at runtime, so th propagates unchanged with its own type; the
        // RuntimeException return type lets callers write throw rethrow(x).
        throw (T) th;
    }

    public static void cancelNotification(Context context) {
        try {
            // "notification" is the NOTIFICATION_SERVICE key; any failure while looking it up or
            // cancelling id 67 is swallowed.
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

    public static final void applySystemBarStyle(android.app.Activity activity, EdgeToEdgeStyle edgeToEdgeStyle, EdgeToEdgeStyle edgeToEdgeStyle2) {
        // Each style decides its own dark flag from the decor view's resources; the newest
        // implementation the device supports styles the bars.
        EdgeToEdgeStyle.enable(activity, edgeToEdgeStyle, edgeToEdgeStyle2);
    }

    public static long getTrackingIntervalMillis(Context context) {
        // The stored value, counted in minutes, comes from the private preferences file named by
        // PreferenceNames.of, with a resource integer as default.
        int interval = context.getSharedPreferences(PreferenceNames.of(context), 0).getInt("pref_tracking_interval", context.getResources().getInteger(R.integer.tracking_interval_default));
        // Example: stored 0 with minimum 1 gives 1 * 60000 = 60000 ms; the long literal keeps the
        // product from overflowing int.
        int min = context.getResources().getInteger(R.integer.tracking_interval_min);
        // Minutes to milliseconds, never below the minimum
        return (interval < min ? min : interval) * 60000L;
    }

    public static LocationRequest buildLocationRequest(Context context) {
        // Priority 100 is the high-accuracy priority, the minimum update interval equals the
        // interval so updates are not batched faster, and a distance of 0 adds no distance filter.
        long trackingIntervalMillis = getTrackingIntervalMillis(context);
        // The interval is at least the minimum minutes times 60000, so this fails only if both the
        // stored value and the minimum are negative.
        // The builder checks the interval (>= 0), the priority and the minimum update interval.
        return new LocationRequest.Builder(100, trackingIntervalMillis).setMinUpdateIntervalMillis(trackingIntervalMillis).setMinUpdateDistanceMeters(0.0f).build();
    }

    public static LocationRequest buildDistanceLocationRequest(Context context) {
        long trackingIntervalMillis = getTrackingIntervalMillis(context);
        // The range is read from the same preferences file as the interval and then clamped to the
        // resource minimum in meters.
        int range = context.getSharedPreferences(PreferenceNames.of(context), 0).getInt("pref_tracking_range", context.getResources().getInteger(R.integer.tracking_range_default));
        float integer = context.getResources().getInteger(R.integer.tracking_range_min);
        // Example: minimum 10 with stored 5 keeps 10.0f, stored 25 gives 25.0f.
        if (range >= integer) {
            integer = range;
        }
        // The builder checks the interval, the priority and the distance (>= 0).
        return new LocationRequest.Builder(100, trackingIntervalMillis).setMinUpdateIntervalMillis(trackingIntervalMillis).setMinUpdateDistanceMeters(integer).build();
    }

    public static void sendOptimizeBroadcast(Context context) {
        // Only receivers registered with LocalBroadcastManager in this process see the
        // "pref_tracking_optimize" action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("pref_tracking_optimize"));
    }

    public static void tintIconForState(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList) {
        Drawable drawable = checkableImageButton.getDrawable();
        // Unlike applyIconTint, a stateless or null list returns without touching the existing
        // tint, and no tint mode is set.
        if (checkableImageButton.getDrawable() == null || colorStateList == null || !colorStateList.isStateful()) {
            return;
        }
        int[] drawableState = textInputLayout.getDrawableState();
        int[] drawableState2 = checkableImageButton.getDrawableState();
        int length = drawableState.length;
        int[] combinedState = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
        System.arraycopy(drawableState2, 0, combinedState, length, drawableState2.length);
        // The concatenated states resolve to one color, falling back to the list's default color
        // when no state set matches.
        int colorForState = colorStateList.getColorForState(combinedState, colorStateList.getDefaultColor());
        Drawable drawableMutate = drawable.mutate();
        drawableMutate.setTintList(ColorStateList.valueOf(colorForState));
        // The mutated drawable is always set back, even when mutate returned the same instance.
        checkableImageButton.setImageDrawable(drawableMutate);
    }

    public static void setLightStatusBars(Window window, boolean z) {
        int sdk = Build.VERSION.SDK_INT;
        // From API 30 on both branches hand z to setDecorFitsSystemWindows.
        if (sdk >= 35) {
            window.setDecorFitsSystemWindows(z);
            return;
        }
        if (sdk >= 30) {
            window.setDecorFitsSystemWindows(z);
            return;
        }
        // Older versions toggle the layout flags of the decor view
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // -1793 is the bitwise complement of 1792, so true clears exactly the bits in 1792 and
        // false sets them, leaving all other flags unchanged.
        decorView.setSystemUiVisibility(z ? systemUiVisibility & (-1793) : systemUiVisibility | 1792);
    }

    public static void updateClickableState(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener) {
        boolean zHasOnClickListeners = checkableImageButton.hasOnClickListeners();
        boolean z = onLongClickListener != null;
        // Example: no click listener but a long-click listener gives focusable true, clickable and
        // pressable false, long-clickable true.
        boolean z2 = zHasOnClickListeners || z;
        checkableImageButton.setFocusable(z2);
        checkableImageButton.setClickable(zHasOnClickListeners);
        checkableImageButton.setPressable(zHasOnClickListeners);
        checkableImageButton.setLongClickable(z);
        // 1 marks the button important for accessibility and 2 hides it, so a button with neither
        // listener is skipped by accessibility services.
        checkableImageButton.setImportantForAccessibility(!z2 ? 2 : 1);
    }

    public static void syncElevation(View view, com.google.android.material.shape.MaterialShapeDrawable drawable) {
        // The drawable takes the summed elevation of every View ancestor, excluding the view
        // itself, when its elevation overlay is enabled.
        com.google.android.material.shape.MaterialShapeUtils.setParentAbsoluteElevation(view, drawable);
    }

    /**
     * Tells a running tracking service that a display setting (unit, coordinate system) changed,
     * so it redraws its notification.
     */
    public static void refreshService(Context context) {
        // Delegates to the same local broadcast that sendAltimeterChanged sends.
        sendAltimeterChanged(context);
    }

    /**
     * Tracking was just started from the card: offers the tracking optimization dialog (battery
     * exemption, optimized mode) unless the user asked not to see it again or it is showing.
     */
    public static void onServiceStarted(androidx.fragment.app.FragmentActivity activity) {
        // The opt-out flag is read from the preferences file named by PreferenceNames.getName and
        // defaults to false.
        if (activity.getSharedPreferences(PreferenceNames.getName(activity), 0).getBoolean("pref_tracking_optimize_dont_show", false)) {
            return;
        }
        androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
        // Showing after state is saved would make the fragment commit fail, and the tag check
        // keeps a second dialog from stacking on one already shown.
        if (manager.isStateSaved() || manager.findFragmentByTag("TrackingOptimizationDialogFragment") != null) {
            return;
        }
        new TrackingOptimizationDialog().show(manager, "TrackingOptimizationDialogFragment");
    }

    /** Tracking ended: the battery-saver warning (id 67) has nothing left to warn about. */
    public static void onTrackingStopped(CompassService service) {
        cancelNotification(service);
    }

    public static void sendAltimeterChanged(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("AltimeterService.CHANGED"));
    }

    // Murmur3-style mixing of a hash code
    public static int hashMix(int value) {
        // Int multiplication wraps on overflow, so every input yields a defined result.
        return Integer.rotateLeft(value * (-862048943), 15) * 461845907;
    }

    public static void putBundleValue(Bundle bundle, Object obj) {
        if (obj instanceof Double) {
            bundle.putDouble("value", ((Double) obj).doubleValue());
        } else if (obj instanceof Long) {
            bundle.putLong("value", ((Long) obj).longValue());
        } else {
            // Anything other than Double or Long is stored as its string, e.g. Integer 5 becomes
            // "5"; a null obj throws NullPointerException here.
            bundle.putString("value", obj.toString());
        }
    }

    public static Object getTypedValue(Bundle bundle, String str, Class cls, Object obj) {
        Object obj2 = bundle.get(str);
        // A missing key or a stored null returns the caller's default.
        if (obj2 == null) {
            return obj;
        }
        // Subclasses of cls are accepted as matches.
        if (cls.isAssignableFrom(obj2.getClass())) {
            return obj2;
        }
        String canonicalName = cls.getCanonicalName();
        String canonicalName2 = obj2.getClass().getCanonicalName();
        android.util.Log.w("CompassHelpers", "Invalid conditional user property field type. '" + str + "' expected [" + canonicalName + "] but was [" + canonicalName2 + "]");
        // A type mismatch returns null rather than the default, after logging both class names.
        return null;
    }
}
