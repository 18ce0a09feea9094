/*
 * Holds one mutable callback reference, typed only as Object, which callers may set or replace.
 */
package net.peltetix.compass.support;

/**
 * Stands between a task and the callback it reports to.
 */
public final class CallbackProxy {
    public Object callback;
}
