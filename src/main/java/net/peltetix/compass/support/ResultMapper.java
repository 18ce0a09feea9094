/*
 * Maps a future's result to the next future, with `mode` choosing how. In mode 0 a `Boolean`
 * either logs an event on `owner` and returns an immediate no-op result, or starts `owner.c(0)`.
 * In any other mode the input is a `dramerex.ot0`, and its `x$1()` value picks between two fetch
 * calls on `owner`'s fetcher.
 */
package net.peltetix.compass.support;

public final class ResultMapper implements FutureFunction {
    /**
     * 0 selects the `Boolean` branch; every other value selects the fetch branch.
     */
    public final byte mode;

    public final dramerex.z64 owner;

    public ResultMapper(dramerex.z64 target, byte mode) {
        this.mode = mode;
        this.owner = target;
    }

    @Override
    public final FutureHolder apply(final Object obj) {
        FutureHolder result;
        byte mode = this.mode;
        dramerex.z64 target = this.owner;
        switch (mode) {
            case 0:
                // the flag tells whether the local program has to be replaced
                boolean needsUpdate = ((Boolean) obj).booleanValue();
                if (!needsUpdate) {
                    target.d.b(dramerex.is0.EVENT_ID_PRIMARY_UPDATE_PROGRAM_NOOP_LOCAL_PROGRAM_STILL_VALID);
                    result = CommonUtils.immediateFuture(dramerex.y64.RESULT_NOOP_LOCAL_PROGRAM_STILL_VALID);
                } else {
                    result = target.c(0);
                }
                return result;
            default:
                dramerex.ot0 it = (dramerex.ot0) obj;
                ProgramFetcher fetcher = target.c;
                // Value 2 fetches with two arguments, and value 3 fetches with an extra middle
                // argument taken from `y()`.
                if (it.x$1() == 2) {
                    result = fetcher.fetch(it.w(), it.v().i());
                } else if (it.x$1() == 3) {
                    result = fetcher.fetchWithExtra(it.w(), it.y().i(), it.v().i());
                } else {
                    // Any other value reports an error and returns null instead of a future.
                    Diagnostics.reportError("Unreachable");
                    result = null;
                }
                return result;
        }
    }
}
