/*
 * Enumerates six named autofocus states, from unknown through locked.
 */
package net.peltetix.compass.support;

public enum AutoFocusState {
   UNKNOWN,
   INACTIVE,
   SEARCHING,
   FLASH_REQUIRED,
   CONVERGED,
   LOCKED
}
