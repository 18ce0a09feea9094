/*
 * Every kind, 6 or any other, ends in the same call to showConsentDialog on the held activity, so
 * the kind byte selects no other body.
 */
package unnamed;

/**
 * Merged task posted to an activity's main looper: one class, one body per kind.
 * Kind 6: the consent activity settles consent and ads again, on the main thread.
 */
public final class ActivityTask implements Runnable {
    public final BaseConsentActivity activity;
    public final byte kind;

    public ActivityTask(BaseConsentActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
            default:
                activity.showConsentDialog();
        }
    }
}
