/*
 * Callback pair on a StateHolder: one reports a change with a flag, the other is asked and answers
 * with a boolean.
 */
package net.peltetix.compass.support;

public interface StateChangeListener {

    void onStateChanged(StateHolder state, boolean changed);

    boolean onStateRequested(StateHolder state);

}
