/*
 * Record of an id, a lifecycle owner, a sticky flag, a target state, a current state and four
 * counters. Both constructors that take arguments start both states at RESUMED and differ only in
 * setting sticky. The counters start at zero, and the no-argument constructor leaves the owner and
 * both states null.
 */
package net.peltetix.compass.support;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class StateHolder {
    public int id;
    public LifecycleOwner owner;
    public boolean sticky;
    public Lifecycle.State targetState;

    public Lifecycle.State state;
    public int startCount;
    public int stopCount;
    public int createCount;
    public int destroyCount;

    public StateHolder() {
    }

    public StateHolder(int id, LifecycleOwner owner) {
        this.id = id;
        this.owner = owner;
        sticky = false;
        targetState = state = Lifecycle.State.RESUMED;
    }

    public StateHolder(int id, LifecycleOwner owner, int flags) {
        this.id = id;
        this.owner = owner;
        // This is the only difference from the two-argument constructor.
        sticky = true;
        targetState = state = Lifecycle.State.RESUMED;
    }
}
