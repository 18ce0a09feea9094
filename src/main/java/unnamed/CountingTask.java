/*
 * An AbstractTask built from a SlotFactory, with an added public startTime that starts at 0.
 */
package unnamed;

public final class CountingTask extends AbstractTask {

    public long startTime = 0L;

    public CountingTask(SlotFactory slotFactory) {
        super(slotFactory);
    }
}
