/*
 * Runs each task on ArchTaskExecutor's IO thread executor when mode is 0, and directly on the
 * calling thread for any other mode.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SwitchingExecutor implements Executor {
    public final byte mode;

    public SwitchingExecutor(byte b) {
        this.mode = b;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                androidx.arch.core.executor.ArchTaskExecutor.getIOThreadExecutor().execute(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
