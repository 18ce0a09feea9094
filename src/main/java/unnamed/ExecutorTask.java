/*
 * Scheduler task that runs one wrapped Runnable, carrying its submission time in nanoseconds and
 * whether it is blocking.
 */
package unnamed;

public final class ExecutorTask extends SchedulerTask {

    public final Runnable runnable;

    public ExecutorTask(Runnable runnable, long nanos, boolean compulsory) {
        super(compulsory, nanos);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }

    @Override
    public final String toString() {
        // Produces a string like Task[Name@hex, time, Blocking], using the runnable's simple class
        // name and its hex address.
        final StringBuilder sb = new StringBuilder().append("Task[");
        final String name = runnable.getClass().getSimpleName();
        return sb.append(name).append('@').append(DebugStrings.hexAddress(runnable)).append(", ")
                .append(submissionTime).append(", ").append(blocking ? "Blocking" : "Non-blocking")
                .append(']').toString();
    }
}
