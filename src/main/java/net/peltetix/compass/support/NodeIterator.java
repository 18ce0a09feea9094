/*
 * Iterates a linked chain of entries from a start entry up to and including an end entry,
 * following next or prev links by direction, and repairs its position when an entry is unlinked
 * during iteration.
 */
package net.peltetix.compass.support;

import java.util.Iterator;

/** Walks linked entries forward through {@code next} when direction is 0, otherwise backward through {@code prev}. */
public final class NodeIterator extends EntryRemovalListener implements Iterator {
    public final byte direction;
    public LinkedEntry end;
    public LinkedEntry next;

    public NodeIterator(LinkedEntry start, LinkedEntry last, byte b) {
        this.direction = b;
        this.end = last;
        this.next = start;
    }

    @Override
    public final void unlink(LinkedEntry linkedEntry) {
        LinkedEntry linkedEntry2 = this.end;
        // Removing the only remaining entry, which is both the pending and the end entry, empties
        // the iterator.
        if (linkedEntry2 == linkedEntry && linkedEntry == this.next) {
            this.next = null;
            this.end = null;
            linkedEntry2 = null;
        }
        // For a forward walk A, B, C with end C, unlinking C moves end to C.prev, so the walk
        // stops after B.
        if (linkedEntry2 == linkedEntry) {
            // The end marker moves one step against the walking direction.
            switch (this.direction) {
                case 0:
                    linkedEntry2 = linkedEntry2.prev;
                    break;
                default:
                    linkedEntry2 = linkedEntry2.next;
                    break;
            }
            this.end = linkedEntry2;
        }
        LinkedEntry linkedEntry4 = this.next;
        if (linkedEntry4 == linkedEntry) {
            LinkedEntry linkedEntry5 = this.end;
            LinkedEntry linkedEntry6 = null;
            // Pending equal to end, or no end at all, means nothing follows, so next becomes null
            // and hasNext turns false.
            if (!(linkedEntry4 == linkedEntry5 || linkedEntry5 == null)) {
                linkedEntry6 = nextInDirection(linkedEntry4);
            }
            this.next = linkedEntry6;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override
    public final Object next() {
        LinkedEntry linkedEntry = this.next;
        LinkedEntry linkedEntry3 = null;
        // After the end entry is returned the pending slot is cleared, so iteration includes end
        // and then stops.
        if (!(linkedEntry == this.end || this.end == null)) {
            linkedEntry3 = nextInDirection(linkedEntry);
        }
        this.next = linkedEntry3;
        return linkedEntry;
    }

    public final LinkedEntry nextInDirection(LinkedEntry linkedEntry) {
        switch (this.direction) {
            case 0:
                return linkedEntry.next;
            default:
                return linkedEntry.prev;
        }
    }
}
