/*
 * Reporting channels; their ordinals follow the declaration order.
 */
package net.peltetix.compass.support;

public enum ReportingChannel {
  CRASHLYTICS,
  PERFORMANCE,
  MATT_SAYS_HI
}
