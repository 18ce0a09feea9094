/*
 * Immutable holder for one Play services listener registration method and one unregistration
 * method, stored as passed without checks.
 */
package net.peltetix.compass.support;

import com.google.android.gms.common.api.internal.RegisterListenerMethod;
import com.google.android.gms.common.api.internal.UnregisterListenerMethod;

public final class ResponsePair {
  public final RegisterListenerMethod first;
  public final UnregisterListenerMethod second;

  public ResponsePair(RegisterListenerMethod first, UnregisterListenerMethod second) {
    this.first = first;
    this.second = second;
  }
}
