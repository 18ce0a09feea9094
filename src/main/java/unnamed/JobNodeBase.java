/*
 * A job node that, when notified of completion, takes itself out of its job's state using
 * lock-free compare-and-swap loops. If the state is this node alone it becomes the empty state; if
 * the state holds a list, the node marks its own next pointer as removed. Any other state needs no
 * work, and job must be assigned first.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class JobNodeBase extends LinkedListNode implements Disposable, IncompleteState {
    public abstract void onCancelled(Throwable cause);

    public boolean needsCancellation() {
        return true;
    }

    public JobSupport job;

    @Override
    public final boolean isActive() {
        return true;
    }

    public final JobSupport getJob() {
        // The throw null after the helper means this method never returns null when job is unset.
        if (job == null) {
            PropertyChecks.throwUninitialized("job");
            throw null;
        }
        return job;
    }

    @Override
    public final NodeList getList() {
        return null;
    }

    @Override
    public final void notifyCompletion() {
        JobSupport job = getJob();
        while (true) {
            Object state = job.getState();
            if (!(state instanceof JobNodeBase)) {
                if (state instanceof IncompleteState && ((IncompleteState) state).getList() != null) {
                    // Unlink this node by replacing its next pointer with a removed marker
                    while (true) {
                        Object next = getNext();
                        // A next pointer already marked removed, or pointing back to this node,
                        // means the node is already out of the list.
                        if (next instanceof RemovedRef) {
                            return;
                        }
                        if (next == this) {
                            return;
                        }
                        LinkedListNode nextNode = (LinkedListNode) next;
                        Unsafe unsafe = UnsafeAccess.UNSAFE;
                        long removedOffset = LinkedListNode.REMOVED_REF_OFFSET;
                        // The marker is cached on the next node, so repeated removals reuse one
                        // RemovedRef.
                        RemovedRef removed = (RemovedRef) unsafe.getObjectVolatile(nextNode, removedOffset);
                        if (removed == null) {
                            removed = new RemovedRef(nextNode);
                            unsafe.putObjectVolatile(nextNode, removedOffset, removed);
                        }
                        Unsafe casUnsafe;
                        long nextOffset;
                        // The swap is retried only while next is unchanged; if another thread
                        // changed it, the loop re-reads next and starts over.
                        do {
                            casUnsafe = UnsafeAccess.UNSAFE;
                            nextOffset = LinkedListNode.NEXT_OFFSET;
                            if (casUnsafe.compareAndSwapObject(this, nextOffset, next, removed)) {
                                nextNode.correctPrev();
                                return;
                            }
                        } while (casUnsafe.getObjectVolatile(this, nextOffset) == next);
                    }
                }
                return;
            }
            // Another node holds the state alone, so this node is not attached and nothing is
            // removed.
            if (state != this) {
                break;
            }
            // This node is the job's whole state: reset it to the empty state
            EmptyState empty = JobStates.EMPTY;
            Unsafe unsafe;
            long stateOffset;
            // If the state changes before the swap succeeds, the outer loop re-reads it and
            // decides again.
            do {
                unsafe = UnsafeAccess.UNSAFE;
                stateOffset = JobSupport.STATE_OFFSET;
                if (unsafe.compareAndSwapObject(job, stateOffset, state, empty)) {
                    return;
                }
            } while (unsafe.getObjectVolatile(job, stateOffset) == state);
        }
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + DebugStrings.hexAddress(this) + "[job@" + DebugStrings.hexAddress(getJob()) + ']';
    }
}
