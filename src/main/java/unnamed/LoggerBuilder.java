/*
 * A protobuf lite builder whose constructor hands the given message straight to the library's base
 * Builder.
 */
package unnamed;

public final class LoggerBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public LoggerBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
