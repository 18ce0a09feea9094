/*
 * Sets up the AR screen. It picks an insets controller by API level and sets both system bars to
 * the non-light setting. It then attaches the margins listener to the HUD and starts or reuses the
 * shared camera provider init before transforming it for this activity. The init future lives in
 * CameraBinder.shared and is guarded by its lock, so every caller shares one load; each caller
 * then attaches its own transform. Finally the container is asked to lay out again.
 */
package net.peltetix.compass.ar;

/**
 * Library internals that ArCompassActivity once inlined (the camera provider's shared init, the
 * window insets controllers, view tag stores), replaced there by the public CameraX and androidx
 * calls. Kept out of the build.
 */
final class ArCompassActivityLibrary {
    final void moved() {
        View decorView = getWindow().getDecorView();
        DecorViewWrapper decorWrapper = new DecorViewWrapper(decorView);
        MathUtils2 insetsController;

        int SDK_INT = Build.VERSION.SDK_INT;
        // The checks run from the newest version to the oldest, so each device gets the highest
        // controller its version allows. For example, API 33 skips the 35 branch and takes
        // Api30InsetsController.
        if (SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            insetsController = new Api35InsetsController(window2, decorWrapper);
        } else if (SDK_INT >= Build.VERSION_CODES.R) {
            insetsController = new Api30InsetsController(window2, decorWrapper);
        } else if (SDK_INT >= Build.VERSION_CODES.O) {
            insetsController = new Api26InsetsController(window2, decorWrapper);
        } else {
            insetsController = new LegacyInsetsController(window2, decorWrapper);
        }
        // Both bars get the same false setting, applied through whichever controller was chosen
        // above.
        insetsController.setLightStatusBar(false);
        insetsController.setLightNavigationBar(false);
            WeakHashMap tags = ViewTagStore.tags;
            ViewInsets.setInsetsListener(this.hudContainer, marginsListener);
                // Obtain the shared camera provider, initializing it only once, then bind the preview
                CompassActivity activity = controller.activity;
                CameraBinder binder = CameraBinder.shared;
                FutureResult initFuture;
                // The provider init future is shared through CameraBinder.shared and created at
                // most once. The lock stops two concurrent resumes from starting two loads.
                synchronized (binder.lock) {
                    initFuture = binder.initFuture;
                    // Only the first caller builds a ProviderLoadTask. Later callers, including
                    // those that arrive after the load has finished, get the same future back, so
                    // the provider is loaded at most once for this binder.
                    if (initFuture == null) {
                        CameraContextProvider contextProvider = new CameraContextProvider(activity);
                        initFuture = FutureUtils.fromCallback(
                                new ProviderLoadTask(binder, contextProvider, (byte) 18));
                        binder.initFuture = initFuture;
                    }
                }
                // The binding and initializer are new for each call, so the shared load ends in a
                // ProviderInitializer bound to this activity.
                ActivityBinding binding = new ActivityBinding(activity, (byte) 3);
                ProviderInitializer initializer = new ProviderInitializer(binding, (byte) 1);
                SameThreadExecutor directExecutor = SameThreadExecutor.instance();
                // The transform hangs on the shared future, so it runs only after the provider
                // load completes, with SameThreadExecutor as its executor.
                ProviderFuture providerFuture = FutureUtils.transform(
                        initFuture, new TransformFunction(initializer, (byte) 26), directExecutor);
        WeakHashMap tags = ViewTagStore.tags;
        // Requesting layout again makes the HUD re-apply its margins for the new configuration.
        ViewRequestLayout.requestLayout(container);
    }
}
