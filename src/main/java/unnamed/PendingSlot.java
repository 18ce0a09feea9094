/*
 * Mutable holder for one SlotEntry, null until assigned.
 */
package unnamed;

public final class PendingSlot {
   public SlotEntry slot;
}
