/*
 * Start, stop and reset operations for a timer, with one shared default TimerStore constant.
 */
package unnamed;

public interface TimerControl {
    public static final TimerStore DEFAULT_CONFIG = new TimerStore((byte) 5);

    void start();

    void stop();

    void reset();
}
