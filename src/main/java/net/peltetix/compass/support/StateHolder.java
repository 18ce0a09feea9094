package net.peltetix.compass.support;

public final class StateHolder {
    public int id;
    public StateOwner owner;
    public boolean sticky;
    public LifecycleState targetState;

    public LifecycleState state;
    public int startCount;
    public int stopCount;
    public int createCount;
    public int destroyCount;

    public StateHolder() {
    }

    public StateHolder(int id, StateOwner owner) {
        this.id = id;
        this.owner = owner;
        sticky = false;
        targetState = state = LifecycleState.RESUMED;
    }

    /**
     * Unlike the two-argument constructor, this one sets sticky. flags is never read. Both
     * constructors start with state and targetState at RESUMED.
     */
    public StateHolder(int id, StateOwner owner, int flags) {
        this.id = id;
        this.owner = owner;
        sticky = true;
        targetState = state = LifecycleState.RESUMED;
    }
}
