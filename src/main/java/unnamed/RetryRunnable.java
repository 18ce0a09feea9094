/*
 * Runs a RetryTarget according to a mode byte: modes 0 and 1 run it on the calling thread. Any
 * other mode re-posts a mode 1 copy to the target's executor, so the target then runs there.
 */
package unnamed;

public final class RetryRunnable implements Runnable {
    public final RetryTarget target;
    public final byte mode;
    
    public RetryRunnable(final RetryTarget target, final byte mode) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void run() {
        final byte mode = this.mode;
        final RetryTarget target = this.target;
        switch (mode) {
            case 0: {
                target.run();
                return;
            }
            case 1: {
                target.run();
                return;
            }
            default: {
                // Hands the work over to the target's executor
                target.executor.execute(new RetryRunnable(target, (byte) 1));
                return;
            }
        }
    }
}
