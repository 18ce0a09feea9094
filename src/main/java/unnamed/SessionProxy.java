package unnamed;

/**
 * Adds nothing to BaseRequest; it only passes the message up.
 */
public final class SessionProxy extends BaseRequest {
    public SessionProxy(ProtoMessageBase messageBase) {
        super(messageBase);
    }
}
