/*
 * Both page callbacks call refresh(false) on the ScrollSyncTarget passed as obj, but only for kind
 * 3. The int argument and every other kind are ignored.
 */
package net.peltetix.compass.support;

/**
 * Library internals of DispatchCallback that no app path reaches (a tab-layout mediator's page
 * callback, kind 3), kept out of the build.
 */
final class DispatchCallbackLibrary {
    public final void onScrollStateChanged(int i, Object obj, byte b) {
        switch (b) {
            case 3:
                ((ScrollSyncTarget) obj).refresh(false);
                return;
        }
    }

    public final void onSelected(int i, Object obj, byte b) {
        switch (b) {
            case 3:
                ((ScrollSyncTarget) obj).refresh(false);
                return;
        }
    }
}
