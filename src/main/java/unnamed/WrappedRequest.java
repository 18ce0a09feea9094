package unnamed;

/**
 * Adds nothing to BaseRequest beyond its constructor.
 */
public final class WrappedRequest extends BaseRequest {

    public WrappedRequest(ProtoMessageBase message) {
        super(message);
    }
}
