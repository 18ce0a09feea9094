package unnamed;

/**
 * Adds no behaviour to BaseRequest beyond a concrete type for the message it wraps.
 */
public final class LoggerBuilder extends BaseRequest {
    public LoggerBuilder(ProtoMessageBase message) {
        super(message);
    }
}
