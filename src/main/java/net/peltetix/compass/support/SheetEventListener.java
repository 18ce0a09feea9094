package net.peltetix.compass.support;

/** Receives callbacks carrying a {@link SheetState}. */
public interface SheetEventListener {
    void onStarted(SheetState sheet);

    void onStopped(SheetState sheet);

    void onResumed(SheetState sheet);

    void onPaused(SheetState sheet);
}
