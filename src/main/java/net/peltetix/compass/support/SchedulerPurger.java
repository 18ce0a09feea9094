package net.peltetix.compass.support;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SchedulerPurger {
    public static final boolean PURGE_ENABLED;
    public static final int PURGE_PERIOD_SECONDS;
    public static final AtomicReference<ScheduledExecutorService> PURGE_EXECUTOR = new AtomicReference();
    public static final ConcurrentHashMap<Object, Object> SCHEDULED_WORKERS = new ConcurrentHashMap();

    static {
        boolean shouldEnablePurge = true;
        int purgeIntervalSeconds = 1;

        // Check purge-enabled property
        try {
            String purgeEnabledProperty = System.getProperty("rx2.purge-enabled");
            if (purgeEnabledProperty != null) {
                shouldEnablePurge = "true".equals(purgeEnabledProperty);
            }
        } catch (Throwable ignored) {
            // Falls back to the default
        }

        PURGE_ENABLED = shouldEnablePurge;

        // Only proceed with purge period if purge is enabled
        if (shouldEnablePurge) {
            try {
                String purgePeriodProperty = System.getProperty("rx2.purge-period-seconds");
                if (purgePeriodProperty != null) {
                    purgeIntervalSeconds = Integer.parseInt(purgePeriodProperty);
                }
            } catch (Throwable ignored) {

            }
        }
        PURGE_PERIOD_SECONDS = purgeIntervalSeconds;

        // If purge is enabled, initialize the executor
        if (shouldEnablePurge) {
            outer:
            while (true) {
                AtomicReference<ScheduledExecutorService> executorRef = PURGE_EXECUTOR;
                ScheduledExecutorService existingExecutor = executorRef.get();

                // If there's already an executor, we're done
                if (existingExecutor != null) {
                    break;
                }

                // Create new executor and try to set it
                ScheduledExecutorService newExecutor = Executors.newScheduledThreadPool(
                        1,
                        new NamedThreadFactory("RxSchedulerPurge")
                );

                do {
                    if (executorRef.compareAndSet(existingExecutor, newExecutor)) {
                        // Successfully set the new executor, now schedule the purge task
                        RunnableActions purgeTask = new RunnableActions((byte) 4);
                        newExecutor.scheduleAtFixedRate(
                                purgeTask,
                                purgeIntervalSeconds,
                                purgeIntervalSeconds,
                                TimeUnit.SECONDS
                        );
                        break outer;
                    }
                } while (executorRef.get() == existingExecutor);

                // Another executor was set first, clean up and check again
                newExecutor.shutdownNow();
            }
        }
    }
}
