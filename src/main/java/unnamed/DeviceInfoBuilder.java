/*
 * Passes the given message to the library's GeneratedMessageLite builder and adds nothing else.
 */
package unnamed;

public final class DeviceInfoBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public DeviceInfoBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
