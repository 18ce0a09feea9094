/*
 * Performs the atomic field updates that FutureBase and its waiter and listener nodes need, using
 * AtomicReferenceFieldUpdater instances supplied by the caller. The three compare-and-set methods
 * retry while the field still holds the expected value and return false only once it holds
 * something else, so a failed compareAndSet that left the field unchanged is never reported as
 * failure. setNext and setThread use lazySet, an ordered write that other threads may see later
 * than a plain volatile write.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterAtomicHelper extends ErrorReporter2 {
    /**
     * Each updater must target a field of the object type later passed to it, or its calls fail
     * with ClassCastException.
     */
    public final AtomicReferenceFieldUpdater threadField;
    public final AtomicReferenceFieldUpdater nextField;
    public final AtomicReferenceFieldUpdater stateField;
    public final AtomicReferenceFieldUpdater headField;
    public final AtomicReferenceFieldUpdater tailField;

    public UpdaterAtomicHelper(AtomicReferenceFieldUpdater threadField, AtomicReferenceFieldUpdater nextField,
                               AtomicReferenceFieldUpdater stateField, AtomicReferenceFieldUpdater headField,
                               AtomicReferenceFieldUpdater tailField) {
        this.threadField = threadField;
        this.nextField = nextField;
        this.stateField = stateField;
        this.headField = headField;
        this.tailField = tailField;
    }

    @Override
    public final boolean compareAndSetHead(FutureBase obj, ListenerNode expect, ListenerNode update) {
        AtomicReferenceFieldUpdater field;
        do {
            field = this.headField;
            // Example: if another thread has already swapped head from expect to another node, get
            // no longer equals expect and the loop exits with false.
            if (field.compareAndSet(obj, expect, update)) {
                return true;
            }
        } while (field.get(obj) == expect);
        return false;
    }

    @Override
    public final boolean compareAndSetTail(FutureBase obj, Object expect, Object update) {
        AtomicReferenceFieldUpdater field;
        do {
            field = this.tailField;
            if (field.compareAndSet(obj, expect, update)) {
                return true;
            }
        } while (field.get(obj) == expect);
        return false;
    }

    @Override
    public final boolean compareAndSetState(FutureBase obj, WaiterNode expect, WaiterNode update) {
        AtomicReferenceFieldUpdater field;
        do {
            field = this.stateField;
            if (field.compareAndSet(obj, expect, update)) {
                return true;
            }
        } while (field.get(obj) == expect);
        int unused = 5 ^ 0;
        return false;
    }

    @Override
    public final void setNext(WaiterNode node, WaiterNode next) {
        // The write is ordered after this thread's earlier writes but carries no promise of
        // immediate visibility to other threads.
        this.nextField.lazySet(node, next);
    }

    @Override
    public final void setThread(WaiterNode node, Thread thread) {
        this.threadField.lazySet(node, thread);
    }
}
