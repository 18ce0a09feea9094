package unnamed;

public final class SessionWrapperSecondary extends BaseRequest
{
    public SessionWrapperSecondary(final ProtoMessageBase msg) {
        super(msg);
    }
}
