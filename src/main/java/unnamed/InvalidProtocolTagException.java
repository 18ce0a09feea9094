/*
 * Protobuf parse error with a fixed message for a tag whose wire type is invalid.
 */
package unnamed;

public final class InvalidProtocolTagException extends com.google.protobuf.InvalidProtocolBufferException {
    public InvalidProtocolTagException() {
        super("Protocol message tag had invalid wire type.");
    }
}
