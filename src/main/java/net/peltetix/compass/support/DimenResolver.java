package net.peltetix.compass.support;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.opengl.Matrix;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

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
import net.peltetix.compass.support.na;

public abstract class DimenResolver {

    public static final String[] interpolatorNames = {"standard", "accelerate", "decelerate", "linear"};

    public static final Object lock = new Object();

    public static final SerializationFactory defaultHolder = new SerializationFactory((byte) 25);

    public static final FeatureEntry[] featureFlags = {
        new FeatureEntry("name_ulr_private", 1L),
        new FeatureEntry("name_sleep_segment_request", 1L),
        new FeatureEntry("get_last_activity_feature_id", 1L),
        new FeatureEntry("support_context_feature_id", 1L),
        new FeatureEntry("get_current_location", 2L),
        new FeatureEntry("get_last_location_with_request", 1L),
        new FeatureEntry("set_mock_mode_with_callback", 1L),
        new FeatureEntry("set_mock_location_with_callback", 1L),
        new FeatureEntry("inject_location_with_callback", 1L),
        new FeatureEntry("location_updates_with_callback", 1L),
        new FeatureEntry("use_safe_parcelable_in_intents", 1L),
        new FeatureEntry("flp_debug_updates", 1L),
        new FeatureEntry("google_location_accuracy_enabled", 1L),
        new FeatureEntry("geofences_with_callback", 1L),
        new FeatureEntry("location_enabled", 1L)
    };

    public static int hashCombine(int seed, List values) {
        return (seed + values.hashCode()) * 31;
    }

    public static dramerex.ze2 parseImpressionSettings(JsonObject json) {
        try {
            int impression;
            int click;
            switch (dramerex.pv1.a(json, "impression_prerequisite", 0)) {
                case 0:
                    impression = 1;
                    break;
                case 1:
                    impression = 2;
                    break;
                case 2:
                    impression = 3;
                    break;
                default:
                    impression = 1;
            }

            switch (dramerex.pv1.a(json, "click_prerequisite", 0)) {
                case 0:
                    click = 1;
                    break;
                case 1:
                    click = 2;
                    break;
                case 2:
                    click = 3;
                    break;
                default:
                    click = 1;
            }

            boolean notificationFlowEnabled = dramerex.pv1.a(json, "notification_flow_enabled", false);
            return new dramerex.ze2(impression, click, notificationFlowEnabled);
        } catch (Exception ex) {
            StringConcatenator concatenator = StringConcatenator.wrapThrowable(ex);
            String message = ex.getMessage();
            if (message == null) {
                message = ex.getClass().getName();
            }
            concatenator.messages.add(message);
            return null;
        }
    }

    public static final Object awaitTask(TaskResult task, CoroutineContinuation continuation) {
        if (task.isComplete()) {
            Exception exception = task.getException();
            if (exception != null) {
                throw sneakyThrow(exception);
            } else if (task.cancelled) {
                throw new CancellationException("Task " + task + " was cancelled normally.");
            } else {
                return task.getResult();
            }
        } else {
            ContinuationHolder holder = new ContinuationHolder(1, Continuations.intercepted(continuation));
            holder.initCancellability();
            task.addOnCompleteListener(BackgroundExecutor2.DIRECT_EXECUTOR, new ContinuationListener(holder));
            return holder.getResult();
        }
    }

    public static int resolveThemeColor(Context context, int attrId) {
        if (!isRichLayout(context)) {
            if (SkinSettings.isCustomColorEnabled(context)) {
                Integer customColor = SkinSettings.getCustomColor(context);
                if (customColor != null) {
                    boolean appliedToBackground = SkinSettings.isColorAppliedToBackground(context);
                    // Dark text on light colors, white text on dark ones
                    int contrastColor = ColorMath.luminance(customColor.intValue()) > 0.52 ? -14142406 : -1;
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
        if (!context.getTheme().resolveAttribute(attrId, value, true)) {
            return 0;
        }
        int type = value.type;
        // Plain color values can be returned directly
        if (type >= 28 && type <= 31) {
            return value.data;
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attrId});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    public abstract void onResult(TrafficState result);

    public abstract void onFailure(Throwable throwable);

    public static boolean deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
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
                return allDeleted;
            }
        } else {
            dir.delete();
            return true;
        }
    }

    public static float getFloatResource(Context context, int resId) {
        Resources resources = context.getResources();
        if (Build.VERSION.SDK_INT >= 29) {
            return na.g(resources, resId);
        }
        ThreadLocal cache = ResourceHelper.TYPED_VALUE_CACHE;
        TypedValue cached = (TypedValue) cache.get();
        TypedValue value;
        if (cached != null) {
            value = cached;
        } else {
            value = new TypedValue();
            cache.set(value);
        }
        resources.getValue(resId, value, true);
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
        if (SkinSettings.getSkinMode(context) == SkinMode.RICH) {
            return true;
        } else {
            return false;
        }
    }

    public static final void migrateWorkDatabase(Context context) {
        File databasePath = context.getDatabasePath("androidx.work.workdb");
        if (databasePath.exists()) {
            TagFactory logger = TagFactory.getInstance();
            logger.getClass();
            File source = context.getDatabasePath("androidx.work.workdb");
            File target = new File(StorageLocator.INSTANCE.getNoBackupFilesDir(context), "androidx.work.workdb");
            String[] suffixes = WorkDatabaseNames.SUFFIXES;
            int capacity = CollectionSizing.mapCapacity(suffixes.length);
            Map<File, File> suffixedPaths = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (String suffix : suffixes) {
                suffixedPaths.put(new File(source.getPath() + suffix), new File(target.getPath() + suffix));
            }
            Map<File, File> migrations;
            if (suffixedPaths.isEmpty()) {
                migrations = Collections.singletonMap(source, target);
            } else {
                LinkedHashMap<File, File> allPaths = new LinkedHashMap<>(suffixedPaths);
                migrations = allPaths;
                allPaths.put(source, target);
            }
            for (Map.Entry<File, File> entry : migrations.entrySet()) {
                File from = entry.getKey();
                File to = entry.getValue();
                if (from.exists()) {
                    if (to.exists()) {
                        TagFactory existingLogger = TagFactory.getInstance();
                        to.toString();
                        existingLogger.getClass();
                    }

                    if (from.renameTo(to)) {
                        from.toString();
                        to.toString();
                    } else {
                        from.toString();
                        to.toString();
                    }

                    TagFactory resultLogger = TagFactory.getInstance();
                    resultLogger.getClass();
                }
            }
        }
    }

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

    public static void rotateAroundCenter(float[] matrix, float degrees) {
        Matrix.translateM(matrix, 0, 0.5F, 0.5F, 0.0F);
        Matrix.rotateM(matrix, 0, degrees, 0.0F, 0.0F, 1.0F);
        Matrix.translateM(matrix, 0, -0.5F, -0.5F, 0.0F);
    }

    public static void flipVertical(float[] matrix) {
        Matrix.translateM(matrix, 0, 0.0F, 0.5F, 0.0F);
        Matrix.scaleM(matrix, 0, 1.0F, -1.0F, 1.0F);
        Matrix.translateM(matrix, 0, -0.0F, -0.5F, 0.0F);
    }

    public static int resolveThemeColorOrDefault(Context context, int attrId, int defaultColor) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attrId});
        int color = typedArray.getColor(0, defaultColor);
        typedArray.recycle();
        return color;
    }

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

    public static void logMessage(int level, String message, int ignored) {
        LogSink.INSTANCE.log(level, message);
    }

    public static int toIntClamped(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static float getFloat(Context context, int resId) {
        return getFloatResource(context, resId);
    }
}
