/*
 * Mutable holder pairing a pending flag with a TraceNode state.
 */
package net.peltetix.compass.support;

public final class PendingState2
{
  public boolean pending;
  public TraceNode state;
}
