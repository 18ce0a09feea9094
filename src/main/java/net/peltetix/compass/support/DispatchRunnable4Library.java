package net.peltetix.compass.support;

/**
 * Library internals moved out of DispatchRunnable4 as they were: code that no app path reaches, or that
 * the app now reaches through the library's public call. They are kept as text, so this file is
 * no part of the app's code.
 */
public final class DispatchRunnable4Library {
    static final String MOVED = """
import java.util.List;
import java.util.Map;
            case (0):
                CameraSessionManager forwarder = (CameraSessionManager) first;
                String eventName = (String) second;
                SessionSetup owner = (SessionSetup) third;
                UseCaseSettings sourceEvent = (UseCaseSettings) fourth;
                StreamSettings subscriber = (StreamSettings) fifth;
                List binders = (List) sixth;
                forwarder.logDebug("Use case " + eventName + " RESET");
                forwarder.attachState.updateUseCase(eventName, owner, sourceEvent, subscriber, binders);
                forwarder.resetSession();
                forwarder.updateSession();
                forwarder.updateConfigs();
                if (forwarder.state == 9) {
                    forwarder.reopen();
                }
                break;
            default:
                ((yl1) first).compareEntry((EntryView) second, (EntryView) third, (EntryCollector) fourth, (EntryCollector) fifth, (Map.Entry) sixth);
""";
}
