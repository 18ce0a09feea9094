/*
 * Creates threads through the default thread factory and renames each one; which of two fixed
 * names is used is set once by the constructor overload chosen, mode 0 for the FrontendApiService
 * one and 1 for the ClientUploadService one.
 */
package net.peltetix.compass.support;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final byte mode;
    public final ThreadFactory delegate;

    /**
     * The service argument only selects the overload and is not stored.
     */
    public NamedThreadFactory(FrontendApiService frontendApi) {
        this.mode = 0;
        this.delegate = Executors.defaultThreadFactory();
    }

    public NamedThreadFactory(ClientUploadService clientUpload) {
        this.mode = 1;
        this.delegate = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        byte mode = this.mode;
        ThreadFactory threadFactory = this.delegate;
        switch (mode) {
            case 0:
                Thread newThread = threadFactory.newThread(runnable);
                newThread.setName("ScionFrontendApi");
                return newThread;
            default:
                Thread newThread2 = threadFactory.newThread(runnable);
                newThread2.setName("ScionClientUpload");
                return newThread2;
        }
    }
}
