/*
 * Runs one step of startup work chosen by kind. Kind 0 syncs app locales with the platform locale
 * service and then sets AppLocaleManager.initialized. Kind 1, which the
 * ProfileInstallerInitializer constructor also selects, posts kind 2 to the main thread after a
 * 5000 to 5999 ms delay. Kind 2 runs kind 3 on a new single-thread pool, and kind 3 or any other
 * value calls Assertions.writeProfile. Each step creates the next one's StartupTask with the same
 * context.
 */
package net.peltetix.compass.support;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    // Selects which step of the startup chain this task runs
    public final byte kind;
    public final Context context;

    /**
     * The initializer argument is not stored; this form always begins the chain at kind 1.
     */
    public StartupTask(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.kind = 1;
        this.context = context;
    }

    public StartupTask(Context context, byte b) {
        this.kind = b;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        Context context = this.context;
        switch (b) {
            // On API 33 and later, if the locales metadata service component is not enabled (state
            // 1), the stored locales are migrated once. They are applied only when the platform
            // reports no app locales, and then the component is enabled so later runs skip this
            // block.
            case 0:
                int i = Build.VERSION.SDK_INT;
                if (i >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleHolder currentLocales;
                        if (i >= 33) {
                            // The first live delegate that has a context supplies the locale service
                            Object localeService = null;
                            CompactSetIterator iterator = new CompactSetIterator(AppLocaleManager.activeDelegates);
                            while (iterator.hasNext()) {
                                AppLocaleManager delegate = (AppLocaleManager) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((DelegateImpl) delegate).context;
                                if (delegateContext == null) {
                                    continue;
                                }
                                localeService = delegateContext.getSystemService("locale");
                                break;
                            }
                            // With no live delegate holding a context, the platform locales are
                            // treated as empty, so the stored locales are applied below.
                            if (localeService != null) {
                                LocaleList localeList = LocaleManagerApi.getLocales(localeService);
                                currentLocales = new LocaleHolder(new LocaleListWrapper(localeList));
                            } else {
                                currentLocales = LocaleHolder.EMPTY;
                            }
                        } else {
                            currentLocales = AppLocaleManager.requestedLocales;
                            if (currentLocales == null) {
                                currentLocales = LocaleHolder.EMPTY;
                            }
                        }
                        // Stored locales replace the platform setting only when it is empty, so
                        // locales already set on the platform are kept.
                        if (currentLocales.wrapper.localeList.isEmpty()) {
                            String storedLocales = RuntimeHelpers.readStoredLocales(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                LocaleManagerApi.setLocales(systemService, LocaleTags.parse(storedLocales));
                            }
                        }
                        // State 1 is ENABLED and flag 1 is DONT_KILL_APP, so enabling the
                        // component does not kill the app.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Reached on every kind-0 path, including below API 33 and when the component was
                // already enabled.
                AppLocaleManager.initialized = true;
                return;
            case 1:
                // On API 28 and later the main-thread handler comes from AsyncHandlers.create;
                // older releases use a plain Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Adding 5000 to a random value in 0..999 gives a delay between 5000 and 5999 ms;
                // a draw of 250 posts after 5250 ms.
                int nextInt = new Random().nextInt(1000);
                handler.postDelayed(new StartupTask(context, (byte) 2), nextInt + 5000);
                return;
            case 2:
                // With a core size of 0, a maximum of 1 and a keep-alive of 0, a single worker
                // takes the task from the unbounded queue and exits once idle.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
                threadPoolExecutor.execute(new StartupTask(context, (byte) 3));
                return;
            default:
                // Kind 3 reaches this from the pool thread created by kind 2, which keeps
                // writeProfile off the main thread.
                Assertions.writeProfile(context, new InlineExecutor((byte) 1), Assertions.emptyDiagnostics, false);
                return;
        }
    }
}
