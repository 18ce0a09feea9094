/*
 * Fixed-size array of slots, each created up front from the same factory, with a running total
 * that starts at zero.
 */
package unnamed;

public final class SlotArray {
    public final SlotEntry[] slots;
    public long totalCount;
    public final int size;

    public SlotArray(int size, SlotFactory slotFactory) {
        this.size = size;
        this.slots = new SlotEntry[size];
        for (int i = 0; i < size; ++i) {
            this.slots[i] = new SlotEntry(slotFactory);
        }
    }
}
