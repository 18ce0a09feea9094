/*
 * Collects startup function bodies. They log a failed geoid preload, narrow a source to a cached
 * one, and build observables over context sources on the io scheduler. One body prunes day-stamped
 * set preferences so only today's entry survives, then stores how many sets survived. Each body
 * reads its operands from obj, context or error and returns a marker, a value or null.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved verbatim out of StartupFunction.java: merged kinds no caller uses (5, 11, 12) and inlined Rx, data-store and logger internals, replaced by the public RxJava, DataStore and Crashlytics calls.
 * No app path reaches them; this file stays out of the build.
 */
final class StartupFunctionLibrary {
    // StartupFunction.java, first-commit lines 52-63
    Object moved1(int kind) {
        switch (kind) {
            case 4: {
                int serviceState = CompassService.state;
                AppLog.instance.get();
                // The failure is only logged and the marker is still returned, so startup carries
                // on without the geoid.
                AppLog.error("CompassService : failed to preload EGM2008", error);
                return InitializedMarker.INSTANCE;
            }
            case 5: {
                Source source = (Source) obj;
                // Only a CachedSource passes through; any other source, or null, yields null,
                // since instanceof is false for null.
                if (source instanceof CachedSource) {
                    return (CachedSource) source;
                } else {
                    return null;
                }
            }
        }
    }

    // StartupFunction.java, first-commit lines 67-71
    Object moved2() {
                // A context source of kind 0 is wrapped in a delayed source of kind 1, and the
                // result is subscribed on the io scheduler.
                ContextSource contextSource = new ContextSource(context, (byte) 0);
                DelayedSource delayedSource = new DelayedSource(contextSource, (byte) 1);
                Scheduler scheduler = Schedulers.io;
                // Fails at once with the message "scheduler is null" if the io scheduler is unset.
                NullChecks.requireNonNull(scheduler, "scheduler is null");
                return new ObservableWrapper(delayedSource, scheduler, (byte) 2);
    }

    // StartupFunction.java, first-commit lines 87-91
    Object moved3() {
                // The same chain as moved2, except that the context source has kind 1.
                ContextSource contextSource = new ContextSource(context, (byte) 1);
                DelayedSource delayedSource = new DelayedSource(contextSource, (byte) 1);
                Scheduler scheduler = Schedulers.io;
                NullChecks.requireNonNull(scheduler, "scheduler is null");
                return new ObservableWrapper(delayedSource, scheduler, (byte) 2);
    }

    // StartupFunction.java, first-commit lines 99-142
    Object moved4(int kind) {
        switch (kind) {
            case 11: {
                Request request = (Request) obj;
                // Every request gets the same shared empty config.
                return SessionCodec.emptyConfig;
            }
            case 12: {
                MutablePreferences preferences = (MutablePreferences) obj;
                Map map = preferences.asMap();
                Map values = preferences.snapshotValues;
                // Counts the day sets that survive; the total is stored under COUNT_KEY after the
                // loop.
                long count = 0;

                // Only set-valued preferences take part; all other preferences are left as they
                // are.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (!(entry.getValue() instanceof Set)) {
                        continue;
                    }
                    Key key = (Key) entry.getKey();
                    Set oldDayStringsList = (Set) entry.getValue();
                    // Today's day string is taken afresh from the current time for each entry.
                    String todayDayString = TimeUtils.formatDay(System.currentTimeMillis());
                    if (!oldDayStringsList.contains(todayDayString)) {
                        // Today is not in the set: remove this preference.
                        preferences.checkNotFrozen();
                        values.remove(key);
                        continue;
                    }
                    // Today is in the set: keep only today's entry.
                    Object[] elements = {todayDayString};
                    HashSet set = new HashSet<>(1);
                    Object element = elements[0];
                    Objects.requireNonNull(element);
                    // A new empty set always accepts its first element, so this duplicate branch
                    // never fires here.
                    if (!set.add(element)) {
                        SetChecks.failDuplicate(element, "duplicate element: ");
                        return null;
                    }
                    // The replacement set is unmodifiable.
                    preferences.setPreference(key, Collections.unmodifiableSet(set));
                    count += 1;
                }
                Key countKey = TimeUtils.COUNT_KEY;
                // Example: with three day sets of which one holds today, two keys are removed, one
                // is trimmed, and 1 is stored; with none surviving, the count key is removed
                // instead of storing 0.
                if (count == 0) {
                    preferences.checkNotFrozen();
                    values.remove(countKey);
                } else {
                    preferences.setPreference(countKey, count);
                }
                return null;
            }
        }
    }

    // StartupFunction.java, first-commit lines 144-147
    Object moved5() {
                Request request = (Request) obj;
                // The values of the class-reference call and the pid lookup are discarded; only
                // the new MutablePreferences, built with true, is returned.
                ClassRefs.of(DataStoreProvider.class).describe();
                android.os.Process.myPid();
                return new MutablePreferences(true);
    }

}
