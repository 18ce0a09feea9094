/*
 * Callbacks for show, dismiss and error events, each carrying a Bundle, plus argument-free start
 * and end notifications.
 */
package net.peltetix.compass.support;

import android.os.Bundle;

public interface AffordanceListener {
  void onShown(Bundle info);

  void onDismissed(Bundle info);

  void onError(Bundle error);

  void onDeepLinkStarted();

  void onAffordanceStarted();

  void onAffordanceEnded();
}
