/*
 * Dispatches on a kind number: kind 0 resets one camera use case and rebuilds the session around
 * it, and any other kind hands five entry arguments and a map entry to compareEntry. Each kind
 * reads the untyped slots first to sixth and casts them to the types it expects, so a slot of the
 * wrong type fails with ClassCastException.
 */
package net.peltetix.compass.support;

import java.util.List;
import java.util.Map;

/**
 * Library internals moved out of DispatchRunnable4 as they were: code that no app path reaches, or
 * that the app now reaches through the library's public call. They stand here as plain source, and
 * this file is left out of the build.
 */
public final class DispatchRunnable4Library {
    void moved1(int kind) {
        switch (kind) {
            case (0):
                CameraSessionManager forwarder = (CameraSessionManager) first;
                String eventName = (String) second;
                SessionSetup owner = (SessionSetup) third;
                UseCaseSettings sourceEvent = (UseCaseSettings) fourth;
                StreamSettings subscriber = (StreamSettings) fifth;
                List binders = (List) sixth;
                forwarder.logDebug("Use case " + eventName + " RESET");
                // The use case is updated first; the session is then reset, updated and
                // reconfigured, in that fixed order.
                forwarder.attachState.updateUseCase(eventName, owner, sourceEvent, subscriber, binders);
                forwarder.resetSession();
                forwarder.updateSession();
                forwarder.updateConfigs();
                // Reopen happens only when state equals 9 after the three session calls; otherwise
                // the session stays as those calls left it.
                if (forwarder.state == 9) {
                    forwarder.reopen();
                }
                break;
            default:
                ((yl1) first).compareEntry((EntryView) second, (EntryView) third, (EntryCollector) fourth, (EntryCollector) fifth, (Map.Entry) sixth);
        }
    }
}
