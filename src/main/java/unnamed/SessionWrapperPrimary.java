package unnamed;

/**
 * Request type that only wraps a message through BaseRequest.
 */
public final class SessionWrapperPrimary extends BaseRequest
{
    public SessionWrapperPrimary(final ProtoMessageBase msg)
    {
        super(msg);
    }
}
