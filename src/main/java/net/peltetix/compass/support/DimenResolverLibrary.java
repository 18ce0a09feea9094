/*
 * Holds several independent helpers with no shared state: a feature table, a parser of impression
 * settings from JSON, a suspending await on a TaskResult, a move of WorkManager's database files,
 * a log call and an unchecked rethrow. Callers use each helper on its own, and none depends on
 * another being called first.
 */
package net.peltetix.compass.support;

/**
 * Library internals that R8 merged into DimenResolver (location feature flags, ad impression
 * settings, Task.await, WorkManager's database move, log sink), which no app path reaches. Kept
 * out of the build.
 */
abstract class DimenResolverLibrary {

    /**
     * Created once with kind 25 when the class initialises.
     */
    public static final SerializationFactory defaultHolder = new SerializationFactory((byte) 25);

    /**
     * Each entry pairs a feature name with a version number; get_current_location is at 2, every
     * other entry at 1.
     */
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

    /**
     * Reads two prerequisites and a flag from the JSON object. Both prerequisites map 0, 1 and 2
     * to 1, 2 and 3, and any other value, or a missing key read as 0, to 1. For
     * impression_prerequisite 2 and a missing click_prerequisite the result holds 3 and 1. Any
     * exception is recorded and null is returned.
     */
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
            // Exceptions without a message are recorded under their class name, so an entry is
            // always added.
            if (message == null) {
                message = ex.getClass().getName();
            }
            concatenator.messages.add(message);
            return null;
        }
    }

    /**
     * A finished task is settled at once: its exception is rethrown unwrapped, checked before
     * cancellation, then a cancelled task throws CancellationException, and only then is the
     * result returned. An unfinished task gets a listener on the direct executor that completes
     * the holder; the method returns whatever holder.getResult() gives at that moment.
     */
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

    public abstract void onResult(TrafficState result);

    public abstract void onFailure(Throwable throwable);

    /**
     * Moves WorkManager's database file and its suffixed companion files from the app database
     * directory to the no-backup directory, only when the main file exists.
     */
    public static final void migrateWorkDatabase(Context context) {
        File databasePath = context.getDatabasePath("androidx.work.workdb");
        if (databasePath.exists()) {
            TagFactory logger = TagFactory.getInstance();
            logger.getClass();
            File source = context.getDatabasePath("androidx.work.workdb");
            File target = new File(StorageLocator.INSTANCE.getNoBackupFilesDir(context), "androidx.work.workdb");
            String[] suffixes = WorkDatabaseNames.SUFFIXES;
            int capacity = CollectionSizing.mapCapacity(suffixes.length);
            // Capacity is sized from the suffix count and is at least 16.
            Map<File, File> suffixedPaths = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (String suffix : suffixes) {
                suffixedPaths.put(new File(source.getPath() + suffix), new File(target.getPath() + suffix));
            }
            Map<File, File> migrations;
            // With no suffixes, only the main file is moved.
            if (suffixedPaths.isEmpty()) {
                migrations = Collections.singletonMap(source, target);
            } else {
                LinkedHashMap<File, File> allPaths = new LinkedHashMap<>(suffixedPaths);
                migrations = allPaths;
                // Inserted after the suffixed paths, so in this LinkedHashMap the main file is
                // moved last.
                allPaths.put(source, target);
            }
            for (Map.Entry<File, File> entry : migrations.entrySet()) {
                File from = entry.getKey();
                File to = entry.getValue();
                // A missing source is skipped. An existing target is not removed first, and a
                // failed rename changes nothing in the flow, so the remaining files are still
                // tried.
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

    /**
     * The third argument is ignored; only the level and the message reach LogSink.
     */
    public static void logMessage(int level, String message, int ignored) {
        LogSink.INSTANCE.log(level, message);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
