package net.peltetix.compass.support;

import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingLauncher extends Launcher {
    public final AtomicReference launcherRef;

    @Override
    public final void launch(final Object input, final LaunchOptions options) {
        Launcher launcher = (Launcher) this.launcherRef.get();
        if (launcher != null) {
            launcher.launch(input, options);
        } else {
            FragmentUtils.fail("Operation cannot be started before fragment is in created state");
        }

    }

    public DelegatingLauncher(final AtomicReference launcherRef) {
        this.launcherRef = launcherRef;
    }
}
